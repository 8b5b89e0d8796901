/*
 * Holds the result of a product search: a list of products, a list of nested StoreInfo records, a
 * filter map and a flag saying products are sorted by distance. The nested Gson adapter builds it
 * from the "products", "stores", "ris_filter_keys" and "apply_distance_sort" keys, and Parcel
 * support rebuilds it with the filter map carried as a JSON string. When onInflationComplete runs,
 * it copies each product's first-instance distance onto the StoreInfo with the same store id. When
 * onProcessResponseHeaders runs, it may set the sort flag from a Cache-Control max-age value and
 * then sorts products if the flag is set. StoreInfo orders stores by that copied distance.
 */
package com.welsavel.sdk.catalog.request.product.search;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.reflect.TypeToken;
import com.welsavel.sdk.catalog.request.product.Product;
import com.welsavel.sdk.catalog.search.GpSearch;
import com.welsavel.sdk.config.ConfigManager;
import com.welsavel.sdk.network.response.SdkAbsGsonResponse;
import com.welsavel.sdk.utility.AbsGsonTypeAdapter;
import com.welsavel.sdk.utility.GsonParserUtils;
import com.welsavel.sdk.utility.SdkUtils;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Response object used for product searches.
 */
public class ProductSearchResponse extends SdkAbsGsonResponse implements Parcelable, GpSearch.ResponseApi, Serializable {


    /**
     * The no-arg constructor makes this and the other two collections non-null empty containers,
     * so the add methods can append without checks.
     */
    private List<Product> products;
    /**
     * Values are raw Lists, so after a Gson round trip their elements are Gson's default types,
     * for example numbers as Double.
     */
    private Map<String, List> filterList;
    private List<StoreInfo> stores;
    /**
     * Set from "apply_distance_sort" by the adapter or to true by a max-age Cache-Control header;
     * nothing in this class resets it to false once headers set it.
     */
    private boolean sortedByDistance = false;

    public ProductSearchResponse() {
        products = new ArrayList<>();
        filterList = new HashMap<>();
        stores = new ArrayList<>();
    }

    /**
     * Reads in exactly the order writeToParcel writes: products, stores, the flag as an int, then
     * the filter map as JSON text. Changing one side without the other misreads every later field.
     */
    protected ProductSearchResponse(Parcel in) {
        this.products = in.createTypedArrayList(Product.CREATOR);
        this.stores = in.createTypedArrayList(StoreInfo.CREATOR);
        this.sortedByDistance = in.readInt() == 1;

        String filterString = in.readString();
        // The static filterListType and gson fields are initialised with the class, before any
        // instance is built, so using them here is fine even though they are declared further
        // down.
        Type expectedType = filterListType.getType();
        this.filterList = gson.fromJson(filterString, expectedType);
    }

    @Override
    public List<Product> getProducts() {
        return products;
    }

    /**
     * Null or empty input is ignored; otherwise items are appended, so repeated calls accumulate
     * and duplicates are kept.
     */
    void addProducts(List<Product> productsToAdd) {
        if (productsToAdd != null && productsToAdd.size() > 0) {
            this.products.addAll(productsToAdd);
        }
    }

    public Map<String, List> getFilterList() {
        return filterList;
    }

    /**
     * putAll means a key already present is replaced by the later map's value.
     */
    void addFilters(Map<String, List> filters) {
        if (filters != null && filters.size() > 0) {
            this.filterList.putAll(filters);
        }
    }

    @Override
    public List<StoreInfo> getStores() {
        return stores;
    }

    void addStores(List<StoreInfo> storesToAdd) {
        if (storesToAdd != null && storesToAdd.size() > 0) {
            this.stores.addAll(storesToAdd);
        }
    }

