/*
 * Helpers for product detail screens. They cover price and error text, category lines, and opening
 * a product page natively or in a custom tab. They also check gift-card and return-label skus,
 * group stores by the procedure of their first sku, look up size-system labels and positions, and
 * map recommendation products to search results. Store lists are filtered or grouped by comparing
 * each store's first skusProcedures entry with the SkuProcedureMode codes. Size helpers switch on
 * the selected region, upper-cased. The functions keep no state between calls.
 */
package com.pelvarel.mobileapp.universalapplication.utils

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.pelvarel.mobileapp.analytics.models.TargetRecommendationProduct
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.LocaleUtils
import com.pelvarel.mobileapp.core.utils.ManifestUtils
import com.pelvarel.mobileapp.core.utils.Triplet
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.core.utils.isBlankOrNull
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.models.ProductDetail
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productcorepdp.ProductCorePDPActivity
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.models.HeaderModel
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.models.PDPModel
import com.pelvarel.mobileapp.universalapplication.storage.models.PCoreOutOfStock
import com.pelvarel.mobileapp.webservice.models.OriginalPriceWS
import com.pelvarel.mobileapp.webservice.models.PriceWS
import com.pelvarel.mobileapp.webservice.models.ProductImageWS
import com.pelvarel.mobileapp.webservice.models.ProductSearchWS
import com.pelvarel.mobileapp.webservice.models.ProductSellableUnitWS
import com.pelvarel.mobileapp.webservice.models.SizeBySizeSystemWS
import com.pelvarel.mobileapp.webservice.models.StoreFinderSearchPageWS
import com.pelvarel.mobileapp.webservice.models.StoreWS
import com.pelvarel.mobileapp.webservice.services.WebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import java.util.Locale

/**
 * Keeps the formattedValue of the last price whose priceType equals countryCode; with no match or
 * a null list the result is empty. A value starting with "0", "€ 0", "£ 0" or "NOK 0", such as "€
 * 0,00", is treated as no price and gives "".
 */
fun List<PriceWS>?.getFormattedPriceForReservation(countryCode: String): String {
    // Set selected price
    var selectedPrice: String = ""
    this?.forEach {
        if (it.priceType != null && it.priceType.equals(countryCode)) {
            selectedPrice = it.formattedValue.ifNull()
        }
    }
    return if (selectedPrice.startsWith("0") || selectedPrice.startsWith("€ 0") ||
        selectedPrice.startsWith("£ 0") || selectedPrice.startsWith("NOK 0")) {
        ""
    } else {
        selectedPrice
    }
}

/**
 * Only the first error is used: message "Failed" with httpCode 404 and code 7 gives
 * "Failed\n404.7". A null error or an empty error list returns the message alone.
 */
fun buildErrorWithCode(displayMessage: String, error: WebServiceError?): String {
    val firstError = error?.errorList?.firstOrNull() ?: return displayMessage
    return "$displayMessage\n" + "${firstError.httpCode}." + "${firstError.code}"
}

/**
 * Only five-character ids get the "03" prefix: "12345" becomes "0312345". Other lengths pass
 * through unchanged.
 */
fun String.setStoreDivision(): String {
    return if (length == 5)
        "03$this"
    else
        this
}

object PDPUtils {

    const val FORM_TO_KEY = "TO"
    const val FORM_FROM_KEY = "FROM"
    const val FORM_EMAIL_KEY = "EMAIL"
    const val FORM_PRICE_KEY = "PRICE"
    const val FORM_MESSAGE_KEY = "MESSAGE"

    private const val G_CARD = "GCARD"
    private const val E_CARD = "ECARD"
    private const val RETURN_LABEL = "URETGRD"

    /**
     * toString returns the code that getListForProcedure and getHeaderItemAdapterInOrder compare,
     * ignoring case, with a store's procedure. The descending sort there orders APP_RESERVATION,
     * then SWEEPSTAKES, then FCFS.
     */
    enum class SkuProcedureMode(private val value: String) {
        FCFS("0"),
        SWEEPSTAKES("1"),
        APP_RESERVATION("2");

