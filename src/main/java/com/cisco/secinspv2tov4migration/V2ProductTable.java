package com.cisco.secinspv2tov4migration;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * @file
 *	 Manages table rendering of HS v2 assets.
 */

public abstract class V2ProductTable extends JTable
{
	/* Count of v2 assets prior to user-deletion operations.
	 */
	private int initialTotalCount;

	/* Hosts HS v2 to v4 related operations.
	 */
	private OESISSupportV2toV4 support;

	/* Asset selection announcements.
	 */
	private V2ProductSelectionNotifier selectionNotifier;

	/* Type of V2 assets under management
	 */
	private int type;

	/* Count of deletion manually deleted by the user.
	 */
	private int manuallyDeletedCount;

	/* Table data model class for v2 assets.
	 */
	V2ProductTableModel v2ProductTabModel;

	/* Deletion control.
	 */
	private JButton deleteButton;

	/* Mapping control.
	 */
	private JButton selectiveMapButton;
	
	/* Map-all control.
	 */
	private JButton allAtOnceMapButton;
	
	/* Constructs and initializes management of the specified v2 asset table type.
	 */
	private  V2ProductTable(int type, OESISSupportV2toV4  support, int columnLength)
	{
		// Private so that the column count is fixed by the public constructor. The model columns
		// then always match the three titles given below.
		this.type = type;
		this.support = support;

		this.initialTotalCount = 0;
		this.manuallyDeletedCount = 0;

		this.setRowSelectionAllowed(true);
		this.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		//Disallow the re-arranging of columns
		this.getTableHeader().setReorderingAllowed(false);

		//Prevent the user from editing the fields in a GUI table
		v2ProductTabModel = new V2ProductTableModel(support, 0, columnLength, new String[] {"Product ID", "Product Name", "Version"});
		setModel(v2ProductTabModel);

		// Shows a cell's text as its tooltip. Empty or null text returns null, so no empty tooltip
		// pops up.
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer() {
			public String getToolTipText() {
				// return item's value.
				String value = getText();
				if(value != null && value.length() > 0)
							return value; 
					else
						return null;
				       
			}
		};
		
		setDefaultRenderer(Object.class, renderer);

	}

	/* Constructs and initializes management of the specified v2 asset table type.
	 */
	 V2ProductTable(int type, OESISSupportV2toV4  support, V2ProductSelectionNotifier notifier)
	{
		// Three columns: product ID, product name and version. This matches the titles in the
		// private constructor.
		this(type, support, 3);
		this.selectionNotifier = notifier;
	}

	/* Returns the type of managed v2 assets.
	 */
	protected int getProductType()
	{
		return this.type;
	}
	
	/* Returns delete control. Creates and initializes on first call.
	 */
	JButton getDeleteButton()
	{
		if ( this.deleteButton == null)
		{
			this.createButtons();
		}
		return this.deleteButton;
	}

	/* Returns selective mapping control. Creates and initializes on first call.
	 */
	JButton getSelectiveMapButton()
	{
		if ( this.selectiveMapButton == null)
		{
			this.createButtons();
		}
		
		return this.selectiveMapButton;
	}

	/* Returns map-all control. Creates and initializes on first call.
	 */
	JButton getAllAtOnceMapButton()
	{
		if ( this.allAtOnceMapButton == null)
		{
			this.createButtons();
		}
		
		
		// Run on every call, not just on creation. The map-all action starts enabled, so this
		// corrects it to the current row count.
		adjustAllAtOnceMapButton();
		
		return this.allAtOnceMapButton;
	}
 
	
	/* Enables the map-all control only while the table has rows.
	 */
	protected void adjustAllAtOnceMapButton() {
		if(null != this.allAtOnceMapButton){
			if(this.v2ProductTabModel.getRowCount()>0){
				this.allAtOnceMapButton.setEnabled(true);
			}else{
					this.allAtOnceMapButton.setEnabled(false);
			 }
			
		}
	}
	/* Number of assets found in config
	 */
	public int getInitialTotalCount()
	{
		return(this.initialTotalCount);
	}
	/* Populates the table view from the model.
	 */
	public abstract void populateView(Data data);

