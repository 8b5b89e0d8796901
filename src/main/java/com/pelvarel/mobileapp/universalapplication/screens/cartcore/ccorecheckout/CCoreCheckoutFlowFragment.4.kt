package com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout

import android.os.Bundle
import android.view.View
import com.braintreepayments.api.PayPalListener
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.LocaleUtils
import com.pelvarel.mobileapp.core.utils.formatSpacingNumbers
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.core.utils.toTitleCase
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.ManagePromoCodeBottomSheetFragment
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.PaymentTypeBottomSheetCallback
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.ShippingNoteBottomSheetCallback
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.deliverypickupspeed.DeliveryPickupSpeedBottomSheetCallback
import com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.adapters.FlxCashCouponSelectedListener
import com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.adapters.FlxCashRewardSelectedListener
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.upcomingpdp.entrysubmission.AddressPaymentBottomSheetCallback
import com.pelvarel.mobileapp.universalapplication.storage.models.checkout.CCorePaymentMethod
import com.pelvarel.mobileapp.webservice.models.AddressWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartAddressWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartDeliveryModesWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartItemsWS
import com.pelvarel.mobileapp.webservice.models.CountryWS
import com.pelvarel.mobileapp.webservice.models.RegionWS
import com.pelvarel.mobileapp.webservice.services.WebService
import java.util.Locale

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
    private lateinit var presenter: CCoreCheckoutFlowContract.Presenter
    var cCorePaymentMethod = CCorePaymentMethod()

    private fun manageBillingAddress(selectedBillingAddress: CCoreCartAddressWS?) {
        if (!isAttached()) return
        // The billing section applies only to the "CREDITCARD" and "klarna_account" methods. Any
        // other payment method hides both the address block and the add-address card and stops
        // here.
        if (cCorePaymentMethod.paymentMethod != "CREDITCARD" && cCorePaymentMethod.paymentMethod != "klarna_account") {
            binding.includeBillingAddressSection.root.visibility = View.GONE
            binding.includeCoreAddBillingAddress.root.visibility = View.GONE
            return
        }
        // billingIncluded is the binding section when a billing address exists and null otherwise.
        // The null case shows the add-address card below.
        val billingIncluded = selectedBillingAddress?.let { ws ->
            binding.includeBillingAddressSection.apply {
                clRootBillingAddress.visibility = View.VISIBLE
                // The add card is hidden here and shown in the null branch, so only one of the two
                // is ever visible.
                binding.includeCoreAddBillingAddress.cvAddBillingAddress.visibility = View.GONE
                tvName.text = getString(R.string.generic_localized_name).formatWithMap(
                    mapOf(
                        "firstName" to ws.firstName?.uppercase(Locale.ROOT),
                        "lastName" to ws.lastName?.uppercase(Locale.ROOT)
                    )
                )
                tvAddressLine1.text = ws.line1?.toTitleCase()
                // The city/state/zip line is written only when both city and postal code are
                // present. Otherwise the view keeps its previous text.
                if (ws.city != null && ws.postalCode != null) {
                    if (ws.regionIsocodeShort != null) {
                        tvCityStateZip.text =
                            getString(R.string.generic_city_state_zipcode).formatWithMap(
                                mapOf(
                                    "city" to ws.city?.toTitleCase(),
                                    "state" to ws.regionIsocodeShort?.uppercase(Locale.ROOT),
                                    "zipCode" to ws.postalCode
                                )
                            )
                        // The spoken description uses the full regionName and passes the postal
                        // code through formatSpacingNumbers. It can therefore differ from the
                        // visible text, which uses the short region code.
                        tvCityStateZip.contentDescription =
                            getString(R.string.generic_city_state_zipcode).formatWithMap(
                                mapOf(
                                    "city" to ws.city?.toTitleCase(),
                                    "state" to ws.regionName,
                                    "zipCode" to ws.postalCode?.formatSpacingNumbers()
                                )
                            )
                    } else {
                        tvCityStateZip.text =
                            getString(R.string.generic_city_zip).formatWithMap(
                                mapOf(
                                    "city" to ws.city?.toTitleCase(),
                                    "zipCode" to ws.postalCode
                                )
                            )
                        tvCityStateZip.contentDescription =
                            getString(R.string.generic_city_zip).formatWithMap(
                                mapOf(
                                    "city" to ws.city?.toTitleCase(),
                                    "zipCode" to ws.postalCode?.formatSpacingNumbers()
                                )
                            )
                    }
                }
                btnAddOrEditBillingAddress.text =
                    getString(R.string.ccore_checkout_flow_edit_billing_address)
                btnAddOrEditBillingAddress.setOnClickListener {
                    validatedActivity?.run {
                        // The address is opened in edit mode. A blank country name is looked up
                        // from the ISO code, isApoAddress is true only when regionFPO is
                        // non-blank, and missing region fields go through ifNull.
                        val userAddressWS = AddressWS(
                            editMode = true,
                            country = CountryWS(
                                ws.countryIsocode,
                                if (ws.countryName.isNullOrBlank()) LocaleUtils.getCountryNameFromIsoCode(
                                    ifNull(ws.countryIsocode)
                                ) else ws.countryName
                            ),
                            defaultAddress = ws.isShipping,
                            email = ws.email,
                            firstName = ws.firstName,
                            formattedAddress = ws.line1,
                            id = ws.addressId,
                            isApoAddress = isNotNullOrBlank(ws.regionFPO),
                            lastName = ws.lastName,
                            line1 = ws.line1,
                            line2 = ws.line2,
                            phone = ws.phone,
                            postalCode = ws.postalCode,
                            region = RegionWS(
                                ifNull(ws.countryIsocode),
                                ifNull(ws.regionIsocode),
                                ifNull(ws.regionIsocodeShort),
                                ifNull(ws.regionName)
                            ),
                            fpo = ws.regionFPO,
                            setAsBilling = ws.isBilling,
                            setAsDefaultBilling = ws.setAsDefaultBilling,
                            setAsDefaultShipping = ws.setAsDefaultShipping,
                            sourceAddress = null,
                            town = ws.city,
                            addressNickName = "Home/Business Address",
                            copyTaxAddress = true,
                            titleCode = ws.addressType
                        )
                        // Signed-in users load their saved addresses first. Guests go straight to
                        // the address editor.
                        if (WebService.isAuthenticated(this)) {
                            presenter.loadAllAddresses(false, userAddressWS)
                        } else {
                            goToAddEditAddressBook(userAddressWS, false)
                        }
                    }
                }
            }
        }
        // Without a billing address, the section is hidden and the card opens an empty editor.
        if (billingIncluded == null) {
            binding.includeBillingAddressSection.root.visibility = View.GONE
            binding.includeCoreAddBillingAddress.cvAddBillingAddress.visibility = View.VISIBLE
            binding.includeCoreAddBillingAddress.cvAddBillingAddress.setOnClickListener {
                goToAddEditAddressBook(null, false)
            }
        }
    }

    private fun manageDeliverySection(
        mappedSplitCarts: List<CCoreCartItemsWS>?,
        shippingAddress: CCoreCartAddressWS?,
        deliveryModes: List<CCoreCartDeliveryModesWS>?,
        splitCartGroupItems: ArrayList<CCoreCartItemsWS>?,
        onlySplitCartItems: List<CCoreCartItemsWS>?,
        selectedDeliveryMode: CCoreCartDeliveryModesWS?
    ) {
        // Nothing is updated while validatedActivity is null.
        validatedActivity?.let { activity ->
            binding.includeDeliverySection.apply {
                // A null or empty mappedSplitCarts hides the whole delivery section.
                mappedSplitCarts?.let {
                    if (it.isNotEmpty()) {
                        root.visibility = View.VISIBLE
                        manageShippingAddress(shippingAddress, includeAddress)
                        // The speed picker is offered only when some item has more than one delivery mode
                        if (!deliveryModes.isNullOrEmpty() && it.any { item -> item.deliveryModes.size > 1 }) {
                            tvArrivalTime.visibility = View.GONE
                            tvNotEligibleShipping.visibility = View.GONE
                            clDeliverySpeed.visibility = View.VISIBLE
                            clExcludedItems.visibility = View.GONE
                            tvDeliverySpeed.text = selectedDeliveryMode?.description
                            clDeliverySpeed.setOnClickListener { view ->
                                onDeliverySpeedClick(view, deliveryModes, onlySplitCartItems)
                            }
                            // Equal counts mean every mapped cart is in the group, so no items are
                            // listed as excluded.
                            if (splitCartGroupItems?.size == mappedSplitCarts.size) {
                                clExcludedItems.visibility = View.GONE
                            } else {
                                clExcludedItems.visibility = View.VISIBLE
                                val selectedMode = if (onlySplitCartItems != null && onlySplitCartItems.size > 0) {
                                    // This assumes the first excluded item has at least one
                                    // selected mode. Indexing an empty filtered list with [0]
                                    // throws, so that case is not handled.
                                    onlySplitCartItems[0].deliveryModes.filter { mode -> mode.selected.nullSafe() }[0]
                                } else null
                                // The excluded-items arrival text uses the lowercased mode name.
                                // The single-speed branch below uses the mode description instead.
                                tvExcludedArrivalTime.text =
                                    getString(R.string.ccore_checkout_flow_arrival_time_frame)
                                        .formatWithMap(
                                            mapOf(
                                                "deliveryModeSpeed" to selectedMode?.name?.lowercase()
                                            )
                                        )
                                manageShippingAddress(shippingAddress, includeExcludedAddress)
                                if (onlySplitCartItems?.isNotEmpty() == true) {
                                    loadImages(onlySplitCartItems, includeExcludedProductImages, activity)
                                }
                            }
                        } else {
                            clDeliverySpeed.visibility = View.GONE
                            clExcludedItems.visibility = View.GONE
                            if (!onlySplitCartItems.isNullOrEmpty()) {
                                if (!onlySplitCartItems[0].deliveryModes.isNullOrEmpty()) {
                                    // The empty-modes check above does not cover a list where no
                                    // mode is selected. [0] on that filtered list throws.
                                    val selectedMode = onlySplitCartItems[0].deliveryModes.filter { mode -> mode.selected.nullSafe() }[0]
                                    if (selectedMode.name != null) {
                                        tvArrivalTime.visibility = View.VISIBLE
                                        tvArrivalTime.text =
                                            getString(R.string.ccore_checkout_flow_arrival_time_frame)
                                                .formatWithMap(
                                                    mapOf(
                                                        "deliveryModeSpeed" to selectedMode.description
                                                    )
                                                )
                                    }
                                    // The eligibility note appears when the first item's selected
                                    // mode differs from the cart-level selected mode, and then
                                    // keeps whatever text it already holds. Failing that, the
                                    // case-sensitive "BOSS" fulfillment check shows the
                                    // standard-shipping text instead.
                                    if (!deliveryModes.isNullOrEmpty() && selectedMode.deliveryModeCode != selectedDeliveryMode?.deliveryModeCode) {
                                        tvNotEligibleShipping.visibility = View.VISIBLE
                                    } else if (mappedSplitCarts[0].fulfillmentType.equals("BOSS", ignoreCase = false)) {
                                        tvNotEligibleShipping.visibility = View.VISIBLE
                                        tvNotEligibleShipping.text = getString(R.string.ccore_checkout_flow_stardard_shipping)
                                    } else {
                                        tvNotEligibleShipping.visibility = View.GONE
                                    }
                                } else {
                                    tvNotEligibleShipping.visibility = View.GONE
                                    tvArrivalTime.visibility = View.GONE
                                }
                            } else {
                                tvNotEligibleShipping.visibility = View.GONE
                                tvArrivalTime.visibility = View.GONE
                            }
                        }
                        includeProductImages.apply {
                            // An empty group list falls back to images of all mapped carts. A
                            // non-empty one shows only the group's items.
                            if (splitCartGroupItems?.isEmpty().nullSafe()) {
                                loadImages(mappedSplitCarts, includeProductImages, activity)
                            } else {
                                if (splitCartGroupItems != null && splitCartGroupItems.isNotEmpty()) {
                                    loadImages(splitCartGroupItems, includeProductImages, activity)
                                }
                            }
                        }
                    } else root.visibility = View.GONE
                } ?: run { root.visibility = View.GONE }
            }
        }
    }

    companion object {
        /**
         * As a companion property, this value is shared by every instance of the fragment rather
         * than held per screen.
         */
        var totalPotentialPoints = 0

        /**
         * The bundle is attached unchanged as the fragment's arguments. A null bundle leaves the
         * arguments null.
         */
        fun newInstance(bundle: Bundle?): CCoreCheckoutFlowFragment {
            val cCoreStartCheckoutFragment = CCoreCheckoutFlowFragment()
            cCoreStartCheckoutFragment.arguments = bundle
            return cCoreStartCheckoutFragment
        }
    }
}
