package com.welsavel.sdk.beacons;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;

/** What the device offers for beacons: Bluetooth LE, a Bluetooth adapter, and whether it is on. */
final class BeaconFeatureGate {

    private BeaconFeatureGate() {
    }

    static boolean isBleSupported(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    static boolean isBluetoothAvailable(Context context) {
        return BluetoothAdapter.getDefaultAdapter() != null;
    }

    static boolean isBluetoothEnabled(Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        try {
            return adapter != null && adapter.isEnabled();
        } catch (SecurityException e) {
            return false;
        }
    }

    /** The feature has got past its start (manifest and hardware are fine). */
    static boolean isReady(SdkBeacons beacons) {
        if (beacons == null) {
            return false;
        }
        SdkBeacons.FeatureState state = beacons.state.get();
        return state != SdkBeacons.FeatureState.NOT_INITIALIZED && state != SdkBeacons.FeatureState.INITIALIZING
                && state != SdkBeacons.FeatureState.INVALID_MANIFEST && state != SdkBeacons.FeatureState.NOT_COMPATIBLE;
    }
}
