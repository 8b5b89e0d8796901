/*
 * A composable that reads the build configuration values from composition and emits no UI.
 */
package com.pelvarel.mobileapp.universalapplication.features.account.ui.secretscreendrawer

import androidx.compose.runtime.Composable
import com.pelvarel.mobileapp.core.common.di.BuildConfigValues
import com.pelvarel.mobileapp.universalapplication.common.ui.LocalBuildConfigValues

@Composable
fun SecretScreenDrawer() {
    // Reading current subscribes this composable to the nearest provided value.
    val buildConfigValues: BuildConfigValues = LocalBuildConfigValues.current
}
