/*
 * Read-only DefaultTableModel that takes its header names from a supplied array and can check
 * whether a string already appears in a column.
 */
package com.cisco.secinspv2tov4migration;

import javax.swing.table.DefaultTableModel;

public class FixedTableModel extends DefaultTableModel
{
    private String[] columnNames;

    private FixedTableModel()
    {
    }

    /**
     * getColumnName indexes columnNames directly, so the array needs at least columnCount entries.
     */
    public FixedTableModel( int rowCount, int columnCount, String[] columnNames )
    {
        super( rowCount, columnCount );
        this.columnNames = columnNames;
    }

    public boolean isCellEditable( int row, int col )
    {
        return false;
    }

    public String getColumnName( int columnIndex )
    {
        return columnNames[ columnIndex ];
    }

    /**
     * Scans every row and compares the cell's toString with name using an exact, case-sensitive
     * match. An empty model returns false.
     */
    public boolean itemExists( String name, int col )
    {
        for ( int i = 0; i < getRowCount(); i ++ )
        {
            try
            {
                if ( name.compareTo( getValueAt( i, col ).toString() ) == 0 )
                    return true;
            }
            catch ( ClassCastException e )
            {
                // do nothing
            }
        }
        return false;
    }
}
