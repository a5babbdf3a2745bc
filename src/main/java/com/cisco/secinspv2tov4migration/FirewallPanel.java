package com.cisco.secinspv2tov4migration;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class FirewallPanel
	extends JPanel
	implements V2ProductSelectionNotifier
{
	/** Table listing the backed up V2 firewall products */
	V2FWProductTable        v2pfTable;

	/** Table listing the firewall products mapped from V2 to V4 */
	V2ToV4MappedProductTable v2tov4pfMappedTable;

	/** Firewall Advanced Endpoint Assessment Migration Assistant */
	private static final String PF_MIG_TEXT =
		"<html>" +
		"The backed up Firewall Advanced Endpoint Assessment policies are listed below.<br>" +
		"These Firewall products need to be mapped as new Firewall products under 'Mapped Rules'." +
		"</html>";
	JLabel migtext = new JLabel(PF_MIG_TEXT);

	/** Firewall mapping status */
	Border mappingStatusBorder;
	JLabel pfMappingStatusLabel;

	/** Firewall remediation */
	ComboField v4pfActionCombo;
	
	/** Firewall caveat: not all of the selected products support firewall rules. */
	JLabel pfCaveat = new JLabel("(Not all of the selected products support firewall rules)");

	/** The remediation actions take effect persistently. */
	private static final String PF_WARN =
		"<HTML><b><font COLOR=RED>" +
		"The action remains effective on client device even after VPN session ends, " +
		"please use them with discretion." +
		"</font></b></HTML>";
	JLabel pfWarning = new JLabel(PF_WARN);

	ComboField pfActionCombo;
	JButton pfRulesAdd, pfRulesEdit, pfRulesDel;
	FixedTableModel pfRulesModel;
	JTable pfRulesTable;
	ArrayList pfRulesList;

	/** Legacy rule warning */
	private static final String PF_RULE_WARN =
		"<HTML><b><font COLOR=BLACK> NOTE: Legacy firewall rules are no longer supported and will automatically be <br>" +
		"deleting during migration.<br>" +
		"Please refer to the migration documentation for additional details</font></b></HTML>";
	JLabel pfRulesWarning = new JLabel(PF_RULE_WARN);

	/** Product mapping support */
	OESISSupportV2toV4 support;

	/** Initial V4 configuration as parsed by constructor */
	V4ConfigurationData existingV4pfData;

	/** OS Suffix */
	private String osSuffix;

	/** OS Signature */
	private String osSignature;

	// Constructor
	FirewallPanel(String osSuffix, String osSignature, String initialData, OESISSupportV2toV4 support)
	{
		this.support = support;
		this.osSuffix = osSuffix;
		this.osSignature = osSignature;
		
		installComponents(initialData);
	}

	private void installComponents(String initialData) {

		existingV4pfData = new V4ConfigurationData(initialData, osSuffix, OESISSupportV2toV4.V4_FW_TYPE);

		v2pfTable = new V2FWProductTable(OESISSupportV2toV4.V2_FW_TYPE, support, this);
    	// Any change to the V2 table, such as products being mapped away, re-evaluates the rule
    	// controls and the mapping status.
    	v2pfTable.getModel().addTableModelListener(new TableModelListener() {
			public void tableChanged(TableModelEvent e) {
				adjustPFContext();
			}
		});

		pfActionCombo = new ComboField(new String[0],  "", "");
		pfActionCombo.setLabels("Firewall Action: ", "");

		pfRulesAdd = new JButton("Add...");
		pfRulesAdd.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {

					Dialog_FirewallRule dlg = new Dialog_FirewallRule(null);

					if (dlg.showDialog(pfRulesAdd, "Add Rule")) {

						String str = dlg.toString();

						String[] row = makeRow(str);

						// pfRulesList holds the raw CSV rule and pfRulesModel holds its display
						// text; row i of the table always matches entry i of the list, and every
						// edit path changes both.
						pfRulesList.add(str);
						pfRulesModel.addRow(row);
					}
				}
			});

		pfRulesEdit = new JButton("Edit..."); 
		pfRulesEdit.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {

					int row;
					if ((row = pfRulesTable.getSelectedRow()) < 0)
						return;

					Dialog_FirewallRule dlg =
						new Dialog_FirewallRule((String) (pfRulesList.get(row)));

					if (dlg.showDialog(pfRulesEdit, "Edit Rule")) {

						String str = dlg.toString();
						String[] newrow = makeRow(str);

						// Replaces the entry in place so the edited rule keeps its position in
						// both the list and the table.
						pfRulesList.remove(row);
						pfRulesList.add(row, str);
						pfRulesModel.removeRow(row);
						pfRulesModel.insertRow(row, newrow);
					}
				}
			});

		pfRulesDel = new JButton("Delete");
		pfRulesDel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					int row;
					if ((row = pfRulesTable.getSelectedRow()) < 0)
						return;
					
					// only one row left
					if (pfRulesTable.getRowCount() == 1) {
						pfRulesList.remove(row);
						pfRulesModel.removeRow(row);				
					}
					// more than one row, the row deleted is the last one
					else if (pfRulesTable.getRowCount() - 1 == row) {
						pfRulesList.remove(row);
						pfRulesModel.removeRow(row);
						pfRulesTable.setRowSelectionInterval(
									pfRulesTable.getRowCount() -1,
									pfRulesTable.getRowCount() -1);
					}
					// the row deleted is not the last one, then get the next row indicator
					else {
						pfRulesList.remove(row);
						pfRulesModel.removeRow(row);
						pfRulesTable.setRowSelectionInterval(row, row);	
					}
				}
			});

		pfRulesList = new ArrayList();
		pfRulesModel = new FixedTableModel(0, 1, new String[] {
			"Rules", });
		pfRulesTable = new JTable(pfRulesModel);
		pfRulesTable.setRowSelectionAllowed(true);
		pfRulesTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		pfRulesTable.getSelectionModel().addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent event) {
				pfRulesDel.setEnabled(!pfRulesTable.getSelectionModel().isSelectionEmpty());
			}
		});
		
		
		v2tov4pfMappedTable = new V2ToV4MappedProductTable(OESISSupportV2toV4.V4_FW_TYPE, support);

		v2tov4pfMappedTable.getModel().addTableModelListener(new TableModelListener() {
			public void tableChanged(TableModelEvent e) {
				adjustV2toV4mappedContext();
			}
		});

		mappingStatusBorder = BorderFactory.createLineBorder(Color.red, 3);
		// The label must exist before updatedMappingStatus runs, and that method is also reached
		// from the table listeners.
		pfMappingStatusLabel = new JLabel("");
		pfMappingStatusLabel.setMaximumSize(new Dimension(250, 30));
		pfMappingStatusLabel.setBackground(Color.white);
		pfMappingStatusLabel.setBorder(mappingStatusBorder);
		updatedMappingStatus();

		v4pfActionCombo = new ComboField(new String[0], "", "");
		v4pfActionCombo.setLabels("Firewall Action: ", "");
		
		pfCaveat.setVisible(false);

		if (null != initialData) {
			// Do this after we create GUI widgets,
			// as this initialization will query their
			// initial values.
			populateWidgetsUsingInputString(initialData);
		}
		// Runs even without initial data so that v4pfActionCombo is filled and the caveat and
		// warning match the mapped table.
		adjustV2toV4mappedContext();

		setLayout(new BorderLayout());
		
		add(Util.arrange(addConfigPanel(), 10, false));
	}

	public void populateWidgetsUsingInputString(String input) {
		Data data = new Data(input, osSuffix);

		/* enable the v2toV2Table and related conditionally available components, 
		   depending on the presence of some data fields. */
		v2pfTable.populateView(data);
		adjustPFContext();

		/* Populate other UI controls. */
		pfActionCombo.removeAllItems();
		pfActionCombo.addItem("None");
		
		pfActionCombo.addItem("Force Enable");
		pfActionCombo.addItem("Force Disable");
		
		if (data.get("pf_action") != null)
			pfActionCombo.setSelectedItem(data.get("pf_action"));

		// Populate pf rules
		String val;

		// Reads pf_rule0, pf_rule1 and so on until the first missing index, so pf_rule0, pf_rule1,
		// pf_rule3 loads only two rules. Rules are appended, not replaced, so the list and model
		// should be empty before this runs.
		for (int i = 0; (val = data.get("pf_rule" + i)) != null; i++)
		{
			pfRulesList.add(val);

			String[] row = makeRow(val);
			pfRulesModel.addRow(row);
		}
	}

	//===============================================================
	//=========================GUI Building==========================
	//===============================================================
	
    private Component[][] addConfigPanel() {
        return new Component[][] {

            { Util.createLine(new Component[] { Util.arrange(createPFgroup(), 6)}, 5) , },

            { Util.createLine(new Component[] { Util.arrange(createV2toV4Mappedgroup(), 6)}, 5, 
                              "Mapped Rules") , }
        };
    } 

	private Component[][] createPFgroup() {
		Box controls = Util.createLine(new Component[] {
			Util.createJScrollPane(v2pfTable, 110, 700),
			Util.column(new JButton[] { v2pfTable.getDeleteButton(),
					v2pfTable.getSelectiveMapButton(),
					v2pfTable.getAllAtOnceMapButton()}, false, 0),
		}, 6);
                   
		Box rulesbox = Util.createLine(new Component[] { Util.H(10),
			Util.createJScrollPane(pfRulesTable, 80, 300),
			Util.column(new JButton[] { pfRulesDel }, false, 0),
		}, 6);

		return new Component[][] {
			{ Util.H(5), migtext},
			{ controls },
			{ Util.H(10), pfActionCombo },
			{ rulesbox, pfRulesWarning },
		};
	}

	private Component[][] createV2toV4Mappedgroup() {
		
		Box controls = Util.createLine(new Component[] {
			Util.createJScrollPane(v2tov4pfMappedTable, 140, 800),
			Util.column(new JButton[] { v2tov4pfMappedTable.getDeleteButton()}, false, 0),
		}, 6);

		return new Component[][] {
			{ controls },					   
			{ Util.H(570), pfMappingStatusLabel },
			{ Util.H(10), v4pfActionCombo, Util.H(10), pfCaveat},
			{ pfWarning},
		};
	}
	
	private void adjustPFContext() {
		pfActionCombo.setEnabled(v2pfTable.getRowCount() > 0);

		// remove all selected rules that the total product count is 0 
		if (v2pfTable.getRowCount() <= 0 && pfRulesTable.getRowCount() > 0) {
			for (int i = pfRulesTable.getRowCount()-1;  
				 i >= 0; i--) {
				pfRulesList.remove(i);
				pfRulesModel.removeRow(i);
			}			
		} 
        pfRulesAdd.setEnabled(false);  
        pfRulesDel.setEnabled(false);
		
		// only when the mapped product and given rules exist that user could either delete or edit them  
		if (pfRulesTable.getRowCount() > 0) {
			pfRulesEdit.setEnabled(true);
			pfRulesDel.setEnabled(true);
			pfRulesTable.setEnabled(true);
		}

		pfActionCombo.setEnabled(false);

        updatedMappingStatus();
	}

	private void adjustV2toV4mappedContext() {
		
		int enableCount  = v2tov4pfMappedTable.getNumberOfFWProductSupportEnable();
		int disableCount = v2tov4pfMappedTable.getNumberOfFWProductSupportDisable();
		
		// supports enable and/or disable
		boolean enabledSupports  = (enableCount > 0);
		boolean disabledSupports = (disableCount > 0);

		v4pfActionCombo.setEnabled(v2tov4pfMappedTable.getRowCount() > 0);

		// keep the chosen action where it remains
		Object v4pfAction = v4pfActionCombo.getSelectedItem();
		v4pfActionCombo.removeAllItems();
		
		// default value "None", always in first-choice
		v4pfActionCombo.addItem("None");
		if (enabledSupports)
		{
			v4pfActionCombo.addItem("Force Enable");
		}
		if (disabledSupports)
		{
			v4pfActionCombo.addItem("Force Disable");
		}
		if (null != v4pfAction)
		{
			v4pfActionCombo.setSelectedItem(v4pfAction);
		}
		
		pfCaveat.setVisible(false);
		// The caveat appears when some mapped products support an action and others do not. For
		// example, 3 mapped rows with an enableCount of 2 shows it; 3 and 3 does not.
		if ((enabledSupports && (enableCount != v2tov4pfMappedTable.getRowCount())) ||
			(disabledSupports && (disableCount != v2tov4pfMappedTable.getRowCount())))
		{
			pfCaveat.setVisible(true);
		}
		pfWarning.setVisible(v2tov4pfMappedTable.getRowCount() > 0);
	    updatedMappingStatus();
	} 

	//===============================================================
	//==========================Population===========================
	//===============================================================
	
	/**
	 * Check whether a specified JTextField contains a valid number of days.
	 */
	private static boolean isValidDays(JTextField dayField)
	{
		if (!dayField.isEnabled())
			return true;

		String daysStr = dayField.getText().trim();
		int daysVal = 0;
		try {
			daysVal = Integer.parseInt(daysStr);
		} catch (NumberFormatException nfe) { }
		return (daysVal != 0);
	}

	public boolean isUserInputValid() {
 		return true;
 	}

	//===============================================================
	//==========================Configuration Management=============
	//===============================================================

	/**
	 * Convert widget states to output string
	 */
	public String toString()
	{
		// rebuild the output variables.
		String curV2Data = pendingV2RemediationData();
		String curV4Data = migratedV4RemediationData();

		// join V2 data and existing V4 data with semicolon.
		String out = curV4Data;
		// V4 data comes first, then V2 data. A ';' is added only when both parts are non-empty and
		// the V4 part does not already end with one, e.g. "a=1" and "b=2" give "a=1;b=2", while
		// "a=1;" and "b=2" give "a=1;b=2".
		if (out.length() > 0 && !out.endsWith(";") && curV2Data.length() > 0) {
			out = out + ";";
		}
		return out + curV2Data;
	}

	/**
	 * Return the current list of mapped V4 remediations,
	 * including any additions to existing commands that
	 * were just merged from the mapped V2 to V4 table.
	 * If that table is empty, return the base data
	 * unchanged.
	 */
	private String migratedV4RemediationData() {
		// With nothing mapped, the V4 configuration parsed in the constructor is returned as it
		// was read.
		if (v2tov4pfMappedTable.getRowCount() <= 0) {
			// No change to V4 data.
			return existingV4pfData.toString();
		}

		// Provide migrated values.
		Data v4data = new Data(osSuffix);
		v2tov4pfMappedTable.populateModel(v4data);

		// Firewall command
		if (v4pfActionCombo.isEnabled()) {
			// The V4 action is stored under "pfw_action", while the V2 action uses "pf_action";
			// the two keys are distinct.
			v4data.put("pfw_action", v4pfActionCombo.getSelectedString());
		}
 
		// merge existing data with the mapped data from v2 to v4.
		existingV4pfData.merge(v4data);
		return existingV4pfData.toString();
	}

	private String pendingV2RemediationData() {
		// With no V2 products left, no V2 data is written at all, including the action and the
		// rules.
		if (v2pfTable.getRowCount() <= 0)
		{
			// No V2 Firewall data present.
			return "";
		}

		// Provide reconstructed migrated values.
		Data v2data = new Data(osSuffix);
		v2pfTable.populateModel(v2data);

		// Firewall command
		if (null != pfActionCombo.getSelectedString() &&
			pfActionCombo.getSelectedString().length() > 0) {
			v2data.put("pf_action", pfActionCombo.getSelectedString());
		}

		// Firewall rule list
		if (pfRulesTable.getRowCount() > 0) {
			for (int i = 0; i < pfRulesList.size(); i++) {
				// Keys are renumbered from 0 in list order, so the output always has a gap-free
				// pf_rule sequence that the reading loop can load back in full.
				v2data.put("pf_rule" + i, (String)pfRulesList.get(i));
			}
		}
		return v2data.toString();
	}

	//===============================================================
    //=========================Utilities=============================
    //===============================================================
       
	public void selectedV2Products(OESISSupportV2toV4.Product[] v2products) {
		// A null or empty selection opens no dialog.
		if (null != v2products && v2products.length > 0)
		{
			showMappingSelection(v2products);
		}
	}

	/**
	 * Collect items to be migrated.
	 */
	private void showMappingSelection(OESISSupportV2toV4.Product[] v2products) {
		
		// Find out the V4 list of items
		Vector v4products = support.getMatchingV4ProductsAllAtOnce(
										osSignature,
										OESISSupportV2toV4.V4_FW_TYPE,
										v2products);

		// Show dialog with all pertinent info.
		MappingSelectionPanel msp = new MappingSelectionPanel(
											OESISSupportV2toV4.V2_FW_TYPE,
											OESISSupportV2toV4.V4_FW_TYPE,
											osSignature,
										    v4products,
										    support);
		
		if (msp.showDialog(this)) {
			Vector mappings = msp.getMappedItems();
			// Rows are added to the mapped table before they are removed from the V2 table; both
			// changes fire the listeners that refresh the status label.
			v2tov4pfMappedTable.addMappedItems(mappings);
			v2pfTable.removedMappedItems(mappings);
		}
	}

	private void updatedMappingStatus() {
		
		// total number of products initially listed
		int totalPfCount = 0;

		// how many product has been mapped
		int mappedPfCount = 0;

		if (null != v2pfTable)
		{
			// Mapped count = initial total − products still listed − products deleted by hand. For
			// example, 5 initial, 2 still listed and 1 deleted gives "2 out of 5". Before the V2
			// table exists, the label reads 0 out of 0.
			totalPfCount = v2pfTable.getInitialTotalCount();
			mappedPfCount = totalPfCount - v2pfTable.getRowCount();
			
			if (totalPfCount > 0 && v2pfTable.manuallyDeletedProductCount() > 0) {
				mappedPfCount = mappedPfCount - v2pfTable.manuallyDeletedProductCount();
			}
		}

		pfMappingStatusLabel.setText(" Total Mapped AEA Policies:" +
										"  " + mappedPfCount +
										" out of " +  
										totalPfCount +
										"  ");
		pfMappingStatusLabel.setOpaque(true);
	}


    /**
     * The order of these labels matters: indices 0 to 3 are chosen by action and type when a rule
     * is loaded into the dialog.
     */
    static String[] ruleComboOptions = {
	"ALLOW Application",
	"BLOCK Application",
	"ALLOW Port",
	"BLOCK Port"
    };

    static String[] portProtocolComboOptions = {
        "Any",
	"UDP",
	"TCP"
    };

    static final String ALLOW = "ALLOW";
    static final String BLOCK = "BLOCK";
    static final String appType = "Application";
    static final String portType  = "Port";

    private static String[] makeRow(String str)
    {
	// The rule needs at least two tokens; token 1 decides the layout. Application rows show
	// action, type and name but not the full path, e.g. "ALLOW Application test". Port rows show
	// action, type, protocol and port, e.g. "BLOCK Port TCP 80". Any other type leaves row[0]
	// null.
	String[] toks = CSVParser.parseLine(str);
	String[] row = new String[1];

	if (appType.equals(toks[1])) {
		row[0] = toks[0] + " " +
			 toks[1] + " " +
			 toks[2];
	}
	else if (portType.equals(toks[1])) {
		row[0] = toks[0] + " " +
			 toks[1] + " " +
			 toks[2] + " " +
			 toks[3];
	}

	return row;
    }

    /**
     * Edits one firewall rule. Its toString produces the CSV line that makeRow and the outer panel
     * store.
     */
    private static class Dialog_FirewallRule
	extends JPanel
    {
	boolean ok;
	JDialog dialog;
	JButton okButton, cancelButton;

	// Rule type: allow/block application or port
	ComboField ruleCombo = new ComboField(ruleComboOptions, "Rule:", 0);

	  // Application rule parameters
	TextField applicationNameText;
	TextField applicationFullnameText;
	  
	  // Port rule parameters
	ComboField portProtocolCombo; 
	TextField portPortText; 

	  public Dialog_FirewallRule(String input) {

		ruleCombo.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
			  applyContext();
			}
		    });
		applicationNameText = new TextField();
		applicationNameText.setLabel("Name:");
	      
		applicationFullnameText = new TextField();
		applicationFullnameText.setLabel("Full Path:");

		portProtocolCombo = new ComboField(portProtocolComboOptions, "Protocol:", 0);
		portPortText = new TextField();
		portPortText.setLabel("Port:");
			
		okButton = new JButton("OK");
		okButton.addActionListener(new ActionListener() {
			    public void actionPerformed(ActionEvent evt) {
				if (checkFields()) {
				    ok = true;
				    dialog.setVisible(false);
				}
			    }
			});
		cancelButton = new JButton("Cancel");
		cancelButton.addActionListener(new ActionListener() {
			    public void actionPerformed(ActionEvent evt) {
          		dialog.setVisible(false);
			    }
			});



		    // Fields are filled before applyContext, so the greyed-out state matches the loaded
		    // rule type.
		    if (null != input) {
			populateWidgetsUsingInputString(input);
		    }
		    applyContext();

		    setLayout(new BorderLayout());
		    add(Util.arrange(addConfigPanel()));
		    add(Util.makeOkCancel(okButton, cancelButton), "South");
	}

	  private Component[][] addConfigPanel() {
	      //  -- Application
	      return new Component[][] {
		  { ruleCombo },
		  { Util.createLine(new Component[] { Util.arrange(createAppGroup(), 10)}, 20, 
				    "Application") , },
		  { Util.createLine(new Component[] { Util.arrange(createPortGroup(), 10)}, 20, 
				    "Port") , }
	      };
	  } 

	  private Component[][] createPortGroup() {
	      return new Component[][] {
		  { 
		      portProtocolCombo, 
		      portPortText.setWidth(40),
		  }
	      };
	  }

	  private Component[][] createAppGroup() {
	      return new Component[][] {
		  { applicationNameText.setWidth(100) },
		  { applicationFullnameText.setWidth(150) }
	      };
	  }
	  
	public void populateWidgetsUsingInputString(String input) {

		    String[] toks = CSVParser.parseLine(input);

		    // An application rule needs tokens 0 to 3 and a port rule tokens 0 to 3; the fifth
		    // port token is not read back.
		    if (appType.equals(toks[1])) {
			if (ALLOW.equals(toks[0])) {
				ruleCombo.setSelectedItem(ruleComboOptions[0]);
			}
			else if (BLOCK.equals(toks[0])) {
				ruleCombo.setSelectedItem(ruleComboOptions[1]);
			}
			applicationNameText.setText(toks[2]);
			applicationFullnameText.setText(toks[3]);
			
		    }
		    else if (portType.equals(toks[1])) {
		    	if (ALLOW.equals(toks[0])) {
					ruleCombo.setSelectedItem(ruleComboOptions[2]);
				}
				else if (BLOCK.equals(toks[0])) {
					ruleCombo.setSelectedItem(ruleComboOptions[3]);
				}
				portProtocolCombo.setSelectedItem(toks[2]);
				portPortText.setText(toks[3]);
		    }

		}

		public boolean showDialog(Component parent, String title) {
	ok = false;

	// Find frame from which to descend
					Frame frame = null;
					if (parent instanceof Frame) {
			frame = (Frame) parent;
	} else {
			// If the parent has no Frame ancestor, frame stays null and the dialog has no owner.
			frame = (Frame) SwingUtilities.getAncestorOfClass(Frame.class, parent);
	}

	// Reset dialog
	dialog = new JDialog(frame, true);

	// Configure dialog
	dialog.getContentPane().setLayout(new BorderLayout());
	dialog.getContentPane().add(this);
	dialog.pack();
	dialog.setTitle(title);
					Util.centerMe(dialog);
	dialog.setVisible(true);
	dialog.dispose();

	return ok;
		}

	public void applyContext() {
	    // The rule type is found by substring in the combo label, e.g. "BLOCK Port" sets portSub
	    // and clears apSub.
	    boolean apSub   = ruleCombo.getSelectedString().indexOf("Application") != -1;
	    boolean portSub = ruleCombo.getSelectedString().indexOf("Port") != -1;


	    // Grey out the parameters that do not
	    // belong to the selected rule type
	    applicationNameText.setEnabled(apSub);
		applicationFullnameText.setEnabled(apSub);

		portProtocolCombo.setEnabled(portSub);
		portPortText.setEnabled(portSub);

	}

	// This function will generate the rule string 
	//  If as allow/block application, 
	//	  index = 0 "BLOCK/ALLOW"                    4 strings
	//    		  1 "Application"
	//            2 "test"
	//            3 "c:\\windows\\program\\test.exe"
	//  if as allow/block port, 
	//	  index = 0 "BLOCK/ALLOW"                    5 strings
	//    		  1 "Port"
	//  		  2 "Any"
	//            3 "2000"
	//            4 ""
	  public String toString() {
		
	    if (ruleCombo.getSelectedString().indexOf("Application") != -1) {
			
		String[] output = new String[4];

	    	// the first index to show allow/block application
	    	if (ruleCombo.getSelectedString().indexOf("ALLOW") != -1) {			
      			output[0] = ALLOW;
	    	}
 	    	else if (ruleCombo.getSelectedString().indexOf("BLOCK") != -1) {
				output[0] = BLOCK;
      		}
	    	output[1] = appType;
	    	output[2] = applicationNameText.getText();
	    	output[3] = applicationFullnameText.getText();
			
		return CSVParser.writeLine(output);
	    }
	    else if (ruleCombo.getSelectedString().indexOf("Port") != -1) {
		String[] output = new String[5];

		 // the first index to show allow/block port
	    	if (ruleCombo.getSelectedString().indexOf("ALLOW") != -1) {
      			output[0] = ALLOW;
	    	}
 	    	else if (ruleCombo.getSelectedString().indexOf("BLOCK") != -1) {
				output[0] = BLOCK;
      		}
	    	output[1] = portType;
	    	output[2] = portProtocolCombo.getSelectedString();
	    	output[3] = portPortText.getText();
	    	output[4] = "";

		return CSVParser.writeLine(output);
	    }
		
	    return null;
	}

	/**
	 * Check to see whether a field has content, and show a message if it is invalid.
	 *
	 * @return true if the input is valid
	 * @return false if the input is invalid 
	 */
	private static boolean checkInputString(String fieldName, String inputString)
	{
		//there is no content for the field
		if (inputString.length() <= 0)
		{
			JOptionPane.showMessageDialog(null,
				fieldName + " cannot be empty.",
				"Error",
				JOptionPane.ERROR_MESSAGE);
			return false;
		}

		//check valid input string like ', ", ,, ;, =
		//return false when input string contains illegale characters like ' " , ; =.
		if ((inputString.indexOf('\'')!= -1) || (inputString.indexOf('\"') != -1) ||
		    (inputString.indexOf(',') != -1) || (inputString.indexOf(';')  != -1) ||
		    (inputString.indexOf('=')!= -1))
		{
			JOptionPane.showMessageDialog(null,
				fieldName + "  contains an illegal characters.  It cannot contain ' \" , ; =",
				"Error",
				JOptionPane.ERROR_MESSAGE);
			return false;
		}
		return true;
	}

	/**
	 * Check to see valid IP address or domain.
	 *
	 * return true  if the string is valid
	 * return false if the string is not valid.
	 */
	public boolean checkIPAddress(String fieldName, String inputStr)
	{
		String 	IPADDRESS_PATTERN =
		       	 "(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?).){3}"
				 +"(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)"
				 +"(?:/(?:3[0-2]|[1-2][0-9]|[0-9]))?";
	
		if (!Pattern.matches(IPADDRESS_PATTERN,inputStr))
		{
			JOptionPane.showMessageDialog(null,
				fieldName + "  contains an invalid IP address range",
				"Error",
				JOptionPane.ERROR_MESSAGE);
			return false;
		}
		else
		{
			return true;
		}
	}

	/**
	 * When user has input the data and click OK,
	 * check whether all the input data is valid
	 *
	 * @return true if all input data is valid
	 *
	 */
	public boolean checkFields()
	{
		// Only the fields of the selected rule type are checked; the fields of the other type are
		// ignored.
		if (ruleCombo.getSelectedString().indexOf("Application") != -1) { //Application Rule
			if (!checkInputString("Name",applicationNameText.getText()))
	    		return false;
			if (!checkInputString("Fullname", applicationFullnameText.getText()))
	    		return false;
		}
		else if (ruleCombo.getSelectedString().indexOf("Port") != -1) { //Port Rule
			if (!checkInputString("Port",portPortText.getText()))
	   			return false;
			if (!Util.isIntString(portPortText.getText())) {
	   			JOptionPane.showMessageDialog(null, "Port value is not a valid integer.", 
											"Error", JOptionPane.ERROR_MESSAGE);
				return false;
			}
			else if (Integer.decode(portPortText.getText()).intValue() < 0 ||
					 Integer.decode(portPortText.getText()).intValue() > 65535) {
	   			JOptionPane.showMessageDialog(null, "Port value is not a valid port number.", 
											"Error", JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}
		return true;
	}
    } // End Inner Class: Dialog_FirewallRule
             
}

/******************************************************************************/
/**                                                                          **/
/**                       End class FirewallPanel                            **/
/**                                                                          **/
/******************************************************************************/
