/*
 * Builds the query for a store search, holding each parameter twice: as a body element through
 * addElement and as a URL query parameter through addRestUrlQueryParameter, so the GET and body
 * forms match. Every constructor runs down to the Context-only one first, which creates the field
 * arrays and sets the default query and elements. The location constructors then apply
 * coordinates, falling back to the config manager's location and finally to the zip code "99999".
 * Field arrays are created lazily and only grow: the set and add methods append entries rather
 * than replace them.
 */
package com.welsavel.sdk.stores.request;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import com.welsavel.sdk.network.model.HttpMethod;
import com.welsavel.sdk.network.request.RiFields;
import com.welsavel.sdk.network.request.SdkAbsIonRequest;
import com.welsavel.sdk.network.request.StoreFields;
import com.welsavel.sdk.utility.SdkUtils;

/**
 * Request wrapper for fetching Store information from the Shopper Service.
 *
 */
public class StoreSearchRequest extends SdkAbsIonRequest<StoreSearchResponse> {
	/**
	 * Value returned by getRequestType.
	 */
	public static final String TYPE = "search";

	/**
	 * Each key is used both as a body element name and as a URL query parameter name.
	 */
	public static final String QUERY_KEY = "query";
	public static final String LATITUDE_KEY = "latitude";
	public static final String LONGITUDE_KEY = "longitude";
	public static final String FEATURES_KEY = "features";
	public static final String IMAGE_SIZES_KEY = "image_sizes";
	public static final String MAX_DISTANCE_KEY = "max_dist";
	public static final String MAX_RESULTS_KEY = "max_results";
	public static final String MAX_INSTANCES_KEY = "max_instances";
	public static final String STORE_FIELDS_KEY = "store_fields";
	public static final String RI_FIELDS_KEY = "ri_fields";
	public static final String ITEMS_PER_PAGE_KEY = "items_per_page";
	public static final String ZIP_CODE_KEY = "zipcode";

	/**
	 * No coordinates are passed, so the config manager's location or the zip code fallback decides
	 * where to search.
	 */
	public StoreSearchRequest(final Context context, final double maxDist, final int maxResults) {
		this(context, maxDist, maxResults, null, null);
	}

	public StoreSearchRequest(final Context context, final double maxDist, final int maxResults, final Double lat,
			final Double lon) {
		// Requests every supported field of both kinds.
		this(context, maxDist, maxResults, lat, lon, RiFields.SUPPORTED_FIELDS, StoreFields.SUPPORTED_FIELDS);
	}

	public StoreSearchRequest(final Context context, final double maxDist, final int maxResults, final Double lat,
			final Double lon, final RiFields... riFields) {
		this(context, maxDist, maxResults, lat, lon, riFields, StoreFields.SUPPORTED_FIELDS);
	}

	public StoreSearchRequest(final Context context, final double maxDist, final int maxResults, final Double lat,
			final Double lon, final StoreFields... storeFields) {
		this(context, maxDist, maxResults, lat, lon, RiFields.SUPPORTED_FIELDS, storeFields);
	}

	public StoreSearchRequest(final Context context, final double maxDist, final int maxResults, Double lat,
                              Double lon, final RiFields[] riFields, final StoreFields[] storeFields) {
		// Runs first, so the default query and the elements set there exist before the location
		// and limits are applied.
		this(context, riFields, storeFields);

        //try to use settings latitude and longitude if no valid lat and lon are provided
        if(getConfigManager() != null && (lat == null || lon == null)) {
            // Both values are replaced even if only one was missing; if the config manager also
            // returns a null, the zip code branch below is taken.
            lat = getConfigManager().getLatitude();
            lon = getConfigManager().getLongitude();
        }

        if (lat != null && lon != null) {
            setLatitude(lat);
            setLongitude(lon);
        } else {
            // For example, with lat null and no config manager, the request carries zipcode=99999
            // and no latitude or longitude.
            setZipCode("99999");
        }

		setMaximumDistance(maxDist);
		setMaxResults(maxResults);
		// Page size equals the result limit, so maxResults 20 gives max_results=20 and
		// items_per_page=20.
		setItemsPerPage(maxResults);
	}

	public StoreSearchRequest(final Context context, final RiFields[] riFields, final StoreFields[] storeFields) {
		this(context);

		// These append to the arrays the Context constructor already created.
		setRiFields(riFields);
		setStoreFields(storeFields);

		setPreferredHttpMethod(HttpMethod.GET, true);
	}

	public StoreSearchRequest(final Context context) {
		super(context, StoreSearchResponse.class);

		// ensure initialization
		getOrCreateRiFields();
		getOrCreateStoreFields();

		setPreferredHttpMethod(HttpMethod.GET, true);
		// default store search query
		overrideStoreSearchQuery("store_location");

		// add default elements
		addElement(FEATURES_KEY, 0);
		addElement(IMAGE_SIZES_KEY, 0);
		addElement(MAX_INSTANCES_KEY, 1);
	}

	@Override
	public String getRequestType() {
		return TYPE;
	}

	@Override
	protected void onConfigureGson(final GsonBuilder builder) {
		super.onConfigureGson(builder);
		// Makes responses parse through StoreSearchResponse's adapter, which merges the product
		// distances into the stores.
		builder.registerTypeAdapter(StoreSearchResponse.class, StoreSearchResponse.getTypeAdapter());
	}

