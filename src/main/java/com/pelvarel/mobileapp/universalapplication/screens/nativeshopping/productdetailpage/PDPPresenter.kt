/*
 * Runs the product detail page: it passes product and variant requests to a ProductDetailManager,
 * whose callbacks (onError, onLoadingComplete) push results into the view. It also makes its own
 * web calls for cart adds, launch store lookups, loyalty points, release calendar routing and
 * reservations, and builds a store barcode bitmap, share data and Target recommendations. Every
 * async callback reports back only through the view registered in the second init block. The init
 * blocks and property initializers run in declaration order, so the carousel size is set before
 * the manager is built with it, and loyalty status is read before the view is attached.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import com.pelvarel.mobileapp.analytics.AdobeTargetCallback
import com.pelvarel.mobileapp.analytics.Analytics
import com.pelvarel.mobileapp.analytics.models.TargetProductRecommendationsResponse
import com.pelvarel.mobileapp.cart.CartManager
import com.pelvarel.mobileapp.cart.models.Cart
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.ManifestUtils
import com.pelvarel.mobileapp.core.utils.TimeUtils
import com.pelvarel.mobileapp.core.utils.UnitConversionUtil
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.core.webservice.WebServiceCore
import com.pelvarel.mobileapp.core.webservice.interfaces.CallFinishedCallback as CoreCallFinishedCallback
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.models.ProductDetail
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.models.ProductDetailManager
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.models.ProductDetailManagerListener
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.adapters.LenientAdapter
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserDB
import com.pelvarel.mobileapp.universalapplication.utils.ProductImageUtils
import com.pelvarel.mobileapp.universalapplication.utils.ReleaseCalendarUtils
import com.pelvarel.mobileapp.universalapplication.utils.RiskifiedUtils
import com.pelvarel.mobileapp.universalapplication.utils.ShareUtils
import com.pelvarel.mobileapp.universalapplication.utils.isNALaunchReservation
import com.pelvarel.mobileapp.webservice.models.CartAddWS
import com.pelvarel.mobileapp.webservice.models.EventReservationInfoWS
import com.pelvarel.mobileapp.webservice.models.PotentialLoyaltyPointsResponseWS
import com.pelvarel.mobileapp.webservice.models.PotentialLoyaltyPointsWS
import com.pelvarel.mobileapp.webservice.models.ReleaseListWS
import com.pelvarel.mobileapp.webservice.models.StoreFinderSearchPageWS
import com.pelvarel.mobileapp.webservice.services.LaunchStoreWebService
import com.pelvarel.mobileapp.webservice.services.ReleaseWebService
import com.pelvarel.mobileapp.webservice.services.ReservationWebService
import com.pelvarel.mobileapp.webservice.services.UserWebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback
import com.pelvarel.mobileapp.webservice.storage.getOriginalUrl
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.squareup.moshi.Moshi
import io.realm.Realm
import timber.log.Timber
import java.io.IOException

class PDPPresenter(application: Application, pdpView: PDPContract.PDPView) :
    BasePresenter<PDPContract.PDPView>(application), PDPContract.PDPPresenter,
    ProductDetailManagerListener {

    /**
     * Shared by every presenter instance, and rewritten each time a presenter is constructed, so
     * the latest construction decides the value.
     */
    companion object {
        var carouselImageSize: Int = 0
    }

    /**
     * Must stay above productDetailManager: Kotlin runs initializers top to bottom, so moving it
     * below would build the manager with a size of 0.
     */
    init {
        carouselImageSize = UnitConversionUtil.getPixelsFromDPs(
            applicationContext,
            applicationContext.resources
                .getInteger(R.integer.native_shopping_carousel_image_size_int)
                .toFloat(),
            2000f
        ).toInt()
    }

    /**
     * Nullable in type, but it is always given an instance here, so the null checks below only
     * guard the type.
     */
    private val productDetailManager: ProductDetailManager? = ProductDetailManager(
        applicationContext, carouselImageSize, carouselImageSize, this
    )
    /**
     * Defaults to false and is set once at construction; later changes to the stored user do not
     * reach it.
     */
    var loyaltyStatus = false

    init {
        // Reads the first stored UserDB record, if any; isValid guards against using an object
        // Realm has already invalidated.
        val realm = Realm.getDefaultInstance()
        val userDTO: UserDB? = realm.where(UserDB::class.java).findFirst()
        userDTO?.apply {
            if (isValid) {
                this@PDPPresenter.loyaltyStatus = userDTO.loyaltyStatus.nullSafe()
            }
        }
        // Closed before setView, so no Realm object outlives this block; only the copied Boolean
        // is kept.
        realm.close()
        setView(pdpView, this)
    }

    override fun getProductDetailAndImage(sku: String, withImage: Boolean) {
        if (productDetailManager != null) {
            productDetailManager.fetchProduct(sku, withImage)
        }
    }

    override fun setCurrentProductVariant(sku: String) {
        if (productDetailManager != null) {
            productDetailManager.selectProductVariant(sku)
        }
    }

    /**
     * Two independent steps: a missing-images error still fills the carousel, and a web error,
     * when present, drives the failure message and logging. With a null wsError only the carousel
     * step can run.
     */
    override fun onError(errorType: String, wsError: WebServiceError?) {
        if (errorType.equals(other = ProductDetailManager.ERROR_NO_IMAGES, ignoreCase = true)) {
            // load in image carousel
            view.updateTheImageCarousel(listOf(""))
        }
        wsError?.apply {
            // Unauthenticated failures skip the view update here, but they still fall through to
            // the Timber and Crashlytics logging below.
            if (!isUnauthenticatedFailure(this)) {
                // The "unexpected_error" type shows the failure with an empty message instead of
                // the server text; other errors show displayMessage() only when it is non-null.
                if (containsType("unexpected_error")) {
                    view.updateWhenFetchProductDetailFailure("")
                } else {
                    displayMessage()?.apply {
                        view.updateWhenFetchProductDetailFailure(this)
                    }
                }
            }
            Timber.e(errorType, displayMessage())
            displayMessage()?.apply {
                FirebaseCrashlytics.getInstance().log(this)
            }
        }
    }

    /**
     * Type matching ignores case; any type other than the two constants is ignored.
     */
    override fun onLoadingComplete(type: String, productDetail: ProductDetail) {
        if (type.equals(other = ProductDetailManager.COMPLETE_PDP, ignoreCase = true)) {
            view.updateTheCurrentProductDetailInformation(productDetail)
        } else if (type.equals(
                other = ProductDetailManager.COMPLETE_IMAGES,
                ignoreCase = true
            )
        ) {
            productDetail.currentVariant?.carouselImages?.let {
                view.updateTheImageCarousel(it)
            }
        }
    }

    /**
     * The in-progress flag is raised before the request and lowered on success or on an
     * authenticated failure.
     */
    override fun addCartEntry(cartAddWS: CartAddWS) {
        view.setAddCartEntryCalled(true)
        // Logs the cart entries endpoint as the base URL joined with the unresolved path template,
        // still containing {guid}.
        RiskifiedUtils.logRiskifiedRequest(
            url = ManifestUtils.getBaseURL(applicationContext) + getOriginalUrl("api/users/carts/{guid}/entries")
        )
        CartManager.getInstance().addCartEntry(
            applicationContext,
            cartAddWS,
            object : CallFinishedCallback<Cart> {
                override fun onFailure(wsError: WebServiceError) {
                    if (!isUnauthenticatedFailure(wsError)) {
                        view.setAddCartEntryCalled(false)
                        // A non-null pxResponse sends the failure to the bot manager after the
                        // progress dialog is closed; otherwise the server message, if any, goes to
                        // the view.
                        if (wsError.pxResponse != null) {
                            view.dismissProgressDialog()
                            callBotManager(wsError)
                        } else {
                            wsError.displayMessage()?.let {
                                view.onProductAddToCartFailure(it)
                            }
                        }
                    }
                }

                override fun onSuccess(result: Cart) {
                    view.onProductAddToCartSuccessful()
                    view.setAddCartEntryCalled(false)
                }
            }
        )
    }

    /**
     * Both a failed call and a blank time string report a failure with an empty message.
     */
    override fun fetchCurrentServerTimeFromSessionCall() {
        WebServiceCore.getCurrentServerTime(
            applicationContext,
            object : CoreCallFinishedCallback<String> {
                override fun onFailure(wsError: String?) {
                    view.updateWhenFetchProductDetailFailure("")
                }

                override fun onSuccess(result: String) {
                    if (result.isNotNullOrBlank()) {
                        view.updateCurrentServerTime(result)
                    } else {
                        view.updateWhenFetchProductDetailFailure("")
                    }
                }
            }
        )
    }

    /**
     * Shows the shimmer before the request and clears it on success. The failure path calls
     * onGetLaunchStoreFailure and leaves the shimmer to the view.
     */
    override fun getLaunchStoreAddress(sku: String, address: String) {
        view.enableLaunchStoreShimmerLayout()
        LaunchStoreWebService.getLaunchLocator(
            applicationContext, sku, address, null,
            object : CallFinishedCallback<StoreFinderSearchPageWS> {
                override fun onSuccess(result: StoreFinderSearchPageWS) {
                    view.disableLaunchStoreShimmerLayout()
                    view.updateLaunchStoreResultUI(result)
                }

                override fun onFailure(wsError: WebServiceError) {
                    if (!isUnauthenticatedFailure(wsError)) {
                        view.onGetLaunchStoreFailure()
                    }
                }
            }
        )
    }

    /**
     * Same flow as the address lookup, but searches by latitude and longitude, and updates the
     * results before clearing the shimmer.
     */
    override fun getLaunchStoreCoordinate(sku: String, latitude: Double, longitude: Double) {
        view.enableLaunchStoreShimmerLayout()
        LaunchStoreWebService.getLaunchLocator(
            applicationContext, sku, latitude, longitude, null,
            object : CallFinishedCallback<StoreFinderSearchPageWS> {
                override fun onSuccess(result: StoreFinderSearchPageWS) {
                    view.updateLaunchStoreResultUI(result)
                    view.disableLaunchStoreShimmerLayout()
                }

                override fun onFailure(wsError: WebServiceError) {
                    if (!isUnauthenticatedFailure(wsError)) {
                        view.onGetLaunchStoreFailure()
                    }
                }
            }
        )
    }

    /**
     * Falls back in a fixed order. Example: points "120" shows 120; blank points with freeShipping
     * true shows the member callout; blank points with freeShipping false hides both callouts. A
     * failed call uses the same two fallbacks.
     */
    override fun getPotentialLoyaltyPoints(
        productSku: String,
        price: Double,
        quantity: Int,
        productDetail: ProductDetail
    ) {

        val potentialLoyaltyPointsWS = PotentialLoyaltyPointsWS(productSku, quantity, price)

        UserWebService.getPotentialLoyaltyPoints(
            context = applicationContext,
            callback = object : CallFinishedCallback<PotentialLoyaltyPointsResponseWS> {
                override fun onSuccess(result: PotentialLoyaltyPointsResponseWS) {
                    if (result.points.isNotNullOrBlank()) {
                        result.points?.let {
                            view.updateLoyaltyPoints(it)
                        }
                    } else if (productDetail.currentVariant?.freeShipping.nullSafe()) {
                        view.showLoyaltyMemberCallout()
                    } else {
                        view.disableLoyaltyCallouts()
                    }
                }

                override fun onFailure(wsError: WebServiceError) {
                    if (productDetail.currentVariant?.freeShipping.nullSafe()) {
                        view.showLoyaltyMemberCallout()
                    } else {
                        view.disableLoyaltyCallouts()
                    }
                }
            },
            potentialLoyaltyPointsWS = potentialLoyaltyPointsWS
        )
    }

    override fun getUserLoyaltyStatus(): Boolean {
        return loyaltyStatus
    }

    /**
     * Chains two calls: server time first, then the release calendar filtered by productId. A
     * blank server time ends the chain with no view update.
     */
    override fun getReleaseCalendarProductForProductId(
        productId: String,
        routeToReservationEntry: Boolean
    ) {
        WebServiceCore.getCurrentServerTime(
            applicationContext,
            object : CoreCallFinishedCallback<String> {
                override fun onFailure(wsError: String?) {
                    Timber.e(wsError)
                    FirebaseCrashlytics.getInstance().log(wsError.ifNull())
                    view.navigateToReleases()
                }

                override fun onSuccess(result: String) {
                    if (result.isNotNullOrBlank()) {
                        val currentTime = TimeUtils.getDateFromGMTGoogle(result)

                        ReleaseWebService.getReleaseCalendar(
                            applicationContext,
                            object : CallFinishedCallback<ReleaseListWS> {
                                override fun onSuccess(result: ReleaseListWS) {
                                    // Uses only the first product returned; an empty list routes
                                    // to the releases screen and returns from this callback.
                                    val product = result.releaseCalendarProducts.firstOrNull() ?: run {
                                        view.navigateToReleases()
                                        return
                                    }
                                    // If server time is before the launch date, the product is
                                    // unreleased and gets a release calendar PDP model. A null
                                    // currentTime makes nullSafe() false, so the product is
                                    // treated as launched.
                                    if (currentTime?.before(
                                            TimeUtils.getDateFromGMT(
                                                product.skuLaunchDate
                                            )
                                        ).nullSafe()
                                    ) {
                                        val pdpModel =
                                            ReleaseCalendarUtils.constructPdpModel(
                                                applicationContext,
                                                product
                                            )
                                        view.updateForReleaseCalendarProduct(
                                            pdpModel,
                                            routeToReservationEntry
                                        )
                                    } else {
                                        // A launched product opens its pdpLink unless
                                        // isNALaunchReservation is true or the link is empty;
                                        // either case goes to the releases screen.
                                        val launchedUrl = product.pdpLink.ifNull()
                                        if (isNALaunchReservation(applicationContext) || launchedUrl.isEmpty()) {
                                            view.navigateToReleases()
                                        } else {
                                            view.navigateToLaunchedProduct(launchedUrl)
                                        }
                                    }
                                }

                                // Goes through onError for logging and any failure message, then
                                // always navigates to releases.
                                override fun onFailure(wsError: WebServiceError) {
                                    onError(
                                        "RELEASE CALENDAR ERROR",
                                        wsError
                                    )
                                    view.navigateToReleases()
                                }
                            },
                            productId
                        )
                    }
                }
            }
        )
    }

    /**
     * Same chain as the product-id version, but the calendar is fetched unfiltered and searched
     * locally for an entry whose id equals productSku.
     */
    override fun getReleaseCalendarProductForProductSku(productSku: String) {
        WebServiceCore.getCurrentServerTime(
            applicationContext,
            object : CoreCallFinishedCallback<String> {
                override fun onFailure(wsError: String?) {
                    Timber.e(wsError)
                    FirebaseCrashlytics.getInstance().log(wsError.ifNull())
                    view.navigateToReleases()
                }

                override fun onSuccess(result: String) {
                    if (result.isNotNullOrBlank()) {
                        val currentTime = TimeUtils.getDateFromGMTGoogle(result)

                        ReleaseWebService.getReleaseCalendar(
                            applicationContext,
                            object : CallFinishedCallback<ReleaseListWS> {
                                override fun onSuccess(result: ReleaseListWS) {

                                    val product =
                                        result.releaseCalendarProducts.firstOrNull { it?.id == productSku }
                                    // When no entry matches, product is null and the else branch
                                    // runs with an empty link. Example: sku "X" with no match
                                    // gives launchedUrl "", so the user goes to releases.
                                    if (product != null &&
                                        currentTime?.before(TimeUtils.getDateFromGMT(product.skuLaunchDate))
                                            .nullSafe()
                                    ) {
                                        val pdpModel =
                                            ReleaseCalendarUtils.constructPdpModel(
                                                applicationContext,
                                                product
                                            )

                                        // Unlike the product-id version, no
                                        // routeToReservationEntry flag is passed here.
                                        view.updateForReleaseCalendarProduct(pdpModel)
                                    } else {
                                        val launchedUrl = product?.pdpLink.ifNull()
                                        if (isNALaunchReservation(applicationContext) || launchedUrl.isEmpty()) {
                                            view.navigateToReleases()
                                        } else {
                                            view.navigateToLaunchedProduct(launchedUrl)
                                        }
                                    }
                                }

                                override fun onFailure(wsError: WebServiceError) {
                                    onError(
                                        "RELEASE CALENDAR ERROR",
                                        wsError
                                    )
                                    view.navigateToReleases()
                                }
                            }
                        )
                    }
                }
            }
        )
    }

    /**
     * Encodes the sku as a CODE_128 barcode requested at about 320 by 180 dp. Any exception, such
     * as a sku the encoder rejects, is only logged, and the view gets no barcode.
     */
    override fun getStoreBarcode(sku: String) {
        try {
            val writer = MultiFormatWriter()
            val barcodeFormat =
                BarcodeFormat.CODE_128

            val height = UnitConversionUtil.getPixelsFromDPs(applicationContext, 180f).toInt()
            val width = UnitConversionUtil.getPixelsFromDPs(applicationContext, 320f).toInt()

            /**
             * Encode into a matrix
             */
            val bitMatrix =
                writer.encode(sku, barcodeFormat, width, height)

            /**
             * Convert into a bitmap
             */
            val barcodeWidth = bitMatrix.width
            // Bitmap size comes from the matrix the writer returns, not from the requested width
            // and height.
            val barcodeHeight = bitMatrix.height
            val pixels = IntArray(barcodeWidth * barcodeHeight)
            for (y in 0 until barcodeHeight) {
                // Fills the pixels row by row: with barcodeWidth 3, cell (x=1, y=2) goes to index
                // 2*3+1 = 7, the layout setPixels expects with a stride of barcodeWidth.
                val offset = y * barcodeWidth
                for (x in 0 until barcodeWidth) {
                    pixels[offset + x] =
                        if (bitMatrix[x, y]) Color.BLACK else Color.WHITE
                }
            }

            val bitmap = Bitmap.createBitmap(barcodeWidth, barcodeHeight, Bitmap.Config.ARGB_8888)
            bitmap.setPixels(pixels, 0, barcodeWidth, 0, 0, barcodeWidth, barcodeHeight)

            view.updateStoreBarcode(bitmap, sku)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    override fun retrieveTargetLocation(currentProductSku: String) {
        Analytics.retrieveTargetLocationContent(
            currentProductSku,
            object : AdobeTargetCallback<String> {
                // Builds a Moshi instance with the LenientAdapter factory for each result and
                // parses the Target response with it.
                override fun onResult(result: String) {
                    val moshi = Moshi.Builder()
                        .add(LenientAdapter.newFactory(TargetProductRecommendationsResponse::class.java))
                        .build()
                    val adapter = moshi.adapter(TargetProductRecommendationsResponse::class.java)

                    try {
                        val targetProductResponse = adapter.fromJson(result)
                        // Recommendations are shown only when parsing succeeds and key is
                        // non-null. Only IOException is caught, so other exceptions from parsing
                        // are not handled here.
                        if (targetProductResponse != null && targetProductResponse.key != null) {
                            view.displayProductRecommendations(targetProductResponse)
                        }
                    } catch (ioe: IOException) {
                        Timber.e(ioe)
                    }
                }
            }
        )
    }

    /**
     * Success copies the reservation into the view's PDP model. Unauthenticated failures are
     * dropped, and any other failure goes to handleWebError.
     */
    override fun getReservationById(reservationId: String) {
        ReservationWebService.getReservation(
            applicationContext, reservationId,
            object : CallFinishedCallback<EventReservationInfoWS> {
                override fun onSuccess(result: EventReservationInfoWS) {
                    view.setReservationInfoInPDPModel(result)
                }

                override fun onFailure(wsError: WebServiceError) {
                    if (!isUnauthenticatedFailure(wsError)) {
                        handleWebError(wsError, true)
                    }
                }
            }
        )
    }

    /**
     * Reads the manager's current product, so it reflects the latest fetched product and selected
     * variant; missing name or sku fall back to ifNull.
     */
    override fun shareProduct(context: Context) {
        val productName = productDetailManager?.currentProduct?.name.ifNull()
        val productSku = productDetailManager?.currentProduct?.currentVariant?.sku.ifNull()

        // Sizes come from the passed context's resources, not applicationContext, and are
        // converted from dp with the same third argument used for the carousel.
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

        val imageUrl = ProductImageUtils.getStandardImageFullUrl(context, productSku, width, height)
        // A null image URL is passed on as an empty string.
        ShareUtils.shareProduct(context, productName, productSku, imageUrl.orEmpty())
    }
}
