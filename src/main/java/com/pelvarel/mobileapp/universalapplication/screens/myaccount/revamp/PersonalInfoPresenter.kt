/*
 * Drives the account screen: it builds the account menu, shows the stored user profile, and loads
 * address and payment lists for the view. On subscribe, menu titles are read from a resource array
 * and the profile cached in Realm is shown. A web refresh of the account then saves the fresh user
 * to Realm, updates the view, may fetch loyalty info, and rebuilds the menu. Menu entries are int
 * ids that index both the title array and the icon array, so those two arrays must stay in the
 * same order as the companion constants. Address and payment results go straight to the view
 * through web service callbacks.
 */
package com.pelvarel.mobileapp.universalapplication.screens.myaccount.revamp

import android.app.Application
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.LocaleUtils
import com.pelvarel.mobileapp.core.utils.TimeUtils
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.universalapplication.screens.myaccount.ViewModel
import com.pelvarel.mobileapp.universalapplication.storage.models.loyalty.LoyaltyInfoDB
import com.pelvarel.mobileapp.universalapplication.storage.models.loyalty.LoyaltyInfoTransactions
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserDB
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserTransactions
import com.pelvarel.mobileapp.universalapplication.utils.isLoyalty
import com.pelvarel.mobileapp.universalapplication.utils.isMyStore
import com.pelvarel.mobileapp.webservice.models.AddressListWS
import com.pelvarel.mobileapp.webservice.models.LoyaltyInfoWS
import com.pelvarel.mobileapp.webservice.models.PaymentResponseWS
import com.pelvarel.mobileapp.webservice.models.PaymentWS
import com.pelvarel.mobileapp.webservice.models.UserWS
import com.pelvarel.mobileapp.webservice.services.AddressWebService
import com.pelvarel.mobileapp.webservice.services.PaymentWebService
import com.pelvarel.mobileapp.webservice.services.UserWebService
import com.pelvarel.mobileapp.webservice.services.WebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback
import com.pelvarel.mobileapp.webservice.storage.WebServiceSharedPrefManager
import com.pelvarel.mobileapp.widgets.CountDownTimerManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.realm.Realm
import java.util.ArrayList
import java.util.Collections

class PersonalInfoPresenter : BasePresenter<PersonalInfoContract.View>, PersonalInfoContract.Presenter {

    /**
     * Stays null until subscribe runs; before then getViewModel builds entries with null titles.
     * It is indexed by the menu ids, like imageList.
     */
    private var titleList: Array<String>? = null
    /**
     * Entry i is the icon for the constant whose value is i, with 13 entries for ids 0 to 12. A
     * new id needs an icon appended here and a title added at the same index in the string array,
     * or getViewModel will index past the end.
     */
    private val imageList: IntArray = intArrayOf(R.drawable.ic_my_orders, R.drawable.ic_my_account_vip, R.drawable.ic_my_account_vip_number,
        R.drawable.ic_my_account_address_book, R.drawable.ic_my_account_manage_payment, R.drawable.ic_my_account_join_flx_program,
        R.drawable.ic_my_account_flx_rewards, R.drawable.ic_my_account_join_flx_program, R.drawable.ic_my_account_app_settings,
        R.drawable.ic_my_account_sign_out, R.drawable.ic_my_account_sign_in, R.drawable.ic_my_account_create_account, R.drawable.ic_my_account_vip_number)

    /**
     * Builds the presenter and hands the view and this presenter to setView.
     */
    constructor(application: Application, myAccountView: PersonalInfoContract.View) : this(application) {
        this.setView(myAccountView, this)
    }

    constructor(application: Application) : super(application)


    /**
     * Each value is both a menu row id and an index into titleList and imageList.
     * onItemClickSuccess also compares click positions against these values.
     */
    companion object {
        const val MY_ORDERS: Int = 0
        const val BECOME_VIP: Int = 1
        const val REGISTER_VIP_NUMBER: Int = 2
        const val ADDRESS_BOOK: Int = 3
        const val MANAGE_PAYMENT: Int = 4
        const val LOYALTY_VALIDATE_NOW: Int = 5
        const val FLX_REWARDS_PROGRAM: Int = 6
        const val JOIN_NOW: Int = 7
        const val APP_SETTINGS: Int = 8
        const val SIGN_OUT: Int = 9
        const val SIGN_IN: Int = 10
        const val CREATE_ACCOUNT: Int = 11
        const val PREFERENCES: Int = 12
    }

