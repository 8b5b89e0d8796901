/*
 * Fills the shop landing loyalty card with one of several banners, chosen from the app's loyalty
 * mode, whether the user is authenticated and the user's loyalty data. configureViewHolder stores
 * the context and navigation item, registers this holder with the presenter and asks it to load
 * user and loyalty records. The presenter then calls userLoyaltyBanner, which walks a decision
 * tree and calls one setup method. Each signed-in setup first runs setupSignedInUser for the
 * shared visibility, padding and named greeting, then sets its own description and, for some, a
 * click target.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.shoplanding

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.text.SpannableStringBuilder
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.text.color
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.arch.BaseViewHolder
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.TimeUtils
import com.pelvarel.mobileapp.core.utils.currentXPointsFormat
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.core.utils.toTitleCase
import com.pelvarel.mobileapp.universalapplication.BuildConfig
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.CardViewShopLandingLoyaltyBinding
import com.pelvarel.mobileapp.universalapplication.screens.createaccount.CreateAccountActivity
import com.pelvarel.mobileapp.universalapplication.screens.joinloyalty.JoinLoyaltyActivity
import com.pelvarel.mobileapp.universalapplication.screens.loyaltydashboard.DashboardActivity
import com.pelvarel.mobileapp.universalapplication.screens.signin.SignInActivity
import com.pelvarel.mobileapp.universalapplication.storage.models.loyalty.LoyaltyInfoDB
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserDB
import com.pelvarel.mobileapp.universalapplication.utils.getJoinFLXURL
import com.pelvarel.mobileapp.universalapplication.utils.getWebCreateAccountURL
import com.pelvarel.mobileapp.universalapplication.utils.isFLXCash
import com.pelvarel.mobileapp.universalapplication.utils.isLoyalty
import com.pelvarel.mobileapp.universalapplication.utils.isWebEnrollment
import com.pelvarel.mobileapp.universalapplication.utils.showWebView
import com.pelvarel.mobileapp.webservice.models.HomeNavWS
import com.pelvarel.mobileapp.webservice.services.WebService

class HomeViewHolderLoyalty(val binding: CardViewShopLandingLoyaltyBinding) :
        BaseViewHolder(binding.root), ShopLandingContract.LoyaltyView {

    /**
     * These lateinit fields are assigned in configureViewHolder, so reading them before that call
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var context: Context
    private lateinit var resources: Resources
    /**
     * Assigned only in setPresenter, not from configureViewHolder's presenter parameter, so
     * setPresenter must have run before a banner setup calls any track method.
     */
    private lateinit var presenter: ShopLandingContract.Presenter
    private lateinit var homeNavWS: HomeNavWS

    /**
     * The guest layout shows the sign-in and create-account buttons with their separator, hides
     * the chevron and clears the description padding. Every call records the greeting tile through
     * the presenter.
     */
    private fun setupGuestUserBanner(description: String) {
        binding.ivChevronRight.visibility = View.GONE
        binding.btnFlxSignIn.visibility = View.VISIBLE
        binding.vSeparator.visibility = View.VISIBLE
        binding.btnFlxCreateAccount.visibility = View.VISIBLE
        binding.tvFlxDescription.setPadding(0, 0, 0, 0)
        presenter.trackDHSGreetingTile()

        val timeOfDayGreeting = TimeUtils.getTimeOfDayGreeting()
        // Any value other than "morning" or "afternoon" falls through to the evening greeting.
        val timeOfDayGreetingValue = when (timeOfDayGreeting) {
            "morning" -> context.getString(R.string.home_greeting_morning)
            "afternoon" -> context.getString(R.string.home_greeting_afternoon)
            else -> context.getString(R.string.home_greeting_evening)
        }

        // formatWithMap fills the timeOfDayGreeting placeholder in the resource string with the
        // localized greeting.
        binding.tvFlxGreeting.text = resources.getString(R.string.home_flx_greeting_time_of_day)
                .formatWithMap(mapOf("timeOfDayGreeting" to timeOfDayGreetingValue))
        binding.tvFlxDescription.text = description

        binding.btnFlxSignIn.setOnClickListener {
            presenter.trackDHSSignInButton()
            val intent = Intent(context, SignInActivity::class.java)
            context.startActivity(intent)
        }

        binding.btnFlxCreateAccount.setOnClickListener {
            presenter.trackDHSCreateAccountButtonForEnrollments()
            // With web enrollment the account form opens in a web view. Otherwise the native
            // CreateAccountActivity starts, and trackDHSCreateAccountButton fires only on that
            // native path.
            if (isWebEnrollment(context = context)) {
                showWebView(context, getWebCreateAccountURL(context), context.getString(R.string.create_account_title), false, false, null, false, fromScreen = "HOME_FRAGMENT")
            } else {
                presenter.trackDHSCreateAccountButton()
                val intent = Intent(context, CreateAccountActivity::class.java)
                context.startActivity(intent)
            }
        }
    }

    /**
     * Sets all four views that the guest banner also sets, so moving between guest and signed-in
     * states leaves no stale buttons. It adds bottom padding where the guest banner sets none.
     */
    private fun setupSignedInUser(user: UserDB?) {
        binding.ivChevronRight.visibility = View.VISIBLE
        binding.btnFlxSignIn.visibility = View.GONE
        binding.vSeparator.visibility = View.GONE
        binding.btnFlxCreateAccount.visibility = View.GONE
        binding.tvFlxDescription.setPadding(0, 0, 0, resources.getDimensionPixelSize(R.dimen.default_margin_large))
        val timeOfDayGreeting = TimeUtils.getTimeOfDayGreeting()
        val timeOfDayGreetingValue = when (timeOfDayGreeting) {
            "morning" -> context.getString(R.string.home_greeting_morning)
            "afternoon" -> context.getString(R.string.home_greeting_afternoon)
            else -> context.getString(R.string.home_greeting_evening)
        }
        // The first name goes through toTitleCase even when user is null, because the safe call
        // passes null on to the extension.
        binding.tvFlxGreeting.text = resources.getString(R.string.home_flx_greeting_time_of_day_name)
                .formatWithMap(mapOf(
                        "timeOfDayGreeting" to timeOfDayGreetingValue,
                        "firstName" to user?.firstName.toTitleCase()))
    }

    /**
     * For a signed-in user who is not enrolled in loyalty. Tapping the banner logs the item click,
     * then opens the join flow either as a web page or as JoinLoyaltyActivity. The activity
     * receives phone number, postal code and gender as extras, each null when user is null.
     */
    private fun setupSignInUserNonLoyaltyBanner(user: UserDB?) {
        setupSignedInUser(user)
        binding.tvFlxDescription.text = context.getString(R.string.home_flx_greeting_join)
        binding.flLoyaltyBanner.setOnClickListener {
            HomeAnalyticsHelper.trackItemClick(context, homeNavWS)
            if (isWebEnrollment(context = context)) {
                showWebView(context, getJoinFLXURL(context), context.getString(R.string.generic_flx_join), false, true, null)
            } else {
                val intent = Intent(context, JoinLoyaltyActivity::class.java)
                intent.putExtra("ORDER_SUMMARY_PHONE_NUMBER", user?.phoneNumber)
                intent.putExtra("ORDER_SUMMARY_POSTAL_CODE", user?.postalCode)
                intent.putExtra("ORDER_SUMMARY_GENDER", user?.gender)
                context.startActivity(intent)
            }
        }
    }

    /**
     * Same join flow as the non-loyalty banner. Only the description text differs.
     */
    private fun setupSignInUserNonFlxCashBanner(user: UserDB?) {
        setupSignedInUser(user)
        binding.tvFlxDescription.text = context.getString(R.string.home_flx_greeting_flx_cash)
        binding.flLoyaltyBanner.setOnClickListener {
            HomeAnalyticsHelper.trackItemClick(context, homeNavWS)
            if (isWebEnrollment(context = context)) {
                showWebView(context, getJoinFLXURL(context), context.getString(R.string.generic_flx_join), false, true, null)
            } else {
                val intent = Intent(context, JoinLoyaltyActivity::class.java)
                intent.putExtra("ORDER_SUMMARY_PHONE_NUMBER", user?.phoneNumber)
                intent.putExtra("ORDER_SUMMARY_POSTAL_CODE", user?.postalCode)
                intent.putExtra("ORDER_SUMMARY_GENDER", user?.gender)
                context.startActivity(intent)
            }
        }
    }

    /**
     * Hides the chevron and sets no listener on flLoyaltyBanner, so a listener installed by an
     * earlier setup on this holder stays attached.
     */
    private fun setupSignInUserNonLoyaltyNonVipBanner(user: UserDB?) {
        setupSignedInUser(user)
        binding.tvFlxDescription.text = context.getString(R.string.home_non_loyalty_non_vip_greeting)
        binding.ivChevronRight.visibility = View.GONE
    }

    /**
     * Same text and chevron handling as the non-loyalty non-VIP banner.
     */
    private fun setupSignInUserNonVipBanner(user: UserDB?) {
        setupSignedInUser(user)
        binding.tvFlxDescription.text = context.getString(R.string.home_non_loyalty_non_vip_greeting)
        binding.ivChevronRight.visibility = View.GONE
    }

    private fun setupSignedInUserLoyaltyBanner(user: UserDB?, loyaltyInfo: LoyaltyInfoDB?) {
        setupSignedInUser(user)
        // A missing loyaltyInfo or missing points gives 0. With 0, the extra "more points" text is
        // appended below.
        val points = loyaltyInfo?.points?.toInt() ?: 0
        // Built as plain intro text, then the formatted point count tinted flx_blue, then an
        // optional suffix that is present only when points is 0.
        binding.tvFlxDescription.text = SpannableStringBuilder()
                .append(resources.getString(R.string.home_flx_greeting_you_have))
                .color(ContextCompat.getColor(context, R.color.flx_blue)) {
                    append(resources.getString(R.string.home_flx_greeting_points)
                            .formatWithMap(mapOf("current_xpoints" to points.currentXPointsFormat(context))))
                }
                .append(if (points == 0) resources.getString(R.string.home_flx_greeting_you_have_more_points) else "")
        binding.flLoyaltyBanner.setOnClickListener {
            presenter.trackDHSFlxButtonForEnrollments()
            val intent = Intent(context, DashboardActivity::class.java)
            context.startActivity(intent)
        }
    }

    private fun setupSignedInUserFlxCashBanner(user: UserDB?, loyaltyInfo: LoyaltyInfoDB?) {
        setupSignedInUser(user)
        // The reward line appears only when topAvailableReward is non-null, non-empty and not
        // exactly "0". For example "5" fills dollarsSaved, while null, "" or "0" shows the
        // no-eligible-reward text.
        if (!loyaltyInfo?.topAvailableReward.isNullOrEmpty() && loyaltyInfo?.topAvailableReward != "0") {
            binding.tvFlxDescription.text = resources.getString(R.string.home_flx_greeting_flx_cash_eligible_reward)
                    .formatWithMap(mapOf("dollarsSaved" to loyaltyInfo?.topAvailableReward))
        } else {
            binding.tvFlxDescription.text = context.getString(R.string.home_flx_greeting_flx_cash_no_eligible_reward)
        }
        binding.flLoyaltyBanner.setOnClickListener {
            presenter.trackDHSFlxButtonForEnrollments()
            val intent = Intent(context, DashboardActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Uses the same greeting resource as the non-VIP banners and hides the chevron. It sets no
     * click listener.
     */
    private fun setupSignedInUserVipBanner(user: UserDB?) {
        setupSignedInUser(user)
        binding.tvFlxDescription.text = resources.getString(R.string.home_non_loyalty_non_vip_greeting)
        binding.ivChevronRight.visibility = View.GONE
    }


    /**
     * Entry point from the landing screen. context, resources and homeNavWS are set before
     * setUserLoyaltyDB, because the userLoyaltyBanner callback and the setup methods it calls read
     * them.
     */
    fun configureViewHolder(context: Context, presenter: ShopLandingContract.Presenter, homeNavWS: HomeNavWS) {
        this.context = context
        this.resources = context.resources
        this.homeNavWS = homeNavWS
        presenter.setLoyaltyView(this)
        presenter.setUserLoyaltyDB()
    }

    /**
     * The cast throws ClassCastException if the presenter is not a ShopLandingContract.Presenter.
     */
    override fun setPresenter(presenter: BaseContract.Presenter) {
        this.presenter = presenter as ShopLandingContract.Presenter
    }

    /**
     * Precedence runs FLX cash, then loyalty, then the VIP build flag, then plain. Within each
     * branch, authentication chooses between the guest banner and a signed-in banner, and the
     * user's status picks the variant. Only the guest banner's description string changes between
     * modes.
     */
    override fun userLoyaltyBanner(user: UserDB?, loyaltyInfo: LoyaltyInfoDB?) {

        if (isFLXCash(context)) {
            if (WebService.isAuthenticated(context)) {
                if (user?.loyaltyStatus.nullSafe()) {
                    setupSignedInUserFlxCashBanner(user, loyaltyInfo)
                } else {
                    setupSignInUserNonFlxCashBanner(user)
                }
            } else {
                setupGuestUserBanner(context.getString(R.string.home_flx_greeting_flx_cash))
            }
        } else {
            if (isLoyalty(context)) {

                if (WebService.isAuthenticated(context)) {
                    if (user?.loyaltyStatus.nullSafe()) {
                        setupSignedInUserLoyaltyBanner(user, loyaltyInfo)
                    } else {
                        setupSignInUserNonLoyaltyBanner(user)
                    }
                } else {
                    setupGuestUserBanner(context.getString(R.string.home_flx_greeting_incentive))
                }
            } else {
                // When the VIP feature is built in, a non-blank loyaltyLevel selects the VIP
                // banner. Otherwise the non-VIP banner is used.
                if (BuildConfig.FEATURE_VIP) {
                    if (WebService.isAuthenticated(context)) {
                        if (user?.loyaltyLevel.isNotNullOrBlank()) {
                            setupSignedInUserVipBanner(user)
                        } else {
                            setupSignInUserNonVipBanner(user)
                        }
                    } else {
                        setupGuestUserBanner(context.getString(R.string.home_non_loyalty_greeting_incentive))
                    }
                } else {
                    // With neither loyalty mode nor the VIP feature, signed-in users always get
                    // the non-loyalty non-VIP banner, whatever their loyalty fields hold.
                    if (WebService.isAuthenticated(context)) {
                        setupSignInUserNonLoyaltyNonVipBanner(user)
                    } else {
                        setupGuestUserBanner(context.getString(R.string.home_non_loyalty_greeting_incentive))
                    }
                }
            }
        }
    }

}
