/*
 * Implements FeatureConfigProvider and exposes the enrollment string config as a property; the
 * location-permission config is a bare constructor parameter and is not kept.
 */
package com.pelvarel.mobileapp.universalapplication

import com.pelvarel.mobileapp.core.designsystem.common.FeatureConfigProvider

class PelvaRelFeatureConfigProviderImpl(
    val enrollmentStringConfig: PelvarelEnrollmentStringConfig,
    config: PelvarelLocationPermissionStringConfig
) : FeatureConfigProvider {
}
