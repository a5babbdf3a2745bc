/*
 * Drives the migration dialog without showing it. One legacy configuration and a stub data.xml URL
 * build a secinspv2tov4, and the tests read its per-OS panels (windows, mac) and the string its
 * toString produces. The map helper does what the mapping dialog's OK does: it asks for candidate
 * products for every current legacy row, ticks the chosen ones, collects the mapped items through
 * a MappingSelectionTable, then adds them to the mapped table and drops them from the legacy
 * table. JUnit builds a new instance for each test method, so each test starts from an unmapped
 * dialog.
 */
package com.cisco.secinspv2tov4migration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.URL;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.junit.Test;

/**
 * The dialog's jobs, through the panels as secinspv2tov4 joins them.
 */
public class MigrationTest {

    /**
     * The stub data.xml location handed to the dialog; every support object the tests read comes
     * from the dialog built with it.
     */
    static final String DATA_URL = "file:stubs/asa/data.xml";

    /**
     * Unsuffixed keys are the Windows set; the .mac and .linux keys are the other tabs. For
     * Windows this gives two anti-virus rows, one anti-spyware row, one firewall row with an
     * action and a port rule, and one anti-malware entry that is already in the new form. A .1 key
     * is a list's second entry, and *_count gives the list's length.
     */
    static final String CONFIG = "av_enforce=1;av_count=2;av_vendor=SymantecAV;av_product=Norton AntiVirus|17.x;"
        + "av_vendor.1=GrisoftAV;av_product.1=AVG Anti-Virus Free|8.x;av_fsprotect=1;av_defupdate=1;av_defupdate_days=7;"
        + "as_enforce=1;as_count=1;as_vendor=LavasoftAS;as_product=Ad-Aware|8.x;as_defupdate=1;as_defupdate_days=5;"
        + "pf_enforce=1;pf_count=1;pf_vendor=Zone LabsFW;pf_product=ZoneAlarm Free Firewall|9.x;pf_action=Force Enable;"
        + "pf_rule0='BLOCK','Port','TCP','23','';"
        + "am_enforce=1;am_count=1;am_vendor=3001;am_product=Avast Free Antivirus|21.x;am_defupdate=1;am_defupdate_days=10;"
        + "av_enforce.mac=1;av_count.mac=1;av_vendor.mac=SymantecAV;av_product.mac=Norton AntiVirus (Mac)|11.x;"
        + "av_enforce.linux=1;av_count.linux=1;av_vendor.linux=Network AssociatesAV;av_product.linux=McAfee VirusScan (Linux)|1.x";

    private final secinspv2tov4 dialog = new secinspv2tov4(CONFIG, DATA_URL, "hostscan");

    /** Does what the mapping dialog's OK does, with the given items of each legacy row ticked. */
    static Vector map(V2ProductTable v2Table, V2ToV4MappedProductTable mappedTable, OESISSupportV2toV4 support,
                      String os, int v2Type, int v4Type, int[][] ticks) {
        // There is one match per current legacy row, in row order, so matches.get(i) pairs with
        // ticks[i]. ticks may not have more rows than the table has legacy rows.
        Vector matches = support.getMatchingV4ProductsAllAtOnce(os, v4Type, v2Table.getCurrentV2Products());
        for (int i = 0; i < ticks.length; i++) {
            // Each tick is an index into that row's candidate list, and it marks that candidate as
            // selected.
            for (int j = 0; j < ticks[i].length; j++)
                ((OESISSupportV2toV4.V2ProductWithV4ProductMatch) matches.get(i)).getV4SelectionList().getAt(ticks[i][j]).setSelected(true);
        }
        // The table reads the ticks back out of matches, so getMappedItems returns only the pairs
        // that were ticked above.
        Vector mapped = new MappingSelectionTable(v2Type, v4Type, matches, support, os, 3).getMappedItems();
        // The same mapped items fill the mapped table and also say which legacy rows to drop from
        // the legacy table.
        mappedTable.addMappedItems(mapped);
        v2Table.removedMappedItems(mapped);
        return mapped;
    }

