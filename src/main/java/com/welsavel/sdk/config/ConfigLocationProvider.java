package com.welsavel.sdk.config;

import android.content.Intent;

/** Finds the device's location for the SDK's info packet. */
public interface ConfigLocationProvider {

    void injectLocationConsumer(ConfigLocationConsumer consumer);

    void fetchLocation();

    void awaitLocation() throws InterruptedException;

    void retryFailedLocationFetch();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    boolean connectedToProvider();
}
