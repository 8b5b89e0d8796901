package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productcorepdp

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.pelvarel.mobileapp.analytics.models.TargetProductRecommendationsResponse
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentProductCorePdpBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productcorepdp.listener.OnPCoreColorWayRVListener
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productcorepdp.listener.SizeSelectionListener
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.listeners.OnGiftCardCostListener
import com.pelvarel.mobileapp.universalapplication.screens.signin.SignInActivity
import com.pelvarel.mobileapp.universalapplication.screens.storelocator.NewStoreLocatorActivity
import com.pelvarel.mobileapp.universalapplication.screens.storelocator.StoreLocatorActivity
import com.pelvarel.mobileapp.universalapplication.storage.models.PCorePDPError
import com.pelvarel.mobileapp.universalapplication.utils.CustomTabsManager
import com.pelvarel.mobileapp.universalapplication.utils.ProductSizeSystem
import com.pelvarel.mobileapp.universalapplication.utils.isStoreLocatorRefactor
import com.pelvarel.mobileapp.webservice.models.CartAddWS
import com.pelvarel.mobileapp.webservice.models.KlarnaLearnMoreResponseWS
import com.pelvarel.mobileapp.webservice.models.PCoreColorWay
import com.pelvarel.mobileapp.webservice.models.PCorePDPSizeWS
import com.pelvarel.mobileapp.webservice.models.PCorePDPWS
import com.pelvarel.mobileapp.webservice.services.WebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError

class ProductCorePDPFragment : BaseFragment(), ProductCorePDPContract.View, OnPCoreColorWayRVListener, OnGiftCardCostListener, SizeSelectionListener {

    private var _binding: FragmentProductCorePdpBinding? = null

    /**
     * Registered as a property initializer because AndroidX requires result launchers to be
     * registered before the fragment is created; the result is ignored.
     */
    private val launcherSignInActivity: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    private lateinit var customTabsManager: CustomTabsManager

    private var globalSku: String? = null
    lateinit var presenter: ProductCorePDPPresenter

    private var storeLocatorIntent: Intent? = null
    /**
     * Starts with an empty product id and a quantity of 1 until a product is chosen.
     */
    private var cartAddWS = CartAddWS("", 1)
    private var size: String = ""

    private var askForLocation = false

    // Shows the loading shimmer and reloads the product for the given sku
    internal fun refreshProduct(sku: String, isFromColorway: Boolean? = true) {
        // Skipped when the fragment is not attached, so late callbacks neither touch the listener
        // nor start a request.
        if (isAttached()) {
            listener.showShimmer(sku)
            presenter.getProduct(sku, isFromColorway)
        }
    }

    private fun updateStoreLocatorIntent(productSku: String?) {
        getValidatedActivity()?.let {
            // Picks the store locator screen from the isStoreLocatorRefactor check; both get the
            // same extras.
            storeLocatorIntent = if (isStoreLocatorRefactor(it)) Intent(getValidatedActivity(), NewStoreLocatorActivity::class.java)
            else Intent(getValidatedActivity(), StoreLocatorActivity::class.java)
            storeLocatorIntent?.putExtra("PRODUCT_SKU_KEY", productSku)
            storeLocatorIntent?.putExtra("PRODUCT_QTY_KEY", 1)
            storeLocatorIntent?.putExtra("STORE_LOCATOR_IS_ISA_VERSION_KEY", true)
        }
    }

    private fun onKlarnaLearnMoreClicked(klarnaLearnMoreResponseWS: KlarnaLearnMoreResponseWS, view: View) {
        getValidatedActivity()?.let {
            customTabsManager.showUrl(it, klarnaLearnMoreResponseWS.url)
        }
    }

    private fun onNearbyStoresErrorClicked(view: View) {
        if (isAttached()) {
            presenter.sendShowAndHideNearByStoresAnalyticsOnClick()
            // Overrides the true set when the intent was built: the in-store-availability mode
            // stays on only when both a product id and a size have been chosen.
            storeLocatorIntent?.putExtra("STORE_LOCATOR_IS_ISA_VERSION_KEY", cartAddWS.productId.isNotNullOrBlank() && size.isNotNullOrBlank())
            askForLocation = true
            startActivity(storeLocatorIntent)
        }
    }

    private fun onServerTimeUpdated(sku: String) {
        refreshProduct(sku, true)
    }

