/*
 * Network request for the beacon list, whose answer is parsed into FetchedBeacons.
 * BluetoothBeaconsController builds one with the feature's context.
 */
package com.welsavel.sdk.beacons.requests;

import android.content.Context;

import com.welsavel.sdk.network.model.HttpMethod;
import com.welsavel.sdk.network.request.SdkAbsIonRequest;

/** Asks the server for the client's beacons and campaigns ({@code beacons}). */
public class FetchBeaconsRequest extends SdkAbsIonRequest<FetchedBeacons> {

    public static final String REQ_TYPE = "beacons";

    public FetchBeaconsRequest(Context context) {
        super(context, FetchedBeacons.class);
        // Always uses GET for this request.
        setPreferredHttpMethod(HttpMethod.GET, true);
    }

    @Override
    public String getRequestType() {
        return REQ_TYPE;
    }
}
