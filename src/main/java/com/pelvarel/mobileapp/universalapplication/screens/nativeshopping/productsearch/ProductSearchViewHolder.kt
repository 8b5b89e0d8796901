/*
 * Binds one product search result to a list row: title and category, prices with their spoken
 * descriptions, a sale or new pill, the image, ratings and the favorite icon, plus the row and
 * favorite click callbacks. Either constructor accepts a layout binding and leaves a
 * ShopProductItemBinding in the binding field, so one bind routine serves both layouts.
 * configureViewHolder is called for each bind and does nothing for a null product. The price path
 * has two branches. When the first base option has mapEnable set, the row shows "see price in
 * cart" and a sale pill. Otherwise it shows the prices and compares their numeric values to pick a
 * sale, new or empty pill.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productsearch

import android.content.Context
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.pelvarel.mobileapp.core.extensions.isNotNullAndGreaterThanZero
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.core.utils.priceRemoveTrailingZeros
import com.pelvarel.mobileapp.core.utils.separateNameAndCategory
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.RecyclerViewItemSearchHomeBinding
import com.pelvarel.mobileapp.universalapplication.databinding.ShopProductItemBinding
import com.pelvarel.mobileapp.universalapplication.utils.PDPUtils
import com.pelvarel.mobileapp.universalapplication.utils.ProductImageUtils
import com.pelvarel.mobileapp.universalapplication.utils.isFeatureFavorites
import com.pelvarel.mobileapp.universalapplication.utils.optionsFitCenterLogo
import com.pelvarel.mobileapp.webservice.models.ProductSearchWS
import com.pelvarel.mobileapp.webservice.services.WebService

/**
 * The primary constructor is private, so every instance comes from a secondary constructor that
 * also sets binding.
 */
