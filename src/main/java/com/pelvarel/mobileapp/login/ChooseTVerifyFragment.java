/*
 * The phone number is read once, when the view is built, and captured by the click listener, so
 * the number shown and the number sent for checking are the same. Each press of the verify button
 * shows the loading screen and starts a new background check. The answer arrives on the main
 * thread, and the fragment must still be attached before it touches the activity.
 */
package com.pelvarel.mobileapp.login;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvarel.mobileapp.R;
import com.pelvarel.mobileapp.base.navigation.BaseFragment;
import com.pelvarel.mobileapp.base.views.LoadingScreen;
import com.pelvarel.mobileapp.data.AccountManager;

/**
 * Second step of the device verification: the code the server sent by SMS to the number saved
 * in "sms_phone_number" is typed in and checked. Accepted: "sms_valid" is set and the popup
 * closes with RESULT_OK. Rejected: an alert, the user can try again.
 */
public class ChooseTVerifyFragment extends BaseFragment {
    /**
     * This overlay covers the form while a check runs; checkPin shows it and onPostExecute hides
     * it.
     */
    private LoadingScreen loadingScreen;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        loadingScreen = (LoadingScreen) view.findViewById(R.id.loading_screen);
        TextView instructions = (TextView) view.findViewById(R.id.verify_code_instructions);
        instructions.setTypeface(standardFont);
        // With no number saved the default is "", so the instructions end in a bare space and the
        // check is sent with an empty number.
        final String phoneNumber = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("sms_phone_number", "");
        instructions.setText(getString(R.string.verify_device_code_sent) + " " + phoneNumber);
        final EditText codeEditText = (EditText) view.findViewById(R.id.verify_code_edit_text);
        codeEditText.setTypeface(loginFont);
        Button verifyButton = (Button) view.findViewById(R.id.verify_code_button);
        verifyButton.setTypeface(titleFont);
        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming drops spaces typed or pasted around the code, so " 1234 " is sent as
                // "1234".
                checkPin(phoneNumber, codeEditText.getText().toString().trim());
            }
        });
        return view;
    }

    /**
     * The server call runs on a background thread because it is network work; only onPostExecute
     * touches views.
     */
    private void checkPin(final String phoneNumber, final String pin) {
        loadingScreen.setVisibility(View.VISIBLE);
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                return AccountManager.getInstance().verifyDeviceCheckPin(phoneNumber, pin);
            }

            @Override
            protected void onPostExecute(Boolean valid) {
                // If the user has left the screen, getActivity may be null, so nothing is shown or
                // stored.
                if (!isAdded()) {
                    return;
                }
                loadingScreen.setVisibility(View.GONE);
                if (valid) {
                    // This is the same "sms_valid" flag, in the same default preferences, that
                    // VerifyDeviceTask sets, so later checks can see the device as verified.
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean("sms_valid", true).apply();
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                } else {
                    // The loading screen is already hidden and the typed code stays in the field,
                    // so it can be corrected and sent again.
                    showAlert("Incorrect Code", "Please check the text message we sent and enter the correct code.");
                }
            }
        }.execute();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.login_verify_code_fragment;
    }

    @Override
    protected String getTitle() {
        return "VERIFY DEVICE";
    }
}
