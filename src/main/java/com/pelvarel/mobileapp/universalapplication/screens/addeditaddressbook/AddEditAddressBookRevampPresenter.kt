/*
 * Connects the add/edit address form to country and region data, the zip lookup, address
 * verification and the address web service, and reports page views and events to analytics.
 * subscribe fills the form and presets both defaults when the address book is empty. Each request
 * answers through a callback into the view: successes pass their results on, while failures of
 * save, update and delete close the progress dialog and go to handleWebError. After a save or
 * update, the view is sent to checkout, the launch reservation result or the address book list,
 * depending on the flow flags.
 */
package com.pelvarel.mobileapp.universalapplication.screens.addeditaddressbook

import android.app.Application
import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.universalapplication.screens.addeditaddressbook.revamp.AddEditAddressBookRevampContract
import com.pelvarel.mobileapp.universalapplication.screens.addressverification.AddressVerificationHandler
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.universalapplication.utils.RegionManager
import com.pelvarel.mobileapp.universalapplication.utils.RegionManagerUtils
import com.pelvarel.mobileapp.webservice.models.AddressWS
import com.pelvarel.mobileapp.webservice.models.CountriesWS
import com.pelvarel.mobileapp.webservice.models.CountryWS
import com.pelvarel.mobileapp.webservice.models.RegionWS
import com.pelvarel.mobileapp.webservice.models.RegionsWS
import com.pelvarel.mobileapp.webservice.models.UpdateAddressWS
import com.pelvarel.mobileapp.webservice.models.VerificationAddressWS
import com.pelvarel.mobileapp.webservice.models.ZipCodeResponseWS
import com.pelvarel.mobileapp.webservice.models.ZipCodeWS
import com.pelvarel.mobileapp.webservice.services.AddressWebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback

/**
 * Presenter of the add/edit address form. [addressBookId] is -1 for no form data, any other value
 * fills the form from the address being edited (or leaves it empty to add one);
 * [numberOfAddresses] is the size of the address book, 0 making the new address both defaults.
 */
