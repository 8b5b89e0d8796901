/*
 * RecyclerView adapter that shows one perk row per HomeNavSectionItemWS, with an image, a title
 * and a subtitle. The list comes only from updateList. onBindViewHolder builds the image URL and
 * picks either the SVG request builder or a plain Glide bitmap request to load it.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.shoplanding

import android.content.Context
import android.graphics.drawable.PictureDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.CountryUtils
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.databinding.ItemHomePerkBinding
import com.pelvarel.mobileapp.universalapplication.utils.optionsFitCenterLogo
import com.pelvarel.mobileapp.universalapplication.utils.svgRequestBuilder
import com.pelvarel.mobileapp.universalapplication.utils.europe.CountryConfig
import com.pelvarel.mobileapp.webservice.models.HomeNavSectionItemWS

class HomeRecyclerViewPerksAdapter(context: Context) :
    RecyclerView.Adapter<HomeRecyclerViewPerksAdapter.ViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    private var items: List<HomeNavSectionItemWS> = emptyList()

    val requestBuilder: RequestBuilder<PictureDrawable> = svgRequestBuilder(context)
    val requestManager: RequestManager = Glide.with(context)

    /**
     * Replaces the whole list and redraws every row, so no item-level animations run.
     */
    fun updateList(items: List<HomeNavSectionItemWS>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemHomePerkBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = items[position]

        holder.binding.apply {
            //Image
            var mUrl = data.image?.url.ifNull()
            // Paths starting with "/content/" are relative and get the country base URL in front.
            // The slash after the country suffix is dropped first, so a base ending in ".de/"
            // becomes ".de" and joining it to "/content/x.png" leaves a single slash.
            if (mUrl.startsWith("/content/")) {
                mUrl = CountryConfig.baseUrl?.replace(
                    ".${CountryUtils.suffix}/",
                    ".${CountryUtils.suffix}",
                    false
                ) + mUrl
            }

            // SVGs are loaded through the SVG request builder from a parsed Uri. Every other URL
            // is decoded as a bitmap and fitted to the centre.
            if (mUrl.endsWith(".svg").nullSafe()) {
                //if svg load with svg request builder
                requestBuilder.load(Uri.parse(mUrl))
                    .into(ivPerkItemImage)
            } else {
                requestManager
                    .asBitmap()
                    .load(mUrl)
                    .apply(optionsFitCenterLogo())
                    .into(ivPerkItemImage)
            }

            //Title
            if (data.name.isNotNullOrBlank()) {
                // Both branches set visibility, because recycled holders keep the state from the
                // previous item they showed.
                tvPerkItemTitle.isVisible = true
                tvPerkItemTitle.text = data.name
            } else {
                tvPerkItemTitle.isVisible = false
            }

            //Subtitle
            if (data.subtitle.isNotNullOrBlank()) {
                tvPerkItemSubtitle.isVisible = true
                tvPerkItemSubtitle.text = data.subtitle
            } else {
                tvPerkItemSubtitle.isVisible = false
            }
        }
    }

    /**
     * Holds the generated binding so onBindViewHolder can reach the row's views directly.
     */
    class ViewHolder(val binding: ItemHomePerkBinding) : RecyclerView.ViewHolder(binding.root)
}
