/*
 * Declares the contract between a screen and its presenter. The view receives its presenter
 * through setPresenter and offers progress, error, alert, sign-in and error-card display plus a
 * LifecycleOwner. The presenter exposes subscribe, unSubscribe and isSubscribed.
 */
package com.pelvarel.mobileapp.core.arch

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.lifecycle.LifecycleOwner
import io.realm.Realm

interface BaseContract {
    interface View {
        fun setPresenter(presenter: Presenter)

        fun showProgressDialogWithMessage(message: String?)

        fun showProgressDialogWithMessage(@StringRes messageId: Int)

        fun dismissProgressDialog()

        fun showErrorDialog(
            errorMessage: String,
            title: String? = null,
            onDismiss: () -> Unit = { }
        )

        fun showAlert(title: String?, msg: String)

        fun showAlert(title: String?, msg: String, buttonText: String)

        fun showSignInView()

        fun showSignInView(extras: Bundle)

        fun showErrorCard(errorMessage: String, isError: Boolean)

        val lifecycleOwner: LifecycleOwner
    }

    interface Presenter {
        fun subscribe()

        /**
         * Overload that takes a Realm instance, which may be null.
         */
        fun subscribe(realm: Realm?)

        fun unSubscribe()

        fun isSubscribed(): Boolean
    }
}
