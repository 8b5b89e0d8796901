/*
 * Builds the account sign-up screen: it binds the form's text fields, a birth date picker, the VIP
 * and email-update toggles and a consent paragraph with three in-text links, then checks each
 * field as it loses focus. Each check stores its result as the error state of the field's floating
 * label, or as the visibility of the birthday error text. The create button reruns every check and
 * reads those same flags back, so a new field must be checked in both places. When all flags are
 * clear, the form becomes a WebAccountModel that CreateWebAccountTask sends to ServiceAdapter. Its
 * reply either signs the user in and returns to the account page, or shows a dialog chosen from
 * the first error code. A separate GetCityStateTask fills city and state from a zip lookup over
 * HTTP when either field is blank.
 */
package com.pelvarel.mobileapp.login;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelvarel.mobileapp.R;
import com.pelvarel.mobileapp.base.navigation.BaseFragment;
import com.pelvarel.mobileapp.base.util.Const;
import com.pelvarel.mobileapp.base.util.DeprecationHandler;
import com.pelvarel.mobileapp.base.util.FlcAsyncTask;
import com.pelvarel.mobileapp.base.util.HttpUtil;
import com.pelvarel.mobileapp.base.util.Utility;
import com.pelvarel.mobileapp.base.views.EditTextTelephoneMask;
import com.pelvarel.mobileapp.base.views.InputFieldValidation;
import com.pelvarel.mobileapp.base.views.LoadingScreen;
import com.pelvarel.mobileapp.data.ServiceAdapter;
import com.pelvarel.mobileapp.data.User;
import com.pelvarel.mobileapp.data.WebAccountModel;
import com.pelvarel.mobileapp.dynamic_content_pages.GeneralVIPMembershipRulesFragment;
import com.pelvarel.mobileapp.dynamic_content_pages.PrivacyStatementFragment;
import com.pelvarel.mobileapp.dynamic_content_pages.TermsOfUseFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds every bound view plus the two toggle flags and the picked birth date as instance state;
 * the validators write results into the labels and birthdayError, and the create button treats
 * those as the single source of truth.
 */
public class CreateAccountFragment extends BaseFragment {

    private EditText firstNameEditText;
    private EditText lastNameEditText;
    private EditText streetAddressOneEditText;
    private EditText streetAddressTwoEditText;
    private EditText zipCodeEditText;
    /**
     * Package-private, unlike the other fields, and GetCityStateTask writes into both this and
     * stateEditText when a zip lookup returns.
     */
    EditText cityEditText;
    EditText stateEditText;
    private EditText phoneNumberEditText;
    private EditText emailAddressEditText;
    private EditText passwordEditText;
    private EditText confirmPasswordEditText;

    private TextInputLayout floatingFirstNameLabel;
    private TextInputLayout floatingLastNameLabel;
    private TextInputLayout floatingStreetAddressOneLabel;
    private TextInputLayout floatingStreetAddressTwoLabel;
    private TextInputLayout floatingZipLabel;
    private TextInputLayout floatingCityLabel;
    private TextInputLayout floatingStateLabel;
    private TextInputLayout floatingPhoneNumberLabel;
    private TextInputLayout floatingEmailLabel;
    private TextInputLayout floatingPasswordLabel;
    private TextInputLayout floatingConfirmPasswordLabel;

    /**
     * birthDateText only has its hint colour changed by birthDateValidate; birthDateTextView holds
     * the formatted picked date, and birthdayError's visibility is the birth date check result
     * (GONE means valid).
     */
    private TextView birthDateText;
    private TextView birthDateTextView;
    private TextView birthdayError;
    private View birthDate;
    private Spinner genderSpinner;

    /**
     * Flipped by the become-VIP row; createAccount adds store number, gender and email marketing
     * choice only while this is true.
     */
    boolean vipChecked;
    /**
     * Starts as true (subscribe) and is flipped by the selector; it only matters when vipChecked
     * is true.
     */
    private boolean emailUpdates;

    /**
     * Shown by createAccount before the request and hidden again when CreateWebAccountTask
     * delivers its result, whether it succeeded or not.
     */
    LoadingScreen loadingScreen;

    /**
     * Raw values from the date picker; the month is 0-based like Calendar.MONTH, so
     * birthDateValidate can compare them directly with a Calendar. They stay 0 until a date is
     * picked, but birthDateValidate checks for empty display text before reading them.
     */
    private int yearValidation;
    private int monthValidation;
    private int dayValidation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View mainView = super.onCreateView(inflater, container, savedInstanceState);
        // Both flags are reset each time the view is built, which matches the initial look of the
        // check marks and the yes/no selector.
        vipChecked = false;
        emailUpdates = true;

