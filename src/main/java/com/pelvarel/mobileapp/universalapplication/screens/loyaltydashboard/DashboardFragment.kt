/*
 * Shows the loyalty dashboard. A banner displays the user's name, FLX number, tier, points balance
 * and lifetime-points progress, and a menu list sits below it. In onCreate a DashboardPresenter is
 * built for this view, and the presenter field is filled only through setPresenter. The presenter
 * is subscribed with a Realm instance on each resume. Menu clicks reach the presenter as item ids,
 * and the four start methods open web pages built from the base URL plus a localized path.
 */
package com.pelvarel.mobileapp.universalapplication.screens.loyaltydashboard

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.utils.LocaleUtils
import com.pelvarel.mobileapp.core.utils.ManifestUtils
import com.pelvarel.mobileapp.core.utils.currentXPointsFormat
import com.pelvarel.mobileapp.core.utils.formatSpacingNumbers
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentDashboardBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.myaccount.MyAccountAdapter
import com.pelvarel.mobileapp.universalapplication.screens.myaccount.OnRecyclerViewItemClickListener
import com.pelvarel.mobileapp.universalapplication.screens.myaccount.ViewModel
import com.pelvarel.mobileapp.universalapplication.storage.models.loyalty.LoyaltyInfoDB
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserDB
import com.pelvarel.mobileapp.universalapplication.utils.showWebView
import com.pelvarel.mobileapp.webservice.services.WebService
import com.pelvarel.mobileapp.widgets.ViewUtil
import io.realm.Realm

/**
 * Dashboard screen in My account.
 */
class DashboardFragment : BaseFragment(), DashboardContract.View, OnRecyclerViewItemClickListener {

    /**
     * Holds the binding only between onCreateView and onDestroyView; it is null outside that
     * window.
     */
    private var _binding: FragmentDashboardBinding? = null
    private lateinit var presenter: DashboardContract.Presenter
    /**
     * Throws if read while _binding is null, so it must only be used while the view exists.
     */
    private val binding get() = _binding!!

