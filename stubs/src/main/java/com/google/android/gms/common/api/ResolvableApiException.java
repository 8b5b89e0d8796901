// Stand-in for Google Play services (common.api): a failure the user can resolve through a screen;
// here the resolution is the system screen given as an intent (e.g. the location settings).
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

public class ResolvableApiException extends ApiException {
    private final Intent resolution;

    public ResolvableApiException(Status status, Intent resolution) {
        super(status);
        this.resolution = resolution;
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        if (resolution == null) throw new IntentSender.SendIntentException("No resolution");
        activity.startActivityForResult(resolution, requestCode);
    }
}