        // Each field is looked up and given the login font; the field references are kept because
        // the validators and createAccount read them later.
        firstNameEditText = (EditText) mainView.findViewById(R.id.first_name);
        firstNameEditText.setTypeface(loginFont);
        lastNameEditText = (EditText) mainView.findViewById(R.id.last_name);
        lastNameEditText.setTypeface(loginFont);
        streetAddressOneEditText = (EditText) mainView.findViewById(R.id.address_1);
        streetAddressOneEditText.setTypeface(loginFont);
        streetAddressTwoEditText = (EditText) mainView.findViewById(R.id.address_2);
        streetAddressTwoEditText.setTypeface(loginFont);
        zipCodeEditText = (EditText) mainView.findViewById(R.id.zip);
        zipCodeEditText.setTypeface(loginFont);
        cityEditText = (EditText) mainView.findViewById(R.id.city);
        cityEditText.setTypeface(loginFont);
        stateEditText = (EditText) mainView.findViewById(R.id.state);
        stateEditText.setTypeface(loginFont);
        phoneNumberEditText = (EditText) mainView.findViewById(R.id.phone_number);
        phoneNumberEditText.setTypeface(loginFont);
        emailAddressEditText = (EditText) mainView.findViewById(R.id.email);
        emailAddressEditText.setTypeface(loginFont);
        passwordEditText = (EditText) mainView.findViewById(R.id.password);
        passwordEditText.setTypeface(loginFont);
        confirmPasswordEditText = (EditText) mainView.findViewById(R.id.confirm_password);
        confirmPasswordEditText.setTypeface(loginFont);

        loadingScreen = (LoadingScreen) mainView.findViewById(R.id.loading_screen);
        // Kept invisible so it doesn't cover the form until createAccount shows it.
        loadingScreen.setVisibility(View.INVISIBLE);


        floatingFirstNameLabel = (TextInputLayout) mainView.findViewById(R.id.firstname_text_input_layout);
        floatingLastNameLabel = (TextInputLayout) mainView.findViewById(R.id.lastname_text_input_layout);
        floatingStreetAddressOneLabel = (TextInputLayout) mainView.findViewById(R.id.address1_text_input_layout);
        floatingStreetAddressTwoLabel = (TextInputLayout) mainView.findViewById(R.id.address2_text_input_layout);
        floatingZipLabel = (TextInputLayout) mainView.findViewById(R.id.zip_text_input_layout);
        floatingCityLabel = (TextInputLayout) mainView.findViewById(R.id.city_text_input_layout);
        floatingStateLabel = (TextInputLayout) mainView.findViewById(R.id.state_text_input_layout);
        birthdayError = (TextView) mainView.findViewById(R.id.birth_date_error);
        floatingPhoneNumberLabel = (TextInputLayout) mainView.findViewById(R.id.phone_number_text_input_layout);
        floatingEmailLabel = (TextInputLayout) mainView.findViewById(R.id.email_text_input_layout);
        floatingPasswordLabel = (TextInputLayout) mainView.findViewById(R.id.password_text_input_layout);
        floatingConfirmPasswordLabel = (TextInputLayout) mainView.findViewById(R.id.confirm_password_text_input_layout);

        // The floating labels get the same font separately from their EditTexts so the hint and
        // error text match the typed text.
        floatingFirstNameLabel.setTypeface(loginFont);
        floatingLastNameLabel.setTypeface(loginFont);
        floatingStreetAddressOneLabel.setTypeface(loginFont);
        floatingStreetAddressTwoLabel.setTypeface(loginFont);
        floatingZipLabel.setTypeface(loginFont);
        floatingCityLabel.setTypeface(loginFont);
        floatingStateLabel.setTypeface(loginFont);
        floatingPhoneNumberLabel.setTypeface(loginFont);
        floatingEmailLabel.setTypeface(loginFont);
        floatingPasswordLabel.setTypeface(loginFont);
        floatingConfirmPasswordLabel.setTypeface(loginFont);

