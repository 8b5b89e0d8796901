/*
 * Binds a list of section items in one of two layouts chosen per row. A row whose item has
 * sub-items shows a title over a nested RecyclerView driven by ShopNavSectionItemCategoryAdapter.
 * This adapter acts as that nested adapter's listener, so a tap on a category arrives at the same
 * onNavSectionItemClick as a tap on a plain row. A row without sub-items is clickable itself and
 * shows either a card or an image with a title. Image URLs that start with /content/ are joined to
 * the web service base URL. Glide loads SVGs through a dedicated request builder and other images
 * as bitmaps.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.shop

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.pelvarel.mobileapp.core.extensions.checkForNull
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ItemShopNavSectionItemBinding
import com.pelvarel.mobileapp.universalapplication.utils.optionsFitCenterLogoNoPlaceholder
import com.pelvarel.mobileapp.universalapplication.utils.svgRequestBuilder
import com.pelvarel.mobileapp.universalapplication.utils.SuffixUtils
import com.pelvarel.mobileapp.webservice.models.HomeNavSectionItemWS
import com.pelvarel.mobileapp.webservice.services.WebService

class ShopNavSectionItemAdapter(
    private val items: List<HomeNavSectionItemWS>,
    private val listener: ShopNavSectionItemListener,
    private val listType: Int?,
    private val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ShopNavSectionItemCategoryListener {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val requestBuilder = svgRequestBuilder(context)
    private val requestManager = Glide.with(context)
    /**
     * Assigned once in init from WebService and only read when a relative /content/ image path is
     * resolved.
     */
    private var baseUrl: String? = null
    /**
     * Used to find the ".suffix/" part of baseUrl when relative image paths are joined to it.
     */
    private val suffix = SuffixUtils.getSuffix(context)
    private val dividerDrawable = ContextCompat.getDrawable(context, R.drawable.divider_list)
    /**
     * One decoration instance is shared by every nested category list this adapter binds. Its
     * drawable is set at bind time.
     */
    private val dividerItemDecoration = DividerItemDecoration(context, LinearLayoutManager(context).orientation)
    /**
     * Rebuilt on each bind of a category row and assigned as that row's nested adapter. The field
     * holds only the adapter most recently built.
     */
    private var shopNavAdapter: ShopNavSectionItemCategoryAdapter? = null

    class ViewHolder(val binding: ItemShopNavSectionItemBinding) : RecyclerView.ViewHolder(binding.root)

    init {
        baseUrl = WebService.getBaseUrl(context)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun getContext(): Context = context

    fun getItems(): List<HomeNavSectionItemWS> = items

    fun getListener(): ShopNavSectionItemListener = listener

    @SuppressWarnings("LongMethod")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ViewHolder -> {
                val binding = holder.binding
                val item = items[position]

                // Section has category cta
                if (item.items != null && item.items?.size.checkForNull() > 0) {
                    // Holders are recycled between both modes. Clearing the click listener stops a
                    // row that once was plain from still firing onNavSectionItemClick for the
                    // whole row.
                    binding.root.setOnClickListener(null)
                    binding.cvItem.visibility = View.GONE
                    binding.tvSectionItemTitle.visibility = View.VISIBLE
                    binding.ivSectionItemImage.visibility = View.GONE
                    binding.rvShopNavSectionItemCategoryItems.visibility = View.VISIBLE
                    binding.tvSectionItemTitle.text = item.name

                    // In this branch the item's own listType picks the nested layout: 1 gives a
                    // five-column grid, anything else a vertical list.
                    if (item.listType.checkForNull() == 1) {
                        binding.rvShopNavSectionItemCategoryItems.layoutManager =
                            GridLayoutManager(context, 5)
                    } else {
                        binding.rvShopNavSectionItemCategoryItems.layoutManager = LinearLayoutManager(context)
                        dividerDrawable?.let {
                            dividerItemDecoration.setDrawable(it)
                            // Removing before adding keeps a rebound, recycled holder from
                            // collecting the same divider twice.
                            binding.rvShopNavSectionItemCategoryItems.removeItemDecoration(dividerItemDecoration)
                            binding.rvShopNavSectionItemCategoryItems.addItemDecoration(dividerItemDecoration)
                        }
                        binding.rvShopNavSectionItemCategoryItems
                            .setPadding(32,
                                0, 0, 0)
                    }
                    // items is non-null here because of the check above, so a fresh adapter with
                    // these sub-items and the item's listType is always set below.
                    item.items?.let {
                        shopNavAdapter = ShopNavSectionItemCategoryAdapter(this, context)
                        shopNavAdapter?.items = it
                        shopNavAdapter?.listType = item.listType
                    }
                    binding.rvShopNavSectionItemCategoryItems.adapter = shopNavAdapter
                    // The plain-row setup below must not run for a category row.
                    return
                }

                // Section doesn't have category cta
                binding.rvShopNavSectionItemCategoryItems.visibility = View.GONE
                // Plain rows report the whole item on tap. Category rows report the tapped
                // sub-item through onNavSectionItemCategoryClick instead.
                binding.root.setOnClickListener {
                    listener.onNavSectionItemClick(item)
                }

                // Unlike the category branch, this check reads the listType passed to the
                // constructor, so every plain row in one adapter uses the same layout.
                if (listType.checkForNull() == 1) {
                    binding.tvSectionItemTitle.visibility = View.GONE
                    binding.ivSectionItemImage.visibility = View.GONE
                    binding.cvItem.visibility = View.VISIBLE
                    binding.tvSectionItemTitleCard.text = item.name
                } else {
                    binding.cvItem.visibility = View.GONE
                    val linkRef = item.image?.url
                    if (linkRef != null) {
                        binding.ivSectionItemImage.visibility = View.VISIBLE
                        // Relative content paths are resolved against the base url without its trailing slash
                        val url = if (linkRef.startsWith("/content/")) {
                            "${baseUrl?.replace(".$suffix/", ".$suffix")}$linkRef"
                        } else linkRef
                        if (url.endsWith(".svg").nullSafe()) {
                            requestBuilder.load(Uri.parse(url)).into(binding.ivSectionItemImage)
                        } else {
                            requestManager.asBitmap().load(url).apply(optionsFitCenterLogoNoPlaceholder())
                                .into(binding.ivSectionItemImage)
                        }
                    } else {
                        binding.ivSectionItemImage.visibility = View.GONE
                    }
                    binding.tvSectionItemTitle.text = item.name
                }
            }
        }
    }

    /**
     * Forwards a nested category tap to the screen's listener unchanged, so it is handled exactly
     * like a plain row tap.
     */
    override fun onNavSectionItemCategoryClick(item: HomeNavSectionItemWS) {
        listener.onNavSectionItemClick(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemShopNavSectionItemBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }
}
