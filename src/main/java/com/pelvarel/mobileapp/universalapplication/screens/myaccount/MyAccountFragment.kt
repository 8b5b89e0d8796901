/*
 * Drives the My Account screen as the View half of a presenter pair. onCreate builds a
 * MyAccountPresenter, the field myAccountPresenter is set only through setPresenter, and onResume
 * subscribes that presenter to a fresh default Realm instance; the overriding View methods here
 * then render what they are given. The screen fills the menu list and the profile card, plus one
 * of two banner areas: the VIP card, chosen by updateVIPBanner from spend figures, or the loyalty
 * (FLX) card, chosen by setupFLXBanner from the user's VIP and loyalty flags and an optional
 * LoyaltyInfoDB. isLoyalty on the current context decides which area is used. Menu taps go to the
 * presenter, while the start and navigate methods launch other activities, web views or custom
 * tabs. Sign-out runs a confirmation dialog, then a progress dialog and a one-second delay before
 * the presenter is called, and startDefault closes that dialog before leaving.
 */
package com.pelvarel.mobileapp.universalapplication.screens.myaccount

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.pelvarel.mobileapp.analytics.Analytics
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.utils.currentXPointsFormat
import com.pelvarel.mobileapp.core.utils.formatSpacingNumbers
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.BuildConfig
import com.pelvarel.mobileapp.universalapplication.MainActivityCallbacks
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.addressbook.AddressBookActivity
import com.pelvarel.mobileapp.universalapplication.screens.appsettings.AppSettingsActivity
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.createaccount.CreateAccountActivity
import com.pelvarel.mobileapp.universalapplication.screens.editprofile.EditProfileActivity
import com.pelvarel.mobileapp.universalapplication.screens.emailpreferences.EmailPreferencesActivity
import com.pelvarel.mobileapp.universalapplication.screens.joinloyalty.JoinLoyaltyActivity
import com.pelvarel.mobileapp.universalapplication.screens.joinvip.JoinVIPActivity
import com.pelvarel.mobileapp.universalapplication.screens.loyaltydashboard.DashboardActivity
import com.pelvarel.mobileapp.universalapplication.screens.loyaltymerge.LoyaltyMergeActivity
import com.pelvarel.mobileapp.universalapplication.screens.myorders.MyOrdersActivity
import com.pelvarel.mobileapp.universalapplication.screens.payment.PaymentActivity
import com.pelvarel.mobileapp.universalapplication.screens.preferences.PreferencesActivity
import com.pelvarel.mobileapp.universalapplication.screens.registerinstorevipnumber.RegisterInStoreVipNumberActivity
import com.pelvarel.mobileapp.universalapplication.screens.signin.SignInActivity
import com.pelvarel.mobileapp.universalapplication.screens.vipsummary.VIPSummaryActivity
import com.pelvarel.mobileapp.universalapplication.storage.models.loyalty.LoyaltyInfoDB
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserDB
import com.pelvarel.mobileapp.universalapplication.utils.CustomTabsManager
import com.pelvarel.mobileapp.universalapplication.utils.formatPhoneNumber
import com.pelvarel.mobileapp.universalapplication.utils.isFeatureDCTCountry
import com.pelvarel.mobileapp.universalapplication.utils.isLoyalty
import com.pelvarel.mobileapp.universalapplication.utils.StringResourceTokenConstants
import com.pelvarel.mobileapp.universalapplication.utils.ToolBarUtils
import com.pelvarel.mobileapp.universalapplication.utils.showWebView
import com.pelvarel.mobileapp.webservice.services.WebService
import com.pelvarel.mobileapp.widgets.ViewUtil
import com.google.firebase.crashlytics.FirebaseCrashlytics

import io.realm.Realm
import kotlinx.android.synthetic.main.fragment_my_account.*

class MyAccountFragment : BaseFragment(), MyAccountContract.View, OnRecyclerViewItemClickListener {

    // Recreated and set up in every onResume and unbound in onPause, so onLearnMoreClicked uses
    // the instance bound for the current resumed period; being lateinit, reading it before the
    // first onResume throws.
    lateinit var customTabsManager: CustomTabsManager

