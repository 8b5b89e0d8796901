/*
 * Turns a list of release-calendar products into RecyclerView rows, picking one of four row
 * layouts from the two constructor flags and each product's reservation status code. updateList
 * swaps in a whole new list and rebinds every row; the two-argument form also sets showPeak, which
 * changes the date text, how images load and, on shop landing, how wide a row is. BaseViewHolder
 * holds shared extension helpers that fill the date, name, category and image views and send row
 * clicks to navigateToPdp, which passes them to the listener. Reservation rows add status text, a
 * head-start progress section and a share button that logs an analytics event before calling the
 * listener.
 */
package com.pelvarel.mobileapp.universalapplication.screens.releasecalendar.list

import android.content.Context
import android.content.Intent
import android.graphics.drawable.PictureDrawable
import android.net.Uri
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.core.extensions.checkForNull
import com.pelvarel.mobileapp.core.extensions.configureTextAndVisibility
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.CountryUtils
import com.pelvarel.mobileapp.core.utils.ManifestUtils
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.isBlankOrNull
import com.pelvarel.mobileapp.core.utils.priceRemoveTrailingZeros
import com.pelvarel.mobileapp.core.utils.TimeUtils
import com.pelvarel.mobileapp.core.utils.UnitConversionUtil
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.RecyclerViewItemShoeHomeUpcomingReleaseBinding
import com.pelvarel.mobileapp.universalapplication.databinding.RecyclerViewItemShoeReleaseDefaultBinding
import com.pelvarel.mobileapp.universalapplication.databinding.RecyclerViewItemShoeReleaseReservationStatusBinding
import com.pelvarel.mobileapp.universalapplication.databinding.RecyclerViewItemShopLandingShoeReleaseDefaultBinding
import com.pelvarel.mobileapp.universalapplication.databinding.SectionShoeReleaseStoreDetailBinding
import com.pelvarel.mobileapp.universalapplication.extensions.shouldShowHeadStart
import com.pelvarel.mobileapp.universalapplication.screens.headstart.HeadStartActivity
import com.pelvarel.mobileapp.universalapplication.storage.models.PCoreOutOfStock
import com.pelvarel.mobileapp.universalapplication.utils.Constants
import com.pelvarel.mobileapp.universalapplication.utils.CustomTabsManager
import com.pelvarel.mobileapp.universalapplication.utils.getFormattedPriceForReservation
import com.pelvarel.mobileapp.universalapplication.utils.isHeadStart
import com.pelvarel.mobileapp.universalapplication.utils.isLaunchReservation
import com.pelvarel.mobileapp.universalapplication.utils.optionsFitCenter
import com.pelvarel.mobileapp.universalapplication.utils.optionsFitCenterLogo
import com.pelvarel.mobileapp.universalapplication.utils.optionsFitCenterLogoNoPlaceholder
import com.pelvarel.mobileapp.universalapplication.utils.PDPUtils
import com.pelvarel.mobileapp.universalapplication.utils.ProductImageUtils
import com.pelvarel.mobileapp.universalapplication.utils.ReleaseCalendarUtils
import com.pelvarel.mobileapp.universalapplication.utils.svgRequestBuilder
import com.pelvarel.mobileapp.webservice.models.ReleaseCalendarProductWS
import com.pelvarel.mobileapp.webservice.services.WebService
import com.pelvarel.mobileapp.widgets.ViewUtil
import java.io.Serializable

