/*
 * A combo box whose items are JCheckBoxes built from a V4SelectionList. Choosing an item toggles
 * its check and writes the new state back to the list entry at the same index. The renderer draws
 * the checkbox items themselves, using list selection colours. bIgnoreAction blocks toggling while
 * items are added or removed in code, because those changes can change the selection and fire
 * actions without a user choice.
 */
package com.cisco.secinspv2tov4migration;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class CheckedComboBox extends JComboBox
{
	public CheckedComboBox() {
		super();
		setupRendererAndListener();
	}
	 
    private V4SelectionList v4SelectionList = null;
    /**
     * True while items are changed in code. The action listener then returns without toggling
     * anything.
     */
    private boolean bIgnoreAction = false;
    
    //pass in V4SelectionList in the constructor to populate items
    //for the combo-box
    public CheckedComboBox(V4SelectionList v4SelectionList) {
    	super();
    	populateSelectionList(v4SelectionList);
    	setupRendererAndListener();
    }
    
    //remove the old list and replace with the new one
    public void resetSelectionList(V4SelectionList v4SelectionList) {
    	// Kept set across removeAllItems as well, since removing items also changes the selection.
    	bIgnoreAction = true;
    	
    	removeAllItems();
    	populateSelectionList(v4SelectionList);
    	
    	bIgnoreAction = false;
    }
    
    public void populateSelectionList(V4SelectionList v4SelectionList) {
    	boolean bSelected = false;
    	String itemText = null;
    	// Restores the previous value instead of false, so a call from resetSelectionList keeps
    	// ignoring actions until the reset finishes.
    	boolean bWasIgnoring = bIgnoreAction;
    	
    	//the first item added to an empty box is selected; that is no user action
    	bIgnoreAction = true;
    	
    	//assume that the list is created
    	this.v4SelectionList = v4SelectionList;    	
    	Vector allV4Products = v4SelectionList.getSelections();
    	
    	// Items are added in list order. itemSelected relies on the combo index matching the list
    	// index when it calls getAt.
    	for (int i = 0; i < allV4Products.size(); i++) {
    		V4SelectionItem v4SelectionItem = (V4SelectionItem)allV4Products.get(i);
    		
    		bSelected = v4SelectionItem.isSelected();
    		itemText = v4SelectionItem.toString();
    		addJComboCheckBox(itemText, bSelected);
    	}    	
    	bIgnoreAction = bWasIgnoring;
    }
    
    public V4SelectionList getV4SelectionList() {
    	return this.v4SelectionList;
    }
    public void addJComboCheckBox(String str, boolean bSelect) {
    	addItem(new JCheckBox(str, bSelect));
    }
    public boolean IsSelectedAt(final int index) {
    	// An out-of-range index, such as -1 when nothing is selected, returns false instead of
    	// throwing.
    	if (index < 0 || index >= getItemCount()) 
    		return false;
    	
    	JCheckBox chk = (JCheckBox) getItemAt(index);
    	return chk.isSelected();
    }
     
    private void setupRendererAndListener() {
        setRenderer(new ComboBoxRenderer());
        
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	if (bIgnoreAction)
            		return;
            	
            	itemSelected();
            }
        });
    }
    
    private void itemSelected()  {
    	if (getSelectedItem() instanceof JCheckBox) {
    		//check-unchecked
    		JCheckBox jCheckBox = (JCheckBox)getSelectedItem();
    		// Each selection flips the check. Choosing the same item twice restores its original
    		// state.
    		jCheckBox.setSelected(!jCheckBox.isSelected());
    		
    		//keep the V4SelectionList in sync
    		v4SelectionList.getAt(getSelectedIndex()).setSelected(jCheckBox.isSelected());
    	}
    }
    
    /**
     * Checkbox items are returned as the cell itself, recoloured for selected or unselected. Other
     * values share one reused JLabel, and null is shown as "".
     */
    class ComboBoxRenderer implements ListCellRenderer {
        private JLabel label;    
        public ComboBoxRenderer() {
            // ComboBoxRenderer is not a Component, so this call resolves to the enclosing
            // CheckedComboBox.
            setOpaque(true);
        }    
        public Component getListCellRendererComponent(JList list, Object value
                                                      , int index, boolean selected, boolean hasFocus) {
        	
            if (value instanceof Component) {
                Component c = (Component)value;
            
                if (selected) {
                    c.setBackground(list.getSelectionBackground());
                    c.setForeground(list.getSelectionForeground());
                }
                else {
                    c.setBackground(list.getBackground());
                    c.setForeground(list.getForeground());
                }
            
                return c;
            }
            else {
                if (label == null) {
                    label = new JLabel(((null == value)? "" : value.toString()));   
                } else {
                    label.setText((null == value)? "" : value.toString());
                }    
                return label;
            }    
        }    
    }
}
