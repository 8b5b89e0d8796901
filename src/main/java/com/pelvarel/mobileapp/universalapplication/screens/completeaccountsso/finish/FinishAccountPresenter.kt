package com.pelvarel.mobileapp.universalapplication.screens.completeaccountsso.finish

import android.app.Application
import com.pelvarel.mobileapp.universalapplication.screens.createaccount.success.CreateAccountSuccessPresenter

/**
 * Sends the account activation e-mail again.
 */
class FinishAccountPresenter(application: Application, view: FinishAccountContract.View) :
    CreateAccountSuccessPresenter<FinishAccountContract.View>(application, view), FinishAccountContract.Presenter
