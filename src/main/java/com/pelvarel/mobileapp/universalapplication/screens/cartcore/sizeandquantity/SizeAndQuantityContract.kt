package com.pelvarel.mobileapp.universalapplication.screens.cartcore.sizeandquantity

import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.webservice.models.CCoreCartEditItemWS

/**
 * Contract between the size and quantity screen and its presenter: the presenter sends the edited
 * cart line and answers with the screen closing or the server's message.
 */
class SizeAndQuantityContract : BaseContract {
    interface View : BaseContract.View {
        fun onEditCartProductFailure(errorMessage: String)
        fun dismissActivity()
    }

    interface Presenter : BaseContract.Presenter {
        fun editCartEntry(cCoreCartEditItemWS: CCoreCartEditItemWS)
    }
}
