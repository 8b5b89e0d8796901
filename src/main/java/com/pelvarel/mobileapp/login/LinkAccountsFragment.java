/*
 * Collects a VIP number and an email and starts the task that looks up the VIP account.
 * onCreateView records a page view and pre-fills the email from the signed-in account. It turns
 * the disclaimer phrase of the agreement text into a link to the membership rules and wires the
 * link button. Pressing the button shows the loading screen and starts a VipAccountTask with the
 * entered values. linkAccounts starts a LinkAccountsTask and is package-visible, so other classes
 * in this package can call it.
 */
package com.pelvarel.mobileapp.login;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvarel.mobileapp.R;
import com.pelvarel.mobileapp.base.navigation.BaseActivity;
import com.pelvarel.mobileapp.base.navigation.BaseFragment;
import com.pelvarel.mobileapp.base.vendors.CoreMetrics;
import com.pelvarel.mobileapp.base.views.InputFieldValidation;
import com.pelvarel.mobileapp.base.views.LoadingScreen;
import com.pelvarel.mobileapp.data.AccountManager;
import com.pelvarel.mobileapp.dynamic_content_pages.GeneralVIPMembershipRulesFragment;

public class LinkAccountsFragment extends BaseFragment {

    private TextInputLayout vipEmailTextInputLayout, vipNumberTextInputLayout;
    private EditText emailEditText, numberEditText;
    /**
     * Package-visible, unlike the input fields. The link button shows it, and nothing in this
     * class hides it again.
     */
    LoadingScreen loadingScreen;

    @Override
    protected int getLayoutID() {
        return R.layout.login_link_accounts_fragment;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.vip_link_vip_account);
    }

    @Override
    protected int getMenuID() {
        return 0;
    }

    /**
     * Clears the field errors before teardown. The catch covers a destroy where onCreateView never
     * assigned the layouts.
     */
    @Override
    public void onDestroy() {
        try {
            vipEmailTextInputLayout.setErrorEnabled(false);
            vipNumberTextInputLayout.setErrorEnabled(false);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        CoreMetrics.firePageView("account-viplink", "MOBILEAPP-ACCOUNT");
        loadingScreen = (LoadingScreen) view.findViewById(R.id.loading_screen);
        numberEditText = (EditText) view.findViewById(R.id.number_edit_text);
        numberEditText.setTypeface(loginFont);
        emailEditText = (EditText) view.findViewById(R.id.email_edit_text);
        emailEditText.setTypeface(loginFont);

        vipNumberTextInputLayout = (TextInputLayout) view.findViewById(R.id.link_accounts_vip_number_text_input_layout);
        vipNumberTextInputLayout.setTypeface(BaseActivity.loginFont);
        vipEmailTextInputLayout = (TextInputLayout) view.findViewById(R.id.email_link_accounts_text_input_layout);
        vipEmailTextInputLayout.setTypeface(BaseActivity.loginFont);

        TextView agreeText = (TextView) view.findViewById(R.id.agree_text);
        agreeText.setLinksClickable(true);
        // The disclaimer phrase inside the agreement text becomes a ClickableSpan that pushes the
        // membership rules. LinkMovementMethod, set below, is what lets the span receive taps.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(agreeText.getText());
        createInlineHyperlink(spannableStringBuilder, getString(R.string.vip_link_accounts_disclaimer_hyperlink), new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                pushFragment(new GeneralVIPMembershipRulesFragment());
            }
        });
        agreeText.setText(spannableStringBuilder);
        agreeText.setMovementMethod(LinkMovementMethod.getInstance());

        //Auto populate with the email the user logged in with
        emailEditText.setText(AccountManager.getInstance().accountInfo.email);

        emailEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Trims the email when focus leaves the field, then validates it.
                if (!emailEditText.hasFocus()) {
                    emailEditText.setText(emailEditText.getText().toString().trim());
                    emailValidate();
                }
            }
        });

        Button linkButton = (Button) view.findViewById(R.id.link_button);
        linkButton.setTypeface(titleFont);

        linkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the fields as they stand. emailValidate only changes the label and never
                // blocks this call.
                loadingScreen.setVisibility(View.VISIBLE);
                getVIPAccount(numberEditText.getText().toString(),
                        emailEditText.getText().toString());
            }
        });


        return view;
    }

    /**
     * Unlike the login screen, an empty email is accepted here. The error shows only for non-empty
     * text that fails isValidEmail, and empty or valid text clears it.
     */
    private void emailValidate() {
        if (!InputFieldValidation.isValidEmail(emailEditText.getText().toString()) && (emailEditText.length() != 0)) {
            vipEmailTextInputLayout.setError("Please enter a valid email address. Letters, numbers, periods, dashes," +
                    " underscores, plus signs, and ampersands can be accepted.");
            vipEmailTextInputLayout.setErrorEnabled(true);
        } else if (InputFieldValidation.isValidEmail(emailEditText.getText().toString()) || (emailEditText.length() == 0)) {
            vipEmailTextInputLayout.setErrorEnabled(false);
        }
    }

    /**
     * The VIP number and email are passed straight to the task, and each click starts a new one.
     */
    private void getVIPAccount(String vipNumber, String email) {
        new VipAccountTask(this, vipNumber, email).execute();
    }

    final void linkAccounts() {
        new LinkAccountsTask(this).execute();
    }
}
