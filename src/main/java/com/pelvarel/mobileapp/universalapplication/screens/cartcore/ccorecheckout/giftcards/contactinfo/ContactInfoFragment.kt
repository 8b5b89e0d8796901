/*
 * Collects a guest's first name, last name, email and phone, prefilled from the "guestUser"
 * parcelable in the arguments, and sends them to ContactInfoPresenter when the save button passes
 * validation. Each field gets its own validator and is also registered with a
 * RequiredValidationForm tied to the save button. The presenter field is assigned only in
 * setPresenter. The finished save reaches updateCart, which returns the cart to the host activity
 * as a RESULT_OK result and finishes that activity.
 */
package com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.giftcards.contactinfo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentCoreContactInfoBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.utils.RegionManagerUtils
import com.pelvarel.mobileapp.universalapplication.utils.formatPhoneNumber
import com.pelvarel.mobileapp.webservice.models.CCoreCartUserWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartWS
import com.pelvarel.mobileapp.widgets.validation.RequiredValidationForm
import com.pelvarel.mobileapp.widgets.validators.EmailValidator
import com.pelvarel.mobileapp.widgets.validators.NameValidator
import com.pelvarel.mobileapp.widgets.validators.PhoneValidator

class ContactInfoFragment : BaseFragment(), ContactInfoContract.View {
    /**
     * This is non-null only between onCreateView and onDestroyView, and the binding getter throws
     * outside that window.
     */
    private var _binding: FragmentCoreContactInfoBinding? = null
    private val binding get() = _binding!!
    private lateinit var presenter: ContactInfoPresenter

    companion object {
        fun newInstance(extras: Bundle?): ContactInfoFragment {
            return ContactInfoFragment().also {
                it.arguments = extras
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The new presenter is not stored here, and the presenter field is filled only when
        // setPresenter runs. If there is no application, no presenter is built.
        application?.let { app ->
            ContactInfoPresenter(app, this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCoreContactInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the arguments are absent or lack the key, the user is null and the name and email
        // fields get null text.
        val user: CCoreCartUserWS? = arguments?.getParcelable("guestUser")

        // Without a validated activity nothing below runs: no validators are added, no fields are
        // prefilled and no save listener is set.
        validatedActivity?.let { ctx ->
            val form = RequiredValidationForm(binding.btnSaveUpdateContactInfo)

            binding.ffvFirstName.addValidator(NameValidator(ctx, getString(R.string.generic_first_name_field_name)))
            binding.ffvLastName.addValidator(NameValidator(ctx, getString(R.string.generic_last_name_field_name)))
            binding.ffvEmail.addValidator(EmailValidator(ctx))
            // The phone is validated against the default country's isocode, and ifNull() supplies
            // a non-null value when the isocode is missing.
            binding.ffvPhoneNumber.addValidator(PhoneValidator(ctx, getString(R.string.generic_phone_number_field_name), RegionManagerUtils.getDefaultCountry().isocode.ifNull()))

            form.add(binding.ffvFirstName)
            form.add(binding.ffvLastName)
            form.add(binding.ffvEmail)
            form.add(binding.ffvPhoneNumber)

            binding.ffvFirstName.text = user?.firstName
            binding.ffvLastName.text = user?.lastName
            binding.ffvEmail.text = user?.email
            binding.ffvPhoneNumber.text = formatPhoneNumber(user?.phone)

            binding.btnSaveUpdateContactInfo.setOnClickListener {
                if (!isAttached) return@setOnClickListener
                if (!form.validate()) return@setOnClickListener
                // Only email, first name, last name, phone and country isocode are filled, and the
                // other five positions are null. normalizeNumber keeps digits and a leading plus,
                // so "(555) 123-4567" is sent as "5551234567".
                presenter.saveGuestUserContactInfo(
                    CCoreCartUserWS(
                        null,
                        binding.ffvEmail.text,
                        binding.ffvFirstName.text,
                        null,
                        null,
                        binding.ffvLastName.text,
                        null,
                        null,
                        PhoneNumberUtils.normalizeNumber(binding.ffvPhoneNumber.text.ifNull()),
                        RegionManagerUtils.getDefaultCountry().isocode
                    )
                )
            }
        }
    }

    override fun setPresenter(presenter: BaseContract.Presenter) {
        // The cast throws if any other presenter type is passed.
        this.presenter = presenter as ContactInfoPresenter
    }

    /**
     * The cart is returned under the "CCoreCartWS" key. If there is no validated activity, no
     * result is set and nothing finishes.
     */
    override fun updateCart(result: CCoreCartWS) {
        validatedActivity?.let {
            val intent = Intent()
            intent.putExtra("CCoreCartWS", result)
            it.setResult(Activity.RESULT_OK, intent)
            it.finish()
        }
    }
}
