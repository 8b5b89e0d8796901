package com.pelvarel.mobileapp.universalapplication.screens.vipsummary

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import com.pelvarel.mobileapp.core.utils.UnitConversionUtil
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserTransactions
import com.pelvarel.mobileapp.webservice.models.VipOfferResponseWS
import com.pelvarel.mobileapp.webservice.services.UserWebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import io.realm.Realm
import timber.log.Timber

/**
 * VIP summary: the cached user's spend and status, the VIP number's barcode (Code 128, drawn like
 * the FLX card's) and the offers from UserWebService.getVipOffers.
 */
class VIPSummaryPresenter(application: Application, vipSummaryView: VIPSummaryContract.View) :
    BasePresenter<VIPSummaryContract.View>(application), VIPSummaryContract.Presenter {

    init {
        setView(vipSummaryView, this)
    }

    override fun loadSavedUserProfileInfo() {
        Realm.getDefaultInstance().use { realm ->
            val userDB = UserTransactions.getUserDB(realm)
            if (userDB == null) {
                FirebaseCrashlytics.getInstance().log("No account data found for authenticated user. UserTransactions.getUserDB returned null.")
            } else {
                view.updateVIPSpendAndStatus(userDB)
            }
        }
    }

    override fun fetchOffers() {
        view.showVIPOffersLoading(true)
        UserWebService.getVipOffers(applicationContext, object : CallFinishedCallback<VipOfferResponseWS> {
            override fun onSuccess(result: VipOfferResponseWS) {
                view.showVIPOffersLoading(false)
                view.updateVIPOffersAndRewards(result)
            }

            override fun onFailure(error: WebServiceError) {
                view.showVIPOffersLoading(false)
                if (!isUnauthenticatedFailure(error)) {
                    view.showErrorCard(error.displayMessage() ?: "", true)
                }
            }
        })
    }

    override fun setBarcode() {
        val vipNumber = Realm.getDefaultInstance().use { realm -> UserTransactions.getUserDB(realm)?.vipNumber }
        if (vipNumber.isNullOrBlank()) {
            view.setBarcodeBitmap(null)
            return
        }
        try {
            val matrix = MultiFormatWriter().encode(
                vipNumber, BarcodeFormat.CODE_128,
                UnitConversionUtil.getPixelsFromDPs(applicationContext, 328f).toInt(),
                UnitConversionUtil.getPixelsFromDPs(applicationContext, 55f).toInt(), null
            )
            val pixels = IntArray(matrix.width * matrix.height)
            for (y in 0 until matrix.height) {
                val offset = y * matrix.width
                for (x in 0 until matrix.width) {
                    pixels[offset + x] = if (matrix.get(x, y)) Color.BLACK else Color.WHITE
                }
            }
            val bitmap = Bitmap.createBitmap(matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
            bitmap.setPixels(pixels, 0, matrix.width, 0, 0, matrix.width, matrix.height)
            view.setBarcodeBitmap(bitmap)
        } catch (e: Exception) {
            Timber.e(e)
            view.setBarcodeBitmap(null)
        }
    }
}
