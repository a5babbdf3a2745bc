/*
 * Modal dialog for mapping legacy products to new products. The constructor builds a
 * MappingSelectionTable from the match vector and lays out three notes, the table with its Add
 * button, and OK/Cancel. showDialog blocks until a button or the window close hides the dialog,
 * then returns whether OK was pressed. After that, getMappedItems reads the resulting mapping from
 * the table.
 */
package com.cisco.secinspv2tov4migration;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

class MappingSelectionPanel extends JPanel
{
    MappingSelectionTable mappingSelectionTable;
    /**
     * Set true only by the OK button, and reset at the start of each showDialog call.
     */
    private boolean ok;
    /**
     * A new dialog is created on each showDialog call. The button listeners hide it, so the
     * buttons only work while showDialog is running.
     */
    private JDialog dialog;

    private int v2_prod_type;
    private int v4_prod_type;

    JLabel warnLabel1 = new JLabel("NOTE: For each legacy product in the previous HostScan policies, ASDM has tried to match to the same vendor.");
    JLabel warnLabel2 = new JLabel("        The specific product can be selected from the dropdown menu under 'Matching New HS Product Details' or by clicking the 'Add' button.");
    JLabel warnLabel3 = new JLabel("        If no new product is found in dropdown, please click on 'Add' button to select new product.");

    MappingSelectionPanel(int p_v2_prod_type, int p_v4_prod_type, String OSsig, Vector my_v2v4map, final OESISSupportV2toV4 sup)
    {
    	this.v2_prod_type = p_v2_prod_type;
    	this.v4_prod_type = p_v4_prod_type;
    	this.ok = false;

        installComponents(OSsig, my_v2v4map, sup);
    }

    @SuppressWarnings("unchecked")
    private void installComponents(String  OSsig, Vector my_v2v4map, final OESISSupportV2toV4 sup)
    {
        mappingSelectionTable = new MappingSelectionTable(
			this.v2_prod_type, 
			this.v4_prod_type, 
			my_v2v4map, 
			sup,
			OSsig,
			3
			);

		warnLabel1.setForeground( Color.BLACK );
		// The first note is bold, derived from its default font. The other two use a plain version
		// derived from that bold font, so all three share family and size.
		Font warnFont = warnLabel1.getFont();
    	Font newFont = warnFont.deriveFont(Font.BOLD);
		warnLabel1.setFont( newFont );

		warnLabel2.setForeground( Color.BLACK );
		newFont = newFont.deriveFont(Font.PLAIN);
		warnLabel2.setFont( newFont );

		warnLabel3.setForeground( Color.BLACK );
		warnLabel3.setFont( newFont );

        
        setLayout( new BorderLayout() );

        Box group = Util.arrange( addConfigPanel(), 10, false );

        add( group);

        JButton btnOk = new JButton(Constants.OK);
        JButton btnCancel = new JButton(Constants.CANCEL);

        add(Util.makeOkCancel(btnOk, btnCancel), BorderLayout.PAGE_END);

        // Hiding the modal dialog lets the blocked setVisible(true) call in showDialog return.
        btnOk.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                ok = true;
                dialog.setVisible(false);
            }
        }
        );

        btnCancel.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                ok = false;
                dialog.setVisible(false);
            }
        }
        );

    }

    /**
     * The owner is the parent if it is a Frame, otherwise its nearest Frame ancestor, which may be
     * null. Closing the window hides a JDialog by default, so it returns like Cancel with ok still
     * false.
     */
    public boolean showDialog(Component parent)
    {
        // Resetting here makes repeated calls, or a window close without a button, report false.
        ok = false;
        Frame owner = null;
        if(parent instanceof Frame)
            owner = (Frame)parent;
        else
            owner = (Frame)SwingUtilities.getAncestorOfClass(Frame.class, parent);
        // Passing true makes the dialog modal, so setVisible below does not return until it is
        // hidden.
        dialog = new JDialog(owner, true);

        dialog.getContentPane().setLayout(new BorderLayout());
        dialog.getContentPane().add(this);
        dialog.pack();
        dialog.setTitle("Advanced Endpoint Mapping Selection");
        Util.centerMe(dialog);

        dialog.setVisible(true);
        dialog.setSize(new Dimension(Constants.MAPPED_PANEL_WIDTH, Constants.MAPPED_PANEL_HEIGHT));
        dialog.dispose();

        return ok;
    }

     private Component[][] addConfigPanel()
    {
        return new Component[][]
        {
            {
                Util.createLine(new Component[]
                {
                    Util.arrange(createComponentGroup(), 6)
                }, 5, "Possible Mapping")
            }
        };
    }

    /**
     * Returns one row per note, each with 10 pixels of leading space, followed by a row holding
     * the scrolling table beside a column with its Add button.
     */
    private Component[][] createComponentGroup()
    {
        Box box = Util.createLine(new Component[]
        {
            Util.createJScrollPane(mappingSelectionTable, 600, 1000),
            Util.column(new JButton[]
            {
                mappingSelectionTable.getAddButton()
            }, false, 0)
        }, 6);

        return new Component[][]
            {
            	{
                Util.H(10),
                warnLabel1
            	},
                
            	{
                Util.H(10),
                warnLabel2
                },
                
            	{
                Util.H(10),
                warnLabel3
                },
            	{
                box
            	}

            };
    }

    /**
     * Returns the table's current state whether or not the dialog ended with OK; the showDialog
     * result tells the two apart.
     */
    public Vector getMappedItems()
    {
        return(mappingSelectionTable.getMappedItems());
    }
}
