/*
 * Hosts a stack of BaseFragment screens in the single content_view frame and wraps the support
 * FragmentManager with push, pop and pop-to-home calls that tag each fragment with its back stack
 * index. The fragmentChanging flag makes navigation one step at a time. A push or pop sets it, and
 * any further push or pop is dropped until onBackStackChanged clears it ANIMATION_MS later. That
 * delayed callback also pushes the next entry of a route queue, so a multi-screen route runs one
 * screen per back stack change. Also holds shared fonts and helpers for hyperlinks, alerts and
 * pressed-image states, and subclasses react to each change through postFragmentChange.
 */
package com.pelvarel.mobileapp.base.navigation;

import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvarel.mobileapp.R;
import com.pelvarel.mobileapp.base.util.DeprecationHandler;
import com.pelvarel.mobileapp.base.vendors.CoreMetrics;
import com.pelvarel.mobileapp.base.vendors.HockeyApp;

import java.lang.reflect.Constructor;
import java.util.Queue;

public abstract class BaseActivity extends AppCompatActivity implements FragmentManager.OnBackStackChangedListener {
    /**
     * Milliseconds to wait after a back stack change before clearing fragmentChanging and pushing
     * the next queued route.
     */
    private static final int ANIMATION_MS = 250;
    /**
     * Application context, reassigned by loadStaticVariables on every onCreate and shared
     * statically.
     */
    public static Context context;
    /**
     * Each font is created at most once per process, because loadStaticVariables only fills fields
     * that are still null.
     */
    public static Typeface loginFont, titleFont, standardFont, specialFont;
    /**
     * Push and pop transactions run inside this monitor.
     */
    protected final Object fragmentManagerLock = new Object();
    public String releasesBrandFilterSelected;
    public String releasesMonthFilterSelected;
    public int releasesPosition = -1;
    /**
     * Returned by getCurrentFragment ahead of the tag lookup. Set on every push and cleared on
     * every pop, so after a pop the current fragment comes from the top back stack tag instead.
     */
    private BaseFragment lastPushedFragment;
    private FrameLayout contentView;
    /**
     * Remaining route steps. Set by pushFragmentRoute, and each onBackStackChanged polls one entry
     * off it.
     */
    private Queue<RouteObject> routeQueue;
    /**
     * True from the start of a push or pop until ANIMATION_MS after the following back stack
     * change. While it is true, push and pop calls return without doing anything.
     */
    private boolean fragmentChanging;

