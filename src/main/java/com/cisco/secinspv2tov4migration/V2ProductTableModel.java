package com.cisco.secinspv2tov4migration;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * @file
 * Supports table rendering for HS v2 assets slated for mapping.
 */

/**
 * V2ProductTableModel is a read-only table model over HS v2 products,
 * showing product ID, product name and version.
 */
public class V2ProductTableModel extends DefaultTableModel
{
	/* Creates an empty model.
	 */
	private V2ProductTableModel()
	{
		this.v2Products = new Vector();
	}

	/* Creates model with specified column length
	 */
	public V2ProductTableModel(OESISSupportV2toV4 support, int rows, int cols, String[] colTitles)
	{
		// The rows argument has no effect on content, since getRowCount reports the size of
		// v2Products.
		super (rows, cols);
		this.support = support;
		this.v2Products = new Vector();
		// getColumnName indexes this array directly, so it needs at least cols entries.
		this.columnNames = colTitles;
	}

	/* The table is not editable
	 */
	public boolean isCellEditable(int row, int column)
	{
		return false;
	}

	/* Access for column display names.
	 */
	public String getColumnName(int index)
	{
		return this.columnNames[index];
	}

	/* Count of the number of products in the table.
	 */
	public int getRowCount()
	{
		// the super constructor queries the row count before the list exists
		if ( this.v2Products != null )
		{
			return this.v2Products.size();
		}
		else
		{
			return 0;
		}
	}

	/* Removes the specified product from the table.
	 */
	public void removeRow(int row)
	{
		// Rows live in v2Products, not in the inherited data vector, so only this list is changed
		// before notifying listeners.
		this.v2Products.removeElementAt(row);
		this.fireTableRowsDeleted(row, row);
	}

	/* Returns the data element at the specified row and column in the table.
	 */
	public Object getValueAt(int row, int column)
	{
		String value = null;

		// A null entry shows null in every column.
		OESISSupportV2toV4.Product product = (OESISSupportV2toV4.Product)this.v2Products.get(row);
		if ( product == null )
		{
			return(value);
		}

		String subProductID = "";
		String version = "";

		if ( product != null )
		{
			// the product ID combines the sub product id and the version
			String[] tokens = this.support.splitSubProductID(product.getID());
			// An ID that cannot be split shows empty name and version columns, but column 0 is
			// still filled.
			if ( tokens != null )
			{
				subProductID = tokens[0];
				version =tokens[1];
			}
		}

		// Any column past 2 yields null.
		switch (column)
		{
		case 0:
			value = product.getOSPWATProductID();
			break;
		case 1:
			value = subProductID;
			break;
		case 2:
			value = version;
			break;
		}

		return(value);
	}
	
	/* Determines if a specified product string exists in the table
	 */
	public boolean itemExists(String newItem, int itemColumn)
	{
		boolean exists =false;

		for (int i =0; i < this.getRowCount(); i++)
		{
			try
			{
				String tabItem = this.getValueAt(i, itemColumn).toString();
				int iret = newItem.compareTo(tabItem);
				if ( iret == 0)
				{
					// exists is still false here, so this returns true on the first exact match.
					return(!exists);
				}
			}
			catch (ClassCastException ex)
			{
			}
		}
		return(exists);
	}

	/* Adds the specified product to the table.
	 */
	public void addProduct(OESISSupportV2toV4.Product product)
	{
		this.v2Products.add(product);
		this.fireTableRowsInserted(this.v2Products.size()-1, this.v2Products.size()-1);
	}

	/* Returns the product located at a specified row of the table.
	 */
	public OESISSupportV2toV4.Product getProduct(int indx)
	{
		OESISSupportV2toV4.Product theProduct = null;

		// An index at or past the row count returns null instead of throwing.
		if ( indx < this.getRowCount() )
		{
			theProduct = (OESISSupportV2toV4.Product) this.v2Products.get(indx);
		}
		return(theProduct);
	}

	/* Returns a collection of products from the table of a specified type.
	 */
	public Vector getProductsOfType(int type)
	{
		Vector products = new Vector();

		for ( int indx = 0; indx < this.v2Products.size(); indx++)
		{
			OESISSupportV2toV4.Product product = (OESISSupportV2toV4.Product) this.v2Products.get(indx);
			if ( (product != null) && (type == product.getProductType())
					&& (product.getName().length() > 0) && (product.getOSPWATProductID().length() > 0))
			{
				products.add(product);
			}
		}
		return(products);
	}
	
	private String[] columnNames;

	private Vector v2Products;

	private OESISSupportV2toV4 support;

}
