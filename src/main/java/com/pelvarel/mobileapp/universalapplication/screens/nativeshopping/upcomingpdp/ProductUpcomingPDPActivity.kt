/*
 * Reads the product id and the release product from its intent and exposes them as read-only
 * properties. The page fragment is added to fl_content only when containerIsEmpty reports that
 * container empty, so a recreated activity keeps the fragment the framework restored. The activity
 * observes the shared UpcomingPDPViewModelListener and shows or hides the shimmer as the page
 * requests. The toolbar's up button finishes the activity.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.upcomingpdp

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ActivityUpcomingProductPdpBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity
import com.pelvarel.mobileapp.webservice.models.ReleaseCalendarProductWS

/**
 * Host of the upcoming-release PDP, opened with a release product or, from deep links, only its
 * id under [PRODUCT_ID_KEY]. The page itself is ProductUpcomingPDPFragment.newInstance(productId,
 * product), built from these extras.
 */
class ProductUpcomingPDPActivity : BaseActivity() {

    companion object {
        const val PRODUCT_ID_KEY = "product_id"
        const val PRODUCT_KEY = "product"

        fun newIntent(context: Context?, productId: String? = null, product: ReleaseCalendarProductWS? = null): Intent =
            Intent(context, ProductUpcomingPDPActivity::class.java).apply {
                // An explicit productId takes precedence; otherwise the product's id fills this
                // extra, so the page gets an id whenever either argument is given.
                putExtra(PRODUCT_ID_KEY, productId ?: product?.id)
                putExtra(PRODUCT_KEY, product)
            }
    }

    private lateinit var binding: ActivityUpcomingProductPdpBinding
    /**
     * Scoped to this activity, so a fragment that asks for its activity's ViewModel receives this
     * same instance and its shimmer state.
     */
    private val listener: UpcomingPDPViewModelListener by viewModels()

    var productId: String? = null
        private set
    var product: ReleaseCalendarProductWS? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUpcomingProductPdpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(binding.includeAppBar.toolbar.toolbar, true)
        // Either extra may be null; the product is absent when the screen is opened with an id
        // alone.
        productId = intent.getStringExtra(PRODUCT_ID_KEY)
        @Suppress("DEPRECATION")
        product = intent.getParcelableExtra(PRODUCT_KEY)

        // The page asks for the loading shimmer while it fetches the release.
        listener.isShimmerShown.observe(this) { shown ->
            binding.shimmerViewContainer.visibility = if (shown) View.VISIBLE else View.GONE
        }
        if (containerIsEmpty(R.id.fl_content)) {
            addFragment(ProductUpcomingPDPFragment.newInstance(productId, product), R.id.fl_content)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
