/*
 * Base class for the app's fragments that routes dialogs, progress indicators, toolbar changes and
 * sign-in through the host activity, which does the work only when it is a BaseActivity or
 * AppCompatActivity. Attachment checks such as isAttached and isAdded guard calls that need a
 * context or resources, so they become no-ops when the fragment has no host. Fragments are swapped
 * either in this fragment's child manager or in the host activity's manager. Loyalty data is
 * fetched from the web service and saved to Realm, and the lifecycle overrides set up
 * accessibility, inflate the menu and unsubscribe from the cart.
 */
package com.pelvarel.mobileapp.universalapplication.screens.base

import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater

import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

import com.pelvarel.mobileapp.cart.CartManager
import com.pelvarel.mobileapp.core.extensions.setupForAccessibility
import com.pelvarel.mobileapp.core.utils.isBlankOrNull
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.AppBarBinding
import com.pelvarel.mobileapp.universalapplication.databinding.CountDownTimerBinding
import com.pelvarel.mobileapp.universalapplication.screens.signin.SignInActivity
import com.pelvarel.mobileapp.webservice.services.UserWebService
import com.pelvarel.mobileapp.universalapplication.storage.models.loyalty.LoyaltyInfoTransactions
import com.pelvarel.mobileapp.webservice.models.LoyaltyInfoWS
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback

import io.realm.Realm

abstract class BaseFragment : Fragment() {

    /**
     * The getter gets another JVM name so that the function isAttached() below can exist without a
     * clashing JVM signature; the same holds for the other three properties.
     */
    val isAttached : Boolean
        /**
         * True only when all four checks hold; getString and starting activities need a host, so
         * the helpers below check this first.
         */
        @JvmName("isAttachedValue") get() = this.context != null && this.isAdded && !this.isDetached && this.activity != null

    val validatedActivity : FragmentActivity?
        @JvmName("validatedActivityValue") get() = if (isAttached) activity else null

    val application: Application?
        @JvmName("applicationValue") get() = activity?.application

    /**
     * Null while the fragment has no host activity (or a host that is no BaseActivity).
     */
    val baseActivity: BaseActivity?
        @JvmName("baseActivityValue") get() = activity as? BaseActivity

    // Function forms of the four properties above, as many subclasses call them.
    fun isAttached(): Boolean = isAttached

    fun getValidatedActivity(): FragmentActivity? = validatedActivity

    fun getApplication(): Application? = application

    fun getBaseActivity(): BaseActivity? = baseActivity

    val lifecycleOwner: LifecycleOwner
        get() = this

    /**
     * Only shows when the host is a BaseActivity. The dialog cannot be cancelled, so it closes
     * only through its single button, whose null listener leaves the default dismissal.
     */
    fun showWarningDialog(title: String, message: String, positiveBtnText: String, themeResId: Int){
        baseActivity?.let {
            val builder = AlertDialog.Builder(it, themeResId)
                .setTitle(title)
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton(positiveBtnText, null)

            builder.show()
        }
    }

    /**
     * A value of 0 means no menu, since onCreateOptionsMenu inflates only ids above 0.
     */
    @LayoutRes open fun getMenuID(): Int = 0

    fun toolbarEnableLogo() {
        // Precondition: the host must be an AppCompatActivity, since a null or other host makes
        // this cast throw. A missing action bar turns the calls below into no-ops.
        val actionBar = (activity as AppCompatActivity).supportActionBar
        actionBar?.setLogo(R.drawable.ab_banner)
        actionBar?.setDisplayUseLogoEnabled(true)
        actionBar?.setDisplayShowTitleEnabled(false)
    }

    fun toolbarEnableTitle(@StringRes title: Int) {
        // Resolving the resource needs an attached fragment.
        toolbarEnableTitle(getString(title))
    }

    fun toolbarEnableTitle(title: String) {
        val actionBar = (activity as AppCompatActivity).supportActionBar
        actionBar?.setDisplayUseLogoEnabled(false)
        actionBar?.setDisplayShowTitleEnabled(true)
        actionBar?.title = title
    }

