/*
 * Runs the launch reservation result screen: it confirms or declines a reservation, draws a
 * confirmation code as a QR bitmap, loads the release and reservation to display, and picks the
 * name to show. Each web call first shows a progress dialog or loading shimmer and hides it in
 * every callback before reporting to the view. Failures judged unauthenticated stop here; all
 * other failures go to handleWebError, with false for confirm and decline and true for the loading
 * calls. The view is bound in init, so it is set before any method runs.
 */
package com.pelvarel.mobileapp.universalapplication.screens.launchreservationresult

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import com.pelvarel.mobileapp.core.utils.UnitConversionUtil
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.universalapplication.screens.launchreservationresult.models.LaunchReservationResultModel
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserDB
import com.pelvarel.mobileapp.webservice.models.EventReservationInfoWS
import com.pelvarel.mobileapp.webservice.models.ReleaseListWS
import com.pelvarel.mobileapp.webservice.services.ReleaseWebService
import com.pelvarel.mobileapp.webservice.services.ReservationWebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import timber.log.Timber

class LaunchReservationResultPresenter(application: Application, launchReservationResultView: LaunchReservationResultContract.View) : BasePresenter<LaunchReservationResultContract.View>(application), LaunchReservationResultContract.Presenter {

    init {
        setView(launchReservationResultView, this)
    }

    override fun confirmReservationById(reservationId: String) {
        view.shouldProgressDialogShown(true, getString(R.string.launch_reservation_result_confirmed_reservation_in_progress))
        ReservationWebService.confirmReservation(applicationContext, reservationId, object :
            CallFinishedCallback<EventReservationInfoWS> {
            override fun onSuccess(successResult: EventReservationInfoWS) {
                view.shouldProgressDialogShown(false)
                view.setResultConfirmReservationById(successResult)
            }

            override fun onFailure(failureResult: WebServiceError) {
                view.shouldProgressDialogShown(false)
                if (!isUnauthenticatedFailure(failureResult)) {
                    handleWebError(failureResult, false)
                }
            }
        })
    }

    override fun declineReservationById(reservationId: String) {
        view.shouldProgressDialogShown(true, getString(R.string.launch_reservation_result_decline_reservation_in_progress))
        ReservationWebService.declineReservation(applicationContext, reservationId, object :
            CallFinishedCallback<Unit> {
            override fun onSuccess(successResult: Unit) {
                view.shouldProgressDialogShown(false)
                view.declineReservationSucceed()
            }

            override fun onFailure(failureResult: WebServiceError) {
                view.shouldProgressDialogShown(false)
                if (!isUnauthenticatedFailure(failureResult)) {
                    handleWebError(failureResult, false)
                }
            }
        })
    }

