/*
 * Shows the email carried in the fragment arguments and offers two actions: resend the
 * verification email through the presenter, or close the host activity. newInstance writes the
 * arguments and onCreate reads them back under the same keys, so those keys must stay in step. A
 * click on resend shows a progress dialog and calls the presenter, which reports back through the
 * success and failure callbacks. Those callbacks show an alert only while the fragment is
 * attached, and onPause also dismisses the progress dialog.
 */
package com.pelvarel.mobileapp.universalapplication.screens.completeaccountsso.verifyinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentCompleteAccountVerifyInfoBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment

class VerifyInfoFragment : BaseFragment(), VerifyInfoContract.View {

    companion object {
        /**
         * Builds the fragment with its four values stored as string arguments, which survive
         * fragment recreation, unlike plain fields.
         */
        fun newInstance(
            email: String,
            firstName: String,
            lastName: String,
            dateOfBirth: String,
        ) = VerifyInfoFragment().apply {
            arguments = Bundle().apply {
                putString("SSO_EMAIL", email)
                putString("SSO_FIRST_NAME", firstName)
                putString("SSO_LAST_NAME", lastName)
                putString("SSO_DATE_OF_BIRTH", dateOfBirth)
            }
        }
    }

    private var _binding: FragmentCompleteAccountVerifyInfoBinding? = null
    private val binding get() = _binding!!

    /**
     * Set only through setPresenter. onResume calls subscribe on it, so it must be set before the
     * first resume or the lateinit access throws.
     */
    private lateinit var presenter: VerifyInfoContract.Presenter

    private var emailDataBundle: String = ""
    private var firstNameDataBundle: String = ""
    private var lastNameDataBundle: String = ""
    private var dateOfBirthDataBundle: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            activity?.let { activity ->
                emailDataBundle = bundle.getString("SSO_EMAIL").orEmpty()
                firstNameDataBundle = bundle.getString("SSO_FIRST_NAME").orEmpty()
                lastNameDataBundle = bundle.getString("SSO_LAST_NAME").orEmpty()
                dateOfBirthDataBundle = bundle.getString("SSO_DATE_OF_BIRTH").orEmpty()
            }
        }
        // No presenter is built when application is null.
        application?.let { VerifyInfoPresenter(it, this) }
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCompleteAccountVerifyInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Subscribes on every resume, including returns from the background.
        presenter.subscribe()
    }

    override fun onPause() {
        super.onPause()
        // Hides a progress dialog that an unfinished resend left open when the fragment leaves the
        // foreground.
        dismissProgressDialog()
    }

    override fun setPresenter(presenter: BaseContract.Presenter) {
        // Unchecked cast: any presenter that is not a VerifyInfoContract.Presenter throws
        // ClassCastException here.
        this.presenter = presenter as VerifyInfoContract.Presenter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initForm()
    }

    override fun onResendVerificationEmailSuccess() {
        // Skipped when detached, since getString and the alert need a host.
        if (isAttached()) {
            showAlert(
                getString(R.string.generic_resend_email_button),
                getString(R.string.generic_resend_verification_email_success)
            )
        }
    }

    override fun onResendVerificationEmailFailure() {
        if (isAttached()) {
            showAlert(
                getString(R.string.generic_resend_email_button),
                getString(R.string.generic_resend_verification_email_failure)
            )
        }
    }

    /*******************************************************************************************************************
     * PRIVATE FUNCTIONS
     ******************************************************************************************************************/

    private fun initForm() {
        with(binding) {
            tvEmail.text = emailDataBundle
            btnResendEmail.setOnClickListener { onResendEmailClicked() }
            btnGotIt.setOnClickListener { navigateToNextScreen() }
        }
    }

    private fun navigateToNextScreen() {
        activity?.finish()
    }

    private fun onResendEmailClicked() {
        showProgressDialogWithMessage(context?.getString(R.string.generic_resend_verification_email))
        // Sends the email from the arguments; an empty value is passed on as is.
        presenter.resendVerificationEmail(emailDataBundle)
    }
}
