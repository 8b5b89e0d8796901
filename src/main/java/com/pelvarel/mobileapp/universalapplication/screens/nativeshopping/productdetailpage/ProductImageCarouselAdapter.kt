/*
 * Supplies the pages of a ViewPager image carousel, one PhotoView for each entry of resources,
 * loaded through Glide or the SVG request builder. Each loaded page reports pinch zoom through
 * carouselPDPListener using cumulativeScaleFactor, which all pages created by this adapter share.
 * Because getItemPosition answers POSITION_NONE, calling notifyDataSetChanged after replacing
 * resources or brandImage makes the pager discard and rebuild every page.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.utils.optionsFitCenterLogoNoCache
import com.pelvarel.mobileapp.universalapplication.utils.optionsFitCenterLogoNoPlaceholder
import com.pelvarel.mobileapp.universalapplication.utils.svgRequestBuilder
import com.github.chrisbanes.photoview.PhotoView
import timber.log.Timber

class ProductImageCarouselAdapter(
        private val context: Context,
        var resources: List<String>?,
        private val carouselPDPListener : PDPFragment.OnCarouselPDPListener,
        var brandImage:String? = null) : PagerAdapter() {

    /**
     * Product of every scale step reported by any page since creation; it is not reset within this
     * class, so it tracks total zoom relative to the starting scale.
     */
    internal var cumulativeScaleFactor = 1.0f
    private val errorMargin = 0.01f
    private  val requestBuilder = svgRequestBuilder(context)

    override fun getCount(): Int {
        return resources?.size ?:0
    }

    override fun isViewFromObject(view: View, any: Any): Boolean {
        // instantiateItem returns the page view itself as the key object, so an identity
        // comparison is enough to match a view to its page.
        return view === any
    }

    override fun getItemPosition(any: Any): Int {
        return PagerAdapter.POSITION_NONE
    }


    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val productImage = PhotoView(container.context)
        productImage.scaleType =  ImageView.ScaleType.CENTER_INSIDE
        if (null != resources) {

            if(resources?.get(position)?.isNotNullOrBlank() == true) {

                // Only the first image may be an SVG, and only it falls back to brandImage on a
                // load error; later images load as plain bitmaps with no fallback.
                if(position==0) {
                    if (resources?.get(position)?.contains(".svg") == true) {

                        requestBuilder?.load(Uri.parse(resources?.get(position)))
                                ?.apply(optionsFitCenterLogoNoCache())
                                ?.into(productImage)
                    } else {
                        Glide
                                .with(context)
                                .load(resources?.get(position))
                                .apply(optionsFitCenterLogoNoCache())
                                .error(
                                        Glide.with(context).load(brandImage).apply(optionsFitCenterLogoNoPlaceholder())
                                )
                                .into(productImage)
                    }
                }else{
                    Glide
                            .with(context).asBitmap()
                            .load(resources?.get(position))
                            .apply(optionsFitCenterLogoNoCache())
                            .into(productImage)
                }
               
                // Worked example: a zoom of 1.5 followed by 0.5 leaves the factor at 0.75, and |1
                // - 0.75| = 0.25 exceeds the 0.01 margin, so the listener is told the image is
                // zoomed; a net factor of exactly 1.0 reports false.
                productImage.setOnScaleChangeListener { scaleFactor, focusX, focusY ->
                    cumulativeScaleFactor *= scaleFactor

                    Timber.d("current scale %s", productImage.getScale())

                    Timber.d(
                            (Math.abs(1-cumulativeScaleFactor)).toString()
                                    + ", errorMargin : " + errorMargin)
                    carouselPDPListener.onCarouselScaleZoomChanged(productImage,(Math.abs(1-cumulativeScaleFactor)) > errorMargin)
                }

            }else{
                // A blank URL cancels any Glide request tied to this view and shows the loading
                // logo instead; no zoom listener is attached in this case.
                Glide
                        .with(context).clear(productImage)
                productImage.setImageDrawable(context.getDrawable(R.drawable.loading_logo))
            }
            container.addView(productImage, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)

        }
        return productImage
    }


    /**
     * Removes the view that instantiateItem returned for this position, which is the object passed
     * in here.
     */
    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        container.removeView(any as View)
    }


}
