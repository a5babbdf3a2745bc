/*
 * Keeps an ordered Vector of selection items, filled from raw products that all start unselected
 * or added one at a time, and reports how many items are selected and which products they hold.
 * getSelections returns the field itself, so changes a caller makes to that Vector change this
 * list.
 */
package com.cisco.secinspv2tov4migration;

import java.util.Vector;

public class V4SelectionList {
  
  private Vector v4SelectionItems = null;
  
  public V4SelectionList() {
    v4SelectionItems = new Vector();
  }

  public V4SelectionList(Vector items) {
    v4SelectionItems = new Vector();
    buildSelectionItems(items);
  }

  public void addV4Product(OESISSupportV2toV4.Product product, boolean bSelected) {
    addToSelectItems(product, bSelected);
  }
  
  /**
   * Each element of items must be a Product or the cast throws ClassCastException; a null items
   * Vector throws on size().
   */
  private void buildSelectionItems(Vector items) {
    for (int i=0; i<items.size(); i++) {
      OESISSupportV2toV4.Product p = (OESISSupportV2toV4.Product)items.get(i);
      addToSelectItems(p, false);
    }
  }

  private void addToSelectItems(OESISSupportV2toV4.Product p, boolean sel) {
    V4SelectionItem v4Item = new V4SelectionItem(p, sel);
    v4SelectionItems.add(v4Item);
  }
  
  public void add(V4SelectionItem  v4Item) {
    v4SelectionItems.add(v4Item); 
  }
  
  public Vector getSelections() {
    return v4SelectionItems;  
  }
  
  public int getSelectionCount() {
    
    int iCount = 0;
    for (int i=0; i<size(); i++) {
      // Uses getAt with indexes below size(), so it never gets null back here.
      if (getAt(i).isSelected())
        iCount++;
    }
    
    return iCount;
  }
  
  public int size() {
    if (null != v4SelectionItems)
      return v4SelectionItems.size();
    return 0;
  }
  
  public V4SelectionItem getAt(int index) {
    // Out-of-range indexes yield null instead of throwing.
    if ( (index >= 0) && (index < v4SelectionItems.size()) )
      return (V4SelectionItem)v4SelectionItems.get(index);
    return null;
  }
  public Vector getSelectedV4Products() {
    
    Vector v4Products = new Vector();
    for (int index=0; index < v4SelectionItems.size(); index++) {
      V4SelectionItem compItem = (V4SelectionItem)v4SelectionItems.get(index);
     
      // Items with a null product are logged and left out, so the result holds only the non-null
      // products of selected items, in list order.
      if (null == compItem.getProduct()) {
        System.out.println( new StringBuffer("Encountered NULL V4SelectionItem in Maintaining of V4SelectionList. WRONG!!! at index:").append(index).toString());
      }
      else if (compItem.isSelected())
        v4Products.add(compItem.getProduct());
    }
    return v4Products;
  }
}
