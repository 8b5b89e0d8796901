/*
 * Implements one function object whose behaviour is chosen by caseIndex, so a single class can
 * serve twenty-two different callbacks (cases 0 to 20 plus a fallback) for analytics, navigation,
 * lifecycle, accessibility semantics, list building and view-model actions. Each case reads its
 * inputs from the four untyped captured slots and the single invoke argument, casting them to the
 * types it expects. The constructors differ only in parameter order, and one fixes the case to 13,
 * so the slot a value lands in depends on which constructor the caller used. A mismatch between
 * caseIndex and the stored values surfaces only when invoke runs, as a ClassCastException. Cases 2
 * and 8 return the result of the call they delegate to; every other case returns Unit.
 */
package lambdas

import android.content.BroadcastReceiver
import android.content.Context
import android.os.Bundle
import android.widget.Toast
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.SemanticsPropertiesKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.internal.NavControllerImpl
import androidx.work.impl.utils.c
import callbacks.EnrollmentPasswordCallback
import com.apollographql.apollo.api.BTerm
import com.apollographql.apollo.api.BooleanExpressions
import com.pelvarel.mobileapp.analyticsmanager.AnalyticsParametersBuilder
import com.pelvarel.mobileapp.core.common.getLocalizedFormattedString
import com.pelvarel.mobileapp.core.common.getLocalizedString
import com.pelvarel.mobileapp.core.common.hasValue
import com.pelvarel.mobileapp.core.common.logging.FlxLog
import com.pelvarel.mobileapp.core.data.bag.model.addtobag.response.CartItem
import com.pelvarel.mobileapp.core.data.bag.model.editcart.EditCartBagRequest
import com.pelvarel.mobileapp.core.data.filter.model.FilterType
import com.pelvarel.mobileapp.core.data.flxCashReward.Reward
import com.pelvarel.mobileapp.core.data.orderdetails.model.PaymentAuthorization
import com.pelvarel.mobileapp.core.data.payment.model.Card
import com.pelvarel.mobileapp.core.data.releases.model.redeem.RedeemRequestBody
import com.pelvarel.mobileapp.core.data.search.model.Facet
import com.pelvarel.mobileapp.core.data.search.model.Value
import com.pelvarel.mobileapp.core.domain.releases.model.LaunchedProducts
import com.pelvarel.mobileapp.core.domain.shop.model.ShopSubCategoryJsonData
import com.pelvarel.mobileapp.universalapplication.MainViewModel
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.getScreenIndex
import com.pelvarel.mobileapp.universalapplication.setPageName
import com.pelvarel.mobileapp.universalapplication.setPageState
import com.pelvarel.mobileapp.universalapplication.trackHeaderEvent
import com.pelvarel.mobileapp.universalapplication.common.AppUrls
import com.pelvarel.mobileapp.universalapplication.common.ui.permissions.PermissionManager
import com.pelvarel.mobileapp.universalapplication.common.ui.permissions.PermissionResultListener
import com.pelvarel.mobileapp.universalapplication.features.account.ui.`FlxCashRewardsScreenKt$RewardsItems$lambda$28$lambda$27$$inlined$itemsIndexed$default$1`
import com.pelvarel.mobileapp.universalapplication.features.account.ui.`FlxCashRewardsScreenKt$RewardsItems$lambda$28$lambda$27$$inlined$itemsIndexed$default$2`
import com.pelvarel.mobileapp.universalapplication.features.account.ui.`FlxCashRewardsScreenKt$RewardsItems$lambda$28$lambda$27$$inlined$itemsIndexed$default$3`
import com.pelvarel.mobileapp.universalapplication.features.account.ui.RewardItemKey
import com.pelvarel.mobileapp.universalapplication.features.account.ui.RewardsHeader
import com.pelvarel.mobileapp.universalapplication.features.account.ui.TermsWebViewAction
import com.pelvarel.mobileapp.universalapplication.features.addpaymentmode.state.AddPaymentState
import com.pelvarel.mobileapp.universalapplication.features.addpaymentmode.viewmodel.AddPaymentViewModel
import com.pelvarel.mobileapp.universalapplication.features.checkout.ui.CheckoutNavigationCallback
import com.pelvarel.mobileapp.universalapplication.features.checkout.ui.PaymentInfoParams
import com.pelvarel.mobileapp.universalapplication.features.checkout.ui.placeCardOrder
import com.pelvarel.mobileapp.universalapplication.features.checkout.viewmodel.EstimateDeliveryViewModel
import com.pelvarel.mobileapp.universalapplication.features.enrollment.state.EnrollmentDataState
import com.pelvarel.mobileapp.universalapplication.features.enrollment.ui.validateEnrollmentPassword
import com.pelvarel.mobileapp.universalapplication.features.enrollment.viewmodel.EnrollmentViewModel
import com.pelvarel.mobileapp.universalapplication.features.filter.ui.SelectionBottomSheetUIData
import com.pelvarel.mobileapp.universalapplication.features.filter.viewmodel.FilterSelectionViewModel
import com.pelvarel.mobileapp.universalapplication.features.filter.viewmodel.FilterViewModel
import com.pelvarel.mobileapp.universalapplication.features.home.data.model.WebViewData
import com.pelvarel.mobileapp.universalapplication.features.home.data.model.WebViewDataArgs
import com.pelvarel.mobileapp.universalapplication.features.orderdetails.viewmodel.OrderDetailsState
import com.pelvarel.mobileapp.universalapplication.features.payment.viewmodel.PaymentInfoViewModel
import com.pelvarel.mobileapp.universalapplication.features.pdpreviewrating.ui.PreviewRatingUpdater
import com.pelvarel.mobileapp.universalapplication.features.releases.state.AddXtraBoostsState
import com.pelvarel.mobileapp.universalapplication.features.releases.viewmodel.AddXtraBoostsViewModel
import com.pelvarel.mobileapp.universalapplication.features.releases.viewmodel.ReleasesViewModel
import com.pelvarel.mobileapp.universalapplication.features.shop.model.ShopSubCategoriesCallBacks
import com.pelvarel.mobileapp.universalapplication.features.shop.state.ShopLandingContentState
import com.pelvarel.mobileapp.universalapplication.features.shop.ui.`ShopLandingScreenKt$ShopLandingScreen$lambda$29$lambda$24$lambda$23$lambda$22$$inlined$items$default$3`
import com.pelvarel.mobileapp.universalapplication.features.shop.ui.`ShopLandingScreenKt$ShopLandingScreen$lambda$29$lambda$24$lambda$23$lambda$22$$inlined$items$default$4`
import com.pelvarel.mobileapp.universalapplication.features.storemode.state.StoreModePlpState
import com.pelvarel.mobileapp.universalapplication.features.storemode.ui.`ComposableSingletons$StoreModePlpScreenKt`
import com.pelvarel.mobileapp.universalapplication.features.storemode.ui.`StoreModePlpScreenKt$StoreProducts$lambda$77$lambda$76$$inlined$itemsIndexed$default$1`
import com.pelvarel.mobileapp.universalapplication.features.storemode.ui.`StoreModePlpScreenKt$StoreProducts$lambda$77$lambda$76$$inlined$itemsIndexed$default$2`
import com.pelvarel.mobileapp.universalapplication.features.storemode.ui.`StoreModePlpScreenKt$StoreProducts$lambda$77$lambda$76$$inlined$itemsIndexed$default$3`
import com.pelvarel.mobileapp.universalapplication.features.storemode.viewmodel.StoreModePlpViewModel
import handlers.StateChangeHandler
import kotlin.jvm.internal.Ref