	public void setMaxResults(final int maxResults) {
		addElement(MAX_RESULTS_KEY, maxResults);
		// Every setter below writes the same value into both the body and the URL so the two forms
		// agree.
		addRestUrlQueryParameter(MAX_RESULTS_KEY, Integer.toString(maxResults));
	}

	public void setItemsPerPage(final int itemsPerPage) {
		addElement(ITEMS_PER_PAGE_KEY, itemsPerPage);
		addRestUrlQueryParameter(ITEMS_PER_PAGE_KEY, Integer.toString(itemsPerPage));
	}

	public void resetStoreSearchQuery() {
		// Passing an empty string restores the "store_location" default instead of removing the
		// query.
		overrideStoreSearchQuery("");
	}

	public void overrideStoreSearchQuery(final String newStoreSearchQuery) {
		// A null or empty query falls through to the default.
		if (!TextUtils.isEmpty(newStoreSearchQuery)) {
			addElement(QUERY_KEY, newStoreSearchQuery);
			addRestUrlQueryParameter(QUERY_KEY, newStoreSearchQuery);
		} else {
			addElement(QUERY_KEY, "store_location");
			addRestUrlQueryParameter(QUERY_KEY, "store_location");
		}
	}

	public void setZipCode(final String newZipcode) {
		// A null or empty zip code removes the zip code from both forms.
		if (TextUtils.isEmpty(newZipcode)) {
			removeElement(ZIP_CODE_KEY);
			removeRestUrlQueryParameter(ZIP_CODE_KEY);
		} else {
            // the global zip code (99999) replaces any coordinates
            if(newZipcode.equals("99999")) {
                removeElement(LATITUDE_KEY);
                removeRestUrlQueryParameter(LATITUDE_KEY);

                removeElement(LONGITUDE_KEY);
                removeRestUrlQueryParameter(LONGITUDE_KEY);
            }

            addElement(ZIP_CODE_KEY, newZipcode);
			addRestUrlQueryParameter(ZIP_CODE_KEY, newZipcode);
		}
	}

	public void setLatitude(final Double newLatitude) {
		// A null value removes the latitude from both forms instead of sending an empty value.
		if (newLatitude == null) {
			removeElement(LATITUDE_KEY);
			removeRestUrlQueryParameter(LATITUDE_KEY);
		} else {
			addElement(LATITUDE_KEY, newLatitude);
			// The body and the URL both carry the full double value.
			addRestUrlQueryParameter(LATITUDE_KEY, String.valueOf(newLatitude));
		}
	}

	public void setLongitude(final Double newLongitude) {
		if (newLongitude == null) {
			removeElement(LONGITUDE_KEY);
			removeRestUrlQueryParameter(LONGITUDE_KEY);
		} else {
			addElement(LONGITUDE_KEY, newLongitude);
			addRestUrlQueryParameter(LONGITUDE_KEY, String.valueOf(newLongitude));
		}
	}

	public void setMaximumDistance(final double maxDist) {
		// What gets sent is the integer that SdkUtils.getSearchDistance returns, not maxDist
		// itself.
		final int searchDistance = SdkUtils.getSearchDistance(maxDist);
		addElement(MAX_DISTANCE_KEY, searchDistance);
		addRestUrlQueryParameter(MAX_DISTANCE_KEY, Integer.toString(searchDistance));
	}

	public void addRiField(final RiFields field) {
		// The enum's toString value is the name sent to the server.
		addCustomRiField(field.toString());
	}

	public void addCustomRiField(final String customField) {
		// Null or empty names are skipped. Duplicates are not checked, so adding a field twice
		// lists it twice.
		if (!SdkUtils.isNullOrEmpty(customField)) {
			getOrCreateRiFields().add(new JsonPrimitive(customField));
		}
	}

	public void setRiFields(final RiFields... newFields) {
		// A null or empty array does nothing; fields already present stay.
		if (newFields != null && newFields.length > 0) {
			for (final RiFields newField : newFields) {
				addRiField(newField);
			}
		}
	}

	public void addCustomStoreField(final String customField) {
		if (!SdkUtils.isNullOrEmpty(customField)) {
			getOrCreateStoreFields().add(new JsonPrimitive(customField));
		}
	}

	public void addStoreField(final StoreFields field) {
		addCustomStoreField(field.toString());
	}

	public void setStoreFields(final StoreFields... newFields) {
		if (newFields != null && newFields.length > 0) {
			for (final StoreFields newField : newFields) {
				addStoreField(newField);
			}
		}
	}

	/**
	 * Returns the live array stored in the request, so adding to it changes the body directly. The
	 * cast expects the element under this key to be a JsonArray.
	 */
	JsonArray getOrCreateRiFields() {
		JsonArray riFields = (JsonArray) getElement(RI_FIELDS_KEY);
		if (riFields == null) {
			riFields = new JsonArray();
			addElement(RI_FIELDS_KEY, riFields);
		}
		return riFields;
	}

	JsonArray getOrCreateStoreFields() {
		JsonArray storeFields = (JsonArray) getElement(STORE_FIELDS_KEY);
		if (storeFields == null) {
			storeFields = new JsonArray();
			addElement(STORE_FIELDS_KEY, storeFields);
		}
		return storeFields;
	}
}
