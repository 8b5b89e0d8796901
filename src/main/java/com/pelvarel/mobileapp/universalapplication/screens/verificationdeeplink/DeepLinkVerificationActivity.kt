/*
 * Receives incoming links (plain launches, Firebase Dynamic Links, app-scheme URIs and web URLs),
 * sends the user to the matching screen, then closes. onStart resolves any dynamic link into the
 * intent data and calls routeDeepLink, and onNewIntent calls it directly. routeDeepLink sends
 * app-scheme links or missing data to the home screen; any other URI has its locale segment
 * stripped and goes to manageUrl. manageUrl reduces the path, scheme and query to one link type.
 * It then opens MainActivity on a chosen tab, starts a target activity through
 * routeToTargetActivity, or shows the unchanged link in a custom tab. The overrides at the end
 * implement the view side of ValidateTokenContract for the presenter created in onCreate.
 */
package com.pelvarel.mobileapp.universalapplication.screens.verificationdeeplink

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.app.TaskStackBuilder
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.storage.PrefManager
import com.pelvarel.mobileapp.core.utils.LocaleUtils
import com.pelvarel.mobileapp.core.utils.ManifestUtils
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.core.utils.skuFromLastPathSegment
import com.pelvarel.mobileapp.universalapplication.MainActivity
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.appsettings.AppSettingsActivity
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.CartCoreActivity
import com.pelvarel.mobileapp.universalapplication.screens.createaccount.CreateAccountActivity
import com.pelvarel.mobileapp.universalapplication.screens.createaccount.validatetoken.ValidateTokenContract
import com.pelvarel.mobileapp.universalapplication.screens.createaccount.validatetoken.ValidateTokenPresenter
import com.pelvarel.mobileapp.universalapplication.screens.forgotpassword.ForgotPasswordActivity
import com.pelvarel.mobileapp.universalapplication.screens.joinloyalty.JoinLoyaltyActivity
import com.pelvarel.mobileapp.universalapplication.screens.launchreservationresult.LaunchReservationResultActivity
import com.pelvarel.mobileapp.universalapplication.screens.loyaltydashboard.DashboardActivity
import com.pelvarel.mobileapp.universalapplication.screens.messagecenter.detail.MessageCenterDetailActivity
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productcorepdp.ProductCorePDPActivity
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productsearch.ProductSearchActivity
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.upcomingpdp.ProductUpcomingPDPActivity
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.upcomingpdp.reservationresults.ReservationResultsActivity
import com.pelvarel.mobileapp.universalapplication.screens.storelocator.NewStoreLocatorActivity
import com.pelvarel.mobileapp.universalapplication.screens.storelocator.StoreLocatorActivity
import com.pelvarel.mobileapp.universalapplication.screens.updatepassword.UpdatePasswordRevampActivity
import com.pelvarel.mobileapp.universalapplication.screens.updatepassword.expiredlinkemail.ExpiredEmailLinkActivity
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserDB
import com.pelvarel.mobileapp.universalapplication.utils.CustomTabsManager
import com.pelvarel.mobileapp.universalapplication.utils.SaleTrackingUtils
import com.pelvarel.mobileapp.universalapplication.utils.UserPreferenceUtils
import com.pelvarel.mobileapp.universalapplication.utils.getWebCreateAccountURL
import com.pelvarel.mobileapp.universalapplication.utils.getJoinFLXURL
import com.pelvarel.mobileapp.universalapplication.utils.isHomeView
import com.pelvarel.mobileapp.universalapplication.utils.isLaunchReservation
import com.pelvarel.mobileapp.universalapplication.utils.isLoyalty
import com.pelvarel.mobileapp.universalapplication.utils.isNativeSSO
import com.pelvarel.mobileapp.universalapplication.utils.isOnlineReservation
import com.pelvarel.mobileapp.universalapplication.utils.isStoreLocatorRefactor
import com.pelvarel.mobileapp.universalapplication.utils.isWebEnrollment
import com.pelvarel.mobileapp.universalapplication.utils.showWebView
import com.pelvarel.mobileapp.webservice.services.WebService
import com.pelvarel.mobileapp.webservice.storage.WebServiceSharedPrefManager
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import timber.log.Timber

