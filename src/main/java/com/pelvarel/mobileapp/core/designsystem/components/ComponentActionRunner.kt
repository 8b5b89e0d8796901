/*
 * Packs many small UI click and keyboard-action handlers into one function object. An integer kind
 * picks the branch of invoke, and five untyped argument slots carry that branch's inputs. Each
 * secondary constructor fixes a kind and places its typed parameters into the slots in an order
 * that invoke casts back out, so a constructor and its branch must be changed together. Invoke
 * returns the delegated handler's result for kinds 4, 5, 6 and 7 and Unit for the rest. The runner
 * keeps no state of its own; its effects go to the passed MutableStates, view models, callbacks
 * and the shared isShipToMeSelected value.
 */
package com.pelvarel.mobileapp.core.designsystem.components

import android.Manifest
import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.core.content.PermissionChecker
import androidx.navigation.NavHostController
import com.pelvarel.mobileapp.core.common.isValidZipCode
import com.pelvarel.mobileapp.core.common.localizedFormattedString
import com.pelvarel.mobileapp.core.common.localizedString
import com.pelvarel.mobileapp.core.common.model.account.UpdateAccountRequest
import com.pelvarel.mobileapp.core.data.checkout.shippingaddress.model.AdditionalAddress
import com.pelvarel.mobileapp.core.domain.account.models.Account
import com.pelvarel.mobileapp.universalapplication.MainViewModel
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.common.AppUrls
import com.pelvarel.mobileapp.universalapplication.common.ui.permissions.PermissionAlertDialogViewModel
import com.pelvarel.mobileapp.universalapplication.common.utils.isRegionChangeRequired
import com.pelvarel.mobileapp.universalapplication.features.appsettings.state.AppSettingState
import com.pelvarel.mobileapp.universalapplication.features.appsettings.state.CountrySelectionState
import com.pelvarel.mobileapp.universalapplication.features.appsettings.ui.Country
import com.pelvarel.mobileapp.universalapplication.features.appsettings.viewModel.CountrySelectionViewModel
import com.pelvarel.mobileapp.universalapplication.features.checkout.savedshippingAddress.ui.handleSavedAddressSelection
import com.pelvarel.mobileapp.universalapplication.features.checkout.savedshippingAddress.viewModel.SavedShippingAddressViewModel
import com.pelvarel.mobileapp.universalapplication.features.checkout.shippingaddress.ui.handleAddressBodyAction
import com.pelvarel.mobileapp.universalapplication.features.checkout.shippingaddress.viewmodel.ShippingAddressViewModel
import com.pelvarel.mobileapp.universalapplication.features.checkout.state.ShippingAddressState
import com.pelvarel.mobileapp.universalapplication.features.checkout.ui.handleCheckoutDialogAction
import com.pelvarel.mobileapp.universalapplication.features.checkout.ui.handleFlxCashAction
import com.pelvarel.mobileapp.universalapplication.features.checkout.viewmodel.FlxCashCheckoutViewModel
import com.pelvarel.mobileapp.universalapplication.features.home.data.model.WebViewData
import com.pelvarel.mobileapp.universalapplication.features.home.data.model.WebViewDataArgs
import com.pelvarel.mobileapp.universalapplication.features.pdp.ui.FulfillmentOptionUi
import com.pelvarel.mobileapp.universalapplication.features.pdp.viewmodel.ProductDetailsViewModel
import com.pelvarel.mobileapp.universalapplication.features.pdp.viewmodel.isShipToMeSelected
import com.pelvarel.mobileapp.universalapplication.features.profile.state.ProfileState
import com.pelvarel.mobileapp.universalapplication.features.profile.viewmodel.ProfileViewModel
import com.pelvarel.mobileapp.universalapplication.isOnboardingEnabled
import com.pelvarel.mobileapp.universalapplication.markOnboardingHandled
import unnamed.CountryChangeCallback

/**
 * Runs one of several UI actions, chosen by [kind], when invoked.
 */
