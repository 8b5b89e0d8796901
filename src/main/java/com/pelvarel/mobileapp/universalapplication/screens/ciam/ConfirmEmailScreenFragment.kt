/*
 * Shows the confirm-email screen and lets the user ask for the confirmation email to be resent. On
 * creation it builds a presenter for itself and stores the email from its arguments in
 * preferences. The presenter field is filled only through setPresenter. A resend click shows a
 * progress dialog and calls the presenter. The presenter's success or error callback then
 * dismisses that dialog and shows the matching alert.
 */
package com.pelvarel.mobileapp.universalapplication.screens.ciam

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.storage.PrefManager
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentConfirmEmailScreenBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment

/**
 *
 * Use the [ConfirmEmailScreenFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class ConfirmEmailScreenFragment : BaseFragment(), ConfirmEmailContract.View {
    /**
     * Lateinit: setPresenter must have run before the resend button is clicked, or reading this
     * field throws.
     */
    private lateinit var presenter: ConfirmEmailContract.Presenter

    private val email: String by lazy {
        this.arguments?.getString(ARG_EMAIL) ?: ""
    }

    private var _binding: FragmentConfirmEmailScreenBinding? = null
    /**
     * Throws if read before onCreateView has set the binding.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If application is null, onCreate returns here, so neither the presenter nor the stored
        // email is set up. The created presenter is not kept by this method.
        ConfirmEmailScreenPresenter(
            application = application ?: return,
            view = this,
        )
        // Stores the email under "ciam_user_email"; the value is an empty string when no argument
        // was passed.
        PrefManager.setStringPreference(application ?: return, "ciam_user_email", email)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflate the layout for this fragment
        _binding = FragmentConfirmEmailScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.apply {
            btnCiamConfirmEmailResendEmail.setOnClickListener {
                showProgressDialogWithMessage(R.string.generic_loading_a11y)
                presenter.resendEmail(email)
            }
        }
    }

    override fun setPresenter(presenter: BaseContract.Presenter) {
        this.presenter = presenter as ConfirmEmailContract.Presenter
    }

    override fun showResendEmailErrorDialog() {
        dismissProgressDialog()
        showAlert(
            getString(R.string.ciam_dialog_error_title),
            getString(R.string.ciam_dialog_error_body),
            getString(R.string.generic_ok),
        )
    }

    override fun showResendEmailSuccessDialog() {
        dismissProgressDialog()
        showAlert(
            getString(R.string.ciam_dialog_success_title),
            getString(R.string.ciam_dialog_success_body),
            getString(R.string.generic_ok),
        )
    }

    companion object {
        const val ARG_EMAIL = "ARGUMENT_CIAM_EMAIL"

        /**
         * A null bundle is accepted; the fragment then reads its email as an empty string.
         */
        fun newInstance(args: Bundle?) =
            ConfirmEmailScreenFragment().apply {
                arguments = args
            }
    }
}
