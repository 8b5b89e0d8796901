package com.welsavel.sdk.stores.request;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.welsavel.sdk.config.ConfigManager;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import java.util.List;
import java.util.Map;

/**
 * A Store with key fields, such as Name and Address. Many fields can be null or blank, the application should expect
 * null or empty values.
 */
public class Store implements Parcelable, Comparable<Store> {

    /**
     * The anonymous subclass keeps the generic type Map<String, Object> at runtime, which Gson
     * needs because of erasure.
     */
    static final TypeToken<Map<String, Object>> supplementalTypeToken = new TypeToken<Map<String, Object>>() {};

    /**
     * Default Gson maps JSON keys straight to field names, so renaming a field changes which JSON
     * key fills it.
     */
    private static final Gson LOCAL_GSON = new GsonBuilder().create();

    private Integer store_id;

    private String store_name;

    private String store_subname;

    private String store_street_addr;

    private String store_city;

    private String store_state;

    private String store_zipcode;

    private String store_url;

    private Double store_latitude;

    private Double store_longitude;

    private String store_phone;

    private String store_hours;

    private String store_message;

    private String store_map;

    private Map<String, Object> store_supplemental;

    private List<StoreHours> store_hours_list;

    private List<StoreHours> holiday_store_hours_list;

    /**
     * Every constructor overwrites this, and the copy and all-args constructors can set it to
     * null.
     */
    private Double internal_distance = 0D;

    /**
     * Constructs a Store instance from parcel object.
     *
     * @param in the parcel.
     */
    protected Store(Parcel in) {
        // The read order must match writeToParcel exactly. readValue is used for boxed numbers so
        // that null values survive.
        store_id = (Integer) in.readValue(Integer.class.getClassLoader());
        store_name = in.readString();
        store_subname = in.readString();
        store_street_addr = in.readString();
        store_city = in.readString();
        store_state = in.readString();
        store_zipcode = in.readString();
        store_url = in.readString();
        store_latitude = (Double) in.readValue(Double.class.getClassLoader());
        store_longitude = (Double) in.readValue(Double.class.getClassLoader());
        store_phone = in.readString();
        store_hours = in.readString();
        store_message = in.readString();
        store_map = in.readString();
        // The supplemental map travels as a JSON string. Gson reads untyped numbers back as
        // Double, so an Integer 5 returns as 5.0 and may no longer be equal to the original.
        String supplementalString = in.readString();
        Map<String, Object> filters = GsonInstrumentation.fromJson(LOCAL_GSON, supplementalString,
                supplementalTypeToken.getType());
        store_supplemental = filters;

        // Distance is read after the supplemental map because writeToParcel writes it in that
        // position.
        internal_distance = (Double) in.readValue(Double.class.getClassLoader());

        // A list written as null is read back as null, not as an empty list.
        store_hours_list = in.createTypedArrayList(StoreHours.CREATOR);
        holiday_store_hours_list = in.createTypedArrayList(StoreHours.CREATOR);
    }

    /**
     * Makes copy of store instance.
     *
     * @param store the store instance.
     */
    public Store(Store store) {
        // This is a shallow copy: the supplemental map and both hours lists are shared with the
        // source store.
        store_id = store.getId();
        store_name = store.getName();
        store_subname = store.getSubtitle();
        store_street_addr = store.getStreet();
        store_city = store.getCity();
        store_state = store.getState();
        store_zipcode = store.getZip();
        store_url = store.getUrl();
        store_latitude = store.getLatitude();
        store_longitude = store.getLongitude();
        store_phone = store.getPhone();
        store_hours = store.getHours();
        store_message = store.getMessage();
        store_map = store.getMapImageHashKey();
        internal_distance = store.getDistance();
        store_supplemental = store.getSupplementalData();
        store_hours_list = store.getStoreHoursList();
        holiday_store_hours_list = store.getHolidayStoreHoursList();
    }