    /**
     * Appends each candidate's display name with a trailing ';', keeping list order. An empty list
     * gives an empty string.
     */
    static String names(V4SelectionList list) {
        String s = "";
        for (int i = 0; i < list.size(); i++)
            s += list.getAt(i).getProduct().getName() + ";";
        return s;
    }

    @Test
    public void supportChartsAreReadFromBesideTheDataUrl() throws Exception {
        // Uses the support object held by the Windows side instead of loading the charts again.
        OESISSupportV2toV4 support = dialog.windows.support;
        assertEquals(6, support.getVendors(OESISSupportV2toV4.V4_AM_TYPE).length);
        assertEquals("Check Point", support.getVendors(OESISSupportV2toV4.V4_FW_TYPE)[0].getName());

        // getSubProducts takes a type, a vendor ID and the vendor's name. The product ID joins
        // name and version with '|', while the display name uses a space.
        OESISSupportV2toV4.Product norton = support.getSubProducts(OESISSupportV2toV4.V4_AM_TYPE, "1001", "Symantec Corporation")[0];
        assertEquals("Norton AntiVirus|22.x", norton.getID());
        assertEquals("Norton AntiVirus 22.x", norton.getName());
        // Feature support is set per product: one anti-malware entry can update definitions,
        // another only has active protection, and the firewall entry checked here cannot be
        // switched on.
        assertTrue(norton.canFeature(OESISSupportV2toV4._UpdateDefs));
        OESISSupportV2toV4.Product sep = support.getSubProducts(OESISSupportV2toV4.V4_AM_TYPE, "1002", "Symantec Corporation")[0];
        assertTrue(sep.canFeature(OESISSupportV2toV4._ActiveProtect));
        assertFalse(sep.canFeature(OESISSupportV2toV4._UpdateDefs));
        OESISSupportV2toV4.Product pro = support.getSubProducts(OESISSupportV2toV4.V4_FW_TYPE, "7002", "Check Point")[0];
        assertFalse(pro.canFeature(OESISSupportV2toV4._FirewallOn));

        // A chart that cannot be read makes loading return false and leaves that type with no
        // vendors, rather than throwing.
        OESISSupportV2toV4 empty = new OESISSupportV2toV4();
        assertFalse(empty.loadXML_V4supportChart(OESISSupportV2toV4.V4_AM_TYPE, new URL("file:stubs/asa/none.xml")));
        assertEquals(0, empty.getVendors(OESISSupportV2toV4.V4_AM_TYPE).length);
    }

    @Test
    public void matchingPutsFullMatchesFirstKeepsToTheOsAndKnowsRenamedVendors() {
        OESISSupportV2toV4 support = dialog.windows.support;
        // The empty OS string picks Windows products. Each row's candidates are compared in a
        // fixed order, so the order is checked and not just the set.
        Vector win = support.getMatchingV4ProductsAllAtOnce("", OESISSupportV2toV4.V4_AM_TYPE,
            dialog.windows.avasPanel.v2AvAsTable.getCurrentV2Products());
        assertEquals("Norton AntiVirus 22.x;Symantec Endpoint Protection 14.x;",
            names(((OESISSupportV2toV4.V2ProductWithV4ProductMatch) win.get(0)).getV4SelectionList()));
        assertEquals("AVG Anti-Virus Free 20.x;AVG Internet Security 20.x;",
            names(((OESISSupportV2toV4.V2ProductWithV4ProductMatch) win.get(1)).getV4SelectionList()));

        // With the (Mac) filter only the Mac variant is offered, so the Mac row gets one
        // candidate.
        Vector mac = support.getMatchingV4ProductsAllAtOnce("(Mac)", OESISSupportV2toV4.V4_AM_TYPE,
            dialog.mac.avasPanel.v2AvAsTable.getCurrentV2Products());
        assertEquals("Norton AntiVirus (Mac) 12.x;",
            names(((OESISSupportV2toV4.V2ProductWithV4ProductMatch) mac.get(0)).getV4SelectionList()));
    }

