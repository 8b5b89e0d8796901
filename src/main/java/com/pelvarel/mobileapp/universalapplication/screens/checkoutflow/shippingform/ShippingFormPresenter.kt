/*
 * Drives a checkout shipping form: it fills the view from the cart's delivery address, loads
 * country, region and zip-code location data, and saves the guest email and shipping address
 * through CartManager before the view moves on. updateShippingAddress is where saving starts.
 * Unauthenticated users first set a guest email, which on success either advances or goes on to
 * setShippingAddress. currentAddress, filled by getFormData, lets setShippingAddress skip the
 * request when the address is unchanged, so getFormData must run first for that shortcut to apply.
 * Each save shows a progress dialog and dismisses it in both callbacks; failures go to Timber,
 * Crashlytics and handleWebError.
 */
package com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.shippingform

import android.app.Application
import com.pelvarel.mobileapp.cart.CartManager
import com.pelvarel.mobileapp.cart.models.Cart
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.ManifestUtils
import com.pelvarel.mobileapp.universalapplication.screens.addressverification.AddressVerificationHandler
import com.pelvarel.mobileapp.universalapplication.screens.addressverification.AddressVerificationListener
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.universalapplication.utils.RegionManager
import com.pelvarel.mobileapp.universalapplication.utils.RiskifiedUtils
import com.pelvarel.mobileapp.webservice.models.AddressWS
import com.pelvarel.mobileapp.webservice.models.CountriesWS
import com.pelvarel.mobileapp.webservice.models.CountryWS
import com.pelvarel.mobileapp.webservice.models.RegionWS
import com.pelvarel.mobileapp.webservice.models.RegionsWS
import com.pelvarel.mobileapp.webservice.models.ShippingAddressWS
import com.pelvarel.mobileapp.webservice.models.ZipCodeResponseWS
import com.pelvarel.mobileapp.webservice.models.ZipCodeWS
import com.pelvarel.mobileapp.webservice.services.AddressWebService
import com.pelvarel.mobileapp.webservice.services.WebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback
import com.pelvarel.mobileapp.webservice.storage.getOriginalUrl
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

class ShippingFormPresenter(application: Application, shippingFormFragment: ShippingFormContract.View) : BasePresenter<ShippingFormContract.View>(application), ShippingFormContract.Presenter {
    init {
        // Registers the fragment with the base presenter at construction, because the methods
        // below reach the fragment through view.
        setView(shippingFormFragment, this)

    }

    /**
     * The cart's delivery address as last read by getFormData. While it is null,
     * setShippingAddress always sends the address.
     */
    private var currentAddress: AddressWS? = null

    /**
     * Set to the RegionManager object on first use by getCountryData or getRegionData. A value
     * assigned beforehand is kept.
     */
    internal var regionManager: RegionManager? = null

    /**
     * Guest path with an address: setShippingAddress runs only after the email is stored. If the
     * email request fails, the address is not sent.
     */
    private fun setGuestEmail(email: String, address: AddressWS) {
        view.showUpdateProgressDialog()
        // The logged endpoint leaves out the email segment
        RiskifiedUtils.logRiskifiedRequest((ManifestUtils.getBaseURL(applicationContext) + getOriginalUrl("api/users/carts/{guid}/email/{email}")).replace("/{email}", ""))
        CartManager.getInstance().setGuestEmail(applicationContext, email, object : CallFinishedCallback<Cart> {
            override fun onSuccess(result: Cart) {
                view.dismissUpdateProgressDialog()
                setShippingAddress(address)
            }

            override fun onFailure(error: WebServiceError) {
                view.dismissUpdateProgressDialog()
                Timber.e(error.displayMessage())
                FirebaseCrashlytics.getInstance().log("Set email address failed: ${error.displayMessage()}")
                handleWebError(error, false)
            }
        })
    }

