/*
 * Binds a list of brand navigation items to icon cells and forwards a tap on a cell to the
 * listener with that cell's item. An image whose URL ends in .svg is loaded with the SVG request
 * builder; any other image is loaded through Glide as a fit-centered bitmap. Paths under /content/
 * are prefixed with the web service base URL. For an item without an image, the cell's icon,
 * pending load and click handler are cleared, so a recycled cell shows nothing from a previous
 * item.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.shop

import android.content.Context
import android.graphics.drawable.PictureDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.universalapplication.databinding.ItemShopNavBrandBinding
import com.pelvarel.mobileapp.universalapplication.utils.optionsFitCenter
import com.pelvarel.mobileapp.universalapplication.utils.svgRequestBuilder
import com.pelvarel.mobileapp.universalapplication.utils.SuffixUtils
import com.pelvarel.mobileapp.webservice.models.HomeNavSectionItemWS
import com.pelvarel.mobileapp.webservice.services.WebService

class ShopNavBrandAdapter(
    val items: List<HomeNavSectionItemWS>,
    val listener: ShopNavBrandListener,
    context: Context,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater = LayoutInflater.from(context)
    private val requestBuilder: RequestBuilder<PictureDrawable> = svgRequestBuilder(context)
    private val requestManager: RequestManager = Glide.with(context)
    /**
     * The suffix and base URL are read once when the adapter is created and reused for every bind.
     */
    private val suffix = SuffixUtils.getSuffix(context)
    private val baseUrl = WebService.getBaseUrl(context)

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only holders of this adapter's own ViewHolder type are bound; any other holder is left
        // untouched.
        when (holder) {
            is ViewHolder -> {
                with(holder.binding) {
                    items[position].run {
                        image?.let { safeImage ->
                            root.setOnClickListener {
                                listener.onNavSectionItemClick(this@run)
                            }
                            nullSafe(safeImage.url.endsWith(".svg")).let {
                                // Relative content paths are resolved against the base URL
                                with(
                                    if (safeImage.url.startsWith("/content/"))
                                        "${baseUrl?.replace(".$suffix/", ".$suffix")}${safeImage.url}"
                                    else safeImage.url
                                ) {
                                    // The .svg check above is case-sensitive, so a URL ending in
                                    // .SVG goes through the bitmap path.
                                    when (it) {
                                        true -> requestBuilder.load(Uri.parse(this)).into(ivBrandIcon)
                                        else -> requestManager
                                            .asBitmap()
                                            .load(this)
                                            .apply(optionsFitCenter())
                                            .into(ivBrandIcon)
                                    }
                                }
                            }
                        } ?: run {
                            // Cancels any load still pending for this recycled cell and removes
                            // its image and click handler, so nothing from the previously bound
                            // item remains.
                            requestManager.clear(ivBrandIcon)
                            ivBrandIcon.setImageDrawable(null)
                            root.setOnClickListener(null)
                        }
                        // Set for every item, with or without an image.
                        ivBrandIcon.contentDescription = name
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemShopNavBrandBinding.inflate(inflater, parent, false))

    /**
     * Holds the item binding so onBindViewHolder can reach the icon and root views.
     */
    class ViewHolder(val binding: ItemShopNavBrandBinding) : RecyclerView.ViewHolder(binding.root)
}
