/*
 * Dagger factory for the AppConfigProvider<AnalyticsConfig> binding of the release config module;
 * it has no fields and injects nothing.
 */
package com.pelvarel.mobileapp.universalapplication.config.di;

import com.pelvarel.mobileapp.universalapplication.config.AppConfigProvider;
import com.pelvarel.mobileapp.universalapplication.config.analytics.AnalyticsConfig;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PelvaRelReleaseConfigModule_ProvidesAnalyticsConfigProviderFactory implements Factory<AppConfigProvider<AnalyticsConfig>> {

  /**
   * Nothing is read or cached, so each get() call ends identically and never hands back an
   * analytics config provider.
   */
  @Override
  public AppConfigProvider<AnalyticsConfig> get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