    /**
     * Fills the banner from the user, letting loyaltyInfo override points and tier when it is
     * non-null. The lifetime progress block is shown only when loyaltyInfo exists.
     */
    private fun setupFLXBanner(user: UserDB?, loyaltyInfo: LoyaltyInfoDB?) {
        getValidatedActivity()?.also {
            with(binding) {
                // Cloning the current constraints, then changing one and applying them back, pins
                // the logo's end to the parent's end and leaves the other constraints as they are.
                val set = ConstraintSet()
                set.clone(cvLoyaltyDashboardBanner.clDashboardBanner)
                set.connect(
                    cvLoyaltyDashboardBanner.ivFlxLogo.id,
                    ConstraintSet.END,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.END
                )
                set.applyTo(cvLoyaltyDashboardBanner.clDashboardBanner)
                cvLoyaltyDashboardBanner.tvFlxDashboardUserName.text = formatWithMap(
                    getString(R.string.generic_localized_name),
                    mapOf(
                        "firstName" to user?.firstName,
                        "lastName" to user?.lastName
                    )
                )

                // The accessibility description uses the same formatted name as the visible text.
                cvLoyaltyDashboardBanner.tvFlxDashboardUserName.contentDescription = formatWithMap(
                    getString(R.string.generic_localized_name),
                    mapOf(
                        "firstName" to user?.firstName,
                        "lastName" to user?.lastName
                    )
                )

                var points = user?.points
                var userTier = user?.tier
                // -1 marks "no loyaltyInfo" and later hides the progress group; any loyaltyInfo
                // replaces it with a value of at least 0.
                var lifetimePointsCount = -1
                loyaltyInfo?.also { ltyInfo ->
                    points = ltyInfo.points
                    userTier = ltyInfo.tier

                    // A null lifetime becomes 0, so the progress group is still shown, with 0
                    // points.
                    lifetimePointsCount = ltyInfo.loyaltyLifetime?.toInt() ?: 0
                    cvLoyaltyDashboardBanner.tvPointsProgress.text =
                        (lifetimePointsCount).currentXPointsFormat(it)

                    // This branch covers the case where a next tier exists. For example, with 1200
                    // lifetime points and a next level min_value of 2000, the bar shows 1200 of
                    // 2000. If min_value is null, the bar's max is left unchanged.
                    if (isNotNullOrBlank(ltyInfo.CTUserProfileTier?.next_level?.title)) {
                        cvLoyaltyDashboardBanner.tvFlxPointsToNextTier.text =
                            formatWithMap(
                                getString(R.string.generic_loyalty_dashboard_xpoints_progress),
                                mapOf(
                                    "needed_xpoints" to (ltyInfo.CTUserProfileTier?.score_needed_to_reach).currentXPointsFormat(it),
                                    "next_tier" to ltyInfo.CTUserProfileTier?.next_level?.title
                                )
                            )
                        ltyInfo.CTUserProfileTier?.next_level?.min_value?.also {
                            ViewUtil.setProgressMax(
                                binding.cvLoyaltyDashboardBanner.pbFlxStatus,
                                it.toInt()
                            )
                        }
                        ViewUtil.setProgress(
                            binding.cvLoyaltyDashboardBanner.pbFlxStatus,
                            lifetimePointsCount
                        )
                        binding.cvLoyaltyDashboardBanner.tvFlxPointsToNextTier.visibility =
                            View.VISIBLE
                    } else if (isNotNullOrBlank(ltyInfo.CTUserProfileTier?.current_level?.title)) {
                        if (lifetimePointsCount == 0) {
                            ViewUtil.setProgress(binding.cvLoyaltyDashboardBanner.pbFlxStatus, 0)
                        } else {
                            ViewUtil.setProgress(binding.cvLoyaltyDashboardBanner.pbFlxStatus, 1)
                        }
                        ViewUtil.setProgressMax(binding.cvLoyaltyDashboardBanner.pbFlxStatus, 1)
                        binding.cvLoyaltyDashboardBanner.tvFlxPointsToNextTier.visibility =
                            View.GONE
                    } else {
                        binding.cvLoyaltyDashboardBanner.tvFlxPointsToNextTier.visibility =
                            View.GONE
                    }
                }

                cvLoyaltyDashboardBanner.clgFlxProgress.visibility =
                    if (lifetimePointsCount != -1) View.VISIBLE else View.GONE

                // userTier is the loyaltyInfo tier when present, otherwise the user's tier.
                cvLoyaltyDashboardBanner.tvFlxDashboardUserId.text = formatWithMap(
                    getString(R.string.my_account_loyalty_dashboard_id_tier),
                    mapOf(
                        "flx_number" to user?.flxNumber,
                        "current_tier" to userTier
                    )
                )
                // The spoken text joins labels, the spaced FLX number and the tier with " : "
                // separators, instead of reading the visual template.
                cvLoyaltyDashboardBanner.tvFlxDashboardUserId.contentDescription =
                    getString(R.string.generic_flx_id_a11y) + " : " +
                        user?.flxNumber.formatSpacingNumbers() + getString(R.string.generic_flx_tier_a11y) + " : " + userTier

                // The balance uses loyaltyInfo points when present, otherwise the user's points.
                cvLoyaltyDashboardBanner.tvFlxPointsBalance.text = formatWithMap(
                    getString(R.string.my_account_loyalty_dashboard_xpoints_balance),
                    mapOf(
                        "current_xpoints" to (points).currentXPointsFormat(it)
                    )
                )
            }
        }
    }

