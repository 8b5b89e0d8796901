/*
 * Runs a back-end fetch of beacon data for each handled intent, forwarding each lifecycle stage of
 * the base network intent service to the SdkBeacons instance looked up at creation. The request
 * goes out only when that instance exists, its data is due for refresh and its own readiness check
 * passes. Start, success and failure each report back to that instance, and completion asks the
 * scheduler to set its fetch alarm.
 */
package com.welsavel.sdk.beacons;

import android.content.Intent;

import com.welsavel.sdk.WelsavelSdk;
import com.welsavel.sdk.beacons.requests.FetchBeaconsRequest;
import com.welsavel.sdk.beacons.requests.FetchedBeacons;
import com.welsavel.sdk.network.model.SdkRequest;
import com.welsavel.sdk.network.model.SdkResponse;
import com.welsavel.sdk.service.SdkNetworkIntentService;

/**
 * Intent Service responsible for Fetching SDK Beacons from the back-end.
 */
public class FetchBeaconsService extends SdkNetworkIntentService<FetchedBeacons, FetchBeaconsRequest> {
    // Note: Since this is Nullable, we need to perform checks in various of the overrides.
    private SdkBeacons beacons;

    public FetchBeaconsService() {
        super("FetchBeaconsService");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // If no instance is registered, the field stays null, getOutgoingRequest returns null and
        // every hook below does nothing.
        if (null == beacons) {
            beacons = SdkBeacons.findInstance();
        }
    }

    @Override
    protected FetchBeaconsRequest getOutgoingRequest(final Intent payload) {
        return (null != beacons ? beacons.getFetchBeaconsRequest() : null);
    }

    @Override
    protected <T extends SdkRequest<? extends SdkResponse>> void onRequestStart(final T request) {
        super.onRequestStart(request);

        if (null != beacons) {
            beacons.markFetchingBeacons();
        }
    }

    @Override
    protected <T extends SdkResponse> void onRequestCompleted(final FetchBeaconsRequest request, final T response) {
        super.onRequestCompleted(request, response);

        if (null != beacons) {
            beacons.handleFetchedBeacons((FetchedBeacons)response);
        }
    }

    @Override
    protected void onHandleIntentException(final Intent intent, final Exception exception) {
        super.onHandleIntentException(intent, exception);

        if (null != beacons) {
            beacons.markFetchBeaconsError();
        }
    }

    @Override
    protected <T extends SdkRequest<? extends SdkResponse>> void onRequestError(final T request, final Exception exception) {
        super.onRequestError(request, exception);

        if (null != beacons) {
            // Both failure paths, this request error and the intent-level exception above, mark
            // the fetch as errored on the instance.
            beacons.markFetchBeaconsError();
        }
    }

    @Override
    protected boolean readyToSend(final Intent payload) {
        final boolean readyToSend;
        final boolean isInitialized = (null != beacons);
        final boolean needsRefresh = (isInitialized && beacons.isRefreshDue());
        WelsavelSdk.getLogger()
                .d("SdkBeacons", "Is beacon data fresh? " + (!needsRefresh ? "Yes" : "No"));

        readyToSend = (isInitialized && beacons.readyToSendFetchBeaconsRequestImpl(payload));

        // All three must hold: with an instance present and network ready but refresh not due, the
        // result is false.
        return (isInitialized && needsRefresh && readyToSend);
    }

    @Override
    protected void onHandleIntentComplete(Intent payload) {
        // scheduleAlarm returns early when the alarm's PendingIntent already exists, so calling it
        // after every intent does not stack alarms.
        FetchBeaconsScheduler.scheduleAlarm(this);
    }
}
