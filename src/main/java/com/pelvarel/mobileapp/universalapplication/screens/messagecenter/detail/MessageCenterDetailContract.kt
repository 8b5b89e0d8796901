package com.pelvarel.mobileapp.universalapplication.screens.messagecenter.detail

import com.pelvarel.mobileapp.core.arch.BaseContract

/**
 * Contract between the message-center detail screen and its presenter.
 */
interface MessageCenterDetailContract {

    interface View : BaseContract.View {
        /**
         * Called after every inbox fetch; shows the message named by the starting intent.
         */
        fun loadFragment()
    }

    interface Presenter : BaseContract.Presenter {
        fun getMessages()
    }
}