    /**
     * The header key match ignores case, and the value check is a lowercase substring test, so a
     * value such as "public, max-age=60" sets the flag. The break leaves only the value loop; the
     * outer loop keeps scanning other headers.
     */
    @Override
    public void onProcessResponseHeaders(Map<String, List<String>> map) {
        super.onProcessResponseHeaders(map);

        // If headers present, check if products are sorted by distance.
        if(map != null && !map.isEmpty()) {
            // Check if search response contains a "Cache-Control" header.
            for (Map.Entry<String, List<String>> entry : map.entrySet()) {
                String key = entry.getKey();
                if (!SdkUtils.isNullOrEmpty(key) && key.equalsIgnoreCase("Cache-Control")) {

                    // Get the Cache-Control header string value.
                    List<String> headerValues = entry.getValue();
                    if(headerValues != null && !headerValues.isEmpty()) {

                        // Loop over possible header values to check if Max-age is present.
                        for(String headerValue : headerValues) {

                            // Check if the Cache-Control header value contains the "Max-age" string
                            // value.  If found, this means the search response products are sorted
                            // by distance.
                            if(!SdkUtils.isNullOrEmpty(headerValue) &&
                                    headerValue.toLowerCase().contains("max-age")) {
                                // Once set to true here the flag stays true; a later header
                                // without max-age does not clear it.
                                sortedByDistance = true;
                                break;
                            }
                        }
                    }
                }
            }
        }

        // If the search response headers indicate products are sorted by distance, but
        // the Product list is not actually sorted, initiate the sorting now.
        sortProductsByDistance();
    }

    /**
     * Check whether the Products contained within the search response are sorted by distance.
     *
     * @return True if the products are sorted by distance, false otherwise.
     */
    public boolean productsSortedByDistance() {
        return sortedByDistance;
    }

    @Override
    public void onInflationComplete() {
        super.onInflationComplete();

        // Keyed by int store id. If two products point at the same store, the later product's
        // distance overwrites the earlier one.
        SparseArray<Double> storeToDistMap = new SparseArray<>();
        List<Product> products = this.getProducts();
        List<StoreInfo> stores = this.getStores();

        // The distance attribute arrives associated with the Product object.  However, what we
        // really want is for the distance to be associated with its corresponding StoreInfo
        // object.  This hunk o' code will do that for us.
        if(products.size() > 0) {

            for(Product prod : products) {
                List<Product.ProductInstance> prodInstances = prod.getProductInstances();
                // Only the first ProductInstance of each product is used.
                if(prodInstances.size() > 0) {
                    Product.ProductInstance productInstance = prodInstances.get(0);
                    // Distance is divided by 100.
                    double productInstanceDist = productInstance.getDist() / 100d;

                    // Store this data in a map so we can then correlate it with the appropriate
                    // StoreInfo object.
                    storeToDistMap.put(productInstance.getStoreId(), productInstanceDist);
                }
            }
        }

        // Next, correlate the StoreInfo objects with their corresponding Product distance data.
        if(stores.size() > 0) {

            for(StoreInfo store : stores) {
                // The lookup gives null for stores with no matching product. Only positive
                // distances are copied, so unmatched stores and stores whose product distance is
                // zero keep their current dist.
                Double prodDist = storeToDistMap.get(store.getStoreId());
                if (prodDist != null && prodDist > 0) {
                    // Association complete!
                    store.setDist(prodDist);
                }
            }
        }
    }

    @Override
    public void sortProductsByDistance() {
        // If indications are the products are sorted by distance, make sure of it.
        if(sortedByDistance) {
            // Uses Product's own compareTo. Collections.sort is stable, so calling it again on an
            // already sorted list leaves equal items in place.
            Collections.sort(products);
        }
    }

    void setSortedByDistance(boolean sortedByDistance) {
        this.sortedByDistance = sortedByDistance;
    }

    @Override
    public boolean equals(Object other) {
        // The getClass check means a subclass instance is never equal to a plain
        // ProductSearchResponse.
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;

        ProductSearchResponse productSearchResponse = (ProductSearchResponse) other;

        // Equality needs matching generated hash codes, which keeps equals consistent with
        // hashCode, and matching contents.
        return (GpSearch.generateSearchResponseHashCode(this) == GpSearch.generateSearchResponseHashCode(productSearchResponse))
                && sortedByDistance == productSearchResponse.sortedByDistance
                && Objects.equals(products, productSearchResponse.products)
                && Objects.equals(stores, productSearchResponse.stores)
                && Objects.equals(filterList, productSearchResponse.filterList);
    }

