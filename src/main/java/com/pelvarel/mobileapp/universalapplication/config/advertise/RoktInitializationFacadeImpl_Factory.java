/*
 * Dagger factory declared for RoktInitializationFacadeImpl, holding no fields or dependencies.
 */
package com.pelvarel.mobileapp.universalapplication.config.advertise;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RoktInitializationFacadeImpl_Factory implements Factory<RoktInitializationFacadeImpl> {

  /**
   * Reads no state, so every get() call ends the same way and none yields an instance.
   */
  @Override
  public RoktInitializationFacadeImpl get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
