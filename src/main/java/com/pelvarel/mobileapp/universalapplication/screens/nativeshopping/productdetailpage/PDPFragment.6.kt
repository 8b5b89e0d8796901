package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage

import android.content.Intent
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.pelvarel.mobileapp.core.utils.TimeUtils
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.extensions.shouldShowHeadStart
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.headstart.HeadStartActivity
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.adapters.PurchaseOptionStoreRVAdapter
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.models.PDPModel
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserDB
import com.pelvarel.mobileapp.universalapplication.utils.Constants
import com.pelvarel.mobileapp.universalapplication.utils.PDPUtils
import com.pelvarel.mobileapp.universalapplication.utils.StringResourceTokenConstants
import com.pelvarel.mobileapp.universalapplication.utils.isHeadStart

class PDPFragment : BaseFragment(), PDPContract.PDPView {

    /**
     * Lays out the app reservation card of the purchase options, choosing which views
     * to show, fill and hide from the reservation status.
     */
    private fun updatePurchaseOptionAppReservationCard(displayReservationCard: Boolean) {
        // Without an activity the method returns before touching any view, so the button click
        // listener at the end is not attached on that call either.
        val activity = validatedActivity ?: return
        val statusCode = currentPDPModel.eventReservationInfo?.statusCode
        // A null status code matches neither numeric branch and falls to the else branch, which
        // then acts only when the product is already reserved.
        when (statusCode) {
            // Codes 1 and 0 share the entry layout. Code 0 is then narrowed below by hiding the
            // pre-drawn group and disabling the button.
            1, 0 -> {
                // When the caller passes false, the card keeps whatever visibility it already had.
                // It is not hidden here.
                if (displayReservationCard) {
                    // Show the reservation entry card
                    requireView().findViewById<View>(R.id.pdp_detail_include)?.findViewById<CardView>(R.id.cardview_app_reservation)?.visibility = View.VISIBLE
                }
                requireView().findViewById<View>(R.id.pdp_detail_include)?.findViewById<CardView>(R.id.cardview_app_view_results)?.visibility = View.GONE

                requireView().findViewById<View>(R.id.pdp_detail_include)?.findViewById<AppCompatTextView>(R.id.tv_app_reserve_title)?.visibility = View.VISIBLE
                // From here on the lookups use !!, so a layout without these ids throws
                // NullPointerException instead of being skipped as the ?. lookups above are.
                requireView().findViewById<View>(R.id.pdp_detail_include)!!.findViewById<Group>(R.id.app_reservation_drawing_pre_drawn_group)!!.visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.pdp_detail_include)!!.findViewById<Group>(R.id.app_reservation_drawing_post_drawn_group)!!.visibility = View.GONE
                // A blank timestamp leaves the submit text as it was. The visible text and the
                // content description use the same template and differ only in the last boolean
                // passed to the time formatter.
                currentPDPModel.eventReservationInfo?.event?.assignmentStartsAt?.let { timeStamp ->
                    if (timeStamp.isNotNullOrBlank()) {
                        requireView().findViewById<View>(R.id.pdp_detail_include)!!.findViewById<AppCompatTextView>(R.id.tv_app_reserve_submit_entry)!!.text =
                                getString(R.string.native_shopping_pdp_reserve_submit_entry)
                                        .formatWithMap(
                                                mapOf(
                                                        StringResourceTokenConstants.PRODUCT_APP_RESERVE_DUE_TIME to TimeUtils.getTimeFormatWithHourMinuteTimeZone(
                                                                activity,
                                                                TimeUtils.getDateFromGMT(timeStamp),
                                                                false
                                                        ),
                                                        StringResourceTokenConstants.PRODUCT_APP_RESERVE_DUE_DATE to TimeUtils.getDateFormatWithYearString(
                                                                activity,
                                                                TimeUtils.getDateFromGMT(timeStamp)
                                                        )
                                                )
                                        )

                        requireView().findViewById<View>(R.id.pdp_detail_include)!!.findViewById<AppCompatTextView>(R.id.tv_app_reserve_submit_entry)!!.contentDescription =
                                getString(R.string.native_shopping_pdp_reserve_submit_entry)
                                        .formatWithMap(
                                                mapOf(
                                                        StringResourceTokenConstants.PRODUCT_APP_RESERVE_DUE_TIME to TimeUtils.getTimeFormatWithHourMinuteTimeZone(
                                                                activity,
                                                                TimeUtils.getDateFromGMT(timeStamp),
                                                                true
                                                        ),
                                                        StringResourceTokenConstants.PRODUCT_APP_RESERVE_DUE_DATE to TimeUtils.getDateFormatWithYearString(
                                                                activity,
                                                                TimeUtils.getDateFromGMT(timeStamp)
                                                        )
                                                )
                                        )
                    }
                }
                requireView().findViewById<View>(R.id.pdp_detail_include)!!.findViewById<AppCompatButton>(R.id.btn_enter_app_reserve)!!.setText(R.string.native_shopping_pdp_reserve_complete_entry)
                // This must run after the shared code-1 setup above, because it overrides the
                // pre-drawn group visibility and the button state set there.
                if (statusCode == 0) {
                    requireView().findViewById<View>(R.id.pdp_detail_include)!!.findViewById<Group>(R.id.app_reservation_drawing_pre_drawn_group)!!.visibility = View.GONE
                    requireView().findViewById<View>(R.id.pdp_detail_include)!!.findViewById<AppCompatButton>(R.id.btn_enter_app_reserve)!!.isEnabled = false
                    requireView().findViewById<View>(R.id.pdp_detail_include)!!.findViewById<AppCompatTextView>(R.id.tv_app_reserve_title)!!.visibility = View.VISIBLE
                    requireView().findViewById<View>(R.id.pdp_detail_include)!!.findViewById<AppCompatTextView>(R.id.tv_app_reserve_desc_entry_closed_one)!!.visibility = View.VISIBLE
                    requireView().findViewById<View>(R.id.pdp_detail_include)!!.findViewById<AppCompatTextView>(R.id.tv_app_reserve_desc_entry_closed_two)!!.visibility = View.VISIBLE
                }
            }
            -1, -2 -> {
                // Codes -1 and -2 hide both cards. The button listener is still attached below.
                requireView().findViewById<View>(R.id.pdp_detail_include)?.findViewById<CardView>(R.id.cardview_app_reservation)?.visibility = View.GONE
                requireView().findViewById<View>(R.id.pdp_detail_include)?.findViewById<CardView>(R.id.cardview_app_view_results)?.visibility = View.GONE
            }
            else -> if (currentPDPModel.isProductReserved() || statusCode == 2) {
                // This branch assumes every view it touches exists in the included layout, since
                // most lookups use !!.
                requireView().findViewById<View>(R.id.pdp_detail_include)!!.findViewById<CardView>(R.id.cardview_app_view_results)!!.visibility = View.GONE
                requireView().findViewById<View>(R.id.pdp_detail_include)?.findViewById<AppCompatTextView>(R.id.tv_app_reserve_title)?.visibility = View.GONE
                requireView().findViewById<View>(R.id.pdp_detail_include)!!.findViewById<Group>(R.id.app_reservation_drawing_pre_drawn_group)!!.visibility = View.GONE
                requireView().findViewById<View>(R.id.pdp_detail_include)!!.findViewById<Group>(R.id.app_reservation_drawing_post_drawn_group)!!.visibility = View.VISIBLE

                // Set the applicant returned name
                requireView().findViewById<View>(R.id.pdp_detail_include)!!.findViewById<AppCompatTextView>(R.id.tv_app_reserve_applicant_full_name)!!.visibility = View.GONE
                val userFirstName = currentUserDB?.firstName
                val userLastName = currentUserDB?.lastName
                // Both parts must be non-null. A user with only a first name shows no name line at
                // all.
                if (userFirstName != null && userLastName != null) {
                    requireView().findViewById<View>(R.id.pdp_detail_include)!!.findViewById<AppCompatTextView>(R.id.tv_app_reserve_applicant_full_name)!!.text =
                            getString(R.string.generic_localized_name)
                                    .formatWithMap(
                                            mapOf(
                                                    StringResourceTokenConstants.FIRST_NAME to userFirstName,
                                                    StringResourceTokenConstants.LAST_NAME to userLastName
                                            )
                                    )
                    requireView().findViewById<View>(R.id.pdp_detail_include)!!.findViewById<AppCompatTextView>(R.id.tv_app_reserve_applicant_full_name)!!.visibility = View.VISIBLE
                }
                // Set the product reserved gender
                requireView().findViewById<View>(R.id.pdp_detail_include)!!.findViewById<AppCompatTextView>(R.id.tv_app_reserve_product_gender)!!.visibility = View.GONE
                // Counts whether the gender line was shown. Only that decides if the size text
                // gets a leading separator.
                var aAppendCharacter = 0
                // An empty gender leaves the gender line hidden and the count at 0, so the size
                // gets no separator.
                if (currentPDPModel.gender.isNotEmpty()) {
                    requireView().findViewById<View>(R.id.pdp_detail_include)!!.findViewById<AppCompatTextView>(R.id.tv_app_reserve_product_gender)!!.text =
                            getString(R.string.native_shopping_pdp_reserve_gender)
                                    .formatWithMap(
                                            mapOf(
                                                    StringResourceTokenConstants.PRODUCT_RESERVED_GENDER to currentPDPModel.gender
                                            )
                                    )
                    requireView().findViewById<View>(R.id.pdp_detail_include)!!.findViewById<AppCompatTextView>(R.id.tv_app_reserve_product_gender)!!.visibility = View.VISIBLE
                    aAppendCharacter++
                }
                // Set the product reserved size
                requireView().findViewById<View>(R.id.pdp_detail_include)!!.findViewById<AppCompatTextView>(R.id.tv_app_reserve_product_size)!!.visibility = View.GONE
                // A null selected size leaves the size line hidden.
                currentPDPModel.eventReservationInfo?.selectedSize?.let { selectedSize ->
                    var size = PDPUtils.getProductSelectedSize(selectedSize)
                    var contentDescription =
                            PDPUtils.getProductSelectedSizeContentDescription(activity, selectedSize)
                    // Prefix a dot separator if the gender is shown
                    if (aAppendCharacter != 0) {
                        size = " ${getString(R.string.generic_dot)} ${PDPUtils.getProductSelectedSize(selectedSize)}"
                        contentDescription =
                                " ${getString(R.string.generic_dot)} ${PDPUtils.getProductSelectedSizeContentDescription(
                                        activity,
                                        selectedSize
                                )}"
                    }
                    requireView().findViewById<View>(R.id.pdp_detail_include)!!.findViewById<AppCompatTextView>(R.id.tv_app_reserve_product_size)!!.text =
                            getString(R.string.native_shopping_pdp_reserve_size)
                                    .formatWithMap(
                                            mapOf(
                                                    StringResourceTokenConstants.PRODUCT_RESERVED_SELECTED_SIZE to size
                                            )
                                    )
                    requireView().findViewById<View>(R.id.pdp_detail_include)!!.findViewById<AppCompatTextView>(R.id.tv_app_reserve_product_size)!!.contentDescription =
                            getString(R.string.native_shopping_pdp_reserve_size)
                                    .formatWithMap(
                                            mapOf(
                                                    StringResourceTokenConstants.PRODUCT_RESERVED_SELECTED_SIZE to contentDescription
                                            )
                                    )
                    requireView().findViewById<View>(R.id.pdp_detail_include)!!.findViewById<AppCompatTextView>(R.id.tv_app_reserve_product_size)!!.visibility = View.VISIBLE
                }
                // Unlike the entry branch, this timestamp is used without a blank check. The
                // visible text and the content description differ only in the last boolean passed
                // to the time formatter.
                currentPDPModel.eventReservationInfo?.event?.assignmentStartsAt?.let { timeStamp ->
                    requireView().findViewById<View>(R.id.pdp_detail_include)!!.findViewById<AppCompatTextView>(R.id.tv_app_reserve_make_change)?.let { pdpEnterReserveView ->
                        pdpEnterReserveView.text =
                                getString(R.string.native_shopping_pdp_reserve_edit_entry)
                                        .formatWithMap(
                                                mapOf(
                                                        StringResourceTokenConstants.PRODUCT_APP_RESERVE_DUE_DATE to TimeUtils.getDateFormatWithYearString(
                                                                activity,
                                                                TimeUtils.getDateFromGMT(timeStamp)
                                                        ),
                                                        StringResourceTokenConstants.PRODUCT_APP_RESERVE_DUE_TIME to TimeUtils.getTimeFormatWithHourMinuteTimeZone(
                                                                activity,
                                                                TimeUtils.getDateFromGMT(timeStamp),
                                                                false
                                                        )
                                                )
                                        )
                    }
                    // The view is looked up again by id. A missing view is skipped through ?.,
                    // while a missing include throws through !!.
                    requireView().findViewById<View>(R.id.pdp_detail_include)!!.findViewById<AppCompatTextView>(R.id.tv_app_reserve_make_change)?.let { pdpEnterReserveView ->
                        pdpEnterReserveView.contentDescription =
                                getString(R.string.native_shopping_pdp_reserve_edit_entry)
                                        .formatWithMap(
                                                mapOf(
                                                        StringResourceTokenConstants.PRODUCT_APP_RESERVE_DUE_DATE to TimeUtils.getDateFormatWithYearString(
                                                                activity,
                                                                TimeUtils.getDateFromGMT(timeStamp)
                                                        ),
                                                        StringResourceTokenConstants.PRODUCT_APP_RESERVE_DUE_TIME to TimeUtils.getTimeFormatWithHourMinuteTimeZone(
                                                                activity,
                                                                TimeUtils.getDateFromGMT(timeStamp),
                                                                true
                                                        )
                                                )
                                        )
                    }
                }
                requireView().findViewById<View>(R.id.pdp_detail_include)!!.findViewById<AppCompatButton>(R.id.btn_enter_app_reserve)!!.setText(R.string.native_shopping_pdp_reserve_view_edit_entry)
                // Set the stores selected
                val storeList = currentPDPModel.eventReservationInfo?.selectedStores
                // A null or empty store list leaves the adapter unchanged and the selected-stores
                // label and list with their current visibility. They are not hidden here.
                if (!storeList.isNullOrEmpty()) {
                    // If the adapter has not been set, the list is silently not updated even
                    // though its views are made visible.
                    purchaseOptionStoreSelectedStoresRVAdapter?.setWhereToBuyStoreList(storeList)
                    requireView().findViewById<View>(R.id.pdp_detail_include)!!.findViewById<AppCompatTextView>(R.id.tv_your_selected_stores)!!.visibility = View.VISIBLE
                    requireView().findViewById<View>(R.id.pdp_detail_include)!!.findViewById<RecyclerView>(R.id.rv_pdp_purchase_option_app_reservation_selected_store)!!.visibility = View.VISIBLE
                }

