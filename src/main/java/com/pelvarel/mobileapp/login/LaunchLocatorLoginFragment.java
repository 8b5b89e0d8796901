/*
 * Gates the launch locator behind login and SMS device verification, then hands off to WelsaVel.
 * When the view is created and accountInfo is empty, an alert offers to continue to the login form
 * or cancel. Otherwise verifyDevice runs at once. verifyDevice skips verification when the
 * "sms_valid" preference is true, and otherwise starts a VerifyDeviceTask with the digits of the
 * SIM line number. Login, account creation and the VERIFY_DEVICE popup all lead back into
 * verifyDevice or gotoWelsaVelPlugin, through callbacks and onActivityResult. gotoWelsaVelPlugin
 * picks its destination from the productSku and section arguments read in onCreateView.
 */
package com.pelvarel.mobileapp.login;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TextInputLayout;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvarel.mobileapp.R;
import com.pelvarel.mobileapp.base.navigation.BaseFragment;
import com.pelvarel.mobileapp.base.navigation.PopupActivity;
import com.welsavel.pelvarel.WelsaVel;
import com.pelvarel.mobileapp.base.views.InputFieldValidation;
import com.pelvarel.mobileapp.base.views.LoadingScreen;
import com.pelvarel.mobileapp.data.AccountManager;
import com.pelvarel.mobileapp.data.WebAccountModel;
import com.pelvarel.mobileapp.dynamic_content_pages.GeneralVIPMembershipRulesFragment;
import com.pelvarel.mobileapp.dynamic_content_pages.PrivacyStatementFragment;
import com.pelvarel.mobileapp.dynamic_content_pages.TermsOfUseFragment;

/**
 * Login gate for the launch locator. After login and device verification it opens the WelsaVel
 * product, section or plugin chosen by the optional arguments.
 */
public class LaunchLocatorLoginFragment extends BaseFragment {
    /**
     * Argument keys read in onCreateView. When both are present, gotoWelsaVelPlugin uses the SKU
     * and ignores the section.
     */
    public static final String PRODUCT_SKU_KEY = "productSku";
    public static final String SECTION_KEY = "section";

    /**
     * These four are assigned in onCreateView, and onDestroy tolerates the labels still being
     * null.
     */
    private EditText emailEditText, passwordEditText;
    private TextInputLayout emailLabel, passwordLabel;
    private String productSku;
    private String section;
    private LoadingScreen loadingScreen;