class DeepLinkVerificationActivity : BaseActivity(), ValidateTokenContract.View {

    /**
     * Values compared with path segments, the URI scheme, path substrings and query names; several
     * also serve as link-type keys inside manageUrl, and the public ones can be read by other
     * classes. SKU and LAUNCHED_SKU both name the "sku" query parameter.
     */
    companion object {
        private const val HOME = "home"
        private const val SHOP = "shop"
        const val PRODUCT = "product"
        private const val SETTINGS = "settings"
        private const val UPCOMING = "upcoming"
        private const val ACTIVATION_TOKEN = "activationToken"
        private const val RESET_PASSWORD = "reset-password.html"
        private const val SKU = "sku"
        private const val USER_FLEU_FORGOT_PASSWORD = "ViewForgotLoginData-NewPassword"
        const val USER_FLEU_ACTIVATION = "ViewUserAccountActivation-ActivateAccount"
        const val JOIN_LOYALTY = "join-loyalty"
        private const val RELEASE_CALENDAR = "release-calendar"
        private const val RELEASE_DATES = "release-dates"
        const val DEEP_LINK_DATA = "deep_link_data"
        const val SEARCH_QUERY = "search"
        const val SEARCH_CATEGORY = "category"
        private const val STORE_LOCATOR = "store-locator"
        private const val NEW_STORE_LOCATOR = "new-store-locator"
        private const val CART = "cart"
        private const val FLX_DASHBOARD = "account/flx/dashboard"
        const val CREATE_ACCOUNT = "account/create"
        private const val MESSAGE_CENTER = "inbox"
        private const val MESSAGE_CENTER_DETAIL = "message"
        const val DEEP_LINKING_TO_RESET_PASSWORD = "deep_linking_to_reset_password"
        private const val RESERVATION = "reservations"
        private const val PRODUCT_ID = "productId"
        private const val EVENT_ID = "eventId"
        private const val ACCOUNT_DETAILS = "account/details"
        private const val PDP_MODEL = "model"
        private const val RELEASE_PDP = "release-pdp"
        private const val LAUNCHED_SKU = "sku"
        private const val LAUNCHED = "launched"
        private const val CONTENT_RELEASE_CALENDAR = "content/release_calendar"
    }


    /**
     * Assigned only through setPresenter, so reading it before that call throws.
     */
    private lateinit var presenter: ValidateTokenContract.Presenter
    /**
     * Created and bound in onCreate, used by manageUrl to open links that have no native route,
     * and unbound in onDestroy.
     */
    private lateinit var customTabsManager: CustomTabsManager

    /**
     * Handles app-scheme links and launches without usable data by opening MainActivity with no
     * extras, so no tab is preselected.
     */
    private fun manageDeepLink() {
        routeToHomeActivity(null)
    }

