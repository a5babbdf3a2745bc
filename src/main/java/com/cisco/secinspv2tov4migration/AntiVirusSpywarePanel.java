/*
 * Builds a Swing panel that shows backed-up v2 antivirus and antispyware policy rows in one table
 * and lets the user move them into a second table mapped to v4 antimalware products. The
 * constructor reads the input string twice: once as the existing v4 antimalware data, and once to
 * fill the widgets, where unset v4 settings are seeded from the v2 ones. Table-model and checkbox
 * listeners call the two adjust methods, which set enabled states and caveat labels and refresh
 * the mapping-status label. The panel is handed to the v2 table as its V2ProductSelectionNotifier,
 * and selectedV2Products opens the mapping dialog. toString joins the merged v4 data with whatever
 * v2 data is still unmapped.
 */
package com.cisco.secinspv2tov4migration;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class AntiVirusSpywarePanel extends JPanel implements V2ProductSelectionNotifier {

	private static final String AV_FORCE_FS_PROTECTION = "Force File System Protection";
	private static final String AV_FORCE_DEF_UPDATE = "Force Virus Definitions Update";
	private static final String AS_FORCE_DEF_UPDATE = "Force Spyware Definitions Update";
	/**
	 * Appended to an antimalware checkbox label when only some of the mapped rows support that
	 * feature.
	 */
	private static final String CAVEAT = " (Not all of the selected products support this feature)";
	private static final String AM_FORCE_DEF_UPDATE = "Force AntiMalware Definitions Update";
	private static final String AM_MIG_TEXT = "<html>"
			+ "The backed up Antivirus and Antispyware Advanced Endpoint Assessment policies are listed below."
			+ "<br>These Antivirus and Antispyware products need to be mapped under Antimalware." + "</html>";
	JLabel migtext = new JLabel(AM_MIG_TEXT);

	V2AVASProductTable v2AvAsTable;
	V2ToV4MappedProductTable av2amMappedTable;

	// antivirus and antispyware related fields on the tool's GUI
	JCheckBox avFScheckbox;
	JCheckBox avDefcheckbox;
	JTextField avDeftext;
	JLabel avDeflabel1;
	JLabel avDeflabel2;

	JCheckBox asDefcheckbox;
	JTextField asDeftext;
	JLabel asDeflabel1;
	JLabel asDeflabel2;

	Border mappingStatusBorder;
	JLabel amMappingStatusLabel;
	// new anti malware and related fields on the tool's GUI
	JCheckBox amFScheckbox;
	JCheckBox amUpdateDefcheckbox;
	JTextField amUpdateDeftext;
	JLabel amUpdateDeflabel1;
	JLabel amUpdateDeflabel2;
	OESISSupportV2toV4 support;
	/**
	 * Parsed once from the constructor input. migratedV4RemediationData merges the mapped rows
	 * into this same object, so each toString call builds on the result of earlier ones.
	 */
	V4ConfigurationData existingV4amData;

	/**
	 * Passed to every Data and V4ConfigurationData built here. osSignature is used only for the v4
	 * product lookup in showMappingSelection.
	 */
	private String osSuffix;
	private String osSignature;

	AntiVirusSpywarePanel(String osSuffix, String osSignature, String input, OESISSupportV2toV4 support) {
		this.support = support;
		this.osSuffix = osSuffix;
		this.osSignature = osSignature;
		installComponents(input);
	}

	private void installComponents(String input) {
		// Must be built before populateWidgetsUsingInputString, which reads it to seed the
		// antimalware widgets.
		existingV4amData = new V4ConfigurationData(input, osSuffix, OESISSupportV2toV4.V4_AM_TYPE);
		v2AvAsTable = new V2AVASProductTable(OESISSupportV2toV4.V2_AV_TYPE, support, this);
		v2AvAsTable.getModel().addTableModelListener(new TableModelListener() {
			@Override
			public void tableChanged(TableModelEvent e) {
				adjustV2_AVAS_Context();
			}
		});

		av2amMappedTable = new V2ToV4MappedProductTable(OESISSupportV2toV4.V4_AM_TYPE, support);
		av2amMappedTable.getModel().addTableModelListener(new TableModelListener() {
			@Override
			public void tableChanged(TableModelEvent e) {
				adjustV2toV4mappedAVContext();
			}
		});

		avFScheckbox = new JCheckBox(AV_FORCE_FS_PROTECTION);
		avDefcheckbox = new JCheckBox(AV_FORCE_DEF_UPDATE);
		avDefcheckbox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				adjustV2_AVAS_Context();
			}
		});
		avDeftext = new JTextField(4);
		avDeftext.setPreferredSize(new Dimension(50, avDeftext.getPreferredSize().height));
		avDeftext.setMaximumSize(
				new Dimension(avDeftext.getPreferredSize().width, avDeftext.getPreferredSize().height));
		// The field name is used as the subject of the invalid-days error message in
		// isUserInputValid.
		avDeftext.setName(avDefcheckbox.getText());
		avDeflabel1 = new JLabel("if not updated in last");
		avDeflabel2 = new JLabel("days");

		asDefcheckbox = new JCheckBox(AS_FORCE_DEF_UPDATE);
		asDefcheckbox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				adjustV2_AVAS_Context();
			}
		});
		asDeftext = new JTextField(4);
		asDeftext.setPreferredSize(new Dimension(50, asDeftext.getPreferredSize().height));
		asDeftext.setMaximumSize(
				new Dimension(asDeftext.getPreferredSize().width, asDeftext.getPreferredSize().height));
		asDeftext.setName(asDefcheckbox.getText());
		asDeflabel1 = new JLabel("if not updated in last");
		asDeflabel2 = new JLabel("days");
		
		mappingStatusBorder = BorderFactory.createLineBorder(Color.red, 3);
		amMappingStatusLabel = new JLabel("");
		amMappingStatusLabel.setMaximumSize(new Dimension(250, 30));
		amMappingStatusLabel.setBackground(Color.WHITE);
		amMappingStatusLabel.setBorder(mappingStatusBorder);
		updatedMappingStatus();

		// new anti malware and related fields on the tool's GUI
		amFScheckbox = new JCheckBox(AV_FORCE_FS_PROTECTION);
		amUpdateDefcheckbox = new JCheckBox(AM_FORCE_DEF_UPDATE);
		amUpdateDefcheckbox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				adjustV2toV4mappedAVContext();
			}
		});
		amUpdateDeftext = new JTextField(4);
		amUpdateDeftext.setPreferredSize(new Dimension(50, amUpdateDeftext.getPreferredSize().height));
		amUpdateDeftext.setMaximumSize(
				new Dimension(amUpdateDeftext.getPreferredSize().width, amUpdateDeftext.getPreferredSize().height));
		amUpdateDeftext.setName(amUpdateDefcheckbox.getText());
		amUpdateDeflabel1 = new JLabel("if not updated in last");
		amUpdateDeflabel2 = new JLabel("days");

		// With null input, the widgets keep their defaults and existingV4amData is not read for
		// them.
		if (null != input) {
			populateWidgetsUsingInputString(input);
		}

		// Runs after population, so enabled states, caveat labels and the status label reflect the
		// loaded data rather than the empty defaults.
		adjustV2_AVAS_Context();
		adjustV2toV4mappedAVContext();

		setLayout(new BorderLayout());
		add(Util.arrange(addConfigPanel(), 10, false));
	}



	// primarily used from the initial constructor
	public void populateWidgetsUsingInputString(String input) {

		Data data = new Data(input, osSuffix);

		// populate table related data
		v2AvAsTable.populateView(data);

		avFScheckbox.setSelected(data.check("av_fsprotect"));
		avDefcheckbox.setSelected(data.check("av_defupdate"));
		if (null != data.get("av_defupdate_days")) {
			avDeftext.setText(data.get("av_defupdate_days"));
		}

		asDefcheckbox.setSelected(data.check("as_defupdate"));
		if (null != data.get("as_defupdate_days")) {
			asDeftext.setText(data.get("as_defupdate_days"));
		}

		// start with the existing v4 antimalware values
		amFScheckbox.setSelected(existingV4amData.check("am_fsprotect"));
		amUpdateDefcheckbox.setSelected(existingV4amData.check("am_defupdate"));
		amUpdateDeftext.setText(existingV4amData.get("am_defupdate_days"));

		// fall back to the v2 antivirus values
		if (!amFScheckbox.isSelected()) {
			amFScheckbox.setSelected(data.check("av_fsprotect"));
		}

		if (!amUpdateDefcheckbox.isSelected()) {
			amUpdateDefcheckbox.setSelected(data.check("av_defupdate"));
		}

		// The smaller positive day count wins. For example, with v2 antivirus set to 7 and
		// antimalware to 14, 7 < 14, so the antimalware field becomes 7. An antimalware value of 0
		// (no v4 data loaded) is also replaced.
		int v2Days = Data.ConvertToInt(avDeftext.getText());
		if (avDefcheckbox.isSelected() && v2Days > 0) {
			int amDays = Data.ConvertToInt(amUpdateDeftext.getText());
			if (0 == amDays // in case there wasn't antimalware data loaded
					|| v2Days < amDays) {
				amUpdateDeftext.setText(avDeftext.getText());
			}
		}

		// Antispyware days also force the antimalware update checkbox on, even when antivirus did
		// not. The same minimum rule then applies: antispyware 3 against antimalware 7 gives 3.
		v2Days = Data.ConvertToInt(asDeftext.getText());
		if (asDefcheckbox.isSelected() && v2Days > 0) {
			if (!amUpdateDefcheckbox.isSelected()) {
				amUpdateDefcheckbox.setSelected(true);
			}
			int amDays = Data.ConvertToInt(amUpdateDeftext.getText());
			if (0 == amDays || v2Days < amDays) {
				amUpdateDeftext.setText(asDeftext.getText());
			}
		}
	}

	/**
	 * Two stacked rows: the v2 group first, then the mapped group under the title "Mapped Rules".
	 */
	private Component[][] addConfigPanel() {
		return new Component[][] { { Util.createLine(new Component[] { Util.arrange(createAVASgroup(), 6) }, 5) },
				{ Util.createLine(new Component[] { Util.arrange(createV2toV4Mappedgroup(), 6) }, 5, "Mapped Rules") } };
	}

	private Component[][] createAVASgroup() {

		Box avasButtonStack = Util.column(new JButton[] { v2AvAsTable.getDeleteButton(),
				v2AvAsTable.getSelectiveMapButton(), v2AvAsTable.getAllAtOnceMapButton() }, false, 0);

		Box avasStack = Util.createLine(
				new Component[] { Util.createJScrollPane(v2AvAsTable, 140, 680), avasButtonStack },
				6);

		// Each inner array is one horizontal row. The last row puts the antivirus label, field and
		// label under the antivirus checkbox, and the antispyware ones beside them.
		return new Component[][] { { Util.H(5), migtext }, { avasStack },
				{ Util.H(10), avFScheckbox },
				{ Util.H(10), avDefcheckbox,
						Util.H(60), asDefcheckbox },
				{ Util.H(30), avDeflabel1, avDeftext, avDeflabel2, Util.H(90), asDeflabel1, asDeftext, asDeflabel2 } };
	}

	private Component[][] createV2toV4Mappedgroup() {

		Box irButtonStack = Util.column(new JButton[] { av2amMappedTable.getDeleteButton() }, false, 0);
		Box irStack = Util.createLine(
				new Component[] { Util.createJScrollPane(av2amMappedTable, 140, 800), irButtonStack },
				6);

		return new Component[][] { { irStack }, {Util.H(570), amMappingStatusLabel}, 
			{Util.H(10), amFScheckbox},
				{ Util.H(10), amUpdateDefcheckbox },
				{ Util.H(30), amUpdateDeflabel1, amUpdateDeftext, amUpdateDeflabel2 } };
	}

	/**
	 * Disables every v2 widget whatever event triggered it, so the v2 values are shown but cannot
	 * be edited. It still refreshes the status label, because a row count changed.
	 */
	private void adjustV2_AVAS_Context() {
		avFScheckbox.setEnabled(false);
		avDefcheckbox.setEnabled(false);
		avDeftext.setEnabled(false);
		avDeflabel1.setEnabled(false);
		avDeflabel2.setEnabled(false);

		asDefcheckbox.setEnabled(false);
		asDeftext.setEnabled(false);
		asDeflabel1.setEnabled(false);
		asDeflabel2.setEnabled(false);
		
		updatedMappingStatus();
	}

	/**
	 * For example, with 3 mapped rows of which 2 support active protection, the label gains
	 * CAVEAT. With 0 or 3 supporting rows, it keeps the plain text. The days field is enabled only
	 * while the update checkbox is checked.
	 */
	private void adjustV2toV4mappedAVContext() {
		int countAMsupportActiveProtection = av2amMappedTable.getNumberOfAMProductSupportActiveProtection();
		int countAMsupportUpdateDefinition = av2amMappedTable.getNumberOfAMProductSupportUpdateDefinition();

		String checkboxText = AV_FORCE_FS_PROTECTION;
		if (0 != countAMsupportActiveProtection && countAMsupportActiveProtection != av2amMappedTable.getRowCount()) {
			checkboxText = new StringBuffer().append(checkboxText).append(CAVEAT).toString();
		}
		amFScheckbox.setText(checkboxText);

		checkboxText = AM_FORCE_DEF_UPDATE;
		if (0 != countAMsupportUpdateDefinition
				&& countAMsupportUpdateDefinition != av2amMappedTable.getRowCount()) {
			checkboxText = new StringBuffer().append(checkboxText).append(CAVEAT).toString();
		}
		amUpdateDefcheckbox.setText(checkboxText);

		if (amUpdateDefcheckbox.isSelected()) {
			amUpdateDeftext.setEnabled(true);
		}
		else {
			amUpdateDeftext.setEnabled(false);
		}
		
		updatedMappingStatus();
	}

	/**
	 * A disabled field always passes. Blank or non-numeric text parses to 0 and fails, as does any
	 * value ≤ 0, such as "-5".
	 */
	private static boolean isValidDays(JTextField td) {
		if (!td.isEnabled())
			return true;
		
		String daysText = td.getText().trim();
		int days = 0;
		try {
			days = Integer.parseInt(daysText);
		} catch (NumberFormatException ignore) {
			// ignore this exception. the bad number is informed appropriately 
			// in the calling site
		}
		return days > 0;
	}

	// only look for invalid day value
	public boolean isUserInputValid() {
		
		JTextField td = null;
		if (amUpdateDefcheckbox.isSelected() && !isValidDays(amUpdateDeftext)) {
			td = amUpdateDeftext;
		}
		
		if (null != td) {
			td.requestFocus();
			td.selectAll();
			JOptionPane.showMessageDialog(td,
					new StringBuffer().append(td.getName()).append(Constants.UPDATE_DAYS_INVALID).toString(),
					"Error", JOptionPane.ERROR_MESSAGE);
			return false;
		}

		return true;
	}

	/**
	 * v4 data comes first. A ';' is inserted only when both parts are non-empty and the v4 part
	 * does not already end with one. For example, "x=1" and "y=2" give "x=1;y=2". Calling this
	 * also merges into existingV4amData.
	 */
	@Override
	public String toString() {
		String avData = pendingV2RemediationData();
		String amData = migratedV4RemediationData();

		if (amData.length() > 0 && !amData.endsWith(";") && avData.length() > 0) {
			amData = new StringBuffer().append(amData).append(";").toString();
		}
		
		return new StringBuffer().append(amData).append(avData).toString();
	}

	/**
	 * With no mapped rows, the existing v4 data is returned unchanged. Otherwise the checkbox keys
	 * are written only while the checkbox is enabled, and the days key only when the update box is
	 * checked and the text is non-empty. The result is merged into existingV4amData.
	 */
	private String migratedV4RemediationData() {
		
		// if no mapped items 
		if (av2amMappedTable.getRowCount() <= 0) {
			return existingV4amData.toString();
		}

		Data data = new Data(osSuffix);
		
		// first populate with the mapped rows.
		av2amMappedTable.populateModel(data);

		// now set the checkbox values.
		if (amFScheckbox.isEnabled()) {
			data.set("am_fsprotect", amFScheckbox.isSelected());
		}
		
		if (amUpdateDefcheckbox.isEnabled()) {
			data.set("am_defupdate", amUpdateDefcheckbox.isSelected());

			if (amUpdateDefcheckbox.isSelected() && amUpdateDeftext.getText().length() > 0) {
				data.put("am_defupdate_days", amUpdateDeftext.getText());
			}
		}
	
		// save this data in the memory before returning
		existingV4amData.merge(data);
		return existingV4amData.toString();
		
	}
	
	/**
	 * Returns "" once every v2 row is mapped or deleted. Antivirus keys are written only if
	 * antivirus rows remain, and antispyware keys only if antispyware rows remain. An unchecked
	 * update box leaves its key absent instead of writing false.
	 */
	private String pendingV2RemediationData() {
		
		// if no non-mapped items 
		if (v2AvAsTable.getRowCount() <= 0) {
			return "";
		}

		Data data = new Data(osSuffix);

		// first populate with the non-mapped rows.
		v2AvAsTable.populateModel(data);

		// now  set the checkbox values based on the remaining rows.
		if (v2AvAsTable.numberOfAVinModel() > 0) {
			data.set("av_fsprotect", avFScheckbox.isSelected());

			if (avDefcheckbox.isSelected()) {
				data.set("av_defupdate", avDefcheckbox.isSelected());
				if (avDeftext.getText().length() > 0) {
					data.put("av_defupdate_days", avDeftext.getText());
				}
			}
		}

		if (v2AvAsTable.numberOfASinModel() > 0 && asDefcheckbox.isSelected()) {
			data.set("as_defupdate", asDefcheckbox.isSelected());
			
			if (asDeftext.getText().length() > 0) {
				data.put("as_defupdate_days", asDeftext.getText());
			}
		}

		return data.toString();
	}


	@Override
	public void selectedV2Products(OESISSupportV2toV4.Product[] v2AvProducts) {
				
		// Null or empty selections are ignored, so the dialog never opens with nothing to map.
		if (null == v2AvProducts || v2AvProducts.length <= 0) {
			return;
		}
		showMappingSelection(v2AvProducts);
	}

	/**
	 * Candidate v4 products are looked up for all the selected products in one call. Only a
	 * confirmed dialog moves the chosen items: they are added to the mapped table and removed from
	 * the v2 table.
	 */
	private void showMappingSelection(OESISSupportV2toV4.Product[] products) { 
		
		Vector allDestProduct = support
				.getMatchingV4ProductsAllAtOnce(osSignature, OESISSupportV2toV4.V4_AM_TYPE, products);
		
		MappingSelectionPanel mappingSelPanel = new MappingSelectionPanel(
				OESISSupportV2toV4.V2_AV_TYPE, // migratingProductType
				OESISSupportV2toV4.V4_AM_TYPE, // resultantProductType
				osSignature, allDestProduct, support);

		if (mappingSelPanel.showDialog(this)) {
			Vector mappedProducts = mappingSelPanel.getMappedItems();
			av2amMappedTable.addMappedItems(mappedProducts);
			v2AvAsTable.removedMappedItems(mappedProducts);	
		}
	}
	
	/**
	 * mapped = initial total − remaining rows − manually deleted rows. For example, a total of 10
	 * with 4 remaining and 2 deleted gives 4, shown as "4 out of 10". If the table is null, it
	 * shows 0 out of 0.
	 */
	private void updatedMappingStatus() {

		int total = 0;
		int mappedCount = 0;
		
		if (null != v2AvAsTable) {
			total = v2AvAsTable.getInitialTotalCount();
			mappedCount =( total - v2AvAsTable.getRowCount());
			if (0 < total) {
				if (0 < v2AvAsTable.manuallyDeletedProductCount()) {
					mappedCount -= v2AvAsTable.manuallyDeletedProductCount(); 
				}
			}
		}

		amMappingStatusLabel.setText(new StringBuffer()
				.append(" Total Mapped AEA Policies:  ").append(mappedCount).append(" out of ").append(total).append("  ").toString());
		// Opaque is needed for the white background set in installComponents to be painted.
		amMappingStatusLabel.setOpaque(true);
	}

	

}
