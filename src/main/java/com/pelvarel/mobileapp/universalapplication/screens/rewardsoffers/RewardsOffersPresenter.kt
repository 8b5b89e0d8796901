/*
 * Formats offer dates and renders the offer barcode for the rewards view. The constructor
 * registers this presenter with the view through setView. generateBarCode builds a CODE_128 image
 * only for an authenticated user with a stored user record, keeps it in bitmap and hands it to the
 * view; any failure during rendering hands the view null. recycleBitmap clears the view's image
 * before recycling and dropping the bitmap.
 */
package com.pelvarel.mobileapp.universalapplication.screens.rewardsoffers

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import com.pelvarel.mobileapp.core.utils.TimeUtils
import com.pelvarel.mobileapp.core.utils.UnitConversionUtil
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserTransactions
import com.pelvarel.mobileapp.webservice.services.WebService
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import io.realm.Realm
import timber.log.Timber

class RewardsOffersPresenter(application: Application, rewardsOffersView: RewardsOffersContract.View
) : BasePresenter<RewardsOffersContract.View>(application), RewardsOffersContract.Presenter {

    // Properties
    internal var bitmap: Bitmap? = null

    // Lifecycle
    init {
        setView(rewardsOffersView, this)
    }

    // RewardsOffersContract.Presenter Implementation
    override fun formatDate(context: Context, effectiveDate: String, dateType: String): String {
        // A blank input skips formatting and is returned unchanged.
        var dateString = effectiveDate
        if (effectiveDate.isNotNullOrBlank()) {
            // If getMonthDayYearString returns null, the raw input string goes into the template
            // instead.
            dateString = TimeUtils.getMonthDayYearString(
                date = TimeUtils.getDateFromUTC(context, effectiveDate), context = context
            ) ?: effectiveDate
            // Any dateType other than "offerStartDate" gets the expiry template.
            dateString = when (dateType) {
                "offerStartDate" -> context.getString(R.string.reward_start_date).formatWithMap(
                    mapOf(Pair("offerStartDate", dateString)))
                else -> context.getString(R.string.reward_expiry_date).formatWithMap(
                    mapOf(Pair("offerExpireDate", dateString)))
            }

        }
        return dateString
    }

    override fun generateBarCode(context: Context, sourceCodeName: String?, cpc: String?) {
        // For an unauthenticated user, nothing is sent to the view, so the image view keeps its
        // previous state.
        if (WebService.isAuthenticated(applicationContext)) {
            // use closes the Realm after the lookup; the record is only checked for null and none
            // of its fields are read.
            val db = Realm.getDefaultInstance().use { realm -> UserTransactions.getUserDB(realm) }
            if (db == null) {
                FirebaseCrashlytics.getInstance().log(
                    "No account data found for authenticated user. UserTransactions.getUserDB returned null."
                )
                view.setBarCode(null)
            } else {
                try {
                    // The string is "0", then cpc, then sourceCodeName; Kotlin templates render
                    // null as the text "null", so cpc "AB12" with a null sourceCodeName encodes
                    // "0AB12null".
                    val contents = "0$cpc$sourceCodeName"
                    val format = BarcodeFormat.CODE_128
                    val width = UnitConversionUtil.getPixelsFromDPs(
                        context = context, dps = 320f
                    ).toInt()
                    val height = UnitConversionUtil.getPixelsFromDPs(
                        context = context, dps = 120f
                    ).toInt()
                    // Every failure is rethrown as a WriterException, and all of them end in the
                    // outer catch, which logs the error and sends null.
                    val matrix = try {
                        MultiFormatWriter().encode(contents, format, width, height, null)
                    } catch (e: WriterException) {
                        throw e
                    } catch (e: Exception) {
                        throw WriterException(e)
                    }
                    // The bitmap size is taken from the returned matrix rather than from the
                    // requested pixel size.
                    val w = matrix.width
                    val h = matrix.height
                    // Pixels are stored row-major at index y*w+x; with w = 640, point (3, 2) lands
                    // at 1283.
                    val pixels = IntArray(w * h)
                    for (y in 0 until h) {
                        val offset = y * w
                        for (x in 0 until w) {
                            pixels[offset + x] = if (matrix.get(x, y)) Color.BLACK else Color.WHITE
                        }
                    }
                    // Passing stride w matches the row-major layout of pixels.
                    bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).also { barcodeBitmap ->
                        barcodeBitmap.setPixels(pixels, 0, w, 0, 0, w, h)
                    }
                    view.setBarCode(bitmap!!)
                } catch (e: Exception) {
                    Timber.e(e)
                    view.setBarCode(null)
                }
            }
        }
    }

    override fun recycleBitmap() {
        // The view is cleared first so the ImageView never draws a bitmap after it has been
        // recycled.
        view.setBarCode(null)
        bitmap?.run {
            recycle()
            bitmap = null
        }
    }

}