/**
 * The suppression covers casts such as List<Reward> or MutableState<Boolean>, whose type arguments
 * cannot be checked at run time, so a wrong element type fails only later, when an element is
 * used.
 */
@Suppress("UNCHECKED_CAST")
class TaggedLambda : (Any?) -> Any? {
    /**
     * Selects the branch of invoke; any value other than 0 to 20 runs the fallback branch that
     * builds the store product list.
     */
    val caseIndex: Int
    /**
     * The four slots have no fixed meaning; each case decides what captured1 to captured4 hold, so
     * a caller must store values in the slots that its case reads.
     */
    val captured1: Any?
    val captured2: Any?
    val captured3: Any?
    val captured4: Any?

    constructor(caseIndex: Int, captured1: Any?, captured4: Any?, captured2: String?, captured3: String?) {
        // Parameter order is caseIndex, captured1, captured4, captured2, captured3, with the last
        // two typed as String?, which fits cases that read captured2 and captured3 as strings.
        this.caseIndex = caseIndex
        this.captured1 = captured1
        this.captured2 = captured2
        this.captured3 = captured3
        this.captured4 = captured4
    }

    /**
     * Fixes caseIndex to 13 and places the values where the case 13 branch reads them: the
     * authorization in captured4, the card label in captured2 and the fallback text in captured3.
     */
    constructor(
        orderDetailsState: OrderDetailsState?,
        paymentAuthorization: PaymentAuthorization?,
        cardLabel: String?,
        fallbackDescription: String?,
    ) {
        caseIndex = 13
        captured1 = orderDetailsState
        captured4 = paymentAuthorization
        captured2 = cardLabel
        captured3 = fallbackDescription
    }