    // Host activity cast from the attaching Context; startDefault uses it to leave this screen
    // after sign-out.
    private lateinit var mainActivityCallbacks: MainActivityCallbacks

    // Assigned only in setPresenter; every menu, button and banner handler reads it, so it must be
    // set before the view is used.
    private lateinit var myAccountPresenter: MyAccountContract.Presenter

    companion object {

        fun newInstance(): MyAccountFragment {
            return MyAccountFragment()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails fast when the host does not implement MainActivityCallbacks, rethrowing the cast
        // error with a message that names the context.
        try {
            mainActivityCallbacks = context as MainActivityCallbacks
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement MainActivityCallbacks")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is built only when application is non-null, and the instance is not kept
        // here; if it were never created, every later presenter call would read an uninitialised
        // lateinit and throw.
        application?.let {
            MyAccountPresenter(it, this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_my_account, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The options menu is requested here; onCreateOptionsMenu and onPrepareOptionsMenu then
        // hand item creation and visibility to ToolBarUtils.
        setHasOptionsMenu(true)
        baseActivity?.setSupportActionBar(toolbar)
        toolbarEnableTitle(titleResId = R.string.my_account_title)
        scroll_view_my_account.isNestedScrollingEnabled = false
        // The profile card stays hidden until showUserProfileData fills it and makes it visible.
        card_view_user.visibility = View.GONE
        context?.apply {
            // Example: with FEATURE_IS_DICONIUM true and isFeatureDCTCountry false for this
            // context, the edit button is gone; every other combination shows it.
            app_compat_button_edit_profile.visibility = if (BuildConfig.FEATURE_IS_DICONIUM && !isFeatureDCTCountry(this)) {
                View.GONE
            } else {
                View.VISIBLE
            }
            app_compat_button_edit_profile.setOnClickListener {
                myAccountPresenter.navigateToEditProfile()
            }
            // Learn more appears only in loyalty mode; the click handler set below is later
            // replaced by setupFLXBanner with the loyalty merge handler for a VIP user not yet in
            // loyalty.
            btn_flx_learn_more.visibility = if (!isLoyalty(this)) {
                View.GONE
            } else View.VISIBLE
        }
        btn_flx_learn_more?.setOnClickListener {
            onLearnMoreClicked()
        }
    }

    override fun onResume() {
        super.onResume()
        initToolBar()
        // A new default Realm instance is passed on every resume; toolbar setup runs first, then
        // the subscription, the page-view event and the custom tab setup.
        myAccountPresenter.subscribe(Realm.getDefaultInstance())
        Analytics.trackPageView("my_account")
        // Rebuilt here so that onPause unbinds the service bound by this same setup call.
        customTabsManager = CustomTabsManager()
        customTabsManager.setupCustomTab(context)
    }

    override fun onPause() {
        super.onPause()
        customTabsManager?.unbindService(context)
    }

    private fun initToolBar() {
        // Guarded because it reaches baseActivity and the synthetic toolbar views; the title is
        // set again after setupToolbar.
        if (isAttached()) {
            baseActivity?.setupToolbar(toolbar = toolbar, countDownTimerView = count_down_timer, leftIconType = false)
            toolbarEnableTitle(titleResId = R.string.my_account_title)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Menu items are added only when both activity and baseActivity are present.
        activity?.let { activity ->
            baseActivity?.let { baseActivity ->
                ToolBarUtils.setUpToolBarMenuItem(menu, inflater, activity, baseActivity)
            }
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Toolbar item visibility is recomputed by ToolBarUtils for the current context each time
        // the menu is prepared.
        context?.apply {
            ToolBarUtils.setupToolbarItemVisibility(menu, this)
        }
    }

    override fun setPresenter(presenter: BaseContract.Presenter) {
        // A presenter of any other type throws ClassCastException here.
        myAccountPresenter = presenter as MyAccountContract.Presenter
    }

    override fun onItemClick(itemPos: Int, model: ViewModel) {
        // Only the model's id reaches the presenter; the position is ignored, so ids, not list
        // order, pick the action.
        myAccountPresenter.onItemClickSuccess(id = model.id)
    }

    override fun loadMyAccountMenu() {
        // Does nothing when getValidatedActivity returns null. The adapter shares the presenter's
        // viewModelList and reports taps to onItemClick on this fragment.
        getValidatedActivity()?.also { context ->
            recycler_view_my_account_menu.layoutManager = LinearLayoutManager(context)
            recycler_view_my_account_menu.itemAnimator = DefaultItemAnimator()
            recycler_view_my_account_menu.setHasFixedSize(true)
            recycler_view_my_account_menu.isNestedScrollingEnabled = false
            recycler_view_my_account_menu.adapter = MyAccountAdapter(context, myAccountPresenter.viewModelList, this)
        }
    }

    override fun showLoyaltyData(userDB: UserDB, loyaltyInfoDb: LoyaltyInfoDB?) {
        // setupFLXBanner itself does nothing outside loyalty mode.
        setupFLXBanner(userDB, loyaltyInfoDb)
    }

    override fun showUserProfileData(userDB: UserDB, loyaltyInfoDb: LoyaltyInfoDB?) {
        // Fills the profile card and picks one banner. Example: in loyalty mode the FLX banner is
        // used; otherwise a user with level, formatted spend-needed, spent and threshold values
        // all present gets updateVIPBanner, and a user missing any of them gets the become-VIP
        // banner.
        getValidatedActivity()?.let { context ->
            if (isLoyalty(context)) {
                showLoyaltyData(userDB, loyaltyInfoDb)
            } else if (isNotNullOrBlank(userDB.loyaltyLevel) && userDB.dollarsNeedToSpend != null && isNotNullOrBlank(userDB.dollarsNeedToSpend?.formattedValue) && userDB.dollarsSpent != null && userDB.dollarsSpent?.value != null && userDB.loyaltyTargetThreshold != null && userDB.loyaltyTargetThreshold?.value != null) {
                // Reached only when all four values are present; updateVIPBanner checks them again
                // itself.
                updateVIPBanner(userDB.loyaltyLevel, userDB.dollarsNeedToSpend?.formattedValue, userDB.dollarsSpent?.value, userDB.loyaltyTargetThreshold?.value)
            } else {
                setupBecomeVIPBanner()
                setVIPCardVisibility(View.VISIBLE)
            }

            // The name line shows when either part is present; both parts go into the localized
            // name template through its FIRST_NAME and LAST_NAME tokens, so the template decides
            // order and spacing.
            if (isNotNullOrBlank(userDB.firstName) || isNotNullOrBlank(userDB.lastName)) {
                text_view_user_name.text = getString(R.string.generic_localized_name).formatWithMap(mapOf(
                    StringResourceTokenConstants.FIRST_NAME to userDB.firstName,
                    StringResourceTokenConstants.LAST_NAME to userDB.lastName
                ))
                text_view_user_name.visibility = View.VISIBLE
            } else {
                text_view_user_name.visibility = View.GONE
            }

            if (isNotNullOrBlank(userDB.emailAddress)) {
                text_view_user_details_email.text = userDB.emailAddress
                text_view_user_details_email.visibility = View.VISIBLE
            } else {
                text_view_user_details_email.visibility = View.GONE
            }

            if (isNotNullOrBlank(userDB.birthday)) {
                text_view_user_details_dob.text = userDB.birthday
                text_view_user_details_dob.visibility = View.VISIBLE
            } else {
                text_view_user_details_dob.visibility = View.GONE
            }

            // Postal code and phone appear only in loyalty mode; outside it both are hidden
            // regardless of the stored values.
            if (isLoyalty(context)) {
                if (isNotNullOrBlank(userDB.postalCode)) {
                    text_view_postal_code.text = getString(R.string.my_account_zip_code).formatWithMap(mapOf(
                        StringResourceTokenConstants.ZIP_CODE to userDB.postalCode
                    ))
                    text_view_postal_code.visibility = View.VISIBLE

                    val speechText =
                        if (isNotNullOrBlank(userDB.postalCode)) userDB.postalCode else ""
                    // The spoken text is the field name, a space, and the postal code passed
                    // through formatSpacingNumbers, while the visible text uses the ZIP code
                    // template.
                    text_view_postal_code.contentDescription = getString(R.string.generic_zip_code_field_name) + " " + speechText.formatSpacingNumbers().toString()
                } else {
                    text_view_postal_code.visibility = View.GONE
                }

                if (isNotNullOrBlank(userDB.phoneNumber)) {
                    tv_phone_number.text = userDB.phoneNumber.formatPhoneNumber()
                    tv_phone_number.visibility = View.VISIBLE
                } else {
                    tv_phone_number.visibility = View.GONE
                }
            } else {
                tv_phone_number.visibility = View.GONE
                text_view_postal_code.visibility = View.GONE
            }

            // The card is shown only after every field is set, then the page scrolls back to the
            // top.
            card_view_user.visibility = View.VISIBLE

            scroll_view_my_account?.smoothScrollTo(0, 0)
        }
    }

    override fun hideUserProfile() {
        // Signed-out state: hides the profile card, shows the become-VIP banner, and calls
        // setupFLXBanner with no user so, in loyalty mode, the FLX card falls into its first-time
        // enrol branch.
        if (isAttached()) {
            card_view_user.visibility = View.GONE
            setupBecomeVIPBanner()
            setVIPCardVisibility(View.VISIBLE)
            setupFLXBanner(null, null)
        }
    }


    override fun showSignOutConfirmation() {
        if (isAttached()) {
            // Yes runs performSignOut; No only dismisses the dialog, so nothing reaches the
            // presenter.
            showAlert(title = getString(R.string.my_account_sign_out_dialog_title),
                message = getString(R.string.my_account_sign_out_dialog_msg),
                positiveTitle = getString(R.string.generic_yes),
                positiveButtonClickListener = DialogInterface.OnClickListener { _, _ -> performSignOut() },
                negativeTitle = getString(R.string.generic_no),
                negativeButtonClickListener = DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
        }
    }

    private fun performSignOut() {
        if (isAttached()) {
            showProgressDialogWithMessage(message = getSafeString(R.string.sign_in_dialog_signing_out))
            // The presenter call is posted 1000 ms after the progress dialog appears, on a Handler
            // bound to the calling thread's Looper; the post is not tied to the view lifecycle,
            // though startDefault checks isAttached before navigating.
            Handler().postDelayed({
                myAccountPresenter.performSignOut()
            }, 1000)
        }
    }

    override fun showMenuClickedPosition() {
        Toast.makeText(context, "Menu item clicked", Toast.LENGTH_SHORT).show()
    }

    override fun startDefault() {
        // Closes the progress dialog opened in performSignOut and hands navigation to the host
        // activity.
        if (isAttached()) {
            dismissProgressDialog()
            mainActivityCallbacks.navigateToDefault()
        }
    }

    override fun startAppSettingsActivity() {
        startActivity(Intent(context, AppSettingsActivity::class.java))
    }

    override fun startSignInActivity() {
        val intent = Intent(context, SignInActivity::class.java)
        // Sign-in and edit profile set the same boolean extra to true; the key is a plain string,
        // so it must stay identical in both places.
        intent.putExtra("shouldDismissInsteadOfNavigateToContent", true)
        startActivity(intent)
    }

    override fun startCreateAccountActivity() {
        startActivity(Intent(context, CreateAccountActivity::class.java))
    }

    override fun startBecomeVIPActivity() {
        startActivity(Intent(context, JoinVIPActivity::class.java))
    }

    override fun startEditProfileActivity() {
        startActivity(Intent(context, EditProfileActivity::class.java).apply {
            putExtra("shouldDismissInsteadOfNavigateToContent", true)
        })
    }

    override fun startAddressBookActivity() {
        startActivity(Intent(context, AddressBookActivity::class.java))
    }

    override fun startPaymentActivity() {
        startActivity(Intent(context, PaymentActivity::class.java))
    }

    override fun startMyOrdersActivity() {
        startActivity(Intent(context, MyOrdersActivity::class.java))
    }

    override fun startPreferencesActivity() {
        startActivity(Intent(context, PreferencesActivity::class.java))
    }

    override fun startEmailPreferencesActivity() {
        startActivity(Intent(context, EmailPreferencesActivity::class.java))
    }

    override fun startShoppingPreferencesActivity() {
        // Opens shopping preferences in a web view at the service base URL followed by a path from
        // resources, with the same positional flags as navigateToLoyaltyDashboardWebView.
        getValidatedActivity()?.let {
            showWebView(
                it,
                "${WebService.getBaseUrl(it)}${getString(R.string.url_shopping_preferences)}",
                getString(R.string.my_account_menu_shopping_preferences),
                false,
                true,
                null,
                true
            )
        }
    }

    override fun startRegisterInStoreVipNumberActivity() {
        startActivity(Intent(context, RegisterInStoreVipNumberActivity::class.java))
    }

    override fun setupBecomeVIPBanner() {
        // Tapping this banner sends id 0 to the presenter, the same entry point a menu item with
        // id 0 uses.
        setResourcesForVIPBanner(
            imageResources = R.drawable.my_account_vip_placeholder,
            title = getString(R.string.my_account_banner_title),
            titleTextAppearance = R.style.Body18Medium_Become_VIP,
            content = getString(R.string.my_account_banner_text),
            contentTextAppearance = R.style.Body12Normal6DP_Become_VIP,
            onClickListener = nonVIPBannerClickListener()
        )
    }

    override fun setupPlatinumVIPBanner(content: String) {
        // Content arrives ready-made from updateVIPBanner; tapping opens VIP summary.
        setResourcesForVIPBanner(
            imageResources = R.drawable.bg_vip_platinum,
            title = getString(R.string.vip_platinum_title),
            titleTextAppearance = R.style.Body18Medium_Become_VIP_Platinum,
            content = content,
            contentTextAppearance = R.style.Body12Normal6DP_Become_VIP_Platinum,
            onClickListener = VIPBannerClickListener()
        )
    }

    override fun setupVIPBanner(amount: String?) {
        // The amount fills the AMOUNT_NEED_TO_SPEND token; a null amount goes into the map as null
        // and formatWithMap decides what appears.
        setResourcesForVIPBanner(
            imageResources = R.drawable.bg_vip,
            title = getString(R.string.vip_member),
            titleTextAppearance = R.style.Body18Medium_VIP,
            content = getString(R.string.vip_platinum_spend_to_achieve).formatWithMap(mapOf(
                StringResourceTokenConstants.AMOUNT_NEED_TO_SPEND to amount
            )),
            contentTextAppearance = R.style.Body12Normal6PD_VIP,
            onClickListener = VIPBannerClickListener()
        )
    }

    private fun setupFLXBanner(userDB: UserDB?, loyaltyInfoDB: LoyaltyInfoDB?) {
        // Acts only when a validated activity exists and isLoyalty is true. It picks one of four
        // layouts: VIP but not loyalty shows upgrade texts and rewires Learn more to loyalty
        // merge; loyalty, with or without VIP, shows the overview; neither flag shows the enrol
        // texts ending in 2; a null user or null flag shows the first-time enrol texts.
        val activity = getValidatedActivity()
        if (activity != null && (isLoyalty(activity))) {
            // In loyalty mode the VIP card and the FLX card never show together.
            setVIPCardVisibility(View.GONE)
            flx_card_view_banner.visibility = View.VISIBLE
            val isVipUser = userDB?.isVipUser
            val isLoyaltyUser = userDB?.loyaltyStatus
            if (userDB != null && isVipUser != null && isLoyaltyUser != null) {
                if (isVipUser && !isLoyaltyUser) {
                    group_flx_not_enrolled.visibility = View.VISIBLE
                    group_flx_enrolled.visibility = View.GONE
                    group_flx_overview.visibility = View.GONE
                    group_flx_progress.visibility = View.GONE
                    iv_start_flx_logo.visibility = View.VISIBLE

                    tv_flx_title.text = getString(R.string.my_account_flx_enroll_title2)
                    tv_flx_desc.text = getString(R.string.my_account_flx_join_desc2)
                    // This replacement lasts until the view is rebuilt, since no other branch sets
                    // the Learn more handler again.
                    btn_flx_learn_more.setOnClickListener {
                        onLoyaltyValidateNowClicked(userDB)
                    }
                    btn_flx_learn_more.text =
                        getString(R.string.generic_flx_upgrade_now_uppercased)
                } else if (isLoyaltyUser) {

                    // Defaults from the user record; a valid LoyaltyInfoDB overrides points and
                    // tier below.
                    var points = userDB.points
                    var tier = userDB.tier

                    // -1 marks that no loyalty info was applied and later makes the progress group
                    // INVISIBLE; a valid record without a lifetime value gives 0 instead, so the
                    // group shows.
                    var userPoints = -1
                    if (loyaltyInfoDB != null) {
                        // isValid is false for a deleted Realm object or a closed Realm; then only
                        // a Crashlytics log is written and the user record's values are kept.
                        if (loyaltyInfoDB.isValid) {
                            points = loyaltyInfoDB.points
                            tier = loyaltyInfoDB.tier
                            // Lifetime points drive the progress bar and its text; toInt drops any
                            // fraction.
                            userPoints = loyaltyInfoDB.loyaltyLifetime?.toInt() ?: 0
                            tv_points_progress.text = userPoints.currentXPointsFormat(activity)
                            val nextTierName = loyaltyInfoDB.cTUserProfileTier?.next_level?.title
                            // Example: lifetime 750 and a next tier with min_value 1000 give a bar
                            // at 750 of 1000, and text built from score_needed_to_reach and the
                            // next tier title. If the next level has no min_value, the bar's max
                            // keeps its previous value.
                            if (isNotNullOrBlank(nextTierName)) {
                                tv_flx_points_to_next_tier.text =
                                    getString(R.string.generic_loyalty_dashboard_xpoints_progress)
                                        .formatWithMap(
                                            mapOf(
                                                StringResourceTokenConstants.NEEDED_XPOINTS to loyaltyInfoDB.cTUserProfileTier?.score_needed_to_reach.currentXPointsFormat(
                                                    activity
                                                ),
                                                StringResourceTokenConstants.NEXT_TIER to loyaltyInfoDB.cTUserProfileTier?.next_level?.title
                                            )
                                        )
                                loyaltyInfoDB.cTUserProfileTier?.next_level?.min_value?.let {
                                    ViewUtil.setProgressMax(
                                        progress_bar_flx_status,
                                        it.toInt()
                                    )
                                }
                                ViewUtil.setProgress(progress_bar_flx_status, userPoints)
                                tv_flx_points_to_next_tier.visibility = View.VISIBLE
                            } else {
                                // With no next tier but a current tier title, the bar's max
                                // becomes 1 and progress 0 or 1, so it is empty at 0 points and
                                // full otherwise.
                                if (isNotNullOrBlank(loyaltyInfoDB.cTUserProfileTier?.current_level?.title)) {
                                    if (userPoints == 0) {
                                        ViewUtil.setProgress(progress_bar_flx_status, 0)
                                    } else {
                                        ViewUtil.setProgress(progress_bar_flx_status, 1)
                                    }
                                    ViewUtil.setProgressMax(progress_bar_flx_status, 1)
                                    tv_flx_points_to_next_tier.visibility = View.GONE

                                } else {
                                    tv_flx_points_to_next_tier.visibility = View.GONE
                                }
                            }
                        } else {
                            FirebaseCrashlytics.getInstance()
                                .log("Realm problem: loyaltyInfoDb is not valid.") }
                    }

                    // Balance and the ID/tier line use points and tier after any override, so they
                    // show user-record values when LoyaltyInfoDB is null or invalid.
                    tv_flx_points_balance.text =
                        getString(R.string.my_account_loyalty_dashboard_xpoints_balance).formatWithMap(
                            mapOf(
                                StringResourceTokenConstants.CURRENT_XPOINTS to points.currentXPointsFormat(activity)
                            )
                        )

                    tv_flx_overview_user_id.text =
                        getString(R.string.my_account_loyalty_dashboard_id_tier).formatWithMap(
                            mapOf(
                                StringResourceTokenConstants.FLX_NUMBER_ID to userDB.flxNumber,
                                StringResourceTokenConstants.CURRENT_TIER to tier
                            )
                        )
                    // Spoken label: the ID label, the FLX number passed through
                    // formatSpacingNumbers, then the tier label and tier, each label followed by a
                    // colon.
                    tv_flx_overview_user_id.contentDescription =
                        getString(R.string.generic_flx_id_a11y) + " : " + userDB.flxNumber.formatSpacingNumbers() + getString(R.string.generic_flx_tier_a11y) + " : " + tier

                    group_flx_not_enrolled.visibility = View.GONE
                    group_flx_overview.visibility = View.VISIBLE
                    iv_start_flx_logo.visibility = View.GONE
                    button_loyalty_dashboard?.visibility = View.VISIBLE

                    // INVISIBLE, not GONE, keeps the progress group's space in the layout when no
                    // loyalty info was applied.
                    group_flx_progress.visibility = if (userPoints == -1) {
                        View.INVISIBLE
                    } else {
                        View.VISIBLE
                    }

                    button_loyalty_dashboard?.setOnClickListener {
                        navigateToDashboard()
                    }
                } else {
                    // Neither VIP nor loyalty: the dashboard button is hidden here, while the
                    // VIP-not-loyalty branch leaves it as it was.
                    button_loyalty_dashboard?.visibility = View.GONE
                    group_flx_not_enrolled.visibility = View.VISIBLE
                    group_flx_enrolled.visibility = View.GONE
                    group_flx_overview.visibility = View.GONE
                    group_flx_progress.visibility = View.GONE
                    iv_start_flx_logo.visibility = View.VISIBLE

                    tv_flx_title.text = getString(R.string.my_account_flx_enroll_title2)
                    tv_flx_desc.text = getString(R.string.my_account_flx_join_desc2)
                }
            } else {
                // No user or no VIP/loyalty status known
                group_flx_not_enrolled.visibility = View.VISIBLE
                group_flx_enrolled.visibility = View.GONE
                group_flx_overview.visibility = View.GONE
                group_flx_progress.visibility = View.GONE
                iv_start_flx_logo.visibility = View.VISIBLE

                tv_flx_title.text = getString(R.string.my_account_flx_enroll_title)
                tv_flx_desc.text = getString(R.string.my_account_flx_join_desc)
            }
        }
    }

    private fun nonVIPBannerClickListener(): View.OnClickListener {
        return View.OnClickListener {
            // Routes through the presenter with id 0 rather than starting an activity directly.
            myAccountPresenter.onItemClickSuccess(0)
        }
    }

    private fun VIPBannerClickListener(): View.OnClickListener {
        // Platinum and regular VIP banners share this listener, which opens VIP summary without
        // the presenter.
        return View.OnClickListener {
            this.startActivity(Intent(context, VIPSummaryActivity::class.java))
        }
    }

    private fun setResourcesForVIPBanner(
        imageResources: Int,
        title: String,
        titleTextAppearance: Int,
        content: String,
        contentTextAppearance: Int,
        onClickListener: View.OnClickListener
    ) {
        // Shared by the three banner setups; it writes views directly, so the view must exist, and
        // visibility is left to setVIPCardVisibility.
        image_view_banner_background.setImageResource(imageResources)
        text_view_banner_title.text = title

        text_view_banner_title.setTextAppearance(activity, titleTextAppearance)

        text_view_banner_content.text = content
        text_view_banner_content.setTextAppearance(activity, contentTextAppearance)

        my_account_card_view_banner.setOnClickListener(onClickListener)
    }

    private fun updateVIPBanner(
        loyaltyLevel: String?,
        dollarsNeedToSpend: String?,
        dollarsSpent: Double?,
        loyaltyTargetThreshold: Double?
    ) {
        // Runs only while attached and always ends by requesting a visible VIP card. The
        // lowercased level is checked against the platinum config string as stored first, so a
        // level matching both strings gets platinum. Example: platinum, spent 1200, threshold 1000
        // gives the maintained text; spent 400 gives the spend-status text with
        // dollarsNeedToSpend. A level matching neither string is logged to Crashlytics and gets
        // the become-VIP banner.
        if (isAttached()) {
            if (isNotNullOrBlank(loyaltyLevel) && isNotNullOrBlank(dollarsNeedToSpend) && dollarsSpent != null && loyaltyTargetThreshold != null) {
                if (loyaltyLevel?.toLowerCase()?.run {
                        this.contains(getString(R.string.vip_platinum_config))
                    } == true) {
                    if (dollarsSpent >= loyaltyTargetThreshold) {
                        setupPlatinumVIPBanner(getString(R.string.vip_status_maintained))
                    } else {
                        setupPlatinumVIPBanner(
                            getString(R.string.vip_platinum_spend_status).formatWithMap(mapOf(
                                StringResourceTokenConstants.AMOUNT_NEED_TO_SPEND to dollarsNeedToSpend
                            ))
                        )
                    }
                } else if (loyaltyLevel?.toLowerCase()?.run { contains(getString(R.string.vip_config).toLowerCase()) } == true) {
                    setupVIPBanner(dollarsNeedToSpend)
                } else {
                    FirebaseCrashlytics.getInstance().log("Bad data, cannot determine VIP Status for user")
                    setupBecomeVIPBanner()
                }
            } else {
                setupBecomeVIPBanner()
            }
            setVIPCardVisibility(View.VISIBLE)
        }
    }

    private fun setVIPCardVisibility(visibility: Int) {
        // Looks the card up through view, so it does nothing before the view exists or after it is
        // destroyed. With FEATURE_DCT_ACCOUNT false the card is GONE whatever visibility is
        // requested.
        view?.findViewById<View>(R.id.my_account_card_view_banner)?.apply {
            this.visibility = if (!BuildConfig.FEATURE_DCT_ACCOUNT) {
                View.GONE
            } else visibility
        }
    }

    override fun navigateToDashboard() {
        startActivity(Intent(context, DashboardActivity::class.java))
    }

    override fun navigateToLoyaltyDashboardWebView() {
        getValidatedActivity()?.apply {
            // Same web view call shape as shopping preferences, with the loyalty dashboard path
            // and title.
            showWebView(
                this,
                "${WebService.getBaseUrl(this)}${getString(R.string.url_loyalty_dashboard)}",
                getString(R.string.my_account_loyalty_dashboard),
                false,
                true,
                null,
                true
            )
        }
    }

    override fun onLearnMoreClicked() {
        val activity = getValidatedActivity()
        if (activity != null) {
            // Authenticated users get the page in an in-app web view; others get a custom tab with
            // shouldOverwriteAuthToken set, through the manager created in onResume.
            if (WebService.isAuthenticated(activity)) {
                showWebView(
                    activity,
                    "${WebService.getBaseUrl(activity)}${getString(R.string.url_learn_more)}",
                    getString(R.string.generic_loyalty_welcome_to_flx_title),
                    false,
                    true,
                    null
                )
            } else {
                customTabsManager?.showUrl(
                    activity,
                    "${WebService.getBaseUrl(activity)}${getString(R.string.url_learn_more)}",
                    getString(R.string.generic_loyalty_welcome_to_flx_title),
                    shouldOverwriteAuthToken = true
                )
            }
        }
    }

    override fun onLoyaltyValidateNowClicked(userDB: UserDB?) {
        val intent = Intent(context, LoyaltyMergeActivity::class.java)
        // The merge screen receives profile fields under SSO_ keys; a null user leaves the intent
        // without extras, and null fields are stored as null extras.
        userDB?.let {
            intent.putExtra("SSO_FIRST_NAME", it.firstName)
            intent.putExtra("SSO_LAST_NAME", it.lastName)
            intent.putExtra("SSO_DATE_OF_BIRTH", it.birthday)
            intent.putExtra("SSO_EMAIL", it.emailAddress)
            intent.putExtra("SSO_PHONE_NUMBER", it.phoneNumber)
            intent.putExtra("SSO_POSTAL_CODE", it.postalCode)
        }

        startActivity(intent)
    }

    override fun startJoinFLXNowActivity(userDB: UserDB?) {
        val intent = Intent(context, JoinLoyaltyActivity::class.java)
        val bundle = Bundle()
        // Postal code and phone go in a Bundle under ORDER_SUMMARY_ keys; a null user puts null
        // under both keys.
        bundle.putString("ORDER_SUMMARY_POSTAL_CODE", userDB?.postalCode)
        bundle.putString("ORDER_SUMMARY_PHONE_NUMBER", userDB?.phoneNumber)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home pops this fragment, yet the result of super is still returned for every item,
        // including home.
        when (item.itemId) {
            android.R.id.home -> popFragment()
        }
        return super.onOptionsItemSelected(item)
    }
}
