/*
 * Supplies the Compose content for one navigation destination, chosen by an integer id fixed at
 * construction. It implements Function4 so it can stand in directly as destination content, taking
 * the animated scope, the back stack entry, the composer and the change flags. invoke sends id 12
 * straight to CheckoutNavGraph and every other id through the stored composable lambda. That
 * lambda picks a screen with a when on the id, decodes any typed route arguments from the entry
 * with toRoute, and hands most screens the NavHostController itself as their navigation target.
 * Ids the when does not list fall through to ProfileScreen.
 */
package app.navigation.destinations

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import com.pelvarel.mobileapp.core.data.orderdetails.model.OrderDetailsArgs
import com.pelvarel.mobileapp.universalapplication.features.account.ui.FlxCashRewardsScreen
import com.pelvarel.mobileapp.universalapplication.features.account.ui.environment.EnvironmentManagerScreen
import com.pelvarel.mobileapp.universalapplication.features.account.ui.secretscreendrawer.screens.AppInfoScreen
import com.pelvarel.mobileapp.universalapplication.features.account.ui.secretscreendrawer.screens.ConfigPanelScreen
import com.pelvarel.mobileapp.universalapplication.features.account.ui.secretscreendrawer.screens.CoreComponentsScreen
import com.pelvarel.mobileapp.universalapplication.features.account.ui.secretscreendrawer.screens.LocalizationScreen
import com.pelvarel.mobileapp.universalapplication.features.account.ui.secretscreendrawer.screens.SecretScreenHome
import com.pelvarel.mobileapp.universalapplication.features.account.ui.secretscreendrawer.screens.SessionManagementScreen
import com.pelvarel.mobileapp.universalapplication.features.account.ui.secretscreendrawer.screens.StoreModeScreen
import com.pelvarel.mobileapp.universalapplication.features.appsettings.ui.CountrySelectionScreen
import com.pelvarel.mobileapp.universalapplication.features.checkout.navigation.CheckoutNavGraph
import com.pelvarel.mobileapp.universalapplication.features.confirmyouraccount.navigation.ConfirmYourAccountArgs
import com.pelvarel.mobileapp.universalapplication.features.confirmyouraccount.navigation.ConfirmYourEmailArgs
import com.pelvarel.mobileapp.universalapplication.features.confirmyouraccount.ui.ConfirmYourAccountScreen
import com.pelvarel.mobileapp.universalapplication.features.confirmyouraccount.ui.ConfirmYourEmailScreen
import com.pelvarel.mobileapp.universalapplication.features.flx.viewmodel.FlxCashRewardsViewModel
import com.pelvarel.mobileapp.universalapplication.features.login.NavControllerIndexCallback
import com.pelvarel.mobileapp.universalapplication.features.myorders.navigation.MyOrderNavArgs
import com.pelvarel.mobileapp.universalapplication.features.myorders.ui.MyOrdersScreen
import com.pelvarel.mobileapp.universalapplication.features.orderdetails.ui.OrderDetailsScreen
import com.pelvarel.mobileapp.universalapplication.features.payment.navigation.AddCreditCardArgs
import com.pelvarel.mobileapp.universalapplication.features.payment.navigation.OtpPhoneNumberScreenNavArgs
import com.pelvarel.mobileapp.universalapplication.features.payment.navigation.OtpVerificationScreenNavArgs
import com.pelvarel.mobileapp.universalapplication.features.payment.ui.AddCreditCardInfoScreen
import com.pelvarel.mobileapp.universalapplication.features.payment.ui.EditPaymentCardScreen
import com.pelvarel.mobileapp.universalapplication.features.payment.ui.OTPPhoneNumberScreen
import com.pelvarel.mobileapp.universalapplication.features.payment.ui.OTPVerificationScreen
import com.pelvarel.mobileapp.universalapplication.features.privacy.ui.PrivacyScreen
import com.pelvarel.mobileapp.universalapplication.features.profile.navigation.EditEmailArgs
import com.pelvarel.mobileapp.universalapplication.features.profile.ui.EditEmailScreen
import com.pelvarel.mobileapp.universalapplication.features.profile.ui.ProfileScreen
import com.pelvarel.mobileapp.universalapplication.features.shoppingprefs.navigation.SetShoppingPreferencesArgs
import com.pelvarel.mobileapp.universalapplication.features.shoppingprefs.navigation.ShoppingPreferencesSectionArgs
import com.pelvarel.mobileapp.universalapplication.features.shoppingprefs.ui.SaveShoeSizesScreen
import com.pelvarel.mobileapp.universalapplication.features.shoppingprefs.ui.ShoppingPreferencesScreen
import com.pelvarel.mobileapp.universalapplication.features.shoppingprefs.ui.ShoppingPreferencesSections
import com.pelvarel.mobileapp.universalapplication.features.storemode.ui.StoreModeBarcodeScanScreen
import app.factories.ProviderFactory
import app.navigation.callbacks.NavControllerArgCallback
import kotlin.jvm.functions.Function4