    /**
     * Picks a destination in passes, each able to override the one before: the lowercased first
     * path segment, then the first segment naming a known journey, then the scheme, the journey
     * flags and the path substrings. intentUri is the locale-stripped URI used for matching and
     * extras; intentData is the original link, used only for the custom-tab fallback. For example
     * "/shop/3" becomes SHOP with tab index 2, while "/unknown" matches nothing and opens the raw
     * URL in a custom tab.
     */
    private fun manageUrl(intentUri: Uri, intentData: Uri) {

        val pathSegments: MutableList<String> = intentUri.pathSegments

        // For: user journey F.LEU activate account update password
        var isActivateAccountUserJourney = false

        var isForgotPasswordUserJourney = false

        // Zero-based tab index for the shop screen, filled only by the SHOP branch below.
        var selectedShopItem: Int = 0;

        // The default link type is the first path segment, lowercased so it compares equal with
        // the lowercase constants in the dispatch below; an empty path gives "", which no branch
        // matches.
        var deepLinkType: String = if (pathSegments.isNotEmpty()) {
            pathSegments[0].lowercase(LocaleUtils.getLocaleEncode(this))
        } else {
            ""
        }


        // Copied from the query only when the loop meets the matching segment, and null when that
        // query parameter is absent.
        var launchedSku: String? = ""
        var upcomingProductId: String? = ""
        if (pathSegments.isNotEmpty()) {

            // The first segment that matches a known journey decides the route
            for (segment in pathSegments) {
                when {
                    // The journey flags are applied after the scheme check, so they beat it and
                    // the default type, though the path substrings checked later still win.
                    segment.equals(USER_FLEU_ACTIVATION, true) -> {
                        isActivateAccountUserJourney = true
                        break
                    }
                    segment.equals(USER_FLEU_FORGOT_PASSWORD, true) -> {
                        isForgotPasswordUserJourney = true
                        break
                    }
                    segment.equals(UPCOMING, true) -> {
                        // Leaves deepLinkType alone, so the UPCOMING route is taken only when
                        // "upcoming" is also the first segment.
                        upcomingProductId = intentUri.getQueryParameter(PRODUCT_ID)
                        break
                    }
                    segment.equals(LAUNCHED, true) -> {
                        launchedSku = intentUri.getQueryParameter(LAUNCHED_SKU)
                        deepLinkType = LAUNCHED
                        break
                    }
                    segment.equals(RESERVATION, true) -> {
                        // Without a non-blank eventId the type stays the first segment, so
                        // "/reservations" alone still routes as RESERVATION, while
                        // "/x/reservations" falls through to the custom tab.
                        if (intentUri.getQueryParameter(EVENT_ID).isNotNullOrBlank())
                            deepLinkType = RESERVATION
                        break
                    }
                    // Both segment names map to RELEASE_PDP when an eventId is present. Without
                    // one, a first segment of "release-calendar" opens the releases tab and
                    // "release-pdp" still takes the PDP branch.
                    segment.equals(RELEASE_PDP, true) || segment.equals(
                        RELEASE_CALENDAR,
                        true
                    ) -> {
                        if (intentUri.getQueryParameter(EVENT_ID).isNotNullOrBlank())
                            deepLinkType = RELEASE_PDP
                        break
                    }
                    // Reads the tab number from the second path segment and converts it from
                    // one-based to zero-based: "/shop/3" gives 2, while "/shop/0", "/shop/abc" or
                    // "/shop" give 0.
                    segment.equals(SHOP, true) -> {
                        selectedShopItem =
                            if(pathSegments.size > 1 && (pathSegments[1].toIntOrNull() ?: 0) >= 1) {
                                pathSegments[1].toInt() - 1
                            } else {
                                0
                            }
                        deepLinkType = SHOP
                        break
                    }

                }
            }
        }
        // Opaque links such as "message:123" have no path segments, so the scheme alone marks them
        // as message-detail links.
        if (intentUri.scheme == MESSAGE_CENTER_DETAIL) {
            deepLinkType = MESSAGE_CENTER_DETAIL
        }
        // For F.LEU activate account
        if (isActivateAccountUserJourney) {
            deepLinkType = USER_FLEU_ACTIVATION
        }
        // for F.LEU forgot password
        if (isForgotPasswordUserJourney) {
            deepLinkType = USER_FLEU_FORGOT_PASSWORD
        }


        // Path substrings are checked last and override everything above. The when stops at the
        // first hit, so a path containing both "content/release_calendar" and "account/create"
        // resolves to the release calendar.
        intentUri.path?.let { path ->
            when {
                path.contains(CONTENT_RELEASE_CALENDAR, true) -> {
                    deepLinkType = CONTENT_RELEASE_CALENDAR
                }
                path.contains(CREATE_ACCOUNT, true) -> {
                    deepLinkType = CREATE_ACCOUNT
                }
                path.contains(ACCOUNT_DETAILS, true) -> {
                    deepLinkType = ACCOUNT_DETAILS
                }
                path.contains(FLX_DASHBOARD, true) -> {
                    deepLinkType = FLX_DASHBOARD
                }
            }
        }

        // Outcome of the dispatch: shouldRoute false means no branch matched. shouldGoBackHome
        // sends the user to MainActivity with the tab in extras; otherwise intentClass names the
        // screen that routeToTargetActivity starts.
        var shouldRoute = false
        var intentClass: Class<out Any>? = null
        val extras = Bundle()
        var shouldGoBackHome = false
        var isProductPDP = false

        // Any type not listed here, including "", leaves shouldRoute false.
        when (deepLinkType) {
            HOME -> {
                shouldRoute = true
                shouldGoBackHome = true
                // "arg_selected_item" carries a menu item id for MainActivity; the home link uses
                // the shop tab when the home view flag is off.
                extras.putInt(
                    "arg_selected_item",
                    if (isHomeView(applicationContext)) {
                        R.id.menu_home
                    } else {
                        R.id.menu_shop
                    }
                )
            }
            STORE_LOCATOR -> {
                shouldRoute = true
                // Chooses between the two store locator screens by the refactor flag.
                intentClass = if (isStoreLocatorRefactor(this)) {
                    NewStoreLocatorActivity::class.java
                } else {
                    StoreLocatorActivity::class.java
                }
            }
            CART -> {
                shouldRoute = true
                intentClass = CartCoreActivity::class.java
            }
            LAUNCHED -> {
                shouldRoute = true
                shouldGoBackHome = true
                extras.putInt(
                    "arg_selected_item",
                    R.id.menu_releases
                )
                // Null when the link has no "sku" query parameter.
                extras.putString("deeplink_launched_item", launchedSku)
            }
            SHOP -> {
                shouldRoute = true
                shouldGoBackHome = true
                extras.putInt(
                    "arg_selected_item",
                    R.id.menu_shop
                )
                extras.putInt("selected_shop_tab_index_key", selectedShopItem)
            }
            RESERVATION -> {
                shouldRoute = true
                shouldGoBackHome = true
                extras.putInt(
                    "arg_selected_item",
                    R.id.menu_releases
                )
                // Signed-in users skip the home screen and go straight to the reservation results;
                // the online-reservation flag picks which results screen.
                if (WebService.isAuthenticated(this)) {
                    shouldGoBackHome = false
                    intentClass = if (isOnlineReservation(applicationContext)) {
                        ReservationResultsActivity::class.java
                    } else {
                        LaunchReservationResultActivity::class.java
                    }
                }
            }
            PRODUCT -> {
                shouldRoute = true
                isProductPDP = true
                intentClass = ProductCorePDPActivity::class.java
                // Keeps the sale tracking id of the link, if there is one
                val saleTrackingId = intentUri.getQueryParameter("SID")
                if (saleTrackingId != null) {
                    SaleTrackingUtils.saveSidToPreferences(applicationContext, saleTrackingId)
                }
            }

            // Both "search" and "category" as first segment open the search screen;
            // routeToTargetActivity decides between a query and a category from the URI.
            SEARCH_QUERY, SEARCH_CATEGORY -> {
                shouldRoute = true
                intentClass = ProductSearchActivity::class.java
            }

            JOIN_LOYALTY -> {
                shouldRoute = true
                // Read before the feature check, though only the loyalty-enabled, signed-in path
                // uses it.
                val userInfo: UserDB? = UserPreferenceUtils.getUserInfo()
                // With loyalty on, signed-in members go to the dashboard and other signed-in users
                // to the join screen. With loyalty off, signed-in users land on home with no tab
                // extras. Signed-out users get account creation in both cases.
                if (isLoyalty(this)) {
                    if (WebService.isAuthenticated(this)) {
                        intentClass = when {
                            userInfo?.loyaltyStatus.nullSafe() -> {
                                DashboardActivity::class.java
                            }
                            else -> {
                                JoinLoyaltyActivity::class.java
                            }
                        }
                    } else {
                        intentClass = CreateAccountActivity::class.java
                    }
                } else {
                    if (WebService.isAuthenticated(this)) {
                        shouldGoBackHome = true
                    } else {
                        intentClass = CreateAccountActivity::class.java
                    }
                }
            }
            // Reached whenever the path contains "account/create", wherever it sits.
            CREATE_ACCOUNT -> {
                shouldRoute = true
                intentClass = CreateAccountActivity::class.java
            }

            USER_FLEU_FORGOT_PASSWORD -> {
                shouldRoute = true
                intentClass = ForgotPasswordActivity::class.java
            }

            // Activation links reuse the account creation screen, which receives the full link as
            // DEEP_LINK_DATA when web enrollment is off.
            USER_FLEU_ACTIVATION -> {
                shouldRoute = true
                intentClass = CreateAccountActivity::class.java
            }

            MESSAGE_CENTER -> {
                shouldRoute = true
                shouldGoBackHome = true
                extras.putInt(
                    "arg_selected_item",
                    R.id.menu_inbox
                )
            }
            // routeToTargetActivity takes the message id from the scheme-specific part.
            MESSAGE_CENTER_DETAIL -> {
                shouldRoute = true
                intentClass = MessageCenterDetailActivity::class.java
            }

            SETTINGS -> {
                shouldRoute = true
                intentClass = AppSettingsActivity::class.java
            }

            FLX_DASHBOARD -> {
                shouldRoute = true
                intentClass = DashboardActivity::class.java
            }
            // Release types without a specific product (content calendar, release calendar,
            // release dates) all open the releases tab on MainActivity.
            CONTENT_RELEASE_CALENDAR -> {
                shouldRoute = true
                shouldGoBackHome = true
                extras.putInt(
                    "arg_selected_item",
                    R.id.menu_releases
                )
            }
            ACCOUNT_DETAILS -> {
                shouldRoute = true
                shouldGoBackHome = true
                extras.putInt(
                    "arg_selected_item",
                    R.id.menu_myaccount
                )
            }
            RELEASE_CALENDAR -> {
                shouldRoute = true
                shouldGoBackHome = true
                extras.putInt(
                    "arg_selected_item",
                    R.id.menu_releases
                )
            }
            RELEASE_DATES -> {
                shouldRoute = true
                shouldGoBackHome = true
                extras.putInt(
                    "arg_selected_item",
                    R.id.menu_releases
                )
            }
            // routeToTargetActivity passes eventId, or productId, to the upcoming PDP, while the
            // core PDP gets a SKU from the last path segment instead.
            RELEASE_PDP -> {
                shouldRoute = true
                intentClass = if (isOnlineReservation(applicationContext)) {
                    ProductUpcomingPDPActivity::class.java
                } else {
                    ProductCorePDPActivity::class.java
                }
            }
            // Starts as a releases-tab link carrying the product id; either reservation flag turns
            // it into a direct PDP launch, with online reservation taking precedence.
            UPCOMING -> {
                shouldRoute = true
                shouldGoBackHome = true
                extras.putInt(
                    "arg_selected_item",
                    R.id.menu_releases
                )
                extras.putString("deeplink_upcoming_item", upcomingProductId)

                if (isOnlineReservation(applicationContext)) {
                    intentClass = ProductUpcomingPDPActivity::class.java
                    shouldGoBackHome = false
                } else if (isLaunchReservation(applicationContext)) {
                    shouldGoBackHome = false
                    intentClass = ProductCorePDPActivity::class.java
                }
            }
            // Matches only when "reset-password.html" is the first path segment after locale
            // stripping.
            RESET_PASSWORD -> {
                shouldRoute = true
                intentClass = ForgotPasswordActivity::class.java
            }
        }

        // Set to false for every routed or fallback link, before any activity starts.
        PrefManager.setBooleanPreference(this, "Deeplink_should_be_authenticated", false)

        // The fallback opens the original intentData, so the locale segment removed earlier stays
        // in the opened URL.
        if (shouldRoute) {
            if (shouldGoBackHome) {
                // Without a selected tab the home screen gets no extras
                routeToHomeActivity(if (extras.isEmpty) null else extras)
            } else intentClass?.let {
                routeToTargetActivity(it, intentUri, isProductPDP)
            }
        } else {
            // Opens the link with the app name as title, then finishes this activity.
            customTabsManager.showUrl(this, intentData.toString(), getString(R.string.app_name), true)
            finish()
        }
    }

