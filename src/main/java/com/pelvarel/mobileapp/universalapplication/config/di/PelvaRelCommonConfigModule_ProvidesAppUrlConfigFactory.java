/*
 * Dagger factory for the AppConfigProvider<BuildUrlConfig> binding of the common config module; it
 * has no fields or constructor dependencies.
 */
package com.pelvarel.mobileapp.universalapplication.config.di;

import com.pelvarel.mobileapp.universalapplication.config.AppConfigProvider;
import com.pelvarel.mobileapp.universalapplication.config.buildUrlConfig.BuildUrlConfig;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PelvaRelCommonConfigModule_ProvidesAppUrlConfigFactory implements Factory<AppConfigProvider<BuildUrlConfig>> {

  /**
   * Callers that request the URL config provider through this factory never receive one, since
   * get() reads nothing and exits by exception.
   */
  @Override
  public AppConfigProvider<BuildUrlConfig> get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
