/*
 * Presenter for an upcoming-product detail screen. Each request method calls a web service, and
 * its callback forwards the result to the view. Failures that isUnauthenticatedFailure reports are
 * dropped here; other failures go to handleWebError or to a view fallback. Release and reservation
 * lookups choose between staying on this screen and going to results based on the reservation
 * status code. The other methods build analytics maps, and three flags that the view sets decide
 * which size-and-store error event is sent.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.upcomingpdp

import android.app.Application
import android.content.Context

import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.analytics.adobe.AdobeProductBuilder
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.core.utils.UnitConversionUtil
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserDB
import com.pelvarel.mobileapp.universalapplication.utils.Constants
import com.pelvarel.mobileapp.universalapplication.utils.ProductImageUtils
import com.pelvarel.mobileapp.universalapplication.utils.ShareUtils
import com.pelvarel.mobileapp.webservice.models.AddressListWS
import com.pelvarel.mobileapp.webservice.models.AddressWS
import com.pelvarel.mobileapp.webservice.models.EventReservationInfoWS
import com.pelvarel.mobileapp.webservice.models.PaymentResponseWS
import com.pelvarel.mobileapp.webservice.models.PaymentWS
import com.pelvarel.mobileapp.webservice.models.ReleaseCalendarProductWS
import com.pelvarel.mobileapp.webservice.models.ReleaseListWS
import com.pelvarel.mobileapp.webservice.models.StoreFinderSearchPageWS
import com.pelvarel.mobileapp.webservice.services.AddressWebService
import com.pelvarel.mobileapp.webservice.services.LaunchStoreWebService
import com.pelvarel.mobileapp.webservice.services.PaymentWebService
import com.pelvarel.mobileapp.webservice.services.ReleaseWebService
import com.pelvarel.mobileapp.webservice.services.ReservationWebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback

class ProductUpcomingPDPPresenter(application: Application, view: ProductUpcomingPDPContract.View) : BasePresenter<ProductUpcomingPDPContract.View>(application), ProductUpcomingPDPContract.Presenter {

    /**
     * These flags start false and change only through the three setters below. They are read only
     * by sendSizeandStoreUnavailableLRError, so the view must set them before calling it.
     */
    private var sizeUnavailable = false
    private var allStoresUnavailable = false
    private var someStoresUnavailable = false

    init {
        setView(view, this)
    }

    /**
     * Launch store search by typed address and city. The shimmer is turned on before the call and
     * turned off on success and on any failure other than an unauthenticated one. statusCode and
     * sweepstakes are not used in the request and go unchanged to showLaunchStoresResults.
     */
    override fun getLaunchStoreAddress(address: String?, city: String?, statusCode: Int?, sweepstakes: Map<String, String>?) {
        view.enableLaunchStoreShimmerLayout()
        LaunchStoreWebService.getLaunchLocator(applicationContext, address, city, null, statusCode, object : CallFinishedCallback<StoreFinderSearchPageWS> {
            override fun onSuccess(result: StoreFinderSearchPageWS) {
                view.disableLaunchStoreShimmerLayout()
                view.showLaunchStoresResults(result, statusCode, sweepstakes)
            }

            override fun onFailure(error: WebServiceError) {
                if (!isUnauthenticatedFailure(error)) {
                    view.disableLaunchStoreShimmerLayout()
                    view.showLaunchStoreFailure()
                }
            }
        })
    }

    /**
     * Same flow as getLaunchStoreAddress, but the search uses the SKU and device coordinates
     * instead of address text.
     */
    override fun getLaunchStoreCoordinate(sku: String, latitude: Double, longitude: Double, statusCode: Int?, sweepstakes: Map<String, String>?) {
        view.enableLaunchStoreShimmerLayout()
        LaunchStoreWebService.getLaunchLocator(applicationContext, sku, latitude, longitude, null, statusCode, object : CallFinishedCallback<StoreFinderSearchPageWS> {
            override fun onSuccess(result: StoreFinderSearchPageWS) {
                view.disableLaunchStoreShimmerLayout()
                view.showLaunchStoresResults(result, statusCode, sweepstakes)
            }

            override fun onFailure(error: WebServiceError) {
                if (!isUnauthenticatedFailure(error)) {
                    view.disableLaunchStoreShimmerLayout()
                    view.showLaunchStoreFailure()
                }
            }
        })
    }

    /**
     * If productId is null, nothing is requested and the view gets no callback.
     */
    override fun getReleaseCalendarProductForProductId(productId: String?, routeToReservationEntry: Boolean?) {
        productId?.let {
            ReleaseWebService.getReleaseCalendar(applicationContext, object : CallFinishedCallback<ReleaseListWS> {
                override fun onSuccess(releaseListWS: ReleaseListWS) {
                    // Only the first release product is used. An empty list produces no view call
                    // at all.
                    releaseListWS.releaseCalendarProducts.firstOrNull()?.let { releaseCalendarProductWS ->
                        // Status 3, 5..11 and the online result range lead to the results screen
                        when (releaseCalendarProductWS.reservation?.statusCode) {
                            // Branches are tested in order, so 2, 4 and 12 always keep the user on
                            // this screen, even if USER_STATUS_ONLINE_RESULT_RANGE contains them.
                            // For example, status 7 falls in 5..11 and goes to results. A null
                            // reservation or status matches no branch and reaches else, which
                            // calls initView.
                            2, 4, 12 -> view.initView(releaseCalendarProductWS, routeToReservationEntry = routeToReservationEntry)
                            3 -> view.goToResults(releaseCalendarProductWS)
                            in 5..11 -> view.goToResults(releaseCalendarProductWS)
                            in Constants.USER_STATUS_ONLINE_RESULT_RANGE -> view.goToResults(releaseCalendarProductWS)
                            else -> view.initView(releaseCalendarProductWS, routeToReservationEntry = routeToReservationEntry)
                        }
                    }
                }

                override fun onFailure(error: WebServiceError) {
                    if (!isUnauthenticatedFailure(error))
                        handleWebError(error, true)
                }
            }, it)
        }
    }

    override fun getReservationByRelease(releaseProduct: ReleaseCalendarProductWS?, routeToReservationEntry: Boolean?) {
        // Refreshes one release's reservation. Unlike the calendar lookup, statuses 2, 4 and 12
        // update the shown reservation instead of rebuilding the view.
        ReservationWebService.getReservationByProductId(applicationContext, ifNull(releaseProduct?.reservation?.productId), object : CallFinishedCallback<EventReservationInfoWS> {
            override fun onSuccess(reservation: EventReservationInfoWS) {
                // The fetched reservation replaces the old one before the status check, so the
                // routing uses the new status code. If releaseProduct is null, the status is null
                // and the else branch calls initView(null, false).
                releaseProduct?.reservation = reservation
                when (releaseProduct?.reservation?.statusCode) {
                    2, 4, 12 -> view.updateReservationInfo(releaseProduct, routeToReservationEntry)
                    3 -> view.goToResults(releaseProduct)
                    in 5..11 -> view.goToResults(releaseProduct)
                    in Constants.USER_STATUS_ONLINE_RESULT_RANGE -> view.goToResults(releaseProduct)
                    else -> view.initView(releaseProduct, false)
                }
            }

            override fun onFailure(error: WebServiceError) {
                if (!isUnauthenticatedFailure(error))
                    // On failure, the view is rebuilt from the release as passed in. Reservation
                    // entry routing is switched off here.
                    view.initView(releaseProduct, false)
            }
        })
    }

    override fun loadAllAddresses() {
        AddressWebService.getAddressAddress(applicationContext, object : CallFinishedCallback<AddressListWS> {
            override fun onSuccess(result: AddressListWS) {
                // Only the default shipping and billing addresses from the response reach the
                // view.
                view.showAddress(result.defaultShippingAddress, result.defaultBillingAddress)
            }

            override fun onFailure(error: WebServiceError) {
                if (!isUnauthenticatedFailure(error))
                    handleWebError(error, true)
            }
        })
    }

    override fun loadAllPayments(defaultShippingAddress: AddressWS?, defaultBillingAddress: AddressWS?) {
        val userDB = UserDB.getDefaultInstance()
        PaymentWebService.getUserPaymentList(applicationContext, ifNull(userDB?.cCoreCustomerId), object : CallFinishedCallback<PaymentResponseWS> {
            override fun onSuccess(result: PaymentResponseWS) {
                var defaultPayment: PaymentWS? = null
                // Payments are changed in place. A missing cardNumber is replaced by
                // cardNumberLastFour, and cardTypeCode is copied from cardType.code only when that
                // code is non-null.
                result.payments?.forEach { payment ->
                    payment.apply {
                        cardNumber = cardNumber ?: cardNumberLastFour
                        cardType?.code?.let { cardTypeCode = it }
                    }
                    // If several payments are marked default, the last one in the list wins. If
                    // none are, or the list is null, the view gets a null payment.
                    if (payment.defaultPayment) defaultPayment = payment
                }

                view.showPayment(defaultPayment, defaultBillingAddress, defaultShippingAddress, false)
            }

            override fun onFailure(error: WebServiceError) {
                if (!isUnauthenticatedFailure(error))
                    // A failure with code 40006 is not sent to handleWebError. The view gets a
                    // null payment and true as the last argument, where success passes false.
                    if (error.containsCode(40006))
                        view.showPayment(null, defaultBillingAddress, defaultShippingAddress, true)
                    else
                        handleWebError(error, true)
            }
        })
    }

    override fun sendAnalyticsLRError(error: String) {
        HashMap<String, String>().apply {
            // The message goes in eVar15 under one fixed event name, so each error text becomes a
            // value of that single event.
            put("eVar15", error)
            AppAnalytics.getInstance(applicationContext).trackEvent("LR-Size and Store Entry Error Message", this)
        }
    }

    override fun sendAnalyticsLearnAboutYourOptions() {
        HashMap<String, String>().apply {
            put("&&events", "event271")
            AppAnalytics.getInstance(applicationContext).trackEvent("lr-Learn_About_Options", this)
        }
    }

    override fun sendSizeandStoreUnavailableLRError() {
        // The first matching branch wins. For example, with size, some stores and all stores all
        // true, only the "Both" message is sent. If sizeUnavailable is false, nothing is sent.
        when {
            sizeUnavailable && someStoresUnavailable -> {
                sendAnalyticsLRError("LR-Size and Some Stores Not Participating (Both)")
            }
            sizeUnavailable && allStoresUnavailable -> {
                sendAnalyticsLRError("LR-Size and All Stores Not Participating")
            }
        }
    }

    /**
     * Plain setter. It sends nothing; the value is used at the next
     * sendSizeandStoreUnavailableLRError call.
     */
    override fun setAllStoresUnavailableValue(allStoresUnavailable: Boolean) {
        this.allStoresUnavailable = allStoresUnavailable
    }

    override fun setSizeUnavailableValue(sizeUnavailable: Boolean) {
        this.sizeUnavailable = sizeUnavailable
    }

    override fun setSomeStoresUnavailableValue(someStoresUnavailable: Boolean) {
        this.someStoresUnavailable = someStoresUnavailable
    }

    override fun shareProduct(context: Context, name: String, sku: String, productId: String) {
        // The share event is tracked before the image lookup, so it is recorded even when no image
        // path comes back and nothing is shared.
        sendAnalyticsShare()
        // Integer resources for image height and width are converted to pixels with the caller's
        // context, not applicationContext, and truncated to Int.
        val imageHeight = UnitConversionUtil.getPixelsFromDPs(context, context.resources.getInteger(R.integer.native_shopping_search_image_height_int), 2000f).toInt()
        val imageWidth = UnitConversionUtil.getPixelsFromDPs(context, context.resources.getInteger(R.integer.native_shopping_search_image_width_int), 2000f).toInt()
        val imagePath = ProductImageUtils.getStandardImage(context, imageWidth, imageHeight, sku)

        // If getStandardImage returns null, the share sheet is not opened.
        imagePath?.let { ShareUtils.shareUpcomingProduct(context, name, productId, it) }
    }

    private fun sendAnalyticsShare() {
        HashMap<String, String>().apply {
            put("&&events", "event270")
            AppAnalytics.getInstance(applicationContext).trackEvent("lr-pdp-share", this)
        }
    }

    override fun upcomingPDPPageView(productId: String?, productName: String?) {
        HashMap<String, String>().apply {
            put("&&events", "prodView")
            // The product string is built even when productId is null. prop73 is added only when
            // the id is non-null.
            put("&&products", AdobeProductBuilder.getInstance(applicationContext).buildProductString(productId, 1, productName))
            if (productId != null) put("prop73", productId)
            AppAnalytics.getInstance(applicationContext).trackPageView("upcoming_pdp", this)
        }
    }

    /**
     * Tracks event259 under the head-starts action name, with no product data.
     */
    override fun userAddedHeadStarts() {
        HashMap<String, String>().apply {
            put("&&events", "event259")
            AppAnalytics.getInstance(applicationContext).trackEvent("lr-add-head-starts", this)
        }
    }

    /**
     * Tracks event263 when the user agrees to the terms. Like the other trackers, it sends only
     * the event key.
     */
    override fun userAgreedToTC(){
        HashMap<String, String>().apply {
            put("&&events", "event263")
            AppAnalytics.getInstance(applicationContext).trackEvent("launch-reservation-tc-giftcard-i-agree", this)
        }
    }
}
