/*
 * Shows a list of product images, one row per URL string, and reports pinch-zoom changes to the
 * listener. Each image is loaded by Glide as a bitmap with fit-center options. Every scale event
 * multiplies one adapter-wide factor, which is shared by all rows. The listener is told the view
 * is zoomed when that factor differs from 1 by more than the error margin.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productcorepdp.adapters

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.pelvarel.mobileapp.universalapplication.databinding.RecyclerViewItemPdpImageBinding
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.PDPFragment.OnCarouselPDPListener
import com.pelvarel.mobileapp.universalapplication.utils.optionsFitCenterLogo

import timber.log.Timber
import kotlin.math.abs

class PCoreImageCarouselAdapter constructor(
    context: Context,
    var images: Array<String>,
    private val carouselPDPListener: OnCarouselPDPListener) :
    RecyclerView.Adapter<PCoreImageCarouselAdapter.ViewHolder>() {

    // product of all pinch scale factors, compared against 1 to detect zoom
    private var cumulativeScaleFactor = 1f
    /**
     * Tolerance for treating the cumulative factor as unzoomed. For example, 1.005 gives a
     * difference of 0.005, which is not more than 0.01, so it counts as not zoomed. A factor of
     * 1.2 gives 0.2, so it counts as zoomed.
     */
    private val errorMargin = 0.01F

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Built once from the constructor context and reused for every row's image load.
     */
    private val requestManager: RequestManager = Glide.with(context)

    // inflates the row layout from xml when needed
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = RecyclerViewItemPdpImageBinding.inflate(inflater, parent, false)
        return ViewHolder(view)
    }

    // binds the image to each row
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val context = holder.itemView.context
        val binding = holder.binding

        // The row count comes from images.size, so position indexes straight into this array.
        val url = images[position]
        when {
            // Any URL containing ".svg" anywhere is parsed to a Uri before loading, while other
            // URLs load as plain strings. Both branches decode a bitmap with the same options into
            // the same view.
            url.contains(".svg") -> {
                requestManager
                    .asBitmap()
                    .load(Uri.parse(url))
                    .apply(optionsFitCenterLogo())
                    .into(binding.ivPdpLogo)
            }
            else -> {
                requestManager
                    .asBitmap()
                    .load(url)
                    .apply(optionsFitCenterLogo())
                    .into(binding.ivPdpLogo)
            }
        }

        // Binding sets a new scale listener on the row's view each time. The product of the scale
        // factors is kept across rows and rebinds. For example, pinches of 1.5 then 0.5 give 0.75,
        // a difference of 0.25, so the listener is told the view is zoomed.
        binding.ivPdpLogo.setOnScaleChangeListener { scaleFactor, focusX, focusY ->
            cumulativeScaleFactor *= scaleFactor
            Timber.d("current scale %s", binding.ivPdpLogo.scale)
            Timber.d("${abs(1-cumulativeScaleFactor)}, errorMargin : $errorMargin")
            carouselPDPListener.onCarouselScaleZoomChanged(binding.ivPdpLogo, (abs(1-cumulativeScaleFactor) > errorMargin))
        }
    }

    // total number of rows
    override fun getItemCount(): Int {
        return images.size
    }

    // stores and recycles views as they are scrolled off screen
    class ViewHolder(val binding: RecyclerViewItemPdpImageBinding) :
        RecyclerView.ViewHolder(binding.root)

}
