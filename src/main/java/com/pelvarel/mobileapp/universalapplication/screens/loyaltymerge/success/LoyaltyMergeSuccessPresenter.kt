package com.pelvarel.mobileapp.universalapplication.screens.loyaltymerge.success

import android.app.Application
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserTransactions
import com.pelvarel.mobileapp.webservice.models.UserWS
import com.pelvarel.mobileapp.webservice.services.UserWebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback
import io.realm.Realm

/**
 * After a loyalty merge the stored account changes (the user is now an FLX member): the account is
 * fetched and saved again, then the view loads the new loyalty record.
 */
class LoyaltyMergeSuccessPresenter(application: Application, view: LoyaltyMergeSuccessContract.View) :
    BasePresenter<LoyaltyMergeSuccessContract.View>(application), LoyaltyMergeSuccessContract.Presenter {

    init {
        setView(view, this)
    }

    override fun getUserInfo() {
        UserWebService.getUserAccountInfo(applicationContext, object : CallFinishedCallback<UserWS> {
            override fun onSuccess(result: UserWS) {
                UserTransactions.save(Realm.getDefaultInstance(), UserTransactions.convertFromWS(result))
                view.getLoyaltyInfo()
            }

            override fun onFailure(error: WebServiceError) {
                // An auth failure signs the user out; otherwise the stored account stays and the
                // loyalty record is still loaded.
                if (!isUnauthenticatedFailure(error)) {
                    view.getLoyaltyInfo()
                }
            }
        })
    }
}
