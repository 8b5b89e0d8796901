/*
 * Gives RecyclerView view holders the same display methods as the contract's View, but every body
 * is empty, so these calls do nothing. Only refresh and showErrorCard are open for subclasses to
 * fill in.
 */
package com.pelvarel.mobileapp.core.arch

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Must be assigned before it is read, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var lifecycleOwner: LifecycleOwner

    open fun refresh(){

    }

    fun showProgressDialogWithMessage(message: String?) {
    }

    fun showProgressDialogWithMessage(@StringRes messageId: Int) {
    }

    fun dismissProgressDialog() {
    }

    fun showErrorDialog(
        errorMessage: String,
        title: String? = null,
        onDismiss: () -> Unit = { }
    ) {
    }

    fun showAlert(title: String?, msg: String) {
    }

    fun showAlert(title: String?, msg: String, buttonText: String) {
    }

    fun showSignInView() {
    }

    fun showSignInView(extras: Bundle) {
    }

    open fun showErrorCard(errorMessage: String, isError: Boolean) {

    }
}
