package com.pelvarel.mobileapp.universalapplication.screens.myaccount

/**
 * Told which account menu row was tapped.
 */
interface OnRecyclerViewItemClickListener {
    fun onItemClick(position: Int, model: ViewModel)
}
