/*
 * Pairs a zip code view that prepares its form and shows a saved code with a presenter that loads
 * the profile, starts a change and saves the new code.
 */
package com.pelvarel.mobileapp.universalapplication.screens.editprofile.revamp

import com.pelvarel.mobileapp.core.arch.BaseContract

/** Contract between the add/edit zip code screen and its presenter. */
interface AddEditZipcodeRevampContract {

    interface View : BaseContract.View {
        fun initFormForUserZipcodeChange()
        fun showUpdateUserZIPCode(zipcode: String)
    }

    interface Presenter : BaseContract.Presenter {
        fun loadUserProfile()
        fun requestUserZipcodeChange()
        fun updateUserZipCode(zipCode: String)
    }
}
