/*
 * Shows a grid of navigation section items, each as an image with an optional title, and reports
 * taps to the listener together with the tapped item. Each bind resolves the image URL, which
 * means prefixing relative /content/ paths with the country base URL. It then loads the image
 * through Glide, using the SVG request builder for .svg URLs and a fit-center bitmap request for
 * anything else. updateList replaces the whole list and redraws every cell.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.shoplanding

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.CountryUtils
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.databinding.ItemShopNavSectionBinding
import com.pelvarel.mobileapp.universalapplication.utils.optionsFitCenterLogo
import com.pelvarel.mobileapp.universalapplication.utils.svgRequestBuilder
import com.pelvarel.mobileapp.universalapplication.utils.europe.CountryConfig
import com.pelvarel.mobileapp.webservice.models.HomeNavSectionItemWS

class HomeRecyclerViewGridViewAdapter(
    private val context: Context,
    private val onClickListener: OnRecyclerViewGridItemClickListener
) : RecyclerView.Adapter<HomeRecyclerViewGridViewAdapter.ViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Starts empty, so the grid shows nothing until updateList is called.
     */
    private var items: List<HomeNavSectionItemWS> = arrayListOf()

    override fun getItemCount(): Int = items.size

    fun updateList(items: List<HomeNavSectionItemWS>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        val binding = holder.binding
        val requestBuilder = svgRequestBuilder(context)
        val requestBuilderPng = Glide.with(context)

        var staticImageUrl = item.image?.url.ifNull()

        // we should build the full URL if it starts with /content/
        if (staticImageUrl.startsWith("/content/")) {
            // The replace drops the slash after ".<suffix>" in the base URL so that the path's own
            // leading slash is not doubled; for example, a base ending ".<suffix>/" plus
            // "/content/a.png" gives ".<suffix>/content/a.png".
            staticImageUrl =
                "${CountryConfig.baseUrl?.replace(".${CountryUtils.suffix}/", ".${CountryUtils.suffix}")}$staticImageUrl"
        }

        // The check is case-sensitive and looks only at the URL's ending, so a query string after
        // ".svg" sends the image down the bitmap path.
        val endsWithSVG = staticImageUrl.endsWith(".svg").nullSafe()
        if (endsWithSVG) {
            requestBuilder
                .load(Uri.parse(staticImageUrl))
                .into(binding.ivSectionImage)
        } else {
            requestBuilderPng.asBitmap()
                .load(staticImageUrl)
                .apply(optionsFitCenterLogo())
                .into(binding.ivSectionImage)
        }

        // The listener is set again on every bind so that a recycled cell reports the item it
        // currently shows, not an earlier one.
        holder.binding.root.setOnClickListener {
            onClickListener.onItemClick(item)
        }

        // A non-blank name becomes both the visible title and the accessibility description;
        // otherwise the title is hidden and the image's name describes the cell.
        if (item.name.isNotNullOrBlank()) {
            binding.tvSectionTitle.text = item.name
            binding.tvSectionTitle.visibility = View.VISIBLE
            binding.root.contentDescription = item.name
        } else {
            binding.root.contentDescription = item.image?.name
            binding.tvSectionTitle.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemShopNavSectionBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    class ViewHolder(val binding: ItemShopNavSectionBinding) :
        RecyclerView.ViewHolder(binding.root)
}
