package com.pelvarel.mobileapp.base.navigation;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelvarel.mobileapp.R;
import com.pelvarel.mobileapp.base.SplashFragment;
import com.pelvarel.mobileapp.base.util.DeprecationHandler;
import com.welsavel.pelvarel.WelsaVel;

/**
 * Single activity that shows the splash fragment at launch and keeps the custom action bar in step
 * with the current fragment.
 */
public class MainActivity extends BaseActivity {

    private static final String KEY_APPLICATION_OPENED_DATE = "application_opened_date";
    public static long lastRun;
    private TextView actionBarTitle;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;

        // The base class already handles the current fragment's items and up. action_home is
        // checked only when those leave the item unhandled.
        if (!super.onOptionsItemSelected(item)) {

            if (item.getItemId() == R.id.action_home) {
                popToHome();
                handled = true;
            } else {
                handled = false;
            }
        } else {
            handled = true;
        }

        return handled;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //initialize main activity
        super.onCreate(savedInstanceState);

        //display the custom action bar
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setElevation(0);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(R.layout.main_activity_action_bar);
            actionBar.setBackgroundDrawable(new ColorDrawable(DeprecationHandler.getColor(this, R.color.background)));

            //retrieve the custom layout of the action bar title
            actionBarTitle = (TextView) findViewById(R.id.action_bar_title);
            actionBarTitle.setTypeface(titleFont);

        }
        //handle any script action first
        if (!WelsaVel.handleScriptAction(this, this.getIntent())) {

            //there was no intent script action so now check for deep linking intent
            Uri uri = getIntent().getData();

            if (uri != null) { //intent was deep linked

                //remove uri intent so that future resumes will not deep link
                getIntent().setData(null);

                //pass any intent to splash so it can navigate to deep linked route afterwards
                Bundle launchBundle = new Bundle();
                launchBundle.putString("deepLinkUrl", uri.toString());

                startSplashFragment(launchBundle);
            } else if (savedInstanceState == null && !getIntent().hasExtra("targetLocation")) { //no deep linking we can go to App Startup Loading Screen
                startSplashFragment(null);
            }
        }

        //To retrieve last run App
        SharedPreferences pref = getPreferences(Context.MODE_PRIVATE);
        // Holds the value stored by the previous launch, or 0 on the first run.
        lastRun = pref.getLong(KEY_APPLICATION_OPENED_DATE, 0);
        // System.currentTimeMillis is the wall-clock time in
        // milliseconds.
        pref.edit().putLong(KEY_APPLICATION_OPENED_DATE, System.currentTimeMillis()).apply();
    }

    @Override
    protected void onDestroy() {
        final MainActivity _this = this;
        // Glide's disk cache is cleared on a new thread and its memory cache on the calling
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(_this).clearDiskCache();
            }
        }).start();
        Glide.get(this).clearMemory();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        //Check for any Deep Link Data and push correct route
        String targetLocation = getIntent().getStringExtra("targetLocation");
        if (targetLocation != null) {

            // Removed so that later resumes do not start the splash again.
            getIntent().removeExtra("targetLocation");
            Bundle bundle = new Bundle();
            bundle.putString("deepLinkUrl", targetLocation);
            startSplashFragment(bundle);
        }


        if (getIntent().hasExtra("et_push_action")) {
            getIntent().removeExtra("et_push_action");
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor prefEdit = settings.edit();
            prefEdit.putLong("last_message_opened_date", System.currentTimeMillis());
            // The counter starts from 0 when no count is stored.
            prefEdit.putInt("message_opened_count", settings.getInt("message_opened_count", 0) + 1);
            prefEdit.apply();
        }
    }

    @Override
    protected void postFragmentChange() {
        //retrieve current fragment in view
        BaseFragment fragment = getCurrentFragment();

        if (fragment != null) {
            //get the title for the fragment
            String actionBarTitleText = fragment.getTitle();
            //update custom action bar style and titles
            ActionBar actionBar = getSupportActionBar();

            if (actionBar != null) {
                // A null title hides the action bar and turns off the fragment's menu. A non-null
                // title shows the bar and enables the menu.
                if (actionBarTitleText == null) {

                    //null title indicates a hidden action bar
                    setActionBarVisible(actionBar, false);

                    //set the custom title to be blank
                    actionBarTitle.setText("");

                    //ensure menu options are turned off
                    setFragmentMenuVisible(false);
                } else {

                    //non-null title indicates a visible action bar
                    setActionBarVisible(actionBar, true);
                    actionBarTitle.setText(actionBarTitleText);

                    //turn on menu options
                    setFragmentMenuVisible(true);
                }
            }
        }
    }

    private void setActionBarVisible(ActionBar actionBar, boolean visible) {

        if (visible) {
            actionBar.setBackgroundDrawable(new ColorDrawable(DeprecationHandler.getColor(this, R.color.action_bar)));
        } else {
            actionBar.setBackgroundDrawable(new ColorDrawable(DeprecationHandler.getColor(this, R.color.background)));
        }

        //show the <- back navigation button for this activity
        actionBar.setHomeButtonEnabled(visible);
        actionBar.setDisplayHomeAsUpEnabled(visible);
        actionBar.setDisplayShowHomeEnabled(visible);
    }

    private void startSplashFragment(Bundle launchBundle) {
        BaseFragment baseFragment = new SplashFragment();

        if (launchBundle != null) {
            baseFragment.setArguments(launchBundle);
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Added without a tag or a back stack entry, so getCurrentFragment, popFragment and
        // popToHome never find the splash by index.
        ft.add(R.id.content_view, baseFragment);
        ft.commit();
    }
}
