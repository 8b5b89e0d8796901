/*
 * Fills one row per release calendar product with its image, release date and time, name,
 * category, reservation price, head start controls and launch status pill, and forwards taps to
 * the listener. onCreateViewHolder inflates the row layout, and onBindViewHolder reads
 * products[position] and its reservation to set every view. The head start block runs before the
 * status block, and both set tvWinnerStatus, so when launch reservation is on the status block
 * decides its final visibility. Most views are set in both branches of each check because
 * RecyclerView reuses rows that still hold an earlier product's state.
 */
package com.pelvarel.mobileapp.universalapplication.screens.releasecalendar.list

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.pelvarel.mobileapp.core.extensions.checkForNull
import com.pelvarel.mobileapp.core.extensions.configureTextAndVisibility
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.CountryUtils
import com.pelvarel.mobileapp.core.utils.ManifestUtils
import com.pelvarel.mobileapp.core.utils.TimeUtils
import com.pelvarel.mobileapp.core.utils.UnitConversionUtil
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.isBlankOrNull
import com.pelvarel.mobileapp.core.utils.priceRemoveTrailingZeros
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ItemReleaseCalendarProductBinding
import com.pelvarel.mobileapp.universalapplication.extensions.shouldShowHeadStart
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserDB
import com.pelvarel.mobileapp.universalapplication.utils.Constants
import com.pelvarel.mobileapp.universalapplication.utils.PDPUtils
import com.pelvarel.mobileapp.universalapplication.utils.ProductImageUtils
import com.pelvarel.mobileapp.universalapplication.utils.getFormattedPriceForReservation
import com.pelvarel.mobileapp.universalapplication.utils.isHeadStart
import com.pelvarel.mobileapp.universalapplication.utils.isLaunchReservation
import com.pelvarel.mobileapp.universalapplication.utils.optionsFitCenter
import com.pelvarel.mobileapp.universalapplication.utils.optionsFitCenterLogoNoPlaceholder
import com.pelvarel.mobileapp.universalapplication.utils.svgRequestBuilder
import com.pelvarel.mobileapp.webservice.models.ReleaseCalendarProductWS

/**
 * Adapter showing release calendar products together with their launch reservation status.
 *
 * @property products: the products to display in the list
 * @property listener: receives product, head start and FLX clicks
 */
