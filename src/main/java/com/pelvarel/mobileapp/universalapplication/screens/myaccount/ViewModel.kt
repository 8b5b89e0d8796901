package com.pelvarel.mobileapp.universalapplication.screens.myaccount

/**
 * One row of an account menu: its menu id, its title and its icon (a drawable resource id).
 */
data class ViewModel(val id: Int, val text: String?, val image: Int)
