package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Group
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.universalapplication.BuildConfig
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.adapters.PurchaseOptionStoreRVAdapter
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.models.PDPModel
import com.pelvarel.mobileapp.universalapplication.utils.PDPUtils
import com.pelvarel.mobileapp.universalapplication.utils.StringResourceTokenConstants
import com.pelvarel.mobileapp.universalapplication.utils.isLaunchReservation
import com.pelvarel.mobileapp.webservice.models.StoreFinderSearchPageWS

class PDPFragment : BaseFragment(), PDPContract.PDPView {

    var purchaseOptionStoreSweepStakeRVAdapter: PurchaseOptionStoreRVAdapter? = null
    var purchaseOptionStoreAppReservationRVAdapter: PurchaseOptionStoreRVAdapter? = null
    var purchaseOptionStoreFCFSRVAdapter: PurchaseOptionStoreRVAdapter? = null
    var isReservableStoresExist: Boolean = false
    var currentProductSku: String = ""

    var currentPDPModel: PDPModel = PDPModel.PDPModelBuilder("").build()

    override fun updateLaunchStoreResultUI(storeWS: StoreFinderSearchPageWS) {
        getValidatedActivity()?.let { validatedActivity ->
            view!!.findViewById<View>(R.id.pdp_detail_include).findViewById<Group>(R.id.group_purchase_option).let { groupView ->
                if (groupView.visibility == View.VISIBLE) {
                    // Kept in a field so that code outside this method can read the last result.
                    isReservableStoresExist = PDPUtils.isReservableStoresExist(storeWS)

                    if (validatedActivity.isLaunchReservation() && isReservableStoresExist) {
                        view!!.findViewById<View>(R.id.pdp_detail_include)
                            .findViewById<CardView>(R.id.cardview_app_reservation_no_warning)
                            .visibility = View.GONE
                        updatePurchaseOptionAppReservationCard(true)
                    } else {
                        // When reservation is not open or no store can reserve, statusCode 1 alone
                        // decides whether the no-warning card shows.
                        if (currentPDPModel.eventReservationInfo?.statusCode == 1) {
                            view!!.findViewById<View>(R.id.pdp_detail_include)
                                .findViewById<CardView>(R.id.cardview_app_reservation_no_warning)
                                .visibility = View.VISIBLE
                        } else {
                            view!!.findViewById<View>(R.id.pdp_detail_include)
                                .findViewById<CardView>(R.id.cardview_app_reservation_no_warning)
                                .visibility = View.GONE
                        }
                    }

                    // The adapter's list is set before it is read back below, so card visibility
                    // follows the new data. With a null adapter, the FCFS card keeps its current
                    // visibility.
                    purchaseOptionStoreFCFSRVAdapter?.setWhereToBuyStoreList(
                        PDPUtils.getFirstComeFirstStoreList(storeWS)
                    )

                    purchaseOptionStoreFCFSRVAdapter?.whereToBuyStoreList?.let { stores ->
                        if (stores.isNotEmpty()) {
                            view!!.findViewById<View>(R.id.pdp_detail_include)
                                .findViewById<CardView>(R.id.cardview_fcfs).visibility = View.VISIBLE
                        } else {
                            view!!.findViewById<View>(R.id.pdp_detail_include)
                                .findViewById<CardView>(R.id.cardview_fcfs).visibility = View.GONE
                        }
                    }

                    purchaseOptionStoreSweepStakeRVAdapter?.setWhereToBuyStoreList(
                        PDPUtils.getSweepStakesStoreList(storeWS)
                    )

                    purchaseOptionStoreSweepStakeRVAdapter?.whereToBuyStoreList?.let { stores ->
                        if (stores.isNotEmpty()) {
                            view!!.findViewById<View>(R.id.pdp_detail_include)
                                .findViewById<CardView>(R.id.cardview_sweepstakes).visibility = View.VISIBLE
                            // The sweepstakes text dialog runs only when at least one sweepstakes
                            // store is returned.
                            sweepstakesTextDialog()
                        } else {
                            view!!.findViewById<View>(R.id.pdp_detail_include)
                                .findViewById<CardView>(R.id.cardview_sweepstakes).visibility = View.GONE
                        }
                    }

                    // This reads the visibility set by the reservation branch above, so that
                    // branch must run first. With statusCode 1 and no active reservation, the
                    // store list card stays as it was.
                    if (view!!.findViewById<CardView>(R.id.cardview_app_reservation_no_warning).visibility == View.GONE) {
                        //If user has already reserved, the RVList Section will not display
                        view!!.findViewById<View>(R.id.pdp_detail_include)
                            .findViewById<CardView>(R.id.cardview_app_reservation_list_store)
                            .visibility = View.VISIBLE
                    }

                    purchaseOptionStoreAppReservationRVAdapter?.setWhereToBuyStoreList(
                        PDPUtils.getAppReservationStoreList(storeWS)
                    )

                    // An empty reservation list shows the no-store warning and hides the store
                    // list. A non-empty list does the reverse.
                    purchaseOptionStoreAppReservationRVAdapter?.whereToBuyStoreList?.let { stores ->
                        if (stores.isNotEmpty()) {
                            view!!.findViewById<View>(R.id.pdp_detail_include)
                                .findViewById<AppCompatTextView>(R.id.tv_app_reservation_no_store_warning_message)
                                .visibility = View.GONE
                            view!!.findViewById<View>(R.id.pdp_detail_include)
                                .findViewById<AppCompatImageView>(R.id.iv_app_reservation_no_store_warning)
                                .visibility = View.GONE
                            setResiListStoreVisible()
                        } else {
                            view!!.findViewById<View>(R.id.pdp_detail_include)
                                .findViewById<AppCompatTextView>(R.id.tv_app_reservation_no_store_warning_message)
                                .visibility = View.VISIBLE
                            view!!.findViewById<View>(R.id.pdp_detail_include)
                                .findViewById<AppCompatImageView>(R.id.iv_app_reservation_no_store_warning)
                                .visibility = View.VISIBLE
                            setResiListStoreGONE()
                        }
                    }

                    // This alert ignores the app reservation list. It fires only when launch
                    // reservation is off, the sweepstakes flag is on, and both the sweepstakes and
                    // FCFS lists are empty.
                    if (!validatedActivity.isLaunchReservation() && BuildConfig.FEATURE_SWEEPSTAKES && purchaseOptionStoreSweepStakeRVAdapter?.whereToBuyStoreList?.isEmpty().nullSafe()
                        && purchaseOptionStoreFCFSRVAdapter?.whereToBuyStoreList?.isEmpty().nullSafe()
                    ) {
                        showAlert(
                            null,
                            getString(R.string.native_shopping_pdp_no_stores_found)
                        )
                    } else if (
                        purchaseOptionStoreAppReservationRVAdapter?.whereToBuyStoreList?.isEmpty().nullSafe()
                        && purchaseOptionStoreSweepStakeRVAdapter?.whereToBuyStoreList?.isEmpty().nullSafe()
                        && purchaseOptionStoreFCFSRVAdapter?.whereToBuyStoreList?.isEmpty().nullSafe()
                        && (
                                currentPDPModel.eventReservationInfo?.statusCode == 1
                                        || currentPDPModel.eventReservationInfo?.statusCode == 0
                                )
                    ) {
                        // Both reservation cards are hidden before the alert, so no empty list or
                        // warning card stays behind it.
                        view!!.findViewById<View>(R.id.pdp_detail_include)
                            .findViewById<CardView>(R.id.cardview_app_reservation_list_store)
                            .visibility = View.GONE
                        view!!.findViewById<View>(R.id.pdp_detail_include)
                            .findViewById<CardView>(R.id.cardview_app_reservation_no_warning)
                            .visibility = View.GONE
                        showAlert(
                            null,
                            getString(R.string.native_shopping_pdp_no_stores_found)
                        )
                    }
                }
            }
        }
    }

    override fun updateLoyaltyPoints(loyaltyPoints: String) {
        // The isAttached check comes first because view!! throws once the view is gone. Gift card
        // SKUs never show the loyalty callout.
        if (isAttached() && !PDPUtils.isGiftCard(currentProductSku)) {
            view!!.findViewById<View>(R.id.pdp_detail_include)
                .findViewById<View>(R.id.card_view_flx_call_out).visibility = View.VISIBLE
            // The LOYALTY_POTENTIAL_POINTS token is replaced by loyaltyPoints exactly as given,
            // with no number formatting here.
            view!!.findViewById<AppCompatTextView>(R.id.tv_flx_callout_description).text = getString(
                R.string.generic_flx_loyalty_callout_potential_points_description
            ).formatWithMap(
                mapOf(
                    StringResourceTokenConstants.LOYALTY_POTENTIAL_POINTS to loyaltyPoints
                )
            )
            // Only the callout text is shown, so the learn more button is always hidden here.
            view!!.findViewById<AppCompatButton>(R.id.btn_flx_callout_learn_more).visibility = View.GONE
        }
    }
}
