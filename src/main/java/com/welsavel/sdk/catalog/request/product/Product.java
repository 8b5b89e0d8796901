/*
 * Models a grouped product from catalog search together with its child products (Child) and its
 * per-store offers (ProductInstance), and moves it between JSON, Android Parcels and Java
 * serialization. JSON goes through the type adapters, which read each key into the setters with ""
 * or 0 defaults and write the getters back out under the same keys. Parceling writes fields in a
 * fixed order that each Parcel constructor reads back in the same order. The supplemental-data map
 * drives the coupon, offer and product classification. The first product instance's distance
 * drives ordering via compareTo.
 */
package com.welsavel.sdk.catalog.request.product;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.reflect.TypeToken;
import com.welsavel.sdk.WelsavelSdk;
import com.welsavel.sdk.catalog.search.GpSearch;
import com.welsavel.sdk.network.response.SdkAbsGsonResponse;
import com.welsavel.sdk.utility.AbsGsonTypeAdapter;
import com.welsavel.sdk.utility.GsonParserUtils;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A Grouped Product object
 */
public class Product extends SdkAbsGsonResponse implements Parcelable,
                                                           GpSearch.ProductApi,
                                                           Serializable,
                                                           Comparable<Product> {

    protected static final String TAG = Product.class.getSimpleName();
    /**
     * Compared against the trimmed store zipcode in isOnlineStore, so this marker value stands in
     * for a real zipcode.
     */
    public static final String STORE_ONLINE = "online";

    /**
     * A plain Gson with no registered adapters, used only to flatten supplementalData to a JSON
     * string for the Parcel and to rebuild it on read.
     */
    protected static final Gson LOCAL_GSON = new GsonBuilder().create();

    /**
     * JSON keys shared by the product adapter and by Child's adapter; both directions must use the
     * same constant, or a round trip loses the field.
     */
    protected static final String ID_KEY = "grpid";
    protected static final String TITLE_KEY = "name";
    protected static final String BRAND_KEY = "brand";
    protected static final String KEY_STORE_ZIPCODE = "store_zipcode";
    protected static final String SHORT_DESCRIPTION_KEY = "short_descr";
    protected static final String LONG_DESCRIPTION_KEY = "long_descr";
    protected static final String UPC_KEY = "upc";
    protected static final String SKU_KEY = "sku";
    protected static final String MPN_KEY = "mpn";
    protected static final String MANUFACTURER_KEY = "manufacturer";
    protected static final String RETAILER_PRODUCT_ID_KEY = "retailerproductid";
    protected static final String URL_KEY = "product_url";
    protected static final String IMAGE_URL_KEY = "image_url";
    protected static final String PRICE_KEY = "price";
    protected static final String SCORE_KEY = "score";
    protected static final String CHILD_PRODUCTS_KEY = "child_products";
    protected static final String SUPPLEMENTAL_DATA_KEY = "supplemental_data";
    /**
     * Only Child's adapter uses this key, to read and write a child's parent instance id. It
     * differs from Child.KEY_CHILD_PIID only in letter case.
     */
    protected static final String INSTANCE_ID_KEY = "piid";
    /**
     * Supplemental-data keys read by isSupplementalFlagSet to classify the product as a coupon,
     * unique coupon or offer.
     */
    protected static final String ENABLE_COUPON = "enableCoupon";
    protected static final String ENABLE_UNIQUE_COUPON = "enableUniqueCoupon";
    protected static final String ENABLE_OFFER = "enableOffer";
    protected static final String KEY_PIS = "pis";
    protected static final String KEY_IN_STOCK = "in_stock";

    /**
     * Built once and reused so each adapter call does not create a new anonymous TypeToken
     * subclass for the generic list types.
     */
    protected static final TypeToken <List <Child>> CHILD_LIST_TYPE_TOKEN = new TypeToken <List <Child>>() {};
    protected static final TypeToken <List <ProductInstance>> PI_LIST_TYPE_TOKEN = new TypeToken <List <ProductInstance>>() {};

    protected String store_zipcode;
    protected Long id;
    protected String title;
    protected String brand;
    protected String shortDescription;
    protected String longDescription;
    protected String upc;
    protected String sku;
    protected String mpn;
    protected String manufacturer;
    protected String retailerProductId;
    protected String url;
    protected String imageUrl;
    /**
     * Stored as an int; the adapter defaults it to 0 when the JSON has no price.
     */
    protected int price;
    protected int score;
    /**
     * The constructor creates these three collections and never sets them to null, and the setters
     * append into them. isSupplementalFlagSet and getSupplementalDataValue call size() on the map
     * without a null check.
     */
    protected Map<String, Object> supplementalData;
    protected List <Child> children;
    protected List<ProductInstance> pis;

    /**
     * Starts with empty, mutable collections so the appending setters and the flag checks work on
     * a fresh instance.
     */
    public Product() {
        this.supplementalData = new HashMap <String, Object> ();
        this.children = new ArrayList <Child> ();
        this.pis = new ArrayList<ProductInstance>();
    }

    /**
     * Copy constructor. Scalars are copied by value. Children, instances and supplemental entries
     * are added into this object's own new collections, but the element objects and map values are
     * the same references as in other. A null argument yields an empty product.
     */
    public Product(Product other) {
        // Must run first: the collection setters below call addAll or putAll on fields that only
        // the no-arg constructor creates.
        this();
        if (other != null) {
            setId(other.getId());
            setTitle(other.getTitle());
            setBrand(other.getBrand());
            setStoreZipcode(other.getStoreZipcode());
            setShortDescription(other.getShortDescription());
            setLongDescription(other.getLongDescription());
            setUpc(other.getUpc());
            setSku(other.getSku());
            setMpn(other.getMpn());
            setManufacturer(other.getManufacturer());
            setRetailerProductId(other.getRetailerProductId());
            setUrl(other.getUrl());
            setImageUrl(other.getImageUrl());
            setPrice(other.getPrice());
            setScore(other.getScore());
            setChildren(other.getChildren());
            setSupplementalData(other.getSupplementalData());
            setProductInstances(other.getProductInstances());
        }
    }

    /**
     * Returns the live internal list, not a copy, so changes made by the caller show up in this
     * product, in compareTo and in parceling.
     */
    @Override
    public List<ProductInstance> getProductInstances() {
        return pis;
    }

    @Override
    public String getStoreZipcode() {
        return store_zipcode;
    }


    @Override
    public Long getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getBrand() {
        return brand;
    }

    @Override
    public String getShortDescription() {
        return shortDescription;
    }

    @Override
    public String getLongDescription() {
        return longDescription;
    }

    @Override
    public String getUpc() {
        return upc;
    }

    @Override
    public String getSku() {
        return sku;
    }

    @Override
    public String getMpn() {
        return mpn;
    }

    @Override
    public String getManufacturer() {
        return manufacturer;
    }

    @Override
    public String getRetailerProductId() {
        return retailerProductId;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public int getPrice() {
        return price;
    }

    @Override
    public Map <String, Object> getSupplementalData() {
        return supplementalData;
    }

    @Override
    public List<Child> getChildren() {
        return children;
    }

    @Override
    public int getScore() {
        return score;
    }

    /**
     * A product carries no sale price here; this override always reports 0.
     */
    @Override
    public int getSalePrice() {
        return 0;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public void setLongDescription(String longDescription) {
        this.longDescription = longDescription;
    }

    public void setUpc(String upc) {
        this.upc = upc;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setMpn(String mpn) {
        this.mpn = mpn;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setRetailerProductId(String retailerProductId) {
        this.retailerProductId = retailerProductId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    /**
     * Merges into the existing map rather than replacing it. A null or empty argument is ignored,
     * so this cannot clear data, and a repeated key overwrites the earlier value.
     */
    public void setSupplementalData(Map <String, Object> supplementalData) {
        if(supplementalData != null && supplementalData.size() > 0) {
            this.supplementalData.putAll(supplementalData);
        }
    }

    /**
     * Appends to the current list; calling it twice with the same list adds duplicates. Null or
     * empty input leaves the list unchanged.
     */
    public void setChildren(List <Child> children) {
        if(children != null && children.size() > 0) {
            this.children.addAll(children);
        }
    }

    /**
     * Appends like setChildren; null or empty input is ignored, and existing instances are kept.
     */
    public void setProductInstances(List <ProductInstance> pis) {
        if(pis != null && pis.size() > 0) {
            this.pis.addAll(pis);
        }
    }

    public void setStoreZipcode(String store_zipcode) {
        this.store_zipcode = store_zipcode;
    }

    public boolean isStandardCoupon() {
        return isSupplementalFlagSet(ENABLE_COUPON);
    }

    public boolean isUniqueCoupon() {
        return isSupplementalFlagSet(ENABLE_UNIQUE_COUPON);
    }

    public boolean isOffer() {
        return isSupplementalFlagSet(ENABLE_OFFER);
    }

    /**
     * True exactly when none of the three supplemental flags is set, so it is always the opposite
     * of isCouponOrOffer.
     */
    public boolean isProduct() {
        return !isOffer() && !isStandardCoupon() && !isUniqueCoupon();
    }

    public boolean isCouponOrOffer() {
        return isOffer() || isStandardCoupon() || isUniqueCoupon();
    }

    /**
     * Whitespace is trimmed but the match is case-sensitive: " online " matches, "Online" and null
     * do not.
     */
    public boolean isOnlineStore() {
        return getStoreZipcode()!=null && getStoreZipcode().trim().equals(STORE_ONLINE);
    }

    public boolean isOnlineProduct() {
        return isProduct() && isOnlineStore();
    }


    /**
     * Package-private helper. It accepts three value types. A Boolean is used as is. A String
     * counts as set only for exactly "true", "1", "t" or "yes", so "TRUE" or "Yes" give false. An
     * Integer counts only when it equals 1. Any other type, such as Long or Double, and a missing
     * key give false.
     */
    boolean isSupplementalFlagSet(String flag) {
        boolean isSet = false;

        Map <String, Object> suppData = getSupplementalData();

        if(suppData.size() != 0) {
            Object val = suppData.get(flag);

            if(val != null) {
                if(val instanceof Boolean) {
                    isSet = (Boolean)val;
                } else if(val instanceof String) {
                    String s = (String)val;
                    // Literal-first equals calls keep this free of a NullPointerException and make
                    // the comparison case-sensitive.
                    isSet = ("true".equals(s) || "1".equals(s) || "t".equals(s)
                             || "yes".equals(s));

                } else if(val instanceof Integer) {
                    // Unboxes the Integer and compares it to 1, so 2 or -1 count as not set.
                    isSet = ((int)val == 1);
                }
            }
        }

        return isSet;
    }

    /**
     * Returns null for a null or empty key, an empty map or a missing entry. A value that is not a
     * String makes the cast throw ClassCastException rather than return null.
     */
    public String getSupplementalDataValue(String key) {
        String value = null;
        if (key != null && key.length() != 0) {
            Map <String, Object> suppData = getSupplementalData();
            if (suppData.size() > 0) {
                value  = (String)suppData.get(key);
            }
        }
        return value;
    }

    /**
     * Reads only the first entry of pis and does not search the list for the smallest distance.
     * With no instances, or a null first entry, it returns 0.
     */
    public double getDistanceFromNearestProductInstance() {
        //return the first PI distance
        if(pis.size() > 0) {
            ProductInstance pi = pis.get(0);
            if (pi != null) {
                // The stored distance is in hundredths, so a dist of 250 gives 2.5.
                return pi.getDist() / 100d;
            }
        }
        return 0;
    }

    /**
     * Orders products by ascending first-instance distance. Products with no instances count as
     * distance 0 and so sort before any product whose first instance has a positive distance.
     */
    @Override
    public int compareTo(@NonNull Product another) {
        double dist1 = getDistanceFromNearestProductInstance();
        double dist2 = another.getDistanceFromNearestProductInstance();
        double compare = dist1 - dist2;
        // Maps the double difference to -1, 0 or 1, avoiding an int cast that would truncate small
        // differences. For example, 1.2 - 1.25 gives -0.05, which returns -1, whereas casting to
        // int would give 0.
        return compare < 0 ? -1 : compare > 0 ? 1 : 0;
    }

    /**
     * Equality requires the exact same runtime class. Two objects are then equal when
     * GpSearch.generateProductHashCode returns the same int for both, which keeps equals in line
     * with hashCode.
     */
    @Override
    public boolean equals(final Object o) {
        boolean equals = false;
        if (this == o) {
            equals = true;
        } else if (o == null || getClass() != o.getClass()) {
            equals = false;
        } else {
            Product product = (Product)o;
            //my own hash code, not the object's
            equals = GpSearch.generateProductHashCode(this) == GpSearch.generateProductHashCode(product);
        }
        return equals;
    }

    @Override
    public int hashCode() {
        return GpSearch.generateProductHashCode(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the Parcel constructor exactly, because Parcel data is read
     * positionally. Adding a field means adding it at the same position in both methods.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // writeValue is used instead of writeLong because id is a boxed Long that may be null.
        dest.writeValue(this.id);
        dest.writeString(this.title);
        dest.writeString(this.brand);
        dest.writeString(this.shortDescription);
        dest.writeString(this.longDescription);
        dest.writeString(this.upc);
        dest.writeString(this.sku);
        dest.writeString(this.mpn);
        dest.writeString(this.manufacturer);
        dest.writeString(this.retailerProductId);
        dest.writeString(this.url);
        dest.writeString(this.imageUrl);
        dest.writeInt(this.price);
        dest.writeInt(this.score);
        dest.writeString(this.store_zipcode);
        // Writes each element through its own writeToParcel. Child and ProductInstance must keep
        // their write and read orders in step for this to work.
        dest.writeTypedList(this.children);
        dest.writeTypedList(this.pis);
        // The map of arbitrary Objects is stored as a JSON string, because a Parcel has no direct
        // typed write for it.
        dest.writeString(LOCAL_GSON.toJson(this.supplementalData));
    }

    /**
     * Does not call this(). The three collections come from the Parcel reads below instead of the
     * default constructor.
     */
    protected Product(final Parcel in) {
        // The class loader is needed for readValue to rebuild the boxed Long, and a written null
        // comes back as null.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.title = in.readString();
        this.brand = in.readString();
        this.shortDescription = in.readString();
        this.longDescription = in.readString();
        this.upc = in.readString();
        this.sku = in.readString();
        this.mpn = in.readString();
        this.manufacturer = in.readString();
        this.retailerProductId = in.readString();
        this.url = in.readString();
        this.imageUrl = in.readString();
        this.price = in.readInt();
        this.score = in.readInt();
        this.store_zipcode = in.readString();
        this.children = in.createTypedArrayList(Child.CREATOR);
        this.pis = in.createTypedArrayList(ProductInstance.CREATOR);
        // An anonymous TypeToken captures Map<String, Object> so Gson can rebuild the map from the
        // string written by writeToParcel.
        this.supplementalData = LOCAL_GSON.fromJson(
                                    in.readString(),
                                    new TypeToken <Map <String, Object>>() {}.getType());
    }

    /**
     * Required by Android to recreate Products from a Parcel. createFromParcel delegates to the
     * protected Parcel constructor, and newArray allocates typed arrays.
     */
    public static final Creator <Product> CREATOR = new Creator <Product>() {
        @Override
        public Product createFromParcel(final Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(final int size) {
            return new Product[size];
        }
    };

    /**
     * A new adapter is created on each call; it holds no state.
     */
    public static ProductTypeAdapter getTypeAdapter() {
        return new ProductTypeAdapter();
    }

    /**
     * Shared JSON mapping for Product and its subclasses. Note that unmarshalJsonToProduct always
     * builds a plain Product, not an instance of T.
     */
    protected abstract static class AbsProductTypeAdapter <T extends Product> extends AbsGsonTypeAdapter <T> {

        protected Product unmarshalJsonToProduct(final JsonElement productJson, final Type productType, final JsonDeserializationContext context) throws JsonParseException {

            JsonObject json = productJson.getAsJsonObject();

            // Starts from the no-arg constructor so the collection setters below have lists and a
            // map to append into.
            Product out = new Product();

            // Missing keys fall back to 0 for id, price and score and to "" for text fields, so a
            // parsed product never has null strings from this path.
            out.setId(GsonParserUtils.getAsLong(json, Product.ID_KEY, 0l));
            out.setTitle(GsonParserUtils.getAsString(json, Product.TITLE_KEY, ""));
            out.setBrand(GsonParserUtils.getAsString(json, Product.BRAND_KEY, ""));
            out.setStoreZipcode(GsonParserUtils.getAsString(json, Product.KEY_STORE_ZIPCODE, ""));
            out.setShortDescription(GsonParserUtils.getAsString(json, Product.SHORT_DESCRIPTION_KEY, ""));
            out.setLongDescription(GsonParserUtils.getAsString(json, Product.LONG_DESCRIPTION_KEY, ""));
            out.setUpc(GsonParserUtils.getAsString(json, Product.UPC_KEY, ""));
            out.setSku(GsonParserUtils.getAsString(json, Product.SKU_KEY, ""));
            out.setMpn(GsonParserUtils.getAsString(json, Product.MPN_KEY, ""));
            out.setManufacturer(GsonParserUtils.getAsString(json, Product.MANUFACTURER_KEY, ""));
            out.setRetailerProductId(GsonParserUtils.getAsString(json, Product.RETAILER_PRODUCT_ID_KEY, ""));
            out.setUrl(GsonParserUtils.getAsString(json, Product.URL_KEY, ""));
            out.setImageUrl(GsonParserUtils.getAsString(json, Product.IMAGE_URL_KEY, ""));
            out.setPrice(GsonParserUtils.getAsInt(json, Product.PRICE_KEY, 0));
            out.setScore(GsonParserUtils.getAsInt(json, Product.SCORE_KEY, 0));



                    // Nested arrays and objects are deserialized through the supplied context, so
                    // the registered Child and ProductInstance adapters apply. If the helper
                    // yields null or an empty list, the setter ignores it and the list stays
                    // empty.
                    out.setChildren(GsonParserUtils.deserialize(context,
                            GsonParserUtils.getAsJsonArray(json, Product.CHILD_PRODUCTS_KEY),
                            CHILD_LIST_TYPE_TOKEN));

                    out.setSupplementalData(GsonParserUtils.deserialize(context,
                            GsonParserUtils.getAsJsonObject(json, Product.SUPPLEMENTAL_DATA_KEY),
                            new TypeToken<Map <String, Object>>(){}));

                    out.setProductInstances(GsonParserUtils.deserialize(context,
                            GsonParserUtils.getAsJsonArray(json, Product.KEY_PIS),
                            PI_LIST_TYPE_TOKEN));

            return out;
        }

        /**
         * Writes every field under the same keys unmarshalJsonToProduct reads, so output from here
         * can be parsed back by the same adapter.
         */
        protected JsonElement marshalProductToJson(final Product product, final Type productType, final JsonSerializationContext context) {
            JsonObject json = new JsonObject();

            json.addProperty(Product.ID_KEY, product.getId());
            json.addProperty(Product.TITLE_KEY, product.getTitle());
            json.addProperty(Product.BRAND_KEY, product.getBrand());
            json.addProperty(Product.KEY_STORE_ZIPCODE, product.getStoreZipcode());
            json.addProperty(Product.SHORT_DESCRIPTION_KEY, product.getShortDescription());
            json.addProperty(Product.LONG_DESCRIPTION_KEY, product.getLongDescription());
            json.addProperty(Product.UPC_KEY, product.getUpc());
            json.addProperty(Product.SKU_KEY, product.getSku());
            json.addProperty(Product.MPN_KEY, product.getMpn());
            json.addProperty(Product.MANUFACTURER_KEY, product.getManufacturer());
            json.addProperty(Product.RETAILER_PRODUCT_ID_KEY, product.getRetailerProductId());
            json.addProperty(Product.URL_KEY, product.getUrl());
            json.addProperty(Product.IMAGE_URL_KEY, product.getImageUrl());
            json.addProperty(Product.PRICE_KEY, product.getPrice());
            json.addProperty(Product.SCORE_KEY, product.getScore());
            // Nested values are serialized through the context so that any registered adapters for
            // Child and ProductInstance are used.
            json.add(Product.SUPPLEMENTAL_DATA_KEY, GsonParserUtils.serialize(context,
                    product.getSupplementalData(),
                    new TypeToken<Map <String, Object>>(){}));
            json.add(Product.CHILD_PRODUCTS_KEY, GsonParserUtils.serialize(context,
                    product.getChildren(),
                    CHILD_LIST_TYPE_TOKEN));
            json.add(Product.KEY_PIS, GsonParserUtils.serialize(context,
                    product.getProductInstances(),
                    PI_LIST_TYPE_TOKEN));

            return json;
        }

    }

    /**
     * Concrete adapter returned by getTypeAdapter. It extends the raw AbsProductTypeAdapter, so
     * the overridden deserialize and serialize work on Object, and serialize casts its argument to
     * Product.
     */
    static class ProductTypeAdapter extends AbsProductTypeAdapter {

        @Override
        public Object deserialize(final JsonElement productJson, final Type productType, final JsonDeserializationContext context) throws
                                                                                                       JsonParseException
        {
            return deserializeProduct(productJson,productType,context);
        }

        @Override
        public JsonElement serialize(final Object product, final Type productType, final JsonSerializationContext context) {
            return serializeProduct((Product)product, productType, context);
        }

        public Product deserializeProduct(final JsonElement productJson, final Type productType, final JsonDeserializationContext context)
                throws JsonParseException
        {
            return unmarshalJsonToProduct(productJson,productType,context);
        }

        public JsonElement serializeProduct(final Product product, final Type productType, final JsonSerializationContext context) {
            return marshalProductToJson(product,productType,context);
        }

    }

    /**
     * One child product inside a group. It is immutable after construction: there are no setters,
     * and all fields come from the constructor, a Parcel or the JSON adapter.
     */
    public static class Child implements Parcelable,
                                         GpSearch.ChildProductApi,
                                         Serializable {

        protected static final String TAG = Child.class.getSimpleName();

        protected static final Gson CHILD_LOCAL_GSON = new GsonBuilder().create();

        /**
         * The JSON key for the child's own instance id. It is uppercase, unlike the lowercase
         * "piid" key used for the parent instance id.
         */
        protected static final String KEY_CHILD_PIID = "PIID";

        /**
         * Held as BigInteger, so values beyond the long range can be kept; it is parceled through
         * writeSerializable.
         */
        protected BigInteger instanceId;
        protected String sku;
        protected String retailerProductId;
        /**
         * An int flag rather than a boolean; the JSON adapter stores 1 for in stock and 0
         * otherwise.
         */
        protected int inStock;
        protected Map<String, Object> supplementalData;
        protected long piid;
        protected long grpid;

        /**
         * Parameter order puts grpid before piid, the reverse of the field order, so callers must
         * pass them accordingly. The map is stored by reference and may be null.
         */
        public Child(BigInteger instanceId,
                     String sku,
                     String retailerProductId,
                     int inStock,
                     Map <String, Object> supplementalData,
                     long grpid,
                     long piid) {
            this.instanceId = instanceId;
            this.sku = sku;
            this.retailerProductId = retailerProductId;
            this.inStock = inStock;
            this.supplementalData = supplementalData;
            this.piid = piid;
            this.grpid=grpid;
        }

        @Override
        public BigInteger getInstanceId() {
            return instanceId;
        }

        @Override
        public String getSku() {
            return sku;
        }

        @Override
        public String getRetailerProductId() {
            return retailerProductId;
        }

        @Override
        public int isInStock() {
            return inStock;
        }

        @Override
        public Map<String, Object> getSupplementalData() {
            return supplementalData;
        }

        @Override
        public long getGrpid(){
            return this.grpid;
        }

        @Override
        public long getPiid() {
            return piid;
        }

        /**
         * Same scheme as Product.equals: the exact class must match, then the values from
         * GpSearch.generateChildProductHashCode are compared.
         */
        @Override
        public boolean equals(final Object o) {
            boolean equals = false;
            if (this == o) {
                equals = true;
            } else if (o == null || getClass() != o.getClass()) {
                equals = false;
            } else {
               Child productChild = (Child)o;
               //my own hash code, not the object's
               equals = GpSearch.generateChildProductHashCode(Child.this) == GpSearch.generateChildProductHashCode(productChild);
            }
            return equals;
        }

        @Override
        public int hashCode() {
            return GpSearch.generateChildProductHashCode(Child.this);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The order here must match the Parcel constructor: instanceId, sku, retailerProductId,
         * inStock, grpid, piid, then the supplemental JSON.
         */
        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            dest.writeSerializable(this.instanceId);
            dest.writeString(this.sku);
            dest.writeString(this.retailerProductId);
            dest.writeInt(this.inStock);
            dest.writeLong(this.grpid);
            dest.writeLong(this.piid);
            dest.writeString(CHILD_LOCAL_GSON.toJson(this.supplementalData));
        }

        /**
         * Reads fields in the exact order writeToParcel wrote them.
         */
        protected Child(final Parcel in) {
            this.instanceId = (BigInteger) in.readSerializable();
            this.sku = in.readString();
            this.retailerProductId = in.readString();
            this.inStock = in.readInt();
            this.grpid = in.readLong();
            this.piid = in.readLong();
            this.supplementalData = CHILD_LOCAL_GSON.fromJson(
                                            in.readString(),
                                            new TypeToken <Map <String, Object>>() {}.getType());
        }

        public static final Creator <Child> CREATOR = new Creator <Child>() {
            @Override
            public Child createFromParcel(final Parcel in) {
                return new Child(in);
            }

            @Override
            public Child[] newArray(final int size) {
                return new Child[size];
            }
        };

        public static ChildTypeAdapter getTypeAdapter() {
            return new ChildTypeAdapter();
        }

        /**
         * JSON mapping for Child. The overridden deserialize and serialize work on Object and
         * delegate to the typed methods below.
         */
        static class ChildTypeAdapter extends AbsGsonTypeAdapter {

            @Override
            public Object deserialize(final JsonElement childJson, final Type childType, final JsonDeserializationContext context) throws
                    JsonParseException
            {
                return deserializeChild(childJson, childType, context);
            }

            @Override
            public JsonElement serialize(final Object child, final Type childType, final JsonSerializationContext context) {
                return serializeChild((Child) child, childType, context);
            }

            public Child deserializeChild(final JsonElement childJson, final Type childType, final JsonDeserializationContext context)
                    throws JsonParseException
            {
                JsonObject json = childJson.getAsJsonObject();

                // A missing "PIID" falls back to BigInteger.ZERO. sku and retailerProductId use
                // the overload without a default, and missing ids fall back to 0.
                BigInteger instanceId = GsonParserUtils.getAsBigInt(json, Child.KEY_CHILD_PIID, BigInteger.ZERO);
                String sku = GsonParserUtils.getAsString(json, Product.SKU_KEY);
                String retailerProductId = GsonParserUtils.getAsString(json, Product.RETAILER_PRODUCT_ID_KEY);
                // This "piid" key holds the parent instance id and is passed to the constructor's
                // piid parameter.
                long parentPiid = GsonParserUtils.getAsLong(json, Product.INSTANCE_ID_KEY, 0L);
                long grpid = GsonParserUtils.getAsLong(json, Product.ID_KEY, 0l);

                int inStock = 0;
                // in_stock may arrive as a number or as text. Numeric parsing is tried first, and
                // any exception falls through to the text check.
                try {
                    inStock = GsonParserUtils.getAsInt(json, Product.KEY_IN_STOCK, 0);
                } catch (Exception e) {
                    WelsavelSdk.getLogger().d(Child.TAG, "Caught while trying to parse \"in_stock\": " + e.getMessage(), e);
                    // Text fallback: "yes" in any letter case gives 1. Any other non-empty text,
                    // and empty or missing text, leaves 0.
                    String s = GsonParserUtils.getAsString(json, Product.KEY_IN_STOCK);
                    if (!TextUtils.isEmpty(s)) {
                        inStock = s.equalsIgnoreCase("yes") ? 1 : 0;
                    }
                }

                // Read directly as a string-to-object map from the JSON, not through the context.
                Map<String, Object> supplementalData = GsonParserUtils.getAsStringObjectHashMap(json, Product.SUPPLEMENTAL_DATA_KEY);

                return new Child(instanceId, sku, retailerProductId, inStock, supplementalData, grpid, parentPiid);
            }

            /**
             * Writes inStock as a number, so JSON produced here parses back on the numeric path in
             * deserializeChild without the text fallback.
             */
            public JsonElement serializeChild(final Child child, final Type childType, final JsonSerializationContext context) {
                JsonObject json = new JsonObject();

                json.addProperty(Child.KEY_CHILD_PIID, child.getInstanceId());
                json.addProperty(Product.SKU_KEY, child.getSku());
                json.addProperty(Product.RETAILER_PRODUCT_ID_KEY, child.getRetailerProductId());
                json.addProperty(Product.INSTANCE_ID_KEY, child.getPiid());
                json.addProperty(Product.ID_KEY, child.getGrpid());
                json.addProperty(Product.KEY_IN_STOCK, child.isInStock());
                json.add(Product.SUPPLEMENTAL_DATA_KEY, GsonParserUtils.serialize(context,
                            child.getSupplementalData(),
                            new TypeToken <HashMap<String, Object>>(){}.getType()));

                return json;

            }

        }

    }

    /**
     * One store-level offer of a grouped product. It holds its id, price, distance and store id.
     * Its setters replace each field's value.
     */
    public static class ProductInstance implements Parcelable,
            GpSearch.ProductInstanceApi,
            Serializable{

        protected long piid;
        /**
         * Distance in hundredths of a mile, as read by getMiles and
         * getDistanceFromNearestProductInstance. The value 0 is treated as having no distance.
         */
        protected int dist;
        protected int price;
        protected int store_id;

        public ProductInstance(){}

        @Override
        public long getPiid() {
            return piid;
        }

        public void setPiid(long piid) {
            this.piid = piid;
        }

        @Override
        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        @Override
        public int getDist() {
            return dist;
        }

        public void setDist(int dist) {
            this.dist = dist;
        }

        @Override
        public int getStoreId() {
            return store_id;
        }

        public void setStoreId(int store_id) {
            this.store_id = store_id;
        }

        /**
         * Returns an empty string when dist is 0. Otherwise it formats the distance in miles
         * inside parentheses.
         */
        @Override
        public String getMiles() {
            String miles = "";
            if (dist != 0) {
                // The float cast avoids integer division: a dist of 150 gives "(1.5 mi)", while
                // 1234 gives "(12.34 mi)".
                miles = "(" + (float)dist / 100 + " mi)";
            }
            return miles;
        }

        /**
         * Only a positive distance counts. A dist of 0 or below means no physical location.
         */
        public boolean isPhysicalLocation() {
            return dist > 0;
        }

        /**
         * Treats price as cents. The whole-dollar part comes from integer division and the cents
         * are zero-padded to two digits. For example, 1205 gives "$12.05" and 7 gives "$0.07".
         */
        public String priceToString() {
            StringBuilder sb = new StringBuilder();
            sb.append('$').append(getPrice() / 100).append('.');
            // The remainder of a positive price is below 100, so one leading zero is enough to pad
            // values 0 to 9.
            long val = Math.abs(price) % 100;
            if (val < 10) {
                sb.append('0');
            }
            sb.append(val);
            return sb.toString();
        }

        /**
         * Same scheme as the enclosing classes: the exact class must match, then the values from
         * GpSearch.generateProductInstanceHashCode are compared.
         */
        @Override
        public boolean equals(final Object o) {
            boolean equals = false;
            if (this == o) {
                equals = true;
            } else if (o == null || getClass() != o.getClass()) {
                equals = false;
            } else {
                ProductInstance productInstance = (ProductInstance)o;
                //my own hash code, not the object's
                equals = GpSearch.generateProductInstanceHashCode(ProductInstance.this) == GpSearch.generateProductInstanceHashCode(productInstance);
            }
            return equals;
        }

        @Override
        public int hashCode() {
            return GpSearch.generateProductInstanceHashCode(ProductInstance.this);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes price before dist, so the Parcel constructor must read them in that same order.
         */
        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            dest.writeLong(this.piid);
            dest.writeInt(this.price);
            dest.writeInt(this.dist);
            dest.writeInt(this.store_id);
        }

        /**
         * Reads the four fields positionally, in the order writeToParcel wrote them.
         */
        protected ProductInstance(final Parcel in) {
            this.piid = in.readLong();
            this.price = in.readInt();
            this.dist = in.readInt();
            this.store_id = in.readInt();
        }

        /**
         * Used by Product's Parcel constructor through createTypedArrayList to rebuild the pis
         * list.
         */
        public static final Creator <ProductInstance> CREATOR = new Creator <ProductInstance>() {
            @Override
            public ProductInstance createFromParcel(final Parcel in) {
                return new ProductInstance(in);
            }

            @Override
            public ProductInstance[] newArray(final int size) {
                return new ProductInstance[size];
            }
        };

    }

}
