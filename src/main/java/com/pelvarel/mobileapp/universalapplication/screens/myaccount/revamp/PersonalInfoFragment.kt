/*
 * Shows the signed-in user's account details (name, email, phone, default address, default payment
 * card and, for loyalty users, zip code) and opens the matching edit screens when a row is tapped.
 * onCreate builds a PersonalInfoPresenter with this view, and each onResume subscribes that
 * presenter to a fresh default Realm and asks it to load addresses and payments. The presenter
 * answers through the view callbacks setAddressData, setPaymentData and showUserProfileData, which
 * fill the bound layout. The content container stays hidden from onViewCreated until
 * showUserProfileData has filled it.
 */
package com.pelvarel.mobileapp.universalapplication.screens.myaccount.revamp

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.utils.PaymentTypeUtil
import com.pelvarel.mobileapp.core.utils.formatSpacingNumbers
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.core.utils.toTitleCase
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentPersonalInfoBinding
import com.pelvarel.mobileapp.universalapplication.screens.addressbook.revamp.AddressBookRevampActivity
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.editprofile.revamp.EditPhoneRevampActivity
import com.pelvarel.mobileapp.universalapplication.screens.editprofile.revamp.EditProfileRevampActivity
import com.pelvarel.mobileapp.universalapplication.screens.editprofile.revamp.email.AddEditEmailRevampActivity
import com.pelvarel.mobileapp.universalapplication.screens.editprofile.revamp.zipcode.AddEditZipCodeRevampActivity
import com.pelvarel.mobileapp.universalapplication.screens.payment.revamp.PaymentRevampActivity
import com.pelvarel.mobileapp.universalapplication.screens.updatepassword.UpdatePasswordRevampActivity
import com.pelvarel.mobileapp.universalapplication.storage.models.loyalty.LoyaltyInfoDB
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserDB
import com.pelvarel.mobileapp.universalapplication.utils.AddressUtil
import com.pelvarel.mobileapp.universalapplication.utils.isEditEmail
import com.pelvarel.mobileapp.universalapplication.utils.isEditMobileNumber
import com.pelvarel.mobileapp.universalapplication.utils.isLoyalty
import com.pelvarel.mobileapp.universalapplication.utils.formatPhoneNumber
import com.pelvarel.mobileapp.webservice.models.AddressListWS
import com.pelvarel.mobileapp.webservice.models.AddressWS
import com.pelvarel.mobileapp.webservice.models.PaymentWS

import io.realm.Realm

class PersonalInfoFragment : BaseFragment(), PersonalInfoContract.View {
    /**
     * Set only in onCreateView, so reading it before the view is inflated throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentPersonalInfoBinding
    /**
     * Assigned only through setPresenter; onResume reads it, so setPresenter must have run before
     * the first onResume or the lateinit access throws.
     */
    private lateinit var myAccountPresenter: PersonalInfoContract.Presenter
    /**
     * Cache of the addresses last rendered; setAddressData compares its first element with
     * incoming data to decide whether to rebuild.
     */
    private val addressBookList = mutableListOf<AddressWS>()

