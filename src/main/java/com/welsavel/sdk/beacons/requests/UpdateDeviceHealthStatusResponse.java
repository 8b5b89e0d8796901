/*
 * Carries one integer result field and lets it cross an Android Parcel: writeToParcel writes that
 * int, and the protected Parcel constructor, reached through CREATOR, reads it back in the same
 * order. Equality and the hash code depend on that int alone.
 */
package com.welsavel.sdk.beacons.requests;

import android.os.Parcel;
import android.os.Parcelable;

import com.welsavel.sdk.network.response.SdkAbsGsonResponse;

public class UpdateDeviceHealthStatusResponse
        extends SdkAbsGsonResponse
        implements Parcelable {

    /**
     * Only the Parcel constructor assigns it in this class, so an instance made with the no-arg
     * constructor holds 0.
     */
    private int success;

    public UpdateDeviceHealthStatusResponse() {
    }

    public int getSuccess() {
        return success;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UpdateDeviceHealthStatusResponse that = (UpdateDeviceHealthStatusResponse) o;

        return success == that.success;
    }

    @Override
    public int hashCode() {
        // Returning the int itself agrees with equals, which also compares only this field.
        return success;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(success);
    }

    public static final Creator<UpdateDeviceHealthStatusResponse> CREATOR =
            new Creator<UpdateDeviceHealthStatusResponse>() {

                @Override public UpdateDeviceHealthStatusResponse createFromParcel(Parcel source) {
                    return new UpdateDeviceHealthStatusResponse(source);
                }

                @Override public UpdateDeviceHealthStatusResponse[] newArray(int size) {
                    return new UpdateDeviceHealthStatusResponse[size];
                }
            };

    protected UpdateDeviceHealthStatusResponse(Parcel in) {
        success = in.readInt();
    }

}
