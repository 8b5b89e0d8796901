package com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout

import android.os.Bundle
import android.view.View
import com.braintreepayments.api.PayPalListener
import com.pelvarel.mobileapp.core.utils.LocaleUtils
import com.pelvarel.mobileapp.core.utils.formatSpacingNumbers
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.core.utils.toTitleCase
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.LayoutCcoreCheckoutAddressBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.ManagePromoCodeBottomSheetFragment
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.PaymentTypeBottomSheetCallback
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.ShippingNoteBottomSheetCallback
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.deliverypickupspeed.DeliveryPickupSpeedBottomSheetCallback
import com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.adapters.FlxCashCouponSelectedListener
import com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.adapters.FlxCashRewardSelectedListener
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.upcomingpdp.entrysubmission.AddressPaymentBottomSheetCallback
import com.pelvarel.mobileapp.universalapplication.utils.isFLXCash
import com.pelvarel.mobileapp.universalapplication.utils.isFLXCashDiscount
import com.pelvarel.mobileapp.webservice.models.AddressWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartAddressWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartWS
import com.pelvarel.mobileapp.webservice.models.CountryWS
import com.pelvarel.mobileapp.webservice.models.RegionWS
import com.pelvarel.mobileapp.webservice.services.WebService
import com.newrelic.agent.android.instrumentation.Instrumented

