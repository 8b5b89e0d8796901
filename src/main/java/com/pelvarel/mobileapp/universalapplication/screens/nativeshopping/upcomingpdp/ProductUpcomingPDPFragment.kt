/*
 * Drives the detail screen for an upcoming product release, whose entry flow depends on the
 * reservation's status code. The product comes from a parcelable argument, or the presenter is
 * asked to fetch it by id when the argument is absent. The overridden contract methods (initView,
 * updateReservationInfo, showLaunchStoresResults, showAddress, showPayment and others) receive
 * results and fill the bound layout. initView lays out the image, date, info, terms sheet, status
 * sections and submit button in that order. updateReservationInfo redraws the user's existing
 * entry, and child screens started for a result lead back to a reload in onActivityResult.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.upcomingpdp

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.BulletSpan
import android.text.style.ClickableSpan
import android.text.style.LeadingMarginSpan
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.extensions.checkForNull
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.storage.PrefManager
import com.pelvarel.mobileapp.core.utils.CountryUtils
import com.pelvarel.mobileapp.core.utils.LocaleUtils
import com.pelvarel.mobileapp.core.utils.ManifestUtils
import com.pelvarel.mobileapp.core.utils.PaymentTypeUtil
import com.pelvarel.mobileapp.core.utils.TimeUtils
import com.pelvarel.mobileapp.core.utils.formatSpacingNumbers
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.core.utils.priceRemoveTrailingZeros
import com.pelvarel.mobileapp.core.utils.separateNameAndCategory
import com.pelvarel.mobileapp.core.utils.toTitleCase
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentUpcomingProductPdpBinding
import com.pelvarel.mobileapp.universalapplication.extensions.shouldShowHeadStart
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.headstart.HeadStartActivity
import com.pelvarel.mobileapp.universalapplication.screens.joinloyalty.JoinLoyaltyActivity
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.upcomingpdp.adapters.UpcomingPDPStoreAdapter
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.upcomingpdp.entrysubmission.EntrySubmissionActivity
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.upcomingpdp.learnmore.ProductUpcomingPDPLearnMoreActivity
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.upcomingpdp.reservationresults.ReservationResultsActivity
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserDB
import com.pelvarel.mobileapp.universalapplication.utils.Constants
import com.pelvarel.mobileapp.universalapplication.utils.CustomTabsManager
import com.pelvarel.mobileapp.universalapplication.utils.HelpURL
import com.pelvarel.mobileapp.universalapplication.utils.LocationUtils
import com.pelvarel.mobileapp.universalapplication.utils.PDPUtils
import com.pelvarel.mobileapp.universalapplication.utils.PermissionUtils
import com.pelvarel.mobileapp.universalapplication.utils.ReleaseCalendarUtils
import com.pelvarel.mobileapp.universalapplication.utils.getFormattedPriceForReservation
import com.pelvarel.mobileapp.universalapplication.utils.getJoinFLXURL
import com.pelvarel.mobileapp.universalapplication.utils.isFeaturePreAuth
import com.pelvarel.mobileapp.universalapplication.utils.isRevealTiming
import com.pelvarel.mobileapp.universalapplication.utils.isWebEnrollment
import com.pelvarel.mobileapp.universalapplication.utils.optionsFitCenter
import com.pelvarel.mobileapp.universalapplication.utils.optionsFitCenterLogoNoPlaceholder
import com.pelvarel.mobileapp.universalapplication.utils.showWebView
import com.pelvarel.mobileapp.universalapplication.utils.svgRequestBuilder
import com.pelvarel.mobileapp.webservice.models.AddressWS
import com.pelvarel.mobileapp.webservice.models.EventReservationInfoWS
import com.pelvarel.mobileapp.webservice.models.EventWS
import com.pelvarel.mobileapp.webservice.models.PaymentWS
import com.pelvarel.mobileapp.webservice.models.ReasonCanceledWS
import com.pelvarel.mobileapp.webservice.models.ReleaseCalendarProductWS
import com.pelvarel.mobileapp.webservice.models.RemovedSizeWS
import com.pelvarel.mobileapp.webservice.models.SizeBySizeSystemWS
import com.pelvarel.mobileapp.webservice.models.StoreFinderSearchPageWS
import com.pelvarel.mobileapp.webservice.models.StoreWS
import com.pelvarel.mobileapp.webservice.services.WebService
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar

import timber.log.Timber
import java.util.Locale

/**
 * Screen state lives mostly in the views and the newInstance arguments; the only fields are the
 * shared listener, the presenter, the binding and the Custom Tabs manager.
 */
class ProductUpcomingPDPFragment : BaseFragment(), ProductUpcomingPDPContract.View {
    /**
     * Scoped to the host activity through activityViewModels. showShimmer(true) is called when the
     * view is created, and showShimmer(false) half a second after initView.
     */
    private val listener: UpcomingPDPViewModelListener by activityViewModels()

    /**
     * Assigned by setPresenter. Any presenter call made before that throws
     * UninitializedPropertyAccessException, which is why onViewCreated creates the presenter
     * before any other work.
     */
    lateinit var presenter: ProductUpcomingPDPPresenter
    /**
     * Null outside the view lifecycle. The binding getter force-unwraps it, so binding access
     * after onDestroyView throws NullPointerException.
     */
    private var _binding: FragmentUpcomingProductPdpBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!
    /**
     * A fresh instance is set up on each onResume and unbound in onPause. The terms link reads
     * this field when it is tapped, so it uses whichever instance is current at that moment.
     */
    private var customTabsManager = CustomTabsManager()

    /**
     * Loads the product picture into the hero image view; a null image leaves the view untouched.
     * Non-SVG URLs go through Glide with fit-center options and fall back to the brand image if
     * the main load fails. SVG URLs use the SVG request builder, which gets no brand-image
     * fallback here.
     */
    private fun manageImage(image: String?, brandImage: String?) {
        val activity = getValidatedActivity() ?: return
        image?.let { url ->
            val requestBuilderSvg = svgRequestBuilder(activity)
            // SVG images need the dedicated SVG request builder
            if (url.endsWith(".svg").nullSafe()) {
                requestBuilderSvg
                    .load(url.toUri())
                    .into(binding.includeUpcomingPdpImage.ivUpcomingPdpImage)
            } else {
                Glide.with(activity)
                    .load(url)
                    .apply(optionsFitCenter())
                    .error(
                        Glide.with(activity)
                            .load(brandImage)
                            .apply(optionsFitCenterLogoNoPlaceholder())
                    )
                    .into(binding.includeUpcomingPdpImage.ivUpcomingPdpImage)
            }
        }
    }

    /**
     * Fills the title, subtitle, share button and price from the release product, and returns
     * early without a valid activity.
     */
    private fun manageProductInfo(product: ReleaseCalendarProductWS?) {
        val activity = getValidatedActivity() ?: return
        val includeUpcomingProductInfo = binding.includeUpcomingProductInfo

        manageNameColorGender(product?.name, product?.style, product?.gender)

        // The share listener is attached only for a non-blank product id. It passes the name, the
        // id and the reservation's product id, each through ifNull.
        if (product?.id.isNotNullOrBlank()) {
            includeUpcomingProductInfo.imgPdpShare.setOnClickListener {
                getValidatedActivity()?.let {
                    presenter.shareProduct(it, product?.name.ifNull(), product?.id.ifNull(), product?.reservation?.productId.ifNull())
                }
            }
        }

        // The price comes from the reservation's formatted prices, picked by the country code
        // derived from the manifest site id, then passed through priceRemoveTrailingZeros.
        includeUpcomingProductInfo.tvProductPrice.text = product?.reservation?.pricesFormatted.getFormattedPriceForReservation(
            CountryUtils.countryCodeFromSiteId(activity, ManifestUtils.getSiteId(activity)))
            .priceRemoveTrailingZeros()
    }

    /**
     * Announces the product name for accessibility and uses the first element of
     * separateNameAndCategory as the title. It then builds the subtitle from gender and color.
     */
    private fun manageNameColorGender(name: String?, color: String?, gender: String?) {
        if (!isAttached()) return
        val includeUpcomingProductInfo = binding.includeUpcomingProductInfo

        view?.announceForAccessibility(name)
        includeUpcomingProductInfo.tvProductTitle.text = name.separateNameAndCategory().first

        // Manage Color + Gender
        val stringBuilder = StringBuilder()
        if (gender.isNotNullOrBlank()) stringBuilder.append(gender?.toTitleCase())
        if (color.isNotNullOrBlank() && gender.isNotNullOrBlank()) stringBuilder.append(" ${context?.getString(R.string.generic_bullet)} ")
        if (color.isNotNullOrBlank()) stringBuilder.append(color)
        includeUpcomingProductInfo.tvProductDescription.text = stringBuilder
    }

