// Stand-in for Google Play services (common.api): a failed Google API call with its status.
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    protected final Status mStatus;

    public ApiException(Status status) {
        super(status.getStatusCode() + ": " + (status.getStatusMessage() != null ? status.getStatusMessage() : ""));
        mStatus = status;
    }

    public Status getStatus() { return mStatus; }

    public int getStatusCode() { return mStatus.getStatusCode(); }
}
