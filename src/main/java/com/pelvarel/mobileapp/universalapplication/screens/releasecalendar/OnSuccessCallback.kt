package com.pelvarel.mobileapp.universalapplication.screens.releasecalendar

import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback

/**
 * A web service callback held by a presenter: subclasses handle the answer, a failure goes to the
 * presenter's error handling (shown as an error card).
 */
abstract class OnSuccessCallback<T>(val presenter: BasePresenter<*>) : CallFinishedCallback<T> {

    override fun onFailure(error: WebServiceError) {
        presenter.handleWebError(error, true)
    }
}
