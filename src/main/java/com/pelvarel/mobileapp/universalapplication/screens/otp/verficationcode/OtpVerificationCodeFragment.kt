/*
 * Collects a one-time verification code for the phone number passed in the arguments and returns
 * it to the calling activity. A valid code comes back as RESULT_OK, and closing the screen gives
 * RESULT_CANCELED. The resend button asks the presenter for a new code. The presenter reports back
 * through showCheckPhoneAlert and showInlineError. The presenter field is filled only by
 * setPresenter; onCreate just builds a presenter with this view.
 */
package com.pelvarel.mobileapp.universalapplication.screens.otp.verficationcode

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentOtpVerificationCodeBinding
import com.pelvarel.mobileapp.universalapplication.screens.addeditpayment.AddEditPaymentActivity
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.utils.formatPhoneNumber
import com.pelvarel.mobileapp.widgets.validation.RequiredValidationForm
import com.pelvarel.mobileapp.widgets.validators.VerificationCodeValidator

class OtpVerificationCodeFragment : BaseFragment(), OtpVerificationCodeContract.View {
    private var _binding: FragmentOtpVerificationCodeBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroy clears the backing field. For that
     * reason, late callbacks check isAttached first.
     */
    private val binding get() = _binding!!
    private lateinit var presenter: OtpVerificationCodeContract.Presenter


    companion object {
        /**
         * The caller's bundle becomes the arguments as-is. It should carry "phoneNumber", and
         * every key in it is copied into the result intent.
         */
        fun newInstance(bundle: Bundle?): OtpVerificationCodeFragment {
            val fragment = OtpVerificationCodeFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentOtpVerificationCodeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        _binding = null
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No presenter is built when application is null. Any later presenter call would then fail
        // on the uninitialised lateinit field.
        application?.let {
            OtpVerificationCodePresenter(it, this)
        }
    }

    @Suppress("LongMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getValidatedActivity()?.run validatedActivity@{
            //Validations
            val form = RequiredValidationForm(binding.btnEnterCode)
            binding.ffvVerificationCode.run {
                addValidator(VerificationCodeValidator(this@validatedActivity))
                form.add(this)
            }

            // The phoneNumber placeholder in the string resource is filled with the formatted
            // number from the arguments.
            binding.tvCodeSent.text = getString(R.string.one_time_passcode_code_sent).formatWithMap(
                mapOf(
                    "phoneNumber" to formatPhoneNumber(arguments?.getString("phoneNumber"))
                )
            )

            //On Click Listeners
            binding.btnEnterCode.setOnClickListener {
                // The validity check runs on each click. The result intent carries every original
                // argument plus the two extras below. Because those extras are written after
                // putExtras, they override any same-named keys in the arguments.
                getValidatedActivity()?.let { activity ->
                    if (form.validate()) {
                        val intent = Intent(activity, AddEditPaymentActivity::class.java)
                        arguments?.let {
                            intent.putExtras(it)
                        }
                        intent.putExtra("PAYMENT_GOTO_OTP", false)
                        intent.putExtra("VERIFICATION_CODE",binding.ffvVerificationCode.getText())
                        activity.setResult(Activity.RESULT_OK,intent)
                        activity.finish()
                    }

                }

            }

            // Cancelling sets no data intent, so the caller gets only RESULT_CANCELED.
            binding.btnClose.setOnClickListener {
                getValidatedActivity()?.let { activity->
                    activity.setResult(Activity.RESULT_CANCELED)
                    activity.finish()
                }

            }

            // The progress dialog appears before the request. The phone number passed is null if
            // the arguments lack it.
            binding.btnSendCodeAgain.setOnClickListener {
                showProgressDialogWithMessage(R.string.one_time_passcode_sending_code)
                presenter.generateOTPNumber(arguments?.getString("phoneNumber"))
            }
        }
    }

    /**
     * RESULT_OK from a screen this fragment started is forwarded upward with its data before
     * finishing. RESULT_CANCELED finishes without setting a result, and any other code is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val activity = getValidatedActivity()
        activity?.run{
            when (resultCode) {
                Activity.RESULT_OK -> {
                    setResult(resultCode, data)
                    finish()
                }
                Activity.RESULT_CANCELED -> finish()
            }
        }
    }

    override fun setPresenter(presenter: BaseContract.Presenter) {
        // The cast throws ClassCastException if given a presenter of another contract.
        this.presenter = presenter as OtpVerificationCodeContract.Presenter
    }

    /**
     * Reuses the code-sent string, but fills it with the number supplied by the caller rather than
     * the one in the arguments.
     */
    override fun showCheckPhoneAlert(phoneNumber: String?) {
        getValidatedActivity()?.run{
            val alertTitle = getString(R.string.one_time_passcode_check_phone)
            val alertMessage = getString(R.string.one_time_passcode_code_sent).formatWithMap(
               mapOf(
                    "phoneNumber" to formatPhoneNumber(phoneNumber)
                )
            )
            val actionMessage = getString(R.string.generic_ok)
            showAlert(alertTitle, alertMessage, actionMessage) { dialog, _ ->
                dialog.dismiss()
            }
        }
    }

    override fun showInlineError(message: String?) {
        // The check keeps a response that arrives after detachment from touching a released
        // binding.
        if (isAttached()) {
            binding.tvError.run {
                visibility = View.VISIBLE
                text = message
            }
        }
    }

}