    @Test
    public void antiVirusAndAntiSpywareMapToAntiMalware() {
        AntiVirusSpywarePanel av = dialog.windows.avasPanel;
        // Ticks the first candidate of the first row only. The empty tick rows leave the other two
        // legacy rows unmapped.
        map(av.v2AvAsTable, av.av2amMappedTable, av.support, "", OESISSupportV2toV4.V2_AV_TYPE,
            OESISSupportV2toV4.V4_AM_TYPE, new int[][] {{0}, {}, {}});
        JButton mapAll = av.v2AvAsTable.getAllAtOnceMapButton();
        // Row 1 is now the anti-spyware row, because the mapped first row has already left the
        // table.
        av.v2AvAsTable.setRowSelectionInterval(1, 1);
        av.v2AvAsTable.getDeleteButton().doClick();
        // One legacy row is still left after the delete, and the map-all button is expected to
        // stay enabled.
        assertTrue(mapAll.isEnabled());

        // The total stays at the three rows the panel started with, even though one row was
        // deleted.
        assertEquals(" Total Mapped AEA Policies:  1 out of 3  ", av.amMappingStatusLabel.getText());
        String out = dialog.toString();
        // The existing anti-malware entry keeps slot zero and the mapped product is added as .1,
        // which makes am_count 2. The unmapped anti-virus row is written back under its legacy
        // keys after the anti-malware block.
        assertTrue(out, out.startsWith("am_enforce=1;am_count=2;am_vendor=3001;am_product=Avast Free Antivirus|21.x;"
            + "am_fsprotect=1;am_defupdate=1;am_defupdate_days=5;am_vendor.1=1001;am_product.1=Norton AntiVirus|22.x;"
            + "av_enforce=1;av_count=1;av_vendor=GrisoftAV;av_product=AVG Anti-Virus Free|8.x;av_fsprotect=1;"));
        // The deleted anti-spyware row leaves no as_ keys at all.
        assertFalse(out, out.contains("as_"));
    }

    @Test
    public void firewallMapsToV4FirewallAndDropsTheLegacyRules() {
        FirewallPanel fw = dialog.windows.fwPanel;
        // Before any mapping, the legacy port rule is written back unchanged.
        assertTrue(dialog.toString().contains("pf_rule0='BLOCK','Port','TCP','23',''"));

        map(fw.v2pfTable, fw.v2tov4pfMappedTable, fw.support, "", OESISSupportV2toV4.V2_FW_TYPE,
            OESISSupportV2toV4.V4_FW_TYPE, new int[][] {{0}});
        fw.v4pfActionCombo.setSelectedItem("Force Enable");

        String out = dialog.toString();
        // Once the firewall is mapped, the output holds only pfw_ keys, every pf_ key including
        // the rule is gone, and the rules table is empty.
        assertTrue(out, out.contains("pfw_enforce=1;pfw_count=1;pfw_vendor=7001;pfw_product=ZoneAlarm Free Firewall|15.x;"
            + "pfw_action=Force Enable"));
        assertFalse(out, out.contains("pf_"));
        assertEquals(0, fw.pfRulesTable.getRowCount());

        // A second panel uses a variant of CONFIG with two legacy firewall rows and shares the
        // same support object. It maps the rows one at a time to check that the action chosen
        // after the first pass is kept.
        FirewallPanel two = new FirewallPanel("", "", CONFIG.replace("pf_count=1;",
            "pf_count=2;pf_vendor.1=Zone LabsFW;pf_product.1=ZoneAlarm Pro Firewall|9.x;"), fw.support);
        map(two.v2pfTable, two.v2tov4pfMappedTable, two.support, "", OESISSupportV2toV4.V2_FW_TYPE,
            OESISSupportV2toV4.V4_FW_TYPE, new int[][] {{0}, {}});
        two.v4pfActionCombo.setSelectedItem("Force Enable");
        // Only one legacy row is left by now, so this tick picks the second candidate of that
        // remaining row.
        map(two.v2pfTable, two.v2tov4pfMappedTable, two.support, "", OESISSupportV2toV4.V2_FW_TYPE,
            OESISSupportV2toV4.V4_FW_TYPE, new int[][] {{1}});
        assertEquals(2, two.v2tov4pfMappedTable.getRowCount());
        assertEquals("Force Enable", two.v4pfActionCombo.getSelectedItem());
    }