        override fun toString() = value
    }

    /**
     * Starts with brand, or with gender when brand is blank, then adds category after a
     * generic_bullet separator: brand "A" and category "B" give "A <bullet> B". The separator is
     * added only when category is set and brand or gender is too, so a category alone is returned
     * bare. The limit text is appended last with its own separator.
     */
    fun buildCategory(context: Context?, brand: String?, category: String?, gender: String?, limitOnePerCustomer: Boolean = false): String {
        val sb = StringBuilder()
        if (brand.isNotNullOrBlank()) {
            sb.append(brand)
        } else if (gender.isNotNullOrBlank()) {
            sb.append(gender)
        }
        if (brand.isNotNullOrBlank() && category.isNotNullOrBlank() || category.isNotNullOrBlank() && gender.isNotNullOrBlank()) sb.append(" ${context?.getString(R.string.generic_bullet)} ")
        if (category.isNotNullOrBlank()) {
            sb.append(category)
        }
        if (limitOnePerCustomer) {
            sb.append(" ${context?.getString(R.string.generic_bullet)} ${context?.getString(R.string.generic_limit_one_per_customer)}")
        }
        return sb.toString()
    }

    fun openWebOrNativePDP(
        pdpModel: PDPModel,
        stock: PCoreOutOfStock? = null,
        activity: AppCompatActivity?,
        customTabsManager: CustomTabsManager,
        isFCFSProduct: Boolean? = false,
        isHibbProduct: Boolean? = false
    ) {
        // Does nothing without an activity. Native countries open ProductCorePDPActivity, and only
        // for a non-blank current sku. Other countries load the web product page in a custom tab.
        // Its URL is the base URL plus the url_fleu_pdp template, filled with the site's locale
        // code and the sku.
        activity?.let { context ->
            if (context.isFeatureDCTNativeCountry()) {
                val sku = pdpModel.currentSku.ifNull()
                if (sku.isNotNullOrBlank()) context.startActivity(ProductCorePDPActivity.newIntent(context, sku, isHibbProduct.nullSafe(), isFCFSProduct.nullSafe(), stock))
            } else {
                val productDetailUrl = WebService.getBaseUrl(context) + context.getString(R.string.url_fleu_pdp).formatWithMap(
                    mapOf("lang" to LocaleUtils.getLocaleCode(ManifestUtils.getSiteId(context)), "productId" to pdpModel.currentSku)
                )
                customTabsManager.showUrl(context, productDetailUrl, productDetailUrl, true, true, false)
            }
        }
    }

    /**
     * Case-sensitive substring checks on the sku. getGiftCardType returns "" for an empty or
     * non-gift-card sku, and returns EGIFTCARD whenever ECARD is present.
     */
    fun isGiftCard(id: String?): Boolean = id?.contains(E_CARD).nullSafe() || id?.contains(G_CARD).nullSafe()
    fun getGiftCardType(sku: String): String = if (sku.isNotEmpty() && isGiftCard(sku)) {
        if (sku.contains(E_CARD)) {
            "EGIFTCARD"
        } else "GIFTCARD"
    } else ""

    fun isPhysicalGiftCard(sku: String) = sku.contains(G_CARD)

    fun isReturnLabel(sku: String) = sku.contains(RETURN_LABEL)
    /**
     * The store lists keep the server's store order.
     */
    fun getFirstComeFirstStoreList(whereToBuyWS: StoreFinderSearchPageWS): List<StoreWS> = getListForProcedure(whereToBuyWS, SkuProcedureMode.FCFS)
    fun getSweepStakesStoreList(whereToBuyWS: StoreFinderSearchPageWS): List<StoreWS> = getListForProcedure(whereToBuyWS, SkuProcedureMode.SWEEPSTAKES)
    fun getAppReservationStoreList(whereToBuyWS: StoreFinderSearchPageWS): List<StoreWS> = getListForProcedure(whereToBuyWS, SkuProcedureMode.APP_RESERVATION)
    fun isReservableStoresExist(whereToBuyWS: StoreFinderSearchPageWS): Boolean {
        return getListForProcedure(whereToBuyWS, SkuProcedureMode.APP_RESERVATION).isNotEmpty()
    }

