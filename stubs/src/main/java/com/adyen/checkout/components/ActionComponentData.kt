// Stand-in for Adyen Checkout (components): the result of an action, sent on to the server.
package com.adyen.checkout.components

import org.json.JSONObject

class ActionComponentData(var paymentData: String? = null, var details: JSONObject? = null)
