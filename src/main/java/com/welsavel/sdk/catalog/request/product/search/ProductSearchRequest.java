package com.welsavel.sdk.catalog.request.product.search;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.welsavel.sdk.catalog.request.product.BaseProductRequest;
import com.welsavel.sdk.catalog.request.product.Product;
import com.welsavel.sdk.network.model.HttpMethod;
import com.welsavel.sdk.network.request.RiFields;
import com.welsavel.sdk.network.request.StoreFields;

import java.util.Map;

@Deprecated
public class ProductSearchRequest
    extends BaseProductRequest<ProductSearchResponse> {

    /*******************************************************************************
     *
     * Constructors
     *
     ******************************************************************************/

    public ProductSearchRequest(Context context,         // NON-NLS
                                String query,            // NON-NLS
                                double maxDistance,      // NON-NLS
                                int maxResults) {        // NON-NLS

        this(context, query, maxDistance, maxResults, false);
    }

    /**
     * @param context     Android context
     * @param query       search query string
     * @param maxDistance distance to search around latitude/longitude
     * @param maxResults  maximum number of results
     * @param autoDefaultLocation if true, uses default location
     */
    public ProductSearchRequest(Context context,         // NON-NLS
                                String query,            // NON-NLS
                                double maxDistance,      // NON-NLS
                                int maxResults,          // NON-NLS
                                boolean autoDefaultLocation) {

        // itemsPerPage equals maxResults and the page is 1, so the offset is 0 and everything fits
        // on one page.
        this(context, query, maxDistance, maxResults, maxResults, 1, null, null);

        // This runs after the delegated constructor, so an available SDK location replaces the
        // "99999" fallback that constructor set.
        if (autoDefaultLocation) {
            defaultToSdkLocation();
        }
    }

    public ProductSearchRequest(Context context,            // NON-NLS
                                String query,               // NON-NLS
                                double maxDistance,         // NON-NLS
                                int maxResults,             // NON-NLS
                                int itemsPerPage,           // NON-NLS
                                int currentPage) {          // NON-NLS

        this(context, query, maxDistance, maxResults, itemsPerPage, currentPage, false);
    }

    /**
     * @param query          Keyword to search.
     * @param maxDistance    Locational radius to search.
     * @param maxResults     Number of instances to return.
     * @param itemsPerPage   Number of instances per page.
     * @param currentPage    Page number.
     * @param autoDefaultLocation if true, uses default location
     */
    public ProductSearchRequest(Context context,            // NON-NLS
                                String query,               // NON-NLS
                                double maxDistance,         // NON-NLS
                                int maxResults,             // NON-NLS
                                int itemsPerPage,           // NON-NLS
                                int currentPage,            // NON-NLS
		                        boolean autoDefaultLocation) {       // NON-NLS

        this(context, query, maxDistance, maxResults, itemsPerPage, currentPage, null, null);

        if (autoDefaultLocation) {
            defaultToSdkLocation();
        }
    }

    public ProductSearchRequest(Context context,            // NON-NLS
                                String query,               // NON-NLS
                                double maxDistance,         // NON-NLS
                                int maxResults,             // NON-NLS
                                int itemsPerPage,           // NON-NLS
                                int currentPage,            // NON-NLS
                                String postalCode) {

        this(context, query, maxDistance, maxResults, itemsPerPage, currentPage, null, null, RiFields.SUPPORTED_FIELDS, StoreFields.SUPPORTED_FIELDS);

        // This runs after the delegated constructor has already set "99999", so a non-empty postal
        // code replaces that value.
        setZipcode(!TextUtils.isEmpty(postalCode) ? postalCode : "99999"); // Call to set the zipcode value (This defaults the location of the search if there is no lat/lon)
    }

    public ProductSearchRequest(Context context,            // NON-NLS
                                String query,               // NON-NLS
                                double maxDistance,         // NON-NLS
                                int maxResults,             // NON-NLS
                                int itemsPerPage,           // NON-NLS
                                int currentPage,            // NON-NLS
                                Double latitude,
                                Double longitude) {

        this(context, query, maxDistance, maxResults, itemsPerPage, currentPage, latitude, longitude, RiFields.SUPPORTED_FIELDS, StoreFields.SUPPORTED_FIELDS);
    }

    public ProductSearchRequest(Context                 context,            // NON-NLS
                                String                  query,               // NON-NLS
                                String                  postalCode, // ["99999" is default]
                                double                  maxDistance,         // NON-NLS
                                int                     maxResults,             // NON-NLS
                                int                     itemsPerPage,           // NON-NLS
                                int                     currentPage, RiFields... riFields) {            // NON-NLS

        this(context, query, maxDistance, maxResults, itemsPerPage, currentPage, null, null, riFields, StoreFields.SUPPORTED_FIELDS);

        setZipcode(!TextUtils.isEmpty(postalCode)?postalCode:"99999"); // Call to set the zipcode value (This defaults the location of the search if there is no lat/lon)
    }

    public ProductSearchRequest(Context                 context,            // NON-NLS
                                String                  query,               // NON-NLS
                                double                  maxDistance,         // NON-NLS
                                int                     maxResults,             // NON-NLS
                                int                     itemsPerPage,           // NON-NLS
                                int                     currentPage,            // NON-NLS
                                Double                  latitude,
                                Double                  longitude, RiFields... riFields) {

        this(context, query, maxDistance, maxResults, itemsPerPage, currentPage, latitude, longitude, riFields, StoreFields.SUPPORTED_FIELDS);
    }

    public ProductSearchRequest(Context                 context,            // NON-NLS
                                String                  query,               // NON-NLS
                                String                  postalCode, // ["99999" is default]
                                double                  maxDistance,         // NON-NLS
                                int                     maxResults,             // NON-NLS
                                int                     itemsPerPage,           // NON-NLS
                                int                     currentPage, StoreFields... storeFields) {            // NON-NLS

        this(context, query, maxDistance, maxResults, itemsPerPage, currentPage, null, null, RiFields.SUPPORTED_FIELDS, storeFields);

        setZipcode(!TextUtils.isEmpty(postalCode)?postalCode:"99999"); // Call to set the zipcode value (This defaults the location of the search if there is no lat/lon)
    }

    public ProductSearchRequest(Context                 context,            // NON-NLS
                                String                  query,               // NON-NLS
                                double                  maxDistance,         // NON-NLS
                                int                     maxResults,             // NON-NLS
                                int                     itemsPerPage,           // NON-NLS
                                int                     currentPage,            // NON-NLS
                                Double                  latitude,
                                Double                  longitude, StoreFields... storeFields) {

        this(context, query, maxDistance, maxResults, itemsPerPage, currentPage, latitude, longitude, RiFields.SUPPORTED_FIELDS, storeFields);
    }

    protected ProductSearchRequest(Context context,            // NON-NLS
                                String query,               // NON-NLS
                                double maxDistance,         // NON-NLS
                                int maxResults,             // NON-NLS
                                int itemsPerPage,           // NON-NLS
                                int currentPage,            // NON-NLS
                                Double latitude,
                                Double longitude, RiFields[] riFields, StoreFields[] storeFields) {

        super(context, ProductSearchResponse.class, riFields, storeFields);
        setPreferredHttpMethod(HttpMethod.GET, true);
        // Latitude and longitude are set only as a pair. If either is null, neither is set and the
        // search falls back to the "99999" zipcode.
        if (latitude != null && longitude != null) {
            setLatitude(latitude);
            setLongitude(longitude);
        } else {
            setZipcode("99999");
        }
        setSearchQuery(query);
        setMaximumDistance(maxDistance);
        // max_instances is always 100 here, whatever maxResults is. The caller can change it
        // afterwards.
        setMaximumInstances(100);
        setMaxResults(maxResults);
        setItemsPerPage(itemsPerPage);
        // This must come after setItemsPerPage, because setCurrentPage reads items_per_page back
        // to work out the offset.
        setCurrentPage(currentPage);

        addElement("features", Integer.valueOf(0));
        addElement("image_sizes", Integer.valueOf(0));
    }

    /*******************************************************************************
     *
     * Overridden Methods
     *
     ******************************************************************************/

    /**
     * @return Returns true.
     */
    @Override
    public boolean makeSecureRequest() {
        // Search requests are always made securely.
        return true;
    }

    @Override
    protected void onConfigureGson(GsonBuilder gsonBuilder) {
        super.onConfigureGson(gsonBuilder);

        // These adapters are registered after the base configuration, for the product, child and
        // response types this request parses.
        gsonBuilder.registerTypeAdapter(Product.class, Product.getTypeAdapter());
        gsonBuilder.registerTypeAdapter(Product.Child.class, Product.Child.getTypeAdapter());
        gsonBuilder.registerTypeAdapter(ProductSearchResponse.class, ProductSearchResponse.getTypeAdapter());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact-class check means a subclass instance is never equal to this class, even when
        // the keys match.
        if (o == null || getClass() != o.getClass()) return false;

        ProductSearchRequest that = (ProductSearchRequest)o;

        // Equality rests only on the request key, so two requests with the same query, paging,
        // whole-degree location, zipcode, distance, filters, max_instances and HTTP method are equal even
        // when other elements differ.
        return computeHash() == that.computeHash();
    }

    @Override
    public int hashCode() {
        // This is built from the same key as equals, so equal requests always give the same hash
        // code.
        return buildHashCode(this);
    }

    long computeHash() {
        return computeRequestKey(this);
    }

    public static int buildHashCode(ProductSearchRequest request) {
        final long hash = computeRequestKey(request);
        // This folds the 64-bit key into 32 bits by XOR-ing its high half into its low half.
        return (int)(hash ^ (hash >>> 32));
    }

    /*******************************************************************************
     *
     * Helper Methods
     *
     ******************************************************************************/

    public boolean defaultToSdkLocation(){
        Double lat = null;
        Double lon = null;
        // The result is true only when the config manager gives both coordinates. Otherwise the
        // "99999" zipcode is set, which also removes any earlier coordinate elements.
        if (getConfigManager() != null) {
			lat = getConfigManager().getLatitude();
			lon = getConfigManager().getLongitude();
        }

        boolean usedSdkLocation = false;
		if(lat != null && lon != null){
			setLatitude(lat);
			setLongitude(lon);
            setZipcode("");
            usedSdkLocation = true;


		} else {
			//No location available, fall back to the default zipcode
			setZipcode("99999");
		}

        return usedSdkLocation;
    }

    public void setZipcode(String zipcode) {
        // An empty or null zipcode removes only the zipcode element and parameter. A non-empty one
        // also drops both coordinates, so a request never carries a zipcode and coordinates at once.
        if (TextUtils.isEmpty(zipcode)) {
            removeElement("zipcode");
            removeRestUrlQueryParameter("zipcode");
        } else { //remove the lat and lon if we're setting a zip
            removeElement("latitude");
            removeElement("longitude");
            removeRestUrlQueryParameter("latitude");
            removeRestUrlQueryParameter("longitude");
            addElement("zipcode", zipcode);
            addRestUrlQueryParameter("zipcode", zipcode);
        }
    }

    public void setMaximumInstances(int maximumInstances) {
        addElement("max_instances", maximumInstances);
        addRestUrlQueryParameter("max_instances", Integer.toString(maximumInstances));
    }

    public void setMaxResults(int maxResults) {
        addElement("max_results", maxResults);
        addRestUrlQueryParameter("max_results", Integer.toString(maxResults));
    }

    public void setItemsPerPage(int itemsPerPage) {
        addElement("items_per_page", itemsPerPage);
        addRestUrlQueryParameter("items_per_page", Integer.toString(itemsPerPage));
    }

    int getItemsPerPage() {
        JsonElement element = getElement("items_per_page");
        // This returns 0 when items_per_page has not been set.
        return element != null ? element.getAsInt() : 0;
    }

    public void setCurrentPage(int currentPage) {
        // Pages are 1-based and any page of zero or less counts as page 1. The offset uses the
        // items_per_page already stored, so 20 per page on page 3 gives 40. With no items_per_page
        // stored it reads 0 and the offset is always 0.
        final int offset = (currentPage > 0 ? currentPage-1 : 0) * getItemsPerPage();
        addElement("offset", offset);
        addRestUrlQueryParameter("offset", Integer.toString(offset));
    }

    public void setSearchQuery(String query) {
        addElement("query", query);
        addRestUrlQueryParameter("query", query);
    }

    public void setLatitude(Double latitude) {

        if (null == latitude) {
            removeElement("latitude");
            removeRestUrlQueryParameter("latitude");
        } else {
            addElement("latitude", latitude);
            // The JSON element and the query parameter both carry the full value.
            addRestUrlQueryParameter("latitude", Double.toString(latitude));

        }

        // If either latitude or longitude is missing, fall back to the "99999" zipcode.
        //   Otherwise, clear the zipcode value.
        if (hasLocation()) {
            setZipcode("");

        } else {
            addElement("zipcode", "99999");
            addRestUrlQueryParameter("zipcode", "99999");
        }
    }

    Double getLatitude() {
        JsonElement element = getElement("latitude");
        // This returns null when latitude is not set, which hasLocation relies on.
        return element != null ? element.getAsDouble() : null;
    }

    public void setLongitude(Double longitude) {

        if (null == longitude) {
            removeElement("longitude");
            removeRestUrlQueryParameter("longitude");
        } else {
            addElement("longitude", longitude);
            addRestUrlQueryParameter("longitude", Double.toString(longitude));
        }

        // If either latitude or longitude is missing, fall back to the "99999" zipcode.
        //   Otherwise, clear the zipcode value.
        if (hasLocation()) {
            setZipcode("");

        } else {
            addElement("zipcode", "99999");
            addRestUrlQueryParameter("zipcode", "99999");
        }
    }

    Double getLongitude() {
        JsonElement element = getElement("longitude");
        return element != null ? element.getAsDouble() : null;
    }

    boolean hasLocation() {
        return getLatitude() != null && getLongitude() != null;
    }

    public void setFilterKeys(String... filterKeys) {
        // A null or empty argument leaves any filter keys set earlier unchanged.
        if (filterKeys == null || filterKeys.length == 0) {
            return;
        }
        addElement("ris_filter_keys", filterKeys);
    }

    public void setFilters(Map<String, Object> filter) {
        addElement("ris_filter", filter);
    }

    /**
     * The two values go out unchecked as {"price":[low, high]}. For example, 1000 and 2500 give
     * {"price":[1000,2500]}.
     */
    public void setPriceRange(int lowPriceInCents, int highPriceInCents) {
        final JsonArray priceRange = new JsonArray();
        priceRange.add(new JsonPrimitive(lowPriceInCents));
        priceRange.add(new JsonPrimitive(highPriceInCents));

        final JsonObject priceFilters = new JsonObject();
        priceFilters.add("price", priceRange);

        addElement("range_filters", priceFilters);
    }

    @Override
    public String getRequestType() {
        return "search";
    }

    /*******************************************************************************
     *
     * Private Methods
     *
     ******************************************************************************/

    private static long computeRequestKey(ProductSearchRequest request) {

        JsonElement element;
        String key = "";

        element = request.getElement("query");
        if (element != null  &&  !element.isJsonNull()) {
            // A missing query or a JSON null query adds nothing to the key.
            key += element.getAsString();
        }

        element = request.getElement("items_per_page");
        // This element, like offset, max_dist and max_instances below, is read with no null check,
        // so it must be present before the key is built or this throws. The constructor sets
        // items_per_page, offset and max_instances.
        key += element.getAsString();

        element = request.getElement("offset");
        key += element.getAsString();

        // If latitude is set, round it so slight location differences are ignored...
        element = request.getElement("latitude");
        if (element != null) {
            // Math.round gives a long, which prints with a trailing ".0". So 37.77 becomes "38.0",
            // and every latitude that rounds to 38 shares this part of the key.
            key += Double.toString(Math.round(element.getAsDouble()));
        }

        // If longitude is set, round it so slight location differences are ignored...
        element = request.getElement("longitude");
        if (element != null) {
            key += Double.toString(Math.round(element.getAsDouble()));
        }

        element = request.getElement("zipcode");
        if (element != null) {
            key += element.getAsString();
        }

        element = request.getElement("max_dist");
        key += element.getAsString();

        // Are there filter keys in the search?
        element = request.getElement("ris_filter_keys");
        if (element != null) {
            // The filter keys are joined with no separator, in the order they are stored.
            key += TextUtils.join("", element.getAsJsonArray());
        }

        // If any Filters, then include them...
        element = request.getElement("ris_filter");
        if (element != null) {
            key += element.toString();
        }

        // If any price ranges, then include them...
        element = request.getElement("range_filters");
        if (element != null) {
            key += element.toString();
        }

        element = request.getElement("max_instances");
        key += element.getAsString();

        // The HTTP method is part of the key, so otherwise identical GET and POST requests are not
        // equal.
        key += request.getPreferredHttpMethod().name();

        return key.hashCode();
    }
}
