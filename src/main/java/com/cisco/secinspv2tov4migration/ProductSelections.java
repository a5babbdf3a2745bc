/*
 * Shows a modal OK/Cancel dialog listing the vendor products available for one product type and
 * OS, and returns the rows the user picked. The dialog's table is a ProductTable whose third
 * column holds each product's getOSPWATProductID value. The table is filled only while
 * getSelections builds the content pane, so it has rows only after that call. On OK, the selected
 * rows are read back from the table model as vendor/product pairs.
 */
package com.cisco.secinspv2tov4migration;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableModel;

public class ProductSelections
{
	private int							type;
	private ProductTable				table;
	
	/**
	 * The 3 passed to ProductTable gives the vendor, product and note columns that
	 * populateProductChoices fills.
	 */
	ProductSelections(
			int					type,
			OESISSupportV2toV4	support,
			String				osSignature
		)
	{
		this.type					=	type;
		this.table					=	new ProductTable( type, support, osSignature, 3 )
			{
				protected String getSupportNote( OESISSupportV2toV4.Product product )
					{ return product.getOSPWATProductID( ); }
			};
	}

	Object[][]
	getSelections( )
	{
		String			title				=	"Add "+OESISSupportV2toV4.GetDisplayTYPEName(type)+" Products";
		// Returns null on Cancel or when the dialog is closed; on OK with nothing selected it
		// returns an empty array.
		if( JOptionPane.showConfirmDialog( table, createContentPane(), title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE ) == JOptionPane.OK_OPTION )
			{ return _getSelections( ); }
		else
			{ return null; }
	}

	private Object[][]
	_getSelections( )
	{
		ArrayList			list				=	new ArrayList( );
		DefaultTableModel	model				=	(DefaultTableModel)table.getModel( );

		// Walks model rows in order and keeps only those the selection model marks, so results
		// follow table order rather than click order.
		for( int i = 0; i < model.getRowCount( ); i++ )
		{
			if( !table.getSelectionModel( ).isSelectedIndex( i ) )
				{ continue; }

			Object[]		selection			=	new Object[] {
																model.getValueAt( i, 0 ),
																model.getValueAt( i, 1 )
															};
			list.add( selection );
		}

		Object[][]			selections			=	new Object[list.size( )][];

		list.toArray( selections );
		return selections;
	}

	private Container
	createContentPane( )
	{
		JPanel				panel				=	new JPanel( new BorderLayout( ) );
		JScrollPane			scroll				=	new JScrollPane( table );
		
		scroll.setPreferredSize(new Dimension(500,400));
		panel.add( new JLabel( Constants.WHITELIEST_SELECTION ), BorderLayout.NORTH );
		panel.add( scroll, BorderLayout.CENTER );
		populateProductChoices( );
		return panel;
	}

	private void
	populateProductChoices( )
	{
		OESISSupportV2toV4.Vendor[]		vendors				=	table.getVendors4ThisOS( type );
		DefaultTableModel				model				=	(DefaultTableModel)table.getModel( );

		for( int i = 0; i < vendors.length; i++ )
		{
			OESISSupportV2toV4.Product[]	products			=	table.getProducts4ThisOS( vendors[i] );

			for( int k = 0; k < products.length; k++ )
			{
				// Skips a vendor/product pair already present in the table, compared by object
				// identity.
				if( isSelected( vendors[i], products[k] ) )
					{ continue; }
				if( products[k].getVendor( ).equals( vendors[i].getName( ) ) )
				{
					String		note		=	products[k].getOSPWATProductID( );
					Object[]	row			=	new Object[] { vendors[i], products[k], note };

					model.addRow( row );
				}
			}
		}
	}

	private boolean
	isSelected(
			OESISSupportV2toV4.Vendor		vendor,
			OESISSupportV2toV4.Product		product
		)
	{
		DefaultTableModel				model				=	(DefaultTableModel)table.getModel( );

		for( int i = 0; i < model.getRowCount( ); i++ )
		{
			if( vendor == model.getValueAt( i, 0 ) && product == model.getValueAt( i, 1 ) )
				{ return					true; }
		}

		return false;
	}
}
