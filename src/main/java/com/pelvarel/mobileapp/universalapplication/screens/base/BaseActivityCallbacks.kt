/*
 * Declares what a base activity offers to its fragments and presenters: adding and replacing
 * fragments with an optional back stack and transition animations, toolbar setup, alert dialogs,
 * and an observable for activity results. Callers depend only on these signatures.
 */
package com.pelvarel.mobileapp.universalapplication.screens.base

import android.content.DialogInterface

import androidx.annotation.IdRes
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.MutableLiveData

import com.pelvarel.mobileapp.core.arch.ActivityResultData
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.widgets.CountDownTimerView

interface BaseActivityCallbacks {
    fun <T : BaseFragment> addFragment(fragment: T, @IdRes containerId: Int)
    fun <T : BaseFragment> addFragment(fragment: T, @IdRes containerId: Int, addToBackStack: Boolean)
    /**
     * The four animation arguments follow the enter, exit, popEnter, popExit order used by a
     * fragment transaction's custom animations.
     */
    fun <T : BaseFragment> addFragment(fragment: T, @IdRes containerId: Int, addToBackStack: Boolean, enter: Int, exit: Int, popEnter: Int, popExit: Int)
    fun <T : BaseFragment> replaceFragment(fragment: T, @IdRes containerId: Int)
    fun <T : BaseFragment> replaceFragment(fragment: T, @IdRes containerId: Int, addToBackStack: Boolean)
    fun <T : BaseFragment> replaceFragment(fragment: T, @IdRes containerId: Int, addToBackStack: Boolean, enter: Int, exit: Int, popEnter: Int, popExit: Int)
    fun popFragment()
    fun setupToolbar(toolbar: Toolbar?, showNavigation: Boolean)
    /**
     * The two flags after isHomeAsUpEnabled default to false, so callers may pass only the first
     * three values.
     */
    fun setupToolbar(toolbar: Toolbar?, countdownTimerView: CountDownTimerView?, isHomeAsUpEnabled: Boolean, isHomeButtonEnabled: Boolean = false, isHomeEnabled: Boolean = false)
    fun showAlert(title: String?, message: String, positiveText: String?, positiveListener: DialogInterface.OnClickListener?, negativeText: String?, negativeListener: DialogInterface.OnClickListener?)
    /**
     * Unlike showAlert, message may be null and a theme resource can be given, defaulting to
     * R.style.AlertDialogTheme.
     */
    fun showAlertDialog(title: String?, message: String?, positiveText: String?, positiveListener: DialogInterface.OnClickListener?, negativeText: String?, negativeListener: DialogInterface.OnClickListener?, themeResId: Int = R.style.AlertDialogTheme)
    /**
     * Returns a nullable value, so callers must check for null before observing.
     */
    fun getActivityResultObservable(): MutableLiveData<ActivityResultData>?
}