    /**
     * Chooses which entry sections show for the reservation's status code. It first hides the
     * deadline, submitted, locked, options, winners and canceled-error views and resets the pill
     * to its filled style, so every call starts from the same baseline. The branch for the status
     * then turns on what it needs. When shouldGetReservationByRelease is true, statuses 2 and 4,
     * and 12 with a reservation id, ask the presenter for the user's reservation.
     */
    private fun manageStatus(product: ReleaseCalendarProductWS?, shouldGetReservationByRelease: Boolean) {
        val activity = getValidatedActivity() ?: return
        val tvPdpPill = binding.includeUpcomingPdpImage.tvPdpPill

        binding.clgSubmittedDeadline.isVisible = false
        binding.tvDeadlineRestoreInstructions.isVisible = false
        binding.tvDeadlineDateTime.isVisible = false
        tvPdpPill.isVisible = true
        binding.includeEntryLocked.clEntryLocked.isVisible = false
        binding.includeEntryOptions.clEntryOptions.isVisible = false
        binding.clSelectedWinners.isVisible = false
        binding.includeReservationYourEntry.tvErrorEntryCanceled.isVisible = false
        tvPdpPill.background = ContextCompat.getDrawable(activity, R.drawable.pill_shape_background_filled)
        tvPdpPill.setTextColor(ContextCompat.getColor(activity, R.color.color_primary_active_light))

        // Runs before the status branch and only when a cancellation reason exists. manageTopInfo
        // picks the alert content itself from the same status code.
        if (product?.reservation?.reasonCanceled != null) {
            manageTopInfo(product.reservation?.reasonCanceled, product.reservation?.statusCode)
        }

        // A null product or a null status falls to the else branch, which shows the non-launch
        // layout. Kotlin takes the first matching branch, so any value in
        // USER_STATUS_ONLINE_RESULT_RANGE that is also 0, 1, 2, 4 or 12 is handled by the earlier
        // branch.
        when (product?.reservation?.statusCode) {
            1 -> { // "Open" status
                tvPdpPill.text = getString(R.string.release_calendar_launch_status_open)
                binding.includeReservationYourEntry.clReservationEntry.isVisible = false
                // && binds tighter than ||, so this reads fcfs OR (storeEligible AND
                // reservations). An FCFS-only event therefore shows the store search even without
                // store reservations.
                if (product?.reservation?.event?.storeProcedures?.fcfs.nullSafe() ||
                    product?.reservation?.event?.storeEligible.isNotNullOrBlank() &&
                    product?.reservation?.event?.storeProcedures?.reservations.nullSafe()
                ) {
                    manageStoreSearch(
                        product?.reservation?.productId,
                        product?.reservation?.statusCode,
                        product?.reservation?.event?.sweepstakes
                    )
                }
                // Reads (storeEligible AND reservations) OR onlineEligible. For example, an
                // online-only event with no store eligibility still gets the entry options card.
                if (product?.reservation?.event?.storeEligible.isNotNullOrBlank() &&
                    product?.reservation?.event?.storeProcedures?.reservations.nullSafe() ||
                    product?.reservation?.event?.onlineEligible.isNotNullOrBlank()
                ) {
                    manageYourEntryOptions(product?.reservation)
                }
            }
            // Unlike the open status, the store search here depends on fcfs alone, not on store
            // reservations. The selected-winners block is shown on top of that.
            0 -> { // "Locked" status with selected winners
                binding.includeReservationYourEntry.clReservationEntry.isVisible = false
                tvPdpPill.text = getString(R.string.release_calendar_launch_status_locked)
                binding.clSelectedWinners.isVisible = true
                if (product?.reservation?.event?.storeProcedures?.fcfs.nullSafe()) {
                    manageStoreSearch(
                        product?.reservation?.productId,
                        product?.reservation?.statusCode,
                        product?.reservation?.event?.sweepstakes
                    )
                }
                if (product?.reservation?.event?.storeEligible.isNotNullOrBlank() &&
                    product?.reservation?.event?.storeProcedures?.reservations.nullSafe() ||
                    product?.reservation?.event?.onlineEligible.isNotNullOrBlank()
                ) {
                    manageYourEntryOptions(product?.reservation)
                }
            }
            2 -> { // "Submitted" status
                tvPdpPill.text = getString(R.string.release_calendar_launch_status_submitted)
                manageSubmittedState(product?.reservation?.event)
                // updateReservationInfo re-renders with this flag false, so that pass never asks
                // for the reservation a second time.
                if (shouldGetReservationByRelease) presenter.getReservationByRelease(product)
            }
            4 -> { // "Canceled" status
                tvPdpPill.text = getString(R.string.release_calendar_launch_status_canceled)
                // The announcement and the content description both wrap the error view's current
                // text in the reservation_entry_error_message template under the adaMsg key.
                binding.includeReservationYourEntry.tvErrorEntryCanceled.run {
                    this.isVisible = true
                    this@run.announceForAccessibility(getString(R.string.reservation_entry_error_message).formatWithMap(mapOf("adaMsg" to this@run.text.toString())))
                    contentDescription = getString(R.string.reservation_entry_error_message).formatWithMap(mapOf("adaMsg" to this@run.text.toString()))
                }
                // Canceled switches the pill to the rounded primary background with dark text,
                // overriding the filled baseline set above.
                tvPdpPill.background = ContextCompat.getDrawable(activity, R.drawable.button_rounded_pill_primary)
                tvPdpPill.setTextColor(ContextCompat.getColor(activity, R.color.color_primary_active_dark))
                manageCanceledState(product?.reservation?.event?.assignmentStartsAt)
                if (shouldGetReservationByRelease) presenter.getReservationByRelease(product)
                presenter.sendAnalyticsLRError("lr-cancel-entry")
            }
            12 -> { // "Locked" status
                tvPdpPill.text = getString(R.string.release_calendar_launch_status_locked)
                binding.includeEntryLocked.clEntryLocked.isVisible = true
                // A reservation id means the user had already entered. In that case the bell and
                // the notification hint show, plus the winners text in reveal-timing mode. Without
                // an id, the screen falls back to the same store search and entry options as the
                // other statuses, with the entry card and the locked extras hidden.
                if (product?.reservation?.reservationId.isNotNullOrBlank()) {
                    binding.includeEntryLocked.ivBell.isVisible = true
                    binding.includeEntryLocked.tvTurnOnNotificationsWinners.isVisible = true
                    // The winners text is only built in reveal-timing mode; otherwise
                    // tvWinnersAnnouncement keeps its existing visibility.
                    if (activity.isRevealTiming()) {
                        binding.includeEntryLocked.tvWinnersAnnouncement.isVisible = true
                        product?.let { updateEntryLockedWinnersAnnouncement(it) }
                    }
                    if (shouldGetReservationByRelease) presenter.getReservationByRelease(product)
                } else {
                    if (product?.reservation?.event?.storeProcedures?.fcfs.nullSafe()) {
                        manageStoreSearch(
                            product?.reservation?.productId,
                            product?.reservation?.statusCode,
                            product?.reservation?.event?.sweepstakes
                        )
                    }
                    binding.includeReservationYourEntry.clReservationEntry.isVisible = false
                    binding.includeEntryLocked.tvWinnersAnnouncement.isVisible = false
                    binding.includeEntryLocked.ivBell.isVisible = false
                    binding.includeEntryLocked.tvTurnOnNotificationsWinners.isVisible = false
                    if (product?.reservation?.event?.storeEligible.isNotNullOrBlank() &&
                        product?.reservation?.event?.storeProcedures?.reservations.nullSafe() ||
                        product?.reservation?.event?.onlineEligible.isNotNullOrBlank()
                    ) {
                        manageYourEntryOptions(product?.reservation)
                    }
                }
            }
            // These codes open ReservationResultsActivity right away; nothing else on this screen
            // is adjusted for them.
            3,
            in 5..11,
            in Constants.USER_STATUS_ONLINE_RESULT_RANGE -> {
                // Statuses with a result go to the results screen
                goToResults(product)
            }
            else -> {
                manageNonLaunchEvent()
            }
        }
    }

    /**
     * Shows the restore instructions and the deadline built from assignmentStartsAt. The visible
     * text and the content description differ only in the last flag passed to
     * getTimeFormatWithHourMinuteTimeZone: false for the text, true for the description.
     */
    private fun manageCanceledState(assignmentStartDate: String?) {
        val activity = getValidatedActivity() ?: return
        binding.run {
            tvDeadlineRestoreInstructions.isVisible = true
            tvDeadlineDateTime.isVisible = true
            tvDeadlineDateTime.text = getString(R.string.upcoming_pdp_deadline).formatWithMap(
                mapOf(
                    "assignmentStartsAtDate" to TimeUtils.getMonthDayString(activity, TimeUtils.getDateFromGMT(assignmentStartDate)),
                    "assignmentStartsAtTime" to TimeUtils.getTimeFormatWithHourMinuteTimeZone(activity, TimeUtils.getDateFromGMT(assignmentStartDate), false)
                )
            )
            tvDeadlineDateTime.contentDescription = getString(R.string.upcoming_pdp_deadline).formatWithMap(
                mapOf("assignmentStartsAtDate" to TimeUtils.getMonthDayString(activity, TimeUtils.getDateFromGMT(assignmentStartDate)),
                    "assignmentStartsAtTime" to TimeUtils.getTimeFormatWithHourMinuteTimeZone(activity, TimeUtils.getDateFromGMT(assignmentStartDate), true)
                )
            )
        }
    }

    /**
     * Shows the notification hint, the per-channel announcement lines in reveal-timing mode, and
     * the deadline, using the same text and description split as manageCanceledState.
     */
    private fun manageSubmittedState(event: EventWS?) {
        val activity = getValidatedActivity() ?: return
        // Without assignmentStartsAt nothing is shown, so the submitted group and the deadline
        // stay hidden from manageStatus's reset.
        if (event?.assignmentStartsAt.isNullOrEmpty()) return
        binding.tvTurnOnNotifications.isVisible = true
        if (activity.isRevealTiming()) manageEntriesOpenMessage(event)
        binding.run {
            clgSubmittedDeadline.isVisible = true
            tvDeadlineDateTime.isVisible = true
            tvDeadlineDateTime.text = getString(R.string.upcoming_pdp_deadline).formatWithMap(
                mapOf("assignmentStartsAtDate" to TimeUtils.getMonthDayString(activity, TimeUtils.getDateFromGMT(event?.assignmentStartsAt)),
                    "assignmentStartsAtTime" to TimeUtils.getTimeFormatWithHourMinuteTimeZone(
                        activity,
                        TimeUtils.getDateFromGMT(event?.assignmentStartsAt),
                        false
                    )
                )
            )
            tvDeadlineDateTime.contentDescription = getString(R.string.upcoming_pdp_deadline)
                .formatWithMap(
                mapOf("assignmentStartsAtDate" to TimeUtils.getMonthDayString(activity, TimeUtils.getDateFromGMT(event?.assignmentStartsAt)),
                    "assignmentStartsAtTime" to TimeUtils.getTimeFormatWithHourMinuteTimeZone(
                        activity,
                        TimeUtils.getDateFromGMT(event?.assignmentStartsAt),
                        true
                    )
                )
            )
        }
    }

    /**
     * Writes the release date under the image. The content description is requested with the third
     * argument set to true. A null date returns early and leaves the previous text in place.
     */
    private fun manageDropDate(skuLaunchDate: String?) {
        val activity = getValidatedActivity() ?: return
        if (skuLaunchDate == null) return
        binding.includeUpcomingPdpImage.run{
            tvReleaseDate.text = ReleaseCalendarUtils.getStringSkuLaunchDate(activity, skuLaunchDate, false, false)
            tvReleaseDate.contentDescription = ReleaseCalendarUtils.getStringSkuLaunchDate(activity, skuLaunchDate, true, false)
        }
    }

