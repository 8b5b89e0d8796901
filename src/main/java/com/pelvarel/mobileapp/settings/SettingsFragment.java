/*
 * Builds the settings ("MORE") screen: push-notification and beacon toggles that read and write
 * their state through WelsaVel, a version line, and a list of link rows built by fillItems.
 * onCreateView wires the toggles once, then calls fillItems, which clears and rebuilds the rows
 * depending on whether AccountManager holds account info. When the login or create-account popup
 * returns with any result other than cancel, onActivityResult calls fillItems again, so the LOGIN
 * and SIGN UP rows are swapped for a LOG OUT row. Each row is a SettingsItem whose click opens a
 * confirmation dialog or a popup screen, or pushes another fragment.
 */
package com.pelvarel.mobileapp.settings;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.pelvarel.mobileapp.R;
import com.pelvarel.mobileapp.base.navigation.BaseFragment;
import com.pelvarel.mobileapp.base.navigation.PopupActivity;
import com.pelvarel.mobileapp.base.vendors.CoreMetrics;
import com.welsavel.pelvarel.WelsaVel;
import com.pelvarel.mobileapp.data.AccountManager;
import com.pelvarel.mobileapp.dynamic_content_pages.SweepstakesDetailsFragment;
import com.pelvarel.mobileapp.dynamic_content_pages.TermsOfUseFragment;
import com.pelvarel.mobileapp.social.SocialFragment;

