/*
 * Loads saved payments for SecurityCodeFragment using the default user's customer id. It fills in
 * the card fields the fragment reads, then hands the response to the view's updatePaymentList.
 */
package com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.securitycode

import android.app.Application
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserDB
import com.pelvarel.mobileapp.webservice.models.PaymentResponseWS
import com.pelvarel.mobileapp.webservice.services.PaymentWebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback

class SecurityCodePresenter(application: Application, view: SecurityCodeContract.View) :
    BasePresenter<SecurityCodeContract.View>(application), SecurityCodeContract.Presenter {

    init {
        setView(view, this)
    }

    override fun getPaymentList() {
        val user = UserDB.getDefaultInstance()

        PaymentWebService.getUserPaymentList(
            getApplication(),
            user?.cCoreCustomerId,
            object :
                CallFinishedCallback<PaymentResponseWS> {
                override fun onSuccess(result: PaymentResponseWS) {
                    // When cardNumber is missing it falls back to cardNumberLastFour, which the
                    // fragment's last-four display uses. cardType.code is copied into cardTypeCode
                    // for the card image.
                    result.payments?.forEach { payment ->
                        if (payment.cardNumber == null && payment.cardNumberLastFour != null) {
                            payment.cardNumber = payment.cardNumberLastFour
                        }
                        payment.cardType?.code?.let { payment.cardTypeCode = it }
                    }

                    view.updatePaymentList(result)
                }

                // A failed request leaves the fragment's saved list as it was.
                override fun onFailure(error: WebServiceError) {
                }
            })
    }
}