    /**
     * Slot order here is captured2, captured3, captured1, captured4, with caseIndex last and all
     * slots untyped.
     */
    constructor(captured2: Any?, captured3: Any?, captured1: Any?, captured4: Any?, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.captured2 = captured2
        this.captured3 = captured3
        this.captured1 = captured1
        this.captured4 = captured4
    }

    /**
     * Same arity as the next constructor; the String? position (fourth here, second there) is what
     * distinguishes the two overloads.
     */
    constructor(captured3: Any?, captured1: Any?, captured4: Any?, captured2: String?, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.captured3 = captured3
        this.captured1 = captured1
        this.captured4 = captured4
        this.captured2 = captured2
    }

    constructor(captured3: Any?, captured2: String?, captured1: Any?, captured4: Any?, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.captured3 = captured3
        this.captured2 = captured2
        this.captured1 = captured1
        this.captured4 = captured4
    }

    /**
     * Typing captured4 as List<*>? matches case 0, which reads captured4 as the url list.
     */
    constructor(captured4: List<*>?, captured2: Any?, captured3: Any?, captured1: Any?, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.captured4 = captured4
        this.captured2 = captured2
        this.captured3 = captured3
        this.captured1 = captured1
    }

    /**
     * The argument's type depends on the case, for example an analytics builder, a back-stack
     * entry, a lifecycle event, a semantics receiver, a lazy list scope or an index; some cases
     * ignore it.
     */
    override fun invoke(arg: Any?): Any? {
        when (caseIndex) {
            // Case 0 adds all four analytics parameters only when at least one of the three
            // strings passes hasValue; the url list in captured4 plays no part in that check, so
            // with all three strings failing, nothing is added even if the list has entries.
            0 -> {
                val analyticsParams = arg as AnalyticsParametersBuilder
                val eventAction = captured2 as String?
                val navigationMain = captured3 as String?
                val navigationName = captured1 as String?
                if (eventAction.hasValue() || navigationMain.hasValue() || navigationName.hasValue()) {
                    // When the guard passes, all four keys are added, including any of the three
                    // strings that individually fail hasValue.
                    analyticsParams.add(eventAction, "eventAction")
                    analyticsParams.add(navigationMain, "navigationMain")
                    analyticsParams.add(navigationName, "navigationName")
                    analyticsParams.add(captured4 as List<*>?, "url")
                }
            }
            // Case 1 sets the shared BooleanRef to true before calling a on the navigation
            // controller, so whoever created the Ref can observe that this callback ran; the call
            // receives the captured destination, the captured bundle, the entry from the argument
            // and an empty list.
            1 -> {
                val entry = arg as NavBackStackEntry
                (captured2 as Ref.BooleanRef).element = true
                (captured3 as NavControllerImpl)
                    .a(captured1 as NavDestination?, captured4 as Bundle?, entry, emptyList())
            }
            // Case 2 passes the slots in a different order from their slot numbers (captured3,
            // captured1, captured4, captured2) and returns whatever that call produces instead of
            // Unit.
            2 -> {
                val context = arg as BTerm
                return BooleanExpressions.a(captured3 as Set<String>, captured1 as Set<String>, captured4 as List<String>, captured2 as String?, context)
            }
            // Case 3 reacts to lifecycle events: on resume it reports the current Bluetooth state
            // to the listener at once and then registers a state receiver; on pause it unregisters
            // that receiver. All other events are ignored.
            3 -> {
                val event = arg as Lifecycle.Event
                val context = captured3 as Context
                val broadcastReceiver = captured4 as Ref.ObjectRef<BroadcastReceiver?>
                when (event) {
                    Lifecycle.Event.ON_RESUME -> {
                        val permissionManager = captured2 as PermissionManager
                        val isEnabled = permissionManager.isBluetoothEnabled(context)
                        val listener = captured1 as PermissionResultListener
                        listener.invoke(isEnabled)
                        // The receiver is stored in the shared ObjectRef, because the pause branch
                        // runs in a later invocation and needs the same reference to unregister
                        // it.
                        broadcastReceiver.element = permissionManager.registerBluetoothStateReceiver(context, StateChangeHandler(17, listener))
                    }
                    Lifecycle.Event.ON_PAUSE -> {
                        val receiver = broadcastReceiver.element
                        if (receiver != null) {
                            // Unregistering a receiver that the platform does not consider
                            // registered throws, so the exception is logged under the Bluetooth
                            // listener tag instead of propagating out of the lifecycle callback.
                            try {
                                context.unregisterReceiver(receiver)
                            } catch (e: Exception) {
                                FlxLog.log("BLUETOOTH_STATE_LISTENER_TAG", e.message)
                            }
                        }
                        // The reference is cleared whether or not unregistering succeeded, so a
                        // second pause finds null and does not try to unregister again.
                        broadcastReceiver.element = null
                    }
                    else -> Unit
                }
            }
            // Case 4 calls v with a fixed tag string and then attaches exactly one custom
            // accessibility action, labelled with captured2, whose handler is a TermsWebViewAction
            // built from the url data, the label, the context and the url click callback.
            4 -> {
                val semantics = arg as SemanticsPropertyReceiver
                SemanticsPropertiesKt.v("bag_agreement_terms", semantics)
                val context = captured3 as Context
                val onUrlClick = captured1 as (AppUrls) -> Unit
                val data = captured4 as AppUrls
                val actionLabel = captured2 as String
                SemanticsPropertiesKt.m(
                    semantics,
                    listOf(
                        CustomAccessibilityAction(actionLabel, TermsWebViewAction(data, actionLabel, context, onUrlClick, 0)),
                    )
                )
            }
            // Case 5 fills the rewards list: first a header item built from captured2, then one
            // row for each reward with a positive amount.
            5 -> {
                val scope = arg as LazyListScope
                scope.item(
                    content = ComposableLambdaImpl(957792653, RewardsHeader(captured2), true) as @Composable LazyItemScope.() -> Unit
                )
                // Only rewards with a non-null amount above zero get a row; for example, amounts
                // 5, 0, null, -2 and 3 produce two rows.
                val rewardList = (captured4 as List<Reward>)
                    .filter { reward ->
                        val rewardAmount = reward.amount
                        rewardAmount != null && rewardAmount > 0
                    }
                // The item count, keys and content types all use the filtered list, so the indexes
                // the row lambdas receive refer to rewardList and not to the unfiltered list in
                // captured4.
                val itemKey = RewardItemKey(1)
                scope.items(
                    rewardList.size,
                    `FlxCashRewardsScreenKt$RewardsItems$lambda$28$lambda$27$$inlined$itemsIndexed$default$1`(itemKey, rewardList),
                    `FlxCashRewardsScreenKt$RewardsItems$lambda$28$lambda$27$$inlined$itemsIndexed$default$2`(rewardList),
                    ComposableLambdaImpl(
                        -1091073711,
                        `FlxCashRewardsScreenKt$RewardsItems$lambda$28$lambda$27$$inlined$itemsIndexed$default$3`(
                            rewardList,
                            captured3 as (String) -> Unit,
                            captured1 as Context,
                        ),
                        true,
                    ) as @Composable LazyItemScope.(Int) -> Unit,
                )
            }
            // Case 6 has the same shape as case 4, with the same tag string and one labelled
            // action, but the action handler is built by c from the url data, label, context and
            // checkout navigation callback.
            6 -> {
                val semantics = arg as SemanticsPropertyReceiver
                SemanticsPropertiesKt.v("bag_agreement_terms", semantics)
                val context = captured3 as Context
                val actionLabel = captured2 as String
                val data = captured4 as AppUrls
                val navigationCallback = captured1 as CheckoutNavigationCallback
                SemanticsPropertiesKt.m(
                    semantics,
                    listOf(
                        CustomAccessibilityAction(actionLabel, c(data, actionLabel, context, navigationCallback, 5)),
                    )
                )
            }
            // Case 7 builds an edit request for the captured cart item, combining its id, sku,
            // item type, size and size group with the two captured strings, the argument and the
            // fixed string "AllItems".
            7 -> {
                val index = arg as Int
                val tempCartItem = captured1 as CartItem
                val cartItemId = tempCartItem.cartItemId
                // The integer argument is sent as text, so an argument of 2 becomes "2" in the
                // request.
                val index1 = index.toString()
                val sku = tempCartItem.sku
                val itemType = tempCartItem.itemType
                val size = tempCartItem.size
                val selectedSizeGroup = tempCartItem.selectedSizeGroup
                val varint = captured2 as String?
                val rfcId = captured3 as String?
                val editCartBagRequest = EditCartBagRequest(
                    cartItemId,
                    varint,
                    index1,
                    itemType,
                    size,
                    selectedSizeGroup,
                    sku,
                    rfcId,
                    "AllItems"
                )
                // The request is handed to the captured callback; this case builds the request but
                // does not send it to any view model itself.
                val secondCall = captured4 as (Any) -> Unit
                secondCall(editCartBagRequest)
            }
            // Case 8 takes the string argument and returns placeCardOrder's result directly, so
            // its caller receives that value instead of Unit.
            8 -> {
                return placeCardOrder(
                    captured2 as Card?,
                    captured3 as PaymentInfoViewModel,
                    captured1 as PaymentInfoParams,
                    captured4 as EstimateDeliveryViewModel,
                    arg as String?,
                )
            }
            // Case 9 always resets the flag in captured2 to false first; only when the enrollment
            // form is complete does it set captured1 to true and start password validation with a
            // callback that holds that same state.
            9 -> {
                (captured2 as MutableState<Boolean>).value = false
                if ((captured3 as EnrollmentDataState).formState.isComplete) {
                    val isPassword = captured1 as MutableState<Boolean>
                    isPassword.value = true
                    validateEnrollmentPassword(captured4 as EnrollmentViewModel, EnrollmentPasswordCallback(isPassword, 28))
                }
            }
            // Case 10 handles a filter value toggle: a null facet code or value name becomes an
            // empty string, the change callback runs first, and the local selected state is
            // updated after it.
            10 -> {
                val selectedValue = arg as Boolean
                val facet = captured3 as Facet
                val code = facet.code ?: ""
                val value = captured1 as Value
                val name = value.name ?: ""
                (captured2 as (String, String, Boolean) -> Unit).invoke(code, name, selectedValue)
                (captured4 as MutableState<Boolean>).value = selectedValue
            }
            // Case 11 builds the string passed to v from the Value's string form and the current
            // selection, for example "filter_item null true" when captured1 is null and the item
            // is selected; u receives captured2 when selected and captured3 otherwise.
            11 -> {
                val semantics = arg as SemanticsPropertyReceiver
                val isSelected = captured4 as MutableState<Boolean>
                SemanticsPropertiesKt.v("filter_item " + (captured1 as Value?) + " " + isSelected.value, semantics)
                SemanticsPropertiesKt.u(if (isSelected.value) captured2 as String? else captured3 as String?, semantics)
            }
            // Case 12 confirms a filter sheet: it marks the filter as applying, applies either the
            // whole selection or a single value, and then runs the sheet's dismiss and confirm
            // callbacks.
            12 -> {
                val filterViewModel = captured2 as FilterViewModel
                filterViewModel.isApplyingFilter.value = true
                val onConfirm = captured3 as SelectionBottomSheetUIData
                val facet = captured4 as Facet
                val header = onConfirm.header
                val selectionViewModel = captured1 as FilterSelectionViewModel
                // The whole selection is applied for single-choice sheets, for any sheet with at
                // least one selected value, and for the size facet. For example, a multi-choice
                // colour facet with nothing selected takes the else branch.
                if (onConfirm.isSingle || !selectionViewModel.selectedValues.value.isEmpty() || facet.code == FilterType.SIZE.code) {
                    filterViewModel.applySelection(
                        selectionViewModel.selectedValues.value,
                        facet,
                        selectionViewModel.selectedCount.value.toInt(),
                        selectionViewModel.previousValues.value,
                        header
                    )
                } else {
                    // In that branch the facet's first value is selected; first() throws
                    // NoSuchElementException if the facet has no values.
                    filterViewModel.selectSingleValue(facet, facet.values.first(), header)
                }
                // Dismiss runs before confirm, so the sheet is closed before the confirm callback
                // runs.
                onConfirm.onDismiss.invoke()
                onConfirm.onConfirm.invoke()
            }
            // Case 13 builds the payment method description: a credit card authorization, compared
            // without regard to case, gives card type, label and last four digits, while any other
            // type or a null authorization gives the fallback text in captured3.
            13 -> {
                val semantics = arg as SemanticsPropertyReceiver
                val paymentAuthorization = captured4 as PaymentAuthorization?
                val value = if (paymentAuthorization?.paymentType.equals("CREDITCARD", true)) {
                    val card = paymentAuthorization?.attributes?.cardTypeDisplay
                    val cardLast4 = paymentAuthorization?.attributes?.cardLast4
                    "$card ${captured2 as String?} $cardLast4"
                } else captured3 as String?
                SemanticsPropertiesKt.l(value, semantics)
                // Missing card fields are interpolated as "null", so a credit card with no display
                // type and label "ending" yields "null ending 1234" for last four 1234.
                SemanticsPropertiesKt.v("order_details_payment_method", semantics)
            }
            // Case 14 saves the card from the argument only when isValid accepts it; a null error
            // message is passed as an empty string, and the state's isDefault flag is saved with
            // it.
            14 -> {
                val tempCard = arg as Card
                val addPaymentState = captured1 as AddPaymentState
                val error = addPaymentState.errorMessage ?: ""
                val addPaymentViewModel = captured3 as AddPaymentViewModel
                if (addPaymentViewModel.isValid(tempCard, error, captured4 as Context?)) {
                    addPaymentViewModel.saveCard(tempCard, captured2 as String?, addPaymentState.isDefault)
                }
            }
            // Case 15 redeems points only when loyalty info, a point count greater than zero after
            // toInt() and a reservation id are all present. It shows a toast only when the point
            // count is present but not above zero; every other missing value ends the case
            // silently.
            15 -> {
                val redeemRequestBody = arg as RedeemRequestBody
                val loyaltyInfo = (captured2 as MutableState<AddXtraBoostsState>).value.loyaltyInfo
                if (loyaltyInfo != null) {
                    val points = loyaltyInfo.points
                    if (points != null) {
                        if (points.toInt() > 0) {
                            val reservationID = (captured3 as LaunchedProducts).reservationId
                            if (reservationID != null) {
                                (captured4 as AddXtraBoostsViewModel).redeemPoints(redeemRequestBody, reservationID)
                            }
                        } else {
                            val context = captured1 as Context?
                            Toast.makeText(context, getLocalizedString(R.string.non_available_points, context), Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
            // Case 16 ignores its argument: it opens the releases url in a web view, passing the
            // title text and a localized content description that is formatted from the title
            // text.
            16 -> {
                val url = (captured3 as ReleasesViewModel).pelvaRelUrlLink.getReleasesUrl()
                val titleText = captured2 as String?
                val webViewData = WebViewData(
                    url,
                    titleText,
                    getLocalizedFormattedString(R.string.title_webView_component_content_descrition, captured1 as Context?, "%@", titleText)
                )
                (captured4 as (WebViewDataArgs) -> Unit).invoke(WebViewDataArgs(webViewData))
            }
            // Case 17 handles a shop tab tap: it resets the page state, records the page name and
            // header analytics for the tapped index, then reloads the selected index from the view
            // model and reports that subcategory's name.
            17 -> {
                val index = arg as Int
                val mainViewModel = captured2 as MainViewModel
                mainViewModel.setPageState(0, false)
                mainViewModel.setPageName("shop_landing", index)
                val contentState = captured3 as MutableState<ShopLandingContentState>
                // Both analytics values read the same subcategory name; with names Men and Women,
                // index 1 gives "Shop: Women" and "Women", while an out-of-range index gives
                // "Shop: " and "".
                val itemText = contentState.value.subCategories?.getOrNull(index)?.name
                val subNavigation = contentState.value.subCategories?.getOrNull(index)?.name
                mainViewModel.trackHeaderEvent(
                    "Shop: " + (itemText ?: ""),
                    "Shop",
                    "header",
                    "Shop",
                    subNavigation ?: ""
                )
                // The subcategory reported below is the one at the index returned here, which need
                // not equal the tapped index; if it is out of range, getOrNull yields null and the
                // callback is skipped.
                val screenIndex = mainViewModel.getScreenIndex("shop_landing", -1)
                val selectedIndex = captured1 as MutableIntState
                selectedIndex.intValue = screenIndex
                // A null or empty subcategory list skips the callback entirely.
                if (!contentState.value.subCategories.isNullOrEmpty()) {
                    val shopSubCategoryJsonData1 = contentState.value.subCategories?.getOrNull(selectedIndex.intValue)
                    if (shopSubCategoryJsonData1 != null) {
                        (captured4 as (Any?) -> Unit).invoke(shopSubCategoryJsonData1.name ?: "")
                    }
                }
            }
            // Case 18 adds one lazy row per subcategory with no key, so rows are identified by
            // position; each row's content receives the list, the callbacks, the main view model
            // and the shared state in captured1.
            18 -> {
                val scope = arg as LazyListScope
                val subCategories = captured4 as List<ShopSubCategoryJsonData>
                scope.items(
                    subCategories.size,
                    null,
                    `ShopLandingScreenKt$ShopLandingScreen$lambda$29$lambda$24$lambda$23$lambda$22$$inlined$items$default$3`(subCategories),
                    ComposableLambdaImpl(
                        -632812321,
                        `ShopLandingScreenKt$ShopLandingScreen$lambda$29$lambda$24$lambda$23$lambda$22$$inlined$items$default$4`(
                            subCategories,
                            captured2 as ShopSubCategoriesCallBacks,
                            captured3 as MainViewModel,
                            captured1 as MutableState<Any?>,
                        ),
                        true,
                    ) as @Composable LazyItemScope.(Int) -> Unit,
                )
            }
            // Case 19 ignores its argument: it rebuilds the facet in captured1 so that each
            // value's selected flag matches the saved selections, passes the result to captured2,
            // and then runs captured3.
            19 -> {
                val facetState = captured1 as MutableState<Facet>
                val code = facetState.value.code
                val multiSelect = facetState.value.multiSelect
                val name = facetState.value.name
                // Selections are looked up under the facet code, with null treated as ""; for
                // example, with selections {color: {Red}}, values Red and Blue become selected and
                // unselected, replacing whatever flags they had before.
                val values = facetState.value.values.map {
                    val selections = (captured4 as MutableState<Map<String, Set<String>?>>).value
                    val selectedNames = selections[facetState.value.code ?: ""]
                    val selected = selectedNames != null && selectedNames.contains(it.name)
                    Value(it.count, it.hide, it.name, it.query, selected, it.filterType, it.contentDesc)
                }
                (captured2 as Function1<Facet, Unit>).invoke(
                    Facet(
                        code = code,
                        multiSelect = multiSelect,
                        name = name,
                        values = values
                    )
                )
                (captured3 as () -> Unit).invoke()
            }
            // Case 20 replaces every facet whose code matches the argument's code, keeps the list
            // order and leaves the list unchanged if nothing matches, then sets the flag in
            // captured1 to false and clears captured4.
            20 -> {
                val facet = arg as Facet
                val facets = (captured3 as MutableState<List<Facet>>).value
                (captured2 as StoreModePlpViewModel).updateFacets(facets.map {
                    if (it.code == facet.code) facet else it
                })
                (captured1 as MutableState<Boolean>).value = false
                (captured4 as MutableState<Any?>).value = null
            }
            else -> {
                // The fallback case lists the store products with index-based rows whose content
                // receives the product list, the callbacks and states from the slots, and the
                // whole state.
                val scope = arg as LazyListScope
                val storeModePlpState = captured2 as StoreModePlpState
                val itemKey = PreviewRatingUpdater(25)
                val productList = storeModePlpState.products
                scope.items(
                    productList.size,
                    `StoreModePlpScreenKt$StoreProducts$lambda$77$lambda$76$$inlined$itemsIndexed$default$1`(itemKey, productList),
                    `StoreModePlpScreenKt$StoreProducts$lambda$77$lambda$76$$inlined$itemsIndexed$default$2`(productList),
                    ComposableLambdaImpl(
                        -1091073711,
                        `StoreModePlpScreenKt$StoreProducts$lambda$77$lambda$76$$inlined$itemsIndexed$default$3`(
                            productList,
                            captured3 as (Any?, Any?, Any?) -> Unit,
                            captured1 as State<*>,
                            storeModePlpState,
                            captured4 as () -> Unit,
                        ),
                        true,
                    ) as @Composable LazyItemScope.(Int) -> Unit,
                )
                // The loading item is added after the products, so it appears at the end of the
                // list and only while more products are loading.
                if (storeModePlpState.isLoadingMore) {
                    scope.item(
                        content = `ComposableSingletons$StoreModePlpScreenKt`.a as @Composable LazyItemScope.() -> Unit
                    )
                }
            }
        }
        // Every case that does not return early yields Unit.
        return Unit
    }
}