    /**
     * Fills the dismissible alert at the top of the page from the cancellation reason. Status 4
     * and all other statuses use separate rule lists, each checked in order, and the first match
     * wins; when no rule matches, the alert is hidden again. The close button only hides the view,
     * so a later render with the same reason shows it again.
     */
    private fun manageTopInfo(reason: ReasonCanceledWS?, statusCode: Int?) {
        binding.clPdpAlert.isVisible = true

        // Close alert on click
        binding.ibCloseAlert.setOnClickListener { binding.clPdpAlert.isVisible = false }

        // alert types
        when {
            statusCode == 4 -> {
                when { // size removed info
                    // Both the size and the stores were removed. Both numbered sections and the
                    // store chips show. For example, a non-empty removedSize.removedParticipating
                    // plus two removedStores gives both sections and two chips.
                    !reason?.removedSize?.removedParticipating.isNullOrEmpty() && !reason?.removedStores.isNullOrEmpty() -> {
                        binding.run {
                            tvNumberedTitle1.isVisible = true
                            tvThisMeans1.isVisible = true
                            tvBulletThisMeans1Entry1.isVisible = true
                            tvThisMeans1Entry1.isVisible = true
                            tvNumberedTitle2.isVisible = true
                            tvThisMeans2.isVisible = true
                            tvBulletThisMeans2Entry2.isVisible = true
                            tvThisMeans2Entry2.isVisible = true
                            tvYoullGetAllXPoints.isVisible = true
                            generateRemovedStoresView(reason)
                        }
                    }
                    // Size removed alone: a size-specific title, with both rows of the second
                    // section filled in.
                    !reason?.removedSize?.removedParticipating.isNullOrEmpty() -> {
                        binding.tvWarningTitle.text = getText(R.string.upcoming_pdp_entry_canceled_size_no_longer_available)
                        changeTopAlertText(R.string.upcoming_pdp_get_all_xpoints, R.string.upcoming_pdp_restore_your_entry_and_select_size)
                    }
                    // When removedParticipating is null, contains("online") == false is false, but
                    // the first check has already failed by then. This branch means store
                    // participation was removed while online was kept.
                    reason?.removedParticipating?.contains("store").nullSafe() &&
                            reason?.removedParticipating?.contains("online") == false -> {
                        binding.run {
                            tvWarningTitle.text = getText(R.string.upcoming_pdp_restore_all_stores_no_longer_participating)
                            changeTopAlertText(R.string.upcoming_pdp_get_all_xpoints, R.string.upcoming_pdp_submit_a_ship_to_me)
                        }
                    }
                    !reason?.removedStores.isNullOrEmpty() -> {
                        binding.run {
                            // drop(3) removes the first three characters of the resource text
                            // before it is shown; the plural title below is trimmed the same way.
                            tvWarningTitle.text = getText(R.string.upcoming_pdp_stores_no_longer_participate_alert).drop(3)
                            // Only the second row is written here. The first row keeps whatever
                            // visibility and text it already had.
                            changeTopAlertText(null, R.string.upcoming_pdp_get_all_xpoints)
                            tvThisMeans2Entry3.isVisible = true
                            tvBulletThisMeans2Entry3.isVisible = true
                            generateRemovedStoresView(reason)
                        }
                    }
                    else -> {
                        binding.clPdpAlert.isVisible = false
                    }
                }
            }
            else -> {
                when {
                    !reason?.removedStores.isNullOrEmpty() -> {
                        // A removedStores list of size 1 picks the singular title. Any other size,
                        // such as 3, uses the plural text trimmed by drop(3).
                        binding.tvWarningTitle.text = if (reason?.removedStores?.size?.equals(1).nullSafe()) {
                            getText(R.string.upcoming_pdp_store_no_longer_participate_alert)
                        } else {
                            getText(R.string.upcoming_pdp_stores_no_longer_participate_alert).drop(3)
                        }
                        changeTopAlertText(R.string.upcoming_pdp_we_removed_your_stores, R.string.upcoming_pdp_edit_your_store_selection)
                        generateRemovedStoresView(reason)
                    }

                    // Online removed while store was kept: only the first row is set, saying the
                    // entry moved to store pickup.
                    reason?.removedParticipating?.contains("online").nullSafe() &&
                            reason?.removedParticipating?.contains("store") == false -> {
                        binding.tvWarningTitle.text = getString(R.string.upcoming_pdp_ship_to_me_not_available_for_size)
                        changeTopAlertText(R.string.upcoming_pdp_ship_entry_updated_to_store_pickup, null)
                    }
                    else -> {
                        binding.clPdpAlert.isVisible = false
                    }
                }
            }
        }
    }

    /**
     * Configures the submit button once the terms are agreed. Status 1 labels it as starting an
     * entry, and 2 and 4 as editing one. Other statuses leave its visibility and label as they
     * were, but the click handler is still attached. Before agreement the button is hidden; the
     * agreement sheet calls this method again after the user agrees.
     */
    private fun manageEntrySubmission(product: ReleaseCalendarProductWS?) {
        val activity = getValidatedActivity() ?: return
        // Resolves the binding once for the rest of this call.
        val binding = binding
        val prefManager = PrefManager(activity)
        // Change status of Submit Entry button based on Status
        if (prefManager.upcomingPdpAgreement) {
            when (product?.reservation?.statusCode) {
                1 -> { // "Open" status
                    binding.btnSubmitEntry.isVisible = true
                    binding.btnSubmitEntry.text = getString(R.string.reservation_entry_start_entry)
                }
                2, 4 -> { // "Submitted", "Canceled" status
                    binding.btnSubmitEntry.isVisible = true
                    binding.btnSubmitEntry.text = getString(R.string.upcoming_pdp_edit_entry)
                }
            }
            binding.btnSubmitEntry.setOnClickListener {
                getValidatedActivity()?.let {
                    // Signed-in users go straight to entry submission. Everyone else is sent to
                    // sign-in with shouldNavigateToAppReservation set in the bundle.
                    if (WebService.isAuthenticated(it)) {
                        startEntrySubmission(product)
                    } else {
                        showSignInView(Bundle().apply { putBoolean("shouldNavigateToAppReservation", true) })
                    }
                }
            }
        } else {
            // Needs to agree to Ts & Cs
            binding.btnSubmitEntry.isVisible = false
        }
    }

    /**
     * Opens EntrySubmissionActivity with the current store-search text and the product. The result
     * returns to onActivityResult under request code 4, which the head-start screen shares.
     */
    private fun startEntrySubmission(product: ReleaseCalendarProductWS?) {
        val activity = getValidatedActivity() ?: return
        val intent = Intent(activity, EntrySubmissionActivity::class.java).apply {
            putExtra("CurrentPurchaseOptionSearchLocation", binding.includeStoreSearch.ffvSearch.text)
            putExtra("RELEASE_CALENDAR_PRODUCT", product)
        }
        startActivityForResult(intent, 4)
    }

    /**
     * Shows the entry options card from the reservation's event. The pickup and ship rows follow
     * store and online eligibility, the enter-by line uses assignmentStartsAt, and the heading and
     * learn-more label switch between plural and singular wording.
     */
    private fun manageYourEntryOptions(
        event: EventReservationInfoWS?
    ) {
        if (!isAttached()) return
        val includeEntryOptions = binding.includeEntryOptions

        // Update description based on available options
        includeEntryOptions.run {
            clEntryOptions.isVisible = true

            // Update visibilities based on eligibility
            tvStorePickup.isVisible = event?.event?.storeEligible.isNotNullOrBlank()
            tvShipOptions.isVisible = event?.event?.onlineEligible.isNotNullOrBlank()

            // format dates
            val enterByDate = TimeUtils.getDateFromGMT(event?.event?.assignmentStartsAt)
            tvEnterByDate.text = getString(R.string.upcoming_pdp_enter_by_date).formatWithMap(
                mapOf(
                    "assignmentStartsAtDate" to TimeUtils.getMonthDayString(
                        context,
                        enterByDate
                    ),
                    "assignmentStartsAtTime" to TimeUtils.getTimeFormatWithHourMinuteTimeZone(
                        context,
                        enterByDate,
                        false
                    )
                )
            )

            // If both ship&store, else either or default
            when {
                // Both channels eligible selects the plural texts. One channel, or neither, falls
                // to the singular ones.
                event?.event?.storeEligible.isNotNullOrBlank() && event?.event?.onlineEligible.isNotNullOrBlank() -> {
                    tvEntryOptions.text = getString(R.string.upcoming_pdp_title_options)
                    btnEntryOptionsLearnMore.text = getString(R.string.upcoming_pdp_learn_about_your_options)
                }
                else -> {
                    tvEntryOptions.text = getString(R.string.upcoming_pdp_title_option)
                    btnEntryOptionsLearnMore.text = getString(R.string.upcoming_pdp_learn_about_this_option)
                }
            }

            // Records the learn-more analytics event, then opens the learn-more screen with the
            // raw eligibility strings under online_eligible and store_eligible.
            btnEntryOptionsLearnMore.setOnClickListener {
                getValidatedActivity()?.let { activity ->
                    presenter.sendAnalyticsLearnAboutYourOptions()
                    activity.startActivity(
                        Intent(activity, ProductUpcomingPDPLearnMoreActivity::class.java).apply {
                            putExtra("online_eligible", event?.event?.onlineEligible)
                            putExtra("store_eligible", event?.event?.storeEligible)
                        })
                }
            }
        }
    }

    /**
     * Fills the name and size in the entry card and flags a removed size. A non-null removedSize
     * shows the size-unavailable error with the size filled in, tells the presenter the size is
     * unavailable and logs an analytics error. Otherwise the presenter flag is cleared and the
     * error is hidden.
     */
    private fun manageUserNameSize(
        name: String?,
        lastName: String?,
        size: SizeBySizeSystemWS?,
        removedSize: RemovedSizeWS?
    ) {
        val activity = getValidatedActivity() ?: return
        binding.run {
            if (removedSize != null) {
                includeReservationYourEntry.tvErrorSizeRemoved.run {
                    val adaMessage = getString(R.string.reservation_entry_error_message).formatWithMap(mapOf("adaMsg" to this@run.text.toString()))
                    text = getString(R.string.reservation_entry_size_unavailable)
                        .formatWithMap(
                            mapOf(
                                "size" to PDPUtils.getProductSelectedSize(
                                    activity,
                                    size
                                )
                            )
                        )

                    this.isVisible = true
                    this@run.contentDescription = adaMessage
                    this@run.announceForAccessibility(adaMessage)
                }
                presenter.setSizeUnavailableValue(true)
                // Analytics
                presenter.sendAnalyticsLRError("LR-Size No Longer Available")
            } else {
                presenter.setSizeUnavailableValue(false)
                includeReservationYourEntry.tvErrorSizeRemoved.isVisible = false
            }

            // The name uses the generic_localized_name template, with both parts title-cased.
            includeReservationYourEntry.tvName.text = getString(R.string.generic_localized_name).formatWithMap(
                mapOf("firstName" to name.toTitleCase(), "lastName" to lastName.toTitleCase())
            )
            includeReservationYourEntry.tvSize.text = PDPUtils.getProductSelectedSize(
                activity,
                size
            )
        }
    }