    fun showSignInView() {
        // By default SignInActivity receives this flag set to true.
        showSignInView(bundleOf("shouldDismissInsteadOfNavigateToContent" to true))
    }

    fun showSignInView(extras: Bundle) {
        if (isAttached) {
            val intent = Intent(context, SignInActivity::class.java).apply {
                // Brings an existing SignInActivity forward instead of stacking a new one.
                addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                putExtras(extras)
            }

            // The result comes back to this fragment's onActivityResult with request code 1.
            startActivityForResult(intent, 1)
        }
    }

    fun showAlert(title: String?, message: String, positiveButton: String?,
                  positiveButtonListener: DialogInterface.OnClickListener?,
                  negativeButton: String?, negativeButtonListener: DialogInterface.OnClickListener?,
                  @StyleRes theme: Int = R.style.AlertDialogTheme) {
        // Does nothing when the host is not a BaseActivity.
        baseActivity?.showAlertDialog(title, message, positiveButton, positiveButtonListener, negativeButton, negativeButtonListener, theme)
    }

    fun showAlert(title: String?, message: String) {
        if (isAttached) {
            // Guarded because getString needs a host. The null listener leaves the OK button's
            // default behaviour.
            showAlert(title, message, getString(R.string.generic_ok), null, null, null)
        }
    }

    fun showAlert(title: String?, message: String, positiveButton: String) {
        // Passes an explicit listener that dismisses the dialog.
        showAlert(title, message, positiveButton, DialogInterface.OnClickListener { dialog, _ ->
            dialog.dismiss()
        }, null, null)
    }

    fun showAlert(title: String?, message: String, positiveButton: String, theme: Int = R.style.AlertDialogTheme) {
        showAlert(title, message, positiveButton, DialogInterface.OnClickListener { dialog, _ ->
            dialog.dismiss()
        }, null, null, theme)
    }

    /**
     * The default label is resolved with getString each time the function is called.
     */
    fun showAlert(title: String, message: String, positiveButton: String = getString(R.string.generic_ok), listener: DialogInterface.OnClickListener? = null) {
        showAlert(title, message, positiveButton, listener, null, null)
    }

    fun showErrorDialog(errorMessage: String) {
        // isAdded keeps getString from running without a host.
        if (isAdded) {
            val title = getString(R.string.generic_error)
            val okButton = getString(R.string.generic_ok)
            showAlert(title, errorMessage, okButton)
        }
    }

