package com.welsavel.pelvarel;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.pelvarel.approved.R;
import com.welsavel.pelvarel.launchlocator.LaunchLocatorFragment;
import com.welsavel.pelvarel.launchlocator.countdown.CountdownDetailsFragment;
import com.welsavel.pelvarel.launchlocator.countdown.HeadStartDetailsFragment;
import com.welsavel.pelvarel.launchlocator.countdown.InStoreCheckInFragment;
import com.welsavel.pelvarel.launchlocator.countdown.WebViewFragment;
import com.welsavel.pelvarel.launchlocator.launch.ProductLaunchDetailFragment;
import com.welsavel.pelvarel.launchlocator.launch.storeselect.StoreSelectionFragment;
import com.welsavel.pelvarel.launchlocator.launch.storeselect.SweepStakesDetailsFragment;
import com.welsavel.pelvarel.launchlocator.model.LaunchLocatorDB;
import com.welsavel.pelvarel.launchlocator.model.LaunchProduct;
import com.welsavel.pelvarel.launchlocator.model.Reservation;
import com.welsavel.pelvarel.launchlocator.reservations.ReservationDetailFragment;
import com.welsavel.pelvarel.utils.Metrics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Handles fragment navigation, loading notifications and UI thread posting for the hosting activity.
 */
public class Navigator implements View.OnClickListener {

    /////////////////////////////////////////////////////////////////////
    //
    //                  Static Private Members
    //
    /////////////////////////////////////////////////////////////////////

    private static final AtomicBoolean isActivityPaused = new AtomicBoolean(true);
    /**
     * Held weakly, so the caller must keep the navigator returned by buildNavigator. Once it is
     * collected, navigate() hands out an empty fallback instead.
     */
    private static WeakReference<Navigator> navigatorRef = new WeakReference<Navigator>(null);
    private static WeakReference<Activity> actRef = new WeakReference<Activity>(null);
    private static Handler uiHandler;

    /**
     * Builds a navigator for the given activity and toolbar and makes it the current one.
     */
    public static Navigator buildNavigator(Activity act, Toolbar mainToolbar) {

        // Both are required; the private constructor only wires the fragment manager and container
        // when both are present.
        if (act == null || mainToolbar == null) {
            throw new IllegalArgumentException();
        }

        // make sure the ui handler is initialized
        initUiHandler();

        // set the activity
        actRef = new WeakReference<Activity>(act);

        // create a navigator
        Navigator navigator = new Navigator((FragmentActivity) act, mainToolbar);

        // Replaces any earlier navigator; only a weak reference is kept.
        navigatorRef = new WeakReference<Navigator>(navigator);

        return navigator;
    }

    public static void initUiHandler() {

        // does nothing if already constructed
        if (uiHandler == null) {
            // Bound to the main looper regardless of the calling thread. Until this runs, post and
            // postDelayed silently drop their runnables.
            uiHandler = new Handler(Looper.getMainLooper());
        }

    }

    public static Navigator navigate() {

        Navigator navigator = navigatorRef.get();

        if (navigator == null) {
            // The fallback has no fragment manager and is not stored, so each call builds a new
            // one. Navigation through it does nothing, and back() only finishes the activity if
            // one is still referenced.
            navigator = new Navigator();
        }

        return navigator;
    }

    /**
     * Every navigation method checks this flag. It starts true, so nothing navigates until the
     * activity reports it has resumed.
     */
    public static void setIsActivityPaused(boolean isPaused) {
        isActivityPaused.set(isPaused);
    }

    /**
     * Runs the given runnable on the UI thread.
     * If runnable is null then this is a no op.
     *
     * @param r - the runnable to run.
     */
    public static void post(Runnable r) {

        if ((r != null) && (uiHandler != null)) {
            uiHandler.post(r);
        }
    }

    /**
     * Runs the given runnable on the UI thread after the delayMillis has passed.
     * If runnable is null then this is a no op.
     *
     * @param r           - the runnable to run.
     * @param delayMillis - the delay in milliseconds after which to run the runnable.
     */
    public static void postDelayed(Runnable r, long delayMillis) {

        if ((r != null) && (uiHandler != null)) {
            uiHandler.postDelayed(r, delayMillis);
        }
    }

     /////////////////////////////////////////////////////////////////////
    //
    //                  Private Constructor and Members
    //
    /////////////////////////////////////////////////////////////////////