        birthDateText = (TextView) mainView.findViewById(R.id.birth_date_text);
        birthDateText.setTypeface(loginFont);
        birthDateTextView = (TextView) mainView.findViewById(R.id.birth_date_value);
        birthDateTextView.setTypeface(loginFont);
        // Called when the user confirms a date: it shows the date, stores the raw parts for
        // birthDateValidate, checks them at once and moves focus on to the phone field.
        DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Month is shifted from 0-based to 1-based for display, giving month/day/year;
                // with monthOfYear 2 and dayOfMonth 7 the text starts "03/07/", and %02d only
                // pads, so the year keeps all its digits. createAccount later turns this same text
                // into the dob value.
                birthDateTextView.setText(String.format("%02d/%02d/%02d", (monthOfYear + 1), dayOfMonth, year));
                // Switches from the placeholder look to normal text colour once a real date is
                // shown.
                birthDateTextView.setTextColor(DeprecationHandler.getColor(getActivity(), R.color.foreground));
                yearValidation = year;
                monthValidation = monthOfYear;
                dayValidation = dayOfMonth;
                // Validating here clears or sets the birthday error right away, instead of waiting
                // for the create button.
                birthDateValidate();
                phoneNumberEditText.requestFocus();
            }
        };
        Calendar calendar = Calendar.getInstance();
        // The picker opens on today's date each time because the one dialog instance is reused by
        // both the birth date button and the state field's Done action.
        final DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), mDateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        birthDate = mainView.findViewById(R.id.birth_date_button);
        birthDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerDialog.show();
            }
        });

        final LinearLayout vipLayout = (LinearLayout) mainView.findViewById(R.id.vip_layout);

        TextView becomeVIPText = (TextView) mainView.findViewById(R.id.become_vip_text);
        becomeVIPText.setTypeface(loginFont);
        final ImageView checkMarkOn = (ImageView) mainView.findViewById(R.id.check_mark_on);
        final ImageView checkMarkOff = (ImageView) mainView.findViewById(R.id.check_mark_off);
        LinearLayout becomeVIP = (LinearLayout) mainView.findViewById(R.id.become_vip);
        becomeVIP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipping first and then branching keeps the two check mark images and the VIP
                // section in step with the flag: on shows the filled mark and vipLayout, off hides
                // both.
                vipChecked = !vipChecked;
                if (vipChecked) {
                    checkMarkOn.setVisibility(View.VISIBLE);
                    checkMarkOff.setVisibility(View.GONE);
                    vipLayout.setVisibility(View.VISIBLE);
                } else {
                    checkMarkOn.setVisibility(View.GONE);
                    checkMarkOff.setVisibility(View.VISIBLE);
                    vipLayout.setVisibility(View.GONE);
                }
            }
        });
        TextView genderText = (TextView) mainView.findViewById(R.id.gender_text);
        genderText.setTypeface(titleFont);
        genderSpinner = (Spinner) mainView.findViewById(R.id.gender_spinner);

        TextView emailUpdatesText = (TextView) mainView.findViewById(R.id.email_updates_text);
        emailUpdatesText.setTypeface(titleFont);
        final TextView emailUpdatesYes = (TextView) mainView.findViewById(R.id.email_updates_yes);
        final TextView emailUpdatesNo = (TextView) mainView.findViewById(R.id.email_updates_no);
        View emailUpdatesSelector = mainView.findViewById(R.id.email_updates_selector);
        emailUpdatesSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flip-then-paint pattern: the chosen side gets the foreground background and
                // the chosen-text colour, the other side is made transparent (0x00000000 is ARGB
                // with zero alpha) with the normal text colour.
                emailUpdates = !emailUpdates;
                if (emailUpdates) {
                    emailUpdatesYes.setBackgroundColor(DeprecationHandler.getColor(getActivity(), R.color.foreground));
                    emailUpdatesNo.setBackgroundColor(0x00000000);
                    emailUpdatesYes.setTextColor(DeprecationHandler.getColor(getActivity(), R.color.login_vip_selector_chosen_text_color));
                    emailUpdatesNo.setTextColor(DeprecationHandler.getColor(getActivity(), R.color.text_color));
                } else {
                    emailUpdatesYes.setBackgroundColor(0x00000000);
                    emailUpdatesNo.setTextColor(DeprecationHandler.getColor(getActivity(), R.color.login_vip_selector_chosen_text_color));
                    emailUpdatesYes.setTextColor(DeprecationHandler.getColor(getActivity(), R.color.text_color));
                    emailUpdatesNo.setBackgroundColor(DeprecationHandler.getColor(getActivity(), R.color.foreground));
                }
            }
        });

        TextView agreeText = (TextView) mainView.findViewById(R.id.agree_text);
        agreeText.setLinksClickable(true);
        // The agree text is copied into a builder so that createInlineHyperlink can attach a
        // ClickableSpan to each of three phrases; each span pushes its own content page.
        SpannableStringBuilder hyperlinkText = new SpannableStringBuilder(agreeText.getText());
        createInlineHyperlink(hyperlinkText, getString(R.string.vip_create_vip_account_disclaimer_hyperlink), new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                pushFragment(new GeneralVIPMembershipRulesFragment());
            }
        });
        createInlineHyperlink(hyperlinkText, "Terms of Use", new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                pushFragment(new TermsOfUseFragment());
            }
        });
        createInlineHyperlink(hyperlinkText, "Privacy Statement", new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                pushFragment(new PrivacyStatementFragment());
            }
        });
        agreeText.setText(hyperlinkText);
        // Without LinkMovementMethod, taps on a TextView are not passed to its ClickableSpans and
        // the links would do nothing.
        agreeText.setMovementMethod(LinkMovementMethod.getInstance());

        // trim editText strings and validate, name field focus change
        firstNameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Each listener below asks the field itself for focus rather than using the
                // hasFocus argument; in both cases the work runs only when focus leaves the field.
                if (!firstNameEditText.hasFocus()) {
                    // Trimming before validation means leading or trailing spaces never cause an
                    // error and never reach createAccount.
                    firstNameEditText.setText(firstNameEditText.getText().toString().trim());
                    firstNameValidate();
                }
            }
        });
        //last name
        lastNameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!lastNameEditText.hasFocus()) {
                    lastNameEditText.setText(lastNameEditText.getText().toString().trim());
                    lastNameValidate();
                }
            }
        });
        //address 1
        streetAddressOneEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!streetAddressOneEditText.hasFocus()) {
                    streetAddressOneEditText.setText(streetAddressOneEditText.getText().toString().trim());
                    address1Validate();
                }
            }
        });
        //address 2
        streetAddressTwoEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!streetAddressTwoEditText.hasFocus()) {
                    streetAddressTwoEditText.setText(streetAddressTwoEditText.getText().toString().trim());
                    address2Validate();
                }
            }
        });
        //zip code
        zipCodeEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Zip is trimmed and checked first; the city/state lookup runs only if the zip
                // label ended up without an error, so a blank or short zip never triggers a
                // request.
                if (!zipCodeEditText.hasFocus()) {
                    zipCodeEditText.setText(zipCodeEditText.getText().toString().trim());
                    zipCodeValidate();
                    if (!floatingZipLabel.isErrorEnabled()) {
                        autoPopulateCityState();
                    }
                }
            }
        });
        //city
        cityEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!cityEditText.hasFocus()) {
                    cityEditText.setText(cityEditText.getText().toString().trim());
                    cityValidate();
                }
            }
        });
        //state
        stateEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!stateEditText.hasFocus()) {
                    stateEditText.setText(stateEditText.getText().toString().trim());
                    stateValidate();
                }
            }
        });
        // Pressing Done on the state field opens the birth date picker, which comes next in the
        // form.
        stateEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE)
                    datePickerDialog.show();

                // Returning false leaves the action unconsumed, so the system's default handling
                // for the key still runs after the picker is shown.
                return false;
            }
        });
        //phone
        phoneNumberEditText.addTextChangedListener(EditTextTelephoneMask.insert(phoneNumberEditText));
        phoneNumberEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Phone is not trimmed here, unlike the name and address fields, because the mask
                // controls its content.
                if (!phoneNumberEditText.hasFocus()) {
                    phoneValidate();
                }
            }
        });
        //email
        emailAddressEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!emailAddressEditText.hasFocus()) {
                    emailAddressEditText.setText(emailAddressEditText.getText().toString().trim());
                    emailValidate();
                }
            }
        });
        //password
        passwordEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Password and confirm password are deliberately left untrimmed, so spaces count
                // as part of what is checked and compared.
                if (!passwordEditText.hasFocus()) {
                    passwordValidate();
                }
            }
        });
        //confirm password
        confirmPasswordEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!confirmPasswordEditText.hasFocus()) {
                    confirmPasswordValidate();
                }
            }
        });

        //create account button validation + action
        Button createAccountButton = (Button) mainView.findViewById(R.id.create_account_button);
        createAccountButton.setTypeface(titleFont);
        createAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every validator runs, not just the first failing one, so a single tap marks
                // every bad field at once. The order does not matter for correctness, but
                // stateValidate also uppercases the state text as a side effect.
                confirmPasswordValidate();
                passwordValidate();
                emailValidate();
                phoneValidate();
                birthDateValidate();
                zipCodeValidate();
                cityValidate();
                stateValidate();
                address1Validate();
                address2Validate();
                lastNameValidate();
                firstNameValidate();

                // The account is created only if no label has its error enabled and the birthday
                // error is GONE; these flags are exactly what the validators above just set.
                if (!floatingFirstNameLabel.isErrorEnabled() && !floatingLastNameLabel.isErrorEnabled() && !floatingStreetAddressOneLabel.isErrorEnabled() && !floatingStreetAddressTwoLabel.isErrorEnabled() && !floatingCityLabel.isErrorEnabled() && !floatingStateLabel.isErrorEnabled() && !floatingZipLabel.isErrorEnabled() && !floatingPhoneNumberLabel.isErrorEnabled() && !floatingEmailLabel.isErrorEnabled() && birthdayError.getVisibility() == View.GONE && !floatingPasswordLabel.isErrorEnabled() && !floatingConfirmPasswordLabel.isErrorEnabled()) {
                    createAccount();
                }
            }
        });
        return mainView;
    }

    /**
     * Clears the error state of all floating labels before the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        // Error states are cleared on every label; the catch covers the case where a label was
        // never bound and is still null.
        try {
            floatingFirstNameLabel.setErrorEnabled(false);
            floatingLastNameLabel.setErrorEnabled(false);
            floatingStreetAddressOneLabel.setErrorEnabled(false);
            floatingStreetAddressTwoLabel.setErrorEnabled(false);
            floatingZipLabel.setErrorEnabled(false);
            floatingCityLabel.setErrorEnabled(false);
            floatingStateLabel.setErrorEnabled(false);
            floatingPhoneNumberLabel.setErrorEnabled(false);
            floatingEmailLabel.setErrorEnabled(false);
            floatingPasswordLabel.setErrorEnabled(false);
            floatingConfirmPasswordLabel.setErrorEnabled(false);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    @Override
    protected int getLayoutID() {
        // Layout resource that the base class inflates for this screen.
        return R.layout.login_create_acocunt_fragment;
    }

    @Override
    protected int getMenuID() {
        return 0;
    }

    @Override
    protected String getTitle() {
        // Title text shown for this screen.
        return "CREATE ACCOUNT";
    }

    //get city and state based on zip if either of those fields is empty
    private void autoPopulateCityState() {
        // The lookup runs if either city or state is blank, but when it succeeds it overwrites
        // both fields.
        if (cityEditText.getText().toString().isEmpty() || stateEditText.getText().toString().isEmpty()) {
            String url = "https://zip.getziptastic.com/v2/US/{ZIP}";
            // The trimmed zip text is placed into the path as is; zipCodeValidate has only checked
            // its length, not its characters.
            url = url.replace("{ZIP}", zipCodeEditText.getText());

            GetCityStateTask getCityStateTask = new GetCityStateTask();
            getCityStateTask.execute(url);
        }
    }

    /**
     * Fetches the zip lookup URL, parses the reply as JSON and copies its "city" and "state_short"
     * values into the form.
     */
    class GetCityStateTask extends FlcAsyncTask<String, Void, JSONObject> {
        @Override
        protected JSONObject flcTaskAvailable(String... urls) {
            String url = urls[0];
            // The first argument is the only URL used; any extra arguments passed to execute are
            // ignored.
            String response = HttpUtil.readFromURL(false, url);

            JSONObject json = null;
            try {
                // A reply that isn't valid JSON leaves json as null, which poseExecute treats as
                // "no result" and leaves the fields untouched.
                json = new JSONObject(response);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json;
        }

        @Override
        protected void poseExecute(JSONObject jsonObject) {
            if (jsonObject != null) {
                try {
                    // City is written before state is read, so a reply missing "state_short" can
                    // still change the city before the exception is caught. A reply missing "city"
                    // changes neither field.
                    cityEditText.setText(jsonObject.getString("city"));
                    stateEditText.setText(jsonObject.getString("state_short"));
                } catch (JSONException e) {
                    if (Const.DEBUG) e.printStackTrace();
                }
            }
        }
    }


    /**
     * Empty is checked first so it gets its own message; after that, content must pass
     * isValidAddress. Clearing errorEnabled is what marks the field valid for the create button.
     */
    private void address1Validate() {
        if (streetAddressOneEditText.getText().toString().isEmpty()) {
            floatingStreetAddressOneLabel.setError("Please enter your street address.");
            floatingStreetAddressOneLabel.setErrorEnabled(true);
        } else if (!InputFieldValidation.isValidAddress(streetAddressOneEditText.getText().toString())) {
            floatingStreetAddressOneLabel.setError("Street Address 1 can only contain letters, numbers, spaces, periods, and dashes. Special characters are not allowed (!@#$%^&*+/).");
            floatingStreetAddressOneLabel.setErrorEnabled(true);
        } else {
            floatingStreetAddressOneLabel.setErrorEnabled(false);
        }
    }

    private void address2Validate() {
        // The second address line has no empty check of its own; whether a blank line passes
        // depends entirely on isValidAddress.
        if (!InputFieldValidation.isValidAddress(streetAddressTwoEditText.getText().toString())) {
            floatingStreetAddressTwoLabel.setError("Street Address 2 can only contain letters, numbers, spaces, periods, and dashes. Special characters are not allowed (!@#$%^&*+/).");
            floatingStreetAddressTwoLabel.setErrorEnabled(true);
        } else {
            floatingStreetAddressTwoLabel.setErrorEnabled(false);
        }
    }

    private void cityValidate() {
        // Same two-step pattern as the first address line: a blank city gets the "please enter"
        // message, anything else must pass isValidCity.
        if (cityEditText.getText().toString().isEmpty()) {
            floatingCityLabel.setError("Please enter your city.");
            floatingCityLabel.setErrorEnabled(true);
        } else if (!InputFieldValidation.isValidCity(cityEditText.getText().toString())) {
            floatingCityLabel.setError("City can only contain letters and numbers. Special characters are not allowed (!@#$%^&*+/).");
            floatingCityLabel.setErrorEnabled(true);
        } else {
            floatingCityLabel.setErrorEnabled(false);
        }
    }

    private void birthDateValidate() {
        // The cutoff is today minus 13 years; a birth date after that cutoff, compared as year,
        // then 0-based month, then day, is under 13. If the cutoff is year Y, month M, day D, then
        // a birth year above Y fails, and year Y fails only for a later month, or for month M with
        // a day after D.
        final Calendar mostRecentYear13 = Calendar.getInstance();
        mostRecentYear13.add(Calendar.YEAR, -13);
        int birthDateYear13 = mostRecentYear13.get(Calendar.YEAR);
        int birthDateMonth13 = mostRecentYear13.get(Calendar.MONTH);
        int birthDateDate13 = mostRecentYear13.get(Calendar.DATE);

        // Only the year of today minus 100 years is used. A birth year strictly below it fails,
        // and a birth year equal to it passes whatever the month and day.
        final Calendar earliestYear100 = Calendar.getInstance();
        earliestYear100.add(Calendar.YEAR, -100);
        int birthDateEarliestYear = earliestYear100.get(Calendar.YEAR);

        // Resets the label's hint colour on every check, whatever the outcome.
        birthDateText.setHintTextColor(DeprecationHandler.getColor(getBaseActivity().getApplicationContext(), R.color.foreground));

        // Display text is empty until the picker sets it, so this branch catches "never picked"
        // before the stale 0 values in the year, month and day fields are compared.
        if (birthDateTextView.getText().toString().isEmpty()) {
            birthdayError.setText("Please select your birthday.");
            birthdayError.setVisibility(View.VISIBLE);
            birthDate.setBackgroundResource(R.drawable.global_underline_error);
        } else if (yearValidation > birthDateYear13) {
            birthdayError.setText("You must be 13 years or older to create an account.");
            birthdayError.setVisibility(View.VISIBLE);
            birthDate.setBackgroundResource(R.drawable.global_underline_error);
        } else if (yearValidation == birthDateYear13) {
            if (monthValidation > birthDateMonth13) {
                birthdayError.setText("You must be 13 years or older to create an account.");
                birthdayError.setVisibility(View.VISIBLE);
                birthDate.setBackgroundResource(R.drawable.global_underline_error);
            } else if (monthValidation == birthDateMonth13) {
                if (dayValidation > birthDateDate13) {
                    birthdayError.setText("You must be 13 years or older to create an account.");
                    birthdayError.setVisibility(View.VISIBLE);
                    birthDate.setBackgroundResource(R.drawable.global_underline_error);
                } else {
                    birthdayError.setVisibility(View.GONE);
                    birthDate.setBackgroundResource(R.drawable.global_underline_white);
                }
            } else {
                birthdayError.setVisibility(View.GONE);
                birthDate.setBackgroundResource(R.drawable.global_underline_white);
            }
        } else if (yearValidation < birthDateEarliestYear) {
            birthdayError.setText("Has to be less than 100 years from today's date.");
            birthdayError.setVisibility(View.VISIBLE);
            birthDate.setBackgroundResource(R.drawable.global_underline_error);
        } else if (yearValidation < birthDateYear13) {
            birthdayError.setVisibility(View.GONE);
            birthDate.setBackgroundResource(R.drawable.global_underline_white);
        }
    }

    /**
     * An empty field gets its own message; otherwise the two fields must be exactly equal, with no
     * trimming on either side.
     */
    private void confirmPasswordValidate() {
        if (confirmPasswordEditText.getText().toString().isEmpty()) {
            floatingConfirmPasswordLabel.setError("Please confirm your password.");
            floatingConfirmPasswordLabel.setErrorEnabled(true);
        } else if (!confirmPasswordEditText.getText().toString().equals(passwordEditText.getText().toString())) {
            floatingConfirmPasswordLabel.setError("Passwords do not match.");
            floatingConfirmPasswordLabel.setErrorEnabled(true);
        } else {
            floatingConfirmPasswordLabel.setErrorEnabled(false);
        }
    }

    private void emailValidate() {
        if (emailAddressEditText.getText().toString().isEmpty()) {
            floatingEmailLabel.setError("Please enter your email address.");
            floatingEmailLabel.setErrorEnabled(true);
        } else if (!InputFieldValidation.isValidEmail(emailAddressEditText.getText().toString())) {
            floatingEmailLabel.setError("Please enter a valid email address. Letters, numbers, periods, dashes, underscores, plus signs, and ampersands can be accepted.");
            floatingEmailLabel.setErrorEnabled(true);
        } else {
            floatingEmailLabel.setErrorEnabled(false);
        }
    }

    private void firstNameValidate() {
        // Length is checked before emptiness and content: 21 or more characters fails with the
        // length message even if the content is otherwise valid. Exactly 20 passes this step.
        if (firstNameEditText.length() > 20) {
            floatingFirstNameLabel.setError("First name must be under 20 characters in length.");
            floatingFirstNameLabel.setErrorEnabled(true);
        } else if (firstNameEditText.getText().toString().isEmpty()) {
            floatingFirstNameLabel.setError("Please enter your first name.");
            floatingFirstNameLabel.setErrorEnabled(true);
        } else if (!InputFieldValidation.isValidName(firstNameEditText.getText().toString())) {
            floatingFirstNameLabel.setError("First name can only contain letters, spaces, commas, periods, apostrophes, and dashes. Numbers and other special characters are not allowed (!@#$%^&*+/).");
            floatingFirstNameLabel.setErrorEnabled(true);
        } else {
            floatingFirstNameLabel.setErrorEnabled(false);
        }
    }

    private void lastNameValidate() {
        // The same order as first name, with a limit of 40: 41 or more characters fails on length,
        // and 40 passes on to the emptiness and isValidName checks.
        if (lastNameEditText.length() > 40) {
            floatingLastNameLabel.setError("Last name must be under 40 characters in length.");
            floatingLastNameLabel.setErrorEnabled(true);
        } else if (lastNameEditText.getText().toString().isEmpty()) {
            floatingLastNameLabel.setError("Please enter your last name.");
            floatingLastNameLabel.setErrorEnabled(true);
        } else if (!InputFieldValidation.isValidName(lastNameEditText.getText().toString())) {
            floatingLastNameLabel.setError("Last name can only contain letters, spaces, commas, periods, apostrophes, and dashes. Numbers and other special characters are not allowed (!@#$%^&*+/).");
            floatingLastNameLabel.setErrorEnabled(true);
        } else {
            floatingLastNameLabel.setErrorEnabled(false);
        }
    }

    private void passwordValidate() {
        // Blank gets its own message; anything else must satisfy isValidPassword.
        if (passwordEditText.getText().toString().isEmpty()) {
            floatingPasswordLabel.setError("Please enter your password.");
            floatingPasswordLabel.setErrorEnabled(true);
        } else if (!InputFieldValidation.isValidPassword(passwordEditText.getText().toString())) {
            floatingPasswordLabel.setError("Your password must be between 6-10 characters in length and contain both letters and numbers, non-alpha-numeric characters are not allowed (!, &, #).");
            floatingPasswordLabel.setErrorEnabled(true);
        } else {
            //password is valid no error
            floatingPasswordLabel.setErrorEnabled(false);
        }
    }

    private void phoneValidate() {
        // The masked text must be exactly 14 characters; anything shorter or longer, including
        // empty, shows the single "valid phone number" message.
        if (phoneNumberEditText.getText().length() != 14) {
            floatingPhoneNumberLabel.setError("Please enter a valid phone number.");
            floatingPhoneNumberLabel.setErrorEnabled(true);
        } else {
            floatingPhoneNumberLabel.setErrorEnabled(false);
        }
    }

    private void stateValidate() {
        // The state is uppercased and written back into the field before checking, so a typed "ny"
        // becomes "NY". Fewer than two characters counts as missing, and anything longer must pass
        // isValidState.
        String state = stateEditText.getText().toString().toUpperCase();
        stateEditText.setText(state);
        if (state.length() < 2) {
            floatingStateLabel.setError(getString(R.string.login_create_account_error_please_enter_state));
            floatingStateLabel.setErrorEnabled(true);
        } else if (!InputFieldValidation.isValidState(state)) {
            floatingStateLabel.setError(getString(R.string.login_create_account_error_invalid_state));
            floatingStateLabel.setErrorEnabled(true);
        } else {
            floatingStateLabel.setErrorEnabled(false);
        }
    }

    /**
     * Only length is checked here: empty gets one message, 1 to 4 characters another. Characters
     * are not checked, and there is no upper limit.
     */
    private void zipCodeValidate() {
        if (zipCodeEditText.getText().toString().isEmpty()) {
            floatingZipLabel.setError("Please enter your zip code.");
            floatingZipLabel.setErrorEnabled(true);
        } else if (zipCodeEditText.getText().length() < 5) {
            floatingZipLabel.setError("Zip code must be at least five digits.");
            floatingZipLabel.setErrorEnabled(true);
        } else if (zipCodeEditText.getText().length() >= 5) {
            floatingZipLabel.setErrorEnabled(false);
        }
    }

    /**
     * Called only after every validator has passed. It shows the loading screen, copies the form
     * into a WebAccountModel and starts CreateWebAccountTask, which hides the loading screen again
     * when it finishes.
     */
    private void createAccount() {
        //make loading screen visible
        loadingScreen.setVisibility(View.VISIBLE);
        //get input values from password/confirm password
        String passwordFirst = passwordEditText.getText().toString();
        // Both password entries are sent to the service, not just one.
        String passwordSecond = confirmPasswordEditText.getText().toString();

        //only filled in for VIP accounts
        Map<String, String> emailMarketing = new HashMap<>();

        //we cram all the data into this model, then pass em out
        WebAccountModel newCustomer = new WebAccountModel();
        newCustomer.firstName = firstNameEditText.getText().toString();
        newCustomer.lastName = lastNameEditText.getText().toString();
        // Turns the picker's month/day/year display text into the same order with dashes, for
        // example "03/07/" becomes "03-07-" followed by the year.
        newCustomer.dob = birthDateTextView.getText().toString().replace("/","-");
        // Removes dashes, parentheses and spaces added by the telephone mask, leaving only the
        // digits and any other characters the mask produced.
        newCustomer.primaryPhone = phoneNumberEditText.getText().toString().replaceAll("[-() ]", "");
        // The same number is sent as both primary and mobile phone.
        newCustomer.mobilePhone = newCustomer.primaryPhone;
        newCustomer.email = emailAddressEditText.getText().toString();
        newCustomer.address.addressLine1 = streetAddressOneEditText.getText().toString();
        newCustomer.address.addressLine2 = streetAddressTwoEditText.getText().toString();
        newCustomer.address.city = cityEditText.getText().toString();
        newCustomer.address.state = stateEditText.getText().toString();
        newCustomer.address.zipCode = zipCodeEditText.getText().toString();

        //if account is to be VIP, add additional VIP info
        if (vipChecked){
            newCustomer.vipAccount.vipStoreNumber = "25273";
            // The spinner's item text is mapped to a single letter: exactly "Male" gives M,
            // exactly "Female" gives F, and any other item, or different wording, gives U.
            String gender = genderSpinner.getSelectedItem().toString();
            if (gender.equals("Male")){
                newCustomer.vipAccount.gender = "M";
            }
            else if (gender.equals("Female")){
                newCustomer.vipAccount.gender = "F";
            }
            else{
                newCustomer.vipAccount.gender = "U";
            }

            if (emailUpdates) {emailMarketing.put("Email", "Subscribe");}
            else {emailMarketing.put("Email", "Unsubscribe");}
        }

        // The model, both password strings and the marketing map are handed to the task; the task
        // keeps these references and reads them again when the result comes back.
        CreateWebAccountTask createAccountTask = new CreateWebAccountTask(
                newCustomer,
                passwordFirst,
                passwordSecond,
                emailMarketing);
        createAccountTask.execute();
    }

    /**
     * Sends the new account to ServiceAdapter.createWebAccount and turns the JSON reply into
     * either a signed-in user with a success dialog, or an error dialog.
     */
    class CreateWebAccountTask extends FlcAsyncTask<Void, Void, JSONObject> {

        WebAccountModel model;
        private String password;
        private String validPassword;
        Map<String, String> emailMarketing;

        public CreateWebAccountTask(WebAccountModel model, String password, String validPassword, Map<String, String> emailMarketing){
            this.model = model;
            this.password = password;
            this.validPassword = validPassword;
            this.emailMarketing = emailMarketing;
        }

        @Override
        protected JSONObject flcTaskAvailable(Void... params) {

            // Terms acceptance is always sent as true and the imported serial key as null. The
            // model's store number is also passed as its own argument.
            boolean terms = true;
            String importedSerialKey = null;
            if(Const.DEBUG) Log.i("storenumberentered:", model.vipAccount.vipStoreNumber);

            return ServiceAdapter.createWebAccount(model, password, validPassword, terms, importedSerialKey, model.vipAccount.vipStoreNumber, emailMarketing);
        }

        @Override
        protected void poseExecute(JSONObject jsonObject) {
            // The loading screen is hidden first, so every outcome below, including the null and
            // exception paths, leaves the form usable again.
            loadingScreen.setVisibility(View.GONE);
            if (jsonObject != null) {
                try {
                    loadingScreen.setVisibility(View.GONE);
                    // A reply without a boolean "Success" or an "errors" array throws
                    // JSONException, and the catch below shows the generic failure dialog.
                    boolean success = jsonObject.getBoolean("Success");
                    // Success needs both the flag to be true and an empty errors array; either one
                    // alone is not enough.
                    if (jsonObject.getJSONArray("errors").length() == 0 && success == true) {
                        User user = new User();
                        user.setFirstName(model.firstName);
                        user.setLastName(model.lastName);
                        user.setEmail(model.email);
                        // The new user becomes the logged-in user right away, using only the name
                        // and email from the submitted model and no data from the reply.
                        User.setLoggedInUser(user);
                        // The user's string form plus a trailing comma is saved under
                        // USER_INFO_KEY in the activity's private preferences; apply writes it in
                        // the background.
                        String storedUserInfo = user.toString();
                        storedUserInfo += ",";
                        SharedPreferences.Editor editor = getActivity().getPreferences(Context.MODE_PRIVATE).edit();
                        editor.putString(Const.USER_INFO_KEY, storedUserInfo);
                        editor.apply();

                        AlertDialog.Builder builder = new AlertDialog.Builder(CreateAccountFragment.this.getActivity(), R.style.FlcAlertDialogStyle);
                        builder.setMessage("Account successfully created.");
                        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                ((AlertDialog) dialog).setOnDismissListener(null);
                                popToRoot();
                                pushFragment(new AccountFragment());
                            }
                        });
                        // Covers every other way the dialog can close, such as back or an outside
                        // tap, so the user still ends up on the account page.
                        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                popToRoot();
                                pushFragment(new AccountFragment());
                            }
                        });
                        builder.create().show();
                    } else {
                        // Only the first error code chooses the message. Three known codes each
                        // get their own text, and any other code gets the generic message. If
                        // Success is false but the array is empty, get(0) throws JSONException,
                        // and the catch shows the generic dialog.
                        JSONArray errorArray = jsonObject.getJSONArray("errors");
                        if (errorArray.get(0).equals("WA1005")) {
                            Utility.badInfoDialog(getActivity(), "Email address already in use.");
                        } else if (errorArray.get(0).equals("WA1002")) {
                            Utility.badInfoDialog(getActivity(), "Your password must be between 6-10 characters in length and contain both letters and numbers, non-alpha-numeric characters are not allowed (!, &, #).");
                        } else if (errorArray.get(0).equals("WA1010")) {
                            Utility.badInfoDialog(getActivity(), "Invalid email format.");
                        } else {
                            Utility.badInfoDialog(getActivity(), "Unable to create a new account.");
                        }
                    }
                } catch (JSONException e) {
                    // Any parsing failure in the reply ends in the same generic dialog as an
                    // unknown error code.
                    e.printStackTrace();
                    Utility.badInfoDialog(getActivity(), "Unable to create a new account.");
                }
            } else {
                // A null result from createWebAccount is treated the same as a failed request.
                Utility.badInfoDialog(getActivity(), "Unable to create a new account.");
            }
        }
    }

}
