/*
 * Shows the loyalty page for the signed-in user: a member view with redeemable points and tier
 * progress, or a non-member view with a join or upgrade button, plus an embedded web page. The
 * presenter field is filled only through setPresenter, and each onResume asks that presenter for
 * the profile. updateViewUserProfileInfo stores the user and loyalty records and rebuilds the
 * views in initView. A join flow that finishes with RESULT_OK comes back through launcherJoinFlx,
 * which notifies the host activity and requests the profile again. AboutFLXWebViewClient keeps
 * every link inside the web view and shows the page spinner while a page loads.
 */
package com.pelvarel.mobileapp.universalapplication.screens.aboutflx

import android.annotation.TargetApi
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.result.contract.ActivityResultContracts
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.storage.PrefManager
import com.pelvarel.mobileapp.core.utils.LocaleUtils
import com.pelvarel.mobileapp.core.utils.ManifestUtils
import com.pelvarel.mobileapp.core.utils.currentXPointsFormat
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentAboutFlxBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.joinloyalty.JoinLoyaltyActivity
import com.pelvarel.mobileapp.universalapplication.screens.loyaltymerge.LoyaltyMergeActivity
import com.pelvarel.mobileapp.universalapplication.storage.models.loyalty.LoyaltyInfoDB
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserDB
import com.pelvarel.mobileapp.universalapplication.utils.isWebEnrollment
import com.pelvarel.mobileapp.universalapplication.utils.getJoinFLXURL
import com.pelvarel.mobileapp.universalapplication.utils.showWebView
import com.pelvarel.mobileapp.webservice.services.WebService
import com.pelvarel.mobileapp.widgets.ViewUtil

class AboutFLXFragment : BaseFragment(), AboutFLXContract.View {
    private var _binding: FragmentAboutFlxBinding? = null
    /**
     * Throws if read while _binding is null, so views can be used only from onCreateView onward.
     */
    private val binding get() = _binding!!
    private lateinit var presenter: AboutFLXContract.Presenter
    private var currentUserDB: UserDB? = null
    private var loyaltyInfoDB: LoyaltyInfoDB? = null

