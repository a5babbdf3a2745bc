/*
 * Table listing legacy products with a summary of their candidate new products. Column 4 holds
 * each row's V4SelectionList: it is drawn as a one-line status label and edited through a
 * CheckedComboBox of checkable candidates. The Add button is enabled only while a row is selected.
 * It opens ProductSelections for the new product type and OS signature and appends the chosen
 * products to that row's list through the model. getMappedItems returns the model's mapping.
 */
package com.cisco.secinspv2tov4migration;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class MappingSelectionTable extends JTable
{
	private OESISSupportV2toV4 support;
	private Vector v2v4Matches;
	private String osSignature;

	private int v2_prod_type;
	private int v4_prod_type;

	private JButton addButton;

	MappingSelectionTableModel tableModel;

	MappingSelectionTable(
		int v2_prod_type_p, 
		int v4_prod_type_p,
		Vector my_v2v4map, 
		OESISSupportV2toV4 sup,
		String sig,
		int commit
	)
	{
    	this.v2_prod_type = v2_prod_type_p;
    	this.v4_prod_type = v4_prod_type_p;
		v2v4Matches = my_v2v4map;
		support = sup;
		osSignature = sig;

		setRowSelectionAllowed( true );
		// Single selection matters because addV4ProductsToSelectionList acts on getSelectedRow
		// alone.
		getSelectionModel().setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
		// With reordering off, view column 4 stays model column 4, where the combo editor and
		// renderer are installed.
		getTableHeader().setReorderingAllowed( false );
		// The headers use HTML so each title can wrap onto two centred lines.
		tableModel = new MappingSelectionTableModel(sup, v2v4Matches, 0, 5, 
				new String[] 
					{ 
						"<html><center>Legacy HS</center>Product ID</html>", 
						"<html><center>Legacy HS</center>Product Name</html>", 
						"<html><center>Legacy HS</center>Version</html>",
						"<html><center>Match</center><center>Count</center></html>",
						"<html><center>Matching New HS</center>Product Details</html>" 
					});
		setModel( tableModel );

		// Columns 2 and 3 are held between a min and max width to stay narrow; the others only get
		// preferred widths.
		getTableHeader().getColumnModel().getColumn(0).setPreferredWidth ( 75 );
		getTableHeader().getColumnModel().getColumn(1).setPreferredWidth ( 200 );
		getTableHeader().getColumnModel().getColumn(2).setMinWidth ( 40 );
		getTableHeader().getColumnModel().getColumn(2).setMaxWidth ( 75 );
		getTableHeader().getColumnModel().getColumn(3).setMinWidth ( 40 );
		getTableHeader().getColumnModel().getColumn(3).setMaxWidth ( 50 );
		getTableHeader().getColumnModel().getColumn(4).setPreferredWidth ( 300 );

		// One renderer instance serves all five headers: centred white text on a translucent blue
		// (alpha 0x9b).
		DefaultTableCellRenderer tcr = new DefaultTableCellRenderer();
		tcr.setBackground( new Color(0x00, 0x00, 0xb6, 0x9b) );
		tcr.setForeground( Color.WHITE );
		tcr.setHorizontalAlignment( JLabel.CENTER );

		(this.getTableHeader()).getColumnModel().getColumn(0).setHeaderRenderer( tcr );
		(this.getTableHeader()).getColumnModel().getColumn(1).setHeaderRenderer( tcr );
		(this.getTableHeader()).getColumnModel().getColumn(2).setHeaderRenderer( tcr );
		(this.getTableHeader()).getColumnModel().getColumn(3).setHeaderRenderer( tcr );
		(this.getTableHeader()).getColumnModel().getColumn(4).setHeaderRenderer( tcr );

		// The check matches any os.name containing "mac" in any case.
		if( -1 != System.getProperty( "os.name").toLowerCase().indexOf( "mac" ) )
		{
			/* on Mac, replace the default selection background with a plain copy of it */
			Color defSelBg = getSelectionBackground();
			// A Color built this way is not a UIResource, so a look-and-feel update does not
			// replace it.
			Color sel_bg = new Color( defSelBg.getRed(), defSelBg.getGreen(), defSelBg.getBlue(), defSelBg.getAlpha() );
			setSelectionBackground(sel_bg);
		}

		TableColumn col = getColumnModel().getColumn( 4 );
		
		//Add vertical space to each row
		setRowHeight( getRowHeight( ) + 5 );
    	// Both the editor and the renderer cast the column-4 value to V4SelectionList.
    	col.setCellEditor( new ProductSelectionComboxEditor( ) );
    	col.setCellRenderer( new ProductSelectionComboxRenderer( ) );
	}

	/**
	 * The button is built on first call, and the same instance is returned afterwards, so the
	 * selection listener is registered only once.
	 */
	JButton getAddButton()
	{
		if(addButton == null)
			createAddButton();
		return addButton;
	}

	private void createAddButton()
	{
		AbstractAction addAction = new AbstractAction("Add...")
		{

			{
			// The instance initializer starts the action disabled; the selection listener below
			// enables it once a row is selected.
			enabled = false;
			}
			public void actionPerformed(ActionEvent actionevent)
			{
				addV4ProductsToSelectionList( );
			}

		};
		addButton = new JButton(addAction);
		getSelectionModel().addListSelectionListener(new ListSelectionListener()
		{

			public void valueChanged(ListSelectionEvent listselectionevent)
			{
				addButton.setEnabled(!getSelectionModel().isSelectionEmpty());
			}

		});
	}
	
	/**
	 * Does nothing without a selected row, or when getSelections returns null. For each selection,
	 * element [1] is cast to a Product and appended to that row's list in order; picking two
	 * products adds two entries.
	 */
	private void addV4ProductsToSelectionList(  )
	{
		int row = getSelectedRow();
		if (row < 0)
			return;
		ProductSelections choices = new ProductSelections(v4_prod_type, support, osSignature );
		Object selections[][] = choices.getSelections();
		if (selections == null)
			return;
		for (int i = 0; i < selections.length; i++)
		{
		 	OESISSupportV2toV4.Product product = (OESISSupportV2toV4.Product)selections[i][1];
		 	tableModel.addV4ProductToSelectionList( row, product );
		}
	}

    public Vector getMappedItems( ) 
    { 
    	return(tableModel.getMappedItems() ); 
    }

    /**
     * Draws the cell as a combo box whose only item is a label summarising the row's list. The
     * label shows the no-match text for a null or empty list, the choose prompt when nothing is
     * checked, "Mapped to 1 new product" for one, and for three "Mapped to 3 new products".
     */
    public static class ProductSelectionComboxRenderer extends CheckedComboBox implements TableCellRenderer 
    {
        private final static String NO_MATCH_FOUND = "No possible match exists, click 'Add' to choose new product.";
        private final static String MATCH_FOUND = "Choose new product from dropdown or 'Add' button.";
        private final static String PRODUCT_SELECTED = "Mapped to";
        private final static String ONE_PRODUCT_SELECTED = PRODUCT_SELECTED + " 1 new product";
        private final static String MORETHAN_ONE_PRODUCT_SELECTED = "new products";
        
    	/**
    	 * A combo box shows its item's toString, so returning the label text makes the status
    	 * visible.
    	 */
    	JLabel label = new JLabel( ) {
    	public String toString()
    	    {
        			return getText();
    	    }
            };

    	public ProductSelectionComboxRenderer()
    	{
    		super();
    		// to make sure the background color of the combobox is the same with the table cell, we need to set it to opaque
    	    setOpaque(true);
    	    
    	    // The opaque label lets the selection or table background set below show through.
    	    label.setOpaque(true);
    	    addItem(label);
    	}

    	public void updateValue(Object value)
    	{
    		V4SelectionList myList = (V4SelectionList)value;
			String labelStr = "";

            if ( (null == myList) || (0 == myList.size()) )
            {
                labelStr = NO_MATCH_FOUND;
            }
            else
            { 
                int selCount = myList.getSelectionCount();
                if( selCount > 0 )
                {
                  if( 1 == selCount )
                    labelStr = ONE_PRODUCT_SELECTED;
                  else
                    labelStr = PRODUCT_SELECTED + " " + selCount + " " + MORETHAN_ONE_PRODUCT_SELECTED;
		        }
                else
                {
                    labelStr = MATCH_FOUND;
                }
            }

            // show the mapping status as label text
            label.setText(labelStr);

    	}

    	/**
    	 * The same component is reused for every cell, so updateValue has to run before each paint
    	 * to show that row's status. Colours follow the table's selected or unselected colours.
    	 */
    	public Component getTableCellRendererComponent(JTable t, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    	{
    		updateValue(value);
    		if (isSelected) 
    		{
    	      	setBackground(t.getSelectionBackground());
    	      	setForeground(t.getSelectionForeground());
  	            label.setBackground(t.getSelectionBackground());
  	            label.setForeground(t.getSelectionForeground());
    	    }
    	    else 
    	    {
    	        setBackground(t.getBackground());
    	        setForeground(t.getForeground());
                label.setBackground(t.getBackground());
                label.setForeground(t.getForeground());
    	    }

            return this;
    	}
    }

    /**
     * Keeps one CheckedComboBox per row, so checked items persist between edits of the same row.
     * isPushed is set when editing starts and cleared by stopCellEditing. If getCellEditorValue is
     * reached while it is still set, a retry message is shown.
     */
    public static class ProductSelectionComboxEditor extends AbstractCellEditor implements TableCellEditor
    {
        private static final String RETRY_MESSAGE = "Please retry it";
        private boolean isPushed; // set while an edit is in progress
        /**
         * Keyed by the row number as a string; entries are never removed.
         */
        HashMap checkComboMap = new HashMap();
        CheckedComboBox v4currentComboBox = null;
        int lastRow = -1;

    	public ProductSelectionComboxEditor()
    	{
            super();
    	}

        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
        {
            CheckedComboBox v4combobox = null;

            String strRow = String.valueOf(row);
            Object obj = null;
            lastRow = row;
            V4SelectionList myList = (V4SelectionList)value;

            if( !checkComboMap.containsKey( strRow ) )
            {
                v4combobox = new CheckedComboBox( myList );
                checkComboMap.put(strRow, v4combobox);
            }
            else 
            {
                v4combobox = (CheckedComboBox)checkComboMap.get(strRow);
            }

            // A size mismatch means products were added since the combo was built, for example the
            // list grew from 2 to 3 after Add, so the combo is rebuilt from the list.
            if( myList.size() != v4combobox.getItemCount() ) 
            { 
				v4combobox.resetSelectionList ( myList );
            }
            v4currentComboBox = v4combobox;
            isPushed = true; // in order to check if it has been changed

            if ( (null == myList) || (0 == myList.size()) )
            {
                v4combobox.setEnabled(false);
            }
            else
            { 
                v4combobox.setEnabled(true);
            }

    	    // An edited cell is the selected one, so selection colours are always used here.
    	    v4combobox.setBackground(table.getSelectionBackground());
    	    v4combobox.setForeground(table.getSelectionForeground());

            return v4combobox;
        }

        public Object getCellEditorValue()
        {
        	if(isPushed)
        	{  
               	JOptionPane.showMessageDialog( null , RETRY_MESSAGE);
            }
    		isPushed = false;

            // The list from the combo currently being edited is what the table stores back into
            // the cell.
            V4SelectionList myList = v4currentComboBox.getV4SelectionList();
            return myList;
    	}

        public boolean stopCellEditing()
        { 	
        	// Cleared before super.stopCellEditing because that fires editingStopped, which makes
        	// JTable call getCellEditorValue. Clearing first keeps a normal stop from showing the
        	// retry message.
        	isPushed = false;
            return super.stopCellEditing();
    	}

    	protected void fireEditingStopped() 
        { 
            super.fireEditingStopped(); 
    	}
    }

}
