package com.welsavel.sdk.network.request;

/** Retail item (product) fields a catalog request may ask the server for (names as in Product). */
public enum RiFields {
	NAME("name"),
	BRAND("brand"),
	SHORT_DESCRIPTION("short_descr"),
	LONG_DESCRIPTION("long_descr"),
	UPC("upc"),
	SKU("sku"),
	MPN("mpn"),
	MANUFACTURER("manufacturer"),
	RETAILER_PRODUCT_ID("retailerproductid"),
	PRODUCT_URL("product_url"),
	IMAGE_URL("image_url"),
	PRICE("price"),
	CHILD_PRODUCTS("child_products"),
	SUPPLEMENTAL_DATA("supplemental_data");

	public static final RiFields[] SUPPORTED_FIELDS = values();

	private final String name;

	RiFields(String name) {
		this.name = name;
	}

	public boolean equalsName(String otherName) {
		return otherName != null && this.name.equals(otherName);
	}

	@Override
	public String toString() {
		return this.name;
	}
}
