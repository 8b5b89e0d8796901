package com.pelvarel.mobileapp.universalapplication.screens.forgotpassword

import android.net.Uri
import android.os.Bundle
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ActivityForgotBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BackIconConfig
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity

/**
 * Forgot password: the user enters the account e-mail and the server sends the reset e-mail.
 * Opened from the activation screen and from reset-password web links; a link's userId/email
 * query value ("deep_link_data" extra) or a "RESET_EMAIL" extra prefills the form, and a link
 * with the reset e-mail's token asks for the new password instead.
 */
class ForgotPasswordActivity : BaseActivity() {

    private lateinit var binding: ActivityForgotBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityForgotBinding.inflate(layoutInflater)
        setContentView(binding.root)
        toolbar(binding.includeAppBar, R.string.reset_password, BackIconConfig())

        // activity_forgot binds only its app bar; the fragments go in a container below it.
        binding.coordinatorLayoutForgot.addView(
            FrameLayout(this).apply { id = R.id.frame_layout_content },
            ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 0).apply {
                topToBottom = R.id.include_app_bar
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            }
        )

        if (containerIsEmpty(R.id.frame_layout_content)) {
            val link = intent.extras?.getString("deep_link_data")?.let { Uri.parse(it) }
            val email = intent.extras?.getString("RESET_EMAIL")
                ?: link?.let { it.getQueryParameter("userId") ?: it.getQueryParameter("email") }
            addFragment(ForgotPasswordResetFragment.newInstance(email, link?.getQueryParameter("token")), R.id.frame_layout_content)
        }
    }
}
