/*
 * Product table for one product type whose model is written back from the rows currently shown in
 * the view.
 */
package com.cisco.secinspv2tov4migration;

public class V2FWProductTable extends V2ProductTable {
	
	V2FWProductTable( int type, OESISSupportV2toV4 support, V2ProductSelectionNotifier selectorNotifier ) {
	  super(type, support, selectorNotifier);
	}
	
	public void populateView ( Data data ) {
		populateViewBySpecificProductType(super.getProductType (),data);
		adjustAllAtOnceMapButton();
	}
	
	public void populateModel (Data data ) {
		populateModelFromTableView (data);
	}
}
