/*
 * A combo box paired with a leading and a trailing JLabel and a gap value for use by layouts;
 * setEnabled greys both labels with the box. The public constructors set the first selection by
 * index, by the first entry of an index array, or by item value.
 */
package com.cisco.secinspv2tov4migration;

import java.awt.Dimension;

import javax.swing.JComboBox;
import javax.swing.JLabel;

public class ComboField extends JComboBox {
	public JLabel _preLabel;
	public JLabel _postLabel;
	int _gap;
	public boolean _useIndexForXMLOutput;

	private ComboField() {
		super();
	}

	// does not set selected item.
	private ComboField(String[] items, String label) {
		super(items);
		_preLabel = new JLabel(label);
		_postLabel = new JLabel();
		_gap = 5;
		// Capping the maximum at the preferred size stops box layouts from stretching the combo.
		setMaximumSize(new Dimension(getPreferredSize().width, getPreferredSize().height));
	}

	public ComboField(String[] items, String label, int selectedIndex) {
		this(items, label, selectedIndex, true);
	}

	public ComboField(String[] items, String label, int selectedIndex, boolean isEnabled) {
		this(items, label);
		setSelectedIndex(selectedIndex);
		setEnabled(isEnabled);
	}	

	public ComboField(String[] items, String label, int[] selectedItems, boolean isEnabled) {
		this(items, label);
		// A null array selects index 0. Otherwise only the first element is used, and an empty
		// array throws ArrayIndexOutOfBoundsException.
		if (selectedItems == null) {
			setSelectedIndex(0);
		} else {
			setSelectedIndex(selectedItems[0]);
		}
		setEnabled(isEnabled);
	}

	public ComboField(String[] items, String label, String selectedItem) {
		this(items, label);
		setSelectedItem(selectedItem);
	}

	public void setEnabled(boolean isEnabled) {
		super.setEnabled(isEnabled);
		_preLabel.setEnabled(isEnabled);
		_postLabel.setEnabled(isEnabled);
	}

	/**
	 * Replaces the label objects. Labels already placed in a container stay there and no longer
	 * follow setEnabled.
	 */
	public void setLabels(String txt1, String txt2) {
		_preLabel = new JLabel(txt1);
		_postLabel = new JLabel(txt2);
	}

	/**
	 * Returns this so the call can be chained after a constructor.
	 */
	public ComboField setGap(int g) {
		_gap = g;
		return this;
	}

	public String getSelectedString() {
		return (String) getSelectedItem();
	}
}
