package com.pelvarel.mobileapp.universalapplication.screens.rewardsoffers

import android.content.Context
import android.graphics.Bitmap
import androidx.appcompat.widget.AppCompatTextView
import com.pelvarel.mobileapp.core.arch.BaseContract

/**
 * Contract between the offer (reward) screen and its presenter.
 */
interface RewardsOffersContract {

    interface View : BaseContract.View {
        /** The offer's barcode, or null to hide it. */
        fun setBarCode(bitmap: Bitmap?)
        /** Shows value in view, or hides the view when value is empty. */
        fun setValue(view: AppCompatTextView, value: String)
    }

    interface Presenter : BaseContract.Presenter {
        /** The offer's start ("offerStartDate") or expiry date line for a UTC date. */
        fun formatDate(context: Context, effectiveDate: String, dateType: String): String
        /** Draws the offer's in-store barcode ("0" + cpc + sourceCodeName) for a signed-in user. */
        fun generateBarCode(context: Context, sourceCodeName: String?, cpc: String?)
        fun recycleBitmap()
    }
}
