/*
 * Product table that shows and stores two product types, its own and V2_AS_TYPE, and keeps a
 * per-type row count from the last populateModel.
 */
package com.cisco.secinspv2tov4migration;

public class V2AVASProductTable extends V2ProductTable {

	private int		numberOfAvs = 0;
	private int		numberOfASs = 0;
	
	V2AVASProductTable( int type, OESISSupportV2toV4 support, V2ProductSelectionNotifier selectorNotifier ) {
	  super(type, support, selectorNotifier);
	}

	public void populateView (Data data) {
		populateViewBySpecificProductType(super.getProductType (),data);
		populateViewBySpecificProductType(OESISSupportV2toV4.V2_AS_TYPE, data);
		adjustAllAtOnceMapButton();
	}
	
	public void populateModel (Data data ) {
		// Counts stay 0 until populateModel runs and reflect only its last call.
		numberOfAvs = populateModelByProductType (data,super.getProductType ());
		numberOfASs = populateModelByProductType (data, OESISSupportV2toV4.V2_AS_TYPE);
	}
	
	public int numberOfAVinModel() { return numberOfAvs; }
	
	public int numberOfASinModel() { return numberOfASs; }
	
}
