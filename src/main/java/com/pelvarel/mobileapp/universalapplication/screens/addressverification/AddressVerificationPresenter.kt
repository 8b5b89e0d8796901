/*
 * Turns addresses into single-line strings for the verification screen and sends its page-view and
 * save analytics. Constructing it registers the given view through setView, so the fragment keeps
 * no reference to the instance it creates.
 */
package com.pelvarel.mobileapp.universalapplication.screens.addressverification

import android.app.Application
import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.core.utils.formatSpacingNumbers
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.webservice.models.AddressWS

/**
 *  This is the address verification presenter implementation
 * */
class AddressVerificationPresenter(application: Application, addressVerificationView: AddressVerificationContract.View) : BasePresenter<AddressVerificationContract.View>(application), AddressVerificationContract.Presenter{

    init {
        setView(addressVerificationView, this)
    }

    /**
     * Appends line1, then line2, town and the region short ISO code when non-blank, then the
     * postal code, then the country ISO when non-blank, each followed by a space, so the result
     * ends with a trailing space. For example, "12 Main St", town "Springfield", code "ON", postal
     * code "A1A1A1" and country "CA" give "12 Main St Springfield ON A1A1A1 CA ". The fragment
     * passes true for content descriptions, where the postal code goes through
     * formatSpacingNumbers.
     */
    override fun formatAddress(address: AddressWS, spacedPostalCode:Boolean): String {
        val stringBuilder = StringBuilder()
        stringBuilder.append(address.line1).append(" ")

        if (address.line2.isNotNullOrBlank()) {
            stringBuilder.append(address.line2).append(" ")
        }

        if (address.town.isNotNullOrBlank()) {
            stringBuilder.append(address.town).append(" ")
        }

        address.region?.let {
            if(it.isocodeShort != null && it.isocodeShort.isNotNullOrBlank()) {
                stringBuilder.append(it.isocodeShort).append(" ")
            }
        }

        if(spacedPostalCode) {
            stringBuilder.append(address.postalCode.formatSpacingNumbers()).append(" ")
        } else {
            stringBuilder.append(address.postalCode).append(" ")
        }

        address.region?.let {
            if(it.countryIso != null && it.countryIso.isNotNullOrBlank()) {
                stringBuilder.append(it.countryIso).append(" ")
            }
        }

        return stringBuilder.toString()
    }

    override fun sendPageViewAnalyticsToAdobe(addressVerificationLocation :String) {
        val data: MutableMap<String, Any> = HashMap()
        //eVar81 = addressVerificationLocation
        if (addressVerificationLocation.isNotNullOrBlank()) {
            data["evar81"] = addressVerificationLocation
            AppAnalytics.getInstance(applicationContext).trackPageView("address-rec", data)
        }
    }

    override fun sendSaveButtonAnalyticsToAdobe(addressVerificationLocation : String) {
        if (addressVerificationLocation.isNotNullOrBlank()) {
            val data: MutableMap<String, String> = hashMapOf("evar81" to addressVerificationLocation)
            // Adds an events entry alongside the same location value and tracks it under a
            // separate action name.
            data["&&events"] = "event210"
            AppAnalytics.getInstance(applicationContext)
                .trackEvent("address-rec-accepted", data)
        }
    }
}
