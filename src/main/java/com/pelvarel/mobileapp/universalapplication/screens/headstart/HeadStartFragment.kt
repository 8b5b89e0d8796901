/*
 * Shows the head-start state of one event reservation: when the assignment starts, a tier-based
 * FLX member or non-member card, an XPoint redemption card, and a progress bar of applied head
 * starts against the maximum. The reservation comes from the fragment arguments and is replaced
 * through setReservationInfoInPDPModel, while user and loyalty data arrive through
 * updateViewUserProfileInfo. Only updateViewUserProfileInfo triggers rendering, so a new
 * reservation is shown only after the profile is reloaded. Returning from the redemption screen,
 * or from the About FLX screen after joining, asks the presenter to fetch the reservation again by
 * its id.
 */
package com.pelvarel.mobileapp.universalapplication.screens.headstart

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.extensions.checkForNull
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.currentXPointsFormat
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.core.utils.TimeUtils
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentHeadStartBinding
import com.pelvarel.mobileapp.universalapplication.extensions.hasHeadStartsAllottedByTier
import com.pelvarel.mobileapp.universalapplication.extensions.shouldShowHeadStart
import com.pelvarel.mobileapp.universalapplication.screens.aboutflx.AboutFLXActivity
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.redeempoints.RedeemPointsActivity
import com.pelvarel.mobileapp.universalapplication.storage.models.loyalty.LoyaltyInfoDB
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserDB
import com.pelvarel.mobileapp.webservice.models.EventReservationInfoWS
import com.pelvarel.mobileapp.widgets.ViewUtil

/**
 * Holds the latest reservation, user and loyalty data as mutable fields and redraws every card
 * from them each time the profile callback arrives.
 */
class HeadStartFragment : BaseFragment(), HeadStartContract.View {
    private var _binding: FragmentHeadStartBinding? = null
    /**
     * Non-null view of _binding; reading it before onCreateView assigns _binding throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    /**
     * Reservation being displayed; it starts as the "event_reservation_info" argument and is
     * overwritten by setReservationInfoInPDPModel.
     */
    private var eventReservationInfoWS: EventReservationInfoWS? = null
    private lateinit var presenter: HeadStartContract.Presenter
    /**
     * Set to true as soon as the head-start section is shown, which lets the progress bar be
     * animated.
     */
    private var animateHeadStartProgressBar: Boolean = false
    /**
     * Stays an empty string when the arguments carry no reservation id; onViewCreated and both
     * result callbacks fetch with this value.
     */
    private var reservationId: String = ""
    /**
     * Assigned only in updateViewUserProfileInfo; while null, the loyalty-status checks below take
     * the non-member branches.
     */
    private var currentUserDB: UserDB? = null
    private var loyaltyInfoDB: LoyaltyInfoDB? = null

