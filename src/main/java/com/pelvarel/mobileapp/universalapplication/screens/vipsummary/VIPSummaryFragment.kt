/*
 * Shows a member's VIP card, a spend meter and a swipeable carousel of offers, with a dot
 * indicator under the carousel. A VIPSummaryPresenter is built in onCreate and reaches this
 * fragment through setPresenter. onViewCreated asks it to load the saved profile and fetch offers,
 * and onResume asks it for the barcode. Results come back through the contract callbacks:
 * updateVIPSpendAndStatus, updateVIPOffersAndRewards, showVIPOffersLoading, showErrorCard and
 * setBarcodeBitmap. View access goes through _binding, which is null outside onCreateView to
 * onDestroyView, so callbacks guard with isAttached() or getValidatedActivity() first.
 */
package com.pelvarel.mobileapp.universalapplication.screens.vipsummary

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.SuperscriptSpan
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2

import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.utils.LocaleUtils
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.core.utils.UnitConversionUtil
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentVipSummaryBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.rewardsoffers.RewardsOffersActivity
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserDB
import com.pelvarel.mobileapp.universalapplication.utils.Constants
import com.pelvarel.mobileapp.webservice.models.VipOfferResponseWS
import com.pelvarel.mobileapp.webservice.models.VipOfferWS
import com.pelvarel.mobileapp.widgets.ViewUtil
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.hookedonplay.decoviewlib.charts.SeriesItem
import com.hookedonplay.decoviewlib.events.DecoEvent

class VIPSummaryFragment : BaseFragment(), VIPSummaryContract.View {

    /**
     * Bindings
     */
    private var _binding: FragmentVipSummaryBinding? = null
    /**
     * Throws IllegalStateException whenever _binding is null, so it must only be read while the
     * view exists.
     */
    private val binding get() = checkNotNull(_binding)

    /**
     * Contract and Callback Objects
     */
    private lateinit var presenter: VIPSummaryContract.Presenter
    private var offerAdapter: VIPOfferRewardAdapter? = null
    /**
     * Assigned only by addBottomDots, with one slot per offer page, and read by the page-change
     * callback to repaint the indicator.
     */
    private lateinit var dots: Array<AppCompatImageView?>

    /**
     * Tracks whether llVipCardDetails is expanded. It is a plain field, so a recreated fragment
     * starts collapsed.
     */
    private var isExpanded = false

    private val viewPagerPageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        // Paints every dot except the selected one with default_dot, then marks the selected one.
        // For example, with 3 dots and position 1, dots 0 and 2 become default and dot 1 becomes
        // selected. An empty array skips all of this.
        override fun onPageSelected(position: Int) {
            val size = dots.size
            if (size != 0) {
                for (dot in 0 until size) {
                    if (position != dot) {
                        dots[dot]?.setImageResource(R.drawable.default_dot)
                    }
                }
                dots[position]?.setImageResource(R.drawable.selected_dot)
            }
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // NOOP
        }

