/*
 * Collects a phone number for device verification. It prefills the number from the signed-in
 * account's mobile phone, falling back to the primary phone. A code is sent when the keyboard's
 * Done action or the action bar's get-code item triggers sendVerificationCode. That method stores
 * the account number and digits-only phone number in default SharedPreferences and shows the
 * loading screen. It then runs verifyDeviceCheckIsVerified on a background thread and, when that
 * completes, requests the SMS and pushes ChooseTVerifyFragment.
 */
package com.pelvarel.mobileapp.login;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.MenuItemCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvarel.mobileapp.R;
import com.pelvarel.mobileapp.base.navigation.BaseFragment;
import com.pelvarel.mobileapp.base.navigation.PopupActivity;
import com.pelvarel.mobileapp.base.views.LoadingScreen;
import com.pelvarel.mobileapp.data.AccountManager;
import com.pelvarel.mobileapp.data.WebAccountModel;

public class VerifyDevicePhoneNumberFragment extends BaseFragment {

    /**
     * Package-private; shown when sending starts and hidden in onPostExecute.
     */
    LoadingScreen loadingScreen;
    private EditText phoneNumberEditText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup)super.onCreateView(inflater, container, savedInstanceState);
        setChildFont(view, titleFont);

        loadingScreen = (LoadingScreen)view.findViewById(R.id.loading_screen);

        phoneNumberEditText = (EditText) view.findViewById(R.id.phone_number);
        phoneNumberEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns false for every action, so the event is never consumed and the editor's
                // default handling still runs after the send starts.
                if(actionId == EditorInfo.IME_ACTION_DONE) {
                    sendVerificationCode();
                }
                return false;
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Prefills only an empty field, so digits the user already typed survive onStart running
        // again. The mobile number is preferred and the primary number is the fallback.
        if(phoneNumberEditText.getText().toString().isEmpty()) {
            WebAccountModel accountInfo = AccountManager.getInstance().accountInfo;
            if(accountInfo != null) {
                String preEnteredPhoneNumber = accountInfo.mobilePhone;
                if(preEnteredPhoneNumber == null) {
                    preEnteredPhoneNumber = accountInfo.primaryPhone;
                }

                //Prefill and Clean out numeric
                if(preEnteredPhoneNumber != null) {
                    // Keeps only digits, so "(555) 010-0199" becomes "5550100199". The cursor is
                    // then placed after the last digit.
                    phoneNumberEditText.setText(preEnteredPhoneNumber.replaceAll("\\D+",""));
                    phoneNumberEditText.setSelection(phoneNumberEditText.getText().length());
                }
            }
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.login_verify_device_phone_number;
    }
    @Override
    protected String getTitle() {
        return "Verify Me";
    }

    private void sendVerificationCode() {
        loadingScreen.setVisibility(View.VISIBLE);
        // Removes everything except 0-9, so "+1 555-0100" is sent and stored as "15550100".
        final String phoneNumber = phoneNumberEditText.getText().toString().replaceAll("[^0-9]", "");

        // apply writes asynchronously. The account id is only written when known, so an earlier
        // "sms_web_account_id" value may remain otherwise.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        SharedPreferences.Editor prefEdit = sharedPreferences.edit();

        WebAccountModel accountInfo = AccountManager.getInstance().accountInfo;
        if(accountInfo != null && accountInfo.webAccountNumber != null) {
            prefEdit.putString("sms_web_account_id", accountInfo.webAccountNumber);
        }

        prefEdit.putString("sms_phone_number", phoneNumber);
        prefEdit.apply();

        // The background result is handed to onPostExecute but not read there. The SMS request and
        // the navigation happen after the check finishes, whatever it returned.
        AsyncTask<Void, Void, Object> async = new AsyncTask<Void, Void, Object>() {

            @Override
            protected Object doInBackground(Void... params) {

                return AccountManager.getInstance().verifyDeviceCheckIsVerified(phoneNumber);
            }

            @Override
            protected void onPostExecute(Object result) {
                AccountManager.getInstance().verifyDeviceSendSMS(phoneNumber);

                loadingScreen.setVisibility(View.GONE);

                // When hosted in a PopupActivity, its grey background is hidden before the next
                // fragment is pushed.
                if(PopupActivity.isThisAPopup(getActivity())) {
                    ((PopupActivity)getActivity()).getGreyBackground().setVisibility(View.GONE);
                }
                VerifyDevicePhoneNumberFragment.this.pushFragment(new ChooseTVerifyFragment());
            }
        };
        async.execute();
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        // Clears existing items first so inflating verify_phone_menu does not add to items already
        // in the menu.
        menu.clear();

        int menuID = getMenuID();
        if(menuID > 0) {
            inflater.inflate(menuID, menu);

            // Only the get_code item is wired, and only when it has an action view; getActionView
            // returns null for an item without one.
            for (int i = 0; i < menu.size(); i++) {
                MenuItem menuItem = menu.getItem(i);
                if (menuItem.getItemId() == R.id.get_code) {
                    View view = MenuItemCompat.getActionView(menuItem);
                    if (view != null) {
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sendVerificationCode();
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    protected int getMenuID() {
        //just to show 'get security code' in action bar menu
        return R.menu.verify_phone_menu;
    }
}
