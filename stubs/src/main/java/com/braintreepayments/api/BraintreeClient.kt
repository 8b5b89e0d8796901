// Stand-in for the Braintree Android SDK v4 (com.braintreepayments.api): the client holding the
// authorization (tokenization key or client token) and the browser-switch return scheme.
package com.braintreepayments.api

import android.content.Context

class BraintreeClient(val context: Context, val authorization: String?, val returnUrlScheme: String?)