    /**
     * Creates store instance.
     *
     * @param store_id the store id.
     * @param store_name the name of the store.
     * @param store_subname the subname of the store.
     * @param store_street_addr the street address that the store is located at.
     * @param store_city the city where the store is located.
     * @param store_state the state where the store is located.
     * @param store_zipcode the zip code of the store.
     * @param store_url the store's webpage URL.
     * @param store_latitude the latitude of the store.
     * @param store_longitude the longitude of the store.
     * @param store_phone the phone number of the store.
     * @param store_hours the hours the store is opened.
     * @param store_message the special message about the store.
     * @param mapImageHashKey the map image hash key of the item, full URL formed using config service.
     * @param distance the distance of the store from where the store search was done.
     * @param supplementalData the supplemental map of data.
     * @param store_hours_list the 24 hour list of store hours.
     * @param holiday_store_hours_list the 24 hour list of holiday store hours.
     */
    public Store(Integer store_id, String store_name, String store_subname, String store_street_addr, String store_city,
                 String store_state, String store_zipcode, String store_url, Double store_latitude,
                 Double store_longitude, String store_phone, String store_hours, String store_message,
                 String mapImageHashKey, Double distance, Map<String, Object> supplementalData,
                 List<StoreHours> store_hours_list, List<StoreHours> holiday_store_hours_list) {
        this.store_id = store_id;
        this.store_name = store_name;
        this.store_subname = store_subname;
        this.store_street_addr = store_street_addr;
        this.store_city = store_city;
        this.store_state = store_state;
        this.store_zipcode = store_zipcode;
        this.store_url = store_url;
        this.store_latitude = store_latitude;
        this.store_longitude = store_longitude;
        this.store_phone = store_phone;
        this.store_hours = store_hours;
        this.store_message = store_message;
        this.store_map = mapImageHashKey;
        internal_distance = distance;
        this.store_supplemental = supplementalData;
        this.store_hours_list = store_hours_list;
        this.holiday_store_hours_list = holiday_store_hours_list;
    }

    /**
     * Creates the store instance from a JSON string.
     *
     * @param json the JSON string that contains the store information.
     */
    public Store(String json) {
        // Gson fills a temporary Store, and the copy constructor takes its fields. The json
        // argument must hold a JSON object, because a null result fails in the copy.
        this(GsonInstrumentation.fromJson(LOCAL_GSON, json, Store.class));
    }

    /**
     * Gets the store ID.
     *
     * @return the store ID.
     */
    public Integer getId() {
        return store_id;
    }

    /**
     * Gets the name of the store.
     *
     * @return the name of the store.
     */
    public String getName() {
        return store_name;
    }

    /**
     * Gets the store subtitle.
     *
     * @return the store subtitle.
     */
    public String getSubtitle() {
        return store_subname;
    }

    /**
     * Gets the street address where the store is located.
     *
     * @return the street address where the store is located.
     */
    public String getStreet() {
        return store_street_addr;
    }

    /**
     * Gets the city where the store is located.
     *
     * @return the city where the store is located.
     */
    public String getCity() {
        return store_city;
    }

    /**
     * Gets the state where the store is located.
     *
     * @return the state where the store is located.
     */
    public String getState() {
        return store_state;
    }

    /**
     * Gets the ZIP code where the store is located.
     *
     * @return the ZIP code where the store is located.
     */
    public String getZip() {
        return store_zipcode;
    }

    /**
     * Gets the URL of the store.
     *
     * @return the URL of the store.
     */
    public String getUrl() {
        return store_url;
    }

    /**
     * Gets the latitude where the store is located.
     *
     * @return the latitude where the store is located.
     */
    public Double getLatitude() {
        return store_latitude;
    }

    /**
     * Gets the longitude where the store is located.
     *
     * @return the longitude where the store is located.
     */
    public Double getLongitude() {
        return store_longitude;
    }

