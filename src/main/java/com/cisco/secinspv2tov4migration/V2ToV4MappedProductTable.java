/*
 * Shows HS v2-to-v4 mapping products in a six-column, single-selection table and tallies the
 * capabilities of the v4 products they map to. Mapping products come in through populateView,
 * which adds each one to mappedItems and a matching table row at the same index. While adding, it
 * looks up the v4 sub product whose name and version match the row and counts its
 * active-protection, update-definition and firewall on/off features. populateModel later writes
 * the rows into Data, and deleteProducts removes selected rows and then rebuilds the table so the
 * counts stay correct.
 */
package com.cisco.secinspv2tov4migration;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

/**
 * @file
 *	 Manages table rendering of HS v4 assets considered for mapping to HS v2 assets.
 */

public class V2ToV4MappedProductTable extends JTable
{
	/* Hosts HS v2 to v4 related operations.
	 */
	private OESISSupportV2toV4 support;

	/* Count of updatedef_count items
	 */
	private int updatedef_count=0;

	/* Count of activeprotect_count items
	 */
	private int activeprotect_count=0;

	/* Count of firewall_enable items
	 */
	private int firewall_enable_count=0;

	/* Count of firewall_disable  items
	 */
	private int firewall_disable_count=0;

	/**
	 * Kept in step with the table rows: entry i is the mapping product behind row i, and
	 * populateModel and deleteProducts rely on that index match.
	 */
	Vector   mappedItems  =  new Vector();

	/**
	 * Product type, used both to look up v4 sub products and to build the Data attribute names.
	 */
	private int type;

	private JButton deleteButton;

