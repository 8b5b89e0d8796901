package com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.ordersummary

import android.os.Bundle
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity
import com.pelvarel.mobileapp.webservice.models.OrderSummaryWS

/**
 * Host of the older checkout's order confirmation, started by the review page with the placed
 * order in the "order_summary" extra.
 */
class OrderSummaryActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_summary)
        if (containerIsEmpty(R.id.fl_content)) {
            addFragment(
                OrderSummaryFragment.newInstance(intent.getParcelableExtra<OrderSummaryWS>(OrderSummaryFragment.ORDER_SUMMARY)),
                R.id.fl_content,
                false)
        }
    }
}
