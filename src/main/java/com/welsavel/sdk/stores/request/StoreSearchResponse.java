/*
 * Holds the stores returned by a search and converts them to and from JSON and Android Parcels. On
 * deserialization the adapter reads each product's first instance to map a store id to a distance,
 * then writes that distance into the matching parsed Store. The abstract adapter fixes that flow,
 * and subclasses supply the response object and how the store list is marshalled. Serialization
 * writes only the stores array, so product data is not written back.
 */
package com.welsavel.sdk.stores.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.reflect.TypeToken;
import com.welsavel.sdk.network.response.SdkAbsGsonResponse;
import com.welsavel.sdk.utility.AbsGsonTypeAdapter;
import com.welsavel.sdk.utility.GsonParserUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Response wrapper class for a server response to a Store search request.
 *
 */
public class StoreSearchResponse extends SdkAbsGsonResponse implements Parcelable {

	/**
	 * Lets Gson deserialize the JSON array as a typed ArrayList of Store.
	 */
	private static final TypeToken<ArrayList<Store>> STORE_LIST_TYPE_TOKEN = new TypeToken<ArrayList<Store>>() {};

	/**
	 * Starts non-null so getStores never returns null for a response built by the constructor, and
	 * setStores can append to it.
	 */
	private List<Store> stores = new ArrayList<>();

	public StoreSearchResponse() {}

	public static final Creator<StoreSearchResponse> CREATOR = new Creator<StoreSearchResponse>() {
		@Override
		public StoreSearchResponse createFromParcel(final Parcel in) {
			return new StoreSearchResponse(in);
		}

		@Override
		public StoreSearchResponse[] newArray(final int size) {
			return new StoreSearchResponse[size];
		}
	};

	protected StoreSearchResponse(final Parcel in) {
		this();
		// Replaces the starting list with the list written by writeTypedList in writeToParcel.
		stores = in.createTypedArrayList(Store.CREATOR);
	}

	protected void setStores(final List<Store> stores) {
		// Null or empty input is ignored, and stores are appended rather than replacing existing
		// ones.
		if (stores != null && stores.size() > 0) {
			this.stores.addAll(stores);
		}
	}

	public List<Store> getStores() {
		return stores;
	}

	public static DefaultStoreSearchTypeAdapter getTypeAdapter() {
		return new DefaultStoreSearchTypeAdapter();
	}

	protected static abstract class AbsStoreSearchResponseTypeAdapter<R extends StoreSearchResponse> extends
			AbsGsonTypeAdapter<R> {
		public abstract R createBaseResponse();

		public abstract List<Store> unMarshalStoresList(JsonDeserializationContext context, JsonArray jsonArray);

		public abstract JsonElement marshalStoresList(JsonSerializationContext context, List<Store> stores);

		@Override
		public R deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context)
				throws JsonParseException {
			final R response = createBaseResponse();
			final JsonObject jStoreSearchResponse = json.getAsJsonObject();

			// Maps a store id to its distance taken from the products array.
			Map<Integer, Double> storeDistMap = new HashMap<>();
			JsonArray jProductsArr = GsonParserUtils.getAsJsonArray(jStoreSearchResponse, "products");

			if (jProductsArr != null && jProductsArr.size()>0) {
				for (JsonElement product : jProductsArr) {
				    // A product without "pis" yields an empty array and is skipped.
				    JsonArray jProdInstanceArr = GsonParserUtils.getAsJsonArray(product.getAsJsonObject(), "pis", new JsonArray());
				    if(jProdInstanceArr != null && jProdInstanceArr.size()>0) {
                        // Only the first instance of each product counts; if a later product names
                        // the same store, its distance overwrites the earlier one.
                        JsonObject firstPI = jProdInstanceArr.get(0).getAsJsonObject();
                        // The integer dist is divided by 100.0, so a dist of 250 becomes 2.5.
                        storeDistMap.put(GsonParserUtils.getAsInt(firstPI, "store_id"),
                                GsonParserUtils.getAsInt(firstPI, "dist")/100.0d);
                    }
				}
			}

			final List<Store> stores = unMarshalStoresList(context, GsonParserUtils.getAsJsonArray(
					jStoreSearchResponse, "stores"));

			if(stores != null && stores.size()>0){
				for(Store store : stores){
					Double dist = storeDistMap.get(store.getId());
					// A missing or zero distance leaves the store's existing distance unchanged.
					if(dist != null && dist > 0) {
						store.setInternalDistance(dist);
					}
				}
			}

			response.setStores(stores);

			return response;
		}

		@Override
		public JsonElement serialize(final R src, final Type typeOfSrc, final JsonSerializationContext context) {
			final JsonObject jStoreSearchResponse = new JsonObject();

			// Only the stores are written; products and their distances are not reproduced.
			jStoreSearchResponse.add("stores", marshalStoresList(context, src.getStores()));

			return jStoreSearchResponse;
		}
	};

	static class DefaultStoreSearchTypeAdapter extends AbsStoreSearchResponseTypeAdapter<StoreSearchResponse> {
		@Override
		public StoreSearchResponse createBaseResponse() {
			return new StoreSearchResponse();
		}

		@Override
		public List<Store> unMarshalStoresList(final JsonDeserializationContext context, final JsonArray jsonArray) {
			return GsonParserUtils.deserialize(context, jsonArray, STORE_LIST_TYPE_TOKEN);
		}

		@Override
		public JsonElement marshalStoresList(final JsonSerializationContext context, final List<Store> stores) {
			return GsonParserUtils.serialize(context, stores, STORE_LIST_TYPE_TOKEN);
		}
	}

	@Override
	public boolean equals(final Object other) {
		if (this == other) {
			return true;
		}
		if (other == null || getClass() != other.getClass()) {
			return false;
		}

		final StoreSearchResponse response = (StoreSearchResponse) other;

		// Responses are equal when both lists are equal or both are null.
		return !(stores != null ? !stores.equals(response.stores) : response.stores != null);

	}

	@Override
	public int hashCode() {
		return stores != null ? stores.hashCode() : 0;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		// Only the store list goes into the parcel, matching the Parcel constructor.
		dest.writeTypedList(stores);
	}
}
