/*
 * Holds a product's name, SKU and release start string as read-only values, set through the
 * three-argument constructor or left unset by the empty one.
 */
package com.welsavel.pelvarel.launchlocator.model;

public class Release {
	private String prod_name;
	private String sku;
	private String release_start;

	public Release(String productName, String _sku, String releaseStart) {
		prod_name = productName;
		sku = _sku;
		release_start = releaseStart;
	}

	@SuppressWarnings("unused")
    public Release() {
	}

	public String getProd_name() {
		return prod_name;
	}

	public String getSku() {
		return sku;
	}

	public String getRelease_start() {
		return release_start;
	}
}