    /**
     * Returns true only when the link carries "ssoComplete" with a false value ("false" or "0")
     * and native SSO is off; a missing parameter counts as complete.
     */
    private fun shouldGoToSsoWebViewForPasswordReset(intentUri: Uri): Boolean {
        return !((
            intentUri.getBooleanQueryParameter("ssoComplete", true)
        ) || isNativeSSO(applicationContext))
    }

    /**
     * Returns true when native SSO is off and either "ssoComplete" reads false or "inStore" reads
     * true; a missing ssoComplete counts as true and a missing inStore as false.
     */
    private fun shouldGoToSsoWebViewForActivation(intentUri: Uri): Boolean {
        return !((
            intentUri.getBooleanQueryParameter("ssoComplete", true) &&
                !intentUri.getBooleanQueryParameter("inStore", false)
            ) || isNativeSSO(applicationContext))
    }

    /**
     * Called on every start and new intent. When the intent has no data, the manifest yields no
     * deep link scheme, or the link uses that scheme, the user goes home; any other URI goes
     * through locale stripping and manageUrl.
     */
    private fun routeDeepLink() {

        val intentData: Uri? = intent.data
        val deepLinkScheme = ManifestUtils.getDeepLinkScheme(this)

        if (intentData != null && deepLinkScheme != null) {
            // A substring test, so the scheme followed by "://" anywhere in the link, even inside
            // a query value, counts as an app-scheme link.
            if (intentData.toString().contains("$deepLinkScheme://")) {
                manageDeepLink()
            } else {
                val intentUri = validateUri(intentData)
                manageUrl(intentUri, intentData)
            }
        } else {
            manageDeepLink()
        }
    }

