/*
 * Shows the change-password form and passes a valid submission to its presenter. Validation covers
 * the new and confirm password fields, plus the old password outside the "shouldShowCiamUi" mode.
 * In that mode the old-password field is hidden and skipped, and the activation token is sent in
 * its place. Otherwise the old and new passwords are sent with no token. The presenter later calls
 * navigateToExpiredEmailLinkAcitvity or navigateToLogin, and each of these finishes the host
 * activity.
 */
package com.pelvarel.mobileapp.universalapplication.screens.updatepassword

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.utils.KeyboardUtil
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentUpdatePasswordRevampBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.signin.SignInActivity
import com.pelvarel.mobileapp.universalapplication.screens.updatepassword.expiredlinkemail.ExpiredEmailLinkActivity
import com.pelvarel.mobileapp.widgets.validation.FormFieldView
import com.pelvarel.mobileapp.widgets.validation.RequiredValidationForm
import io.realm.Realm

class UpdatePasswordRevampFragment : BaseFragment(), UpdatePasswordRevampContract.View {

    private lateinit var presenter: UpdatePasswordRevampContract.Presenter
    private var validationForm: RequiredValidationForm? = null
    private var shouldShowCiamUi: Boolean = false
    private var activationToken: String? = null

    private var _binding: FragmentUpdatePasswordRevampBinding? = null
    /**
     * This is valid only between onCreateView and onDestroyView. Outside that window _binding is
     * null and access throws.
     */
    private val binding get() = _binding!!

    override fun setPresenter(presenter: BaseContract.Presenter) {
        this.presenter = presenter as UpdatePasswordRevampContract.Presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The new presenter is not kept here. Its init passes this fragment to setView, and
        // presenter is only assigned through setPresenter. So the next line needs a non-null
        // application for presenter to be set.
        application?.let { UpdatePasswordRevampPresenter(it, this) }
        presenter.subscribe(Realm.getDefaultInstance())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentUpdatePasswordRevampBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        arguments?.let {
            // This defaults to false, the same as the activity, when the key is absent.
            shouldShowCiamUi = it.getBoolean("shouldShowCiamUi", false)
            activationToken = it.getString("arg_activation_token")
        }
        initFormForUserPasswordChange()
    }

    private fun initFormForUserPasswordChange() {
        if (isAttached()) {
            // The form is tied to btnUpdate. The fields added below are the ones validate()
            // checks.
            validationForm = RequiredValidationForm(binding.btnUpdate)
            if (shouldShowCiamUi) {
                updateUIForCIAM()
            }
            binding.ffvUserNewPasswordConfirm.setViewToValidateAgainst(binding.ffvUserNewPassword)
            // In the "shouldShowCiamUi" mode updateUIForCIAM hides the old-password field, so it
            // is left out of validation and is never read.
            if (!shouldShowCiamUi) validationForm?.add(binding.ffvUserOldPassword)
            validationForm?.add(binding.ffvUserNewPassword)
            validationForm?.add(binding.ffvUserNewPasswordConfirm)

            binding.btnUpdate.setOnClickListener {
                // isAttached is checked again because a click can arrive after detaching. A null
                // form makes the comparison false, so nothing is sent.
                if (isAttached() && validationForm?.validate() == true) {
                    if (shouldShowCiamUi) {
                        // If the token or the password text is null, the click does nothing. For
                        // example, a launch in this mode without arg_activation_token never
                        // reaches the presenter.
                        activationToken?.let { token ->
                            binding.ffvUserNewPassword.getText()?.let { password ->
                                presenter.updateUserPassword(
                                    null,
                                    password,
                                    token,
                                    shouldShowCiamUi
                                )
                            }
                        }
                    } else {
                        val oldPassword = binding.ffvUserOldPassword.getText()
                        val newPassword = binding.ffvUserNewPassword.getText()
                        // Both texts must be non-null, or the click is ignored. The presenter
                        // trims the values, not this code.
                        if (oldPassword != null && newPassword != null)
                            presenter.updateUserPassword(
                                oldPassword, newPassword,
                                null, shouldShowCiamUi
                            )
                    }
                }
            }
        }
    }

    private fun requestFocusAndShowKeyboard(view: FormFieldView) {
        view.requestFocus()
        KeyboardUtil.showKeyboard(activity)
    }

    private fun clearFocusAndHideKeyboard() {
        binding.clPassword.clearFocus()
        KeyboardUtil.hideKeyboard(activity)
    }

    /**
     * This runs before the fields are registered. It hides the old-password field, shows the step
     * bar and two extra texts, and sets the card-reset warning as both the note text and its
     * spoken description.
     */
    fun updateUIForCIAM() {
        binding.apply {
            tvNote.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_warning_24_24, 0, 0, 0)
            tvNote.setTextAppearance(R.style.Body12MediumSecondary)
            tvNote.text = getString(R.string.reset_password_credit_card_desc)
            tvNote.contentDescription = getString(R.string.reset_password_credit_card_desc)
            pgbarStepCompleted.visibility = View.VISIBLE
            ffvUserOldPassword.visibility = View.GONE
            tvConfirmEmail.visibility = View.VISIBLE
            tvResetPassword.visibility = View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        // On first display subscribe runs twice, once from onCreate and once here, each time with
        // the result of Realm.getDefaultInstance().
        presenter.subscribe(Realm.getDefaultInstance())
    }

    override fun navigateToExpiredEmailLinkAcitvity() {
        // When the presenter calls this while the fragment is detached, nothing happens.
        if (!isAttached()) return

        val intent = Intent(activity, ExpiredEmailLinkActivity::class.java)
        startActivity(intent)
        // Finishing the host activity means back does not return to the password form.
        activity?.finish()

    }

    override fun navigateToLogin() {
        if (!isAttached()) return

        val intent = Intent(activity, SignInActivity::class.java)
        // The sign-in screen always gets shouldShowCiamUi=true, whatever mode this screen was in.
        intent.putExtra("shouldShowCiamUi", true)
        startActivity(intent)
        activity?.finish()
    }

    companion object {
        fun newInstance() = UpdatePasswordRevampFragment()
    }
}