    /**
     * Shows the head-start card for the entry. Loyalty members whose reservation passes
     * shouldShowHeadStart see their counts, plus the add button once the entry is submitted
     * (status 2). Guests see zero added, plus the join button for a submitted entry. Any
     * reservation that fails shouldShowHeadStart ends with the card hidden.
     */
    private fun manageYourEntryHeadStartsSection(
        product: ReleaseCalendarProductWS?,
        isLoyaltyEnabled: Boolean,
        phoneNumber: String?,
        postalCode: String?,
        gender: String?
    ) {
        getValidatedActivity() ?: return
        binding.includeReservationYourEntry.run {

            // Manage head start info click listener
            ivHeadStartsIcon.setOnClickListener {
                if (isAttached()) {
                    val info = getString(R.string.reservation_entry_head_stats_info)
                    showAlert(null, info)
                }
            }

            if (isLoyaltyEnabled && product?.reservation.shouldShowHeadStart()) { // Loyalty Enrolled user
                cvHeadStarts.isVisible = true

                // Update text views
                val headStartsAdded =
                    product?.reservation?.headStartsFromTier.checkForNull() + product?.reservation?.headStartsRedeemed.checkForNull()
                val headStartsAvailable =
                    product?.reservation?.headStartsFromTier.checkForNull() + product?.reservation?.maxHeadStartsRedeemable.checkForNull()
                tvNumberHeadStartsAdded.text = headStartsAdded.toString()
                tvJoinFlxHeadStarts.isVisible = false
                tvNumberHeadStartsAvailable.text =
                    (headStartsAvailable - headStartsAdded).toString()
                btnJoinFlx.isVisible = false

                // Manage head start available add
                if (product?.reservation?.statusCode == 2) { // Entry is submitted for this release -> Show button
                    clgHeadStartsAvailable.isVisible = true
                    btnAddMoreHeadStarts.isVisible = true
                    // Attached only for status 2; for other statuses the button is hidden.
                    btnAddMoreHeadStarts.setOnClickListener {
                        onAddMoreHeadStarts(product)
                    }
                } else {
                    clgHeadStartsAvailable.isVisible = false
                    btnAddMoreHeadStarts.isVisible = false
                }
            } else { // Guest user
                // Hide clgHeadStartsAvailable and addMoreHeadStarts
                if (!isLoyaltyEnabled) {
                    tvNumberHeadStartsAdded.text = "0" // 0 number of head starts added
                    clgHeadStartsAvailable.isVisible = false
                    cvHeadStarts.isVisible = true
                    btnAddMoreHeadStarts.isVisible = false

                    //  Show JoinFlx button
                    if (product?.reservation?.statusCode == 2) { // Entry is submitted for this release -> Show button
                        tvJoinFlxHeadStarts.isVisible = true
                        btnJoinFlx.isVisible = true
                        btnJoinFlx.setOnClickListener {
                            onJoinFlx(phoneNumber, postalCode, gender)
                        }
                    } else {
                        //  Hide JoinFlx button
                        tvJoinFlxHeadStarts.isVisible = false
                        btnJoinFlx.isVisible = false
                    }
                }
                // Also runs for guests, so a guest whose reservation fails shouldShowHeadStart has
                // the card shown above and then hidden here.
                if (product?.reservation.shouldShowHeadStart().not()) {
                    binding.includeReservationYourEntry.cvHeadStarts.isVisible = false
                }
            }
        }
    }

    /**
     * Starts loyalty enrolment. In web-enrollment mode a web view opens the join URL. Otherwise
     * JoinLoyaltyActivity gets the phone, postal code and gender as ORDER_SUMMARY extras and
     * returns under request code 5, where RESULT_OK reloads the product or the reservation.
     */
    private fun onJoinFlx(
        phoneNumber: String?,
        postalCode: String?,
        gender: String?
    ) {
        val activity = getValidatedActivity() ?: return
        // Adjust JoinFlx button
        if (activity.isWebEnrollment()) {
            showWebView(
                activity,
                getJoinFLXURL(activity),
                getString(R.string.generic_flx_join),
                false,
                true,
                null
            )
        } else {
            activity.let {
                val intent = Intent(it, JoinLoyaltyActivity::class.java).apply {
                    putExtra("ORDER_SUMMARY_PHONE_NUMBER", phoneNumber)
                    putExtra("ORDER_SUMMARY_POSTAL_CODE", postalCode)
                    putExtra("ORDER_SUMMARY_GENDER", gender)
                }
                startActivityForResult(intent, 5)
            }
        }
    }

    /**
     * Records the analytics event, then opens HeadStartActivity with the product and its
     * reservation. It shares request code 4 with entry submission, so its results go through the
     * same reload path.
     */
    private fun onAddMoreHeadStarts(
        product: ReleaseCalendarProductWS?
    ) {
        getValidatedActivity()?.let { activity ->
            presenter.userAddedHeadStarts()
            val intent = Intent(activity, HeadStartActivity::class.java).apply {
                putExtra("RELEASE_CALENDAR_PRODUCT", product)
                putExtra("event_reservation_info", product?.reservation)
            }
            startActivityForResult(intent, 4)
        }
    }

