/*
 * Table model of vendor, product and product ID rows that keeps rows sorted case-insensitively by
 * vendor, then by product.
 */
package com.cisco.secinspv2tov4migration;

public class _TableModel extends FixedTableModel {

    _TableModel(int nColumnCount) {
            super(0, nColumnCount,
            new String[] {"Vendor", "Product", "Product ID"});
    }

    public void addRow(Object[] item) {
        if (item != null) {
            // Rows lacking a vendor or product are dropped without notice.
            if (item[0] == null || item[1] == null)
                return;
            for (int i = 0; i < getRowCount(); i++) {
                // Inserts before the first row that sorts after the new one, so equal rows keep
                // arrival order; for example vendor "b" goes before an existing "C".
                if (compare(item, i) < 0) {
                    insertRow(i, item);
                    return;
                }
            }
            super.addRow(item);
        }
    }

    private int compare(Object[] item, int index) {
    	int res = item[0].toString().compareToIgnoreCase(getValueAt(index,0).toString());
        if (res == 0)
        	res = item[1].toString().compareToIgnoreCase(getValueAt(index,1).toString());
        
        return res;
    }
}