class ReleaseCalendarListRecyclerViewAdapter @JvmOverloads constructor(
    private val context: Context,
    private val fromShopLanding: Boolean = false,
    private val isHomeUpcomingReleases: Boolean = false,
    private val listener: OnListFragmentInteractionListener?
) : RecyclerView.Adapter<ReleaseCalendarListRecyclerViewAdapter.BaseViewHolder>() {

    /**
     * Only the two-argument updateList sets this. It is read at bind time by releaseDate, image
     * and ShopLandingViewHolder, so a change takes effect on the rebind that notifyDataSetChanged
     * triggers.
     */
    private var showPeak = false
    /**
     * getItemViewType returns either this value or RESERVATION_STATUS_VIEW_TYPE, and nothing else.
     */
    private var DEFAULT_VIEW_TYPE = 0
    private val RESERVATION_STATUS_VIEW_TYPE = 1
    private var customTabsManager: CustomTabsManager? = null
    /**
     * Built once from the adapter context and used to inflate all four row bindings, always with
     * attachToRoot false so RecyclerView can attach the views itself.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * updateList stores the caller's list by reference, and getUpdatedList hands back that same
     * reference.
     */
    private var releaseCalendarProductList: List<ReleaseCalendarProductWS> = mutableListOf()
    /**
     * Shared by every holder. It is used only for image paths that end in ".svg"; every other path
     * goes through Glide.with(context).
     */
    private val requestBuilder: RequestBuilder<PictureDrawable> = svgRequestBuilder(context)
    /**
     * onBindViewHolder copies this onto each holder before binding, so a change only reaches
     * holders bound afterwards.
     */
    var isRecyclable: Boolean = true

    fun setCustomTabsManager(customTabsManager: CustomTabsManager) {
        this.customTabsManager = customTabsManager
    }

    /**
     * Leaves showPeak as it was, so a list refresh keeps the peek mode set by the last
     * two-argument call.
     */
    fun updateList(items: List<ReleaseCalendarProductWS>) {
        releaseCalendarProductList = items
        notifyDataSetChanged()
    }

    /**
     * showPeak is forced off for home upcoming releases; for example, passing true with
     * isHomeUpcomingReleases true stores false.
     */
    fun updateList(items: List<ReleaseCalendarProductWS>, showPeak: Boolean) {
        this.showPeak = showPeak && !isHomeUpcomingReleases
        releaseCalendarProductList = items
        notifyDataSetChanged()
    }

    fun getUpdatedList(): List<ReleaseCalendarProductWS> = releaseCalendarProductList

    /**
     * Matches on reservation.productId. A product with no reservation gives a null that never
     * equals the id. With duplicate ids the earliest entry wins, and when nothing matches, the
     * NoSuchElementException from first is caught and null is returned.
     */
    fun getProductById(productId: String): ReleaseCalendarProductWS? {
        return try {
            releaseCalendarProductList.first { it.reservation?.productId.equals(productId) }
        } catch (e: NoSuchElementException) {
            null
        }
    }

    /**
     * Same lookup as getProductById, but it compares the product's own id with the given sku and
     * returns the earliest match, or null when none match.
     */
    fun getProductBySku(sku: String): ReleaseCalendarProductWS? {
        return try {
            releaseCalendarProductList.first { it.id.equals(sku) }
        } catch (e: NoSuchElementException) {
            null
        }
    }

    /**
     * A null product is ignored, so a caller can pass the result of getProductById or
     * getProductBySku straight in.
     */
    fun handleClick(releaseCalendarProduct: ReleaseCalendarProductWS?) {
        releaseCalendarProduct?.apply {
            navigateToPdp(this)
        }
    }

    /**
     * The PDP model is always built, but the listener is only called for a launched product or
     * when the context reports launch reservation. In any other case a click does nothing.
     */
    private fun navigateToPdp(releaseCalendarProduct: ReleaseCalendarProductWS) {
        val pdpModel = ReleaseCalendarUtils.constructPdpModel(context, releaseCalendarProduct)

        if (releaseCalendarProduct.isProductLaunched || context.isLaunchReservation()) {
            // The out-of-stock model copies four fields from the product: style is stored as
            // color, and the raw price string is stored as formattedSalePrice.
            val outOfStockModel = PCoreOutOfStock()
            outOfStockModel.name = releaseCalendarProduct.name
            outOfStockModel.gender = releaseCalendarProduct.gender
            outOfStockModel.color = releaseCalendarProduct.style
            outOfStockModel.formattedSalePrice = releaseCalendarProduct.price
            listener?.onReleaseProductClicked(pdpModel, outOfStockModel,releaseCalendarProduct)
        }
    }

    /**
     * Sends a fixed event name with a single "&&events" entry. Both share buttons call this before
     * notifying the listener.
     */
    private fun sendAnalyticsShare(context: Context) {
        val eventInfoMap = java.util.HashMap<String, String>()
        eventInfoMap["&&events"] = "event270"

        AppAnalytics.getInstance(context).trackEvent("lr-plp-share", eventInfoMap)
    }

    override fun getItemCount(): Int = releaseCalendarProductList.size

    /**
     * Reservation rows are only chosen under launch reservation. The status code must be non-null
     * and neither -1 nor -2. For example, code 0 or 2 gives the reservation type, while -1, -2 or
     * a null reservation gives the default type.
     */
    override fun getItemViewType(position: Int): Int {
        if (context.isLaunchReservation()) {
            val isReservation = releaseCalendarProductList[position].reservation?.statusCode != null &&
                    !(releaseCalendarProductList[position].reservation?.statusCode == -1 ||
                            releaseCalendarProductList[position].reservation?.statusCode == -2)
            if (isReservation) return RESERVATION_STATUS_VIEW_TYPE
        }
        return DEFAULT_VIEW_TYPE
    }

    /**
     * The branches are checked in order. The reservation layout wins even for home upcoming
     * releases, but never on shop landing, which always uses its own layout whatever the view
     * type. If both flags are true, non-reservation rows use the home upcoming layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when {
            !fromShopLanding && viewType == RESERVATION_STATUS_VIEW_TYPE -> ReservationStatusViewHolder(
                RecyclerViewItemShoeReleaseReservationStatusBinding.inflate(inflater, parent, false)
            )
            isHomeUpcomingReleases -> HomeUpcomingReleasesViewHolder(
                RecyclerViewItemShoeHomeUpcomingReleaseBinding.inflate(inflater, parent, false)
            )
            fromShopLanding -> ShopLandingViewHolder(
                RecyclerViewItemShopLandingShoeReleaseDefaultBinding.inflate(inflater, parent, false)
            )
            else -> DefaultViewHolder(
                RecyclerViewItemShoeReleaseDefaultBinding.inflate(inflater, parent, false)
            )
        }
    }

    /**
     * Recyclability is set before bind, on each bind, so a flag change applies to any row that
     * gets rebound.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.setIsRecyclable(isRecyclable)
        val releaseCalendarProduct = releaseCalendarProductList[position]
        holder.bind(context, releaseCalendarProduct)
    }

    /**
     * An inner class, so every holder can reach the adapter's showPeak, fromShopLanding, listener,
     * requestBuilder and navigateToPdp. The base bind does nothing; each subclass fills its own
     * binding.
     */
    open inner class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        open fun bind(context: Context, releaseCalendarProduct: ReleaseCalendarProductWS) {

        }

        /**
         * Fills the shared detail section used by the default and reservation rows, using the
         * adapter's context rather than the one passed to bind. A click on the section root opens
         * the PDP through the same launched or launch-reservation check.
         */
        fun SectionShoeReleaseStoreDetailBinding.detail(releaseCalendarProduct: ReleaseCalendarProductWS) {
            val adapterContext = this@ReleaseCalendarListRecyclerViewAdapter.context
            tvReleaseDate.releaseDate(adapterContext, releaseCalendarProduct)
            tvName.name(adapterContext, releaseCalendarProduct)
            tvCategory.category(adapterContext, releaseCalendarProduct)
            ivImage.image(adapterContext, releaseCalendarProduct)
            root.setOnClickListener {
                navigateToPdp(releaseCalendarProduct)
            }
        }

        /**
         * The visible text and the content description are built by the same call, which differs
         * only in its third argument: false for the text and true for the description. When
         * skuLaunchDate is null neither is set, so the view keeps whatever it already showed.
         */
        fun AppCompatTextView.releaseDate(context: Context, releaseCalendarProduct: ReleaseCalendarProductWS) {
            releaseCalendarProduct.skuLaunchDate?.let { releaseDate ->
                this.text = ReleaseCalendarUtils.getStringSkuLaunchDate(
                    context, releaseDate, false, releaseCalendarProduct.isProductLaunched, showPeak
                )
                this.contentDescription = ReleaseCalendarUtils.getStringSkuLaunchDate(
                    context, releaseDate, true, releaseCalendarProduct.isProductLaunched, showPeak
                )
            }
        }

        /**
         * Only on shop landing, the content description becomes the name plus a position string:
         * layoutPosition is 0-based, so it is shifted to 1-based. For example, the third row of
         * ten fills itemNumber "3" and itemSize "10".
         */
        fun AppCompatTextView.name(context: Context, releaseCalendarProduct: ReleaseCalendarProductWS) {
            text = releaseCalendarProduct.name
            if (fromShopLanding) {
                val productName = releaseCalendarProduct.name + context.getString(R.string.native_shopping_shop_landing_item_count_a11y).formatWithMap(
                    mapOf(
                        "itemNumber" to "${layoutPosition + 1}",
                        "itemSize" to "$itemCount"
                    )
                )
                this.contentDescription = "$productName"
            }
        }

        /**
         * A blank or null category hides the view and clears its text. Otherwise the content
         * description swaps each bullet separator, with its surrounding spaces, for a single
         * space, so "A <bullet> B" becomes "A B".
         */
        fun AppCompatTextView.category(context: Context, releaseCalendarProduct: ReleaseCalendarProductWS) {
            PDPUtils.buildCategory(context, releaseCalendarProduct.gender, releaseCalendarProduct.style, releaseCalendarProduct.categoryName).let {
                if (it.isBlankOrNull()) {
                    text = ""
                    visibility = View.GONE
                } else {
                    this.text = it
                    visibility = View.VISIBLE
                    this.contentDescription = it.replace(" " + context.getString(R.string.generic_bullet) + " ", " ")
                }
            }
        }

        /**
         * Width and height come from two integer resources converted from dp to pixels. Both the
         * product image URL and the brand-image fallback URL are requested at that size.
         */
        fun AppCompatImageView.image(context: Context, releaseCalendarProduct: ReleaseCalendarProductWS) {
            val imageHeight = UnitConversionUtil.getPixelsFromDPs(context,
                context.resources.getInteger(R.integer.native_shopping_search_image_height_int), 2000f).toInt()
            val imageWidth = UnitConversionUtil.getPixelsFromDPs(context,
                context.resources.getInteger(R.integer.native_shopping_search_image_width_int), 2000f).toInt()

            val imagePath = ProductImageUtils.getImageUrl(context, releaseCalendarProduct.image, imageWidth, imageHeight)
            val fallbackImagePath = ProductImageUtils.getImageUrl(context, releaseCalendarProduct.brandImage, imageWidth, imageHeight)

            // Only a path ending in ".svg" goes through the shared SVG builder, and that request
            // has no fallback. Other paths try the product image and, on error, load the brand
            // image.
            if (imagePath?.endsWith(".svg").nullSafe()) {
                requestBuilder.load(Uri.parse(imagePath)).into(this)
            } else {
                // In peek mode the image is decoded as a bitmap with the logo options, for both
                // the main image and the fallback. Otherwise the default fit-center options are
                // used.
                if (showPeak) {
                    Glide.with(context)
                        .asBitmap()
                        .load(imagePath)
                        .apply(optionsFitCenterLogo())
                        .error(Glide.with(context)
                            .asBitmap()
                            .load(fallbackImagePath)
                            .apply(optionsFitCenterLogoNoPlaceholder()))
                        .into(this)
                } else {
                    Glide.with(context)
                        .load(imagePath)
                        .apply(optionsFitCenter())
                        .error(Glide.with(context)
                            .load(fallbackImagePath)
                            .apply(optionsFitCenterLogoNoPlaceholder()))
                        .into(this)
                }
            }
        }
    }

    /**
     * The default list row shows the detail section, and its price is the product's raw price
     * string, not the reservation's formatted price used by the other layouts.
     */
    inner class DefaultViewHolder(private val binding: RecyclerViewItemShoeReleaseDefaultBinding) : BaseViewHolder(binding.root) {
        override fun bind(context: Context, releaseCalendarProduct: ReleaseCalendarProductWS) {
            with(binding) {
                includeDetail.apply {
                    detail(releaseCalendarProduct)

                    tvPrice.configureTextAndVisibility(releaseCalendarProduct.price)

                    // The share click logs the analytics event first, then hands the product to
                    // the listener. With a null listener only the event is sent.
                    btnShare.setOnClickListener {
                        sendAnalyticsShare(context)
                        listener?.onShareListFragmentInteraction(releaseCalendarProduct)
                    }
                }
            }
        }
    }

    /**
     * A home upcoming row lays out its own views and uses none of the base helpers except
     * navigateToPdp. Date and time are each parsed from the GMT launch date string, and each is
     * built twice: once for the text and once for the content description.
     */
    inner class HomeUpcomingReleasesViewHolder(private val binding: RecyclerViewItemShoeHomeUpcomingReleaseBinding) : BaseViewHolder(binding.root) {
        override fun bind(context: Context, releaseCalendarProduct: ReleaseCalendarProductWS) {
            with(binding) {
                releaseCalendarProduct.skuLaunchDate?.let { releaseDate ->
                    tvUpcomingDate.text = TimeUtils.getReleaseDateString(context, TimeUtils.getDateFromGMT(releaseDate), false)
                    tvUpcomingDate.contentDescription = TimeUtils.getReleaseDateString(context, TimeUtils.getDateFromGMT(releaseDate), true)
                    tvUpcomingTime.text = TimeUtils.getTimeFormatWithHourMinuteTimeZone(context, TimeUtils.getDateFromGMT(releaseDate), false,
                        false, true)
                    tvUpcomingTime.contentDescription = TimeUtils.getTimeFormatWithHourMinuteTimeZone(context, TimeUtils.getDateFromGMT(releaseDate), true,
                        false, true)
                }

                // Both dimensions read the same resource, so the requested image is square.
                val imageHeight = UnitConversionUtil.getPixelsFromDPs(context,
                    context.resources.getInteger(R.integer.native_shopping_home_upcoming_size), 2000f).toInt()
                val imageWidth = UnitConversionUtil.getPixelsFromDPs(context,
                    context.resources.getInteger(R.integer.native_shopping_home_upcoming_size), 2000f).toInt()
                val imagePath = ProductImageUtils.getImageUrl(context, releaseCalendarProduct.image, imageWidth, imageHeight)
                val fallbackImagePath = ProductImageUtils.getImageUrl(context, releaseCalendarProduct.brandImage, imageWidth, imageHeight)

                if (imagePath?.endsWith(".svg").nullSafe()) {
                    requestBuilder.load(Uri.parse(imagePath)).into(ivUpcomingImage)
                } else {
                    Glide.with(context)
                        .load(imagePath)
                        .apply(optionsFitCenter())
                        .error(Glide.with(context)
                            .load(fallbackImagePath)
                            .apply(optionsFitCenterLogoNoPlaceholder()))
                        .into(ivUpcomingImage)
                }

                tvProductTitle.text = releaseCalendarProduct.name
                // This call passes an extra true to buildCategory, unlike the shared category
                // helper. The blank-or-null handling and the bullet stripping are otherwise the
                // same.
                PDPUtils.buildCategory(context, releaseCalendarProduct.gender, releaseCalendarProduct.style, releaseCalendarProduct.categoryName, true).let {
                    if (it.isBlankOrNull()) {
                        tvCategory.text = ""
                        tvCategory.visibility = View.GONE
                    } else {
                        tvCategory.text = it
                        tvCategory.visibility = View.VISIBLE
                        tvCategory.contentDescription = it.replace(" ${context.getString(R.string.generic_bullet)} ", " ")
                    }
                }
                // The country code comes from the manifest site id. It formats the reservation's
                // price map, and trailing zeros are then stripped.
                val countryCode = CountryUtils.countryCodeFromSiteId(context, ManifestUtils.getSiteId(context))
                val price = releaseCalendarProduct.reservation?.pricesFormatted.getFormattedPriceForReservation(countryCode).priceRemoveTrailingZeros()
                tvPrice.configureTextAndVisibility(price)

                root.setOnClickListener {
                    navigateToPdp(releaseCalendarProduct)
                }
            }
        }
    }

    /**
     * A reservation row shows the detail section, a price built from the reservation's price map
     * (here without stripping trailing zeros), a status title and description chosen by status
     * code, and a head-start section. Visibility is set on every path shown below, so a recycled
     * row does not keep the previous product's layout.
     */
    inner class ReservationStatusViewHolder(private val binding: RecyclerViewItemShoeReleaseReservationStatusBinding) : BaseViewHolder(binding.root) {
        override fun bind(context: Context, releaseCalendarProduct: ReleaseCalendarProductWS) {
            with(binding) {
                includeDetail.apply {
                    detail(releaseCalendarProduct)
                }

                val countryCode = CountryUtils.countryCodeFromSiteId(context, ManifestUtils.getSiteId(context))
                val price = releaseCalendarProduct.reservation?.pricesFormatted.getFormattedPriceForReservation(countryCode)
                binding.includeDetail.tvPrice.configureTextAndVisibility(price)

                with(binding) {
                    // Both stay empty for any status code that no branch matches, and empty text
                    // is still written to the views below.
                    var title = ""
                    var description = ""

                    // Only the first matching branch runs, so codes 2 and 4 are taken before the
                    // range checks even if a range also contains them.
                    when {
                        releaseCalendarProduct.reservation?.statusCode == -2 ||
                                releaseCalendarProduct.reservation?.statusCode == -1 -> includeReservationInfo.root.visibility = View.GONE

                        releaseCalendarProduct.reservation?.statusCode == 0 -> {
                            includeReservationInfo.tvSeeEntryUpdate.visibility = View.GONE
                            title = context.getString(R.string.release_calendar_event_closed_title)
                            description = context.getString(R.string.release_calendar_event_closed_desc)
                        }
                        releaseCalendarProduct.reservation?.statusCode == 1 -> {
                            includeReservationInfo.tvSeeEntryUpdate.visibility = View.GONE
                            title = context.getString(R.string.release_calendar_event_opened_title)
                            // The opened-event description is empty when the event has no
                            // assignmentStartsAt. Otherwise the template's assignmentStartsAtDate
                            // is filled with a date-with-year string parsed from GMT.
                            description = releaseCalendarProduct.reservation?.event?.assignmentStartsAt?.let {
                                context.getString(R.string.release_calendar_event_opened_desc)
                                        .formatWithMap(mapOf("assignmentStartsAtDate" to TimeUtils.getDateFormatWithYearString(context, TimeUtils.getDateFromGMT(it))))
                            } ?: ""
                        }
                        releaseCalendarProduct.reservation?.statusCode == 12 -> {
                            includeReservationInfo.tvSeeEntryUpdate.visibility = View.GONE
                            title = context.getString(R.string.release_calendar_event_locked_title)
                            description = context.getString(R.string.release_calendar_event_closed_desc_selecting_winner)
                        }
                        releaseCalendarProduct.reservation?.statusCode == 2 ||
                                releaseCalendarProduct.reservation?.statusCode == 4 -> {
                            includeReservationInfo.root.visibility = View.VISIBLE
                            includeHeadStart.root.visibility = View.GONE
                            title = context.getString(R.string.release_calendar_event_opened_title)
                            description = context.getString(R.string.release_calendar_user_submitted_desc)
                        }
                        Constants.USER_STATUS_RESULTS_RANGE.contains(releaseCalendarProduct.reservation?.statusCode) ||
                                Constants.USER_STATUS_ONLINE_RESULT_RANGE.contains(releaseCalendarProduct.reservation?.statusCode) -> {
                            includeReservationInfo.tvSeeEntryUpdate.visibility = View.GONE
                            title = context.getString(R.string.release_calendar_event_closed_title)
                            description = context.getString(R.string.release_calendar_user_status_desc_view_result)
                        }
                    }
                    // The date line is made visible here on every bind. The head-start branch
                    // below may hide it again.
                    includeReservationInfo.tvReservationNotice.text = title
                    includeReservationInfo.tvReservationDate.text = description
                    includeReservationInfo.tvReservationDate.visibility = View.VISIBLE

                    if (context.isLaunchReservation()) {
                        // Head starts are only considered in head-start mode, for a signed-in user
                        // with a reserved product whose status code is 2. Any other combination
                        // under launch reservation falls through to the else below.
                        if (context.isHeadStart() && WebService.isAuthenticated(context) && releaseCalendarProduct.isProductReserved &&
                            releaseCalendarProduct.reservation?.statusCode == 2) {
                            if (releaseCalendarProduct.reservation?.shouldShowHeadStart().nullSafe()) {

                                if (releaseCalendarProduct.reservation?.reasonCanceled != null) {
                                    includeReservationInfo.tvSeeEntryUpdate.visibility = View.VISIBLE
                                }
                                // Applied head starts are the tier and redeemed counts added
                                // together. For example, a tier of 1 and 2 redeemed with a maximum
                                // of 5 gives the text values "3" and "5" and a progress bar at 3
                                // of 5.
                                val headStartsFromTier = releaseCalendarProduct.reservation?.headStartsFromTier.checkForNull()
                                val headStartsRedeemed = releaseCalendarProduct.reservation?.headStartsRedeemed.checkForNull()
                                val headStartApplied = headStartsFromTier + headStartsRedeemed
                                val maxHeadstartsTotal = releaseCalendarProduct.reservation?.maxHeadStartsTotal.checkForNull()
                                includeHeadStart.tvYourHeadStart.text = context.getString(R.string.head_start_currently_used)
                                    .formatWithMap(mapOf("appliedHeadStart" to headStartApplied.toString(), "maxTotalHeadStarts" to maxHeadstartsTotal.toString()))
                                includeHeadStart.tvYourHeadStart.contentDescription = context.getString(R.string.head_start_currently_used_ally)
                                    .formatWithMap(mapOf("appliedHeadStart" to headStartApplied.toString(), "maxTotalHeadStarts" to maxHeadstartsTotal.toString()))
                                // The maximum is set before the progress value for the same
                                // product.
                                ViewUtil.setProgressMax(includeHeadStart.progressBarHeadStart, maxHeadstartsTotal)
                                ViewUtil.setProgress(includeHeadStart.progressBarHeadStart, headStartApplied)

                                includeHeadStart.root.visibility = View.VISIBLE
                                includeHeadStart.llHeadStartCallout.visibility = View.VISIBLE
                                includeHeadStart.tvNoHeadStart.visibility = View.GONE
                                includeReservationInfo.tvReservationDate.visibility = View.GONE

                                // A tap on the callout tells the listener first, then starts
                                // HeadStartActivity with the reservation under the
                                // "event_reservation_info" extra, using the adapter context.
                                includeHeadStart.llHeadStartCallout.setOnClickListener {
                                    listener?.userAddedHeadStarts()
                                    val intent = Intent(context, HeadStartActivity::class.java)
                                    intent.putExtra("event_reservation_info",
                                        releaseCalendarProduct.reservation)
                                    context.startActivity(intent)
                                }
                            } else {
                                // When head starts should not be shown, the no-head-start message
                                // takes the place of the reservation info block.
                                includeHeadStart.root.visibility = View.VISIBLE
                                includeHeadStart.llHeadStartCallout.visibility = View.GONE
                                includeReservationInfo.root.visibility = View.GONE
                                includeHeadStart.tvNoHeadStart.visibility = View.VISIBLE
                            }
                        } else {
                            // When the head-start conditions fail, the head-start section is
                            // hidden and the reservation info is made visible. This overrides the
                            // GONE set earlier for status codes -1 and -2.
                            includeHeadStart.root.visibility = View.GONE
                            includeReservationInfo.root.visibility = View.VISIBLE
                        }
                    } else {
                        // Outside launch reservation, both the head-start section and the
                        // reservation info block are hidden.
                        includeHeadStart.root.visibility = View.GONE
                        includeReservationInfo.root.visibility = View.GONE
                    }

                    // Same share flow as the default row: the analytics event first, then the
                    // listener.
                    includeDetail.btnShare.setOnClickListener {
                        sendAnalyticsShare(context)
                        listener?.onShareListFragmentInteraction(releaseCalendarProduct)
                    }
                }
            }
        }
    }

    /**
     * The shop landing row uses the shared helpers directly on its own views instead of a detail
     * include. Its price comes from the reservation's price map with trailing zeros stripped.
     */
    inner class ShopLandingViewHolder(private val binding: RecyclerViewItemShopLandingShoeReleaseDefaultBinding) : BaseViewHolder(binding.root) {
        override fun bind(context: Context, releaseCalendarProduct: ReleaseCalendarProductWS) {
            with(binding) {
                if (showPeak) {
                    // The screen width is read from the default display's metrics on each bind.
                    val displayMetrics = DisplayMetrics()
                    (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(displayMetrics)
                    val width: Int = displayMetrics.widthPixels
                    // Item takes 75% of the screen width so the next item peeks in at the right hand side
                    val finalWidth: Int = width - (width * 25 / 100)
                    val params = LinearLayout.LayoutParams(finalWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                    // setMargins takes pixel values, so these 8 px side margins do not scale with
                    // screen density. The new params are only applied in peek mode; otherwise the
                    // row keeps the layout params it already had.
                    params.setMargins(8, 0, 8, 0)
                    clRoot.layoutParams = params
                }

                val countryCode = CountryUtils.countryCodeFromSiteId(context, ManifestUtils.getSiteId(context))
                val price = releaseCalendarProduct.reservation?.pricesFormatted.getFormattedPriceForReservation(countryCode).priceRemoveTrailingZeros()
                tvPrice.configureTextAndVisibility(price)
                tvReleaseDate.releaseDate(context, releaseCalendarProduct)
                tvName.name(context, releaseCalendarProduct)
                tvCategory.category(context, releaseCalendarProduct)
                ivImage.image(context, releaseCalendarProduct)
                // Unlike the detail section, the click listener is set on the whole binding root.
                // It goes through the same navigateToPdp check.
                root.setOnClickListener {
                    navigateToPdp(releaseCalendarProduct)
                }
            }
        }
    }
}