    @Override
    public int hashCode() {
        // Uses the same GpSearch helper that equals checks first, so equal objects always report
        // equal hash codes.
        return GpSearch.generateSearchResponseHashCode(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor exactly.
        dest.writeTypedList(products);
        dest.writeTypedList(stores);
        dest.writeInt(sortedByDistance ? 1 : 0);

        // Gson writes a null map as the text null, which fromJson reads back as null, so a null
        // filter map survives the round trip as null.
        String gsonString = gson.toJson(filterList);
        dest.writeString(gsonString);
    }

    /**
     * These keys are shared by the adapter's deserialize and serialize, so renaming one changes
     * the JSON format in both directions.
     */
    public static final String PRODUCTS_KEY = "products";
    public static final String STORES_KEY = "stores";
    public static final String FILTERS_KEY = "ris_filter_keys";
    private static final TypeToken<Map<String, List>> filterListType = new TypeToken<Map<String, List>>(){};
    /**
     * A default-settings Gson shared by all instances, used only for the filter map in Parcel
     * reads and writes.
     */
    private static final Gson gson = new GsonBuilder().create();

    public static ProductSearchResponseAdapter getTypeAdapter() {
        return new ProductSearchResponseAdapter();
    }

    /**
     * Converts between JSON and ProductSearchResponse, using the key constants above plus the
     * literal "apply_distance_sort" key.
     */
    static class ProductSearchResponseAdapter extends AbsGsonTypeAdapter<ProductSearchResponse> {

        private static final TypeToken<List<Product>> productListType = new TypeToken<List<Product>>() {};
        private static final TypeToken<List<StoreInfo>> storeListType = new TypeToken<List<StoreInfo>>(){};

        @Override
        public ProductSearchResponse deserialize(final JsonElement element, final Type type, final JsonDeserializationContext context) throws JsonParseException {
            JsonObject deserializedResponse = element.getAsJsonObject();

            // Building through the no-arg constructor and the add methods means the three
            // collections are never null, and empty or null parse results leave them empty.
            ProductSearchResponse response = new ProductSearchResponse();
            response.addProducts(GsonParserUtils.<List<Product>>deserialize(context, GsonParserUtils.getAsJsonArray(deserializedResponse, PRODUCTS_KEY), productListType));
            response.addStores(GsonParserUtils.<List<StoreInfo>>deserialize(context, GsonParserUtils.getAsJsonArray(deserializedResponse,STORES_KEY), storeListType));
            response.addFilters(GsonParserUtils.<Map<String, List>>deserialize(context, GsonParserUtils.getAsJsonElement(deserializedResponse, FILTERS_KEY), filterListType));
            // The flag is read from JSON here, before any header processing, so a later max-age
            // header can only turn it on, not off.
            response.setSortedByDistance(GsonParserUtils.getAsBoolean(deserializedResponse,
                    "apply_distance_sort", false));

            return response;
        }

        @Override
        public JsonElement serialize(final ProductSearchResponse productSearchResponse, final Type type, final JsonSerializationContext context) {
            JsonObject element = new JsonObject();
            // Mirrors deserialize with the same keys and type tokens, so serialized output can be
            // read back by this adapter.
            element.add(PRODUCTS_KEY, context.serialize(productSearchResponse.getProducts(), productListType.getType()));
            element.add(STORES_KEY, context.serialize(productSearchResponse.getStores(), storeListType.getType()));
            element.add(FILTERS_KEY, context.serialize(productSearchResponse.getFilterList(), filterListType.getType()));
            // Written from the current flag, so a value set from headers is carried into the JSON.
            element.addProperty("apply_distance_sort", productSearchResponse.productsSortedByDistance());

            return element;
        }
    }

    /**
     * Gson's reflective mapping matches JSON keys to these snake_case field names, so renaming a
     * field changes which key fills it. Natural order is by dist, ascending.
     */
    public static class StoreInfo implements Parcelable, GpSearch.StoreApi, Serializable, Comparable<StoreInfo> {

        private static final Gson LOCAL_GSON = new GsonBuilder().create();

        private int store_id;
        private String store_name;
        private String store_subname;
        private String store_street_addr;
        private String store_city;
        private String store_state;
        private String store_zipcode;

        private Double store_latitude;
        private Double store_longitude;

        private String store_phone;
        private String store_hours;
        private String store_message;
        private String store_map;

        /**
         * Zero until onInflationComplete copies a positive product distance here, unless the JSON
         * itself supplied it; compareTo sorts on it.
         */
        private double dist;

        private Map<String, Object> store_supplemental;

        /**
         * A shallow copy: store_supplemental is shared with the source, not duplicated. A null
         * argument throws NullPointerException.
         */
        public StoreInfo(StoreInfo storeInfo) {
            this.store_id = storeInfo.getStoreId();
            this.store_name = storeInfo.getStoreName();
            this.store_subname = storeInfo.getStoreSubname();
            this.store_street_addr = storeInfo.getStoreStreetAddr();
            this.store_city = storeInfo.getStoreCity();
            this.store_state = storeInfo.getStoreState();
            this.store_zipcode = storeInfo.getStoreZipcode();
            this.store_url = storeInfo.getStoreUrl();

            this.store_latitude = storeInfo.getStoreLatitude();
            this.store_longitude = storeInfo.getStoreLongitude();

            this.store_phone = storeInfo.getStorePhone();
            this.store_hours = storeInfo.getStoreHours();
            this.store_message = storeInfo.getStoreMessage();
            this.store_map = storeInfo.getStoreMap();
            this.dist = storeInfo.getDist();
            this.store_supplemental = storeInfo.getStoreSupplemental();
        }

        /**
         * Parses the JSON with a default Gson, then copies the parsed fields through the copy
         * constructor. A null string or the JSON literal null makes fromJson return null, and the
         * copy constructor then throws NullPointerException.
         */
        public StoreInfo(String storeInfoString) {
            this(LOCAL_GSON.fromJson(storeInfoString, StoreInfo.class));
        }

        public StoreInfo() {}

        @Override
        public int getStoreId() {
            return store_id;
        }

        @Override
        public String getStoreName() {
            return store_name;
        }

        @Override
        public String getStoreSubname() {
            return store_subname;
        }

        @Override
        public String getStoreStreetAddr() {
            return store_street_addr;
        }

        @Override
        public String getStoreCity() {
            return store_city;
        }

        @Override
        public String getStoreState() {
            return store_state;
        }

        @Override
        public String getStoreZipcode() {
            return store_zipcode;
        }

        @Override
        public Double getStoreLatitude() {
            return store_latitude;
        }

        @Override
        public Double getStoreLongitude() {
            return store_longitude;
        }

        @Override
        public String getStorePhone() {
            return store_phone;
        }

        @Override
        public String getStoreHours() {
            return store_hours;
        }

        @Override
        public String getStoreMessage() {
            return store_message;
        }

        @Override
        public String getStoreMap() {
            return store_map;
        }

        @Override
        public double getDist() {
            return dist;
        }

        void setDist(double dist) {
            this.dist = dist;
        }

        @Override
        public Map<String, Object> getStoreSupplemental() {
            return store_supplemental;
        }

        /**
         * Declared apart from the other fields but still copied, parcelled and compared in equals
         * like them.
         */
        private String store_url;

        @Override
        public String getStoreUrl() {
            return store_url;
        }

        public void setStoreUrl(String storeUrl) {
            this.store_url = storeUrl;
        }

        /**
         * The prefix is read from the ConfigManager singleton each time, so a changed prefix shows
         * up in the next call.
         */
        @Override
        public String getStoreMapImageUrl() {
            return ConfigManager.getInstance().getImageUrlPrefix() + store_map;
        }

        /**
         * Gives -1, 0 or 1 by the sign of the difference: 1.2 against 3.4 gives -1. Equal
         * distances give 0 even when other fields differ, so ordering does not match equals. A NaN
         * distance makes the difference NaN, which is neither below nor above zero, so it returns
         * 0.
         */
        @Override
        public int compareTo(@NonNull StoreInfo another) {
            // Sorting is done on distance and we want from shortest to longest, so we'll be
            // subtracting the other's dist value from this obj's.
            double distCompare = this.getDist() - another.getDist();

            if (distCompare < 0) {
                return -1;
            } else if (distCompare > 0) {
                return 1;
            }

            return 0;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (other == null || getClass() != other.getClass()) return false;

            StoreInfo storeInfo = (StoreInfo) other;

            // Double.compare treats NaN as equal to NaN but 0.0 as different from -0.0, unlike ==.
            return (GpSearch.generateStoreHashCode(this) == GpSearch.generateStoreHashCode(storeInfo))
                    && store_id == storeInfo.store_id
                    && Objects.equals(store_name, storeInfo.store_name)
                    && Objects.equals(store_subname, storeInfo.store_subname)
                    && Objects.equals(store_street_addr, storeInfo.store_street_addr)
                    && Objects.equals(store_city, storeInfo.store_city)
                    && Objects.equals(store_state, storeInfo.store_state)
                    && Objects.equals(store_zipcode, storeInfo.store_zipcode)
                    && Objects.equals(store_url, storeInfo.store_url)
                    && Objects.equals(store_latitude, storeInfo.store_latitude)
                    && Objects.equals(store_longitude, storeInfo.store_longitude)
                    && Objects.equals(store_phone, storeInfo.store_phone)
                    && Objects.equals(store_hours, storeInfo.store_hours)
                    && Objects.equals(store_message, storeInfo.store_message)
                    && Objects.equals(store_map, storeInfo.store_map)
                    && Double.compare(dist, storeInfo.dist) == 0
                    && Objects.equals(store_supplemental, storeInfo.store_supplemental);
        }

        @Override
        public int hashCode() {
            return GpSearch.generateStoreHashCode(this);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Order must match the Parcel constructor below. The coordinates use writeValue because
         * they are boxed Doubles that may be null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.store_id);
            dest.writeString(this.store_name);
            dest.writeString(this.store_subname);
            dest.writeString(this.store_street_addr);
            dest.writeString(this.store_city);
            dest.writeString(this.store_state);
            dest.writeString(this.store_zipcode);
            dest.writeString(this.store_url);
            dest.writeValue(this.store_latitude);
            dest.writeValue(this.store_longitude);
            dest.writeString(this.store_phone);
            dest.writeString(this.store_hours);
            dest.writeString(this.store_message);
            dest.writeString(this.store_map);
            dest.writeDouble(this.dist);
            // The supplemental map travels as JSON text; a null map is written as the text null
            // and reads back as null.
            String gsonString = LOCAL_GSON.toJson(store_supplemental);
            dest.writeString(gsonString);
        }

        protected StoreInfo(Parcel in) {
            this.store_id = in.readInt();
            this.store_name = in.readString();
            this.store_subname = in.readString();
            this.store_street_addr = in.readString();
            this.store_city = in.readString();
            this.store_state = in.readString();
            this.store_zipcode = in.readString();
            this.store_url = in.readString();
            this.store_latitude = (Double) in.readValue(Double.class.getClassLoader());
            this.store_longitude = (Double) in.readValue(Double.class.getClassLoader());
            this.store_phone = in.readString();
            this.store_hours = in.readString();
            this.store_message = in.readString();
            this.store_map = in.readString();
            this.dist = in.readDouble();

            String gsonString = in.readString();
            // Reading into Map<String, Object> gives Gson's default types: numbers come back as
            // Double and nested objects as maps. A parcelled copy can therefore fail equals
            // against an original that held other number types.
            Type mapType = new TypeToken<Map<String, Object>>(){}.getType();
            this.store_supplemental = LOCAL_GSON.fromJson(gsonString, mapType);
        }

        /**
         * Used by the outer Parcel constructor's createTypedArrayList to rebuild the store list.
         */
        public static final Creator<StoreInfo> CREATOR = new Creator<StoreInfo>() {
            @Override
            public StoreInfo createFromParcel(Parcel in) {
                return new StoreInfo(in);
            }

            @Override
            public StoreInfo[] newArray(int size) {
                return new StoreInfo[size];
            }
        };
    }

    /**
     * Lets Android rebuild the response from a Parcel through the protected Parcel constructor.
     */
    public static final Creator<ProductSearchResponse> CREATOR = new Creator<ProductSearchResponse>() {
        @Override
        public ProductSearchResponse createFromParcel(Parcel in) {
            return new ProductSearchResponse(in);
        }

        @Override
        public ProductSearchResponse[] newArray(int size) {
            return new ProductSearchResponse[size];
        }
    };
}
