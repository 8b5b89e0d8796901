/*
 * Builds the VIP sign-up screen: a date picker fills the birth-date text and the picked year,
 * month and day fields, and two tap selectors flip gender and email-subscription state. Join Now
 * re-runs birthDateValidate and proceeds only when the error label ends up GONE. createVipAccount
 * then sends the date, gender and subscription map to LoadingScreen.getVerification on a
 * background thread. A null result shows an alert; any other result goes through linkAccounts,
 * which starts ShakeActivity and pushes LinkCardFragment. The agreement sentence is turned into
 * clickable spans that push the rules, terms and privacy pages.
 */
package com.pelvarel.mobileapp.login;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.pelvarel.mobileapp.R;
import com.pelvarel.mobileapp.base.navigation.BaseFragment;
import com.pelvarel.mobileapp.base.util.DeprecationHandler;
import com.pelvarel.mobileapp.base.vendors.CoreMetrics;
import com.pelvarel.mobileapp.base.views.LoadingScreen;
import com.pelvarel.mobileapp.dynamic_content_pages.GeneralVIPMembershipRulesFragment;
import com.pelvarel.mobileapp.dynamic_content_pages.PrivacyStatementFragment;
import com.pelvarel.mobileapp.dynamic_content_pages.TermsOfUseFragment;

import java.util.Calendar;
import java.util.HashMap;

public class CreateVipFragment extends BaseFragment {
    private View birthDate;
    private TextView birthDateTextView;
    private TextView birthDateText;
    private TextView birthdayError;
    private boolean emailUpdates;
    private boolean isMale;
    /**
     * The picked date as the DatePicker reports it, so the month is zero-based (0 = January); all
     * three stay 0 until a date is picked, which birthDateValidate covers by checking the text
     * first.
     */
    private int yearValidation,monthValidation,dayValidation;

    /**
     * "M" or "F", kept in step with isMale by the gender selector and read by the background
     * verification call.
     */
    String gender;

    LoadingScreen loadingScreen;

    /**
     * Holds one key, "Email", whose value is "Subscribe" or "Unsubscribe" to match emailUpdates;
     * the whole map is passed to getVerification.
     */
    HashMap<String, String> subscriptions;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Two page views fire on every creation of this view, one for the join name and one for
        // the upgrade name.
        CoreMetrics.firePageView("account-vipjoinnow", "MOBILEAPP-ACCOUNT");
        CoreMetrics.firePageView("account-vipupgrade", "MOBILEAPP-ACCOUNT");

        // Starts as "Subscribe" to agree with emailUpdates = true below, because the selector only
        // flips the boolean and rewrites the map from it.
        subscriptions = new HashMap<>();
        subscriptions.put("Email", "Subscribe");

        // These defaults must agree with each other: each toggle inverts the boolean and then
        // derives gender or the subscription value from the new state.
        emailUpdates = true;
        isMale = true;
        gender = "M";

        TextView title = (TextView) view.findViewById(R.id.title);
        title.setTypeface(titleFont);

        loadingScreen = (LoadingScreen) view.findViewById(R.id.loading_screen);

        birthDateText = (TextView) view.findViewById(R.id.birth_date_text);
        birthDateText.setTypeface(loginFont);
        birthDateTextView = (TextView) view.findViewById(R.id.birth_date_value);
        birthDateTextView.setTypeface(loginFont);

