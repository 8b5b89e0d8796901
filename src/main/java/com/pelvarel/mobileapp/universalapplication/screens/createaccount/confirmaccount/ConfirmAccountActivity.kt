/*
 * Shows the account-confirmation screen: a confirm button and an FAQ sentence with a tappable
 * link. The confirm button reads the email from the launch intent, shows a progress dialog and
 * hands the email to the presenter. The presenter answers through showInitiateEmailError or
 * navigateToConfirmEmail, and both close the dialog. A CustomTabsManager is bound in onResume and
 * unbound in onPause.
 */
package com.pelvarel.mobileapp.universalapplication.screens.createaccount.confirmaccount

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View

import androidx.core.content.ContextCompat

import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ActivityConfirmAccountBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity
import com.pelvarel.mobileapp.universalapplication.screens.base.CloseIconConfig
import com.pelvarel.mobileapp.universalapplication.screens.ciam.ConfirmEmailScreenActivity
import com.pelvarel.mobileapp.universalapplication.screens.webview.WebViewActivity
import com.pelvarel.mobileapp.universalapplication.utils.CustomTabsManager
import com.pelvarel.mobileapp.universalapplication.utils.HelpURL

class ConfirmAccountActivity: BaseActivity(), ConfirmAccountView {

    companion object {
        /**
         * Key of the intent extra holding the email to confirm; without it, tapping the confirm
         * button does nothing.
         */
        const val EMAIL_ARG = "EMAIL_ARG"
    }

    private lateinit var presenter: ConfirmAccountPresenter
    /**
     * Replaced by a fresh instance in each onResume and unbound in onPause, so each visible period
     * uses its own manager.
     */
    private var customTabsManager = CustomTabsManager()

    private lateinit var binding: ActivityConfirmAccountBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityConfirmAccountBinding.inflate(layoutInflater)
        presenter = ConfirmAccountPresenter(this)

        setSupportActionBar(binding.includeAppBar.toolbar.toolbar)
        // Screen readers read both checklist items as one string, the two texts joined by " + ".
        binding.checklist.contentDescription = getString(R.string.confirm_your_email_address) + " + " +
                getString(R.string.reset_password)

        supportActionBar?.apply {
            val closeIconConfig = CloseIconConfig()
            setTitle(R.string.confirm_your_account)
            setHomeAsUpIndicator(closeIconConfig.getNavIcon())
            setHomeActionContentDescription(closeIconConfig.getNavContentDescription())
            setDisplayHomeAsUpEnabled(true)
        }

        binding.btnConfirmEmail.setOnClickListener {
            // A missing extra skips the whole block, so no progress dialog is shown and the
            // presenter is not called.
            intent.getStringExtra(EMAIL_ARG)?.also {
                showProgressDialogWithMessage(R.string.generic_loading_a11y)
                // The progress dialog stays up until the presenter calls showInitiateEmailError or
                // navigateToConfirmEmail, since each of them dismisses it.
                presenter.onConfirmEmail(this, it)
            }
        }

        val ourFaq = getString(R.string.generic_our_faq)
        // The three spans below all use the first index of ourFaq in the resulting text; for
        // example, an ourFaq of length 3 found at index 10 is styled from 10 up to, not including,
        // 13.
        val text = getString(R.string.questions_read_our_faq).replace("#{ourFAQ}", ourFaq)

        SpannableStringBuilder(text).apply builder@{
            // Click event
            setSpan(
                getFaqClickableSpan(),
                text.indexOf(ourFaq),
                text.indexOf(ourFaq) + ourFaq.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // Text color
            setSpan(
                ForegroundColorSpan(ContextCompat.getColor(applicationContext, R.color.main_blue)),
                text.indexOf(ourFaq),
                text.indexOf(ourFaq) + ourFaq.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            //Bold
            setSpan(
                StyleSpan(Typeface.BOLD),
                text.indexOf(ourFaq),
                text.indexOf(ourFaq) + ourFaq.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            binding.faqText.apply {
                // Without LinkMovementMethod, the TextView would not pass taps to the
                // ClickableSpan.
                movementMethod = LinkMovementMethod.getInstance()
                setText(this@builder)
            }
        }

        setContentView(binding.root)
    }

    override fun onPause() {
        customTabsManager.unbindService(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        customTabsManager = CustomTabsManager()
        customTabsManager.setupCustomTab(this)
    }

    private fun getFaqClickableSpan(): ClickableSpan {
        return object : ClickableSpan() {
            override fun onClick(view: View) {
                // The URL is resolved when the link is tapped, from the tapped view's context, and
                // is passed to WebViewActivity under the "PAGE_URL" extra.
                val pageUrl = HelpURL.getConfirmAccountScreenFAQUrl(view.context)
                startActivity(Intent(view.context, WebViewActivity::class.java).apply {
                    putExtra("PAGE_URL", pageUrl)
                })
            }

            override fun updateDrawState(ds: TextPaint) {
                // Removes the default link underline, so the link is marked only by the blue color
                // and bold spans.
                ds.isUnderlineText = false
            }
        }
    }
    override fun showInitiateEmailError() {
        dismissProgressDialog()
        val title = getString(R.string.ciam_dialog_error_title)
        val body = getString(R.string.ciam_dialog_error_body)
        val button = getString(R.string.generic_ok)
        showAlert(title, body, button)

    }
    override fun navigateToConfirmEmail(email: String) {
        dismissProgressDialog()
        startActivity(Intent(this, ConfirmEmailScreenActivity::class.java).apply {
            putExtra("ARGUMENT_CIAM_EMAIL", email)
        })
        // Finishing removes this screen from the back stack, so going back from the email
        // confirmation screen does not return here.
        finish()
    }
}