    /**
     * Error dialog with an optional title (generic error title when null); onDismiss runs after
     * the OK button closes it.
     */
    fun showErrorDialog(errorMessage: String, title: String?, onDismiss: () -> Unit) {
        if (isAdded) {
            // A null title falls back to the generic error title, so (null, "Timeout") shows the
            // generic title above "Timeout".
            showAlert(title ?: getString(R.string.generic_error), errorMessage, getString(R.string.generic_ok),
                DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                    // Runs only after the OK button is pressed, once the dialog is dismissed.
                    onDismiss()
                }, null, null)
        }
    }

    /**
     * Sets the host activity's action bar title (string resource, kept when null) and, when a
     * config is given, its navigation icon.
     */
    fun updateToolbar(@StringRes title: Int?, navIconConfig: NavIconConfig? = null) {
        (activity as? BaseActivity)?.updateToolbar(title, null, navIconConfig)
    }

    /** Same, with the title given as text. */
    fun updateToolbar(@StringRes titleRes: Int?, title: String) {
        (activity as? BaseActivity)?.updateToolbar(titleRes, title)
    }

    /** Restarts the app bar's reservation countdown through the host activity. */
    fun CountDownTimerBinding.refresh() {
        (activity as? BaseActivity)?.refresh(this)
    }

    /** Same, with the timer passed in. */
    @JvmName("refreshCountDownTimer")
    fun refresh(countDownTimer: CountDownTimerBinding) {
        (activity as? BaseActivity)?.refresh(countDownTimer)
    }

    /**
     * Makes the fragment's included app bar the host activity's action bar, with the title and,
     * when given, the navigation icon (see BaseActivity.toolbar).
     */
    fun toolbar(includeAppBarBinding: AppBarBinding, @StringRes titleRes: Int? = null, navIconConfig: NavIconConfig? = null): Toolbar? =
        (activity as? BaseActivity)?.toolbar(includeAppBarBinding, titleRes, navIconConfig)

    fun showProgressDialogWithMessage(idx: Int) {
        if (isAttached)
            // idx is a string resource id, resolved here only while attached.
            showProgressDialogWithMessage(getString(idx))
    }

    fun showProgressDialogWithMessage(message: String?) {
        if (isAttached)
            baseActivity?.showProgressDialogWithMessage(message)
    }

    fun dismissProgressDialog() {
        if (activity != null && isAttached)
            baseActivity?.dismissProgressDialog()
    }

    /**
     * Open so that subclasses can show their own error card. This base version shows a dialog.
     */
    open fun showErrorCard(errorMessage: String, showNoInternetView: Boolean) {
        if (isAdded) {
            // A blank or null message falls back to the generic one, so "" or "  " shows the
            // generic error text.
            val message = if (errorMessage.isBlankOrNull()) {
                getString(R.string.generic_error_message)
            } else {
                errorMessage
            }
            showErrorDialog(message)
        }
    }

    fun popFragment() {
        baseActivity?.popFragment()
    }

    fun <T : BaseFragment> replaceFragment(fragment: T, containerViewId: Int, shouldAddToBackStack: Boolean) {
        if (isAdded) {
            // Uses the child manager, so containerViewId must lie inside this fragment's own view.
            childFragmentManager.beginTransaction().run {
                replace(containerViewId, fragment, null)

                if (shouldAddToBackStack) {
                    addToBackStack(null)
                }

                commit()
            }
        }
    }

    fun pushFragment(fragment: BaseFragment, containerViewId: Int, addToBackStack: Boolean, fragmentAnimation: Boolean){
        if (activity != null) {
            // Uses the host activity's manager, so the container belongs to the activity layout.
            baseActivity?.supportFragmentManager.run {
                val fragmentTransaction = this?.beginTransaction()

                if (fragmentAnimation) {
                    fragmentTransaction?.setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_exit,
                        R.anim.fragment_pop_enter, R.anim.fragment_pop_exit)
                }

                // The current back-stack size serves as both the fragment tag and the back-stack
                // name. With 2 entries it is "2", and after a push the count becomes 3.
                val backStackCount = this?.backStackEntryCount.toString()
                fragmentTransaction?.apply {
                    replace(containerViewId, fragment, backStackCount)

                    if (addToBackStack) {
                        addToBackStack(backStackCount)
                    }

                    // Allows committing after the host saved its state, but then the transaction
                    // can be lost when the state is restored.
                    commitAllowingStateLoss()
                }
            }
        }
    }

    open fun getLoyaltyInfo() {
        // Without a context no request is made.
        context?.let {ctx ->
            UserWebService.getUserLoyaltyInfo(ctx, object : CallFinishedCallback<LoyaltyInfoWS> {
                override fun onSuccess(ws: LoyaltyInfoWS) {
                    ws?.let {
                        // Converts the web model and saves it in the default Realm instance.
                        LoyaltyInfoTransactions.save(Realm.getDefaultInstance(), LoyaltyInfoTransactions.convertFromWS(ws))
                    }
                }

                // Failures are ignored, and any loyalty data stored before stays unchanged.
                override fun onFailure(error: WebServiceError) {
                }
            })
        }
    }

    fun getSafeString(resId: Int): String {
        // Returns an empty string instead of calling getString while the fragment is not added.
        return if (isAdded) {
            getString(resId)
        } else ""
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Removes the items already in the menu, so only this fragment's menu is shown, or none
        // when getMenuID is 0.
        menu.clear()
        if (getMenuID() > 0) {
            inflater.inflate(getMenuID(), menu)
        }
    }

    override fun onDestroy() {
        // Unsubscribes the host activity, as lifecycle owner, from the cart manager before the
        // fragment is destroyed.
        CartManager.getInstance().unsubscribe(activity as LifecycleOwner)
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, and applies the accessibility setup to the child fragment
        // manager once per creation.
        childFragmentManager.setupForAccessibility()
    }
}