    companion object {
        fun newInstance() = AboutFLXFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The new presenter is not kept here; the presenter field is set only when setPresenter is
        // called, and onResume needs that to have happened. No presenter is created when
        // application is null.
        application?.let {
            AboutFLXPresenter(it, this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAboutFlxBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from a join or merge screen redraws the page with
        // fresh profile data.
        presenter.loadUserProfile()
    }

    override fun setPresenter(presenter: BaseContract.Presenter) {
        // Casts the general presenter type to this screen's contract; a presenter of any other
        // contract throws a ClassCastException here.
        this.presenter = presenter as AboutFLXContract.Presenter
    }

    override fun updateViewUserProfileInfo(userDB: UserDB, loyaltyInfoDB: LoyaltyInfoDB?) {
        this.currentUserDB = userDB
        this.loyaltyInfoDB = loyaltyInfoDB
        // Both records must be stored before initView, which reads these fields rather than its
        // parameters.
        initView()
    }

    private fun initView() {
        // Nothing is drawn unless getValidatedActivity returns an activity; that activity is also
        // the context for formatting and navigation.
        getValidatedActivity()?.let { context ->
            if (currentUserDB?.loyaltyStatus.nullSafe()) {
                // Member branch, chosen by loyaltyStatus: the member group is shown and the
                // non-member group hidden; the else branch does the reverse at its end.
                binding.groupAboutFlxNonMember.visibility = View.GONE
                binding.groupAboutFlxMember.visibility = View.VISIBLE

                // Points and tier start from the user record and are replaced by the loyalty
                // record's values when one exists.
                var xPoints: String? = currentUserDB?.points
                var tier: String? = currentUserDB?.tier
                // Stays -1 when there is no loyalty info, which hides the progress group
                var currentPoints = -1
                loyaltyInfoDB?.let {
                    xPoints = it.points
                    tier = it.tier
                    // A missing lifetime value becomes 0, not -1, so the progress group still
                    // shows whenever a loyalty record exists.
                    currentPoints = it.loyaltyLifetime?.toInt() ?: 0
                    binding.tvPointsProgress.text = currentPoints.currentXPointsFormat(context)

                    val profileTier = it.CTUserProfileTier
                    // Next-tier case: the text shows the points still needed, and the bar runs
                    // from lifetime points toward the next tier's min_value. For example,
                    // min_value 1000 and 250 lifetime points fill a quarter of the bar. If
                    // min_value is null, the bar keeps its earlier maximum.
                    if (profileTier?.next_level?.title.isNotNullOrBlank()) {
                        // Points to next Level
                        val needXPointsMessage =
                            getString(R.string.generic_loyalty_dashboard_xpoints_progress)
                                .formatWithMap(
                                    mapOf(
                                        "needed_xpoints" to profileTier?.score_needed_to_reach?.currentXPointsFormat(context),
                                        "next_tier" to profileTier?.next_level?.title
                                    )
                                )

                        binding.tvAboutFlxPointsToNextTier.text = needXPointsMessage
                        profileTier?.next_level?.min_value?.let { maxPointsToNextTier ->
                            ViewUtil.setProgressMax(
                                binding.progressBarAboutFlxPoints,
                                maxPointsToNextTier.toInt()
                            )
                        }
                        ViewUtil.setProgress(binding.progressBarAboutFlxPoints, currentPoints)

                        binding.tvAboutFlxPointsToNextTier.visibility = View.VISIBLE
                    } else if (profileTier?.current_level?.title.isNotNullOrBlank()) {
                        // Max Level
                        ViewUtil.setProgress(binding.progressBarAboutFlxPoints, if (currentPoints == 0) 0 else 1)
                        // Top tier: with a maximum of 1 and progress 0 or 1, the bar is empty only
                        // when lifetime points are 0 and full otherwise.
                        ViewUtil.setProgressMax(binding.progressBarAboutFlxPoints, 1)
                        binding.tvAboutFlxPointsToNextTier.visibility = View.GONE
                    } else {
                        // With neither title present, no tier text is shown, but the progress
                        // group stays visible because currentPoints is no longer -1.
                        binding.tvAboutFlxPointsToNextTier.visibility = View.GONE
                    }
                }

                binding.groupAboutFlxProgress.visibility =
                    if (currentPoints != -1) View.VISIBLE else View.GONE
                // Uses the points and tier chosen above, so the user record's values appear when
                // there is no loyalty record.
                binding.tvAboutFlxPoints.text = getString(R.string.about_flx_redeemable_xpoints)
                    .formatWithMap(
                        mapOf(
                            "current_tier" to tier,
                            "current_xpoints" to xPoints.currentXPointsFormat(context)
                        )
                    )
            } else {
                // VIP non-members get an upgrade button that opens the merge flow, with the
                // profile fields sent as SSO extras. The extras are left out when there is no user
                // record. Each initView call replaces the button's earlier click listener.
                if (currentUserDB?.isVipUser.nullSafe()) {
                    binding.buttonJoinFlxNow.text = getString(R.string.generic_flx_upgrade_now)
                    binding.buttonJoinFlxNow.setOnClickListener {
                        val intent = Intent(context, LoyaltyMergeActivity::class.java)
                        currentUserDB?.let {
                            intent.putExtra("SSO_FIRST_NAME", it.firstName)
                            intent.putExtra("SSO_LAST_NAME", it.lastName)
                            intent.putExtra("SSO_DATE_OF_BIRTH", it.birthday)
                            intent.putExtra("SSO_EMAIL", it.emailAddress)
                            intent.putExtra("SSO_PHONE_NUMBER", it.phoneNumber)
                            intent.putExtra("SSO_POSTAL_CODE", it.postalCode)
                        }
                        launcherJoinFlx.launch(intent, null)
                    }
                } else {
                    // Other non-members keep the button's text from the layout. With web
                    // enrollment, the join page opens in a web view and no result comes back
                    // through launcherJoinFlx. Otherwise JoinLoyaltyActivity is started for a
                    // result, with phone, postal code and gender as extras.
                    binding.buttonJoinFlxNow.setOnClickListener {
                        if (isWebEnrollment(context)) {
                            val url = getJoinFLXURL(context)
                            val title = getString(R.string.generic_flx_join)
                            showWebView(context, url, title, false, true, null)
                        } else {
                            val intent = Intent(context, JoinLoyaltyActivity::class.java)
                            currentUserDB?.let {
                                intent.putExtra(
                                    "ORDER_SUMMARY_PHONE_NUMBER",
                                    it.phoneNumber
                                )
                                intent.putExtra("ORDER_SUMMARY_POSTAL_CODE", it.postalCode)
                                intent.putExtra("ORDER_SUMMARY_GENDER", it.gender)
                            }
                            launcherJoinFlx.launch(intent, null)
                        }
                    }
                }
                binding.groupAboutFlxNonMember.visibility = View.VISIBLE
                binding.groupAboutFlxMember.visibility = View.GONE
            }

            // Set Web View
            binding.webViewAboutFlx?.settings?.javaScriptEnabled = true
            // JavaScript and DOM storage are enabled for the page. Pinch zoom works without
            // on-screen controls, and overview mode with a wide viewport fits the page to the
            // screen width.
            binding.webViewAboutFlx?.settings?.builtInZoomControls = true
            binding.webViewAboutFlx?.settings?.displayZoomControls = false
            binding.webViewAboutFlx?.settings?.loadWithOverviewMode = true
            binding.webViewAboutFlx?.settings?.useWideViewPort = true
            binding.webViewAboutFlx?.settings?.domStorageEnabled = true
            binding.webViewAboutFlx?.webViewClient = AboutFLXWebViewClient()
            // Returning true consumes every long press, so the web view's own long-press handling
            // never runs.
            binding.webViewAboutFlx.setOnLongClickListener { true }
            // Reloaded on each initView, that is after every profile update. The url_about_flx
            // path, with its lang placeholder filled from the site's locale code, is appended to
            // the web service base URL.
            binding.webViewAboutFlx.loadUrl(
                WebService.getBaseUrl(context) + getString(R.string.url_about_flx)
                    .formatWithMap(
                        mapOf(
                            "lang" to LocaleUtils.getLocaleCode(
                                ManifestUtils.getSiteId(context)
                            )
                        )
                    )
            )
        }
    }

    /**
     * Registered as a property initializer so it exists before the fragment is created, as the
     * Activity Result API requires. Only RESULT_OK counts: the host activity is told if it
     * implements JoinFlxListener, and the profile is requested again so the view can switch to the
     * member layout.
     */
    private val launcherJoinFlx =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val listener = activity as? JoinFlxListener
                listener?.hasJoinedFlx()
                presenter.loadUserProfile()
            }
        }

