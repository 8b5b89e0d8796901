package com.pelvarel.mobileapp.universalapplication.config.di;

import com.pelvarel.mobileapp.universalapplication.config.AppConfigProvider;
import com.pelvarel.mobileapp.universalapplication.config.promotions.PelvaRelPromotionsConfigProvider;
import com.pelvarel.mobileapp.universalapplication.config.promotions.PromotionsConfig;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PelvaRelReleaseConfigModule_ProvidesPromotionsConfigProviderFactory implements Factory<AppConfigProvider<PromotionsConfig>> {

  @Override
  public AppConfigProvider<PromotionsConfig> get() {
    // Builds a new PelvaRelPromotionsConfigProvider on every call, since this factory keeps no
    // instance. Callers see it only as AppConfigProvider<PromotionsConfig>.
    return new PelvaRelPromotionsConfigProvider();
  }

  public static final class InstanceHolder {
  }
}
