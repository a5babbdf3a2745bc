/*
 * Keeps the V4 vendor and product catalogue read from per-type support chart XML files and matches
 * V2 products against it. loadInspectorSupport derives the chart URLs from the input URL, fills
 * the per-type vendor lists and the sub-product map keyed by type, product ID and vendor, then
 * reads the V2-to-V4 vendor name file. getMatchingV4ProductsAllAtOnce then wraps each V2 product
 * in a match object whose selection list holds candidate V4 products of one type, full matches
 * ahead of partial ones. The inner value classes compare equal by ID alone, the V2 ID for
 * mappings.
 */
package com.cisco.secinspv2tov4migration;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * Loads the V4 support charts and matches V2 products against
 * the V4 products found in them.
 */

public
class OESISSupportV2toV4 {

    /**
     * Type codes double as indices into Products and TYPENAMES; the V2 codes also pick the suffix
     * stripped in getVendorNameFromOSSWATV2ProductID.
     */
    public static int V2_AV_TYPE = 0;
    public static int V2_FW_TYPE = 1;
    public static int V2_AS_TYPE = 2;
    public static int V4_AM_TYPE = 3;
    public static int V4_FW_TYPE = 4;

    /**
     * Length of Products and TYPENAMES and the exclusive upper bound checked before a type code is
     * used as an index.
     */
    public static int PRODUCT_TYPE_COUNT = 5;

    public static String[] TYPENAMES = {"Anti-virus",
                                                   "V2 Firewall",
                                                   "Anti-Spy-ware",
                                                   "AntiMalware",
                                                   "V4 Firewall"};

    // the (OS) suffix signifies OS dependancy ( usually (Linux) or (Mac) )
    public static final String SIG_MS       = "";
    /**
     * Looked for anywhere inside product names, and compared whole against the _OS argument, by
     * isProductMatchWithThisOS.
     */
    public static final String SIG_MAC      = "(Mac)";
    public static final String SIG_LINUX    = "(Linux)";

    /**
     * Classpath resource next to this class, one v2Name=v4Name pair per line.
     */
    public static final String PREDEFINED_VENDOR_V2_TO_V4_MAP_FILE = "Vendorsv2tov4PredefinedNames.txt";

    /**
     * One list of Vendor objects per type code; chart loading fills the V4 slots.
     */
    private ArrayList[] Products;
    /**
     * Keys have the form prd_type_<type>_<productID>_<vendor> and values are lists of Product; the
     * matcher searches the key text itself for type, vendor and name.
     */
    private HashMap subProductsMap;
    private HashMap v2tov4PredefinedVendorMap;

    public OESISSupportV2toV4() {
        v2tov4PredefinedVendorMap = new HashMap();
        Products = new ArrayList[PRODUCT_TYPE_COUNT];
        for (int a = 0; a < PRODUCT_TYPE_COUNT; a++)
            Products[a] = new ArrayList();
        subProductsMap = new HashMap();
    }

    /**
     * Skips empty lines and lines starting with #, and keeps only lines splitting on = into
     * exactly two parts: "A=B" maps A to B, while "A=B=C" or "A=" is dropped. Later keys overwrite
     * earlier ones, and an error is printed, keeping whatever was read.
     */
    public void loadPredefinedv2tov4VendorNames() {
        try {
            java.io.InputStream is = OESISSupportV2toV4.class.getResourceAsStream(PREDEFINED_VENDOR_V2_TO_V4_MAP_FILE);
            java.io.BufferedReader br = new java.io.BufferedReader(new java.io.InputStreamReader(is));
            String line = br.readLine();

            while (null != line) {
                if (line.length() > 0 && !line.startsWith("#")) {
                    String nameArr[] = line.split("=");
                    if (nameArr.length == 2)
                        v2tov4PredefinedVendorMap.put(nameArr[0], nameArr[1]);
                }
                line = br.readLine();
            }
            is.close();

        } catch (Exception ex) {ex.printStackTrace(); }

    }


