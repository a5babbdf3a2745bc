/*
 * Builds a Swing panel that edits anti-malware and personal-firewall product requirements and
 * converts them to and from a ';'-separated key=value string. The constructor reads the input
 * twice. V2ConfigurationData keeps the entries of the three V2 types so they can be written out
 * again. populateWidgetsUsingInputString loads the current entries into two ProductTable instances
 * and sets the checkboxes, the days field and the action combo. Table model events and the update
 * checkbox call adjustAMContext and adjustPFContext, which enable widgets and add caveat text
 * based on the features the listed products support. toString writes the enabled widgets back
 * through Data and then appends the kept V2 entries.
 */
package com.cisco.csdm;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import com.cisco.secinspv2tov4migration.ComboField;
import com.cisco.secinspv2tov4migration.OESISSupportV2toV4;
import com.cisco.secinspv2tov4migration.Util;

/**
 * Security inspector configuration panel.
 * 
 */
class SecinspPanel extends JPanel {

    // constants used to compile V3 string
    private static final String COUNT = "count";
    private static final String ENFORCE = "enforce";
    private static final String VENDOR = "vendor";
    private static final String PRODUCT = "product";
    /**
     * Key prefixes are indexed by the integer product type passed to getProductCount,
     * makeAttributeName and ProductTable, so every type constant used with them must be a valid
     * index here. A key name is a prefix plus a tag: prefix "am_" with tag "count" gives
     * "am_count".
     */
    private static final String[] PREFIX = { "av_", "pf_", "as_", "am_", "pfw_" };

    /**
     * Holds the V2 antivirus, antispyware and firewall entries parsed from the constructor input.
     * No widget edits them, so toString appends them unchanged apart from renumbering.
     */
    V2ConfigurationData v2AvAsFwConfigData;

    // anti-malware panel contents
    private static final String AM_FORCE_FS_PROTECTION = "Force File System Protection";
    /**
     * These are the base captions; adjustAMContext may append CAVEAT to them at runtime.
     */
    private static final String AM_FORCE_DEF_UPDATE = "Force AntiMalware Definitions Update";

    /**
     * Appended to a feature caption when some, but not all, listed products support that feature;
     * it is also the fixed text of fwCaveatLabel.
     */
    private static final String CAVEAT = " (Not all of the selected products support this feature)";
    /**
     * amTable lists anti-malware products and pfTable lists firewall products. Any change to their
     * models re-runs adjustAMContext or adjustPFContext respectively.
     */
    ProductTable amTable, pfTable;

    JCheckBox amFScheckbox;

    JCheckBox amVDefcheckbox;

    /**
     * Holds the days threshold for the definition update. It is enabled only while amVDefcheckbox
     * is both enabled and selected, and isUserInputValid checks it.
     */
    JTextField amVDeftext;

    /**
     * Text shown around the days field; the labels are enabled and disabled together with it.
     */
    JLabel amVDeflabel1, amVDeflabel2;

    // stateful firewall config panel contents
    private static final String PF_WARN = "<HTML><b><font COLOR=RED>The action remains effective on client device "
            + "even after VPN session ends, please use them with discretion."
            + "</font></b></HTML>";

    /**
     * Stays visible under the firewall action combo at all times.
     */
    JLabel pfWarning = new JLabel(PF_WARN);

    /**
     * Created with no options. adjustPFContext rebuilds the options from the features of the
     * listed firewall products.
     */
    ComboField pfActionCombo;

    /**
     * Hidden until adjustPFContext finds an offered action that not every listed firewall product
     * supports.
     */
    JLabel fwCaveatLabel = new JLabel(CAVEAT);

    OESISSupportV2toV4 support;

    /**
     * Data appends this to every key it reads or writes. The panel therefore sees only keys that
     * carry this suffix, and every key it writes carries it.
     */
    private String osSuffix;

    /**
     * A product name must contain this text to be offered. When it is null or empty, the filter
     * instead excludes names marked "(Mac)" or "(Linux)".
     */
    private String osSignature;

    /**
     * SecinspPanel constructor
     * 
     * @param v3data
     *            Security inspector configuration configuration data
     */
    SecinspPanel(String osSuffix, String osSignature, String v3data, OESISSupportV2toV4 support) {

        this.support = support;

        // Both OS fields must be set before installComponents runs, because Data reads osSuffix
        // and the product tables filter by osSignature during construction.
        this.osSuffix = osSuffix;
        this.osSignature = osSignature;

        installComponents(v3data);

        // update size
        setPreferredSize(new Dimension(900, 620));
    }

