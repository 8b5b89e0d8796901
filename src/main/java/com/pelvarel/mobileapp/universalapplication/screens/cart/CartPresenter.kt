/*
 * Drives the shopping cart screen: it loads, edits and deletes cart entries through the
 * CartManager singleton, then pushes the result to the view as either a list with a total or an
 * empty-cart state. Each cart request first logs its endpoint URL through RiskifiedUtils. Every
 * server reply comes back through a callback, and updateCart is the single place where a cart is
 * rendered. Promotions load separately into a PromoBannerManager that exists only after a promo
 * reply arrives, so the banner controls check that it has been set up before use. Checkout, PayPal
 * and the product detail screen are reached from here.
 */
package com.pelvarel.mobileapp.universalapplication.screens.cart

import android.app.Application
import com.pelvarel.mobileapp.analytics.Analytics
import com.pelvarel.mobileapp.cart.CartManager
import com.pelvarel.mobileapp.cart.models.Cart
import com.pelvarel.mobileapp.cart.models.Entry
import com.pelvarel.mobileapp.core.utils.ManifestUtils
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.models.PDPModel
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.promotions.PromoBannerManager
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserTransactions
import com.pelvarel.mobileapp.universalapplication.utils.ListUtils
import com.pelvarel.mobileapp.universalapplication.utils.RiskifiedUtils
import com.pelvarel.mobileapp.universalapplication.utils.StringResourceTokenConstants
import com.pelvarel.mobileapp.webservice.models.CartEditWS
import com.pelvarel.mobileapp.webservice.models.PaypalResponseWS
import com.pelvarel.mobileapp.webservice.models.PromoWS
import com.pelvarel.mobileapp.webservice.services.PromotionsWebService
import com.pelvarel.mobileapp.webservice.services.WebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback
import com.pelvarel.mobileapp.webservice.storage.getOriginalUrl
import com.pelvarel.mobileapp.widgets.CountDownTimerManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.realm.Realm
import java.util.HashMap
import timber.log.Timber

class CartPresenter(application: Application, cartView: CartContract.View) : BasePresenter<CartContract.View>(application), CartContract.Presenter {

    /**
     * Set only in setupPromoBanner, so it stays uninitialized until a promotion reply has been
     * received.
     */
    private lateinit var promoBannerManager: PromoBannerManager

    init {
        // Binds the view passed to the constructor, so the view calls in this class reach the
        // screen from the moment the presenter exists.
        setView(cartView, this)
    }

    /**
     * With a non-null reply, the old manager is replaced by a new one; with null, the manager
     * built earlier is reused. The banner is shown and its timer started only when the promo list
     * is not empty.
     */
    private fun setupPromoBanner(promoWS: PromoWS?) {
        if (promoWS != null) {
            promoBannerManager = PromoBannerManager(this, promoWS)
        }
        if (promoBannerManager.isPromoListNotEmpty()) {
            promoBannerManager.promoBannerInfo?.let { view?.setupPromotions(it, promoBannerManager.shouldShowArrows()) }
            promoBannerManager.startBannerTimer()

        }
    }

    /**
     * Renders every cart reply. A null cart or one with no entries clears the stored reservation
     * time and shows the empty view. When cartForPaypal is true and the cart has entries, the view
     * moves to the review form instead of drawing the list.
     */
    private fun updateCart(cart: Cart?, cartForPaypal: Boolean = false) {
        view?.hideShimmerLoadingCard()

        if (cart == null || cart.entries.isEmpty()) {
            // An empty cart has no reservation left, so the reservation countdown is reset
            with(CountDownTimerManager) {
                getInstance(0,0, null)?.start()
            }
            CartManager.getInstance().clearReservationTTLSecondsData()
            view?.setupEmptyCartView()
        } else {
            // The PayPal flow reaches here through updateCartToPaypal, then getCurrentCart(true).
            if (cartForPaypal) {
                view?.navigateToReviewForm()
            } else {
                view?.setupRecyclerView(cart)
                view?.setupTotalPriceButton(cart)
                view?.hideEmptyCardView()
            }
        }
    }

    override fun deleteItemFromCart(entry: Entry) {
        // Old item views are cleared before the request, so the shimmer is shown in their place
        // until a reply arrives.
        view?.resetCartItemViews()
        view?.showShimmerLoadingCard()

        // The entry number segment is dropped from the logged URL
        val url: String = ManifestUtils.getBaseURL(applicationContext).plus(getOriginalUrl("api/users/carts/{guid}/entries/{entryNumber}")).replace("/{entryNumber}", "")
        RiskifiedUtils.logRiskifiedRequest(url)

        // The entry is picked by its entryNumber converted to Int, not by its position in the
        // list.
        CartManager.getInstance().deleteCartEntry(applicationContext, entry.entryNumber.toInt(), object : CallFinishedCallback<Cart> {
            override fun onFailure(error: WebServiceError) {
                Timber.e(error.displayMessage())
                FirebaseCrashlytics.getInstance().log("Deleting a cart item failed: ".plus(error.displayMessage()))
                handleWebError(error, false)
                // On failure the whole cart is loaded again, so the list matches the server state
                // instead of whatever the failed delete left on screen.
                getCurrentCart(false)
            }

            override fun onSuccess(result: Cart) {
                view?.hideShimmerLoadingCard()
                // The removal analytics event is sent only after the server confirms the delete.
                sendDeleteCartEntryEvent(entry)
                updateCart(result)
            }
        })
    }

