package com.pelvarel.mobileapp.universalapplication.screens.helpcontact

/** Told which help row (id, label) was tapped. */
interface RecyclerViewClickListener {
    fun onItemClick(item: Pair<Int, String>)
}
