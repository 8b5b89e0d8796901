/*
 * Maps a distance value to one of four ranges, each carrying a display label that toString returns
 * and equalsName compares against case-sensitively.
 */
package com.welsavel.sdk.beacons;

/**
 * A simple enum representing a beacon's range.
 */
public enum BeaconProximity {
    UNKNOWN("Unknown"),
    IMMEDIATE("Immediate"),
    NEAR("Near"),
    FAR("Far");

    private final String label;

    BeaconProximity(final String name) {
        label = name;
    }

    public boolean equalsName(String otherName) {
        return (otherName != null) && label.equals(otherName);
    }

    /**
     * Branch order settles shared edges: 0.5 yields IMMEDIATE and 3.0 yields NEAR, since the
     * earlier test wins; negative or NaN input stays UNKNOWN.
     */
    public static BeaconProximity getProximityFromDistance(final double distance) {
        BeaconProximity proximity = UNKNOWN;
        if (distance >= 0 && distance <= 0.50) {
            proximity = IMMEDIATE;
        } else if (distance >= 0.50 && distance <= 3.0) {
            proximity = NEAR;
        } else if (distance >= 3.0){
            proximity = FAR;
        }
        return proximity;
    }

    @Override
    public String toString() {
        return label;
    }
};
