/*
 * Collects a last name, email, password and password confirmation to complete a VIP profile,
 * validates each field, and submits them to create a web account. Each field is validated when it
 * loses focus, and all four are validated again when the next button is pressed. The error-enabled
 * flag of each TextInputLayout doubles as the pass or fail state that the button reads. Only when
 * no layout has its error enabled does createWebAccount start a CompleteVipWebAccountTask, whose
 * success callback sets the activity result to OK and finishes the activity.
 */
package com.pelvarel.mobileapp.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvarel.mobileapp.R;
import com.pelvarel.mobileapp.base.navigation.BaseFragment;
import com.pelvarel.mobileapp.base.views.InputFieldValidation;
import com.pelvarel.mobileapp.base.views.LoadingScreen;
import com.pelvarel.mobileapp.dynamic_content_pages.PrivacyStatementFragment;
import com.pelvarel.mobileapp.dynamic_content_pages.TermsOfUseFragment;

public class CompleteVipProfileFragment extends BaseFragment
{
    /**
     * The error-enabled flag of these four layouts is the only record of whether each field passed
     * validation, and the next button reads it, so each validator must clear it on success.
     */
    private TextInputLayout completeProfileLastNameTextInput;
    private TextInputLayout completeProfileEmailTextInput;
    private TextInputLayout completeProfilePasswordTextInput;
    private TextInputLayout completeProfileConfirmPasswordTextInput;
    private EditText completeProfileLastName;
    private EditText completeProfileEmail;
    private EditText completeProfilePassword;
    private EditText completeProfileConfirmPassword;
    LoadingScreen loadingScreen;

    @Override
    protected int getMenuID()
    {
        return 0;
    }

    @Override
    protected int getLayoutID()
    {
        return R.layout.login_complete_vip_profile_fragment;
    }

    @Override
    protected String getTitle()
    {
        return getString(R.string.vip_complete_profile);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}

