/*
 * Hosts the product-core PDP screen. It reads the sku, origin flags and out-of-stock data from its
 * intent, adds ProductCorePDPFragment once, and observes the shared OnFragmentViewModelListener
 * that the page posts to. From those posts it shows the loading shimmer, hides it when product
 * info arrives, shows errors either inline or in an alert, and stacks the full-screen barcode.
 * readExtras must run before the fragment is built, because the fragment's arguments come from the
 * fields it fills.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productcorepdp

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ActivityProductCorePdpBinding
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productcorepdp.listener.OnFragmentViewModelListener
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.PDPBarcodeFragment
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity
import com.pelvarel.mobileapp.universalapplication.storage.models.PCoreOutOfStock

/**
 * Host of the product-core PDP. It is opened with the product sku (deep links put it under
 * [PRODUCT_SKU_KEY]) plus the PLP/category flags and the out-of-stock data the opener already
 * has; the product page itself is ProductCorePDPFragment, built from these extras. The page talks
 * back through the shared OnFragmentViewModelListener: loading shimmer, errors, the barcode.
 */
class ProductCorePDPActivity : BaseActivity() {

    companion object {
        const val PRODUCT_SKU_KEY = "PRODUCT_SKU_KEY"
        const val IS_FROM_PLP = "IS_FROM_PLP"
        const val IS_FROM_CATEGORY = "IS_FROM_CATEGORY"
        const val PCORE_OUT_OF_STOCK = "PCORE_OUT_OF_STOCK"

        /**
         * Callers name the out-of-stock data pCoreOutOfStock, stockStatus or outOfStock; the
         * first one given is used.
         */
        fun newIntent(
            context: Context?,
            sku: String,
            isFromPlp: Boolean = false,
            isFromCategory: Boolean = false,
            pCoreOutOfStock: PCoreOutOfStock? = null,
            stockStatus: PCoreOutOfStock? = null,
            outOfStock: PCoreOutOfStock? = null
        ): Intent = Intent(context, ProductCorePDPActivity::class.java).apply {
            putExtra(PRODUCT_SKU_KEY, sku)
            putExtra(IS_FROM_PLP, isFromPlp)
            putExtra(IS_FROM_CATEGORY, isFromCategory)
            // The first non-null of pCoreOutOfStock, stockStatus and outOfStock is stored. If all
            // three are null, a null extra is stored and readExtras later reads null.
            putExtra(PCORE_OUT_OF_STOCK, pCoreOutOfStock ?: stockStatus ?: outOfStock)
        }
    }

    private lateinit var binding: ActivityProductCorePdpBinding

    /**
     * viewModels() scopes this instance to the activity, so it outlives configuration changes and
     * is the one shared with anything scoped to this activity.
     */
    private val pdpListener: OnFragmentViewModelListener by viewModels()

    var productSku: String? = null
        private set
    var isFromPlp: Boolean = false
        private set
    var isFromCategory: Boolean = false
        private set
    var productOutOfStock: PCoreOutOfStock? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProductCorePdpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(binding.includeAppBar.toolbar.toolbar, true)
        readExtras(intent)
        observePage()
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the existing fragment, and replacing it would build a new page.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_content, ProductCorePDPFragment.newInstance(productSku, isFromPlp, isFromCategory, productOutOfStock))
                .commit()
        }
    }

    private fun observePage() {
        pdpListener.shimmer.observe(this) {
            binding.shimmerViewContainer.visibility = View.VISIBLE
        }
        // Any product-info post, even a null one, ends the loading state and hides the inline
        // error card.
        pdpListener.productInfo.observe(this) {
            binding.shimmerViewContainer.visibility = View.GONE
            binding.infoCard.visibility = View.GONE
        }
        pdpListener.error.observe(this) { pdpError ->
            binding.shimmerViewContainer.visibility = View.GONE
            val message = pdpError.error?.displayMessage() ?: getString(R.string.generic_error)
            // A null or false forShimmer falls through to the alert and leaves the page in place.
            // A missing display message falls back to generic_error.
            if (pdpError.forShimmer == true) {
                // Nothing of the product could be shown: the error takes the page's place.
                binding.infoCard.setText(message)
                binding.infoCard.visibility = View.VISIBLE
            } else {
                showAlert(getString(R.string.generic_error), message)
            }
        }
        // Each barcode post adds a new PDPBarcodeFragment over the root layout and puts it on the
        // back stack, so Back returns to the PDP.
        pdpListener.barcode.observe(this) { (bitmap, code) ->
            supportFragmentManager.beginTransaction()
                .add(R.id.cl_root_pdp, PDPBarcodeFragment.newInstance(bitmap, code))
                .addToBackStack(null)
                .commit()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The fields are refreshed from the new intent, but the fragment is not rebuilt, so the
        // page on screen keeps the product it was created with.
        setIntent(intent)
        readExtras(intent)
    }

    private fun readExtras(intent: Intent) {
        productSku = intent.getStringExtra(PRODUCT_SKU_KEY)
        isFromPlp = intent.getBooleanExtra(IS_FROM_PLP, false)
        isFromCategory = intent.getBooleanExtra(IS_FROM_CATEGORY, false)
        // A missing or null extra leaves productOutOfStock null.
        @Suppress("DEPRECATION")
        productOutOfStock = intent.getParcelableExtra(PCORE_OUT_OF_STOCK)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
