/*
 * Dagger factory typed for MonetateInjectableConfig in the common config module; it keeps no state
 * and injects nothing.
 */
package com.pelvarel.mobileapp.universalapplication.config.di;

import com.pelvarel.mobileapp.core.data.monetate.config.MonetateInjectableConfig;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PelvaRelCommonConfigModule_ProvidesMonetateInjectableConfigFactory implements Factory<MonetateInjectableConfig> {

  /**
   * Every call behaves identically because no field or argument is involved.
   */
  @Override
  public MonetateInjectableConfig get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
