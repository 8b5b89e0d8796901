package com.welsavel.sdk.config;

import com.google.gson.annotations.SerializedName;
import com.welsavel.sdk.network.response.SdkAbsGsonResponse;

import java.util.HashMap;
import java.util.Map;

/** The server's {@code app_config} answer: the app's configuration map and how long it stays fresh. */
public class AppConfigResponse extends SdkAbsGsonResponse {

    @SerializedName("config_map")
    private HashMap<String, Object> configMap;

    /** Time to live of the map, in seconds. */
    @SerializedName("ttl")
    private long ttlSeconds;

    public Map<String, Object> getConfigMap() {
        return configMap == null ? new HashMap<String, Object>() : configMap;
    }

    public long getTtlSeconds() {
        return ttlSeconds;
    }
}
