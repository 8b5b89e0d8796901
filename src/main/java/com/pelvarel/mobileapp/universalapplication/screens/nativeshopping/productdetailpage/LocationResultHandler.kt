/*
 * Reacts to the outcome of a location request for the product page and records on PDPFragment
 * whether location is usable. Denial and errors only clear isLocationEnabled and log. Permanent
 * denial also shows an alert that can open device settings. A received location labels the
 * purchase-option field and asks the presenter for launch store coordinates.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage

import android.location.Location
import android.view.View
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.utils.LocationUtils
import com.pelvarel.mobileapp.universalapplication.utils.StringResourceTokenConstants
import com.pelvarel.mobileapp.widgets.validation.ZipCodeFormFieldView
import timber.log.Timber

/**
 * Location result callback used by PDPFragment
 */
class LocationResultHandler(val fragment: PDPFragment) : LocationUtils.OnLocationResultCallback {
    override fun onPermissionDeniedForever() {
        if (fragment.isAttached()) {
            fragment.isLocationEnabled = false

            // The title string carries an app-name token that formatWithMap replaces with the
            // app_name resource.
            val title = fragment.getString(R.string.generic_no_location_permission_title).formatWithMap(
                mapOf(StringResourceTokenConstants.APP_NAME to fragment.getString(R.string.app_name))
            )
            val message = fragment.getString(R.string.generic_no_location_permission)

            fragment.showAlert(
                title,
                message,
                fragment.getString(R.string.generic_open_settings),
                OpenLocationSettingsListener(this),
                fragment.getString(R.string.generic_cancel_uppercased),
                DismissDialogClickListener
            )
        }
    }

    override fun onPermissionDenied() {
        // There is no attachment check here, because this path only sets a field and writes a log.
        fragment.isLocationEnabled = false
        Timber.d("Location Permission Denied")
    }

    override fun onLocationReceived(location: Location) {
        if (fragment.isAttached()) {
            fragment.isLocationEnabled = true
            fragment.isUserSearchWhereToBuy = true

            fragment.requireView().findViewById<View>(R.id.pdp_detail_include)
                .findViewById<ZipCodeFormFieldView>(R.id.ffv_purchase_option)
                .text = fragment.getString(R.string.generic_current_location)

            val productId = fragment.currentPDPModel.productId
            // isUserSearchWhereToBuy is set true just above and cleared before the requests, so
            // the product id decides here: an empty id skips both the reservation refresh and the
            // coordinate lookup.
            if (fragment.isUserSearchWhereToBuy && productId.isNotEmpty()) {
                fragment.isUserSearchWhereToBuy = false
                fragment.getUpdatedEventReservationInfo()
                fragment.presenter.getLaunchStoreCoordinate(
                    productId,
                    location.latitude,
                    location.longitude
                )
            }
        }
    }

    override fun onError(error: String) {
        fragment.isLocationEnabled = false
        Timber.e(error)
    }
}
