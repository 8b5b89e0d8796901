/*
 * Backs a product detail screen by turning view requests into product, store, wishlist, review,
 * recommendation and cart calls, and returning each result to the view through
 * ProductCorePDPContract.View callbacks. It also sends event-and-product-string analytics and
 * Firebase events for page views, clicks, size picks and cart adds. Construction binds the view
 * and reads the stored user from a Realm opened at creation. onDestroy cancels the coroutine job
 * and closes that Realm, so it must be the last call. Review statistics run as coroutines on the
 * main dispatcher, while every other request goes through callback-based web services. A cart add
 * passes from addCartEntry, which settles the fulfilment mode, into callCartCoreApi, whose
 * callbacks dismiss the progress dialog and report analytics.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productcorepdp

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager

import com.bazaarvoice.bvandroidsdk.ConversationsException
import com.bazaarvoice.bvandroidsdk.ProductDisplayPageResponse
import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.analytics.AppAnalyticsVendor
import com.pelvarel.mobileapp.analytics.ProductString
import com.pelvarel.mobileapp.analytics.adobe.AdobeTargetAppAnalytics
import com.pelvarel.mobileapp.analytics.adobe.AdobeTargetCallback
import com.pelvarel.mobileapp.analytics.models.TargetProductRecommendationsResponse
import com.pelvarel.mobileapp.analytics.models.TargetRecommendationProduct
import com.pelvarel.mobileapp.cart.CCoreCartManager
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.core.utils.UnitConversionUtil
import com.pelvarel.mobileapp.core.webservice.WebServiceCore
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.data.BVConversationsRepository
import com.pelvarel.mobileapp.universalapplication.data.sources.BVConversationsDataSource
import com.pelvarel.mobileapp.universalapplication.data.sources.BVConversationsDataSourceImpl
import com.pelvarel.mobileapp.universalapplication.MyApplication
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.bottomsheets.SelectWishListBottomSheetFragment
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.adapters.LenientAdapter
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserDB
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserTransactions
import com.pelvarel.mobileapp.universalapplication.utils.PDPUtils
import com.pelvarel.mobileapp.universalapplication.utils.ProductImageUtils
import com.pelvarel.mobileapp.universalapplication.utils.ShareUtils
import com.pelvarel.mobileapp.universalapplication.utils.ua.UrbanAirshipAutoPilot
import com.pelvarel.mobileapp.universalapplication.utils.isFeaturePXDCountry
import com.pelvarel.mobileapp.webservice.models.CCoreCartAddWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartGiftCardAttributesWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartWS
import com.pelvarel.mobileapp.webservice.models.CartAddWS
import com.pelvarel.mobileapp.webservice.models.KlarnaLearnMoreRequestWS
import com.pelvarel.mobileapp.webservice.models.KlarnaLearnMoreResponseWS
import com.pelvarel.mobileapp.webservice.models.PCoreColorWay
import com.pelvarel.mobileapp.webservice.models.PCorePDPWS
import com.pelvarel.mobileapp.webservice.models.PotentialLoyaltyPointsResponseWS
import com.pelvarel.mobileapp.webservice.models.PotentialLoyaltyPointsWS
import com.pelvarel.mobileapp.webservice.models.ProductSearchWS
import com.pelvarel.mobileapp.webservice.models.SCoreStoreWS
import com.pelvarel.mobileapp.webservice.models.WishListItemResponseWS
import com.pelvarel.mobileapp.webservice.models.WishListResponseWS
import com.pelvarel.mobileapp.webservice.models.images.SetResponse
import com.pelvarel.mobileapp.webservice.services.ProductWebService
import com.pelvarel.mobileapp.webservice.services.StoreWebService
import com.pelvarel.mobileapp.webservice.services.UserWebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.WishListWebService
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import io.realm.Realm

import java.io.IOException
import java.util.HashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * The view arrives through the constructor and is bound in init, so every callback below can reach
 * it through the base class's view.
 */
