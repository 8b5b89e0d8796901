/*
 * Login landing screen: it reads the layout from the base fragment, wires focus, text and click
 * listeners, and pushes HomeFragment once the user is signed in. Email and password are checked
 * when their field loses focus and again when Login is clicked. The error-enabled state of the two
 * TextInputLayouts is the shared flag the click handler reads before calling AccountManager.login.
 * Create-account and forgot-password open PopupActivity screens, and onActivityResult compares
 * request codes against Screen ordinals to decide whether to go home. Guest login skips validation
 * entirely.
 */
package com.pelvarel.mobileapp.login;

import android.app.Activity;
import android.content.Intent;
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
import com.pelvarel.mobileapp.base.navigation.PopupActivity;
import com.pelvarel.mobileapp.base.vendors.CoreMetrics;
import com.pelvarel.mobileapp.base.views.InputFieldValidation;
import com.pelvarel.mobileapp.base.views.LoadingScreen;
import com.pelvarel.mobileapp.data.AccountManager;
import com.pelvarel.mobileapp.dynamic_content_pages.GeneralVIPMembershipRulesFragment;
import com.pelvarel.mobileapp.dynamic_content_pages.PrivacyStatementFragment;
import com.pelvarel.mobileapp.dynamic_content_pages.TermsOfUseFragment;
import com.pelvarel.mobileapp.home.HomeFragment;

public class LoginFragment extends BaseFragment {

