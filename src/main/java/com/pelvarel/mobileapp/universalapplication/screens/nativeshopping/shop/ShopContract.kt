package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.shop

import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.webservice.models.HomeNavWS

/**
 * The shop tab: the presenter loads the shop navigation (one page per entry) and the bag count.
 */
class ShopContract {
    interface Presenter : BaseContract.Presenter {
        fun fetchShopNavigation()
        fun getCartCount()
        fun sendUserTapsScanEvent()
    }

    interface View : BaseContract.View {
        fun showProgressBar(show: Boolean)
        fun updateShopNavigation(shopNavList: List<HomeNavWS>)
    }
}
