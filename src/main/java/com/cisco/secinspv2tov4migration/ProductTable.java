/*
 * Holds an editable list of vendor/product rows for one product type, filtered to one OS, and
 * converts it to and from the attribute store of Data. Each row is {Vendor, Product, note}, and
 * the subclass supplies the note through getSupportNote. populateView reads indexed vendor and
 * product attributes and resolves each stored OPSWAT product ID back to a vendor and product.
 * populateModel writes the rows back as an enforce flag, a count and those same indexed
 * attributes. The Add and Delete buttons are created lazily together; Add opens a
 * ProductSelections dialog and Delete removes the selected rows.
 */
package com.cisco.secinspv2tov4migration;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import com.cisco.secinspv2tov4migration.OESISSupportV2toV4.Product;
import com.cisco.secinspv2tov4migration.OESISSupportV2toV4.Vendor;

public abstract class ProductTable extends JTable
{
	private OESISSupportV2toV4		support;
	private String					osSignature;
	private int						type;
	private JButton					addButton;
	private JButton					deleteButton;

	ProductTable( int type, OESISSupportV2toV4 support, String osSignature )
		{ this( type, support, osSignature, 3 ); }

	ProductTable(
			int							type,
			OESISSupportV2toV4			support,
			String						osSignature,
			int							nColumnCount
		)
	{
		this.type					=	type;
		this.support				=	support;
		this.osSignature			=	osSignature;
		setRowSelectionAllowed( true );
		// Multiple-interval selection lets the Add dialog and Delete act on several rows at once.
		getSelectionModel( ).setSelectionMode( ListSelectionModel.MULTIPLE_INTERVAL_SELECTION );
		getTableHeader( ).setReorderingAllowed( false );
		setModel( new _TableModel( nColumnCount ) );

		// Uses each cell's text as its tooltip, returning null for empty text so no tooltip is
		// shown.
		DefaultTableCellRenderer	renderer		=	new DefaultTableCellRenderer( )
			{
				public String
				getToolTipText( )
				{
					String			text				=	getText( );

					if( null == text || text.length( ) <= 0 )
						{ return				null; }
					return text;
				}
			};

		setDefaultRenderer( Object.class, renderer );
	}

	JButton
	getAddButton( )
	{
		// Either getter builds both buttons on first use, so the selection listener is attached
		// once.
		if( null == addButton )
			{ createButtons( ); }

		return addButton;
	}

	JButton
	getDeleteButton( )
	{
		if( null == deleteButton )
			{ createButtons( ); }

		return deleteButton;
	}

	void
	populateView( Data data )
	{
		// A zero count adds nothing; rows whose stored IDs cannot be resolved are skipped, so the
		// table may hold fewer rows than the count.
		int					nCount				=	data.getProductCount( type );

		if( 0 == nCount )
			{ return; }

		DefaultTableModel	model				=	(DefaultTableModel)getModel( );

		for( int i = 0; i < nCount; i++ )
		{
			Object[]			row					=	getVendorProduct( data, i );

			if( row == null )
				{ continue; }
			model.addRow( row );
		}
	}

	void
	populateModel( Data data )
	{
		DefaultTableModel	model				=	(DefaultTableModel)getModel( );
		int					nRowCount			=	model.getRowCount( );

		// Enforcement is on exactly when at least one row exists; for example, two rows store
		// enforce true, count "2", and vendor and product attributes at indexes 0 and 1.
		data.set( Data.makeEnforceAttributeName( type ), nRowCount > 0 );
		data.put( Data.makeCountAttributeName( type ), ""+nRowCount );
		for( int i = 0; i < nRowCount; i++ )
		{
			OESISSupportV2toV4.Vendor			vendor				=	(OESISSupportV2toV4.Vendor)model.getValueAt( i, 0 );
			OESISSupportV2toV4.Product			product				=	(OESISSupportV2toV4.Product)model.getValueAt( i, 1 );
			String								opswatProductID		=	getOPSWATProductID( vendor, product );

			// The vendor attribute holds an OPSWAT product ID, not a vendor name, and
			// getVendorProduct later maps it back to vendors; it is empty when no ID matches.
			data.put( Data.makeAttributeName( type, "vendor", i ), opswatProductID );
			data.put( Data.makeAttributeName( type, "product", i ), product.getID( ) );
		}
	}

	boolean
	isCapable(
			Object						feature
		)
	{
		return	(getCapableProducts( feature )).length != 0;
	}

	OESISSupportV2toV4.Product[]
	getCapableProducts(
			Object						feature
		)
	{
		ArrayList						list				=	new ArrayList( );
		DefaultTableModel				model				=	(DefaultTableModel)getModel( );

		for( int i = 0; i < model.getRowCount( ); i++ )
		{
			OESISSupportV2toV4.Product	product				=	(OESISSupportV2toV4.Product)model.getValueAt( i, 1 );

			if( product.canFeature( feature ) )
				{ list.add( product ); }
		}

		OESISSupportV2toV4.Product[]	products			=	new OESISSupportV2toV4.Product[list.size( )];

		list.toArray( products );
		return products;
	}

