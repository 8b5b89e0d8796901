/*
 * Shows the My Account tab as a passive view driven through MyAccountRevampContract.View: the
 * presenter pushes user, loyalty, order and store data into view callbacks, and clicks go back as
 * presenter calls, numeric item codes or direct activity launches. Each onResume rebuilds the
 * custom-tab helper, subscribes the presenter to a default Realm instance, requests the cart count
 * and, when the my-store feature is on, the preferred store. showUserProfileData and
 * hideUserProfile switch between the signed-in and guest layouts, and both feed setupFLXBanner for
 * the loyalty banner. Callbacks check validatedActivity or isAttached before touching the binding.
 */
package com.pelvarel.mobileapp.universalapplication.screens.myaccount.revamp

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.app.TaskStackBuilder
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible

import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.utils.LocaleUtils
import com.pelvarel.mobileapp.core.utils.ManifestUtils
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.core.utils.currentXPointsFormat
import com.pelvarel.mobileapp.universalapplication.BuildConfig
import com.pelvarel.mobileapp.universalapplication.MainActivity
import com.pelvarel.mobileapp.universalapplication.MainActivityCallbacks
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentMyAccountRevampBinding
import com.pelvarel.mobileapp.universalapplication.screens.appsettings.revamp.AppSettingsRevampActivity
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.createaccount.CreateAccountActivity
import com.pelvarel.mobileapp.universalapplication.screens.editprofile.EditProfileActivity
import com.pelvarel.mobileapp.universalapplication.screens.joinloyalty.JoinLoyaltyActivity
import com.pelvarel.mobileapp.universalapplication.screens.loyaltycard.revamp.LoyaltyCardRevampDialog
import com.pelvarel.mobileapp.universalapplication.screens.loyaltydashboard.DashboardActivity
import com.pelvarel.mobileapp.universalapplication.screens.loyaltymerge.LoyaltyMergeActivity
import com.pelvarel.mobileapp.universalapplication.screens.myorders.revamp.MyOrdersRevampActivity
import com.pelvarel.mobileapp.universalapplication.screens.preferences.revamp.PreferencesRevampActivity
import com.pelvarel.mobileapp.universalapplication.screens.signin.SignInActivity
import com.pelvarel.mobileapp.universalapplication.storage.models.loyalty.LoyaltyInfoDB
import com.pelvarel.mobileapp.universalapplication.storage.models.mystore.PreferredStoreDB
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserDB
import com.pelvarel.mobileapp.universalapplication.utils.CustomTabsManager
import com.pelvarel.mobileapp.universalapplication.utils.HelpURL
import com.pelvarel.mobileapp.universalapplication.utils.ProductImageUtils
import com.pelvarel.mobileapp.universalapplication.utils.ToolBarUtils
import com.pelvarel.mobileapp.universalapplication.utils.isFLXCash
import com.pelvarel.mobileapp.universalapplication.utils.isFeatureFavorites
import com.pelvarel.mobileapp.universalapplication.utils.isLoyalty
import com.pelvarel.mobileapp.universalapplication.utils.isMyStore
import com.pelvarel.mobileapp.universalapplication.utils.showWebView
import com.pelvarel.mobileapp.webservice.models.LineItemWS
import com.pelvarel.mobileapp.webservice.models.OrderDetailsWS
import com.pelvarel.mobileapp.webservice.services.WebService
import com.google.firebase.crashlytics.FirebaseCrashlytics

import io.realm.Realm

class MyAccountRevampFragment : BaseFragment(), MyAccountRevampContract.View {

    /**
     * Assigned in onCreateView and nulled in onDestroyView, so a null value means no view
     * hierarchy exists.
     */
    private var _binding: FragmentMyAccountRevampBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView clears _binding, so view work in
     * callbacks is wrapped in validatedActivity or isAttached checks.
     */
    private val binding get() = _binding!!