public class SettingsFragment extends BaseFragment {
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes are compared with Screen ordinals, the same Screen values that fillItems
        // hands to PopupActivity.showPopup. Both branches do the same thing: any result except
        // RESULT_CANCELED, such as RESULT_OK, rebuilds the rows from the current account state,
        // while a cancel leaves the screen as it is.
        if (requestCode == PopupActivity.Screen.CREATE_ACCOUNT.ordinal()) { // if came from Create Account screen
            if (resultCode != Activity.RESULT_CANCELED) {
                fillItems(getView());
            }
        } else if (requestCode == PopupActivity.Screen.LOGIN_POPUP.ordinal()) { // if came from Login screen
            if (resultCode != Activity.RESULT_CANCELED) {
                fillItems(getView());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);

        // A page-view metric is sent every time this view is created, not only the first time.
        CoreMetrics.firePageView("settings", "MOBILEAPP_SETTINGS");

        TextView pushNotifications = (TextView)view.findViewById(R.id.push_notifications);
        pushNotifications.setTypeface(titleFont);
        final Switch pushNotificationsSwitchView = (Switch)view.findViewById(R.id.push_notifications_switch_view);
        // The stored state is applied before the listener is attached, so this initial setChecked
        // does not write the setting back to WelsaVel.
        pushNotificationsSwitchView.setChecked(WelsaVel.isPushNotificationsEnabled());
        pushNotificationsSwitchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Every change made after the listener is attached, including the one caused by
                // the row tap below, is written straight to WelsaVel.
                WelsaVel.setPushNotificationsEnabled(isChecked);
            }
        });
        View pushNotificationsButton = view.findViewById(R.id.push_notifications_button);
        pushNotificationsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere on the row flips the switch, and that change fires the listener
                // above, so a row tap also updates the stored setting.
                pushNotificationsSwitchView.setChecked(!pushNotificationsSwitchView.isChecked());
            }
        });

        TextView beacons = (TextView)view.findViewById(R.id.beacons);
        beacons.setTypeface(titleFont);
        final Switch beaconsSwitchView = (Switch)view.findViewById(R.id.beacons_switch_view);
        // This follows the same pattern as push notifications: the stored value is applied before
        // the listener is attached, so the initial state is not written back.
        beaconsSwitchView.setChecked(WelsaVel.isBeaconsEnabled());
        beaconsSwitchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                WelsaVel.setBeaconsEnabled(isChecked);
            }
        });
        View beaconsButton = view.findViewById(R.id.beacons_button);
        // When isFeatureEnabled returns false, the beacons row is hidden with GONE and gets no
        // click handler.
        if (WelsaVel.isFeatureEnabled()) {
            beaconsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    beaconsSwitchView.setChecked(!beaconsSwitchView.isChecked());
                }
            });
        } else {
            beaconsButton.setVisibility(View.GONE);
        }

        // The divider is hidden whenever either toggle row is GONE, for example the beacons row
        // when the feature check above returned false.
        if (pushNotificationsButton.getVisibility() == View.GONE || beaconsButton.getVisibility() == View.GONE) {
            view.findViewById(R.id.vendor_divider).setVisibility(View.GONE);
        }

        TextView copyrightText= (TextView)view.findViewById(R.id.copyright_text);
        // If the package lookup throws, the exception is swallowed and version stays empty, so the
        // label still shows without a version name.
        String version = "";
        try {
            // Flag 0 asks for no extra package data; only versionName is read.
            PackageInfo pInfo = view.getContext().getPackageManager().getPackageInfo(view.getContext().getPackageName(), 0);
            version = pInfo.versionName;
        } catch (Exception e) { }
        copyrightText.setText("Version "+ version + " - Copyright 2016");

        // The rows are built last, from the account state as it is when the view is created.
        fillItems(view);
        return view;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.settings_fragment;
    }

    @Override
    protected String getTitle() {
        return "MORE";
    }

    /**
     * Rebuilds the whole link list. It is called from onCreateView and again after a non-cancelled
     * login or sign-up popup, so it must work on a layout that already holds rows.
     */
    private void fillItems(final View view) {
        LinearLayout itemsLayout = (LinearLayout) view.findViewById(R.id.items_layout);
        // Clearing first keeps repeated calls from stacking duplicate rows.
        itemsLayout.removeAllViews();

        // fill layout with appropriate links
        AccountManager accountManager = AccountManager.getInstance();
        // An account counts as logged in when accountInfo is non-empty; when it is empty, the
        // LOGIN and SIGN UP rows are shown instead of LOG OUT.
        boolean isLoggedIn = !accountManager.accountInfo.isEmpty();

        // log in and sign up items
        if (isLoggedIn) {
            SettingsItem logOut = new SettingsItem(view.getContext());
            logOut.setItem("LOG OUT", true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logging out is confirmed with a dialog: nothing changes until the positive
                    // button is pressed, and the negative button only dismisses the dialog.
                    new AlertDialog.Builder(SettingsFragment.this.getActivity())
                            .setTitle("LOG OUT")
                            .setMessage("Are you sure you want to Log Out?")

                            // Specifying a listener allows you to take an action before dismissing the dialog.
                            // The dialog is automatically dismissed when a dialog button is clicked.
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    // The account is cleared first, then the click is recorded,
                                    // then the app pops back to home; this list is not rebuilt
                                    // here.
                                    AccountManager.getInstance().logout(view.getContext());

                                    // metrics
                                    CoreMetrics.fireOnClick("Log Out", "SETTINGS", null);

                                    // return to the home screen
                                    getBaseActivity().popToHome();
                                }
                            })
                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                }
            });
            itemsLayout.addView(logOut);

        } else {
            // Inside the anonymous listeners, 'this' refers to the listener, so the fragment is
            // captured here to pass to showPopup.
            final SettingsFragment fragment = this;

            SettingsItem logIn = new SettingsItem(view.getContext());
            logIn.setItem("LOGIN", true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // metrics
                    CoreMetrics.fireOnClick("Log In", "SETTINGS", null);

                    // LOGIN_POPUP is one of the two screens that onActivityResult checks before
                    // refreshing the rows.
                    PopupActivity.showPopup(fragment, PopupActivity.Screen.LOGIN_POPUP, null);
                }
            });
            itemsLayout.addView(logIn);

            SettingsItem signUp = new SettingsItem(view.getContext());
            signUp.setItem("SIGN UP FOR AN ACCOUNT", true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // metrics
                    CoreMetrics.fireOnClick("Create Account", "SETTINGS", null);

                    // CREATE_ACCOUNT is the other screen whose non-cancelled result makes
                    // onActivityResult rebuild the rows.
                    PopupActivity.showPopup(fragment, PopupActivity.Screen.CREATE_ACCOUNT, null);
                }
            });
            itemsLayout.addView(signUp);
        }

        // share app item
        SettingsItem shareApp = new SettingsItem(view.getContext());
        // The rows from here down are added whatever the login state, in this order, each with its
        // divider shown.
        shareApp.setItem("SHARE THIS APP", true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushFragment(new SocialFragment());
            }
        });
        itemsLayout.addView(shareApp);

        // privacy policy item
        SettingsItem privacyPolicy = new SettingsItem(view.getContext());
        privacyPolicy.setItem("PRIVACY STATEMENT", true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {pushFragment(new PrivacyFragment());
            }
        });
        itemsLayout.addView(privacyPolicy);

        // term of use item
        SettingsItem termsOfUse = new SettingsItem(view.getContext());
        termsOfUse.setItem("TERMS OF USE", true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // metrics
                CoreMetrics.fireOnClick("Terms of Use", "SETTINGS", null);

                pushFragment(new TermsOfUseFragment());
            }
        });
        itemsLayout.addView(termsOfUse);

        // sweepstakes details item
        SettingsItem sweepstakesDetails= new SettingsItem(view.getContext());
        sweepstakesDetails.setItem("SWEEPSTAKES DETAILS", true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // metrics
                CoreMetrics.fireOnClick("Sweepstakes Details", "SETTINGS", null);

                pushFragment(new SweepstakesDetailsFragment());
            }
        });
        itemsLayout.addView(sweepstakesDetails);

        // contact item
        SettingsItem contact = new SettingsItem(view.getContext());
        contact.setItem("CONTACT", true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // metrics
                CoreMetrics.fireOnClick("Contact Customer Service", "SETTINGS", null);

                pushFragment(new ContactFragment());
            }
        });
        itemsLayout.addView(contact);

    }

}