	private void
	createButtons( )
	{
		Action				addAction			=	new AbstractAction( "Add..." )
			{
				public void
				actionPerformed( ActionEvent e )
					{ addProducts( ); }
			};
		// The instance initializer sets AbstractAction's enabled field directly, so Delete starts
		// disabled until the selection listener sees a selection.
		Action				deleteAction		=	new AbstractAction( "Delete" )
			{
				{ enabled					=	false; }
				public void
				actionPerformed( ActionEvent e )
					{ deleteProducts( ); }
			};

		addButton					=	new JButton( addAction );
		deleteButton				=	new JButton( deleteAction );
		// Keeps Delete enabled only while at least one row is selected.
		getSelectionModel( ).addListSelectionListener( new ListSelectionListener( )
				{
					public void
					valueChanged( ListSelectionEvent e )
					{
						deleteAction.setEnabled( !getSelectionModel( ).isSelectionEmpty( ) );
					}
				} );
	}

	private void
	addProducts( )
	{
		ProductSelections	selections			=	new ProductSelections( type, support, osSignature );
		// A null result means the user cancelled, so the table is left unchanged.
		Object[][]			rows				=	selections.getSelections( );

		if( null == rows )
			{ return; }

		for( int i = 0; i < rows.length; i++ )
		{
			DefaultTableModel	model				=	(DefaultTableModel)getModel( );
			Object[]			row					=	new Object[3];

			row[0]						=	rows[i][0];
			row[1]						=	rows[i][1];
			// The note comes from this table's getSupportNote, not from the dialog's note column.
			row[2]						=	getSupportNote( (OESISSupportV2toV4.Product)row[1] );
			model.addRow( row );
		}
	}
	
	protected abstract String
	getSupportNote( OESISSupportV2toV4.Product product );

	private void
	deleteProducts( )
	{
		DefaultTableModel	model				=	(DefaultTableModel)getModel( );

		// Runs from the last row down so that removing a row does not shift the indexes of rows
		// still to be checked.
		for( int i = model.getRowCount( ) - 1; i >= 0; i-- )
		{
			if( !selectionModel.isSelectedIndex( i ) )
				{ continue; }
			model.removeRow( i );
		}
	}

	private Object[]
	getVendorProduct(
			Data						data,
			int							nIndex
		)
	{
		Object[]						array				=	new Object[3];
		OESISSupportV2toV4.Product	product				=	null;
		// Finds every OS-filtered vendor listing the stored OPSWAT product ID; at most the first
		// two are tried for the stored product ID.
		String							probe				=	data.get( 	Data.makeAttributeName( type, "vendor", nIndex ) );
		OESISSupportV2toV4.Vendor[]	vendors				=	getVendor4OpswatProductID( probe );
		OESISSupportV2toV4.Vendor	vendor				=	null;

		if( null != vendors && vendors.length > 0 )
		{
			product						=	getProductByID( vendors[0], data.get( 	Data.makeAttributeName( type, "product", nIndex ) ) );
			// When the first vendor has no matching product and a second exists, the second vendor
			// and its lookup result replace them.
			if( null == product && vendors.length > 1 )
			{
				product						=	getProductByID( vendors[1], data.get( 	Data.makeAttributeName( type, "product", nIndex ) ) );
				vendor						=	vendors[1];
			}
			else
				{ vendor						=	vendors[0]; }
		}
		// With no matching vendor or product, the row is logged and null is returned, which
		// populateView skips.
		if( null == product )
		{
			probe				=	data.get( 	Data.makeAttributeName( type, "vendor", nIndex ) );
			String							name				=	"";

			if( null != vendor )
				{ name						=	vendor.getName( ); }
			System.out.println( "This product is not found in OPSWAT SupportChart:productID:"+probe+" and name:"+name );
			return null;
		}
		array[0]					=	vendor;
		array[1]					=	product;
		array[2]					=	getSupportNote( product );
		return array;
	}

	private OESISSupportV2toV4.Vendor[]
	getVendor4OpswatProductID(
			String						opswatProductID
		)
	{
		// Null or empty IDs return null rather than an empty array, so callers must check both.
		if( null == opswatProductID || 0 == opswatProductID.length( ) )
			{ return null; }

		Vendor[]						vendors				=	getVendors4ThisOS( type );
		ArrayList						list				=	new ArrayList( );

		for( int i = 0; i < vendors.length; i++ )
		{
			String[]			opswatProductIDs	=	vendors[i].getProductIDs( );

			for( int j = 0; j < opswatProductIDs.length; j++ )
			{
				if( opswatProductIDs[j].equals( opswatProductID ) )
					{ list.add( vendors[i] ); }
			}
		}
		
		OESISSupportV2toV4.Vendor[]	matched				=	new OESISSupportV2toV4.Vendor[list.size( )];

		for( int i = 0; i < matched.length; i++ )
			{ matched[i]					=	(Vendor)list.get( i ); }

		return matched;
	}

