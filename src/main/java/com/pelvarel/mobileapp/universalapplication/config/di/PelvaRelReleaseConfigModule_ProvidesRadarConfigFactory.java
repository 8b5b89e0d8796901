package com.pelvarel.mobileapp.universalapplication.config.di;

import com.pelvarel.mobileapp.universalapplication.config.AppConfigProvider;
import com.pelvarel.mobileapp.universalapplication.config.radar.PelvaRelRadarConfigProvider;
import com.pelvarel.mobileapp.universalapplication.config.radar.RadarConfig;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PelvaRelReleaseConfigModule_ProvidesRadarConfigFactory implements Factory<AppConfigProvider<RadarConfig>> {

  @Override
  public AppConfigProvider<RadarConfig> get() {
    // Builds a new PelvaRelRadarConfigProvider on every call, since this factory caches nothing.
    // Callers see it only as AppConfigProvider<RadarConfig>.
    return new PelvaRelRadarConfigProvider();
  }

  public static final class InstanceHolder {
  }
}
