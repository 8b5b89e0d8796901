/*
 * Turns release-calendar products from the web service into UI models and list structures.
 * separateReleases tags each product as upcoming or launched against a reference date, marks
 * reserved ones, and splits the products into three sorted lists in the order of the TAB_RELEASE_*
 * constants. constructPdpModel and toLaunchReservationResultModel later read the flags it writes
 * when they format launch dates. parseSections, parseBrands and parseBrandImages derive month
 * headers and brand lists. Each of these four runs its work on Dispatchers.Default inside
 * GlobalScope and invokes its callback on the main thread, so results arrive asynchronously and
 * are not tied to any lifecycle.
 */
package com.pelvarel.mobileapp.universalapplication.utils

import android.content.Context
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.CountryUtils
import com.pelvarel.mobileapp.core.utils.ManifestUtils
import com.pelvarel.mobileapp.core.utils.TimeUtils
import com.pelvarel.mobileapp.core.utils.Triplet
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.launchreservationresult.models.LaunchReservationResultModel
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.models.PDPModel
import com.pelvarel.mobileapp.universalapplication.storage.models.PCoreOutOfStock
import com.pelvarel.mobileapp.webservice.models.ReleaseCalendarProductWS
import com.pelvarel.mobileapp.widgets.SimpleSectionedRecyclerViewAdapter
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Copies display fields into a new PCoreOutOfStock. The product style is stored as the color, and
 * the raw price string is stored as the formatted sale price.
 */
fun ReleaseCalendarProductWS.outOfStock(): PCoreOutOfStock {
    val outOfStock = PCoreOutOfStock()
    outOfStock.apply {
        name = this@outOfStock.name
        gender = this@outOfStock.gender
        color = this@outOfStock.style
        formattedSalePrice = this@outOfStock.price
    }
    return outOfStock
}

/**
 * Besides a null receiver, a null reservation or status code also returns null below, because a
 * null Int? is never in 3..11. A missing product id returns null before the builder is made.
 */
fun ReleaseCalendarProductWS?.toLaunchReservationResultModel(context: Context): LaunchReservationResultModel? {
    if (this == null) return null

    //Only reservation status codes 3 to 11 produce a result model
    if (reservation?.statusCode?.toInt() !in 3..11) return null

    val builder = LaunchReservationResultModel.LaunchReservationResultModelBuilder(reservation?.productId ?: return null)

    // Text fields are passed only when non-blank; otherwise the builder keeps its own values.
    if (id.isNotNullOrBlank()) builder.setProductSku(id)
    if (gender.isNotNullOrBlank()) builder.setProductGender(gender)
    if (style.isNotNullOrBlank()) builder.setProductStyle(style)
    if (name.isNotNullOrBlank()) builder.setProductName(name)
    if (image.isNotNullOrBlank()) builder.setCurrentProductImage(image)

    if (reservation != null) {
        builder.setEventReservationInfo(reservation)
    }

    // These four fields are passed even when null. isProductReserved holds whatever
    // separateReleases last set on this product.
    builder.setProductInStoreOnly(reservation?.flags?.storeOnly)
    builder.setProductReserved(isProductReserved)
    builder.setProductSkuLaunchDate(skuLaunchDate)
    builder.setProductPDPLink(pdpLink)

    // Both strings choose the launched or upcoming wording from isProductLaunched, which
    // separateReleases sets.
    skuLaunchDate?.let {
        val releaseDateString = ReleaseCalendarUtils.getStringSkuLaunchDate(context, it, false, isProductLaunched)
        val releaseDateContentDescription = ReleaseCalendarUtils.getStringSkuLaunchDate(context, it, true, isProductLaunched)
        builder.setProductUpcomingReleaseDate(releaseDateString)
        builder.setProductUpcomingReleaseDateContentDescription(releaseDateContentDescription)
    }

    return builder.build()
}


object ReleaseCalendarUtils {
    /**
     * Tab positions follow the order of the lists delivered by separateReleases: upcoming, my
     * releases, launched.
     */
    const val TAB_RELEASE_UPCOMING = 0
    const val TAB_RELEASE_MYRELEASES = 1
    const val TAB_RELEASE_LAUNCHED = 2

