package com.welsavel.sdk.catalog.search;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.welsavel.sdk.catalog.GdkSearchServices;
import com.welsavel.sdk.catalog.search.GpSearch.ProductApi;
import com.welsavel.sdk.network.GpCallbackApi;
import com.welsavel.sdk.network.GpRequest;

import java.math.BigInteger;

/**
 * <code>GpRetrieveProductRequestBuilder</code> is a {builder} for handling catalog product API calls.
 * It provides an easy way for creating the GDK product request object.
 * All the params for the product request can be set to a given object.
 *
 * @see GpSearch interface
 */

public class GpRetrieveProductRequestBuilder<P extends ProductApi> {
    /**
     * Default image_size. It is a BigInteger because the value exceeds Long.MAX_VALUE.
     */
    protected static final BigInteger DEFAULT_IMAGE_SIZE = new BigInteger("18446744071562067968");
    protected static final long DEFAULT_HIT_CONTEXT = 0;
    protected static final String REQUEST_TYPE = "retrieve_pi";
    protected static final String DEFAULT_LOOKUP_STRATEGY = "local";
    protected static final String[] DEFAULT_RI_FIELDS = {"name", "manufacturer", "brand", "sku", "upc", "mpn", "retailerproductid", "short_descr", "long_descr", "parent", "supplemental_data"};
    protected static final String[] DEFAULT_STORE_FIELDS = {"store_phone", "store_hours", "store_map", "store_city", "store_state", "store_street_addr", "store_latitude", "store_longitude",
            "store_zipcode", "store_message", "store_name", "store_subname", "store_retailerid", "store_url", "store_supplemental"};
    /**
     * One array shared by every builder that never calls setRiImageSizes. Adding to it changes the
     * default for all of them.
     */
    protected static final JsonArray DEFAULT_RI_IMAGE_SIZE = new JsonArray();
    /**
     * One services instance shared by all builders made with the no-arg constructor.
     */
    protected static final GdkSearchServices DEFAULT_SRVC = new GdkSearchServices();

    protected final GdkSearchServices gdkSrvc;
    protected Gson gson;     // used to turn the field arrays into JsonArrays.

    protected long instanceId;
    protected long hitContext;
    protected long productGrpId;
    protected String zipCode;
    protected String lookupStrategy;
    protected int maximumDistance;
    protected BigInteger imageSize;
    protected JsonArray riFields;
    protected JsonArray riImageSize;
    protected JsonArray storeFields;
    protected GpCallbackApi<P> callback;

    public GpRetrieveProductRequestBuilder() {
        this(DEFAULT_SRVC);
    }

    public GpRetrieveProductRequestBuilder(GdkSearchServices srvc) {
        this.gdkSrvc = srvc;
        // Must be created before setFieldsToDefault, because setRiFields and setStoreFields use
        // gson.
        gson = new Gson();

        // set default values
        setFieldsToDefault();
    }

    /**
     * Creates the request from the current fields, resets the fields to their defaults
     * and returns the {@link GpRequest}.
     *
     * @param context
     * @return GpRequest
     */
    public GpRequest<P> build(Context context) {
        // The callback is read here, before the reset below clears it from the builder.
        final GpRequest<P> gpRequest = new GpRequest<P>(context, REQUEST_TYPE, callback);

        gpRequest.addElement("ri_fields", riFields);
        gpRequest.addElement("ri_image_sizes", riImageSize);
        gpRequest.addElement("store_fields", storeFields);
        gpRequest.addElement("image_size", imageSize);
        gpRequest.addElement("zipcode", zipCode);
        gpRequest.addElement("lookup_strategy", lookupStrategy);
        gpRequest.addElement("grpid", Long.valueOf(productGrpId));
        gpRequest.addElement("max_dist", Integer.valueOf(maximumDistance));
        gpRequest.addElement("piid", Long.valueOf(instanceId));
        gpRequest.addElement("hit_context", Long.valueOf(hitContext));

        // Reset after every build, so each request has to be configured again. Fields are
        // reassigned, not mutated, so the arrays already added above keep their contents.
        setFieldsToDefault();

        return gpRequest;
    }

