/*
 * Sends cart and checkout requests through the request interface that
 * getInstance(context).requestInstance provides, and hands each result back through a callback.
 * Every companion function does the same steps: it reads the site id from ManifestUtils, in most
 * functions rewrites the id "fleu" through CountryUtils, and picks an endpoint. For several
 * operations the endpoint depends on WebServiceSharedPrefManager's isExpLayerApi flag. The built
 * call is then wrapped in MyCall and enqueued. No state is held between calls, because the site id
 * and the flag are read again on every invocation. When the request instance or the built call is
 * null, nothing is enqueued and the caller's callback never runs.
 */
package com.pelvarel.mobileapp.webservice.services

import android.content.Context
import com.pelvarel.mobileapp.core.utils.CountryUtils
import com.pelvarel.mobileapp.core.utils.ManifestUtils
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.webservice.models.CCoreAddPayPalWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartAddGiftCardWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartAddWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartAddressWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartEditItemWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartItemCountWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartOrderSummaryWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartOrderWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartPromoWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartUserWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartWS
import com.pelvarel.mobileapp.webservice.models.CCoreDeliveryModesWS
import com.pelvarel.mobileapp.webservice.models.CCoreEditDeliveryModeWS
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback
import com.pelvarel.mobileapp.webservice.storage.WebServiceSharedPrefManager

/**
 * All behaviour lives in the companion object, so callers invoke these functions on the class name
 * and never create an instance.
 */
