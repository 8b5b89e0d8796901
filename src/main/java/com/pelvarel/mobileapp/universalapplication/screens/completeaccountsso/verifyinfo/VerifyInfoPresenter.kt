package com.pelvarel.mobileapp.universalapplication.screens.completeaccountsso.verifyinfo

import android.app.Application
import com.pelvarel.mobileapp.universalapplication.screens.createaccount.success.CreateAccountSuccessPresenter

/**
 * Sends the account activation e-mail again.
 */
class VerifyInfoPresenter(application: Application, view: VerifyInfoContract.View) :
    CreateAccountSuccessPresenter<VerifyInfoContract.View>(application, view), VerifyInfoContract.Presenter
