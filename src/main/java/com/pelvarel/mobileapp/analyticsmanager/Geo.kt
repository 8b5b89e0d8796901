/*
 * Serializable state and country pair for geographic analytics data.
 */
package com.pelvarel.mobileapp.analyticsmanager

import kotlinx.serialization.Serializable

@Serializable data class Geo(val state: String, val country: String)
