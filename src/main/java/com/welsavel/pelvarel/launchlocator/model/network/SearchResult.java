/*
 * Models a catalog search reply so Gson can fill it by field name: top-level counts and location,
 * a list of stores, an array of store info records, and a list of products, each holding its own
 * list of product instances. The outer class and most nested types implement the SDK's GpSearch
 * interfaces so search code can work with them through those types, and SearchResponseParser
 * builds instances from a JsonObject. Field names double as JSON keys, so renaming one leaves it
 * null after parsing without any error. The four JsonArray fields are transient and get values
 * only through their setters.
 */
package com.welsavel.pelvarel.launchlocator.model.network;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.welsavel.sdk.catalog.search.GpSearch;
import com.welsavel.sdk.network.response.SdkAbsGsonResponse;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchResult extends SdkAbsGsonResponse implements GpSearch.ResponseApi {
    /**
     * Matches a string that starts with five digits and captures them in group 1, while the
     * trailing .* lets matches() accept anything after them, such as a ZIP+4 suffix. Pattern
     * objects are immutable, so one compiled constant is shared and each call makes its own
     * Matcher.
     */
    static final Pattern ZIP_CODE_5 = Pattern.compile("(\\d{5}).*");

    /**
     * Boxed so that a key missing from the reply stays null rather than 0; unboxing one of these
     * without a null check throws NullPointerException.
     */
    private Long  total_online_searched, total_local_searched, total_products, num_products;
    private List<SearchStoreResult> stores;
    private SearchStoreInfoRecsResult[] storeinfo_recs;
    private List<SearchProductResult> products;
    private String location;

    /**
     * Gson skips transient fields in both directions, so these stay null after parsing even when
     * the reply has keys with these names.
     */
    private transient JsonArray filter_buckets, image_recs, text_recs, scalar_recs;

    /**
     * Returns the list object itself, so a change one caller makes to it is seen by every other
     * holder of this result.
     */
    @Override
    public List<SearchStoreResult> getStores() {
        return stores;
    }

    /**
     * The setters let code build or adjust a result by hand; Gson writes the fields directly by
     * reflection and does not call them.
     */
    public void setStores(List<SearchStoreResult> stores) {
        this.stores = stores;
    }

    public Long getTotal_online_searched() {
        return total_online_searched;
    }

    public void setTotal_online_searched(Long total_online_searched) {
        this.total_online_searched = total_online_searched;
    }

    public Long getTotal_local_searched() {
        return total_local_searched;
    }

    public void setTotal_local_searched(Long total_local_searched) {
        this.total_local_searched = total_local_searched;
    }

    public Long getTotal_products() {
        return total_products;
    }

    public void setTotal_products(Long total_products) {
        this.total_products = total_products;
    }

    public Long getNum_products() {
        return num_products;
    }

    public void setNum_products(Long num_products) {
        this.num_products = num_products;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public JsonArray getFilter_buckets() {
        return filter_buckets;
    }

    public void setFilter_buckets(JsonArray filter_buckets) {
        this.filter_buckets = filter_buckets;
    }

    public JsonArray getImage_recs() {
        return image_recs;
    }

    public void setImage_recs(JsonArray image_recs) {
        this.image_recs = image_recs;
    }

    public JsonArray getText_recs() {
        return text_recs;
    }

    public void setText_recs(JsonArray text_recs) {
        this.text_recs = text_recs;
    }

    public JsonArray getScalar_recs() {
        return scalar_recs;
    }

    public void setScalar_recs(JsonArray scalar_recs) {
        this.scalar_recs = scalar_recs;
    }

    /**
     * Null when the reply has no products key, and shared with the caller in the same way as the
     * stores list.
     */
    @Override
    public List<SearchProductResult> getProducts()
    {
        return products;
    }

    public void setProducts(List<SearchProductResult> products)
    {
        this.products = products;
    }

    public SearchStoreInfoRecsResult[] getStoreinfo_recs() {
        return storeinfo_recs;
    }

    public void setStoreinfo_recs(SearchStoreInfoRecsResult[] storeinfo_recs) {
        this.storeinfo_recs = storeinfo_recs;
    }

    @Override
    public void sortProductsByDistance() {
    }

    /**
     * One product from the reply: grpid is its interface id, name its title, and pis its per-store
     * instances. Java serialization of it succeeds only if the concrete List and Map in pis and
     * supplemental_data, and their contents, are serializable too.
     */
    public static class SearchProductResult implements GpSearch.ProductApi, Serializable
    {
        private Long grpid;
        private String name, retailerproductid, sku;
        private List<SearchProductInstance> pis;
        private Map<String, Object> supplemental_data;


        /**
         * Argument order is grpid, name, pis, then retailerproductid and sku, then
         * supplemental_data, so the two adjacent String parameters can be swapped without a
         * compile error. Gson does not run this constructor when parsing, because the class has no
         * no-argument constructor, so checks added here would not apply to parsed data.
         */
        public SearchProductResult(Long grpid, String name,
                                   List<SearchProductInstance> pis,
                                   String retailerproductid, String sku,
                                   Map<String, Object> supplemental_data)
        {
            super();
            this.grpid = grpid;
            this.name = name;
            this.pis = pis;
            this.retailerproductid = retailerproductid;
            this.sku = sku;
            this.supplemental_data = supplemental_data;
        }

        @Override
        public String getSku() {
            return sku;
        }

        @Override
        public String getTitle() {
            return name;
        }

        /**
         * Exposes grpid as the interface id; it is a boxed Long and is null when the JSON has no
         * grpid.
         */
        @Override
        public Long getId() {
            return grpid;
        }

        @Override
        public List<SearchProductInstance> getProductInstances()
        {
            return pis;
        }

        /**
         * Values keep Gson's generic types for Object: nested objects become maps, arrays become
         * lists and every number becomes a Double, so 7 reads back as 7.0.
         */
        @Override
        public Map<String, Object> getSupplementalData()
        {
            return supplemental_data;
        }

        @Override
        public String getRetailerProductId()
        {
            return retailerproductid;
        }

        @Override
        public String getBrand() {
            return null;
        }

        @Override
        public String getStoreZipcode() {
            return null;
        }

        @Override
        public String getShortDescription() {
            return null;
        }

        @Override
        public String getLongDescription() {
            return null;
        }

        @Override
        public String getUpc() {
            return null;
        }

        @Override
        public String getMpn() {
            return null;
        }

        @Override
        public String getManufacturer() {
            return null;
        }

        @Override
        public String getUrl() {
            return null;
        }

        @Override
        public String getImageUrl() {
            return null;
        }

        @Override
        public int getPrice() {
            return 0;
        }

        @Override
        public <CP extends GpSearch.ChildProductApi> List<CP> getChildren() {
            return null;
        }

        @Override
        public int getScore() {
            return 0;
        }

        @Override
        public int getSalePrice() {
            return 0;
        }
    }

    /**
     * One entry of storeinfo_recs pairing a store_id with a retailer_id and name; with only the
     * default constructor, Gson creates it through that and then sets the three fields.
     */
    public static class SearchStoreInfoRecsResult implements Serializable
    {
        private Long store_id, retailer_id;
        private String name;

        public Long getStore_id() {
            return store_id;
        }

        public void setStore_id(Long store_id) {
            this.store_id = store_id;
        }

        public Long getRetailer_id() {
            return retailer_id;
        }

        public void setRetailer_id(Long retailer_id) {
            this.retailer_id = retailer_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
    /**
     * One offer of a product at a store, read by Gson from keys with the same names as the fields.
     * The stored values are read through getDistance, getStore_id, get_Piid, get_Price and the
     * bean getters that follow.
     */
    public static class SearchProductInstance implements GpSearch.ProductInstanceApi, Serializable
    {
        private Long dist, store_id, piid, bidboost, price, score, start, stop;
        private String promo_type, message;

        /**
         * Parameters come in alphabetical order rather than field order: bidboost, dist, message,
         * piid, price, promo_type, score, start, stop, store_id. Eight of them are Long, so two
         * swapped arguments still compile, and Gson fills the fields directly without running this
         * constructor.
         */
        public SearchProductInstance(Long bidboost, Long dist,
                                     String message, Long piid, Long price,
                                     String promo_type, Long score, Long start, Long stop,
                                     Long store_id)
        {
            super();
            this.bidboost = bidboost;
            this.dist = dist;
            this.message = message;
            this.piid = piid;
            this.price = price;
            this.promo_type = promo_type;
            this.score = score;
            this.start = start;
            this.stop = stop;
            this.store_id = store_id;
        }

        /**
         * Returns the boxed dist exactly as parsed, and null when the key is missing.
         */
        public Long getDistance()
        {
            return dist;
        }

        public void setDist(Long dist)
        {
            this.dist = dist;
        }

        /**
         * @return the store_id
         */
        public Long getStore_id()
        {
            return store_id;
        }

        /**
         * @param store_id the store_id to set
         */
        public void setStore_id(Long store_id)
        {
            this.store_id = store_id;
        }

        /**
         * @return the piid
         */
        public Long get_Piid()
        {
            return piid;
        }

        /**
         * @param piid the piid to set
         */
        public void setPiid(Long piid)
        {
            this.piid = piid;
        }

        /**
         * @return the price
         */
        public Long get_Price()
        {
            return price;
        }

        /**
         * @param price the price to set
         */
        public void setPrice(Long price)
        {
            this.price = price;
        }

        /**
         * @return the stop
         */
        public Long getStop()
        {
            return stop;
        }

        /**
         * @param stop the stop to set
         */
        public void setStop(Long stop)
        {
            this.stop = stop;
        }

        /**
         * @return the start
         */
        public Long getStart()
        {
            return start;
        }

        /**
         * @param start the start to set
         */
        public void setStart(Long start)
        {
            this.start = start;
        }

        /**
         * @return the bidboost
         */
        public Long getBidboost()
        {
            return bidboost;
        }

        /**
         * @param bidboost the bidboost to set
         */
        public void setBidboost(Long bidboost)
        {
            this.bidboost = bidboost;
        }

        /**
         * @return the score
         */
        public Long getScore()
        {
            return score;
        }

        /**
         * @param score the score to set
         */
        public void setScore(Long score)
        {
            this.score = score;
        }

        /**
         * @return the promo_type
         */
        public String getPromo_type()
        {
            // Turns a missing promo_type into an empty string so callers can compare or show it
            // without a null check: null gives "" and "X" gives "X".
            return promo_type == null ? "" : promo_type;
        }

        /**
         * @return message
         */
        public String getMessage()
        {
            return message;
        }

        @Override
        public String getMiles() {
            return null;
        }

        @Override
        public int getDist() {
            return 0;
        }

        @Override
        public long getPiid() {
            return 0;
        }

        @Override
        public int getPrice() {
            return 0;
        }

        @Override
        public int getStoreId() {
            return 0;
        }
    }
    /**
     * One store from the stores list, filled by Gson from the store_ keys. Its ZIP code is cut to
     * five digits when read through getStore_zipcode.
     */
    public static class SearchStoreResult implements GpSearch.StoreApi, Serializable
    {
        /**
         * Latitude and longitude stay as the strings sent; nothing here converts them to numbers.
         */
        private String store_city, store_state, store_street_addr, store_street_addr2,
                store_latitude, store_longitude, store_zipcode, store_name, store_subname;
        private Long store_id;

        /**
         * Order is storeId, latitude, longitude, storeName, city, state, both street lines,
         * subname and zipcode. Nine of the ten are Strings, so a swapped pair compiles without
         * error, and Gson does not call this constructor when parsing.
         */
        public SearchStoreResult(Long storeId, String latitude, String longitude,
                                 String storeName, String city, String state, String streetAddr,
                                 String streetAddr2, String subname, String zipcode)
        {
            super();
            this.store_city = city;
            this.store_id = storeId;
            this.store_latitude = latitude;
            this.store_longitude = longitude;
            this.store_name = storeName;
            this.store_state = state;
            this.store_street_addr = streetAddr;
            this.store_street_addr2 = streetAddr2;
            this.store_subname = subname;
            this.store_zipcode = zipcode;
        }

        /**
         * Never returns null: a null or empty stored ZIP code gives an empty string.
         */
        public String getStore_zipcode() {
            if (TextUtils.isEmpty(store_zipcode)) {
                return "";
            }
            // Trace: "12345-6789" matches and group 1 gives "12345"; "123456" gives "12345";
            // "1234" or "A1234" fails to match and comes back unchanged.
            Matcher m = ZIP_CODE_5.matcher(store_zipcode);
            return m.matches() ? m.group(1) : store_zipcode;
        }

        public String getStore_longitude() {
            return store_longitude;
        }

        public String getStore_state() {
            return store_state;
        }

        public String getStore_latitude() {
            return store_latitude;
        }
        public String getStore_subname() {
            return store_subname;
        }
        public String getStore_city() {
            return store_city;
        }

        public Long getStore_id() {
            return store_id;
        }

        public String getStore_street_addr() {
            return store_street_addr;
        }

        public String getStore_street_addr2() {
            return store_street_addr2;
        }

        @Override
        public double getDist() {
            return 0;
        }

        @Override
        public int getStoreId() {
            return 0;
        }

        /**
         * The parsed store_name can be read only through this method, since there is no
         * getStore_name getter.
         */
        @Override
        public String getStoreName() {
            return store_name;
        }

        @Override
        public String getStoreSubname() {
            return null;
        }

        @Override
        public String getStoreStreetAddr() {
            return null;
        }

        @Override
        public String getStoreCity() {
            return null;
        }

        @Override
        public String getStoreState() {
            return null;
        }

        @Override
        public String getStoreZipcode() {
            return null;
        }

        @Override
        public Double getStoreLatitude() {
            return null;
        }

        @Override
        public Double getStoreLongitude() {
            return null;
        }

        @Override
        public String getStorePhone() {
            return null;
        }

        @Override
        public String getStoreHours() {
            return null;
        }

        @Override
        public String getStoreMessage() {
            return null;
        }

        @Override
        public String getStoreMap() {
            return null;
        }

        @Override
        public Map<String, Object> getStoreSupplemental() {
            return null;
        }

        @Override
        public String getStoreUrl() {
            return null;
        }

        @Override
        public String getStoreMapImageUrl() {
            return null;
        }
    }
}
