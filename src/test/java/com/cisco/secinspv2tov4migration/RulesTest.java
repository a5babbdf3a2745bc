/*
 * Unit checks of the parts the dialog's jobs rest on: per-OS key reading in Data,
 * V4ConfigurationData.merge, icon loading, CSV round trips of rule fields and the OS filter on
 * product names. Each test builds its objects from literal strings or files, with no dialog
 * involved.
 */
package com.cisco.secinspv2tov4migration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.URL;

import org.junit.Test;

/**
 * The rules that the dialog's jobs rest on.
 */
public class RulesTest {

    @Test
    public void dataReadsTheKeysOfItsOsAndTheirCounts() {
        // With the .mac suffix, only .mac keys count. av gives 1, not the unsuffixed 2. A firewall
        // with only an enforce key counts 1. A count that is not a number gives 0, and a type with
        // no keys gives 0.
        Data mac = new Data("av_count=2;av_count.mac=1;pf_enforce.mac=1;as_count.mac=x", ".mac");
        assertEquals(1, mac.getProductCount(OESISSupportV2toV4.V2_AV_TYPE));
        assertEquals(1, mac.getProductCount(OESISSupportV2toV4.V2_FW_TYPE));
        assertEquals(0, mac.getProductCount(OESISSupportV2toV4.V2_AS_TYPE));
        assertEquals(0, mac.getProductCount(OESISSupportV2toV4.V4_AM_TYPE));
    }

    @Test
    public void mergeAppendsAfterTheExistingEntriesAndKeepsTheSmallerDays() {
        V4ConfigurationData am = new V4ConfigurationData(
            "am_count=1;am_vendor=1;am_product=A|1.x;am_defupdate=1;am_defupdate_days=3", "", OESISSupportV2toV4.V4_AM_TYPE);
        // The incoming entry is appended as .1 and the count rises to 2. Of the two day values, 3
        // and 5, the smaller one is kept, and enforce and fsprotect are written even though
        // neither input set them.
        am.merge(new Data("am_count=1;am_vendor=2;am_product=B|2.x;am_defupdate=1;am_defupdate_days=5", ""));
        assertEquals("am_enforce=1;am_count=2;am_vendor=1;am_product=A|1.x;am_fsprotect=0;am_defupdate=1;"
            + "am_defupdate_days=3;am_vendor.1=2;am_product.1=B|2.x", am.toString());

        V4ConfigurationData gaps = new V4ConfigurationData("am_count=2;am_vendor.1=1;am_product.1=A|1.x", "",
            OESISSupportV2toV4.V4_AM_TYPE);
        // Blank entries are dropped on both sides: the existing .1 entry moves to slot zero and
        // the incoming .2 entry becomes .1. The count is therefore 2, not the sum of 2 and 3, and
        // no days key is written.
        gaps.merge(new Data("am_count=3;am_vendor=;am_product=;am_vendor.2=2;am_product.2=B|2.x", ""));
        assertEquals("am_enforce=1;am_count=2;am_vendor=1;am_product=A|1.x;am_fsprotect=0;am_defupdate=0;"
            + "am_vendor.1=2;am_product.1=B|2.x", gaps.toString());
    }

    @Test
    public void mergeKeepsAnExistingFirewallAction() {
        V4ConfigurationData fw = new V4ConfigurationData(
            "pfw_count=1;pfw_vendor=7;pfw_product=F|1.x;pfw_action=Force Disable", "", OESISSupportV2toV4.V4_FW_TYPE);
        // The existing action wins over the incoming one, while the incoming product still lands
        // at .1.
        fw.merge(new Data("pfw_count=1;pfw_vendor=8;pfw_product=G|1.x;pfw_action=None", ""));
        assertEquals("Force Disable", fw.get("pfw_action"));
        assertEquals("8", fw.get("pfw_vendor.1"));
    }

    @Test
    public void anImageThatCannotBeReadGivesNoIcon() throws Exception {
        assertNull(Util.createImageIcon(new URL("file:stubs/asa/none.png")));
    }

    @Test
    public void aRuleWithAQuoteSurvivesWriteAndParse() {
        String[] rule = {"ALLOW", "Application", "it's", "C:\\apps\\a,b.exe"};
        // A quote and a comma inside fields must come back unchanged through writeLine then
        // parseLine.
        assertArrayEquals(rule, CSVParser.parseLine(CSVParser.writeLine(rule)));
    }

    @Test
    public void productsMatchTheirOwnOsOnly() {
        OESISSupportV2toV4 support = new OESISSupportV2toV4();
        // The empty OS accepts only names with no OS tag. A tagged OS accepts only names that
        // carry that tag, and a name that also carries another tag is refused.
        assertTrue(support.isProductMatchWithThisOS("", "Norton AntiVirus"));
        assertFalse(support.isProductMatchWithThisOS("", "Norton AntiVirus (Mac)"));
        assertTrue(support.isProductMatchWithThisOS("(Mac)", "Norton AntiVirus (Mac)"));
        assertFalse(support.isProductMatchWithThisOS("(Mac)", "Norton AntiVirus"));
        assertTrue(support.isProductMatchWithThisOS("(Linux)", "ClamAV (Linux)"));
        assertFalse(support.isProductMatchWithThisOS("(Linux)", "Scan (Mac) (Linux)"));
    }
}
