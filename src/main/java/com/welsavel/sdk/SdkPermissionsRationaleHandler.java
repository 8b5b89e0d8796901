package com.welsavel.sdk;

/** Given to the app with a rationale to show; the app calls it once the user has read it. */
public interface SdkPermissionsRationaleHandler {

    void onSdkPermissionsRationaleHandled();
}
