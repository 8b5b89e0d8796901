/*
 * Receives the result of the guest contact info save for ContactInfoPresenter. Both outcomes first
 * dismiss the progress dialog. A failure then goes to handleWebError with true as its second
 * argument, and a success passes the returned cart to the view's updateCart.
 */
package com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.giftcards.contactinfo

import com.pelvarel.mobileapp.webservice.models.CCoreCartWS
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback

class GuestUserContactInfoCallback(
	val presenter: ContactInfoPresenter
) : CallFinishedCallback<CCoreCartWS> {
	
	override fun onFailure(error: WebServiceError) {
		presenter.view.dismissProgressDialog()
		presenter.handleWebError(error, true)
	}

	override fun onSuccess(result: CCoreCartWS) {
		presenter.view.dismissProgressDialog()
		presenter.view.updateCart(result)
	}
}
