/*
 * Backs a Swing table with one row per V2-to-V4 match object in a vector shared with the caller,
 * reading every cell from that object instead of the parent model's own data. The columns show the
 * V2 OSPWAT product ID, the name and tested points split from the match ID, the count of candidate
 * V4 products, and the editable V4 selection list. Adding to a row's list or removing a row fires
 * table events so views refresh, and getMappedItems finally turns each selected V4 product into a
 * mapping paired with its V2 row.
 */
package com.cisco.secinspv2tov4migration;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class MappingSelectionTableModel extends DefaultTableModel {
    private OESISSupportV2toV4 support;
    private String[] columnNames;
    /**
     * Held by reference, so rows are read from and removed from the caller's vector directly.
     */
    private java.util.Vector v2v4Matches;

    private MappingSelectionTableModel() {
    }

    public MappingSelectionTableModel(OESISSupportV2toV4 support,
                                      java.util.Vector v2v4Matches,
                                      int rows, int columns, String[] columns_names) {

        // Since getColumnCount is not overridden, columns sets how many columns the view shows;
        // the rows value is superseded by getRowCount.
        super(rows, columns);
        this.support = support;
        this.v2v4Matches = v2v4Matches;
        // Must have at least as many names as columns, or getColumnName throws
        // ArrayIndexOutOfBoundsException.
        this.columnNames = columns_names;
    }

    public boolean isCellEditable(int row, int column) {
        if (column == 4)
           return true;
        else return false;
    }

    public Class getColumnClass(int columnIndex) {

        Class cl;

        if (columnIndex == 3) {
            cl = Integer.class;

        } else if (columnIndex == 4) {
            cl = V4SelectionList.class;
        }

        else
            cl = String.class;

        return cl;
    }

    public String getColumnName(int column) {
        return columnNames[column];
    }

    public int getRowCount() {
        // A null vector reads as an empty table, which also covers calls made while the superclass
        // constructor runs, before the field is assigned.
        if (null != v2v4Matches) {
            return v2v4Matches.size();
        } else
            return 0;
    }

    /**
     * Removes from the match vector, not the parent's data vector, then fires a deletion for that
     * one row; a bad index throws before any event.
     */
    public void removeRow(int row) {
        v2v4Matches.removeElementAt(row);
        fireTableRowsDeleted(row, row);
    }


    public void setValueAt(Object val, int row, int col) {
                                                                              
        OESISSupportV2toV4.V2ProductWithV4ProductMatch v2v4ProductMatch =
            (OESISSupportV2toV4.V2ProductWithV4ProductMatch)v2v4Matches.get(row);
    }

    public Object getValueAt(int row, int col) {

        Object val = null;

        OESISSupportV2toV4.V2ProductWithV4ProductMatch v2v4ProductMatch =
            (OESISSupportV2toV4.V2ProductWithV4ProductMatch)v2v4Matches.get(row);
        if (null == v2v4ProductMatch)
            return val;

        String oConfigProductName = "";
        String oConfigTestedPoints = "";

        if (null != v2v4ProductMatch) {
            // For an ID such as "Shield|5.0", column 1 shows "Shield" and column 2 "5.0"; a null
            // or empty ID leaves both blank.
            String arr[] = support.splitSubProductID(v2v4ProductMatch.getID());
            if (null != arr) {
                oConfigProductName = arr[0];
                oConfigTestedPoints = arr[1];
            }
        }


        switch (col) {
        case 0:
            val = v2v4ProductMatch.getOSPWATProductID();
            break;
        case 1:
            val = oConfigProductName;
            break;
        case 2:
            val = oConfigTestedPoints;
            break;
        case 3:

            // Wrapped as Integer to agree with the class declared for column 3.
            val = new Integer(v2v4ProductMatch.getV4ProductMatchCount());
            break;
        case 4:
            val = v2v4ProductMatch.getV4SelectionList();
            break;

        default:
            break;
        }
        return val;
    }

    /**
     * Exact, case-sensitive text comparison row by row; a ClassCastException from the cast in
     * getValueAt only makes that row not match.
     */
    public boolean itemExists(String item, int column) {
        for (int i = 0; i < getRowCount(); i++) {
            String str = "";
            try {
                str = (getValueAt(i, column)).toString();
                if (0 == item.compareTo(str))
                    return true;
            } catch (ClassCastException cex) {}
        }

        return false;
    }

    /**
     * Copies the product's fields into a new product of the same type, adds it to that row's list
     * with the flag true, and refreshes only that row so the count and list cells redraw.
     */
    public void addV4ProductToSelectionList(int row, OESISSupportV2toV4.Product addThisV2Product) {
        OESISSupportV2toV4.V2ProductWithV4ProductMatch match =
            (OESISSupportV2toV4.V2ProductWithV4ProductMatch)v2v4Matches.get(row);
        match.getV4SelectionList().addV4Product(support.createV4Product(addThisV2Product.getID(),
                addThisV2Product.getName(),
                addThisV2Product.getVendor(),
                addThisV2Product.getOSPWATProductID(),
                addThisV2Product.getProductType()),
                true);
        fireTableRowsUpdated(row, row);
    }


    /**
     * Rows are walked in order, one mapping per selected V4 product: a row with two selections
     * yields two entries, a row with none yields nothing.
     */
    public java.util.Vector getMappedItems() {
        OESISSupportV2toV4.V2ProductWithV4ProductMatch v2Match;
        OESISSupportV2toV4.Product matchedV4;
        java.util.Vector selectedV4Products;

        java.util.Vector mappedItems = new java.util.Vector();

        for (int row = 0; row < getRowCount(); row++) {
            v2Match = (OESISSupportV2toV4.V2ProductWithV4ProductMatch)v2v4Matches.get(row);

            selectedV4Products = v2Match.getV4SelectionList().getSelectedV4Products();

            if (null != selectedV4Products && selectedV4Products.size() > 0) {
                for (int mi = 0; mi < selectedV4Products.size(); mi++) {
                    matchedV4 = (OESISSupportV2toV4.Product)selectedV4Products.get(mi);
                    mappedItems.add(support.createMappingProduct(v2Match.getID(), v2Match.getName(), v2Match.getVendor(),
                                                                 v2Match.getOSPWATProductID(),
                                                                 matchedV4.getID(), matchedV4.getName(), matchedV4.getVendor(), matchedV4.getOSPWATProductID()));

                }
            }
        }
        return mappedItems;
    }


}