    /**
     * Shows the store search and starts a location lookup at once. The end button repeats the
     * lookup. A keyboard search with a non-blank query and a product code searches by address,
     * passing the status code and the sweepstakes map along.
     */
    private fun manageStoreSearch(
        productCode: String?,
        statusCode: Int?,
        sweepstakes: Map<String, String>?
    ) {
        if (!isAttached()) return
        val includeStoreSearch = binding.includeStoreSearch

        includeStoreSearch.run {
            clSearchStoreContainer.isVisible = true

            // Always use current location
            getLocation(productCode, sweepstakes)

            // Set on current location ended icon button press listener
            ffvSearch.setEndButtonListener {
                getLocation(productCode, sweepstakes)
            }

            // Set search action listener
            ffvSearch.setEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    // Other IME actions return false so the field handles them as usual. A search
                    // action is always consumed, even when the query is blank or the product code
                    // is null and nothing is sent.
                    if (actionId != EditorInfo.IME_ACTION_SEARCH) return false
                    val query = ffvSearch.text
                    if (query.isNotNullOrBlank() && productCode != null) {
                        presenter.getLaunchStoreAddress(productCode, query.orEmpty(), statusCode, sweepstakes)
                    }
                    return true
                }
            })

            // Touching the field clears the current-location label written by getLocation, so
            // typing starts in an empty box. The event is then forwarded to the touched view, and
            // counts as consumed when that view is null.
            ffvSearch.setTextInputEditTextOnTouchListener { view, motionEvent ->
                getView()?.performClick()
                if (motionEvent?.action == MotionEvent.ACTION_DOWN
                    && ffvSearch.text.isNotNullOrBlank()
                    && ffvSearch.text == getString(R.string.generic_current_location)
                ) {
                    ffvSearch.text = ""
                }
                view?.onTouchEvent(motionEvent) ?: true
            }
        }
    }

    /**
     * Entry point for a freshly loaded product. The agreement sheet is set up before
     * manageEntrySubmission reads the same preference. manageStatus arranges the sections before
     * the submit button is configured. When shouldShowEntrySubmission is true, the submission
     * screen opens right away.
     */
    override fun initView(product: ReleaseCalendarProductWS?, shouldGetReservationByRelease: Boolean, shouldShowEntrySubmission: Boolean?) {
        if (!isAttached()) return
        // need to make sure we are not refreshing
        binding.swipeContainer.isRefreshing = false

        // Manage PDP info
        manageImage(product?.image, product?.brandImage)

        manageDropDate(product?.skuLaunchDate)

        manageProductInfo(product)

        manageAgreementBottomSheet(product)

        manageStatus(product, shouldGetReservationByRelease)

        manageEntrySubmission(product)

        if (shouldShowEntrySubmission.nullSafe()) {
            startEntrySubmission(product)
        }
        // turn off shimmer
        Handler().postDelayed({
            listener.showShimmer(false)
        }, 500L)
    }

    /**
     * Re-renders the page around the user's existing reservation. It reads the default UserDB user
     * for the name, loyalty status and contact details, hides the store search, its results and
     * the options card, and shows the entry card. It then fills in stores and ship-to-me and
     * configures the submit button.
     */
    override fun updateReservationInfo(
        product: ReleaseCalendarProductWS?,
        shouldShowEntrySubmission: Boolean?
    ) {
        if (!isAttached()) return
        // User name
        val selectedSize = product?.reservation?.selectedSize
        val removedSize = product?.reservation?.reasonCanceled?.removedSize
        val currentUser = UserDB.getDefaultInstance()
        val firstName = currentUser?.firstName
        val lastName = currentUser?.lastName
        manageUserNameSize(
            firstName,
            lastName,
            selectedSize,
            removedSize
        )

        // PDP info
        binding.run {
            includeStoreSearch.clSearchStoreContainer.isVisible = false
            includeStoreSearch.includeStoreSearchResults.clSearchStoreResults.isVisible = false
            includeEntryOptions.clEntryOptions.isVisible = false
            includeReservationYourEntry.run {
                clReservationEntry.isVisible = true
                cvProductInfo.isVisible = false
                flShimmerProductInfo.isVisible = false
            }
            manageYourEntryHeadStartsSection(
                product,
                currentUser?.loyaltyStatus.nullSafe(),
                currentUser?.phoneNumber,
                currentUser?.postalCode,
                currentUser?.gender
            )
        }
        manageSelectedStores(
            // is store participating
            product?.reservation?.storeParticipating.nullSafe(),
            // Stores
            product?.reservation?.selectedStores,
            product?.reservation?.reasonCanceled
        )
        // Is online participating
        manageShipToMe(product?.reservation?.onlineParticipating.nullSafe())
        manageEntrySubmission(product)
        // Runs last, so the status branch decides final visibility; statuses 1 and 0, for example,
        // hide the entry card that was just shown. Passing false means no second reservation
        // request.
        manageStatus(product, false)

        // analytics
        presenter.sendSizeandStoreUnavailableLRError()

        if (shouldShowEntrySubmission.nullSafe()) {
            startEntrySubmission(product)
        }
    }

    /**
     * Picks the sweepstakes text for the site's locale, falls back to the en entry, and wires the
     * info button to show it in an alert.
     */
    private fun sweepstakesTextDialog(sweepstakes: Map<String, String>) {
        var sweepStakesInfo = ""
        val localeCode = LocaleUtils.getLocaleCode(ManifestUtils.getSiteId(context))

        // Pick the text for the current locale, falling back to English
        if (sweepstakes.isNotEmpty()) {
            sweepstakes.forEach {
                if (it.key == localeCode && it.value.isNotNullOrBlank()) {
                    sweepStakesInfo = it.value.toString()
                } else if (it.key == "en" && it.value.isNotNullOrBlank() && sweepStakesInfo.isBlank()) {
                    sweepStakesInfo = it.value.toString()
                }
            }
        }

        // The button is only made visible for non-blank text; the click listener below is attached
        // either way.
        if (!sweepStakesInfo.isBlank()) {
            binding.includeStoreSearch.includeStoreSearchResults.ibSweepstakesInfo.isVisible = true
        }

        binding.includeStoreSearch.includeStoreSearchResults.ibSweepstakesInfo.setOnClickListener {
            showAlert(
                "",
                sweepStakesInfo,
                getString(R.string.generic_ok)
            )
        }
    }

    /**
     * Asks LocationUtils for the last known location. The cast requires a BaseActivity host and
     * throws ClassCastException otherwise. A denied permission is only logged, while a permanent
     * denial offers an alert that opens the app's settings page.
     */
    private fun getLocation(productCode: String?, sweepstakes: Map<String, String>?) {
        val activity = getValidatedActivity() ?: return
        LocationUtils.getInstance().getLastLocation(activity as BaseActivity, true, object : LocationUtils.OnLocationResultCallback {
            override fun onLocationReceived(location: Location) {
                if (isAttached()) {
                    // show current location as the search text
                    binding.includeStoreSearch.ffvSearch.text = getString(R.string.generic_current_location)

                    // Make sure search product code is not null
                    productCode?.let {
                        // The fourth argument is null here, whereas the address search passes the
                        // status code in that slot.
                        presenter.getLaunchStoreCoordinate(it, location.latitude, location.longitude, null, sweepstakes)
                    }
                }
            }

            override fun onError(error: String) {
                Timber.e(error)
            }

            override fun onPermissionDenied() {
                Timber.d("Location Permission Denied")
            }

            override fun onPermissionDeniedForever() {
                if (isAttached()) {
                    showAlert(
                        getString(R.string.generic_no_location_permission_title).formatWithMap(mapOf("appName" to getString(R.string.app_name))),
                        getString(R.string.generic_no_location_permission),
                        getString(R.string.generic_open_settings),
                        { _, _ ->
                            PermissionUtils.getPermissionsPageIntent(this@ProductUpcomingPDPFragment.activity)?.let {
                                startActivity(it)
                            }
                        },
                        getString(R.string.generic_cancel),
                        { dialog, _ -> dialog.dismiss() }
                    )
                }
            }
        })
    }

    /**
     * Ends store-search loading by showing the results container and hiding its shimmer.
     */
    override fun disableLaunchStoreShimmerLayout() {
        if (!isAttached()) return
        binding.includeStoreSearch.includeStoreSearchResults.run {
            clSearchStoreResults.isVisible = true
            flShimmerLoading.isVisible = false
        }
    }

    /**
     * Starts store-search loading. It hides the no-stores view and the FCFS and reservation groups
     * so results from an earlier search do not show under the shimmer.
     */
    override fun enableLaunchStoreShimmerLayout() {
        if (!isAttached()) return
        binding.includeStoreSearch.run {
            clNoStoresView.isVisible = false
            includeStoreSearchResults.run {
                clSearchStoreResults.isVisible = true
                clgFcfs.isVisible = false
                clgReservations.isVisible = false
                flShimmerLoading.isVisible = true
            }
        }
    }

    /**
     * Splits the store search page into FCFS, reservation and sweepstakes lists through PDPUtils.
     * A group is shown only when its list is non-empty. Each list is bound to its own adapter even
     * when empty, and store taps do nothing.
     */
    override fun showLaunchStoresResults(storeFinderSearchPageWS: StoreFinderSearchPageWS, storeProcedure: Int?, sweepstakes: Map<String, String>?) {
        val activity = getValidatedActivity() ?: return
        val includeStoreSearch = binding.includeStoreSearch

        includeStoreSearch.includeStoreSearchResults.run {
            clSearchStoreResults.isVisible = true

            // Create lists to separate store results based on store procedures
            val storeListFcfs = PDPUtils.getFirstComeFirstStoreList(storeFinderSearchPageWS)
            val storeListReservations = PDPUtils.getAppReservationStoreList(storeFinderSearchPageWS)
            val storeListSweepstakes = PDPUtils.getSweepStakesStoreList(storeFinderSearchPageWS)

            // Manage FCFS stores
            if (storeListFcfs.isNotEmpty()) {
                includeStoreSearch.clNoStoresView.isVisible = false
                clgFcfs.isVisible = true
            }
            rvFcfsStoresList.layoutManager = LinearLayoutManager(activity)
            rvFcfsStoresList.adapter = UpcomingPDPStoreAdapter(
                activity,
                storeListFcfs,
                object : UpcomingPDPStoreAdapter.StoreClickListener {
                    override fun onStoreClicked(store: StoreWS?) {}
                }
            )

            // Manage Reservation stores
            if (storeProcedure != 0 && storeListReservations.isNotEmpty()) {
                includeStoreSearch.clNoStoresView.isVisible = false
                clgReservations.isVisible = true
            }
            rvReservationsStoresList.layoutManager = LinearLayoutManager(activity)
            rvReservationsStoresList.adapter = UpcomingPDPStoreAdapter(
                activity,
                storeListReservations,
                object : UpcomingPDPStoreAdapter.StoreClickListener {
                    override fun onStoreClicked(store: StoreWS?) {}
                }
            )

            // Manage Sweepstakes stores
            if (storeListSweepstakes.isNotEmpty()) {
                includeStoreSearch.clNoStoresView.isVisible = false
                clgSweepstakes.isVisible = true
                sweepstakes?.let {
                    sweepstakesTextDialog(it)
                }
            }
            rvSweepstakesStoresList.layoutManager = LinearLayoutManager(activity)
            rvSweepstakesStoresList.adapter = UpcomingPDPStoreAdapter(
                activity,
                storeListSweepstakes,
                object : UpcomingPDPStoreAdapter.StoreClickListener {
                    override fun onStoreClicked(store: StoreWS?) {}
                }
            )

            // With all three lists empty, the results view is hidden and the no-stores view is
            // shown instead.
            if (storeListReservations.isEmpty() && storeListFcfs.isEmpty() && storeListSweepstakes.isEmpty()) {
                root.isVisible = false
                includeStoreSearch.clNoStoresView.isVisible = true
            }
        }
    }

    /**
     * Search failure shows the same no-stores view as an empty result.
     */
    override fun showLaunchStoreFailure() {
        if (!isAttached()) return
        binding.includeStoreSearch.run {
            // No results error view
            clNoStoresView.isVisible = true
            includeStoreSearchResults.root.isVisible = false
        }
    }

    /**
     * Writes up to two rows of the alert's second section. A null id leaves that row untouched
     * rather than hiding it, so a row shown by an earlier alert stays visible.
     */
    private fun changeTopAlertText(entry1: Int?, entry2: Int?) {
        binding.run {
            if (entry1 != null) {
                tvThisMeans2Entry1.isVisible = true
                tvBulletThisMeans2Entry1.isVisible = true
                tvThisMeans2Entry1.text = getString(entry1)
            }
            if (entry2 != null) {
                tvThisMeans2Entry2.isVisible = true
                tvBulletThisMeans2Entry2.isVisible = true
                tvThisMeans2Entry2.text = getString(entry2)
            }
        }
    }

    /**
     * Rebuilds the removed-store chips. The container is emptied first so repeated alerts do not
     * stack duplicates, then one bold, single-line, ellipsized, upper-cased TextView is added for
     * each entry in removedStores. All chips share one LayoutParams instance.
     */
    private fun generateRemovedStoresView(reason: ReasonCanceledWS?) {
        // Remove all views
        binding.linearLayoutRemovedCities.removeAllViews()
        binding.linearLayoutRemovedCities.isVisible = true
        val layoutParams = LinearLayoutCompat.LayoutParams(
            LinearLayoutCompat.LayoutParams.MATCH_PARENT,
            LinearLayoutCompat.LayoutParams.WRAP_CONTENT
        )

        reason?.removedStores?.forEach { city ->
            // generate view
            AppCompatTextView(requireContext()).apply {
                // Must be set before setBottomMargin, which casts the view's layoutParams to
                // MarginLayoutParams. LinearLayoutCompat.LayoutParams is a MarginLayoutParams, so
                // the cast holds.
                this.layoutParams = layoutParams
                setBottomMargin(R.dimen.default_margin_large)
                // getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the size from
                // being scaled a second time.
                setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(R.dimen.text_size_12sp)
                )
                setTextColor(requireContext().getColor(R.color.icon_fill_primary_dark))
                typeface = Typeface.DEFAULT_BOLD
                setPadding(
                    resources.getDimensionPixelOffset(R.dimen.pdp_alert_removed_city_start_padding),
                    resources.getDimensionPixelOffset(R.dimen.pdp_alert_removed_city_top_padding),
                    resources.getDimensionPixelOffset(R.dimen.pdp_alert_removed_city_start_padding),
                    resources.getDimensionPixelOffset(R.dimen.pdp_alert_removed_city_top_padding)
                )
                setBackgroundResource(R.drawable.border_squared_light)
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
                text = city.uppercase()
            }.also {
                // Add view to the linear layout
                binding.linearLayoutRemovedCities.addView(it)
            }
        }
    }

    /**
     * Sets the bottom margin in pixels from a dimension resource, truncated by toInt. A view
     * without MarginLayoutParams throws ClassCastException.
     */
    private fun View.setBottomMargin(dimenRes: Int) {
        (layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = resources.getDimension(dimenRes).toInt()
    }

    /**
     * Creates the presenter, turns on the activity shimmer and chooses how to load. Without a
     * product argument it fetches by product_id; with one it renders at once and asks for the
     * reservation.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter registers itself on this view
        getApplication()?.let {
            ProductUpcomingPDPPresenter(it, this)
        }
        listener.showShimmer(true)
        // Get Reservation info for this product
        val releaseCalendarProduct = arguments?.getParcelable<ReleaseCalendarProductWS>("RELEASE_CALENDAR_PRODUCT")
        if (releaseCalendarProduct == null) {
            presenter.getReleaseCalendarProductForProductId(arguments?.getString("product_id"))
        } else {
            initView(releaseCalendarProduct, true)
            binding.swipeContainer.setColorSchemeResources(R.color.swipe_refresh_color)
            // Pull-to-refresh is only wired when the product argument exists. It reloads by the
            // reservation's productId, not by the product_id argument.
            binding.swipeContainer.setOnRefreshListener {
                if (isAttached()) {
                    // Reload the product so that the refreshed reservation is used
                    presenter.getReleaseCalendarProductForProductId(releaseCalendarProduct.reservation?.productId)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching; the fragment container attaches the returned root.
        _binding = FragmentUpcomingProductPdpBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Drops the binding once the view is gone; any later binding access throws.
     */
    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    /**
     * Casts to the concrete presenter; any other Presenter type throws ClassCastException.
     */
    override fun setPresenter(presenter: BaseContract.Presenter) {
        this.presenter = presenter as ProductUpcomingPDPPresenter
    }

    /**
     * Runs only with a valid activity.
     */
    override fun onResume() {
        super.onResume()
        getValidatedActivity()?.let {
            showFinalSaleMessageForEB()
            // send analytics
            val product = arguments?.getParcelable<ReleaseCalendarProductWS>("RELEASE_CALENDAR_PRODUCT")
            // Records the page view with the argument product's id and price; both are null when
            // the screen was opened by id alone.
            presenter.upcomingPDPPageView(product?.id, product?.price)

            // Initialize Custom Tabs
            customTabsManager = CustomTabsManager().apply {
                setupCustomTab(it)
            }
        }
    }

    /**
     * Unbinds the manager bound in onResume before the superclass pauses.
     */
    override fun onPause() {
        getValidatedActivity()?.let {
            customTabsManager.unbindService(it)
        }
        super.onPause()
    }

    /**
     * Shows a long Snackbar on the fragment's root view; nothing happens without a view or a valid
     * activity.
     */
    private fun showMessage(message: String) {
        getValidatedActivity() ?: return
        getView()?.let {
            val snack = Snackbar.make(it, message, Snackbar.LENGTH_LONG)
            snack.show()
        }
    }

    /**
     * Points the arrow down when the sheet is expanded and up when it is collapsed; dragging,
     * settling and hidden states leave it unchanged.
     */
    private fun agreementSheetBehavior(newState: Int) {
        val activity = getValidatedActivity() ?: return
        when (newState) {
            BottomSheetBehavior.STATE_EXPANDED -> {
                binding.includePdpAgreement.ivArrow.setImageDrawable(
                    ContextCompat.getDrawable(
                        activity, R.drawable.ic_arrow_down_24dp
                    )
                )
            }
            BottomSheetBehavior.STATE_COLLAPSED -> {
                binding.includePdpAgreement.ivArrow.setImageDrawable(
                    ContextCompat.getDrawable(
                        activity, R.drawable.ic_arrow_up_24dp
                    )
                )
            }
        }
    }

    /**
     * Shows the terms sheet until the user agrees, which is stored in
     * PrefManager.upcomingPdpAgreement. If the user has not agreed, the sheet starts collapsed and
     * its texts switch between the pre-auth and the older wording. The title toggles the sheet,
     * and agreeing saves the flag, hides the sheet and reveals the submit button. If the user has
     * already agreed, the sheet is made hideable and hidden.
     */
    private fun manageAgreementBottomSheet(product: ReleaseCalendarProductWS?) {
        val activity = getValidatedActivity() ?: return
        val includePdpAgreement = binding.includePdpAgreement
        val bottomSheetBehavior = BottomSheetBehavior.from(includePdpAgreement.clPdpAgreementSheet)
        val prefManager = PrefManager(activity)
        // Manage Agreement view
        if (prefManager.upcomingPdpAgreement.not()) {
            // collapse bottom sheet
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED

            val isPreAuthFeatureEnabled = activity.isFeaturePreAuth()
            includePdpAgreement.groupReservationAgreementOld.isVisible = !isPreAuthFeatureEnabled
            includePdpAgreement.tvAgreementSheetTitle.text =
                if (isPreAuthFeatureEnabled) getString(R.string.upcoming_pdp_agreement_title)
                else getString(R.string.upcoming_pdp_agreement_title_old)
            includePdpAgreement.tvReservationAgreementBullet1.text =
                if (isPreAuthFeatureEnabled) getString(R.string.upcoming_pdp_agreement_bullet1)
                else getString(R.string.upcoming_pdp_agreement_bullet1_old)

            // Terms of use -> String
            val termsOfUse = getString(R.string.generic_terms_and_conditions).lowercase()
            val bullet3 =
                if (isPreAuthFeatureEnabled) getString(R.string.upcoming_pdp_agreement_bullet3)
                else getString(R.string.upcoming_pdp_agreement_bullet3_old)
            val formattedStringResponse =
                (bullet3).formatWithMap(
                    mapOf("termsOfUse" to termsOfUse)
                )
            // The link covers the first occurrence of the lowercased terms text. Example: for a
            // formatted bullet "Accept the terms and conditions" and termsOfUse "terms and
            // conditions", the span runs from 11 to 31.
            val spannableStringBuilder =
                SpannableStringBuilder(formattedStringResponse)
            spannableStringBuilder.setSpan(
                getClickableSpan(termsOfUse, HelpURL.getTermsOfUse(activity)),
                formattedStringResponse.indexOf(termsOfUse),
                formattedStringResponse.indexOf(termsOfUse) + termsOfUse.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            includePdpAgreement.tvReservationAgreementBullet3.text = spannableStringBuilder
            // LinkMovementMethod is what lets the ClickableSpan receive taps.
            includePdpAgreement.tvReservationAgreementBullet3.movementMethod = LinkMovementMethod.getInstance()

            includePdpAgreement.btnReservationAgree.setOnClickListener {
                if (isAttached()) {
                    // Save the agreement
                    PrefManager(activity).setUpcomingPdpAgreement(true)
                    presenter.userAgreedToTC()

                    // Hide Agreement
                    bottomSheetBehavior.isHideable = true
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN

                    // Manage Submit Entry button
                    manageEntrySubmission(product)
                }
            }

            // Each description pairs the expanded or collapsed label with the sheet label on a new
            // line.
            val showBottomSheet =
                "${
                    getString(R.string.generic_view_expanded_a11y)
                }\n${getString(R.string.upcoming_pdp_bottom_sheet_a11y)}"
            val hideBottomSheet =
                "${
                    getString(R.string.generic_view_collapsed_a11y)
                }\n${getString(R.string.upcoming_pdp_bottom_sheet_a11y)}"

            // Manage its content description
            when (bottomSheetBehavior.state) {
                BottomSheetBehavior.STATE_EXPANDED -> includePdpAgreement.clTitle.contentDescription = showBottomSheet
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    includePdpAgreement.clTitle.contentDescription = hideBottomSheet
                }
            }

            // show/hide bottom sheet -> Accessibility
            includePdpAgreement.clTitle.setOnClickListener {
                if (isAttached()) {
                    // Tapping toggles between collapsed and expanded and announces the new state;
                    // taps during any other state are ignored.
                    when (bottomSheetBehavior.state) {
                        BottomSheetBehavior.STATE_COLLAPSED -> {
                            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                            includePdpAgreement.clTitle.contentDescription =
                                showBottomSheet
                            view?.announceForAccessibility(getString(R.string.generic_view_expanded_a11y))
                        }
                        BottomSheetBehavior.STATE_EXPANDED -> {
                            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                            includePdpAgreement.clTitle.contentDescription =
                                hideBottomSheet
                            view?.announceForAccessibility(getString(R.string.generic_view_collapsed_a11y))
                        }
                        else -> {}
                    }
                }
            }
        } else {
            // hide bottom sheet
            bottomSheetBehavior.isHideable = true
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        }
        // Added on each call, in both branches, so the arrow follows state changes.
        bottomSheetBehavior.addBottomSheetCallback(object :
                BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    agreementSheetBehavior(newState)
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    return
                }
            })
    }

    /**
     * Adds the per-channel announcement lines for a submitted entry. The pickup line needs store
     * eligibility and awardingStartsAt; the ship line needs online eligibility and onlineRevealAt.
     * A line whose pair is incomplete keeps its previous state.
     */
    private fun manageEntriesOpenMessage(event: EventWS?) {
        // Manage Pickup Text
        if (event?.storeEligible.isNullOrEmpty().not() && event?.awardingStartsAt.isNullOrEmpty().not()) {
            binding.tvPickupAnnounce.isVisible = true
            binding.tvPickupAnnounce.text = event?.awardingStartsAt?.let {
                formatDateToMonthDay(R.string.upcoming_pdp_store_pickup_announce, "awardingStartDate", it)
            }
        }

        // Manage Shipping Text
        if (event?.onlineEligible.isNullOrEmpty().not() && event?.onlineRevealAt.isNullOrEmpty().not()) {
            binding.tvShipAnnounce.isVisible = true
            binding.tvShipAnnounce.text = event?.onlineRevealAt?.let {
                formatDateToMonthDay(R.string.upcoming_pdp_ship_to_me_announce, "onlineRevealDate", it)
            }
        }
    }

    /**
     * order is the placeholder key, filled with the month-day form of the GMT date string.
     * requireContext throws if this is called while detached.
     */
    private fun formatDateToMonthDay(stringResource: Int, order: String, date: String): String {
        return getString(stringResource).formatWithMap(
            mapOf(order to TimeUtils.getMonthDayString(requireContext(), TimeUtils.getDateFromGMT(date)))
        )
    }

    /**
     * Layout for a product without a launch event. It shows the non-launch block and hides the
     * pill, entry options, entry card and store search.
     */
    private fun manageNonLaunchEvent() {
        binding.run {
            includeNonLaunchEvent.clNonLaunchEvent.isVisible = true

            includeUpcomingPdpImage.tvPdpPill.isVisible = false
            includeEntryOptions.clEntryOptions.isVisible = false
            includeReservationYourEntry.clReservationEntry.isVisible = false
            includeStoreSearch.clSearchStoreContainer.isVisible = false
            includeStoreSearch.includeStoreSearchResults.clSearchStoreResults.isVisible = false
        }
    }

    /**
     * Opens the results screen for the product when an activity is available.
     */
    override fun goToResults(product: ReleaseCalendarProductWS?) {
        getValidatedActivity()?.let {
            startActivity(ReservationResultsActivity.newIntent(it, product))
        }
    }

    /**
     * Reloads after child screens return. Request codes 1 and 5 act only on RESULT_OK: they
     * refetch by product_id when there is no product argument and otherwise reload the
     * reservation, and code 1 passes an extra true to either call. Request code 4 reloads on
     * result codes 3 and 4. Other result codes change nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        getValidatedActivity() ?: return
        when (requestCode) {
            1 -> {
                if (resultCode == Activity.RESULT_OK) {
                    when (arguments?.getParcelable<ReleaseCalendarProductWS>("RELEASE_CALENDAR_PRODUCT")) {
                        null -> presenter.getReleaseCalendarProductForProductId(arguments?.getString("product_id"), true)
                        else -> presenter.getReservationByRelease(arguments?.getParcelable("RELEASE_CALENDAR_PRODUCT"), true)
                    }
                }
            }
            4 -> {
                when (resultCode) {
                    // Shows the canceled snackbar before reloading. When there is no argument
                    // product, the product returned in data is used instead.
                    3 -> { // entry canceled
                        showMessage(getString(R.string.entry_submission_entry_canceled))
                        when (arguments?.getParcelable<ReleaseCalendarProductWS>("RELEASE_CALENDAR_PRODUCT")) {
                            null -> presenter.getReservationByRelease(data?.getParcelableExtra("RELEASE_CALENDAR_PRODUCT"))
                            else -> presenter.getReservationByRelease(arguments?.getParcelable("RELEASE_CALENDAR_PRODUCT"))
                        }
                    }
                    4 -> {
                        when (arguments?.getParcelable<ReleaseCalendarProductWS>("RELEASE_CALENDAR_PRODUCT")) {
                            null -> presenter.getReservationByRelease(data?.getParcelableExtra("RELEASE_CALENDAR_PRODUCT"))
                            else -> presenter.getReservationByRelease(arguments?.getParcelable("RELEASE_CALENDAR_PRODUCT"))
                        }
                    }
                }
            }
            5 -> {
                if (resultCode == Activity.RESULT_OK) {
                    when (arguments?.getParcelable<ReleaseCalendarProductWS>("RELEASE_CALENDAR_PRODUCT")) {
                        null -> presenter.getReleaseCalendarProductForProductId(arguments?.getString("product_id"))
                        else -> presenter.getReservationByRelease(arguments?.getParcelable("RELEASE_CALENDAR_PRODUCT"))
                    }
                }
            }
        }
    }

    /**
     * For online participation, shows the ship-to-me section with both shimmers and starts the
     * address load. Otherwise the section and its action block are hidden.
     */
    private fun manageShipToMe(isOnlineEnabled: Boolean) {
        if (!isAttached()) return
        val includeReservationYourEntry = binding.includeReservationYourEntry
        if (isOnlineEnabled) { // is online participating - build UI
            includeReservationYourEntry.run{
                clgShipToMe.isVisible = true
                includeShipToMeAction.flShimmerShippingAddress.isVisible = true
                includeShipToMeAction.flShimmerCreditCard.isVisible = true
                includeShipToMeAction.clShipToMeAction.isVisible = true
            }
            presenter.loadAllAddresses()
        } else {
            includeReservationYourEntry.clgShipToMe.isVisible = false
            includeReservationYourEntry.includeShipToMeAction.clShipToMeAction.isVisible = false
        }
    }

    /**
     * Replaces the address shimmer with the default shipping address or the add-address prompt. It
     * then asks the presenter for payments, passing both addresses on.
     */
    override fun showAddress(defaultAddress: AddressWS?, billingAddress: AddressWS?) {
        if (!isAttached()) return
        binding.includeReservationYourEntry.includeShipToMeAction.flShimmerShippingAddress.isVisible = false
        // run on a non-null address returns Unit, so the elvis branch runs only for a null
        // address.
        defaultAddress?.run {
            manageShippingAddress(defaultAddress)
        } ?: run {
            manageAddShippingAddress()
        }
        presenter.loadAllPayments(defaultAddress, billingAddress)
    }

    /**
     * Replaces the card shimmer with the saved card, or with the no-card prompt when there is no
     * default payment.
     */
    override fun showPayment(
        defaultPayment: PaymentWS?,
        billingAddress: AddressWS?,
        defaultAddress: AddressWS?,
        paymentVoid: Boolean
    ) {
        getValidatedActivity() ?: return
        binding.includeReservationYourEntry.includeShipToMeAction.flShimmerCreditCard.isVisible = false
        defaultPayment?.run {
            managePaymentCard(defaultPayment, defaultAddress, billingAddress)
        } ?: run {
            manageAddPaymentCard(paymentVoid)
        }
    }

    /**
     * Shows the saved card: the last four digits, the expiry when both parts exist, and the
     * card-type icon and description, followed by the billing block.
     */
    private fun managePaymentCard(
        defaultPayment: PaymentWS,
        defaultAddress: AddressWS?,
        billingAddress: AddressWS?
    ) {
        val activity = getValidatedActivity() ?: return
        binding.includeReservationYourEntry.includeShipToMeAction.apply {
            tvErrorNoSavedBillingAddressCard.isVisible = false
            clgHasDefaultPayment.isVisible = true
            clgNoDefaultPayment.isVisible = false
            val cardNumber = defaultPayment.cardNumber
            if (cardNumber != null) {
                tvCreditCardNumber.text = getString(R.string.generic_payment_card_ending_number)
                    .formatWithMap(
                        mapOf(
                            "cardLastFourDigits" to cardNumber.takeLast(4)
                        )
                    )
                // The description spaces out the four digits through formatSpacingNumbers.
                tvCreditCardNumber.contentDescription =
                    getString(R.string.generic_payment_card_ending_number)
                        .formatWithMap(
                            mapOf(
                                "cardLastFourDigits" to cardNumber.takeLast(4)
                                    .formatSpacingNumbers()
                            )
                        )
            }

            // build expires section
            val expMonth = if (defaultPayment.expiryMonth.isNotNullOrBlank()) {
                defaultPayment.expiryMonth
            } else {
                ""
            }
            val expYear = if (defaultPayment.expiryYear.isNotNullOrBlank()) {
                defaultPayment.expiryYear
            } else {
                ""
            }

            when {
                expMonth.isNotNullOrBlank() && expYear.isNotNullOrBlank() -> {
                    // Example: month 07 and year 2027 show the year as 27 in the text. The
                    // description keeps 2027 and pads any slash to " / ".
                    tvCreditCardExp.isVisible = true
                    tvCreditCardExp.text =
                        getString(R.string.payment_method_bottom_sheet_card_expires)
                            .formatWithMap(
                                mapOf(
                                    "expiryMonth" to expMonth,
                                    "expiryYear" to expYear?.takeLast(2)
                                )
                            )
                    tvCreditCardExp.contentDescription =
                        getString(R.string.payment_method_bottom_sheet_expires_date_a11y)
                            .formatWithMap(
                                mapOf(
                                    "expiryMonth" to expMonth, "expiryYear" to expYear
                                )
                            ).replace("/", " / ")
                }
                else -> {
                    tvCreditCardExp.isVisible = false
                }
            }

            ivCardTypeIcon.setImageDrawable(
                PaymentTypeUtil.getCardDrawable(
                    activity,
                    defaultPayment.cardTypeCode.ifNull()
                )
            )
            ivCardTypeIcon.contentDescription = PaymentTypeUtil.getPaymentTypeDescription(
                activity,
                defaultPayment.cardTypeCode.ifNull()
            )

            // Billing views are reset before one of them is chosen.
            clgNoBillingAddress.isVisible = false
            clgDefaultBillingAddress.isVisible = false
            tvBillingStreetAddressLine2.isVisible = false

            when {
                // If the billing and default addresses share an id, only the same-as-shipping
                // label shows. A different billing address is shown in full, and no billing
                // address shows the add prompt.
                billingAddress != null && defaultAddress != null && billingAddress.id == defaultAddress.id -> {
                    tvBillingSameAsShipping.isVisible = true
                }

                billingAddress != null -> {
                    tvBillingSameAsShipping.isVisible = false
                    manageBillingAddress(billingAddress)
                }

                else -> {
                    tvBillingSameAsShipping.isVisible = false
                    manageAddBillingAddress()
                }
            }
        }
    }

    /**
     * There is no payment information associated to this user
     */
    private fun manageAddPaymentCard(paymentVoid: Boolean) {
        if (!isAttached()) return
        binding.includeReservationYourEntry.includeShipToMeAction.apply {
            val adaMessage = getString(R.string.reservation_entry_error_message)
                .formatWithMap(
                    mapOf(
                        "adaMsg" to tvErrorNoSavedBillingAddressCard.text.toString()
                    )
                )
            // Adjust message
            tvErrorNoSavedBillingAddressCard.text = if (paymentVoid) {
                // paymentVoid true selects the error version of the no-saved-card message; false
                // selects the plain one.
                getString(R.string.reservation_ship_to_me_no_saved_credit_card_error)
            } else {
                getString(R.string.reservation_ship_to_me_no_saved_credit_card)
            }

            // If no default payment set
            tvErrorNoSavedBillingAddressCard.apply {
                this.isVisible = true
                contentDescription = adaMessage
                announceForAccessibility(adaMessage)
            }
            // The no-payment group replaces the card group, and every billing view is hidden.
            clgHasDefaultPayment.isVisible = false
            clgNoDefaultPayment.isVisible = true

            // Close
            clgDefaultBillingAddress.isVisible = false
            tvBillingStreetAddressLine2.isVisible = false
            clgNoBillingAddress.isVisible = false
        }
    }

    /**
     * Shows the no-billing-address message in the same error view used for the no-card case,
     * together with the add-billing prompt.
     */
    private fun manageAddBillingAddress() {
        if (!isAttached()) return
        binding.includeReservationYourEntry.includeShipToMeAction.apply {
            // Adjust generic UI
            tvErrorNoSavedBillingAddressCard.isVisible = true
            tvErrorNoSavedBillingAddressCard.text =
                getString(R.string.reservation_ship_to_me_no_saved_billing_address)
            tvErrorNoSavedBillingAddressCard.announceForAccessibility(tvErrorNoSavedBillingAddressCard.text)

            // If no billing address set
            clgNoBillingAddress.isVisible = true

            // Close
            clgDefaultBillingAddress.isVisible = false
            tvBillingStreetAddressLine2.isVisible = false
        }
    }

    /**
     * Shows the default shipping address and hides the missing-address error and prompt.
     */
    private fun manageShippingAddress(shippingAddress: AddressWS?) {
        if (!isAttached()) return
        binding.includeReservationYourEntry.includeShipToMeAction.apply {
            // Adjust Generic UI
            tvErrorNoSavedShippingAddress.isVisible = false

            // No shipping address
            clgNoDefaultAddress.isVisible = false

            // there is a shipping address
            // Manage Shipping info
            clgDefaultShippingAddress.isVisible = true
            // Upper-cased with Locale.ROOT, so the result does not depend on the device language.
            tvShippingUserName.text = getString(R.string.generic_localized_name)
                .formatWithMap(
                    mapOf(
                        "firstName" to shippingAddress?.firstName,
                        "lastName" to shippingAddress?.lastName
                    )
                ).uppercase(Locale.ROOT)
            tvShippingStreetAddress.text = shippingAddress?.line1.toTitleCase()
            if (shippingAddress?.line2.isNotNullOrBlank()) {
                tvShippingStreetAddressLine2.text = shippingAddress?.line2.toTitleCase()
                tvShippingStreetAddressLine2.isVisible = true
            } else {
                tvShippingStreetAddressLine2.isVisible = false
            }
            // The text uses the short region code and the raw postal code. The description uses
            // the region name and a digit-spaced postal code.
            tvShippingCityStateZip.text = getString(R.string.generic_city_state_zipcode)
                .formatWithMap(
                    mapOf(
                        "city" to shippingAddress?.town.toTitleCase(),
                        "state" to shippingAddress?.region?.isocodeShort,
                        "zipCode" to shippingAddress?.postalCode
                    )
                )
            tvShippingCityStateZip.contentDescription = getString(R.string.generic_city_state_zipcode)
                .formatWithMap(
                    mapOf(
                        "city" to shippingAddress?.town,
                        "state" to shippingAddress?.region?.name,
                        "zipCode" to shippingAddress?.postalCode.formatSpacingNumbers()
                    )
                )
        }
    }

    /**
     * Applies the same layout rules as manageShippingAddress to the billing block, and hides the
     * no-billing prompt.
     */
    private fun manageBillingAddress(address: AddressWS?) {
        if (!isAttached()) return
        binding.includeReservationYourEntry.includeShipToMeAction.apply {
            // Adjust Generic UI
            tvErrorNoSavedBillingAddressCard.isVisible = false

            // Manage Build UI based on content
            clgDefaultBillingAddress.isVisible = true

            clgNoBillingAddress.isVisible = false

            tvBillingUserName.text = getString(R.string.generic_localized_name)
                .formatWithMap(mapOf("firstName" to address?.firstName, "lastName" to address?.lastName))
                .uppercase(Locale.ROOT)
            tvBillingStreetAddress.text = address?.line1.toTitleCase()
            if (address?.line2.isNotNullOrBlank()) {
                tvBillingStreetAddressLine2.text = address?.line2.toTitleCase()
                tvBillingStreetAddressLine2.isVisible = true
            } else {
                tvBillingStreetAddressLine2.isVisible = false
            }
            tvBillingCityStateZip.text = getString(R.string.generic_city_state_zipcode)
                .formatWithMap(
                    mapOf(
                        "city" to address?.town.toTitleCase(),
                        "state" to address?.region?.isocodeShort,
                        "zipCode" to address?.postalCode
                    )
                )
            tvBillingCityStateZip.contentDescription = getString(R.string.generic_city_state_zipcode)
                .formatWithMap(
                    mapOf(
                        "city" to address?.town,
                        "state" to address?.region?.name,
                        "zipCode" to address?.postalCode.formatSpacingNumbers()
                    )
                )
        }
    }

    /**
     * Shows the missing-shipping-address error with an accessibility announcement and logs the
     * analytics error. It then swaps the address group for the add prompt.
     */
    private fun manageAddShippingAddress() {
        if (!isAttached()) return
        binding.includeReservationYourEntry.includeShipToMeAction.apply {
            // If no shipping address set - Show error message on shipping address section
            tvErrorNoSavedShippingAddress.apply {
                val adaMessage = getString(R.string.reservation_entry_error_message)
                    .formatWithMap(
                        mapOf(
                            "adaMsg" to tvErrorNoSavedShippingAddress.text.toString()
                        )
                    )
                this.isVisible = true
                contentDescription = adaMessage
                announceForAccessibility(adaMessage)
            }
            // LR error
            presenter.sendAnalyticsLRError("LR-Ship to Me is Not Available")
            // Manage Shipping info
            clgNoDefaultAddress.isVisible = true
            clgDefaultShippingAddress.isVisible = false
            tvShippingStreetAddressLine2.isVisible = false
        }
    }

    /**
     * Sets the store-pickup part of the entry card and the presenter's store-availability flags.
     * The when picks at most one error: an empty store selection with removed stores, or removed
     * store participation.
     */
    private fun manageSelectedStores(
        isStoreParticipating: Boolean,
        storesPickup: List<StoreWS>?,
        reasonCanceled: ReasonCanceledWS?
    ) {
        val activity = getValidatedActivity() ?: return
        val includeReservationYourEntry = binding.includeReservationYourEntry

        when {
            storesPickup?.isEmpty().nullSafe() && reasonCanceled?.removedStores.isNullOrEmpty().not() -> {
                includeReservationYourEntry.tvErrorPickUpStoreUnavailable.isVisible = false
                if (storesPickup.isNullOrEmpty()) {
                    includeReservationYourEntry.tvErrorSelectStores.run {
                        val localeAdaMessage = getString(R.string.reservation_entry_error_message)
                            .formatWithMap(
                                mapOf(
                                    "adaMsg" to text.toString()
                                )
                            )
                        this.isVisible = true
                        contentDescription = localeAdaMessage
                        announceForAccessibility(localeAdaMessage)
                    }
                    presenter.setSomeStoresUnavailableValue(true)
                    presenter.setAllStoresUnavailableValue(false)

                    // Analytics
                    presenter.sendAnalyticsLRError("LR-Stores Selected Not Participating Any Longer")
                }
            }
            reasonCanceled?.removedParticipating.isNullOrEmpty().not() && reasonCanceled?.removedParticipating?.contains("store").nullSafe() -> {
                includeReservationYourEntry.tvErrorPickUpStoreUnavailable.run {
                    val localeAdaMessage =
                        getString(R.string.reservation_entry_error_message).formatWithMap(
                            mapOf(
                                "adaMsg" to text.toString()
                            )
                        )
                    this.isVisible = true
                    contentDescription = localeAdaMessage
                    announceForAccessibility(localeAdaMessage)
                }

                presenter.setSomeStoresUnavailableValue(false)
                presenter.setAllStoresUnavailableValue(true)

                // LR error analytics
                presenter.sendAnalyticsLRError("LR-Stores Pickup Unavailable, Ship To Me Available")

                // hide "Not Available"
                includeReservationYourEntry.tvErrorSelectStores.isVisible = false
            }
            else -> {}
        }

        // A participating store list overrides the error chosen above: both flags are cleared,
        // both errors hidden and the list shown. For example, removed stores with an empty
        // selection but storeParticipating true end with no error and both flags false.
        if (isStoreParticipating) {
            presenter.setSomeStoresUnavailableValue(false)
            presenter.setAllStoresUnavailableValue(false)
            includeReservationYourEntry.run{
                tvErrorPickUpStoreUnavailable.isVisible = false
                tvErrorSelectStores.isVisible = false
                rvStorePickupList.isVisible = true
                clgStorePickup.isVisible = true
            }

            binding.includeReservationYourEntry.rvStorePickupList.run {
                layoutManager = LinearLayoutManager(activity)
                adapter = UpcomingPDPStoreAdapter(
                    activity,
                    storesPickup,
                    object : UpcomingPDPStoreAdapter.StoreClickListener {
                        override fun onStoreClicked(store: StoreWS?) {}
                    }
                )
            }
        } else {
            binding.includeReservationYourEntry.clgStorePickup.isVisible = false
        }
    }

    /**
     * Builds the locked-entry winners text: a heading, then one bulleted line for each channel
     * that has both its eligibility and its date. With no such channel, only the heading shows.
     */
    private fun updateEntryLockedWinnersAnnouncement(product: ReleaseCalendarProductWS) {
        // update winners announcement dates
        product.reservation?.event?.run {
            val winnersAnnouncement = SpannableStringBuilder(getString(R.string.upcoming_pdp_entry_locked_winners))

            val bullets = mutableListOf<String>()
            // Store Pickup
            if (storeEligible.isNotNullOrBlank() && awardingStartsAt.isNotNullOrBlank()) {
                bullets.add(
                    getString(R.string.upcoming_pdp_entry_locked_winners_store_pickup).formatWithMap(
                        mapOf(
                            "awardingStartsAtDateTime" to TimeUtils.formatReleaseDateAtTime(context,
                                awardingStartsAt
                            )
                        )
                    )
                )
            }

            // Ship To Me
            if (onlineEligible.isNotNullOrBlank() && onlineRevealAt.isNotNullOrBlank()) {
                bullets.add(
                    getString(R.string.upcoming_pdp_entry_locked_winners_ship_to_me)
                        .formatWithMap(
                            mapOf("onlineRevealAtDateTime" to TimeUtils.formatReleaseDateAtTime(context, onlineRevealAt))
                        )
                )
            }
            bullets.forEach { text ->
                val spannableString = SpannableString(text)
                // Each line gets a 20 px leading margin and a bullet with a 25 px gap; the span
                // constructors take these values in pixels.
                spannableString.setSpan(LeadingMarginSpan.Standard(20), 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableString.setSpan(BulletSpan(25), 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                winnersAnnouncement.append("\n").append(spannableString)
            }

            binding.includeEntryLocked.tvWinnersAnnouncement.text = winnersAnnouncement
        }
    }

    /**
     * Link span for the terms bullet. Tapping opens the URL through the current Custom Tabs
     * manager. Drawing uses bold sans-serif-medium in the accent colour without underline; without
     * a valid activity, updateDrawState returns early and the default link paint stays.
     */
    private fun getClickableSpan(
        clickableText: String,
        clickableURL: String
    ): ClickableSpan {
        return object : ClickableSpan() {
            override fun onClick(widget: View) {
                customTabsManager.showUrl(context, clickableURL, clickableText)
            }

            override fun updateDrawState(ds: TextPaint) {
                (getValidatedActivity() ?: return).run {
                    ds.typeface = Typeface.create("sans-serif-medium", Typeface.BOLD)
                    ds.color = ContextCompat.getColor(this, R.color.borderless_button_accent)
                    ds.isUnderlineText = false
                }
            }
        }
    }

    /**
     * The final-sale notice belongs to the EB site only; this app's sites have none to show.
     */
    private fun showFinalSaleMessageForEB() {
    }

    companion object {

        /**
         * Stores both arguments. onViewCreated renders the product right away when it is present
         * and otherwise loads by productId; onActivityResult makes the same choice.
         */
        fun newInstance(productId: String?, product: ReleaseCalendarProductWS?): ProductUpcomingPDPFragment {
            return ProductUpcomingPDPFragment().apply {
                arguments = Bundle().apply {
                    putString("product_id", productId)
                    putParcelable("RELEASE_CALENDAR_PRODUCT", product)
                }
            }
        }
    }
}