    override fun subscribe(realm: Realm?) {
        super.subscribe(realm)

        // Titles must be loaded before the menu is requested, because getViewModel reads them.
        titleList = applicationContext?.resources?.getStringArray(R.array.array_my_account_menu)
        // Shows cached data at once and starts an async refresh. The menu loaded on the next line
        // reflects the cached user, and it is rebuilt when the refresh succeeds.
        loadUserProfileData()
        view.loadMyAccountMenu()
    }

    override fun getViewModelList(): MutableList<ViewModel> {
        val viewModelList = mutableListOf<ViewModel>()

        // Example: a signed-in loyalty VIP whose loyaltyStatus is false gets orders, address book,
        // payment, validate-now, app settings, then sign-out, with preferences before app settings
        // in the my-store variant.
        if (WebService.isAuthenticated(applicationContext)) {
            val realm = Realm.getDefaultInstance()
            val user = UserTransactions.getUserDB(realm)
            viewModelList.add(getViewModel(MY_ORDERS))
            viewModelList.add(getViewModel(ADDRESS_BOOK))
            viewModelList.add(getViewModel(MANAGE_PAYMENT))

            if (isLoyalty(applicationContext!!)) {
                // Three loyalty cases: a VIP without loyalty status gets validate-now only, a
                // non-VIP without status gets join-now plus rewards, and a user with status gets
                // rewards only.
                if (user?.isVipUser.nullSafe() && user?.loyaltyStatus.nullSafe().not()) {
                    viewModelList.add(getViewModel(LOYALTY_VALIDATE_NOW))
                } else {
                    if (user?.loyaltyStatus.nullSafe().not()) {
                        viewModelList.add(getViewModel(JOIN_NOW))
                        viewModelList.add(getViewModel(FLX_REWARDS_PROGRAM))
                    } else {
                        viewModelList.add(getViewModel(FLX_REWARDS_PROGRAM))
                    }
                }
            }
            if (isMyStore(applicationContext!!)) {
                viewModelList.add(getViewModel(PREFERENCES))
            }
            viewModelList.add(getViewModel(APP_SETTINGS))
            viewModelList.add(getViewModel(SIGN_OUT))
            // The managed user object is only read above this line, so it is not used after the
            // realm closes.
            realm.close()

        } else {
            // add on a mutable list returns true, so app settings always follows my orders for
            // signed-out users.
            if (viewModelList.add(getViewModel(MY_ORDERS))) {
                viewModelList.add(getViewModel(APP_SETTINGS))
            }
            if (isMyStore(applicationContext!!)) {
                viewModelList.add(getViewModel(PREFERENCES))
            }
            viewModelList.add(getViewModel(CREATE_ACCOUNT))
            viewModelList.add(getViewModel(SIGN_IN))
        }

        return viewModelList
    }

    override fun loadUserProfileData() {
        if (WebService.isAuthenticated(applicationContext)) {
            val realm = Realm.getDefaultInstance()
            // copyFromRealm detaches both objects, so they stay readable after the realm is closed
            // two lines below.
            val userDB: UserDB? = UserTransactions.getUserDB(realm)?.let { realm.copyFromRealm(it) }
            val loyaltyInfo: LoyaltyInfoDB? = LoyaltyInfoTransactions.getLoyaltyDB(realm)?.let { realm.copyFromRealm(it) }
            realm.close()

            // When no user is stored, the view keeps its current profile and only a log entry is
            // made. The web refresh below still runs.
            if (userDB == null) {
                FirebaseCrashlytics.getInstance().log("No account data found for authenticated user. UserTransactions.getUserDB returned null.")
            }
            else {
                view.showUserProfileData(userDB, loyaltyInfo)
            }

            // The cached loyalty info is passed along so the refreshed profile can be shown with
            // it.
            getUserInfo(loyaltyInfo)
        }
    }

    /**
     * Always shows the loading indicator, unlike other callers of loadAllPaymentsFunc.
     */
    override fun loadAllPayments() {
        loadAllPaymentsFunc(true)
    }