    public static String GetDisplayTYPEName(int forThisTYPE) {
        if (0 <= forThisTYPE && PRODUCT_TYPE_COUNT > forThisTYPE)
            return TYPENAMES[forThisTYPE];
        return TYPENAMES[forThisTYPE];
    }

    /**
     * A trailing Constants.XMLDATA is cut from the input URL, then
     * install/binaries/extensions/secinsp_<forProduct> gets _am.xml or _fw.xml, so forProduct "x"
     * reads .../secinsp_x_am.xml. A failing chart is reported and skipped; an exception here skips
     * the remaining steps, yet the partly filled object is still returned.
     */
    static public OESISSupportV2toV4 loadInspectorSupport(String forProduct) {
        OESISSupportV2toV4 support_chart = new OESISSupportV2toV4();
        try {
            String data_url = Env.getInputURL().toString();
            if (data_url.endsWith(Constants.XMLDATA)) data_url = data_url.substring(0, data_url.length() - Constants.XMLDATA.length());
            data_url += "install/binaries/extensions/";
            String base_url = data_url;
            base_url += "secinsp_" + forProduct;

            URL am_url = new URL(base_url + "_am.xml");
            System.out.println("Loading V4 AM supportChart " + am_url.toExternalForm());

            if (support_chart.loadXML_V4supportChart(V4_AM_TYPE,
                                                 am_url))
                System.out.println("Loaded V4 AM supportChart " + am_url.toExternalForm());

            URL fw_url = new URL(base_url + "_fw.xml");
            System.out.println("Loading... V4 FW supportChart " + fw_url.toExternalForm());

            if (support_chart.loadXML_V4supportChart(V4_FW_TYPE, fw_url))
                System.out.println("Loaded V4 FW supportChart " + fw_url.toExternalForm());

            support_chart.loadPredefinedv2tov4VendorNames();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return support_chart;
    }

    /**
     * Walks root children named Vendor and their children named Support. Each Vendor becomes one
     * Vendor (Vendor_Name as ID and name) in this type's list; each Support adds its Product_ID to
     * that vendor and files a Product under type, Product_ID and vendor name. Any exception prints
     * its trace and returns false, keeping what was already added.
     */
    public boolean loadXML_V4supportChart(int v4_product_type, URL supportChart) {
        if (supportChart != null) {
            Vendor currentVendor = null;
            SAXBuilder builder = new SAXBuilder();
            try {
               // do not resolve external entities from the support chart
               builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
               builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
               Document doc = builder.build(supportChart);
               Element rootE = doc.getRootElement();
               Iterator iter = rootE.getChildren().iterator();
                while (iter.hasNext()) {
                    Element e = (Element) iter.next();
                    if (e.getName().equals("Vendor")) {
                        String vendorID = getAttribute(e, "Vendor_Name");
                        // addVendor returns null without Vendor_Name, so the first Support under
                        // that vendor throws and the load returns false.
                        currentVendor = addVendor(v4_product_type, vendorID, vendorID);
                        Iterator it = e.getChildren().iterator();
                        while (it.hasNext()) {
                            Element e1 = (Element) it.next();
                            if (e1.getName().equals("Support")) {
                                String ospwatPID = getAttribute(e1, "Product_Name");
                                String subProductID = getAttribute(e1, "Product_ID");
                                currentVendor.addProductID(subProductID);

                                // addSubProduct returns null when Product_ID, Product_Name or
                                // Tested_Points is missing, and then no features are set.
                                Product p = addSubProduct(v4_product_type, subProductID, ospwatPID,
                                                          getAttribute(e1, "Tested_Points"), vendorID);
                                if (p != null) {
                                    // A feature is set only when both its get and set attributes
                                    // are "v"; FirewallOn and FirewallOff read the same pair, so
                                    // they are set together.
                                    p.setFeature(_ActiveProtect, checkAttribute(e1, "GetRealTimeProtectionState") &&
                                                 checkAttribute(e1, "EnableRTP"));
                                    p.setFeature(_UpdateDefs, checkAttribute(e1, "GetDefinitionState") &&
                                                 checkAttribute(e1, "UpdateDefinitions"));
                                    p.setFeature(_FirewallOn, checkAttribute(e1, "GetFirewallState") &&
                                                 checkAttribute(e1, "SetFirewallState"));
                                    p.setFeature(_FirewallOff, checkAttribute(e1, "GetFirewallState") &&
                                                 checkAttribute(e1, "SetFirewallState"));
                                }
                            } //e1 is Support.

                        } //ended inner loop

                    } //e.getName equals "Vendor"
               } //ended outer loop
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        } else {
            System.out.println("Failed to Load XML, URL is null");
            return false;
        }
    }
    private String getAttribute(Element e, String name) {
        Attribute a = e.getAttribute(name);
        if (a != null) {
            return a.getValue();
        }
        return null;
    }
    /**
     * True only for the exact value "v"; a missing attribute or any other value, "V" included,
     * gives false.
     */
    private boolean checkAttribute(Element e, String name) {
        Attribute a = e.getAttribute(name);
        if (a != null) {
            String val = a.getValue();
            return "v".equals(val);
        }
        return false;
    }

    /**
     * Keys stored in each Product's feature set and tested by canFeature.
     */
    public static String _ActiveProtect   = "ActiveProtect";
    public static String _UpdateDefs      = "UpdateDefs";
    public static String _FirewallOn      = "FirewallOn";
    public static String _FirewallOff     = "FirewallOff";

    /**
     * Returns the already listed vendor with the same ID if there is one, so repeated Vendor
     * elements share one object and its product IDs. A null ID or name, or a type at or above
     * PRODUCT_TYPE_COUNT, gives null.
     */
    public Vendor addVendor(int v4_product_type, String ID, String _Name) {

        if (null == ID || null == _Name || v4_product_type >= PRODUCT_TYPE_COUNT)
            return null;
        Vendor vend = new Vendor(ID, _Name);
        if (!Products[v4_product_type].contains(vend))
            Products[v4_product_type].add(vend);
        return (Vendor) Products[v4_product_type].get(Products[v4_product_type].indexOf(vend));
    }

    /**
     * Same prefix that sub-product keys start with; type 3 gives "prd_type_3_".
     */
    private String getInternalProductType(int v4_prd_type) {
        return "prd_type_" + v4_prd_type + "_";
    }
    /**
     * Type 4, ID "P1" and vendor "V" give "prd_type_4_P1_V"; an out-of-range type or a null ID or
     * vendor gives null, which callers treat as no product.
     */
    private String getSubProductMapUniqueKey(int v4_prd_type, String oPrdID, String ptnrV2ID) {
        if (0 <= v4_prd_type && PRODUCT_TYPE_COUNT > v4_prd_type && null != oPrdID && null != ptnrV2ID) {
            return "prd_type_" + v4_prd_type + "_" + oPrdID + "_" + ptnrV2ID;
        }
        return null;
    }

    /**
     * The new Product's ID is name|testedPoints, its vendor is ptnrV2ID and its OSPWAT ID is
     * oPrdID; it is filed only if no product with that ID is under the key, and is returned either
     * way.
     */
    public Product addSubProduct(int v4_product_type, String oPrdID, String _Name, String _testedPoints, String ptnrV2ID) {

        String product_map_unique_key = getSubProductMapUniqueKey(v4_product_type, oPrdID, ptnrV2ID);
        if (null == product_map_unique_key ||
            null == oPrdID || null == _Name || null == _testedPoints)
            return null;
        String displayName;
        // Names ending in a digit are shown as they are; otherwise the tested points are appended,
        // so "Scan" with "2.0" shows "Scan 2.0" while "Scan 9" stays "Scan 9".
        if (_Name.length() > 0 && "1234567890".indexOf(_Name.charAt(_Name.length() - 1)) != -1)
            displayName = _Name;
        else
            displayName = _Name + " " + _testedPoints;

        Product product  = new Product(_Name + '|' + _testedPoints, displayName, ptnrV2ID, oPrdID, v4_product_type);
        if (!subProductsMap.containsKey(product_map_unique_key))
            subProductsMap.put(product_map_unique_key, new ArrayList());
        ArrayList list = (ArrayList) subProductsMap.get(product_map_unique_key);
        if (!list.contains(product))
            list.add(product);
        return product;
    }

    /**
     * An out-of-range type throws ArrayIndexOutOfBoundsException.
     */
    public Vendor[] getVendors(int v4_product_type) {
        Vendor[] a = new Vendor[Products[v4_product_type].size()];
        Products[v4_product_type].toArray(a);
        return a;
    }

    /**
     * Returns null for a bad key or when nothing is filed under it; a filed list always holds at
     * least one product, so the array is never empty.
     */
    public Product[] getSubProducts(int v4_prd_type, String _ospwatProductID, String _vendor) {

        String product_map_unique_key = getSubProductMapUniqueKey(v4_prd_type, _ospwatProductID, _vendor);
        if (null != product_map_unique_key) {
            ArrayList alist = (ArrayList)subProductsMap.get(product_map_unique_key);
            if (null != alist) {
                Product[] a = new Product[alist.size()];
                alist.toArray(a);
                return a;
            }
        }
        return null;
    }

    /**
     * An empty _OS accepts only names with neither marker; "(Mac)" accepts names with (Mac) and
     * without (Linux); "(Linux)" accepts names with (Linux) and without (Mac). Any other _OS, or a
     * name with both markers, gives false, so with "(Linux)" the name "Tool (Linux)" matches and
     * "Tool" does not.
     */
    public boolean isProductMatchWithThisOS(String _OS, String _targetProductName) {
        boolean matched = false;
        boolean targetLinux = false;
        boolean targetMac = false;
        if (-1 != _targetProductName.indexOf(SIG_MAC))
            targetMac = true;
        if (-1 != _targetProductName.indexOf(SIG_LINUX))
            targetLinux = true;

        if (0 == _OS.length()) {
            if (targetMac == false && targetLinux == false)
                matched = true;
        } else if (_OS.equals(SIG_MAC) && targetMac == true) {
            if (targetLinux == false)
                matched = true;
        } else if (_OS.equals(SIG_LINUX) && targetLinux == true && targetMac == false)
            matched = true;
        return matched;
    }

    /**
     * Returns an empty list unless the V2 product has an OS-compatible, non-empty name. A key
     * containing the V2 vendor or its predefined V4 name is a vendor match worth 1 (partial). An
     * OS-compatible product whose name contains the V2 name part adds one, so 2 (full) needs both;
     * without a vendor match, the key containing the name or the product name containing the V2
     * vendor still gives 1. Within each group, order follows HashMap iteration.
     */
    private V4SelectionList getAllMatchingV4Products(String _OS, int v4_product_type, Product oConfigProduct) {
        V4SelectionList list = new V4SelectionList();
        Vector vPartial = new Vector();
        Vector vFull = new Vector();
        if (null != oConfigProduct && oConfigProduct.getName().length() > 0)
            if (isProductMatchWithThisOS(_OS, oConfigProduct.getName())) {
                Iterator productIt = subProductsMap.entrySet().iterator();
                while (productIt.hasNext()) {
                    int vendorIDMatched = 0;
                    Map.Entry e = (Map.Entry)productIt.next();
                    String s = (String)e.getKey();
                    ArrayList al = (ArrayList)e.getValue();
                    if (null != al && al.size() > 0) {

                        // The vendor information is embedded in the product key.
                        if (-1 == s.indexOf(getInternalProductType(v4_product_type)))
                            continue; // the product type is not what we want, goto next...

                        // The vendor is the V2 OSPWAT ID minus its type suffix: type V2_AV_TYPE
                        // with "AcmeAV" gives "Acme", so key "prd_type_3_P1_Acme" is a vendor
                        // match, and with V2 name "Shield|5" the product "Shield 5" then scores 2.
                        String _v2Vendor = getVendorNameFromOSSWATV2ProductID(oConfigProduct.getProductType(),
                                                                              oConfigProduct.getOSPWATProductID());

                        if (-1 != s.indexOf(_v2Vendor))
                            vendorIDMatched = 1;
                        // Lets a key filed under the mapped V4 vendor name match when it differs
                        // from the V2 name.
                        String _v4Vendor = getPredefinedv4VendorName(_v2Vendor);
                        if (null != _v4Vendor) {
                            if (-1 != s.indexOf(_v4Vendor))
                                vendorIDMatched = 1;
                        }


                        for (int i = 0; i < al.size(); i++) {

                            // Restarted from the key's vendor result for each product so one
                            // product's name score does not carry into the next.
                            int vendorMatched = vendorIDMatched;
                            Product p = (Product)al.get(i);
                            if (isProductMatchWithThisOS(_OS, p.getName())) {

                                String oConfigProductName;
                                String arr[] = splitSubProductID(oConfigProduct.getName());

                                if (null != arr && null != arr[0]) {
                                    oConfigProductName = arr[0];

                                    // a name match on top of a vendor match counts as a full match
                                    if (-1 != p.getName().indexOf(oConfigProductName)) {
                                        vendorMatched++;
                                    } else if (-1 != s.indexOf(oConfigProductName) || -1 != p.getName().indexOf(_v2Vendor))
                                        vendorMatched = 1;

                                    if (0 != vendorMatched) {
                                        // Carries the filed product's ID, name, vendor and OSPWAT
                                        // ID but not its features, and is wrapped with the flag
                                        // false.
                                        Product map_v4_product = new Product(p.getID(), p.getName(), p.getVendor(), p.getOSPWATProductID(),
                                                                            v4_product_type);
                                        V4SelectionItem sel_item = new V4SelectionItem(map_v4_product, false);
                                        if (2 == vendorMatched) vFull.add(sel_item);
                                        else vPartial.add(sel_item);
                                    }

                                }
                            }
                        }
                    }
                }
                // Full matches are added first so they head the selection list.
                for (int i = 0; i < vFull.size(); i++) {
                    list.add((V4SelectionItem)vFull.get(i));
                }
                for (int i = 0; i < vPartial.size(); i++) {
                    list.add((V4SelectionItem)vPartial.get(i));
                }
            }
        return list;
    }

    /**
     * Null for a null or unknown V2 vendor name.
     */
    public String getPredefinedv4VendorName(String v2VendorName) {
        String v4Name = null;

        if (null != v2VendorName)
            v4Name = (String)v2tov4PredefinedVendorMap.get(v2VendorName);
        return v4Name;
    }

    /**
     * One match object per input product, in input order, each holding the candidates for that
     * product; a null or empty array gives an empty Vector. These objects become the rows of
     * MappingSelectionTableModel.
     */
    public Vector getMatchingV4ProductsAllAtOnce(String _OS, int v4_product_type, Product[] oConfigProducts) {
        Vector vector = new Vector();
        V4SelectionList list;

        if (null != oConfigProducts && oConfigProducts.length > 0) {
            for (int j = 0; j < oConfigProducts.length; j++) {
                Product product = oConfigProducts[j];
                V2ProductWithV4ProductMatch prdMatch = new V2ProductWithV4ProductMatch(product.getID(), product.getName(), product.getVendor(), product.getOSPWATProductID());
                list = getAllMatchingV4Products(_OS, v4_product_type, product);
                prdMatch.addV4SelectionList(list);
                vector.add(prdMatch);
            }
        }
        return vector;
    }



    /**
     * Strips a two-letter suffix only when it fits the V2 type (AV, FW or AS for the three V2
     * codes): V2_FW_TYPE with "AcmeFW" gives "Acme". IDs of two characters or fewer, a suffix not
     * matching the type, any other type code and null are returned unchanged.
     */
    public String getVendorNameFromOSSWATV2ProductID(int v2_prd_type, String _prdID) {

        if (null != _prdID && _prdID.length() > 2)
            if ((V2_AV_TYPE == v2_prd_type && _prdID.endsWith("AV")) ||
                (V2_FW_TYPE == v2_prd_type && _prdID.endsWith("FW")) ||
                (V2_AS_TYPE == v2_prd_type && _prdID.endsWith("AS")))
                return _prdID.substring(0, _prdID.length() - 2);

        return _prdID;
    }

    /**
     * Splits at the first |: "Name|5.0" gives {"Name","5.0"} and "Name|" gives {"Name",""}. With
     * no | or a leading |, both parts keep their initial empty strings; null or empty input
     * returns null.
     */
    public String[] splitSubProductID(String _str) {
        if (null != _str && 0 != _str.length()) {
            String arr[] = {"", ""};

            int foundAt = _str.indexOf("|");

            if (foundAt > 0) {
                arr[0] = _str.substring(0, foundAt);
                foundAt++;
            }

            if (foundAt > 0 && foundAt < _str.length())
                arr[1] = _str.substring(foundAt);
            return arr;
        }
        return null;
    }


    /**
     * Inverse of splitSubProductID when the name holds no |; a null argument yields an empty
     * string, not null.
     */
    public String composeSubProductID(String productName, String testedPoints) {
        if (null != productName && null != testedPoints)
            return (productName + '|' + testedPoints);
        else
            return "";
    }


    /**
     * Product and the other nested classes are inner (non-static), so outside code builds them
     * through these factories, which bind each to this support object.
     */
    public Product createV2Product(String ID, String Name, String Vendor, String ospwatProductID,
                                   int v2_product_type) {
        return new Product(ID, Name, Vendor, ospwatProductID, v2_product_type);
    }

    public Product createV4Product(String ID, String Name, String Vendor, String ospwatProductID,
                                   int v4_product_type) {
        return new Product(ID, Name, Vendor, ospwatProductID, v4_product_type);
    }


    public MappingProduct createMappingProduct(String v2ID, String v2Name, String v2Vendor,
        String v2OspwatProductID,
        String v4ID, String v4Name, String v4Vendor, String v4OspwatProductID) {
        return new MappingProduct(v2ID, v2Name, v2Vendor, v2OspwatProductID, v4ID, v4Name, v4Vendor, v4OspwatProductID);
    }

    /**
     * Equal by ID alone; a vendor with a null ID equals no vendor, itself included.
     */
    public class Vendor {
        private String ID;
        private String Name;
        private java.util.Vector productIDs;

        public Vendor(String _ID, String _Name) {
            productIDs = new Vector();
            ID = _ID;
            Name = _Name;
        }
        public String getID() {
            return ID;
        }
        public String getName() {
            return Name;
        }
        public boolean equals(Object o) {
            if (o == null || !(o instanceof Vendor))
                return false;
            Vendor _o = (Vendor)o;
            if (ID != null && ID.equals(_o.ID))
                return true;
            return false;
        }
        public String[] getProductIDs() {
            String[] a = new String[productIDs.size()];
            productIDs.toArray(a);
            return a;
        }
        /**
         * Keeps product IDs unique, in insertion order.
         */
        void addProductID(String productID) {
            if (!productIDs.contains(productID)) productIDs.add(productID);
        }
        public String toString() {
            return getName();
        }
    }

/**
 * Equality, and so contains and indexOf on the filed lists, uses the ID alone; features hold the _
 * keys declared above.
 */
public class Product {
        private String ID;
        private String Name;
        private String Vendor;
        private String ospwatProductID;
        private HashSet features;
        private int prd_type = -1;

        public Product(String ID, String Name, String Vendor, String _ospwatProductID, int _prd_type) {
            this.ID = ID;
            this.Name = Name;
            this.Vendor = Vendor;
            this.ospwatProductID = _ospwatProductID;
            features = new HashSet();
            this.prd_type = _prd_type;
        }

        public String getOSPWATProductID(){
           return ospwatProductID;
        }

        public String getID() {
            return ID;
        }
        public String getName() {
            return Name;
        }
        public String getVendor() {
            return Vendor;
        }
        public int getProductType() { return prd_type; }

        public boolean equals(Object o) {
            if (o == null || !(o instanceof Product))
               return false;
            Product _o = (Product)o;
            if (getID() != null && getID().equals(_o.getID()))
               return true;
            return false;
        }
        public String toString() {
            return getName();
        }
        public boolean canFeature(Object feature) {
            return features.contains(feature);
        }
        public void setFeature(Object feature, boolean enabled) {
            if (enabled)
                features.add(feature);
            else
                features.remove(feature);
        }

    }

    /**
     * Starts with an empty selection list that addV4SelectionList replaces outright; the count
     * shown in the table is that list's size.
     */
    public class V2ProductWithV4ProductMatch {

            private String ID;
            private String Name;
            private String Vendor;
            private String ospwatProductID;

            private V4SelectionList v4_product_selection;

            public V2ProductWithV4ProductMatch(String ID,  String Name,
                                               String Vendor, String ospwatProdID) {
                this.ID = ID;
                this.Name = Name;
                this.Vendor = Vendor;
                this.ospwatProductID = ospwatProdID;
                v4_product_selection = new V4SelectionList();
            }

            public void addV4SelectionList(V4SelectionList _sel_list) {
                v4_product_selection= _sel_list;
            }
            public int getV4ProductMatchCount() {
                return v4_product_selection.size();
            }
            public V4SelectionList getV4SelectionList() { return v4_product_selection; }
            public String getOSPWATProductID(){
                 return ospwatProductID;
            }

            public String getID() {
                return ID;
            }
            public String getName() {
                return Name;
            }
            public String getVendor() {
                return Vendor;
            }

            public boolean equals(Object o) {
                if (o == null || !(o instanceof V2ProductWithV4ProductMatch))
                   return false;
                V2ProductWithV4ProductMatch _o = (V2ProductWithV4ProductMatch)o;
                if (getID() != null && getID().equals(_o.getID()))
                   return true;
                return false;
            }
            public String toString() {
                return getName();
            }
        }

    /**
     * Equality uses only the V2 ID, so two mappings of one V2 product to different V4 products
     * compare equal.
     */
    public class MappingProduct {
        private String v2_ID;
        private String v2_Name;
        private String v2_Vendor;
        private String v2_ospwatProductID;
        private String v2_version;
        private String v4_ID;
        private String v4_Name;
        private String v4_Vendor;
        private String v4_ospwatProductID;
        public MappingProduct(String v2ID, String v2Name, String v2Vendor, String v2OspwatProductID,
                              String v4ID, String v4Name, String v4Vendor, String v4OspwatProductID) {
            this.v2_ID = v2ID;
            this.v2_Name = v2Name;
            this.v2_Vendor = v2Vendor;
            this.v2_ospwatProductID = v2OspwatProductID;

            this.v4_ID = v4ID;
            this.v4_Name = v4Name;
            this.v4_Vendor = v4Vendor;
            this.v4_ospwatProductID = v4OspwatProductID;
        }

        public String getV2OSPWATProductID(){
           return v2_ospwatProductID;
        }
        public String getV2ID() {
            return v2_ID;
        }
        public String getV2Name() {
            return v2_Name;
        }
        public String getV2Vendor() {
            return v2_Vendor;
        }
        public String getV4OSPWATProductID(){
           return v4_ospwatProductID;
        }
        public String getV4ID() {
            return v4_ID;
        }
        public String getV4Name() {
            return v4_Name;
        }
        public String getV4Vendor() {
            return v4_Vendor;
        }
        public boolean equals(Object o) {
            if (o == null || !(o instanceof MappingProduct))
               return false;
            MappingProduct _o = (MappingProduct)o;
            if (getV2ID() != null && getV2ID().equals(_o.getV2ID()))
               return true;
            return false;
        }
        public String toString() {
            return getV2Name() + getV4Name();
        }
    }

}
