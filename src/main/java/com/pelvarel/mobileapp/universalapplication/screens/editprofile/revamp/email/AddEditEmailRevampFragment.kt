/*
 * Collects a new sign-in address and the current password, checks both, and hands them to the
 * presenter, which reports success back through showUpdateUserEmail. The fragment builds its
 * presenter in onCreate and gives it the default Realm. The presenter passes itself to setView in
 * its init, but the click handler uses only the reference stored by setPresenter. The view binding
 * exists from onCreateView to onDestroyView, so listeners and callbacks may touch it only during
 * that window.
 */
package com.pelvarel.mobileapp.universalapplication.screens.editprofile.revamp.email

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentAddEditEmailRevampBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.forgotpassword.ForgotPasswordActivity
import com.pelvarel.mobileapp.widgets.validation.RequiredValidationForm
import com.pelvarel.mobileapp.widgets.validators.EmailValidator
import io.realm.Realm

/**
 * Change of the sign-in e-mail: the new address (argument "EMAIL" pre-filled) and the current
 * password. On success the activity finishes with RESULT_OK and the new address in "EMAIL".
 */
class AddEditEmailRevampFragment : BaseFragment(), AddEditEmailRevampContract.View {

    /**
     * Nullable backing field, so the binding can be dropped in onDestroyView; the binding getter
     * below throws if it is read outside the view's lifetime.
     */
    private var _binding: FragmentAddEditEmailRevampBinding? = null
    private val binding get() = _binding!!

    private lateinit var presenter: AddEditEmailRevampContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        application?.let { AddEditEmailRevampPresenter(it, this).subscribe(Realm.getDefaultInstance()) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentAddEditEmailRevampBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a validated activity the screen stays inert: no prefill, no email validator and
        // no button listeners are set.
        val activity = validatedActivity ?: return
        binding.ffvAddEditEmail.setText(arguments?.getString("EMAIL"))
        binding.ffvAddEditEmail.addValidator(EmailValidator(activity))
        binding.btnAddEditEmailUpdate.setOnClickListener {
            // A new form is built on every tap and holds both fields, so the required check always
            // covers the current email and password.
            val form = RequiredValidationForm(binding.btnAddEditEmailUpdate)
            form.add(binding.ffvAddEditEmail)
            form.add(binding.ffvAddEditPassword)
            // Because of isAttached, a tap that lands while the fragment is detaching starts no
            // request. Null field text becomes an empty string, and the address is trimmed later,
            // in the presenter.
            if (isAttached && form.validate()) {
                presenter.updateUserEmail(binding.ffvAddEditPassword.text ?: "", binding.ffvAddEditEmail.text ?: "")
            }
        }
        binding.btnAddEditForgotPassword.setOnClickListener {
            startActivity(Intent(activity, ForgotPasswordActivity::class.java))
        }
    }

    /**
     * The binding is cleared before super, so nothing keeps the destroyed view hierarchy alive.
     */
    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun setPresenter(presenter: BaseContract.Presenter) {
        this.presenter = presenter as AddEditEmailRevampContract.Presenter
    }

    /**
     * If there is no validated activity, nothing happens: no result is set and the screen stays
     * open.
     */
    override fun showUpdateUserEmail(email: String) {
        validatedActivity?.let {
            it.setResult(Activity.RESULT_OK, Intent().putExtra("EMAIL", email))
            it.finish()
        }
    }

    companion object {
        fun newInstance(arguments: Bundle?) = AddEditEmailRevampFragment().apply { this.arguments = arguments }
    }
}
