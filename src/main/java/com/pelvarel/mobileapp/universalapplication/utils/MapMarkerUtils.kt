/*
 * Draws a number onto a marker drawable and animates a Google Maps marker between 70% and 100% of
 * that drawable's size. The public animateMarker picks the start and end scale. The private
 * animateMarker runs a ValueAnimator that calls getScaledBitmap on every frame. getScaledBitmap
 * calls writeTextOnDrawable to decode the resource into a mutable bitmap and draw the text on it,
 * then scales the result, and the animator sets it as the marker icon.
 */
package com.pelvarel.mobileapp.universalapplication.utils

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.view.animation.OvershootInterpolator

import androidx.core.content.ContextCompat

import com.pelvarel.mobileapp.core.utils.UnitConversionUtil
import com.pelvarel.mobileapp.universalapplication.R
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.newrelic.agent.android.instrumentation.Instrumented

import timber.log.Timber

@Instrumented
object MapMarkerUtils {

    //region Constants
    private const val ANIMATION_DURATION = 500
    /**
     * Scale an animated-in marker starts from and an animated-out marker ends at. The overshoot
     * interpolator briefly passes these bounds.
     */
    private const val INITIAL_MAP_MARKER_SCALE = 0.7f
    private const val FINAL_MAP_MARKER_SCALE = 1.0f
    /**
     * Text size in dp. writeTextOnDrawable converts it to pixels and halves it when the text is
     * too wide for the drawable.
     */
    private const val MAP_MARKER_TEXT_SIZE = 20
    //endregion

    //region Public Methods
    fun animateMarker(context: Context,
                      pin: Int,
                      marker: Marker,
                      number: Int,
                      animateOut: Boolean) {

        // Animating out shrinks the marker from full size to 0.7; animating in grows it from 0.7
        // to full size.
        if (animateOut) {
            animateMarker(context, pin, marker, number,
                FINAL_MAP_MARKER_SCALE, INITIAL_MAP_MARKER_SCALE)
        } else {
            animateMarker(context, pin, marker, number,
                INITIAL_MAP_MARKER_SCALE, FINAL_MAP_MARKER_SCALE)
        }
    }

    /**
     * The output size is the drawn bitmap's pixel size times multiplier, truncated: a 100x120
     * drawable at 0.7 gives 70x84. Scaling uses no filtering. Returns null when
     * writeTextOnDrawable could not produce a bitmap.
     */
    fun getScaledBitmap(context: Context, pin: Int, text: String, textSize: Int, multiplier: Float): Bitmap? {
        val inputBitmap = writeTextOnDrawable(context, pin, text, textSize)
        return if (inputBitmap != null) {
            Bitmap.createScaledBitmap(
                inputBitmap,
                (inputBitmap.width * multiplier).toInt(),
                (inputBitmap.height * multiplier).toInt(),
                false)
        } else {
            null
        }
    }

    /**
     * Same as the overload above, with the text size fixed to MAP_MARKER_TEXT_SIZE.
     */
    fun getScaledBitmap(context: Context, pin: Int, text: String, multiplier: Float): Bitmap? {
        val inputBitmap = writeTextOnDrawable(context, pin, text, MAP_MARKER_TEXT_SIZE)
        return if (inputBitmap != null) {
            Bitmap.createScaledBitmap(
                inputBitmap,
                (inputBitmap.width * multiplier).toInt(),
                (inputBitmap.height * multiplier).toInt(),
                false)
        } else {
            null
        }
    }
    //endregion

    //region Private Methods
    private fun animateMarker(context: Context,
                              pin: Int,
                              marker: Marker,
                              number: Int,
                              start: Float,
                              end: Float) {
        // Create custom marker and assign to map
        val markerName = number.toString()
        // Each frame decodes the drawable, redraws the number and rescales it, so no bitmap is
        // kept between frames.
        val valueAnimator = ValueAnimator.ofFloat(start, end)
        valueAnimator.duration = ANIMATION_DURATION.toLong()
        // OvershootInterpolator runs past the end value before settling, so a growing marker peaks
        // slightly above 1.0 and bounces back.
        valueAnimator.interpolator = OvershootInterpolator()
        valueAnimator.addUpdateListener { valueAnim ->
            val multiplier = valueAnim.animatedValue as Float
            val baseMarkerBitmap =
                getScaledBitmap(
                    context = context,
                    pin = pin,
                    text = markerName,
                    textSize = MAP_MARKER_TEXT_SIZE,
                    multiplier = multiplier
                )
            // A missing bitmap cancels the animation, and so does an IllegalArgumentException
            // while building the descriptor or setting the icon. Either way the marker keeps the
            // last icon that was set.
            if (baseMarkerBitmap != null) {
                try {
                    val baseMarker =
                        BitmapDescriptorFactory.fromBitmap(baseMarkerBitmap)
                    marker.setIcon(baseMarker)
                } catch (iae: IllegalArgumentException) {
                    valueAnim.cancel()
                }
            } else {
                valueAnim.cancel()
            }
        }
        valueAnimator.start()
    }

    private fun writeTextOnDrawable(context: Context, drawableId: Int, text: String, textSize: Int): Bitmap? {

        // Decoded resource bitmaps are immutable and a Canvas needs a mutable one, so the bitmap
        // is copied as mutable ARGB_8888. A NullPointerException here is logged as a null context
        // and makes the method return null.
        val bm: Bitmap = try {
            BitmapFactory.decodeResource(context.resources, drawableId).copy(Bitmap.Config.ARGB_8888, true)
        } catch (e: NullPointerException) {
            Timber.e("Context is null")
            return null
        }

        val tf = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        val paint = Paint()
        paint.style = Paint.Style.FILL
        paint.color = ContextCompat.getColor(context, R.color.store_color_text_marker)
        paint.typeface = tf
        paint.textAlign = Paint.Align.CENTER
        paint.textSize = UnitConversionUtil.getPixelsFromDPs(context, textSize.toFloat())

        val textRect = Rect()
        paint.getTextBounds(text, 0, text.length, textRect)

        val canvas = Canvas(bm)

        // Text as wide as the bitmap minus 4 px, or wider, is redrawn at half the dp size using
        // integer division: 20 becomes 10 and 15 becomes 7. The halved text is not measured again.
        val isTextFurtherThanBitmapWidth = (textRect.width() >= canvas.width - 4)

        if (isTextFurtherThanBitmapWidth) {
            paint.textSize = UnitConversionUtil.getPixelsFromDPs(context, (textSize / 2).toFloat())
        }

        // Horizontal centre shifted 2 px left; with Align.CENTER this x is the middle of the text.
        val xPos = canvas.width / 2 - 2
        // Places the baseline so the text's vertical middle sits 22.5 dp from the top. Ascent is
        // negative, so subtracting half of descent plus ascent moves the baseline down by half the
        // glyph height. The position is fixed in dp and does not follow the drawable's height.
        val yPos = (UnitConversionUtil.getPixelsFromDPs(context, 45f) / 2 - (paint.descent() + paint.ascent()) / 2).toInt()

        canvas.drawText(text, xPos.toFloat(), yPos.toFloat(), paint)

        return bm
    }
    //endregion
}
