/*
 * Runs the account activation screen, working from the fragment arguments once the view exists. A
 * deep link is passed to the presenter. A reset email together with an error message shows a form
 * for resending the activation link. The presenter reports back through the View callbacks: SSO
 * activation success opens either CompleteAccountActivity or SignInActivity, a successful resend
 * pushes the almost-done fragment, and failures show alerts. onCreate builds the presenter but
 * does not keep it. The presenter field is filled only through setPresenter, and the binding is
 * usable only between onCreateView and onDestroyView.
 */
package com.pelvarel.mobileapp.universalapplication.screens.createaccount.activateaccount

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible

import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.storage.PrefManager
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentActivateAccountBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivityCallbacks
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.base.CloseIconConfig
import com.pelvarel.mobileapp.universalapplication.screens.completeaccountsso.CompleteAccountActivity
import com.pelvarel.mobileapp.universalapplication.screens.createaccount.almostdone.CreateAccountAlmostDoneFragment
import com.pelvarel.mobileapp.universalapplication.screens.forgotpassword.ForgotPasswordActivity
import com.pelvarel.mobileapp.universalapplication.screens.signin.SignInActivity
import com.pelvarel.mobileapp.universalapplication.utils.customerServiceDialogIntent
import com.pelvarel.mobileapp.universalapplication.utils.customerServiceNumber
import com.pelvarel.mobileapp.webservice.models.ActivationStatusWS
import com.pelvarel.mobileapp.widgets.validation.RequiredValidationForm
import com.pelvarel.mobileapp.widgets.validators.EmailValidator

class ActivateAccountFragment : BaseFragment(), ActivateAccountContract.View {

    companion object {
        /**
         * The bundle may carry deep_link_data, RESET_EMAIL and FORGOT_PASSWORD_ERROR, which
         * onViewCreated reads.
         */
        fun newInstance(args: Bundle?): ActivateAccountFragment
        = ActivateAccountFragment().apply {
            arguments = args
        }
    }

    /**
     * Null until setPresenter runs, and every presenter?. call does nothing while it is null.
     */
    private var presenter: ActivateAccountContract.Presenter? = null

    private var _binding: FragmentActivateAccountBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    private var email: String? = null

    private var baseActivityCallbacks: BaseActivityCallbacks? = null

    /**
     * Kept so onSsoActivationSuccess can ask the presenter whether the same link is an in-store
     * one.
     */
    private var linkData: String? = null


