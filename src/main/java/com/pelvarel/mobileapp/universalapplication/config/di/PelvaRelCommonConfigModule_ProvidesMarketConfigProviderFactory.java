/*
 * Dagger factory for the AppConfigProvider<MarketConfig> binding of the common config module, with
 * no fields or injected dependencies.
 */
package com.pelvarel.mobileapp.universalapplication.config.di;

import com.pelvarel.mobileapp.universalapplication.config.AppConfigProvider;
import com.pelvarel.mobileapp.universalapplication.config.market.MarketConfig;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PelvaRelCommonConfigModule_ProvidesMarketConfigProviderFactory implements Factory<AppConfigProvider<MarketConfig>> {

  /**
   * Takes no input and consults no state, so the outcome is identical on every call.
   */
  @Override
  public AppConfigProvider<MarketConfig> get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