        DatePickerDialog.OnDateSetListener dateListener;
        dateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // Month is shifted by one because DatePicker months are zero-based, giving
                // MM/DD/YYYY; for example month 2, day 5 prints "03/05/" followed by the year.
                birthDateTextView.setText(String.format("%02d/%02d/%02d", month + 1, day, year));
                birthDateTextView.setTextColor(DeprecationHandler.getColor(getActivity(), R.color.foreground));
                yearValidation = year;
                monthValidation = month;
                dayValidation = day;
                // Validating right after the pick shows or clears the age error without waiting
                // for Join Now.
                birthDateValidate();
            }
        };

        final Calendar calendar = Calendar.getInstance();
        // The dialog opens on today's date, so the user has to scroll back years to reach a valid
        // birth date.
        final DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), dateListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        birthDate = view.findViewById(R.id.birth_date_button);
        birthDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerDialog.show();
            }
        });
        birthdayError = (TextView) view.findViewById(R.id.birth_date_error);
        birthdayError.setTypeface(loginFont);

        TextView genderText = (TextView) view.findViewById(R.id.gender_text);
        genderText.setTypeface(titleFont);

        final TextView genderMale = (TextView) view.findViewById(R.id.gender_male);
        final TextView genderFemale = (TextView) view.findViewById(R.id.gender_female);

        View genderSelector = view.findViewById(R.id.gender_selector);
        genderSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is inverted first and the highlight colours and gender code are then
                // set from its new value, so each tap swaps the chosen side.
                isMale = !isMale;
                if (isMale) {
                    genderMale.setBackgroundColor(DeprecationHandler.getColor(getActivity(), R.color.foreground));
                    genderFemale.setBackgroundColor(Color.TRANSPARENT);
                    genderMale.setTextColor(DeprecationHandler.getColor(getActivity(), R.color.login_vip_selector_chosen_text_color));
                    genderFemale.setTextColor(DeprecationHandler.getColor(getActivity(), R.color.text_color));
                    gender = "M";
                } else {
                    genderMale.setBackgroundColor(Color.TRANSPARENT);
                    genderFemale.setTextColor(DeprecationHandler.getColor(getActivity(), R.color.login_vip_selector_chosen_text_color));
                    genderMale.setTextColor(DeprecationHandler.getColor(getActivity(), R.color.text_color));
                    genderFemale.setBackgroundColor(DeprecationHandler.getColor(getActivity(), R.color.foreground));
                    gender = "F";
                }
            }
        });

        TextView emailUpdatesText = (TextView) view.findViewById(R.id.email_updates_text);
        emailUpdatesText.setTypeface(titleFont);

        final TextView emailUpdatesYes = (TextView) view.findViewById(R.id.email_updates_yes);
        final TextView emailUpdatesNo = (TextView) view.findViewById(R.id.email_updates_no);

        View emailUpdatesSelector = view.findViewById(R.id.email_updates_selector);
        emailUpdatesSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle pattern as gender: invert, then repaint both options and overwrite
                // the single "Email" entry in subscriptions.
                emailUpdates = !emailUpdates;
                if (emailUpdates) {
                    emailUpdatesYes.setBackgroundColor(DeprecationHandler.getColor(getActivity(), R.color.foreground));
                    emailUpdatesNo.setBackgroundColor(Color.TRANSPARENT);
                    emailUpdatesYes.setTextColor(DeprecationHandler.getColor(getActivity(), R.color.login_vip_selector_chosen_text_color));
                    emailUpdatesNo.setTextColor(DeprecationHandler.getColor(getActivity(), R.color.text_color));
                    subscriptions.put("Email", "Subscribe");
                } else {
                    emailUpdatesYes.setBackgroundColor(Color.TRANSPARENT);
                    emailUpdatesNo.setTextColor(DeprecationHandler.getColor(getActivity(), R.color.login_vip_selector_chosen_text_color));
                    emailUpdatesYes.setTextColor(DeprecationHandler.getColor(getActivity(), R.color.text_color));
                    emailUpdatesNo.setBackgroundColor(DeprecationHandler.getColor(getActivity(), R.color.foreground));
                    subscriptions.put("Email", "Unsubscribe");
                }
            }
        });

            TextView agreeText = (TextView) view.findViewById(R.id.agree_text);
            agreeText.setLinksClickable(true);
            // Spans are added to this copy of the layout text and the copy is written back to
            // agreeText below.
            SpannableStringBuilder ssText = new SpannableStringBuilder(agreeText.getText());

        // The exact text decides which phrase gets the rules link; if the layout text differs at
        // all, the "Star Club Membership Rules" phrase is linked instead, and both links open
        // GeneralVIPMembershipRulesFragment.
        if (agreeText.getText().toString().equals("By clicking Join Now, I agree to all General VIP Membership" +
                " Rules, Terms of Use, and Privacy Statement.")) {
            createInlineHyperlink(ssText, "General VIP Membership Rules", new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    pushFragment(new GeneralVIPMembershipRulesFragment());
                }
            });
        } else {
            createInlineHyperlink(ssText, "Star Club Membership Rules", new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    pushFragment(new GeneralVIPMembershipRulesFragment());
                }
            });
        }


        createInlineHyperlink(ssText, "Terms of Use", new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                pushFragment(new TermsOfUseFragment());
            }
        });

        createInlineHyperlink(ssText, "Privacy Statement", new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                pushFragment(new PrivacyStatementFragment());
            }
        });

        agreeText.setText(ssText);
        // LinkMovementMethod is what lets taps reach the ClickableSpan handlers; without it the
        // spans display but do nothing.
        agreeText.setMovementMethod(LinkMovementMethod.getInstance());

        Button joinNowButton = (Button) view.findViewById(R.id.join_now_button);
        joinNowButton.setTypeface(titleFont);
        joinNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs again here so an untouched date still shows "Please select your
                // birthday."; GONE visibility is the pass signal.
                birthDateValidate();
                if (birthdayError.getVisibility() == View.GONE) {
                    createVipAccount();
                }

            }
        });

            Button signedUpInStoreButton = (Button) view.findViewById(R.id.signed_up_in_store_button);
            signedUpInStoreButton.setTypeface(titleFont);
            signedUpInStoreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pushFragment(new LinkAccountsFragment());
                }
            });

        TextView noThanks = (TextView) view.findViewById(R.id.no_thanks);
        noThanks.setTypeface(titleFont);
        noThanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves by finishing the whole host activity, not by popping this fragment.
                getActivity().finish();
            }
        });

        return view;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.login_create_vip_fragment;
    }

    @Override
    protected int getMenuID() {
        return 0;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.vip_non_member_title);
    }

    /**
     * Compares the picked date against the date exactly 13 years before today, field by field
     * (year, then month, then day): any later date is too young. For example, if 13 years ago
     * falls on month index 5, day 15 of year Y, then Y/5/20 fails, while Y/5/15 and Y/4/30 pass.
     * The 100-year bound checks the year alone, so any date in the year 100 years back passes.
     * Emptiness is judged from the displayed text, not from the int fields.
     */
    private void birthDateValidate()
    {
        Calendar thirteenyearsago = Calendar.getInstance();
        thirteenyearsago.add(Calendar.YEAR, -13);
        int minyear = thirteenyearsago.get(Calendar.YEAR);
        int minmonth = thirteenyearsago.get(Calendar.MONTH);
        int minday = thirteenyearsago.get(Calendar.DAY_OF_MONTH);

        Calendar hundredyearsago = Calendar.getInstance();
        hundredyearsago.add(Calendar.YEAR, -100);
        int maxyear = hundredyearsago.get(Calendar.YEAR);

        birthDateText.setHintTextColor(DeprecationHandler.getColor(getBaseActivity().getApplicationContext(),R.color.foreground));

        // The text is written only by onDateSet, so empty means no date has been picked yet.
        if(birthDateTextView.getText().toString().isEmpty())
        {
            birthdayError.setText("Please select your birthday.");
            birthdayError.setVisibility(View.VISIBLE);
            birthDate.setBackgroundResource(R.drawable.global_underline_error);
        }
        else if(yearValidation > minyear ){
            birthdayError.setText("You must be 13 years or older to create an account.");
            birthdayError.setVisibility(View.VISIBLE);
            birthDate.setBackgroundResource(R.drawable.global_underline_error);
        }
        else if(yearValidation == minyear){
            if(monthValidation > minmonth){
                birthdayError.setText("You must be 13 years or older to create an account.");
                birthdayError.setVisibility(View.VISIBLE);
                birthDate.setBackgroundResource(R.drawable.global_underline_error);
            }
            else if(monthValidation == minmonth){
                if(dayValidation > minday){
                    birthdayError.setText("You must be 13 years or older to create an account.");
                    birthdayError.setVisibility(View.VISIBLE);
                    birthDate.setBackgroundResource(R.drawable.global_underline_error);
                }
                else{
                    birthdayError.setVisibility(View.GONE);
                    birthDate.setBackgroundResource(R.drawable.global_underline_white);
                }
            }
            else{
                birthdayError.setVisibility(View.GONE);
                birthDate.setBackgroundResource(R.drawable.global_underline_white);
            }
        }
        else if(yearValidation < maxyear)
        {
            birthdayError.setText("Has to be less than 100 years from today's date.");
            birthdayError.setVisibility(View.VISIBLE);
            birthDate.setBackgroundResource(R.drawable.global_underline_error);
        }
        else if(yearValidation < minyear){
            birthdayError.setVisibility(View.GONE);
            birthDate.setBackgroundResource(R.drawable.global_underline_white);
        }
    }

    private void createVipAccount() {
        // Turns MM/DD/YYYY into MM-DD-YYYY; this string is the single parameter handed to
        // doInBackground.
        String dob = birthDateTextView.getText().toString().replace("/", "-");

        // The loading screen stays up on success until linkAccounts hides it, and is hidden here
        // only on the failure path.
        loadingScreen.setVisibility(View.VISIBLE);
        new AsyncTask<String, Void, VerificationJsonResponse>() {
            @Override
            protected VerificationJsonResponse doInBackground(String... params) {
                // Runs off the main thread; gender and subscriptions are read from the fields at
                // that moment.
                return LoadingScreen.getVerification(params[0], gender, subscriptions);
            }

            @Override
            protected void onPostExecute(VerificationJsonResponse response) {
                // The fragment may be detached by the time the request returns; stopping here
                // avoids using a null activity.
                if (getActivity() == null) {
                    return;
                }
                // Only null counts as failure; any non-null response is treated as a created
                // account.
                if (response == null) {
                    loadingScreen.setVisibility(View.GONE);
                    failedVerification();
                } else {
                    linkAccounts();
                }
            }
        }.execute(dob);
    }

    final void failedVerification() {
        showAlert("Failed to create Vip", "Sorry, we could not create a Vip account at this time.  Please try again.");
    }

    final void linkAccounts() {
        // The background step does nothing, so this task only defers the navigation to a later
        // main-thread callback and re-checks that the fragment is still attached.
        new AsyncTask<String, Void, Void>() {
            @Override
            protected Void doInBackground(String... params) {
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                if (getActivity() == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), ShakeActivity.class);
                // These flags ask for ShakeActivity to replace the existing activities instead of
                // stacking on top of them.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                pushFragment(new LinkCardFragment());
                loadingScreen.setVisibility(View.GONE);
            }
        }.execute();
    }
}
