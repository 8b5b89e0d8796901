/*
 * Shows one Message Center message in a full-screen detail view. onCreate builds the presenter,
 * which asks the inbox to refresh; the refresh callback comes back through loadFragment.
 * loadFragment looks up the message id from the intent, titles the toolbar and places the message
 * fragment. A toolbar menu action opens a confirmation dialog that deletes the stored message and
 * closes the screen.
 */
package com.pelvarel.mobileapp.universalapplication.screens.messagecenter.detail

import android.content.DialogInterface
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentTransaction
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ActivityMessageCenterDetailBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BackIconConfig
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity
import com.urbanairship.messagecenter.Message
import com.urbanairship.messagecenter.MessageCenter
import com.urbanairship.messagecenter.MessageFragment

class MessageCenterDetailActivity : BaseActivity(), MessageCenterDetailContract.View {

	private lateinit var binding: ActivityMessageCenterDetailBinding

	private lateinit var presenter: MessageCenterDetailContract.Presenter

	/**
	 * Holds the message that loadFragment looked up. It stays null until the inbox fetch
	 * completes, and deleting does nothing while it is null.
	 */
	var message: Message? = null

	override fun setPresenter(presenter: BaseContract.Presenter) {
		this.presenter = presenter as MessageCenterDetailContract.Presenter
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = ActivityMessageCenterDetailBinding.inflate(layoutInflater)
		setContentView(binding.root)

		val toolbarLayout = binding.includeAppBar
		val backIconConfig = BackIconConfig()
		toolbar(toolbarLayout, null, backIconConfig, null)

		application?.let {
			MessageCenterDetailPresenter(it, this)
		}

		presenter.getMessages()
	}

	override fun onCreateOptionsMenu(menu: Menu): Boolean {
		menuInflater.inflate(R.menu.menu_item_message_detail, menu)
		return true
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		when (item.itemId) {
			R.id.action_delete_inbox_message -> {
				promptDeleteDialog()
				return true
			}
		}
		return super.onOptionsItemSelected(item)
	}

	override fun onResume() {
		super.onResume()
		presenter.subscribe()
		refresh(binding.includeAppBar.countDownTimer)
	}

	override fun loadFragment() {
		// This runs from the inbox fetch callback, which may arrive after the activity is gone.
		// Returning early avoids a fragment transaction on a destroyed activity.
		if (isDestroyed) return
		// Rich push opens carry the message id in the data URI, deep links in the extras
		val id = if ("com.urbanairship.VIEW_RICH_PUSH_MESSAGE" == intent?.action) {
			intent?.data?.schemeSpecificPart
		} else intent?.extras?.getString("deeplink_msg_id")

		message = MessageCenter.shared().inbox.getMessage(id)
		// An id the inbox does not know, or a missing id, yields null and the screen closes.
		if (message == null) {
			finish()
		} else {
			updateToolbar(null, message?.title.ifNull())
		}

		// Adds the fragment only when the container is empty, so a repeated call does not stack a
		// second message fragment.
		if (containerIsEmpty(R.id.frame_layout_content)) {
			val fm = supportFragmentManager
			val ft: FragmentTransaction = fm.beginTransaction()
			ft.add(R.id.frame_layout_content, MessageFragment.newInstance(id))
			// Committing after the state is saved would throw with commit(), so the state-loss
			// variant is used for this asynchronous callback.
			ft.commitAllowingStateLoss()
		}
	}

	private fun promptDeleteDialog() {
		// The dialog is not cancelable, so only its buttons close it. "No" just dismisses it, and
		// "Yes" deletes and finishes.
		val dialog = AlertDialog.Builder(this, R.style.MyWarningAlertDialogTheme)
			.setTitle(getString(R.string.message_center_delete_title))
			.setCancelable(false)
			.setMessage(getString(R.string.message_center_delete_dialog_msg))
			.setNegativeButton(getString(R.string.generic_no), null)
			.setPositiveButton(getString(R.string.generic_yes)) { _: DialogInterface, _: Int ->
				message?.delete()
				finish()
			}

		dialog.show()
	}
}