    /**
     * Routes popup results back into the login flow. For request code 59989, a result of 59987
     * returns to home and any other result pops this fragment. A created account re-shows the
     * loading screen and reruns verification. Forgot-password results change nothing. A
     * verify-device result opens the plugin unless it was cancelled, in which case this fragment
     * is popped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 59989) {
            if(resultCode == 59987) {
                getBaseActivity().popToHome();
            } else {
                popFragment();
            }
        } else if(requestCode == PopupActivity.Screen.CREATE_ACCOUNT.ordinal()) {
            if(resultCode != Activity.RESULT_CANCELED) {
                loadingScreen.setVisibility(View.VISIBLE);
                verifyDevice();
            }
        } else if(requestCode == PopupActivity.Screen.FORGOT_PASSWORD.ordinal()) {

        } else if(requestCode == PopupActivity.Screen.VERIFY_DEVICE.ordinal()) {
            if(resultCode != Activity.RESULT_CANCELED) {
                gotoWelsaVelPlugin();
            } else {
                popFragment();
            }
        }
    }

    /**
     * Runs after onCreateView, so loadingScreen and the fields are already assigned when the alert
     * handlers use them.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (AccountManager.getInstance().accountInfo.isEmpty()) {
            showAlert("Not Logged In",
                    "Please log in to use the Launch Locator feature",
                    "Continue",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Hides the loading screen so the login fields underneath can be used.
                            loadingScreen.setVisibility(View.GONE);
                        }
                    },
                    "Cancel",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancelling leaves the feature entirely by popping this fragment.
                            dialog.dismiss();
                            popFragment();
                        }
                    });
        } else {
            verifyDevice();
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.launch_locator_login_fragment;
    }
    @Override
    protected String getTitle() {
        return null; //No need for the header
    }

    /**
     * Turns off the field errors before teardown. The catch covers a destroy where onCreateView
     * never assigned the labels.
     */
    @Override
    public void onDestroy() {
        try {
            emailLabel.setErrorEnabled(false);
            passwordLabel.setErrorEnabled(false);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Captured so the anonymous listeners can hand this fragment to PopupActivity and
        // AccountManager.
        final BaseFragment fragment = this;
        View view = super.onCreateView(inflater, container, savedInstanceState);

        Bundle arguments = getArguments();
        // Both values stay null without arguments. gotoWelsaVelPlugin then falls back to the
        // plain launch locator plugin.
        if(arguments != null) {
            productSku = arguments.getString(PRODUCT_SKU_KEY);
            section = arguments.getString(SECTION_KEY);
        }

        // Shared with onViewCreated, onActivityResult and the login call, which all toggle it.
        loadingScreen = (LoadingScreen) view.findViewById(R.id.loading_screen);
        final TextView noMatchText = (TextView) view.findViewById(R.id.no_match_text);
        Button loginButton = (Button) view.findViewById(R.id.login_button);
        loginButton.setTypeface(titleFont);
        Button createAccountButton = (Button) view.findViewById(R.id.create_account_button);
        createAccountButton.setTypeface(titleFont);

        //Edit Text Fields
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

        //Trimming and validation of email and password fields
        emailEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Acts only when focus leaves the field. Trimming first keeps stray spaces from
                // failing the email check, and the trimmed text is what the login button later
                // sends.
                if(!emailEditText.hasFocus()) {
                    emailEditText.setText(emailEditText.getText().toString().trim());
                    emailValidate();
                }
            }
        });
        passwordEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The password is validated on focus loss but never trimmed, so surrounding spaces
                // stay part of it.
                if(!passwordEditText.hasFocus()) {
                    passwordValidate();
                }
            }
        });
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs again on click because the focus listeners fire only when a
                // field loses focus. Login is attempted only when neither label has an error
                // enabled.
                emailValidate();
                passwordValidate();
                if (!emailLabel.isErrorEnabled() && !passwordLabel.isErrorEnabled()) {
                    // AccountManager receives the loading screen and the no-match text to drive
                    // them itself, and the Runnable it is given leads into verifyDevice.
                    AccountManager.getInstance().login(getActivity().getBaseContext(), emailEditText.getText().toString(),
                            passwordEditText.getText().toString(), fragment, loadingScreen, noMatchText, new Runnable() {
                                @Override
                                public void run() {
                                    verifyDevice();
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

        TextView generalMembershipRules = (TextView) view.findViewById(R.id.general_membership_rules);
        generalMembershipRules.setTypeface(titleFont);
        createHyperlink(generalMembershipRules, GeneralVIPMembershipRulesFragment.class, null, false);
        TextView privacyPolicy = (TextView) view.findViewById(R.id.privacy_policy);
        privacyPolicy.setTypeface(titleFont);
        createHyperlink(privacyPolicy, PrivacyStatementFragment.class, null, false);
        TextView termsOfUse = (TextView) view.findViewById(R.id.terms_of_use);
        termsOfUse.setTypeface(titleFont);
        createHyperlink(termsOfUse, TermsOfUseFragment.class, null, false);



        return view;
    }

    /**
     * Before handing off, it fills an empty or null mobilePhone on the shared account from the
     * "sms_phone_number" preference, or an empty string if that is unset. It then opens the
     * product when productSku is set, else the section, else the launch locator plugin. Example:
     * productSku "123" with section "deals" opens product 123, and the section is ignored.
     */
    final void gotoWelsaVelPlugin() {
        WebAccountModel accountInfo = AccountManager.getInstance().accountInfo;
        if (accountInfo.mobilePhone == null || accountInfo.mobilePhone.isEmpty()) {
            accountInfo.mobilePhone = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("sms_phone_number", "");
        }
        //If there is a product sku, go directly to that product.
        if(productSku != null) {
            WelsaVel.goToProductDetail(this, productSku);
        } else if(section != null) {
            WelsaVel.goToSection(this, section);
        } else {
            WelsaVel.startLaunchLocatorPlugin(this);
        }
    }

    /**
     * Sets or clears the email label's error, which the login button reads through isErrorEnabled.
     * Empty text gives a required-field message, an invalid address gives a format message, and a
     * valid one clears the error. Every input lands in exactly one branch.
     */
    private void emailValidate() {
        if (emailEditText.getText().length() < 1) {
            emailLabel.setError("Please enter your email address.");
            emailLabel.setErrorEnabled(true);
        } else if (!InputFieldValidation.isValidEmail(emailEditText.getText().toString())) {
            emailLabel.setError("Please enter a valid email address. Letters, numbers, periods, dashes," +
                    " underscores, plus signs, and ampersands can be accepted.");
            emailLabel.setErrorEnabled(true);
        } else if (InputFieldValidation.isValidEmail(emailEditText.getText().toString())) {
            emailLabel.setErrorEnabled(false);
        }
    }

    /**
     * Same three-way pattern as emailValidate, using isValidPassword. The message text describes
     * rules checked inside InputFieldValidation, not here.
     */
    private void passwordValidate() {
        if (passwordEditText.getText().length() < 1) {
            passwordLabel.setError("Please enter your password.");
            passwordLabel.setErrorEnabled(true);
        } else if (!InputFieldValidation.isValidPassword(passwordEditText.getText().toString())) {
            passwordLabel.setError("Your password must be between 6-10 characters in length and " +
                    "contain both letters and numbers, non-alpha-numeric characters are not " +
                    "allowed (!, &, #).");
            passwordLabel.setErrorEnabled(true);
        } else if (InputFieldValidation.isValidPassword(passwordEditText.getText().toString())) {
            passwordLabel.setErrorEnabled(false);
        }
    }

    /**
     * When "sms_valid" is false, it reads the SIM line number and strips every non-digit, so "+1
     * 555-0100" becomes "15550100". Any exception is swallowed, including a missing telephony
     * permission or a null number failing on replaceAll. The task therefore receives either the
     * digit string or null.
     */
    private void verifyDevice() {
        Boolean isValidated = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("sms_valid", false);
        if (!isValidated) {
            String systemPhoneNumber = null;
            try {
                TelephonyManager tMgr = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
                systemPhoneNumber = tMgr.getLine1Number();
                systemPhoneNumber = systemPhoneNumber.replaceAll("\\D+", "");
            } catch (Exception e) {
            }
            // This fragment is passed as both constructor arguments of the task.
            new VerifyDeviceTask(this, this).execute(systemPhoneNumber);
        } else {
            gotoWelsaVelPlugin();
        }
    }
}