class ComponentActionRunner(
    val kind: Int,
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?,
    val fourthArg: Any?,
    val fifthArg: Any?
) : () -> Any? {

    /**
     * Builds kind 1. The slots hold appUrls, onOpenWebView, urlKey, title and context, an order
     * that differs from the parameters; invoke reads them in that slot order. Kinds 4, 5, 10, 11,
     * 12 and any other value can be built only through the primary constructor.
     */
    constructor(
        context: Context,
        appUrls: AppUrls?,
        urlKey: String,
        title: String,
        onOpenWebView: (WebViewDataArgs) -> Unit
    ) : this(1, appUrls, onOpenWebView, urlKey, title, context)

    /**
     * Builds kind 9. The option state goes last, into fifthArg, so invoke can write the tapped
     * option into it before announcing it.
     */
    constructor(
        selectedOption: MutableState<FulfillmentOptionUi?>,
        option: FulfillmentOptionUi,
        view: View,
        productDetailsViewModel: ProductDetailsViewModel,
        context: Context
    ) : this(9, option, view, productDetailsViewModel, context, selectedOption)

    /**
     * Builds kind 0. onValueSubmitted goes to secondArg and always runs, while onNonEmptyValue
     * goes to thirdArg and runs only for non-empty text.
     */
    constructor(
        keyboardController: SoftwareKeyboardController?,
        onValueSubmitted: (String) -> Unit,
        focusManager: FocusManager,
        onNonEmptyValue: (String) -> Unit,
        postalCode: MutableState<String>
    ) : this(0, keyboardController, onValueSubmitted, onNonEmptyValue, focusManager, postalCode)

    /**
     * Builds kind 2. The slots hold the view model, onResult, the country, the context and then
     * onQuitClick.
     */
    constructor(
        viewModel: CountrySelectionViewModel,
        country: Country,
        context: Context,
        onResult: (Boolean) -> Unit,
        onQuitClick: () -> Unit
    ) : this(2, viewModel, onResult, country, context, onQuitClick)

    /**
     * Builds kind 8. The nullable onInvalid sits in fifthArg, and invoke skips it when it is null.
     */
    constructor(
        isValid: () -> Boolean,
        onValid: () -> Unit,
        onInvalid: (() -> Unit)?,
        focusManager: FocusManager,
        keyboardController: SoftwareKeyboardController?
    ) : this(8, keyboardController, isValid, onValid, focusManager, onInvalid)

    /**
     * Builds kind 7. isChecked lands in fourthArg and couponText in fifthArg, the reverse of the
     * parameter order; the branch swaps them back when it calls handleCheckoutDialogAction.
     */
    constructor(
        onConfirm: () -> Unit,
        onCheckedChange: (Boolean) -> Unit,
        onCouponChange: (String) -> Unit,
        couponText: MutableState<String>,
        isChecked: MutableState<Boolean>
    ) : this(7, onConfirm, onCheckedChange, onCouponChange, isChecked, couponText)

    /**
     * Builds kind 3. The state comes first so invoke can read the selected country from it, and
     * showDialog goes last.
     */
    constructor(
        onResult: (Boolean) -> Unit,
        countrySelectionState: CountrySelectionState,
        viewModel: CountrySelectionViewModel,
        showDialog: MutableState<Boolean>,
        context: Context
    ) : this(3, countrySelectionState, onResult, viewModel, context, showDialog)

    /**
     * Builds kind 6. addressEvent is moved to firstArg, and the other four arguments follow in
     * slot order.
     */
    constructor(
        onSelect: (String) -> Unit,
        addressEvent: Pair<FulfillmentOptionUi, String>,
        flxCashCheckoutViewModel: FlxCashCheckoutViewModel,
        onError: () -> Unit,
        saveFulfillment: (FulfillmentOptionUi) -> Unit
    ) : this(6, addressEvent, onSelect, saveFulfillment, flxCashCheckoutViewModel, onError)

    /**
     * The casts are not checked against kind when the runner is built. A slot of the wrong class
     * throws ClassCastException only when this is invoked.
     */
    override fun invoke(): Any? {
        // Every kind not listed below, including negative values, falls to the else branch, which
        // handles the notification-permission dialog.
        return when (kind) {
            9 -> {
                // The selection is written before the announcement, so observers of the state
                // update even if the accessibility call does nothing.
                val selectedOption = fifthArg as MutableState<FulfillmentOptionUi?>
                selectedOption.value = firstArg as FulfillmentOptionUi

                // firstArg has already been cast, so this is the same option object under a typed
                // name.
                val fulfillmentUI = firstArg

                (secondArg as View).announceForAccessibility(fulfillmentUI.title)
                // Compares the option title with the ship-to-me string localized through the given
                // context. A title equal to that string sets the shared flag to true, and any
                // other title sets it to false.
                val isChecked: Boolean =
                    fulfillmentUI.title == localizedString(R.string.title_ship_to_me, fourthArg as Context)
                isShipToMeSelected.value = isChecked
                Unit
            }
            3 -> {
                // Hides the dialog by setting showDialog to false and reports true to onResult
                // before the country change starts.
                val countrySelectionState = firstArg as CountrySelectionState
                (fifthArg as MutableState<Boolean>).value = false
                (secondArg as (Boolean) -> Unit).invoke(true)
                // selectedIndex must fall within countries, or the lookup throws. The change is
                // then requested with two fixed flags and a CountryChangeCallback that receives
                // the same view model and context.
                val selectedCountryNew =
                    countrySelectionState.countries[countrySelectionState.selectedIndex] as Country
                (thirdArg as CountrySelectionViewModel).changeCountry(
                    selectedCountryNew,
                    true,
                    false,
                    CountryChangeCallback(
                        16,
                        thirdArg,
                        fourthArg as Context
                    )
                )
                Unit
            }
            8 -> {
                // Runs onValid when the check passes and otherwise runs onInvalid if it is
                // present. Focus is cleared and the keyboard hidden on both paths.
                if ((secondArg as () -> Boolean).invoke()) {
                    (thirdArg as () -> Unit).invoke()
                } else {
                    (fifthArg as (() -> Unit)?)?.invoke()
                }
                (fourthArg as FocusManager).clearFocus(false)
                (firstArg as SoftwareKeyboardController?)?.hide()
                Unit
            }
            // Kind 10 validates the profile zip code and then saves the account. The keyboard is
            // hidden first, whatever the outcome.
            10 -> {
                (firstArg as SoftwareKeyboardController?)?.hide()
                val profileState = secondArg as ProfileState
                val zipCodeFormat = thirdArg as String
                val viewModel = fifthArg as ProfileViewModel
                // A null zip code is treated as empty text, so it takes the error path below
                // rather than skipping validation.
                var postalCode = profileState.zipCode
                if (postalCode == null) {
                    postalCode = ""
                }
                // errorMessage is empty exactly when the code is non-blank and matches
                // zipCodeFormat. For example, a null zip becomes "", counts as blank, and yields
                // the localized format error.
                val errorMessage = if (postalCode.isBlank() || !postalCode.isValidZipCode(
                        zipCodeFormat
                    )
                ) {
                    localizedString(R.string.zip_code_format_error_message, fourthArg as Context)
                } else ""
                // A zip error stops the save. Otherwise the update runs only when both name errors
                // are empty.
                if (errorMessage.length > 0) {
                    viewModel.onZipCodeError(postalCode, errorMessage)
                } else if (profileState.firstNameError.length == 0 && profileState.lastNameError.length == 0) {
                    // With no loaded account, nothing is sent and no error is reported.
                    val account: Account? = profileState.account
                    if (account != null) {
                        // Each edited field falls back to the stored account value when it is
                        // null. For example, an unedited first name keeps the account's firstName.
                        val firstName: String = profileState.firstName ?: account.firstName

                        val lastName: String = profileState.lastName ?: account.lastName

                        val zipCode: String = profileState.zipCode ?: account.zipCode

                        viewModel.updateAccount(
                            UpdateAccountRequest(
                                firstName = firstName,
                                lastName = lastName,
                                zipCode = zipCode,
                            )
                        )
                    }
                }
                Unit
            }
            // Kind 0 hides the keyboard, hands the current text to secondArg, clears focus and
            // then calls thirdArg with the text.
            0 -> {
                (firstArg as SoftwareKeyboardController?)?.hide()
                val postalCode = fifthArg as MutableState<String>
                val allowedCharacters = secondArg as (String) -> Unit
                allowedCharacters.invoke(postalCode.value)
                (fourthArg as FocusManager).clearFocus(false)
                // True for any non-empty text, so "1" triggers the thirdArg callback while "" does
                // not.
                val isZipCodeError: Boolean = postalCode.value.length > 0
                if (isZipCodeError) {
                    (thirdArg as (String) -> Unit).invoke(postalCode.value)
                }
                Unit
            }
            // The value from handleFlxCashAction is returned as the result of invoke.
            6 -> {
                val addressEvent = firstArg as Pair<FulfillmentOptionUi, String>
                handleFlxCashAction(
                    secondArg as (String) -> Unit,
                    addressEvent,
                    fourthArg as FlxCashCheckoutViewModel,
                    fifthArg as () -> Unit,
                    thirdArg as (FulfillmentOptionUi) -> Unit
                )
            }
            // The slots are read as a View, two Strings, the saved-address view model and the
            // AdditionalAddress, and are passed on in that order.
            4 -> {
                val savedShippingAddressView = fourthArg as SavedShippingAddressViewModel
                val saveShippingEvent = fifthArg as AdditionalAddress
                val error = secondArg as String
                val onResult = thirdArg as String
                handleSavedAddressSelection(
                    firstArg as View,
                    error,
                    onResult,
                    savedShippingAddressView,
                    saveShippingEvent
                )
            }
            // Kind 2 confirms the selection first and then either restarts the app or closes the
            // picker.
            2 -> {
                val countrySelectionState = firstArg as CountrySelectionViewModel
                val item = thirdArg as Country
                val country = fourthArg as Context
                val onQuitClick = fifthArg as () -> Unit
                countrySelectionState.confirmSelection()
                // A region change restarts through the context cast to Activity, so a non-Activity
                // context throws here. Otherwise onResult gets false and onQuitClick runs.
                if (isRegionChangeRequired(item.code)) {
                    countrySelectionState.restartApp(country as Activity)
                } else {
                    (secondArg as (Boolean) -> Unit).invoke(false)
                    onQuitClick.invoke()
                }
                Unit
            }
            // The callbacks and the two states are passed on in the original parameter order, and
            // the handler's result is returned.
            7 -> {
                handleCheckoutDialogAction(
                    firstArg as () -> Unit,
                    secondArg as (Boolean) -> Unit,
                    thirdArg as (String) -> Unit,
                    fifthArg as MutableState<String>,
                    fourthArg as MutableState<Boolean>
                )
            }
            // Delegates to handleAddressBodyAction with the state, the view model, the String from
            // thirdArg, the fourthArg callback and the Boolean state in fifthArg.
            5 -> {
                val state = firstArg as ShippingAddressState
                val address = secondArg as ShippingAddressViewModel
                val checkBox = fourthArg as () -> Unit
                handleAddressBodyAction(
                    state,
                    address,
                    thirdArg as String,
                    checkBox,
                    fifthArg as MutableState<Boolean>
                )
            }
            // Kind 11 goes to onboarding country selection only when no country is chosen, this is
            // the first launch and onboarding is enabled. For example, an empty country with
            // onboarding disabled runs the fifthArg callback instead.
            11 -> {
                val viewModel = firstArg as MainViewModel
                val selectedCountry = secondArg as String
                val currentState = thirdArg as AppSettingState
                val navController = fourthArg as NavHostController
                val onboardingEnabled = viewModel.isOnboardingEnabled()
                if (selectedCountry.length == 0 && currentState.isFirstLaunch && onboardingEnabled) {
                    // The route string must match a destination in the graph that this controller
                    // hosts.
                    navController.navigate("OnboardingCountrySelection", null)
                } else {
                    (fifthArg as () -> Unit).invoke()
                }
                // This runs after both branches, so onboarding is marked handled even when the
                // callback path was taken.
                viewModel.markOnboardingHandled()
                Unit
            }
            // The URL is looked up by the key in thirdArg. It falls back to an empty string when
            // appUrls is null or has no entry for the key.
            1 -> {

                (secondArg as (WebViewDataArgs) -> Unit).invoke(
                    WebViewDataArgs(
                        WebViewData(
                            (firstArg as AppUrls?)?.getUrl(thirdArg as String) ?: "",
                            fourthArg as String,
                            localizedFormattedString(
                                R.string.title_webView_component_content_descrition,
                                fifthArg as Context,
                                "%@",
                                fourthArg
                            ),
                            null,
                            0
                        )
                    )
                )
                // The content description is built by localizedFormattedString from the template,
                // the "%@" token and the title in fourthArg.
                Unit
            }
            // Kind 12 runs the fourthArg callback when the camera permission is granted. Otherwise
            // it shows the rationale through fifthArg, or sends a request through the launcher in
            // thirdArg, skipping the request when that launcher is null.
            12 -> {
                val context = secondArg as ComponentActivity
                val permission = arrayOf(Manifest.permission.CAMERA)
                val permissionStatus: Int = context.checkSelfPermission(Manifest.permission.CAMERA)
                val navController = fourthArg as () -> Unit
                if (permissionStatus == PermissionChecker.PERMISSION_GRANTED) {
                    navController.invoke()
                } else {
                    if (context.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                        (fifthArg as () -> Unit).invoke()
                    } else {
                        (thirdArg as ManagedActivityResultLauncher<Array<String>, *>?)?.launch(
                            permission
                        )
                    }
                    // The permission is checked again right after the request is sent. launch
                    // returns before the user answers, so this does not reflect the answer, and
                    // navigation follows only if the permission is already granted.
                    val isRequestPermission: Boolean =
                        context.checkSelfPermission(Manifest.permission.CAMERA) == PermissionChecker.PERMISSION_GRANTED
                    if (isRequestPermission) {
                        navController.invoke()
                    }
                }
                Unit
            }
            else -> {
                // The dialog is dismissed and the request is marked as made before any check, so
                // both happen whether or not a prompt follows.
                val dialogViewModel = firstArg as PermissionAlertDialogViewModel
                dialogViewModel.dismissDialog()
                dialogViewModel.markPermissionRequested()
                // Stays true unless the notification permission still has to be asked for
                var shouldContinue = true
                // Below Android 13 there is no runtime notification permission, so the
                // continuation runs at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    val activity = thirdArg as ComponentActivity
                    if (activity.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PermissionChecker.PERMISSION_GRANTED) {
                        // Either the rationale flag is raised or the system request is launched
                        // (skipped when the launcher is null). Both paths hold back the
                        // continuation.
                        if (activity.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                            dialogViewModel.showRationale.invoke(true)
                        } else {
                            (fourthArg as ManagedActivityResultLauncher<String, *>?)?.launch(
                                Manifest.permission.POST_NOTIFICATIONS
                            )
                        }
                        shouldContinue = false
                    }
                }
                // The continuation in fifthArg runs only when the permission is already granted or
                // not needed on this Android version.
                if (shouldContinue) {
                    (fifthArg as () -> Unit).invoke()
                }
                Unit
            }
        }
    }
}
