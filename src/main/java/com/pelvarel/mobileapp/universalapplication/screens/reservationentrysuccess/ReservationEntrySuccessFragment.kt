/*
 * Shows the confirmation screen after a reservation entry: the awarding date, the user's name,
 * gender, size and chosen stores, plus a head-start section whose content depends on the user's
 * loyalty status. onCreate reads the gender and a parcelled reservation from the arguments.
 * onViewCreated then asks the presenter for the user profile and for the reservation by its id.
 * setReservationInfoInPDPModel replaces the stored reservation and requests the profile again, and
 * updateViewUserProfileInfo stores the user and rebuilds every section, so the screen is redrawn
 * each time a profile arrives. Results from the loyalty activities started with request code 5,
 * and taps on the error card, fetch the reservation again through getReservationByIdWithDelay.
 */
package com.pelvarel.mobileapp.universalapplication.screens.reservationentrysuccess

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.extensions.checkForNull
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.core.utils.toTitleCase
import com.pelvarel.mobileapp.core.utils.TimeUtils
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentReservationHeadStartBinding
import com.pelvarel.mobileapp.universalapplication.extensions.shouldShowHeadStart
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.headstart.HeadStartActivity
import com.pelvarel.mobileapp.universalapplication.screens.joinloyalty.JoinLoyaltyActivity
import com.pelvarel.mobileapp.universalapplication.screens.loyaltymerge.LoyaltyMergeActivity
import com.pelvarel.mobileapp.universalapplication.storage.models.loyalty.LoyaltyInfoDB
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserDB
import com.pelvarel.mobileapp.universalapplication.utils.PDPUtils
import com.pelvarel.mobileapp.universalapplication.utils.getJoinFLXURL
import com.pelvarel.mobileapp.universalapplication.utils.isHeadStart
import com.pelvarel.mobileapp.universalapplication.utils.isWebEnrollment
import com.pelvarel.mobileapp.universalapplication.utils.showWebView
import com.pelvarel.mobileapp.webservice.models.EventReservationInfoWS
import com.pelvarel.mobileapp.widgets.ViewUtil

class ReservationEntrySuccessFragment : BaseFragment(), ReservationEntrySuccessContract.View {

    /**
     * Assigned only in setPresenter; reading it before that call throws
     * UninitializedPropertyAccessException, so setPresenter must run before onViewCreated.
     */
    private lateinit var presenter: ReservationEntrySuccessContract.Presenter
    /**
     * Starts as the copy passed in the arguments and is replaced by setReservationInfoInPDPModel;
     * every section of the screen is built from whichever copy is current.
     */
    private var eventReservationInfoWS: EventReservationInfoWS? = null

    private var _binding: FragmentReservationHeadStartBinding? = null
    /**
     * Non-null access is only valid between onCreateView and onDestroyView; outside that window
     * the !! throws.
     */
    private val binding get() = _binding!!

    private var productGender: String? = null
    /**
     * Stays an empty string when the arguments carry no reservation or the reservation has no id,
     * and that empty id is still passed to every fetch and retry.
     */
    private var reservationId = ""

