/*
 * Confirms that the reset e-mail went out by showing the address inside a localized sentence, and
 * its button closes the hosting activity. The address reaches this fragment only through the
 * arguments set by newInstance.
 */
package com.pelvarel.mobileapp.universalapplication.screens.forgotpassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentForgotPasswordResetResultBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment

/**
 * Tells the user the reset e-mail was sent; the button closes the screen.
 */
class ForgotPasswordResetResultFragment : BaseFragment() {

    /**
     * Cleared in onDestroyView; the getter below throws if it is used outside the view's lifetime.
     */
    private var _binding: FragmentForgotPasswordResetResultBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentForgotPasswordResetResultBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val email = arguments?.getString(ARG_EMAIL)
        binding.textViewResetResultDetail.text =
            getString(R.string.forgot_password_email_sent_detail).formatWithMap(mapOf("emailAddress" to email))
        // Finishes the whole activity instead of popping back to the reset form.
        binding.btnSubmit.setOnClickListener { activity?.finish() }
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    companion object {
        /**
         * A private key, separate from the form's "RESET_EMAIL" argument; only newInstance writes
         * it.
         */
        private const val ARG_EMAIL = "email_id"

        fun newInstance(email: String) = ForgotPasswordResetResultFragment().apply {
            arguments = Bundle().apply { putString(ARG_EMAIL, email) }
        }
    }
}
