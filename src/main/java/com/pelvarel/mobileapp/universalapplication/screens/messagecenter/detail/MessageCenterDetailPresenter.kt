/*
 * Drives the message detail screen by refreshing the inbox and then telling the view to show the
 * message.
 */
package com.pelvarel.mobileapp.universalapplication.screens.messagecenter.detail

import android.app.Application
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.urbanairship.messagecenter.MessageCenter

class MessageCenterDetailPresenter(
	application: Application,
	view: MessageCenterDetailContract.View
) : BasePresenter<MessageCenterDetailContract.View>(application), MessageCenterDetailContract.Presenter {
	init {
		setView(view, this)
	}

	override fun getMessages() {
		// Fetches the inbox with no extra argument, then lets the view resolve and display the
		// message once the call completes.
		MessageCenter.shared().inbox.fetchMessages(null) {
			view.loadFragment()
		}
	}
}
