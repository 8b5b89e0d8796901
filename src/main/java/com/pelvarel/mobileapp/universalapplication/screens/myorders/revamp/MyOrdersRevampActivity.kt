package com.pelvarel.mobileapp.universalapplication.screens.myorders.revamp

import android.os.Bundle
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ActivityMyOrdersBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BackIconConfig
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity
import com.pelvarel.mobileapp.universalapplication.screens.myorders.MyOrdersDetailsFragment
import com.pelvarel.mobileapp.webservice.models.OrderDetailsWS

/**
 * My orders. Started with an order ("ARGUMENT_MYORDER", an OrderDetailsWS, and "USER_EMAIL", as
 * the account tab does for its latest order) it shows that order's details; started without one
 * it shows the order history, whose rows open the details.
 */
class MyOrdersRevampActivity : BaseActivity() {

    private lateinit var binding: ActivityMyOrdersBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyOrdersBinding.inflate(layoutInflater)
        setContentView(binding.root)
        toolbar(binding.includeAppBar, R.string.my_orders_title, BackIconConfig())

        // After recreation the restored fragment already fills the container.
        if (containerIsEmpty(R.id.contentFrame)) {
            val order: OrderDetailsWS? = intent.extras?.getParcelable(MyOrdersDetailsFragment.ARGUMENT_MYORDER)
            if (order != null) {
                addFragment(
                    MyOrdersDetailsFragment.newInstance(order, intent.extras?.getString(MyOrdersDetailsFragment.USER_EMAIL)),
                    R.id.contentFrame
                )
            } else {
                addFragment(MyOrderHistoryFragment.newInstance(), R.id.contentFrame)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        refresh(binding.includeAppBar.countDownTimer)
    }

    /** Orders belong to an account. */
    override fun mustBeAuthenticated() = true
}
