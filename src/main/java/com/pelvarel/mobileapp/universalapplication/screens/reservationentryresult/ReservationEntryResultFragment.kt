/*
 * Shows the outcome of a reservation entry: the user's name, the product gender and size, the
 * chosen stores, when awarding starts, and the Head Start section, with a loading shimmer and an
 * error card. onCreate reads the gender and reservation from the fragment arguments, and
 * onViewCreated asks the presenter for the user profile and for the reservation by id. The
 * presenter calls back through the contract methods: updateViewUserProfileInfo stores the user and
 * loyalty data, then updateForEventReservationInfo redraws the screen from these fields. Returning
 * with RESULT_OK from the join or upgrade screen, or tapping the error card, fetches the
 * reservation again with a delay.
 */
package com.pelvarel.mobileapp.universalapplication.screens.reservationentryresult

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible

import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.extensions.checkForNull
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.core.utils.toTitleCase
import com.pelvarel.mobileapp.core.utils.TimeUtils
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.extensions.shouldShowHeadStart
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.headstart.HeadStartActivity
import com.pelvarel.mobileapp.universalapplication.screens.joinloyalty.JoinLoyaltyActivity
import com.pelvarel.mobileapp.universalapplication.screens.loyaltymerge.LoyaltyMergeActivity
import com.pelvarel.mobileapp.universalapplication.storage.models.loyalty.LoyaltyInfoDB
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserDB
import com.pelvarel.mobileapp.universalapplication.utils.PDPUtils
import com.pelvarel.mobileapp.universalapplication.utils.StringResourceTokenConstants
import com.pelvarel.mobileapp.universalapplication.utils.isHeadStart
import com.pelvarel.mobileapp.webservice.models.EventReservationInfoWS
import com.pelvarel.mobileapp.widgets.ViewUtil

import kotlinx.android.synthetic.main.fragment_reservation_head_start.*

class ReservationEntryResultFragment : BaseFragment(), ReservationEntryResultContract.View {

    companion object {
        /**
         * Both the loyalty join and the upgrade screen use this request code, so onActivityResult
         * handles their results the same way.
         */
        const val JOIN_FLX_REQUEST_CODE = 1

        /**
         * Copies the launching intent's extras as arguments; onCreate reads the "PRODUCT_GENDER"
         * and "eventReservationInfo" keys from them.
         */
        fun newInstance(intent: Intent) = ReservationEntryResultFragment().apply { arguments = intent.extras }
    }

    // Set only through setPresenter; onViewCreated and the click handlers dereference it, so it
    // must be assigned before the view is created or the lateinit access throws.
    private lateinit var presenter: ReservationEntryResultContract.Presenter

    // Starts from the arguments and is replaced by setReservationInfoInPDPModel; every render step
    // reads from this field.
    private var eventReservationInfoWS: EventReservationInfoWS? = null
    private var currentUserDB: UserDB? = null
    private var currentLoyaltyDB: LoyaltyInfoDB? = null
    // Gates the progress bar animation in updateHeadStartProgressBar; it is set only for loyalty
    // members and never cleared here.
    private var animateHeadStartProgressBar = false
    // Stays empty when the arguments carry no reservation or no id; this value is what every fetch
    // and retry sends.
    private var reservationId: String = ""
    private var productGender: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_reservation_head_start, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The presenter built here is not stored in this method; the field is filled only when
        // setPresenter is called. Without an application, no presenter is built.
        application?.let { application ->
            ReservationEntryResultPresenter(application, this)
        }