    private fun onFavoriteClicked(item: PCorePDPWS, view: View) {
        getValidatedActivity()?.let {
            if (WebService.isAuthenticated(it)) {
                // The selected icon is set before the wishlist request runs, not after it
                // succeeds.
                binding.includePdpImage.ivFavorite.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.ic_favorite_selected))
                item.style?.sku?.let { sku ->
                    presenter.getWishListEntries(resources.getString(R.string.pcore_banner).lowercase(), sku)
                }
            } else {
                val intent = Intent(it, SignInActivity::class.java).apply {
                    // Asks the sign-in screen to close and return here rather than navigate to
                    // other content.
                    putExtra("shouldDismissInsteadOfNavigateToContent", true)
                }
                launcherSignInActivity.launch(intent)
            }
        }
    }

    private fun onAddToCartClicked(sku: String, isButtonEnabled: Boolean, item: PCorePDPWS, priceNet: String, view: View) {
        if (isAttached()) {
            addProductToCart(sku, isButtonEnabled, item.style?.price?.salePrice.toString(), priceNet, item)
        }
    }

    private fun onProductInfoRetry(sku: String) {
        if (isAttached()) {
            refreshProduct(sku)
        }
    }

    internal fun updateProductSizeUI(productSize: ProductSizeSystem? = null, pdpSizeWS: PCorePDPSizeWS? = null) {
        binding.includeSize.apply {
            // The size label shows only for a non-blank selected size; a null size model hides it.
            if (pdpSizeWS?.currentSelectedSize.isNotNullOrBlank()) {
                tvProductSize.visibility = View.VISIBLE
                tvProductSize.text = getString(R.string.native_shopping_pdp_size).formatWithMap(
                    mapOf("size" to pdpSizeWS?.currentSelectedSize)
                )
            } else tvProductSize.visibility = View.GONE
        }
    }

    private fun updateRatingStarsColor(isSecondVisible: Boolean) {
        getValidatedActivity()?.let {
            binding.includeProductReviews.rsvReviewsRatingStars.setColorOfStars(
                it.getColor(if (isSecondVisible) R.color.color_primary_active_dark else R.color.color_secondary_inactive_light)
            )
        }
    }

    private fun onReviewStatisticsClicked(productId: String, view: View) {
        presenter.sendRatingsAndReviewsCellTappedAnalytics(productId)
        goToRatings(productId)
    }

    private fun onStoreBarcodeClicked(barcodeBitmap: Bitmap, code: String, view: View) {
        if (isAttached()) {
            listener.onBarcodeClick(Pair(barcodeBitmap, code))
        }
    }

    /**
     * ProductCorePDP Interactions
     */

    override fun dismissProductAddToCartProgressDialog() {
        if (isAttached()) {
            super.dismissProgressDialog()
        }
    }

    override fun displayProductRecommendations(productRecommendations: TargetProductRecommendationsResponse) {
        // Posts to the main thread so the recommendations can be delivered from any thread;
        // nothing is shown if the activity is gone.
        getValidatedActivity()?.runOnUiThread {
            displayProductRecommendationsOnUi(productRecommendations)
        }
    }

    override fun handleError(error: WebServiceError?, sku: String, canAddToCart: Boolean?, forShimmer: Boolean?) {
        if (isAttached()) {
            listener.showError(PCorePDPError(error, sku, canAddToCart, forShimmer))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentProductCorePdpBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }

    override fun onDestroyView() {
        // The fragment can outlive its view, so the binding is dropped here to stop holding the
        // destroyed view hierarchy.
        _binding = null
        super.onDestroyView()
    }

    override fun onGiftCardCostSelected(cardValue: String) {
        if (isAttached()) {
            binding.includePdpGiftCard.ffvPdpGiftCardValue.setText(cardValue)
        }
    }

    override fun onPause() {
        getValidatedActivity()?.let {
            // Frees Glide's in-memory image cache while the screen is not visible.
            Glide.get(it).clearMemory()
            customTabsManager.unbindService(it)
        }
        super.onPause()
    }

    override fun onProductColorWaySelected(pCoreColorWay: PCoreColorWay) {
        presenter.sendAnalyticsColorwaySelected(pCoreColorWay)
        // The selection is announced for accessibility before the new colorway's product is
        // loaded.
        view?.announceForAccessibility(
            getString(R.string.native_shopping_pdp_selected_a11y)
                    + getString(R.string.native_shopping_pdp_colorway_a11y).formatWithMap(
                mapOf("color" to pCoreColorWay.description)
            ))
        refreshProduct(pCoreColorWay.sku, false)
    }

    override fun onResume() {
        super.onResume()
        getValidatedActivity()?.let {
            showFinalSaleMessageForEB()
            // Reloads the product on every resume when a sku is known; with no sku nothing is
            // fetched.
            globalSku?.let {
                refreshProduct(it)
            }
            // Rebuilt and bound to the activity on every resume, matching the unbind in onPause;
            // the Klarna link relies on it being set up by then.
            customTabsManager = CustomTabsManager()
            customTabsManager.setupCustomTab(it)
        }
    }

}