    @Test
    public void withNothingMappedTheInputComesBackForAllThreeTabs() {
        String out = dialog.toString();
        String[] settings = CONFIG.split(";");
        for (int i = 0; i < settings.length; i++)
            assertTrue(settings[i], out.contains(settings[i]));
        // Windows keys come first, anti-malware block included, then the .mac keys, then the
        // .linux keys.
        assertTrue(out, out.indexOf(".mac=") < out.indexOf(".linux=") && out.indexOf("am_vendor=") < out.indexOf(".mac="));
    }

    @Test
    public void addInTheMappingDialogTicksTheProductAndRefreshesItsRow() {
        OESISSupportV2toV4 support = dialog.windows.support;
        Vector matches = support.getMatchingV4ProductsAllAtOnce("", OESISSupportV2toV4.V4_AM_TYPE,
            dialog.windows.avasPanel.v2AvAsTable.getCurrentV2Products());
        // The mapping table is built directly, so its model can be driven without the dialog's OK.
        MappingSelectionTable table = new MappingSelectionTable(OESISSupportV2toV4.V2_AV_TYPE,
            OESISSupportV2toV4.V4_AM_TYPE, matches, support, "", 3);
        // A one-element array, so the anonymous listener can record the first row of the last
        // change event.
        final int[] updated = {-1};
        table.getModel().addTableModelListener(new TableModelListener() {
            public void tableChanged(TableModelEvent e) {
                updated[0] = e.getFirstRow();
            }
        });
        // Row 2 is the anti-spyware row, the third legacy row. A product looked up by vendor ID is
        // added to its candidate list.
        table.tableModel.addV4ProductToSelectionList(2,
            support.getSubProducts(OESISSupportV2toV4.V4_AM_TYPE, "3001", "AVAST Software")[0]);

        // The model fires an update for just that row, and its column 3 reads 2.
        assertEquals(2, updated[0]);
        assertEquals(2, table.getModel().getValueAt(2, 3));
        // Adding the product also ticks it, and nothing else is ticked, so it is the only mapped
        // item.
        OESISSupportV2toV4.MappingProduct mapped = (OESISSupportV2toV4.MappingProduct) table.getMappedItems().get(0);
        assertEquals("Ad-Aware|8.x", mapped.getV2ID());
        assertEquals("3001", mapped.getV4OSPWATProductID());

        V4SelectionList list = ((OESISSupportV2toV4.V2ProductWithV4ProductMatch) matches.get(0)).getV4SelectionList();
        CheckedComboBox box = new CheckedComboBox();
        // Filling a checked combo box from a list ticks nothing: neither the box nor the list's
        // first candidate reads as selected.
        box.populateSelectionList(list);
        assertFalse(box.IsSelectedAt(0));
        assertFalse(list.getAt(0).isSelected());
    }

    @Test
    public void deletingAMappedFirewallRecountsTheActionsItSupports() {
        FirewallPanel fw = dialog.windows.fwPanel;
        map(fw.v2pfTable, fw.v2tov4pfMappedTable, fw.support, "", OESISSupportV2toV4.V2_FW_TYPE,
            OESISSupportV2toV4.V4_FW_TYPE, new int[][] {{0, 1}});
        // With both rows mapped, the action combo offers three items and the caveat shows.
        // Deleting the first mapped row leaves one action item, and the output lists only the
        // remaining product.
        assertEquals(3, fw.v4pfActionCombo.getItemCount());
        assertTrue(fw.pfCaveat.isVisible());

        fw.v2tov4pfMappedTable.setRowSelectionInterval(0, 0);
        fw.v2tov4pfMappedTable.getDeleteButton().doClick();
        assertEquals(1, fw.v4pfActionCombo.getItemCount());
        assertTrue(dialog.toString().contains("pfw_count=1;pfw_vendor=7002;pfw_product=ZoneAlarm Pro Firewall|15.x"));
    }
}
