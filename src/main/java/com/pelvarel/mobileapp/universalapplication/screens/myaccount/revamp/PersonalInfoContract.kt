/*
 * Declares the personal info screen. The presenter loads the profile, addresses, payment cards and
 * loyalty record, and the view receives each through its own setter. Menu rows come from
 * getViewModelList, and taps go back to the view's start methods.
 */
package com.pelvarel.mobileapp.universalapplication.screens.myaccount.revamp

import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.universalapplication.screens.myaccount.ViewModel
import com.pelvarel.mobileapp.universalapplication.storage.models.loyalty.LoyaltyInfoDB
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserDB
import com.pelvarel.mobileapp.webservice.models.AddressListWS
import com.pelvarel.mobileapp.webservice.models.PaymentWS

/**
 * Contract between the personal info screen (name, e-mail, phone, zip, default address and card)
 * and its presenter.
 */
interface PersonalInfoContract {

    interface View : BaseContract.View {
        fun showUserProfileData(userDB: UserDB, loyaltyDB: LoyaltyInfoDB?)
        /**
         * Both setters take null as well as data, so the view must handle a missing result and not
         * only an empty one.
         */
        fun setAddressData(ws: AddressListWS?)
        fun setPaymentData(list: ArrayList<PaymentWS>?)
        fun setLoadingIndicator(isLoading: Boolean)
        fun loadMyAccountMenu()
        fun showMenuClickedPosition()
        fun startAddressBookActivity()
        fun startEditProfileActivity()
        fun startPaymentActivity()
    }

    interface Presenter : BaseContract.Presenter {
        /**
         * Returns the menu rows whose taps arrive at onItemClickSuccess by position.
         */
        fun getViewModelList(): MutableList<ViewModel>
        fun loadUserProfileData()
        fun loadAllAddressData()
        fun loadAllPayments()
        fun getLoyaltyInfo(userDB: UserDB)
        fun getCartCount()
        fun navigateToEditProfile()
        fun navigateToMenuPosition()
        fun onItemClickSuccess(position: Int)
    }
}
