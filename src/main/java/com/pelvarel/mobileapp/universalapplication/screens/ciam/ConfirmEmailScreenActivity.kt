/*
 * Hosts the confirm-email fragment under a toolbar with a close icon and passes on the email from
 * its own intent extras. Any broadcast with action CLOSE_CONFIRM_EMAIL finishes it. The receiver
 * is registered in onCreate and unregistered in onDestroy.
 */
package com.pelvarel.mobileapp.universalapplication.screens.ciam

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ActivityConfirmEmailScreenBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity
import com.pelvarel.mobileapp.universalapplication.screens.base.CloseIconConfig

class ConfirmEmailScreenActivity : BaseActivity() {
    private lateinit var binding: ActivityConfirmEmailScreenBinding

    private val email: String by lazy {
        // Falls back to an empty string when the intent has no extras or no email.
        this.intent?.extras?.getString(ConfirmEmailScreenFragment.ARG_EMAIL) ?: ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered first, so a close broadcast sent at any point after creation finishes the
        // activity.
        registerReceiver(broadcastReceiver, IntentFilter(CLOSE_CONFIRM_EMAIL))
        binding = ActivityConfirmEmailScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        toolbar(binding.includeAppBar, R.string.ciam_confirm_email_title, CloseIconConfig())

        addFragment(
            ConfirmEmailScreenFragment.newInstance(
                Bundle().apply {
                    putString(ConfirmEmailScreenFragment.ARG_EMAIL, email)
                }
            ),
            R.id.frame_layout_content
        )
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(broadcastReceiver)
    }

    /**
     * Initialised when the activity is constructed, so it already exists when onCreate registers
     * it.
     */
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            finish()
        }
    }

    companion object {
        const val CLOSE_CONFIRM_EMAIL = "CLOSE_CONFIRM_EMAIL"
    }
}
