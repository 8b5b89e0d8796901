/*
 * Collects the pickup person's first name, last name and email, plus a phone number when a guest
 * checks out with no delivery items, and passes them to PickupPersonPresenter. onViewCreated
 * prefills the fields from the stored user or from the pickupPerson and guestUser arguments. It
 * then attaches validators and registers each field with a RequiredValidationForm tied to the save
 * button. A valid save goes to saveGuestUserInfo for guests without delivery items and to
 * savePickupPerson otherwise. The updateCart view callback hands the cart to the host activity as
 * its result and closes it.
 */
package com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.pickupperson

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
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentCorePickupPersonBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserDB
import com.pelvarel.mobileapp.universalapplication.utils.RegionManagerUtils
import com.pelvarel.mobileapp.universalapplication.utils.formatPhoneNumber
import com.pelvarel.mobileapp.webservice.models.CCoreCartUserWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartWS
import com.pelvarel.mobileapp.webservice.services.WebService
import com.pelvarel.mobileapp.widgets.validation.RequiredValidationForm
import com.pelvarel.mobileapp.widgets.validators.EmailValidator
import com.pelvarel.mobileapp.widgets.validators.NameValidator
import com.pelvarel.mobileapp.widgets.validators.PhoneValidator

class PickupPersonFragment : BaseFragment(), PickupPersonContract.View {

    private lateinit var presenter: PickupPersonPresenter

    /**
     * Backing binding, non-null only between onCreateView and onDestroyView; reading binding
     * outside that window throws.
     */
    private var _binding: FragmentCorePickupPersonBinding? = null
    private val binding: FragmentCorePickupPersonBinding
        get() = _binding!!

    private var hasDeliveryItems = false

    companion object {
        fun newInstance(bundle: Bundle?) = PickupPersonFragment().apply {
            arguments = bundle
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        application?.let { PickupPersonPresenter(it, this) }

        arguments?.apply {
            // Bundle.getBoolean returns false when the key is missing, so absent arguments count
            // as no delivery items.
            hasDeliveryItems = getBoolean("hasDeliveryItems")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCorePickupPersonBinding.inflate(inflater, container, false)

        // Runs each time the view is created, so rebuilding this fragment's view sends the page
        // view again.
        presenter.sendPickUpPersonPageViewAnalytics()

        return binding.root
    }

    override fun onDestroyView() {
        // Dropping the binding lets the destroyed views be released while the fragment instance
        // lives on.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val pickupPerson = arguments?.getParcelable<CCoreCartUserWS>("pickupPerson")
        val guestUser = arguments?.getParcelable<CCoreCartUserWS>("guestUser")

        validatedActivity?.let {
            val form = RequiredValidationForm(binding.btnSaveUpdatePickupPerson)
            binding.apply {
                ffvFirstName.addValidator(
                    NameValidator(
                        it, getString(R.string.generic_first_name_field_name)
                    )
                )
                ffvLastName.addValidator(
                    NameValidator(
                        it, getString(R.string.generic_last_name_field_name)
                    )
                )
                ffvEmail.addValidator(EmailValidator(it))

                form.add(ffvFirstName)
                form.add(ffvLastName)
                form.add(ffvEmail)

                // Branches by who is checking out. If authenticated with no pickup person, it
                // prefills from the stored default user and leaves the phone field as the layout
                // defines it, with no validator. If authenticated with a pickup person, or a guest
                // with delivery items, it hides the phone field and prefills from pickupPerson.
                // Otherwise, for a guest with pickup only, it shows and requires the phone.
                when {
                    WebService.isAuthenticated(it) && pickupPerson == null -> {
                        val user: UserDB? = UserDB.getDefaultInstance()
                        binding.ffvFirstName.setText(user?.firstName)
                        binding.ffvLastName.setText(user?.lastName)
                        binding.ffvEmail.setText(user?.emailAddress)
                    }
                    WebService.isAuthenticated(it) || hasDeliveryItems -> {
                        ffvPhoneNumber.visibility = View.GONE
                        binding.ffvFirstName.setText(pickupPerson?.firstName)
                        binding.ffvLastName.setText(pickupPerson?.lastName)
                        binding.ffvEmail.setText(pickupPerson?.email)
                    }
                    else -> {
                        ffvPhoneNumber.visibility = View.VISIBLE
                        binding.ffvFirstName.setText(pickupPerson?.firstName)
                        binding.ffvLastName.setText(pickupPerson?.lastName)
                        binding.ffvEmail.setText(pickupPerson?.email)
                        // The phone comes from guestUser, while the name and email come from
                        // pickupPerson.
                        binding.ffvPhoneNumber.setText(guestUser?.phone.formatPhoneNumber())

                        // Validated against the default region's country code, the same isocode
                        // later sent with the guest info.
                        ffvPhoneNumber.addValidator(
                            PhoneValidator(
                                it,
                                getString(R.string.generic_phone_number_field_name),
                                RegionManagerUtils.getDefaultCountry().isocode.ifNull()
                            )
                        )
                        form.add(ffvPhoneNumber)
                    }
                }

                if (isAttached()) {
                    // Analytics are sent on every tap, before and regardless of validation.
                    btnSaveUpdatePickupPerson.setOnClickListener { _ ->
                        presenter.sendPickUpPersonAnalytics()
                        if (form.validate()) {
                            // This condition matches the last branch of the when above exactly, so
                            // a phone is submitted only when its field was shown and validated.
                            if (!WebService.isAuthenticated(it) && !hasDeliveryItems) {
                                // normalizeNumber strips formatting, e.g. "(555) 123-4567" becomes
                                // "5551234567".
                                presenter.saveGuestUserInfo(
                                    CCoreCartUserWS(
                                        null,
                                        ffvEmail.text,
                                        ffvFirstName.text,
                                        null,
                                        null,
                                        ffvLastName.text,
                                        null,
                                        null,
                                        PhoneNumberUtils.normalizeNumber(ffvPhoneNumber.text.ifNull()),
                                        RegionManagerUtils.getDefaultCountry().isocode
                                    )
                                )
                            } else {
                                // Only email, first and last name are passed; the phone and
                                // country arguments are omitted.
                                presenter.savePickupPerson(
                                    CCoreCartUserWS(
                                        null,
                                        ffvEmail.text,
                                        ffvFirstName.text,
                                        null,
                                        null,
                                        ffvLastName.text,
                                        null,
                                        null
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The only place the lateinit presenter is assigned; onCreateView and the save listener read
     * it, so this must run before the view is created.
     */
    override fun setPresenter(presenter: BaseContract.Presenter) {
        this.presenter = presenter as PickupPersonPresenter
    }

    /**
     * Does nothing when validatedActivity is null; otherwise the caller receives the updated cart
     * under the "CCoreCartWS" extra key with RESULT_OK.
     */
    override fun updateCart(ccoreCart: CCoreCartWS) {
        validatedActivity?.let {
            it.setResult(Activity.RESULT_OK, Intent().apply {
                putExtra("CCoreCartWS", ccoreCart)
            })
            it.finish()
        }
    }
}