    override fun getBarCode(confirmationCode: String) {
        try {
            val barcodeEncoder = MultiFormatWriter()
            // Both sides are 240dp converted to pixels, so the QR code is square at the device's
            // density.
            val bitMatrix = barcodeEncoder.encode(confirmationCode, BarcodeFormat.QR_CODE, UnitConversionUtil.getPixelsFromDPs(applicationContext, 240f).toInt(), UnitConversionUtil.getPixelsFromDPs(applicationContext, 240f).toInt())
            // The pixel buffer uses the matrix's own dimensions rather than the requested ones, so
            // the bitmap matches what the encoder returned.
            val width = bitMatrix.width
            val height = bitMatrix.height
            val pixels = IntArray(width * height)
            for (y in 0 until height) {
                // Pixels are stored row by row: with width 480, the module at x 3, y 2 lands at
                // index 2*480+3 = 963.
                val offset = y * width
                for (x in 0 until width) {
                    pixels[offset + x] = if (bitMatrix.get(x, y)) Color.BLACK else Color.WHITE
                }
            }

            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height)

            view.setBarCodeBitmap(bitmap)
        } catch (e: Exception) {
            Timber.e(e)

            view.setBarCodeBitmap(null)
        }
    }

    override fun getReleaseAndReservationInfo(productId: String) {
        view.shouldLoadingShimmerShown(true)
        ReleaseWebService.getReleaseCalendar(applicationContext, object : CallFinishedCallback<ReleaseListWS> {
            override fun onSuccess(successResult: ReleaseListWS) {
                // Only the first product in the calendar is used; an empty list hides the shimmer
                // and sends nothing to the view.
                val releaseCalendarProductWS = successResult.releaseCalendarProducts.getOrNull(0)
                if (releaseCalendarProductWS == null) {
                    view.shouldLoadingShimmerShown(false)
                    return
                }
                releaseCalendarProductWS.let {
                    // Without a reservation product id the shimmer is hidden and no result is
                    // sent, because the let below then does nothing.
                    if (it.reservation?.productId == null) {
                        view.shouldLoadingShimmerShown(false)
                    }
                    // Inside this let, it is the reservation's product id, which seeds the
                    // builder; the product itself is read through releaseCalendarProductWS.
                    it.reservation?.productId?.let {
                        val productBuilder = LaunchReservationResultModel.LaunchReservationResultModelBuilder(it)
                        // Each optional field is copied only when it is present and non-blank;
                        // otherwise its setter is not called.
                        if (releaseCalendarProductWS.id.isNotNullOrBlank()) {
                            productBuilder.setProductSku(releaseCalendarProductWS.id)
                        }
                        if (releaseCalendarProductWS.gender.isNotNullOrBlank()) {
                            productBuilder.setProductGender(releaseCalendarProductWS.gender)
                        }
                        if (releaseCalendarProductWS.style.isNotNullOrBlank()) {
                            productBuilder.setProductStyle(releaseCalendarProductWS.style)
                        }
                        if (releaseCalendarProductWS.name.isNotNullOrBlank()) {
                            productBuilder.setProductName(releaseCalendarProductWS.name)
                        }
                        if (releaseCalendarProductWS.image.isNotNullOrBlank()) {
                            productBuilder.setCurrentProductImage(releaseCalendarProductWS.image)
                        }
                        if (releaseCalendarProductWS.brandImage.isNotNullOrBlank()) {
                            productBuilder.setCurrentBrandImage(releaseCalendarProductWS.brandImage)
                        }
                        if (releaseCalendarProductWS.skuLaunchDate != null) {
                            productBuilder.setProductSkuLaunchDate(releaseCalendarProductWS.skuLaunchDate!!)
                        }
                        val reservation = releaseCalendarProductWS.reservation
                        val reservationId = reservation?.reservationId
                        // With a reservation id, the full reservation is fetched first and the
                        // shimmer stays visible until that second call returns; the fetched info,
                        // not the embedded reservation, goes on the model.
                        if (reservation != null && reservationId != null) {
                            ReservationWebService.getReservation(applicationContext, reservationId, object : CallFinishedCallback<EventReservationInfoWS> {
                                override fun onSuccess(successResult: EventReservationInfoWS) {
                                    view.shouldLoadingShimmerShown(false)
                                    productBuilder.setEventReservationInfo(successResult)
                                    view.setReleaseAndReservationResult(productBuilder.build())
                                }

                                override fun onFailure(failureResult: WebServiceError) {
                                    view.shouldLoadingShimmerShown(false)
                                    if (!isUnauthenticatedFailure(failureResult)) {
                                        handleWebError(failureResult, true)
                                    }
                                }
                            })
                        } else {
                            // Without a reservation id, the calendar's embedded reservation is
                            // attached as it is and the model is sent at once.
                            view.shouldLoadingShimmerShown(false)
                            releaseCalendarProductWS.reservation?.let {
                                productBuilder.setEventReservationInfo(it)
                            }
                            view.setReleaseAndReservationResult(productBuilder.build())
                        }
                    }
                }
            }

            override fun onFailure(failureResult: WebServiceError) {
                view.shouldLoadingShimmerShown(false)
                if (!isUnauthenticatedFailure(failureResult)) {
                    handleWebError(failureResult, true)
                }
            }
        }, productId)
    }

    override fun getUserFullName(result: EventReservationInfoWS?) {
        // The reservation's names are used only when both are non-blank; otherwise both come from
        // the stored user, so a reservation with only a first name still falls back.
        if (result?.firstName.isNotNullOrBlank() && result?.lastName.isNotNullOrBlank()) {
            view.setUserFullName("${result?.firstName} ${result?.lastName}")
        } else {
            val userDB = UserDB.getDefaultInstance()
            // Missing stored names become empty and trim drops the extra space: first name Ana
            // with no last name gives Ana, and no stored user gives an empty string.
            view.setUserFullName("${userDB?.firstName.orEmpty()} ${userDB?.lastName.orEmpty()}".trim())
        }
    }
}