class ProductCorePDPPresenter(
    application: Application,
    view: ProductCorePDPContract.View,
    private val appAnalytics: AppAnalytics
) : BasePresenter<ProductCorePDPContract.View>(application),
    ProductCorePDPContract.Presenter {

    /**
     * Computed once from an integer resource converted from dp to pixels. It is reused as both the
     * wid and hei query values in getCarouselImages, so carousel images are requested square.
     */
    private val productImageSize: Int = UnitConversionUtil.getPixelsFromDPs(
        applicationContext,
        applicationContext.resources.getInteger(R.integer.native_shopping_carousel_image_size_int).toFloat(),
        2000f
    ).toInt()

    //region BV
    private val bvConversationsDataSource: BVConversationsDataSource by lazy {
        // Lazy, so the application's client is fetched only when bvConversationsRepository is
        // first used by a review-statistics call.
        BVConversationsDataSourceImpl(MyApplication.get(application).bvClient)
    }

    /**
     * Also lazy, which keeps the data source above from being built for screens that never ask for
     * reviews.
     */
    private val bvConversationsRepository: BVConversationsRepository by lazy {
        BVConversationsRepository(bvConversationsDataSource)
    }

    /**
     * A SupervisorJob lets one failing child coroutine fail without cancelling the others.
     * Cancelling it in onDestroy stops every coroutine launched from coroutineScope.
     */
    private val job = SupervisorJob()
    /**
     * Main dispatcher, so view calls made after a suspending repository fetch run on the UI thread
     * without switching context.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main + job)
    //endregion

    private val realm: Realm = Realm.getDefaultInstance()

    /**
     * Realm-managed user read in init and tied to the realm field. It stays usable only until
     * onDestroy closes that Realm.
     */
    var userDB: UserDB? = null

    init {
        // Runs before userDB is read. Property initializers run in declaration order before this
        // block, so realm is already open here.
        setView(view, this)
        userDB = UserTransactions.getUserDB(realm)
    }

    /**
     * productSKU, size and priceNet are used only for analytics. addToCartWS supplies the quantity
     * for those events, and product is used only for the push-notification hook after a successful
     * add.
     */
    private fun callCartCoreApi(
        entry: CCoreCartAddWS,
        productSKU: String,
        size: String,
        priceNet: String,
        addToCartWS: CartAddWS,
        product: PCorePDPWS
    ) {
        // The request itself is built by addCartEntry. This method only submits it and reacts to
        // the outcome.
        CCoreCartManager.getInstance().addCCoreCartEntry(
            applicationContext, entry,
            object : CallFinishedCallback<CCoreCartWS> {
                // Order on success is analytics first, then the dialog is dismissed, then the push
                // hook runs. An exception thrown while building the analytics would leave the
                // dialog showing.
                override fun onSuccess(result: CCoreCartWS) {
                    // The size ends up in eVar36 and
                    // in the product string.
                    sendAnalyticsAddToCart(productSKU, priceNet, size, addToCartWS.productQuantity)

                    // ITEMS carries one bundle per line in the returned cart, not just the entry
                    // just added. Currency falls back to an empty string when the cart has no
                    // total price.
                    appAnalytics.trackPageView(
                        "add_to_cart",
                        mapOf(
                            FirebaseAnalytics.Param.CURRENCY to (result.totalPrice?.currencyIso ?: ""),
                            FirebaseAnalytics.Param.PRICE to result.totalPrice?.value.toString(),
                            FirebaseAnalytics.Param.ITEMS to (result.cartItems?.map {
                                // Discount and index are always sent as "0". Price falls back to
                                // an empty string when a line has no net price.
                                bundleOf(
                                    FirebaseAnalytics.Param.ITEM_ID to (it.sku ?: ""),
                                    FirebaseAnalytics.Param.ITEM_NAME to (it.name ?: ""),
                                    FirebaseAnalytics.Param.DISCOUNT to "0",
                                    FirebaseAnalytics.Param.PRICE to (it.priceNet?.value
                                        ?: ""),
                                    FirebaseAnalytics.Param.INDEX to "0",
                                    FirebaseAnalytics.Param.QUANTITY to it.quantity,
                                )
                            }?.toTypedArray() as Any)
                        ),
                        AppAnalyticsVendor.Firebase
                    )
                    // Dismissed here and in onFailure, so the dialog opened by the view closes on
                    // both outcomes.
                    view.dismissProductAddToCartProgressDialog()
                    UrbanAirshipAutoPilot.onAddToCart(product.productInfo)
                }

                override fun onFailure(error: WebServiceError) {
                    view.dismissProductAddToCartProgressDialog()
                    // Only an error carrying HTTP code 531 adds the out-of-stock event. Every
                    // failure, including that one, then goes through handleWebError.
                    if (error.containsHttpCode(531))
                        sendProductOutOfStockToAnalytics(
                            productSKU,
                            priceNet,
                            size,
                            addToCartWS.productQuantity
                        )
                    handleWebError(error, false)
                }
            }
        )
    }

    /*
    region Analytics
     */
    private fun sendAnalyticsAddToCart(
        productSKU: String,
        productPriceNet: String,
        size: String,
        productQuantity: Int
    ) {
        // Size goes in both as eVar36 on the event and as evar 36 inside the product string.
        val data = HashMap<String, String>()
        data["eVar36"] = size

        val builder = StringBuilder()

        // Read inside the success callback. When the cart manager reports exactly one unit in
        // total, events become "scOpen,scAdd,event144"; any other count gives "scAdd,event144".
        if (CCoreCartManager.getInstance().cartTotalUnitCount == 1)
            builder.append("scOpen,")

        builder.append("scAdd,")
        builder.append("event144")
        data["&&events"] = builder.toString()

        // The product string carries the SKU, the quantity from the CartAddWS, the net price
        // string and the size.
        val productStringBuilder = ProductString.Builder()
            .product(productSKU)
            .quantity(productQuantity)
            .price(productPriceNet)
            .evar(36, size)
            .build()

        data["&&products"] = productStringBuilder.toString()
        AppAnalytics.getInstance(applicationContext).trackEvent(
            "scAdd",
            data
        )
    }

    /**
     * Parameters are nullable, unlike sendAnalyticsAddToCart's. eVar15 and event118 are always
     * sent, but the product string is added only when the SKU, price and size are all non-null.
     */
    private fun sendProductOutOfStockToAnalytics(
        productSKU: String?,
        productPriceNet: String?,
        size: String?,
        productQuantity: Int
    ) {
        val data = HashMap<String, String>()
        data["eVar15"] = "product out of stock"
        data["&&events"] = "event118"
        if (productSKU != null && productPriceNet != null && size != null) {
            val productStringBuilder = ProductString.Builder()
                .product(productSKU)
                .quantity(productQuantity)
                .price(productPriceNet)
                .evar(36, size)
                .build()
            data["&&products"] = productStringBuilder.toString()
        }

        AppAnalytics.getInstance(applicationContext).trackEvent(
            "size-out-of-stock",
            data
        )
    }

    /**
     * Fired from sendPageViewAnalytics, which passes its gender argument in as siteLocale, so that
     * value lands in ITEM_CATEGORY2. Nothing is sent when applicationContext is null.
     */
    private fun trackFirebasePageView(product: PCorePDPWS, siteLocale: String?) {
        applicationContext?.let {
            // Item name keeps only the text before the first "-", for example "Runner - Black"
            // becomes "Runner "; a name with no dash is kept whole. Discount is list minus sale
            // with missing prices read as 0.0, so list 120.0 and sale 90.0 give 30.0, while list
            // 120.0 with no sale price gives 120.0.
            AppAnalytics.getInstance(it).trackPageView(
                "view_item",
                mapOf(
                    FirebaseAnalytics.Param.CURRENCY to (product.style?.price?.currencyIso ?: ""),
                    FirebaseAnalytics.Param.VALUE to (product.style?.price?.listPrice ?: ""),
                    FirebaseAnalytics.Param.ITEMS to bundleOf(
                        FirebaseAnalytics.Param.ITEM_ID to (product.productInfo.sku ?: ""),
                        FirebaseAnalytics.Param.ITEM_NAME to (product.productInfo.name?.substringBefore(
                            "-"
                        ) ?: ""),
                        FirebaseAnalytics.Param.DISCOUNT to ((product.style?.price?.listPrice ?: 0.0) - (product.style?.price?.salePrice
                            ?: 0.0)),
                        FirebaseAnalytics.Param.ITEM_BRAND to (product.productInfo.brand ?: ""),
                        FirebaseAnalytics.Param.PRICE to (product.productInfo.price ?: ""),
                        FirebaseAnalytics.Param.INDEX to "0",
                        FirebaseAnalytics.Param.QUANTITY to "1",
                        FirebaseAnalytics.Param.ITEM_VARIANT to (product.style?.color ?: ""),
                        FirebaseAnalytics.Param.ITEM_CATEGORY to (product.productInfo.brand ?: ""),
                        FirebaseAnalytics.Param.ITEM_CATEGORY2 to (siteLocale ?: ""),
                        FirebaseAnalytics.Param.ITEM_CATEGORY3 to (product.style?.color ?: ""),
                        FirebaseAnalytics.Param.ITEM_CATEGORY4 to (product.style?.secondaryColors
                            ?: ""),
                        FirebaseAnalytics.Param.ITEM_CATEGORY5 to (product.model?.sports?.firstOrNull()
                            ?: ""),
                    )
                ),
                AppAnalyticsVendor.Firebase
            )
        }
    }

    /**
     * This and the other click handlers below each send a single fixed event under their own
     * action label, with no product string.
     */
    override fun sendOtherStoresAnalyticsOnClick() {
        val data = HashMap<String, String>()
        data["&&events"] = "event257"
        AppAnalytics.getInstance(applicationContext).trackEvent(
            "Other Store Radio",
            data
        )
    }

    /**
     * Events start as "prodView". A discounted item adds ",event117,event115" when inventory is
     * low and ",event117,event113" otherwise. A non-discounted item sends "prodView" alone,
     * whatever isInventoryLow says.
     */
    override fun sendPageViewAnalytics(
        sku: String,
        productQuantity: Int,
        price: String,
        isDiscount: Boolean,
        isInventoryLow: Boolean,
        product: PCorePDPWS,
        gender: String
    ) {
        var events = "prodView"

        val data = HashMap<String, String>()
        // prop73 repeats the SKU outside the product string.
        data["prop73"] = sku

        if (isDiscount) {
            if (isInventoryLow)
                events += ",event117,event115"
            else
                events += ",event117,event113"
        }

        data["&&events"] = events

        val productStringBuilder = ProductString.Builder()
            .product(sku)
            .quantity(productQuantity)
            .price(price)
            .build()

        data["&&products"] = productStringBuilder.toString()

        AppAnalytics.getInstance(applicationContext).trackPageView(
            "pdp",
            data
        )

        // Runs after the first page view has been sent, so each call produces two page-view
        // events.
        trackFirebasePageView(product, gender)
    }

    override fun sendMoreStoresAnalyticsOnClick() {
        val data = HashMap<String, String>()
        data["&&events"] = "event258"

        AppAnalytics.getInstance(applicationContext).trackEvent(
            "More Stores", data
        )
    }

    override fun sendPickUpAtAnalyticsOnClick() {
        val data = HashMap<String, String>()
        data["&&events"] = "event255"
        AppAnalytics.getInstance(applicationContext).trackEvent(
            "Pickup Store",
            data
        )
    }

    override fun sendShowAndHideNearByStoresAnalyticsOnClick() {
        val data = HashMap<String, String>()
        data["&&events"] = "event256"

        AppAnalytics.getInstance(applicationContext).trackEvent(
            "Show_Hide Nearby Store",
            data
        )
    }

    /**
     * i is the zero-based position in the list. The evar 79 label is one-based, so i = 0 yields
     * "recommendations-1".
     */
    override fun sendAnalyticsProductRecommendationsOnClick(productSearchWS: ProductSearchWS, i: Int) {
        // The net price is used only when it is present and the country check passes; otherwise
        // the regular price value is turned into a string.
        val productPrice =
            if (productSearchWS.priceNet != null && isFeaturePXDCountry(applicationContext))
                productSearchWS.priceNet!!.value.toString()
            else
                productSearchWS.price?.value.toString()

        // Product is the fixed "csrl_clk" rather than the clicked SKU. The SKU travels inside evar
        // 79 together with the position label.
        val productStringBuilder = ProductString.Builder()
            .product("csrl_clk")
            .event(132)
            .quantity(1)
            .price(productPrice)
            .evar(79, productSearchWS.sku.ifNull(), "recommendations-${i + 1}")
            .build()

        val data = HashMap<String, String>()
        data["&&events"] = "event132"
        data["&&products"] = productStringBuilder.toString()

        AppAnalytics.getInstance(applicationContext).trackEvent(
            "Adobe Recommendations Clicks",
            data
        )
    }

    /**
     * The list, which may be null, is handed over unchanged.
     */
    override fun sendAnalyticsProductRecommendationsList(products: List<TargetRecommendationProduct>?) {
        AppAnalytics.getInstance(applicationContext).trackRecommendationList(
            products
        )
    }

    /**
     * Quantity is fixed at 1. The price Double is sent through toString, so 89.99 becomes "89.99"
     * and 90.0 becomes "90.0".
     */
    override fun sendAnalyticsSizeSelected(size: String, sku: String, priceNet: Double) {
        val data = HashMap<String, String>()
        data["&&events"] = "event147"
        data["eVar36"] = size

        val productStringBuilder = ProductString.Builder()
            .product(sku)
            .quantity(1)
            .price(priceNet.toString())
            .evar(36, size)
            .build()

        data["&&products"] = productStringBuilder.toString()

        AppAnalytics.getInstance(applicationContext).trackEvent(
            "Shoe Size Selected",
            data
        )
    }

    /**
     * A null colorway sends nothing.
     */
    override fun sendAnalyticsColorwaySelected(selectedColorWay: PCoreColorWay?) {
        selectedColorWay?.let {
            AppAnalytics.getInstance(applicationContext).trackColorWay(
                it
            )
        }
    }
    /*
    endregion Analytics
     */

    override fun shareProduct(context: Context, productName: String?, sku: String) {
        // Width and height come from the search-image integer resources converted to pixels, not
        // from productImageSize.
        val width = UnitConversionUtil.getPixelsFromDPs(
            context,
            context.resources.getInteger(R.integer.native_shopping_search_image_width_int).toFloat(),
            2000f
        ).toInt()
        val height = UnitConversionUtil.getPixelsFromDPs(
            context,
            context.resources.getInteger(R.integer.native_shopping_search_image_height_int).toFloat(),
            2000f
        ).toInt()
        // When no standard image is returned, nothing is shared and the caller gets no signal.
        ProductImageUtils.getStandardImage(context, width, height, sku)?.let {
            ShareUtils.shareProduct(context, productName.ifNull(), sku, it)
        }
    }

    /**
     * Handle add to cart event
     * @param cartAddWS used for network call
     * @param systemSize the product's system size, required unless the entry is a gift card
     */
    override fun addCartEntry(
        cartAddWS: CartAddWS,
        systemSize: String?,
        productSku: String,
        price: String,
        priceNet: String,
        size: String,
        product: PCorePDPWS,
        cCoreCartGiftCardAttributesWS: CCoreCartGiftCardAttributesWS?
    ) {
        // The size check applies only when an entry type is set. An entry whose type differs from
        // the gift-card type for this SKU must carry systemSize; systemSize is only checked and is
        // never copied into the request.
        if (cartAddWS.entryType != null) {
            if (cartAddWS.entryType != PDPUtils.getGiftCardType(productSku) && systemSize == null) {
                // The dialog is dismissed before handleError and the early return, because
                // callCartCoreApi, which dismisses it otherwise, is never reached.
                view.dismissProductAddToCartProgressDialog()
                handleError("Product System Size is Missing.")
                return
            }
        }

        // Mutates the caller's CartAddWS, so the default "SHIP" stays on that object after the
        // call returns.
        if (cartAddWS.fulfillmentMode == null)
            cartAddWS.fulfillmentMode = "SHIP"

        // Runs after the default, so gift-card attributes always force "ELECTRONIC", overriding
        // "SHIP" or any mode the caller set.
        if (cCoreCartGiftCardAttributesWS != null)
            cartAddWS.fulfillmentMode = "ELECTRONIC"

        // Quantity is sent as a string. The same CartAddWS is passed along so the callbacks can
        // read the quantity for analytics.
        callCartCoreApi(
            CCoreCartAddWS(
                productSku,
                size,
                null,
                null,
                cartAddWS.productQuantity.toString(),
                cartAddWS.entryType,
                cCoreCartGiftCardAttributesWS,
                cartAddWS.fulfillmentMode, cartAddWS.pickupStore
            ), productSku, size, priceNet, cartAddWS, product
        )
    }

    /**
     * Get carousel images on the PDP screen
     * @param sku sku used for network call
     */
    override fun getCarouselImages(sku: String, productName: String?) {
        // Fetches the image set for the SKU from the image host. The view receives one URL per
        // item in the set.
        WebServiceCore.getImages(
            applicationContext,
            "https://images.shop.example/is/image/EBFL2/",
            sku,
            object :
                com.pelvarel.mobileapp.core.webservice.interfaces.CallFinishedCallback<SetResponse> {
                override fun onSuccess(result: SetResponse) {
                    // Array order follows the set's item order. Each URL takes its path from the
                    // item's i.n value and asks for a png-alpha image sized productImageSize on
                    // both sides.
                    view.updateCarousel(
                        Array(result.set.item.size) { i -> "https://images.shop.example/is/image/${result.set.item[i].i.n}?wid=${productImageSize}&hei=${productImageSize}&fmt=png-alpha" },
                        productName
                    )
                }

                // A failure is only logged at debug level, so the carousel keeps whatever it
                // showed before.
                override fun onFailure(response: SetResponse?) {
                    Timber.d(response.toString())
                }
            })
    }

    override fun getCartCount() {
        // Delegates to the base presenter's getSlimCartCount.
        getSlimCartCount()
    }

    /**
     * Both checks must pass. isValid stops the loyalty flag from being read once the Realm is
     * closed in onDestroy or the object is deleted.
     */
    override fun getUserLoyaltyStatus(): Boolean = userDB?.isValid().nullSafe() && userDB?.loyaltyStatus.nullSafe()

    /**
     * Retrieve the current server date and time and pass it to the view along with the launch date
     */
    override fun getCurrentServerTime(sku: String, launchDate: String?) {
        // A blank result and a failed call are handled alike, through handleWebError with no error
        // object. launchDate is passed through to the view untouched.
        WebServiceCore.getCurrentServerTime(applicationContext, object :
            com.pelvarel.mobileapp.core.webservice.interfaces.CallFinishedCallback<String> {
            override fun onSuccess(result: String) {
                if (result.isNotNullOrBlank()) {
                    view.updateCurrentServerTime(sku, result, launchDate)
                } else {
                    handleWebError(null, true)
                }
            }

            override fun onFailure(response: String?) {
                handleWebError(null, true)
            }
        })
    }

    override fun getKlarnaLearnMoreURL(klarnaLearnMoreRequestWS: KlarnaLearnMoreRequestWS) {
        // On failure the message goes to Timber and to the Crashlytics log, and the view is never
        // told.
        ProductWebService.getKlarnaLearnMore(applicationContext, klarnaLearnMoreRequestWS, object :
            CallFinishedCallback<KlarnaLearnMoreResponseWS> {
            override fun onSuccess(result: KlarnaLearnMoreResponseWS) {
                view.setKlarnaLearnMore(result)
            }

            override fun onFailure(error: WebServiceError) {
                Timber.e(error.displayMessage().ifNull())
                FirebaseCrashlytics.getInstance().log(error.displayMessage().ifNull())
            }
        })
    }

    override fun getPotentialLoyaltyPoints(
        productSku: String,
        listPrice: Double,
        quantity: Int
    ) {
        // The request carries the SKU, quantity and list price.
        UserWebService.getPotentialLoyaltyPoints(
            applicationContext,
            PotentialLoyaltyPointsWS(productSku, quantity, listPrice),
            object : CallFinishedCallback<PotentialLoyaltyPointsResponseWS> {
                override fun onSuccess(result: PotentialLoyaltyPointsResponseWS) {
                    // Only a non-blank points string reaches the view. Blank points and failures
                    // leave the loyalty display as it was.
                    if (result.points.isNotNullOrBlank()) {
                        result.points?.let { points ->
                            view.updateLoyaltyPoints(
                                points,
                                productSku
                            )
                        }
                    }
                }

                override fun onFailure(error: WebServiceError) {
                    //Do nothing
                }
            }
        )
    }

    /**
     * Retrieve the products details on the pdp screen
     */
    override fun getProduct(sku: String, initialPDP: Boolean?) {
        // Error code 20006 on the initial load shows the out-of-stock state. For example,
        // initialPDP true with 20006 calls updateOutOfStock, while false or null with 20006 calls
        // handleError, and initialPDP is passed through as given.
        ProductWebService.getPCorePDP(applicationContext, sku, object : CallFinishedCallback<PCorePDPWS> {
            override fun onFailure(error: WebServiceError) =
                if (initialPDP.nullSafe() && error.containsCode(20006).nullSafe())
                    view.updateOutOfStock(error, sku)
                else
                    view.handleError(error, sku, initialPDP)
            // The formatted lowest price is passed separately and may be null when the style or
            // price is missing.
            override fun onSuccess(result: PCorePDPWS) =
                view.updateProductInfo(result, result.style?.price?.formattedLowestPrice)
        })
    }

    /**
     * Checks if the product is added to any of the users wishlist
     */
    override fun getWishListEntries(siteId: String, sku: String) {
        // A response without wishLists makes no view call. A failure goes through handleWebError.
        WishListWebService.getWishList(applicationContext, siteId, object : CallFinishedCallback<WishListResponseWS> {
            override fun onSuccess(result: WishListResponseWS) {
                result.wishLists?.let {
                    view.showWishListItems(it, sku)
                }
            }

            override fun onFailure(error: WebServiceError) {
                handleWebError(error, true)
            }
        })
    }

    /**
     * Show the wish list bottom sheet to manage the product in the selected wishlist
     */
    override fun showWishListBottomSheet(
        fragmentManager: FragmentManager,
        wishListItems: List<WishListItemResponseWS>,
        sku: String
    ) {
        // Delegates to the bottom sheet. The SKU tells it which product to add to or remove from
        // the chosen list.
        SelectWishListBottomSheetFragment.show(
            fragmentManager,
            wishListItems, sku
        )
    }

    /**
     * The first argument to showReturnedStores is true for the two availability searches and false
     * for the two location searches. pageSize is echoed back so the view knows what page size was
     * requested.
     */
    override fun getStoresByAvailability(
        size: String,
        productWebKey: String,
        sku: String,
        pageSize: Int,
        lat: Double,
        lng: Double
    ) =
        StoreWebService.getStoresAvailability(this.applicationContext,
            getString(R.string.pcore_banner),
            productWebKey, sku, size, lat, lng,
            pageSize = pageSize,
            callback = object :
                CallFinishedCallback<Array<SCoreStoreWS>> {
                override fun onSuccess(result: Array<SCoreStoreWS>) {
                    view.showReturnedStores(true, pageSize, result)
                }

                override fun onFailure(error: WebServiceError) {
                    view.showNearbyStoresError()
                }
            })


    /**
     * Same as getStoresByAvailability but keyed on a store ID instead of coordinates. The storeId
     * is also handed to the view with the results.
     */
    override fun getStoresByAvailabilityPreferredStore(
        storeId: String,
        productWebKey: String,
        sku: String,
        size: String,
        pageSize: Int
    ) = StoreWebService.getStoresAvailabilityPreferredStore(this.applicationContext,
        storeId,
        getString(R.string.pcore_banner),
        productWebKey, sku, size,
        pageSize = pageSize,
        callback = object : CallFinishedCallback<Array<SCoreStoreWS>> {
            override fun onSuccess(result: Array<SCoreStoreWS>) {
                view.showReturnedStores(true, pageSize, result, storeId)
            }

            override fun onFailure(error: WebServiceError) {
                view.showNearbyStoresError()
            }
        })

    /**
     * pageSize is sent as the service's page argument, unlike the availability calls, which send
     * it as pageSize.
     */
    override fun getStoresByLocation(
        pageSize: Int,
        lat: Double,
        lng: Double
    ) = StoreWebService.getStoresLocation(this.applicationContext,
        getString(R.string.pcore_banner),
        lat, lng,
        page = pageSize,
        callback = object :
            CallFinishedCallback<Array<SCoreStoreWS>> {
            override fun onSuccess(result: Array<SCoreStoreWS>) {
                view.showReturnedStores(false, pageSize, result)
            }

            override fun onFailure(error: WebServiceError) {
                view.showNearbyStoresError()
            }
        })

    /**
     * Location lookup keyed on a store ID. Every store search's failure shows the same
     * nearby-stores error.
     */
    override fun getStoresByLocationPreferredStore(
        storeId: String,
        pageSize: Int
    ) = StoreWebService.getStoresByLocationPreferredStore(this.applicationContext,
        storeId,
        getString(R.string.pcore_banner),
        page = pageSize,
        callback = object :
            CallFinishedCallback<Array<SCoreStoreWS>> {
            override fun onSuccess(result: Array<SCoreStoreWS>) {
                view.showReturnedStores(false, pageSize, result, storeId)
            }

            override fun onFailure(error: WebServiceError) {
                view.showNearbyStoresError()
            }
        })

    /**
     * Renders the code as a CODE_128 barcode sized from 320 by 180 dp and hands the bitmap to the
     * view.
     */
    override fun getStoreBarcode(code: String) {
        try {
            val barcodeFormat = BarcodeFormat.CODE_128
            val result: BitMatrix
            try {
                result = MultiFormatWriter().encode(
                    code,
                    barcodeFormat,
                    (UnitConversionUtil.getPixelsFromDPs(
                        applicationContext,
                        320f
                    ).toInt()),
                    (UnitConversionUtil.getPixelsFromDPs(
                        applicationContext,
                        180f
                    ).toInt()),
                    null
                )
            } catch (e: WriterException) {
                // A WriterException is rethrown as is and any other exception is wrapped in one.
                // Both reach the outer catch, where they are only logged, so the view gets no
                // bitmap on failure.
                throw e
            } catch (e: Exception) {
                throw WriterException(e)
            }
            val width = result.width
            val height = result.height
            // Row-major pixel buffer: the pixel at (x, y) sits at y * width + x, so with width 500
            // the pixel (3, 2) is index 1003.
            val pixels = IntArray(width * height)
            for (y in 0 until height) {
                val offset = y * width
                for (x in 0 until width) {
                    // Set matrix bits become black and clear bits white, giving an opaque image.
                    pixels[offset + x] = if (result[x, y]) Color.BLACK else Color.WHITE
                }
            }
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            // Stride equals width because the buffer has no row padding.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
            view.updateStoreBarcode(bitmap, code)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Cancel the running coroutines when the presenter is destroyed
     */
    override fun onDestroy() {
        // Cancelling the job stops coroutines that would otherwise call the view after
        // destruction. Closing the Realm afterwards makes userDB invalid, so the loyalty check in
        // getUserLoyaltyStatus fails from then on.
        if (job.isActive) {
            job.cancel()
        }
        if (!realm.isClosed) {
            realm.close()
        }
    }

    override fun getReviewStatisticsByProductId(productId: String) {
        // The fetch suspends without blocking the main thread. The view update then runs on the
        // main dispatcher.
        coroutineScope.launch {
            try {
                val reviewStatistics =
                    bvConversationsRepository.fetchReviewStatisticsByProductId(productId)

                // The response is cast to ProductDisplayPageResponse before use. If no result has
                // a matching ID, the count and rating reach the view as null.
                if ((reviewStatistics as ProductDisplayPageResponse).results.isNotEmpty()) {
                    val product = reviewStatistics.results.find { product ->
                        product.id == productId
                    }
                    view.updateReviewStatistics(
                        product?.reviewStatistics?.totalReviewCount,
                        product?.reviewStatistics?.averageOverallRating,
                        productId
                    )
                } else
                    view.updateReviewStatistics(0, 0.0f, productId)
            } catch (exception: ConversationsException) {
                // Empty results and a ConversationsException both report 0 reviews and a 0.0
                // rating. Other exception types are not caught here.
                view.updateReviewStatistics(0, 0.0f, productId)
            }
        }
    }

    override fun retrieveTargetLocation(sku: String) {
        // The returned instance is cast to AdobeTargetAppAnalytics to reach
        // retrieveTargetLocationContent.
        val targetAppAnalytics =
            AdobeTargetAppAnalytics.getInstance(applicationContext) as AdobeTargetAppAnalytics

        targetAppAnalytics.retrieveTargetLocationContent(sku, object : AdobeTargetCallback<String> {
            override fun onResult(result: String) {
                // A new Moshi is built for each result. Moshi consults factories in the order they
                // were added, so the lenient adapter for the response type is tried before the
                // reflective Kotlin factory.
                val moshi: Moshi = Moshi.Builder().add(
                    LenientAdapter.newFactory(
                        TargetProductRecommendationsResponse::class.java
                    )
                ).add(KotlinJsonAdapterFactory()).build()
                val jsonAdapter: JsonAdapter<TargetProductRecommendationsResponse> =
                    moshi.adapter(TargetProductRecommendationsResponse::class.java)
                try {
                    val response = jsonAdapter.fromJson(result)
                    // Recommendations are shown only when parsing yields a response with a
                    // non-null key. Parse failures surfacing as IOException are logged, and
                    // nothing is shown.
                    if (response != null && response.key != null) {
                        view.displayProductRecommendations(response)
                    }
                } catch (e: IOException) {
                    Timber.e(e)
                }
            }
        })
    }

    /**
     * Sends only the page name, with no data map.
     */
    override fun sendReviewsPageViewAnalytics() {
        AppAnalytics.getInstance(applicationContext).trackPageView(
            "ratings_review"
        )
    }

    override fun sendRatingsAndReviewsCellTappedAnalytics(productId: String) {
        // Fetches the review statistics again instead of reusing the ones from
        // getReviewStatisticsByProductId, so each tap costs one request.
        coroutineScope.launch {
            try {
                val reviewStatistics =
                    bvConversationsRepository.fetchReviewStatisticsByProductId(productId)

                if ((reviewStatistics as ProductDisplayPageResponse).results.isNotEmpty()) {
                    val product = reviewStatistics.results.find { product ->
                        product.id == productId
                    }

                    val data = HashMap<String, String>()
                    // When no result matches the ID, the rating string becomes "null". An empty
                    // result list sends no event at all.
                    data["eVar89"] = (product?.reviewStatistics?.averageOverallRating).toString()
                    data["&&events"] = "event21"

                    AppAnalytics.getInstance(applicationContext).trackEvent(
                        "PDP-Read-Reviews-Click-Event",
                        data
                    )
                }
            } catch (exception: ConversationsException) {
                // On a ConversationsException the failure is only logged and no event is sent.
                Timber.e(exception)
            }
        }
    }
}
