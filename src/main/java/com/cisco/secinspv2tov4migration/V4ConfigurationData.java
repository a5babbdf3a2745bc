package com.cisco.secinspv2tov4migration;

//===========================================================================================
// Holds the V4 product configuration (antimalware or firewall) built from a V2 inspector
// configuration. Further configurations can be merged in, appending their products after the
// entries already present instead of repeating the product list for the same product type.
//===========================================================================================
public class V4ConfigurationData {
  private Data amData = null;
  private Data v4pfData = null;
  /**
   * Selects which of amData and v4pfData is used. For any other type, get returns null, check
   * returns false, toString returns "" and merge returns false.
   */
  private int v4_prd_type; 
  
  private V4ConfigurationData() {
  }

  /**
   * Both Data objects get the same OS suffix, but only the one matching v4Type is filled by load.
   */
  public V4ConfigurationData(final String strContent, final String osSuffix, final int v4Type) {
    amData = new Data(osSuffix);
    v4pfData = new Data(osSuffix);
    v4_prd_type = v4Type;
    load(strContent, osSuffix);
  }
  
  public String toString() {
    String ret = ""; 
     if (OESISSupportV2toV4.V4_AM_TYPE == v4_prd_type) 
       ret = amData.toString();
     else if (OESISSupportV2toV4.V4_FW_TYPE == v4_prd_type) 
       ret = v4pfData.toString();
     return ret;
  }

  public String get(final String strToken) {
    String sVal = null;
     if (OESISSupportV2toV4.V4_AM_TYPE == v4_prd_type) 
       sVal= amData.get(strToken);
     else if (OESISSupportV2toV4.V4_FW_TYPE == v4_prd_type) 
       sVal= v4pfData.get(strToken);
     return sVal;
  }  
  
  public boolean check(final String strToken) {
    boolean bool = false;
     if (OESISSupportV2toV4.V4_AM_TYPE == v4_prd_type) 
       bool = amData.check(strToken);
     else if (OESISSupportV2toV4.V4_FW_TYPE == v4_prd_type) 
       bool = v4pfData.check(strToken);
     return bool;
  }    

  
  /**
   * Returns false only for an unsupported product type. It returns true even when no product was
   * appended.
   */
  public boolean merge(final Data oTarget) {
    boolean bval = true;
    
    if (OESISSupportV2toV4.V4_AM_TYPE == v4_prd_type) {
      mergeAMData(oTarget);      
    } 
    else if (OESISSupportV2toV4.V4_FW_TYPE == v4_prd_type) {
      mergeV4FirewallData(oTarget);      
    } 
    else {      
      System.out.println( new StringBuffer("Error!!! V4ConfigurationData.merge operation for productType(").append(v4_prd_type).append(") ").append("is not allowed or supported").toString());
      bval=false;
    }
    
    return bval;
  }
  
  private void load(final String strContent, final String osSuffix) {    
    Data oSrcData = new Data(strContent, osSuffix);
    if (OESISSupportV2toV4.V4_AM_TYPE == v4_prd_type) {      
      loadAMData(oSrcData);
    } 
    else if (OESISSupportV2toV4.V4_FW_TYPE == v4_prd_type) {      
      loadV4FirewallData(oSrcData);
    } 
    else {
      System.out.println( new StringBuffer("Error!!! V4ConfigurationData.load operation for productType(").append(v4_prd_type).append(") ").append("is not allowed or supported").toString());
    }
  }
  
  
  /**
   * The AM settings are copied only when at least one valid product was loaded. am_fsprotect and
   * am_defupdate take the source's check result.
   */
  private void loadAMData(Data oSrcData) {
    if (loadDataIntoTarget(oSrcData, v4_prd_type, amData) > 0) {
      amData.set("am_fsprotect", oSrcData.check("am_fsprotect"));
      amData.set("am_defupdate", oSrcData.check("am_defupdate"));
      if ( null != oSrcData.get("am_defupdate_days") ) {
        amData.put("am_defupdate_days", oSrcData.get("am_defupdate_days") );
      }
    }    
  }
  
  private void loadV4FirewallData(Data oSrcData) {
    if (loadDataIntoTarget(oSrcData, v4_prd_type, v4pfData) > 0) {
      if (null != oSrcData.get("pfw_action")) {
        v4pfData.put("pfw_action", oSrcData.get("pfw_action"));
      }
    }     
  }
  