    fun separateReleases(products: List<ReleaseCalendarProductWS>, date: Date?, callback: ReleaseCalendarSortCallback) {
        // A null date leaves all three lists empty. The products themselves are mutated: their
        // timestamp, launched and reserved flags, and each selected store's storeReserved flag.
        GlobalScope.launch(Dispatchers.Main) {
            val result = withContext(Dispatchers.Default) {
                val upcomingReleases = ArrayList<ReleaseCalendarProductWS>()
                val myReleases = ArrayList<ReleaseCalendarProductWS>()
                val launchedReleases = ArrayList<ReleaseCalendarProductWS>()

                date?.let {
                    for (product in products) {
                        // Caches the parsed launch time in epoch milliseconds for the sorts below.
                        // An unparsable date leaves the field unchanged.
                        product.skuLaunchDate?.let { releaseDate ->
                            TimeUtils.getDateFromGMT(releaseDate)?.let { launchDate -> product.skuLaunchDateTimestamp = launchDate.time }
                        }

                        // Sort them based upon date into upcoming and launched lists
                        product.skuLaunchDate?.let { releaseDate ->
                            TimeUtils.getDateFromGMT(releaseDate)?.let { launchDate ->
                                when {
                                    // A launch date equal to the reference date counts as
                                    // launched, since before() is false. Products without a
                                    // parsable date go into neither list.
                                    it.before(launchDate) -> {
                                        product.isProductLaunched = false
                                        // Reserved is cleared here and set again below only for a
                                        // qualifying reservation, so a product that is sorted
                                        // again after its reservation lapsed does not keep a stale
                                        // true.
                                        product.isProductReserved = false
                                        upcomingReleases.add(product)
                                    }
                                    else -> {
                                        product.isProductLaunched = true
                                        product.isProductReserved = false
                                        launchedReleases.add(product)
                                    }
                                }
                            }
                        }
                        // add reserved releases to separate list

                        product.reservation?.statusCode?.toInt()?.let { code ->
                            if (code in 2..15) {
                                // Codes 2 through 15 add the product regardless of its date, so it
                                // can also appear in the upcoming or launched list.
                                myReleases.add(product)
                                product.isProductReserved = true
                                    product.reservation?.selectedStores?.forEach {
                                        it.storeReserved = true
                                    }
                            }
                        }
                    }
                }

                // Sort based upon date then on rank
                upcomingReleases.sortWith(compareBy<ReleaseCalendarProductWS> { it.skuLaunchDateTimestamp }.thenBy { it.rank })

                // My releases, like upcoming, run soonest first, with ascending rank breaking
                // ties. Launched releases run newest first, with rank descending.
                myReleases.sortWith(compareBy<ReleaseCalendarProductWS> { it.skuLaunchDateTimestamp }.thenBy { it.rank })

                launchedReleases.sortWith(compareByDescending<ReleaseCalendarProductWS> { it.skuLaunchDateTimestamp }.thenByDescending { it.rank })

                return@withContext Triple(upcomingReleases, myReleases, launchedReleases)
            }

            // Runs on the main thread after withContext returns. The Triple is repackaged as a
            // Triplet for the callback.
            return@launch callback.onSortComplete(Triplet.create(result.first, result.second, result.third))
        }
    }

    /**
     * Expects the list to be ordered by date already. A section starts whenever the month string
     * differs from the previous item's, so months Jan, Jan, Feb, Jan give sections at positions 0,
     * 2 and 3.
     */
    fun parseSections(context: Context, list: List<ReleaseCalendarProductWS>, callback: ReleaseCalendarSectionsCallback) {
        GlobalScope.launch(Dispatchers.Main) {
            val result = withContext(Dispatchers.Default) {
                val sections = ArrayList<SimpleSectionedRecyclerViewAdapter.Section>()
                var previousMonth: String? = null

                (list.indices).forEach { position ->
                    val releaseDate = list[position].skuLaunchDate
                    val date = TimeUtils.getDateFromGMT(releaseDate)
                    val month = TimeUtils.getMonthString(context, date)
                    if (previousMonth == null || previousMonth!! != month) {
                        // The section position is the list index of the first item of that run of
                        // months.
                        sections.add((SimpleSectionedRecyclerViewAdapter.Section(position, month.toString())))
                        previousMonth = month
                    }
                }

                return@withContext sections
            }

            return@launch callback.onParseSectionsComplete(result)
        }
    }

    fun parseBrands(products: List<ReleaseCalendarProductWS>, callback: ReleaseCalendarBrandsCallback) {
        GlobalScope.launch(Dispatchers.Main) {
            val brands = withContext(Dispatchers.Default) {
                val distinctProducts = ArrayList<ReleaseCalendarProductWS>()
                val productBrandsSet = HashSet<String?>()
                // HashSet.add returns false for a brand already seen, so only the first product
                // per brand name is kept. Names that differ only in case count as different
                // brands.
                for (product in products) {
                    // Add distinct brands
                    if (productBrandsSet.add(product.brandName))
                        distinctProducts.add(product)
                }
                val brandNames = ArrayList<String>()
                distinctProducts.forEach {
                    // A null brand name takes one slot in the set but is left out of the names.
                    it.brandName?.let { brandName -> brandNames.add(brandName) }
                }

                // Sort alphabetically
                brandNames.sortWith(String.CASE_INSENSITIVE_ORDER)
                return@withContext brandNames
            }

            return@launch callback.onParseBrandsComplete(brands)
        }
    }

