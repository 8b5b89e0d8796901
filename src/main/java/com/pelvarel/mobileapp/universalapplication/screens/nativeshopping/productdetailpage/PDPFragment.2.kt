package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.TimeUtils
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.isBlankOrNull
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.launchreservationresult.LaunchReservationResultActivity
import com.pelvarel.mobileapp.universalapplication.screens.launchreservationresult.models.LaunchReservationResultModel
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.models.ProductDetail
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.adapters.PurchaseOptionStoreRVAdapter
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.listeners.OnHeaderActionListener
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.models.PDPModel
import com.pelvarel.mobileapp.universalapplication.utils.PDPUtils
import com.pelvarel.mobileapp.universalapplication.utils.StringResourceTokenConstants
import com.pelvarel.mobileapp.universalapplication.utils.isLaunchReservation
import com.pelvarel.mobileapp.universalapplication.utils.isLoyalty
import com.pelvarel.mobileapp.webservice.models.StoreWS
import com.pelvarel.mobileapp.widgets.CustomViewPager
import com.pelvarel.mobileapp.widgets.TextInfoCallout

class PDPFragment: BaseFragment(), PDPContract.PDPView {

    override lateinit var presenter: PDPContract.PDPPresenter

    var currentProductDetail: ProductDetail? = null

    /**
     * This is a placeholder built with an empty id, so the field is never null before real data
     * arrives.
     */
    var currentPDPModel = PDPModel.PDPModelBuilder("").build()
    /**
     * Empty means no sellable unit is selected; see the blank check in createProductCallouts.
     */
    var currentSelectProductId = ""
    /**
     *
     * Responsible for creating the Text Callouts for Pick Up and Shipping
     * In the following order:
     *
     * 1 – Shipping Restriction Message (Only if we have a restriction message and description)
     *
     * 2 – Shipping Restriction Exclusions (Only if the SKU has exclusions)
     *
     * 3 – Free Shipping, or the loyalty exclusion from free shipping
     *
     * 4 – Expected Ship Date
     *
     * 5 – Size Available in Stores
     *
     */
    private fun createProductCallouts(detail:ProductDetail) {

        var shouldShowProductCallout = false

        val validatedActivity = getValidatedActivity()

        if (validatedActivity != null) {
            // All callouts are cleared first, so calling this again rebuilds the list instead of
            // adding duplicates to it.
            requireView().findViewById<View>(R.id.pdp_detail_include)
                .findViewById<LinearLayoutCompat>(R.id.linear_layout_product_callouts).removeAllViews()

            // Despite its name, hasSKUPDPCalloutSuppressed is true when the current SKU is not in
            // this list, and also when the SKU is null. Only then can the expected ship date and
            // in-store callouts appear, so gift card and listed URET SKUs never show them.
            val filterList = listOf("GIFTCARD", "EGIFTCARD", "RGIFTCARD", "URET2ND","URETGRD","URETNDA")

            //This boolean gates certain callouts that should not be displayed.
            val hasSKUPDPCalloutSuppressed = !(filterList.contains(detail.currentVariant?.sku))

            val callout1 = TextInfoCallout(validatedActivity)
            //In order to show a shipping restriction callout, we need the following:
            //1.The restriction Message and Description must both be present
            //2.The shippingRestrictionExists value must return true
            if(nullSafe(detail.currentVariant?.shippingRestrictionExists)){

                val callOutTitle = detail.currentVariant?.shipRestrictionMessage

                val callOutBody = detail.currentVariant?.shipRestrictionDescription

                if(callOutTitle != null && callOutBody != null) {

                    shouldShowProductCallout = true

                    callout1.setCallOutTitleText(callOutTitle)

                    callout1.setCallOutMessageText(callOutBody, true)

                    callout1.setIconStyle(R.style.FillColorSecondary)

                    requireView().findViewById<View>(R.id.pdp_detail_include)
                        .findViewById<LinearLayoutCompat>(R.id.linear_layout_product_callouts).addView(callout1)
                }
            }

            val callout2 = TextInfoCallout(validatedActivity)
            //In order to show a shipping restriction exclusion callout, we need the following:
            //1. The SKU must have exclusions
            if(nullSafe(detail.currentVariant?.skuExclusions)) {
                val excludedPromotionMessageText = getString(R.string.native_shopping_pdp_callout_exclusion_title)

                callout2.setCallOutTitleText(excludedPromotionMessageText)

                val description =
                    getString(R.string.native_shopping_pdp_callout_exclusion_message)

                callout2.setCallOutMessageText(description, true)

                callout2.setIconStyle(R.style.FillColorSecondary)

                requireView().findViewById<View>(R.id.pdp_detail_include)
                    .findViewById<LinearLayoutCompat>(R.id.linear_layout_product_callouts).addView(callout2)

                shouldShowProductCallout = true
            }

            //Create the 3rd Callout
            val callout3A = TextInfoCallout(validatedActivity)
            // The message is set up front, but the callout is only added once a free-shipping
            // title exists.
            callout3A.apply {
                setCallOutMessageText(getString(R.string.native_shopping_pdp_callout_free_shipping_msg), true)
                setIconStyle(R.style.FillColorSecondary)
            }

            if(nullSafe(detail.currentVariant?.freeShipping)){

                val freeShipText = detail.currentVariant?.freeShippingMessage

                if(freeShipText != null) {
                    // if the user is in flx, only show free shipping to flx users
                    // otherwise, just show the free shipping message
                    // also, only show the free shipping message if there is one
                    if (!isLoyalty(validatedActivity) || presenter.userLoyaltyStatus == true) {
                        callout3A.setCallOutTitleText(freeShipText)

                        requireView().findViewById<View>(R.id.pdp_detail_include)
                            .findViewById<LinearLayoutCompat>(R.id.linear_layout_product_callouts)
                            .addView(callout3A)

                        shouldShowProductCallout = true
                    }
                }
            }

            val callout3B = TextInfoCallout(validatedActivity)
            // This can only run when freeShipping is not set, while callout 3A needs it set. A
            // loyalty member therefore sees at most one of the two free-shipping callouts.
            if(isLoyalty(validatedActivity) && presenter.userLoyaltyStatus == true && !nullSafe(detail.currentVariant?.freeShipping)) {
                val excludedPromotionMessageText = getString(R.string.generic_flx_excluded_from_free_shipping)
                callout3B.setCallOutTitleText(excludedPromotionMessageText)

                requireView().findViewById<View>(R.id.pdp_detail_include)
                    .findViewById<LinearLayoutCompat>(R.id.linear_layout_product_callouts).addView(callout3B)

                shouldShowProductCallout = true
            }

            // A blank id means no size is selected, so the expected ship date and in-store
            // callouts are skipped. The unit is looked up in currentProductDetail, not in the
            // detail argument.
            val selectedUnit = if (!currentSelectProductId.isBlankOrNull()) {
                PDPUtils.getSellableUnitFromSellableUnitCodeForProduct(
                    currentProductDetail,
                    currentSelectProductId
                )
            } else {
                null
            }

            if (selectedUnit != null) {

                val expectedShipCallout = TextInfoCallout(validatedActivity)

                val expectedShipText = getString(R.string.native_shopping_pdp_callout_expected_ship_date)
                expectedShipCallout.setCallOutTitleText(expectedShipText.formatWithMap(
                    mapOf(StringResourceTokenConstants.CALLOUT_EXPECTED_SHIP_DATE to selectedUnit.poExpectDate)
                ))

                //Only add the expected ship date when callouts are not suppressed for this SKU
                //and the date is known.
                if(hasSKUPDPCalloutSuppressed && selectedUnit.poExpectDate != null) {
                    requireView().findViewById<View>(R.id.pdp_detail_include)
                        .findViewById<LinearLayoutCompat>(R.id.linear_layout_product_callouts).addView(expectedShipCallout)

                    shouldShowProductCallout = true
                }

                //Shows whether the selected size is available in stores.
                val bopisCallout = TextInfoCallout(validatedActivity)

                val storesCallout = selectedUnit.sizeAvailableInStoresMessage
                // All three conditions must hold: the SKU is not filtered, the size is flagged as
                // available in stores, and there is a message to show.
                if(hasSKUPDPCalloutSuppressed &&
                    selectedUnit.sizeAvailableInStores &&
                    storesCallout != null)
                {

                    bopisCallout.apply {
                        setCallOutTitleText(storesCallout)
                    }
                    requireView().findViewById<View>(R.id.pdp_detail_include)
                        .findViewById<LinearLayoutCompat>(R.id.linear_layout_product_callouts)
                        .addView(bopisCallout)

                    shouldShowProductCallout = true
                }
            }

            //Shows the container if at least one of the text callouts have been created
            if(shouldShowProductCallout){
                requireView().findViewById<View>(R.id.pdp_detail_include)
                    .findViewById<LinearLayoutCompat>(R.id.linear_layout_product_callouts).visibility = View.VISIBLE
            } else {
                requireView().findViewById<View>(R.id.pdp_detail_include)
                    .findViewById<LinearLayoutCompat>(R.id.linear_layout_product_callouts).visibility = View.GONE
            }
        } else {
            // Without a validated activity no callouts are built and the container is hidden.
            requireView().findViewById<View>(R.id.pdp_detail_include)
                .findViewById<LinearLayoutCompat>(R.id.linear_layout_product_callouts).visibility = View.GONE
        }
    }

