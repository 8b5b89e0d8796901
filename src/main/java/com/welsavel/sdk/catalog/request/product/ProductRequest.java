/*
 * Requests a single product by group id, optional product instance id and maximum distance, using
 * the request type "retrieve_pi". The reply is decoded into Product with adapters for Product and
 * Product.Child. The convenience constructors fall through to the full one with piId 0 and the
 * SUPPORTED_FIELDS defaults. The full constructor then fills the zipcode, lookup strategy "local",
 * ids, distance, hit context and image size.
 */
package com.welsavel.sdk.catalog.request.product;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.welsavel.sdk.network.request.RiFields;
import com.welsavel.sdk.network.request.StoreFields;

import java.math.BigInteger;

/**
 * Get a single product response
 */
@Deprecated
public class ProductRequest extends BaseProductRequest<Product> {
    static final BigInteger imageSize = new BigInteger("18446744071562067968");

    public ProductRequest(Context context, long grpId, double maxDist) {
        this(context, grpId, maxDist, 0);
    }

    public ProductRequest(Context context, long grpId, double maxDist, long piId) {
        this(context, grpId, maxDist, piId, RiFields.SUPPORTED_FIELDS);
    }

    public ProductRequest(Context context, long grpId, double maxDist, long piId, RiFields... riFields) {
        this(context, grpId, maxDist, piId, riFields, StoreFields.SUPPORTED_FIELDS);
    }

    public ProductRequest(Context context, long grpId, double maxDist, long piId, RiFields[] riFields, StoreFields... storeFields) {
        super(context, Product.class, riFields, storeFields);
        setZipcode();
        setLookupStrategy("local");
        setProductGrpId(grpId);
        setMaximumDistance(maxDist);
        setProductInstanceId(piId);
        addElement("hit_context", 0);
        addElement("image_size", imageSize);
    }

    void setZipcode() {
        // Sends the literal "USEGPS" only when a config manager exists and reports a location;
        // otherwise the fixed zipcode "99999" is sent.
        boolean useGps = getConfigManager() != null && getConfigManager().getLocation() != null;
        addElement("zipcode", useGps ? "USEGPS" : "99999");
    }

    public void setProductGrpId(long grpId) {
        // Negative ids are clamped; for example, a grpId of -5 is sent as 0.
        if (grpId < 0) {
            grpId = 0;
        }
        addElement("grpid", grpId);
    }

    public void setLookupStrategy(String levelOfDetail) {
        // A null or empty value means "lookup_strategy" is not written.
        if (!TextUtils.isEmpty(levelOfDetail)) {
            addElement("lookup_strategy", levelOfDetail);
        }
    }

    public void setProductInstanceId(long piId) {
        // Like the group id, a negative instance id such as -3 is sent as 0, the same value the
        // shorter constructors use by default.
        if (piId < 0) {
            piId = 0;
        }
        addElement("piid", piId);
    }

    @Override
    protected void onConfigureGson(GsonBuilder builder) {
        super.onConfigureGson(builder);
        builder.registerTypeAdapter(Product.class, Product.getTypeAdapter());
        builder.registerTypeAdapter(Product.Child.class, Product.Child.getTypeAdapter());
    }

    @Override
    public String getRequestType() {
        return "retrieve_pi";
    }

}
