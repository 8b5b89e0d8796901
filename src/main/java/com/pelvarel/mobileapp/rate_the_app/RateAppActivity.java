/*
 * Hosts the rate-the-app flow in a single container, starting with a RateAppRoot fragment.
 * pushFragment replaces the shown fragment in an animated back-stack transaction. Each transaction
 * is tagged with the back-stack depth before the push, which lets getCurrentFragment find the top
 * fragment by the entry count minus one. A fragmentChanging flag drops pushes while a change is
 * under way, and onBackStackChanged clears it ANIMATION_MS later.
 */
package com.pelvarel.mobileapp.rate_the_app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.pelvarel.mobileapp.R;
import com.pelvarel.mobileapp.base.navigation.BaseFragment;

public class RateAppActivity extends AppCompatActivity implements FragmentManager.OnBackStackChangedListener {
    /**
     * Delay after a back-stack change before another push is accepted.
     */
    private static final int ANIMATION_MS = 250;

    private FrameLayout contentView;
    private boolean fragmentChanging;
    /**
     * Within this class it is taken only in pushFragment, around building and committing the
     * transaction.
     */
    protected final Object fragmentManagerLock = new Object();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.rate_app_activity);
        fragmentChanging = false;

        contentView = (FrameLayout) findViewById(R.id.pop_up_activity_view);
        getSupportFragmentManager().addOnBackStackChangedListener(this);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The root is added with no tag and no back-stack entry, so getCurrentFragment returns
        // null while it is showing.
        fragmentTransaction.add(R.id.pop_up_activity_view, new RateAppRoot()).commit();
    }

    @Override
    public void onBackStackChanged() {
        contentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                fragmentChanging = false;
            }
        }, ANIMATION_MS);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        BaseFragment fragment = getCurrentFragment();

        if (keyCode == KeyEvent.KEYCODE_BACK && fragment != null && fragment instanceof RateAppFeedback) {
        }

        return super.onKeyUp(keyCode, event);
    }

    protected BaseFragment getCurrentFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();

        int numBackStackEntries = fragmentManager.getBackStackEntryCount();
        if (numBackStackEntries > 0) {
            // Example: after two pushes the count is 2, and the top fragment carries tag "1", the
            // count taken just before its push.
            Fragment fragment = fragmentManager.findFragmentByTag(String.valueOf(numBackStackEntries - 1));
            if (fragment != null && fragment instanceof BaseFragment) {
                return ((BaseFragment) fragment);
            }
        }

        return null;
    }

    public void pushFragment(BaseFragment fragment) {
        // A push that arrives while the flag is set is dropped, not queued.
        if (!fragmentChanging) {
            fragmentChanging = true;

            try {
                synchronized (fragmentManagerLock) {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                    String tag = String.valueOf(fragmentManager.getBackStackEntryCount());

                    fragmentTransaction.setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_exit, R.anim.fragment_pop_enter, R.anim.fragment_pop_exit);
                    fragmentTransaction.replace(R.id.pop_up_activity_view, fragment, tag);
                    fragmentTransaction.addToBackStack(tag);
                    // commitAllowingStateLoss lets the commit go ahead after the activity's state
                    // was saved instead of throwing.
                    fragmentTransaction.commitAllowingStateLoss();
                }
            } catch (IllegalStateException e) {
                // If building or committing still throws IllegalStateException, the activity is
                // closed.
                finish();
            }
        }
    }
}
