/*
 * Shows one of two forms, chosen by whether a token argument is present. Without a token, the
 * e-mail field requests the reset e-mail; with one, the new-password and confirmation fields set
 * the password. The submit button runs a RequiredValidationForm holding only the fields of the
 * active mode, then calls the matching presenter method. The presenter answers through the three
 * navigation callbacks, each of which returns early once the fragment is detached. The email
 * argument key is the same "RESET_EMAIL" extra that the hosting activity reads.
 */
package com.pelvarel.mobileapp.universalapplication.screens.forgotpassword

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentForgotPasswordResetBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.signin.SignInActivity
import com.pelvarel.mobileapp.universalapplication.screens.updatepassword.expiredlinkemail.ExpiredEmailLinkActivity
import com.pelvarel.mobileapp.widgets.validation.RequiredValidationForm
import com.pelvarel.mobileapp.widgets.validators.EmailValidator

/**
 * Form of the forgot-password screen: the e-mail sends the reset e-mail, then the result screen
 * shows. Opened from the reset e-mail's link (a token), it takes the new password twice instead.
 */
class ForgotPasswordResetFragment : BaseFragment(), ForgotPasswordContract.View {

    private var _binding: FragmentForgotPasswordResetBinding? = null
    private val binding get() = _binding!!

    private lateinit var presenter: ForgotPasswordContract.Presenter
    private lateinit var validationForm: RequiredValidationForm

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only builds the presenter; the reference used on submit is the one stored later by
        // setPresenter.
        application?.let { ForgotPasswordPresenter(it, this) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentForgotPasswordResetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // The token alone picks the mode. Only null selects the e-mail form, so an
            // empty-string token still opens the password form.
            val token = arguments?.getString(ARG_TOKEN)
            // The old-password field and the EU SSO group are hidden in both modes.
            ffvUserOldPassword.visibility = View.GONE
            ffvNewPassword.visibility = if (token != null) View.VISIBLE else View.GONE
            ffvConfirmPassword.visibility = ffvNewPassword.visibility
            ffvEmail.visibility = if (token != null) View.GONE else View.VISIBLE
            clgEuSso.visibility = View.GONE

            // Built once per view, after the fields are shown or hidden, so it validates only the
            // fields of the active mode.
            validationForm = RequiredValidationForm(btnSubmit)
            if (token != null) {
                // The confirmation field is checked against the new-password field as part of the
                // form's validation.
                ffvConfirmPassword.setViewToValidateAgainst(ffvNewPassword)
                validationForm.add(ffvNewPassword)
                validationForm.add(ffvConfirmPassword)
            } else {
                activity?.let { ffvEmail.addValidator(EmailValidator(it)) }
                validationForm.add(ffvEmail)
            }
            // The e-mail prefill is applied in both modes, even when the field is hidden.
            arguments?.getString(ARG_EMAIL)?.let { ffvEmail.text = it }

            btnSubmit.setOnClickListener {
                // Nothing is sent unless every field in the form passes; the token captured at
                // view creation decides which request runs.
                if (validationForm.validate()) {
                    if (token != null) presenter.resetPassword(token, ffvNewPassword.text.toString())
                    else presenter.requestPasswordReset(ffvEmail.text.toString())
                }
            }
        }
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun setPresenter(presenter: BaseContract.Presenter) {
        this.presenter = presenter as ForgotPasswordContract.Presenter
    }

    override fun onForgotPasswordSuccess(email: String) {
        // The web reply can arrive after the user has left the screen; this guard then skips the
        // fragment transaction.
        if (!isAttached) return
        pushFragment(ForgotPasswordResetResultFragment.newInstance(email), R.id.frame_layout_content, true, true)
    }

    override fun navigateToLogin() {
        if (!isAttached) return
        // Finishing the activity after starting sign-in keeps the used reset form off the back
        // stack.
        startActivity(Intent(activity, SignInActivity::class.java).putExtra("shouldShowCiamUi", true))
        activity?.finish()
    }

    override fun navigateToExpiredEmailLink() {
        if (!isAttached) return
        // As with sign-in, the reset activity is finished, so back does not return to a form whose
        // link no longer works.
        startActivity(Intent(activity, ExpiredEmailLinkActivity::class.java))
        activity?.finish()
    }

    companion object {
        /**
         * The same name as the intent extra that ForgotPasswordActivity reads, so one key serves
         * both.
         */
        const val ARG_EMAIL = "RESET_EMAIL"
        const val ARG_TOKEN = "RESET_TOKEN"

        /**
         * With the default null token, the fragment opens in e-mail mode.
         */
        fun newInstance(email: String?, token: String? = null) = ForgotPasswordResetFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_EMAIL, email)
                putString(ARG_TOKEN, token)
            }
        }
    }
}
