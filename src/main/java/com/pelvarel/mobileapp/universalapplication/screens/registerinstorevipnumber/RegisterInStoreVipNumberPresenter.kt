/*
 * Carries out the VIP link in a fixed chain: performVipNumberLink reads the stored user,
 * registerVip posts the name, email and number, and getUserInfo refetches the account and saves it
 * to Realm before the view is told it succeeded. The progress dialog shown at the start is
 * dismissed on every exit path: a missing user, a failed registration, and either outcome of the
 * account refresh.
 */
package com.pelvarel.mobileapp.universalapplication.screens.registerinstorevipnumber

import android.app.Application
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserTransactions
import com.pelvarel.mobileapp.webservice.models.RegisterVipWS
import com.pelvarel.mobileapp.webservice.models.UserWS
import com.pelvarel.mobileapp.webservice.services.UserWebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.realm.Realm
import timber.log.Timber

/**
 * Listens to user actions from the UI ([RegisterInStoreVipNumberFragment]), retrieves the data from
 * [UserWebService], and updates the UI as required.
 */
class RegisterInStoreVipNumberPresenter(
    application: Application,
    registerInStoreFragment: RegisterInStoreVipNumberContract.View
) : BasePresenter<RegisterInStoreVipNumberContract.View>(application), RegisterInStoreVipNumberContract.Presenter {

    /**
     * Hands the fragment and this presenter to the base class's setView.
     */
    init {
        setView(registerInStoreFragment, this)
    }

    // Presenter View Logic
    override fun performVipNumberLink(vipNumber: String) {
        view.showProgressDialogWithMessage(getString(R.string.vip_registering_number))
        val user = UserTransactions.getUserDB(Realm.getDefaultInstance())
        // With no stored user, nothing is sent: the message is logged to Timber and Crashlytics
        // and shown in an error dialog.
        if(user == null) {
            val errorMsg = applicationContext.getString(R.string.vip_user_not_found)
            Timber.d(errorMsg)
            FirebaseCrashlytics.getInstance().log(errorMsg)
            view.dismissProgressDialog()
            view.showErrorDialog(errorMsg)
            return
        }

        // The constructor order is first name, last name, email, then the entered number.
        val registerVipWS = RegisterVipWS(
            user.firstName,
            user.lastName,
            user.emailAddress,
            vipNumber
        )

        view.showProgressDialogWithMessage(getString(R.string.vip_registering_number))
        registerVip(registerVipWS)
    }


    // Private Methods
    private fun registerVip(registerVipWS: RegisterVipWS?) {
        // The only caller always passes a built object, so the null check never skips the call
        // here.
        registerVipWS?.let {
            UserWebService.registerVip(applicationContext, registerVipWS, object : CallFinishedCallback<Unit> {
                override fun onSuccess(result: Unit) {
                    // Registration succeeded, so the account is fetched again before reporting
                    // success.
                    getUserInfo()
                }

                override fun onFailure(error: WebServiceError) {
                    view.dismissProgressDialog()
                    // Only a failed registration reaches the error path; the view is not told it
                    // succeeded.
                    handleWebError(error, false)
                }
            })
        }
    }

    private fun getUserInfo() {
        UserWebService.getUserAccountInfo(applicationContext, object : CallFinishedCallback<UserWS> {
            override fun onSuccess(result: UserWS) {
                // The fresh account data is converted and stored in Realm before the success
                // dialog appears.
                UserTransactions.save(Realm.getDefaultInstance(), UserTransactions.convertFromWS(result))
                view.dismissProgressDialog()
                view.onRegisterVipSuccess()
            }

            // Registration has already succeeded by this point, so a failed refresh still reports
            // success; only the stored user is left as it was.
            override fun onFailure(error: WebServiceError) {
                view.dismissProgressDialog()
                view.onRegisterVipSuccess()
            }
        })
    }
}