    /**
     * Gets the phone number of the store.
     *
     * @return the phone number of the store.
     */
    public String getPhone() {
        return store_phone;
    }

    /**
     * Gets the opening business hours of the store.
     *
     * @return the opening business hours of the store.
     */
    public String getHours() {
        return store_hours;
    }

    /**
     * Gets the message associated with the store.
     *
     * @return the message associated with the store.
     */
    public String getMessage() {
        return store_message;
    }

    /**
     * Gets the complete store map image URL.
     *
     * @return the map image URL.
     */
    public String getMapImageUrl() {
        // ConfigManager must already be available. A null hash key is appended as the text "null".
        return ConfigManager.getInstance().getImageUrlPrefix() + this.store_map;
    }

    /**
     * Gets only the store map image hash key.
     *
     * @return the map image URL's hash key.
     */
    public String getMapImageHashKey() {
        return store_map;
    }

    /**
     * Get the distance from where the store search was done.
     *
     * @return the distance.
     */
    public Double getDistance() {
        return this.internal_distance;
    }

    /**
     * Sets the distance from the specified point.
     *
     * @param distance the distance from the specified point to set.
     */
    void setInternalDistance(Double distance) {
        // Package-private, so only code in the request package can change the distance that
        // compareTo orders by.
        this.internal_distance = distance;
    }

    /**
     * Store supplemental data.
     *
     * @return supplemental map.
     */
    public Map<String, Object> getSupplementalData() {
        return store_supplemental;
    }

    /**
     * Get the list of store hours.
     *
     * @return the list of store hours.
     */
    public List<StoreHours> getStoreHoursList() {
        return store_hours_list;
    }

    /**
     * Gets the list of holiday store hours.
     *
     * @return the list of holiday store hours.
     */
    public List<StoreHours> getHolidayStoreHoursList() {
        return holiday_store_hours_list;
    }

    @Override
    public String toString() {
        // Produces the same key names that the JSON constructor reads, so new
        // Store(store.toString()) rebuilds the fields.
        return GsonInstrumentation.toJson(LOCAL_GSON, this);
    }

