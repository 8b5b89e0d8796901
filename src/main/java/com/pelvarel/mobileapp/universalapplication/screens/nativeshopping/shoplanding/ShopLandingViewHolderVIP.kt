/*
 * Shows a loyalty banner card on the shop landing screen. configureViewHolder stores the resources
 * and nav entry, registers the holder as the presenter's VIP view, and asks the presenter for the
 * account banner. From there the presenter drives the card through the VIPView methods.
 * userVIPBanner picks the platinum or regular variant from the loyalty level text, and both
 * variants go through setResourcesForVIPBanner. resources and homeNavWS are lateinit, so these
 * methods and card taps must come after configureViewHolder.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.shoplanding

import android.content.Context
import android.content.res.Resources
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.widget.TextViewCompat
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.arch.BaseViewHolder
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.utils.StringResourceTokenConstants
import com.pelvarel.mobileapp.webservice.models.HomeNavWS
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.Locale

class ShopLandingViewHolderVIP(view: View) : BaseViewHolder(view),ShopLandingContract.VIPView {

    private lateinit var homeNavWS: HomeNavWS
    private lateinit var presenter: ShopLandingContract.Presenter
    /**
     * Set in configureViewHolder; every banner method reads strings from it.
     */
    private lateinit var resources: Resources
    private val appCompatImageViewBanner = view.findViewById<AppCompatImageView>(R.id.image_view_banner_background)
    private val cardViewBanner = view.findViewById<CardView>(R.id.card_view_banner)
    private val appCompatTextViewBannerTitle = view.findViewById<AppCompatTextView>(R.id.text_view_banner_title)
    private val appCompatTextViewBannerDescription = view.findViewById<AppCompatTextView>(R.id.text_view_banner_content)

    fun configureViewHolder(context: Context, presenter: ShopLandingContract.Presenter, homeNavWS: HomeNavWS) {
        this.resources = context.resources
        this.homeNavWS = homeNavWS
        presenter.setVIPView(this)
        presenter.showUserAccountInfoBanner()
    }

    override fun setPresenter(presenter: BaseContract.Presenter) {
        this.presenter = presenter as  ShopLandingContract.Presenter
    }

    /**
     * Sets the background image, texts and text styles, then replaces the card's click listener. A
     * tap tracks the nav entry and opens the VIP view through the presenter stored by
     * setPresenter.
     */
    private fun setResourcesForVIPBanner(@DrawableRes drawable: Int, title: String, @StyleRes titleStyle: Int, subTitle: String, @StyleRes subTitleStyle: Int  ) {
        appCompatImageViewBanner.setImageResource(drawable)
        appCompatTextViewBannerTitle.text = title
        TextViewCompat.setTextAppearance(appCompatTextViewBannerTitle,titleStyle)
        appCompatTextViewBannerDescription.text = subTitle
        TextViewCompat.setTextAppearance(appCompatTextViewBannerDescription,subTitleStyle)
        cardViewBanner.setOnClickListener {
            ShopLandingAnalyticsHelper.trackItemClick(homeNavWS)
            presenter.showVIPView()
        }
    }

    /**
     * amountNeedToSpend is passed to formatWithMap under the AMOUNT_NEED_TO_SPEND token, and may
     * be null. This method makes the card visible itself.
     */
    override fun setupVIPBanner(amountNeedToSpend: String?){
        val title = resources.getString(R.string.vip_member)

        val subTitleForMessage = resources.getString(R.string.vip_platinum_spend_to_achieve)
        val subTitle = formatWithMap(subTitleForMessage, mapOf(StringResourceTokenConstants.AMOUNT_NEED_TO_SPEND to amountNeedToSpend))

        setResourcesForVIPBanner(
            R.drawable.bg_vip, title, R.style.Body18Medium_VIP, subTitle, R.style.Body12Normal6PD_VIP
        )
        cardViewBanner.visibility = View.VISIBLE
    }
    /**
     * Leaves visibility unchanged; userVIPBanner shows the card after calling this.
     */
    override fun setupPlatinumVIPBanner(content: String){
        val title = resources.getString(R.string.vip_platinum_title)
        setResourcesForVIPBanner(R.drawable.bg_vip_platinum, title, R.style.Body18Medium_Become_VIP_Platinum, content,
            R.style.Body12Normal6DP_Become_VIP_Platinum)
    }
    override fun userVIPBanner(loyaltyLevel : String, dollarsNeedToSpend: String, spendAmount: Double, statusThreshold: Double){
        // Matching is done on a lowercased copy using substring containment. The platinum string
        // is tested first, so a level containing both strings gets the platinum banner.
        val loyaltyLevelAndroidStandard = loyaltyLevel.lowercase(Locale.getDefault())
        val vipPlatinumConfig = resources.getString(R.string.vip_platinum_config)

        if (loyaltyLevelAndroidStandard.contains(vipPlatinumConfig)) {

            // Platinum status is kept once the spend reaches the threshold
            if (spendAmount >= statusThreshold) {
                // For example, a spend of 500.0 with a threshold of 500.0 shows the maintained
                // message, while 499.99 shows the spend status filled with dollarsNeedToSpend.
                val vipMessage = resources.getString(R.string.vip_status_maintained)
                setupPlatinumVIPBanner(vipMessage)

            } else {
                val spendText = resources.getString(R.string.vip_platinum_spend_status)
                val statusMessage = formatWithMap(spendText, mapOf(StringResourceTokenConstants.AMOUNT_NEED_TO_SPEND to dollarsNeedToSpend))
                setupPlatinumVIPBanner(statusMessage)
            }
            cardViewBanner.visibility = View.VISIBLE
        } else {
            // Reached only when the platinum string is absent. The regular VIP string is
            // lowercased here before the containment test.
            val vipConfig = resources.getString(R.string.vip_config).lowercase(Locale.getDefault())
            if (loyaltyLevelAndroidStandard.contains(vipConfig)) {
                setupVIPBanner(dollarsNeedToSpend)
            } else {
                // If neither string matches, the event is logged to Crashlytics and the card is
                // hidden rather than showing a wrong tier.
                FirebaseCrashlytics.getInstance().log("Bad data, cannot determine VIP Status for user")
                hideUserVIPBanner()
            }
        }
    }
    /**
     * Hides the card without removing it from the layout.
     */
    override fun hideUserVIPBanner() {
        cardViewBanner.visibility = View.GONE
    }
}