	private String
	getOPSWATProductID(
			OESISSupportV2toV4.Vendor	vendor,
			OESISSupportV2toV4.Product	product
		)
	{
		String						productName			=	product.getName( );
		String						vendorName			=	vendor.getName( );
		String[]					opswatProductIDs	=	vendor.getProductIDs( );

		// Tries the vendor's product IDs in order and returns the first whose sub-products include
		// one with the same name and vendor as the product; returns an empty string when none
		// match.
		for( int i = 0; i < opswatProductIDs.length; i++ )
		{
			OESISSupportV2toV4.Product[]	suites				=	support.getSubProducts( type, opswatProductIDs[i], vendorName );

			for( int j = 0; j < suites.length; j++ )
			{
				String						suiteName			=	suites[j].getName( );
				String						suiteVendor		=	suites[j].getVendor( );

				if( productName.equals( suiteName ) && vendorName.equals( suiteVendor ) )
					{ return opswatProductIDs[i]; }
			}
		}

		return "";
	}
	
	private OESISSupportV2toV4.Product
	getProductByID(
			OESISSupportV2toV4.Vendor	vendor,
			String						productID
		)
	{
		if( null == vendor || null == productID )
			{ return null; }

		// alternative IDs accepted for stored product IDs
		Map							myMap				=	new HashMap( );

		// Keys are stored IDs and values are the product ID that also matches them; the loop tries
		// an exact match first, then the mapped value.
		myMap.put( "Microsoft Windows Firewall|xP SP2", "Microsoft Windows Firewall|XP SP2+" );

		Product[]					products			=	getProducts4ThisOS( vendor );

		for( int i = 0; i < products.length; i++ )
		{
			String				id					=	products[i].getID( );

			if( productID.equals( id ) )
				{ return products[i]; }
			else if( id.equals( myMap.get( productID ) ) )
				{ return products[i]; }
		}

		System.out.println( "CSDM: product \""+productID+"\" not found in OPSWAT database for vendor "+vendor.getName( ) );

		return null;
	}
	
	protected OESISSupportV2toV4.Vendor[]
	getVendors4ThisOS(
			int					iProductFeature
		)
	{
		// Keeps only vendors with at least one product that passes the OS and vendor-name filters.
		OESISSupportV2toV4.Vendor[]	vendors				=	support.getVendors( iProductFeature );
		Vector						v					=	new Vector( );

		for( int i = 0; i < vendors.length; i++ )
		{
			if( !hasProducts4ThisOS( vendors[i] ) )
				{ continue; }
			v.addElement( vendors[i] );
		}

		vendors							=	new OESISSupportV2toV4.Vendor[v.size( )];
		v.toArray( vendors );

		return vendors;
	}

	private boolean
	hasProducts4ThisOS(
			OESISSupportV2toV4.Vendor	vendor
		)
	{
		return (getProducts4ThisOS( vendor )).length != 0;
	}

	protected OESISSupportV2toV4.Product[]
	getProducts4ThisOS(
			OESISSupportV2toV4.Vendor	vendor
		)
	{
		if( null == vendor )
			{ return null; }

		String[]					ids					=	vendor.getProductIDs( );
		Vector						v					=	new Vector( );

		for( int i = 0; i < ids.length; i++ )
		{
			Product[]		products			=	support.getSubProducts( type, ids[i], vendor.getName( ) );

			for( int j = 0; j < products.length; j++ )
			{
				if( !is4ThisOS( products[j] ) )
					{ continue; }
				// Sub-products listed under a vendor's ID are kept only when their own vendor name
				// matches, so entries credited to another vendor are dropped.
				if( products[j].getVendor( ).equals( vendor.getName( ) ) )
					{ v.addElement( products[j] ); }
			}
		}

		Product[]					products			=	new Product[v.size( )];
		v.toArray( products );

		return products;
	}

	private boolean
	is4ThisOS(
			OESISSupportV2toV4.Product	product
		)
	{
		String						name				=	product.getName( );

		// With no OS signature, names containing "(Mac)" or "(Linux)" are excluded and all others
		// are kept; otherwise a product matches when its name contains the signature, so "(Mac)"
		// keeps "Scanner (Mac)".
		if( null == osSignature || 0 == osSignature.length( ) )
		{
			if( name.indexOf( "(Mac)" ) != -1 ) { return false; }
			if( name.indexOf( "(Linux)" ) != -1 ) { return false; }
			return true;
		}

		return name.indexOf( osSignature ) != -1;
	}
}
