/*
 * Lets a user enter a verification code for the account whose email and password arrive in the
 * fragment arguments. The code field shows an inline error whenever it is empty, and submit calls
 * verify only when it holds text. verify runs AccountManager.verifyAccount in a background
 * AsyncTask. A non-null User starts a login with the stored credentials, and that login's success
 * callback sets RESULT_OK and finishes the host activity. A null User hides the loading screen and
 * shows an alert. The refresh link skips verification and tries the same login directly.
 */
package com.pelvarel.mobileapp.login;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvarel.mobileapp.R;
import com.pelvarel.mobileapp.base.navigation.BaseFragment;
import com.pelvarel.mobileapp.base.vendors.CoreMetrics;
import com.pelvarel.mobileapp.base.views.LoadingScreen;
import com.pelvarel.mobileapp.data.AccountManager;
import com.pelvarel.mobileapp.data.User;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;

public class VerifyFragment extends BaseFragment {
    /**
     * Read from the arguments in onCreateView and reused for every login attempt, both from the
     * refresh link and after a successful verification.
     */
    String email;
    String password;
    LoadingScreen loadingScreen;
    private TextInputLayout verificationTextInputLayout;

    public void failedVerification() {
        showAlert("Failed to verify", "Sorry, we could not verify your account at this time.  Please try again.");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        CoreMetrics.firePageView("account-emailverify", "MOBILEAPP-ACCOUNT");
        Bundle bundle = getArguments();
        // getArguments must return a bundle carrying "email" and "password", so this fragment
        // needs arguments set before it is shown.
        email = bundle.getString("email");
        password = bundle.getString("password");

        loadingScreen = (LoadingScreen) view.findViewById(R.id.loading_screen);
        TextView instructionText = (TextView) view.findViewById(R.id.instruction_text);
        // The layout's instruction text serves as a format pattern with two placeholders, filled
        // with a fixed shop name and the user's email.
        instructionText.setText(String.format(instructionText.getText().toString(), "Sample Shop", email));

        verificationTextInputLayout = (TextInputLayout) view.findViewById(R.id.verification_code_text_input_layout);
        verificationTextInputLayout.setTypeface(loginFont);
        verificationTextInputLayout.setHintAnimationEnabled(true);

        final EditText codeEditText = (EditText) view.findViewById(R.id.code_edit_text);
        codeEditText.setTypeface(loginFont);
        codeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field rather than s, so clearing the field shows the error at once and
                // typing any character removes it.
                if (codeEditText.getText().toString().isEmpty()) {
                    verificationTextInputLayout.setError("Please enter your verification code.");
                    verificationTextInputLayout.setErrorEnabled(true);
                } else {
                    verificationTextInputLayout.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        Button submitButton = (Button) view.findViewById(R.id.submit_button);
        submitButton.setTypeface(titleFont);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the empty check because the watcher only fires on a change, so tapping
                // submit without ever typing still shows the error.
                if (codeEditText.getText().toString().isEmpty()) {
                    verificationTextInputLayout.setError("Please enter your verification code.");
                    verificationTextInputLayout.setErrorEnabled(true);
                } else {
                    verify(codeEditText.getText().toString());
                }
            }
        });

        // Captured so the anonymous listener below can pass this fragment to login, since inside
        // the listener "this" is the listener.
        final BaseFragment fragment = this;
        TextView refresh = (TextView) view.findViewById(R.id.refresh);
        refresh.setTypeface(titleFont);
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs in again with the stored credentials, and the Runnable closes the host
                // activity with RESULT_OK on success.
                AccountManager.getInstance().login(getActivity().getBaseContext(), email, password, fragment, loadingScreen, null, new Runnable() {
                    @Override
                    public void run() {
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }
                });
            }
        });
        underlineTextView(refresh);

        return view;
    }

    @Override
    public void onDestroy() {
        try {
            // The layout field is set only once onCreateView has run, and the catch keeps an
            // earlier destroy from crashing.
            verificationTextInputLayout.setErrorEnabled(false);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.login_verify_account_fragment;
    }

    @Override
    protected int getMenuID() {
        return 0;
    }

    @Override
    protected String getTitle() {
        return "VERIFY EMAIL ADDRESS";
    }

    private void verify(String verifyCode) {
        // Within this method it is hidden only on the failure path below; on success it stays up
        // while login runs.
        loadingScreen.setVisibility(View.VISIBLE);
        final VerifyFragment fragment = this;

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            User user;

            @Override
            protected Void doInBackground(Void... params) {
                // If the task is already cancelled, verifyAccount is skipped and user stays null,
                // and the later checks then do nothing.
                if (verifyCode != null && !isCancelled()) {
                    user = AccountManager.getInstance().verifyAccount(verifyCode);
                }

                // The activity is read once and null-checked because the fragment may be detached
                // by the time verifyAccount returns.
                final Activity activity = getActivity();
                if (user != null && !isCancelled() && activity != null) {
                    AccountManager.getInstance().login(activity.getBaseContext(), email, password, fragment, loadingScreen, null, new Runnable() {
                        @Override
                        public void run() {
                            activity.setResult(Activity.RESULT_OK);
                            activity.finish();
                        }
                    });
                }

                // doInBackground runs off the main thread, so the view change and alert go through
                // runOnUiThread.
                if (user == null && !isCancelled() && activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingScreen.setVisibility(View.GONE);
                            showAlert("Incorrect Verification Code", "Please check your email and enter the correct verification code.");
                        }
                    });

                }
                return null;
            }
        };

        // Started through the New Relic AsyncTaskInstrumentation wrapper rather than by calling
        // task.execute() directly.
        AsyncTaskInstrumentation.execute(task);
    }
}