    // Drops a leading two-letter locale segment from the path
    private fun validateUri(intentData: Uri): Uri {
        // Example: in "/en/shop/2" the first segment "en" has two characters, and removing
        // characters 0 through 2 ("/en") leaves "/shop/2". Any two-character first segment is
        // treated this way.
        val locale = intentData.pathSegments.firstOrNull()
        if (locale != null && locale.length == 2) {
            val strippedLocale = intentData.buildUpon()
            strippedLocale.path(intentData.run {
                this.path?.removeRange(0..2)
            })
            return strippedLocale.build()
        }
        return intentData
    }

    /**
     * Opens the link in an in-app web view with "limitedWeb=true" appended and a back stack whose
     * parent is MainActivity; the title becomes the complete-account text when "inStore" reads
     * true.
     */
    private fun routeToSSOWebView(intentUri: Uri, label: String) {
        val upIntent = Intent(this, MainActivity::class.java)
        val task = TaskStackBuilder.create(this)
        task.addNextIntentWithParentStack(upIntent)
        val activityLabel =
            if (intentUri.getBooleanQueryParameter("inStore", false)) {
                getString(R.string.complete_account_title)
            } else {
                label
            }
        intentUri.buildUpon()?.appendQueryParameter(
            "limitedWeb",
            "true"
        )?.build()?.toString()?.let {
            showWebView(applicationContext, it, activityLabel, true, false, task)
        }
    }