    override fun loadAllAddressData() {
        view.setLoadingIndicator(true)

        AddressWebService.getAddressAddress(applicationContext!!, object : CallFinishedCallback<AddressListWS> {
            override fun onSuccess(addressList: AddressListWS) {
                view.setLoadingIndicator(false)
                view.setAddressData(addressList)
            }

            // Unauthenticated failures show nothing here. Other errors with a display message show
            // an error card whose flag is true only for the unexpected_error type.
            override fun onFailure(error: WebServiceError) {
                view.setLoadingIndicator(false)
                if (!isUnauthenticatedFailure(error)) {
                    error.displayMessage()?.let {
                        if (error.containsType("unexpected_error")) {
                            view.showErrorCard(it , true)
                        } else {
                            view.showErrorCard(it , false)
                        }
                    }
                }
            }
        })
    }

    /**
     * Fetches loyalty info and saves a converted copy to Realm. The view is not updated here, and
     * failures are ignored.
     */
    override fun getLoyaltyInfo(userDB: UserDB) {

        UserWebService.getUserLoyaltyInfo(applicationContext!!, object : CallFinishedCallback<LoyaltyInfoWS> {
            override fun onSuccess(loyaltyInfoWS: LoyaltyInfoWS) {
                val realm = Realm.getDefaultInstance()
                LoyaltyInfoTransactions.getLoyaltyDB(realm)
                loyaltyInfoWS?.let {
                    val loyaltyDBConvertedFromWS: LoyaltyInfoDB = LoyaltyInfoTransactions.convertFromWS(it)
                    LoyaltyInfoTransactions.save(realm, loyaltyDBConvertedFromWS)
                }
                realm.close()
            }

            override fun onFailure(error: WebServiceError) {
            }
        })

    }

    override fun navigateToEditProfile() {
        view.startEditProfileActivity()
    }

    override fun getCartCount() {
        getSlimCartCount()
    }

    /**
     * Only the address book and payment ids navigate from here. Every other position is ignored.
     */
    override fun onItemClickSuccess(position: Int) {
        val realm = Realm.getDefaultInstance()
        UserTransactions.getUserDB(realm)
        realm.close()
        if (position == ADDRESS_BOOK) {
            view.startAddressBookActivity()
        } else if (position == MANAGE_PAYMENT) {
            view.startPaymentActivity()
        }
    }

    override fun navigateToMenuPosition() {
        view.showMenuClickedPosition()
    }

    /**
     * The id picks the title and the icon at the same index. An id past the end of imageList
     * throws.
     */
    private fun getViewModel(id: Int): ViewModel {
        return ViewModel(id, titleList?.get(id), imageList[id])
    }

    private fun getUserInfo(loyaltyInfoDB: LoyaltyInfoDB?) {

        // On success the fresh user is saved to Realm and shown, and its customer ids are stored
        // in shared preferences. Loyalty data is refreshed only when loyalty is enabled and the
        // user has loyalty status. Failures leave the cached data on screen.
        UserWebService.getUserAccountInfo(applicationContext!!, object : CallFinishedCallback<UserWS> {
            override fun onSuccess(userWS: UserWS) {
                userWS.let {
                    val userDBConvertedFromWS: UserDB =  UserTransactions.convertFromWS(userWS)
                    val realm = Realm.getDefaultInstance()
                    UserTransactions.save(realm, UserTransactions.convertFromWS(userWS))
                    realm.close()
                    view.showUserProfileData(userDBConvertedFromWS, loyaltyInfoDB)
                    WebServiceSharedPrefManager(applicationContext!!).customerID = it.customerID

                    WebServiceSharedPrefManager(applicationContext!!).cCoreCustomerID = it.cCoreCustomerId
                    if (isLoyalty(applicationContext!!) && userDBConvertedFromWS.loyaltyStatus.nullSafe()){
                        // An existing crowdTwistId is kept, and the account value is written only
                        // when the stored one is blank.
                        if(WebServiceSharedPrefManager(applicationContext!!).crowdTwistId.isNullOrBlank())WebServiceSharedPrefManager(applicationContext!!).crowdTwistId = it.crowdTwistId
                        getLoyaltyInfo(userDBConvertedFromWS)
                    }
                    // Rebuilt after the save so getViewModelList reads the refreshed user from
                    // Realm.
                    view.loadMyAccountMenu()
                }
            }

            override fun onFailure(error: WebServiceError) {
            }
        })
    }


