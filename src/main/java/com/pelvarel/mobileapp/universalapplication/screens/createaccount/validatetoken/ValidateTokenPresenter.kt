/*
 * Binds the token-validation view to the base presenter at construction; this class adds no
 * methods or state of its own.
 */
package com.pelvarel.mobileapp.universalapplication.screens.createaccount.validatetoken

import android.app.Application
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter

/**
 * Presenter of DeepLinkVerificationActivity; it registers itself with the view.
 */
class ValidateTokenPresenter(application: Application, validateTokenView: ValidateTokenContract.View) :
    BasePresenter<ValidateTokenContract.View>(application), ValidateTokenContract.Presenter {

    init {
        setView(validateTokenView, this)
    }
}