    /**
     * Shows pressedID while a finger is down and returns to defaultID on release or cancel, so the
     * image looks pressed only during the touch.
     */
    public void createClickableImage(View view, final ImageView image, final int defaultID, final int pressedID) {
        View.OnTouchListener touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        image.setImageDrawable(DeprecationHandler.getDrawable(v.getContext(), defaultID));
                        v.invalidate();
                        break;
                    case MotionEvent.ACTION_DOWN:
                        image.setImageDrawable(DeprecationHandler.getDrawable(v.getContext(), pressedID));
                        v.invalidate();
                        break;
                }
                // Returning false leaves the event unconsumed, so the view's own touch and click
                // handling still runs.
                return false;
            }
        };
        view.setOnTouchListener(touchListener);
    }

    /**
     * On click, builds the fragment through its public no-argument constructor and attaches args
     * if present. Any exception, such as a missing public constructor, makes the click do nothing.
     */
    public void createHyperlink(TextView textView, final Class<? extends BaseFragment> fragment, final Bundle args, final boolean addToBackStack) {
        underlineTextView(textView);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Constructor<?> cons = fragment.getConstructor();
                    BaseFragment baseFragment = (BaseFragment) cons.newInstance();

                    if (args != null) {
                        baseFragment.setArguments(args);
                    }

                    // addToBackStack becomes the fragment's isOnBackStack flag, so passing false
                    // makes popFragment skip this screen.
                    pushFragment(baseFragment, addToBackStack, true);
                } catch (Exception ex) {
                    return; //do nothing if unable to create fragment
                }
            }
        });
    }

    /**
     * Same as the full overload, with the fragment kept on the navigation stack.
     */
    public void createHyperlink(TextView textView, Class<? extends BaseFragment> fragment, Bundle args) {
        createHyperlink(textView, fragment, args, true);
    }

    /**
     * Matches the first occurrence of subString without regard to case and gives it both the click
     * span and the app text color. If the text is absent, start is -1, setSpan throws, and the
     * exception is swallowed. For example, with "Read our Terms" and "terms", start is 9 and end
     * is 14.
     */
    public void createInlineHyperlink(SpannableStringBuilder spannableStringBuilder, String subString, ClickableSpan clickableSpan) {
        try {
            int start = spannableStringBuilder.toString().toLowerCase().indexOf(subString.toLowerCase());
            int end = start + subString.length();
            int textColor = DeprecationHandler.getColor(this, R.color.text_color);

            spannableStringBuilder.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(textColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            //do nothing if we can't find and create a Hyperlinked item
        }
    }

    /**
     * With a null title the builder has no title. Otherwise the alert_title layout is inflated
     * without a parent and used as the custom title view.
     */
    public AlertDialog.Builder getAppAlertDialogBuilder(String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        if (title != null) {
            LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            TextView alertTitle = (TextView) inflater.inflate(R.layout.alert_title, null);
            alertTitle.setText(title);

            builder.setCustomTitle(alertTitle);
        }

        return builder;
    }

    /**
     * Runs after every back stack change, whether a push or a pop. It refreshes subclass UI, tells
     * the visible fragment it is shown, and then after ANIMATION_MS clears fragmentChanging and
     * pushes one queued route step. The queued push must wait for the flag to clear, because
     * pushFragment ignores calls while it is set.
     */
    @Override
    public void onBackStackChanged() {
        //fragments need to be refreshed on the back stack
        postFragmentChange();
        BaseFragment currentFragment = getCurrentFragment();

        if (currentFragment != null) {
            currentFragment.onShow();
        }

        //if there is an item in the queue then push the fragment in route queue
        final RouteObject routeObject = (routeQueue != null) ? routeQueue.poll() : null;
        final BaseActivity activity = this;

        //coming back from animation, wait some ms before accepting another fragment change
        contentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                fragmentChanging = false;
                if (routeObject != null) {
                    routeObject.pushFragment(activity);
                }
            }
        }, ANIMATION_MS);
    }

    /**
     * The current fragment gets the first chance at the key. If it declines, back pops a screen
     * and counts as handled, and any other key goes to the default handling.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = true;

        BaseFragment fragment = getCurrentFragment();

        if (fragment == null || !fragment.onKeyUp(keyCode, event)) {

            if (keyCode == KeyEvent.KEYCODE_BACK) {
                popFragment();
            } else {
                handled = super.onKeyUp(keyCode, event);
            }
        }

        return handled;
    }

    /**
     * Mirrors onKeyUp: the fragment sees the item first, then the up/home item pops one screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;

        BaseFragment fragment = getCurrentFragment();

        if (fragment == null || !fragment.onOptionsItemSelected(item)) {

            if (item.getItemId() == android.R.id.home) {
                popFragment();
            } else {
                handled = super.onOptionsItemSelected(item);
            }
        }

        return handled;
    }

    /**
     * Pops to the previous screen that is on the navigation stack. For example, tags 0 to 3 where
     * fragment 2 has isOnBackStack false and fragment 3 true: the search skips 2, finds 1, and
     * popBackStack("1", 0) removes 3 and 2, leaving 1 on top. If the top fragment itself is
     * flagged false, only that entry is popped. If no flagged entry is found, the activity
     * finishes.
     */
    public void popFragment() {
        if (!fragmentChanging) {
            fragmentChanging = true;
            try {
                synchronized (fragmentManagerLock) {

                    FragmentManager fragmentManager = getSupportFragmentManager();

                    // With only the root entry, or none, going back leaves the activity.
                    if (fragmentManager.getBackStackEntryCount() <= 1) {
                        finish();
                        return;
                    }

                    hideKeyboard();

                    // Defaults to true when the current fragment is unknown, so the search below
                    // is used.
                    boolean fragmentDetaching = true;
                    BaseFragment curFragment = getCurrentFragment();

                    if (curFragment != null) {
                        fragmentDetaching = curFragment.isOnBackStack;
                    }

                    // Cleared so getCurrentFragment reads the new top from the back stack tags
                    // instead of the fragment being removed.
                    lastPushedFragment = null;
                    boolean fragmentStackPopped = false;

                    if (!fragmentDetaching) {
                        fragmentStackPopped = true; // the current fragment is not part of the navigation stack, just pop it
                        fragmentManager.popBackStack();
                    } else {
                        // Search below the top entry for the next fragment that is part of the navigation stack.
                        //
                        // There could be fragments on the BackStack that are not part of the navigation stack
                        // which is why we test to ensure the fragment is an instance of BaseFragment
                        // which shares the boolean flag isOnBackStack
                        //
                        for (int i = fragmentManager.getBackStackEntryCount() - 2; i >= 0; i--) {

                            // Tags equal the back stack count at push time, so tag i names the
                            // fragment at depth i.
                            Fragment fragment = fragmentManager.findFragmentByTag(String.valueOf(i));
                            if (fragment != null && fragment instanceof BaseFragment) {

                                BaseFragment baseFragment = (BaseFragment) fragment;

                                if (baseFragment.isOnBackStack) {
                                    fragmentStackPopped = true;
                                    // Flag 0 is non-inclusive, so the named entry stays and
                                    // becomes the top.
                                    fragmentManager.popBackStack(String.valueOf(i), 0);
                                    break;
                                }
                            }
                        }
                    }

                    if (!fragmentStackPopped) {
                        finish();
                    }
                }
            } catch (IllegalStateException e) {
                // A fragment manager state error ends the activity rather than leaving navigation
                // half done.
                finish();
            }
        }
    }

    /**
     * Pops to the lowest navigation-stack entry, scanning from index 0. The bound stops below the
     * top entry, so a stack whose only flagged entry is the top falls through to popFragment.
     */
    public void popToHome() {
        if (!fragmentChanging) {
            fragmentChanging = true;
            try {
                synchronized (fragmentManagerLock) {
                    hideKeyboard();

                    lastPushedFragment = null;
                    boolean fragmentStackPopped = false;
                    FragmentManager fragmentManager = getSupportFragmentManager();

                    // Search from the bottom of the back stack for the first fragment that is part of the navigation stack.
                    //
                    // There could be fragments on the BackStack that are not part of the navigation stack
                    // which is why we test to ensure the fragment is an instance of BaseFragment
                    // which shares the boolean flag isOnBackStack
                    //
                    for (int i = 0; i < fragmentManager.getBackStackEntryCount() - 1; i++) {

                        Fragment fragment = fragmentManager.findFragmentByTag(String.valueOf(i));

                        if (fragment != null && fragment instanceof BaseFragment) {

                            BaseFragment baseFragment = (BaseFragment) fragment;

                            if (baseFragment.isOnBackStack) {
                                fragmentStackPopped = true;
                                fragmentManager.popBackStack(String.valueOf(i), 0);
                                break;
                            }
                        }
                    }
                    //if no home fragment was found, fall back to a regular pop
                    if (!fragmentStackPopped) {
                        // popFragment returns at once while fragmentChanging is set, so the flag
                        // must be reset first. Entering fragmentManagerLock again on the same
                        // thread works because Java monitors are reentrant.
                        fragmentChanging = false;
                        popFragment();
                    }
                }
            } catch (IllegalStateException e) {
                finish();
            }
        }
    }

    /**
     * Default push: kept on the navigation stack and animated.
     */
    public void pushFragment(BaseFragment fragment) {
        pushFragment(fragment, true, true);
    }

    // If shouldDetachFragmentsFromBackStack is false, this fragment is skipped when navigating back with popFragment.
    // All fragments will still remain in the backStack until removed.
    // If animation is true, a slide animation will be applied to the fragment transition
    public void pushFragment(BaseFragment fragment, boolean shouldDetachFragmentsFromBackStack, boolean animate) {
        //check if the activity is currently active for changes
        if (!fragmentChanging) {
            // A push attempted while another change is in progress is silently dropped, and the
            // caller is not told.
            fragmentChanging = true;

            try {
                synchronized (fragmentManagerLock) {

                    hideKeyboard();

                    FragmentManager fragmentManager = getSupportFragmentManager();

                    FragmentTransaction ft = fragmentManager.beginTransaction();

                    if (animate) {
                        ft.setCustomAnimations(R.anim.fragment_enter,
                                R.anim.fragment_exit,
                                R.anim.fragment_pop_enter,
                                R.anim.fragment_pop_exit);
                    }

                    // The tag is the count before this entry is added. The first push gets "0" and
                    // the next "1", which are the indices the pop loops and getCurrentFragment
                    // look up.
                    String tag = String.valueOf(fragmentManager.getBackStackEntryCount());
                    ft.replace(R.id.content_view, fragment, tag);
                    ft.addToBackStack(tag);
                    // Allowing state loss avoids an exception when committing after the state has
                    // been saved.
                    ft.commitAllowingStateLoss();

                    fragment.isOnBackStack = shouldDetachFragmentsFromBackStack;

                    // Lets getCurrentFragment return this fragment right away, without depending
                    // on the tag lookup.
                    lastPushedFragment = fragment;
                }
            } catch (IllegalStateException e) {
                finish();
            }
        }
    }

    //pushes the first fragment of the route queue; the rest follow as each back stack change completes
    public void pushFragmentRoute(Queue<RouteObject> routeObjects) {
        // The queue must hold at least one entry, because poll on an empty queue returns null. The
        // first step runs now and each later step runs from onBackStackChanged.
        routeQueue = routeObjects;
        routeQueue.poll().pushFragment(this);
    }

    /**
     * Walks the view tree depth first, giving every TextView (EditText included) the font. Each
     * EditText except location_edit_text also gets the foreground color.
     */
    public void setChildFont(ViewGroup group, Typeface font) {

        for (int i = 0; i < group.getChildCount(); i++) {

            View view = group.getChildAt(i);
            if (view instanceof ViewGroup) {
                setChildFont((ViewGroup) view, font);
            } else if (view instanceof TextView) {
                ((TextView) view).setTypeface(font);
            }

            if (view instanceof EditText) {

                if (view.getId() != R.id.location_edit_text) {
                    ((EditText) view).setTextColor(DeprecationHandler.getColor(this, R.color.foreground));
                }
            }
        }
    }

    /**
     * One OK button that just dismisses the dialog.
     */
    public void showAlert(String title, String message) {
        showAlert(title, message, "OK");
    }

    public void showAlert(String title, String message, String positiveOption, DialogInterface.OnClickListener onClickListener) {
        showAlert(title, message, positiveOption, onClickListener, null, null);
    }

    /**
     * The dialog cannot be cancelled, so only its buttons close it. A negative button is added
     * only when negativeOption is non-null.
     */
    public void showAlert(String title, String message, String positiveOption, DialogInterface.OnClickListener onClickListener, String negativeOption, DialogInterface.OnClickListener cancelListener) {
        AlertDialog.Builder builder = getAppAlertDialogBuilder(title);
        builder.setMessage(message);

        builder.setPositiveButton(positiveOption, onClickListener);

        if (negativeOption != null) {
            builder.setNegativeButton(negativeOption, cancelListener);
        }

        // We don't allow cancel/back button when showing an alert
        builder.setCancelable(false);

        AlertDialog dialog = builder.create();

        dialog.show();
    }

    public void showAlert(String title, String message, String positiveOption) {
        showAlert(title, message, positiveOption, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, null, null);
    }

    /**
     * Underlines the whole current text with span flags 0.
     */
    public void underlineTextView(TextView textView) {
        SpannableString spannableString = new SpannableString(textView.getText());
        spannableString.setSpan(new UnderlineSpan(), 0, textView.getText().length(), 0);
        textView.setText(spannableString);
    }

    /**
     * Called first in onBackStackChanged, before the current fragment's onShow, so subclasses can
     * update their screen chrome to match the new fragment.
     */
    protected abstract void postFragmentChange();

    /**
     * Prefers lastPushedFragment. Otherwise it looks up the top entry's tag, for example "2" when
     * there are 3 entries, and returns null when the stack is empty or the top is not a
     * BaseFragment.
     */
    protected BaseFragment getCurrentFragment() {
        BaseFragment baseFragment = null;

        if (lastPushedFragment != null) {

            //if we have a recently changed fragment retrieval use this
            baseFragment = lastPushedFragment;
        } else {

            //otherwise retrieve the current fragment from the stack if there is one
            FragmentManager fragmentManager = getSupportFragmentManager();

            int numBackStackEntries = fragmentManager.getBackStackEntryCount();

            if (numBackStackEntries > 0) {
                Fragment fragment = fragmentManager.findFragmentByTag(String.valueOf(numBackStackEntries - 1));

                if (fragment != null && fragment instanceof BaseFragment) {
                    return (BaseFragment) fragment;
                }
            }
        }

        return baseFragment;
    }

    /**
     * Uses contentView's window token, so it needs onCreate to have run first.
     */
    protected void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(contentView.getWindowToken(), 0);
    }

    /**
     * contentView must be found before any navigation, because hideKeyboard and the delayed back
     * stack callback both use it. The back stack listener is registered here so every change
     * reaches onBackStackChanged.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        loadStaticVariables();

        super.onCreate(savedInstanceState);

        setContentView(R.layout.legacy_activity_main);

        fragmentChanging = false;

        //retrieve the view location where we will put our fragments
        contentView = (FrameLayout) findViewById(R.id.content_view);

        //we want to know when we have modified the fragment stack
        getSupportFragmentManager().addOnBackStackChangedListener(this);

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Removes every notification this app has posted whenever the activity is created.
        notificationManager.cancelAll();

        CoreMetrics.init(this);
    }

    @Override
    protected void onPause() {
        // Hides the soft keyboard before the activity leaves the foreground.
        hideKeyboard();
        CoreMetrics.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        CoreMetrics.onResume();

        HockeyApp.onResume(this);
    }

    /**
     * Turns the current fragment's options menu on or off, and does nothing when there is no
     * current fragment.
     */
    protected void setFragmentMenuVisible(boolean visible) {

        BaseFragment fragment = getCurrentFragment();

        if (fragment != null) {
            fragment.setHasOptionsMenu(visible);
        }
    }

    private boolean isScreenVisible() {
        boolean screenVisible;
        boolean keyguardActive;

        // check if the keyguard is active or not
        KeyguardManager km = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        keyguardActive = km.inKeyguardRestrictedInputMode();

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            DisplayManager dm = (DisplayManager) getSystemService(DISPLAY_SERVICE);
            screenVisible = false;

            // visible if any display is on while the keyguard is inactive
            for (Display display : dm.getDisplays()) {
                if (display.getState() != Display.STATE_OFF && !keyguardActive) {
                    screenVisible = true;
                    break;
                }
            }
        }
        else {
            PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
            screenVisible = pm.isScreenOn() && !keyguardActive;
        }

        return screenVisible;
    }

    /**
     * A font whose asset name matches another reuses that Typeface instead of loading it again.
     * For example, if font_special names the same asset as font_standard, specialFont becomes
     * standardFont. The special font is compared with the standard font, and the others with the
     * title font.
     */
    private void loadStaticVariables() {
        context = getApplicationContext();

        // Init Fonts
        if (titleFont == null)
            titleFont = Typeface.createFromAsset(getAssets(), getString(R.string.font_title));
        if (standardFont == null) {
            if (getString(R.string.font_title).equals(getString(R.string.font_standard))) {
                standardFont = titleFont;
            } else {
                standardFont = Typeface.createFromAsset(getAssets(), getString(R.string.font_standard));
            }
        }
        if (loginFont == null) {
            if (getString(R.string.font_title).equals(getString(R.string.font_login))) {
                loginFont = titleFont;
            } else {
                loginFont = Typeface.createFromAsset(getAssets(), getString(R.string.font_login));
            }
        }
        if (specialFont == null) {
            if (getString(R.string.font_standard).equals(getString(R.string.font_special))) {
                specialFont = standardFont;
            } else {
                specialFont = Typeface.createFromAsset(getAssets(), getString(R.string.font_special));
            }
        }
    }
}
