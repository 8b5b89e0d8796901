/*
 * Declares what the launch-reservation result screen's presenter can be asked to do, keyed by
 * reservation id, product id or confirmation code. It also declares what the presenter may push
 * back to the view: progress and shimmer states, the result model, the user's full name, a
 * confirmed reservation, a successful decline and a barcode bitmap.
 */
package com.pelvarel.mobileapp.universalapplication.screens.launchreservationresult

import android.graphics.Bitmap
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.universalapplication.screens.launchreservationresult.models.LaunchReservationResultModel
import com.pelvarel.mobileapp.webservice.models.EventReservationInfoWS

/**
 * Contract between the launch-reservation result screen (won, lost, waitlisted, confirmed, ...)
 * and its presenter.
 */
interface LaunchReservationResultContract {

    interface View : BaseContract.View {
        /**
         * message defaults to null, so callers can show or hide the dialog without text.
         */
        fun shouldProgressDialogShown(show: Boolean, message: String? = null)
        fun shouldLoadingShimmerShown(show: Boolean)
        fun setReleaseAndReservationResult(launchReservationResultModel: LaunchReservationResultModel)
        fun setUserFullName(userFullName: String)
        fun setResultConfirmReservationById(eventReservationInfoWS: EventReservationInfoWS)
        fun declineReservationSucceed()

        /**
         * A null bitmap means the code could not be drawn.
         */
        fun setBarCodeBitmap(barCodeBitmap: Bitmap?)
    }

    interface Presenter : BaseContract.Presenter {
        fun confirmReservationById(reservationId: String)
        fun declineReservationById(reservationId: String)
        fun getBarCode(confirmationCode: String)
        fun getReleaseAndReservationInfo(productId: String)
        /**
         * The reservation argument is nullable, so callers may pass null.
         */
        fun getUserFullName(result: EventReservationInfoWS?)
    }
}