        arguments?.let { bundle ->
            productGender = bundle["PRODUCT_GENDER"] as? String
            // The safe cast leaves the field null when the extra is missing or holds another
            // Parcelable type.
            eventReservationInfoWS = bundle.getParcelable<Parcelable>("eventReservationInfo") as? EventReservationInfoWS
        }
        eventReservationInfoWS?.reservationId?.let { reservationId = it }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both requests go out together; rendering happens only in updateViewUserProfileInfo, so a
        // reservation that arrives later is drawn by reloading the profile in
        // setReservationInfoInPDPModel.
        presenter.loadUserProfile()
        presenter.getReservationById(reservationId)
    }

    override fun setReservationInfoInPDPModel(eventReservationInfoWS: EventReservationInfoWS) {
        // Only the model is replaced; reservationId keeps the value taken from the arguments, so
        // retries still use the original id.
        this.eventReservationInfoWS = eventReservationInfoWS
        presenter.loadUserProfile()
    }

    override fun updateViewUserProfileInfo(userDB: UserDB?, currentLoyaltyDB: LoyaltyInfoDB?) {
        this.currentUserDB = userDB
        this.currentLoyaltyDB = currentLoyaltyDB
        // Each profile update redraws the whole screen, so this method is the single entry point
        // to rendering.
        updateForEventReservationInfo()
    }

    override fun shouldLoadingShimmerShown(shimmerShown: Boolean) {
        // Views from the synthetic layout may be gone once the fragment is detached, so late
        // presenter callbacks are ignored.
        if (!isAttached()) return
        info_card_error?.visibility = View.GONE
        if (shimmerShown) {
            // The add button is hidden while loading, but the stop branch does not restore it; the
            // render code decides its visibility.
            button_add_head_starts.visibility = View.GONE
            scrollView_submission_success?.visibility = View.GONE
            shimmer_view_container?.setShimmerAnimationDuration(1200)
            shimmer_view_container?.setShimmerAngle(0)
            shimmer_view_container?.startShimmerAnimation()
            frame_layout_shimmer?.visibility = View.VISIBLE
        } else {
            shimmer_view_container?.stopShimmerAnimation()
            frame_layout_shimmer?.visibility = View.GONE
            scrollView_submission_success?.visibility = View.VISIBLE
        }
    }

    override fun setPresenter(presenter: BaseContract.Presenter) {
        this.presenter = presenter as ReservationEntryResultContract.Presenter
    }

    override fun showErrorCard(errorMessage: String, unexpected: Boolean) {
        if (!isAttached()) return
        info_card_error?.visibility = View.VISIBLE
        button_add_head_starts.visibility = View.GONE
        scrollView_submission_success?.visibility = View.GONE
        // For an unexpected error, the server message is replaced by the generic one and the retry
        // button is shown. For an expected error, the given message is shown and the button is
        // hidden.
        info_card_error?.setText(if (unexpected) getString(R.string.generic_error_message) else errorMessage)
        info_card_error?.setButtonText(getString(R.string.generic_try_again))
        info_card_error?.setButtonVisibility(if (unexpected) View.VISIBLE else View.GONE)
        // The listener is set on the card itself: a tap hides the card and requests the
        // reservation again with a delay.
        info_card_error?.setOnClickListener {
            info_card_error?.visibility = View.GONE
            presenter.getReservationByIdWithDelay(reservationId)
        }
    }

    private fun updateForEventReservationInfo() {
        // When getValidatedActivity yields null, nothing on the screen is updated.
        getValidatedActivity()?.let { activity ->
            updateAwardingDateMessage()
            tv_reservation_headstarts_user_name.text = getString(R.string.generic_localized_name).formatWithMap(
                mapOf(
                    StringResourceTokenConstants.FIRST_NAME to currentUserDB?.firstName.ifNull().toTitleCase(),
                    StringResourceTokenConstants.LAST_NAME to currentUserDB?.lastName.ifNull().toTitleCase()
                )
            )
            tv_reservation_headstarts_gender.text = productGender
            tv_reservation_headstarts_product_size.text = PDPUtils.getProductSelectedSize(activity, eventReservationInfoWS?.selectedSize)
            eventReservationInfoWS?.selectedStores?.let { stores ->
                if (stores.isNotEmpty()) {
                    // Each store becomes one formatted line ending in a newline. For stores A and
                    // B, the text is A's line, a newline, B's line, then a trailing newline. When
                    // the list is null or empty, the previous text is kept.
                    var onlineStoreStr = ""
                    stores.forEach { item ->
                        onlineStoreStr += (getString(R.string.launch_reservation_entry_success_screen_selected_store_list_stores).formatWithMap(mapOf(
                            StringResourceTokenConstants.HEAD_START_SELECTED_STORE_NAME to item.displayName
                        ))) + "\n"
                    }
                    tv_reservation_headstarts_selected_stores_list.text = onlineStoreStr
                }
            }
            // Three outcomes: feature off hides the whole section; a reservation that qualifies
            // shows the loyalty or the non-loyalty variant; one that does not qualify shows only
            // the not-available text.
            if (!isHeadStart(activity)) {
                // Head Start feature is off: hide all Head Start views
                group_flx.visibility = View.GONE
                group_non_flx.visibility = View.GONE
                head_start_available.visibility = View.GONE
                tv_head_start_not_available_text.isVisible = false
            } else {
                if (eventReservationInfoWS.shouldShowHeadStart()) {
                    head_start_available.visibility = View.VISIBLE
                    getBaseActivity()?.supportActionBar?.title = getString(R.string.launch_reservation_entry_screen_title)
                    // The loyalty status picks the member variant, which shows the progress bar
                    // and the assignment start footnote instead of a join or upgrade call to
                    // action.
                    if (currentUserDB?.loyaltyStatus.nullSafe()) {
                        animateHeadStartProgressBar = true
                        group_flx.visibility = View.VISIBLE
                        group_non_flx.visibility = View.GONE
                        updateHeadStartProgressBar()
                        // FLX
                        tv_head_start_assignment_start_at.text = getString(
                            R.string.launch_reservation_entry_success_screen_headstarts_footnote_loyalty_member
                        ).formatWithMap(
                            mapOf(
                                StringResourceTokenConstants.ASSIGNMENT_AT_DATE to
                                        TimeUtils.getDateFormatWithYearString(activity, TimeUtils.getDateFromGMT(eventReservationInfoWS?.event?.assignmentStartsAt))
                            )
                        )
                        // The date and time are formatted from the same assignmentStartsAt value,
                        // with false as the formatter's last argument.
                        tv_reservation_headstarts_added_head_starts_description.text =
                            getString(
                                R.string.launch_reservation_entry_success_screen_headstarts_message_loyalty_member
                            ).formatWithMap(
                                mapOf(
                                    StringResourceTokenConstants.ASSIGNMENT_AT_DATE to
                                            TimeUtils.getDateFormatWithYearString(activity, TimeUtils.getDateFromGMT(eventReservationInfoWS?.event?.assignmentStartsAt)),
                                    StringResourceTokenConstants.ASSIGNMENT_AT_TIME to
                                            TimeUtils.getTimeFormatWithHourMinuteTimeZone(activity, TimeUtils.getDateFromGMT(eventReservationInfoWS?.event?.assignmentStartsAt), false)
                                )
                            )
                    } else {
                        button_add_head_starts.text = getString(R.string.launch_reservation_entry_success_screen_button_title)
                        // VIP users get the upgrade flow, which prefills name, birthday, email,
                        // phone and postal code. Other users get the join flow with only phone and
                        // postal code. With no user loaded, either intent is started without
                        // extras.
                        if (currentUserDB?.isVipUser.nullSafe()) {
                            button_flx_join_now.text = getString(R.string.generic_flx_upgrade_now)
                            button_flx_join_now.setOnClickListener {
                                val intent = Intent(context, LoyaltyMergeActivity::class.java)
                                currentUserDB?.let { user ->
                                    intent.apply {
                                        putExtra("SSO_FIRST_NAME", user.firstName)
                                        putExtra("SSO_LAST_NAME", user.lastName)
                                        putExtra("SSO_DATE_OF_BIRTH", user.birthday)
                                        putExtra("SSO_EMAIL", user.emailAddress)
                                        putExtra("SSO_PHONE_NUMBER", user.phoneNumber)
                                        putExtra("SSO_POSTAL_CODE", user.postalCode)
                                    }
                                }
                                // Started for a result so that a successful upgrade leads
                                // onActivityResult to reload the reservation.
                                startActivityForResult(intent, JOIN_FLX_REQUEST_CODE)
                            }
                        } else {
                            button_flx_join_now.setOnClickListener {
                                val intent = Intent(context, JoinLoyaltyActivity::class.java)
                                currentUserDB?.let { user ->
                                    intent.apply {
                                        putExtra("ORDER_SUMMARY_PHONE_NUMBER", user.phoneNumber)
                                        putExtra("ORDER_SUMMARY_POSTAL_CODE", user.postalCode)
                                    }
                                }
                                startActivityForResult(intent, JOIN_FLX_REQUEST_CODE)
                            }
                        }
                        /* NON-FLX */
                        group_flx.visibility = View.GONE
                        group_non_flx.visibility = View.VISIBLE
                        tv_reservation_headstarts_added_head_starts_description.text = getString(
                            R.string.launch_reservation_entry_success_screen_headstarts_message_nonloyalty
                        ).formatWithMap(
                            mapOf(
                                StringResourceTokenConstants.ASSIGNMENT_AT_DATE to
                                        TimeUtils.getDateFormatWithYearString(activity, TimeUtils.getDateFromGMT(eventReservationInfoWS?.event?.assignmentStartsAt)),
                                StringResourceTokenConstants.ASSIGNMENT_AT_TIME to
                                        TimeUtils.getTimeFormatWithHourMinuteTimeZone(activity, TimeUtils.getDateFromGMT(eventReservationInfoWS?.event?.assignmentStartsAt), false)
                            )
                        )
                    }
                    // Shared by both loyalty variants: the add button is always shown whenever
                    // Head Start applies.
                    tv_head_start_not_available_text.visibility = View.GONE
                    button_add_head_starts.visibility = View.VISIBLE
                    button_add_head_starts.setOnClickListener {
                        // The current reservation model and the entry-success flag travel with the
                        // intent.
                        val intent = Intent(this@ReservationEntryResultFragment.activity, HeadStartActivity::class.java)
                        intent.apply {
                            putExtra("event_reservation_info", eventReservationInfoWS)
                            putExtra("isReservationEntrySuccessHeadStartsFlow", true)
                        }
                        startActivity(intent)
                        // The host activity is finished so that Back from the Head Start screen
                        // does not return to this result.
                        this@ReservationEntryResultFragment.activity?.finish()
                    }
                } else {
                    // The not-qualified branch still sets the title and button text, but hides the
                    // button and every Head Start group.
                    getBaseActivity()?.supportActionBar?.title = getString(R.string.launch_reservation_entry_screen_title)
                    button_add_head_starts.text = getString(R.string.launch_reservation_entry_success_screen_button_title)
                    /* NON - Head Start */
                    head_start_available.visibility = View.GONE
                    group_flx.visibility = View.GONE
                    group_non_flx.visibility = View.GONE
                    button_add_head_starts.visibility = View.GONE
                    tv_head_start_not_available_text.isVisible = true
                }
            }
        }
    }

    /* Updates the Head Start progress label and animates the progress bar. */
    private fun updateHeadStartProgressBar() {
        getValidatedActivity()?.let { activity ->
            if (eventReservationInfoWS.shouldShowHeadStart()) {
                // Set again here because updateForEventReservationInfo is not this method's only
                // possible caller; the label is refreshed whenever shouldShowHeadStart holds.
                animateHeadStartProgressBar = true
                // Applied count is tier Head Starts plus redeemed ones. For example, 2 from tier
                // plus 1 redeemed gives 3; with a max of 5, the label shows 3 and 5, and the bar
                // animates to 3 of 5.
                val appliedHeadStartGlobal = eventReservationInfoWS?.headStartsFromTier.checkForNull() +
                        eventReservationInfoWS?.headStartsRedeemed.checkForNull()
                val maxHeadStartValue = eventReservationInfoWS?.maxHeadStartsTotal.checkForNull()
                tv_your_head_start?.let { headStartProgressLabel ->
                    headStartProgressLabel.text = activity.getString(
                        R.string.head_start_currently_used
                    ).formatWithMap(
                        mapOf(
                            StringResourceTokenConstants.HEAD_START_APPLIED to "$appliedHeadStartGlobal",
                            StringResourceTokenConstants.HEAD_START_MAX_TOTAL to "$maxHeadStartValue"
                        )
                    )
                }
                // The same numbers, formatted with the accessibility string, serve as the content
                // description for screen readers.
                tv_your_head_start?.let { headStartProgressLabel ->
                    headStartProgressLabel.contentDescription = activity.getString(
                        R.string.head_start_currently_used_ally
                    ).formatWithMap(
                        mapOf(
                            StringResourceTokenConstants.HEAD_START_APPLIED to "$appliedHeadStartGlobal",
                            StringResourceTokenConstants.HEAD_START_MAX_TOTAL to "$maxHeadStartValue"
                        )
                    )
                }
                if (animateHeadStartProgressBar) {
                    // The maximum is set before animating, so the progress value is measured
                    // against the new range.
                    ViewUtil.setProgressMax(progress_bar_head_start, maxHeadStartValue)
                    ViewUtil.setProgressAnimate(progress_bar_head_start, appliedHeadStartGlobal)
                }
            }
        }
    }

    // Formats the awarding start into a notification message. The date and time come from a single
    // GMT parse.
    private fun updateAwardingDateMessage() {
        getValidatedActivity()?.let { activity ->
            eventReservationInfoWS?.event?.awardingStartsAt.let { awardingStartsAt ->
                if (awardingStartsAt.isNotNullOrBlank()) {
                    // When awardingStartsAt is null or blank, neither the text nor the content
                    // description is touched, and the layout's previous text remains.
                    tv_reservation_headstarts_result_date.text = getString(
                        R.string.launch_reservation_entry_success_screen_notification_message
                    ).formatWithMap(
                        mapOf(
                            StringResourceTokenConstants.AWARDING_STARTS_DATE to
                                    TimeUtils.getDateFormatWithYearString(activity, TimeUtils.getDateFromGMT(awardingStartsAt)),
                            StringResourceTokenConstants.AWARDING_STARTS_TIME to
                                    TimeUtils.getTimeFormatWithHourMinuteTimeZone(activity, TimeUtils.getDateFromGMT(awardingStartsAt), false)
                        )
                    )
                    // Same template and values as the visible text; only the time formatter's last
                    // argument differs (true here, false above).
                    tv_reservation_headstarts_result_date.contentDescription = getString(
                        R.string.launch_reservation_entry_success_screen_notification_message
                    ).formatWithMap(
                        mapOf(
                            StringResourceTokenConstants.AWARDING_STARTS_DATE to
                                    TimeUtils.getDateFormatWithYearString(activity, TimeUtils.getDateFromGMT(awardingStartsAt)),
                            StringResourceTokenConstants.AWARDING_STARTS_TIME to
                                    TimeUtils.getTimeFormatWithHourMinuteTimeZone(activity, TimeUtils.getDateFromGMT(awardingStartsAt), true)
                        )
                    )
                }
            }
        }
    }

    /**
     * Handles the result of the FLX join or upgrade screens. On success, the reservation is reloaded.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any other request code, or a cancelled join or upgrade, leaves the screen as it is.
        if (requestCode == JOIN_FLX_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            presenter.getReservationByIdWithDelay(reservationId)
        }
    }
}
