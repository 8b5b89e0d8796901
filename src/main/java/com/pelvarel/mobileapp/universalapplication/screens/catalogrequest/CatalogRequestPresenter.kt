/*
 * Drives the catalog request screen by handling its view's requests through the region, address
 * and user web services and the local Realm user store, and sends each result back to the view.
 * The view is attached in the constructor, before any request can call it. When the saved address
 * cannot be loaded, the presenter loads the region list for the default country instead. A
 * submitted form is packed into a UserCatalog and sent by updateUserCatalog. Both outcomes of that
 * call dismiss the progress dialog, but only success shows the alert.
 */
package com.pelvarel.mobileapp.universalapplication.screens.catalogrequest

import android.app.Application
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserDB
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserTransactions
import com.pelvarel.mobileapp.universalapplication.utils.RegionManager
import com.pelvarel.mobileapp.universalapplication.utils.RegionManagerUtils
import com.pelvarel.mobileapp.webservice.models.AddressListWS
import com.pelvarel.mobileapp.webservice.models.CountryWS
import com.pelvarel.mobileapp.webservice.models.RegionWS
import com.pelvarel.mobileapp.webservice.models.RegionsWS
import com.pelvarel.mobileapp.webservice.models.UserCatalog
import com.pelvarel.mobileapp.webservice.models.ZipCodeResponseWS
import com.pelvarel.mobileapp.webservice.models.ZipCodeWS
import com.pelvarel.mobileapp.webservice.services.AddressWebService
import com.pelvarel.mobileapp.webservice.services.UserWebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback
import io.realm.Realm

class CatalogRequestPresenter(application: Application, catalogView: CatalogRequestContract.View) : BasePresenter<CatalogRequestContract.View>(application), CatalogRequestContract.Presenter {

    /**
     * setView must run here so that the view is set before any callback below reads it.
     */
    init {
        setView(catalogView, this)
    }

    /**
     * Registers the listener first and only then starts the RegionManager request. A null region
     * list is dropped, so the view is not told anything in that case.
     */
    override fun getRegionData(country: CountryWS?, regionID: RegionWS?) {
        RegionManager.setRegionDataReadyListener(object : RegionManager.RegionDataReadyListener {

            override fun onRegionListReady(regions: RegionsWS?, regionSelected: RegionWS?) {
                regions?.let {
                    view.displayRegionData(regions, regionSelected)
                }
            }
        })

        RegionManager.getRegionData(applicationContext, country, regionID)
    }

    /**
     * Private: updateCatalog is the only caller shown. On failure the error is not passed on, so
     * the user sees the dialog close with no alert.
     */
    private fun updateUserCatalog(updatedCatalogUser: UserCatalog) {
        UserWebService.updateCatalogRequestAddress(applicationContext, updatedCatalogUser, object : CallFinishedCallback<Unit> {

            override fun onSuccess(result: Unit) {
                view.dismissProgressDialog()
                view.showAlertDialog()
            }

            override fun onFailure(error: WebServiceError) {
                view.dismissProgressDialog()
            }

        })
    }

    /**
     * On success only the address is handed to the view. On failure getRegionData runs with the
     * default country and a null region, so no region is preselected.
     */
    override fun getAddress() {
        AddressWebService.getAddressAddress(applicationContext, object : CallFinishedCallback<AddressListWS> {

            override fun onSuccess(result: AddressListWS) {
                view.updateAddress(result)
            }

            override fun onFailure(error: WebServiceError) {
                getRegionData(RegionManagerUtils.getDefaultCountry(), null)
            }
        })
    }

    /**
     * Looks up location data for a zip code. Any service error leads the view to
     * updateFieldWhenAddressLocationFailed rather than passing the error itself.
     */
    override fun getAddressLocation(pinCodeWS: ZipCodeWS) {
        AddressWebService.zipLocation(applicationContext, pinCodeWS, object : CallFinishedCallback<ZipCodeResponseWS> {

            override fun onSuccess(result: ZipCodeResponseWS) {
                view.getAddressLocationResponse(result)
            }

            override fun onFailure(errors: WebServiceError) {
                view.updateFieldWhenAddressLocationFailed()
            }

        })
    }

    /**
     * Reads the stored user from the default Realm. If no user is stored, populateEmail is skipped
     * and the email field keeps whatever it held.
     */
    override fun getUserInfo() {
        val userDB: UserDB? = UserTransactions.getUserDB(Realm.getDefaultInstance())
        userDB?.let {
            view.populateEmail(it)
        }
    }

    /**
     * Only the country's name is sent, so a null country gives a null country field in the
     * UserCatalog. The fields go to the constructor in exactly this order, so reordering the
     * parameters changes which value lands in which field.
     */
    override fun updateCatalog(country: CountryWS?, mailingList: Boolean, firstName: String?, lastName: String?, primaryAddress: String?, secondaryAddress: String?, region: String, city: String?, zip: String?, phone: String?, email: String?, gender: String, shoeSize: String, comment: String, sport: String) {
        val updateCatalog = UserCatalog(country?.name, mailingList, firstName, lastName, primaryAddress, secondaryAddress, region, city, zip, phone, email, gender, shoeSize, comment, sport)
        updateUserCatalog(updateCatalog)
    }
}