    override fun editCartEntry(cartEditWS: CartEditWS) {
        view?.showShimmerLoadingCard()

        val url: String = ManifestUtils.getBaseURL(applicationContext).plus(getOriginalUrl("api/users/carts/{guid}/entries"))
        RiskifiedUtils.logRiskifiedRequest(url)

        CartManager.getInstance().editCartEntry(applicationContext, cartEditWS, object : CallFinishedCallback<Cart> {
            // The same recovery path as a failed delete, but without the Timber and Crashlytics
            // logging.
            override fun onFailure(error: WebServiceError) {
                handleWebError(error, false)
                getCurrentCart(false)
            }

            override fun onSuccess(result: Cart) {
                view?.hideShimmerLoadingCard()
                updateCart(result)
            }
        })
    }

    /**
     * Reads the currency from a copy of the cart held locally, without a network call. It returns
     * null when there is no cart or no subtotal.
     */
    override fun getCurrencyCode(): String? {
        val cart = CartManager.getInstance().copyOfCart()
        if (cart != null) {
            cart.subTotal?.let {
                return it.currencyIso
            }
        }
        return null
    }

    /**
     * forPaypal is passed through to updateCart and decides whether a non-empty cart is shown or
     * leads to the review form.
     */
    override fun getCurrentCart(forPaypal: Boolean) {
        view?.hideEmptyCardView()
        view?.showShimmerLoadingCard()

        val url: String = ManifestUtils.getBaseURL(applicationContext).plus(getOriginalUrl("api/users/carts/{guid}"))
        RiskifiedUtils.logRiskifiedRequest(url)

        CartManager.getInstance().getCart(applicationContext, object : CallFinishedCallback<Cart> {
            override fun onFailure(error: WebServiceError) {
                Timber.e(error.displayMessage())
                FirebaseCrashlytics.getInstance().log("Getting the current cart failed: ".plus(error.displayMessage()))
                // The shimmer is hidden here because updateCart, which normally hides it, is not
                // reached on failure.
                view?.hideShimmerLoadingCard()
                handleWebError(error, true)
            }

            override fun onSuccess(result: Cart) {
                updateCart(result,forPaypal)
            }
        })
    }

    override fun getCurrentPromoItem(): Int? {
        return view?.getCurrentPromoItem()
    }

    override fun getPromo() {
        // A failed request is only logged, and any banner already on screen stays as it was.
        PromotionsWebService.getPromotionDetails(applicationContext, object : CallFinishedCallback<PromoWS> {
            override fun onFailure(error: WebServiceError) {
                Timber.e(error.displayMessage())
            }

            override fun onSuccess(result: PromoWS) {
                // The banner is set up only when the promotions list is present, so
                // setupPromoBanner always gets a non-null reply from this path.
                if (result.promobannerlabels?.promotions != null) {
                    setupPromoBanner(result)
                }
            }
        })
    }

    override fun getPromotionsDescription(currentItem: Int) {
        // A dialog opens only when the promotion at currentItem exists and has a description.
        promoBannerManager.getSelectedPromotion(currentItem)?.let { it.promodescription?.let { it_description -> view?.showPromotionDialog(it_description) } }
    }

    /**
     * Converts the nullable value with toString, so a missing cart or subtotal gives the text
     * "null" rather than an empty string. For example, a value of 12.5 gives "12.5".
     */
    override fun getSubTotal(): String {
        val cart = CartManager.getInstance().copyOfCart()
        return (cart?.subTotal?.value).toString()
    }

