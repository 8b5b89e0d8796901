package com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.giftcards.contactinfo

import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.webservice.models.CCoreCartUserWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartWS

/**
 * Contract between the guest contact info screen ([ContactInfoFragment]) and
 * [ContactInfoPresenter]: the presenter saves who receives the e-mailed gift cards on the cart.
 */
class ContactInfoContract : BaseContract {
    interface View : BaseContract.View {
        fun updateCart(result: CCoreCartWS)
    }

    interface Presenter : BaseContract.Presenter {
        fun saveGuestUserContactInfo(user: CCoreCartUserWS)
    }
}