    private final Toolbar toolbar;
    private final ArrayList<WeakReference<LoadingController>> loadingControllers = new ArrayList<WeakReference<LoadingController>>();
    private WeakReference<ViewGroup> containerRef = new WeakReference<ViewGroup>(null);
    private WeakReference<FragmentManager> fragMngrRef = new WeakReference<FragmentManager>(null);
    private boolean locatorFragmentHasBeenLoaded = false;
    private final Runnable startLoadingRunner = new Runnable() {

        @Override
        public void run() {

            // Runs on the UI thread. Controllers whose references were cleared are removed while
            // iterating, so the list only shrinks here.
            if (!isActivityPaused.get()) {

                Iterator<WeakReference<LoadingController>> iter = loadingControllers.iterator();

                while (iter.hasNext()) {

                    WeakReference<LoadingController> ref = iter.next();
                    LoadingController ctrl = ref.get();
                    if (ctrl == null) {
                        // remove it from the list and carry on
                        iter.remove();
                        continue;
                    }

                    ctrl.startLoading();
                }

            }
        }
    };
    private final Runnable stopLoadingRunner = new Runnable() {

        @Override
        public void run() {

            if (!isActivityPaused.get()) {

                Iterator<WeakReference<LoadingController>> iter = loadingControllers.iterator();

                while (iter.hasNext()) {

                    WeakReference<LoadingController> ref = iter.next();
                    LoadingController ctrl = ref.get();
                    if (ctrl == null) {
                        // remove it from the list and carry on
                        iter.remove();
                        continue;
                    }

                    ctrl.stopLoading();
                }

            }
        }
    };

    /**
     * @param act     - can be null.
     * @param toolbar - can be null
     */
    private Navigator(FragmentActivity act, Toolbar toolbar) {

        this.toolbar = toolbar;

        // With either argument null, the fragment manager and container references stay empty, and
        // fragment navigation becomes a no-op.
        if ((act != null) && (toolbar != null)) {

            // Weak, so the navigator does not keep the activity's fragment manager alive.
            this.fragMngrRef = new WeakReference<FragmentManager>(act.getSupportFragmentManager());
            ViewGroup vg = (ViewGroup) act.findViewById(R.id.fragmentFrame);
            this.containerRef = new WeakReference<ViewGroup>(vg);

        }

    }

    /**
     * Returns a new navigator with no registered controllers or views.  Should be used in case no navigator exists.
     */
    private Navigator() {
        this(null, null); // leave contollers and views un-set.

        // Note this method will be called before Navigator.buildNavigator(.)
        // is called in a new app. To guard from this case being treated as
        // an active activity we explicitly set isActivityPaused to true.
        isActivityPaused.set(true);
    }

    /////////////////////////////////////////////////////////////////////
    //
    //                  Public Methods
    //
    /////////////////////////////////////////////////////////////////////

    /**
     * Adds a LoadingController to the list of controllers whose startLoading and
     * stopLoading methods will be called in response to calls to this Navigator's
     * startLoading and stopLoading methods.
     *
     * @param controller
     */
    public void addLoadingController(LoadingController controller) {

        // Stored weakly, so the controller must be strongly held elsewhere or it stops being
        // notified. Adding the same controller twice makes it get notified twice.
        WeakReference<LoadingController> ref = new WeakReference<LoadingController>(controller);
        loadingControllers.add(ref);

    }

     public <T extends Fragment> void toFragment(T fragment) {

         addFragment(fragment);
     }

    /////////////////////////////////////////////////////////////////////
    //
    //               onClick EVENT HANDLERS
    //
    ////////////////////////////////////////////////////////////////////

    /**
     * Does nothing.
     *
     * @param view - reference to the view object that called the method.
     */
    @Override
    public void onClick(View view) {
    }


    public void back() {
        // While paused, back does nothing at all.
        if (!isActivityPaused.get()) {
            FragmentManager fragMngr = fragMngrRef.get();

            if (fragMngr != null) {

                int backStackEntryCount = fragMngr.getBackStackEntryCount();

                // Pops one entry if there is one. With an empty back stack or no fragment manager,
                // the activity is finished instead.
                if (backStackEntryCount > 0) {

                    fragMngr.popBackStack();
                    // Runs right after requesting the pop; popBackStack is asynchronous, so the
                    // pop itself completes later.
                    AppToolBarService.restoreActionBar();
                } else {

                    Activity act = actRef.get();
                    if (act != null) {
                        act.finish();
                    }
                }
            } else {
                Activity act = actRef.get();
                if (act != null) {

                    act.finish();
                }
            }
        }
    }

