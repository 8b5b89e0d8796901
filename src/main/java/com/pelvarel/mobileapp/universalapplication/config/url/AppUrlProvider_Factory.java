/*
 * Dagger-generated Factory for AppUrlProvider. The empty @ScopeMetadata and @QualifierMetadata
 * mark the binding as having no scope and no qualifier.
 */
package com.pelvarel.mobileapp.universalapplication.config.url;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppUrlProvider_Factory implements Factory<AppUrlProvider> {
  @Override
  public AppUrlProvider get() {
    throw null;
  }
}