  /**
   * Copies only entries whose vendor and product are both non-null and non-empty, renumbering them
   * densely from 0. For example, a source count of 3 with entry 1 blank gives target entries 0 and
   * 1, with count 2. A return of 0 means the target was not touched.
   */
  private static int loadDataIntoTarget(Data oSrcData, int intV4prdType, Data oTargetData) {    
    int itemCount = oSrcData.getProductCount(intV4prdType);
    if (0 == itemCount)
      return 0;
    
    int curVal = 0;
    
    for (int i=0; i<itemCount; i++) {
      String sVendor = oSrcData.get(Data.makeAttributeName(intV4prdType,"vendor",  i));
      String sProd   = oSrcData.get(Data.makeAttributeName(intV4prdType,"product", i));
      
      if ((null != sVendor) && (null != sProd)) {
        if ((sVendor.length()>0) && (sProd.length()>0)) {
            
          // The first kept entry writes the source count as a provisional value. The block after
          // the loop overwrites it with the number actually kept.
          if (0 == curVal) {
            oTargetData.set(Data.makeEnforceAttributeName(intV4prdType), (itemCount > 0) );
            oTargetData.put(Data.makeCountAttributeName(intV4prdType), new StringBuffer("").append(itemCount).toString());
          }
        
          oTargetData.put(Data.makeAttributeName(intV4prdType,"vendor",  curVal), sVendor);
          oTargetData.put(Data.makeAttributeName(intV4prdType,"product", curVal), sProd);            
          curVal++;
        }        
      } 
    }
    
    if (curVal > 0) {
      oTargetData.set(Data.makeEnforceAttributeName(intV4prdType), (curVal > 0) );
      oTargetData.put(Data.makeCountAttributeName(intV4prdType), new StringBuffer("").append(curVal).toString());
    }

    return curVal;
  } 
  
  
  /**
   * Appends valid source entries after the target's existing ones. For example, a target with 2
   * entries and a source with 3 valid entries writes indices 2 to 4 and sets the count to 5.
   */
  private static int mergeDataIntoTarget(Data oSrcData, int intV4prdType, Data oTargetData) {    
    int itemCount = oSrcData.getProductCount(intV4prdType);
    if (0 == itemCount)
      return 0;
    
    int curVal = 0;
    int mergeIdx=oTargetData.getProductCount(intV4prdType);
    
    for (int i=0; i<itemCount; i++) {
      String sVendor = oSrcData.get(Data.makeAttributeName(intV4prdType,"vendor",  i));
      String sProd   = oSrcData.get(Data.makeAttributeName(intV4prdType,"product", i));

      if ((null != sVendor) && (null != sProd)) {
        if ((sVendor.length()>0) && (sProd.length()>0)) {
            
          // The provisional source count is written only when the target had no entries before.
          if ((0 == curVal) && (0 == mergeIdx)) {
            oTargetData.set(Data.makeEnforceAttributeName(intV4prdType), (itemCount > 0) );
            oTargetData.put(Data.makeCountAttributeName(intV4prdType), new StringBuffer("").append(itemCount).toString());
          }
        
          // Appends after the entries already present in the target
          oTargetData.put(Data.makeAttributeName(intV4prdType,"vendor",  mergeIdx+curVal), sVendor);
          oTargetData.put(Data.makeAttributeName(intV4prdType,"product", mergeIdx+curVal), sProd);            
          curVal++;
        }        
      } 
    }
    
    if (curVal > 0) {
      int total = curVal + mergeIdx;
      oTargetData.set(Data.makeEnforceAttributeName(intV4prdType), (total > 0) );
      oTargetData.put(Data.makeCountAttributeName(intV4prdType), new StringBuffer("").append(total).toString());
    }

    return curVal;
  }  

  /**
   * The target's settings are read before merging so they can be compared with the source. Flags
   * can only turn on, never off. For days, the smaller positive value wins. Nothing from the
   * source is applied unless at least one product was appended.
   */
  private void mergeAMData(Data oSrcData) {
    boolean am_fsprotect = amData.check("am_fsprotect");
    boolean am_defupdate = amData.check("am_defupdate");
    String am_defupdate_days = amData.get("am_defupdate_days");
    
    if (mergeDataIntoTarget(oSrcData, v4_prd_type, amData) > 0) {
      
      if ( oSrcData.check("am_fsprotect") && (!am_fsprotect))
        amData.set("am_fsprotect", oSrcData.check("am_fsprotect"));    
      
      if ( oSrcData.check("am_defupdate") && (!am_defupdate))
        amData.set("am_defupdate", oSrcData.check("am_defupdate"));  

      int iNewDefUpdateDays =   Data.ConvertToInt( oSrcData.get("am_defupdate_days") );   
      if (iNewDefUpdateDays > 0) {
        int iCurrentDefUpate = Data.ConvertToInt(am_defupdate_days);
        
        // For example, current 7 and new 3 gives 3. A current value that is not positive is always
        // replaced.
        if ((iNewDefUpdateDays < iCurrentDefUpate) || ( iCurrentDefUpate <= 0) )
          amData.put("am_defupdate_days", oSrcData.get("am_defupdate_days") );
      }
      
    }    
  }
  /**
   * An existing firewall action is kept. The source's action fills in only when the target has
   * none and products were appended.
   */
  private void mergeV4FirewallData(Data oSrcData) {
    String firewall_action = v4pfData.get("pfw_action");
    if (mergeDataIntoTarget(oSrcData, v4_prd_type, v4pfData) > 0) {
      if (null != oSrcData.get("pfw_action")) {
        if (null == firewall_action)
          v4pfData.put("pfw_action", oSrcData.get("pfw_action"));            
      }
    }     
  }
  
}