    companion object {
        /**
         * Name of the boolean extra that the About FLX screen's result is checked for.
         */
        const val HAS_JOINED_FLX_KEY = "has_joined_flx"
        /**
         * Copies the launching intent's extras into the fragment arguments, so onCreate can read
         * the reservation under the same key.
         */
        fun newInstance(intent: Intent) = HeadStartFragment().apply {
            arguments = intent.extras
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The new presenter is not stored here; the lateinit presenter field is filled only
        // through setPresenter, and with no application nothing fills it, so later presenter calls
        // throw UninitializedPropertyAccessException.
        application?.let {
            HeadStartPresenter(it, this)
        }

        // The safe cast gives null when the argument is missing or is of another type.
        eventReservationInfoWS =
            arguments?.get("event_reservation_info") as? EventReservationInfoWS

        // Copies the id once, so later fetches by reservationId keep using the argument's id even
        // after the reservation object is replaced.
        eventReservationInfoWS?.reservationId?.let {
            reservationId = it
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentHeadStartBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Fetches again on every resume, using the id of the currently held reservation; on first
     * display this runs after the fetch in onViewCreated, so two requests are made.
     */
    override fun onResume() {
        super.onResume()
        eventReservationInfoWS?.reservationId?.let {
            presenter.getReservationById(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Asks for the profile before the reservation; each profile result redraws the screen with
        // whichever reservation is held at that moment.
        presenter.loadUserProfile()
        presenter.getReservationById(reservationId)
    }

    override fun setPresenter(presenter: BaseContract.Presenter) {
        // The cast throws ClassCastException if any other presenter type is passed in.
        this.presenter = presenter as HeadStartContract.Presenter
    }

    /**
     * Stores the fetched reservation and then reloads the profile, because drawing happens only
     * when the profile arrives, not when the reservation alone changes.
     */
    override fun setReservationInfoInPDPModel(eventReservationInfoWS: EventReservationInfoWS) {
        this.eventReservationInfoWS = eventReservationInfoWS
        presenter.loadUserProfile()
    }

    /**
     * Redraws the whole screen, and does nothing while validatedActivity is null; the start-at
     * text uses the event's assignmentStartsAt (a GMT value) formatted separately as a date with
     * year and as an hour-minute time with time zone.
     */
    private fun updateForEventReservationInfo() {
        validatedActivity?.let { activity ->
            binding.tvHeadStartAssignmentStartAt.apply {
                text = getString(R.string.head_start_assignment_start_at).formatWithMap(
                    mapOf(
                        Pair(
                            "assignmentStartsAtDate", TimeUtils.getDateFormatWithYearString(
                                activity, TimeUtils.getDateFromGMT(
                                    eventReservationInfoWS?.event?.assignmentStartsAt
                                )
                            )
                        ),
                        Pair(
                            "assignmentStartsAtTime",
                            TimeUtils.getTimeFormatWithHourMinuteTimeZone(
                                activity, TimeUtils.getDateFromGMT(
                                    eventReservationInfoWS?.event?.assignmentStartsAt
                                ), false
                            )
                        )
                    )
                )
            }

            // The status cards, the redemption cards and the progress bar are all updated only
            // when awardingAlgorithm equals 1; for any other value, or a null event, they keep
            // whatever state they already had.
            if (eventReservationInfoWS?.event?.awardingAlgorithm == 1) {
                // When the event allots head starts by tier, loyalty status picks the member card
                // or the non-member card.
                if (eventReservationInfoWS?.event.hasHeadStartsAllottedByTier()) {
                    //show either member status, or non member status
                    if (currentUserDB?.loyaltyStatus.nullSafe()) {
                        binding.includeHeadStartStatus.apply {
                            // Opens About FLX through launcherAbouFlx, whose result triggers a
                            // fetch of the reservation only if the user joined.
                            cvFlxMemberStatus.setOnClickListener {
                                validatedActivity?.let { activity ->
                                    launcherAbouFlx.launch(
                                        Intent(
                                            activity, AboutFLXActivity::class.java
                                        )
                                    )
                                }
                            }
                            cvFlxMemberStatus.visibility = View.VISIBLE
                            cvFlxNonMemberStatus.visibility = View.GONE

                            tvFlxMemberTierXpoints.text =
                                getString(R.string.head_start_flx_member_tier_xpoints).formatWithMap(
                                    mapOf(Pair("current_tier", loyaltyInfoDB?.tier))
                                )
                            tvFlxMemberAddedHeadStarts.text =
                                getString(R.string.head_start_flx_member_added_head_starts).formatWithMap(
                                    mapOf(
                                        Pair(
                                            "number_of_head_starts",
                                            eventReservationInfoWS?.event?.headStartsAllottedByTier?.getHeadStartAllottedBySpecificTier(
                                                loyaltyInfoDB?.tier.ifNull()
                                            ).toString()
                                        )
                                    )
                                )
                        }
                    } else {
                        binding.includeHeadStartStatus.apply {
                            cvFlxNonMemberStatus.setOnClickListener {
                                validatedActivity?.let { activity ->
                                    launcherAbouFlx.launch(
                                        Intent(
                                            activity, AboutFLXActivity::class.java
                                        )
                                    )
                                }
                            }
                            cvFlxMemberStatus.visibility = View.GONE
                            cvFlxNonMemberStatus.visibility = View.VISIBLE
                        }
                    }
                } else {
                    // The event gives no tier head starts, so both status cards are hidden.
                    binding.includeHeadStartStatus.apply {
                        cvFlxMemberStatus.visibility = View.GONE
                        cvFlxNonMemberStatus.visibility = View.GONE
                    }
                }
                // A null headStartsRedeemable counts as 0, which hides the redemption section.
                if ((eventReservationInfoWS?.event?.headStartsRedeemable ?: 0) > 0) {
                    if (currentUserDB?.loyaltyStatus.nullSafe()) {
                        //show either member redemption status, or non member redemption status
                        binding.includeHeadStartRedeemPoints.apply {
                            cvFlxRedeemMember.visibility = View.VISIBLE
                            cvFlxRedeemNonMember.visibility = View.GONE

                            // Shows the member's XPoint balance and the cost of one head start,
                            // both through currentXPointsFormat.
                            tvFlxMemberTierXpoints.text =
                                getString(R.string.head_start_screen_points_balance_message).formatWithMap(
                                    mapOf(
                                        Pair(
                                            "current_xpoints",
                                            loyaltyInfoDB?.points?.let { point ->
                                                (point).currentXPointsFormat(activity)
                                            }
                                        )
                                    )
                                )
                            tvFlxMemberEachTier.text =
                                getString(R.string.head_start_screen_redeem_points_message).formatWithMap(
                                    mapOf(
                                        Pair(
                                            "costPerHeadStart",
                                            eventReservationInfoWS?.event?.headStartXPointCost?.let { headStartxPointCost ->
                                                (headStartxPointCost).currentXPointsFormat(activity)
                                            }
                                        )
                                    )
                                )
                            // With at least one redeemed head start, the points spent are redeemed
                            // times cost; for example 2 redeemed at 500 XPoints each shows 1000
                            // formatted, next to the count "2".
                            if (eventReservationInfoWS?.headStartsRedeemed.checkForNull() > 0) {
                                flxHeadStartMemberRedeeemCheckMark.setImageResource(R.drawable.ic_active_checkmark)
                                tvFlxMemberAddedHeadStartsForRedeemedPoints.text =
                                    getString(R.string.head_start_screen_redeemed_points_message)
                                        .formatWithMap(
                                            mapOf(
                                                Pair(
                                                    "numberOfPointsSpent",
                                                    (eventReservationInfoWS?.headStartsRedeemed.checkForNull() * eventReservationInfoWS?.event?.headStartXPointCost.checkForNull()).currentXPointsFormat(activity)
                                                ),
                                                Pair(
                                                    "numberOfRedeemedHeadStart",
                                                    eventReservationInfoWS?.headStartsRedeemed.toString()
                                                )
                                            )
                                        )
                            } else {
                                flxHeadStartMemberRedeeemCheckMark.setImageResource(R.drawable.ic_inactive_checkmark)
                                tvFlxMemberAddedHeadStartsForRedeemedPoints.text =
                                    getString(R.string.head_start_screen_no_points_redeemed)
                            }
                            // Passes the reservation under the same argument key used by this
                            // screen; launcherRedemption fetches the reservation again whatever
                            // the result.
                            cvFlxRedeemMember.setOnClickListener {
                                validatedActivity?.let { activity ->
                                    val intent =
                                        Intent(activity, RedeemPointsActivity::class.java).apply {
                                            putExtra(
                                                "event_reservation_info",
                                                eventReservationInfoWS
                                            )
                                        }
                                    launcherRedemption.launch(intent)
                                }
                            }
                        }
                    } else {
                        binding.includeHeadStartRedeemPoints.apply {
                            cvFlxRedeemMember.visibility = View.GONE
                            cvFlxRedeemNonMember.visibility = View.VISIBLE

                            // Non-members always see a literal balance of "0", whatever
                            // loyaltyInfoDB holds.
                            tvFlxNonMemberRedeemPointBalance.text =
                                getString(R.string.head_start_screen_points_balance_message).formatWithMap(
                                    mapOf(
                                        Pair(
                                            "current_xpoints", "0"
                                        )
                                    )
                                )
                            // Shows the per-head-start cost to non-members so they can see what
                            // redeeming would cost after joining.
                            tvFlxNonMemberRedeemMessage.text =
                                getString(R.string.head_start_screen_nonmember_message).formatWithMap(
                                    mapOf(
                                        Pair(
                                            "costPerHeadStart",
                                            (eventReservationInfoWS?.event?.headStartXPointCost).currentXPointsFormat(activity)
                                        )
                                    )
                                )
                            // Joining FLX from this card also comes back through launcherAbouFlx,
                            // which fetches the reservation again.
                            cvFlxRedeemNonMember.setOnClickListener {
                                validatedActivity?.let { activity ->
                                    launcherAbouFlx.launch(
                                        Intent(
                                            activity, AboutFLXActivity::class.java
                                        )
                                    )
                                }
                            }
                        }
                    }
                } else {
                    // No redeemable head starts, so both redemption cards are hidden.
                    binding.includeHeadStartRedeemPoints.apply {
                        cvFlxRedeemMember.visibility = View.GONE
                        cvFlxRedeemNonMember.visibility = View.GONE
                    }
                }
                // Runs last, after both sections are set, and is only reached from the
                // awardingAlgorithm == 1 branch.
                updateHeadStartProgressBar()
            }
        }
    }

    private fun updateHeadStartProgressBar() {
        // Skips the update when the fragment is not attached, since getString and the binding need
        // a live fragment.
        if (isAttached()) {
            // When shouldShowHeadStart is not true, the text and the progress bar keep their
            // previous values.
            if (eventReservationInfoWS?.shouldShowHeadStart().nullSafe()) {
                animateHeadStartProgressBar = true
                binding.apply {
                    // Both totals add the tier-granted head starts; for example fromTier 1,
                    // redeemed 2 and max 3 give "3 of 4", with a progress maximum of 4 animated to
                    // 3.
                    val fromTier = eventReservationInfoWS?.headStartsFromTier.checkForNull()
                    eventReservationInfoWS?.headStartsRedeemed.checkForNull().also { redeemed ->
                        val appliedHeadStart = redeemed + fromTier
                        eventReservationInfoWS?.maxHeadStartsRedeemable.checkForNull().also { max ->
                            val maxTotalHeadStarts = max + fromTier
                            tvYourHeadStart.text =
                                getString(R.string.head_start_currently_used).formatWithMap(
                                    mapOf(
                                        Pair(
                                            "appliedHeadStart",
                                            appliedHeadStart.toString()
                                        ),
                                        Pair("maxTotalHeadStarts", maxTotalHeadStarts.toString())
                                    )
                                )
                            // Builds the spoken accessibility text from the same two numbers as
                            // the visible text.
                            tvYourHeadStart.contentDescription =
                                getString(R.string.head_start_currently_used_ally).formatWithMap(
                                    mapOf(
                                        Pair(
                                            "appliedHeadStart",
                                            appliedHeadStart.toString()
                                        ),
                                        Pair("maxTotalHeadStarts", maxTotalHeadStarts.toString())
                                    )
                                )
                            if (animateHeadStartProgressBar) {
                                // Sets the maximum before animating the value, so the bar's scale
                                // matches the total shown in the text.
                                ViewUtil.setProgressMax(progressBarHeadStart, maxTotalHeadStarts)
                                ViewUtil.setProgressAnimate(progressBarHeadStart, appliedHeadStart)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Registered while the fragment's fields are initialized, because registerForActivityResult
     * must be called before the fragment is created; any return, cancelled or not, fetches the
     * reservation again.
     */
    private val launcherRedemption: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        presenter.getReservationById(reservationId)
    }

    /**
     * Fetches the reservation again only when the result carries a true HAS_JOINED_FLX_KEY extra;
     * a cancelled result without data counts as false.
     */
    private val launcherAbouFlx: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        result?.data?.getBooleanExtra(HAS_JOINED_FLX_KEY, false).nullSafe().let {
            if (it) {
                presenter.getReservationById(reservationId)
            }
        }
    }

    override fun updateViewUserProfileInfo(
        userDB: UserDB,
        loyaltyInfoDB: LoyaltyInfoDB?
    ) {
        // Stores the profile and loyalty data, then redraws; this is the only caller of
        // updateForEventReservationInfo.
        this.currentUserDB = userDB
        this.loyaltyInfoDB = loyaltyInfoDB
        updateForEventReservationInfo()
    }
}
