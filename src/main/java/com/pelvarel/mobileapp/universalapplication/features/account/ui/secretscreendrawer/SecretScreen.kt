/*
 * Hosts a self-contained navigation graph whose first screen is SecretScreenHome, with the
 * destinations supplied by secretScreenDestinations.
 */
package com.pelvarel.mobileapp.universalapplication.features.account.ui.secretscreendrawer

import androidx.compose.runtime.Composable
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController

@Composable
fun SecretScreen() {
    // rememberNavController keeps one controller across recompositions, so the back stack survives
    // redraws.
    val navHostController = rememberNavController()
    // The start route must be registered by the builder below, otherwise NavHost fails.
    NavHost(
        navController = navHostController,
        startDestination = SecretScreenHome
    ) {
        // Registers the secret screen destinations, navigating through the controller
        secretScreenDestinations(navHostController)
    }
}
