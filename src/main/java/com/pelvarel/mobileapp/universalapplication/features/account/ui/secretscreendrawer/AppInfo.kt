/*
 * A serializable singleton with no properties, so it serializes with no fields.
 */
package com.pelvarel.mobileapp.universalapplication.features.account.ui.secretscreendrawer

import kotlinx.serialization.Serializable

@Serializable
object AppInfo
