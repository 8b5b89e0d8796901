/*
 * Dagger factory binding the Crobox placeholder config: get() creates an
 * FLCroboxPlaceHolderConfigProvider and returns it typed as
 * AppConfigProvider<CroboxPlaceholderProvider>.
 */
package com.pelvarel.mobileapp.universalapplication.config.di;

import com.pelvarel.mobileapp.core.common.promotions.CroboxPlaceholderProvider;
import com.pelvarel.mobileapp.universalapplication.config.AppConfigProvider;
import com.pelvarel.mobileapp.universalapplication.config.promotions.FLCroboxPlaceHolderConfigProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PelvaRelReleaseConfigModule_ProvideCroboxPlaceholderProviderFactory implements Factory<AppConfigProvider<CroboxPlaceholderProvider>> {

  @Override
  public AppConfigProvider<CroboxPlaceholderProvider> get() {
    // A fresh instance is built per call because nothing is cached, so repeated get() calls yield
    // distinct objects that callers see only through the AppConfigProvider interface.
    return new FLCroboxPlaceHolderConfigProvider();
  }

  public static final class InstanceHolder {
  }
}
