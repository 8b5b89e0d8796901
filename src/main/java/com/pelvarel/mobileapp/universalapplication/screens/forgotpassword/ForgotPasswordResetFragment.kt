package com.pelvarel.mobileapp.universalapplication.screens.forgotpassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentForgotPasswordResetBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.widgets.validation.RequiredValidationForm
import com.pelvarel.mobileapp.widgets.validators.EmailValidator

/**
 * E-mail form of the forgot-password screen: sends the reset e-mail, then shows the result screen.
 * Only the e-mail field of the layout is used here; the password fields stay hidden.
 */
class ForgotPasswordResetFragment : BaseFragment(), ForgotPasswordContract.View {

    private var _binding: FragmentForgotPasswordResetBinding? = null
    private val binding get() = _binding!!

    private lateinit var presenter: ForgotPasswordContract.Presenter
    private lateinit var validationForm: RequiredValidationForm

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        application?.let { ForgotPasswordPresenter(it, this) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentForgotPasswordResetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            ffvUserOldPassword.visibility = View.GONE
            ffvNewPassword.visibility = View.GONE
            ffvConfirmPassword.visibility = View.GONE
            clgEuSso.visibility = View.GONE

            activity?.let { ffvEmail.addValidator(EmailValidator(it)) }
            validationForm = RequiredValidationForm(btnSubmit)
            validationForm.add(ffvEmail)
            arguments?.getString(ARG_EMAIL)?.let { ffvEmail.text = it }

            btnSubmit.setOnClickListener {
                if (validationForm.validate()) {
                    presenter.requestPasswordReset(ffvEmail.text.toString())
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
        if (!isAttached) return
        pushFragment(ForgotPasswordResetResultFragment.newInstance(email), R.id.frame_layout_content, true, true)
    }

    companion object {
        const val ARG_EMAIL = "RESET_EMAIL"

        fun newInstance(email: String?) = ForgotPasswordResetFragment().apply {
            arguments = Bundle().apply { putString(ARG_EMAIL, email) }
        }
    }
}
