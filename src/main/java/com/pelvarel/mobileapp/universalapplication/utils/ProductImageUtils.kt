/*
 * Builds sized image URLs for product images and logos, and loads them into image views with
 * Glide. getImageUrl turns a raw image reference into a URL and hands non-SVG references to
 * getStandardImage. getStandardImage converts dp sizes to pixels and appends width, height and
 * format query parameters to either an image-server code path or a given path. loadImage and
 * getStandardImageFullUrl are thin callers of getStandardImage, and none of the methods keep state
 * between calls.
 */
package com.pelvarel.mobileapp.universalapplication.utils

import android.content.Context
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.pelvarel.mobileapp.core.utils.ManifestUtils
import com.pelvarel.mobileapp.core.utils.UnitConversionUtil
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.webservice.services.WebService
import kotlin.math.roundToInt

object ProductImageUtils {

    fun getImageUrl(context: Context?, fullImage: String?, pixelWidth: Int, pixelHeight: Int): String? {
        // A missing context yields null, and no URL is built.
        context ?: return null

        val manifestSiteId = ManifestUtils.getSiteId(context)
        // For the "fleu" site id the reference is returned untouched, with no sizing and no host
        // prefix.
        if (manifestSiteId == "fleu") return fullImage

        // A null reference leaves this null; otherwise getStandardImage receives the width and
        // height as its dp arguments.
        var imageUrl: String? = fullImage?.let {
            getStandardImage(
                context,
                pixelWidth,
                pixelHeight,
                imageCode = null,
                path = fullImage
            )
        }

        // Set only for SVG images, which are used as-is
        var logoUrl: String? = null

        if (fullImage.isNotNullOrBlank()) {
            var fullImageUrl = fullImage.ifNull()

            if (fullImage.ifNull().startsWith("/content/")) {
                val suffix = SuffixUtils.getSuffix(context)

                val baseWithoutSuffix = WebService
                    .getBaseUrl(context)
                    ?.replace(".$suffix/", ".$suffix")

                fullImageUrl = "$baseWithoutSuffix$fullImage"
            }

            if (fullImage.ifNull().endsWith(".svg")) {
                logoUrl = fullImageUrl
            } else if (imageUrl == null) {
                imageUrl = fullImageUrl.replace("/large/", "/zoom/")
            }
        }

        // A non-empty SVG URL takes priority over the sized image URL.
        val emptyOrNull = logoUrl == null || logoUrl.isEmpty()

        return if (emptyOrNull) {
            imageUrl
        } else {
            logoUrl
        }
    }

    fun getStandardImage(context: Context,
                         assetDpWidth: Int,
                         assetDpHeight: Int,
                         imageCode:String? = null,
                         path:String? = null): String? {

        // Both sizes are converted from dp to pixels, with MAX_PIXELS passed to the conversion,
        // then rounded to whole pixels.
        val pixelWidth = UnitConversionUtil.getPixelsFromDPs(context, assetDpWidth, MAX_PIXELS.toFloat()).roundToInt()
        val pixelHeight = UnitConversionUtil.getPixelsFromDPs(context, assetDpHeight, MAX_PIXELS.toFloat()).roundToInt()

        val imageUrl: String? = when {
            // An image code wins over a path when both are given, and the code goes under a folder
            // picked by the site id.
            imageCode.isNotNullOrBlank() -> {
                "https://images.pelvarel.com/is/image/" +
                        (if (ManifestUtils.getSiteId(context).contentEquals("fleu")) "FLEU/" else "EBFL2/") +
                        imageCode + "?wid=" + pixelWidth +
                        "&hei=" + pixelHeight +
                        "&fmt=png-alpha"
            }

            path.isNotNullOrBlank() -> {
                // A path starting with "/" is made absolute on the image host; any other value is
                // used as given.
                val url = if (path?.startsWith("/") == true) {
                    "https://images.pelvarel.com" + path
                } else path

                var baseUrl: String? = ""

                // Drop any existing query before adding the size parameters
                if (url != null) {
                    val lastIndexOf = url.lastIndexOf("?")
                    if ( lastIndexOf == -1 ) {
                        baseUrl = url
                    } else {
                        baseUrl = url.substring(0, lastIndexOf)
                    }
                }

                "$baseUrl?wid=$pixelWidth" +
                        "&hei=" +
                        "$pixelHeight" +
                        "&fmt=png-alpha"
            }
            else -> null
        }

        return imageUrl
    }

    /** The standard product image of [sku], sized to width x height dp. */
    fun getStandardImageFullUrl(context: Context, sku: String, width: Int, height: Int): String? =
        getStandardImage(context, width, height, imageCode = sku)

    fun loadImage(context: Context,
                  imageView: AppCompatImageView,
                  imageCode: String? = null,
                  imagePath: String? = null) {

        // The shopping-cart width and height resources set the size, and when a code is present
        // the Glide target makes this non-null.
        val glidePending = if (imageCode == null) {
            null
        } else {

            val imageUrl = getStandardImage(context,
                context.resources.getInteger(R.integer.native_shopping_cart_image_width_int),
                context.resources.getInteger(R.integer.native_shopping_cart_image_height_int),
                imageCode,
                imagePath)

            Glide.with(context)
                .asBitmap()
                .load(imageUrl)
                .thumbnail(.1f)
                .apply(optionsFitCenterLogo())
                .into(imageView)

        }

        // Without an image code, any pending Glide load on the view is cancelled and its drawable
        // cleared, so it shows no earlier image.
        if (glidePending == null) {
            Glide.with(context).clear(imageView)
            imageView.setImageDrawable(null)
        }
    }

    const val MAX_PIXELS = 2000
}