class CCoreCartWebService : WebService() {
    /**
     * Each function returns Unit, so results reach the caller only through the callback. The
     * Context is used only to read the site id, the flag and the request instance.
     */
    companion object {
        /**
         * Add a product to cart
         * @param context Context
         * @param cCoreCartAddWS CCoreCartAddWS
         * @param callback CallFinishedCallback<CCoreCartWS>
         */
        fun addCCoreCurrentCartEntry(
            context: Context,
            cCoreCartAddWS: CCoreCartAddWS,
            callback: CallFinishedCallback<CCoreCartWS>
        ) {
            // The site id is passed as the first argument of every cart call below. When it equals
            // "fleu", it is replaced by whatever CountryUtils.countryBannerFromSiteId returns for
            // this context, so the id sent can depend on the context and not on the manifest
            // alone. Any other id is sent unchanged.
            var siteId = ManifestUtils.getSiteId(context)
            if (siteId == "fleu") {
                siteId = CountryUtils.countryBannerFromSiteId(context, siteId)
            }

            // The request is read once so that both branches below build their call on the same
            // object. If it is null, call stays null and no request is sent.
            val request = getInstance(context).requestInstance

            // When gift card attributes are present but their email is null or blank, the body is
            // sent as a copy with giftCardAttributes set to null. Otherwise the payload goes as
            // given, including attributes with a filled-in email. The copy leaves the caller's
            // object untouched.
            val call =
                if (cCoreCartAddWS.giftCardAttributes != null && !cCoreCartAddWS.giftCardAttributes!!.email.isNotNullOrBlank()){
                    // For example, attributes whose email is "  " are dropped here. Attributes
                    // with a filled-in email go through the else branch untouched, and so does a
                    // null giftCardAttributes, because the first condition fails.
                    cCoreCartAddWS.copy(giftCardAttributes = null).let {
                        // The extra arguments are still read from the caller's object. The copy
                        // changes only giftCardAttributes, so cartItemId, sku and fulfillmentMode
                        // have the same values in both branches.
                        request?.addCCoreCurrentCart(siteId, it, cCoreCartAddWS.cartItemId, cCoreCartAddWS.sku, cCoreCartAddWS.fulfillmentMode)
                    }
                } else {
                    // The endpoint and extra arguments are the same as in the branch above, but
                    // the body is the caller's object exactly as given.
                    request?.addCCoreCurrentCart(siteId, cCoreCartAddWS, cCoreCartAddWS.cartItemId, cCoreCartAddWS.sku, cCoreCartAddWS.fulfillmentMode)
                }
            // call is null when requestInstance is null or the interface returns no call. In that
            // case no callback is made, so the caller receives neither success nor failure.
            call?.let {
                // The anonymous callback only forwards both outcomes unchanged. Most functions
                // below repeat this pattern, so any shared result handling would have to be added
                // in each copy.
                MyCall(it).enqueue(object : CallFinishedCallback<CCoreCartWS> {
                    override fun onSuccess(result: CCoreCartWS) {
                        callback.onSuccess(result)
                    }

                    // Errors arrive as WebServiceError and are passed on as they are. Nothing in
                    // this file retries or translates them.
                    override fun onFailure(error: WebServiceError) {
                        callback.onFailure(error)
                    }
                })
            }
        }

        /**
         * Add a gift card to cart
         * @param context Context
         * @param cCoreCartAddGiftCardWS CCoreCartAddGiftCardWS
         * @param callback CallFinishedCallback<CCoreCartWS>
         */
        fun addCCoreGiftCard(
            context: Context,
            cCoreCartAddGiftCardWS: CCoreCartAddGiftCardWS,
            callback: CallFinishedCallback<CCoreCartWS>
        ) {
            // This is the same "fleu" rewrite as in addCCoreCurrentCartEntry. The resulting id is
            // used by whichever endpoint is chosen below.
            var siteId = ManifestUtils.getSiteId(context)

            if (siteId == "fleu") {
                siteId = CountryUtils.countryBannerFromSiteId(context, siteId)
            }

            // The flag is read from WebServiceSharedPrefManager on every call, so changing it
            // redirects the next request. true selects addCCoreGiftCardExperienceService and false
            // selects addCCoreGiftCard. Both receive the same site id and body, and both report a
            // CCoreCartWS.
            if (WebServiceSharedPrefManager(context).isExpLayerApi()) {
                // run makes requestInstance the receiver. If requestInstance is null, the whole
                // block is skipped and no callback fires.
                getInstance(context).requestInstance?.run {
                    addCCoreGiftCardExperienceService(siteId, cCoreCartAddGiftCardWS)?.let { call ->
                        MyCall(call).enqueue(object : CallFinishedCallback<CCoreCartWS> {
                            override fun onSuccess(result: CCoreCartWS) {
                                callback.onSuccess(result)
                            }

                            override fun onFailure(error: WebServiceError) {
                                callback.onFailure(error)
                            }
                        })
                    }
                }
            } else {
                getInstance(context).requestInstance?.run {
                    // Inside run, this two-argument call resolves to the request object's
                    // addCCoreGiftCard and not to this three-argument companion function of the
                    // same name, so it is not recursion.
                    addCCoreGiftCard(siteId, cCoreCartAddGiftCardWS)?.let { call ->
                        MyCall(call).enqueue(object : CallFinishedCallback<CCoreCartWS> {
                            override fun onSuccess(result: CCoreCartWS) {
                                callback.onSuccess(result)
                            }

                            override fun onFailure(error: WebServiceError) {
                                callback.onFailure(error)
                            }
                        })
                    }
                }
            }
        }

        /**
         * Add PayPal payment to cart
         */

        fun addCCorePayPal(
            context: Context,
            cCoreAddPayPalWS: CCoreAddPayPalWS,
            callback: CallFinishedCallback<CCoreCartWS>
        ) {
            // This is the same "fleu" rewrite as above, done before the flag picks an endpoint.
            var siteId = ManifestUtils.getSiteId(context)
            if (siteId == "fleu") {
                siteId = CountryUtils.countryBannerFromSiteId(context, siteId)
            }
            // true routes to addCCorePayPalExperienceService and false to addCCorePayPal. Both
            // take the same CCoreAddPayPalWS body and return a CCoreCartWS.
            if (WebServiceSharedPrefManager(context).isExpLayerApi()) {
                getInstance(context).requestInstance?.run {
                    addCCorePayPalExperienceService(siteId, cCoreAddPayPalWS)?.let { call ->
                        MyCall(call).enqueue(object : CallFinishedCallback<CCoreCartWS> {
                            override fun onSuccess(result: CCoreCartWS) {
                                callback.onSuccess(result)
                            }

                            override fun onFailure(error: WebServiceError) {
                                callback.onFailure(error)
                            }
                        })
                    }
                }
            } else {
                getInstance(context).requestInstance?.run {
                    // This resolves to the request object's two-argument addCCorePayPal and not to
                    // this companion function.
                    addCCorePayPal(siteId, cCoreAddPayPalWS)?.let { call ->
                        MyCall(call).enqueue(object : CallFinishedCallback<CCoreCartWS> {
                            override fun onSuccess(result: CCoreCartWS) {
                                callback.onSuccess(result)
                            }

                            override fun onFailure(error: WebServiceError) {
                                callback.onFailure(error)
                            }
                        })
                    }
                }
            }
        }

        /**
         * Apply a promo code to cart
         */

        fun addCCorePromo(
            context: Context,
            promoCode: CCoreCartPromoWS,
            callback: CallFinishedCallback<CCoreCartWS>
        ) {
            // This is the same "fleu" rewrite as above.
            var siteId = ManifestUtils.getSiteId(context)
            if (siteId == "fleu") {
                siteId = CountryUtils.countryBannerFromSiteId(context, siteId)
            }
            // With the flag set, the promo goes to addCCoreFlxCashPromo; otherwise it goes to
            // addCCorePromo. The same CCoreCartPromoWS body is passed to either one, and
            // removeCCorePromo follows the same split.
            if (WebServiceSharedPrefManager(context).isExpLayerApi()) {
                getInstance(context).requestInstance?.run {
                    addCCoreFlxCashPromo(siteId, promoCode)?.let { call ->
                        MyCall(call).enqueue(object : CallFinishedCallback<CCoreCartWS> {
                            override fun onSuccess(result: CCoreCartWS) {
                                callback.onSuccess(result)
                            }

                            override fun onFailure(error: WebServiceError) {
                                callback.onFailure(error)
                            }
                        })
                    }
                }
            } else {
                getInstance(context).requestInstance?.run {
                    // Inside run, this two-argument call resolves to the request object's
                    // addCCorePromo and not back to this function.
                    addCCorePromo(siteId, promoCode)?.let { call ->
                        MyCall(call).enqueue(object : CallFinishedCallback<CCoreCartWS> {
                            override fun onSuccess(result: CCoreCartWS) {
                                callback.onSuccess(result)
                            }

                            override fun onFailure(error: WebServiceError) {
                                callback.onFailure(error)
                            }
                        })
                    }
                }
            }
        }

        /**
         * Add loyalty status coupon
         * @param context Context
         * @param couponId String
         * @param callback CallFinishedCallback<CCoreCartWS>
         */

        fun addExpLoyaltyPointsCouponPayment(
            context: Context,
            couponId: String,
            callback: CallFinishedCallback<CCoreCartWS>
        ) {
            // Unlike most functions here, the manifest site id is sent without the "fleu" rewrite.
            // There is also no isExpLayerApi branch, so this endpoint is called whatever the flag
            // says.
            val siteId = ManifestUtils.getSiteId(context)

            getInstance(context).requestInstance?.run {
                // couponId is passed on as given, with no blank or format check in this function.
                addExpLoyaltyPointsCouponPayment(siteId, couponId)?.let { call ->
                    MyCall(call).enqueue(object : CallFinishedCallback<CCoreCartWS> {
                        override fun onSuccess(result: CCoreCartWS) {
                            callback.onSuccess(result)
                        }

                        override fun onFailure(error: WebServiceError) {
                            callback.onFailure(error)
                        }
                    })
                }
            }
        }

        /**
         * Add loyalty status point redeem
         * @param context Context
         * @param rewardId String
         * @param callback CallFinishedCallback<CCoreCartWS>
         */

        fun addExpLoyaltyPointsPayment(
            context: Context,
            rewardId: String,
            callback: CallFinishedCallback<CCoreCartWS>
        ) {
            // As in the coupon variant, the site id skips the "fleu" rewrite and the endpoint does
            // not depend on the flag.
            val siteId = ManifestUtils.getSiteId(context)

            getInstance(context).requestInstance?.run {
                // rewardId is passed through unchecked. This two-argument call resolves to the
                // request object's method of the same name.
                addExpLoyaltyPointsPayment(siteId, rewardId)?.let { call ->
                    MyCall(call).enqueue(object : CallFinishedCallback<CCoreCartWS> {
                        override fun onSuccess(result: CCoreCartWS) {
                            callback.onSuccess(result)
                        }

                        override fun onFailure(error: WebServiceError) {
                            callback.onFailure(error)
                        }
                    })
                }
            }
        }

        /**
         * Add or update the pickup person
         * @param context Context
         * @param pickUpPerson CCoreCartUserWS
         * @param callback CallFinishedCallback<CCoreCartWS>
         */

        fun addUpdateCCorePickupPerson(
            context: Context,
            pickUpPerson: CCoreCartUserWS,
            callback: CallFinishedCallback<CCoreCartWS>
        ) {
            // This is the same "fleu" rewrite as above.
            var siteId = ManifestUtils.getSiteId(context)

            if (siteId == "fleu") {
                siteId = CountryUtils.countryBannerFromSiteId(context, siteId)
            }

            // true picks addExpLoyaltyUpdateCCorePickupPerson and false picks
            // addUpdateCCorePickupPerson. Both get the same CCoreCartUserWS, which is also the
            // body type setCCoreCartUser sends.
            if (WebServiceSharedPrefManager(context).isExpLayerApi()) {
                getInstance(context).requestInstance?.run {
                    addExpLoyaltyUpdateCCorePickupPerson(siteId, pickUpPerson)?.let { call ->
                        MyCall(call).enqueue(object : CallFinishedCallback<CCoreCartWS> {
                            override fun onSuccess(result: CCoreCartWS) {
                                callback.onSuccess(result)
                            }

                            override fun onFailure(error: WebServiceError) {
                                callback.onFailure(error)
                            }
                        })
                    }
                }
            } else {
                getInstance(context).requestInstance?.run {
                    // Inside run, this two-argument call resolves to the request object's
                    // addUpdateCCorePickupPerson and not to this function.
                    addUpdateCCorePickupPerson(siteId, pickUpPerson)?.let { call ->
                        MyCall(call).enqueue(object : CallFinishedCallback<CCoreCartWS> {
                            override fun onSuccess(result: CCoreCartWS) {
                                callback.onSuccess(result)
                            }

                            override fun onFailure(error: WebServiceError) {
                                callback.onFailure(error)
                            }
                        })
                    }
                }
            }
        }

        /**
         * Delete an item from the cart
         * @param context Context
         * @param cartItemId String
         * @param callback CallFinishedCallback<CCoreCartWS>
         */

        fun deleteCCoreCartEntry(
            context: Context,
            cartItemId: String,
            callback: CallFinishedCallback<CCoreCartWS>
        ) {
            // This is the same "fleu" rewrite as above.
            var siteId = ManifestUtils.getSiteId(context)

            if (siteId == "fleu") {
                siteId = CountryUtils.countryBannerFromSiteId(context, siteId)
            }

            // There is no flag check, so removing an entry always goes through
            // deleteCCoreCurrentCartEntry. The cart after deletion comes back as CCoreCartWS.
            getInstance(context).requestInstance?.run {
                deleteCCoreCurrentCartEntry(siteId, cartItemId)?.let { call ->
                    MyCall(call).enqueue(object : CallFinishedCallback<CCoreCartWS> {
                        override fun onSuccess(result: CCoreCartWS) {
                            callback.onSuccess(result)
                        }

                        override fun onFailure(error: WebServiceError) {
                            callback.onFailure(error)
                        }
                    })
                }
            }
        }

        /**
         * Deleted loyalty status coupon payment
         * @param context Context
         * @param couponId String
         * @param callback CallFinishedCallback<CCoreCartWS>
         */

        fun deleteExpLoyaltyPointsCouponPayment(
            context: Context,
            couponId: String,
            callback: CallFinishedCallback<CCoreCartWS>
        ) {
            // There is no "fleu" rewrite, which matches addExpLoyaltyPointsCouponPayment, so
            // adding and deleting a coupon use the same site id.
            val siteId = ManifestUtils.getSiteId(context)

            getInstance(context).requestInstance?.run {
                // couponId is forwarded unchanged to the request object's two-argument method of
                // the same name.
                deleteExpLoyaltyPointsCouponPayment(siteId, couponId)?.let { call ->
                    MyCall(call).enqueue(object : CallFinishedCallback<CCoreCartWS> {
                        override fun onSuccess(result: CCoreCartWS) {
                            callback.onSuccess(result)
                        }

                        override fun onFailure(error: WebServiceError) {
                            callback.onFailure(error)
                        }
                    })
                }
            }
        }

        /**
         * Deleted loyalty status points payment
         * @param context Context
         * @param rewardId String
         * @param callback CallFinishedCallback<CCoreCartWS>
         */

        fun deleteExpLoyaltyPointsPayment(
            context: Context,
            rewardId: String,
            callback: CallFinishedCallback<CCoreCartWS>
        ) {
            // There is no "fleu" rewrite and no flag check, which matches
            // addExpLoyaltyPointsPayment, so a reward is added and deleted under the same site id.
            val siteId = ManifestUtils.getSiteId(context)

            getInstance(context).requestInstance?.run {
                // rewardId is forwarded unchanged to the request object's two-argument method of
                // the same name.
                deleteExpLoyaltyPointsPayment(siteId, rewardId)?.let { call ->
                    MyCall(call).enqueue(object : CallFinishedCallback<CCoreCartWS> {
                        override fun onSuccess(result: CCoreCartWS) {
                            callback.onSuccess(result)
                        }

                        override fun onFailure(error: WebServiceError) {
                            callback.onFailure(error)
                        }
                    })
                }
            }
        }

        /**
         * Edit an item in cart
         * @param context Context
         * @param cCoreCartEditItemWS CCoreCartEditItemWS
         * @param callback CallFinishedCallback<CCoreCartWS>
         */

        fun editCCoreCartItem(
            context: Context,
            cCoreCartEditItemWS: CCoreCartEditItemWS,
            callback: CallFinishedCallback<CCoreCartWS>
        ) {
            // This is the same "fleu" rewrite as above.
            var siteId = ManifestUtils.getSiteId(context)

            if (siteId == "fleu") {
                siteId = CountryUtils.countryBannerFromSiteId(context, siteId)
            }

            // The same endpoint is used whatever the flag says. The CCoreCartEditItemWS body is
            // passed without changes.
            getInstance(context).requestInstance?.run {
                editCCoreCartItem(siteId, cCoreCartEditItemWS)?.let { call ->
                    MyCall(call).enqueue(object : CallFinishedCallback<CCoreCartWS> {
                        override fun onSuccess(result: CCoreCartWS) {
                            callback.onSuccess(result)
                        }

                        override fun onFailure(error: WebServiceError) {
                            callback.onFailure(error)
                        }
                    })
                }
            }
        }

        /**
         * Get the delivery modes available for a region
         * @param context Context
         * @param callback CallFinishedCallback<CCoreDeliveryModesWS>
         * @param regionIsocodeShort String
         */

        fun getCCoreDeliveryModes(
            context: Context,
            callback: CallFinishedCallback<CCoreDeliveryModesWS>,
            regionIsocodeShort: String
        ) {
            // The callback comes before regionIsocodeShort in this parameter list, unlike most
            // functions here, so positional callers must follow this order.
            var siteId = ManifestUtils.getSiteId(context)

            if (siteId == "fleu") {
                siteId = CountryUtils.countryBannerFromSiteId(context, siteId)
            }

            getInstance(context).requestInstance?.run {
                // regionIsocodeShort is forwarded as given. The result type is
                // CCoreDeliveryModesWS and not a cart.
                getCCoreDeliveryModes(siteId, regionIsocodeShort)?.let { call ->
                    MyCall(call).enqueue(object : CallFinishedCallback<CCoreDeliveryModesWS> {
                        override fun onSuccess(result: CCoreDeliveryModesWS) {
                            callback.onSuccess(result)
                        }

                        override fun onFailure(error: WebServiceError) {
                            callback.onFailure(error)
                        }
                    })
                }
            }
        }

        /**
         * Get total number of items in cart
         * @param context Context
         * @param callback CallFinishedCallback<CCoreCartItemCountWS>
         */

        fun getCCoreItemCount(context: Context, callback: CallFinishedCallback<CCoreCartItemCountWS>) {
            // This is the same "fleu" rewrite as above.
            var siteId = ManifestUtils.getSiteId(context)

            if (siteId == "fleu") {
                siteId = CountryUtils.countryBannerFromSiteId(context, siteId)
            }

            getInstance(context).requestInstance?.run {
                // Only the site id is sent. The count arrives as CCoreCartItemCountWS through the
                // callback.
                getCCoreItemCount(siteId)?.let { call ->
                    MyCall(call).enqueue(object : CallFinishedCallback<CCoreCartItemCountWS> {
                        override fun onSuccess(result: CCoreCartItemCountWS) {
                            callback.onSuccess(result)
                        }

                        override fun onFailure(error: WebServiceError) {
                            callback.onFailure(error)
                        }
                    })
                }
            }
        }

        /**
         * Get cart content
         * @param context Context
         * @param callback CallFinishedCallback<CCoreCartWS>
         */

        fun getCCoreUpdatedCart(
            context: Context,
            callback: CallFinishedCallback<CCoreCartWS>
        ) {
            // This is the same "fleu" rewrite as above.
            var siteId = ManifestUtils.getSiteId(context)

            if (siteId == "fleu") {
                siteId = CountryUtils.countryBannerFromSiteId(context, siteId)
            }

            // true picks getExpLoyaltyCCoreUpdatedCart and false picks getCCoreUpdatedCart. Both
            // return a CCoreCartWS, so callers see the same type either way.
            if (WebServiceSharedPrefManager(context).isExpLayerApi()) {
                getInstance(context).requestInstance?.run {
                    getExpLoyaltyCCoreUpdatedCart(siteId)?.let { call ->
                        MyCall(call).enqueue(object : CallFinishedCallback<CCoreCartWS> {
                            override fun onSuccess(result: CCoreCartWS) {
                                callback.onSuccess(result)
                            }

                            override fun onFailure(error: WebServiceError) {
                                callback.onFailure(error)
                            }
                        })
                    }
                }
            } else {
                getInstance(context).requestInstance?.run {
                    // This one-argument call resolves to the request object's getCCoreUpdatedCart
                    // and not to this two-argument companion function.
                    getCCoreUpdatedCart(siteId)?.let { call ->
                        MyCall(call).enqueue(object : CallFinishedCallback<CCoreCartWS> {
                            override fun onSuccess(result: CCoreCartWS) {
                                callback.onSuccess(result)
                            }

                            override fun onFailure(error: WebServiceError) {
                                callback.onFailure(error)
                            }
                        })
                    }
                }
            }
        }

        /**
         * Get cart content from the experience service
         * @param context Context
         * @param callback CallFinishedCallback<CCoreCartWS>
         */

        fun getCCoreUpdatedCartExperience(
            context: Context,
            callback: CallFinishedCallback<CCoreCartWS>
        ) {
            // Unlike getCCoreUpdatedCart, this function does no "fleu" rewrite and no flag check.
            // It always calls getCCoreUpdatedCartExperience with the manifest site id.
            val siteId = ManifestUtils.getSiteId(context)

            // The ?. chain replaces run. A null request or a null call ends here, and no callback
            // is made.
            getInstance(context).requestInstance?.getCCoreUpdatedCartExperience(siteId)?.let { call ->
                MyCall(call).enqueue(object : CallFinishedCallback<CCoreCartWS> {
                    override fun onSuccess(result: CCoreCartWS) {
                        callback.onSuccess(result)
                    }

                    override fun onFailure(error: WebServiceError) {
                        callback.onFailure(error)
                    }
                })
            }
        }

        /**
         * Starts the auth migration for the given email
         * @param context Context for accessing application Details
         * @param email
         * @param callback Callback to handle success and failure scenarios
         */

        fun initiateEmail(context: Context, email: String,  callback: CallFinishedCallback<Unit>) {
            // No site id is involved: only the email is sent, and neither the "fleu" lookup nor
            // the flag is consulted. The result type is Unit, so success carries no data.
            getInstance(context).requestInstance?.authMigrationInitiateEmail(email)?.let {
                MyCall(it).enqueue(object : CallFinishedCallback<Unit> {
                    override fun onSuccess(result: Unit) {
                        callback.onSuccess(result)
                    }

                    override fun onFailure(error: WebServiceError) {
                        callback.onFailure(error)
                    }
                })
            }
        }

        /**
         * Place the order
         * @param context Context
         * @param cCoreCartOrderWS CCoreCartOrderWS
         * @param callback CallFinishedCallback<CCoreCartOrderSummaryWS>
         */

        fun placeCCoreOrder(
            context: Context,
            cCoreCartOrderWS: CCoreCartOrderWS,
            callback: CallFinishedCallback<CCoreCartOrderSummaryWS>
        ) {
            // This is the same "fleu" rewrite as above.
            var siteId = ManifestUtils.getSiteId(context)

            if (siteId == "fleu") {
                siteId = CountryUtils.countryBannerFromSiteId(context, siteId)
            }

            getInstance(context).requestInstance?.run {
                // The same endpoint is used whatever the flag says. The result is a
                // CCoreCartOrderSummaryWS rather than the cart, so order details reach the caller
                // in that type.
                placeCCoreOrder(siteId, cCoreCartOrderWS)?.let { call ->
                    MyCall(call).enqueue(object : CallFinishedCallback<CCoreCartOrderSummaryWS> {
                        override fun onSuccess(result: CCoreCartOrderSummaryWS) {
                            callback.onSuccess(result)
                        }

                        override fun onFailure(error: WebServiceError) {
                            callback.onFailure(error)
                        }
                    })
                }
            }
        }

        /**
         * Remove the gift card from cart
         * @param context Context
         * @param callback CallFinishedCallback<CCoreCartWS>
         * @param giftCardNumber String
         */

        fun removeCCoreGiftCard(
            context: Context,
            callback: CallFinishedCallback<CCoreCartWS>,
            giftCardNumber: String
        ) {
            // The callback comes before giftCardNumber in this parameter list, so positional
            // callers must follow this order.
            var siteId = ManifestUtils.getSiteId(context)

            if (siteId == "fleu") {
                siteId = CountryUtils.countryBannerFromSiteId(context, siteId)
            }
            // true picks removeCCoreGiftCardExperienceService and false picks removeCCoreGiftCard.
            // This mirrors addCCoreGiftCard, so adding and removing use the same side of the flag
            // as long as it is unchanged in between.
            if (WebServiceSharedPrefManager(context).isExpLayerApi()) {
                getInstance(context).requestInstance?.run {
                    removeCCoreGiftCardExperienceService(siteId, giftCardNumber)?.let { call ->
                        MyCall(call).enqueue(object : CallFinishedCallback<CCoreCartWS> {
                            override fun onSuccess(result: CCoreCartWS) {
                                callback.onSuccess(result)
                            }

                            override fun onFailure(error: WebServiceError) {
                                callback.onFailure(error)
                            }
                        })
                    }
                }
            } else {
                getInstance(context).requestInstance?.run {
                    // Inside run, this two-argument call resolves to the request object's
                    // removeCCoreGiftCard and not back to this function.
                    removeCCoreGiftCard(siteId, giftCardNumber)?.let { call ->
                        MyCall(call).enqueue(object : CallFinishedCallback<CCoreCartWS> {
                            override fun onSuccess(result: CCoreCartWS) {
                                callback.onSuccess(result)
                            }

                            override fun onFailure(error: WebServiceError) {
                                callback.onFailure(error)
                            }
                        })
                    }
                }
            }
        }

        /**
         * Remove the promo code from cart
         * @param context Context
         * @param promoCode String
         * @param callback CallFinishedCallback<CCoreCartWS>
         */

        fun removeCCorePromo(
            context: Context,
            promoCode: String,
            callback: CallFinishedCallback<CCoreCartWS>
        ) {
            // This is the same "fleu" rewrite as above.
            var siteId = ManifestUtils.getSiteId(context)

            if (siteId == "fleu") {
                siteId = CountryUtils.countryBannerFromSiteId(context, siteId)
            }
            // true picks removeCCoreFlxCashPromo, the counterpart of addCCoreFlxCashPromo in
            // addCCorePromo. The code here is a plain String, while adding sends a
            // CCoreCartPromoWS body.
            if (WebServiceSharedPrefManager(context).isExpLayerApi()) {
                getInstance(context).requestInstance?.run {
                    removeCCoreFlxCashPromo(siteId, promoCode)?.let { call ->
                        MyCall(call).enqueue(object : CallFinishedCallback<CCoreCartWS> {
                            override fun onSuccess(result: CCoreCartWS) {
                                callback.onSuccess(result)
                            }

                            override fun onFailure(error: WebServiceError) {
                                callback.onFailure(error)
                            }
                        })
                    }
                }
            } else {
                getInstance(context).requestInstance?.run {
                    // This resolves to the request object's two-argument removeCCorePromo, with
                    // the promo code passed unchanged.
                    removeCCorePromo(siteId, promoCode)?.let { call ->
                        MyCall(call).enqueue(object : CallFinishedCallback<CCoreCartWS> {
                            override fun onSuccess(result: CCoreCartWS) {
                                callback.onSuccess(result)
                            }

                            override fun onFailure(error: WebServiceError) {
                                callback.onFailure(error)
                            }
                        })
                    }
                }
            }
        }

        /**
         * Attach user to cart
         * @param context Context
         * @param cCoreCartUserWS CCoreCartUserWS
         * @param callback CallFinishedCallback<Unit>
         */

        fun setCCoreCartUser(
            context: Context,
            cCoreCartUserWS: CCoreCartUserWS,
            callback: CallFinishedCallback<Unit>
        ) {
            // This is the same "fleu" rewrite as above.
            var siteId = ManifestUtils.getSiteId(context)

            if (siteId == "fleu") {
                siteId = CountryUtils.countryBannerFromSiteId(context, siteId)
            }

            getInstance(context).requestInstance?.run {
                // The result type is Unit, so success only signals that the call finished and no
                // cart is returned. There is a single endpoint, whatever the flag says.
                setCCoreCartUser(siteId, cCoreCartUserWS)?.let { call ->
                    MyCall(call).enqueue(object : CallFinishedCallback<Unit> {
                        override fun onSuccess(result: Unit) {
                            callback.onSuccess(result)
                        }

                        override fun onFailure(error: WebServiceError) {
                            callback.onFailure(error)
                        }
                    })
                }
            }
        }

        /**
         * Add address to cart
         * @param context Context
         * @param address CCoreCartAddressWS
         * @param defaultCallback CallFinishedCallback<CCoreCartWS>
         */

        fun setCCoreShippingBillingAddress(
            context: Context,
            address: CCoreCartAddressWS,
            defaultCallback: CallFinishedCallback<CCoreCartWS>
        ) {
            // This is the same "fleu" rewrite as above.
            var siteId = ManifestUtils.getSiteId(context)

            if (siteId == "fleu") {
                siteId = CountryUtils.countryBannerFromSiteId(context, siteId)
            }
            // true picks setCCoreShippingBillingAddressExperienceService and false picks
            // setCCoreShippingBillingAddress. Both receive the same CCoreCartAddressWS.
            if (WebServiceSharedPrefManager(context).isExpLayerApi()) {
                getInstance(context).requestInstance?.run {
                    // defaultCallback is handed to MyCall directly, not wrapped in a forwarding
                    // object as in the other functions.
                    setCCoreShippingBillingAddressExperienceService(siteId, address)?.let { call ->
                        MyCall(call).enqueue(defaultCallback)
                    }
                }
            } else {
                getInstance(context).requestInstance?.run {
                    setCCoreShippingBillingAddress(siteId, address)?.let { call ->
                        MyCall(call).enqueue(defaultCallback)
                    }
                }
            }
        }

        /**
         * Sets the delivery mode for the cart
         * @param context Context
         * @param cCoreEditDeliveryModeWS CCoreEditDeliveryModeWS
         * @param callback CallFinishedCallback<CCoreCartWS>
         */


        fun updateCCoreDeliveryMode(
            context: Context,
            cCoreEditDeliveryModeWS: CCoreEditDeliveryModeWS,
            callback: CallFinishedCallback<CCoreCartWS>
        ) {
            // This is the same "fleu" rewrite as above.
            var siteId = ManifestUtils.getSiteId(context)

            if (siteId == "fleu") {
                siteId = CountryUtils.countryBannerFromSiteId(context, siteId)
            }

            // true picks updateExpLoyaltyCCoreDeliveryMode and false picks
            // updateCCoreDeliveryMode. The same CCoreEditDeliveryModeWS body goes to either one.
            if (WebServiceSharedPrefManager(context).isExpLayerApi()) {
                getInstance(context).requestInstance?.run {
                    updateExpLoyaltyCCoreDeliveryMode(siteId, cCoreEditDeliveryModeWS)?.let { call ->
                        MyCall(call).enqueue(object : CallFinishedCallback<CCoreCartWS> {
                            override fun onSuccess(result: CCoreCartWS) {
                                callback.onSuccess(result)
                            }

                            override fun onFailure(error: WebServiceError) {
                                callback.onFailure(error)
                            }
                        })
                    }
                }
            } else {
                getInstance(context).requestInstance?.run {
                    // Inside run, this two-argument call resolves to the request object's
                    // updateCCoreDeliveryMode and not to this function.
                    updateCCoreDeliveryMode(siteId, cCoreEditDeliveryModeWS)?.let { call ->
                        MyCall(call).enqueue(object : CallFinishedCallback<CCoreCartWS> {
                            override fun onSuccess(result: CCoreCartWS) {
                                callback.onSuccess(result)
                            }

                            override fun onFailure(error: WebServiceError) {
                                callback.onFailure(error)
                            }
                        })
                    }
                }
            }
        }

        /**
         * Updates the ship method of the cart
         * @param context Context
         * @param callback CallFinishedCallback<CCoreCartWS>
         * @param cCoreCartAddWS CCoreCartAddWS
         */

        fun updateCCoreShipMethod(
            context: Context,
            callback: CallFinishedCallback<CCoreCartWS>,
            cCoreCartAddWS: CCoreCartAddWS
        ) {
            // The callback comes before the body in this parameter list, so positional callers
            // must follow this order.
            var siteId = ManifestUtils.getSiteId(context)

            if (siteId == "fleu") {
                siteId = CountryUtils.countryBannerFromSiteId(context, siteId)
            }

            getInstance(context).requestInstance?.run {
                // This function takes the same CCoreCartAddWS type as addCCoreCurrentCartEntry,
                // but sends the body as given. Gift card attributes with a blank email are not
                // removed here, and only the site id goes with the body. There is no flag check.
                updateCCoreShipMethod(siteId, cCoreCartAddWS)?.let { call ->
                    MyCall(call).enqueue(object : CallFinishedCallback<CCoreCartWS> {
                        override fun onSuccess(result: CCoreCartWS) {
                            callback.onSuccess(result)
                        }

                        override fun onFailure(error: WebServiceError) {
                            callback.onFailure(error)
                        }
                    })
                }
            }
        }
    }
}
