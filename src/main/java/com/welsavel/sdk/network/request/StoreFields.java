/*
 * Names the store attributes as lowercase strings and returns that string from toString.
 * equalsName matches one of those strings exactly. SUPPORTED_FIELDS lists all fifteen constants in
 * declaration order.
 */
package com.welsavel.sdk.network.request;

public enum StoreFields {

	STORE_PHONE("store_phone"),
	STORE_HOURS("store_hours"),
	STORE_MAP("store_map"),
	STORE_CITY("store_city"),
	STORE_STATE("store_state"),
	STORE_STREET_ADDR("store_street_addr"),
	STORE_LATITUDE("store_latitude"),
	STORE_LONGITUDE("store_longitude"),
	STORE_ZIPCODE("store_zipcode"),
	STORE_MESSAGE("store_message"),
	STORE_NAME("store_name"),
	STORE_SUBNAME("store_subname"),
	STORE_RETAILER_ID("store_retailerid"),
	STORE_URL("store_url"),
	STORE_SUPPLEMENTAL("store_supplemental");

	public static final StoreFields[] SUPPORTED_FIELDS = new StoreFields[] {
			STORE_PHONE,
			STORE_HOURS,
			STORE_MAP,
			STORE_CITY,
			STORE_STATE,
			STORE_STREET_ADDR,
			STORE_LATITUDE,
			STORE_LONGITUDE,
			STORE_ZIPCODE,
			STORE_MESSAGE,
			STORE_NAME,
			STORE_SUBNAME,
			STORE_RETAILER_ID,
			STORE_URL,
			STORE_SUPPLEMENTAL
	};

	private final String name;

	StoreFields(String name) {
		this.name = name;
	}

	/**
	 * Case-sensitive and false for null. For example, STORE_RETAILER_ID matches "store_retailerid"
	 * but not "store_retailer_id".
	 */
	public boolean equalsName(String otherName) {
		return otherName != null && this.name.equals(otherName);
	}

	/**
	 * String concatenation therefore yields "store_phone", not "STORE_PHONE", and valueOf does not
	 * accept that form.
	 */
	@Override
	public String toString(){
		return this.name;
	}

}
