/*
 * Callback that receives the array of products a user selected.
 */
package com.cisco.secinspv2tov4migration;

public interface V2ProductSelectionNotifier {

    void selectedV2Products(OESISSupportV2toV4.Product[] productsSelected);
  
}
