package com.pelvarel.mobileapp.universalapplication.config.di;

import com.pelvarel.mobileapp.universalapplication.config.AppConfigProvider;
import com.pelvarel.mobileapp.universalapplication.config.scanner.PelvaRelScannerConfigProvider;
import com.pelvarel.mobileapp.universalapplication.config.scanner.ScannerConfig;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PelvaRelReleaseConfigModule_ProvidesScannerConfigProviderFactory implements Factory<AppConfigProvider<ScannerConfig>> {

  @Override
  public AppConfigProvider<ScannerConfig> get() {
    // Builds a new PelvaRelScannerConfigProvider on every call, since this factory keeps no
    // instance. Callers see it only as AppConfigProvider<ScannerConfig>.
    return new PelvaRelScannerConfigProvider();
  }

  public static final class InstanceHolder {
  }
}