	/* Constructs and initializes management of the specified v4 asset table type.
	 */
	private  V2ToV4MappedProductTable(int type, OESISSupportV2toV4  support, int columnLength)
	{
		this.type = type;
		this.support = support;
		this.updatedef_count =0;
		this.activeprotect_count=0;
		this.firewall_enable_count=0;
		this.firewall_disable_count=0;
		this.setRowSelectionAllowed(true);
		// Only one row can be selected at a time, although deleteProducts still checks every row
		// for selection.
		this.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		//Disallow the re-arranging of columns
		this.getTableHeader().setReorderingAllowed(false);

		// Prevent the user from editing the fields in a GUI table

		this.setModel(new FixedTableModel(0, 6, new String[]
				{"<html><center>Legacy HS</center>Product ID</html>", "<html><center>Legacy HS</center>Product Name</html>", 
			"<html><center>Legacy HS</center>Version</html>",
			"<html><center>New HS</center>Vendor</html>","<html><center>New HS</center>Product Name</html>", "<html><center>Mapped</center>New HS Version</html>"}));

		// Header renderer: centered bold white text on blue
		DefaultTableCellRenderer headerRenderer = new DefaultTableCellRenderer();
		// The fourth argument is alpha, so the blue header background is partly transparent.
		headerRenderer.setBackground(new Color(0,0,182,155));
		headerRenderer.setForeground(Color.WHITE);
		headerRenderer.setHorizontalAlignment(SwingConstants.CENTER);

		Font headerFont = headerRenderer.getFont();
		// OR-ing BOLD into the current style keeps any existing italic while making the header
		// bold.
		headerRenderer.setFont(headerFont.deriveFont(headerFont.getStyle() | Font.BOLD));

		this.getTableHeader().getColumnModel().getColumn(0).setHeaderRenderer(headerRenderer);
		this.getTableHeader().getColumnModel().getColumn(1).setHeaderRenderer(headerRenderer);
		this.getTableHeader().getColumnModel().getColumn(2).setHeaderRenderer(headerRenderer);
		this.getTableHeader().getColumnModel().getColumn(3).setHeaderRenderer(headerRenderer);
		this.getTableHeader().getColumnModel().getColumn(4).setHeaderRenderer(headerRenderer);
		this.getTableHeader().getColumnModel().getColumn(5).setHeaderRenderer(headerRenderer);

		// Column 3, the v4 vendor, is not given a preferred width and keeps the table default.
		this.getColumnModel().getColumn(0).setPreferredWidth(50);
		this.getColumnModel().getColumn(1).setPreferredWidth(200);
		this.getColumnModel().getColumn(2).setPreferredWidth(50);
		this.getColumnModel().getColumn(4).setPreferredWidth(200);
		this.getColumnModel().getColumn(5).setPreferredWidth(100);

		// The tooltip shows the full cell text, which helps when it is cut off; empty cells return
		// null so that no tooltip appears.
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

	/* Constructs and initializes management of the specified v4 asset table type.
	 */
	V2ToV4MappedProductTable(int type, OESISSupportV2toV4  support)
	{
		// Passes six columns, matching the six headers built in the private constructor.
		this(type, support, 6);
	}

	/* Returns delete control. Creates and initializes on first call
	 */
	JButton getDeleteButton()
	{
		// createButtons also adds the selection listener, so creating the button only on first use
		// keeps that listener from being added twice.
		if ( this.deleteButton == null)
		{
			this.createButtons();
		}
		return this.deleteButton;
	}

	/**
	 * Adds to the rows already shown; it does not replace them.
	 */
	public void addMappedItems(Vector mappedItems)
	{
		populateView(mappedItems);
	}

	
	public int getNumberOfAMProductSupportActiveProtection(){
		return activeprotect_count;
	}
	
	public   int getNumberOfAMProductSupportUpdateDefinition(){
		return this.updatedef_count;
	}

	public   int getNumberOfFWProductSupportEnable(){
		return this.firewall_enable_count;
	}
	public   int   getNumberOfFWProductSupportDisable(){
		return this.firewall_disable_count;
	}

	/**
	 * Reads the count from the table model, so it matches mappedItems after any append or delete.
	 */
	public int getRowCount(){
		DefaultTableModel tabModel = (DefaultTableModel)this.getModel();
		return tabModel.getRowCount();
	}
	
	/* Appends the specified mapping products to the table view.
	 */
	void populateView(Vector mappedItems)
	{
		DefaultTableModel tabModel = (DefaultTableModel)this.getModel();

		for ( int productIndex = 0; productIndex < mappedItems.size(); productIndex++ )
		{
			OESISSupportV2toV4.MappingProduct  mappingProduct = (OESISSupportV2toV4.MappingProduct)	mappedItems.get(productIndex);
			// Added before the row is added, so the index of the mapping product matches its row
			// index.
			this.mappedItems.add(mappingProduct);
			String columns[] = new String[6];
			// columns 0 to 2 ==== HS legacy product id, name and version
			columns[0] = mappingProduct.getV2OSPWATProductID();

			columns[1] = mappingProduct.getV2Name();
			// If the v2 ID cannot be split, column 1 keeps the plain v2 name and the version stays
			// empty.
			columns[2] ="";

			String[] tokens = this.support.splitSubProductID(mappingProduct.getV2ID());
			if ( tokens != null )
			{
				columns[1] = tokens[0];
				columns[2] =tokens[1];
			}

			// columns 3 to 5 ==== HS v4 vendor, name and version
			columns[3] = mappingProduct.getV4Vendor();

			columns[4] = mappingProduct.getV4Name();
			columns[5] ="";

			String   version = "";
			String v4ProductVersion =  columns[4];
			
			// The last space-separated word of the v4 name is taken as its version, and the rest
			// becomes the name.
			StringTokenizer st=new StringTokenizer(v4ProductVersion," ");//break the string by spaces
	        while(st.hasMoreTokens())
	        {
	        		version =st.nextToken();
	        }
	       
	        // For example, "Acme AV 10.2" becomes the name "Acme AV" and the version "10.2". A
	        // one-word name "Foo" gives an empty name and the version "Foo". For an empty name the
	        // version stays empty, lastIndexOf returns 0, and both columns end up empty.
	        columns[4] = v4ProductVersion.substring(0, v4ProductVersion.lastIndexOf(version)).trim();
	        columns[5]= version;
	        
	       // check product capabilities
	        OESISSupportV2toV4.Product[] subproducts  = this.support.getSubProducts(this.type,  mappingProduct.getV4OSPWATProductID(),  mappingProduct.getV4Vendor());
	        
			if ( subproducts != null  && subproducts.length > 0)
			{
				for (int i=0; i < subproducts.length; i+=1){
					String subProductId =subproducts[i].getID();
			    	String[] tkns = this.support.splitSubProductID(subProductId);

					// A sub product matches only when its split ID equals this row's v4 name and
					// version.
					if(null != tkns && columns[4].equals( tkns[0]) && columns[5].equals( tkns[1])){
						// Now check the product capabilities
						if ( subproducts[i].canFeature(OESISSupportV2toV4._ActiveProtect)){
							this.activeprotect_count++;
						}

						if ( subproducts[i].canFeature(OESISSupportV2toV4._UpdateDefs)){
							this.updatedef_count++;
						}

						if(subproducts[i].canFeature(OESISSupportV2toV4._FirewallOn)){
							this.firewall_enable_count++;
						}
						if(subproducts[i].canFeature(OESISSupportV2toV4._FirewallOff)){
							this.firewall_disable_count++;
						}
		                // Only the first matching sub product is counted, so each mapping adds at
		                // most one to each counter.
		                break;
					}
			    }
		      }
			
			// The row is added after the counters are updated, so capability counts and rows grow
			// together.
			tabModel.addRow(columns);
		}
	}


	void populateModel(Data data)
	{
		DefaultTableModel tabModel = (DefaultTableModel)this.getModel();

		int count =  tabModel.getRowCount();
		// The enforce flag is false and the count is "0" when the table is empty. Both are written
		// in every case.
		data.set(Data.makeEnforceAttributeName(this.type), count > 0);
		data.put(Data.makeCountAttributeName(this.type), "" + count);
		for ( int productIndex = 0; productIndex < count; productIndex++ )
		{

			// The vendor attribute comes from the v4 product ID of the stored mapping product, not
			// from the displayed vendor column.
			String vendor =((OESISSupportV2toV4.MappingProduct)this.mappedItems.get(productIndex)).getV4OSPWATProductID();
			String  productName=  (String)tabModel.getValueAt(productIndex, 4);
			String  version=  (String)tabModel.getValueAt(productIndex, 5);

			// Combines the displayed name and version back into one sub product ID, reversing the
			// split done in populateView.
			String product= this.support.composeSubProductID(productName, version);

			data.put(Data.makeAttributeName(this.type, "vendor", productIndex), vendor);
			data.put(Data.makeAttributeName(this.type, "product", productIndex), product);
		}
	}


	/* Defines mappings response to actionable conditions.
	 */
	private void createButtons()
	{

		Action deleteAction = new AbstractAction("Delete")
		{
			{
				setEnabled(false);
			}
			public void actionPerformed(ActionEvent evt)
			{
				deleteProducts();
			}
		};
		this.deleteButton = new JButton(deleteAction);

		this.getSelectionModel().addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent event)
			{
				// Delete is enabled only while a row is selected.
				deleteAction.setEnabled(!getSelectionModel().isSelectionEmpty());
			}
		});
	}

	private void deleteProducts()
	{
		DefaultTableModel tabModel = (DefaultTableModel)this.getModel();
		int count =  tabModel.getRowCount();
		// Going from the last row to the first means that each removal does not shift the rows
		// still to be checked.
		for ( int index = count - 1; index >= 0; index--)
		{
			if ( this.selectionModel.isSelectedIndex(index) )
			{
				tabModel.removeRow(index);
				// Removed at the same index as the row, to keep mappedItems and the rows in step.
				this.mappedItems.remove(index);
			}
		}

		// recount the capabilities of the mapped products that remain
		Vector remaining = new Vector(this.mappedItems);
		this.mappedItems.clear();
		this.updatedef_count = this.activeprotect_count = 0;
		this.firewall_enable_count = this.firewall_disable_count = 0;
		tabModel.setRowCount(0);
		populateView(remaining);
	}
}