class AddEditAddressBookRevampPresenter(
    application: Application,
    addEditView: AddEditAddressBookRevampContract.View,
    private val addressBookId: Long,
    private val numberOfAddresses: Int
) : BasePresenter<AddEditAddressBookRevampContract.View>(application), AddEditAddressBookRevampContract.Presenter {

    init {
        setView(addEditView, this)
    }

    override fun subscribe() {
        super.subscribe()
        // addressBookId is passed through unchanged; the view decides whether to fill the form
        // from it.
        view.showAddressBookInformation(addressBookId)
        // Only an empty address book (0 addresses) presets both defaults; with 1 or more, the
        // view's default choices are left as they are.
        if (numberOfAddresses == 0) view.checkBothShippingAndBillingDefaultsIfFirstSaving()
    }

    override fun getCountryData(country: CountryWS?) {
        // The listener is set before the request is made, so the answer to this request reaches
        // it.
        RegionManager.setCountryDataReadyListener(object : RegionManager.CountryDataReadyListener {
            override fun onCountryListReady(countries: CountriesWS?, selectedCountry: CountryWS?) {
                // The country shown falls back in order: the one RegionManager selected, then the
                // requested one, then the default. A request made with null that comes back with
                // no selection therefore shows the default country, and a null list shows nothing.
                countries?.let { view.displayCountryData(it, selectedCountry ?: country ?: RegionManagerUtils.getDefaultCountry()) }
            }
        })
        RegionManager.getCountryData(applicationContext, country)
    }

    override fun getRegionData(country: CountryWS?, currentRegion: RegionWS?) {
        RegionManager.setRegionDataReadyListener(object : RegionManager.RegionDataReadyListener {
            override fun onRegionListReady(regions: RegionsWS?, selectedRegion: RegionWS?) {
                // A null region list leaves the view untouched; the selected region is passed on
                // as given, null included.
                regions?.let { view.displayRegionData(it, selectedRegion) }
            }
        })
        RegionManager.getRegionData(applicationContext, country, currentRegion)
    }

    override fun getAddressLocation(zipCode: ZipCodeWS) {
        AddressWebService.zipLocation(applicationContext, zipCode, object : CallFinishedCallback<ZipCodeResponseWS> {
            override fun onSuccess(result: ZipCodeResponseWS) {
                view.getAddressLocationResponse(result)
            }

            override fun onFailure(error: WebServiceError) {
                // On a failed lookup the view is told to update its fields; the error itself is
                // not passed on.
                view.updateFieldWhenAddressLocationFailed()
            }
        })
    }

    override fun verifyAddress(address: VerificationAddressWS) {
        // Verification is handed to AddressVerificationHandler together with the view, which as an
        // AddressVerificationListener receives the outcome directly.
        AddressVerificationHandler.verifyAddress(applicationContext, view, address)
    }

    override fun saveAddress(address: AddressWS, isCoreCheckoutFlow: Boolean, isLaunchReservationFlow: Boolean) {
        AddressWebService.addAddress(applicationContext, address, object : CallFinishedCallback<AddressWS> {
            override fun onSuccess(result: AddressWS) {
                view.dismissProgressDialog()
                // Core checkout is checked first, so when both flags are true no launch
                // reservation result is sent; with neither flag, the list opens on the new
                // address's id, and a null id is passed as an empty string.
                when {
                    isCoreCheckoutFlow -> view.displayCurrentAddressForCoreCheckout(result)
                    isLaunchReservationFlow -> view.finishForLaunchReservationResult()
                    else -> view.showAddressBookList(result.id.orEmpty())
                }
            }

            // A failure closes the dialog first, then passes the error to the inherited
            // handleWebError.
            override fun onFailure(error: WebServiceError) {
                view.dismissProgressDialog()
                handleWebError(error, false)
            }
        })
    }

    override fun updateAddress(address: UpdateAddressWS, addressId: String, isCoreCheckoutFlow: Boolean, isShipping: Boolean) {
        AddressWebService.updateAddress(applicationContext, address, addressId, object : CallFinishedCallback<Unit> {
            override fun onSuccess(result: Unit) {
                view.dismissProgressDialog()
                if (isCoreCheckoutFlow) {
                    // The update call answers with Unit, so the address shown to checkout is
                    // rebuilt from the request's fields plus addressId.
                    view.displayCurrentAddressForCoreCheckout(AddressWS(
                        billingAddress = address.billingAddress, country = address.country,
                        email = address.email, firstName = address.firstName, id = addressId,
                        isFPO = address.isFPO, lastName = address.lastName, line1 = address.line1,
                        line2 = address.line2, phone = address.phone, postalCode = address.postalCode,
                        region = address.region, regionFPO = address.regionFPO,
                        setAsDefaultBilling = address.setAsDefaultBilling,
                        setAsDefaultShipping = address.setAsDefaultShipping,
                        shippingAddress = address.shippingAddress, town = address.town,
                        regionCode = address.regionCode
                    ))
                } else {
                    view.showAddressBookList(addressId)
                }
            }

            override fun onFailure(error: WebServiceError) {
                view.dismissProgressDialog()
                handleWebError(error, false)
            }
        })
    }

    override fun deleteAddress(addressId: String) {
        AddressWebService.deleteAddress(applicationContext, addressId, object : CallFinishedCallback<Unit> {
            override fun onSuccess(result: Unit) {
                // On success, only the Unit result is forwarded, and the view handles what
                // follows.
                view.deleteAddressResponse(result)
            }

            override fun onFailure(error: WebServiceError) {
                view.dismissProgressDialog()
                handleWebError(error, false)
            }
        })
    }

    override fun sendAddressPageViewAnalytic(pageName: String) {
        AppAnalytics.getInstance(applicationContext).trackPageView(pageName)
    }

    override fun sendAddressApoFpoCheckedEventAnalytic() {
        AppAnalytics.getInstance(applicationContext).trackEvent("address-apo-fpo-checked")
    }

    override fun sendAddAddressEventAnalytic(isShipping: Boolean) {
        // The event name depends only on isShipping: true sends checkout-add-shipping-address,
        // false sends checkout-add-billing-address.
        AppAnalytics.getInstance(applicationContext).trackEvent(if (isShipping) "checkout-add-shipping-address" else "checkout-add-billing-address")
    }

    override fun sendEditAddressEventAnalytic(isShipping: Boolean) {
        AppAnalytics.getInstance(applicationContext).trackEvent(if (isShipping) "checkout-edit-shipping-address" else "checkout-edit-billing-address")
    }
}