    public void startLoading() {
        // Posts even while paused; the runner itself skips the notification in that case.
        post(startLoadingRunner);
    }

    public void stopLoading() {
        if (!isActivityPaused.get()) {
            // Checked both here and inside the runner, because the activity may pause between
            // posting and running.
            post(stopLoadingRunner);
        }
    }

    public void toHome() {
        if (!isActivityPaused.get()) {
            Activity act = actRef.get();
            if (act != null) {
                // This result code is delivered to the activity that started this one before it
                // finishes.
                act.setResult(59987);
                act.finish();

            }
        }
    }

    /**
     * Navigates to the launch locator on the main screen tab.
     */
    public void toLaunchLocator() {
        toLaunchLocator(LaunchLocatorFragment.StartTab.LAUNCH);
    }

    /**
     * Navigates to the launch locator on the countdown tab.
     */
    public void toLaunchLocatorCountdownTab() {
        toLaunchLocator(LaunchLocatorFragment.StartTab.COUNTDOWN);
    }

    /**
     * Navigates to the launch locator on the reservations tab.
     */
    public void toLaunchLocatorReservationTab() {
        toLaunchLocator(LaunchLocatorFragment.StartTab.RESERVATION);
    }

    private void toLaunchLocator(final LaunchLocatorFragment.StartTab tab) {
        if (isActivityPaused.get()) return;
        post(new Runnable() {
            @Override
            public void run() {
                // Requires the registered activity to be a StandAloneActivity; for any other
                // activity this cast throws.
                StandAloneActivity act = (StandAloneActivity) actRef.get();
                if (act != null) {
                    FragmentManager fragMngr = fragMngrRef.get();
                    if (fragMngr != null)
                    {
                        // This flag is only changed through setLocatorFragmentHasBeenLoaded. Until
                        // that is called, every call adds another locator fragment instead of
                        // switching tabs.
                        if (locatorFragmentHasBeenLoaded == false) {

                            LaunchLocatorFragment l = act.getLocatorFragment();
                            l.setStartTab(tab);
                            addFragment(l);
                        } else {

                            // we need to pop to the root.
                            int backStackEntryCount = fragMngr.getBackStackEntryCount();

                            if (backStackEntryCount > 0) {
                                // pop to the bottom of the stack.
                                FragmentManager.BackStackEntry entry = fragMngr.getBackStackEntryAt(0);

                                if (entry != null) {
                                    // Inclusive pop of the first entry clears the whole back
                                    // stack. Popping immediately ensures selectTab runs against
                                    // the root content, not a fragment that is about to be popped.
                                    fragMngr.popBackStackImmediate(entry.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                }
                            }

                            // now set the active tab
                            act.selectTab(tab);

                        }
                    }
                }

            }
        });


    }

    public void toHeadStartDetails(Reservation reservation) {

        addFragment(HeadStartDetailsFragment.newInstance(reservation));
    }

    public void toStoreSelection(LaunchProduct product, boolean isEditMode) {

        addFragment(StoreSelectionFragment.newInstance(product, isEditMode ? StoreSelectionFragment.MODE.EDIT_MODE : StoreSelectionFragment.MODE.NORMAL));
    }

    public void toStoreSelectionReadOnly(LaunchProduct product) {
        addFragment(StoreSelectionFragment.newInstance(product, StoreSelectionFragment.MODE.READ_ONLY));
    }

    public void toStoreSelectionViewSelectedOnly(Long grpid) {

        // A null group id is a no-op.
        if (grpid == null) return;

        LaunchProduct lp = LaunchLocatorDB.getProduct(grpid);

        addFragment(StoreSelectionFragment.newInstance(lp, StoreSelectionFragment.MODE.VIEW_ONLY_SELECTED));

    }


    public void toReservationDetailFragment(Reservation reservation) {

        addFragment(ReservationDetailFragment.newInstance(reservation));
    }

    public void showDialogFragment(DialogFragment dialog, String tag) {

        if (!isActivityPaused.get()) {

            FragmentManager fragMngr = fragMngrRef.get();

            if (fragMngr != null) {
                // Shown only while resumed; otherwise the dialog is silently not shown.
                dialog.show(fragMngr, tag);
            }
        }
    }

    public void toProductLaunchFragment(LaunchProduct product, boolean isEditMode) {

        addFragment(ProductLaunchDetailFragment.newInstance(product, isEditMode));
    }

    public void toProductLaunchFragment(LaunchProduct product, boolean isEditMode, boolean autoStartStores) {

        addFragment(ProductLaunchDetailFragment.newInstance(product, isEditMode, autoStartStores));
    }

    public void toCountDownDetailsFragment(Reservation reservation) {

        addFragment(CountdownDetailsFragment.newInstance(reservation));
    }

    /**
     * uses default string for title.
     *
     * @param url - the url to navigate to
     */
    public void toWebView(String url) {

        // -1 means no title resource, so the default title is used.
        addFragment(WebViewFragment.newInstance(url, -1));
    }

    public void toWebView(String url, int titleResID) {

        addFragment(WebViewFragment.newInstance(url, titleResID));
    }

    public void toWebView(String url, String title) {

        addFragment(WebViewFragment.newInstance(url, title));
    }

    public void toInStoreCheckIn(Reservation reservation) {

        addFragment(InStoreCheckInFragment.newInstance(reservation));
    }

    public void toSweepStakesDetails(String message) {

        addFragment(SweepStakesDetailsFragment.newInstance(message));
    }

    public void toPelvaRelSite()
    {
        // Unlike the other navigation methods, this ignores the paused flag.
        Activity act = actRef.get();
        if (act != null)
        {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("http://www.shoeshop.example"));
            act.startActivity(i);
        }
    }

