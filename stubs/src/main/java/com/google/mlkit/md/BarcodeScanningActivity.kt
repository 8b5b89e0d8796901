// Stand-in for the ML Kit barcode-scanning camera screen: there is no camera here. A test or the start
// puts a code in `scannedValue` (or the intent extra "barcode"); on resume the screen "scans" it and
// hands it to processBarcode, as the camera would for a detected barcode.
package com.google.mlkit.md

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity

open class BarcodeScanningActivity : AppCompatActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    public override fun onResume() {
        super.onResume()
        val value = intent?.getStringExtra(EXTRA_BARCODE) ?: scannedValue
        if (value != null) Handler(Looper.getMainLooper()).post { processBarcode(value) }
    }

    public override fun onPause() {
        super.onPause()
    }

    /** Called for each detected barcode. */
    open fun processBarcode(value: String?) {
        lastScanned = value
    }

    companion object {
        const val EXTRA_BARCODE = "barcode"

        /** The code the camera "sees" next. */
        @JvmStatic
        var scannedValue: String? = null

        @JvmStatic
        var lastScanned: String? = null
            private set
    }
}
