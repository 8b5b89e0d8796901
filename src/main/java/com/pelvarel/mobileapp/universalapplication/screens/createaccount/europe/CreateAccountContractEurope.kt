/*
 * Defines the contract for European account creation: the presenter gets a view through updateView
 * and a RegisterWS through createAccount, and the view gets onCreateAccountSuccess with a
 * RegisterWS.
 */
package com.pelvarel.mobileapp.universalapplication.screens.createaccount.europe

import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.webservice.models.RegisterWS

class CreateAccountContractEurope {

    interface Presenter : BaseContract.Presenter {

        fun updateView(view: BaseContract.View?)

        fun createAccount(registerWS: RegisterWS)

    }

    interface View : BaseContract.View {

        fun onCreateAccountSuccess(registerModel: RegisterWS)
    }
}