    /**
     * Set the Fields to default values
     */
    public void setFieldsToDefault() {
        // Looked up again on every reset, so each request gets the current value unless setZipCode
        // overrides it.
        this.zipCode = GdkSearchServices.determineZipCode();
        this.lookupStrategy = DEFAULT_LOOKUP_STRATEGY;
        this.productGrpId = 0L;
        this.instanceId = 0L;
        this.hitContext = DEFAULT_HIT_CONTEXT;
        this.maximumDistance = 0; // current default
        this.imageSize = DEFAULT_IMAGE_SIZE;
        setRiFields(DEFAULT_RI_FIELDS);
        setStoreFields(DEFAULT_STORE_FIELDS);
        this.riImageSize = DEFAULT_RI_IMAGE_SIZE;
        this.callback = null; // by default, clears the callback
    }

    /**
     * Sets the search radius; it is stored in hundredths as the maximum distance.
     *
     * @param miles - double that represents the search radius. Value is precise to 2 decimal places.
     */
    public void setRadius(double miles) {
        // The cast truncates toward zero: 2.5 gives 250 and 1.239 gives 123. NaN gives 0, and
        // anything above Integer.MAX_VALUE / 100 saturates at Integer.MAX_VALUE. This writes the
        // same field as setMaximumDistance, so the last call wins.
        maximumDistance = (int) (miles * 100);
    }

    /**
     * Sets the zip code for each request.
     *
     * @param zipCode - String zip code.
     */
    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    /**
     * Sets the lookup strategy for GDK.
     *
     * @param lookupStrategy - String
     */
    public void setLookupStrategy(String lookupStrategy) {
        this.lookupStrategy = lookupStrategy;
    }

    /**
     * Sets the product group id for this request.
     *
     * @param productGrpId - long product group id
     */
    public void setProductGrpId(long productGrpId) {
        this.productGrpId = productGrpId;
    }

    /**
     * Sets the maximum distance sent with the request.
     *
     * @param maximumDistance - int max distance.
     */
    public void setMaximumDistance(int maximumDistance) {
        this.maximumDistance = maximumDistance;
    }

    /**
     * Sets the instance id for retrieval of a single product.
     *
     * @param instanceId - long instance id.
     */
    public void setInstanceId(long instanceId) {
        this.instanceId = instanceId;
    }

    /**
     * Sets the JsonArray of String based on a String[].
     *
     * @param fields - String[] list of fields to be returned in a response.
     */
    public void setRiFields(String[] fields) {
        // Null or empty input is ignored and the previous array stays.
        if (null != fields && fields.length != 0) {
            riFields = gson.toJsonTree(fields).getAsJsonArray();
        }
    }

    /**
     * Sets the JsonArray of String based on a String[].
     *
     * @param fields - String[] list of fields to be returned in a response.
     */
    public void setStoreFields(String[] fields) {
        // Null or empty input is ignored and the previous array stays.
        if (null != fields && fields.length != 0) {
            storeFields = gson.toJsonTree(fields).getAsJsonArray();
        }
    }

    /**
     * Sets the JsonArray of image sizes.
     *
     * @param sizes - JsonArray of image sizes to be returned in a response.
     */
    public void setRiImageSizes(JsonArray sizes) {
        // The caller's array is stored as is, not copied. Null keeps the current value.
        if (null != sizes) {
            riImageSize = sizes;
        }
    }

    /**
     * Sets the {@link GpCallbackApi} that should be used for processing the response for this API call.
     *
     * @param callback - GpCallbackApi
     */
    public void setCallback(GpCallbackApi<P> callback) {
        this.callback = callback;
    }

}