/**
 * Composable content of one navigation destination, selected by [destinationId].
 */
class NavDestinationContent(
    private val navController: NavHostController,
    private val destinationId: Int,
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {

    // Destination 12 is handled in invoke, since the checkout graph takes the composer directly.
    private val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { entry ->
        when (destinationId) {
            // Each branch runs inside the same composable lambda, so remember calls here belong to
            // this destination's composition and are dropped when its entry leaves the screen.
            0 ->
                ShoppingPreferencesScreen(
                    navigateToSetShoppingPreferences = remember(navController) {
                        // Keying remember on navController keeps the same callback instance across
                        // recompositions and builds a new one only if the controller object
                        // changes, so the screen does not see a new lambda argument on every
                        // frame.
                        NavControllerCallback(navController, 0)
                    },
                    navigateToShoppingPreferencesSection = remember(navController) {
                        // This uses the same callback class with a different integer, so the two
                        // navigation actions get separate remembered instances.
                        NavControllerCallback(navController, 1)
                    },
                )
            1 -> {
                // toRoute rebuilds the typed argument object from the entry's saved arguments, so
                // the route that navigated here must have been this same type.
                val args = entry.toRoute<SetShoppingPreferencesArgs>()
                // title, subtitle and description are nullable in the args, and orEmpty turns a
                // missing value into an empty string before it reaches the screen, while sizes and
                // the flags pass through unchanged.
                SaveShoeSizesScreen(
                    navigateToAccountHome = navController,
                    showSizes = args.showSizes,
                    sizes = args.sizes,
                    isMale = args.isEnabled,
                    sizeTabTitle = args.title.orEmpty(),
                    sizeTopSubtext = args.subtitle.orEmpty(),
                    sizeBottomSubtext = args.description.orEmpty(),
                )
            }
            2 -> {
                // Unlike destination 1, section and label are passed on without orEmpty, so the
                // screen gets them exactly as decoded.
                val args = entry.toRoute<ShoppingPreferencesSectionArgs>()
                ShoppingPreferencesSections(
                    navigateToAccountHome = navController,
                    isSizes = args.isVisible,
                    sizeTabTitle = args.section,
                    sizeTopSubtext = args.label,
                )
            }
            // Destinations 3 to 5 need no route arguments and take the controller as their only
            // navigation dependency.
            3 -> SecretScreenHome(navigateBack = navController)
            4 -> ConfigPanelScreen(navigateToSessionParams = navController)
            5 -> AppInfoScreen(navigateBack = navController)
            6 ->
                CoreComponentsScreen(
                    remember(navController) {
                        // CoreComponentsScreen takes its two callbacks by position, and the first
                        // is built with 6.
                        NavControllerCallback(navController, 6)
                    },
                    remember(navController) {
                        // The second positional callback is built with 7.
                        NavControllerCallback(navController, 7)
                    },
                )
            // Destinations 7 to 10 pass the controller positionally and read nothing from the
            // entry.
            7 -> EnvironmentManagerScreen(navController)
            8 -> SessionManagementScreen(navController)
            9 -> StoreModeScreen(navController)
            10 -> LocalizationScreen(navController)
            11 -> {
                // hiltViewModel resolves the view model from the current ViewModelStoreOwner,
                // which inside a NavHost is this back stack entry, so the same instance survives
                // recomposition while the entry stays on the stack.
                val viewModel = hiltViewModel<FlxCashRewardsViewModel>()
                FlxCashRewardsScreen(
                    goToFlxCashRewards = remember(navController) {
                        // This uses NavControllerCallback, while the details route below uses
                        // NavControllerArgCallback, a separate class with its own integer.
                        NavControllerCallback(navController, 8)
                    },
                    navigateToFlxCashDetailsRoute = remember(navController) {
                        NavControllerArgCallback(navController, 3)
                    },
                    navigateBack = navController,
                    viewModel = viewModel,
                )
            }
            // There is no branch for 12 here because invoke handles that id before this lambda
            // runs, so 12 could only land in the else branch if it were routed through content.
            13 -> StoreModeBarcodeScanScreen(
                navigateBack = navController,
                navigateToStoreMode = remember(navController) {
                    // NavControllerIndexCallback comes from the login feature package and is
                    // remembered like the other callbacks.
                    NavControllerIndexCallback(navController, 5)
                },
            )
            // ProviderFactory(21) is remembered without a key, so one instance is made when this
            // destination first composes and is reused until it leaves the composition.
            14 -> CountrySelectionScreen(
                navController,
                remember { ProviderFactory(21) },
                false,
            )
            // Only the email field of the decoded route is used.
            15 -> ConfirmYourEmailScreen(
                navigateBack = navController,
                emailArg = entry.toRoute<ConfirmYourEmailArgs>().email,
            )
            16 -> ConfirmYourAccountScreen(
                navigateBack = navController,
                emailArg = entry.toRoute<ConfirmYourAccountArgs>().email,
            )
            // Only the order field of the decoded route is passed on.
            17 -> MyOrdersScreen(
                navigateBack = navController,
                order = entry.toRoute<MyOrderNavArgs>().order,
            )
            // Here the whole decoded OrderDetailsArgs object goes to the screen.
            18 -> OrderDetailsScreen(
                navigateBack = navController,
                orderDetailsArgs = entry.toRoute<OrderDetailsArgs>(),
            )
            // Destination 19 reads the raw argument bundle instead of a typed route. A bundle
            // holding "A1" under order_details_args_number yields OrderDetailsArgs("A1", ""), and
            // a missing bundle or key yields OrderDetailsArgs("", ""). The second field is always
            // empty.
            19 -> OrderDetailsScreen(
                navigateBack = navController,
                orderDetailsArgs = OrderDetailsArgs(
                    entry.arguments?.getString("order_details_args_number") ?: "",
                    "",
                ),
            )
            20 -> {
                // The phone, country code, opt-in flag and payment details all come from one
                // decoded OtpPhoneNumberScreenNavArgs.
                val args = entry.toRoute<OtpPhoneNumberScreenNavArgs>()
                // BackHandler sends system back to the remembered callback, replacing the default
                // pop. Because it is composed before the screen, any handler the screen adds
                // itself is registered later and takes precedence.
                BackHandler(onBack = remember(navController) { NavControllerIndexCallback(navController, 6) })
                OTPPhoneNumberScreen(
                    navigateBack = navController,
                    phoneArg = args.phone,
                    countryCodeArg = args.countryCode,
                    optInSmsOrder = args.isOptIn,
                    navigateToVerification = remember(navController) { NavControllerArgCallback(navController, 15) },
                    paymentDetails = args.paymentDetails,
                )
            }
            21 -> {
                // Same pattern as destination 20, but the args also carry the code and attempt
                // count, and the back callback is built with 8.
                val args = entry.toRoute<OtpVerificationScreenNavArgs>()
                BackHandler(onBack = remember(navController) { NavControllerIndexCallback(navController, 8) })
                // args.code is passed as phoneNumArg and args.attempts as attemptArg.
                OTPVerificationScreen(
                    navigateBack = navController,
                    phoneArg = args.phone,
                    countryCodeArg = args.countryCode,
                    optInSmsOrder = args.isOptIn,
                    phoneNumArg = args.code,
                    navigateToAddCreditCard = remember(navController) { NavControllerArgCallback(navController, 16) },
                    attemptArg = args.attempts,
                    paymentDetails = args.paymentDetails,
                )
            }
            22 -> {
                // The card number and expiry come from the route, so the previous screen must have
                // navigated with an AddCreditCardArgs route.
                val args = entry.toRoute<AddCreditCardArgs>()
                AddCreditCardInfoScreen(
                    navigateBack = navController,
                    cardArg = args.cardNumber,
                    expiryArg = args.expiry,
                )
            }
            // Destinations 23 and 24 take only the back target.
            23 -> EditPaymentCardScreen(navigateBack = navController)
            24 -> PrivacyScreen(navigateBack = navController)
            // The email is decoded from EditEmailArgs the same way as in destinations 15 and 16.
            25 -> EditEmailScreen(
                navigateBack = navController,
                emailArg = entry.toRoute<EditEmailArgs>().email,
            )
            else -> ProfileScreen(navigateBack = navController)
        }
    }

    /**
     * The cast below cannot be checked at runtime because of generic erasure, so the warning is
     * suppressed.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        animatedScope: AnimatedContentScope,
        entry: NavBackStackEntry,
        composer: Composer,
        flags: Int,
    ) {
        // Destination 12 skips the content lambda and passes the composer and flags straight to
        // CheckoutNavGraph, so the checkout graph composes into the same call this invoke
        // received.
        if (destinationId == 12) {
            CheckoutNavGraph(
                navController = navController,
                animatedScope = animatedScope,
                navBackStackEntry = entry,
                composer = composer,
                flags = flags,
            )
        } else {
            // A composable lambda is compiled to a function that also takes the composer and change flags.
            (content as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>)
                .invoke(animatedScope, entry, composer, flags)
        }
    }
}
