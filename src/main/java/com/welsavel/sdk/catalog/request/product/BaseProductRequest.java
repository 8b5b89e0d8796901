/*
 * Builds the JSON body shared by product requests, keeping three arrays in the request's elements:
 * "ri_fields", "store_fields" and "ri_image_sizes". Each array is created on first access by its
 * getter and then changed in place, so every add method writes straight into the outgoing request.
 * The constructors chain down to the two-argument form, which creates all three arrays and sets
 * "image_size" before any fields are added. The constructors that take only one field list fill
 * the other list with its SUPPORTED_FIELDS default.
 */
package com.welsavel.sdk.catalog.request.product;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import com.welsavel.sdk.network.model.SdkResponse;
import com.welsavel.sdk.network.request.RiFields;
import com.welsavel.sdk.network.request.SdkAbsIonRequest;
import com.welsavel.sdk.network.request.StoreFields;
import com.welsavel.sdk.utility.GsonParserUtils;
import com.welsavel.sdk.utility.SdkUtils;

import java.math.BigInteger;

/**
 * Base class for product requests
 */
@Deprecated
public abstract class BaseProductRequest<R extends SdkResponse> extends SdkAbsIonRequest<R> {

    protected BaseProductRequest(Context context, Class<R> responseClass, StoreFields[] storeFields) {
        this(context, responseClass, RiFields.SUPPORTED_FIELDS, storeFields);
    }

    protected BaseProductRequest(Context context, Class<R> responseClass, RiFields[] riFields) {
        this(context, responseClass, riFields, StoreFields.SUPPORTED_FIELDS);
    }

    protected BaseProductRequest(Context context, Class<R> responseClass, RiFields[] riFields, StoreFields[] storeFields) {
        this(context, responseClass);
        setRiFields(riFields);
        setStoreFields(storeFields);
    }

    protected BaseProductRequest(Context context, Class<R> responseClass) {
        super(context, responseClass);
        // These getters are called for their side effect: the three arrays exist in the body even
        // when no field or size is ever added.
        getRiFieldsArray();
        getRiImageSizesArray();
        getStoreFieldsArray();
        addElement("image_size", new BigInteger("18446744071562067968"));
    }

    public void setMaximumDistance(double maxDist) {
        // The converted distance goes to both the JSON body and the REST query string, so each
        // transport carries the same value.
        int searchDistance = SdkUtils.getSearchDistance(maxDist);
        addElement("max_dist", searchDistance);
        addRestUrlQueryParameter("max_dist", Integer.toString(searchDistance));
    }

    public void addRiField(RiFields field) {
        addCustomRiField(field.toString());
    }

    public void addCustomRiField(String field) {
        JsonArray array = getRiFieldsArray();
        // The array is fetched before the check, so it is created even when the field is null or
        // empty and then skipped. Accepted fields are appended without removing duplicates.
        if (!SdkUtils.isNullOrEmpty(field)) {
            array.add(new JsonPrimitive(field));
        }
    }

    public void setRiFields(RiFields... riFields) {
        // A null or empty argument adds nothing; otherwise the fields are appended to any already
        // present.
        if (riFields != null && riFields.length > 0) {
            for (RiFields field : riFields) {
                addRiField(field);
            }
        }
    }

    public void addCustomStoreField(String field) {
        JsonArray array = getStoreFieldsArray();
        if (!SdkUtils.isNullOrEmpty(field)) {
            array.add(new JsonPrimitive(field));
        }
    }

    public void addStoreField(StoreFields field) {
        addCustomStoreField(field.toString());
    }

    public void setStoreFields(StoreFields... storeFields) {
        if (storeFields != null && storeFields.length > 0) {
            for (StoreFields field : storeFields) {
                addStoreField(field);
            }
        }
    }

    public void overrideStoreFields(StoreFields... storeFields) {
        JsonArray fields = getStoreFieldsArray();
        // Clears in place and then refills, so passing no fields leaves an empty "store_fields"
        // array rather than removing it.
        GsonParserUtils.clearJsonArray(fields);
        setStoreFields(storeFields);
    }

    public void addRiImageSize(int width, int height) {
        JsonArray sizes = getRiImageSizesArray();

        // Each size is appended as a two-element [width, height] array; for example,
        // addRiImageSize(200, 100) adds [200,100]. The values are not checked.
        JsonArray imageSize = new JsonArray();
        imageSize.add(new JsonPrimitive(width));
        imageSize.add(new JsonPrimitive(height));
        sizes.add(imageSize);
    }

    JsonArray getRiFieldsArray() {
        // The cast throws ClassCastException if something other than a JsonArray was stored under
        // "ri_fields".
        JsonArray riFields = (JsonArray) getElement("ri_fields");
        if (riFields == null) {
            riFields = new JsonArray();
            addElement("ri_fields", riFields);
        }
        return riFields;
    }

    JsonArray getStoreFieldsArray() {
        JsonArray storeFields = (JsonArray) getElement("store_fields");
        if (storeFields == null) {
            storeFields = new JsonArray();
            addElement("store_fields", storeFields);
        }
        return storeFields;
    }

    JsonArray getRiImageSizesArray() {
        JsonArray riImages = (JsonArray) getElement("ri_image_sizes");
        if (riImages == null) {
            riImages = new JsonArray();
            addElement("ri_image_sizes", riImages);
        }
        return riImages;
    }

}
