/*
 * Builds a modal dialog with Windows, Mac OS and Linux tabs, each a scrollable SecinspPanel built
 * from the same configuration and support data. Before a tab switch the tab pane fires a vetoable
 * change, and a listener vetoes it while the current panel's input is invalid. OK closes the
 * dialog only on valid input, and showDialog reports which button closed it. toString joins the
 * three panels' strings with semicolons.
 */
package com.cisco.secinspv2tov4migration;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

public class secinspv2tov4 extends JPanel {

    private static final String TITLE_MS = "Windows";
    private static final String TITLE_MAC = "Mac OS";
    private static final String TITLE_LINUX = "Linux";

    SecinspPanel windows, mac, linux;

    /**
     * Read by showDialog once the modal dialog closes; only the OK and Cancel listeners set it.
     */
    private boolean ok;
    private JDialog dialog;

    /**
     *  This sub class extends JTabbedPane to fire a vetoable change event to
     *  notify property listeners that we're about to change the selected
     *  pane. If the change is vetoed (an exception is thrown) the pane does
     *  not change. The main change in the logic for implementing vetoable changes
     *  is the addition of the fireVetoableChange() call.
     *
     */
    private JTabbedPane tabbedPane = new JTabbedPane() {
        public void setSelectedIndex(int index) {
            int preSelectedIndex = getSelectedIndex();
            // With no tab selected yet no event fires, so the first selection cannot be vetoed.
            if (preSelectedIndex != -1){
                try {
                    fireVetoableChange("setSelectedIndex", new Integer(preSelectedIndex), new Integer(index));
                }
                catch (PropertyVetoException e) {
                    // A veto skips the super call, leaving the current tab selected.
                    return;
                }
            }
            super.setSelectedIndex(index);
        }
    };


    public secinspv2tov4(String configuration, String urlStr, String product) {
        try {
            // A malformed URL is only printed; the input URL is then not set, but the support data
            // is still loaded.
            Env.setInputURL(new URL(urlStr));
        } catch (Exception e) {
            e.printStackTrace();
        }
        OESISSupportV2toV4 oes = OESISSupportV2toV4.loadInspectorSupport(product);
        installComponents(configuration, oes);
    }


    public boolean showDialog(Component comp) {
        ok = false;
        Frame frame = null;

      // frame may stay null when comp has no Frame ancestor.
      if( comp instanceof Frame )
        frame = (Frame) comp;
      else
        frame = (Frame) SwingUtilities.getAncestorOfClass(
                                            Frame.class, comp);

      dialog = new JDialog( frame, true );
      dialog.getContentPane().setLayout( new BorderLayout() );

      dialog.getContentPane().add( this );


      dialog.pack();

      dialog.setTitle( "Advanced Endpoint Migration" );
      // Applied after pack, so this fixed size replaces the packed size.
      dialog.setSize(new Dimension(Constants.V2TOV4MIGRATION_PANEL_WIDTH, Constants.V2TOV4MIGRATION_PANEL_HEIGHT));
      Util.centerMe( dialog );
      // setVisible blocks on a modal dialog until OK or Cancel hides it, so ok is returned only
      // after the user has chosen.
      dialog.setVisible( true );
      dialog.dispose();

      return ok;
    }


    public String toString() {
        String ms = windows.toString();
        String mac = this.mac.toString();

        // A ';' goes between non-empty parts unless the left side already ends with one: "a" and
        // "b" give "a;b", "a;" and "b" give "a;b", and "" and "m" give "m".
        if(ms.length() > 0 && !ms.endsWith(";") && mac.length() > 0)
			ms += ';';

        ms += mac;
		
		String linux = this.linux.toString();
        if(ms.length() > 0 && !ms.endsWith(";") && linux.length() > 0)
			ms += ';';

        ms += linux;
		

        return ms;
    }


    private void installComponents(String configuration, OESISSupportV2toV4 oes) {
        windows = new SecinspPanel("", "", configuration, oes);
        mac     = new SecinspPanel(".mac", "(Mac)", configuration, oes);
        linux   = new SecinspPanel(".linux", "(Linux)", configuration, oes);
		
        tabbedPane.add(TITLE_MS,    new JScrollPane(windows));
        tabbedPane.add(TITLE_MAC,   new JScrollPane(mac));
        tabbedPane.add(TITLE_LINUX, new JScrollPane(linux));

        JButton ok     = new JButton("OK");
        JButton cancel = new JButton("Cancel");

        setLayout(new BorderLayout());
        add(tabbedPane);
        add(Util.makeOkCancel(ok, cancel), BorderLayout.PAGE_END);

        tabbedPane.addVetoableChangeListener(new VetoableChangeListener() {
            public void vetoableChange(PropertyChangeEvent e)
			throws PropertyVetoException {

            // Only tab-switch events are judged, and reselecting the current tab is never vetoed.
            if (!"setSelectedIndex".equals(e.getPropertyName()))
                return;

            if (((Integer)e.getNewValue()).intValue() ==
                tabbedPane.getSelectedIndex())
                return;
			
			// Check if the user input is exact, if not throw a PropertyVetoException
			if(!isUserInputValid()) {
				// setSelectedIndex catches this and keeps the current tab.
				throw new PropertyVetoException(e.getPropertyName(), e);
			}
            }
            } );

        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
				// Only close when the current panel's input is valid
				if(isUserInputValid()) {
	                secinspv2tov4.this.ok = true;
		            dialog.setVisible(false);
				}
            }
        });
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                secinspv2tov4.this.ok = false;
                dialog.setVisible(false);
            }
        });
    }

	/**
	 * Returns false if the user input of the selected panel is illegal.
	 *
	 */
	private boolean isUserInputValid() {
		// Each tab holds a JScrollPane whose view is a SecinspPanel, as set up in
		// installComponents; these casts depend on that layout.
		JViewport vPort = ((JScrollPane)tabbedPane.getSelectedComponent()).getViewport();
		SecinspPanel panel = (SecinspPanel)vPort.getView();

		if(!panel.isUserInputValid())
			return false;

		return true;
	}
}
