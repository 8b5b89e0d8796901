package com.welsavel.sdk.config;

/** How the config map is loaded: from the cached file while it is fresh, or always from the server. */
public enum ConfigMapDataMode {
    USE_CACHED_CONFIG_MAP_LOAD,
    SKIP_CACHED_CONFIG_MAP_LOAD
}
