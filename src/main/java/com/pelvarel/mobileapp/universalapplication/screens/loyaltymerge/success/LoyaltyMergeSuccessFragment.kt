/*
 * Shows the screen after a loyalty merge succeeds: a toolbar, three fixed perk rows, a
 * membership-rules message with two tappable links, and a membership status line. onCreate builds
 * the presenter, which must be handed back through setPresenter; onViewCreated then fills the
 * static content and asks the presenter for user info. When getLoyaltyInfo runs, the fragment
 * fetches the tier, stores it in Realm and updates the status line and the welcome-points row. A
 * custom-tabs manager lives from onResume to onPause, and the view binding lives from onCreateView
 * to onDestroyView.
 */
package com.pelvarel.mobileapp.universalapplication.screens.loyaltymerge.success

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentLoyaltyMergeSuccessBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.storage.models.loyalty.LoyaltyInfoTransactions
import com.pelvarel.mobileapp.universalapplication.utils.CustomTabsManager
import com.pelvarel.mobileapp.universalapplication.utils.HelpURL
import com.pelvarel.mobileapp.universalapplication.utils.showWebView
import com.pelvarel.mobileapp.webservice.models.LoyaltyInfoWS
import com.pelvarel.mobileapp.webservice.services.UserWebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback
import io.realm.Realm

class LoyaltyMergeSuccessFragment : BaseFragment(), LoyaltyMergeSuccessContract.View {

    companion object {
        fun newInstance(): LoyaltyMergeSuccessFragment = LoyaltyMergeSuccessFragment()
    }

    private var _binding: FragmentLoyaltyMergeSuccessBinding? = null
    /**
     * Throws if read outside the window between onCreateView and onDestroyView, which is why the
     * async callback checks _binding first.
     */
    private val binding get() = _binding!!