    /**
     * Shows the progress dialog but does not dismiss it here. Results go to the view cast to
     * AddressVerificationListener, so the view must implement that interface or the cast throws
     * ClassCastException.
     */
    override fun verifyAddress(addressWS: AddressWS) {
        view.showUpdateProgressDialog()
        AddressVerificationHandler.verifyAddress(applicationContext, view as AddressVerificationListener,
                AddressVerificationHandler.buildVerificationAddressWS(addressWS))
    }
    /**
     * Sends ws as the cart's shipping address with saveInAddressBook false. If it matches the
     * stored address, the view advances without a request.
     */
    private fun setShippingAddress(ws: AddressWS) {
        if (ws.isFPO.nullSafe()) {
            // The FPO region is cleared on ws itself, so the caller's object changes too.
            ws.regionFPO = null
        }
        val shippingAddressWS = ShippingAddressWS()
        shippingAddressWS.shippingAddress = ws
        shippingAddressWS.saveInAddressBook = false
        // A match with the cart's stored address skips both the request and its progress dialog.
        if (currentAddress != null && currentAddress!!.isSameAddressAs(ws).nullSafe()) {
            view.continueToNextPage()
        } else {
            view.showUpdateProgressDialog()
            RiskifiedUtils.logRiskifiedRequest(ManifestUtils.getBaseURL(applicationContext) + getOriginalUrl("api/users/carts/{guid}/addresses/shipping"))
            CartManager.getInstance().addShippingAddress(applicationContext, shippingAddressWS, object : CallFinishedCallback<Cart> {
                override fun onSuccess(result: Cart) {
                    view.dismissUpdateProgressDialog()
                    view.continueToNextPage()
                }

                override fun onFailure(error: WebServiceError) {
                    view.dismissUpdateProgressDialog()
                    Timber.e(error.displayMessage())
                    FirebaseCrashlytics.getInstance().log("Update shipping address failed: ${error.displayMessage()}")
                    handleWebError(error, false)
                }
            })
        }
    }

    /**
     * Authenticated users go straight to setShippingAddress, and email and withAddress are
     * ignored. For guests, withAddress=false stores only the email and then advances without
     * saving any address.
     */
    override fun updateShippingAddress(email: String, address: AddressWS, withAddress: Boolean) {
        if (!WebService.isAuthenticated(applicationContext)) {
            if (withAddress) {
                setGuestEmail(email, address)
            } else {
                setGuestEmail(email)
            }
        } else {
            setShippingAddress(address)
        }
    }

    /**
     * Each call registers a new listener before requesting data. The view is updated only when the
     * country list has entries, so an empty or null result leaves it unchanged.
     */
    override fun getCountryData(country: CountryWS?) {
        if (regionManager == null) {
            regionManager = RegionManager
        }
        regionManager?.setCountryDataReadyListener(object : RegionManager.CountryDataReadyListener {
            override fun onCountryListReady(countries: CountriesWS?, selectedCountry: CountryWS?) {
                if (countries != null && countries.countries?.isNotEmpty().nullSafe()) {
                    view.displayCountryData(countries, selectedCountry)
                }
            }
        })
        regionManager?.getCountryData(applicationContext, country)
    }

    /**
     * With no cart nothing happens, and currentAddress keeps its previous value.
     */
    override fun getFormData() {
        val deliveryCart = CartManager.getInstance().copyOfCart()
        if (deliveryCart != null) {
            currentAddress = deliveryCart.deliveryAddress
            view.populateFormData(deliveryCart)
        }
    }

    /**
     * Follows the same flow as getCountryData, applied to the regions of the given country, with
     * region passed on as the selection.
     */
    override fun getRegionData(country: CountryWS?, region: RegionWS?) {
        if (regionManager == null) {
            regionManager = RegionManager
        }
        regionManager?.setRegionDataReadyListener(object : RegionManager.RegionDataReadyListener {
            override fun onRegionListReady(regions: RegionsWS?, selectedRegion: RegionWS?) {
                if (regions != null && regions.regions?.isNotEmpty().nullSafe()) {
                    view.displayRegionData(regions, selectedRegion)
                }
            }
        })
        regionManager?.getRegionData(applicationContext, country, region)
    }

    /**
     * On failure the view is only told to update its field. Unlike the save paths, there is no
     * progress dialog, no logging and no handleWebError.
     */
    override fun getAddressLocation(pinCodeWS: ZipCodeWS) {
        AddressWebService.zipLocation(applicationContext, pinCodeWS, object : CallFinishedCallback<ZipCodeResponseWS> {
            override fun onSuccess(pinCodeRet: ZipCodeResponseWS) {
                view.getAddressLocationResponse(pinCodeRet)
            }
            override fun onFailure(error: WebServiceError) {
                view.updateFieldWhenAddressLocationFailed()
            }
        })
    }
    /**
     * Guest path without an address: a successful email request advances the view directly.
     * Failure is handled the same way as in the address variant.
     */
    private fun setGuestEmail(email: String) {
        view.showUpdateProgressDialog()
        RiskifiedUtils.logRiskifiedRequest((ManifestUtils.getBaseURL(applicationContext) + getOriginalUrl("api/users/carts/{guid}/email/{email}")).replace("/{email}", ""))
        CartManager.getInstance().setGuestEmail(applicationContext, email, object : CallFinishedCallback<Cart> {
            override fun onSuccess(result: Cart) {
                view.dismissUpdateProgressDialog()
                view.continueToNextPage()
            }

            override fun onFailure(error: WebServiceError) {
                view.dismissUpdateProgressDialog()
                Timber.e(error.displayMessage())
                FirebaseCrashlytics.getInstance().log("Set email address failed: ${error.displayMessage()}")
                handleWebError(error, false)
            }
        })
    }
}