    @Override
    public boolean equals(Object o) {
        // Every field counts, including distance, so the same store returned from two different
        // search points is not equal.
        boolean retValue = this == o;
        if (!retValue && o != null && getClass() == o.getClass()) {
            Store store = (Store) o;

            return (this.store_id != null ? this.store_id.equals(store.store_id) : store.store_id == null) &&
                    (this.store_name != null ? this.store_name.equals(store.store_name) : store.store_name == null) &&
                    (this.store_subname != null ? this.store_subname.equals(store.store_subname) :
                            store.store_subname == null) &&
                    (this.store_street_addr != null ? this.store_street_addr.equals(store.store_street_addr) :
                            store.store_street_addr == null) &&
                    (this.store_city != null ? this.store_city.equals(store.store_city) : store.store_city == null) &&
                    (this.store_state != null ? this.store_state.equals(store.store_state) : store.store_state == null)
                    &&
                    (this.store_zipcode != null ? this.store_zipcode.equals(store.store_zipcode) :
                            store.store_zipcode == null) &&
                    (this.store_url != null ? this.store_url.equals(store.store_url) : store.store_url == null) &&
                    (this.store_latitude != null ? this.store_latitude.equals(store.store_latitude) :
                            store.store_latitude == null) &&
                    (this.store_longitude != null ? this.store_longitude.equals(store.store_longitude) :
                            store.store_longitude == null) &&
                    (this.store_phone != null ? this.store_phone.equals(store.store_phone) :
                            store.store_phone == null) &&
                    (this.store_hours != null ? this.store_hours.equals(store.store_hours) : store.store_hours == null)
                    && (this.store_message != null ? this.store_message.equals(store.store_message) :
                    store.store_message ==
                            null) && (this.store_map != null ? this.store_map.equals(store.store_map) :
                    store.store_map == null)
                    && (this.store_supplemental != null ? this.store_supplemental.equals(store.store_supplemental) :
                    store.store_supplemental == null)
                    && (this.internal_distance != null ? this.internal_distance.equals(store.internal_distance) :
                    store.internal_distance ==
                            null) && (this.store_hours_list != null ? this.store_hours_list.equals(
                    store.store_hours_list) : store.store_hours_list == null) && (this.holiday_store_hours_list != null
                    ? this.holiday_store_hours_list.equals(store.holiday_store_hours_list) :
                    store.holiday_store_hours_list ==
                            null);
        }
        return retValue;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals; keep both methods in sync when fields change.
        int result = store_id != null ? this.store_id.hashCode() : 0;
        result = 31 * result + (this.store_name != null ? this.store_name.hashCode() : 0);
        result = 31 * result + (this.store_subname != null ? this.store_subname.hashCode() : 0);
        result = 31 * result + (this.store_street_addr != null ? this.store_street_addr.hashCode() : 0);
        result = 31 * result + (this.store_city != null ? this.store_city.hashCode() : 0);
        result = 31 * result + (this.store_state != null ? this.store_state.hashCode() : 0);
        result = 31 * result + (this.store_zipcode != null ? this.store_zipcode.hashCode() : 0);
        result = 31 * result + (this.store_url != null ? this.store_url.hashCode() : 0);
        result = 31 * result + (this.store_latitude != null ? this.store_latitude.hashCode() : 0);
        result = 31 * result + (this.store_longitude != null ? this.store_longitude.hashCode() : 0);
        result = 31 * result + (this.store_phone != null ? this.store_phone.hashCode() : 0);
        result = 31 * result + (this.store_hours != null ? this.store_hours.hashCode() : 0);
        result = 31 * result + (this.store_message != null ? this.store_message.hashCode() : 0);
        result = 31 * result + (this.store_map != null ? this.store_map.hashCode() : 0);
        result = 31 * result + (this.store_supplemental != null ? this.store_supplemental.hashCode() : 0);
        result = 31 * result + (this.internal_distance != null ? this.internal_distance.hashCode() : 0);
        result = 31 * result + (this.store_hours_list != null ? this.store_hours_list.hashCode() : 0);
        result = 31 * result + (this.holiday_store_hours_list != null ? this.holiday_store_hours_list.hashCode() : 0);
        return result;
    }

    @Override
    public int compareTo(@NonNull Store otherStore) {
        // Orders by distance only, ascending, and both distances must be non-null to unbox. Two
        // different stores at the same distance compare as 0, so a sorted set keeps only one of
        // them.
        double difference = getDistance() - otherStore.getDistance();
        return difference < 0.0 ? -1 : difference > 0.0 ? 1 : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must mirror the Parcel constructor field for field.
        dest.writeValue(store_id);
        dest.writeString(store_name);
        dest.writeString(store_subname);
        dest.writeString(store_street_addr);
        dest.writeString(store_city);
        dest.writeString(store_state);
        dest.writeString(store_zipcode);
        dest.writeString(store_url);
        dest.writeValue(store_latitude);
        dest.writeValue(store_longitude);
        dest.writeString(store_phone);
        dest.writeString(store_hours);
        dest.writeString(store_message);
        dest.writeString(store_map);
        // A null map is written as the JSON text "null", which reads back as null.
        dest.writeString(GsonInstrumentation.toJson(LOCAL_GSON, store_supplemental));
        dest.writeValue(internal_distance);
        dest.writeTypedList(store_hours_list);
        dest.writeTypedList(holiday_store_hours_list);
    }

    /**
     * Parcelable requires this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<Store> CREATOR = new Parcelable.Creator<Store>() {
        @Override
        public Store createFromParcel(Parcel in) {
            return new Store(in);
        }

        @Override
        public Store[] newArray(int size) {
            return new Store[size];
        }
    };
}
