/*
 * Checks that the firewall action read from a configuration string survives edits to the panel's
 * product table. The panel is built from a two-product string and a support object loaded from the
 * firewall chart file, and the test then drops one row through the table model.
 */
package com.cisco.csdm;

import static org.junit.Assert.assertEquals;

import java.net.URL;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.junit.Test;

import com.cisco.secinspv2tov4migration.OESISSupportV2toV4;

/**
 * The CSD Manager panel's firewall rules.
 */
public class SecinspPanelTest {

    @Test
    public void theChosenFirewallActionStaysWhenAProductIsRemoved() throws Exception {
        OESISSupportV2toV4 support = new OESISSupportV2toV4();
        // The chart is loaded first, so the panel is built against a support object that already
        // holds the firewall products.
        support.loadXML_V4supportChart(OESISSupportV2toV4.V4_FW_TYPE,
            new URL("file:stubs/asa/install/binaries/extensions/secinsp_hostscan_fw.xml"));
        // The suffixes number the entries: the first entry has no suffix and the second ends in
        // .1. With pfw_count=2 this gives the two rows asserted below, and the pfw_action value
        // sets the combo.
        SecinspPanel panel = new SecinspPanel("", "", "pfw_count=2;pfw_vendor=7001;pfw_product=ZoneAlarm Free Firewall|15.x;"
            + "pfw_vendor.1=8001;pfw_product.1=Windows Firewall|10.x;pfw_action=Force Enable", support);
        JTable products = panel.pfTable;
        assertEquals(2, products.getRowCount());
        assertEquals("Force Enable", panel.pfActionCombo.getSelectedItem());

        ((DefaultTableModel) products.getModel()).removeRow(1);
        // Removing a row through the model, not through the panel, must leave the combo's
        // selection as it was.
        assertEquals(1, products.getRowCount());
        assertEquals("Force Enable", panel.pfActionCombo.getSelectedItem());
    }
}