    /**
     * Replace the existing flag with the passed in value
     *
     * @param value
     */
    void setLocatorFragmentHasBeenLoaded(boolean value) {
        this.locatorFragmentHasBeenLoaded = value;
    }

    /////////////////////////////////////////////////////////////////////
    //
    //                  Helper methods
    //
    ////////////////////////////////////////////////////////////////////

    private <T extends Fragment> void addFragment(T fragment) {
        addFragment(fragment, true);
    }

    /**
     * Replaces the content of the fragment frame with the given fragment on the UI thread.
     * @param fragment       The fragment to show.
     * @param addToBackStack If true will add fragment to back stack.
     */
    private <T extends Fragment> void addFragment(final T fragment, final boolean addToBackStack) {

        // The paused check happens when the runnable runs, not when it is posted. A navigation
        // requested just before a pause is dropped, not deferred.
        Navigator.post(new Runnable() {
            @Override
            public void run() {

                if (!isActivityPaused.get()) {
                    FragmentManager fragMngr = fragMngrRef.get();


                    if (fragMngr != null) {

                        // Restored before every transaction, so each new fragment starts from the
                        // default toolbar.
                        AppToolBarService.restoreActionBar();

                        FragmentTransaction trx = fragMngr.beginTransaction();
                        trx.setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_exit, R.anim.fragment_pop_enter,
                                R.anim.fragment_pop_exit);

                        if (addToBackStack) {
                            // The simple class name is both the back stack name and the tag, so
                            // two fragments of the same class share one name.
                            String name = fragment.getClass().getSimpleName();
                            trx.addToBackStack(name);
                            trx.replace(R.id.fragmentFrame, fragment, name);

                        } else {

                            // Without a back stack entry, back cannot return to the replaced
                            // fragment.
                            trx.replace(R.id.fragmentFrame, fragment);
                        }

                        // Allowing state loss avoids the exception thrown when committing after
                        // the activity saved its state. The transaction may then be missing after
                        // the activity is recreated.
                        trx.commitAllowingStateLoss();
                    }
                }
            }
        });


    }


    /**
     * Helper class for updating supported menu options and menu items.
     */
    public static class MenuOptionItemSelector {

        /**
         * Handles the home menu item.
         *
         * @param item
         * @return true if the item was handled
         */
        public boolean onOptionsItemSelected(MenuItem item) {

            // Only the home item is handled; returning false lets other handlers process the item.
            boolean result = false;

            switch (item.getItemId()) {

                case R.id.appHome:

                    // Tracked before navigating, so the event is recorded even when toHome does
                    // nothing because the activity is paused.
                    Metrics.trackSection("Launch Locator", "Navigation", "Home");

                    navigate().toHome();
                    result = true;
                    break;

            }

            return result;

        }

    }

    /////////////////////////////////////////////////////////////////////
    //
    //               Inner Classes
    //
    ////////////////////////////////////////////////////////////////////

    /**
     * Interface for objects that want to be notified when loading
     * starts and stops. Objects that implement this interface are
     * notified via method calls to {@link #startLoading()} and
     * {@link #stopLoading()}.
     */
    public static interface LoadingController {

        public void startLoading();

        public void stopLoading();
    }
}
