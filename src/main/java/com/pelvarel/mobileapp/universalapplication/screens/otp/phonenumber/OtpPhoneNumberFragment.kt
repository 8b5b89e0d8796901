/*
 * Collects a phone number, checks it with a phone validator for the default region, and asks the
 * presenter to generate a one-time passcode for the normalized number. The presenter replies
 * through continueOtpEnterCode on success or showInlineError on failure. On success the fragment
 * shows an alert naming the formatted number, then opens the verification-code screen with this
 * fragment's arguments plus the phone number. An OK result from that screen is passed to the host
 * activity, which then finishes, so the caller gets the final outcome.
 */
package com.pelvarel.mobileapp.universalapplication.screens.otp.phonenumber

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentOtpPhoneNumberBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.otp.verficationcode.OtpVerificationCodeActivity
import com.pelvarel.mobileapp.universalapplication.utils.RegionManagerUtils
import com.pelvarel.mobileapp.universalapplication.utils.formatPhoneNumber
import com.pelvarel.mobileapp.widgets.validation.RequiredValidationForm
import com.pelvarel.mobileapp.widgets.validators.PhoneValidator

class OtpPhoneNumberFragment : BaseFragment(), OtpPhoneNumberContract.View {

    private lateinit var presenter: OtpPhoneNumberContract.Presenter
    private var _binding: FragmentOtpPhoneNumberBinding? = null
    private val binding get() = _binding!!

    companion object {
        /**
         * The bundle may be null. Later it is copied into the verification intent so the next
         * screen sees the same extras.
         */
        fun newInstance(args: Bundle?):OtpPhoneNumberFragment = OtpPhoneNumberFragment().also { it.arguments=args }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code is not checked. Only RESULT_OK passes the result and data up and closes
        // the host; any other result leaves the user on this screen.
        validatedActivity?.let { activity -> if (resultCode == Activity.RESULT_OK) {
            with(activity) {
                setResult(resultCode, data)
                finish()
            }
        } }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The created presenter is not stored here. The field is set only through setPresenter,
        // and because it is lateinit, tapping send before that throws.
        application?.let { app -> OtpPhoneNumberPresenter(app, this) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentOtpPhoneNumberBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        validatedActivity?.let { activity ->
            val form = RequiredValidationForm(binding.btnSendCode)
            binding.ffvPhoneNumber.addValidator(PhoneValidator(activity, getString(R.string.one_time_passcode_mobile_field_placeholder), RegionManagerUtils.defaultCountry.isocode.ifNull()))
            form.add(binding.ffvPhoneNumber)
            binding.btnSendCode.setOnClickListener {
                // Checks the activity again because the click can arrive after detachment. The
                // form must validate before any request is made.
                if (validatedActivity != null && form.validate()) {
                    showProgressDialogWithMessage(R.string.one_time_passcode_sending_code)
                    // normalizeNumber removes separators such as spaces and dashes, so the
                    // presenter gets only dialable characters.
                    presenter.generateOTPNumber(PhoneNumberUtils.normalizeNumber(binding.ffvPhoneNumber.text))
                }
            }
            binding.btnClose.setOnClickListener {
                validatedActivity?.let { it.finish() }
            }
        }
    }

    override fun continueOtpEnterCode(phoneNumber: String) {
        validatedActivity?.let { activity ->
            binding.tvError.visibility = View.GONE
            // formatWithMap fills the phoneNumber placeholder in the sent-code message with the
            // display-formatted number.
            showAlert(getString(R.string.one_time_passcode_check_phone), getString(R.string.one_time_passcode_code_sent).formatWithMap(mapOf("phoneNumber" to phoneNumber.formatPhoneNumber())), getString(R.string.generic_ok)) { _, _ ->
                validatedActivity?.let {
                    val intent = Intent(it, OtpVerificationCodeActivity::class.java)
                    // The extras are copied first so that the phoneNumber extra added next
                    // overrides any key with the same name in the arguments.
                    if (arguments != null) intent.putExtras(arguments!!)
                    intent.putExtra("phoneNumber", phoneNumber)
                    startActivityForResult(intent, 7)
                }
            }
        }
    }

    override fun setPresenter(presenter: BaseContract.Presenter){
        this.presenter = presenter as OtpPhoneNumberContract.Presenter
    }

    /**
     * Skipped when isAttached is false; otherwise the text view shows the message, which may be
     * null.
     */
    override fun showInlineError(errorMessage: String?){
        if (isAttached()){
            binding.tvError.visibility = View.VISIBLE
            binding.tvError.text = errorMessage
        }
    }
}
