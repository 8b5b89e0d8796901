/*
 * Shared base for the app's activities, combining lifecycle wiring, sign-in gating and common UI
 * helpers. Each resume binds the overlay service, registers place and region listeners and may
 * fetch the kill-switch config, and pause and stop undo these steps. The presenter and update
 * manager are created in onCreate and must exist before onResume and showUpdateDialog use them.
 * Alerts go through one shared slot, AlertManager.alertDialog, so only one is visible at a time.
 * Snackbars are queued, while progress dialogs and fragments go through the support fragment
 * manager. The toolbar helpers can start a reservation countdown fed by CartManager's TTL data,
 * which each tick writes back.
 */
package com.pelvarel.mobileapp.universalapplication.screens.base

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.ServiceConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.provider.Settings
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

import com.pelvarel.mobileapp.analytics.Analytics
import com.pelvarel.mobileapp.cart.CartManager
import com.pelvarel.mobileapp.core.arch.ActivityResultData
import com.pelvarel.mobileapp.core.arch.BaseContractImp
import com.pelvarel.mobileapp.core.extensions.setupForAccessibility
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.storage.PrefManager
import com.pelvarel.mobileapp.core.utils.FragmentUtils
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.universalapplication.BuildConfig
import com.pelvarel.mobileapp.universalapplication.MainActivity
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.AppBarBinding
import com.pelvarel.mobileapp.universalapplication.databinding.CountDownTimerBinding
import com.pelvarel.mobileapp.universalapplication.screens.cart.CartActivity
import com.pelvarel.mobileapp.universalapplication.screens.signin.SignInActivity
import com.pelvarel.mobileapp.universalapplication.services.BuildOverlayService
import com.pelvarel.mobileapp.universalapplication.utils.AlertManager
import com.pelvarel.mobileapp.universalapplication.utils.isTtl
import com.pelvarel.mobileapp.universalapplication.utils.StringResourceTokenConstants
import com.pelvarel.mobileapp.webservice.services.WebService
import com.pelvarel.mobileapp.webservice.storage.WebServiceSharedPrefManager
import com.pelvarel.mobileapp.widgets.CountDownTimerManager
import com.pelvarel.mobileapp.widgets.CountDownTimerView
import com.pelvarel.mobileapp.widgets.ProgressDialog
import com.ralrelix.android.Attributes
import com.ralrelix.android.Place
import com.ralrelix.android.PlaceEventListener
import com.ralrelix.android.PlaceManager
import com.ralrelix.android.Visit
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.tasks.Task
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.urbanairship.analytics.location.RegionEvent
import com.urbanairship.gimbal.GimbalAdapter

import java.util.LinkedList
import java.util.concurrent.TimeUnit

import timber.log.Timber

/**
 * Registers itself as a lifecycle observer in onCreate and as a GimbalAdapter listener in
 * onResume, so subclasses receive region callbacks without any setup of their own.
 */