    /**
     * Yields one image per brand, taken from the first product seen, ordered by brand name
     * ignoring case. Brands with no name or no image are dropped, so this list can be shorter than
     * the one from parseBrands and lines up with it only when every brand has an image.
     */
    fun parseBrandImages(products: List<ReleaseCalendarProductWS>, callback: ReleaseCalendarBrandImagesCallback) {
        GlobalScope.launch(Dispatchers.Main) {
            val brandImages = withContext(Dispatchers.Default) {
                val distinctProducts = ArrayList<ReleaseCalendarProductWS>()
                val productBrandsSet = HashSet<String?>()
                for (product in products) {
                    // Add distinct brands
                    if (productBrandsSet.add(product.brandName))
                        distinctProducts.add(product)
                }

                val brandImagesMap = HashMap<String, String>()

                distinctProducts.forEach {
                    if (it.brandName != null && it.brandImage != null)
                        brandImagesMap[it.brandName!!] = it.brandImage!!
                }

                val brandNames = ArrayList<String>()
                brandNames.addAll(brandImagesMap.keys)
                brandNames.sortWith(String.CASE_INSENSITIVE_ORDER)

                val brandImages = ArrayList<String>()
                brandNames.forEach { brandName ->
                    brandImagesMap[brandName]?.let { image ->
                        brandImages.add(image)
                    }
                }
                return@withContext brandImages
            }

            return@launch callback.onParseBrandImagesComplete(brandImages)
        }
    }
    /**
     * construct a [PDPModel] from [ReleaseCalendarProductWS].
     * @return PDPModel
     * @see PDPModel
     * @see ReleaseCalendarProductWS
     */
    fun constructPdpModel(context: Context, product: ReleaseCalendarProductWS): PDPModel {
        val builder: PDPModel.PDPModelBuilder = PDPModel.PDPModelBuilder(product.id.ifNull())

        builder.skuLaunchDate(product.skuLaunchDate.ifNull())

        val isStoreOnly = product.reservation?.flags?.storeOnly
        builder.isProductInStoreOnly(nullSafe(isStoreOnly))
        builder.isProductLaunched(product.isProductLaunched)

        // The price is formatted for the country code derived from the site id that ManifestUtils
        // returns.
        val country = CountryUtils.countryCodeFromSiteId(context, ManifestUtils.getSiteId(context))
        val price: String = product?.reservation?.pricesFormatted.getFormattedPriceForReservation(country)

        val skuLaunchDate: String = product?.skuLaunchDate.ifNull()
        // The same launch date is formatted twice: once for display and once as the content
        // description. isProductLaunched picks the wording.
        val formattedLaunchDate: String = getStringSkuLaunchDate(context, skuLaunchDate, false, product.isProductLaunched)
        val contentDescription: String = getStringSkuLaunchDate(context, skuLaunchDate, true, product.isProductLaunched)
        builder.upcomingReleaseDate(formattedLaunchDate)
        builder.upcomingProductReleaseDateContentDescription(contentDescription)
        builder.upcomingProductImage(product.image.ifNull())
        builder.upcomingBrandImage(product.brandImage.ifNull())
        builder.productId(product.reservation?.productId.ifNull())
        builder.brandName(product.brandName.ifNull())
        builder.productName(product.name.ifNull())
        builder.style(product.style.ifNull())
        builder.pdpLink(product.pdpLink.ifNull())
        builder.productCurrentPrice(price)
        builder.gender(product.gender.ifNull())
        builder.eventReservationInfo(product.reservation)
        builder.isProductReserved(product.isProductReserved)

        return builder.build()
    }

    /**
     * Get the launch date string, either as formatted date or as content description.
     * @param context current context
     * @param skuLaunchDate launch date of current product
     * @param isContentDescription true for content description, otherwise formatted date format
     * @param isLaunched true to use the launched text, otherwise the upcoming text
     * @return the formatted release date and time
     */
    fun getStringSkuLaunchDate(context: Context, skuLaunchDate: String, isContentDescription: Boolean, isLaunched: Boolean, showTimeZone: Boolean = false): String {

        // Starts from the upcoming template and switches to the launched one when isLaunched is
        // true. formatWithMap then fills the template using the releaseDate and releaseTime keys
        // below.
        var formattedDate: String = context.getString(R.string.generic_date_time_product_upcoming)

        if (isLaunched)
            formattedDate = context.getString(R.string.generic_date_time_product_launched)

        // Null date or time results from TimeUtils become empty strings before substitution.
        // showTimeZone affects only the time part and defaults to false.
        val datePart: String = TimeUtils.getReleaseDateString(context, TimeUtils.getDateFromGMT(skuLaunchDate), isContentDescription) ?: ""
        val timePart: String = TimeUtils.getTimeFormatWithHourMinuteTimeZone(context, TimeUtils.getDateFromGMT(skuLaunchDate), isContentDescription, showTimeZone) ?: ""

        val map = HashMap<String, String>()
        map["releaseDate"] = datePart
        map["releaseTime"] = timePart

        return formattedDate.formatWithMap(map)
    }
}
