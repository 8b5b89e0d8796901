/*
 * Represents one node of a browsable category tree, with id, title, query, image and banner
 * position plus nested child categories. CategoryTypeAdapter maps the JSON keys in the KEY_
 * constants and a recursive "branches" array, using childListType so the Gson context calls back
 * into this adapter for each child. Parcelling writes the fields in a fixed order and the Parcel
 * constructor reads them in that same order, recursing through CREATOR for children. Reading
 * children through getChildList tells PreFetchManager they were selected;
 * getChildListNoSideEffects returns the same list without that notification.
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
import com.google.gson.reflect.TypeToken;
import com.welsavel.sdk.catalog.PreFetchManager;
import com.welsavel.sdk.catalog.search.GpSearch;
import com.welsavel.sdk.utility.AbsGsonTypeAdapter;
import com.welsavel.sdk.utility.GsonParserUtils;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * A browsable category with its child categories
 */
public class Category implements Parcelable, GpSearch.CategoryApi, Serializable {
    public static final String KEY_TITLE = "title";
    public static final String KEY_ID = "browseid";
    public static final String KEY_QUERY = "query";
    public static final String KEY_IMAGE_HASH = "image";
    public static final String KEY_BANNER_POSITION = "banner_position";
    /**
     * The anonymous subclass captures the full generic type List<Category>, so the Gson context
     * resolves each branch element to Category.
     */
    static final TypeToken<List<Category>> childListType = new TypeToken<List<Category>>() {
    };
    private String title;
    private int id;
    private String query;
    private String imageUrl;
    private String bannerPosition;

    /**
     * Set to an empty list by the public constructor; the parcel constructor sets it from
     * createTypedArrayList.
     */
    private List<Category> childList;

    public Category() {
        super();
        childList = new ArrayList<>();
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getQuery() {
        return query;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public String getBannerPosition() {
        return bannerPosition;
    }

    @Override
    public List<Category> getChildList() {
        // Every call notifies PreFetchManager with the current children. Code that only inspects
        // the list, such as serialization, should use getChildListNoSideEffects instead.
        PreFetchManager.getInstance().notifyCategoriesWasSelected(childList);
        return childList;
    }

    @Override
    public List<Category> getChildListNoSideEffects() {
        return childList;
    }

    /**
     * Takes an Integer and unboxes it into the int field, so a null argument throws
     * NullPointerException.
     */
    void setId(Integer id) {
        this.id = id;
    }

    void setTitle(String title) {
        this.title = title;
    }

    void setQuery(String query) {
        this.query = query;
    }

    void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    void setBannerPosition(String bannerPosition) {
        this.bannerPosition = bannerPosition;
    }

    /**
     * Null or empty lists are ignored; non-empty ones are appended to the existing children.
     */
    void addChildren(List<Category> childList) {
        if(childList != null && childList.size() > 0) {
            this.childList.addAll(childList);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		Category category = (Category) o;
        // Two categories count as equal when GpSearch produces the same hash code for both, which
        // keeps equals consistent with hashCode.
        return GpSearch.generateCategoryHashCode(this) == GpSearch.generateCategoryHashCode(category);
    }

    @Override
    public int hashCode() {
        return GpSearch.generateCategoryHashCode(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in the Parcel constructor: id, title, query,
        // imageUrl, bannerPosition, then children. Reordering either side misaligns every field
        // after the change.
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.query);
        dest.writeString(this.imageUrl);
        dest.writeString(this.bannerPosition);
        dest.writeTypedList(this.childList);
    }

    protected Category(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.query = in.readString();
        this.imageUrl = in.readString();
        this.bannerPosition = in.readString();
        // Uses this class's own CREATOR, so nested children are rebuilt recursively to any depth.
        this.childList = in.createTypedArrayList(CREATOR);
    }

    public static final Parcelable.Creator<Category> CREATOR = new Parcelable.Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel source) {
            return new Category(source);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    public static CategoryTypeAdapter getTypeAdapter() {
        return new CategoryTypeAdapter();
    }

    static class CategoryTypeAdapter extends AbsGsonTypeAdapter {
        public Category deserializeCategory(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            JsonObject jsonObject = json.getAsJsonObject();
            Category category = new Category();

            category.setTitle(GsonParserUtils.getAsString(jsonObject, KEY_TITLE));
            // 0 is passed as the fallback value for browseid.
            category.setId(GsonParserUtils.getAsInt(jsonObject, KEY_ID, 0));
            category.setQuery(GsonParserUtils.getAsString(jsonObject, KEY_QUERY));
            // The "image" key fills imageUrl, and serializeCategory writes imageUrl back under the
            // same key.
            category.setImageUrl(GsonParserUtils.getAsString(jsonObject, KEY_IMAGE_HASH));
            category.setBannerPosition(GsonParserUtils.getAsString(jsonObject, KEY_BANNER_POSITION));

            JsonArray branches = GsonParserUtils.getAsJsonArray(jsonObject, "branches");
            // Passing the context with childListType makes Gson run this adapter again for each
            // branch, so deep trees deserialize recursively.
            category.addChildren(GsonParserUtils.<Category>deserialize(context, branches, childListType));

            return category;
        }

        public JsonElement serializeCategory(Category src, Type typeOfSrc, JsonSerializationContext context) {
            JsonObject jsonObject = new JsonObject();

            jsonObject.addProperty(KEY_TITLE, src.getTitle());
            jsonObject.addProperty(KEY_ID, src.getId());
            jsonObject.addProperty(KEY_QUERY, src.getQuery());
            jsonObject.addProperty(KEY_IMAGE_HASH, src.getImageUrl());
            jsonObject.addProperty(KEY_BANNER_POSITION, src.getBannerPosition());

            // Uses getChildListNoSideEffects so that writing a category to JSON does not notify
            // PreFetchManager.
            jsonObject.add("branches", GsonParserUtils.<Category>serialize(context, src.getChildListNoSideEffects(), childListType));

            return jsonObject;
        }

        @Override
        public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return deserializeCategory(json, typeOfT, context);
        }

        @Override
        public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
            return serializeCategory((Category) src, typeOfSrc, context);
        }
    }
}
