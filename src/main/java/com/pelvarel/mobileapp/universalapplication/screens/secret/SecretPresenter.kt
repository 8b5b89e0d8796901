package com.pelvarel.mobileapp.universalapplication.screens.secret

import android.app.Application
import android.webkit.URLUtil
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.webservice.services.WebService

/**
 * Saves the base URL typed or picked on the secret screen, or resets the web-service settings to
 * the build's defaults. Either way the view shows a message and closes on success.
 */
class SecretPresenter(application: Application, secretView: SecretContract.View) :
    BasePresenter<SecretContract.View>(application), SecretContract.Presenter {

    init {
        setView(secretView, this)
    }

    override fun setBaseUrl(baseUrl: String) {
        // Only a well-formed http(s) URL is stored; anything else leaves the current one in place.
        if (!URLUtil.isHttpUrl(baseUrl) && !URLUtil.isHttpsUrl(baseUrl)) {
            view.showUpdateMessage("Invalid base URL: $baseUrl")
            return
        }
        WebService.setBaseUrl(applicationContext, baseUrl)
        view.showUpdateMessage("Base URL set to $baseUrl")
        view.updateSuccessful()
    }

    override fun reset() {
        WebService.reset(applicationContext)
        view.showUpdateMessage("Base URL reset to ${WebService.getBaseUrl(applicationContext)}")
        view.updateSuccessful()
    }
}
