package com.welsavel.sdk.config;

/** Loads the SDK's configuration data. */
public interface ConfigDataController {

    ConfigData loadConfigData();

    ConfigData loadConfigData(ConfigMapDataMode mode);
}
