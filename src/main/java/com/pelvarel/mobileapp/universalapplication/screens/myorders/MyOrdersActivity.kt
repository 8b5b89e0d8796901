package com.pelvarel.mobileapp.universalapplication.screens.myorders

import com.pelvarel.mobileapp.universalapplication.screens.myorders.revamp.MyOrdersRevampActivity

/**
 * The older account screen's name for My orders; it opens the same screen as the revamp.
 */
typealias MyOrdersActivity = MyOrdersRevampActivity
