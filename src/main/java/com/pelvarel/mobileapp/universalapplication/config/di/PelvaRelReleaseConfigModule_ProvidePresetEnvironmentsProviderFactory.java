/*
 * Dagger factory for PresetEnvironmentsProvider in the release config module, holding no fields or
 * dependencies.
 */
package com.pelvarel.mobileapp.universalapplication.config.di;

import com.pelvarel.mobileapp.core.common.environment.PresetEnvironmentsProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PelvaRelReleaseConfigModule_ProvidePresetEnvironmentsProviderFactory implements Factory<PresetEnvironmentsProvider> {

  /**
   * With no inputs or state, each call follows the same path and none returns a provider.
   */
  @Override
  public PresetEnvironmentsProvider get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