        override fun onPageScrollStateChanged(state: Int) {}
    }

    /**
     * Builds pageCount dot views and appends each to the indicator container. Each content
     * description is the page label plus a 1-based number, so the third dot ends in "3". Without a
     * valid activity it returns before replacing dots.
     */
    private fun addBottomDots(pageCount: Int) {
        val activity = getValidatedActivity() ?: return

        dots = arrayOfNulls(pageCount)
        for (position in dots.indices) {
            dots[position] = AppCompatImageView(activity, null).apply {
                setImageResource(R.drawable.ic_pager_dot_inactive_16dp)
                contentDescription = getString(R.string.onboarding_page_indicator_page_a11y) + (position + 1)
            }
            binding.vipRewardsOffersPageIndicatorView.addView(dots[position])
        }
    }

    /**
     * The created presenter is not stored here; the fragment's reference arrives through
     * setPresenter. Nothing is built when application is null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        application?.apply {
            VIPSummaryPresenter(this, this@VIPSummaryFragment)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentVipSummaryBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Drops the binding before the superclass tears the view down, so no view references outlive
     * it.
     */
    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    /**
     * Regenerates the barcode on every resume; the result arrives through setBarcodeBitmap.
     */
    override fun onResume() {
        super.onResume()
        if (isAttached()) {
            presenter.setBarcode()
        }
    }

    /**
     * The presenter must already be set here, because lateinit access throws otherwise.
     * configureAngles gives the DecoView meter a 300-degree arc with no rotation before any series
     * are added in updateVIPSpendAndStatus.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        presenter.loadSavedUserProfileInfo()
        presenter.fetchOffers()

        //setup the spend meter
        binding.vipMeterSpendDecoView.configureAngles(300, 0)

        //setup the expanding VIP card
        binding.vipCardMemberContainer.setOnClickListener {
            // Toggles the details panel and flips isExpanded, so the next tap does the opposite.
            if (isExpanded) {
                ViewUtil.collapse(binding.llVipCardDetails)
                isExpanded = false
            } else {
                ViewUtil.expand(binding.llVipCardDetails)
                isExpanded = true
            }
        }
    }

    /**
     * VIPSummaryContract.View
     */
    override fun setBarcodeBitmap(bitmap: Bitmap?) {
        // A null bitmap hides the barcode with GONE, which also removes its space from the layout.
        if (isAttached()) {
            if (bitmap != null) {
                binding.ivVipCardMemberNumberBarCode.setImageBitmap(bitmap)
                binding.ivVipCardMemberNumberBarCode.visibility = View.VISIBLE
            } else {
                binding.ivVipCardMemberNumberBarCode.visibility = View.GONE
            }
        }
    }

    override fun setPresenter(presenter: BaseContract.Presenter) {
        // Any presenter that does not implement VIPSummaryContract.Presenter makes this cast throw
        // ClassCastException.
        this.presenter = presenter as VIPSummaryContract.Presenter
    }

    /**
     * Swaps the carousel and dots for the error card. The retry button is visible only for the
     * generic message. The text is left unchanged when no context is available.
     */
    override fun showErrorCard(errorMessage: String, useGenericMessage: Boolean) {
        if (isAttached()) {
            binding.vipRewardsOffersViewPager.visibility = View.GONE
            binding.vipRewardsOffersPageIndicatorView.visibility = View.GONE
            binding.vipRewardsOffersInfoCardError.visibility = View.VISIBLE
            context?.let {
                binding.textViewInfo.text = if (useGenericMessage) {
                    it.getString(R.string.generic_error_message)
                } else {
                    errorMessage
                }
            }
            binding.textViewButton.visibility = if (useGenericMessage) View.VISIBLE else View.GONE
            // The retry handler is set even when the button is hidden. It hides the error card and
            // requests offers again.
            binding.textViewButton.setOnClickListener {
                if (isAttached()) {
                    binding.vipRewardsOffersInfoCardError.visibility = View.GONE
                    presenter.fetchOffers()
                }
            }
        }
    }

    /**
     * While loading, everything but the shimmer is hidden. Finishing only hides the shimmer,
     * leaving updateVIPOffersAndRewards or showErrorCard to reveal the result.
     */
    override fun showVIPOffersLoading(isLoading: Boolean) {
        if (isAttached()) {
            if (isLoading) {
                binding.vipRewardsOffersViewPager.visibility = View.GONE
                binding.vipRewardsOffersPageIndicatorView.visibility = View.GONE
                binding.vipRewardsOffersInfoCardError.visibility = View.GONE
                binding.vipRewardsOffersFrameLayoutShimmer.visibility = View.VISIBLE
            } else {
                binding.vipRewardsOffersFrameLayoutShimmer.visibility = View.GONE
            }
        }
    }

    /**
     * Builds a fresh adapter on every call, passing offersResponse through even when it is null.
     * The indicator is changed only for a non-null list: shown with dots when it has entries,
     * hidden when empty.
     */
    override fun updateVIPOffersAndRewards(responseWS: VipOfferResponseWS) {
        val activity = getValidatedActivity() ?: return
        binding.vipRewardsOffersViewPager.visibility = View.VISIBLE
        offerAdapter = VIPOfferRewardAdapter(activity, responseWS.offersResponse, object :
            VIPOfferRewardAdapter.VIPOfferRewardAdapterListener {
            // Opens RewardsOffersActivity with the tapped offer stored under OFFER_RESPONSE.
            override fun onOfferSelected(offer: VipOfferWS) {
                val intent = Intent(context, RewardsOffersActivity::class.java)
                intent.putExtra(OFFER_RESPONSE, offer)
                activity.startActivity(intent)
            }
        })
        binding.vipRewardsOffersViewPager.adapter = offerAdapter
        responseWS.offersResponse?.let { offers ->
            if (offers.isNotEmpty()) {
                binding.vipRewardsOffersPageIndicatorView.visibility = View.VISIBLE
                addBottomDots(offers.size)
            } else {
                binding.vipRewardsOffersPageIndicatorView.visibility = View.GONE
            }
        }
        binding.vipRewardsOffersViewPager.registerOnPageChangeCallback(viewPagerPageChangeListener)
    }

    /**
     * Any missing value among the amount to spend, amount spent, threshold or level ends the whole
     * update through return@let. That skips styling, the meter and the member number alike.
     */
    override fun updateVIPSpendAndStatus(userDB: UserDB) {
        getValidatedActivity()?.let { activity ->
            val currency = userDB.dollarsNeedToSpend?.formattedValue.ifNull() ?: return@let
            val spendNumber = userDB.dollarsSpent?.value ?: return@let
            val threshold = userDB.loyaltyTargetThreshold?.value ?: return@let
            val level = userDB.loyaltyLevel.ifNull() ?: return@let

            val spend = spendNumber.toDouble()
            val target = threshold.toDouble()

            val userLocale = LocaleUtils.getLocaleEncode(activity)
            // Both sides are lowercased with the user's locale and matched by substring. The
            // platinum test runs first, so a level matching both tiers gets platinum styling.
            if (level.lowercase(userLocale).contains(getString(R.string.vip_platinum_config).lowercase(userLocale))) {
                // Meeting or passing the threshold shows the maintained message. Otherwise the
                // formatted amount still needed replaces the amountNeedToSpend placeholder.
                if (spend >= target) {
                    binding.vipSpendStatus.setText(R.string.vip_status_maintained)
                } else {
                    binding.vipSpendStatus.text =
                        getString(R.string.vip_platinum_spend_status).formatWithMap(mapOf("amountNeedToSpend" to currency))
                }
                binding.imageViewVipCardBackground.setImageDrawable(
                    ContextCompat.getDrawable(
                        activity,
                        R.drawable.bg_vip_platinum
                    )
                )
                binding.tvVipMemberLabel.setText(R.string.vip_summary_platinum_member)
                binding.tvVipMemberLabel.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.vip_platinum_banner_text_color
                    )
                )
                binding.tvVipCardLabel.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.vip_platinum_banner_text_color
                    )
                )
                binding.ivVipCardIcon.setColorFilter(
                    ContextCompat.getColor(
                        activity,
                        R.color.vip_card_platinum_color
                    ), android.graphics.PorterDuff.Mode.SRC_IN
                )
            } else if (level.lowercase(userLocale).contains(getString(R.string.vip_config))) {
                binding.vipSpendStatus.text =
                    getString(R.string.vip_summary_spend_status).formatWithMap(mapOf("amountNeedToSpend" to currency))
                binding.tvVipMemberLabel.setText(R.string.vip_member)
                binding.tvVipMemberLabel.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.vip_banner_text_color
                    )
                )
                binding.tvVipCardLabel.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.vip_banner_text_color
                    )
                )
                binding.ivVipCardIcon.setColorFilter(
                    ContextCompat.getColor(
                        activity,
                        R.color.vip_card_color
                    ), android.graphics.PorterDuff.Mode.SRC_IN
                )
            } else {
                // An unrecognised level only logs, leaving tier text and colours unchanged, while
                // the spent text and meter below are still set.
                FirebaseCrashlytics.getInstance()
                    .log("Bad data, cannot determine VIP Status for user")
            }

            // The spent amount is truncated by toLong, so 1234.99 is shown as 1234.
            val summarySpendText =
                getString(R.string.vip_summary_spent).formatWithMap(mapOf("amountNeedToSpend" to "${spend.toLong()}"))
            val dollarSign = getString(R.string.generic_dollar_currency)
            val ssb = SpannableStringBuilder(summarySpendText)
            // Both spans cover the first occurrence of the currency sign, styling it with
            // Body18MediumAccent and raising it as a superscript.
            ssb.setSpan(
                TextAppearanceSpan(activity, R.style.Body18MediumAccent),
                summarySpendText.indexOf(dollarSign),
                summarySpendText.indexOf(dollarSign) + dollarSign.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            ssb.setSpan(
                SuperscriptSpan(),
                summarySpendText.indexOf(dollarSign),
                summarySpendText.indexOf(dollarSign) + dollarSign.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.vipSpentStatus.text = ssb
            // The accessibility description embeds the same spanned text through a format
            // argument.
            binding.vipSpentStatus.contentDescription = getString(R.string.vip_summary_spent_a11y, ssb)

            val targetForView = UnitConversionUtil.convertToFloat(target)
            val spendForView = UnitConversionUtil.convertToFloat(spend)

            // With a zero or negative target no series are added and the meter's visibility is
            // left unchanged.
            if (targetForView > 0) {
                // The background track spans 0 to target and starts at target with initial
                // visibility, so it draws the full arc.
                val singleBackgroundSeriesItem = SeriesItem.Builder(
                    ContextCompat.getColor(
                        activity,
                        R.color.vip_meter_background_color
                    )
                )
                    .setRange(0f, targetForView, targetForView)
                    .setInitialVisibility(true)
                    .setLineWidth(
                        UnitConversionUtil.getPixelsFromDPs(
                            activity,
                            Constants.VIP_SUMMARY_METER_WIDTH
                        )
                    )
                    .build()
                binding.vipMeterSpendDecoView.addSeries(singleBackgroundSeriesItem)

                // The progress series starts empty and animates linearly after a 1000 ms delay to
                // spend clamped at target. For a target of 5000, spend 6200 fills the arc and
                // spend 2500 fills half.
                if (spendForView > 0) {
                    var fixedDestination = spendForView

                    if (spendForView > targetForView) {
                        fixedDestination = targetForView
                    }

                    this@VIPSummaryFragment.activity?.let {
                        val uploadMaxSeriesItem = SeriesItem.Builder(
                            ContextCompat.getColor(
                                it,
                                R.color.vip_meter_line_color
                            )
                        )
                            .setRange(0f, targetForView, 0f)
                            .setLineWidth(
                                UnitConversionUtil.getPixelsFromDPs(
                                    it,
                                    Constants.VIP_SUMMARY_METER_WIDTH
                                )
                            )
                            .build()
                        // addSeries returns the index that the DecoEvent uses to animate this
                        // series.
                        val uploadMaxSeriesIndex =
                            binding.vipMeterSpendDecoView.addSeries(uploadMaxSeriesItem)

                        binding.vipMeterSpendDecoView.addEvent(
                            DecoEvent.Builder(fixedDestination)
                                .setIndex(uploadMaxSeriesIndex)
                                .setDelay(1000)
                                .setInterpolator(LinearInterpolator())
                                .build()
                        )
                    }
                }

                binding.vipMeterSpendDecoView.visibility = View.VISIBLE
            }

            // Set last, so the early returns above also leave the member number untouched.
            binding.tvVipCardMemberNumberNumber.text = userDB.vipNumber
        }
    }

    companion object {

        /**
         * Intent extra key under which the selected offer is handed to RewardsOffersActivity.
         */
        val OFFER_RESPONSE = "offer-response"

        /**
         * Fragment factory. Used to instantiate new [VIPSummaryFragment] objects.
         */
        fun newInstance(): VIPSummaryFragment {
            // Creates the fragment with no arguments bundle; all data is loaded through the
            // presenter.
            return VIPSummaryFragment()
        }
    }
}