                // Code 2 takes the Head Start path. Every other code in this branch ends up on the
                // results card, and only if it is in the results range or equals 12.
                if (statusCode != 2) {
                    // The null check is needed because the range test takes a non-null Int. A
                    // reserved product with a null code or a code outside the range and not 12
                    // gets neither card changed here.
                    if (statusCode != null && statusCode in Constants.USER_STATUS_RESULTS_RANGE) {
                        onClickBtnViewResults()
                        requireView().findViewById<View>(R.id.pdp_detail_include)?.findViewById<CardView>(R.id.cardview_app_reservation)?.visibility = View.GONE
                        requireView().findViewById<View>(R.id.pdp_detail_include)!!.findViewById<CardView>(R.id.cardview_app_view_results)!!
                                .findViewById<AppCompatTextView>(R.id.tv_view_results_desc)!!.text =
                                getString(R.string.native_shopping_pdp_reserve_view_results)
                        requireView().findViewById<View>(R.id.pdp_detail_include)!!.findViewById<CardView>(R.id.cardview_app_view_results)!!
                                .findViewById<AppCompatButton>(R.id.btn_view_results)!!.isEnabled = true
                        requireView().findViewById<View>(R.id.pdp_detail_include)!!.findViewById<CardView>(R.id.cardview_app_view_results)!!
                                .findViewById<AppCompatButton>(R.id.btn_view_results)!!.text =
                                getString(R.string.native_shopping_pdp_reserve_view_results_button)
                        // This button is found directly under the include rather than through the
                        // results card, unlike the lookups above.
                        requireView().findViewById<View>(R.id.pdp_detail_include)!!.findViewById<AppCompatButton>(R.id.btn_view_results)!!.setOnClickListener {
                            goToLaunchReservationResults()
                        }
                        requireView().findViewById<View>(R.id.pdp_detail_include)!!.findViewById<CardView>(R.id.cardview_app_view_results)!!.visibility = View.VISIBLE
                    } else if (statusCode == 12) {
                        // Submissions are locked
                        requireView().findViewById<View>(R.id.pdp_detail_include)?.findViewById<CardView>(R.id.cardview_app_reservation)?.visibility = View.GONE
                        // Code 12 reuses the results card with its button disabled, showing the
                        // edit-entry label and the locked title and description.
                        requireView().findViewById<View>(R.id.pdp_detail_include)!!.findViewById<CardView>(R.id.cardview_app_view_results)!!
                                .findViewById<AppCompatButton>(R.id.btn_view_results)!!.isEnabled = false
                        requireView().findViewById<View>(R.id.pdp_detail_include)!!.findViewById<CardView>(R.id.cardview_app_view_results)!!
                                .findViewById<AppCompatButton>(R.id.btn_view_results)!!.text =
                                getString(R.string.native_shopping_pdp_reserve_view_edit_entry)
                        requireView().findViewById<View>(R.id.pdp_detail_include)!!.findViewById<CardView>(R.id.cardview_app_view_results)!!
                                .findViewById<AppCompatTextView>(R.id.tv_view_results_desc)!!.text =
                                getString(R.string.native_shopping_pdp_reserve_submissions_locked_desc)
                        onClickBtnViewResults()
                        requireView().findViewById<View>(R.id.pdp_detail_include)!!.findViewById<CardView>(R.id.cardview_app_view_results)!!
                                .findViewById<AppCompatTextView>(R.id.tv_view_results_title)!!.text =
                                getString(R.string.native_shopping_pdp_reserve_title_locked)
                        requireView().findViewById<View>(R.id.pdp_detail_include)!!.findViewById<CardView>(R.id.cardview_app_view_results)!!.visibility = View.VISIBLE
                    }
                } else {
                    // Call out card for Head Start
                    if (activity.isHeadStart()) {
                        // This card is looked up on the fragment root with !!, while the hide path
                        // below looks it up inside the include with ?.
                        requireView().findViewById<CardView>(R.id.cv_head_starts_callout_pdp)!!.visibility = View.VISIBLE
                        // Loyalty info is fetched only for Head Start users whose loyalty status
                        // check returns true.
                        if (presenter.getUserLoyaltyStatus()) {
                            getLoyaltyInfo()
                        }
                        // The click handler is attached only when the event qualifies. Otherwise
                        // the card stays visible without a handler set here, and the no-Head-Start
                        // text is shown instead.
                        if (currentPDPModel.eventReservationInfo?.event.shouldShowHeadStart()) {
                            requireView().findViewById<CardView>(R.id.cv_head_starts_callout_pdp)?.setOnClickListener {
                                val intent = Intent(this@PDPFragment.activity, HeadStartActivity::class.java)
                                // The extra key is a literal string, so the receiving activity
                                // must read the same key.
                                intent.putExtra(
                                        "event_reservation_info",
                                        currentPDPModel.eventReservationInfo
                                )
                                // Request code 4 identifies this launch when its result is
                                // delivered back to the fragment.
                                startActivityForResult(
                                        intent,
                                        4
                                )
                            }
                            requireView().findViewById<View>(R.id.pdp_detail_include)?.findViewById<Group>(R.id.group_head_start)?.visibility = View.VISIBLE
                            requireView().findViewById<View>(R.id.pdp_detail_include)?.findViewById<AppCompatTextView>(R.id.text_view_no_head_start)?.visibility = View.GONE
                        } else {
                            requireView().findViewById<View>(R.id.pdp_detail_include)?.findViewById<Group>(R.id.group_head_start)?.visibility = View.GONE
                            requireView().findViewById<View>(R.id.pdp_detail_include)?.findViewById<AppCompatTextView>(R.id.text_view_no_head_start)?.visibility = View.VISIBLE
                            requireView().findViewById<View>(R.id.pdp_detail_include)?.findViewById<ConstraintLayout>(R.id.clc_head_start)?.setBackgroundColor(
                                    ContextCompat.getColor(
                                            activity,
                                            R.color.toolbar_background_color
                                    )
                            )
                        }
                    } else {
                        requireView().findViewById<View>(R.id.pdp_detail_include)?.findViewById<CardView>(R.id.cv_head_starts_callout_pdp)?.visibility = View.GONE
                    }
                    // For code 2 the reservation card is shown whether or not the user is in Head
                    // Start.
                    requireView().findViewById<View>(R.id.pdp_detail_include)!!.findViewById<CardView>(R.id.cardview_app_reservation)!!.visibility = View.VISIBLE
                }
            }
        }
        // Attached for every status, including -1 and -2 where the reservation card is hidden, so
        // this lookup needs the include and the button to exist in all states.
        requireView().findViewById<View>(R.id.pdp_detail_include)!!.findViewById<AppCompatButton>(R.id.btn_enter_app_reserve)!!.setOnClickListener {
            onAppReservationBtnClick()
        }
    }

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, and the Head
     * Start path reads it.
     */
    lateinit var presenter: PDPContract.PDPPresenter

    /**
     * Starts as a model built from an empty string, so this method can run before real data
     * arrives, but the reservation info it reads may then be null.
     */
    var currentPDPModel: PDPModel = PDPModel.PDPModelBuilder("").build()

    /**
     * Stays null until assigned, and in that state the selected store list is not filled.
     */
    var purchaseOptionStoreSelectedStoresRVAdapter: PurchaseOptionStoreRVAdapter? = null

    /**
     * A null user means no applicant name is shown on the reserved card.
     */
    var currentUserDB: UserDB? = null
}
