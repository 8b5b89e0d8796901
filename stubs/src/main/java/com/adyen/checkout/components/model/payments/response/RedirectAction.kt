// Stand-in for Adyen Checkout (components): a "redirect" action from the payments response (the
// shopper is sent to url, then returns to the app).
package com.adyen.checkout.components.model.payments.response

class RedirectAction(
    var type: String? = "redirect",
    var paymentData: String? = null,
    var paymentMethodType: String? = null,
    var method: String? = "GET",
    var url: String? = null
)