    /**
     * The list items come from the presenter, and this fragment is the adapter's click listener,
     * so taps return through onItemClick.
     */
    override fun loadDashboardMenu() {
        getValidatedActivity()?.also {
            with(binding) {
                val layoutManager = LinearLayoutManager(it)
                rvDashboardMenu.layoutManager = layoutManager
                rvDashboardMenu.itemAnimator = DefaultItemAnimator()
                rvDashboardMenu.setHasFixedSize(true)
                rvDashboardMenu.isNestedScrollingEnabled = false

                val viewModelList = presenter.getViewModelList()

                val myAccountAdapter = MyAccountAdapter(it, viewModelList, this@DashboardFragment)

                rvDashboardMenu.adapter = myAccountAdapter
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The constructed presenter is not kept here. If getApplication returns null, no presenter
        // is created, and the lateinit field stays unset.
        getApplication()?.also { DashboardPresenter(it, this) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false leaves attaching the root to the fragment manager.
        _binding = FragmentDashboardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // The binding is dropped before super so that view references are not held past the view's
        // lifetime.
        _binding = null
        super.onDestroyView()
    }

    override fun onItemClick(position: Int, model: ViewModel) {
        // Only the model id matters; the list position is ignored.
        presenter.onItemClickSuccess(model.id)
    }

    override fun onResume() {
        super.onResume()
        // A fresh default Realm instance is handed to the presenter on every resume.
        presenter.subscribe(Realm.getDefaultInstance())
    }

    override fun setPresenter(presenter: BaseContract.Presenter) {
        // The cast throws if a presenter of another contract is supplied.
        this.presenter = presenter as DashboardContract.Presenter
    }

    /**
     * The URL is the site's base URL followed by a path resource whose "lang" placeholder gets the
     * locale code for the app's site id. The other three start methods follow the same pattern
     * with a different path resource.
     */
    override fun startEarnPointsActivity() {
        getValidatedActivity()?.also {
            val url = "${WebService.getBaseUrl(it)}${formatWithMap(
                getString(R.string.url_loyalty_dashboard_earn),
                mapOf("lang" to LocaleUtils.getLocaleCode(ManifestUtils.getSiteId(it)))
            )}"
            showWebView(it, url, getString(R.string.my_account_loyalty_dashboard), false, true, null, true)
        }
    }

    override fun startFaqActivity() {
        getValidatedActivity()?.also {
            val url = "${WebService.getBaseUrl(it)}${formatWithMap(
                getString(R.string.url_loyalty_dashboard_faq),
                mapOf("lang" to LocaleUtils.getLocaleCode(ManifestUtils.getSiteId(it)))
            )}"
            showWebView(it, url, getString(R.string.my_account_loyalty_dashboard), false, true, null, true)
        }
    }

    override fun startGetRewardedActivity() {
        getValidatedActivity()?.also {
            // Plain concatenation here yields the same string as the template form used by the
            // sibling methods.
            val url = WebService.getBaseUrl(it) +
                formatWithMap(
                    getString(R.string.url_loyalty_dashboard_rewards),
                    mapOf("lang" to LocaleUtils.getLocaleCode(ManifestUtils.getSiteId(it)))
                )
            showWebView(it, url, getString(R.string.my_account_loyalty_dashboard), false, true, null, true)
        }
    }

    override fun startPointsHistoryActivity() {
        getValidatedActivity()?.also {
            val url = "${WebService.getBaseUrl(it)}${formatWithMap(
                getString(R.string.url_loyalty_dashboard_history),
                mapOf("lang" to LocaleUtils.getLocaleCode(ManifestUtils.getSiteId(it)))
            )}"
            showWebView(it, url, getString(R.string.my_account_loyalty_dashboard), false, true, null, true)
        }
    }

    override fun updateUserProfileLoyaltyData(userDB: UserDB, loyaltyInfo: LoyaltyInfoDB?) {
        setupFLXBanner(userDB, loyaltyInfo)
    }

    companion object {
        /**
         * The fragment's arguments are the launching intent's extras, which may be null.
         */
        fun newInstance(intent: Intent) = DashboardFragment().apply {
            arguments = intent.extras
        }
    }
}
