/*
 * Dagger-generated Factory that supplies PelvaRelProductionEnvironment by calling its no-argument
 * constructor, so it needs no injected dependencies.
 */
package com.pelvarel.mobileapp.universalapplication.environment;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PelvaRelProductionEnvironment_Factory implements Factory<PelvaRelProductionEnvironment> {
  @Override
  public PelvaRelProductionEnvironment get() {
    // Builds a new object on every call; this factory keeps no instance between calls.
    return new PelvaRelProductionEnvironment();
  }

  public static final class InstanceHolder {
  }
}
