/*
 * Callbacks the app implements to take part in the SDK's runtime-permission flow: showing a
 * rationale, reacting to full or partial denial, and learning that permissions were granted.
 */
package com.welsavel.sdk;

import android.app.Activity;

import java.util.List;

/** The app's side of the SDK's runtime-permission flow. */
public interface SdkPermissionsListener {

    void onShowSdkPermissionsRationale(Activity activity, SdkPermissionsRationaleHandler handler,
                                       List<String> permissions);

    void onHandleSdkFullPermissionsDenial(Activity activity, SdkPermissionsRationaleHandler handler,
                                          List<String> rejectedPermissions);

    /**
     * Partial denial passes both lists, so the app can tell which permissions it may still use.
     */
    void onHandleSdkPartialPermissionsDenial(Activity activity, SdkPermissionsRationaleHandler handler,
                                             List<String> acceptedPermissions,
                                             List<String> rejectedPermissions);

    void onSdkPermissionsGranted(Activity activity);
}