    @Override
    public void onDestroy()
    {
        // The layouts are assigned only in onViewCreated, so they are still null if the view was
        // never created; the catch lets teardown still reach super.onDestroy in that case.
        try {
            completeProfileLastNameTextInput.setErrorEnabled(false);
            completeProfileEmailTextInput.setErrorEnabled(false);
            completeProfilePasswordTextInput.setErrorEnabled(false);
            completeProfileConfirmPasswordTextInput.setErrorEnabled(false);
        }catch (NullPointerException e){
            e.printStackTrace();
        }

        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        loadingScreen = (LoadingScreen) view.findViewById(R.id.loading_screen);

        TextView completeProfileTitle = (TextView) view.findViewById(R.id.complete_vip_profile_title);
        completeProfileLastName = (EditText) view.findViewById(R.id.complete_vip_profile_last_name);
        completeProfileEmail = (EditText) view.findViewById(R.id.complete_vip_profile_email);
        completeProfilePassword = (EditText) view.findViewById(R.id.complete_vip_profile_password);
        completeProfileConfirmPassword = (EditText) view.findViewById(R.id.complete_vip_profile_confirm_password);
        completeProfileLastNameTextInput = (TextInputLayout)view.findViewById(R.id.complete_vip_profile_last_name_input_label);
        completeProfileEmailTextInput = (TextInputLayout)view.findViewById(R.id.complete_vip_profile_email_input_layout);
        completeProfilePasswordTextInput = (TextInputLayout)view.findViewById(R.id.complete_vip_profile_password_input_layout);
        completeProfileConfirmPasswordTextInput = (TextInputLayout)view.findViewById(R.id.complete_vip_profile_confirm_password_input_layout);

        TextView termsOfUse = (TextView) view.findViewById(R.id.complete_vip_profile_terms_of_use);
        TextView privacyPolicy = (TextView) view.findViewById(R.id.complete_vip_profile_privacy_policy);
        TextView vipNextDisclaimer = (TextView)view.findViewById(R.id.complete_vip_profile_disclaimer);
        Button nextButton = (Button) view.findViewById(R.id.complete_vip_profile_next_button);
        TextView noMatchText = (TextView) view.findViewById(R.id.no_match_text);

        // titleFont, loginFont and standardFont come from the base class: headings and the button
        // use the title font, and the entry fields and their labels use the login font.
        completeProfileTitle.setTypeface(titleFont);
        vipNextDisclaimer.setTypeface(titleFont);
        completeProfileLastName.setTypeface(loginFont);
        completeProfileEmail.setTypeface(loginFont);
        completeProfilePassword.setTypeface(loginFont);
        completeProfileConfirmPassword.setTypeface(loginFont);
        completeProfileLastNameTextInput.setTypeface(loginFont);
        completeProfileEmailTextInput.setTypeface(loginFont);
        completeProfilePasswordTextInput.setTypeface(loginFont);
        completeProfileConfirmPasswordTextInput.setTypeface(loginFont);
        nextButton.setTypeface(titleFont);

        // Each listener checks the field's own focus rather than the hasFocus argument, so it acts
        // only when focus leaves the field.
        completeProfileLastName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!completeProfileLastName.hasFocus()) {
                    // The value is trimmed before validation, so leading or trailing spaces never
                    // count toward the length limit or trip the character check; the password
                    // fields below are not trimmed.
                    completeProfileLastName.setText(completeProfileLastName.getText().toString().trim());
                    lastNameValidate();
                }
            }
        });

        completeProfileEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!completeProfileEmail.hasFocus()) {
                    completeProfileEmail.setText(completeProfileEmail.getText().toString().trim());
                    emailValidate();
                }
            }
        });

        completeProfilePassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!completeProfilePassword.hasFocus()) {
                    // Leaving the password field validates only the password; the confirmation is
                    // checked against it again only when its own field loses focus or when next is
                    // pressed.
                    passwordValidate();
                }
            }
        });

        completeProfileConfirmPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!completeProfileConfirmPassword.hasFocus()) {
                    confirmPasswordValidate();
                }
            }
        });

        privacyPolicy.setTypeface(standardFont);
        // createHyperlink comes from the base class and ties each label to a content fragment
        // class.
        createHyperlink(privacyPolicy, PrivacyStatementFragment.class, null, false);

        termsOfUse.setTypeface(standardFont);
        createHyperlink(termsOfUse, TermsOfUseFragment.class, null, false);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // All four validators run before anything is tested, so every invalid field shows
                // its message at the same time rather than one per press.
                lastNameValidate();
                emailValidate();
                passwordValidate();
                confirmPasswordValidate();

                // Fields the user never touched are covered as well, because the four calls above
                // have just refreshed every flag.
                if( !completeProfileLastNameTextInput.isErrorEnabled() && !completeProfileEmailTextInput.isErrorEnabled() &&
                        !completeProfilePasswordTextInput.isErrorEnabled() && !completeProfileConfirmPasswordTextInput.isErrorEnabled()) {
                    createWebAccount();
                }
            }
        });



    }

    private void passwordValidate()
    {
        // The branches run in order, so only one message shows at a time: empty input first, then
        // the format rule from InputFieldValidation. The last branch clears the error so that the
        // next button can proceed.
        if(completeProfilePassword.getText().length() < 1)
        {
            completeProfilePasswordTextInput.setError("Please enter your password.");
            completeProfilePasswordTextInput.setErrorEnabled(true);
        }
        else if(!InputFieldValidation.isValidPassword(completeProfilePassword.getText().toString()))
        {
            completeProfilePasswordTextInput.setError("Your password must be between 6-10 characters in length and contain both letters and numbers, non-alpha-numeric characters are not allowed (!, &, #).");
            completeProfilePasswordTextInput.setErrorEnabled(true);
        }
        else if(InputFieldValidation.isValidPassword(completeProfilePassword.getText().toString()))
        {
            completeProfilePasswordTextInput.setErrorEnabled(false);
        }

    }

    private void confirmPasswordValidate()
    {
        // The comparison uses whatever the password field holds right now, so changing the
        // password after confirming leaves this flag as it was until confirm loses focus or next
        // is pressed. For example, password abc123 with confirmation abc124 gives the mismatch
        // message.
        if(completeProfileConfirmPassword.getText().length() < 1)
        {
            completeProfileConfirmPasswordTextInput.setError("Please confirm your password.");
            completeProfileConfirmPasswordTextInput.setErrorEnabled(true);
        }
        else if(!completeProfileConfirmPassword.getText().toString().equals(completeProfilePassword.getText().toString()))
        {
            completeProfileConfirmPasswordTextInput.setError("Passwords do not match.");
            completeProfileConfirmPasswordTextInput.setErrorEnabled(true);
        }
        else if(completeProfileConfirmPassword.getText().toString().equals(completeProfilePassword.getText().toString()))
        {
            completeProfileConfirmPasswordTextInput.setErrorEnabled(false);
        }
    }

    private void emailValidate()
    {
        // Empty input gets the prompt message; anything else is judged only by
        // InputFieldValidation.isValidEmail, and the success branch clears the error.
        if(completeProfileEmail.getText().length() < 1)
        {
            completeProfileEmailTextInput.setError("Please enter your email address.");
            completeProfileEmailTextInput.setErrorEnabled(true);
        }
        else if(!InputFieldValidation.isValidEmail(completeProfileEmail.getText().toString()))
        {
            completeProfileEmailTextInput.setError("Please enter a valid email address. Letters, numbers, periods, dashes, underscores, plus signs, and ampersands can be accepted.");
            completeProfileEmailTextInput.setErrorEnabled(true);
        }
        else if(InputFieldValidation.isValidEmail(completeProfileEmail.getText().toString()))
        {
            completeProfileEmailTextInput.setErrorEnabled(false);
        }
    }

    private void lastNameValidate()
    {
        // The length check comes first, so a 41-character name shows the length message even if it
        // also has bad characters. A name of 40 characters or fewer falls through to the empty
        // check and the character check.
        if(completeProfileLastName.length() > 40)
        {
            completeProfileLastNameTextInput.setError("Last name must be under 40 characters in length.");
            completeProfileLastNameTextInput.setErrorEnabled(true);
        }
        else if(completeProfileLastName.getText().length() < 1)
        {
            completeProfileLastNameTextInput.setError("Please enter your last name.");
            completeProfileLastNameTextInput.setErrorEnabled(true);
        }
        else if(!InputFieldValidation.isValidName(completeProfileLastName.getText().toString()))
        {
            completeProfileLastNameTextInput.setError("Last name can only contain letters, spaces, commas, periods, apostrophes, and dashes. Numbers and other special characters are not allowed (!@#$%^&*+/).");
            completeProfileLastNameTextInput.setErrorEnabled(true);
        }
        else if(InputFieldValidation.isValidName(completeProfileLastName.getText().toString()))
        {
            completeProfileLastNameTextInput.setErrorEnabled(false);
        }

    }

    private void createWebAccount()
    {
        // The loading screen is shown as soon as validation has passed, before the task is built
        // and started.
        loadingScreen.setVisibility(View.VISIBLE);
        // The values are copied into Strings here, so edits made after this point don't change the
        // request.
        String emailAddress = completeProfileEmail.getText().toString();
        String lastName = completeProfileLastName.getText().toString();
        String password = completeProfilePassword.getText().toString();
        String passwordConfirm = completeProfilePassword.getText().toString();

        // The task receives this fragment along with the field values, and the anonymous subclass
        // supplies the success behaviour.
        CompleteVipWebAccountTask task = new CompleteVipWebAccountTask(emailAddress, lastName, password, passwordConfirm, this)
        {
            @Override
            protected void onWebAccountCreated()
            {
                // Close the login flow with a successful result
                getActivity().runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }
                });
            }
        };
        // Starts the task; the success path above is the one place in this class that closes the
        // activity.
        task.execute();
    }

    final void failedWebAccountCreation()
    {
        // Shows an alert with a localized title and a fixed English message. No field is cleared,
        // so the entered values stay for another attempt.
        showAlert(getString(R.string.vip_complete_account_failed_message_title), "Sorry, we could not create your Web account account at this time.  Please try again.");
    }

}