    /**
     * Rebuilds the cache from ws.additionalAddress with recomputed billing and shipping flags,
     * then renders only the first cached address as multi-line text.
     */
    private fun addList(ws: AddressListWS) {
        addressBookList.clear()
        ws.additionalAddress.forEach {
            // True when this address carries the default billing id; otherwise it falls back to
            // setAsBilling, with null read as false. Example: default billing id "A", address "B"
            // with setAsBilling null gives false.
            val isBillingAddress = if (it.id == ws.defaultBillingAddress?.id) true else it.setAsBilling ?: false
            // Unlike the flag above, this ignores setAsBilling and is false whenever there is no
            // default billing address.
            val isBilling = if (ws.defaultBillingAddress != null) it.id == ws.defaultBillingAddress?.id else false
            val isShipping = if (ws.defaultShippingAddress != null) it.id == ws.defaultShippingAddress?.id else false
            // Arguments are positional, so their order must match the AddressWS constructor; three
            // slots are passed null.
            val addressWS = AddressWS(it.billingAddress, it.country, it.defaultAddress, it.email, it.firstName, it.formattedAddress, it.id, null, it.lastName, it.line1, it.line2, it.phone, it.postalCode, it.region, null, isBillingAddress, isBilling, isShipping, it.residential, it.shippingAddress, it.town, null, it.visibleInAddressBook)
            addressBookList.add(addressWS)
        }
        if (addressBookList.isNotEmpty()) {
            val addressList: MutableList<String> = ArrayList()
            // Name line from the localized template with title-cased names; skipped when the
            // fragment has no context or the result is blank.
            context?.getString(R.string.generic_localized_name)?.formatWithMap(mapOf("firstName" to toTitleCase(addressBookList[0].firstName), "lastName" to toTitleCase(addressBookList[0].lastName)))?.takeIf { it.isNotNullOrBlank() }?.let { addressList.add(it) }
            addressBookList[0].line1?.takeIf { it.isNotNullOrBlank() }?.let { addressList.add(it) }
            addressBookList[0].line2?.takeIf { it.isNotNullOrBlank() }?.let { addressList.add(it) }
            // Each part is added only if present, and the parts are joined with newlines; for
            // example a blank line2 gives three lines: name, line1, then the city/state/zip text.
            context?.let {
                AddressUtil.getCityStateZip(it, addressBookList[0])
            }?.takeIf { it.isNotNullOrBlank() }?.let { addressList.add(it) }
            binding.tvUserDetailsAddress.text = addressList.joinToString(separator = "\n")
        } else {
            // No addresses at all shows a prompt string in place of an address.
            binding.tvUserDetailsAddress.text = context?.getString(R.string.personal_info_address_info)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is not stored here; myAccountPresenter is only filled when setPresenter is
        // called. Nothing is built if getApplication returns null.
        getApplication()?.let { application ->
            PersonalInfoPresenter(application, this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPersonalInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Runs on every resume, so coming back from any edit screen re-subscribes and reloads
     * addresses and payments; nothing happens when getValidatedActivity returns null.
     */
    override fun onResume() {
        super.onResume()
        getValidatedActivity()?.let {
            myAccountPresenter.subscribe(Realm.getDefaultInstance())
            AppAnalytics.getInstance(it).trackPageView("contact_info")
            myAccountPresenter.loadAllAddressData()
            myAccountPresenter.loadAllPayments()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        binding.svMyAccount.isNestedScrollingEnabled = false
        // Hidden until showUserProfileData makes it visible, so a half-filled screen is not shown.
        binding.clMyAccount.visibility = View.GONE
    }

    override fun setAddressData(ws: AddressListWS?) {
        if (ws != null) {
            // Rebuilds when the new list is null or empty, the cache is empty, or the first
            // entries differ by ==; a null ws leaves the screen unchanged. An empty new list
            // clears the cache and shows the prompt text.
            if (ws.additionalAddress.isNullOrEmpty() || addressBookList.isEmpty() || (addressBookList.isNotEmpty() && ws.additionalAddress[0] != addressBookList[0]))
                addList(ws)
        }
    }

    /**
     * A null or empty list leaves the payment row as it was.
     */
    override fun setPaymentData(list: ArrayList<PaymentWS>?) {
        if (list != null) {
            if (list.isNotEmpty()) {
                var isDefaultCard = false
                var number: String? = null
                var cardType: String? = null
                // Only the first default payment is shown
                for (payment in list) {
                    if (payment.defaultPayment) {
                        isDefaultCard = true
                        // Keeps the last four characters, a shorter number as is; a null
                        // cardNumber leaves number null and the text empty.
                        number = payment.cardNumber?.takeLast(4)
                        cardType = payment.cardTypeCode
                        break
                    }
                }
                // The whole update is skipped when the fragment is detached from its context.
                context?.let {
                    if (isDefaultCard) {
                        binding.tvPayment.text = number
                        // The second takeLast(4) leaves the value unchanged, since number is
                        // already at most four characters.
                        binding.tvPayment.contentDescription =  getString(R.string.generic_payment_card_ending_number).formatWithMap(mapOf("cardLastFourDigits" to number?.takeLast(4)))
                        binding.ivFavImagePayment.visibility = View.VISIBLE
                        cardType?.let { type ->
                            context?.let { context ->
                                binding.ivFavImagePayment.setImageDrawable(PaymentTypeUtil.getCardDrawable(context, type))
                            }
                        }
                        binding.ivFavImagePayment.contentDescription = "$cardType ${getString(R.string.generic_card)}"
                        val params: ViewGroup.MarginLayoutParams = binding.tvPayment.layoutParams as ViewGroup.MarginLayoutParams
                        // setMargins takes pixel values; they are written into the existing layout
                        // params object of tvPayment.
                        params.setMargins(32, 16, 0, 0)
                    } else {
                        // Reached when the list has cards but none is marked default.
                        binding.tvPayment.text = context?.getString(R.string.personal_info_payment_text)
                    }
                }
            }
        }
    }

    override fun showMenuClickedPosition() {
        Toast.makeText(context, "Menu item clicked", Toast.LENGTH_SHORT).show()
    }

    override fun setPresenter(presenter: BaseContract.Presenter) {
        // Throws ClassCastException if the presenter does not implement
        // PersonalInfoContract.Presenter.
        myAccountPresenter = presenter as PersonalInfoContract.Presenter
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        //Do nothing
    }

    override fun loadMyAccountMenu() {
        //Do nothing
    }

    override fun setLoadingIndicator(isLoading: Boolean) {
        //Do nothing
    }

    override fun showUserProfileData(userDB: UserDB, loyaltyDB: LoyaltyInfoDB?) {
        // Every step below, listeners included, is skipped when getValidatedActivity returns null.
        getValidatedActivity()?.let {
            // The name row shows when at least one of first or last name is present.
            if (userDB.firstName.isNotNullOrBlank() || userDB.lastName.isNotNullOrBlank()) {
                binding.tvUserName.text =
                    getString(R.string.generic_localized_name).formatWithMap(mapOf("firstName" to userDB.firstName, "lastName" to userDB.lastName))
                binding.tvUserName.visibility = View.VISIBLE
            } else {
                binding.tvUserName.visibility = View.GONE
            }

            if (userDB.emailAddress.isNotNullOrBlank()) {
                binding.tvUserDetailsEmail.text = userDB.emailAddress
                binding.tvUserDetailsEmail.visibility = View.VISIBLE
            } else {
                binding.tvUserDetailsEmail.visibility = View.GONE
            }
            // When email editing is not allowed, the row is disabled and greyed; a disabled view
            // does not deliver clicks, so the listener set below has no effect.
            if (!requireContext().isEditEmail()) {
                binding.clUserEmail.isEnabled = false
                binding.editIconEmail.visibility = View.GONE
                binding.tvUserEmailTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_tertiary_disabled_dark))
                binding.tvUserDetailsEmail.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_tertiary_disabled_dark))

            }

            if (userDB.phoneNumber.isNotNullOrBlank()) {
                binding.tvPhoneNumber.text = userDB.phoneNumber
                binding.tvPhoneNumber.visibility = View.VISIBLE
            } else {
                binding.tvPhoneNumber.visibility = View.GONE
            }

            // Listeners are set again on each call, replacing the earlier ones; each one reads the
            // userDB passed to this call.
            binding.clUserAddress.setOnClickListener {
                startAddressBookActivity()
            }

            binding.clUserPassword.setOnClickListener {
                startUpdatePasswordActivity()
            }

            binding.clUserName.setOnClickListener {
                startEditProfileActivity()
            }

            binding.clUserPhoneNumber.setOnClickListener {
                // The permission is checked at click time, not when the listener is set.
                if (requireContext().isEditMobileNumber()) {
                    startEditPhoneProfileActivity()
                }
            }

            binding.clUserEmail.setOnClickListener {
                // A null email makes the tap do nothing.
                userDB.emailAddress?.let { email -> startUpdateEmailActivity(email) }
            }

            binding.clUserPayment.setOnClickListener {
                startPaymentActivity()
            }

            binding.clUserZipCode.setOnClickListener {
                // Postal code and country code may both be null and are forwarded as is.
                startUpdateZipActivity(userDB.postalCode, userDB.country?.isocode)
            }

            // Only loyalty users get the zip row and the phone edit state below.
            if (it.isLoyalty()) {
                if (userDB.postalCode.isNotNullOrBlank()) {
                    binding.tvPostalCode.text = getString(R.string.my_account_zip_code).formatWithMap(mapOf("zipCode" to userDB.postalCode))
                    binding.clUserZipCode.visibility = View.VISIBLE
                    val postalCode = if (userDB.postalCode.isNotNullOrBlank()) userDB.postalCode.orEmpty() else ""
                    binding.tvPostalCode.contentDescription = getString(R.string.generic_zip_code_field_name) + " " + postalCode.formatSpacingNumbers()
                } else {
                    binding.clUserZipCode.visibility = View.GONE
                }
                // The content description is built from tvPhoneNumber after its text is set, so
                // these two steps must stay in this order; the editable row shows the raw number,
                // the disabled row the formatted one.
                if (requireContext().isEditMobileNumber()) {
                    binding.clUserPhoneNumber.isEnabled = true
                    binding.editIconPhone.visibility = View.VISIBLE
                    binding.tvPhoneNumberTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_primary))
                    binding.tvPhoneNumber.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_primary))
                    binding.tvPhoneNumber.text = userDB.phoneNumber
                    binding.clUserPhoneNumber.contentDescription =
                        getString(R.string.generic_phone_revamp) + " " + binding.tvPhoneNumber.text + " " + getString(R.string.generic_button)
                } else {
                    binding.clUserPhoneNumber.isEnabled = false
                    binding.tvPhoneNumber.text = userDB.phoneNumber.formatPhoneNumber()
                    binding.clUserPhoneNumber.contentDescription =
                        getString(R.string.generic_phone_revamp) + " " + binding.tvPhoneNumber.text + " " + getString(R.string.generic_disabled)
                }
            } else {
                // Outside loyalty the phone row's enabled state is left unchanged, and its
                // description is built from whatever text the phone block above set.
                binding.clUserZipCode.visibility = View.GONE
                binding.clUserPhoneNumber.contentDescription =
                    getString(R.string.generic_phone_revamp) + " " + binding.tvPhoneNumber.text + " " + getString(R.string.generic_disabled)
            }
            // Shown last, once every field is filled, and scrolled back to the top.
            binding.clMyAccount.visibility = View.VISIBLE
            binding.svMyAccount.smoothScrollTo(0, 0)
        }
    }

    override fun startAddressBookActivity() {
        val addressBookIntent = Intent(context, AddressBookRevampActivity::class.java)
        startActivity(addressBookIntent)
    }

    override fun startEditProfileActivity() {
        val editProfileIntent = Intent(context, EditProfileRevampActivity::class.java)
        // These extras are passed to EditProfileRevampActivity, which reads them.
        editProfileIntent.putExtra("fragmentary", "fragmentName")
        editProfileIntent.putExtra("shouldDismissInsteadOfNavigateToContent", true)
        startActivity(editProfileIntent)
    }

    private fun startEditPhoneProfileActivity() {
        val editPhoneIntent = Intent(context, EditPhoneRevampActivity::class.java)
        editPhoneIntent.putExtra("fragmentary", "fragmentPhone")
        editPhoneIntent.putExtra("shouldDismissInsteadOfNavigateToContent", true)
        startActivity(editPhoneIntent)
    }

    private fun startUpdateEmailActivity(email: String) {
        val emailIntent = Intent(context, AddEditEmailRevampActivity::class.java)
            .putExtra("EMAIL", email)
        // Opened for a result with request code 111; the zip screen below uses 112.
        startActivityForResult(emailIntent, 111)
    }

    private fun startUpdatePasswordActivity() {
        val passwordIntent = Intent(context, UpdatePasswordRevampActivity::class.java)
        startActivity(passwordIntent)
    }

    private fun startUpdateZipActivity(postalCode: String?, countryISOCode: String?) {
        val zipIntent = Intent(context, AddEditZipCodeRevampActivity::class.java)
            .putExtra("ZIPCODE", postalCode)
            .putExtra("COUNTRY_ISO_CODE", countryISOCode)
        startActivityForResult(zipIntent, 112)
    }

    override fun startPaymentActivity() {
        val paymentIntent = Intent(context, PaymentRevampActivity::class.java)
        startActivity(paymentIntent)
    }

    companion object {
        /**
         * Builds the fragment with no arguments; all data arrives through the presenter callbacks.
         */
        fun newInstance() = PersonalInfoFragment()
    }
}