    override fun onAttach(baseContext: Context) {
        super.onAttach(baseContext)
        try {
            // The host activity must implement BaseActivityCallbacks; otherwise the failure is
            // rethrown as a new ClassCastException carrying the original's text.
            baseActivityCallbacks = baseContext as BaseActivityCallbacks
        } catch (e: ClassCastException) {
            throw ClassCastException(e.toString())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The new presenter is not stored here, and nothing is built when application is null.
        application?.let { ActivateAccountPresenter(it, this) }

        arguments?.let {
            context?.let {
                // Read only when the fragment has arguments and a context.
                email = PrefManager.getStringPreference(it, "sp_user_email")
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentActivateAccountBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Dropping the binding stops the fragment from holding the destroyed view tree.
        _binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from another screen.
        presenter?.subscribe()
    }

    override fun setPresenter(presenter: BaseContract.Presenter) {
        // The cast throws if a presenter of another contract is supplied.
        this.presenter = presenter as ActivateAccountContract.Presenter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        linkData = arguments?.getString("deep_link_data")

        // Activate account functionalities
        // Checking from where the user was navigated
        if (linkData.isNotNullOrBlank()) {
            // The check above ensures linkData is non-null, so toString yields the link text
            // itself.
            presenter?.handleDeepLink(linkData.toString())
        }

        val resetEmail = arguments?.getString("RESET_EMAIL")
        val errorMessage = arguments?.getString("FORGOT_PASSWORD_ERROR")

        // The resend form appears only when both arguments are non-blank, and it uses the generic
        // unknown-failure title.
        if (resetEmail.isNotNullOrBlank() && errorMessage.isNotNullOrBlank()) {
            setActivationFailureResendView(resetEmail.toString(), errorMessage.toString(), R.string.activation_failed_unknown_title)
        }

        binding.clOurBrandsContainer.isVisible = true
    }

    override fun onSsoActivationSuccess(activationStatusWS: ActivationStatusWS) {
        // Evaluates to false when no presenter is set.
        val isUserInStoreLogin = presenter?.isInStore(linkData.toString()) == true

        validatedActivity?.apply {
            // Because && binds tighter than ||, this is (in-store) || (ssoComplete non-null and
            // false). Examples: ssoComplete false leads to CompleteAccountActivity; true or null
            // leads to sign-in, unless the login is in-store.
            if (isUserInStoreLogin || activationStatusWS.ssoComplete != null && !activationStatusWS.ssoComplete.nullSafe()) {
                val intent = Intent(this@apply, CompleteAccountActivity::class.java).apply {
                    putExtra("SSO_ACTIVATION", activationStatusWS)
                }
                startActivity(intent)
                // Finishing the host keeps back navigation from returning to the activation
                // screen.
                finish()
            } else {
                // Navigate the user to SignIn Screen with Prefilled EmailID
                val intent = Intent(this@apply, SignInActivity::class.java).apply {
                    putExtra("shouldDisplayWelcome", true)
                    putExtra("SSO_EMAIL", activationStatusWS.userId)
                }
                startActivity(intent)
                finish()
            }
        }
    }

    override fun onResendCallFailure(error: String) {
        // Nothing happens when isAttached is false, so a late result does not touch the UI.
        if (isAttached()) {
            dismissProgressDialog()

            showAlert(getString(R.string.generic_error),
                error,
                getString(R.string.generic_ok),
                { dialogInterface, _ -> dialogInterface.dismiss() })
        }
    }

    override fun onResendCallSuccess(emailID: String) {
        if (isAttached()) {
            dismissProgressDialog()
            // The almost-done screen receives the email under email_id.
            pushFragment(
                CreateAccountAlmostDoneFragment().apply {
                    arguments = Bundle().apply {
                        putString("email_id", emailID)
                    }
                },
                // The container this fragment was added to: fcv_content in CreateAccountActivity,
                // frame_layout_content in CompleteAccountActivity.
                id,
                true,
                true
            )
        }
    }

    override fun routeUserToForgotPasswordFlow() {
        if (isAttached()) {
            // Starts the forgot-password flow without finishing this screen.
            val intent = Intent(activity, ForgotPasswordActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * Called when there is an API failure in activating an account
     */
    override fun setActivationApiFailureCustomerServiceRequiredView() {
        // When validatedActivity is null, no dialog is shown.
        val appContext = validatedActivity

        appContext?.let { context ->
            val customerServicePhoneNumber = customerServiceNumber(context)
            val serviceIntent = customerServiceDialogIntent(customerServicePhoneNumber)

            // formatWithMap fills the phoneNumber placeholder with the same number the Call button
            // dials.
            val message = getString(R.string.activation_failed_contact_customer_service).formatWithMap(mapOf("phoneNumber" to customerServicePhoneNumber))

            // The alert has no title. Call starts the customer-service intent, while Cancel
            // dismisses the dialog and opens sign-in without finishing this activity.
            showAlert(
                "",
                message,
                getString(R.string.generic_call),
                { _, _ -> startActivity(serviceIntent) },
                getString(R.string.generic_cancel),
                { dialogInterface, _ ->
                    dialogInterface.dismiss()
                    startActivity(Intent(context, SignInActivity::class.java))
                })
        }
    }

    /**
     * Shows the error message with an email field and a button to resend the activation link
     */
    override fun setActivationFailureResendView(email: String?, error: String, title: Int) {
        val appContext = validatedActivity

        if (appContext != null) {
            val views = binding

            // The toolbar takes the caller's title resource; onViewCreated passes the
            // unknown-failure title.
            updateToolbar(title, CloseIconConfig())

            views.apply {
                textViewActivationResultDetail.text = error
                ffvEmail.visibility = View.VISIBLE
                ffvEmail.text = email
            }

            views.btnSubmit.apply {
                val submitButton = views.btnSubmit
                // The form validates the email field when the button is tapped.
                val validationForm = RequiredValidationForm(submitButton)

                binding.ffvEmail.addValidator(EmailValidator(appContext))
                validationForm.add(binding.ffvEmail)

                visibility = View.VISIBLE
                setText(R.string.activation_resend_link)
                setOnClickListener {
                    // A null result from validate counts as failed, so nothing is sent.
                    if (validationForm.validate().nullSafe()) {
                        // Sends the field's current text, which the user may have changed from the
                        // prefilled email.
                        presenter?.resendActivationLink(views.ffvEmail.text.toString())
                    }
                }
            }
        }
    }

    /**
     * Unlike the contract callbacks, this method does not check isAttached; it finishes the host
     * after launching sign-in.
     */
    fun navigateToSignIn() {
        validatedActivity?.apply {
            val intent = Intent(application, SignInActivity::class.java)
            startActivity(intent)
            finish()
        }
    }
}
