/*
 * Scans barcodes on the camera screen and turns the first usable one into a product detail page.
 * Each detected value goes through processBarcode, which shows a progress dialog, waits one
 * second, converts the value to a product id and asks BarcodePresenter to check it. The presenter
 * then dismisses the dialog and calls back showPDP or showPDPErrorMessage. The pdpStarted flag is
 * shared by these steps so only one lookup runs at a time, and onResume clears it so scanning
 * works again on return. customTabsManager is rebuilt in every onResume and unbound in onPause.
 */
package com.pelvarel.mobileapp.universalapplication.screens.barcode4

import android.os.Bundle
import android.os.Handler
import android.os.Looper

import androidx.appcompat.app.AlertDialog

import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.models.PDPModel
import com.pelvarel.mobileapp.universalapplication.utils.AlertManager
import com.pelvarel.mobileapp.universalapplication.utils.BarcodeUtils
import com.pelvarel.mobileapp.universalapplication.utils.CustomTabsManager
import com.pelvarel.mobileapp.universalapplication.utils.PDPUtils
import com.pelvarel.mobileapp.widgets.ProgressDialog
import com.google.mlkit.md.BarcodeScanningActivity

import timber.log.Timber

class Barcode4Activity : BarcodeScanningActivity(), BarcodeContract.View {

    /**
     * Kept so dismissProgressDialog can remove the fragment it added; null when no dialog is
     * showing.
     */
    private var progressDialog: ProgressDialog? = null
    private lateinit var barcodePresenter: BarcodePresenter
    private lateinit var customTabsManager: CustomTabsManager
    /**
     * True from the moment a scan is accepted until the scan is rejected or the screen resumes;
     * while it is set, further scans are ignored.
     */
    private var pdpStarted = false

    private val DIVISION = "31"
    /**
     * Milliseconds between accepting a scan and converting it, while the progress dialog is
     * already visible.
     */
    private val FOUND_BARCODE_DELAY = 1000L

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        barcodePresenter = BarcodePresenter(application, this)
    }

    public override fun onPause() {
        // customTabsManager is lateinit and only assigned in onResume, which runs before onPause
        // in the activity lifecycle.
        customTabsManager.unbindService(this)
        super.onPause()
    }

    public override fun onResume() {
        super.onResume()
        customTabsManager = CustomTabsManager()
        customTabsManager.setupCustomTab(this)
        pdpStarted = false
    }

    override fun processBarcode(value: String?) {
        super.processBarcode(value)
        if (!pdpStarted) {
            val message = resources.getString(R.string.scan_learn_camera_search_message)
            showProgressDialogWithMessage(message)
            // The flag is set right after posting, not inside the callback, so scans that arrive
            // during the one-second wait are skipped.
            Handler(Looper.getMainLooper()).postDelayed({
                Timber.d("Call openPDP: %s", value)
                val scannedSku = value?.let { BarcodeUtils.convertBarcodeToProductId(it, DIVISION) }
                // value!! holds here because scannedSku is only non-null when value was; when
                // conversion yields null, the dialog is removed and the flag cleared so the next
                // scan is handled.
                if (scannedSku != null) {
                    barcodePresenter.checkForSku(scannedSku, false, value!!)
                } else {
                    dismissProgressDialog()
                    pdpStarted = false
                }
            }, FOUND_BARCODE_DELAY)
            pdpStarted = true
        }
    }

    override fun showPDP(sku: String) {
        val pdpModel = PDPModel.PDPModelBuilder(sku).build()
        PDPUtils.openWebOrNativePDP(pdpModel, activity = this, customTabsManager = customTabsManager)
    }

    override fun showPDPErrorMessage(title: String?, message: String?) {
        val builder = AlertDialog.Builder(this)

        title?.let {
            builder.setTitle(title)
        }

        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.generic_ok)) { _, _ ->
                    finish()
                }

        // AlertManager keeps the dialog while it is shown and is reset to null when it is
        // dismissed.
        builder.setOnDismissListener { AlertManager.setAlertDialog(null) }
        AlertManager.setAlertDialog(builder.create())
        AlertManager.alertDialog?.show()
    }

    override fun showProgressDialogWithMessage(message: String?) {
        // The guard skips the dialog once the activity is going away; commitAllowingStateLoss
        // still adds it if the activity state was already saved.
        if (!isDestroyed && !isFinishing) {
            progressDialog = ProgressDialog().apply {
                setMessage(message)
                setThemeResId(R.style.AlertDialogTheme)
                setCancelable(false)
                supportFragmentManager.beginTransaction().add(this, "progressDialog").commitAllowingStateLoss()
            }
        }
    }

    override fun dismissProgressDialog() {
        progressDialog?.dismiss()
        progressDialog = null
    }
}
