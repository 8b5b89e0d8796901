/*
 * Bundles many unrelated zero-argument callbacks into one Function0: each instance stores an
 * integer kind plus four captured slots, and invoke switches on the kind, casts the slots to the
 * types that branch expects and runs its action. One branch moves a running worker to the
 * foreground and notifies the foreground service; the others drive app screens such as banner
 * actions, permission prompts, biometric sign-in, checkout, order tracking, sharing, filters,
 * email editing, boost counters, store mode and bottom navigation. The secondary constructors only
 * reorder their arguments into the slots, so a branch works only if its caller used the
 * constructor that puts each value where that branch reads it. Mutable state lives in the captured
 * objects, not in the instance.
 */
package androidx.work.impl.utils

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.activity.ComponentActivity
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.navOptions
import androidx.work.ForegroundInfo
import androidx.work.Logger
import androidx.work.impl.Processor
import androidx.work.impl.WorkerWrapper
import androidx.work.impl.foreground.SystemForegroundDispatcher
import androidx.work.impl.foreground.SystemForegroundService
import androidx.work.impl.model.generationalId

import com.pelvarel.mobileapp.core.common.formatLocalizedString
import com.pelvarel.mobileapp.core.common.getLocalizedString
import com.pelvarel.mobileapp.core.common.showToast
import com.pelvarel.mobileapp.core.common.toSearchQuery
import com.pelvarel.mobileapp.core.common.model.account.UpdateEmailIdRequest
import com.pelvarel.mobileapp.core.common.remoteconfigs.FeatureFlagsManager
import com.pelvarel.mobileapp.core.data.checkout.shippingaddress.model.AddAddressParameters
import com.pelvarel.mobileapp.core.data.payment.model.CardDataDetails
import com.pelvarel.mobileapp.core.data.search.model.Facet
import com.pelvarel.mobileapp.core.data.search.model.Value
import com.pelvarel.mobileapp.core.database.entity.Store
import com.pelvarel.mobileapp.core.domain.plp.model.VariantOptionsUi
import com.pelvarel.mobileapp.core.domain.shop.model.bootstrap.BannerCarousel
import com.pelvarel.mobileapp.universalapplication.MainViewModel
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.trackNavigationClick
import com.pelvarel.mobileapp.universalapplication.trackPageSection
import com.pelvarel.mobileapp.universalapplication.trackScreenView
import com.pelvarel.mobileapp.universalapplication.common.AppUrls
import com.pelvarel.mobileapp.universalapplication.common.copyToClipboard
import com.pelvarel.mobileapp.universalapplication.common.ui.bottomsheet.BottomSheetContent
import com.pelvarel.mobileapp.universalapplication.common.ui.permissions.PermissionAlertDialogViewModel
import com.pelvarel.mobileapp.universalapplication.common.ui.permissions.PermissionManager
import com.pelvarel.mobileapp.universalapplication.features.account.navigation.navigateToAccount
import com.pelvarel.mobileapp.universalapplication.features.appsettings.ui.PermissionState
import com.pelvarel.mobileapp.universalapplication.features.appsettings.ui.handlePermissionToggle
import com.pelvarel.mobileapp.universalapplication.features.biometrics.auth.BiometricPromptManager
import com.pelvarel.mobileapp.universalapplication.features.checkout.shippingaddress.ui.submitAddress
import com.pelvarel.mobileapp.universalapplication.features.checkout.state.ShippingAddressState
import com.pelvarel.mobileapp.universalapplication.features.checkout.ui.CheckoutNavigationCallback
import com.pelvarel.mobileapp.universalapplication.features.checkout.ui.onCvvSubmit
import com.pelvarel.mobileapp.universalapplication.features.checkout.ui.onDialogConfirm
import com.pelvarel.mobileapp.universalapplication.features.checkout.ui.pickuppersonui.onSavePersonInfo
import com.pelvarel.mobileapp.universalapplication.features.checkout.viewmodel.PickupPersonInfoViewModel
import com.pelvarel.mobileapp.universalapplication.features.home.data.model.WebViewData
import com.pelvarel.mobileapp.universalapplication.features.home.data.model.WebViewDataArgs
import com.pelvarel.mobileapp.universalapplication.features.login.viewmodel.SignInViewModel
import com.pelvarel.mobileapp.universalapplication.features.orderdetails.viewmodel.OrderDetailsViewModel
import com.pelvarel.mobileapp.universalapplication.features.pdp.ui.EditStoreInfoWrapper
import com.pelvarel.mobileapp.universalapplication.features.pdp.ui.FulfillmentOptionUi
import com.pelvarel.mobileapp.universalapplication.features.pdp.ui.ProductInfo
import com.pelvarel.mobileapp.universalapplication.features.plp.ui.ProductListScreenParams
import com.pelvarel.mobileapp.universalapplication.features.profile.state.EditEmailIdState
import com.pelvarel.mobileapp.universalapplication.features.profile.viewmodel.EditEmailIdViewModel
import com.pelvarel.mobileapp.universalapplication.features.releases.callback.XtraBoostsCallback
import com.pelvarel.mobileapp.universalapplication.features.releases.navigation.navigateToReleases
import com.pelvarel.mobileapp.universalapplication.features.releases.state.AddXtraBoostsState
import com.pelvarel.mobileapp.universalapplication.features.shop.model.ShopSubCategoriesCallBacks
import com.pelvarel.mobileapp.universalapplication.features.shop.navigation.navigateToShop
import com.pelvarel.mobileapp.universalapplication.features.shop.state.ShopLandingContentState
import com.pelvarel.mobileapp.universalapplication.features.shop.ui.navigateToBannerLink
import com.pelvarel.mobileapp.universalapplication.features.storemode.navigation.navigateToStoreMode
import com.pelvarel.mobileapp.universalapplication.features.storemode.navigation.navigateToStoreModePdp
import com.pelvarel.mobileapp.universalapplication.features.storemode.state.StoreModeState
import com.pelvarel.mobileapp.universalapplication.features.storemode.ui.StoreModeLambda
import com.pelvarel.mobileapp.universalapplication.features.storemode.ui.setCameraEnabled
import com.pelvarel.mobileapp.universalapplication.features.storemode.viewmodel.StoreModePlpViewModel
import com.pelvarel.mobileapp.universalapplication.features.storemode.viewmodel.StoreModeViewModel
import com.pelvarel.mobileapp.universalapplication.features.webview.navigation.navigateToWebView
import com.pelvarel.mobileapp.universalapplication.navigation.BagParentRoute
import com.pelvarel.mobileapp.universalapplication.navigation.bottomnavigation.NavDestinations
import com.pelvarel.mobileapp.universalapplication.navigation.bottomnavigation.ui.BottomNavItem
import com.pelvarel.mobileapp.universalapplication.navigation.deeplinking.DeepLinkRouter
import com.belritra.datacapture.core.source.Camera