abstract class BaseActivity : AppCompatActivity(), BaseActivityCallbacks,
    BaseContractImp.View, LifecycleObserver, GimbalAdapter.Listener {

    /**
     * FIFO of messages that arrived while another snackbar was shown or queued. It is unbounded
     * and drains one message per qualifying dismissal.
     */
    private val snackBarMessageQueue = LinkedList<String>()
    /**
     * Holds the most recently created dialog only. dismissProgressDialog clears every progress
     * dialog through FragmentUtils, so earlier instances are dismissed too.
     */
    private var progressDialog: ProgressDialog? = null

    /**
     * Created lazily by getActivityResultObservable, fed by onActivityResult and dropped in
     * onStop. Observers must ask for it again after every stop.
     */
    private var activityResultSubject: MutableLiveData<ActivityResultData>? = null

    /**
     * Request code for startUpdateFlowForResult. The update flow's result comes back through
     * onActivityResult with this code and reaches activityResultSubject like any other result.
     */
    private val MY_REQUEST_CODE: Int = 83
    private var appUpdateManager: AppUpdateManager? = null
    /**
     * Set when showUpdateDialog runs and cleared only by the update or cancel buttons. While it is
     * true, onResume does not fetch the kill-switch config again.
     */
    private var isUpdateDialogShown: Boolean = false
    private var baseContractImpPresenter: BaseContractImp.Presenter? = null
    private var boundService: BuildOverlayService? = null
    private var serviceBound: Boolean = false
    /**
     * serviceBindRequested keeps bindService's return value, while serviceBound follows the
     * connection callbacks. Either one allows unbinding on pause.
     */
    private var serviceBindRequested: Boolean = false


    /**
     * Returns the activity itself, so lifecycle registration and LiveData observation are tied to
     * this activity's lifecycle.
     */
    val lifecycleOwner: LifecycleOwner
        get() = this

    /**
     * The last snackbar made. showSnackBarMessage checks it to decide whether to show a new
     * message now or to queue it.
     */
    private var currentlyShownSnackbar: Snackbar? = null

    /**
     * Value handed to the countdown timer. It is taken from the cart's TTL data, converted from
     * seconds to milliseconds only for a fresh reservation, and overwritten on every tick.
     */
    private var currentReservationTTL: Long = 0

    /**
     * Subclasses return true to have onStart finish the screen, or send the user to sign-in, when
     * there is no authenticated session.
     */
    open fun mustBeAuthenticated(): Boolean {
        return false
    }

    /* Hooking in place listener so that the area the customer enters and exits is saved */
    private var placeEventLister: PlaceEventListener = object : PlaceEventListener() {
        // Visit start and visit end both store the store id. The preference therefore holds the
        // store from the latest visit event, whether entering or leaving.
        override fun onVisitStart(visit: Visit?) {
            saveStoreId(visit)
        }

        override fun onVisitEnd(visit: Visit?) {
            saveStoreId(visit)
        }
    }

    /***
     * Save the store id if it exists
     */
    private fun saveStoreId(visit: Visit?) {
        // A null at any level (visit, place, attributes or the storeId value) leaves the saved
        // preference unchanged.
        if (visit != null) {
            val place: Place? = visit.place
            if (place != null) {
                val attributes: Attributes? = place.attributes
                if (attributes != null) {
                    val storeId = attributes.getValue("storeId")
                    storeId?.let {
                        // Overwrites any earlier value, so only the latest store id is kept.
                        PrefManager.setStringPreference(
                            this,
                            "SP_GIMBAL_STORE_ID",
                            it
                        )
                    }
                }
            }
        }
    }

    /**
     * Region enter and exit events from GimbalAdapter go to the same saver as PlaceManager visits.
     */
    override fun onRegionEntered(regionEvent: RegionEvent, visit: Visit) {
        saveStoreId(visit)
    }

    override fun onRegionExited(regionEvent: RegionEvent, visit: Visit) {
        saveStoreId(visit)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created before anything can call showUpdateDialog. If it were null, that method would
        // fall back to the native dialog.
        appUpdateManager = AppUpdateManagerFactory.create(this)

        // The presenter receives this activity as its view, and onResume uses it to request the
        // kill-switch config.
        baseContractImpPresenter = BasePresenterImp(application, this)

        // Crash collection is off for the debug build type and on for every other build type.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(BuildConfig.BUILD_TYPE != "debug")
        FirebaseCrashlytics.getInstance().setCustomKey("git_hash", "1bd527598028bb46bb7a7d61301924dc5f81d2c3")

        // Registers the activity as an observer of its own lifecycle through the lifecycleOwner
        // getter.
        lifecycleOwner.lifecycle.addObserver(this)
        setupForAccessibility(supportFragmentManager)
    }

    override fun onResume() {
        super.onResume()
        Analytics.collectLifecycleData(this)
        // Bound on every resume and unbound on every pause, so the two calls stay paired.
        bindBuildOverlayService()
        Timber.d("GimbalAdapter onResume BaseActivity")
        // The place listener is removed in onPause, but the GimbalAdapter listener added next is
        // removed only in onStop. Region events between pause and stop are therefore still saved.
        PlaceManager.getInstance().addListener(placeEventLister)
        GimbalAdapter.shared(this).addListener(this)

        // Fetches the config when no update dialog is up and either this is a first launch or the
        // app went to the background. Example: on first launch with no dialog, the config is
        // fetched; if that leads to showUpdateDialog, later resumes skip the fetch until a button
        // clears the flag.
        if (isUpdateDialogShown.not() && (WebServiceSharedPrefManager(applicationContext).isFirstLaunched()
                    || nullSafe(WebServiceSharedPrefManager(applicationContext).isAppWentBackground()))
        ) {
            baseContractImpPresenter?.getFirebaseRemoteConfigForKillSwitch()
            // Cleared so a resume without a new trip to the background does not fetch again. The
            // first-launch flag is cleared elsewhere, only when an update starts or the update
            // button is pressed.
            WebServiceSharedPrefManager(applicationContext).setAppWentBackground(false)
        }
    }

    override fun onPause() {
        super.onPause()
        // Dismissing fires the dismiss listener set in showAlertDialog, which clears the shared
        // slot so the next screen can show its own alert.
        if (AlertManager.alertDialog != null) {
            AlertManager.alertDialog?.dismiss()
        }
        Analytics.pauseCollectingLifecycleData()
        unbindBuildOverlayService()
        Timber.d("GimbalAdapter onPause BaseActivity")
        PlaceManager.getInstance().removeListener(placeEventLister)
    }

    override fun onStop() {
        super.onStop()

        // Removes only observers owned by this activity, then drops the LiveData. Results that
        // arrive before the next request are lost, because onActivityResult uses a safe call.
        activityResultSubject?.removeObservers(this)
        activityResultSubject = null
        Timber.d("GimbalAdapter onStop BaseActivity")

        GimbalAdapter.shared(this).removeListener(this)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start. An unauthenticated user reaching a protected screen is sent to
        // sign-in when the deep-link flag is set; otherwise the screen closes.
        if (mustBeAuthenticated() && !WebService.isAuthenticated(applicationContext)) {
            if (PrefManager.getBooleanPreference(this, "Deeplink_should_be_authenticated", false)) {
                showSignInView()
                // The flag is consumed after the first redirect, so the next unauthenticated start
                // finishes the screen instead.
                PrefManager.setBooleanPreference(this, "Deeplink_should_be_authenticated", false)
            } else {
                onUnauthenticatedFinish()
            }
        }
    }

    fun onUnauthenticatedFinish() {
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Published only if the observable was requested since the last stop; otherwise the result
        // is ignored here.
        activityResultSubject?.value = ActivityResultData(requestCode, resultCode, data)
    }

    /**
     * Lazy creation means every caller gets the same LiveData until onStop clears it.
     */
    override fun getActivityResultObservable(): MutableLiveData<ActivityResultData>? {
        if (activityResultSubject == null) {
            activityResultSubject = createActivityResultObservable()
        }
        return activityResultSubject
    }

    private fun createActivityResultObservable(): MutableLiveData<ActivityResultData> {
        return MutableLiveData()
    }

    override fun showAlert(
        title: String?,
        msg: String,
        positiveButtonText: String?,
        positiveButtonListener: DialogInterface.OnClickListener?,
        negativeButtonText: String?,
        negativeButtonListener: DialogInterface.OnClickListener?
    ) {
        // No theme argument is passed, so showAlertDialog uses the default declared for its theme
        // parameter.
        showAlertDialog(
            title,
            msg,
            positiveButtonText,
            positiveButtonListener,
            negativeButtonText,
            negativeButtonListener
        )
    }

    /**
     * One-button alert. With a null listener, the button only closes the dialog, as AlertDialog
     * buttons dismiss by default.
     */
    fun showAlert(title: String?, msg: String, buttonText: String) {
        showAlert(
            title,
            msg,
            buttonText,
            null,
            null,
            null
        ) // calls showAlert(title, msg, buttontext, null, null, null)
    }

    /**
     * Same one-button alert with a chosen dialog theme, passed straight to showAlertDialog.
     */
    fun showAlert(title: String?, msg: String, buttonText: String, themeId: Int = R.style.AlertDialogTheme) {
        showAlertDialog(title, msg, buttonText, null, null, null, themeId)
    }

    fun showAlert(title: String?, msg: String) {
        // With no button text, the builder adds no buttons.
        showAlert(title, msg, null, null, null, null)
    }

    override fun <T : BaseFragment> addFragment(fragment: T, resId: Int) {
        addFragment(fragment, resId, false)
    }

    /**
     * add keeps any fragments already in the container. Back stack entries are unnamed, so they
     * can only be popped in order.
     */
    override fun <T : BaseFragment> addFragment(fragment: T, containerId: Int, shouldAddToBackStack: Boolean) {
        val tx = supportFragmentManager?.beginTransaction() ?: throw NullPointerException()
        tx.add(containerId, fragment)

        if (shouldAddToBackStack) {
            tx.addToBackStack(null)
        }

        tx.commit()
    }

    override fun <T : BaseFragment> addFragment(fragment: T, containerId: Int, shouldAddToBackStack: Boolean, enter: Int, exit: Int, popEnter: Int, popExit: Int) {
        val tx = supportFragmentManager?.beginTransaction() ?: throw NullPointerException()
        // Animations are set before add so the transaction applies them to this fragment and to
        // its pop.
        tx.setCustomAnimations(enter, exit, popEnter, popExit)
        tx.add(containerId, fragment)

        if (shouldAddToBackStack) {
            tx.addToBackStack(null)
        }

        tx.commit()
    }

    override fun <T : BaseFragment> replaceFragment(fragment: T, containerId: Int) {
        replaceFragment(fragment, containerId, false)
    }

    /**
     * replace removes every fragment currently in the container before adding the new one.
     */
    override fun <T : BaseFragment> replaceFragment(fragment: T, containerId: Int, shouldAddToBackStack: Boolean) {
        val tx = supportFragmentManager.beginTransaction()
        tx.replace(containerId, fragment)

        if (shouldAddToBackStack) {
            tx.addToBackStack(null)
        }

        tx.commit()
    }

    override fun <T : BaseFragment> replaceFragment(fragment: T, containerId: Int, shouldAddToBackStack: Boolean, enter: Int, exit: Int, popEnter: Int, popExit: Int) {
        val tx = supportFragmentManager.beginTransaction()
        tx.setCustomAnimations(enter, exit, popEnter, popExit)
        tx.replace(containerId, fragment)

        if (shouldAddToBackStack) {
            tx.addToBackStack(null)
        }

        tx.commit()
    }

    override fun popFragment() {
        // With zero or one back stack entry the activity finishes instead of popping. Example:
        // with a count of 2, one entry is popped; with a count of 1, the screen closes.
        if (supportFragmentManager.backStackEntryCount <= 1) {
            finish()
        } else {
            supportFragmentManager.popBackStack()
        }
    }

    fun containerIsEmpty(containerId: Int): Boolean {
        // True when no fragment is attached to that container id.
        return supportFragmentManager.findFragmentById(containerId) == null
    }

    override fun setupToolbar(toolbar: Toolbar?, isHomeAsUpEnabled: Boolean) {
        // A null toolbar leaves the action bar untouched.
        toolbar?.let {
            setSupportActionBar(it)

            supportActionBar?.setDisplayHomeAsUpEnabled(isHomeAsUpEnabled)
        }
    }

    override fun setupToolbar(
        toolbar: Toolbar?,
        countdownTimerView: CountDownTimerView?,
        isHomeAsUpEnabled: Boolean,
        isHomeButtonEnabled: Boolean,
        isHomeEnabled: Boolean
    ) {
        // The updated flag marks a fresh reservation, which starts from the full TTL in seconds.
        // Otherwise the timer resumes from the stored time left.
        currentReservationTTL = if (CartManager.getInstance().reservationTTLSecondsData.isReservationTTLSecondsUpdated) {
            CartManager.getInstance().reservationTTLSecondsData.reservationTTLSeconds
        } else {
            CartManager.getInstance().reservationTTLSecondsData.reservationTTLSecondsLeft
        }
        // Read now because updateCountdownTimer clears the flag in the cart before the timer
        // starts.
        var isTimerUpdated: Boolean = CartManager.getInstance().reservationTTLSecondsData.isReservationTTLSecondsUpdated
        toolbar?.let {
            setSupportActionBar(it)

            supportActionBar?.setDisplayHomeAsUpEnabled(isHomeAsUpEnabled)
            supportActionBar?.setDisplayShowHomeEnabled(isHomeEnabled)
            supportActionBar?.setHomeButtonEnabled(isHomeButtonEnabled)
        }
        // The toolbar is set up in every case, but the countdown runs only when isTtl allows it.
        if (isTtl(this)) {
            updateCountdownTimer(countdownTimerView, isTimerUpdated)
        }
    }

    fun showSnackBarMessage(message: String) {
        // While finishing, the message is dropped instead of queued.
        if (!isFinishing) {
            try {
                // A new snackbar is made when there is none yet or the last one is neither shown
                // nor waiting; otherwise the message goes to the queue.
                if (currentlyShownSnackbar == null || currentlyShownSnackbar!!.isShownOrQueued.not()) {
                    val inAppPrompt = Snackbar.make(
                        window.decorView.findViewById(android.R.id.content),
                        message,
                        Snackbar.LENGTH_SHORT
                    )

                    // Saved before show so calls arriving while this one is visible see it and
                    // queue their messages.
                    currentlyShownSnackbar = inAppPrompt

                    inAppPrompt.addCallback(object : Snackbar.Callback() {
                        override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                            super.onDismissed(transientBottomBar, event)

                            // Only action, timeout and consecutive dismissals advance the queue.
                            // After a swipe, queued messages wait; a later call shows its own
                            // message directly, and the queue resumes when that one times out.
                            if (event == DISMISS_EVENT_ACTION || event == DISMISS_EVENT_TIMEOUT || event == DISMISS_EVENT_CONSECUTIVE) {
                                if (snackBarMessageQueue.size > 0) {
                                    // The previous snackbar is already dismissed here, so the
                                    // recursive call shows the polled message instead of queuing
                                    // it.
                                    showSnackBarMessage(snackBarMessageQueue.poll())
                                }
                            }
                        }
                    })

                    currentlyShownSnackbar?.show()
                } else {
                    snackBarMessageQueue.offer(message)
                }
            } catch (ex: NullPointerException) {
                // A null during snackbar creation is logged, and that message is neither shown nor
                // queued.
                Timber.e("something was null when trying to display a snackbar :%s", ex.message)
            }
        }
    }

    /**
     * Default hook ignores takesAction and always shows the generic error dialog. Subclasses may
     * override it to show a card.
     */
    open fun showErrorCard(message: String, takesAction: Boolean) {
        showErrorDialog(message)
    }

    /**
     * Error dialog with an optional title (generic error title when null); onDismiss runs after
     * the OK button closes it.
     */
    fun showErrorDialog(errorMessage: String, title: String?, onDismiss: () -> Unit) {
        showAlert(
            title ?: getString(R.string.generic_error),
            errorMessage,
            getString(R.string.generic_ok),
            DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
                // Runs only after the OK button. A dismissal from onPause does not call it.
                onDismiss()
            },
            null,
            null
        )
    }

    /**
     * Sets the included app bar's toolbar as the action bar, with the title string resource (when
     * given) and the navigation icon of the config (none when null).
     */
    fun toolbar(
        includeAppBarBinding: AppBarBinding,
        @StringRes menuItemId: Int? = null,
        navigationIconConfig: NavIconConfig? = BackIconConfig()
    ): Toolbar {
        // The toolbar sits inside the included app bar binding's nested toolbar binding.
        val toolbar = includeAppBarBinding.toolbar.toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            menuItemId?.let { setTitle(it) }
            // A null config turns off up navigation. The default BackIconConfig shows a back icon.
            if (navigationIconConfig != null) {
                setDisplayHomeAsUpEnabled(true)
                setHomeAsUpIndicator(navigationIconConfig.getNavIcon())
                setHomeActionContentDescription(navigationIconConfig.getNavContentDescription())
            } else {
                setDisplayHomeAsUpEnabled(false)
            }
        }
        return toolbar
    }

    /**
     * Shorthand that sets no title, only the navigation icon.
     */
    fun toolbar(includeAppBarBinding: AppBarBinding, config: NavIconConfig?): Toolbar =
        toolbar(includeAppBarBinding, null, config)

    fun toolbar(
        binding: AppBarBinding,
        toolbarConfig: ToolbarConfig?,
        navIconConfig: NavIconConfig?,
        menuIconConfig: NavIconConfig?
    ): Toolbar {
        // The toolbarConfig title is used as a string resource. The menu config's nav icon is then
        // loaded as the overflow icon.
        val toolbar = toolbar(binding, toolbarConfig?.title, navIconConfig)
        menuIconConfig?.let { toolbar.overflowIcon = ContextCompat.getDrawable(this, it.getNavIcon()) }
        return toolbar
    }

    /**
     * Same as toolbar(binding, ...) for an app bar binding, with the title given as text.
     */
    /** Same, with the title as a string resource. */
    fun AppBarBinding.toolbar(@StringRes titleRes: Int, navIconConfig: NavIconConfig?): Toolbar =
        this@BaseActivity.toolbar(this, titleRes, navIconConfig)

    /**
     * The title text is set after setup so it overrides the label. A null title leaves the current
     * title as it is.
     */
    fun AppBarBinding.toolbar(closeIconConfig: NavIconConfig? = null, title: String? = null): Toolbar {
        val toolbar = this@BaseActivity.toolbar(this, null, closeIconConfig)
        title?.let { supportActionBar?.title = it }
        return toolbar
    }

    /**
     * Updates the action bar: the title from the string resource or, when given, the text; the
     * navigation icon when a config is given. Whatever is not given stays as it is.
     */
    fun updateToolbar(@StringRes titleRes: Int? = null, title: String? = null, navIconConfig: NavIconConfig? = null) {
        // When both titleRes and title are given, the text wins because it is set second.
        supportActionBar?.apply {
            titleRes?.let { setTitle(it) }
            title?.let { setTitle(it) }
            navIconConfig?.let {
                setDisplayHomeAsUpEnabled(true)
                setHomeAsUpIndicator(it.getNavIcon())
                setHomeActionContentDescription(it.getNavContentDescription())
            }
        }
    }

    /**
     * Makes a fragment's own toolbar the action bar (a tab screen has no back navigation), with
     * its title and, when given, a separate accessibility text for the title.
     */
    fun initToolbarFromFragment(toolbar: Toolbar, @StringRes titleRes: Int, @StringRes titleContentDescription: Int? = null) {
        // Passing false means no up arrow, matching a top-level screen.
        setupToolbar(toolbar, false)
        supportActionBar?.setTitle(titleRes)
        titleContentDescription?.let { toolbar.contentDescription = getString(it) }
    }

    fun initToolbarFromFragment(appBar: AppBarBinding, @StringRes titleRes: Int, @StringRes titleContentDescription: Int? = null) =
        initToolbarFromFragment(appBar.toolbar.toolbar, titleRes, titleContentDescription)

    /**
     * Fragments reach the same countdown logic through this alias.
     */
    fun refreshCountDownTimerFromFragment(countDownTimer: CountDownTimerBinding) = refresh(countDownTimer)

    /**
     * Restarts the reservation countdown in the app bar's timer from the time left (or from the
     * full TTL after a new reservation), as setupToolbar does.
     */
    fun refresh(countDownTimer: CountDownTimerBinding) {
        val ttlData = CartManager.getInstance().reservationTTLSecondsData
        // Read before updateCountdownTimer clears the flag, as in setupToolbar.
        val isTimerUpdated = ttlData.isReservationTTLSecondsUpdated
        currentReservationTTL = if (isTimerUpdated) ttlData.reservationTTLSeconds else ttlData.reservationTTLSecondsLeft
        if (isTtl(this)) {
            updateCountdownTimer(countDownTimer.root, isTimerUpdated)
        }
    }

    /**
     * The extension compiles to the same JVM signature as the member
     * refresh(CountDownTimerBinding), so it needs a different JVM name.
     */
    @JvmName("refreshBinding")
    fun CountDownTimerBinding.refresh() = refresh(this)

    /**
     * Single OK button with the generic error title and no callback.
     */
    fun showErrorDialog(message: String) {
        showAlert(
            getString(R.string.generic_error),
            message,
            getString(R.string.generic_ok)
        )
    }

    fun showProgressDialogWithMessage(messageRes: Int) {
        showProgressDialogWithMessage(getString(messageRes))
    }

    fun showProgressDialogWithMessage(message: String?) {
        // Skipped when the activity is destroyed or finishing. Each call creates and adds a new
        // dialog, even if one is already showing.
        if (!isDestroyed && !isFinishing) {
            progressDialog = ProgressDialog()
            progressDialog?.run {
                this.message = message
                themeResId = R.style.AlertDialogTheme
                isCancelable = false
                supportFragmentManager?.beginTransaction()?.apply {
                    add(this@run, "progressDialog")
                    // commitAllowingStateLoss lets the dialog be added after state is saved
                    // without throwing, but it may be lost on restore.
                    commitAllowingStateLoss()
                } ?: throw NullPointerException()
            }
        }
    }

    fun dismissProgressDialog() {
        // Clears every progress dialog in the fragment manager, so repeated show calls are all
        // dismissed together.
        supportFragmentManager?.let { FragmentUtils.dismissAllProgressDialogs(it) }
        progressDialog = null
    }

    fun showSignInView(extras: Bundle) {
        val signInIntent = Intent(this, SignInActivity::class.java).apply {
            // REORDER_TO_FRONT brings an existing sign-in activity forward instead of stacking a
            // new one.
            addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            putExtras(extras)
        }
        startActivity(signInIntent)
    }

    fun showSignInView() {
        val extras = Bundle()
        // This default extra is read by the sign-in screen from its extras.
        extras.putBoolean("shouldDismissInsteadOfNavigateToContent", true)
        showSignInView(extras)
    }

    fun checkPlayUpdateAvailable(isForceUpdate: Boolean, currentVersion: String, mobileConfigVersion: String?, task: Task<AppUpdateInfo>) {
        try {
            // Play update availability starts the in-app flow; any other result falls back to the
            // native dialog.
            if (task.result != null && task.result?.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                var updateOptions: Int =
                    if (isForceUpdate) AppUpdateType.IMMEDIATE else AppUpdateType.FLEXIBLE
                appUpdateManager?.startUpdateFlowForResult(
                    task.result,
                    updateOptions,
                    this,
                    // Include a request code to later monitor this update request.
                    MY_REQUEST_CODE
                )
                // Clears first launch so later resumes fetch the kill-switch only after a trip to
                // the background.
                WebServiceSharedPrefManager(this).setFirstLaunched(false)
            } else {
                showNativeUpdateDialog(isForceUpdate, currentVersion, mobileConfigVersion)
            }
        } catch (e: Throwable) {
            showNativeUpdateDialog(isForceUpdate, currentVersion, mobileConfigVersion)
        }
    }

    override fun showUpdateDialog(isForceUpdate: Boolean, currentVersion: String, mobileConfigVersion: String) {

        // Set before the async check so resumes during the check do not trigger another
        // kill-switch fetch.
        isUpdateDialogShown = true
        val appUpdateInfoTask = appUpdateManager?.getAppUpdateInfo()
        if (appUpdateInfoTask != null) {
            // A finished task is checked at once; otherwise the check runs when the task
            // completes.
            if (appUpdateInfoTask.isComplete()) {

                checkPlayUpdateAvailable(isForceUpdate, currentVersion, mobileConfigVersion, appUpdateInfoTask)
            } else {
                appUpdateInfoTask.addOnCompleteListener {
                    checkPlayUpdateAvailable(isForceUpdate, currentVersion, mobileConfigVersion, appUpdateInfoTask)
                }
            }
        } else {
            // With no update manager there is no Play check, only the native dialog.
            if (isForceUpdate) {
                showNativeUpdateDialog(true, currentVersion, mobileConfigVersion)
            } else {
                showNativeUpdateDialog(false, currentVersion, mobileConfigVersion)
            }
        }
    }

    private fun showNativeUpdateDialog(isForceUpdate: Boolean, currentVersion: String, mobileConfigVersion: String?) {
        // The message template is filled with the current version and the config version, labelled
        // required or recommended. A forced dialog has no cancel button and cannot be cancelled,
        // so update is the only exit.
        showAlert(
            null,
            if (isForceUpdate) formatWithMap(
                getString(R.string.update_message_required),
                mapOf(
                    Pair(StringResourceTokenConstants.CURRENT_VERSION, currentVersion),
                    Pair(StringResourceTokenConstants.REQUIRED_VERSION, mobileConfigVersion)
                )
            ) else formatWithMap(
                getString(R.string.update_message_recommend),
                mapOf(
                    Pair(StringResourceTokenConstants.CURRENT_VERSION, currentVersion),
                    Pair(StringResourceTokenConstants.RECOMMENDED_VERSION, mobileConfigVersion)
                )
            ),
            getString(R.string.generic_update_uppercased),
            onUpdateClicked(),
            if (isForceUpdate) null else getString(R.string.generic_cancel_uppercased),
            if (isForceUpdate) null else onCancelClicked()
        )
    }

    private fun onCancelClicked(): DialogInterface.OnClickListener {
        // Cancel clears the flag so a later qualifying resume can check for updates again.
        return DialogInterface.OnClickListener { dialogInterface, i ->
            isUpdateDialogShown = false
            dialogInterface.dismiss()
        }
    }

    private fun onUpdateClicked(): DialogInterface.OnClickListener {
        return DialogInterface.OnClickListener { dialog, which ->
            isUpdateDialogShown = false
            // Clears first launch before sending the user to the store page.
            WebServiceSharedPrefManager(this@BaseActivity).setFirstLaunched(false)
            val appPackageName = packageName
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=$appPackageName")
                    )
                )
            } catch (anfe: ActivityNotFoundException) {
                // When no app handles the market scheme, the web store page is opened instead.
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                    )
                )
            }
        }
    }

    private fun bindBuildOverlayService() {
        // Only the continuous build type binds the overlay. On M and later it also needs overlay
        // permission, which earlier versions do not require.
        if (BuildConfig.BUILD_TYPE == "continuous") {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(this))) {
                serviceBindRequested = bindService(
                    Intent(
                        this,
                        BuildOverlayService::class.java
                    ), serviceConnection,
                    Context.BIND_AUTO_CREATE
                )
            }
        }
    }

    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            // Keeps the service instance from the binder. serviceBound marks a live connection.
            boundService = (service as BuildOverlayService.OverlayBinder).getService()
            serviceBound = true
        }

        override fun onServiceDisconnected(name: ComponentName) {
            // serviceBindRequested stays set, so onPause still unbinds after the service
            // disconnects.
            serviceBound = false
        }
    }

    private fun unbindBuildOverlayService() {
        // Unbinding a connection that never bound throws IllegalArgumentException, so the call is
        // guarded by serviceBound and serviceBindRequested.
        if (serviceBound || serviceBindRequested) {
            serviceConnection?.let { connection ->
                unbindService(connection)
                serviceBound = false
                serviceBindRequested = false
            }
        }
    }

    open fun routeToHomeActivity(bundle: Bundle?) {
        val intent = Intent(this, MainActivity::class.java)
        // CLEAR_TASK with NEW_TASK replaces the whole task, so Back from home does not return to
        // earlier screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)

        if (bundle != null) {
            intent.putExtras(bundle)
        }

        startActivity(intent)
    }

    override fun showAlertDialog(
        mTitle: String?,
        msg: String?,
        mPositiveButtonText: String?,
        mPositiveButtonListener: DialogInterface.OnClickListener?,
        mNegativeButtonText: String?,
        mNegativeButtonListener: DialogInterface.OnClickListener?,
        themeResId: Int
    ) {
        // Only one alert at a time across activities. While the shared slot is filled, new
        // requests are dropped without being queued.
        if (!isFinishing && AlertManager.alertDialog == null) {

            val alertBuilder = AlertDialog.Builder(this, themeResId)
            mTitle?.let { alertBuilder.setTitle(it) }
            alertBuilder.setMessage(msg)
            // Back and outside taps cannot close the dialog, only its buttons or onPause.
            alertBuilder.setCancelable(false)
            mPositiveButtonText?.let {
                alertBuilder.setPositiveButton(
                    it,
                    mPositiveButtonListener
                )
            }
            mNegativeButtonText?.let {
                alertBuilder.setNegativeButton(
                    it,
                    mNegativeButtonListener
                )
            }
            // Every dismissal, by button or by onPause, empties the slot so the next alert can
            // appear.
            alertBuilder.setOnDismissListener { AlertManager.alertDialog = null }
            AlertManager.alertDialog = alertBuilder.create()
            AlertManager.alertDialog?.show()
        }
    }

    private fun updateCountdownTimer(
        countdownTimerView: CountDownTimerView?,
        isTimerUpdated: Boolean
    ) {
        countdownTimerView?.let {
            // A TTL of zero or less starts no timer and leaves the view's visibility as it is.
            if (currentReservationTTL > 0) {
                if (isTimerUpdated) {
                    // Example: a fresh 900-second reservation becomes 900000 ms. A resumed value
                    // was stored from onTick's currentTime and is passed as it is.
                    currentReservationTTL = TimeUnit.MILLISECONDS.convert(currentReservationTTL, TimeUnit.SECONDS)
                }
                // Clears the fresh flag so later setups resume from the time left instead of
                // restarting the full TTL.
                CartManager.getInstance().updateReservationTTLSecondsData(isReservationTTLSecondsUpdated = false)
                // Ticks every 1000 ms, starting from currentReservationTTL.
                CountDownTimerManager.getInstance(currentReservationTTL, 1000L, object : CountDownTimerManager.CountDownTimerManagerInterface {
                    override fun onFinish() {
                        Timber.d("onFinish BaseActivity")
                        // On expiry the timer is hidden and an alert offers the cart. The TTL
                        // values stored in the cart are then reset with zeros.
                        it.visibility = View.GONE
                        showAlert(
                            getString(R.string.generic_timer_dialog_title),
                            getString(R.string.generic_timer_dialog_message),
                            getString(R.string.generic_yes),
                            { dialog, which ->
                                startActivity(
                                    Intent(
                                        this@BaseActivity,
                                        CartActivity::class.java
                                    )
                                )
                            },
                            null,
                            null
                        )
                        CartManager.getInstance().updateReservationTTLSecondsData(0L, 0L)
                    }

                    override fun onTick(currentTime: Long, formattedTimeLeft: String) {
                        Timber.d("onTick BaseActivity")
                        // Each tick writes the remaining time back to the cart, so the next
                        // screen's setupToolbar or refresh continues from here.
                        currentReservationTTL = currentTime
                        CartManager.getInstance().updateReservationTTLSecondsData(reservationTTLSecondsLeft = currentReservationTTL)
                        it.visibility = View.VISIBLE
                        it.setCountDownTimerText(formattedTimeLeft)
                    }
                })?.start()
            }
        }
    }
}