    /**
     * Builds the intent for intentClass with extras chosen per target class, launches it or a web
     * page, and finishes this activity.
     */
    private fun routeToTargetActivity(
        intentClass: Class<out Any>,
        intentUri: Uri,
        isProductPDP: Boolean
    ) {
        val intent = Intent(this, intentClass)
        val dashboardIntent =
            Intent(this, MainActivity::class.java)

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        // The upcoming PDP takes eventId first and productId only when eventId is absent.
        if (intentClass == ProductUpcomingPDPActivity::class.java) {
            intent.putExtra(
                "product_id",
                intentUri.getQueryParameter(EVENT_ID)
                    ?: intentUri.getQueryParameter(PRODUCT_ID)
            )
        } else if (intentClass == ProductCorePDPActivity::class.java) {
            // The core PDP receives the SKU derived from the last path segment for product,
            // release and launch-reservation links alike.
            intent.putExtra("PRODUCT_SKU_KEY", skuFromLastPathSegment(intentUri.lastPathSegment))
        } else if (intentClass == ProductSearchActivity::class.java) {
            val path = intentUri.path
            // A "query" parameter wins over a category path; "sort" is forwarded only together
            // with a query.
            val search = intentUri.getQueryParameter("query")

            if (search != null) {
                intent.putExtra("PRODUCT_SEARCH_QUERY", search)
                val sort = intentUri.getQueryParameter("sort")
                if (sort != null) {
                    intent.putExtra("PRODUCT_SEARCH_QUERY_SORT", sort)
                }
            } else if (path != null && path.contains("$SEARCH_CATEGORY/")) {
                // Example: "/category/shoes/running.html" becomes "/shoes/running". Every
                // "category/" is removed, the first ".html" and anything after it are dropped, and
                // the leading slash stays.
                intent.putExtra(
                    "PRODUCT_SEARCH_CATEGORY",
                    path.replace("$SEARCH_CATEGORY/", "").substringBefore(".html")
                )
            }
        } else if (intentClass == ForgotPasswordActivity::class.java) {
            // Clears the existing task so the reset screen starts in a fresh one.
            intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            )
            // Turns each encoded ampersand into a literal one, e.g. "token=a%26b=c" becomes
            // "token=a&b=c".
            if (intentUri.toString().contains("%26")) {
                intent.putExtra(
                    DEEP_LINK_DATA,
                    intentUri.toString().replace("%26", "&")
                )
            } else {
                intent.putExtra(DEEP_LINK_DATA, intentUri.toString())
            }
        } else if (intentClass == MessageCenterDetailActivity::class.java) {
            // For an opaque link such as "message:42" this is "42"; for a hierarchical one it
            // includes the leading "//".
            intent.putExtra("deeplink_msg_id", intentUri.schemeSpecificPart)
        } else if (intentClass == LaunchReservationResultActivity::class.java) {
            intent.putExtra(
                "product_id",
                intentUri.getQueryParameter(EVENT_ID)
            )
        } else if (intentClass == ReservationResultsActivity::class.java) {
            intent.putExtra(
                "product_id",
                intentUri.getQueryParameter(EVENT_ID)
            )
        } else if (intentClass == DashboardActivity::class.java) {
            // Marks the dashboard as opened from a link.
            intent.putExtra("refering_activity", "deeplink_activity")
        } else {
            // Any other target, account creation included, receives the locale-stripped link with
            // "%26" decoded.
            if (intentUri.toString().contains("%26")) {
                intent.putExtra(
                    DEEP_LINK_DATA,
                    intentUri.toString().replace("%26", "&")
                )
            } else {
                intent.putExtra(DEEP_LINK_DATA, intentUri.toString())
            }
        }

