/*
 * Pairs one product with a selected flag so a list can track which products the user chose;
 * equality compares both the flag and the product, and toString joins the product's ID, vendor and
 * name with bars.
 */
package com.cisco.secinspv2tov4migration;

public class V4SelectionItem {
  private boolean bSelected = false;
  private OESISSupportV2toV4.Product v4Product = null;

  private V4SelectionItem() {}
  
  public V4SelectionItem(OESISSupportV2toV4.Product product, boolean bSel) {
    v4Product = product;
    bSelected = bSel;
  }
  public boolean isSelected() {
    return bSelected;
  }

  public void setSelected(boolean bSel) {
    bSelected = bSel;
  }

  public OESISSupportV2toV4.Product getProduct() {
    return v4Product;
  }

  public boolean equals(Object oIn) {
    if ( (null != oIn) && (oIn instanceof V4SelectionItem) ) {
      V4SelectionItem oInSelItem = (V4SelectionItem)oIn;
      // Equal only when the flags match and this item's product is non-null and equal to the
      // other's, so an item with a null product is never equal to anything, not even itself.
      return ( isSelected() == oInSelItem.isSelected() ) && (null != v4Product) && (v4Product.equals( oInSelItem.getProduct() ));
    }
    return false;
  }  
  
  public String toString() {
    if (null == v4Product)
      return "null";
    
    return new StringBuffer("ID:").append(v4Product.getOSPWATProductID())
                                  .append("|").
                                  append(v4Product.getVendor())
                                  .append("|")
                                  .append(v4Product.getName()).toString();
  }
}