    /**
     * Filled only by setPresenter; being lateinit, onResume and every click handler throw if
     * setPresenter has not run before them.
     */
    private lateinit var myAccountPresenter: MyAccountRevampContract.Presenter
    /**
     * Taken from the host activity in onAttach and used by startDefault to hand navigation back to
     * the host.
     */
    private lateinit var mainActivityCallbacks : MainActivityCallbacks
    /**
     * A new instance is created in each onResume and unbound in onPause, so it is null before the
     * first resume; callers use safe calls and then silently skip the custom-tab action.
     */
    private var customTabsManager: CustomTabsManager? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The host activity must implement MainActivityCallbacks; a failed cast is rethrown
            // with a message naming the context, so a wrong host fails at attach time instead of
            // at the first navigation.
            mainActivityCallbacks = context as MainActivityCallbacks
        } catch (cce: ClassCastException) {
            throw ClassCastException("$context must implement MainActivityCallbacks")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The created presenter is not stored here; myAccountPresenter is set only via
        // setPresenter, and when application is null no presenter is built at all.
        application?.let { MyAccountRevampPresenter(it, this) }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        val appCompatActivity = activity
        val baseActivity = baseActivity
        if (appCompatActivity != null && baseActivity != null) {
            // customTabsManager can still be null here when the menu is built before the first
            // onResume.
            ToolBarUtils.setUpToolBarMenuItem(menu, inflater, appCompatActivity, baseActivity, customTabsManager)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        _binding =  FragmentMyAccountRevampBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Nulled before super so nothing keeps the old views alive; any later binding read throws
        // instead of touching stale views.
        _binding = null
        super.onDestroyView()
    }

    override fun onLearnMoreClicked() {
        validatedActivity?.also { activity ->
            val url = with(StringBuilder(WebService.getBaseUrl(activity))) {
                append(getString(R.string.url_learn_more).formatWithMap(mapOf("lang" to LocaleUtils.getLocaleCode(ManifestUtils.getSiteId(activity)))))
            }.toString()
            // Signed-in users get the in-app web view; everyone else gets a custom tab in
            // limitedWeb mode, which does nothing while customTabsManager is null.
            if (WebService.isAuthenticated(activity)) {
                showWebView(activity, url, getString(R.string.generic_loyalty_welcome_to_flx_title), false, true, null)
            } else {
                customTabsManager?.let {
                    it.showUrl(activity, url, getString(R.string.generic_loyalty_welcome_to_flx_title), limitedWeb = true)
                }
            }
        }
    }

    override fun onLoyaltyValidateNowClicked(user: UserDB?) {
        // With a null user the merge activity starts with no SSO extras at all, not with null
        // values under the keys.
        startActivity(Intent(context, LoyaltyMergeActivity::class.java).apply {
            user?.let {
                putExtra("SSO_FIRST_NAME", it.firstName)
                putExtra("SSO_LAST_NAME", it.lastName)
                putExtra("SSO_DATE_OF_BIRTH", it.birthday)
                putExtra("SSO_EMAIL", it.emailAddress)
                putExtra("SSO_PHONE_NUMBER", it.phoneNumber)
                putExtra("SSO_POSTAL_CODE", it.postalCode)
            }
        })
    }

    override fun onPause() {
        // Pairs with setupCustomTab in onResume, so the service is bound only while the fragment
        // is resumed.
        customTabsManager?.unbindService(context)
        super.onPause()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        context?.let { ToolBarUtils.setupToolbarItemVisibility(menu, it) }
    }

    override fun onResume() {
        super.onResume()

        validatedActivity?.also { activity ->
            refresh(binding.includeAppBar.countDownTimer)

            customTabsManager = CustomTabsManager()
            customTabsManager?.setupCustomTab(context)

            // A fresh default Realm instance is handed to the presenter on every resume, so the
            // presenter reloads its data each time the tab comes back.
            myAccountPresenter.subscribe(Realm.getDefaultInstance())
            myAccountPresenter.getCartCount()
            AppAnalytics.getInstance(activity).trackPageView("my_account")
            // storeGroup is shown and the preferred store is requested only when the my-store
            // feature is on; otherwise no store request is made.
            if (requireContext().isMyStore()) {
                binding.storeGroup.visibility = View.VISIBLE
                myAccountPresenter.getPreferredStore()
            } else {
                binding.storeGroup.visibility = View.GONE
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Needed so onCreateOptionsMenu and onPrepareOptionsMenu are called for this fragment.
        setHasOptionsMenu(true)

        toolbar(binding.includeAppBar, R.string.my_account_title)
        binding.svMyAccount.isNestedScrollingEnabled = false

        binding.tvSignout.setOnClickListener {
            showSignOutConfirmation()
        }

        binding.cvUserFlxBanner.tvFlxRewards.text = resources.getString(R.string.my_account_revamp_flx_rewards)
        binding.cvUserLoyaltyBanner.tvFlxRewards.text = resources.getString(R.string.my_account_revamp_flx_rewards)
        ViewCompat.setAccessibilityHeading(binding.cvGuestFlxBanner.ivFlxRewards, true)

        // Exactly one of the two guest benefit layouts is visible, chosen by isFLXCash.
        binding.cvGuestFlxBanner.layoutFlxBenefits.root.isVisible = !requireContext().isFLXCash()
        binding.cvGuestFlxBanner.layoutFlxBenefitsFlxcash.root.isVisible = requireContext().isFLXCash()

        binding.tvAppSettingTitle.setOnClickListener {
            startAppSettingsActivity()
        }

        binding.tvFaqTitle.setOnClickListener {
            // Opens the FAQ only after onResume has created customTabsManager; before that the
            // click is ignored.
            customTabsManager?.showUrl(validatedActivity, HelpURL.getFAQ(requireContext()), getString(R.string.my_account_revamp_faq))
        }

        binding.tvFindAStore.setOnClickListener {
            startPreferencesActivity()
        }

        binding.clMyStore.setOnClickListener {
            startPreferencesActivity()
        }

        binding.clMyOrders.setOnClickListener {
            startMyOrdersActivity()
        }

        // Tracks a page view and a presenter analytics event, then passes item code 7 for the
        // presenter to act on.
        binding.cvUserFlxBanner.btnFlxJoinFlxForFree.setOnClickListener {
            AppAnalytics.getInstance(requireContext()).trackPageView("join_flx")
            myAccountPresenter.sendJoinFLXMyAccountEventAnalytic()
            myAccountPresenter.onItemClickSuccess(7)
        }

        // The rewards label and the loyalty banner both send code 6, so they lead into the same
        // presenter branch; only the banner also logs an analytics event.
        binding.cvUserFlxBanner.tvFlxRewards.setOnClickListener {
            myAccountPresenter.onItemClickSuccess(6)
        }

        binding.cvUserLoyaltyBanner.clUserLoyalty.setOnClickListener {
            myAccountPresenter.sendFLXDashboardEventAnalytic()
            myAccountPresenter.onItemClickSuccess(6)
        }

        // The guest banner buttons and the plain guest links share codes 10 and 11; only the
        // banner's create-account button adds an analytics event.
        binding.cvGuestFlxBanner.btnMyaccountGuestSignIn.setOnClickListener {
            myAccountPresenter.onItemClickSuccess(10)
        }

        binding.cvGuestFlxBanner.btnMyaccountGuestCreateAccount.setOnClickListener {
            myAccountPresenter.sendGuestCreateAccountEventAnalytic()
            myAccountPresenter.onItemClickSuccess(11)
        }

        binding.tvGuestSignIn.setOnClickListener {
            myAccountPresenter.onItemClickSuccess(10)
        }

        binding.tvGuestCreateAccount.setOnClickListener {
            myAccountPresenter.onItemClickSuccess(11)
        }

        binding.clPersonalInfo.setOnClickListener {
            startPersonalInfoActivity()
        }

        binding.clMyOrdersGuest.setOnClickListener {
            startMyOrdersActivity()
        }

        binding.cvGuestFlxBanner.tvFlxRewardsMembersGet.visibility = View.GONE
    }

    override fun setPresenter(presenter: BaseContract.Presenter) {
        // The cast throws ClassCastException if any other presenter type is passed in.
        myAccountPresenter = presenter as MyAccountRevampContract.Presenter
    }

    override fun showCreateAccountWebView(webCreateAccountURL: String) {
        validatedActivity?.let { activity ->
            // Parent stack leads back to the My Account tab of MainActivity
            val intent = Intent(activity, MainActivity::class.java).apply {
                // The extra carries the bottom-menu item id that MainActivity receives in the
                // parent stack.
                putExtra("arg_selected_item", R.id.menu_myaccount)
            }
            val taskStackBuilder = TaskStackBuilder.create(activity)
            taskStackBuilder.addNextIntentWithParentStack(intent)

            // The task stack builder is handed to showWebView so the web view has the MainActivity
            // parent stack built above.
            showWebView(activity, webCreateAccountURL, getString(R.string.create_account_title), true, false, taskStackBuilder, false)
        }
    }

    override fun showEmptyOrders() {
        validatedActivity?.also {
            binding.tvMyOrderDesc.text = getString(R.string.my_account_revamp_any_past_orders)
            binding.groupLatestOrders.visibility = View.GONE
            binding.ivMyOrderRightArrow.visibility = View.GONE
            // Disabling the row stops it from opening My Orders while there is nothing to show;
            // loadLatestOrderItems enables it again.
            binding.clMyOrders.isEnabled = false
        }
    }

    override fun showJoinFLXWebView(webJoinFLXURL: String) {
        validatedActivity?.let { activity ->
            showWebView(activity, webJoinFLXURL, getString(R.string.generic_flx_join), false, true, null)
        }
    }

    override fun showLoyaltyData(userDB: UserDB, loyaltyInfoDb: LoyaltyInfoDB?) {
        setupFLXBanner(userDB, loyaltyInfoDb)
    }

    override fun showMenuClickedPosition() {
        Toast.makeText(context, "Menu item clicked", Toast.LENGTH_SHORT).show()
    }

    override fun showSignOutConfirmation() {
        // Yes runs performSignOut, No only dismisses the dialog; nothing is shown when the
        // fragment is detached.
        if (isAttached) {
            showAlert(
                title = getString(R.string.my_account_sign_out_dialog_title),
                message = getString(R.string.my_account_sign_out_dialog_msg),
                positiveButton = getString(R.string.generic_yes),
                positiveButtonListener = DialogInterface.OnClickListener { _, _ ->
                    performSignOut()
                },
                negativeButton = getString(R.string.generic_no),
                negativeButtonListener = DialogInterface.OnClickListener { dialogInterface, _ ->
                    dialogInterface.dismiss()
                })
        }
    }

    override fun showUserProfileData(userDB: UserDB, loyaltyInfoDb: LoyaltyInfoDB?) {
        validatedActivity?.also { activity ->
            binding.clUserOrders.visibility = View.VISIBLE
            binding.clMyOrdersGuest.visibility = View.GONE
            binding.tvSignout.visibility = View.VISIBLE
            binding.clUserProfile.visibility = View.VISIBLE
            binding.clAccountUser.visibility = View.VISIBLE
            binding.userLayoutCl.visibility = View.VISIBLE
            binding.clAccountGuest.visibility = View.GONE
            binding.clPersonalInfo.visibility = View.VISIBLE
            binding.loyaltyContainer.visibility = View.VISIBLE
            // Without the loyalty feature the loyalty block is hidden and setupFLXBanner is never
            // reached from here.
            if (activity.isLoyalty) {
                showLoyaltyData(userDB, loyaltyInfoDb)
            } else {
                binding.clUserFlx.visibility = View.GONE
            }
            if (activity.isFeatureFavorites()) {
                binding.clFavorites.visibility = View.VISIBLE
            } else {
                binding.clFavorites.visibility = View.GONE
            }
            // The toolbar title comes from a template whose name placeholder is filled with the
            // user's first name.
            binding.includeAppBar.toolbar.toolbar.title = getString(R.string.my_account_revamp_user_title).formatWithMap(mapOf("name" to userDB.firstName))
            // Scrolls back to the top so the newly shown signed-in layout starts at its header.
            binding.svMyAccount.smoothScrollTo(0, 0)
        }
    }

    override fun startAppSettingsActivity() {
        startActivity(Intent(context, AppSettingsRevampActivity::class.java))
    }

    override fun startCreateAccountActivity() {
        startActivity(Intent(context, CreateAccountActivity::class.java))
    }

    override  fun startDefault() {
        if (isAttached) {
            // Closes the progress dialog opened by performSignOut before the host switches to its
            // default screen.
            dismissProgressDialog()
            mainActivityCallbacks.navigateToDefault()
        }
    }

    override fun startEditProfileActivity() {
        startActivity(Intent(context, EditProfileActivity::class.java).apply {
            putExtra("shouldDismissInsteadOfNavigateToContent", true)
        })
    }

    override fun startJoinFLXNowActivity(user: UserDB?) {
        // With a null user the three keys are still written, each holding null.
        val joinLoyaltyIntent = Intent(context, JoinLoyaltyActivity::class.java)
        val bundle = Bundle()
        bundle.putString("ORDER_SUMMARY_POSTAL_CODE", user?.postalCode)
        bundle.putString("ORDER_SUMMARY_PHONE_NUMBER", user?.phoneNumber)
        bundle.putString("ORDER_SUMMARY_GENDER", user?.gender)
        joinLoyaltyIntent.putExtras(bundle)
        startActivity(joinLoyaltyIntent)
    }

    override fun startMyOrdersActivity() {
        validatedActivity?.also { activity ->
            AppAnalytics.getInstance(activity).trackPageView("my_orders")
            startActivity(Intent(activity, MyOrdersRevampActivity::class.java))
        }
    }

    fun startPersonalInfoActivity() {
        startActivity(Intent(context, PersonalInfoActivity::class.java))
    }

    override fun startPreferencesActivity() {
        startActivity(Intent(context, PreferencesRevampActivity::class.java))
    }

    override fun startSignInActivity() {
        startActivity(Intent(context, SignInActivity::class.java).apply {
            putExtra("shouldDismissInsteadOfNavigateToContent", true)
        })
    }

    override fun updateForNoPreferredStore() {
        validatedActivity?.also {
            // Shows the find-a-store prompt in place of the store title and name.
            binding.tvFindAStore.visibility = View.VISIBLE
            binding.tvStoreDesc.visibility = View.GONE
            binding.tvStoreTitle.visibility = View.GONE

        }
    }

    override fun updateForPreferredStore(preferredStoreDB: PreferredStoreDB) {
        validatedActivity?.also {
            // Shows the stored name and hides the find-a-store prompt, the reverse of
            // updateForNoPreferredStore.
            binding.tvStoreDesc.text = preferredStoreDB.name
            binding.tvStoreDesc.visibility = View.VISIBLE
            binding.tvFindAStore.visibility = View.GONE
            binding.tvStoreTitle.visibility = View.VISIBLE
        }
    }

    /**
     * Does nothing without the loyalty feature; with it, a null user or a null or false
     * loyaltyStatus falls to showJoinFLX, and only a true status shows the member banner. For
     * example, hideUserProfile passes nulls, so a guest always gets the join banner.
     */
    private fun setupFLXBanner(userDb: UserDB?, loyaltyInfoDb: LoyaltyInfoDB?) {
        validatedActivity?.also { activity ->
            if (activity.isLoyalty) {
                userDb?.loyaltyStatus?.let { status ->
                    if (status) {
                        // Defaults come from the user record and are replaced by Realm loyalty
                        // values only when loyaltyInfoDb is non-null and valid.
                        var currentXPoints = userDb.points
                        var currentTier = userDb.tier
                        if (loyaltyInfoDb != null) {
                            // Loyalty info from Realm overrides the user's values while the object is still valid
                            if (loyaltyInfoDb.isValid) {
                                currentXPoints = loyaltyInfoDb.points
                                currentTier = loyaltyInfoDb.tier
                            } else {
                                FirebaseCrashlytics.getInstance().log("Realm problem: loyaltyInfoDb is not valid.")
                            }
                            // The points and tier labels are written only when loyaltyInfoDb is
                            // non-null; with a null value they keep whatever text they already
                            // had.
                            binding.cvUserLoyaltyBanner.tvLoyaltyXpointsValue.text = currentXPoints.currentXPointsFormat(requireContext())
                            binding.cvUserLoyaltyBanner.tvLoyaltyMyTierValue.text = currentTier
                        }
                        binding.cvUserLoyaltyBanner.clLoyalityBanner.visibility = View.VISIBLE
                        binding.cvUserFlxBanner.clNonFlxBanner.visibility = View.GONE
                        binding.cvUserLoyaltyBanner.tvFlxRewardsDesc.text = getString(R.string.my_account_revamp_flx_get_xpoints_for_every_1_spent).formatWithMap(mapOf("currency" to "$"))
                        // The listener captures the tier and points chosen above at setup time, so
                        // the card dialog shows those values until this method runs again.
                        binding.cvUserLoyaltyBanner.btnShowFlxCard.setOnClickListener {
                            myAccountPresenter.sendShowFLXEventAnalytic()
                            startLoyaltyCardDialog(
                                userDb.firstName,
                                userDb.lastName,
                                currentTier,
                                currentXPoints,
                                userDb.flxNumber,
                                loyaltyInfoDb?.cTUserProfileTier?.next_level?.title,
                                loyaltyInfoDb?.cTUserProfileTier?.score_needed_to_reach
                            )
                        }

                        if (activity.isFLXCash()) {
                            binding.cvUserLoyaltyBanner.tvLoyaltyEarnActivitiesLabel.text = activity.getString(R.string.my_account_revamp_my_tier_flxcash)
                            // In FLXCash mode the tier label is reused for the top reward, e.g. a
                            // reward of 15 shows as $15 and a null or blank reward as $0; the card
                            // dialog still receives currentTier.
                            if (loyaltyInfoDb?.topAvailableReward.isNotNullOrBlank()) {
                                binding.cvUserLoyaltyBanner.tvLoyaltyMyTierValue.text = "\$" + loyaltyInfoDb?.topAvailableReward
                            } else {
                                binding.cvUserLoyaltyBanner.tvLoyaltyMyTierValue.text = "\$0"
                            }
                        }
                        // Only the pelvarel and kids build flavors tint the show-card button
                        // black.
                        if (BuildConfig.FLAVOR == "pelvarel" || BuildConfig.FLAVOR == "kids") {
                            binding.cvUserLoyaltyBanner.btnShowFlxCard.backgroundTintList = activity.getColorStateList(R.color.black)
                        }
                    } else {
                        showJoinFLX()
                    }
                } ?: showJoinFLX()
            }
        }
    }

    /**
     * Hides the member banner and shows the non-member one, filling its points line with the
     * currency placeholder set to $ for both text and content description.
     */
    private fun showJoinFLX() {
        binding.cvUserLoyaltyBanner.clLoyalityBanner.visibility = View.GONE
        binding.cvUserFlxBanner.clNonFlxBanner.visibility = View.VISIBLE
        binding.cvUserFlxBanner.layoutFlxBenefits.tvFlxMemberTierXpoints.text = getString(R.string.my_account_revamp_flx_xpoints_for_every_1_spent).formatWithMap(mapOf("currency" to "$"))
        binding.cvUserFlxBanner.layoutFlxBenefits.tvFlxMemberTierXpoints.contentDescription = getString(R.string.my_account_revamp_flx_xpoints_for_every_1_spent).formatWithMap(mapOf("currency" to "$"))
    }

    /**
     * Packs the card data into the dialog's argument bundle; first_name and last_name keep their
     * names as they stand.
     */
    private fun startLoyaltyCardDialog(first_name: String?, last_name: String?, currentTier: String?, currentXPoints: String?, memberNumber: String?, nextTier: String?, neededXpoints: Int?) {
        val loyaltyCard = LoyaltyCardRevampDialog.newInstance(Bundle().apply {
            putString("firstName", first_name)
            putString("lastName", last_name)
            putString("current_tier", currentTier)
            putString("current_xpoints", currentXPoints)
            putString("flx_number", memberNumber)
            putString("next_tier", nextTier)
            // needed_xpoints is written only when non-null, so the key is absent rather than
            // holding 0.
            neededXpoints?.let { putInt( "needed_xpoints", it ) }
        })
        // The dialog is shown only while the fragment has an activity; otherwise the call is
        // silently skipped.
        activity?.supportFragmentManager?.beginTransaction()?.let { loyaltyCard.show(it, LoyaltyCardRevampDialog::class.java.simpleName) }
    }

    override fun goToOrderDetails(result: OrderDetailsWS, guestEmail: String?) {
        validatedActivity?.also { activity ->
            val orderDetails = Intent(activity, MyOrdersRevampActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable("ARGUMENT_MYORDER", result)
            bundle.putString("USER_EMAIL", guestEmail)
            orderDetails.putExtras(bundle)
            startActivity(orderDetails)
        }
    }

    override fun hideUserProfile() {
        if (isAttached) {
            binding.clAccountUser.visibility = View.GONE
            // Guests see the loyalty guest banner when the loyalty feature is on, and the
            // non-loyalty banner otherwise; the two are never visible together.
            binding.cvGuestFlxBanner.clGuestFlxParent.isVisible = requireContext().isLoyalty
            binding.clGuestNonFlxBanner.isVisible = !requireContext().isLoyalty
            binding.clUserProfile.visibility = View.GONE
            binding.cvGuestFlxBanner.layoutFlxBenefits.tvFlxMemberTierXpoints.text = getString(R.string.my_account_revamp_flx_xpoints_for_every_1_spent).formatWithMap(mapOf("currency" to "$"))
            binding.cvGuestFlxBanner.layoutFlxBenefits.tvFlxMemberTierXpoints.contentDescription = getString(R.string.my_account_revamp_flx_xpoints_for_every_1_spent).formatWithMap(mapOf("currency" to "$"))
            // Null arguments make setupFLXBanner show the join banner when loyalty is on and do
            // nothing when it is off.
            setupFLXBanner(null, null)
        }
    }

    override fun loadLatestOrderItems(lineItems: Map<String, List<LineItemWS>>, guestEmail: String?, orderNumber: String) {
        validatedActivity?.also {
            binding.clMyOrders.isEnabled = true
            binding.tvMyOrderDesc.text = getString(R.string.my_account_revamp_track_your_orders)
            binding.groupLatestOrders.visibility = View.VISIBLE
            binding.ivMyOrderRightArrow.visibility = View.VISIBLE
            binding.includeProductImages.apply {
                // Only the first entry of the map is shown, so lineItems must hold at least one
                // entry; its list supplies up to three thumbnails.
                val item = lineItems.entries.elementAt(0)
                if (item.value.isNotEmpty()) {
                    ivProductImageFirst.contentDescription = item.value[0].productName
                    ivProductImageFirst.visibility = View.VISIBLE
                    ProductImageUtils.loadImage(requireContext(), ivProductImageFirst, item.value[0].sku)
                }
                if (item.value.size > 1) {
                    ivProductImageSecond.contentDescription = item.value[1].productName
                    ivProductImageSecond.visibility = View.VISIBLE
                    ProductImageUtils.loadImage(requireContext(), ivProductImageSecond, item.value[1].sku)
                }
                // Worked example: an order with five items fills all three image slots, then the
                // block below shows +2.
                if (item.value.size > 2) {
                    ivProductImageThird.contentDescription = item.value[2].productName
                    ivProductImageThird.visibility = View.VISIBLE
                    ProductImageUtils.loadImage(requireContext(), ivProductImageThird, item.value[2].sku)
                }

                if (item.value.size > 3) {
                    tvProductImageMore.contentDescription =
                        getString(R.string.my_account_revamp_order_item_count_a11y).formatWithMap(mapOf("count" to (item.value.size - 3).toString()))
                    tvProductImageMore.visibility = View.VISIBLE
                    tvProductImageMore.text = String.format("+%s",  item.value.size - 3)
                }


                // The listener is replaced on each call, so a click always requests details for
                // the latest orderNumber and guestEmail passed in.
                fbLineItems.setOnClickListener {
                    myAccountPresenter.getOrderDetails(orderNumber, guestEmail)
                }
            }

        }
    }

    override fun navigateToDashboard() {
        // Opens the same DashboardActivity as navigateToLoyaltyDashboard.
        validatedActivity?.also { activity ->
            startActivity(Intent(activity, DashboardActivity::class.java))
        }
    }

    override fun navigateToLoyaltyDashboard() {
        validatedActivity?.also { activity ->
            startActivity(Intent(activity, DashboardActivity::class.java))
        }
    }

    override fun navigateToLoyaltyDashboardWebView() {
        validatedActivity?.also { activity ->
            val url =
                with(StringBuilder(WebService.getBaseUrl(activity))) { append(
                    getString(R.string.url_loyalty_dashboard)
                        .formatWithMap(mapOf("lang" to LocaleUtils.getLocaleCode(
                            ManifestUtils.getSiteId(activity)))))
                }.toString()

            val title = getString(R.string.my_account_loyalty_dashboard)
            showWebView(activity, url, title, false, true, null, true)
        }
    }

    private fun performSignOut() {
        if (isAttached) {
            showProgressDialogWithMessage(getSafeString(R.string.sign_in_dialog_signing_out))
            // The presenter's sign-out runs on the main thread 1000 ms after the progress dialog
            // appears; startDefault later dismisses that dialog.
            Handler(Looper.getMainLooper()).postDelayed({
                myAccountPresenter.performSignOut()
            }, 1000)
        }
    }

    companion object {
        /**
         * Takes no arguments; all data reaches the fragment through the presenter after it is
         * attached.
         */
        fun newInstance() = MyAccountRevampFragment()
    }
}