class ReleaseCalendarProductAdapter(
    context: Context,
    val products: List<ReleaseCalendarProductWS>,
    private val listener: ReleaseCalendarProductListener
) : RecyclerView.Adapter<ReleaseCalendarProductViewHolder>() {
    /**
     * Built once from the constructor context and reused for every row that onCreateViewHolder
     * inflates.
     */
    private val inflater = LayoutInflater.from(context)

    // A release time equal to this one is not shown
    private val defaultReleaseTime = TimeUtils.formattedTime(
        context,
        TimeUtils.getDateFromGMT("Jan 01 2022 15:00:00 GMT+0000"),
        TimeUtils.TimeFormat.HOUR
    )

    /**
     * The row count is the size of products, so the list must not change without the adapter being
     * notified.
     */
    override fun getItemCount() = products.size

    /**
     * Binds products[position] into the holder; the product's reservation drives the cancel note,
     * price, head start views and status pill below.
     */
    override fun onBindViewHolder(holder: ReleaseCalendarProductViewHolder, position: Int) {
        val product = products[position]
        val binding = holder.binding

        val context = holder.itemView.context

        // Both sizes come from integer resources in dp converted to pixels, and both image URLs
        // below are requested at this same size.
        val imageHeight =
            UnitConversionUtil.getPixelsFromDPs(
                context,
                context.resources.getInteger(R.integer.native_shopping_search_image_height_int),
                2000f
            ).toInt()
        val imageWidth =
            UnitConversionUtil.getPixelsFromDPs(
                context,
                context.resources.getInteger(R.integer.native_shopping_search_image_width_int),
                2000f
            ).toInt()
        val imageUrl = ProductImageUtils.getImageUrl(
            context,
            product.image,
            imageWidth,
            imageHeight
        )
        // The brand logo is loaded only as the error fallback for a non-SVG product image.
        val brandLogoUrl = ProductImageUtils.getImageUrl(
            context,
            product.brandImage,
            imageWidth,
            imageHeight
        )

        val reservationClicked = product.reservation

        // The entry update note shows only when there is a reservation with a non-null
        // reasonCanceled; a missing reservation hides it.
        if (reservationClicked?.reasonCanceled != null) {
            binding.tvSeeEntryUpdate.visibility = View.VISIBLE
        } else {
            binding.tvSeeEntryUpdate.visibility = View.GONE
        }

        // SVG URLs are loaded through svgRequestBuilder, which has no brand logo fallback; other
        // URLs take the plain Glide path below.
        if (imageUrl?.endsWith(".svg").nullSafe()) {
            svgRequestBuilder(holder.itemView.context)
                .load(Uri.parse(imageUrl))
                .into(binding.ivImage)
        } else {
            // If the product image fails to load, Glide runs the error request, which puts the
            // brand logo into the same ImageView.
            Glide.with(holder.itemView.context)
                .load(imageUrl)
                .apply(optionsFitCenter())
                .error(
                    Glide.with(holder.itemView.context)
                        .load(brandLogoUrl)
                        .apply(optionsFitCenterLogoNoPlaceholder())
                )
                .into(binding.ivImage)
        }

        // Date and time are set only when the product has a launch date string, which is parsed as
        // GMT for each use.
        product.skuLaunchDate?.let {
            binding.tvReleaseDate.text =
                TimeUtils.getReleaseDateString(
                    context,
                    TimeUtils.getDateFromGMT(it),
                    false
                )
            // The same date is built with the flag set to true and is used as the content
            // description for screen readers.
            binding.tvReleaseDate.contentDescription =
                TimeUtils.getReleaseDateString(
                    context,
                    TimeUtils.getDateFromGMT(it),
                    true
                )

            val time = TimeUtils.formattedTime(
                context,
                TimeUtils.getDateFromGMT(it),
                TimeUtils.TimeFormat.HOUR
            )
            // The formatted hour strings are compared, so a launch whose hour formats the same as
            // the 15:00 GMT reference hides the time, and any other hour shows it.
            if (time != defaultReleaseTime) {
                binding.tvReleaseTime.visibility = View.VISIBLE
                binding.tvReleaseTime.text = time
                binding.tvReleaseTime.contentDescription =
                    TimeUtils.formattedTime(
                        context,
                        TimeUtils.getDateFromGMT(it),
                        TimeUtils.TimeFormat.HOUR_ADA
                    )
            } else {
                // INVISIBLE keeps the view's space in the layout, unlike GONE.
                binding.tvReleaseTime.visibility = View.INVISIBLE
            }
        }

        binding.tvName.text = product.name

        // Built from gender, style and category name; a blank or null result clears the text and
        // hides the view.
        val category =
            PDPUtils.buildCategory(context, product.gender, product.style, product.categoryName)
        if (category.isBlankOrNull()) {
            binding.tvCategory.text = ""
            binding.tvCategory.visibility = View.GONE
        } else {
            binding.tvCategory.text = category
            binding.tvCategory.visibility = View.VISIBLE
            // The bullet separator, padded with spaces, is replaced by one space, so if
            // generic_bullet is "•" then "Men • Running" is read as "Men Running".
            binding.tvCategory.contentDescription = category?.replace(
                " ${context.getString(R.string.generic_bullet)} ", " "
            )
        }

        // The site id from the manifest gives the country code that picks the price format for the
        // reservation.
        val countryCode = CountryUtils.countryCodeFromSiteId(context, ManifestUtils.getSiteId(context))
        val price = reservationClicked?.pricesFormatted.getFormattedPriceForReservation(countryCode).priceRemoveTrailingZeros()
        binding.tvPrice.configureTextAndVisibility(price)

        // The condition is checked at tap time: the tap reaches the listener only if the product
        // is launched or launch reservation is on, otherwise it does nothing.
        binding.root.setOnClickListener {
            if (product.isProductLaunched || isLaunchReservation(context)) {
                listener.onReleaseProductClicked(product)
            }
        }
        // Head starts are shown only for reservations with status 2 or 12
        if (isHeadStart(context) && product.reservation.shouldShowHeadStart() &&
            (product.reservation?.statusCode == 2 || product.reservation?.statusCode == 12)
        ) {
            // Status 2 hides the padding and shows exactly one button: Add More for users whose
            // loyaltyStatus is true, Join FLX for the rest.
            if (product.reservation?.statusCode == 2) {
                binding.viewHeadStartsPadding.isVisible = false
                // Read from the default UserDB instance at bind time, so a change in loyalty shows
                // only after the row is bound again.
                if (UserDB.getDefaultInstance()?.loyaltyStatus.nullSafe()) {
                    binding.btnAddMore.isVisible = true
                    binding.btnJoinFlx.isVisible = false
                    binding.btnAddMore.setOnClickListener {
                        listener.onAddHeadStartsClicked(product.reservation)
                    }
                } else {
                    binding.btnAddMore.isVisible = false
                    binding.btnJoinFlx.isVisible = true
                    binding.btnJoinFlx.setOnClickListener {
                        listener.onJoinFlxClicked()
                    }
                }
            } else {
                // Status 12 shows neither button and shows the padding view instead.
                binding.btnAddMore.isVisible = false
                binding.btnJoinFlx.isVisible = false
                binding.viewHeadStartsPadding.isVisible = true
            }

            // Total head starts is redeemed plus those from tier, each passed through
            // checkForNull; for example, 1 redeemed and 2 from tier shows 3.
            val numberReserved = product.reservation?.headStartsRedeemed.checkForNull() + product.reservation?.headStartsFromTier.checkForNull()
            binding.tvHeadStartsAdded.isVisible = true
            // formatWithMap puts the total into the appliedHeadStart placeholder of the string
            // resource.
            binding.tvHeadStartsAdded.text = context.getString(R.string.release_calendar_number_head_starts_added).formatWithMap(
                mapOf(
                    "appliedHeadStart" to numberReserved.toString()
                )
            )
            // This hides the winner text, but the status block below can show it again for the
            // same row.
            binding.tvWinnerStatus.isVisible = false
        } else {
            // Without head starts, every head start view is hidden so that a reused row drops
            // them.
            binding.tvHeadStartsAdded.isVisible = false
            binding.viewHeadStartsPadding.isVisible = false
            binding.btnAddMore.isVisible = false
            binding.btnJoinFlx.isVisible = false
        }
        // With launch reservation off, all three status views are hidden whatever the status code.
        if (!isLaunchReservation(context)) {
            binding.tvStatusPill.isVisible = false
            binding.tvStatusPillUnfilled.isVisible = false
            binding.tvWinnerStatus.isVisible = false
        } else {
            // A missing reservation gives a null code, which matches no branch and falls to else;
            // branches are tried from the top and the first match wins.
            when (product.reservation?.statusCode) {
                // Launch not available or cancelled
                -1, -2 -> {
                    binding.tvStatusPill.isVisible = false
                    binding.tvWinnerStatus.isVisible = false
                    binding.tvStatusPillUnfilled.isVisible = false
                }

                // Status 1 shows only the open pill.
                1 -> {
                    binding.tvStatusPill.text =
                        context.resources.getString(R.string.release_calendar_launch_status_open)
                    binding.tvStatusPill.isVisible = true
                    binding.tvWinnerStatus.isVisible = false
                    binding.tvStatusPillUnfilled.isVisible = false
                }

                // Status 2 shows only the submitted pill.
                2 -> {
                    binding.tvStatusPill.text =
                        context.resources.getString(R.string.release_calendar_launch_status_submitted)
                    binding.tvStatusPill.isVisible = true
                    binding.tvWinnerStatus.isVisible = false
                    binding.tvStatusPillUnfilled.isVisible = false
                }

                // Status 12 shows the same submitted pill as status 2.
                12 -> {
                    binding.tvStatusPill.text =
                        context.resources.getString(R.string.release_calendar_launch_status_submitted)
                    binding.tvWinnerStatus.isVisible = false
                    binding.tvStatusPill.isVisible = true
                    binding.tvStatusPillUnfilled.isVisible = false
                }

                // Status 0 shows the locked pill together with the closed winner text.
                0 -> {
                    binding.tvStatusPill.text =
                        context.resources.getString(R.string.release_calendar_launch_status_locked)
                    binding.tvStatusPill.isVisible = true
                    binding.tvWinnerStatus.isVisible = true
                    binding.tvWinnerStatus.text =
                        context.resources.getString(R.string.release_calendar_launch_status_closed)
                    binding.tvStatusPillUnfilled.isVisible = false
                }

                // Statuses that carry a launch result
                3, in 5..11, in Constants.USER_STATUS_ONLINE_RESULT_RANGE -> {
                    // These codes show the submitted pill together with the result winner text.
                    binding.tvStatusPill.text =
                        context.resources.getString(R.string.release_calendar_launch_status_submitted)
                    binding.tvStatusPill.isVisible = true
                    binding.tvWinnerStatus.isVisible = true
                    binding.tvWinnerStatus.text =
                        context.resources.getString(R.string.release_calendar_launch_status_result)
                    binding.tvStatusPillUnfilled.isVisible = false
                }

                // Status 4 shows only the unfilled pill with the canceled text.
                4 -> {
                    binding.tvStatusPill.isVisible = false
                    binding.tvWinnerStatus.isVisible = false
                    binding.tvStatusPillUnfilled.isVisible = true
                    binding.tvStatusPillUnfilled.text =
                        context.resources.getString(R.string.release_calendar_launch_status_canceled)
                }

                else -> {
                    // Any other code, including null, hides all three status views.
                    binding.tvStatusPill.isVisible = false
                    binding.tvWinnerStatus.isVisible = false
                    binding.tvStatusPillUnfilled.isVisible = false
                }
            }
        }
    }

    /**
     * viewType is not used because there is one row layout, and the binding is not attached since
     * RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReleaseCalendarProductViewHolder {
        val binding = ItemReleaseCalendarProductBinding.inflate(inflater, parent, false)
        return ReleaseCalendarProductViewHolder(binding)
    }
}
