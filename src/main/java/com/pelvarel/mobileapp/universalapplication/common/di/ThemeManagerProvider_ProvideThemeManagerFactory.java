/*
 * Dagger factory for ToggleThemeUtil. Its static provideThemeManager builds a new instance
 * constructed with true on each call, so callers never share an instance through this method.
 */
package com.pelvarel.mobileapp.universalapplication.common.di;

import com.pelvarel.mobileapp.universalapplication.PelvaRelUiConfigImpl;
import com.pelvarel.mobileapp.universalapplication.common.utils.ToggleThemeUtil;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ThemeManagerProvider_ProvideThemeManagerFactory implements Factory<ToggleThemeUtil> {
  public static ToggleThemeUtil provideThemeManager(PelvaRelUiConfigImpl uiConfig) {
    return new ToggleThemeUtil(true);
  }

  @Override
  public ToggleThemeUtil get() {
    throw null;
  }
}
