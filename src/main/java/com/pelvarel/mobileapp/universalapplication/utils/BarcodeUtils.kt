/*
 * Turns a scanned barcode value into a product id prefixed with a division code, and runs the
 * camera-permission flow that opens the barcode scanner screen. convertBarcodeToProductId is pure
 * string work; showCameraPermission hands control to CameraUtils and reacts to its callback,
 * launching Barcode4Activity on grant or showing an alert that links to the app's permission
 * settings on either kind of denial.
 */
package com.pelvarel.mobileapp.universalapplication.utils

import android.content.DialogInterface
import android.content.Intent
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.barcode4.Barcode4Activity
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity
import timber.log.Timber

object BarcodeUtils {

    fun convertBarcodeToProductId(scannedValue: String, divisionCode: String) : String {

        //Remove any 0's @ start
        return when {
            // The length check uses the raw value before any trimming, so a 10-character scan
            // keeps its leading zeros: "0012345678" with division code "24" becomes
            // "240012345678".
            scannedValue.length == 10 -> scannedValue.prefixedValue(divisionCode)
            else -> {
                // All other lengths are classified after stripping leading zeros; a value of only
                // zeros or an empty string trims to length 0, hits the else branch and yields just
                // the division code.
                when (scannedValue.trimStart('0').length) {
                    // Nine significant digits: "000123456789" trims to "123456789", and with code
                    // "24" the result is "024123456789".
                    9 -> {
                        //add new start '0' and divisionCode'd substring of scanned value
                        "0${scannedValue.trimStart('0').prefixedValue(divisionCode)}"
                    }
                    // Twelve significant digits lose their last three and gain a leading zero:
                    // "123456789012" with code "24" becomes "0" + "24" + "123456789" =
                    // "024123456789".
                    12 -> {
                        //add new start 0
                        val upc = scannedValue.trimStart('0').dropLast(3).prefixedValue(divisionCode)
                        "0$upc"
                    }
                    // Thirteen significant digits also lose their last three but get no leading
                    // zero: "1234567890123" with code "24" becomes "241234567890".
                    13 -> scannedValue.trimStart('0').dropLast(3).prefixedValue(divisionCode) //remove last 3 characters at end
                    else -> scannedValue.trimStart('0').prefixedValue(divisionCode)
                }
            }
        }
    }

    /**
     * isAttached is captured when this is called, not re-read when a callback fires, so it
     * reflects the caller's state at request time and gates only logging and alerts, never the
     * launch of the scanner.
     */
    fun showCameraPermission(activity: BaseActivity, isAttached: Boolean) {
        CameraUtils.instance
            .getCamera(activity, object : CameraUtils.OnCameraResultCallback {
                override fun onError(error: String) {
                    if (isAttached) {
                        Timber.e(error)
                    }
                }

                override fun onPermissionAllow() {
                    val intent = Intent(activity, Barcode4Activity::class.java)
                    // FLAG_ACTIVITY_NO_HISTORY keeps the scanner out of the back stack once the
                    // user leaves it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                    activity.startActivity(intent)
                }

                override fun onPermissionDenied() {
                    if (isAttached) {
                        // The title template gets the app name filled in; the settings button
                        // opens the system permission page and the cancel button dismisses the
                        // dialog.
                        activity.showAlert(
                            activity.getString(R.string.native_shopping_camera_permission_deny_title)
                                .formatWithMap(
                                    mapOf(
                                        "appName" to activity.getString(
                                            R.string.app_name
                                        )
                                    )
                                ),
                            activity.getString(R.string.native_shopping_camera_permission_deny_message),
                            activity.getString(R.string.generic_settings),
                            { _: DialogInterface?, _: Int ->
                                PermissionUtils.getPermissionsPageIntent(activity)?.let {
                                    // When getPermissionsPageIntent returns null, no activity is
                                    // started.
                                    activity.startActivity(it)
                                }
                            }, activity.getString(R.string.generic_cancel), { dialog: DialogInterface, _: Int ->
                                dialog.dismiss()
                            }
                        )
                    }
                }

                override fun onPermissionDeniedForever() {
                    if (isAttached) {
                        // A permanent denial shows the same alert as onPermissionDenied, so both
                        // paths send the user to the same settings page.
                        activity.showAlert(
                            activity.getString(R.string.native_shopping_camera_permission_deny_title)
                                .formatWithMap(
                                    mapOf(
                                        "appName" to activity.getString(
                                            R.string.app_name
                                        )
                                    )
                                ),
                            activity.getString(R.string.native_shopping_camera_permission_deny_message),
                            activity.getString(R.string.generic_settings),
                            { _: DialogInterface?, _: Int ->
                                PermissionUtils.getPermissionsPageIntent(activity)?.let {
                                    activity.startActivity(it)
                                }
                            }, activity.getString(R.string.generic_cancel), { dialog: DialogInterface, _: Int ->
                                dialog.dismiss()
                            }
                        )
                    }
                }
            })
    }

}

//Prepends the division code
private fun String.prefixedValue(divisionCode: String) : String = "$divisionCode$this"
