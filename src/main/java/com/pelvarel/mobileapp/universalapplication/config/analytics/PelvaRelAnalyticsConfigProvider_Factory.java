package com.pelvarel.mobileapp.universalapplication.config.analytics;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Dagger Factory for PelvaRelAnalyticsConfigProvider with no fields or dependencies, so every
 * get() call behaves identically.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PelvaRelAnalyticsConfigProvider_Factory implements Factory<PelvaRelAnalyticsConfigProvider> {

  @Override
  public PelvaRelAnalyticsConfigProvider get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
