/*
 * Shows an email address taken from the fragment arguments and lets the user resend a verification
 * email, call customer service after a yes/no prompt, or close the host activity. The email moves
 * from the Bundle built in newInstance into emailDataBundle in onCreate. From there it goes to the
 * email text view in onViewCreated and to presenter.resendVerificationEmail when the resend button
 * is tapped. The presenter reports back through the success and failure callbacks, each of which
 * shows an alert. The progress dialog opened on resend is dismissed in onPause.
 */
package com.pelvarel.mobileapp.universalapplication.screens.completeaccountsso.finish

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentCompleteAccountFinishBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.utils.customerServiceDialogIntent
import com.pelvarel.mobileapp.universalapplication.utils.customerServiceNumber

class FinishAccountFragment : BaseFragment(), FinishAccountContract.View {
    /**
     * Non-null only between onCreateView and onDestroyView; binding dereferences it with !!, so
     * reading binding outside that window throws a NullPointerException.
     */
    private var _binding: FragmentCompleteAccountFinishBinding? = null
    private val binding get() = _binding!!
    /**
     * Assigned only in setPresenter; if that has not run by onResume, the subscribe call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var presenter: FinishAccountContract.Presenter
    /**
     * Stays empty when there are no arguments or the SSO_EMAIL key is absent, and that empty value
     * is then both displayed and sent to the presenter.
     */
    private var emailDataBundle: String = ""

    companion object {
        fun newInstance(
            email: String,
        ): FinishAccountFragment {
            val fragment = FinishAccountFragment()
            val args = Bundle()
            // This key must match the one read back in onCreate, or the email silently becomes
            // empty.
            args.putString("SSO_EMAIL", email)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (arguments)?.apply {
            emailDataBundle = getString("SSO_EMAIL", "")
        }

        val application = this.application ?: return
        FinishAccountPresenter(
            application = application,
            view = this
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentCompleteAccountFinishBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Dismisses the dialog opened in onResendEmailClicked so that it does not stay up once the
        // screen leaves the foreground.
        dismissProgressDialog()
    }

    override fun onResendVerificationEmailFailure() {
        // A presenter result can arrive after the fragment has detached, when getString would
        // throw IllegalStateException, so the result is dropped instead.
        if (!isAttached) return
        val title = getString(R.string.generic_resend_email_button)
        val message = getString(R.string.generic_resend_verification_email_failure)
        showAlert(title, message)
    }

    override fun onResendVerificationEmailSuccess() {
        if (!isAttached) return
        val title = getString(R.string.generic_resend_email_button)
        val message = getString(R.string.generic_resend_verification_email_success)
        showAlert(title, message)
    }

    override fun onResume() {
        super.onResume()
        presenter.subscribe()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateToolbar(R.string.complete_account_finish_title)
        binding.tvEmail.text = emailDataBundle
        binding.btnResendEmail.setOnClickListener {
            onResendEmailClicked()
        }
        binding.btnGotIt.setOnClickListener {
            navigateToLaunchActivity()
        }
        // Strip dashes and space out every character so the number is read digit by digit
        binding.btnCallCustomerService.contentDescription = getString(
            R.string.generic_customer_service_number,
        ).replace("[-]".toRegex(), "").replace("", " ")
        // The description set above works in two steps: removing dashes, then replacing the empty
        // pattern, which puts a space before each character and one at the end, so "1-2" becomes "
        // 1 2 ". Tapping the button still asks for confirmation before anything is dialed.
        binding.btnCallCustomerService.setOnClickListener {
            callCustomerService()
        }

        getValidatedActivity()
    }

    override fun setPresenter(presenter: BaseContract.Presenter) {
        this.presenter = presenter as FinishAccountContract.Presenter
    }

    private fun onResendEmailClicked() {
        showProgressDialogWithMessage(context?.getString(R.string.generic_resend_verification_email))
        // Success or failure comes back through onResendVerificationEmailSuccess or
        // onResendVerificationEmailFailure.
        presenter.resendVerificationEmail(emailDataBundle)
    }

    private fun navigateToLaunchActivity() {
        // Only finishes the host activity; no new screen is started here.
        activity?.finish()
    }

    private fun callCustomerService() {
        // Does nothing while no activity is attached. Otherwise the number appears in a yes/no
        // alert, and only Yes starts the intent.
        activity?.let { activity ->
            val phoneNumber = activity.customerServiceNumber()
            val intent = customerServiceDialogIntent(phoneNumber)
            showAlert(
                getString(R.string.vip_call_customer_service_question),
                phoneNumber,
                getString(R.string.generic_yes),
                { _, _ -> startActivity(intent) },
                getString(R.string.generic_no),
                { dialog, _ -> dialog.dismiss() },
            )
        }
    }
}
