/*
 * Renders the loyalty banner card on the shop landing screen, in either an enrolled layout with a
 * progress bar toward the next tier or a not-enrolled "learn more" layout. configureViewHolder
 * must run first. It stores the context, resources and homeNavWS, registers this holder as the
 * presenter's loyalty view, and then calls setUserLoyaltyDB. userLoyaltyBanner then fills the
 * views and picks the card's click action. The presenter field is set separately through
 * setPresenter and is used only by the not-enrolled click handler.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.shoplanding

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Group
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.arch.BaseViewHolder
import com.pelvarel.mobileapp.core.extensions.checkForNull
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.currentXPointsFormat
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.loyaltydashboard.DashboardActivity
import com.pelvarel.mobileapp.universalapplication.storage.models.loyalty.LoyaltyInfoDB
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserDB
import com.pelvarel.mobileapp.universalapplication.utils.StringResourceTokenConstants.FIRST_NAME
import com.pelvarel.mobileapp.universalapplication.utils.StringResourceTokenConstants.NEEDED_XPOINTS
import com.pelvarel.mobileapp.universalapplication.utils.StringResourceTokenConstants.NEXT_TIER
import com.pelvarel.mobileapp.webservice.models.HomeNavWS
import com.pelvarel.mobileapp.widgets.ViewUtil

class ShopLandingViewHolderLoyalty(view: View) : BaseViewHolder(view), ShopLandingContract.LoyaltyView {

    //member variables
    private lateinit var homeNavWS: HomeNavWS
    private val cardViewBanner: CardView = view.findViewById(R.id.card_view_banner)
    private val groupFlxEnrolled: Group = view.findViewById(R.id.group_flx_enrolled)
    private val learnMoreView: AppCompatTextView = view.findViewById(R.id.tv_flx_learn_more)
    private val flxDescView: AppCompatTextView = view.findViewById(R.id.tv_flx_desc)
    private val earnPointsView: AppCompatTextView = view.findViewById(R.id.tv_flx_desc_enrolled_earn_points)
    private val progressBarFlxStatus: ProgressBar = view.findViewById(R.id.progress_bar_flx_status)

    /**
     * These lateinit fields are assigned only in configureViewHolder, so binding before that call
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var context: Context
    private lateinit var presenter: ShopLandingContract.Presenter
    private lateinit var resources: Resources

    /**
     * Fills and validates Views for the Loyalty Banner section
     */
    override fun userLoyaltyBanner(_userInfoDB: UserDB?, _loyaltyInfoDB: LoyaltyInfoDB?) {
        cardViewBanner.visibility = View.VISIBLE


        // Each branch shows its own views and hides the other branch's, so a holder bound again
        // with a different enrollment state shows no stale layout.
        if (_userInfoDB?.loyaltyStatus.nullSafe()) {
            groupFlxEnrolled.visibility = View.VISIBLE
            learnMoreView.visibility = View.GONE

            // Lifetime points are converted with toInt and default to 0 when the loyalty info or
            // its lifetime value is missing.
            val userPoints = _loyaltyInfoDB?.loyaltyLifetime?.toInt() ?: 0
            val nextLevelTitle = _loyaltyInfoDB?.CTUserProfileTier?.next_level?.title

            // With no loyalty info or no next-level title, the user is treated as having reached
            // the top tier.
            if (_loyaltyInfoDB == null || nextLevelTitle == null) {
                //max reached
                ViewUtil.setProgress(progressBarFlxStatus, if (userPoints == 0) 0 else 1)
                ViewUtil.setProgressMax(progressBarFlxStatus, 1)
                val maxReachedString = resources.getString(R.string.generic_flx_banner_points_away_max)
                flxDescView.text = maxReachedString.formatWithMap(mapOf(FIRST_NAME to _userInfoDB?.firstName.ifNull()))

                earnPointsView.text = resources.getString(R.string.generic_flx_banner_earn_points_max)
            } else {
                formatPointsAwayText(_userInfoDB, _loyaltyInfoDB)
                // The max changes only when min_value is present; otherwise the bar keeps whatever
                // max it already had. For example, a min_value of 5000 with 3200 points fills 64%
                // of the bar.
                _loyaltyInfoDB.CTUserProfileTier?.next_level?.min_value?.let {
                    ViewUtil.setProgressMax(progressBarFlxStatus, it.toInt())
                }
                ViewUtil.setProgress(progressBarFlxStatus, userPoints)
            }

            //flx card view
            cardViewBanner.setOnClickListener {
                context.startActivity(Intent(context, DashboardActivity::class.java))
            }
        } else {
            //flx not enrolled card view
            learnMoreView.visibility = View.VISIBLE
            groupFlxEnrolled.visibility = View.GONE

            cardViewBanner.setOnClickListener {
                // The tap is tracked with the homeNavWS from configureViewHolder before the
                // presenter opens the learn-more flow.
                ShopLandingAnalyticsHelper.trackItemClick(this.homeNavWS)
                presenter.showLearnMore()
            }
        }
    }

    fun configureViewHolder(context: Context, presenter: ShopLandingContract.Presenter, homeNavWS: HomeNavWS) {
        this.context = context
        this.resources = context.resources
        this.homeNavWS = homeNavWS

        // The view is registered before the data request, so the presenter has a view to deliver
        // results to.
        presenter.setLoyaltyView(this)
        presenter.setUserLoyaltyDB()
    }

    override fun setPresenter(presenter: BaseContract.Presenter) {
        // The unchecked cast throws ClassCastException if given any other presenter type.
        this.presenter = presenter as ShopLandingContract.Presenter
    }

    //private functions
    private fun formatPointsAwayText(db: UserDB?, lInfoDB: LoyaltyInfoDB) {

        // The display-formatted points string is used both as the substitution value and as the
        // text searched for when placing the bold span.
        val xPointsNeeded = lInfoDB.CTUserProfileTier?.score_needed_to_reach.checkForNull().currentXPointsFormat(context)
        val nextTier = lInfoDB.CTUserProfileTier?.next_level?.title
        val text = resources.getString(R.string.generic_flx_banner_points_away)

        val formattedText = text.formatWithMap(mapOf(
                Pair(NEEDED_XPOINTS, xPointsNeeded),
                Pair(NEXT_TIER, nextTier),
                Pair(FIRST_NAME, db?.firstName.ifNull())
        ))

        // Without both values there is nothing to embolden, so the plain formatted text is shown.
        if (xPointsNeeded == null || nextTier == null) {
            flxDescView.text = formattedText
            return
        }

        ((SpannableStringBuilder(formattedText).apply {
            // indexOf finds the first occurrence. If the needed points render as "1,200" starting
            // at index 8, the bold span covers indices 8 to 13, end exclusive.
            setSpan(
                    TextAppearanceSpan(context, R.style.Body12PrimaryBold),
                    formattedText.indexOf(xPointsNeeded), //start
                    formattedText.indexOf(xPointsNeeded) + xPointsNeeded.length, //end
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(
                    TextAppearanceSpan(context, R.style.Body12PrimaryBold),
                    formattedText.indexOf(nextTier),
                    formattedText.indexOf(nextTier) + nextTier.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        })).let {
            // The view receives the styled text, not the plain string.
            flxDescView.text = it
        }
    }
}