        // Account creation and loyalty join may open a web page instead, in which case the intent
        // built above is not started.
        if (intentClass == CreateAccountActivity::class.java) {
            if (isWebEnrollment(this)) {
                val url = getWebCreateAccountURL(this)
                val label = getString(R.string.create_account_title)
                showWebView(
                    this,
                    url,
                    label,
                    true,
                    false,
                    null,
                    false,
                    fromScreen = DeepLinkVerificationActivity::class.java.name
                )
            } else {
                startActivity(intent)
            }
        } else if (intentClass == JoinLoyaltyActivity::class.java) {
            if (isWebEnrollment(this)) {
                val url = getJoinFLXURL(this)
                val label = getString(R.string.generic_flx_join)
                showWebView(this, url, label, false, true, null)
            } else {
                startActivity(intent)
            }
        } else {
            // When this activity is the root of its task, MainActivity is placed beneath the
            // target, so Back leads home instead of leaving the app.
            if (isTaskRoot) {
                val task: TaskStackBuilder = TaskStackBuilder.create(this)
                task.addNextIntentWithParentStack(dashboardIntent)
                task.addNextIntent(intent)
                task.startActivities()
            } else {
                startActivity(intent)
            }
        }

        // Runs for every branch, the web-view ones included.
        finish()
    }

    /**
     * Stores the presenter; the cast throws if a presenter of another contract is passed.
     */
    override fun setPresenter(presenter: BaseContract.Presenter) {
        this.presenter = presenter as ValidateTokenContract.Presenter
    }

    /**
     * Marks first launch, prepares the custom tab service before any link can fall back to it,
     * shows a spinner layout, and creates the token presenter with this activity as view. Routing
     * itself waits for onStart.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("Running onCreate")
        WebServiceSharedPrefManager(this.applicationContext).setFirstLaunched(true)
        customTabsManager = CustomTabsManager()
        customTabsManager.setupCustomTab(this)
        setContentView(R.layout.transparent_with_spinner)

        application?.let {
            ValidateTokenPresenter(it, this)
        }
    }

    override fun onDestroy() {
        // Releases the custom tab connection set up in onCreate.
        customTabsManager.unbindService(this)
        super.onDestroy()
    }

    override fun onNewIntent(newIntent: Intent?) {
        Timber.d("Running onNewIntent")
        super.onNewIntent(newIntent)
        // Replaces the activity's intent so that routeDeepLink and later dynamic-link lookups read
        // the new link.
        intent = newIntent
        routeDeepLink()
    }

    override fun onStart() {
        super.onStart()
        val dynamicLinks = FirebaseDynamicLinks.getInstance()

        // Routing runs once the lookup finishes, on success or failure; a resolved dynamic link
        // replaces the intent data first, while a null result leaves the original data in place.
        dynamicLinks.getDynamicLink(intent).addOnSuccessListener(this) { pendingDynamicLinkData ->

            pendingDynamicLinkData?.let {
                val deepLink: Uri?

                deepLink = it.link
                intent.data = deepLink
            }
            routeDeepLink()
        }.addOnFailureListener(this) { e ->
            Timber.d("Dynamic Link error: ${e.message}")
            routeDeepLink()
        }
    }

    /**
     * Opens the password update screen with the validated token, then finishes.
     */
    override fun navigateToPasswordReset(token: String) {
        val intent = Intent(this, UpdatePasswordRevampActivity::class.java).apply {
            putExtra("shouldShowCiamUi", true)
            putExtra("arg_activation_token", token)
        }
        startActivity(intent)
        finish()
    }

    /**
     * Shows the expired-link screen and finishes.
     */
    override fun navigateToConfirmationLinkExpired() {
        val intent = Intent(this, ExpiredEmailLinkActivity::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * Clears the current task and opens MainActivity as its new root, passing any bundle as
     * extras; unlike the other routes it does not call finish itself.
     */
    override fun routeToHomeActivity(bundle: Bundle?) {
        val intent = Intent(this, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        bundle?.let {
            intent.putExtras(it)
        }
        startActivity(intent)
    }

    /**
     * Ends this activity without routing anywhere.
     */
    override fun dismiss() {
        finish()
    }
}
