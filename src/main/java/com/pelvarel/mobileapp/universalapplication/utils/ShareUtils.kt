/*
 * Builds and launches a system share chooser for a product. share turns the link into a full URL
 * and decodes the name. For a positive size and a non-SVG image, it shows a progress dialog,
 * fetches the image with Glide on an IO coroutine and hands the result to the main dispatcher.
 * There, shareImage writes the bitmap to the cache and makes a FileProvider URI, and completeShare
 * builds the send intent, dismisses the dialog and opens the chooser. A failed fetch or write
 * falls back to a text-only share.
 */
package com.pelvarel.mobileapp.universalapplication.utils

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import com.bumptech.glide.Glide
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.webservice.services.WebService
import com.pelvarel.mobileapp.widgets.ProgressDialog
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber

object ShareUtils {
    private const val PERCENTAGE_SYMBOL = "%"
    /**
     * Default image size used by the shorter overloads. The full overload skips the image when
     * either size is not positive.
     */
    private const val SHARE_HEIGHT = 500
    private const val SHARE_WIDTH = 500

    /**
     * The text is the message, plus the URL on a new line when a URL is given. Attaching a URI
     * switches the type to image/png. The message is also the chooser title.
     */
    internal fun completeShare(context: Context, message: String, pdpUrl: String?, uri: Uri?, dialog: ProgressDialog) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        if (pdpUrl != null) {
            intent.putExtra(Intent.EXTRA_TEXT, message + "\n" + pdpUrl)
        } else {
            intent.putExtra(Intent.EXTRA_TEXT, message)
        }
        if (uri != null) {
            intent.type = "image/png"
            intent.putExtra(Intent.EXTRA_STREAM, uri)
        }
        if (dialog.isAdded) {
            dialog.dismissAllowingStateLoss()
        }
        context.startActivity(Intent.createChooser(intent, message))
    }

    /**
     * Every share writes to the same cache file, images/image.png, and overwrites the previous
     * one. On IOException, the share goes on without an image.
     */
    internal fun shareImage(context: Context, message: String, pdpUrl: String?, bitmap: Bitmap, dialog: ProgressDialog) {
        // save bitmap to cache directory
        try {
            val cachePath = File(context.cacheDir, "images")
            cachePath.mkdirs()
            val stream = FileOutputStream("$cachePath/image.png")
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
            stream.close()
        } catch (e: IOException) {
            Timber.e(e)
            FirebaseCrashlytics.getInstance().recordException(e)
            completeShare(context, message, pdpUrl, null, dialog)
            return
        }

        val imagePath = File(context.cacheDir, "images")
        val newFile = File(imagePath, "image.png")
        val uri = FileProvider.getUriForFile(context, context.packageName, newFile)
        if (uri == null) {
            completeShare(context, message, pdpUrl, null, dialog)
        } else {
            completeShare(context, message, pdpUrl, uri, dialog)
        }
    }

    /**
     * The context must be an AppCompatActivity, because it is cast to one to reach its fragment
     * manager.
     */
    private fun showProgressDialog(context: Context, dialog: ProgressDialog) {
        dialog.setMessage(context.getString(R.string.native_shopping_share_fetching_image))
        dialog.setThemeResId(R.style.AlertDialogTheme)
        dialog.isCancelable = false
        (context as AppCompatActivity).supportFragmentManager.beginTransaction()
            .add(dialog, "progressDialog")
            .commitAllowingStateLoss()
    }

    fun share(context: Context, name: String, url: String, imageUrl: String) {
        share(context, name, url, imageUrl, SHARE_WIDTH, SHARE_HEIGHT)
    }

    /**
     * The name is URL-encoded for the path and also passed to share, which decodes it again for
     * display. For example, "Red Shoe" with sku 42 gives base + "product/Red+Shoe/42.html".
     */
    fun shareProduct(context: Context, name: String, sku: String, imageUrl: String) {
        try {
            val productNameEncoded = URLEncoder.encode(name, "utf-8")
            val productUrl = WebService.getBaseUrl(context) + "product/" + productNameEncoded + "/" + sku + ".html"
            share(context, productNameEncoded, productUrl, imageUrl, SHARE_WIDTH, SHARE_HEIGHT)
        } catch (e: UnsupportedEncodingException) {
            Timber.e(e)
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    fun shareUpcomingProduct(context: Context, name: String, productId: String, imageUrl: String) {
        try {
            val productNameEncoded = URLEncoder.encode(name, "utf-8")
            // The product id goes into the eventId query parameter. The name is still encoded, and
            // share decodes it.
            val productUrl = WebService.getBaseUrl(context) + "release-pdp?eventId=" + productId
            share(context, productNameEncoded, productUrl, imageUrl, SHARE_WIDTH, SHARE_HEIGHT)
        } catch (e: UnsupportedEncodingException) {
            Timber.e(e)
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    fun share(context: Context, name: String, url: String, imageUrl: String, shareWidth: Int, shareHeight: Int) {
        var procProductUrl = url
        // A relative URL such as "/p/1" is joined to the base URL with its leading slash removed,
        // giving base + "p/1".
        if (procProductUrl.startsWith("/")) {
            val baseUrl = WebService.getBaseUrl(context)
            procProductUrl = baseUrl + procProductUrl.replaceFirst("/", "")
        }

        var procProductName = name

        // A name ending in "%" makes decode throw IllegalArgumentException, so "50%" is retried as
        // "50". Any other bad escape, such as "a%zz", leaves the name as it was given.
        try {
            procProductName = URLDecoder.decode(procProductName, "utf-8")
        } catch (e: UnsupportedEncodingException) {
            Timber.e(e)
            FirebaseCrashlytics.getInstance().recordException(e)
        } catch (iae: IllegalArgumentException) {
            if (procProductName.endsWith(PERCENTAGE_SYMBOL)) {
                val subStr = procProductName.substring(0, procProductName.lastIndexOf(PERCENTAGE_SYMBOL))
                try {
                    procProductName = URLDecoder.decode(subStr, "UTF-8")
                } catch (e: UnsupportedEncodingException) {
                    Timber.e(e)
                    FirebaseCrashlytics.getInstance().recordException(e)
                } catch (iae2: IllegalArgumentException) {
                    Timber.e(iae2)
                    FirebaseCrashlytics.getInstance().recordException(iae2)
                }
            }
        }

        val shareString = context.getString(R.string.native_shopping_share_product_at_banner).formatWithMap(
            mapOf("productName" to procProductName, "bannerName" to context.getString(R.string.app_name)))
        val progressDialog = ProgressDialog()

        // An SVG URL or a non-positive size skips the fetch, so the dialog is never shown and only
        // text is shared.
        if (shareWidth > 0 && shareHeight > 0 && !imageUrl.endsWith("svg")) {
            showProgressDialog(context, progressDialog)
            val standardImageUrl = ProductImageUtils.getStandardImage(context, shareWidth, shareHeight, path = imageUrl)

            // Glide's blocking get() runs on IO. A caught ExecutionException or
            // InterruptedException leaves bitmap null, so the text-only path runs.
            GlobalScope.launch(Dispatchers.IO) {
                var bitmap: Bitmap? = null

                try {
                    bitmap = Glide.with(context).asBitmap().load(standardImageUrl).submit(shareWidth, shareHeight).get()
                } catch (e: ExecutionException) {
                    Timber.e(e)
                } catch (e: InterruptedException) {
                    Timber.e(e)
                }

                // Dismissing the dialog and starting the chooser happen back on the main
                // dispatcher.
                GlobalScope.launch(Dispatchers.Main) {
                    if (bitmap != null) {
                        shareImage(context, shareString, procProductUrl, bitmap, progressDialog)
                    } else {
                        completeShare(context, shareString, procProductUrl, null, progressDialog)
                    }
                }
            }
        } else {
            completeShare(context, shareString, procProductUrl, null, progressDialog)
        }
    }
}
