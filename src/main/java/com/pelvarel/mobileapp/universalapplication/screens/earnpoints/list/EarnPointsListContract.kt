/*
 * Declares empty View and Presenter interfaces extending the base contract types.
 */
package com.pelvarel.mobileapp.universalapplication.screens.earnpoints.list

import com.pelvarel.mobileapp.core.arch.BaseContract

class EarnPointsListContract {
    interface View : BaseContract.View
    interface Presenter : BaseContract.Presenter
}
