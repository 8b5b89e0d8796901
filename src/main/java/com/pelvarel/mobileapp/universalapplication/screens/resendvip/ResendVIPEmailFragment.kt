/*
 * Shows a screen where the user enters an email address and asks for the VIP email to be sent
 * again. The email field is pre-filled from the fragment arguments and checked by an email
 * validator. Submit only reaches the presenter when the required-field form validates. The
 * presenter calls back with onResendCallSuccess, which pushes the success screen, or with
 * navigateToLogin, which restarts MainActivity in a fresh task.
 */
package com.pelvarel.mobileapp.universalapplication.screens.resendvip

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity

import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.universalapplication.MainActivity
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentResendVipEmailBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.resendvip.success.ResendVIPEmailSuccessFragment
import com.pelvarel.mobileapp.widgets.validation.RequiredValidationForm
import com.pelvarel.mobileapp.widgets.validators.EmailValidator

class ResendVIPEmailFragment: BaseFragment(), ResendVIPEmailContract.View {

    private var _binding: FragmentResendVipEmailBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    private var bundleEmail: String? = null

    private lateinit var presenter: ResendVIPEmailPresenter
    private lateinit var validationForm: RequiredValidationForm

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the "email_id" argument, or null when there are no arguments or no such key, for
        // pre-filling the field later in onViewCreated.
        bundleEmail = arguments?.getString("email_id")
        // The presenter field itself is assigned only through setPresenter, so it must have been
        // called before the first submit.
        application?.let { ResendVIPEmailPresenter(it, this) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding = FragmentResendVipEmailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Drops the binding so the destroyed view hierarchy is not kept alive while the fragment
        // instance survives.
        _binding = null
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow is handled as a back press; every other item goes to the default
        // handling.
        return if (item.itemId == android.R.id.home) {
            activity?.onBackPressed()
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onResendCallSuccess() {
        pushFragment(ResendVIPEmailSuccessFragment(), R.id.frame_layout_content, true, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolBar()
        // The validator and validationForm are set up only when an activity is available, and
        // onFormSubmit depends on validationForm being initialised.
        activity?.let {
            binding.ffvEmail.addValidator(EmailValidator(it))

            validationForm = RequiredValidationForm(binding.btnSubmit)
            validationForm.add(binding.ffvEmail)
        }
        binding.ffvEmail.setText(bundleEmail)
        binding.btnSubmit.setOnClickListener { onFormSubmit() }
    }

    private fun initToolBar() {
        (activity as AppCompatActivity).supportActionBar?.let { toolbar ->
            toolbar.title = getString(R.string.resend_vip_email_title)
            toolbar.setDisplayUseLogoEnabled(false)
            toolbar.setDisplayShowTitleEnabled(true)
            toolbar.setDisplayHomeAsUpEnabled(true)
            toolbar.setHomeAsUpIndicator(R.drawable.ic_arrow_back_primary_24dp)
            // Lets the fragment receive onOptionsItemSelected, including the home click handled
            // above.
            setHasOptionsMenu(true)
            toolbar.setHomeActionContentDescription(R.string.generic_navigate_up_a11y)
        }
    }

    private fun onFormSubmit() {
        // Stops before any network call when the form does not validate.
        if (!validationForm.validate()) return
        presenter.resendVIPEmail(binding.ffvEmail.text.toString())
    }

    override fun navigateToLogin() {
        // Skips navigation if the fragment is no longer attached, because the Intent and
        // startActivity need a host activity.
        if (!isAttached) return
        val intent = Intent(activity, MainActivity::class.java)
        // These flags clear the existing task, so MainActivity starts as the only screen and back
        // does not return here.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    override fun setPresenter(presenter: BaseContract.Presenter) {
        // Throws ClassCastException if any other presenter type is passed in.
        this.presenter = presenter as ResendVIPEmailPresenter
    }
}
