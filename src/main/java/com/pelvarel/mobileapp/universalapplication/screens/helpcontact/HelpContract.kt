/*
 * Declares the contract between the help screen and its presenter: the View opens web pages, live
 * chat, licenses, subheading pages and a customer service call, while the Presenter builds row
 * lists and reacts to clicks.
 */
package com.pelvarel.mobileapp.universalapplication.screens.helpcontact

import android.content.Context
import com.pelvarel.mobileapp.core.arch.BaseContract
import kotlin.Pair

class HelpContract {
    interface View : BaseContract.View {
        fun loadWebView(url: String, bannerResource: String)
        fun loadLiveChat(url: String)
        fun showOpenSourceLicenses()
        fun displaySubheadings(item: Pair<Int, String>)
        fun callCustomerService()
    }

    interface Presenter : BaseContract.Presenter {
        fun sendCallStoreAnalytics(context:Context)
        fun OnItemClick(item: Pair<Int, String>)
        fun buildItemList(sectionId: Int?): ArrayList<Pair<Int, String>>
        fun sendLiveChatAnalytics(context:Context)
    }
}
