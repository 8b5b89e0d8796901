/*
 * Hosts the launch reservation result fragment and passes it a product read from the launch
 * intent. A parcelled product is preferred. With only a product id, a minimal model is built from
 * that id. With neither, the fragment receives null.
 */
package com.pelvarel.mobileapp.universalapplication.screens.launchreservationresult

import android.os.Bundle
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ActivityLaunchReservationResultBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity
import com.pelvarel.mobileapp.universalapplication.screens.base.CloseIconConfig
import com.pelvarel.mobileapp.universalapplication.screens.launchreservationresult.models.LaunchReservationResultModel

class LaunchReservationResultActivity : BaseActivity(), LaunchReservationResultCallbacks {
    private lateinit var binding: ActivityLaunchReservationResultBinding
    private var product: LaunchReservationResultModel? = null
    private var productId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLaunchReservationResultBinding.inflate(layoutInflater)
        setContentView(binding.root)

        toolbar(binding.includeAppBar, config = CloseIconConfig())

        product = intent.extras?.getParcelable("reserved_product_for_launch_reservation_result")
        productId = intent.extras?.getString("product_id")
        if (product == null && productId != null) {
            product = LaunchReservationResultModel.LaunchReservationResultModelBuilder(productId!!).build()
        }

        // The container check stops a recreated activity from adding a second fragment on top of
        // the one the system restores.
        if (containerIsEmpty(R.id.frame_layout_content)) {
            addFragment(
                LaunchReservationResultFragment.newInstance(product),
                R.id.frame_layout_content
            )
        }
    }

    override fun mustBeAuthenticated() = true
}
