/*
 * Shows the screen after account creation, where the user can resend the verification email.
 * onCreate reads the email from the fragment arguments and builds the presenter. That presenter is
 * expected to hand itself back through setPresenter, so the lateinit field is set before onResume
 * calls subscribe. The resend button shows a progress dialog and asks the presenter to send again.
 * The presenter reports back through the success or failure callback, which shows an alert only
 * while the fragment is attached.
 */
package com.pelvarel.mobileapp.universalapplication.screens.createaccount.success

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentCreateAccountSuccessBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.base.CloseIconConfig

class CreateAccountSuccessFragment : BaseFragment(),
    CreateAccountSuccessContract.View {

    private lateinit var presenter: CreateAccountSuccessContract.Presenter
    private var _binding: FragmentCreateAccountSuccessBinding? = null
    /**
     * Non-null view binding; it is valid only between onCreateView and onDestroyView and throws if
     * used outside that window.
     */
    private val binding get() = _binding!!
    private var emailAddress: String? = null

    companion object {
        const val BUNDLE_EMAIL_ID = "email_id"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stays null if there are no arguments or the key is absent, and then a resend tap never
        // reaches the presenter.
        emailAddress = arguments?.getString(BUNDLE_EMAIL_ID, null)
        // The presenter registers itself with this view through setPresenter
        application?.let { CreateAccountSuccessPresenter(it, this) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentCreateAccountSuccessBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Needed so that onOptionsItemSelected receives taps on the toolbar's home (close) button.
        setHasOptionsMenu(true)
        updateToolbar(
            R.string.create_account_verify_account_title,
            CloseIconConfig()
        )

        binding.btnResendLink.setOnClickListener {
            showProgressDialogWithMessage(context?.getString(R.string.generic_resend_verification_email))
            emailAddress?.let { presenter.resendVerificationEmail(it) }
        }

        binding.clOurBrandsContainer.setVisibility(View.VISIBLE)
    }

    override fun setPresenter(presenter: BaseContract.Presenter) {
        // The cast throws ClassCastException if a presenter of another contract is passed in.
        this.presenter = presenter as CreateAccountSuccessContract.Presenter
    }

    override fun onResume() {
        super.onResume()
        // Subscribes on every resume, after the presenter has been set during onCreate.
        presenter.subscribe()
    }

    override fun onDestroyView() {
        // Dropping the binding stops the fragment from keeping the destroyed view hierarchy alive;
        // it is created again in onCreateView.
        _binding = null
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The home icon acts as a close button here, ending the hosting activity instead
                // of navigating up.
                navigateToLaunchActivity()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResendVerificationEmailFailure() {
        // Presenter callbacks can arrive after the fragment has been detached, and getString needs
        // an attached context, so the alert is skipped then.
        if (isAttached()) {
            val title = getString(R.string.generic_resend_email_button)
            val message = getString(R.string.generic_resend_verification_email_failure)
            showAlert(title = title, message = message)
        }
    }

    override fun onResendVerificationEmailSuccess() {
        if (isAttached()) {
            // The stored address is passed to formatWithMap under the key "emailAddress".
            val message = getString(R.string.create_account_verify_account_check_your_email_description)
                .formatWithMap(
                    mapOf(
                        "emailAddress" to emailAddress
                    )
                )
            val title = getString(R.string.create_account_verify_account_check_your_email)
            showAlert(title = title, message = message)
        }
    }

    private fun navigateToLaunchActivity() {
        activity?.finish()
    }
}