    override fun onClickCheckout() {
        // Unauthenticated users are sent to sign-in, and nothing else runs.
        if (WebService.isAuthenticated(applicationContext)) {
            val url: String = ManifestUtils.getBaseURL(applicationContext).plus(getOriginalUrl("api/users/carts/{guid}"))
            RiskifiedUtils.logRiskifiedRequest(url)

            // This fetch only feeds the checkout analytics event. Navigation below does not wait
            // for it, and a failure is only logged.
            CartManager.getInstance().getCart(applicationContext, object : CallFinishedCallback<Cart> {
                override fun onFailure(error: WebServiceError) {
                    Timber.e(error.displayMessage())
                    FirebaseCrashlytics.getInstance().log("Getting the current cart failed: ".plus(error.displayMessage()))
                }

                override fun onSuccess(result: Cart) {
                    val tagParams = HashMap<String, String>()
                    tagParams["&&events"] = "scCheckout"
                    val products = ListUtils.getDelimiterStringFromListEntry(result.entries)
                    if (products != null) {
                        tagParams["&&products"] = products
                    }
                    Analytics.trackEvent("scCheckout", tagParams)
                }
            })
            // The Realm instance is closed in the finally block even if getUserDB throws, so it is
            // not left open.
            val realm = Realm.getDefaultInstance()
            val userMissing = try {
                UserTransactions.getUserDB(realm) == null
            } finally {
                realm.close()
            }
            // With no stored user record, the screen stays where it is, and only a Crashlytics log
            // is written.
            if (userMissing) {
                FirebaseCrashlytics.getInstance().log("No account data found for authenticated user. UserTransactions.getUserDB returned null.")
            } else {
                view?.navigateToShippingFormActivity()
            }
        } else {
            view?.startSignInActivity()
        }
    }

    override fun removePromoTimer() {
        // Guards against promotions never having loaded, because accessing an uninitialized
        // lateinit field throws.
        if (::promoBannerManager.isInitialized) {
            promoBannerManager.removePromoTimer()
        }
    }

    /**
     * Public, and also called after a successful delete. The products parameter is added only when
     * ListUtils returns a non-null string for the single entry.
     */
    fun sendDeleteCartEntryEvent(entry: Entry) {
        val tagParams = HashMap<String, String>()
        tagParams["&&events"] = "scRemove"
        val products = ListUtils.getDelimiterStringFromListEntry(listOf(entry))
        if (products != null) {
            tagParams["&&products"] = products
        }
        Analytics.trackEvent("scRemove", tagParams)
    }

    override fun setCurrentPromoItem(currentItem: Int) {
        view?.setCurrentPromoItem(currentItem)
    }

    override fun showNextPromo() {
        // Same guard as removePromoTimer: arrow clicks before promotions load do nothing.
        if (::promoBannerManager.isInitialized) {
            promoBannerManager.showNextPromo()
        }
    }

    override fun showPreviousPromo() {
        if (::promoBannerManager.isInitialized) {
            promoBannerManager.showPreviousPromo()
        }
    }

    override fun updateCartToPaypal(paypalResponseWS: PaypalResponseWS) {
        view?.hideEmptyCardView()
        view?.showShimmerLoadingCard()

        val url: String = ManifestUtils.getBaseURL(applicationContext).plus(getOriginalUrl("api/users/carts/{guid}/paypal"))
        RiskifiedUtils.logRiskifiedRequest(url)

        CartManager.getInstance().updateCartToPaypal(applicationContext, paypalResponseWS, object : CallFinishedCallback<Unit> {
            override fun onFailure(error: WebServiceError) {
                Timber.e(error.displayMessage())
                FirebaseCrashlytics.getInstance().log("Updating the cart to paypal failed: ".plus(error.displayMessage()))
                view?.hideShimmerLoadingCard()
                handleWebError(error, true)
            }

            // After PayPal is attached, the cart is reloaded with forPaypal set to true. A
            // non-empty cart then leads to the review form, and an empty one shows the empty view.
            override fun onSuccess(result: Unit) {
                view?.hideShimmerLoadingCard()
                getCurrentCart(true)
            }
        })
    }

    override fun verifyCanOpenPDP(productEntry: Entry) {
        // When the SKU, after ifNull, is empty, nothing opens and no message is shown.
        val currentSkuNumber = productEntry.sku.ifNull()

        if (currentSkuNumber.isNotEmpty()) {
            val pdPmodelBuilder = PDPModel.PDPModelBuilder(currentSkuNumber)
            pdPmodelBuilder.productName(productEntry.title.ifNull())
            pdPmodelBuilder.productCurrentPrice(productEntry.priceData?.formattedValue.ifNull())
            pdPmodelBuilder.productOriginalPrice(productEntry.priceData?.formattedOriginalPrice.ifNull())
            // The image is the first entry in the image set of the second base option; a missing
            // level at any step falls through to ifNull.
            pdPmodelBuilder.imagePath(productEntry.product?.baseOptions?.getOrNull(1)?.selected?.imageSet?.getOrNull(0).ifNull())
            val pdPmodelFinal = pdPmodelBuilder.build()

            // A SKU on the blacklist gets an alert instead of the product detail screen. The
            // product name is put into the message through the PRODUCT_NAME token.
            if (CartManager.getInstance().isOnBlacklist(pdPmodelFinal.currentSku)) {
                val errorMessage = getString(R.string.native_shopping_pdp_error_unsupported_msg).formatWithMap(mapOf(StringResourceTokenConstants.PRODUCT_NAME to pdPmodelFinal.currentProductName))
                view?.showAlert(getString(R.string.native_shopping_pdp_error_unsupported_title), errorMessage, getString(R.string.generic_ok))
            } else {
                view?.openPDP(pdPmodelFinal)
            }
        }
    }
}
