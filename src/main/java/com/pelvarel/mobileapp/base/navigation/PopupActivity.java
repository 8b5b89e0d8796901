/*
 * Hosts one screen inside its own activity with a custom action bar whose X button closes it,
 * choosing the screen by a Screen ordinal carried in the launching Intent. showPopup packs that
 * ordinal and an optional argument Bundle into the Intent and starts the activity for a result
 * from the calling fragment. onCreate reads them back, builds the matching fragment through
 * createNewFragment and pushes it on first creation only. On re-creation it just refreshes menu
 * and title through postFragmentChange. Missing or invalid extras finish the activity at once.
 */
package com.pelvarel.mobileapp.base.navigation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.widget.TextView;

import com.pelvarel.mobileapp.R;
import com.pelvarel.mobileapp.login.CompleteVipProfileFragment;
import com.pelvarel.mobileapp.login.CreateAccountFragment;
import com.pelvarel.mobileapp.login.CreateVipFragment;
import com.pelvarel.mobileapp.login.ForgotPasswordFragment;
import com.pelvarel.mobileapp.login.LinkAccountsFragment;
import com.pelvarel.mobileapp.login.LoginPopupFragment;
import com.pelvarel.mobileapp.login.VerifyDevicePhoneNumberFragment;
import com.pelvarel.mobileapp.login.VerifyFragment;
import com.pelvarel.mobileapp.rate_the_app.RateAppRoot;
import com.pelvarel.mobileapp.social.SocialFragment;
import com.pelvarel.mobileapp.vip.member_page.VIPOfferBarcodeFragment;

/**
 * An activity that shows a single screen as a pop-up.
 */
public class PopupActivity extends BaseActivity {
    /**
     * Intent extra keys shared by showPopup, which writes them, and onCreate, which reads them
     * back.
     */
    private static final String REQUEST_CODE = "requestCode";
    private static final String BUNDLE = "bundle";
    /**
     * Assigned only when a support action bar exists; postFragmentChange writes it only under the
     * same check.
     */
    private TextView actionBarTitle;

    /** True when activity is a PopupActivity (so it has the grey background). */
    public static boolean isThisAPopup(android.app.Activity activity) {
        return activity instanceof PopupActivity;
    }

    /**
     * The request code equals the screen ordinal, so the caller's onActivityResult can tell which
     * popup returned; LOGIN_POPUP, for example, arrives as 4. A null bundle leaves the fragment
     * without arguments.
     */
    public static void showPopup(Fragment fragment, Screen screen, Bundle bundle) {
        Intent intent = new Intent(fragment.getActivity(), PopupActivity.class);
        intent.putExtra(REQUEST_CODE, screen.ordinal());
        intent.putExtra(BUNDLE, bundle);
        fragment.startActivityForResult(intent, screen.ordinal());
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set first so that closing through the X button or back reports a cancel unless another
        // result is set later.
        setResult(RESULT_CANCELED);

        ActionBar actionBar =  getSupportActionBar();
        if (actionBar != null)  {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setElevation(0f);
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(R.layout.popup_activity_action_bar);
            actionBar.setHomeAsUpIndicator(R.drawable.x_button);
            actionBar.setDisplayHomeAsUpEnabled(true);

            // Must follow setCustomView, because the title view only exists once the custom action
            // bar layout is inflated.
            actionBarTitle = (TextView) findViewById(R.id.action_bar_title);
            actionBarTitle.setTypeface(titleFont);
        }

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            // A missing extra gives -1, and values()[-1] throws, which the catch below turns into
            // finish().
            int requestCode = bundle.getInt(REQUEST_CODE, -1);
            try {
                Screen currentScreen = Screen.values()[requestCode];
                // Every current Screen constant has a case in createNewFragment; a constant added
                // without one comes back as null.
                BaseFragment fragment = createNewFragment(currentScreen);

                //pass along the extras as arguments to the fragment
                Bundle arguments = bundle.getBundle(BUNDLE);
                if (arguments != null) {
                    fragment.setArguments(arguments);
                }

                // After re-creation the fragment manager restores the pushed fragment itself, so
                // pushing again would stack a duplicate, and the freshly built fragment goes
                // unused.
                if (savedInstanceState == null) {
                    pushFragment(fragment, true, false);
                } else {
                    postFragmentChange();
                }
            } catch (Exception e) {
                // Any failure while resolving or building the screen, such as an out-of-range
                // ordinal, closes the popup instead of showing it empty.
                finish();
            }

        } else {
            // Started without any extras, so there is no screen to show.
            finish();
        }
    }

    /** The grey layer behind the popup's screen (shown while the screen waits). */
    public android.view.View getGreyBackground() {
        return findViewById(R.id.grey_background);
    }

    /**
     * Syncs chrome with the top fragment: the menu shows only for a positive menu ID, and the
     * title falls back to an empty string, so a null title clears whatever text was there.
     */
    protected void postFragmentChange() {
        BaseFragment currentFragment = getCurrentFragment();
        if (currentFragment != null) {
            setFragmentMenuVisible(currentFragment.getMenuID() > 0);

            String actionBarTitleText = currentFragment.getTitle();

            ActionBar actionBar = getSupportActionBar();

            // Guards actionBarTitle, which onCreate assigns only when the action bar exists.
            if (actionBar != null) {
                if (actionBarTitleText != null) {
                    actionBarTitle.setText(actionBarTitleText);
                } else {
                    actionBarTitle.setText("");
                }
            }
        }
    }

    /**
     * Maps each Screen to a new fragment instance; the default branch leaves null, so each new
     * constant needs its own case here.
     */
    private BaseFragment createNewFragment(Screen currentScreen) {
        BaseFragment baseFragment = null;
        switch (currentScreen) {
            case CREATE_ACCOUNT:
                baseFragment = new CreateAccountFragment();
                break;

            case FORGOT_PASSWORD:
                baseFragment = new ForgotPasswordFragment();
                break;

            case CREATE_VIP:
                baseFragment = new CreateVipFragment();
                break;

            case COMPLETE_VIP_PROFILE:
                baseFragment = new CompleteVipProfileFragment();
                break;

            case LINK_ACCOUNTS:
                baseFragment = new LinkAccountsFragment();
                break;

            case LOGIN_POPUP:
                baseFragment = new LoginPopupFragment();
                break;

            case VIP_OFFER_BARCODE:
                baseFragment = new VIPOfferBarcodeFragment();
                break;

            case VERIFY:
                baseFragment = new VerifyFragment();
                break;

            case SOCIAL:
                baseFragment = new SocialFragment();
                break;

            case VERIFY_DEVICE:
                baseFragment = new VerifyDevicePhoneNumberFragment();
                break;

            case RATE_APP:
                baseFragment = new RateAppRoot();
                break;

            default:
                break;
        }

        return baseFragment;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is the X indicator set in onCreate. Returning true for every item keeps
        // all selections away from the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }

        return true;
    }

    /**
     * Ordinals travel as Intent extras and request codes, so reordering or inserting constants
     * changes the numbers callers compare against.
     */
    public enum Screen{
        CREATE_ACCOUNT,
        FORGOT_PASSWORD,
        CREATE_VIP,
        LINK_ACCOUNTS,
        LOGIN_POPUP,
        VIP_OFFER_BARCODE,
        COMPLETE_VIP_PROFILE,
        VERIFY,
        SOCIAL,
        VERIFY_DEVICE,
        RATE_APP,
    }
}
