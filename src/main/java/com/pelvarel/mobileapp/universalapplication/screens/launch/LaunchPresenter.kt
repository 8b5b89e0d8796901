package com.pelvarel.mobileapp.universalapplication.screens.launch

import android.app.Application
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter

/**
 * Turns the launch screen's three buttons into navigation: sign in, continue as guest (home), or
 * create an account.
 */
class LaunchPresenter(application: Application, launchView: LaunchContract.View) :
    BasePresenter<LaunchContract.View>(application), LaunchContract.Presenter {

    init {
        setView(launchView, this)
    }

    override fun onSign() {
        view.navigateToSignIn()
    }

    override fun onGuestLogin() {
        view.navigateToMain()
    }

    override fun onCreate() {
        view.navigateToCreate()
    }
}
