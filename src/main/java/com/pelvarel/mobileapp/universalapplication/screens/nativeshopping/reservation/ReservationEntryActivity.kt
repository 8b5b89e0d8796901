/*
 * Hosts the reservation entry screen. onCreate inflates the layout and sets up the toolbar, whose
 * close icon acts as back. It then adds a ReservationEntryFragment built from the product model,
 * SKU and search location in the launching intent's extras. The fragment is added only when
 * containerIsEmpty reports the content frame empty, so an existing fragment there is not stacked
 * over. In HeadStart mode an onboarding activity is also started while a preference says it has
 * not been shown. Every resume refreshes the app bar's countdown timer.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.reservation

import android.content.Intent
import android.os.Bundle
import com.pelvarel.mobileapp.core.storage.PrefManager
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ActivityReservationEntryBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity
import com.pelvarel.mobileapp.universalapplication.screens.base.CloseIconConfig
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.models.PDPModel
import com.pelvarel.mobileapp.universalapplication.screens.onboardinglaunchreservation.OnBoardingLaunchReservationActivity
import com.pelvarel.mobileapp.universalapplication.utils.isHeadStart

class ReservationEntryActivity : BaseActivity() {
    private lateinit var binding: ActivityReservationEntryBinding

    private fun loadFragment() {
        // When the intent carries no extras, this block is skipped and no fragment is added at
        // all. Missing individual keys instead reach the fragment as null values.
        intent.extras?.let { bundle ->
            val pdpModel: PDPModel? = bundle.getParcelable("PDP_MODEL_KEY")
            val currentPurchaseOptionSearchLocation = bundle.getString("CurrentPurchaseOptionSearchLocation")
            val productSKU = bundle.getString("PRODUCT_SKU_KEY")
            if (containerIsEmpty(R.id.frame_layout_content)) {
                addFragment(
                    ReservationEntryFragment.newInstance(
                        pdpModel,
                        productSKU,
                        currentPurchaseOptionSearchLocation
                    ),
                    R.id.frame_layout_content
                )
            }
        }
    }

    override fun mustBeAuthenticated() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReservationEntryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        toolbar(
            binding.includeAppBar,
            R.string.reservation_entry_my_reservation,
            CloseIconConfig()
        )
        // Routes the toolbar's navigation icon to onBackPressed, so closing the screen behaves the
        // same as the system back action.
        binding.includeAppBar.toolbar.toolbar.setNavigationOnClickListener { onBackPressed() }
        loadFragment()

        //Show OnBoarding Screen ONLY in HeadStart mode,
        // and if it has not yet been shown before.
        if (isHeadStart(this) && PrefManager(this).isLaunchReservationOnBoardingShown.not()) {
            startActivity(Intent(this, OnBoardingLaunchReservationActivity::class.java))
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, not only on create, so the countdown is brought up to date after
        // the user returns from another screen such as the onboarding one.
        refresh(binding.includeAppBar.countDownTimer)
    }

    companion object {
        const val REQUEST_SUBMIT_RESERVATION_CODE = 2
    }
}