    /**
     * Only a store's first skusProcedures entry decides: a store with FCFS first and
     * APP_RESERVATION second is listed only for FCFS. Stores with no procedures are skipped, and a
     * null stores list gives an empty result.
     */
    private fun getListForProcedure(whereToBuyWS: StoreFinderSearchPageWS, skuProcedure: SkuProcedureMode): List<StoreWS> {
        val list = mutableListOf<StoreWS>()
        whereToBuyWS.stores?.let {
            for (i in it.indices) {
                if (it[i].skusProcedures?.isNotEmpty() == true) {
                    val skuProcedureWS = it[i].skusProcedures?.get(0)
                    if (skuProcedureWS?.procedure.ifNull().equals(skuProcedure.toString(), true)) {
                        list.add(it[i])
                    }
                }
            }
        }
        return list
    }

    // Stores sorted by procedure, each procedure group preceded by its header
    fun getHeaderItemAdapterInOrder(context: Context?, storeWS: StoreFinderSearchPageWS): MutableList<Any> {
        val listOfStoreAndHeaders = mutableListOf<Any>()
        // Without a context no headers can be built, so the list is empty.
        if (context == null) return listOfStoreAndHeaders

        val fcfsHeader = HeaderModel(context.getString(R.string.native_shopping_pdp_fcfs_title), "")
        val wtbHeader = HeaderModel(context.getString(R.string.native_shopping_pdp_sweepstakes_title), "")
        val wtbRegisteredHeader = HeaderModel(context.getString(R.string.native_shopping_pdp_reservation), context.getString(R.string.native_shopping_pdp_wtb_reserve))

        // Sorting the procedure codes descending puts "2" before "1" before "0". Stores with no
        // procedure compare as null, go last, and are added without a header.
        storeWS.stores
            ?.sortedByDescending { it.skusProcedures?.firstOrNull()?.procedure }
            ?.let { list ->
                for (i in list.indices) {
                    val procedure = list[i].skusProcedures?.firstOrNull()?.procedure
                    when {
                        procedure.equals(SkuProcedureMode.FCFS.toString(), true) -> {
                            // Each header is added once, before the first store of its group; the
                            // same instance is reused, so contains finds it. Because the list is
                            // sorted, a group's stores follow its header without interruption.
                            if (!listOfStoreAndHeaders.contains(fcfsHeader)) listOfStoreAndHeaders.add(fcfsHeader)
                        }
                        procedure.equals(SkuProcedureMode.SWEEPSTAKES.toString(), true) -> {
                            if (!listOfStoreAndHeaders.contains(wtbHeader)) listOfStoreAndHeaders.add(wtbHeader)
                        }
                        procedure.equals(SkuProcedureMode.APP_RESERVATION.toString(), true) -> {
                            if (!listOfStoreAndHeaders.contains(wtbRegisteredHeader)) listOfStoreAndHeaders.add(wtbRegisteredHeader)
                        }
                    }
                    listOfStoreAndHeaders.add(list[i])
                }
            }
        return listOfStoreAndHeaders
    }

    /**
     * Matches the localised EU, UK or US tab label and returns its accessibility label; any other
     * region is returned unchanged.
     */
    fun getRegionNameContentDescription(context: Context, region: String): String =
            when (region) {
                context.getString(R.string.reservation_entry_select_size_tab_system_eu) -> context.getString(R.string.reservation_entry_select_size_tab_system_eu_a11y)
                context.getString(R.string.reservation_entry_select_size_tab_system_uk) -> context.getString(R.string.reservation_entry_select_size_tab_system_uk_a11y)
                context.getString(R.string.reservation_entry_select_size_tab_system_us) -> context.getString(R.string.reservation_entry_select_size_tab_system_us_a11y)
                else -> region
            }