    /**
     * Declared lateinit, so presenter.getUserInfo in onViewCreated throws
     * UninitializedPropertyAccessException unless setPresenter has already run.
     */
    private lateinit var presenter: LoyaltyMergeSuccessContract.Presenter
    private var customTabsManager: CustomTabsManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LoyaltyMergeSuccessPresenter(
            application = application ?: return,
            view = this
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        _binding = FragmentLoyaltyMergeSuccessBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Clearing the binding releases the view hierarchy while the fragment instance lives on.
        _binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        // Each resume creates a new manager, so each pause unbinds the one made by the previous
        // resume.
        customTabsManager?.unbindService(context)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        customTabsManager = CustomTabsManager().apply {
            setupCustomTab(context)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()

        setupPerksView()

        val generalMember = getString(R.string.generic_general_membership_rules)
        val faq = getString(R.string.loyalty_merge_success_FAQ)

        // Fills the placeholders with the two link labels; the positions of those labels in the
        // result are found below to attach the spans.
        val rawFlxText = getString(R.string.loyalty_merge_success_membership_rules_message).formatWithMap(
            mapOf(
                "generalMemberRules" to generalMember,
                "faq" to faq
            )
        )

        getValidatedActivity()?.let { activity ->
            with(binding) {
                // Each label must occur in rawFlxText, and indexOf takes its first occurrence.
                // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span. For
                // example, a label found at index 10 with length 5 gets a span over 10 to 15.
                val messageMembershipRules = SpannableStringBuilder(rawFlxText)

                // Setting for the General Member Rules
                messageMembershipRules.setSpan(
                    getClickableSpan(
                        generalMember,
                        HelpURL.getFLXTermsAndConditions(activity)
                    ),
                    rawFlxText.indexOf(generalMember),
                    rawFlxText.indexOf(generalMember) + generalMember.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                // Setting for the FAQ
                messageMembershipRules.setSpan(
                    getClickableSpan(
                        faq,
                        HelpURL.getFLXFaq(activity)
                    ),
                    rawFlxText.indexOf(faq),
                    rawFlxText.indexOf(faq) + faq.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                // Without LinkMovementMethod the TextView does not pass touches to the
                // ClickableSpans, so the links would not open.
                tvMergeSuccessFlxMembershipRules.movementMethod = LinkMovementMethod.getInstance()
                tvMergeSuccessFlxMembershipRules.text = messageMembershipRules

                // Starts with tier X1; a successful getLoyaltyInfo later overwrites this text with
                // the fetched tier.
                tvMergeSuccessFlxMembershipStatus.text =
                    getString(R.string.loyalty_merge_success_flx_membership_status).formatWithMap(
                        mapOf(
                            "current_tier" to "X1"
                        )
                    )
            }

        }

        presenter.getUserInfo()
    }

    private fun setupToolbar() {
        binding.includeAppBar.toolbar.toolbar.apply {
            setNavigationIcon(R.drawable.ic_close_24dp)
            baseActivity?.setSupportActionBar(this)
            setTitle(R.string.generic_flx_loyalty_merge_now)
            baseActivity?.supportActionBar?.setDisplayShowHomeEnabled(true)
            baseActivity?.supportActionBar?.setHomeButtonEnabled(true)
            baseActivity?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            // The close icon goes through onBackPressed below, so the activity result is set
            // before leaving.
            setNavigationOnClickListener {
                onBackPressed()
            }
        }
    }

    /**
     * The three perk rows share one included layout of icon, title and description; only their
     * content differs.
     */
    private fun setupPerksView() {
        with(binding) {
            with(includeFlxPerksFreeShipping) {
                ivFlxPerksIcon.setImageResource(R.drawable.ic_free_shipping)
                tvFlxPerksTitle.text = getString(R.string.generic_free_shipping)
                tvFlxPerksDescription.text =
                    getString(R.string.loyalty_merge_success_flx_perks_icons_free_shipping_description)
            }

            with(includeFlxPerksHeadStarts) {
                ivFlxPerksIcon.setImageResource(R.drawable.ic_xpoints)
                tvFlxPerksTitle.text = getString(R.string.loyalty_merge_success_xpoints_perk_title)
                tvFlxPerksDescription.text =
                    getString(R.string.loyalty_merge_success_xpoints_perk_description)
            }

            with(includeFlxPerksSpecialMemberSales) {
                ivFlxPerksIcon.setImageResource(R.drawable.ic_tag_custom)
                tvFlxPerksTitle.text =
                    getString(R.string.loyalty_merge_success_flx_perks_icons_special_member_sales_title)
                tvFlxPerksDescription.text =
                    getString(R.string.loyalty_merge_success_flx_perks_icons_special_member_sales_description)
            }
        }
    }

    private fun setupWelcomePerksView(loyaltyTier: String?) {
        if (!isAttached()) return

        with(binding) {
            with(loyaltyTier) {
                // Only tiers X2 and X3 reveal the welcome-points row and the merge info. For null
                // or any other tier, the method returns and those views keep their layout
                // visibility.
                if (this != "X2" && this != "X3") return

                includeFlxPerksWelcomePoints.root.visibility = View.VISIBLE
                includeFlxPerksWelcomePoints.ivFlxPerksIcon.setImageResource(R.drawable.ic_rewards)
                includeFlxPerksWelcomePoints.tvFlxPerksTitle.text =
                    getString(R.string.loyalty_merge_success_flx_perks_icons_welcome_points_title)
                tvMergeSuccessFlxMergeInfo.visibility = View.VISIBLE

                // The tier picks the points text: X2 fills welcome_points with 2000, and X3 fills
                // it with 3000.
                if (this == "X2") includeFlxPerksWelcomePoints.tvFlxPerksDescription.text =
                    getString(R.string.loyalty_merge_success_flx_perks_icons_welcome_points_description).formatWithMap(
                        mapOf(
                            "welcome_points" to "2000"
                        )
                    )
                else if (this == "X3") includeFlxPerksWelcomePoints.tvFlxPerksDescription.text =
                    getString(R.string.loyalty_merge_success_flx_perks_icons_welcome_points_description).formatWithMap(
                        mapOf(
                            "welcome_points" to "3000"
                        )
                    )
            }
        }
    }

    /**
     * Builds a link span that opens clickableStringUrl in a web view titled with the label, drawn
     * bold and medium in the accent color, without underline.
     */
    private fun getClickableSpan(title: String, clickableStringUrl: String): ClickableSpan {
        return object : ClickableSpan() {
            override fun onClick(view: View) {
                getValidatedActivity()?.let { activity ->
                    showWebView(
                        activity,
                        clickableStringUrl,
                        title,
                        false,
                        true,
                        null,
                        true
                    )
                }
            }

            override fun updateDrawState(textPaint: TextPaint) {
                textPaint.typeface = Typeface.create("sans-serif-medium", Typeface.BOLD)
                // The color is set only while an activity is available; otherwise the paint keeps
                // the color it already had.
                getValidatedActivity()?.let {
                    textPaint.color = ContextCompat.getColor(it, R.color.borderless_button_accent)
                }
                textPaint.isUnderlineText = false
            }
        }
    }


    /**
     * Fetches the loyalty info, saves the converted result to the default Realm, then shows its
     * tier. On failure the screen keeps the X1 status set in onViewCreated.
     */
    override fun getLoyaltyInfo() {
        getValidatedActivity()?.let { activity ->
            UserWebService.getUserLoyaltyInfo(activity,
                object : CallFinishedCallback<LoyaltyInfoWS> {
                    override fun onSuccess(result: LoyaltyInfoWS) {
                        result?.let { loyaltyInfo ->
                            LoyaltyInfoTransactions.save(
                                Realm.getDefaultInstance(),
                                LoyaltyInfoTransactions.convertFromWS(loyaltyInfo)
                            )

                            // The request may finish after onDestroyView. This return exits
                            // onSuccess after the Realm save but before any view is touched.
                            if (_binding == null) return
                            with(binding) {
                                tvMergeSuccessFlxMembershipStatus.text =
                                    getString(R.string.loyalty_merge_success_flx_membership_status).formatWithMap(
                                        mapOf(
                                            "current_tier" to (loyaltyInfo.tier
                                            )
                                        ))
                            }

                            // For example, tier X2 makes the status read X2 and shows the welcome
                            // row with 2000 points.
                            setupWelcomePerksView(loyaltyInfo.tier)

                        }
                    }

                    override fun onFailure(error: WebServiceError) {
                        // Do nothing...
                    }
                }
            )
        }
    }

    /**
     * Sets RESULT_OK with an empty Intent before delegating, so the caller gets an OK result when
     * this screen is closed through this method.
     */
    fun onBackPressed() {
        getValidatedActivity()?.let {
            it.setResult(Activity.RESULT_OK, Intent())
            it.onBackPressed()
        }
    }

    override fun setPresenter(presenter: BaseContract.Presenter) {
        // Casts to this screen's Presenter type; any other presenter throws ClassCastException.
        this.presenter = presenter as LoyaltyMergeSuccessContract.Presenter
    }

}