    /**
     * Set to true before each progress update, and nothing in this class resets it to false.
     */
    private var animateHeadStartProgressBar = false
    private var currentUserDB: UserDB? = null
    private var currentLoyaltyDB: LoyaltyInfoDB? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The constructed presenter is not stored here; the presenter field is filled only through
        // setPresenter. If application is null, no presenter is built.
        application?.let { ReservationEntrySuccessPresenter(it, this) }
        arguments?.let {
            // The safe cast leaves productGender null when the key is missing or holds a
            // non-String value, and the gender label is then set to null.
            productGender = it.get("PRODUCT_GENDER") as? String
            // Read as a generic Parcelable and then cast, so a missing extra or one of another
            // type both leave the reservation null.
            eventReservationInfoWS = it.getParcelable<Parcelable>("eventReservationInfo") as? EventReservationInfoWS
        }
        // Only a non-null id overwrites the empty default.
        eventReservationInfoWS?.let {
            it.reservationId?.let { id ->
                reservationId = id
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view is inflated with the fragment's own layoutInflater rather than the inflater
        // parameter, and is not attached to the container, because the fragment framework adds the
        // returned root itself.
        _binding = FragmentReservationHeadStartBinding.inflate(layoutInflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        // The binding is cleared before super so the fragment stops referencing the destroyed view
        // hierarchy while the fragment instance lives on.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both requests are issued together. The profile request can render the screen from the
        // argument copy of the reservation, and the reservation request replaces that copy and
        // loads the profile again.
        presenter.loadUserProfile()
        presenter.getReservationById(reservationId)
    }

    override fun setPresenter(presenter: BaseContract.Presenter) {
        // An unchecked cast: a presenter of any other type throws ClassCastException here.
        this.presenter = presenter as ReservationEntrySuccessContract.Presenter
    }

    /**
     * Rebuilds all reservation text and the head-start section, choosing among four layouts: not a
     * head-start context, head start unavailable, loyalty member (progress bar shown), VIP user
     * (upgrade button), or any other user (join button). It reads currentUserDB, so it only shows
     * the user's details once updateViewUserProfileInfo has stored a profile.
     */
    private fun updateForEventReservationInfo() {
        validatedActivity?.let { ctx ->
            with(binding) {
                // The awarding message is refreshed first and only changes when the event has a
                // non-blank awardingStartsAt.
                updateAwardingDateMessage()

                // The localized template fills the firstName and lastName placeholders. Null names
                // pass through ifNull before title-casing, so a missing profile does not stop the
                // rest of the screen from being drawn.
                tvReservationHeadstartsUserName.text = getString(R.string.generic_localized_name).formatWithMap(
                    mapOf(
                        "firstName" to currentUserDB?.firstName.ifNull().toTitleCase(),
                        "lastName" to currentUserDB?.lastName.ifNull().toTitleCase(),
                    )
                )
                tvReservationHeadstartsGender.text = productGender
                tvReservationHeadstartsProductSize.text =
                    PDPUtils.getProductSelectedSize(ctx, eventReservationInfoWS?.selectedSize)
                // A null or empty store list leaves the label's previous text unchanged rather
                // than clearing it.
                eventReservationInfoWS?.selectedStores?.let { selectedStores ->
                    if (selectedStores.isNotEmpty()) {
                        var selectedStoresListText = ""
                        // Each store adds one template line ending in a newline, so two stores
                        // give two formatted lines with a trailing newline after the second.
                        selectedStores.forEach {
                            selectedStoresListText +=
                                getString(
                                    R.string.launch_reservation_entry_success_screen_selected_store_list_stores
                                ).formatWithMap(mapOf("storeName" to it.displayName)) + "\n"
                        }
                        tvReservationHeadstartsSelectedStoresList.text = selectedStoresListText
                    }
                }

                // When isHeadStart is false, the else branch below hides every head-start view,
                // including the not-available text.
                if (ctx.isHeadStart()) {
                    if (eventReservationInfoWS?.shouldShowHeadStart().nullSafe()) {
                        headStartAvailable.visibility = View.VISIBLE
                        baseActivity?.supportActionBar?.title =
                            getString(R.string.launch_reservation_entry_screen_title)

                        // Loyalty members see the progress group. Their footnote and description
                        // both derive the date, and the description also the time, from the
                        // event's assignmentStartsAt, which is parsed again for each placeholder.
                        if (currentUserDB?.loyaltyStatus.nullSafe()) {
                            animateHeadStartProgressBar = true
                            groupFlx.visibility = View.VISIBLE
                            groupNonFlx.visibility = View.GONE
                            updateHeadStartProgressBar()
                            tvHeadStartAssignmentStartAt.text =
                                getString(
                                    R.string.launch_reservation_entry_success_screen_headstarts_footnote_loyalty_member
                                ).formatWithMap(
                                    mapOf(
                                        "assignmentStartsAtDate" to TimeUtils.getDateFormatWithYearString(
                                            ctx,
                                            TimeUtils.getDateFromGMT(eventReservationInfoWS?.event?.assignmentStartsAt)
                                        )
                                    )
                                )
                            tvReservationHeadstartsAddedHeadStartsDescription.text =
                                getString(
                                    R.string.launch_reservation_entry_success_screen_headstarts_message_loyalty_member
                                ).formatWithMap(
                                    mapOf(
                                        "assignmentStartsAtDate" to TimeUtils.getDateFormatWithYearString(
                                            ctx,
                                            TimeUtils.getDateFromGMT(eventReservationInfoWS?.event?.assignmentStartsAt)
                                        ),
                                        "assignmentStartsAtTime" to TimeUtils.getTimeFormatWithHourMinuteTimeZone(
                                            ctx,
                                            TimeUtils.getDateFromGMT(eventReservationInfoWS?.event?.assignmentStartsAt),
                                            false
                                        )
                                    )
                                )
                        } else if (currentUserDB?.isVipUser.nullSafe()) {
                            // VIP users get the upgrade label on the same button that other
                            // non-members use to join.
                            layoutHeadStartsFlxCallOut.buttonFlxJoinNow.text = getString(R.string.generic_flx_upgrade_now)
                            tvReservationHeadstartsAddedHeadStartsDescription.text =
                                getString(
                                    R.string.launch_reservation_entry_success_screen_headstarts_message_nonloyalty
                                ).formatWithMap(
                                    mapOf(
                                        "assignmentStartsAtDate" to TimeUtils.getDateFormatWithYearString(
                                            ctx,
                                            TimeUtils.getDateFromGMT(eventReservationInfoWS?.event?.assignmentStartsAt)
                                        ),
                                        "assignmentStartsAtTime" to TimeUtils.getTimeFormatWithHourMinuteTimeZone(
                                            ctx,
                                            TimeUtils.getDateFromGMT(eventReservationInfoWS?.event?.assignmentStartsAt),
                                            false
                                        )
                                    )
                                )
                            // The listener captures currentUserDB when the tap happens, so it
                            // sends the latest stored profile; with no profile the merge activity
                            // starts without the SSO extras.
                            layoutHeadStartsFlxCallOut.buttonFlxJoinNow.setOnClickListener {
                                val intentMerge = Intent(ctx, LoyaltyMergeActivity::class.java)
                                currentUserDB?.let {
                                    intentMerge.putExtra("SSO_FIRST_NAME", it.firstName)
                                    intentMerge.putExtra("SSO_LAST_NAME", it.lastName)
                                    intentMerge.putExtra("SSO_DATE_OF_BIRTH", it.birthday)
                                    intentMerge.putExtra("SSO_EMAIL", it.emailAddress)
                                    intentMerge.putExtra("SSO_PHONE_NUMBER", it.phoneNumber)
                                    intentMerge.putExtra("SSO_POSTAL_CODE", it.postalCode)
                                }

                                // Request code 5 is the value onActivityResult checks to refetch
                                // the reservation after a successful merge.
                                startActivityForResult(intentMerge, 5)
                            }
                            groupFlx.visibility = View.GONE
                            groupNonFlx.visibility = View.VISIBLE
                        } else {
                            layoutHeadStartsFlxCallOut.buttonFlxJoinNow.setOnClickListener {
                                // The web-enrollment path opens a web view and gets no activity
                                // result, so it does not trigger the refetch in onActivityResult;
                                // only the JoinLoyaltyActivity path below does.
                                if (ctx.isWebEnrollment()) {
                                    val nextURL = ctx.getJoinFLXURL()
                                    val nextHeader =
                                        getString(R.string.generic_flx_join)
                                    showWebView(
                                        ctx,
                                        nextURL,
                                        nextHeader,
                                        newTask = false,
                                        transferUserState = true,
                                        null
                                    )
                                } else {
                                    val joinLoyaltyIntent = Intent(ctx, JoinLoyaltyActivity::class.java)
                                    currentUserDB?.let {
                                        joinLoyaltyIntent.putExtra("ORDER_SUMMARY_PHONE_NUMBER", it.phoneNumber)
                                        joinLoyaltyIntent.putExtra("ORDER_SUMMARY_POSTAL_CODE", it.postalCode)
                                        joinLoyaltyIntent.putExtra("ORDER_SUMMARY_GENDER", it.gender)
                                    }

                                    // Shares request code 5 with the merge flow, so both loyalty
                                    // flows lead to the same refetch on RESULT_OK.
                                    startActivityForResult(joinLoyaltyIntent, 5)
                                }
                            }
                            groupFlx.visibility = View.GONE
                            groupNonFlx.visibility = View.VISIBLE
                            tvReservationHeadstartsAddedHeadStartsDescription.text =
                                getString(
                                    R.string.launch_reservation_entry_success_screen_headstarts_message_nonloyalty
                                ).formatWithMap(
                                    mapOf(
                                        "assignmentStartsAtDate" to TimeUtils.getDateFormatWithYearString(
                                            ctx,
                                            TimeUtils.getDateFromGMT(eventReservationInfoWS?.event?.assignmentStartsAt)
                                        ),
                                        "assignmentStartsAtTime" to TimeUtils.getTimeFormatWithHourMinuteTimeZone(
                                            ctx,
                                            TimeUtils.getDateFromGMT(eventReservationInfoWS?.event?.assignmentStartsAt),
                                            false
                                        )
                                    )
                                )
                        }

                        // These steps run for all three user types whenever head start is
                        // available: the not-available text is hidden and the add button is shown.
                        tvHeadStartNotAvailableText.visibility = View.GONE
                        btnAddHeadStarts.visibility = View.VISIBLE

                        // Opens the head-start flow with the current reservation and a flag naming
                        // this entry point, then finishes the host activity so back navigation
                        // does not return to this screen.
                        btnAddHeadStarts.setOnClickListener {
                            val intent = Intent(activity, HeadStartActivity::class.java)
                            intent.putExtra("event_reservation_info", eventReservationInfoWS)
                            intent.putExtra("isReservationEntrySuccessHeadStartsFlow", true)
                            startActivity(intent)
                            activity?.finish()
                        }
                    } else {
                        // Head start is not offered for this reservation: the title is still set,
                        // and only the not-available text stays visible.
                        baseActivity?.supportActionBar?.title =
                            getString(R.string.launch_reservation_entry_screen_title)
                        headStartAvailable.visibility = View.GONE
                        groupFlx.visibility = View.GONE
                        groupNonFlx.visibility = View.GONE
                        btnAddHeadStarts.visibility = View.GONE
                        tvHeadStartNotAvailableText.visibility = View.VISIBLE
                    }
                } else {
                    groupFlx.visibility = View.GONE
                    groupNonFlx.visibility = View.GONE
                    headStartAvailable.visibility = View.GONE
                    tvHeadStartNotAvailableText.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Computes both totals by adding the tier allowance to each side. For example,
     * headStartsFromTier 2, headStartsRedeemed 1 and maxHeadStartsRedeemable 3 give 3 applied out
     * of 5. It runs only when the reservation says head start should be shown.
     */
    private fun updateHeadStartProgressBar() {
        validatedActivity?.let { ctx ->
            with(binding) {
                if (eventReservationInfoWS?.shouldShowHeadStart().nullSafe()) {
                    animateHeadStartProgressBar = true
                    val headStartsRedeemed =
                        eventReservationInfoWS?.headStartsFromTier.checkForNull() + eventReservationInfoWS?.headStartsRedeemed.checkForNull()
                    val maxTotalHeadStarts =
                        eventReservationInfoWS?.headStartsFromTier.checkForNull() + eventReservationInfoWS?.maxHeadStartsRedeemable.checkForNull()

                    tvYourHeadStart.text = ctx.getString(R.string.head_start_currently_used).formatWithMap(
                        mapOf(
                            "appliedHeadStart" to headStartsRedeemed.toString(),
                            "maxTotalHeadStarts" to maxTotalHeadStarts.toString(),
                        )
                    )

                    // The accessibility description uses a separate string with the same two
                    // numbers, so screen readers can announce the values differently from the
                    // visible text.
                    tvYourHeadStart.contentDescription = ctx.getString(R.string.head_start_currently_used_ally).formatWithMap(
                        mapOf(
                            "appliedHeadStart" to headStartsRedeemed.toString(),
                            "maxTotalHeadStarts" to maxTotalHeadStarts.toString(),
                        )
                    )

                    if (animateHeadStartProgressBar) {
                        // The maximum is set before the animated value so the progress target
                        // falls within the new range; with the example totals the bar animates to
                        // 3 of 5.
                        ViewUtil.setProgressMax(progressBarHeadStart, maxTotalHeadStarts)
                        ViewUtil.setProgressAnimate(progressBarHeadStart, headStartsRedeemed)
                    }
                }
            }
        }
    }

    /**
     * Formats awardingStartsAt three times: a date, a visible time and a time for the content
     * description. These differ only in the boolean passed to the time formatter. When the field
     * is null or blank, both the text and the description keep their previous values.
     */
    private fun updateAwardingDateMessage() {
        validatedActivity?.let { ctx ->
            with(binding) {
                if (eventReservationInfoWS?.event?.awardingStartsAt.isNotNullOrBlank()) {
                    val awardingDateFormat = TimeUtils.getDateFormatWithYearString(
                        ctx,
                        TimeUtils.getDateFromGMT(eventReservationInfoWS?.event?.awardingStartsAt)
                    )
                    val awardingTimeFormat = TimeUtils.getTimeFormatWithHourMinuteTimeZone(
                        ctx,
                        TimeUtils.getDateFromGMT(eventReservationInfoWS?.event?.awardingStartsAt),
                        false
                    )
                    val awardingTimeFormatContentDescription = TimeUtils.getTimeFormatWithHourMinuteTimeZone(
                        ctx,
                        TimeUtils.getDateFromGMT(eventReservationInfoWS?.event?.awardingStartsAt),
                        true
                    )

                    tvReservationHeadstartsResultDate.text = getString(
                        R.string.launch_reservation_entry_success_screen_notification_message
                    ).formatWithMap(
                        mapOf(
                            "awardingStartsAtDate" to awardingDateFormat,
                            "awardingStartsAtTime" to awardingTimeFormat
                        )
                    )

                    // Uses the same template as the visible text, with the content-description
                    // time variant substituted.
                    tvReservationHeadstartsResultDate.contentDescription = getString(
                        R.string.launch_reservation_entry_success_screen_notification_message
                    ).formatWithMap(
                        mapOf(
                            "awardingStartsAtDate" to awardingDateFormat,
                            "awardingStartsAtTime" to awardingTimeFormatContentDescription
                        )
                    )
                }
            }
        }
    }

    // region Contract
    override fun shouldLoadingShimmerShown(shouldShow: Boolean) {
        // Every change is skipped when the fragment is not attached, so a late presenter callback
        // does not touch the binding.
        if (isAttached()) {
            with(binding) {
                // The error card is hidden in both cases so the loading and content states never
                // show over an error.
                infoCardError.visibility = View.GONE
                if (shouldShow) {
                    btnAddHeadStarts.visibility = View.GONE
                    scrollViewSubmissionSuccess.visibility = View.GONE
                    frameLayoutShimmer.visibility = View.VISIBLE
                } else {
                    // Hiding the shimmer does not bring back btnAddHeadStarts; only
                    // updateForEventReservationInfo shows that button again.
                    frameLayoutShimmer.visibility = View.GONE
                    scrollViewSubmissionSuccess.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun showErrorCard(errorMessage: String, unexpected: Boolean) {
        if (isAttached()) {
            with(binding) {
                infoCardError.visibility = View.VISIBLE
                btnAddHeadStarts.visibility = View.GONE
                scrollViewSubmissionSuccess.visibility = View.GONE
                // Unexpected errors show the generic message and the try-again button, while
                // expected errors show the given message with no button.
                infoCardError.setText(if (unexpected) getString(R.string.generic_error_message) else errorMessage)
                infoCardError.setButtonText(getString(R.string.generic_try_again))
                infoCardError.setButtonVisibility(if (unexpected) View.VISIBLE else View.GONE)
                // The listener is attached to the whole card, not just its button, so a tap
                // anywhere hides the card and refetches the reservation by the stored id after a
                // delay.
                infoCardError.setOnClickListener {
                    infoCardError.visibility = View.GONE
                    presenter.getReservationByIdWithDelay(reservationId)
                }
            }
        }
    }

    override fun setReservationInfoInPDPModel(eventReservationInfoWS: EventReservationInfoWS) {
        // The new reservation replaces the argument copy before the profile reload, so the next
        // rebuild uses the fetched data.
        this.eventReservationInfoWS = eventReservationInfoWS

        presenter.loadUserProfile()
    }

    override fun updateViewUserProfileInfo(userDB: UserDB, currentLoyaltyDB: LoyaltyInfoDB?) {
        // The user and loyalty data are stored before the rebuild, which reads currentUserDB for
        // the name, loyalty and VIP checks.
        this.currentUserDB = userDB
        this.currentLoyaltyDB = currentLoyaltyDB
        updateForEventReservationInfo()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 5 with RESULT_OK triggers a refetch; cancelled or failed loyalty flows
        // leave the screen as it is.
        if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            presenter.getReservationByIdWithDelay(reservationId)
        }
    }
    // endregion

    companion object {
        /**
         * Copies all of the intent's extras into the fragment arguments; onCreate reads the
         * PRODUCT_GENDER and eventReservationInfo keys. If the intent has no extras, the arguments
         * are null and both fields keep their defaults.
         */
        fun newInstance(intent: Intent): ReservationEntrySuccessFragment {
            val fragment = ReservationEntrySuccessFragment()

            fragment.arguments = intent.extras

            return fragment
        }
    }
}
