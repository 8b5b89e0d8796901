/*
 * Hosts ProductReviewsFragment under a Material toolbar titled with the reviews string, with a
 * navigation icon that acts as back. onCreate inflates the layout, sets up the toolbar, then adds
 * the fragment to contentFrame. The launching intent's extras become the fragment's arguments, so
 * it can read the product id from them.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.reviewpage

import android.os.Bundle

import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ActivityReviewDisplayBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity

/**
 * Displays the list of product reviews.
 */
class ReviewDisplayActivity : BaseActivity() {

    private lateinit var binding: ActivityReviewDisplayBinding

    private fun initToolbar() {
        with(binding.includeToolbar) {
            // Setup the Material Toolbar.
            setSupportActionBar(this.toolbar)
            updateToolbar(R.string.product_detail_reviews_title)
            toolbar.setNavigationOnClickListener { onBackPressed() }

            // supportActionBar is available only after setSupportActionBar above, so this
            // configuration must come after that call.
            supportActionBar?.apply {
                setHomeAsUpIndicator(R.drawable.ic_arrow_back_primary_24dp)
                setHomeActionContentDescription(R.string.generic_navigate_up_a11y)
                setDisplayHomeAsUpEnabled(true)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityReviewDisplayBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initToolbar()

        // On recreation the container already holds the restored fragment. A new one is added only
        // when contentFrame is empty, so two review fragments never stack.
        when (containerIsEmpty(R.id.contentFrame)) {
            true -> addFragment(ProductReviewsFragment.newInstance(intent?.extras), R.id.contentFrame)
            false -> Unit
        }
    }
}