import java.util.UUID

import kotlin.jvm.internal.Ref

import unnamed.BiometricResultHandler

/**
 * Shared no-argument action; [a] selects which action [invoke] runs on the captured values.
 */
class c private constructor(
    @JvmField val a: Int,
    @JvmField val b: Any?,
    @JvmField val c: Any?,
    @JvmField val d: Any?,
    @JvmField val e: Any?,
) : Function0<Any?> {

    /**
     * Always builds kind 16, the share action: the context goes to b, the share text to c, the
     * product name to d and the title to e, which is the layout the kind 16 branch reads.
     */
    constructor(context: Context?, shareContent: String?, productName: String?, title: String?) :
        this(16, context, shareContent, productName, title)

    /**
     * Puts the context in b and primary, secondary and tertiary in c, d and e, so branches that
     * read a Context from b can be built here with any kind.
     */
    constructor(primary: Any?, context: Context?, secondary: Any?, tertiary: Any?, kind: Int) :
        this(kind, context, primary, secondary, tertiary)

    /**
     * Same slot order as the other general constructors, except that the fourth argument goes to
     * b; branches that read a non-Context value from b, such as a launcher, a flags manager or a
     * view model, are built through this one.
     */
    constructor(primary: Any?, secondary: Any?, tertiary: Any?, fourth: Any?, kind: Int) :
        this(kind, fourth, primary, secondary, tertiary)

    /**
     * Moves the context, given third, into b and the String secondary into d, giving the same
     * layout as the constructor that takes the context second.
     */
    constructor(primary: Any?, secondary: String?, context: Context?, tertiary: Any?, kind: Int) :
        this(kind, context, primary, secondary, tertiary)

    /**
     * The casts can't be checked at run time because of erasure, so a wrong slot type shows up
     * only when the value is used, or as a ClassCastException at a cast to a concrete class.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Shared by all branches but assigned only in the banner branch; in the product branch it
        // is still null, so a missing product info yields a null size.
        var selectedValue: String? = null
        // Kinds 0 to 24 have their own branch; any other value falls to the last branch, which
        // expects a bottom navigation item.
        when (a) {
            0 -> {
                // Read but not used later in this branch.
                val workForegroundUpdaterId = WorkForegroundUpdater.d
                // Slot c holds the updater, d the work id and e the foreground info; b is the
                // Context used for the notify intent.
                val updater = c as WorkForegroundUpdater
                val uuid = d as UUID
                val workSpecId = uuid.toString()
                // The id's string form is the key for the lookup; if it finds nothing, the call
                // throws, so the caller gets an exception instead of a notification.
                val spec = updater.c.k(workSpecId)?: throw IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.")
                // If this check on the found spec's b field is true, the branch throws the same
                // exception and changes no processor state.
                if (spec.b.a()) {
                    throw IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.")
                } else {
                    val processor = updater.b
                    val info = e as ForegroundInfo
                    // All processor map and wake lock changes happen under this lock, so a
                    // concurrent caller sees either the old or the new state of both maps.
                    synchronized(processor.k) {
                        Logger.e().f(Processor.l, "Moving WorkSpec (" + workSpecId + ") to the foreground")
                        // Removing the wrapper from g and then adding it to f moves it between the
                        // two maps; if no wrapper is found under the id, nothing in the processor
                        // changes, but the notify intent below is still sent.
                        val removed = processor.g.remove(workSpecId) as WorkerWrapper?
                        if (removed != null) {
                            // The wake lock is created and acquired only when none is held in
                            // processor.a, so a second move into the foreground reuses the lock
                            // taken by the first.
                            if (processor.a == null) {
                                val wl = newWakeLock(
                                    processor.b,
                                    "ProcessorForegroundLck"
                                )
                                processor.a = wl
                                wl.acquire()
                            }
                            processor.f.put(workSpecId, removed)
                            // The wrapper's generational id and the foreground info are handed to
                            // the dispatcher to build the intent that starts the foreground
                            // service.
                            val workSpecGenerationalId =
                                removed.a_4.generationalId()
                            val intent =
                                SystemForegroundDispatcher.a(
                                    processor.b,
                                    workSpecGenerationalId,
                                    info
                                )
                            // Started as a foreground service, so the platform requires that
                            // service to post its notification soon after starting.
                            processor.b.startForegroundService(intent)
                        }
                    }
                    // The generational id of the looked-up spec, not the removed wrapper, feeds
                    // the notify extras, so the intent is built even when the processor had no
                    // wrapper.
                    val workGenerationalId = spec.generationalId()
                    val actionName = SystemForegroundDispatcher.j
                    val context = b as Context
                    val service = Intent(
                        context,
                        SystemForegroundService::class.java
                    )
                    // The action and the extra keys are plain strings that the receiving service
                    // must read with exactly these names; the three info fields and both parts of
                    // the generational id are sent as they stand.
                    service.setAction("ACTION_NOTIFY")
                    service.putExtra("KEY_NOTIFICATION_ID", info.a)
                    service.putExtra("KEY_FOREGROUND_SERVICE_TYPE", info.b)
                    service.putExtra("KEY_NOTIFICATION", info.c)
                    service.putExtra("KEY_WORKSPEC_ID", workGenerationalId.a)
                    service.putExtra("KEY_GENERATION", workGenerationalId.b)
                    // Sent with startService after the foreground start above, outside the
                    // processor lock.
                    context.startService(service)
                    // This branch returns null rather than Unit.
                    return null
                }
            }
            1 -> {
                // The CTA action decides the behavior; a missing CTA or action becomes the empty
                // string, which matches none of the three known actions, so the branch does
                // nothing and returns Unit.
                val banner = c as BannerCarousel
                val cta = banner.cta
                var action: String? = null
                if (cta != null) {
                    action = cta.action
                }
                var defaultLink = ""
                if (action == null) {
                    action = ""
                }
                val context = b as Context
                val deepLinkRouter = d as DeepLinkRouter
                val callbacks = e as ShopSubCategoriesCallBacks
                // For copy, a missing CTA value copies an empty string rather than skipping the
                // copy.
                if (action.equals("copy")) {
                    val ctaCopy = banner.cta
                    if (ctaCopy != null) {
                        selectedValue = ctaCopy.value
                    }
                    if (selectedValue == null) {
                        selectedValue = defaultLink
                    }
                    copyToClipboard(context, selectedValue)
                } else if (action.equals("link")) {
                    // For link, the URL falls back to the empty string, which is still offered to
                    // the deep link router.
                    val ctaLink = banner.cta
                    if (ctaLink != null) {
                        selectedValue = ctaLink.value
                    }
                    if (selectedValue != null) {
                        defaultLink = selectedValue
                    }
                    val title = banner.title
                    // Links the deep link router cannot handle are opened from the shop landing screen
                    if (!deepLinkRouter.handleDeepLink(defaultLink)) {
                        navigateToBannerLink(defaultLink, title, callbacks, context)
                    }
                } else if (action.equals("productQuery")) {
                    // For productQuery, a non-null value is passed through toSearchQuery; a null
                    // value reaches onProductQuery as null, always with null as the second
                    // argument.
                    val ctaQuery = banner.cta
                    var queryValue: String? = null
                    if (ctaQuery != null) {
                        queryValue = ctaQuery.value
                    }
                    var query = queryValue
                    if (queryValue != null) {
                        query = toSearchQuery(queryValue)
                    }
                    callbacks.onProductQuery.invoke(query, null)
                }
                return Unit
            }
            2 -> {
                // The launcher from d is handed to the permission handler first; the Boolean state
                // in e is set to false only after launch returns, which a dialog shown from that
                // state would use to close.
                val manager = c as PermissionManager
                val context = b as Context
                manager.permissionHandler.launch(context, d as ManagedActivityResultLauncher<*, *>)
                (e as MutableState<Boolean>).value = false
                return Unit
            }
            3 -> {
                // The four slots map to the toggle helper in a different order from how they are
                // stored: c, d, e and then b.
                handlePermissionToggle(
                    c as PermissionState,
                    d as ComponentActivity,
                    e as PermissionManager,
                    b as ManagedActivityResultLauncher<*, *>
                )
                return Unit
            }
            4 -> {
                // Builds a new prompt manager on every call from the data store utility of the
                // permission dialog view model, with the activity, sign-in view model and feature
                // flags from the other slots.
                return BiometricPromptManager(
                    (c as PermissionAlertDialogViewModel).dataStoreUtility,
                    d as AppCompatActivity,
                    e as SignInViewModel,
                    b as FeatureFlagsManager
                )
            }
            5 -> {
                var returnUrl: String? = null
                // A fixed web address is used whenever the AppUrls value in c is non-null; a null
                // one leaves the empty string as the URL, and the web view data is still built and
                // sent.
                if ((c as AppUrls?) != null) {
                    returnUrl = "https://tax.colorado.gov/retail-delivery-fee"
                }
                if (returnUrl == null) {
                    returnUrl = ""
                }
                val formLocPHTitle = R.string.title_webView_component_content_descrition
                val title = d as String
                val formattedArgs = arrayOf<Any?>(title)
                // The title from d replaces the "%@" placeholder in the localized content
                // description, resolved with the Context in b.
                val contentDescription =
                    formatLocalizedString(formLocPHTitle, b as Context, "%@", formattedArgs)
                val webViewData = WebViewDataArgs.Companion
                val checkoutNavigationCallback =
                    WebViewDataArgs(WebViewData(returnUrl, title, contentDescription, null, 0))
                // Navigation runs only when both the checkout callback in e and its
                // navigateToWebView lambda are non-null, yet the branch returns true in every
                // case.
                val getUrlAction = e as CheckoutNavigationCallback?
                if (getUrlAction != null) {
                    val callback = getUrlAction.navigateToWebView
                    if (callback != null) {
                        callback.invoke(checkoutNavigationCallback)
                    }
                }
                return true
            }
            6 -> {
                // Same as kind 4, except the data store utility is read through the main view
                // model's preferences manager.
                return BiometricPromptManager(
                    (c as MainViewModel).preferencesManager.dataStoreUtility,
                    d as AppCompatActivity,
                    e as SignInViewModel,
                    b as FeatureFlagsManager
                )
            }
            7 -> {
                // Reading the Lazy creates the prompt manager on first use and returns the same
                // instance on later calls.
                val value = (d as Lazy<*>).value as BiometricPromptManager
                // The result handler combines the callback in e with the sign-in view model in b,
                // and is passed to the prompt as its last argument.
                val resultHandler = BiometricResultHandler(e as Function0<*>, b as SignInViewModel)
                val applicationContext = (c as AppCompatActivity).getApplicationContext()
                // Both texts are resolved with the application context from the activity in c; the
                // third argument is always false here.
                value.showBiometricPrompt(
                    getLocalizedString(
                        R.string.unlock_fast_secure_title,
                        applicationContext
                    ),
                    getLocalizedString(
                        R.string.biometric_prompt_desc,
                        applicationContext
                    ), false, androidx.lifecycle.a(16, resultHandler)
                )
                return Unit
            }
            8 -> {
                // Delegates with the Context taken from b; the result of submitAddress is returned
                // as is.
                return submitAddress(
                    c as AddAddressParameters, b as Context,
                    d as ShippingAddressState, e as MutableState<*>
                )
            }
            9 -> {
                // Slot b here holds a Function1, not a Context, and goes last; the two states, the
                // BooleanRef and the function are passed on and the helper's result returned.
                return onCvvSubmit(
                    c as MutableState<*>,
                    d as MutableState<*>, e as Ref.BooleanRef, b as Function1<*, *>
                )
            }
            10 -> {
                // Passes the callback, handler and both states on in c, d, e, b order and returns
                // the helper's result.
                return onDialogConfirm(
                    c as Function0<*>,
                    d as Function1<*, *>,
                    e as MutableState<*>,
                    b as MutableState<*>
                )
            }
            11 -> {
                // Delegates with the view model, the Context from b and two states; returns
                // whatever the helper returns.
                return onSavePersonInfo(
                    c as PickupPersonInfoViewModel, b as Context,
                    d as MutableState<*>, e as MutableState<*>
                )
            }
            12 -> {
                // The label in c is compared with the localized text of the shop-now string for
                // the current locale; only an exact match runs d, and any other label, null
                // included, runs e.
                val text = getLocalizedString(R.string.btn_shop_now, b as Context)
                val text1 = c as String?
                if (text1 == text) {
                    (d as Function0<*>).invoke()
                } else {
                    (e as Function0<*>).invoke()
                }
                return Unit
            }
            13 -> {
                val companion = WebViewDataArgs.Companion
                val companion1 = WebViewData.Companion
                val viewModel = c as OrderDetailsViewModel
                // The URL comes from the view model's URL provider for the region its region
                // provider returns; title and description come from d and e.
                val str = viewModel.regionProvider.getRegion()
                val str1 = viewModel.urlProvider.getUrl(str)
                val title = d as String
                val webViewModelData = e as String
                val navController = WebViewDataArgs(
                    WebViewData(
                        str1,
                        title,
                        webViewModelData
                    )
                )
                val navHostController = b as NavController
                // Navigates with the NavController in b and no nav options.
                navigateToWebView(navHostController, navController, null)
                return Unit
            }
            14 -> {
                (c as Function0<*>).invoke()
                val companion2 = WebViewDataArgs.Companion
                val companion3 = WebViewData.Companion
                val trackPackage = R.string.track_package
                val context = b as Context
                // The tracking URL comes from d; the title and description are both the localized
                // track-package string.
                val trackPackage2 =
                    WebViewDataArgs(
                        WebViewData(
                            d as String,
                            getLocalizedString(trackPackage, context),
                            getLocalizedString(R.string.track_package, context)
                        )
                    )
                (e as Function1<Any?, Any?>).invoke(trackPackage2)
                return Unit
            }
            15 -> {
                // With no callback in c, nothing is built and the branch just returns Unit.
                val function = c as Function1<Any?, Any?>?
                if (function != null) {
                    val productInfo = d as ProductInfo?
                    function.invoke(
                        EditStoreInfoWrapper(
                            productInfo?.sku ?: "",
                            productInfo?.name ?: "",
                            productInfo?.imageUrl ?: "",
                            if (productInfo == null) selectedValue else productInfo.size,
                            e as FulfillmentOptionUi, b as Store
                        )
                    )
                }
                return Unit
            }
            16 -> {
                val context = b as Context
                // Plain text share: d becomes the subject, c the body and e the title, and e also
                // titles the system chooser.
                val intent = Intent("android.intent.action.SEND")
                intent.setType("text/plain")
                intent.putExtra("android.intent.extra.SUBJECT", d as String)
                intent.putExtra("android.intent.extra.TEXT", c as String)
                intent.putExtra("android.intent.extra.TITLE", e as String)
                // startActivity is called on whatever Context is in b; the chooser intent gets no
                // new-task flag here.
                context.startActivity(Intent.createChooser(intent, e as String?))
                return Unit
            }
            17 -> {
                val function2 = c as Function1<Any?, Any?>
                // The fourth argument is always 15; the list in d is also passed to the Sort
                // content, which is handed to the callback in c.
                val value2 = androidx.navigation.e(
                    e as ProductListScreenParams,
                    b as Function2<*, *, *>, d as List<*>,
                    15
                )
                val sort2 = BottomSheetContent.Sort(value2, d)
                function2.invoke(sort2)
                return Unit
            }
            18 -> {
                (c as Function1<Any?, Any?>).invoke(d as VariantOptionsUi)
                (e as View).announceForAccessibility(b as String)
                return Unit
            }
            19 -> {
                // The keyboard is hidden, when a controller is present, before any validation,
                // whether or not the update is sent.
                val softwareKeyboardController = c as SoftwareKeyboardController?
                if (softwareKeyboardController != null) {
                    softwareKeyboardController.hide()
                }
                val editEmailIdState = d as EditEmailIdState
                val editEmailIdViewModel = e as EditEmailIdViewModel
                // The value read from the password field is sent as the first part of the update
                // request.
                val oldEmail = editEmailIdState.password
                val newEmail = editEmailIdState.newEmail
                val confirmEmail = editEmailIdState.confirmEmail
                // Submits only when all three inputs are non-empty, all three error texts are
                // empty and the view model reports matching emails; otherwise errors are set.
                if (confirmEmail != null && confirmEmail.length > 0 && newEmail != null && newEmail.length > 0 && oldEmail != null && oldEmail.length > 0 && editEmailIdState.passwordError.length == 0 && editEmailIdState.newEmailError.length == 0 && editEmailIdState.confirmEmailError.length == 0 && editEmailIdViewModel.emailsMatch()) {
                    editEmailIdViewModel.updateEmail(UpdateEmailIdRequest(oldEmail, newEmail))
                } else {
                    val context = b as Context
                    // Each blank field gets its own error and an empty value, so several errors
                    // can be set in one pass.
                    if (oldEmail == null || oldEmail.isBlank()) {
                        editEmailIdViewModel.updatePasswordState("", getLocalizedString(R.string.password_empty_error, context))
                    }
                    if (newEmail == null || newEmail.isBlank()) {
                        editEmailIdViewModel.updateNewEmailState("", getLocalizedString(R.string.new_email_address_empty_error, context))
                    }
                    if (confirmEmail == null || confirmEmail.isBlank()) {
                        editEmailIdViewModel.updateConfirmEmailState("", getLocalizedString(R.string.error_missing_email, context))
                    } else if (!editEmailIdViewModel.emailsMatch()) {
                        editEmailIdViewModel.updateConfirmEmailState(
                            confirmEmail,
                            getLocalizedString(R.string.email_addresses_do_not_match, context)
                        )
                    }
                }
                return Unit
            }
            20 -> {
                val addXtraBoostsState = c as AddXtraBoostsState
                // Points come from the loyalty info and the per-boost cost from the reservation's
                // event; either being missing makes the comparison below null.
                val loyaltyInfoResponse = addXtraBoostsState.loyaltyInfo
                val pts = loyaltyInfoResponse?.points
                val releaseReservation = addXtraBoostsState.releaseReservation
                val pointCost = releaseReservation?.event?.headStartXPointCost
                val behindIntentionCode = d as XtraBoostsCallback
                val value5: Int? = null
                // Total cost of the selected boosts compared with the available points (-1, 0 or 1)
                val comparison =
                    pointCost?.toInt()?.times(addXtraBoostsState.selectedBoosts)
                    ?.let { pts?.toInt()?.let { it1 -> it.compareTo(it1) } }
                // Only a total strictly below the points continues; for example cost 100 with 2
                // selected is 200, so 250 points gives -1, while exactly 200 points gives 0 and
                // reports insufficient points, as does a null comparison.
                if (comparison == -1) {
                    if (loyaltyInfoResponse != null) {
                        val getPoints = loyaltyInfoResponse.points
                        // Nothing at all happens when there are no points left or the event gives
                        // no redeemable limit.
                        if (getPoints != null && getPoints.toInt() > 0) {
                            var headStartRedeemable: Int? = value5
                            if (releaseReservation != null) {
                                val event = releaseReservation.event
                                if (event != null) {
                                    headStartRedeemable = event.headStartsRedeemable
                                }
                            }
                            if (headStartRedeemable != null) {
                                val headStartsRedeemable: Int = headStartRedeemable
                                // A non-empty redeemed count from e must parse as an Int, since
                                // toInt throws NumberFormatException otherwise.
                                val redeemed = e as String?
                                if (redeemed != null && redeemed.length > 0) {
                                    // The remaining allowance is the limit minus boosts already
                                    // redeemed; with a limit of 5 and "2" redeemed it is 3, so 3
                                    // selected reaches the maximum while 2 lets the count grow.
                                    val maxBoosts = headStartsRedeemable - redeemed.toInt()
                                    if (addXtraBoostsState.selectedBoosts >= headStartsRedeemable || redeemed.toInt() >= headStartsRedeemable || addXtraBoostsState.selectedBoosts >= maxBoosts) {
                                        behindIntentionCode.onMaxBoostsReached.invoke(true)
                                    } else {
                                        val intCount = b as MutableIntState
                                        // The counter in b is incremented from its own value, not
                                        // from selectedBoosts, and that new value is reported
                                        // through the callback.
                                        intCount.intValue = intCount.value + 1
                                        behindIntentionCode.onBoostCountChanged.invoke(intCount.value)
                                    }
                                } else if (addXtraBoostsState.selectedBoosts >= headStartsRedeemable) {
                                    behindIntentionCode.onMaxBoostsReached.invoke(true)
                                } else {
                                    val intCount2 = b as MutableIntState
                                    intCount2.intValue = intCount2.value + 1
                                    behindIntentionCode.onBoostCountChanged.invoke(intCount2.value)
                                }
                            }
                        }
                    }
                } else {
                    behindIntentionCode.onInsufficientPoints.invoke(true)
                }
                return Unit
            }
            21 -> {
                val addXtraBoostsState2 = c as AddXtraBoostsState
                // The counter in d is decremented only while the state shows a selection, so it
                // never goes below the count reported earlier.
                if (addXtraBoostsState2.selectedBoosts > 0) {
                    val intCount3 = d as MutableIntState
                    intCount3.intValue = intCount3.value - 1
                    val behindIntentionCode2 = e as XtraBoostsCallback
                    behindIntentionCode2.onBoostCountChanged.invoke(intCount3.value)
                }
                // Checks the state's count, which this branch does not change, so the toast
                // appears only when nothing was selected before the tap.
                if (addXtraBoostsState2.selectedBoosts == 0) {
                    showToast(
                        b as Context, getLocalizedString(
                            R.string.add_xtra_boosts,
                            b as Context
                        ), 0
                    )
                }
                return Unit
            }
            22 -> {
                val function22 = c as Function1<Any?, Any?>
                // The card is selected through the callback before the message in b is announced
                // on the view in e.
                function22.invoke(d as CardDataDetails)
                (e as View).announceForAccessibility(b as String)
                return Unit
            }
            23 -> {
                // The camera is turned off before fetching and navigating; a null camera in d is
                // passed as is.
                setCameraEnabled(
                    false, (d as MutableState<*>).value as Camera?
                )
                val store = ((e as MutableState<*>).value as StoreModeState).pdpConfig
                // The product is fetched only when the PDP config and its ecommerce SKU are both
                // present; navigation to the PDP happens in every case.
                if (store != null) {
                    val ecommerceSku = store.ecommerceSku
                    if (ecommerceSku != null) {
                        StoreModeViewModel.fetchProductBySku(
                            b as StoreModeViewModel, ecommerceSku,
                            0, 62
                        )
                    }
                }
                navigateToStoreModePdp(c as NavHostController, null, false, null, 15)
                return Unit
            }
            24 -> {
                val iterable = (d as MutableState<*>).value as Iterable<*>
                // The list is sized to the facet count when the source is a Collection, or 10
                // otherwise; the same is done for the values.
                val arrayList = ArrayList<Facet>(
                    if (iterable is Collection<*>) iterable.size else 10
                )

                val iterator0 = iterable.iterator()
                while (iterator0.hasNext()) {
                    var facet2 = iterator0.next() as Facet
                    // Only facets whose code equals the removed facet in e are rebuilt; all others
                    // are kept as they are and in the same order.
                    if (facet2.code == (e as Facet).code) {
                        val iterable2 = facet2.values
                        val arrayList2 = ArrayList<Value>(
                            if (iterable2 is Collection<*>) iterable2.size else 10
                        )
                        val iterator2 = iterable2.iterator()
                        while (iterator2.hasNext()) {
                            var value6 = iterator2.next()

                            // Deselect the value matching the removed filter
                            if (value6.name == (b as Value).name) {
                                value6 = value6.copy(isSelected = false)
                            }
                            arrayList2.add(value6)
                        }
                        // The rebuilt facet is a copy holding the new values list; the state's
                        // list is not edited in place, but a new list goes to the view model.
                        facet2 = facet2.copy(values = arrayList2)
                    }
                    arrayList.add(facet2)
                }
                (c as StoreModePlpViewModel).updateFacets(arrayList)
                return Unit
            }
            else -> {
                val navDestinations = c as BottomNavItem
                val pdpParams = NavDestinations.SHOP
                val destination = navDestinations.destination
                val deepLinkRouter2 = d as MainViewModel
                val customCheckoutSheet = e as NavHostController
                // Each bottom navigation destination is tracked before navigation; SHOP, RELEASES,
                // BAG and ACCOUNT each send a footer click event.
                if (destination == pdpParams) {
                    trackNavigationClick(
                        deepLinkRouter2, "Shop",
                        "Shop", "footer", "Shop", "Shop"
                    )
                    navigateToShop(customCheckoutSheet, navOptions(StoreModeLambda(21)))
                } else if (destination == NavDestinations.RELEASES) {
                    // Releases also records a page section and a screen view before the click
                    // event.
                    trackPageSection(
                        deepLinkRouter2, "releases",
                        "releases"
                    )
                    trackNavigationClick(
                        deepLinkRouter2,
                        "Releases", "Releases", "footer", "Releases", "Releases"
                    )
                    trackScreenView(deepLinkRouter2, "releases_screen", 0)
                    navigateToReleases(customCheckoutSheet, navOptions(StoreModeLambda(15)))
                } else if (destination == NavDestinations.BAG) {
                    trackNavigationClick(
                        deepLinkRouter2, "Cart",
                        "Cart", "footer", "bag", "bag"
                    )
                    customCheckoutSheet.navigate(
                        BagParentRoute,
                        navOptions(
                            StoreModeLambda(16)
                        )
                    )
                } else if (destination == NavDestinations.ACCOUNT) {
                    // The component name depends on sign-in state from the landing state in b, so
                    // guests and signed-in users are reported as different account landings.
                    val component3 = if ((b as ShopLandingContentState).isSignedIn) {
                        "Account: Landing"
                    } else {
                        "Account: Guest Landing"
                    }
                    trackNavigationClick(
                        deepLinkRouter2, component3, "Account",
                        "footer", "Account", "Account"
                    )
                    navigateToAccount(customCheckoutSheet, navOptions(StoreModeLambda(17)))
                } else {
                    // STOREMODE is the only remaining destination handled, and it sends no
                    // tracking; any other destination throws NoWhenBranchMatchedException.
                    if (destination != NavDestinations.STOREMODE) {
                        throw NoWhenBranchMatchedException()
                    }
                    navigateToStoreMode(customCheckoutSheet, navOptions(StoreModeLambda(18)))
                }
                return Unit
            }
        }
    }
}
