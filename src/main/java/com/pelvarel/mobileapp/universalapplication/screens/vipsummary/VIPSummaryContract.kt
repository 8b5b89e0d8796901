package com.pelvarel.mobileapp.universalapplication.screens.vipsummary

import android.graphics.Bitmap
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserDB
import com.pelvarel.mobileapp.webservice.models.VipOfferResponseWS

/**
 * Contract between the VIP summary (card, spend meter, offers) and its presenter.
 */
interface VIPSummaryContract {

    interface View : BaseContract.View {
        /** The VIP member number as a barcode, or null to hide it. */
        fun setBarcodeBitmap(bitmap: Bitmap?)
        fun showVIPOffersLoading(isLoading: Boolean)
        fun updateVIPOffersAndRewards(responseWS: VipOfferResponseWS)
        /** Spend, target and level of the cached user. */
        fun updateVIPSpendAndStatus(userDB: UserDB)
    }

    interface Presenter : BaseContract.Presenter {
        fun loadSavedUserProfileInfo()
        fun fetchOffers()
        fun setBarcode()
    }
}
