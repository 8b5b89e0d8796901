/*
 * Dagger-generated Factory<PelvaRelReleasePresetEnvironmentProvider>, the object a Dagger
 * component calls get() on when it needs that provider. It has no fields and no dependencies.
 */
package com.pelvarel.mobileapp.universalapplication.environment;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PelvaRelReleasePresetEnvironmentProvider_Factory implements Factory<PelvaRelReleasePresetEnvironmentProvider> {
  @Override
  public PelvaRelReleasePresetEnvironmentProvider get() {
    throw null;
  }
}
