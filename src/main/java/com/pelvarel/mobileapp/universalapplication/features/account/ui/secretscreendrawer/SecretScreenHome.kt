/*
 * An empty serializable object that SecretScreen hands to NavHost as its start destination.
 */
package com.pelvarel.mobileapp.universalapplication.features.account.ui.secretscreendrawer

import kotlinx.serialization.Serializable

@Serializable
object SecretScreenHome