    //Creates the Default PurchaseOptionStoreRVAdapter
    private fun defaultPurchaseOptionStoreRVAdapter(context: Context): PurchaseOptionStoreRVAdapter {
        // No product is passed to notify. Selecting a store in this list only opens the store
        // locator for that store.
        return PurchaseOptionStoreRVAdapter(context, productToNotify = null,
            object : OnHeaderActionListener {
                override fun onWhereToBuyStoreSelected(storeWS: StoreWS, position: Int) {
                    startActivity(storeLocatorIntent(storeWS, position))
                }

                override fun onWhereToBuyReserveSelected() {
                    // Unused in this case.
                }
            })
    }

    private fun enableViewPagerIndicator(enable: Boolean) {
        // This check runs before requireView, which throws when the fragment has no view.
        if (isAttached()) {
            requireView().findViewById<CustomViewPager>(R.id.product_view_pager).setPagingEnabled(enable)
        }
    }


    /**
     * A request is made only on a launch-reservation activity that already has a reservation id.
     * In every other case nothing is fetched.
     */
    internal fun getUpdatedEventReservationInfo() {
        //Get the current Reservation
        getValidatedActivity()?.let {
            if (it.isLaunchReservation()) {
                currentPDPModel.eventReservationInfo?.reservationId?.let {
                    presenter.getReservationById(it)
                }
            }
        }
    }

