/*
 * Serializable description of a beacon region, sent next to ranged beacons in the EXTRA_REGION
 * extra.
 */
package com.welsavel.sdk.beacons.model;

import java.io.Serializable;

/** A region of beacons (all beacons with the client's UUID, optionally one major/minor). */
public class SdkBeaconRegion implements Serializable {

    private final String uniqueId;
    private final String uuid;
    /**
     * Boxed Integer so that major and minor can be null when the region does not fix that value.
     */
    private final Integer major;
    private final Integer minor;

    public SdkBeaconRegion(String uniqueId, String uuid, Integer major, Integer minor) {
        this.uniqueId = uniqueId;
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public String getUuid() {
        return uuid;
    }

    public Integer getMajor() {
        return major;
    }

    public Integer getMinor() {
        return minor;
    }
}