class ProductSearchViewHolder private constructor(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

    /**
     * Both secondary constructors assign this before configureViewHolder can run, so reading it
     * never hits an uninitialized lateinit.
     */
    private lateinit var binding: ShopProductItemBinding

    constructor(shopProductItemBinding: ShopProductItemBinding) : this(shopProductItemBinding.root) {
        this.binding = shopProductItemBinding
    }

    /**
     * The outer layout's root becomes itemView, so row clicks cover the whole home-search item.
     * Only its clMenuItem part is bound.
     */
    constructor(recyclerViewItemSearchHomeBinding: RecyclerViewItemSearchHomeBinding) : this(recyclerViewItemSearchHomeBinding.root) {
        this.binding = recyclerViewItemSearchHomeBinding.clMenuItem
    }

    /**
     * numberItems is used only in the title's spoken text. isSearch only controls the image size.
     */
    fun configureViewHolder(context: Context, productWS: ProductSearchWS?, numberItems: String, onClickListener: OnRecyclerViewItemClickListener, isSearch: Boolean? = false) {
        productWS?.let { product ->
            var pDPPriceValue: Number? = 0.0
            var pDPOriginalPriceValue: Number? = 0.0

            // The tag lets code that holds only the view get back the bound product.
            itemView.tag = product

            // With an empty name, the title, subtitle and favorite text are not touched and keep
            // what an earlier bind of this recycled row set.
            if (product.name.ifNull().isNotEmpty()) {
                val productTitleCategoryArray: Pair<String?, String?> = separateNameAndCategory(product.name)

                binding.tvProductTitle.text = productTitleCategoryArray.first

                // For the third row in a list of 10, itemNumber is "3" (layoutPosition 2 plus 1)
                // and itemSize is "10".
                binding.tvProductTitle.contentDescription = productTitleCategoryArray.first + context.getString(R.string.native_shopping_shop_landing_item_count_a11y).formatWithMap(mapOf(
                        "itemNumber" to (layoutPosition.plus(1)).toString(),
                        "itemSize" to numberItems
                ))

                val category: String? = productTitleCategoryArray.second
                binding.tvProductSubtitle.text = PDPUtils.buildCategory(context, product.description.ifNull(), "", category)
                // INVISIBLE rather than GONE keeps the subtitle's space, so rows with and without
                // a category stay the same height.
                binding.tvProductSubtitle.visibility = if (productTitleCategoryArray.second == null) View.INVISIBLE else View.VISIBLE

                // Favorite Icon
                if (context.isFeatureFavorites()) {
                    binding.ivFavorite.visibility = View.VISIBLE
                    if(productTitleCategoryArray.second != null) {
                        // The title and category are appended straight after the label, with no
                        // separator added here.
                        binding.ivFavorite.contentDescription = context.getString(R.string.native_shopping_pdp_favorite_button_a11y) + productTitleCategoryArray.first + productTitleCategoryArray.second
                    } else {
                        binding.ivFavorite.contentDescription = context.getString(R.string.native_shopping_pdp_favorite_button_a11y) + productTitleCategoryArray.first
                    }
                }
            }

            // getOrNull(0) makes an empty or missing option list count as not map-enabled. This
            // branch never reaches the numeric comparison below, so the current-price text color
            // is left as an earlier bind set it.
            if (product.baseOptions?.getOrNull(0)?.selected?.mapEnable.nullSafe()) {

                val original = product.originalPrice?.formattedValue.ifNull().priceRemoveTrailingZeros()
                if (original.isNotEmpty()) {
                    binding.tvOriginalPrice.visibility = View.VISIBLE
                    binding.tvOriginalPrice.text = original
                    // Only the spoken text swaps the comma for a dot; the visible text keeps it.
                    // For example "12,99" is read as "12.99".
                    if (original.contains(",")) {
                        val price = original.replace(",", ".")
                        binding.tvOriginalPrice.contentDescription = context.getString(R.string.native_shopping_pdp_original_price_a11y).formatWithMap(mapOf("originalPrice" to price))
                    } else {
                        binding.tvOriginalPrice.contentDescription = context.getString(R.string.native_shopping_pdp_original_price_a11y).formatWithMap(mapOf("originalPrice" to original))
                    }
                } else {
                    binding.tvOriginalPrice.visibility = View.GONE
                }

                binding.tvCurrentPrice.visibility = View.GONE
                binding.tvSeePriceInCart.visibility = View.VISIBLE

                binding.tvPill.setBackgroundResource(R.drawable.pill_shape_background_drawable_pdp_sale)
                binding.tvPill.setTextAppearance(R.style.Body12PillSale)
                binding.tvPill.text = context.getString(R.string.generic_sale)
                binding.tvPill.visibility = View.VISIBLE

            } else {

                // In the non-map branch, price visibility and the pill are decided by the steps
                // below.
                binding.tvSeePriceInCart.visibility = View.GONE

                // For a gift card sku both prices are hidden and the numeric values stay at 0.0.
                if (PDPUtils.isGiftCard(product.sku.ifNull())) {
                    binding.tvCurrentPrice.visibility = View.GONE
                    binding.tvOriginalPrice.visibility = View.GONE
                } else {

                    val price = product.price?.formattedValue.ifNull().priceRemoveTrailingZeros()
                    if (price.isNotEmpty()) {
                        binding.tvCurrentPrice.text = price
                        binding.tvCurrentPrice.visibility = View.VISIBLE
                        if (price.contains(",")) {
                            val formattedPrice = price.replace(",", ".")
                            binding.tvCurrentPrice.contentDescription = context.getString(R.string.native_shopping_pdp_price_a11y).formatWithMap(mapOf("price" to formattedPrice))
                        } else {
                            binding.tvCurrentPrice.contentDescription = context.getString(R.string.native_shopping_pdp_price_a11y).formatWithMap(mapOf("price" to price))
                        }
                        // If the price object has a formatted value but a null numeric value, this
                        // sets null and the pill step below is skipped.
                        pDPPriceValue = product.price?.value
                    }

                    val originalPrice: String =
                            product.originalPrice?.formattedValue.ifNull().priceRemoveTrailingZeros()
                    // Only the text and spoken text are set here. Whether the original price is
                    // visible is decided in the pill step.
                    if (originalPrice.isNotEmpty()) {
                        binding.tvOriginalPrice.text = originalPrice
                        if (originalPrice.contains(",")) {
                            val formattedOriginalPrice = originalPrice.replace(",", ".")
                            binding.tvOriginalPrice.contentDescription = context.getString(R.string.native_shopping_pdp_original_price_a11y).formatWithMap(mapOf("originalPrice" to formattedOriginalPrice))
                        } else {
                            binding.tvOriginalPrice.contentDescription = context.getString(R.string.native_shopping_pdp_original_price_a11y).formatWithMap(mapOf("originalPrice" to originalPrice))
                        }
                        pDPOriginalPriceValue = product.originalPrice?.value
                        // With no price object, the original price is shown as the current one.
                        // Both numeric values end up holding the original value, so their
                        // difference is 0.
                        if (product.price == null) {
                            binding.tvCurrentPrice.text = originalPrice
                            binding.tvCurrentPrice.visibility = View.VISIBLE
                            pDPPriceValue = pDPOriginalPriceValue
                            pDPOriginalPriceValue = pDPPriceValue
                        }
                    }
                }

                // Product Flow
                pDPPriceValue?.let { pDPPriceValLet ->
                    pDPOriginalPriceValue?.let { pDPOriginalPriceValLet ->
                        val productOnSale: Boolean? = product.isSaleProduct
                        val originalPrice: Double = pDPOriginalPriceValLet.toDouble()
                        val price: Double = pDPPriceValLet.toDouble()
                        val priceDifference: Double = price - originalPrice
                        // Example: a price of 15.0 against an original of 20.0 gives -5.0, so the
                        // row shows as a sale. Equal or higher prices fall through to the new or
                        // plain styling unless isSaleProduct is true.
                        if (productOnSale == true
                                || priceDifference < 0) {
                            // This reads the formatted price again. If the price object is null,
                            // the text is empty, and the current price keeps the original-price
                            // text set above but is still colored red.
                            val price = product.price?.formattedValue.ifNull().priceRemoveTrailingZeros()
                            if (price.isNotEmpty()) {
                                binding.tvCurrentPrice.text = price
                                binding.tvCurrentPrice.visibility = View.VISIBLE

                                if (price.contains(",")) {
                                    val formattedPrice = price.replace(",", ".")
                                    binding.tvCurrentPrice.contentDescription = context.getString(R.string.native_shopping_pdp_sale_price_a11y).formatWithMap(mapOf("salePrice" to formattedPrice))
                                } else {
                                    binding.tvCurrentPrice.contentDescription = context.getString(R.string.native_shopping_pdp_sale_price_a11y).formatWithMap(mapOf("salePrice" to price))
                                }
                            }

                            binding.tvPill.setBackgroundResource(R.drawable.pill_shape_background_drawable_pdp_sale)
                            binding.tvPill.setTextAppearance(R.style.Body12PillSale)
                            binding.tvPill.text = context.getString(R.string.generic_sale)
                            // Every branch sets the text color, because a recycled row would
                            // otherwise keep the red from an earlier sale product.
                            binding.tvCurrentPrice.setTextColor(ContextCompat.getColor(context, R.color.error_red))
                            binding.tvPill.visibility = View.VISIBLE
                            // Gift cards still hide the original price even when they are treated
                            // as a sale.
                            binding.tvOriginalPrice.visibility = if (PDPUtils.isGiftCard(product.sku.ifNull())) View.GONE else View.VISIBLE
                        } else {
                            if (product.isNewProduct == true) {
                                // display new label
                                binding.tvPill.setBackgroundResource(R.drawable.pill_shape_background_filled)
                                binding.tvPill.setTextAppearance(R.style.Body12PillNew)
                                binding.tvOriginalPrice.visibility = View.GONE
                                binding.tvCurrentPrice.setTextColor(ContextCompat.getColor(context, R.color.text_color_primary))
                                binding.tvPill.text = context.getString(R.string.generic_new)
                                binding.tvPill.visibility = View.VISIBLE
                            } else {
                                binding.tvCurrentPrice.setTextColor(ContextCompat.getColor(context, R.color.text_color_primary))
                                binding.tvOriginalPrice.visibility = View.GONE
                                // INVISIBLE keeps the pill's space, so plain rows line up with
                                // rows that show a pill.
                                binding.tvPill.visibility = View.INVISIBLE
                            }
                        }
                    }
                }
            }

            if(isSearch.nullSafe()) {
                // Width and height are set from the same dimension, so the image area becomes
                // square in search mode.
                val layoutParams = binding.ivProduct.layoutParams
                layoutParams.width = context.resources.getDimensionPixelSize(R.dimen.pdp_product_description_max_height)
                layoutParams.height = context.resources.getDimensionPixelSize(R.dimen.pdp_product_description_max_height)
            }

            if (product.sku.ifNull().isNotEmpty()) {
                // The URL is built from the sku and the search image width and height integer
                // resources.
                val imageURL: String? = ProductImageUtils.getStandardImage(context,
                        context.resources.getInteger(R.integer.native_shopping_search_image_width_int),
                        context.resources.getInteger(R.integer.native_shopping_search_image_height_int),
                        product.sku.ifNull())

                Glide.with(context)
                        .asBitmap()
                        .load(imageURL)
                        .apply(optionsFitCenterLogo())
                        .into(binding.ivProduct)
            } else {
                // Clearing cancels any Glide load still pending for this recycled view, so an
                // earlier product's image cannot arrive late. The drawable is then emptied.
                Glide.with(context).clear(binding.ivProduct)
                binding.ivProduct.setImageDrawable(null)
            }

            // The listener is replaced on each bind, so it holds the current product.
            // adapterPosition is read at tap time, not at bind time.
            itemView.setOnClickListener {
                onClickListener.onProductItemClick(product, adapterPosition)
            }

            // Ratings and the review count are shown only when the rating passes
            // isNotNullAndGreaterThanZero; otherwise both are hidden.
            if (product.reviewRatings?.rating.isNotNullAndGreaterThanZero()) {
                binding.rsvPlpReviewsRatingStars.visibility = View.VISIBLE
                val averageRatings: Float = product.reviewRatings?.rating?.toFloat() ?: 0.0F
                binding.rsvPlpReviewsRatingStars.setAverageRating(averageRatings)
                // A review count of 42.0 gives "(42)". A null count gives "(0)".
                val numberOfReviews = (product.reviewRatings?.reviews?.toInt() ?: 0).toString()
                binding.tvPlpReviewsTotalNum.visibility = View.VISIBLE
                binding.tvPlpReviewsTotalNum.text = "($numberOfReviews)"
                // The spoken text joins the average label, the rating, the total-stars label and
                // the review count with no separators added here.
                val averageRatingContentDescription = context.resources?.getString(R.string.rating_average_cust) + averageRatings.toString() + context.resources?.getString(R.string.rating_total_stars) + numberOfReviews
                binding.rsvPlpReviewsRatingStars.contentDescription = averageRatingContentDescription
                binding.tvPlpReviewsTotalNum.contentDescription = context.resources?.getString(R.string.rating_reviews)
            } else {
                binding.rsvPlpReviewsRatingStars.visibility = View.GONE
                binding.tvPlpReviewsTotalNum.visibility = View.GONE
            }

            // Each bind starts with the empty icon, so a recycled row does not keep the filled
            // one that a tap on another product set.
            binding.ivFavorite.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_favorite_unselected))
            // A tap always notifies the listener first. The icon turns filled only when
            // WebService.isAuthenticated is true. Nothing here turns it back to empty until the
            // next bind resets it.
            binding.ivFavorite.setOnClickListener {
                onClickListener.onFavoriteItemClick(product, adapterPosition)
                if (WebService.isAuthenticated(context)) {
                    binding.ivFavorite.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_favorite_selected))
                }
            }
        }
    }

}