	/* Populates table view with products of the specified type, taken from the model.
	 */
	protected void populateViewBySpecificProductType(int productType, Data data)
	{
		// Quantity of type products in the model.
		int productCount = data.getProductCount(productType);

		// Accumulates across calls and counts before the zero check. Populating the same type
		// twice doubles the total.
		this.initialTotalCount += productCount;

		if ( productCount == 0)
		{
			return;
		}

		for ( int productIndex = 0; productIndex < productCount; productIndex++ )
		{
			// The stored product string serves as both ID and name, and the vendor as both vendor
			// and OSPWAT ID, when building the product.
			String adaptedProduct = data.get(Data.makeAttributeName(productType, "product", productIndex));
			String adaptedVendor = data.get(Data.makeAttributeName(productType, "vendor", productIndex));
			
			OESISSupportV2toV4.Product product = this.support.createV2Product(adaptedProduct, adaptedProduct, adaptedVendor, adaptedVendor, productType);
			this.v2ProductTabModel.addProduct(product);
		}

		adjustAllAtOnceMapButton();

	}
	public abstract void populateModel(Data data);

	/* Populates model of the specified type from the Table View. Adapted product string
	 * requires decomposure into name and version pieces prior model write.
	 */
	protected void populateModelFromTableView(Data data)
	{
		int count =  this.v2ProductTabModel.getRowCount();
		// An empty table writes nothing, so any enforce flag and count already in data are left as
		// they were.
		if ( count > 0 )
		{
			data.set(Data.makeEnforceAttributeName(this.type), count > 0);

			data.put(Data.makeCountAttributeName(this.type), "" + count);
			for ( int index = 0; index < count; index++)
			{
				// Column 0 holds the OSPWAT product ID, which is written back under the "vendor"
				// key.
				String vendor = (String)this.v2ProductTabModel.getValueAt(index, 0);
				String product = (String)this.v2ProductTabModel.getValueAt(index, 1);
				String version = (String)this.v2ProductTabModel.getValueAt(index, 2);

				// Columns 1 and 2 were split from the product ID for display and are recombined
				// here before storing.
				String ID = this.support.composeSubProductID(product, version);

				data.put(Data.makeAttributeName(this.type, "vendor", index), vendor);
				data.put(Data.makeAttributeName(this.type, "product", index), ID);
			}
		}
	}

	/* Populates model with the table's products of the specified type.
	 */
	int populateModelByProductType(Data data, int productType)
	{
		// Only products of this type with a non-empty name and OSPWAT ID are returned, so the
		// count can be lower than the row count.
		Vector products = this.v2ProductTabModel.getProductsOfType(productType);

		int count =  products.size();
		if ( count > 0)
		{
			data.set(Data.makeEnforceAttributeName(productType), count > 0);

			data.put(Data.makeCountAttributeName(productType), "" + count);
			for ( int index = 0; index < count; index++)
			{
				OESISSupportV2toV4.Product product = (OESISSupportV2toV4.Product) products.get(index);

				data.put(Data.makeAttributeName(productType, "vendor", index), product.getOSPWATProductID());
				data.put(Data.makeAttributeName(productType, "product", index), product.getName());

			}
		}
		return(count);
	}


	/* Removes the table rows matching the specified mapping products.
	 */
	public void removedMappedItems(Vector mappedItems){
		for (int i=0; i < mappedItems.size(); i+=1){
			
			OESISSupportV2toV4.MappingProduct  mappingProduct = (OESISSupportV2toV4.MappingProduct)	mappedItems.get(i);
			String productName = mappingProduct.getV2OSPWATProductID();
			// An ID that cannot be split removes no row for this mapping item.
			String[] tokens = support.splitSubProductID(mappingProduct.getV2ID());
			if(null != tokens){
				String subid = tokens[0];
				String version = tokens[1];
				removedMatchingRow(productName, subid, version);
			}
		}
		
		adjustAllAtOnceMapButton();
		
	}
 	private void removedMatchingRow(String productName, String subid, String version){
		// Backward scan; the break removes only the first match found, so duplicate rows need one
		// mapping item each.
		for ( int index = v2ProductTabModel.getRowCount()-1 ; index >= 0; index--)
		{
			String subProductId = (String)this.v2ProductTabModel.getValueAt(index, 1);
			String versionStr = (String)this.v2ProductTabModel.getValueAt(index, 2);
			String prodname = (String)this.v2ProductTabModel.getValueAt(index, 0);
		
			if( prodname.equals(productName) && 
				subProductId.equals(subid) && versionStr.equals(version)){
				v2ProductTabModel.removeRow(index);
				break;
			}
		}

	}
	