    private fun goToLaunchReservationResults() {
        // Without a product id no result screen is opened.
        currentPDPModel.eventReservationInfo?.productId?.let {
            //Build the Result Model
            val launchReservationResultModel =
                LaunchReservationResultModel.LaunchReservationResultModelBuilder(it).apply {

                    // Optional fields are set only when non-blank, so the builder keeps its own
                    // defaults for missing values.
                    if (currentPDPModel.currentSku.isNotNullOrBlank()) {
                        setProductSku(currentPDPModel.currentSku)
                    }

                    if (currentPDPModel.gender.isNotNullOrBlank()) {
                        setProductGender(currentPDPModel.gender)
                    }

                    if (currentPDPModel.currentProductName.isNotNullOrBlank()) {
                        setProductName(currentPDPModel.currentProductName)
                    }

                    currentPDPModel.eventReservationInfo?.let { eventReservationInfo ->
                        setEventReservationInfo(eventReservationInfo)
                    }

                    setProductInStoreOnly(currentPDPModel.isProductInStoreOnly)

                    setProductReserved(currentPDPModel.isProductReserved)

                    setProductSkuLaunchDate(currentPDPModel.skuLaunchDate)

                    setProductPDPLink(currentPDPModel.pdpLink)

                    // The launch date is read as a GMT date and then formatted for display using
                    // the fragment's context.
                    setProductUpcomingReleaseDate(
                        TimeUtils.getReleaseDateString(
                            context,
                            TimeUtils.getDateFromGMT(currentPDPModel.skuLaunchDate)
                        )
                    )

                    setCurrentProductImage(currentPDPModel.currentUpcomingProductImage)

                    setCurrentBrandImage(currentPDPModel.currentUpcomingBrandImage)

                    setProductLaunched(currentPDPModel.isProductLaunched)
                }

            //Create the intent and pass the result model into it
            val intent = Intent(activity, LaunchReservationResultActivity::class.java)
            // The built model is passed under this literal key, so the receiving screen must read
            // it with the same string.
            intent.putExtra("reserved_product_for_launch_reservation_result",
                launchReservationResultModel.build()
            )
            //go to the next view
            startActivity(intent)
        }
    }
}
