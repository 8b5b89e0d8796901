package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.shoplanding

import android.content.Context
import com.pelvarel.mobileapp.core.arch.BaseViewHolder
import com.pelvarel.mobileapp.core.storage.PrefManager
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.core.utils.toTitleCase
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.RecyclerViewItemShopCoachmarkBinding
import com.pelvarel.mobileapp.webservice.models.HomeNavWS

/**
 * Binds a single coachmark card to the title, body and button settings of its HomeNavWS item, and
 * wires the close button and the action button.
 */
class HomeViewHolderCoachmark(val binding: RecyclerViewItemShopCoachmarkBinding) : BaseViewHolder(binding.root) {
    /**
     * Records a coachmark id as dismissed in PrefManager. If the id is already in the set, nothing
     * is written back.
     */
    private fun addToSharedPref(context: Context, coachmarkId: String) {

        /** Works on a copy of the stored set, which is written back only when a new id is added. */
        val coachmarkMap = PrefManager(context).coachmarkIdsDismissed?.toMutableSet() ?: HashSet()
        if (!coachmarkMap.contains(coachmarkId)) {
            coachmarkMap.add(coachmarkId)
            PrefManager(context).setCoachmarkIdsDismissed(coachmarkMap)
        }
    }

    fun configureViewHolder(context: Context, presenter: ShopLandingContract.Presenter, homeNav: HomeNavWS) {

        with(binding) {
            tvCoachmarkTitle.text = homeNav.title
            // The close button writes the dismissal before it asks the presenter to remove the
            // card. That way the id is stored even though the card goes away straight after.
            btnClose.setOnClickListener {
                addToSharedPref(context, homeNav.id.toString())
                HomeAnalyticsHelper.trackItemClick(context, homeNav)
                presenter.removeCoachmark()
            }
            tvCoachmarkDescription.text = homeNav.body
            // Only a buttonType of 1 makes the action button act like close. Any other value turns
            // it into a deep-link button that uses homeNav.buttonText as its label.
            when (homeNav.buttonType) {

                /* 1 == OK button*/
                1 -> {
                    btnCoachmarkButton.text = context.getString(R.string.generic_ok).toTitleCase()
                    btnCoachmarkButton.setOnClickListener {
                        addToSharedPref(context, homeNav.id.toString())
                        HomeAnalyticsHelper.trackItemClick(context, homeNav)
                        presenter.removeCoachmark()
                    }
                }
                /* Any other type: the deep link button.*/
                else -> {
                    btnCoachmarkButton.text = homeNav.buttonText.toTitleCase()
                    // Unlike close and OK, this button neither writes the id to preferences nor
                    // removes the coachmark. It only tracks the click and opens the deep link.
                    btnCoachmarkButton.setOnClickListener {
                        HomeAnalyticsHelper.trackItemClick(context, homeNav)
                        // The url and title are each passed through ifNull before they are handed
                        // to the presenter.
                        presenter.showDeepLinkView(homeNav.url.ifNull(), homeNav.title.ifNull())
                    }
                }
            }
        }
    }
}
