package com.welsavel.sdk.stores.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.welsavel.sdk.WelsavelSdk;
import com.welsavel.sdk.utility.SdkUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Representation of a date of hours that a store is open.
 */
public class StoreHours implements Parcelable {

    private static final String TAG = "StoreHours";

    /**
     * The store is closed.
     */
    public static final String CLOSED = "CLOSED";

    /**
     * The fields are named after their JSON keys and have no setters, so they are filled only by
     * deserialization or by a Parcel.
     */
    private String open_time;

    private String close_time;

    private String day;

    /**
     * No-arg constructor for deserialization; every field starts as null.
     */
    public StoreHours() {

    }

    /**
     * Constructs a StoreHours instance from parcel object.
     *
     * @param in the parcel.
     */
    protected StoreHours(Parcel in) {
        // The read order must match writeToParcel.
        open_time = in.readString();
        close_time = in.readString();
        day = in.readString();
    }

    /**
     * Gets the store open time in 24 hrs format.
     *
     * @return the store open time in 24 hrs format.
     */
    public String getOpenTime24() {
        return open_time;
    }

    /**
     * Gets the store close time in 24 hrs format.
     *
     * @return the store close time in 24 hrs format.
     */
    public String getCloseTime24() {
        return close_time;
    }

    /**
     * Gets the day of the week that the store hours are associated with.
     *
     * @return the day of the week that the store hours are associated with.
     */
    public String getDay() {
        return day;
    }

    /**
     * Gets the store open time in regular hrs format.
     *
     * @return the store open time in regular hrs format.
     */
    public String getOpenTimeReg() {
        // Null, empty and CLOSED are returned unchanged. Any other value is converted, for example
        // "13:30" becomes "01:30 PM" in an English locale.
        return SdkUtils.isNullOrEmpty(open_time) || open_time.equals(CLOSED) ?
                open_time : toTwelveHour(open_time);
    }

    /**
     * Gets the store close time in regular hrs format.
     *
     * @return the store close time in regular hrs format.
     */
    public String getCloseTimeReg() {
        return SdkUtils.isNullOrEmpty(close_time) || close_time.equals(CLOSED) ?
                close_time : toTwelveHour(close_time);
    }

    /**
     * Formats to 12 hour format.
     *
     * @param time the time in 24 hour format.
     * @return the formatted time.
     */
    private String toTwelveHour(String time) {
        // Returned as is when parsing fails, so callers receive "" instead of an exception.
        String formattedTime = "";
        // New formatters are built on each call because SimpleDateFormat is not thread-safe. The
        // default locale sets the text of the AM/PM marker.
        final SimpleDateFormat sdf24 = new SimpleDateFormat("HH:mm", Locale.getDefault());
        final SimpleDateFormat sdf12 = new SimpleDateFormat("hh:mm aa", Locale.getDefault());
        Date date = null;
        try {
            // Parsing is lenient and ignores trailing text, so "13:30:00" parses and "25:00" rolls
            // over to "01:00 AM".
            date = sdf24.parse(time);
        } catch (ParseException e) {
            WelsavelSdk.getLogger().e(TAG, "Caught exception while formatting hours : " + e.getMessage(), e);
        }
        if (date != null) {
            formattedTime = sdf12.format(date);
        }
        return formattedTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(open_time);
        dest.writeString(close_time);
        dest.writeString(day);
    }

    @Override
    public boolean equals(Object o) {
        boolean retValue = this == o;

        if (!retValue && o != null && getClass() == o.getClass()) {
            StoreHours storeHhours = (StoreHours) o;
            // All three fields decide equality; hashCode uses the same set.
            retValue = (open_time != null ? open_time.equals(storeHhours.open_time) : storeHhours.open_time == null) &&
                    (close_time != null ? close_time.equals(storeHhours.close_time)
                            : storeHhours.close_time == null) &&
                    (day != null ? day.equals(storeHhours.day) : storeHhours.day == null);
        }

        return retValue;
    }

    @Override
    public int hashCode() {
        int retValue = open_time != null ? open_time.hashCode() : 0;
        retValue = 31 * retValue + (close_time != null ? close_time.hashCode() : 0);
        retValue = 31 * retValue + (day != null ? day.hashCode() : 0);
        return retValue;
    }

    public static final Creator<StoreHours> CREATOR = new Creator<StoreHours>() {
        @Override
        public StoreHours createFromParcel(Parcel in) {
            return new StoreHours(in);
        }

        @Override
        public StoreHours[] newArray(int size) {
            return new StoreHours[size];
        }
    };
}
