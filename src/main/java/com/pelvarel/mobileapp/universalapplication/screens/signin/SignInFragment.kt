/*
 * Builds the sign-in form from its arguments bundle: each boolean flag shows one optional part,
 * and a flag that is absent leaves that part hidden. The sign-in button validates the two required
 * fields and passes them to the presenter, which answers through onSignInSuccess or
 * onSignInFailure. On success the dismiss flag chooses between finishing with RESULT_OK and
 * routing home. The fragment keeps no reference to the presenter it builds in onCreate; the
 * lateinit presenter field is filled only through setPresenter.
 */
package com.pelvarel.mobileapp.universalapplication.screens.signin

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentSignInBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.CheckoutFlowActivity
import com.pelvarel.mobileapp.universalapplication.screens.createaccount.CreateAccountActivity
import com.pelvarel.mobileapp.universalapplication.screens.forgotpassword.ForgotPasswordActivity
import com.pelvarel.mobileapp.universalapplication.utils.getWebCreateAccountURL
import com.pelvarel.mobileapp.universalapplication.utils.isWebEnrollment
import com.pelvarel.mobileapp.universalapplication.utils.showWebView
import com.pelvarel.mobileapp.widgets.validation.RequiredValidationForm

/**
 * The sign-in form: e-mail and password, forgot password, create account and (when asked for)
 * continue as guest. Its arguments are the extras SignInActivity was started with.
 */
class SignInFragment : BaseFragment(), SignInContract.View {

    /**
     * Non-null only between onCreateView and onDestroyView; binding throws if it is read outside
     * that window.
     */
    private var _binding: FragmentSignInBinding? = null
    private val binding get() = _binding!!

    /**
     * Assigned only in setPresenter, and the cast there requires a SignInContract.Presenter;
     * calling signIn before it is set throws, as with any unset lateinit.
     */
    private lateinit var presenter: SignInContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The new instance is not stored here, and when application is null no presenter is built
        // at all.
        application?.let { SignInPresenter(it, this) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSignInBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The form sits below the app bar of the activity's coordinator layout.
        (view.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior = AppBarLayout.ScrollingViewBehavior()

        // With no arguments every getBoolean below falls back to false, so each optional part
        // stays hidden.
        val args = arguments ?: Bundle()
        with(binding) {
            // The e-mail field is prefilled only when the key is present; otherwise it stays as
            // laid out.
            args.getString(SSO_EMAIL)?.let { ffvEmail.setText(it) }
            tvWelcome.visibility = visibleIf(args.getBoolean(SHOULD_DISPLAY_WELCOME, false))
            clExistingAccountContainer.visibility = visibleIf(args.getBoolean(SHOULD_DISPLAY_EXISTING_LOGIN, false))
            // One flag drives both the all-done text and the instructions group, so they always
            // show or hide together.
            val fromWebEnrollment = args.getBoolean(FROM_WEB_ENROLLMENT, false)
            tvYouAreAllDone.visibility = visibleIf(fromWebEnrollment)
            clgSigninAccountInstructionsGroup.visibility = visibleIf(fromWebEnrollment)
            btnCheckoutAsGuest.visibility = visibleIf(args.getBoolean(SHOULD_DISPLAY_GUEST_LOGIN, false))

            ffvEmail.isRequired = true
            ffvPassword.isRequired = true

            // The form is rebuilt on each click so it checks the current contents of both fields.
            // isAttached is tested first, so a detached fragment neither validates nor signs in.
            btnSignIn.setOnClickListener {
                val form = RequiredValidationForm(btnSignIn)
                form.add(ffvEmail)
                form.add(ffvPassword)
                if (isAttached && form.validate()) {
                    // orEmpty turns a null text into an empty string; the presenter trims the
                    // e-mail but sends the password as typed.
                    presenter.signIn(ffvEmail.text.orEmpty(), ffvPassword.text.orEmpty())
                }
            }
            btnForgotPassword.setOnClickListener {
                startActivity(Intent(context, ForgotPasswordActivity::class.java))
            }
            btnCreateAccount.setOnClickListener { navigateToCreateAccount() }
            // The guest goes on to the checkout (as the bag does for a member); the bag gets RESULT_CANCELED.
            btnCheckoutAsGuest.setOnClickListener {
                validatedActivity?.run {
                    startActivity(Intent(this, CheckoutFlowActivity::class.java))
                    setResult(Activity.RESULT_CANCELED)
                    // setResult comes before finish so that the caller receives RESULT_CANCELED.
                    finish()
                }
            }
        }
    }

    private fun visibleIf(visible: Boolean) = if (visible) View.VISIBLE else View.GONE

    private fun navigateToCreateAccount() {
        val activity = validatedActivity ?: return
        // The build setting decides whether the account is created in a web view or in the native
        // CreateAccountActivity.
        if (isWebEnrollment(activity)) {
            showWebView(activity, getWebCreateAccountURL(activity), getString(R.string.create_account_title), true, false, null, false, false, "SignInFragment")
        } else {
            startActivity(Intent(activity, CreateAccountActivity::class.java))
        }
    }

    override fun setPresenter(presenter: BaseContract.Presenter) {
        this.presenter = presenter as SignInContract.Presenter
    }

    override fun onSignInSuccess() {
        val activity = validatedActivity ?: return
        // Only an explicit true dismisses. A false value, a missing key or missing arguments all
        // route home.
        if (arguments?.getBoolean(SHOULD_DISMISS_INSTEAD_OF_NAVIGATE_TO_CONTENT, false) == true) {
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        } else {
            // If baseActivity is null no routing happens, but the activity is still finished.
            baseActivity?.routeToHomeActivity(null)
            activity.finish()
        }
    }

    override fun onSignInFailure(message: String) {
        // A failure that arrives after the fragment detached is dropped without any message.
        if (isAttached) {
            showAlert(getString(R.string.generic_error), message, getString(R.string.generic_ok))
        }
    }

    companion object {
        const val SHOULD_DISMISS_INSTEAD_OF_NAVIGATE_TO_CONTENT = "shouldDismissInsteadOfNavigateToContent"
        const val SHOULD_DISPLAY_GUEST_LOGIN = "shouldDisplayGuestLogin"
        const val SHOULD_DISPLAY_WELCOME = "shouldDisplayWelcome"
        const val SHOULD_DISPLAY_EXISTING_LOGIN = "shouldDisplayExistingLogin"
        const val FROM_WEB_ENROLLMENT = "fromWebEnrollment"
        const val SSO_EMAIL = "SSO_EMAIL"

        fun newInstance(extras: Bundle?) = SignInFragment().apply {
            // The extras are copied into a new Bundle, and null extras give an empty one, so the
            // arguments always exist.
            arguments = Bundle(extras ?: Bundle())
        }
    }
}
