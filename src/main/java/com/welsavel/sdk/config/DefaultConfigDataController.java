package com.welsavel.sdk.config;

import com.welsavel.sdk.SdkFeature;

/** Loads the config data through the config map loader (cache first, unless told to skip it). */
public class DefaultConfigDataController implements ConfigDataController {

    private final ConfigMapDataLoader loader;

    public DefaultConfigDataController(SdkFeature<?> feature, ConfigMapDataLoader loader) {
        this.loader = loader;
    }

    @Override
    public ConfigData loadConfigData() {
        return loadConfigData(ConfigMapDataMode.USE_CACHED_CONFIG_MAP_LOAD);
    }

    @Override
    public ConfigData loadConfigData(ConfigMapDataMode mode) {
        return loader.load(mode);
    }
}
