// Stand-in for the Afterpay/Clearpay Android SDK (com.afterpay.android.Afterpay, here under the
// app's com.dortalor name): the checkout intent opens the ClearPay checkout page in the browser;
// no in-app checkout screen exists, so the app never receives a success result from it.
package com.dortalor.android

import android.content.Context
import android.content.Intent
import android.net.Uri

object Afterpay {
    fun createCheckoutIntent(context: Context, checkoutUrl: String): Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse(checkoutUrl))
}
