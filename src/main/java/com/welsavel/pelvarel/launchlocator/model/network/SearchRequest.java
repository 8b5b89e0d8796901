package com.welsavel.pelvarel.launchlocator.model.network;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.welsavel.pelvarel.utils.network.NetworkRequestFacade;

import java.math.BigInteger;

/**
 * Sends a search request using the specified search query and ZIP code.
 *
 * Default query is 'release_product'.
 */
public class SearchRequest extends NetworkRequestFacade<SearchResult>
{
	/**
	 * Serialized by Gson and reparsed into a JsonArray, so the order here is the order sent.
	 */
	private static final String[] RI_FIELDS = {"name", "brand", "sku", "retailerproductid", "parent", "supplemental_data"};
    /**
     * Public so other code can reuse it. Names must match SearchStoreResult fields for Gson to
     * fill them.
     */
    public static final String[] STORE_FIELDS = {"store_city", "store_state", "store_street_addr", "store_street_addr2", "store_latitude", "store_longitude", "store_zipcode", "store_name", "store_subname", "store_supplemental"};
	private SearchResult searchResult = null;
    private final Gson g = new Gson();
	
	/**
	 * Constructor using the default query 'release_product'.
	 * @param requestedZipCode Search location. Not sent if empty.
	 */
	public SearchRequest(String requestedZipCode)
	{
		this(requestedZipCode, "release_product");
	}

	public SearchRequest(String requestedZipCode, String query)
	{
		super("search");

        JsonParser p = new JsonParser();

        JsonElement ri_field = p.parse(g.toJson(RI_FIELDS));
        JsonElement store_field = p.parse(g.toJson(STORE_FIELDS));

        addElement("ri_fields", ri_field.getAsJsonArray());

        JsonArray ri_image_sizes = new JsonArray();
        addElement("ri_image_sizes", ri_image_sizes);

        addElement("store_fields", store_field.getAsJsonArray());
		addElement("query", query);
		addElement("image_size", new BigInteger("18446744071562067968"));

        // A null or empty zip is left out of the request entirely, not sent as "".
        if (!TextUtils.isEmpty(requestedZipCode))
            addElement("zipcode", requestedZipCode);

		addElement("max_dist", 10000); // search 10,000 miles
        addElement("max_instances", 100);
        addElement("max_results", 100);
        // With offset 0 and this page size, all results come back in one page.
        addElement("items_per_page", 99999);
        addElement("offset", 0);

        addElement("features", 0);
        addElement("image_sizes", 0);
    }
	
	/**
	 * Deserialize search results into a local variable of this class.
	 */
	@Override
	public SearchResult deserializeJson(JsonElement jsonResponse) {
        // The field is set only for a non-null response. A null response returns null but leaves
        // the previous searchResult in place.
        return jsonResponse == null ? null : (searchResult = g.fromJson(jsonResponse, SearchResult.class));
    }

	@Override
	public void onComplete(SearchResult resp) {
	}

	@Override
	public void onError(int httpErrorCode, String gpSdkErrorMsg,
			Exception e) {
	}
	
	/**
	 * Get the results of the search request.
	 * @return Search results from most recent query. May be null.
	 */
	public SearchResult getSearchResult() {
		return searchResult;
	}

}
