package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productcorepdp

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.pelvarel.mobileapp.universalapplication.databinding.ActivityProductCorePdpBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity
import com.pelvarel.mobileapp.universalapplication.storage.models.PCoreOutOfStock

/**
 * Host of the product-core PDP. It is opened with the product sku (deep links put it under
 * [PRODUCT_SKU_KEY]) plus the PLP/category flags and the out-of-stock data the opener already
 * has; the product page itself is ProductCorePDPFragment, built from these extras.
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
            putExtra(PCORE_OUT_OF_STOCK, pCoreOutOfStock ?: stockStatus ?: outOfStock)
        }
    }

    private lateinit var binding: ActivityProductCorePdpBinding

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
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        readExtras(intent)
    }

    private fun readExtras(intent: Intent) {
        productSku = intent.getStringExtra(PRODUCT_SKU_KEY)
        isFromPlp = intent.getBooleanExtra(IS_FROM_PLP, false)
        isFromCategory = intent.getBooleanExtra(IS_FROM_CATEGORY, false)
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
