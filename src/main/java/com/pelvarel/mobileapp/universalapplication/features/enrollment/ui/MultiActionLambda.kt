/*
 * Turns one callable object into many different callbacks: caseIndex picks a branch in invoke, and
 * that branch casts first, second and the incoming argument to the types it expects. A caseIndex
 * paired with the wrong kinds of values throws ClassCastException when the callback runs, not when
 * the object is built. The class keeps no mutable state of its own. Any shared state lives in the
 * view models, MutableState holders or callbacks passed in as first and second. Most branches
 * return Unit. Branch 21 returns a disposal object, and branches 26 to 28 and the default branch
 * return the result of the call they make.
 */
package com.pelvarel.mobileapp.universalapplication.features.enrollment.ui

import android.content.Context

import androidx.activity.ComponentActivity
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.semantics.SemanticsPropertiesKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.core.app.ActivityCompat
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import androidx.navigation.NavHostController

import com.airbnb.lottie.compose.LottieAnimatable
import com.pelvarel.mobileapp.core.common.formatName
import com.pelvarel.mobileapp.core.common.containsOnlySpecialCharacters
import com.pelvarel.mobileapp.core.common.localizedString
import com.pelvarel.mobileapp.core.common.showToast
import com.pelvarel.mobileapp.core.common.logging.FlxLog
import com.pelvarel.mobileapp.core.data.filter.model.FilterType
import com.pelvarel.mobileapp.core.data.orderdetails.model.OrderDetailsArgs
import com.pelvarel.mobileapp.core.data.search.model.Facet
import com.pelvarel.mobileapp.core.database.entity.Store
import com.pelvarel.mobileapp.core.designsystem.components.ColorWayItemData
import com.pelvarel.mobileapp.core.domain.pdp.model.ProductDetails
import com.pelvarel.mobileapp.core.domain.plp.model.AEMProductsUi
import com.pelvarel.mobileapp.core.domain.releases.model.LaunchedProducts
import com.pelvarel.mobileapp.core.domain.shop.model.SubCategorySection
import com.pelvarel.mobileapp.core.domain.storemode.model.StoreModeProductData
import com.pelvarel.mobileapp.core.domain.storemode.model.UpcToStoreModePdpConfig
import com.pelvarel.mobileapp.universalapplication.MainViewModel
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.navigateToScreen
import com.pelvarel.mobileapp.universalapplication.trackEvent
import com.pelvarel.mobileapp.universalapplication.features.enrollment.viewmodel.EnrollmentViewModel
import com.pelvarel.mobileapp.universalapplication.features.enrollment.viewmodelextension.updatePostalCode
import com.pelvarel.mobileapp.universalapplication.features.enrollment.viewmodelextension.updateField
import com.pelvarel.mobileapp.universalapplication.features.filter.ui.FilterListKeyLambda
import com.pelvarel.mobileapp.universalapplication.features.filter.ui.FilterListTypeLambda
import com.pelvarel.mobileapp.universalapplication.features.filter.ui.FilterListContentLambda
import com.pelvarel.mobileapp.universalapplication.features.filter.viewmodel.FilterSelectionViewModel
import com.pelvarel.mobileapp.universalapplication.features.filter.viewmodel.FilterViewModel
import com.pelvarel.mobileapp.universalapplication.features.myorders.state.MyOrdersState
import com.pelvarel.mobileapp.universalapplication.features.pdp.state.SizeChartState
import com.pelvarel.mobileapp.universalapplication.features.pdp.ui.ColorWaysTypeLambda
import com.pelvarel.mobileapp.universalapplication.features.pdp.ui.ColorWaysContentLambda
import com.pelvarel.mobileapp.universalapplication.features.pdp.ui.SizeChartTypeLambda
import com.pelvarel.mobileapp.universalapplication.features.pdp.ui.SizeChartContentLambda
import com.pelvarel.mobileapp.universalapplication.features.pdp.viewmodel.ProductDetailsViewModel
import com.pelvarel.mobileapp.universalapplication.features.pdp.viewmodel.sizeChartFlow
import com.pelvarel.mobileapp.universalapplication.features.plp.viewmodel.ProductListViewModel
import com.pelvarel.mobileapp.universalapplication.features.releases.ui.LaunchedProductsTypeLambda
import com.pelvarel.mobileapp.universalapplication.features.releases.ui.LaunchedProductsContentLambda
import com.pelvarel.mobileapp.universalapplication.features.releases.viewmodel.ReleasesViewModel
import com.pelvarel.mobileapp.universalapplication.features.releases.viewmodel.logEvent
import com.pelvarel.mobileapp.universalapplication.features.search.viewmodel.SearchViewModel
import com.pelvarel.mobileapp.universalapplication.features.storemode.navigation.navigateToStoreMode
import com.pelvarel.mobileapp.universalapplication.features.storemode.ui.StoreModeBarcodeScanOnDispose
import com.pelvarel.mobileapp.universalapplication.features.storemode.viewmodel.StoreModeViewModel
import com.pelvarel.mobileapp.universalapplication.navigation.SizeChartRoute
import com.pelvarel.mobileapp.universalapplication.navigation.bottomnavigation.ui.BottomNavItem
import com.pelvarel.mobileapp.universalapplication.common.StateLifecycleObserver
import com.newrelic.agent.android.instrumentation.androidx.navigation.NavigationController
import com.urbanairship.automation.limits.storage.FrequencyLimitDao_Impl
import com.urbanairship.cache.CacheDao
import com.urbanairship.cache.CacheDao_Impl
import com.urbanairship.cache.CacheEntity
import com.urbanairship.meteredusage.EventsDao_Impl