@Instrumented
class CCoreCheckoutFlowFragment : BaseFragment(),
    CCoreCheckoutFlowContract.View,
    ManagePromoCodeBottomSheetFragment.PromoCodeBottomSheetCallBack,
    PaymentTypeBottomSheetCallback,
    AddressPaymentBottomSheetCallback,
    DeliveryPickupSpeedBottomSheetCallback,
    ShippingNoteBottomSheetCallback,
    CCoreCheckoutFlowActivity.ListenFromActivity,
    PayPalListener,
    FlxCashCouponSelectedListener,
    FlxCashRewardSelectedListener {

    private var isShippingAddressRequired = false

    private lateinit var presenter: CCoreCheckoutFlowContract.Presenter

    companion object {
        /**
         * Shared by every instance and not tied to the fragment's lifecycle, so it outlives
         * recreation until it is reset.
         */
        var totalPotentialPoints = 0

        /**
         * The arguments bundle may be null.
         */
        fun newInstance(bundle: Bundle?): CCoreCheckoutFlowFragment =
            CCoreCheckoutFlowFragment().apply { arguments = bundle }
    }

    /**
     * Does nothing when ws is null (the default). Both blocks below can run for the same cart; if
     * both apply, the second overwrites flxCashValue and the labels, so it wins.
     */
    private fun manageRewardSelection(ws: CCoreCartWS? = null) {
        getValidatedActivity()?.let {
            var flxCashValue: String? = null
            val includePrices = binding.includeCoreOrderSummary
            // <editor-fold desc="FLX RewardSummary">
            if (it.isFLXCash() && ws != null) {
                when {
                    // Uses the raw payment value for the redeemed amount and the formatted value
                    // for the label.
                    ws.cartPayments?.loyaltyPointsPayment != null -> {
                        flxCashValue =
                            getDelimiterStringFromValue(ws.cartPayments?.loyaltyPointsPayment?.value).toString()
                        includePrices.tvFlxCash.visibility = View.VISIBLE
                        includePrices.tvFlxCashValue.visibility = View.VISIBLE
                        includePrices.tvFlxCashValue.text =
                            formatWithMap(
                                getString(R.string.ccore_checkout_flow_flx_cash_value),
                                mapOf(
                                    "saveValue" to
                                            ws.cartPayments?.loyaltyPointsPayment?.formattedValue
                                )
                            )
                    }
                    else -> {
                        // The "0" fallback is only sent when the cart reports available points;
                        // otherwise flxCashValue stays null and the presenter is not called.
                        if (ws.loyaltyInfo?.availablePoints != null) {
                            flxCashValue = getDelimiterStringFromValue("0").toString()
                        }
                        includePrices.tvFlxCash.visibility = View.GONE
                        includePrices.tvFlxCashValue.visibility = View.GONE
                    }
                }
                // Called only when a value was chosen above, so a cart without loyalty info leaves
                // the presenter's previous redeemed amount in place.
                flxCashValue?.let { presenter.setFlxCashRedeemed(it) }
            }
            // </editor-fold>

            //<editor-fold desc="FLX FullWave RewardSummary">
            if (it.isFLXCashDiscount() && ws != null) {
                when {
                    // This block passes formattedValue, not value, to getDelimiterStringFromValue.
                    ws.totalLoyaltyDiscounts != null -> {
                        flxCashValue =
                            getDelimiterStringFromValue(ws.totalLoyaltyDiscounts?.formattedValue).toString()
                        includePrices.tvFlxCash.visibility = View.VISIBLE
                        includePrices.tvFlxCashValue.visibility = View.VISIBLE
                        includePrices.tvFlxCashValue.text =
                            formatWithMap(
                                getString(R.string.ccore_checkout_flow_flx_cash_value),
                                mapOf("saveValue" to ws.totalLoyaltyDiscounts?.formattedValue)
                            )
                    }
                    else -> {
                        // Unlike the block above, this always resets the redeemed amount to "0"
                        // when there is no loyalty discount.
                        flxCashValue = getDelimiterStringFromValue("0").toString()
                        includePrices.tvFlxCash.visibility = View.GONE
                        includePrices.tvFlxCashValue.visibility = View.GONE
                    }
                }
                flxCashValue?.let { presenter.setFlxCashRedeemed(it) }
            }
        }
    }

    // <editor-fold desc="Shipping Address">
    private fun manageShippingAddress(ws: CCoreCartAddressWS?, binding: LayoutCcoreCheckoutAddressBinding) {
        // Guards every view access below, since the binding is only usable while the fragment is
        // attached.
        if (isAttached()) {
            ws?.let {
                // The flag tracks whether a shipping address still has to be added: false here,
                // true in the null branch.
                isShippingAddressRequired = false
                // The binding parameter is the address card; this.binding is the fragment's own
                // layout, which holds the add/edit button.
                binding.root.visibility = View.VISIBLE
                binding.tvAddressTitle.text = formatWithMap(getString(R.string.generic_localized_name), mapOf(
                        "firstName" to it.firstName?.uppercase(),
                        "lastName" to it.lastName?.uppercase()
                    )
                )
                binding.tvAddressLine1.text = it.line1?.toTitleCase()
                // Address Line 2
                if (it.line2.isNotNullOrBlank()) {
                    binding.tvAddressLine2.visibility = View.VISIBLE
                    binding.tvAddressLine2.text = it.line2.toTitleCase()
                } else {
                    binding.tvAddressLine2.visibility = View.GONE
                }

                // If city or postal code is missing, the line is not updated and keeps whatever
                // text it last had.
                if (it.city != null && it.postalCode != null) {
                    if (it.regionIsocodeShort != null) {
                        binding.tvCityStateZip.text =
                            formatWithMap(getString(R.string.generic_city_state_zipcode), mapOf("city" to it.city.toTitleCase(), "state" to it.regionIsocodeShort?.uppercase(), "zipCode" to it.postalCode))
                        // The spoken text uses the full region name and a spaced postal code so
                        // screen readers say them clearly instead of reading an abbreviation or
                        // one long number.
                        binding.tvCityStateZip.contentDescription =
                            formatWithMap(getString(R.string.generic_city_state_zipcode), mapOf("city" to it.city.toTitleCase(), "state" to it.regionName, "zipCode" to it.postalCode.formatSpacingNumbers()))
                    } else {
                        binding.tvCityStateZip.text = formatWithMap(getString(R.string.generic_city_zip), mapOf("city" to it.city.toTitleCase(), "zipCode" to it.postalCode))
                        binding.tvCityStateZip.contentDescription =
                            formatWithMap(getString(R.string.generic_city_zip), mapOf("city" to it.city.toTitleCase(), "zipCode" to it.postalCode.formatSpacingNumbers()))
                    }
                }

                // The button is reused for both edit and add. Each call replaces its text and
                // click listener, so only the latest cart address is acted on.
                this.binding.includeDeliverySection.btnAddOrEditShippingAddress.visibility = View.VISIBLE
                this.binding.includeDeliverySection.btnAddOrEditShippingAddress.text =
                    getString(R.string.ccore_checkout_flow_edit_shipping_address)
                // The listener captures this address as it was when bound, not when clicked.
                this.binding.includeDeliverySection.btnAddOrEditShippingAddress.setOnClickListener { _ ->
                    getValidatedActivity()?.let { activity ->
                        val wsObj = AddressWS(
                            cloudAddressID = null,
                            countryObject = CountryWS(
                                isoCode = it.countryIsocode,
                                name = if (it.countryName.isNullOrBlank()) LocaleUtils.getCountryNameFromIsoCode(it.countryIsocode.ifNull()) else { it.countryName })
                                ,
                            shippingAddress = it.isShipping,
                            email = it.email,
                            firstName = it.firstName,
                            address1 = it.line1,
                            id = it.addressId,
                            isInvalidRegion = it.regionFPO.isNotNullOrBlank(),
                            lastName = it.lastName,
                            line1 = it.line1,
                            line2 = it.line2,
                            phone = it.phone,
                            postalCode = it.postalCode,
                            regionObject = RegionWS(
                                countryIsocode = it.countryIsocode.ifNull(),
                                isocode = it.regionIsocode.ifNull(),
                                isocodeShort = it.regionIsocodeShort.ifNull(),
                                name = it.regionName.ifNull()
                            ),
                            regionFPO = it.regionFPO,
                            isBillingAddress = it.isBilling,
                            defaultBilling = it.setAsDefaultBilling,
                            defaultShipping = it.setAsDefaultShipping,
                            isAddressSelected = true,
                            isSpc = true,
                            town = it.city,
                            nickname = "Home/Business Address",
                            addressTypeId = it.addressType
                        )
                        // Signed-in users load their saved addresses first; guests go straight to
                        // the address editor with this address.
                        if (WebService.isAuthenticated(activity)) {
                            presenter.loadAllAddresses(true, wsObj)
                        } else {
                            goToAddEditAddressBook(wsObj, true)
                        }
                    }
                }
            } ?: run {
                // No shipping address: hide the card and turn the button into "add", passing no
                // address on.
                isShippingAddressRequired = true
                binding.root.visibility = View.GONE
                this.binding.includeDeliverySection.btnAddOrEditShippingAddress.visibility = View.VISIBLE
                this.binding.includeDeliverySection.btnAddOrEditShippingAddress.text =
                    getString(R.string.ccore_checkout_flow_add_shipping_address)
                this.binding.includeDeliverySection.btnAddOrEditShippingAddress.setOnClickListener {
                    getValidatedActivity()?.let { activity ->
                        if (WebService.isAuthenticated(activity)) {
                            presenter.loadAllAddresses(true, null)
                        } else {
                            goToAddEditAddressBook(null, true)
                        }
                    }
                }
            }
        }
    }
    //</editor-fold>
}
