/*
 * Renders browse items as cards showing an uppercased name and an optional icon. Cards whose name
 * and query are both empty are hidden. The fragment supplies the full list through updateList and
 * registers a listener that receives each tapped item. Icons with "/content/" paths are resolved
 * against the web service base URL; SVGs load through a shared SVG request builder, and everything
 * else loads as a fitted bitmap through Glide.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.browse

import android.content.Context
import android.graphics.drawable.PictureDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.LocaleUtils
import com.pelvarel.mobileapp.universalapplication.databinding.RecyclerViewItemBrowseBinding
import com.pelvarel.mobileapp.universalapplication.utils.optionsFitCenter
import com.pelvarel.mobileapp.universalapplication.utils.svgRequestBuilder
import com.pelvarel.mobileapp.universalapplication.utils.SuffixUtils
import com.pelvarel.mobileapp.webservice.models.HomeNavSectionItemWS
import com.pelvarel.mobileapp.webservice.services.WebService

class BrowseRecyclerViewAdapter(private val context: Context) :
    RecyclerView.Adapter<BrowseRecyclerViewAdapter.ViewHolder>() {

    class ViewHolder(val binding: RecyclerViewItemBrowseBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Holds a single listener; while it is null, taps do nothing.
     */
    private var onItemClickLister: OnItemClickListener? = null
    private var homeNavSectionItems: List<HomeNavSectionItemWS> = ArrayList()

    /**
     * Built once per adapter and reused for every SVG icon.
     */
    private val requestBuilder: RequestBuilder<PictureDrawable> = svgRequestBuilder(context)

    private val inflater = LayoutInflater.from(context)

    override fun getItemCount(): Int {
        return homeNavSectionItems.size
    }

    interface OnItemClickListener {
        fun onItemClicked(item: HomeNavSectionItemWS)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickLister = listener
    }

    /**
     * Keeps the caller's list reference rather than a copy, then redraws everything without
     * diffing.
     */
    internal fun updateList(values: List<HomeNavSectionItemWS>) {
        homeNavSectionItems = values
        notifyDataSetChanged()
    }

    // Inflate the view holder and return back the holder.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = RecyclerViewItemBrowseBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    // Bind data to the view holder corresponding to the model position.
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // If both name and query are empty, there's no need of rendering browse item.
        @Suppress("SENSELESS_COMPARISON")
        if (homeNavSectionItems[position].name == "" &&
            homeNavSectionItems[position].query == ""
        ) {
            // The click handler is removed as well, so a recycled holder cannot fire a previous
            // item's click.
            holder.binding.rvBrowseCardView.visibility = View.GONE
            holder.binding.rvBrowseCardView.setOnClickListener(null)
        } else {
            holder.binding.rvBrowseCardView.visibility = View.VISIBLE
            val item = homeNavSectionItems[position]
            holder.binding.rvBrowseNameTextView.text =
                item.name.uppercase(LocaleUtils.getLocaleEncode(context))
            holder.binding.rvBrowseCardView.setOnClickListener {
                onItemClickLister?.onItemClicked(item)
            }
            item.image?.let { image ->
                var urlStringToLoad = image.url
                holder.binding.rvBrowseIconImageView.visibility = View.VISIBLE
                if (image.url.startsWith("/content/")) {
                    val marketSuffix = SuffixUtils.getSuffix(context)
                    urlStringToLoad =
                        WebService.getBaseUrl(context)?.replace(".$marketSuffix/", ".$marketSuffix")
                            .plus(image.url)
                }
                // This extension check is case-sensitive, so only a lowercase ".svg" uses the SVG
                // loader.
                if (urlStringToLoad.endsWith(".svg").nullSafe()) {
                    requestBuilder
                        .load(Uri.parse(urlStringToLoad))
                        .into(holder.binding.rvBrowseIconImageView)
                } else {
                    Glide.with(context)
                        .asBitmap()
                        .load(urlStringToLoad)
                        .apply(optionsFitCenter())
                        .into(holder.binding.rvBrowseIconImageView)
                }
            } ?: run {
                // Clearing any pending load and the drawable stops a recycled holder from showing
                // the previous item's icon.
                Glide.with(context).clear(holder.binding.rvBrowseIconImageView)
                holder.binding.rvBrowseIconImageView.setImageDrawable(null)
            }
        }
    }
}
