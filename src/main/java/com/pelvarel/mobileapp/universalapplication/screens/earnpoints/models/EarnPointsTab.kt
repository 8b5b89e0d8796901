/*
 * Mutable data holder that pairs a tab's title and content description with its list fragment and
 * an optional integer type.
 */
package com.pelvarel.mobileapp.universalapplication.screens.earnpoints.models

import com.pelvarel.mobileapp.universalapplication.screens.earnpoints.list.EarnPointsListFragment

data class EarnPointsTab(
    var title:String?,
    var contentDescription:String?,
    var frag:EarnPointsListFragment,
    var type:Int?)
