// Stand-in for Adyen Checkout (redirect component): handleAction opens the action's URL in the
// browser; when the shopper comes back, handleIntent turns the return URI's query parameters into
// the details of an ActionComponentData and hands it to the observers; a return URI with no query
// parameter to parse goes to the observeErrors observers instead.
package com.adyen.checkout.redirect

import android.app.Activity
import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.adyen.checkout.components.ActionComponentData
import com.adyen.checkout.components.ComponentError
import com.adyen.checkout.components.model.payments.response.RedirectAction
import com.adyen.checkout.core.api.Environment
import org.json.JSONObject

class RedirectConfiguration private constructor(val clientKey: String, val environment: Environment) {
    /**
     * This stub ignores the context, whereas Adyen's configuration builder reads the shopper
     * locale from it.
     */
    class Builder(context: Context, private val clientKey: String) {
        private var environment: Environment = Environment.TEST

        fun setEnvironment(environment: Environment): Builder = apply { this.environment = environment }

        fun build(): RedirectConfiguration = RedirectConfiguration(clientKey, environment)
    }
}

class RedirectComponent internal constructor(val configuration: RedirectConfiguration) {
    @JvmField
    val mResultLiveData = MutableLiveData<ActionComponentData>()
    private val errorLiveData = MutableLiveData<ComponentError>()

    private var paymentData: String? = null

    fun handleAction(activity: Activity, action: RedirectAction) {
        paymentData = action.paymentData
        val url = action.url ?: return
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            android.util.Log.w("RedirectComponent", "No browser for $url")
        }
    }

    fun handleIntent(intent: Intent) {
        val uri = intent.data ?: return
        if (uri.queryParameterNames.isEmpty()) {
            errorLiveData.value = ComponentError("The return address holds no query parameters")
            return
        }
        val details = JSONObject()
        uri.queryParameterNames.forEach { details.put(it, uri.getQueryParameter(it)) }
        mResultLiveData.value = ActionComponentData(paymentData, details)
    }

    fun observe(owner: LifecycleOwner, observer: Observer<ActionComponentData>) {
        mResultLiveData.observe(owner, observer)
    }

    fun observeErrors(owner: LifecycleOwner, observer: Observer<ComponentError>) {
        errorLiveData.observe(owner, observer)
    }

    companion object {
        @JvmField
        val PROVIDER = RedirectComponentProvider()
    }
}

class RedirectComponentProvider {
    fun get(owner: Activity, application: Application, configuration: RedirectConfiguration): RedirectComponent =
        RedirectComponent(configuration)

    companion object {
        fun get(owner: Activity, application: Application, configuration: RedirectConfiguration): RedirectComponent =
            RedirectComponent(configuration)
    }
}