    /**
     * Case-insensitive check of whether the number contains either configured VIP string. Both
     * sides are lowercased with the locale from LocaleUtils.
     */
    private fun isVIP(vipNumber: String): Boolean {
        return vipNumber.lowercase(LocaleUtils.getLocaleEncode(applicationContext!!))
                .contains(applicationContext!!.resources.getString(R.string.vip_config).lowercase(LocaleUtils.getLocaleEncode(applicationContext!!)))
                || vipNumber.lowercase(LocaleUtils.getLocaleEncode(applicationContext!!))
                .contains(applicationContext!!.resources.getString(R.string.vip_platinum_config).lowercase(LocaleUtils.getLocaleEncode(applicationContext!!)))
    }

    /**
     * The flag lets callers refresh payments without toggling the loading indicator.
     */
    private fun loadAllPaymentsFunc(showLoadingIndicator: Boolean) {
        if(showLoadingIndicator) view.setLoadingIndicator(true)
        val realm = Realm.getDefaultInstance()
        // The customer id is read from the stored user and the realm is closed before the async
        // call, so no Realm object is carried into the callback.
        val cCoreCustomerId = UserTransactions.getUserDB(realm)?.cCoreCustomerId.ifNull()
        realm.close()
        PaymentWebService.getUserPaymentList(applicationContext!!, cCoreCustomerId, object : CallFinishedCallback<PaymentResponseWS> {
            override fun onSuccess(paymentResponseWS: PaymentResponseWS) {
                if(showLoadingIndicator) view.setLoadingIndicator(false)
                paymentResponseWS.let { payments ->
                    if (payments.payments.isNullOrEmpty().not()) {
                        var position = -1
                        for (index in payments.payments.orEmpty().indices) {
                            val paymentWS = payments.payments.orEmpty()[index]
                            // Cards that only have their last four digits show those as the card
                            // number.
                            if (paymentWS.cardNumber == null && paymentWS.cardNumberLastFour !=null) {
                                paymentWS.cardNumber = paymentWS.cardNumberLastFour
                            }
                            if (paymentWS.defaultPayment) {
                                position = index
                            }
                            // Copies the nested card type code into the flat field.
                            paymentWS.cardType?.code?.let {
                                paymentWS.cardTypeCode = it
                            }
                        }

                        // When either payment lacks a modified date, the comparator returns 0 and
                        // the pair is treated as equal. Otherwise TimeUtils decides the order.
                        val comparator = Comparator<PaymentWS> { o1, o2 ->
                            if (o1?.modifiedDate.isNotNullOrBlank() && o2?.modifiedDate.isNotNullOrBlank())
                                TimeUtils.dateCompare(o1?.modifiedDate, o2?.modifiedDate)
                            else 0
                        }

                        Collections.sort(payments.payments, comparator)
                        // Picks the default card after sorting. If several are flagged as default,
                        // the last one in sorted order wins.
                        position = payments.payments.orEmpty().indexOfLast { it.defaultPayment }

                        val list = payments.payments as ArrayList<PaymentWS>?

                        // rearrange list to display default payment always as head item
                        if (position > -1) {
                            // Example: for [A, B, C] with the default C at index 2, removing and
                            // reinserting gives [C, A, B].
                            val defaultPayment: PaymentWS? = list?.get(position)
                            list?.removeAt(position)
                            defaultPayment?.let {
                                list?.add(0, defaultPayment)
                            }
                        }

                        view.setPaymentData(list)
                    }
                }
            }

            override fun onFailure(error: WebServiceError) {
                // Unauthenticated failures and code 40006 are not reported. Other errors go to
                // handleWebError.
                if (!isUnauthenticatedFailure(error) && !error.containsCode(40006)) {
                    handleWebError(error, true)
                }
            }
        })
    }

    /**
     * Gets the manager instance with zero durations and a null third argument, then calls start on
     * it if an instance is returned.
     */
    private fun stopCountDownTimer() {
        CountDownTimerManager.getInstance(0L, 0L, null)?.start()
    }
}
