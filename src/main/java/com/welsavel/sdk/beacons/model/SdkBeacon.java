/*
 * Value object for one ranged beacon. It is Serializable so that lists of them can travel in
 * intent extras to the app's event service.
 */
package com.welsavel.sdk.beacons.model;

import java.io.Serializable;

/** One beacon as ranged by the device: its identity and how far away it seems. */
public class SdkBeacon implements Serializable {

    private final String uuid;
    private final int major;
    private final int minor;
    private final int rssi;
    private final double distance;

    /**
     * No validation. All fields are final, so an instance does not change after construction.
     */
    public SdkBeacon(String uuid, int major, int minor, int rssi, double distance) {
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
        this.rssi = rssi;
        this.distance = distance;
    }

    public String getUuid() {
        return uuid;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public int getRssi() {
        return rssi;
    }

    public double getDistance() {
        return distance;
    }
}