    fun getProductSelectedSize(context: Context, selectedSize: SizeBySizeSystemWS?): String {
        // The region is upper-cased with Locale.ROOT, so "eu" and "EU" match alike. Region "eu"
        // with eu "42" gives the EU label followed by " 42". A null selection gives "", and an
        // unknown region is returned as it stands.
        return when (selectedSize?.selectedRegion.ifNull().uppercase(Locale.ROOT)) {
            "EU" -> context.getString(R.string.reservation_entry_select_size_tab_system_eu) + " ${selectedSize?.eu}"
            "US" -> context.getString(R.string.reservation_entry_select_size_tab_system_us) + " ${selectedSize?.us}"
            "UK" -> context.getString(R.string.reservation_entry_select_size_tab_system_uk) + " ${selectedSize?.uk}"
            else -> selectedSize?.selectedRegion.ifNull()
        }
    }

    fun getProductSelectedSizeContentDescription(context: Context, selectedSize: SizeBySizeSystemWS?): String {
        // Same switch as getProductSelectedSize, but with the accessibility labels.
        return when (selectedSize?.selectedRegion.ifNull().uppercase(Locale.ROOT)) {
            "EU" -> context.getString(R.string.reservation_entry_select_size_tab_system_eu_a11y) + " ${selectedSize?.eu}"
            "US" -> context.getString(R.string.reservation_entry_select_size_tab_system_us_a11y) + " ${selectedSize?.us}"
            "UK" -> context.getString(R.string.reservation_entry_select_size_tab_system_uk_a11y) + " ${selectedSize?.uk}"
            else -> selectedSize?.selectedRegion.ifNull()
        }
    }

    /**
     * Any region other than EU, US or UK, including a blank one, falls back to EU.
     */
    fun getProductSelectedSizeSystem(selectedSize: SizeBySizeSystemWS): ProductSizeSystem =
            when (selectedSize.selectedRegion.ifNull().uppercase(Locale.ROOT)) {
                "EU" -> ProductSizeSystem.EU
                "US" -> ProductSizeSystem.US
                "UK" -> ProductSizeSystem.UK
                else -> ProductSizeSystem.EU
            }

    /**
     * Returns -1 when either argument is null or when no entry matches by areSizesEqual.
     */
    fun getPositionOfSelectedSize(sizeList: List<SizeBySizeSystemWS>?, productSizeSystem: SizeBySizeSystemWS?): Int {
        return if (sizeList != null && productSizeSystem != null) {
            sizeList.indexOfFirst { it.areSizesEqual(productSizeSystem) }
        } else -1
    }

    fun buildProductRecommendations(productRecommendations: List<TargetRecommendationProduct>): List<ProductSearchWS> {
        val list = mutableListOf<ProductSearchWS>()
        for (productRecommendation in productRecommendations) {
            val originalPrice: Double? = if (productRecommendation.listPrice.isNotNullOrBlank()) productRecommendation.listPrice?.substring(1)?.toDouble() else 0.0
            val salePrice: Double? = if (productRecommendation.price.isNotNullOrBlank()) productRecommendation.price?.substring(1)?.toDouble() else 0.0
            val price: Double? = if (productRecommendation.priceNet.isNotNullOrBlank()) productRecommendation.priceNet?.substring(1)?.toDouble() else 0.0
            // Only the product code, image, flags, name, prices and url are filled. The product
            // code is passed in two positions, and the other fields are null or false.
            list.add(
                ProductSearchWS(
                    null, null, productRecommendation.productCode, null, false, false, listOf(ProductImageWS(null, null, productRecommendation.imageUrl)),
                    productRecommendation.isNew, productRecommendation.onSale, productRecommendation.isLaunch, productRecommendation.name,
                    OriginalPriceWS(null, productRecommendation.listPrice, null, originalPrice), PriceWS(null, productRecommendation.price, null, salePrice),
                    PriceWS(null, productRecommendation.priceNet, null, price), null, false, false, false,
                    productRecommendation.productCode, false, null, productRecommendation.url, false,
                    null, null, null
                )
            )
        }
        return list
    }

