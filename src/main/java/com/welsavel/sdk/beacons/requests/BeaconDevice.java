package com.welsavel.sdk.beacons.requests;

import java.io.Serializable;

/** A beacon the client has installed in a store, as the server lists it. */
public class BeaconDevice implements Serializable {

    private int major;
    private int minor;
    private String uuid;
    private long store_id;
    private int campaign_id;
    private String position;
    private String name;

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public String getUuid() {
        return uuid;
    }

    public long getStoreId() {
        return store_id;
    }

    public int getCampaignID() {
        return campaign_id;
    }

    /** Where the beacon hangs, e.g. "entrance" or "check-in". */
    public String getPosition() {
        return position;
    }

    public String getName() {
        return name;
    }
}
