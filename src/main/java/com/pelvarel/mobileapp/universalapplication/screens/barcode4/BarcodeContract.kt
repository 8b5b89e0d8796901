package com.pelvarel.mobileapp.universalapplication.screens.barcode4

/**
 * The barcode scanner screen: a scanned barcode is converted to a sku and looked up; a found
 * product opens its page, otherwise an alert is shown.
 */
interface BarcodeContract {

    interface View {
        fun showPDP(sku: String)
        fun showPDPErrorMessage(title: String?, message: String?)
        fun showProgressDialogWithMessage(message: String?)
        fun dismissProgressDialog()
    }

    interface Presenter {
        /** rawValue is the barcode as scanned; sku the product id converted from it. */
        fun checkForSku(sku: String, fromSearch: Boolean, rawValue: String)
    }
}
