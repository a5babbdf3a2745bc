/*
 * Builds a panel with two tabs, one for antivirus/antispyware settings and one for firewall
 * settings. Each tab is a scrollable panel built from the same OS suffix, OS signature,
 * configuration and support object. Leaving a tab is vetoed while either panel reports invalid
 * input: the tabbed pane's setSelectedIndex fires a vetoable change and silently keeps the current
 * tab when a listener rejects it. toString joins the two panels' strings into one.
 */
package com.cisco.secinspv2tov4migration;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

class SecinspPanel extends JPanel {
	 // tab titles
    public static final String ANTIVIRUS_SPYWARE = "AntiVirus and AntiSpyware";    
    public static final String FIREWALL = "Personal Firewall";

    OESISSupportV2toV4 support;
    private String osSuffix;
    private String osSignature;
    JPanel subpanel;
    AntiVirusSpywarePanel avasPanel;
    FirewallPanel fwPanel;
    
    /**
     * Only changes away from an existing selection go through the veto; the first selection, made
     * while the current index is -1, is applied directly.
     */
    private JTabbedPane migrationtabbedPane = new JTabbedPane() {
        @Override
        public void setSelectedIndex(int index) {
            int selected = getSelectedIndex(); // the current selection
            if (-1 != selected) {
                // fire a VetoableChange if there is a current selection. It is the
                // responsibility of Vetoable listeners to throw PropertyVetoException to reject the
                // change of the selected index, in which case we return silently
                try {
                    // The int indexes are boxed to Integer, which the listener below compares
                    // against the current index.
                    this.fireVetoableChange( "setSelectedIndex", selected, index);
                } catch(PropertyVetoException ignored) {
                    return;
                }
            }
            // if the change of the selected index is approved then continue
            // with the base class
            super.setSelectedIndex(index);
        }
    };
    
    SecinspPanel( String osSuffix, String osSignature, String configuration, OESISSupportV2toV4 support )  {
        
        try {
            this.support = support;
            this.osSuffix = osSuffix;
            this.osSignature = osSignature;
            
            // Setup the anti-virus tab panel
            //
            avasPanel = new AntiVirusSpywarePanel( osSuffix, osSignature, configuration, support );
            
            // Setup the firewall tab panel
            //
            fwPanel = new FirewallPanel( osSuffix, osSignature, configuration, support );
            
            //
            // Tabs setup
            //
            
            migrationtabbedPane.add(ANTIVIRUS_SPYWARE, new JScrollPane(avasPanel));
            migrationtabbedPane.add(FIREWALL, new JScrollPane(fwPanel));
            
            subpanel = new JPanel();
    		subpanel.setLayout(new BoxLayout(subpanel, javax.swing.BoxLayout.Y_AXIS));
    		// A 10-pixel rigid area puts space above the tabs.
    		subpanel.add(Box.createRigidArea(new Dimension(1,10)));
    		subpanel.add(migrationtabbedPane);
    		
    	    setPreferredSize(new Dimension(Constants.V2TOV4TAB_PANEL_WIDTH, Constants.V2TOV4TAB_PANEL_HEIGHT));
    	    setLayout(new BorderLayout());
    	    add(subpanel);
            
            migrationtabbedPane.addVetoableChangeListener(
                new VetoableChangeListener() {
                    public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException {
                        // Ignores other properties and reselection of the current tab, and rejects
                        // the change only when validation fails.
                        if (!"setSelectedIndex".equals(evt.getPropertyName())) return;
                        if (((Integer) evt.getNewValue()) == migrationtabbedPane.getSelectedIndex()) return;
                        if (!isUserInputValid()) throw new PropertyVetoException(evt.getPropertyName(), evt);
                    }
                }
            );
            
        } 
        catch (Throwable e) {
            throw e;
        }   
    }
    
    public String toString(){
    	String avasStr = avasPanel.toString();
    	String fwStr = fwPanel.toString();
    	
    	// A separator is added only when both strings are non-empty and the first lacks one: "a"
    	// and "b" give "a;b", "a;" and "b" give "a;b", and "a" and "" give "a".
    	if (avasStr.length() > 0 && !avasStr.endsWith(";") && fwStr.length() > 0){
    		avasStr += ';';
    	}
    	return avasStr + fwStr;
    }
    //----------------------------------------------------------------------------
    public boolean isUserInputValid() {
        
        boolean isValid = true;
        
        // The firewall panel is checked only when the antivirus panel passes, so the result is
        // true only when both are valid.
        again:{
	        isValid &= avasPanel.isUserInputValid();
	        if (!isValid) break again;
	        
	        isValid &= fwPanel.isUserInputValid();
	        if (!isValid) break again;
        }
        
        return isValid;
    }

}
