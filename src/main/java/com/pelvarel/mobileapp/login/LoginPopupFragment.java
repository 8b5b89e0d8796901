/*
 * Sign-in form hosted in a popup activity, with the same validate-on-blur and validate-on-click
 * flow as the landing screen. On successful login it sets RESULT_OK on the host activity and
 * finishes it, so the opener's onActivityResult sees success. The loading screen is kept in a
 * static field that other classes reach through two static methods; it holds the view of the most
 * recently created instance. Forgot password pushes a ForgotPasswordFragment inside the same
 * activity rather than opening another popup. No text watcher is attached here, so the login
 * button's enabled state is left to the layout.
 */
package com.pelvarel.mobileapp.login;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvarel.mobileapp.R;
import com.pelvarel.mobileapp.base.navigation.BaseFragment;
import com.pelvarel.mobileapp.base.vendors.CoreMetrics;
import com.pelvarel.mobileapp.base.views.InputFieldValidation;
import com.pelvarel.mobileapp.base.views.LoadingScreen;
import com.pelvarel.mobileapp.data.AccountManager;

public class LoginPopupFragment extends BaseFragment {

    /**
     * Static, so it holds whichever instance's view was created last, and it stays null until some
     * instance has run onCreateView.
     */
    private static LoadingScreen loadingScreen;
    private EditText emailEditText, passwordEditText;
    private TextInputLayout emailTextLabel, passwordTextLabel;


    public static LoadingScreen getLoadingScreen() {
        return loadingScreen;
    }

    /**
     * Must only be called after onCreateView has assigned the field; otherwise loadingScreen is
     * null and this throws NullPointerException.
     */
    public static void setLoadingScreenInvisible() {
        loadingScreen.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);

        CoreMetrics.firePageView("account-signin", "MOBILEAPP-ACCOUNT");

        loadingScreen = (LoadingScreen) view.findViewById(R.id.loading_screen);
        final TextView noMatchText = (TextView) view.findViewById(R.id.no_match_text);
        Button loginButton = (Button) view.findViewById(R.id.login_button);
        loginButton.setTypeface(titleFont);
        emailEditText = (EditText) view.findViewById(R.id.email_edit_text);
        emailEditText.setTypeface(loginFont);
        passwordEditText = (EditText) view.findViewById(R.id.password_edit_text);
        passwordEditText.setTypeface(loginFont);
        this.emailTextLabel = (TextInputLayout) view.findViewById(R.id.login_email_input_layout);
        this.passwordTextLabel = (TextInputLayout) view.findViewById(R.id.login_password_input_layout);
        emailTextLabel.setTypeface(loginFont);
        passwordTextLabel.setTypeface(loginFont);

        // Validates only on losing focus, trimming the email first. A trimmed empty email is then
        // reported as missing.
        this.emailEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            public void onFocusChange(View v, boolean hasFocus) {

                if(!emailEditText.hasFocus()) {
                    emailEditText.setText(emailEditText.getText().toString().trim());
                    emailValidation();
                }
            }
        });
        this.passwordEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if(!passwordEditText.hasFocus()) {
                    passwordValidation();
                }
            }
        });

        // Captured for login, because 'this' inside the click listener would be the listener.
        final BaseFragment fragment = this;

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emailEditText.setText(emailEditText.getText().toString().trim());
                emailValidation();
                passwordValidation();
                if (!emailTextLabel.isErrorEnabled() && !passwordTextLabel.isErrorEnabled()) {
                    // On success, setResult must come before finish so that RESULT_OK is what the
                    // opening activity receives.
                    AccountManager.getInstance().login(getActivity().getBaseContext(), emailEditText.getText().toString(), passwordEditText.getText().toString(), fragment, loadingScreen, noMatchText, new Runnable() {
                        @Override
                        public void run() {
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        }
                    });
                }
            }
        });

        TextView forgotPasswordLink = (TextView) view.findViewById(R.id.forgot_password_link);
        forgotPasswordLink.setTypeface(titleFont);
        forgotPasswordLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pushed within this activity, with the boolean argument "isFromSameActivity" set
                // to true for the new fragment to read.
                ForgotPasswordFragment fragment = new ForgotPasswordFragment();
                Bundle arguments = new Bundle();
                arguments.putBoolean("isFromSameActivity", true);
                fragment.setArguments(arguments);
                pushFragment(fragment);
            }
        });

        return view;
    }

    @Override
    public void onDestroy() {
        // Catches the NullPointerException raised when the labels were never assigned because no
        // view was created.
        try {
            emailTextLabel.setErrorEnabled(false);
            passwordTextLabel.setErrorEnabled(false);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
    @Override
    protected int getLayoutID() {
        return R.layout.login_popup_fragment;
    }
    @Override
    protected int getMenuID() {
        return 0;
    }
    @Override
    protected String getTitle() {
        return null;
    }

    private void emailValidation() {
        // The final else-if calls isValidEmail again. Having passed the previous branch, that call
        // is true, so any non-empty valid email clears the error.
        if(emailEditText.getText().length() == 0) {
            emailTextLabel.setError("Please enter your email address.");
            emailTextLabel.setErrorEnabled(true);
        }
        else if(!InputFieldValidation.isValidEmail(emailEditText.getText().toString())) {
            emailTextLabel.setError("Please enter a valid email address. Letters, numbers, periods, dashes, underscores, plus signs, and ampersands can be accepted.");
            emailTextLabel.setErrorEnabled(true);
        }
        else if(InputFieldValidation.isValidEmail(emailEditText.getText().toString()))
            emailTextLabel.setErrorEnabled(false);
    }

    private void passwordValidation() {

        // Same structure as emailValidation: the last branch repeats isValidPassword and behaves
        // as a plain else, clearing the error.
        if(passwordEditText.getText().length() == 0) {
            passwordTextLabel.setError("Please enter your password.");
            passwordTextLabel.setErrorEnabled(true);
        }
        else if(!InputFieldValidation.isValidPassword(passwordEditText.getText().toString())) {
            passwordTextLabel.setError("Your password must be between 6-10 characters in length and contain both letters and numbers, non-alpha-numeric characters are not allowed (!, &, #).");
            passwordTextLabel.setErrorEnabled(true);
        }

        else if(InputFieldValidation.isValidPassword(passwordEditText.getText().toString()))
            passwordTextLabel.setErrorEnabled(false);

    }
}
