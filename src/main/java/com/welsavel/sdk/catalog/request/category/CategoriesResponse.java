/*
 * Holds the top-level list of categories and carries it between JSON, Android parcels and Java
 * serialization. The nested type adapter reads the "branches" array into Category objects through
 * the Gson context, so the Category adapter must be registered on the same Gson instance.
 * Serialization writes the same key back, so the two directions match. Equality compares the
 * lists, while the hash code is computed by GpSearch from this response.
 */
package com.welsavel.sdk.catalog.request.category;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.welsavel.sdk.catalog.search.GpSearch;
import com.welsavel.sdk.network.response.SdkAbsGsonResponse;
import com.welsavel.sdk.utility.AbsGsonTypeAdapter;
import com.welsavel.sdk.utility.GsonParserUtils;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * A list of categories of the top level
 */
public class CategoriesResponse extends SdkAbsGsonResponse implements Parcelable, GpSearch.BrowseResponseApi, Serializable {
    /**
     * Starts empty in the public constructor and grows only through addCategories; the parcel
     * constructor replaces it with the list read from the parcel.
     */
    private List<Category> categories;

    public CategoriesResponse() {
        super();
        categories = new ArrayList<>();
    }

    @Override
    public List<Category> getCategories() {
        return categories;
    }

    /**
     * Null or empty input is ignored, so deserialization always yields a non-null list, empty when
     * nothing was read. Items are appended, so calling twice accumulates duplicates.
     */
    void addCategories(List<Category> categories) {
        if(categories != null && categories.size() > 0) {
            this.categories.addAll(categories);
        }
    }

    /*
        Equals and Hashcode
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

        CategoriesResponse that = (CategoriesResponse) o;
        // Null-safe list comparison: two responses are equal when both lists are null or both hold
        // equal categories in the same order.
        return !(categories != null ? !categories.equals(that.categories) : that.categories != null);
    }

    @Override
    public int hashCode() {
        return GpSearch.generateBrowseResponseHashCode(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel carries only the category list; the Parcel constructor must read it back with
        // the Category creator in the same form.
        dest.writeTypedList(categories);
    }

    protected CategoriesResponse(Parcel in) {
        categories = in.createTypedArrayList(Category.CREATOR);
    }

    public static final Parcelable.Creator<CategoriesResponse> CREATOR = new Parcelable.Creator<CategoriesResponse>() {
        @Override
        public CategoriesResponse createFromParcel(Parcel source) {
            return new CategoriesResponse(source);
        }

        @Override
        public CategoriesResponse[] newArray(int size) {
            return new CategoriesResponse[size];
        }
    };

    public static CategoriesResponseTypeAdapter getTypeAdapter() {
        return new CategoriesResponseTypeAdapter();
    }

    static class CategoriesResponseTypeAdapter extends AbsGsonTypeAdapter {

        /**
         * Each call builds a fresh response; the input must be a JSON object or getAsJsonObject
         * throws.
         */
        public CategoriesResponse deserializeCategories(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            JsonObject jsonObject = json.getAsJsonObject();
            CategoriesResponse response = new CategoriesResponse();

            JsonArray categories = GsonParserUtils.getAsJsonArray(jsonObject, "branches");
            response.addCategories(GsonParserUtils.<Category>deserialize(context, categories, Category.childListType));

            return response;
        }

        public JsonElement serializeCategories(CategoriesResponse src, Type typeOfSrc, JsonSerializationContext context) {
            JsonObject jsonObject = new JsonObject();

            jsonObject.add("branches", GsonParserUtils.<Category>serialize(context, src.getCategories(), Category.childListType));

            return jsonObject;
        }

        @Override
        public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return deserializeCategories(json, typeOfT, context);
        }

        @Override
        public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
            return serializeCategories((CategoriesResponse) src, typeOfSrc, context);
        }
    }

}