    /**
     * Kept as fields rather than locals because checkLoginEnabled, the two validators and
     * onDestroy read them outside onCreateView.
     */
    private EditText emailEditText, passwordEditText;
    private Button loginButton;
    private LoadingScreen loadingScreen;
    private TextInputLayout emailLabel, passwordLabel;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes are matched against PopupActivity.Screen ordinals. Any result other than
        // RESULT_CANCELED, for example RESULT_OK, counts as success and opens home.
        if(requestCode == PopupActivity.Screen.CREATE_ACCOUNT.ordinal()) {
            if(resultCode != Activity.RESULT_CANCELED) {
                pushFragment(new HomeFragment());
            }
        } else if(requestCode == PopupActivity.Screen.VERIFY.ordinal()) {
            if(resultCode != Activity.RESULT_CANCELED) {
                pushFragment(new HomeFragment());
            }
        } else if(requestCode == PopupActivity.Screen.FORGOT_PASSWORD.ordinal()) {

        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        // Every id looked up below must exist in this view. findViewById returns null for a
        // missing id, so the setTypeface call that follows would throw NullPointerException.
        final View view = super.onCreateView(inflater, container, savedInstanceState);

        CoreMetrics.firePageView("account-landing", "MOBILEAPP-ACCOUNT");

        // Captured so the anonymous listeners can pass the fragment itself to showPopup and login;
        // inside them, 'this' would be the listener.
        final BaseFragment fragment = this;

        loadingScreen = (LoadingScreen) view.findViewById(R.id.loading_screen);
        // Only handed on to AccountManager.login, and final so the click listener can capture it.
        final TextView noMatchText = (TextView) view.findViewById(R.id.no_match_text);
        loginButton = (Button) view.findViewById(R.id.login_button);
        loginButton.setTypeface(titleFont);
        Button createAccountButton = (Button) view.findViewById(R.id.create_account_button);
        createAccountButton.setTypeface(titleFont);
        Button guestButton = (Button) view.findViewById(R.id.guest_button);
        guestButton.setTypeface(titleFont);

        emailEditText = (EditText) view.findViewById(R.id.email_edit_text);
        emailEditText.setTypeface(loginFont);
        passwordEditText = (EditText) view.findViewById(R.id.password_edit_text);
        passwordEditText.setTypeface(loginFont);


        emailLabel = (TextInputLayout) view.findViewById(R.id.login_email_text_input_layout);
        emailLabel.setTypeface(loginFont);
        passwordLabel = (TextInputLayout) view.findViewById(R.id.login_password_text_input_layout);
        passwordLabel.setTypeface(loginFont);

        TextView forgotPasswordLink = (TextView) view.findViewById(R.id.forgot_password_link);
        forgotPasswordLink.setTypeface(titleFont);
        forgotPasswordLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupActivity.showPopup(fragment, PopupActivity.Screen.FORGOT_PASSWORD, null);
            }
        });

        emailEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if(!emailEditText.hasFocus()) {
                    emailEditText.setText(emailEditText.getText().toString().trim());
                    emailValidate();
                }
            }
        });

        // Unlike email, the password is not trimmed, so leading or trailing spaces stay part of
        // what is validated and sent.
        passwordEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if(!passwordEditText.hasFocus()) {
                    passwordValidate();
                }
            }
        });

        // Both watchers only use afterTextChanged, so the button's enabled state is recomputed
        // after every edit to either field.
        emailEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkLoginEnabled();
            }
        });

        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkLoginEnabled();
            }
        });

        // Trims and validates again so that a click made while a field still has focus is also
        // checked. Each validator leaves its result in its label's error flag, which the next
        // condition reads.
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emailEditText.setText(emailEditText.getText().toString().trim());
                emailValidate();
                passwordValidate();
                if (!emailLabel.isErrorEnabled() && !passwordLabel.isErrorEnabled()) {
                    // The Runnable is the success callback and pushes home. The loading screen and
                    // no-match text view are passed along for AccountManager to use.
                    AccountManager.getInstance().login(getActivity().getBaseContext(), emailEditText.getText().toString(), passwordEditText.getText().toString(), fragment, loadingScreen, noMatchText, new Runnable() {
                        @Override
                        public void run() {
                            pushFragment(new HomeFragment());
                        }
                    });
                }

            }
        });

        createAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupActivity.showPopup(fragment, PopupActivity.Screen.CREATE_ACCOUNT, null);
            }
        });

        guestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Home is pushed right after loginGuest returns, without waiting on any callback.
                AccountManager.getInstance().loginGuest(getActivity());
                pushFragment(new HomeFragment());
            }
        });

        // hyperlinks
        TextView gvm_rules = (TextView)view.findViewById(R.id.general_membership_rules);
        gvm_rules.setTypeface(titleFont);
        createHyperlink(gvm_rules, GeneralVIPMembershipRulesFragment.class, null, false);
        TextView privacy = (TextView)view.findViewById(R.id.privacy_policy);
        privacy.setTypeface(titleFont);
        createHyperlink(privacy, PrivacyStatementFragment.class, null, false);
        TextView tos = (TextView)view.findViewById(R.id.terms_of_use);
        tos.setTypeface(titleFont);
        createHyperlink(tos, TermsOfUseFragment.class, null, false);

        return view;
    }

    @Override
    protected String getTitle() {
        return null;
    }
    @Override
    public void onDestroy() {
        // The labels are null if onCreateView never ran, and that NullPointerException is caught
        // so super.onDestroy still runs.
        try {
            emailLabel.setErrorEnabled(false);
            passwordLabel.setErrorEnabled(false);
        } catch(NullPointerException e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
    @Override
    protected int getLayoutID() {
        return R.layout.login_login_fragment;
    }

    /**
     * Enables Login only while both fields are non-empty. The emptiness test uses untrimmed text,
     * so an email of "  " enables the button but fails the empty check after the click's trim. The
     * isEnabled checks skip calls that would not change anything.
     */
    private void checkLoginEnabled() {
        if(emailEditText.getText().toString().isEmpty() || passwordEditText.getText().toString().isEmpty()) {
            if(loginButton.isEnabled()) {
                loginButton.setEnabled(false);
            }
        }
        else {
            if (!loginButton.isEnabled()) {
                loginButton.setEnabled(true);
            }
        }
    }
    /**
     * Gives one of three outcomes: empty text shows the "enter" message, text rejected by
     * isValidEmail shows the format message, and anything else clears the error flag. The flag is
     * what the login click reads.
     */
    private void emailValidate() {

        if (emailEditText.getText().length() < 1) {
            emailLabel.setError("Please enter your email address.");
            emailLabel.setErrorEnabled(true);
        }
        else if (!InputFieldValidation.isValidEmail(emailEditText.getText().toString())) {
            emailLabel.setError("Please enter a valid email address. Letters, numbers, periods, dashes, underscores, plus signs, and ampersands can be accepted.");
            emailLabel.setErrorEnabled(true);
        }
        else
            emailLabel.setErrorEnabled(false);
    }
    /**
     * Follows the same three-way pattern as emailValidate, using isValidPassword. The displayed
     * rule text is only a message; acceptance is decided by isValidPassword.
     */
    private void passwordValidate() {
        if (passwordEditText.getText().length() < 1) {
            passwordLabel.setError("Please enter your password.");
            passwordLabel.setErrorEnabled(true);
        }
        else if(!InputFieldValidation.isValidPassword(passwordEditText.getText().toString())) {
            passwordLabel.setError("Your password must be between 6-10 characters in length and contain both letters and numbers, non-alpha-numeric characters are not allowed (!, &, #).");
            passwordLabel.setErrorEnabled(true);
        }
        else
            passwordLabel.setErrorEnabled(false);
    }
}