    public OESISSupportV2toV4.Product[] getCurrentV2Products(){
    	int count = v2ProductTabModel.getRowCount();
    	// An empty table yields null rather than an empty array. Map-all then passes null to the
    	// notifier.
    	if(count <=0 ) return null;
    	OESISSupportV2toV4.Product[] v2Products =new  OESISSupportV2toV4.Product[count];
    	for(int i=0;i<count;i++){
    		OESISSupportV2toV4.Product product = v2ProductTabModel.getProduct(i);
    		// A row holding no product leaves a null slot in the array.
    		if(null != product)
    			v2Products[i]=product;
    	}
        return v2Products;
    }

	/* Defines mappings response to actionable conditions.
	 */
	private void createButtons()
	{

		Action deleteAction = new AbstractAction("Delete")
		{
			{
				// Delete and map-selected stay disabled until rows are selected; the listener
				// below turns them on.
				setEnabled(false);
			}
			public void actionPerformed(ActionEvent evt)
			{
				deleteProducts();
			}
		};
		this.deleteButton = new JButton(deleteAction);

		Action selectiveMapAction = new AbstractAction("Map Selected")
		{
			{
				setEnabled(false);
			}
			public void actionPerformed(ActionEvent evt)
			{
				notifySelectedProducts();
			}
		};
		this.selectiveMapButton = new JButton(selectiveMapAction);
		
		Action allAtOnceMapAction = new AbstractAction("Map All At Once")
		{
			{
				// Starts enabled; adjustAllAtOnceMapButton disables it while the table is empty.
				setEnabled(true);
			}
			public void actionPerformed(ActionEvent evt)
			{
				notifyShowAllAtOnce();
			}
		};
		this.allAtOnceMapButton = new JButton(allAtOnceMapAction);
		
		this.getSelectionModel().addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent event)
			{
				deleteAction.setEnabled(!getSelectionModel().isSelectionEmpty());
				selectiveMapAction.setEnabled(!getSelectionModel().isSelectionEmpty());
				adjustAllAtOnceMapButton();
			}
		});
	}

	

	private void notifyShowAllAtOnce()
	{
		
    	OESISSupportV2toV4.Product[] v2Products = getCurrentV2Products( );
		// announce all products currently in the table
    	selectionNotifier.selectedV2Products(v2Products );
 	}
	private void notifySelectedProducts()
	{
		Vector selectedV2Products = new Vector();
		for ( int index = 0; index < v2ProductTabModel.getRowCount() ; index++)
		{
			// Selection indices are view rows. They equal model rows only while the view is not
			// sorted or filtered.
			if ( this.selectionModel.isSelectedIndex(index) )
			{
				OESISSupportV2toV4.Product product = v2ProductTabModel.getProduct(index);

				selectedV2Products.add(product);
			}
		}

		OESISSupportV2toV4.Product[] selection = new OESISSupportV2toV4.Product[ selectedV2Products.size()];
		selectedV2Products.toArray(selection);

		selectionNotifier.selectedV2Products(selection);
	}

	public int manuallyDeletedProductCount()
	{
		return(this.manuallyDeletedCount);
	}

	private void deleteProducts()
	{
		int count =  v2ProductTabModel.getRowCount();
		// Removes from the end so that each removal does not shift the indices still to be
		// visited.
		for ( int index = count - 1; index >= 0; index--)
		{
			if ( this.selectionModel.isSelectedIndex(index) )
			{
				// Counts each removed row and is never decremented. Rows removed by mapping are
				// not counted.
				this.manuallyDeletedCount++;
				v2ProductTabModel.removeRow(index);
			}
		}
	}
}