    @Suppress("DEPRECATION")
    inner class AboutFLXWebViewClient : WebViewClient() {
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            // Page callbacks can arrive after the fragment has left its activity; this guard keeps
            // them from touching the views then.
            if (this@AboutFLXFragment.isAttached()) {
                binding.progressBar.visibility = View.VISIBLE
                super.onPageStarted(view, url, favicon)
            }
        }

        override fun onPageFinished(view: WebView, url: String) {
            if (this@AboutFLXFragment.isAttached()) {
                binding.progressBar.visibility = View.GONE
                super.onPageFinished(view, url)
            }
        }

        /**
         * This older string overload and the request overload below both load every link in the
         * same web view and return true, so the system does not hand the link elsewhere.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return true
        }

        @TargetApi(Build.VERSION_CODES.N)
        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
        ): Boolean {
            view.loadUrl(request.url.toString())
            return true
        }

        override fun onReceivedSslError(
            view: WebView,
            handler: SslErrorHandler,
            error: SslError
        ) {
            // In non-production builds any SSL error cancels the load; in production the base
            // WebViewClient handling applies.
            getValidatedActivity()?.let {
                if (PrefManager(it).isProd) {
                    super.onReceivedSslError(view, handler, error)
                } else {
                    handler.cancel()
                }
            }
        }
    }
}
