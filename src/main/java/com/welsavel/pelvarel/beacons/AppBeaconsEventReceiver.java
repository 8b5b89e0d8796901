package com.welsavel.pelvarel.beacons;

import android.content.Context;

import com.welsavel.sdk.beacons.SdkBeaconsEventReceiver;

/**
 * This class is necessary to properly instantiate a Beacon SDK instance while
 * using a custom class name for the intent service for beacon events.
 */
public class AppBeaconsEventReceiver extends SdkBeaconsEventReceiver {

	@Override
	protected String getBeaconEventServiceClassName(Context context) {
		// Derived from the class itself, so renaming the service keeps this name in step.
		return SdkBeaconsEventIntentService.class.getCanonicalName();
	}
}
