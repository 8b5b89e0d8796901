/*
 * Password-reset screen: validates the email when the field loses focus and again on submit, then
 * calls LoadingScreen.forgotPassword on a background thread. A response starting with "0" shows a
 * styled success dialog; any other response shows an error alert. Whether the email is valid is
 * carried by emailLabel's error-enabled flag, which the submit handler reads right after
 * emailValidate. The IS_FROM_SAME_ACTIVITY argument decides whether closing the success dialog
 * pops this fragment or finishes the host activity.
 */
package com.pelvarel.mobileapp.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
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

public class ForgotPasswordFragment extends BaseFragment {
    /**
     * Argument key for a boolean; when true, dismissing the success dialog pops this fragment
     * instead of finishing the activity.
     */
    public static final String IS_FROM_SAME_ACTIVITY = "isFromSameActivity";

    LoadingScreen loadingScreen;

    private EditText emailEditText;

    private TextView sentMsg;

    private TextInputLayout emailLabel;

    boolean isFromSameActivity;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        CoreMetrics.firePageView("account-forgotpassword", "MOBILEAPP-ACCOUNT");

        // Defaults to false when no arguments bundle is supplied or the key is absent.
        isFromSameActivity = false;

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            isFromSameActivity = bundle.getBoolean(IS_FROM_SAME_ACTIVITY, false);
        }

        loadingScreen = (LoadingScreen) view.findViewById(R.id.loading_screen);
        emailEditText = (EditText) view.findViewById(R.id.email_edit_text);
        emailEditText.setTypeface(loginFont);

        emailLabel = (TextInputLayout) view.findViewById(R.id.email_text_input_layout);

        emailEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus loss the text is trimmed before validation, so surrounding spaces are
                // neither reported as invalid nor sent.
                if (!emailEditText.hasFocus()) {
                    emailEditText.setText(emailEditText.getText().toString().trim());
                    emailValidate();
                }
            }
        });
        sentMsg = (TextView) view.findViewById(R.id.sent_msg);

        Button submitButton = (Button) view.findViewById(R.id.submit_button);
        submitButton.setTypeface(titleFont);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emailValidate();
                // The error-enabled flag doubles as the validation result, so emailValidate must
                // run first.
                if (!emailLabel.isErrorEnabled()) {
                    sendForgotPassword(emailEditText.getText().toString());
                    // The sent message is shown as soon as the request starts, before any response
                    // arrives.
                    sentMsg.setVisibility(View.VISIBLE);
                }
            }
        });

        return view;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.login_forgot_password_fragment;
    }

    @Override
    protected int getMenuID() {
        return 0;
    }

    @Override
    protected String getTitle() {
        return "FORGOT PASSWORD";
    }

    /**
     * Branches: an empty field gets the "enter your email" error, a non-empty invalid address gets
     * the format error, and a valid one clears the error; isValidEmail is evaluated twice for
     * valid input.
     */
    private void emailValidate()
    {
        if(emailEditText.getText().length() < 1)
        {
            emailLabel.setError("Please enter your email address.");
            emailLabel.setErrorEnabled(true);
        }
        else if(!InputFieldValidation.isValidEmail(emailEditText.getText().toString()))
        {
            emailLabel.setError("Please enter a valid email address. Letters, numbers, periods, dashes, underscores, plus signs, and ampersands can be accepted.");
            emailLabel.setErrorEnabled(true);
        }
        else if(InputFieldValidation.isValidEmail(emailEditText.getText().toString()))
        {
            emailLabel.setErrorEnabled(false);
        }
    }

    @Override
    public void onDestroy() {
        // emailLabel is assigned only in onCreateView, so it can be null here; catching the
        // exception lets super.onDestroy still run.
        try {
            emailLabel.setErrorEnabled(false);
        }
        catch (NullPointerException e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    private void sendForgotPassword(final String email){
        loadingScreen.setVisibility(View.VISIBLE);

        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                // The raw response string is returned as-is; onPostExecute decides success by its
                // first character.
                return LoadingScreen.forgotPassword(email);
            }

            @Override
            protected void onPostExecute(String response) {
                if (getActivity() == null) {
                    return;
                }
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Captured when the dialog button is pressed, using the flag read from the
                        // arguments in onCreateView.
                        if(isFromSameActivity) {
                            popFragment();
                        } else {
                            getActivity().finish();
                        }
                    }
                };
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setPositiveButton("Ok", dialogClickListener);
                builder.setTitle("Forgot Password");
                builder.setMessage("Your temporary password has been sent to your email!");
                Dialog dialog = builder.create();

                // A leading "0" marks success. Fonts are set after show() because the dialog's
                // child views exist only once it has been shown; the title has no public id, so it
                // is looked up by the name "alertTitle".
                if(response.startsWith("0"))
                {
                    dialog.show();
                    ((TextView)dialog.findViewById(android.R.id.message)).setTypeface(loginFont);
                    ((TextView)dialog.findViewById(dialog.getContext().getResources().getIdentifier("alertTitle", "id", "android"))).setTypeface(loginFont);
                    ((Button)dialog.findViewById(android.R.id.button1)).setTypeface(loginFont);
                }
                else
                {
                    showAlert("Forgot Password", "Sorry, this action could not be completed. Please try again.");
                }

                // The loading screen is hidden after either branch so it does not stay over the
                // dialog or alert.
                if (loadingScreen != null) {
                    loadingScreen.setVisibility(View.GONE);
                }
            }
        }.execute();

    }
}
