package com.welsavel.sdk.config;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

/** Receives the location provider's events (the config manager keeps the location). */
public interface ConfigLocationConsumer {

    Context getContext();

    Activity getCurrentActivity();

    void onProviderEvent(@NonNull LocationProviderEvent event);
}
