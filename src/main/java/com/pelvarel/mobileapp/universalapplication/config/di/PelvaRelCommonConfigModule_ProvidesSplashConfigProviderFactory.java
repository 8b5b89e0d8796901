package com.pelvarel.mobileapp.universalapplication.config.di;

import com.pelvarel.mobileapp.universalapplication.config.AppConfigProvider;
import com.pelvarel.mobileapp.universalapplication.config.splash.PelvaRelSplashConfigProvider;
import com.pelvarel.mobileapp.universalapplication.config.splash.SplashConfig;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PelvaRelCommonConfigModule_ProvidesSplashConfigProviderFactory implements Factory<AppConfigProvider<SplashConfig>> {

  @Override
  public AppConfigProvider<SplashConfig> get() {
    // Builds a new PelvaRelSplashConfigProvider on every call, since nothing is cached here.
    // Callers see it only as AppConfigProvider<SplashConfig>.
    return new PelvaRelSplashConfigProvider();
  }

  public static final class InstanceHolder {
  }
}
