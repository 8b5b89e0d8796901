package com.pelvarel.mobileapp.universalapplication.config.di;

import com.pelvarel.mobileapp.universalapplication.config.AppConfigProvider;
import com.pelvarel.mobileapp.universalapplication.config.networking.PelvaRelNetworkingConfigProvider;
import com.pelvarel.mobileapp.universalapplication.config.networking.NetworkingConfig;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PelvaRelReleaseConfigModule_ProvidesNetworkingConfigProviderFactory implements Factory<AppConfigProvider<NetworkingConfig>> {

  @Override
  public AppConfigProvider<NetworkingConfig> get() {
    // Builds a new PelvaRelNetworkingConfigProvider on every call, since this factory keeps no
    // instance. Callers see it only as AppConfigProvider<NetworkingConfig>.
    return new PelvaRelNetworkingConfigProvider();
  }

  public static final class InstanceHolder {
  }
}
