package com.pelvarel.mobileapp.universalapplication.config.di;

import com.pelvarel.mobileapp.universalapplication.config.AppConfigProvider;
import com.pelvarel.mobileapp.universalapplication.config.metrics.PelvaRelMetricsConfigProvider;
import com.pelvarel.mobileapp.universalapplication.config.metrics.MetricsConfig;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PelvaRelReleaseConfigModule_ProvidesMetricsConfigProviderFactory implements Factory<AppConfigProvider<MetricsConfig>> {

  @Override
  public AppConfigProvider<MetricsConfig> get() {
    // Builds a new PelvaRelMetricsConfigProvider on every call, since this factory keeps no
    // instance. Callers see it only as AppConfigProvider<MetricsConfig>.
    return new PelvaRelMetricsConfigProvider();
  }

  public static final class InstanceHolder {
  }
}