import java.util.Locale

import kotlin.coroutines.Continuation

/**
 * Shared single-argument callback: [caseIndex] selects the behaviour, [first] and [second]
 * hold the values captured for it.
 */
class MultiActionLambda(
    val caseIndex: Int,
    val first: Any?,
    val second: Any?,
) : (Any?) -> Any? {

    /**
     * Takes the String first so call sites can pass it in that order. It reorders the arguments
     * into the primary constructor, so the String still ends up in first.
     */
    constructor(first: String, caseIndex: Int, second: Any?) : this(caseIndex, first, second)

    /**
     * The casts to generic types such as MutableState<Boolean> or Function2<...> cannot be checked
     * at runtime because of type erasure. A wrong element type only fails later, where a value is
     * used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // Only 0 to 28 have their own branch. Any other value, negative ones included, reaches the
        // final else branch.
        when (this.caseIndex) {
            // Normalises a postal code typed for the country code held in first and hands it to
            // the view model. Matching is exact and case-sensitive, so "gb" falls to the default
            // five-character rule.
            0 -> {
                var str2 = (this.first as String)
                var viewModel2 = (this.second as EnrollmentViewModel)
                var str3 = (p1 as String)
                var str5: String
                // UK/GB: "sw1a 1aa" is uppercased to "SW1A 1AA" and then take(8) keeps all 8
                // characters. NL: "1234 ab" becomes "1234ab" with spaces removed before take(6),
                // so a space never uses up one of the six, and is then uppercased to "1234AB". Any
                // other code: "123456" is cut to "12345". take returns shorter input unchanged.
                if (str2 == "UK" || str2 == "GB") {
                    var str4 = str3.uppercase(Locale.ROOT)
                    str5 = str4.take(8)
                } else if (str2 == "NL") {
                    str3 = str3.replace(" ", "")
                    var str6 = str3.take(6)
                    str5 = str6.uppercase(Locale.ROOT)
                } else {
                    str5 = str3.take(5)
                }
                viewModel2.updatePostalCode(str5)
                return Unit
            }
            // The argument is a nullable Int. A null or any code other than 10002 does nothing.
            1 -> {
                val code = p1 as Int?
                if (code != null && code == 10002) {
                    (this.first as Function0<*>).invoke()
                    (this.second as EnrollmentViewModel).updateState("RESET_ERROR_DATA", true)
                }
                return Unit
            }
            2 -> {
                // Clears the Boolean flag in first before the new field text from the argument is
                // passed to the enrollment view model.
                var mutableState = (this.first as MutableState<Boolean>)
                mutableState.setValue(false)
                (this.second as EnrollmentViewModel).updateField((p1 as String))
                return Unit
            }
            // Adds one lazy-list item per facet in filterViewModel.facetItems. The count is taken
            // from the list size at this call, so later changes to the list need a new call to
            // show up.
            3 -> {
                val item = p1 as LazyListScope
                val filterViewModel = this.first as FilterViewModel
                val arrayList = filterViewModel.facetItems
                // The key factory and the facet list are combined into the key lambda, which
                // decides the identity of each row.
                val multiActionLambda = ItemKeyFactory(10)
                val length = arrayList.size
                val multiActionLambda3 = FilterListKeyLambda(multiActionLambda, arrayList)
                val multiActionLambda4 = FilterListTypeLambda(arrayList)
                val multiActionLambda2 = second as (Any?) -> Any?
                val multiActionLambda5 = FilterListContentLambda(arrayList, filterViewModel, multiActionLambda2)
                item.items(length, multiActionLambda3, multiActionLambda4, ComposableLambdaImpl(-632812321, multiActionLambda5, true) as Function4<LazyItemScope, Int, Composer, Int, Unit>)
                return Unit
            }
            // Refreshes the paged search results and then leaves the screen. The refresh is
            // requested before the back navigation.
            4 -> {
                var productListViewModel = this.first as ProductListViewModel
                productListViewModel.plpSearchedProducts.refresh()
                val obj = this.second as NavController
                // A NavHostController goes through NavigationController.popBackStack. Any other
                // NavController uses k() instead.
                if (obj !is NavHostController) {
                    obj.k()
                } else {
                    NavigationController.popBackStack(obj)
                }
                FlxLog.log("FilterScreen", "onApply Main-FilterFooterComponent")
                return Unit
            }
            // Sets isApplyClicked to true before the filters and the product-list state are reset,
            // so the flag is already set while the resets run.
            5 -> {
                val filterViewModel = this.first as FilterViewModel
                val isApplyClicked = filterViewModel.isApplyClicked
                (isApplyClicked as MutableState<Boolean>).setValue(true)
                filterViewModel.resetFilters()
                val productListViewModel = second as ProductListViewModel
                productListViewModel.resetState()
                return Unit
            }
            // parentFacetsId.value is read as a Boolean. Whichever way it goes, selections are
            // cleared and selectedCount is set to 0. Only the map that is emptied differs.
            6 -> {
                val filterViewModel = this.first as FilterViewModel
                val parentFacetsId = filterViewModel.parentFacetsId
                var viewModelSelected = parentFacetsId.value as Boolean
                var filterSelectionViewModel = second as FilterSelectionViewModel

                // When the value is false, selectedFacets is emptied. When it is true,
                // selectedParentFacets is emptied instead.
                if (viewModelSelected.not()) {
                    filterSelectionViewModel.clearSelections()
                    filterSelectionViewModel.selectedFacets.value = emptyMap()
                    filterSelectionViewModel.selectedCount.value = 0
                } else {
                    filterSelectionViewModel.clearSelections()
                    filterSelectionViewModel.selectedParentFacets.value = emptyMap()
                    filterSelectionViewModel.selectedCount.value = 0
                }
                return Unit
            }
            // Opens order details for the order identifier in the argument.
            7 -> {
                val str52 = p1 as String
                val myOrdersState = this.second as MyOrdersState
                val orderHistoryResponse = myOrdersState.orderHistoryResponse
                // email stays null when there is no orderHistoryResponse or its customerInfo is
                // null, and is passed to OrderDetailsArgs as null in that case.
                var email: String? = null
                if (orderHistoryResponse != null) {
                    val customerInfo = orderHistoryResponse.customerInfo
                    if (customerInfo != null) {
                        email = customerInfo.email
                    }
                }
                val orderDetailsArgs = OrderDetailsArgs((str52), email, true)
                val obj = this.first as NavController
                NavController.h(obj, orderDetailsArgs, null, 4)
                return Unit
            }
            // Sets the accessibility semantics for a store row. The label is first, a space and
            // the store name, so "Edit" and "High Street" give "Edit High Street".
            8 -> {
                val semantics = p1 as SemanticsPropertyReceiver
                val name = (this.second as Store).name
                val properties = (semantics)
                val str = (first as String?) + " " + name
                SemanticsPropertiesKt.l(str, properties)
                SemanticsPropertiesKt.s(properties, 0)
                SemanticsPropertiesKt.v("fulfilment_options_edit_cta", properties)
                return Unit
            }
            // Adds one lazy-list item per colourway in first. No key lambda is given (null), so
            // items are identified by position. The ColorWayItemData in second goes to the content
            // lambda.
            9 -> {
                val item = p1 as LazyListScope
                val arrayList = this.first as List<ColorWayItemData>
                val length = arrayList.size
                val multiActionLambda2 = ColorWaysTypeLambda(arrayList)
                val multiActionLambda3 = ColorWaysContentLambda(arrayList, second as ColorWayItemData)
                item.items(length, null, multiActionLambda2,
                    ComposableLambdaImpl(-1091073711, multiActionLambda3, true) as Function4<LazyItemScope, Int, Composer, Int, Unit>)
                return Unit
            }
            // Copies the product's sizeChart into the view model's sizeChartInfo. This happens
            // before navigation to SizeChartRoute is requested, so the chart is already set when
            // the route is pushed.
            10 -> {
                val productDetails = p1 as ProductDetails
                val sizeChartMap = productDetails.sizeChart
                // Reads the shared size chart holder so it is initialised before the update
                val mutableStateFlow = sizeChartFlow
                val productDetailsViewModel = this.first as ProductDetailsViewModel
                val sizeChartInfo = productDetailsViewModel.sizeChartInfo
                sizeChartInfo.setSizeChart(sizeChartMap)
                val obj = this.second as NavController
                NavController.h(obj, SizeChartRoute, null, 4)
                return Unit
            }
            // Reads rows from the current value of the SizeChartState holder. The item count is
            // fixed at this call. The same holder and the ScrollState in second are also given to
            // each row's content lambda.
            11 -> {
                val item = p1 as LazyListScope
                val sizeChartState = this.first as MutableState<SizeChartState>
                val arrayList = sizeChartState.value.rows
                val length = arrayList.size
                val multiActionLambda2 = SizeChartTypeLambda(arrayList)
                val multiActionLambda3 = SizeChartContentLambda(arrayList, second as ScrollState, sizeChartState)
                item.items(length, null, multiActionLambda2,
                    (ComposableLambdaImpl(-1091073711, multiActionLambda3, true) as Function4<LazyItemScope, Int, Composer, Int, Unit>))
                return Unit
            }
            // Grid version of the item builder for launched products. Both nulls come before the
            // type lambda, and the three-argument callback in second is passed through to the
            // content lambda.
            12 -> {
                val item = p1 as LazyGridScope
                val arrayList = this.first as List<LaunchedProducts>
                val length = arrayList.size
                val multiActionLambda3 = LaunchedProductsTypeLambda(arrayList)
                val multiActionLambda4 = LaunchedProductsContentLambda(arrayList, second as Function3<Any?, Any?, Any?, Any?>)
                item.items(length, null, null, multiActionLambda3,
                    (ComposableLambdaImpl(1229287273, multiActionLambda4, true) as Function4<LazyGridItemScope, Int, Composer, Int, Unit>))
                return Unit
            }
            // Passes the selected index to the callback in first, then asks MainViewModel to
            // navigate to "releases_screen" with the same index.
            13 -> {
                val i = p1 as Int
                (this.first as Function1<Int, Unit>).invoke(i)
                (second as MainViewModel).navigateToScreen("releases_screen", i)
                return Unit
            }
            // Logs the event before the product is handed to the callback in second.
            14 -> {
                val launchedProducts = p1 as LaunchedProducts
                (this.first as ReleasesViewModel).logEvent("Release: Add Xtra Boosts")
                (second as Function1<LaunchedProducts, Unit>).invoke(launchedProducts)
                return Unit
            }
            // Writes the same query into the search view model's searchQuery and the product
            // list's typeAheadState, so both hold the same text after each change.
            15 -> {
                val query = p1 as String
                ((this.first as SearchViewModel)).searchQuery.value = query
                (second as ProductListViewModel).typeAheadState.value = query
                return Unit
            }
            // Converts the measured pixel height to Dp with the Density in first, and only ever
            // raises the stored value. At density 2, a 120 px height stores 60.dp. A later 80 px
            // height (40.dp) leaves 60.dp in place, so the holder keeps the tallest height seen.
            16 -> {
                val height = (p1 as IntSize).height
                val density = with(this.first as Density) { height.toDp() }
                val mutableState2 = (second as MutableState<Dp>)
                if (mutableState2.getValue() < density) {
                    mutableState2.setValue(density)
                }
                return Unit
            }
            // Changes the argument order: the section captured in second and the product list
            // passed as the argument go to the two-argument callback in first.
            17 -> {
                ((this.first as Function2<SubCategorySection, List<AEMProductsUi>, Unit>)).invoke(this.second as SubCategorySection, (p1 as List<AEMProductsUi>))
                return Unit
            }
            18 -> {
                // A null label is replaced by an empty string before tracking. The second value is
                // "category:" followed by the text in first.
                val str53 = (p1 as String?) ?: ""
                val str6 = "category:" + (this.first as String?)
                (this.second as MainViewModel).trackEvent(str53, str6, "category")
                return Unit
            }
            // Sets accessibility text for the store-mode scanning animation from localised
            // resources.
            19 -> {
                val semantics = p1 as SemanticsPropertyReceiver
                val context = this.first as Context
                SemanticsPropertiesKt.l(localizedString(R.string.store_mode_scanning_animation_in_progress, context), (semantics))
                // LottieAnimatable.value is the animation progress. At 0.5 or more, the tooltip
                // text is applied after the in-progress text and o(semantics, 0) is called.
                if ((this.second as LottieAnimatable).value >= 0.5f) {
                    SemanticsPropertiesKt.l(localizedString(R.string.tooltip_store_mode, context), (semantics))
                    SemanticsPropertiesKt.o(semantics, 0)
                }
                return Unit
            }
            // Handles the result map of a permission request. When the camera permission is
            // missing from the map, or its value is neither true nor false, nothing happens.
            20 -> {
                val map = p1 as Map<*, *>
                if (map.containsKey("android.permission.CAMERA")) {
                    // If the permission is granted, only the callback in first runs.
                    if (map.get("android.permission.CAMERA") == true) {
                        (this.first as Function0<*>).invoke()
                    } else if (map.get("android.permission.CAMERA") == false) {
                        val obj3 = this.second as ComponentActivity
                        // If it is denied, a toast is shown only when the system says a rationale
                        // should be shown. When it returns false, the denial is silent.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(obj3, "android.permission.CAMERA")) {
                            showToast((obj3), localizedString(R.string.permission_not_allowed, (obj3)), 0)
                        }
                    }
                }
                return Unit
            }
            // The argument is not used. An observer tied to the Boolean state in second is
            // registered on the owner's lifecycle. The owner and observer are returned together in
            // StoreModeBarcodeScanOnDispose, which gives the caller both objects.
            21 -> {
                val stateLifecycleObserver = StateLifecycleObserver((this.second as MutableState<Boolean>), 1)
                val lifecycleOwner = this.first as LifecycleOwner
                lifecycleOwner.lifecycle.a(stateLifecycleObserver)
                return StoreModeBarcodeScanOnDispose(lifecycleOwner, stateLifecycleObserver)
            }
            // Builds the accessibility label for a facet. The check asks whether the facet's code
            // text appears inside the SIZE filter code, case-sensitively.
            22 -> {
                val semantics = p1 as SemanticsPropertyReceiver
                val obj4 = second as Facet
                val contains = FilterType.SIZE.code.contains(obj4.code.toString(), false)
                val str7 = (this.first as String?)
                // With the SIZE check true, name "Waist" and first "selected" give "Waist SIZE
                // selected". Otherwise the result is "Waist selected".
                SemanticsPropertiesKt.l(
                    if (contains) obj4.name + " SIZE " + str7 else obj4.name + " " + str7,
                    (semantics)
                )
                SemanticsPropertiesKt.s(semantics, 0)
                return Unit
            }
            // Turns a scanned product into the store-mode config. ecommerceSku becomes the key of
            // UpcToStoreModePdpConfig, and each nullable text field falls back to an empty string.
            23 -> {
                val aEMProductsUi2 = p1 as AEMProductsUi
                val ecommerceSku = aEMProductsUi2.ecommerceSku
                val currencyCode = if (ecommerceSku != null) ecommerceSku else ""
                val name = aEMProductsUi2.name
                val formatName = formatName((name))
                val gender = aEMProductsUi2.gender
                val currencyCode2 = if (gender != null ) gender else ""
                val color = aEMProductsUi2.color
                val currencyCode3 = if (color != null ) color else ""
                val modelNumber = aEMProductsUi2.modelNumber
                val currencyCode4 = if (modelNumber != null ) modelNumber else ""
                // The size availability list and the images config are passed on as they are,
                // without empty defaults.
                val sizeAvailabilityItemList = aEMProductsUi2.sizeAvailabilityItemData
                val imagesConfigData = aEMProductsUi2.imagesConfigData
                val formattedValue = aEMProductsUi2.originalPrice.formattedValue
                val currencyCode5 = if (formattedValue != null ) formattedValue else ""
                val formattedValue2 = aEMProductsUi2.price.formattedValue
                val currencyCode6 = if (formattedValue2 != null ) formattedValue2 else ""
                val salePricePercentDiscount = aEMProductsUi2.salePricePercentDiscount
                val currencyCode7 = if (salePricePercentDiscount != null ) salePricePercentDiscount else ""
                val storeModeProductData = StoreModeProductData(formatName, currencyCode2, currencyCode3, currencyCode4, sizeAvailabilityItemList, currencyCode5, currencyCode6, imagesConfigData, currencyCode7)
                val upcToStoreModePdpConfig = UpcToStoreModePdpConfig(currencyCode, storeModeProductData)
                (this.first as StoreModeViewModel).storeProductDetails.setConfig(upcToStoreModePdpConfig)
                navigateToStoreMode(second as NavController)
                return Unit
            }
            // Checks a first-name input and reports the result through the callback in second.
            // Input longer than 50 characters is dropped without calling the callback, so the
            // previous value stays. An empty error string means the input is valid.
            24 -> {
                val str54 = p1 as String
                if (str54.length <= 50) {
                    var str = ""
                    val context = this.first as Context
                    // When the input holds only special characters, that error is used and the
                    // name checks are skipped.
                    if (containsOnlySpecialCharacters(str54)) {
                        str = localizedString(R.string.special_characters_only_error, context)
                    } else {
                        val nameRegex = Regex("^[a-zA-Z\\s]*$")
                        // Valid only when the input is not blank, not all digits and letters/spaces only
                        var isValidName = false
                        // Blank input, including "" and "   ", stays invalid. The loop stops at
                        // the first non-digit character and only then applies the regex. An
                        // all-digit value such as "1234" never reaches the regex and stays
                        // invalid.
                        if (!str54.isBlank()) {
                            val length = str54.length
                            var i2 = 0
                            while (i2 < length) {
                                if (!Character.isDigit(str54.get(i2))) {
                                    isValidName = nameRegex.matches(str54)
                                    break
                                }
                                i2++
                            }
                        }
                        // "Ann" passes. "Ann2" fails the letters-and-spaces regex. "1234" and
                        // blank input also fail. All failures report the same number-only error
                        // text.
                        if (!isValidName) {
                            str = localizedString(R.string.firstname_number_only_error, context)
                        }
                    }
                    // The callback always gets the raw input together with the error text, which
                    // is empty when the input is valid.
                    val obj2 = this.second as Function2<String, String, Unit>
                    obj2.invoke(str54, (str))
                }
                return Unit
            }
            // Sets the label from first, then calls v with the route of the bottom navigation
            // item's screen.
            25 -> {
                val semantics = p1 as SemanticsPropertyReceiver
                val obj3 = this.second as BottomNavItem
                val properties = (semantics)
                SemanticsPropertiesKt.l((this.first as String), properties)
                SemanticsPropertiesKt.v(obj3.screen.route, properties)
                return Unit
            }
            // The argument is used as the coroutine continuation. The captured DAO and list are
            // passed to FrequencyLimitDao_Impl.k, and its result is returned directly.
            26 -> {
                val continuation = p1 as Continuation<Any?>
                return FrequencyLimitDao_Impl.k((this.first as FrequencyLimitDao_Impl), (this.second as List<*>), continuation)
            }
            // Same pattern with FrequencyLimitDao_Impl.j and the ArrayList in second, whose result
            // is returned directly.
            27 -> {
                val continuation2 = p1 as Continuation<Any?>
                return FrequencyLimitDao_Impl.j((this.first as FrequencyLimitDao_Impl), (this.second as ArrayList<*>), continuation2)
            }
            // Passes the CacheDao_Impl, the CacheEntity and the continuation to CacheDao.e and
            // returns its result.
            28 -> {
                val continuation3 = p1 as Continuation<Any?>
                return CacheDao.e((this.first as CacheDao_Impl), (this.second as CacheEntity), continuation3)
            }
            else -> {
                // Every caseIndex not listed above lands here. A non-matching combination of
                // values therefore fails on these casts rather than doing nothing.
                val continuation4 = p1 as Continuation<Any?>
                return EventsDao_Impl.e((this.first as EventsDao_Impl), (this.second as List<*>), continuation4)
            }
        }
    }
}