    /**
     * Creates the widgets and attaches their listeners before loading the input, so rows added
     * while loading immediately update checkbox enablement and combo options. Layout comes last.
     */
    private void installComponents(String v3data) {

        // v2
        v2AvAsFwConfigData = new V2ConfigurationData(v3data);

        // anti-malware
        amTable = new AMProductTable(support, osSignature);
        // Any model change (add, insert or delete) recomputes anti-malware enablement and
        // captions.
        amTable.getModel().addTableModelListener(new TableModelListener() {
            public void tableChanged(TableModelEvent e) {
                adjustAMContext();
            }
        });

        // personal firewall
        pfTable = new FWProductTable(support, osSignature);
        pfTable.getModel().addTableModelListener(new TableModelListener() {
            public void tableChanged(TableModelEvent e) {
                adjustPFContext();
            }
        });

        amFScheckbox = new JCheckBox(AM_FORCE_FS_PROTECTION);

        amVDefcheckbox = new JCheckBox(AM_FORCE_DEF_UPDATE);
        // Selecting or clearing the update option toggles the days field and its labels.
        amVDefcheckbox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                adjustAMContext();
            }
        });

        // anti-malware definition days
        amVDeftext = new JTextField(4);
        // Fixes the field at 50 pixels wide and sets its maximum size so layouts cannot stretch
        // it.
        amVDeftext.setPreferredSize(new Dimension(50, amVDeftext.getPreferredSize().height));
        amVDeftext.setMaximumSize(new Dimension(amVDeftext.getPreferredSize().width, amVDeftext.getPreferredSize().height));
        // The name appears in the validation error message. It is taken here, before
        // adjustAMContext can append the caveat, so the message always uses the plain caption.
        amVDeftext.setName(amVDefcheckbox.getText());
        amVDeflabel1 = new JLabel("if not updated in last");
        amVDeflabel2 = new JLabel("days");

        pfActionCombo = new ComboField(new String[0], "", "");
        pfActionCombo.setLabels("Firewall Action: ", "");
        fwCaveatLabel.setVisible(false);

        // initialize Panel according to user input
        if (null != v3data) {
            populateWidgetsUsingInputString(v3data);
        }

        // initialize field enabling accordingly
        adjustAMContext();

        // arrange panels
        setLayout(new BorderLayout());

        // add justified config panel components
        add(Util.arrange(addConfigPanel(), 10, false));
    }

    /**
     * @param input
     *            is a compiled OESIS data string that populates some GUI
     *            elements according to contents.
     */
    public void populateWidgetsUsingInputString(String input) {

        // Lookups on this Data append osSuffix, so keys that carry a different suffix are ignored.
        Data inputData = new Data(input);

        // Anti-Malware
        amTable.populateView(inputData);

        // check is true only for the exact value "1"; an absent key or any other value clears the
        // box.
        amFScheckbox.setSelected(inputData.check(Data.AM_FSPROTECT));

        amVDefcheckbox.setSelected(inputData.check(Data.AM_DEFUPDATE));

        amVDeftext.setText(inputData.get(Data.AM_DEFUPDATE_DAYS));

        // Personal Firewall
        pfTable.populateView(inputData);
        // Rebuilds the combo options for the loaded products before the stored action is selected,
        // so the stored choice can match an offered option. The explicit call also covers input
        // with no firewall rows, where the table fires no event.
        adjustPFContext();
        if (inputData.get(Data.PFW_ACTION) != null) {
            pfActionCombo.setSelectedItem(inputData.get(Data.PFW_ACTION));
        }
    }

    /**
     * Two titled rows: anti-malware above personal firewall.
     */
    private Component[][] addConfigPanel() {

        return new Component[][] { { Util.createLine(new Component[] { Util.arrange(createAMgroup(), 6) }, 5, "AntiMalware") },
                { Util.createLine(new Component[] { Util.arrange(createPFgroup(), 6) }, 5, "Personal Firewall") },
        };
    }

    /**
     * Places the table with its add and delete buttons in a column beside it, followed by the two
     * checkboxes and the days row; Util.arrange lays out each row.
     */
    private Component[][] createAMgroup() {

        Box box = Util.createLine(new Component[] {
                Util.createJScrollPane(amTable, 160, 700),
                Util.column(new JButton[] { amTable.getAddButton(), amTable.getDeleteButton() }, false, 0) }, 6);
        return new Component[][] { { box }, { Util.H(10), amFScheckbox }, { Util.H(10), amVDefcheckbox },
                { Util.H(30), amVDeflabel1, amVDeftext, amVDeflabel2 } };
    }

    private Component[][] createPFgroup() {

        Box box = Util.createLine(new Component[] {
                Util.createJScrollPane(pfTable, 160, 700),
                Util.column(new JButton[] { pfTable.getAddButton(), pfTable.getDeleteButton() }, false, 0) }, 6);
        return new Component[][] { { box }, { Util.H(10), pfActionCombo, Util.H(10), fwCaveatLabel }, { pfWarning } };
    }

    /**
     * Derives enablement and captions from the features of the rows. Example: with 3 rows of which
     * 2 support active protection, the protection box is enabled and gets the caveat. With 0
     * capable rows it is disabled and keeps the plain caption. With all 3 capable it is enabled
     * with the plain caption.
     */
    private void adjustAMContext() {

        int avProtectCapableCount = amTable.getCapableProducts(OESISSupportV2toV4._ActiveProtect).length;
        int avUpdateCapableCount = amTable.getCapableProducts(OESISSupportV2toV4._UpdateDefs).length;

        amFScheckbox.setEnabled(avProtectCapableCount != 0);
        amVDefcheckbox.setEnabled(avUpdateCapableCount != 0);
        // The days field only matters when an update is both possible and requested.
        boolean canEnableProps = amVDefcheckbox.isEnabled() && amVDefcheckbox.isSelected();
        amVDeftext.setEnabled(canEnableProps);
        amVDeflabel1.setEnabled(canEnableProps);
        amVDeflabel2.setEnabled(canEnableProps);

        String fsLabel = AM_FORCE_FS_PROTECTION;
        if (avProtectCapableCount != 0 && avProtectCapableCount != amTable.getRowCount()) {
            fsLabel = fsLabel + CAVEAT;
        }
        amFScheckbox.setText(fsLabel);

        String avLabel = AM_FORCE_DEF_UPDATE;
        if (avUpdateCapableCount != 0 && avUpdateCapableCount != amTable.getRowCount()) {
            avLabel = avLabel + CAVEAT;
        }
        amVDefcheckbox.setText(avLabel);
    }

    /**
     * Recomputes the firewall action choices and the caveat from the features of the listed
     * products.
     */
    private void adjustPFContext() {

        int pfOnCapableCount = pfTable.getCapableProducts(OESISSupportV2toV4._FirewallOn).length;
        int pfOffCapableCount = pfTable.getCapableProducts(OESISSupportV2toV4._FirewallOff).length;
        boolean pfAllowOn = pfOnCapableCount > 0;
        boolean pfAllowOff = pfOffCapableCount > 0;

        // With no rows the combo is disabled, so toString writes no action.
        pfActionCombo.setEnabled(pfTable.getRowCount() > 0);
        // update options for combo box based on feature set, keeping the chosen one where it remains
        Object pfAction = pfActionCombo.getSelectedItem();
        // The options are always "None" plus each action that at least one row supports. For
        // example, two rows that both support enabling, one of which also supports disabling, give
        // None, Force Enable and Force Disable.
        pfActionCombo.removeAllItems();
        pfActionCombo.addItem("None");
        if (pfAllowOn) {
            pfActionCombo.addItem("Force Enable");
        }
        if (pfAllowOff) {
            pfActionCombo.addItem("Force Disable");
        }
        if (null != pfAction) {
            pfActionCombo.setSelectedItem(pfAction);
        }

        fwCaveatLabel.setVisible(false);
        // In the example above, only 1 of 2 rows supports disabling, so the caveat is shown.
        if (pfAllowOn && pfOnCapableCount != pfTable.getRowCount() || pfAllowOff && pfOffCapableCount != pfTable.getRowCount()) {
            fwCaveatLabel.setVisible(true);
        }
    }

    private static int ConvertToInt(String n) {
        try {
            return Integer.parseInt(n);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A disabled field always passes. An enabled field passes only when its trimmed text parses to
     * a positive int.
     */
    private static boolean isValidDays(JTextField daysTextField) {

        // if not enabled then it return true
        if (!daysTextField.isEnabled()) {
            return true;
        }

        // Examples: " 7 " gives 7 and passes; "", "abc", "0" and "-3" leave a value of 0 or less
        // and fail.
        String strDays = daysTextField.getText().trim();
        int days = 0;

        try {
            days = Integer.parseInt(strDays);
        } catch (NumberFormatException e) {
            // ignore this exception
        }

        return days > 0;
    }

    /**
     * Only the days field is validated. On failure, focus moves to the field and its text is
     * selected for retyping. An error dialog then names the field, using the update caption set as
     * its name, and the method returns false.
     */
    boolean isUserInputValid() {

        JTextField invalidTextField = null;
        if (!isValidDays(amVDeftext)) {
            invalidTextField = amVDeftext;
        }
        if (null != invalidTextField) {
            invalidTextField.requestFocus();
            invalidTextField.selectAll();
            JOptionPane.showMessageDialog(invalidTextField, new StringBuffer().append(invalidTextField.getName()).append(
                    " does not have valid number of day(s).").toString(), "Error", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }

    /**
     * @return config panel data in a compiled OESIS data string
     */
    public String toString() {

        // Builds a fresh Data so only the current widget state is exported. Keys appear in the
        // order they were added, because Data keeps insertion order.
        Data data = new Data();
        amTable.populateModel(data);
        // A disabled widget is omitted entirely rather than written as 0, so a feature that no
        // listed product supports leaves no key.
        if (amFScheckbox.isEnabled()) {
            data.set(Data.AM_FSPROTECT, amFScheckbox.isSelected());
        }
        if (amVDefcheckbox.isEnabled()) {
            data.set(Data.AM_DEFUPDATE, amVDefcheckbox.isSelected());
        }
        // An empty days field writes no key.
        if (amVDeftext.isEnabled() && null != amVDeftext.getText() && amVDeftext.getText().length() > 0) {
            data.put(Data.AM_DEFUPDATE_DAYS, amVDeftext.getText());
        }

        pfTable.populateModel(data);
        // Written only when the firewall table has rows, since the combo is enabled only then.
        if (pfActionCombo.isEnabled()) {
            data.put(Data.PFW_ACTION, pfActionCombo.getSelectedString());
        }

        String v3 = data.export();
        String v2AvAsFwData = v2AvAsFwConfigData.toString();
        // Inserts one ';' between the two parts only when both are non-empty. For example, "a=1"
        // and "b=2" become "a=1;b=2", while an empty first part yields just the V2 text.
        if (v3.length() > 0 && !v3.endsWith(";") && v2AvAsFwData.length() > 0) {
            v3 = v3 + ";";
        }

        return v3 + v2AvAsFwData;
    }

    /**
     * Reads the count key for the type. When it is absent, an enforce flag of "1" counts as one
     * product and anything else as none. A non-numeric count gives 0, so populateView and
     * loadDataIntoTarget skip the type.
     */
    private static int getProductCount(int type, Data input) {
        String value = input.get(PREFIX[type] + COUNT);
        if (null == value) {
            return input.check(PREFIX[type] + ENFORCE) ? 1 : 0;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Index 0 has no numeric suffix; later indexes add '.' and the index. For a type whose prefix
     * is "pf_", tag "vendor" gives "pf_vendor" at index 0 and "pf_vendor.2" at index 2.
     */
    private static String makeAttributeName(int type, String attributeName, int index) {
        String key;
        if (index == 0) {
            key = PREFIX[type] + attributeName;
        } else {
            key = PREFIX[type] + attributeName + '.' + index;
        }
        return key;
    }

    /**
     * Keeps each V2 type in its own Data so toString emits them grouped: antivirus, then
     * antispyware, then firewall.
     */
    private class V2ConfigurationData {

        private Data avData;
        private Data asData;
        private Data v2pfData;

        public V2ConfigurationData(String data) {
            avData = new Data();
            asData = new Data();
            v2pfData = new Data();
            load(data);
        }

        private void load(String input) {

            // Parses the same input afresh; keys are looked up with osSuffix appended.
            Data data = new Data(input);

            loadAVData(data);
            loadASData(data);
            loadV2FirewallData(data);
        }

        private void loadAVData(Data input) {

            // The options are copied only when at least one valid product entry was found.
            if (loadDataIntoTarget(input, OESISSupportV2toV4.V2_AV_TYPE, avData) <= 0) {
                return;
            }

            // data related options are saved as-is
            avData.set(Data.AV_FSPROTECT, input.check(Data.AV_FSPROTECT));
            // set writes "1" or "0", so a flag absent from the input is written out as "0".
            avData.set(Data.AV_DEFUPDATE, input.check(Data.AV_DEFUPDATE));
            if (null != input.get(Data.AV_DEFUPDATE_DAYS)) {
                avData.put(Data.AV_DEFUPDATE_DAYS, input.get(Data.AV_DEFUPDATE_DAYS));
            }
        }

        private void loadASData(Data input) {

            if (loadDataIntoTarget(input, OESISSupportV2toV4.V2_AS_TYPE, asData) <= 0) {
                return;
            }

            // data related options are saved as-is
            asData.set(Data.AS_DEFUPDATE, input.check(Data.AS_DEFUPDATE));
            if (null != input.get(Data.AS_DEFUPDATE_DAYS)) {
                asData.put(Data.AS_DEFUPDATE_DAYS, input.get(Data.AS_DEFUPDATE_DAYS));
            }
        }

        private void loadV2FirewallData(Data input) {
            if (loadDataIntoTarget(input, OESISSupportV2toV4.V2_FW_TYPE, v2pfData) <= 0) {
                return;
            }
            if (null != input.get(Data.PF_ACTION)) {
                v2pfData.put(Data.PF_ACTION, input.get(Data.PF_ACTION));
            }

            // Rules are numbered pf_rule0, pf_rule1 and so on. Copying stops at the first missing
            // index, so if only rule0 and rule2 exist, only rule0 is kept.
            int idx = 0;
            String rule;
            for (; (rule = input.get(new StringBuffer().append(Data.PF_RULE).append(idx).toString())) != null; idx++) {
                v2pfData.put(new StringBuffer().append(Data.PF_RULE).append(idx).toString(), rule);
            }
        }

        /**
         * Copies the vendor/product pairs of one type and renumbers the kept ones from 0, skipping
         * entries whose vendor or product is missing or empty. Example: count 3 with index 1 empty
         * keeps indexes 0 and 2 as 0 and 1, and writes count 2. Returns the number kept, or 0 if
         * none.
         */
        private int loadDataIntoTarget(Data input, int type, Data output) {

            int productCount = SecinspPanel.getProductCount(type, input);
            if (productCount == 0) {
                return 0;
            } else {

                int n = 0;
                for (int i = 0; i < productCount; i++) {
                    String vendor = input.get(SecinspPanel.makeAttributeName(type, Data.PRODUCT_VENDOR, i));
                    String product = input.get(SecinspPanel.makeAttributeName(type, Data.PRODUCT_PRODUCT, i));
                    if (null == vendor || null == product || vendor.length() <= 0 || product.length() <= 0) {
                        continue;
                    }

                    // On the first kept entry the enforce and count keys are inserted, so in the
                    // insertion order of the output they come before the product keys. The writes
                    // after the loop replace their values without moving them.
                    if (0 == n++) {
                        output.set(SecinspPanel.PREFIX[type] + Data.ENFORCE, productCount > 0);
                        output.put(SecinspPanel.PREFIX[type] + Data.COUNT, "" + productCount);
                    }
                    output.put(SecinspPanel.makeAttributeName(type, Data.PRODUCT_VENDOR, n - 1), vendor);
                    output.put(SecinspPanel.makeAttributeName(type, Data.PRODUCT_PRODUCT, n - 1), product);
                }

                if (n > 0) {
                    output.set(SecinspPanel.PREFIX[type] + Data.ENFORCE, n > 0);
                    output.put(SecinspPanel.PREFIX[type] + Data.COUNT, "" + n);
                    return n;
                }

                return 0;
            }
        }

        /**
         * Joins the three parts with a single ';' where needed. Empty parts add nothing, so three
         * empty parts give "".
         */
        public String toString() {
            String data = avData.toString();
            if (data.length() > 0 && !data.endsWith(";") && asData.toString().length() > 0) {
                data = data + ';';
            }
            data = data + asData.toString();
            if (data.length() > 0 && !data.endsWith(";") && v2pfData.toString().length() > 0) {
                data = data + ';';
            }
            data = data + v2pfData.toString();
            return data;
        }
    }

    /**
     * A read-only, sorted table of vendor/product rows for one product type, with lazily created
     * Add and Delete buttons. It converts between rows and Data entries, and resolves IDs through
     * support, limited to products that match osSignature. Subclasses supply the note column.
     */
    private abstract static class ProductTable extends JTable {

        private OESISSupportV2toV4 support;
        private String osSignature;
        private int type;
        private JButton addButton;
        private JButton deleteButton;

        ProductTable(int type, OESISSupportV2toV4 support, String osSignature) {
            // Uses three columns: vendor, product and note.
            this(type, support, osSignature, 3);
        }

        ProductTable(int type, OESISSupportV2toV4 support, String osSignature, int columnCount) {
            this.type = type;
            this.support = support;
            this.osSignature = osSignature;
            setRowSelectionAllowed(true);
            getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            getTableHeader().setReorderingAllowed(false);
            setModel(new _TableModel(columnCount));

            // The tooltip shows the full cell text so long names can be read; empty cells get no
            // tooltip.
            DefaultTableCellRenderer cellRenderer = new DefaultTableCellRenderer() {
                public String getToolTipText() {
                    String str = getText();
                    return (null != str && str.length() > 0) ? str : null;
                }
            };

            setDefaultRenderer(Object.class, cellRenderer);
        }

        /**
         * Either getter creates both buttons on first use, so createButtons runs once whatever
         * order the two are called in.
         */
        JButton getAddButton() {
            if (null == addButton) {
                createButtons();
            }
            return addButton;
        }

        JButton getDeleteButton() {
            if (null == deleteButton) {
                createButtons();
            }
            return deleteButton;
        }

        /**
         * Adds one row per resolvable entry, up to the stored count, and keeps any rows already in
         * the table. Entries that do not resolve to a product for this OS are dropped. Duplicates
         * of an existing row are reported on the console and skipped.
         */
        void populateView(Data inputData) {

            int numProducts = SecinspPanel.getProductCount(type, inputData);
            if (0 == numProducts) {
                return;
            }

            DefaultTableModel productModel = (DefaultTableModel) getModel();
            for (int i = 0; i < numProducts; i++) {
                Object[] data = getVendorProduct(inputData, i);
                if (null != data) {
                    OESISSupportV2toV4.Vendor v = (OESISSupportV2toV4.Vendor) data[0];
                    OESISSupportV2toV4.Product p = (OESISSupportV2toV4.Product) data[1];
                    if (!existInTable(v, p)) {
                        productModel.addRow(data);
                    } else {
                        System.out.println(new StringBuffer().append("Product ").append(p.getName()).append(" from vendor,").append(
                                v.getName()).append(", already exists in table").toString());
                    }
                }
            }
        }

        /**
         * Writes enforce ("1" when any row exists), the row count, and one vendor/product pair per
         * row at index i. The vendor value is the ID found by getOPSWATProductID ("" when none
         * matches) and the product value is the product's own ID, so populateView can resolve the
         * pair again.
         */
        void populateModel(Data outputData) {
            DefaultTableModel productModel = (DefaultTableModel) getModel();
            int numProducts = productModel.getRowCount();
            outputData.set(SecinspPanel.PREFIX[type] + Data.ENFORCE, numProducts > 0);
            outputData.put(SecinspPanel.PREFIX[type] + Data.COUNT, "" + numProducts);

            for (int i = 0; i < numProducts; i++) {
                OESISSupportV2toV4.Vendor vendor = (OESISSupportV2toV4.Vendor) productModel.getValueAt(i, 0);
                OESISSupportV2toV4.Product product = (OESISSupportV2toV4.Product) productModel.getValueAt(i, 1);
                String vendorInfo = getOPSWATProductID(vendor, product);
                outputData.put(SecinspPanel.makeAttributeName(type, Data.PRODUCT_VENDOR, i), vendorInfo);
                outputData.put(SecinspPanel.makeAttributeName(type, Data.PRODUCT_PRODUCT, i), product.getID());
            }
        }

        /**
         * Compares with equals against every row; a null argument never matches.
         */
        private boolean existInTable(OESISSupportV2toV4.Vendor v, OESISSupportV2toV4.Product p) {
            if (null == v || null == p) {
                return false;
            }
            boolean ret = false;
            DefaultTableModel productModel = (DefaultTableModel) getModel();
            for (int i = 0; i < productModel.getRowCount(); i++) {
                OESISSupportV2toV4.Vendor tV = (OESISSupportV2toV4.Vendor) productModel.getValueAt(i, 0);
                OESISSupportV2toV4.Product tP = (OESISSupportV2toV4.Product) productModel.getValueAt(i, 1);
                if (v.equals(tV) && p.equals(tP)) {
                    ret = true;
                    break;
                }
            }
            return ret;
        }

        boolean isCapable(Object feature) {
            return getCapableProducts(feature).length != 0;
        }

        /**
         * Returns the products in column 1 that report the feature, in row order. An empty table
         * gives an empty array.
         */
        OESISSupportV2toV4.Product[] getCapableProducts(Object feature) {

            ArrayList temp = new ArrayList();
            DefaultTableModel productModel = (DefaultTableModel) getModel();
            for (int i = 0; i < productModel.getRowCount(); i++) {
                OESISSupportV2toV4.Product product = (OESISSupportV2toV4.Product) productModel.getValueAt(i, 1);
                if (product.canFeature(feature)) {
                    temp.add(product);
                }
            }

            OESISSupportV2toV4.Product products[] = new OESISSupportV2toV4.Product[temp.size()];
            temp.toArray(products);
            return products;
        }

        /**
         * Delete starts disabled and then follows the selection: it is enabled whenever at least
         * one row is selected.
         */
        private void createButtons() {
            AbstractAction addAction = new AbstractAction("Add...") {
                public void actionPerformed(ActionEvent ae) {
                    addProducts();
                }
            };
            AbstractAction deleteAction = new AbstractAction("Delete") {
                {
                    enabled = false;
                }

                public void actionPerformed(ActionEvent ae) {
                    deleteProducts();
                }
            };

            addButton = new JButton(addAction);
            deleteButton = new JButton(deleteAction);
            getSelectionModel().addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent lse) {
                    deleteAction.setEnabled(!getSelectionModel().isSelectionEmpty());
                }
            });
        }

        /**
         * Nothing is added on Cancel. Each chosen pair gets its note from the subclass and is
         * placed in sorted position by the model's addRow, which fires the listeners that refresh
         * the panel.
         */
        private void addProducts() {
            Object selections[][] = (new ProductSelections()).getSelections();
            if (selections == null) {
                return;
            }
            for (int i = 0; i < selections.length; i++) {
                DefaultTableModel productModel = (DefaultTableModel) getModel();
                Object row[] = new Object[3];
                row[0] = selections[i][0];
                row[1] = selections[i][1];
                row[2] = getSupportNote((OESISSupportV2toV4.Product) row[1]);
                productModel.addRow(row);
            }

        }

        private void deleteProducts() {
            DefaultTableModel productModel = (DefaultTableModel) getModel();

            // Walks from the last row down so that removing a row does not shift the indexes still
            // to be checked. selectionModel is the JTable's own selection model.
            for (int i = productModel.getRowCount() - 1; i >= 0; i--) {
                if (selectionModel.isSelectedIndex(i)) {
                    productModel.removeRow(i);
                }
            }
        }

        /**
         * Text for the third column, stating which features the product supports.
         */
        protected abstract String getSupportNote(OESISSupportV2toV4.Product product);

        /**
         * Finds the vendors whose product ID list contains the stored vendor value. The product ID
         * is tried against the first match, then against the second if the first has no such
         * product; further matches are not tried. Returns {vendor, product, note}, or null when no
         * product resolves.
         */
        private Object[] getVendorProduct(Data input, int index) {
            Object[] data = new Object[3];
            OESISSupportV2toV4.Vendor t[] = getVendor4OpswatProductID(input.get(SecinspPanel.makeAttributeName(type, Data.PRODUCT_VENDOR,
                    index)));

            OESISSupportV2toV4.Product p = null;
            OESISSupportV2toV4.Vendor v = null;

            if (null != t && t.length > 0) {
                p = getProductByID(t[0], input.get(SecinspPanel.makeAttributeName(type, Data.PRODUCT_PRODUCT, index)));
                if (null == p && t.length > 1) {
                    p = getProductByID(t[1], input.get(SecinspPanel.makeAttributeName(type, Data.PRODUCT_PRODUCT, index)));
                    v = t[1];
                } else {
                    v = t[0];
                }
            }

            // no matching product for this entry
            if (null == p) {
                return null;
            }

            data[0] = v;
            data[1] = p;
            data[2] = getSupportNote(p);
            return data;
        }

        /**
         * Scans only vendors that have products for this OS. A vendor is added once for each entry
         * in its ID list that equals productID. Null or empty input gives null; no match gives an
         * empty array.
         */
        private OESISSupportV2toV4.Vendor[] getVendor4OpswatProductID(String productID) {
            if (null == productID || productID.length() == 0) {
                return null;
            }

            OESISSupportV2toV4.Vendor[] all = getVendors4ThisOS(type);
            ArrayList result = new ArrayList();

            for (int i = 0; i < all.length; i++) {
                String[] productIDs = all[i].getProductIDs();
                for (int j = 0; j < productIDs.length; j++) {
                    if (productIDs[j].equals(productID)) {
                        result.add(all[i]);
                    }
                }
            }

            OESISSupportV2toV4.Vendor[] ret = new OESISSupportV2toV4.Vendor[result.size()];
            for (int i = 0; i < ret.length; i++) {
                ret[i] = (OESISSupportV2toV4.Vendor) result.get(i);
            }
            return ret;
        }

        /**
         * Reverses the lookup in getVendorProduct. Returns the first of the vendor's product IDs
         * whose sub-products include one with the same name and vendor name, or "" when none do.
         */
        private String getOPSWATProductID(OESISSupportV2toV4.Vendor vendor, OESISSupportV2toV4.Product product) {

            String pname = product.getName();
            String vname = vendor.getName();

            // mapping back to the 3rd-party id, if any
            String[] ids = vendor.getProductIDs();
            for (int i = 0; i < ids.length; i++) {
                OESISSupportV2toV4.Product[] subProds = support.getSubProducts(type, ids[i], vname);
                for (int k = 0; k < subProds.length; k++) {
                    String temp = subProds[k].getName();
                    String tv = subProds[k].getVendor();
                    if (pname.equals(temp) && vname.equals(tv)) {
                        return ids[i];
                    }
                }
            }

            return "";
        }

        /**
         * Returns the OPSWAT Product object for the given the vendor and 3rd
         * party product ID, null if the OPSWAT is not found. We want to allow
         * substitutions, so if the product ID is not found, some other product
         * ID can be substituted.
         */
        private OESISSupportV2toV4.Product getProductByID(OESISSupportV2toV4.Vendor vendor, String ID) {
            if (vendor == null || ID == null) {
                return null;
            }

            // The map holds one fixed pair. An input ID equal to its key also matches a product
            // whose ID is the mapped value, and the first product matching either way wins.
            Map substitutions = new HashMap();
            substitutions.put("Microsoft Windows Firewall|xP SP2", "Microsoft Windows Firewall|XP SP2+");

            OESISSupportV2toV4.Product[] products = getProducts4ThisOS(vendor);
            for (int i = 0; i < products.length; i++) {
                String ps = products[i].getID();
                if (ID.equals(ps)) {
                    return products[i];
                }
                if (ps.equals(substitutions.get(ID))) {
                    return products[i];
                }
            }

            // An unresolved ID is logged to the console, and the caller drops the entry.
            System.out.println(new StringBuffer().append("CSDM: product \"").append(ID).append(
                    "\" not found in OPSWAT database for vendor ").append(vendor.getName()).toString());
            return null;
        }

        /**
         * Returns the vendors of the given type that have at least one product passing is4ThisOS.
         */
        private OESISSupportV2toV4.Vendor[] getVendors4ThisOS(int productType) {
            OESISSupportV2toV4.Vendor allVendors[] = support.getVendors(productType);

            Vector vendors = new Vector();
            for (int i = 0; i < allVendors.length; i++) {
                if (hasProducts4ThisOS(allVendors[i])) {
                    vendors.addElement(allVendors[i]);
                }
            }

            allVendors = new OESISSupportV2toV4.Vendor[vendors.size()];
            vendors.toArray(allVendors);
            return allVendors;
        }

        private boolean hasProducts4ThisOS(OESISSupportV2toV4.Vendor vendor) {
            return getProducts4ThisOS(vendor).length != 0;
        }

        /**
         * Collects the sub-products of each vendor ID that suit this OS and name this vendor. A
         * null vendor gives null rather than an empty array.
         */
        private OESISSupportV2toV4.Product[] getProducts4ThisOS(OESISSupportV2toV4.Vendor vendor) {
            if (vendor == null) {
                return null;
            }

            String t[] = vendor.getProductIDs();
            Vector products = new Vector();
            for (int i = 0; i < t.length; i++) {
                OESISSupportV2toV4.Product subProducts[] = support.getSubProducts(type, t[i], vendor.getName());
                for (int k = 0; k < subProducts.length; k++) {
                    if (is4ThisOS(subProducts[k]) && subProducts[k].getVendor().equals(vendor.getName())) {
                        products.addElement(subProducts[k]);
                    }
                }
            }

            OESISSupportV2toV4.Product[] allProducts = new OESISSupportV2toV4.Product[products.size()];
            products.toArray(allProducts);
            return allProducts;
        }

        private boolean is4ThisOS(OESISSupportV2toV4.Product product) {
            String pname = product.getName();
            // without an OS signature, exclude products marked for Mac or Linux
            if (null == osSignature || osSignature.length() == 0) {
                return pname.indexOf("(Mac)") == -1 && pname.indexOf("(Linux)") == -1;
            } else {
                // With a signature, a product is kept only if its name contains the signature text
                // anywhere.
                return pname.indexOf(osSignature) != -1;
            }
        }

        /**
         * A modal chooser: a temporary two-column ProductTable filled with this OS's products of
         * the same type that are not yet in the enclosing table. getSelections shows it in an
         * OK/Cancel dialog and returns the chosen {vendor, product} pairs, or null on Cancel or
         * close.
         */
        private class ProductSelections {

            private ProductTable table;

            Object[][] getSelections() {
                // createContentPane fills the choice table before the dialog appears.
                return JOptionPane.showConfirmDialog(ProductTable.this, createContentPane(), "Add Products", JOptionPane.OK_CANCEL_OPTION,
                        JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION ? _getSelections() : null;
            }

            /**
             * Rows are returned in table order, which is sorted. With nothing selected an empty
             * array is returned, so OK adds nothing.
             */
            private Object[][] _getSelections() {
                ArrayList temp = new ArrayList();
                DefaultTableModel tableModel = (DefaultTableModel) table.getModel();

                for (int i = 0; i < tableModel.getRowCount(); i++) {
                    if (table.getSelectionModel().isSelectedIndex(i)) {
                        Object data[] = new Object[2];
                        data[0] = tableModel.getValueAt(i, 0);
                        data[1] = tableModel.getValueAt(i, 1);
                        temp.add(data);
                    }
                }

                Object data[][] = new Object[temp.size()][];
                temp.toArray(data);
                return data;
            }

            private Container createContentPane() {
                JPanel contentPane = new JPanel(new BorderLayout());
                JScrollPane tableScrollPane = new JScrollPane(table);
                tableScrollPane.setPreferredSize(new Dimension(500, 400));
                contentPane.add(new JLabel("You can select single or mutiple entries to add:"), BorderLayout.NORTH);
                contentPane.add(tableScrollPane, BorderLayout.CENTER);
                populateProductChoices(table);
                return contentPane;
            }

            private void populateProductChoices(ProductTable choiceTable) {
                DefaultTableModel tableModel = (DefaultTableModel) choiceTable.getModel();
                OESISSupportV2toV4.Vendor vendors[] = getVendors4ThisOS(type);
                OESISSupportV2toV4.Product products[] = null;

                for (int i = 0; i < vendors.length; i++) {
                    products = getProducts4ThisOS(vendors[i]);
                    for (int j = 0; j < products.length; j++) {
                        // isSelected compares by reference, not equals, so only the exact objects
                        // already in the enclosing table are left out.
                        if (!isSelected(vendors[i], products[j]) && products[j].getVendor().equals(vendors[i].getName())) {
                            Object row[] = { vendors[i], products[j] };
                            tableModel.addRow(row);
                        }
                    }
                }

            }

            private boolean isSelected(OESISSupportV2toV4.Vendor vendor, OESISSupportV2toV4.Product product) {
                // getModel here is the enclosing ProductTable's model, not the choice table's
                // model.
                DefaultTableModel pm = (DefaultTableModel) getModel();
                for (int i = 0; i < pm.getRowCount(); i++) {
                    if (vendor == pm.getValueAt(i, 0) && product == pm.getValueAt(i, 1)) {
                        return true;
                    }
                }

                return false;
            }

            private ProductSelections() {
                // The chooser shows only vendor and product, and its note text is empty.
                table = new ProductTable(type, support, osSignature, 2) {

                    protected String getSupportNote(OESISSupportV2toV4.Product product) {
                        return "";
                    }

                };
            }

        }

        /**
         * Keeps rows sorted case-insensitively by vendor name, then product name, as long as rows
         * arrive through addRow. Calling insertRow directly bypasses the ordering.
         */
        private class _TableModel extends SecinspPanel.FixedTableModel {

            _TableModel(int columnCount) {
                super(0, columnCount, new String[] { "Vendor", "Product", "Note" });
            }

            public void addRow(Object data[]) {
                // Rows that lack a vendor or a product are dropped without notice.
                if (data == null || data[0] == null || data[1] == null) {
                    return;
                }
                // getModel() resolves to the enclosing table's model, which is this instance once
                // set. The new row goes before the first row that sorts after it: with vendors "b"
                // and "d", a new "c" lands at index 1. A row equal to existing rows goes after
                // them.
                for (int i = 0; i < getModel().getRowCount(); i++) {
                    if (compare(data, i) < 0) {
                        insertRow(i, data);
                        return;
                    }
                }

                super.addRow(data);
            }

            /**
             * Returns a negative value when data sorts before the row. Vendor strings are compared
             * first and product strings only on a vendor tie, both ignoring case.
             */
            private int compare(Object data[], int row) {
                int c = data[0].toString().compareToIgnoreCase(getModel().getValueAt(row, 0).toString());
                if (c == 0) {
                    c = data[1].toString().compareToIgnoreCase(getModel().getValueAt(row, 1).toString());
                }
                return c;
            }
        }

    }

    // attributes parsed from and exported to a ';'-separated list of key=value pairs
    private class Data {

        // v4 tags
        private static final String COUNT = "count";
        private static final String ENFORCE = "enforce";
        private static final String PRODUCT_VENDOR = "vendor";
        private static final String PRODUCT_PRODUCT = "product";

        // firewall config
        static final String PFW_ACTION = "pfw_action";

        // anti-virus config
        static final String AV_FSPROTECT = "av_fsprotect";
        static final String AV_DEFUPDATE = "av_defupdate";
        static final String AV_DEFUPDATE_DAYS = AV_DEFUPDATE + "_days";

        // anti-malware config
        static final String AM_FSPROTECT = "am_fsprotect";
        static final String AM_DEFUPDATE = "am_defupdate";
        static final String AM_DEFUPDATE_DAYS = AM_DEFUPDATE + "_days";

        // spyware
        static final String AS_DEFUPDATE = "as_defupdate";
        static final String AS_DEFUPDATE_DAYS = AS_DEFUPDATE + "_days";
        static final String PF_ACTION = "pf_action";
        static final String PF_RULE = "pf_rule";

        /**
         * Insertion-ordered, so export lists keys in the order they were first put. Keys from
         * parse are stored exactly as given, while get, put, set and check all add osSuffix.
         */
        private Map attributes;

        public Data(String data) {
            attributes = new LinkedHashMap();
            parse(data);
        }

        public Data() {
            attributes = new LinkedHashMap();
        }

        /**
         * Returns null when the key plus osSuffix is absent.
         */
        public String get(String s) {
            return (String) attributes.get(s + osSuffix);
        }

        public void put(String key, String data) {
            attributes.put(key + osSuffix, data);
        }

        /**
         * Booleans are stored as "1" and "0", and check treats only "1" as true.
         */
        public void set(String s, boolean value) {
            attributes.put(s + osSuffix, value ? "1" : "0");
        }

        public boolean check(String s) {
            String s1 = (String) attributes.get(s + osSuffix);
            return s1 != null && s1.equals("1");
        }

        /**
         * Joins the entries as key=value separated by ';', with no trailing separator. With suffix
         * S, put("a","x") then set("b",true) exports "aS=x;bS=1". An empty map gives "".
         */
        public String export() {
            String s = "";

            Iterator ii = attributes.entrySet().iterator();
            for (int i = 0; i < attributes.size(); i++) {
                Map.Entry entry = (Map.Entry) ii.next();

                String key = (String) entry.getKey();
                String value = (String) entry.getValue();

                if (!"".equals(s)) {
                    s += ";";
                }
                s += key + "=" + value;
            }

            return s;
        }

        /**
         * Splits on ';' and skips the empty tokens that repeated separators produce, then splits
         * each token at its first '='. "am_count=2" stores key "am_count" with value "2", "x="
         * stores an empty value, and a token with no '=' is ignored. A later duplicate key
         * overwrites the value but keeps its first position.
         */
        public void parse(String data) {

            if (data == null || data.length() == 0) {
                return;
            }

            StringTokenizer st = new StringTokenizer(data, ";");
            while (st.hasMoreTokens()) {
                String token = st.nextToken();
                int i = token.indexOf('=');
                if (i != -1 && i != token.length()) {
                    String key = token.substring(0, i);
                    String value = token.substring(i + 1);
                    attributes.put(key, value);
                }
            }

        }

        public String toString() {
            return export();
        }
    }

    private static class FWProductTable extends SecinspPanel.ProductTable {

        private static final String NOTE = "Supports enable and disable feautures";

        /**
         * The note appears only for products that support both forcing the firewall on and forcing
         * it off; supporting only one gives an empty note.
         */
        protected String getSupportNote(OESISSupportV2toV4.Product p) {
            boolean on = p.canFeature(OESISSupportV2toV4._FirewallOn);
            boolean off = p.canFeature(OESISSupportV2toV4._FirewallOff);
            boolean note = on && off;
            return note ? NOTE : "";
        }

        FWProductTable(OESISSupportV2toV4 support, String signature) {
            super(OESISSupportV2toV4.V4_FW_TYPE, support, signature);
        }
    }

    private static class AMProductTable extends SecinspPanel.ProductTable {

        private static final String NOTE = "Supports virus definition update";
        private static final String NOTE2 = " and file system protection";
        private static final String NOTE3 = "Supports file system protection";

        /**
         * Four outcomes: update only gives NOTE, both features give NOTE followed by NOTE2,
         * protection only gives NOTE3, and neither gives "".
         */
        protected String getSupportNote(OESISSupportV2toV4.Product p) {
            String note = "";
            if (p.canFeature(OESISSupportV2toV4._UpdateDefs)) {
                note = NOTE;
            }
            if (p.canFeature(OESISSupportV2toV4._ActiveProtect)) {
                if (note.length() != 0) {
                    note = note + NOTE2;
                } else {
                    note = NOTE3;
                }
            }
            return note;
        }

        AMProductTable(OESISSupportV2toV4 support, String signature) {
            super(OESISSupportV2toV4.V4_AM_TYPE, support, signature);
        }
    }

    /**
     * A table model with read-only cells and column headers taken from names. names needs at least
     * as many entries as there are columns, since getColumnName indexes it directly.
     */
    private static class FixedTableModel extends DefaultTableModel {

        private String columnNames[];

        public FixedTableModel(int rows, int cols, String names[]) {
            super(rows, cols);
            columnNames = names;
        }

        public boolean isCellEditable(int row, int col) {
            return false;
        }

        public String getColumnName(int col) {
            return columnNames[col];
        }

        /**
         * Makes an exact, case-sensitive match of s against the string form of each cell in column
         * col.
         */
        public boolean itemExists(String s, int col) {
            for (int i = 0; i < getRowCount(); i++) {
                try {
                    if (s.compareTo(getValueAt(i, col).toString()) == 0) {
                        return true;
                    }
                } catch (ClassCastException e) {
                }
            }

            return false;
        }

        private FixedTableModel() {
        }

    }
}
