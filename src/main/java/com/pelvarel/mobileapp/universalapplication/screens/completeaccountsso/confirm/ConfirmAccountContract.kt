package com.pelvarel.mobileapp.universalapplication.screens.completeaccountsso.confirm

import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.webservice.models.CompleteAccountWS

/**
 * Contract between the confirm-account form of the SSO flow and its presenter.
 */
interface ConfirmAccountContract {

    interface View : BaseContract.View {
        fun onCompleteAccountSuccess()
    }

    interface Presenter : BaseContract.Presenter {
        fun completeAccount(completeAccountWS: CompleteAccountWS)
    }
}