    fun isSizeRequiredForProduct(currentProduct: ProductDetail?): Boolean {
        val sizes = currentProduct?.currentVariant?.sizes
        // A size is needed when there are several sizes, or exactly one with a non-blank name. A
        // single blank size, or no sizes, means no size is needed.
        return sizes != null && (sizes.size > 1 ||
                sizes.size == 1 && sizes[0].size.isNotNullOrBlank())
    }

    /**
     * Passes a null code so that the current variant's code is used.
     */
    private fun getSellableUnitFromSellableUnitCodeForProductNotRequiredSize(currentProduct: ProductDetail?): ProductSellableUnitWS? {
        return getSellableUnitFromSellableUnitCodeForProduct(currentProduct, null)
    }

    /**
     Finds the SellableUnitWS which matches with the currentVariant code matching the sellableUnitCode
     that is being passed. If code not available it will take the declared sellableUnit(currentVariant).
     */
    fun getSellableUnitFromSellableUnitCodeForProduct(currentProduct: ProductDetail?, sellableUnitCode: String?): ProductSellableUnitWS? {
        // Scans every attribute of every sellable unit and keeps the last unit with an attribute
        // id equal to the code, ignoring case; no match returns null. Nothing is found while the
        // current variant's code is blank, even if sellableUnitCode is given.
        var foundSellableUnit: ProductSellableUnitWS? = null
        var code = sellableUnitCode
        if (sellableUnitCode.isBlankOrNull()) {
            code = currentProduct?.currentVariant?.code
        }
        currentProduct?.productDetail?.sellableUnits?.let {
            for (index in it.indices) {
                it[index].attributes?.let { attributes ->
                    for (index2 in attributes.indices) {
                        val currentKey: String = attributes[index2].id ?: ""
                        if (currentProduct?.currentVariant?.code.isNotNullOrBlank() && currentKey.equals(code, true)) {
                            foundSellableUnit = it[index]
                        }
                    }
                }
            }
        }
        return foundSellableUnit
    }

    fun setProductIdFromSellableUnitCodeForProductNotRequiredSize(currentProduct: ProductDetail?): String? {
        return getSellableUnitFromSellableUnitCodeForProductNotRequiredSize(currentProduct)?.code
    }

    /**
     * Blank entries are skipped per system, so the three lists can differ in length and their
     * indices need not line up. The Triplet order is EU, UK, US.
     */
    fun getSizeSystemLists(sizeSystemsList: List<SizeBySizeSystemWS>?): Triplet<List<String>, List<String>, List<String>> {
        val listEuSize = ArrayList<String>()
        val listUkSize = ArrayList<String>()
        val listUsSize = ArrayList<String>()
        sizeSystemsList?.let { listOfSizes ->
            listOfSizes.forEach { sizeSystemsWS ->
                if (sizeSystemsWS.eu.isNotNullOrBlank()) {
                    sizeSystemsWS.eu?.let { listEuSize.add(it) }
                }
                if (sizeSystemsWS.uk.isNotNullOrBlank()) {
                    sizeSystemsWS.uk?.let { listUkSize.add(it) }
                }
                if (sizeSystemsWS.us.isNotNullOrBlank()) {
                    sizeSystemsWS.us?.let { listUsSize.add(it) }
                }
            }
        }
        return Triplet.create(listEuSize, listUkSize, listUsSize)
    }


}
