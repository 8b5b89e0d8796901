/*
 * Reads the release product from its intent and converts it to the result model; when that
 * conversion yields null, builds a model from the bare "product_id" extra instead. The
 * launch-reservation result fragment is added to fl_content only when that container is empty, so
 * recreation keeps the restored fragment. The up button finishes the activity.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.upcomingpdp.reservationresults

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ActivityReservationResultsBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity
import com.pelvarel.mobileapp.universalapplication.screens.launchreservationresult.LaunchReservationResultCallbacks
import com.pelvarel.mobileapp.universalapplication.screens.launchreservationresult.LaunchReservationResultFragment
import com.pelvarel.mobileapp.universalapplication.screens.launchreservationresult.models.LaunchReservationResultModel
import com.pelvarel.mobileapp.universalapplication.utils.toLaunchReservationResultModel
import com.pelvarel.mobileapp.webservice.models.ReleaseCalendarProductWS

/**
 * Host of the results of a release the user entered, opened with that release product (or only
 * its "product_id", from a link): the launch-reservation result screen shows them.
 */
class ReservationResultsActivity : BaseActivity(), LaunchReservationResultCallbacks {

    companion object {
        const val PRODUCT_KEY = "product"

        /**
         * Fills only PRODUCT_KEY; the "product_id" fallback read in onCreate is never set by this
         * method.
         */
        fun newIntent(context: Context?, product: ReleaseCalendarProductWS?): Intent =
            Intent(context, ReservationResultsActivity::class.java).apply {
                putExtra(PRODUCT_KEY, product)
            }
    }

    private lateinit var binding: ActivityReservationResultsBinding

    /**
     * Null when the screen is opened with an id alone.
     */
    var product: ReleaseCalendarProductWS? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReservationResultsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(binding.includeAppBar.toolbar.toolbar, true)
        @Suppress("DEPRECATION")
        product = intent.getParcelableExtra(PRODUCT_KEY)
        // With no product and a "product_id" of "123", the model is built from "123" alone; with
        // neither extra, result is null and passed to the fragment as null.
        val result = product.toLaunchReservationResultModel(this)
            ?: intent.getStringExtra("product_id")?.let { LaunchReservationResultModel.LaunchReservationResultModelBuilder(it).build() }
        // Skipped on recreation so the restored fragment is not added a second time.
        if (containerIsEmpty(R.id.fl_content)) {
            addFragment(LaunchReservationResultFragment.newInstance(result), R.id.fl_content)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow closes the screen; other items go to the base class.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
