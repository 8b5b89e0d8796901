/*
 * Fills the account screen from the static User.getLoggedInUser(), which must be set before this
 * view is built for the name and e-mail to appear. The fonts titleFont and standardFont are not
 * declared here; they come from BaseFragment.
 */
package com.pelvarel.mobileapp.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pelvarel.mobileapp.R;
import com.pelvarel.mobileapp.base.navigation.BaseFragment;
import com.pelvarel.mobileapp.data.User;

/**
 * The new account just created: the user's name and e-mail. The screen that opened the
 * create-account popup gets RESULT_OK; "CONTINUE" closes the popup.
 */
public class AccountFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The result is set as soon as the view is built, before any button is pressed, so it is
        // already in place whenever the activity finishes.
        getActivity().setResult(Activity.RESULT_OK);

        User user = User.getLoggedInUser();
        TextView nameText = (TextView) view.findViewById(R.id.account_name_text);
        nameText.setTypeface(titleFont);
        TextView emailText = (TextView) view.findViewById(R.id.account_email_text);
        emailText.setTypeface(standardFont);
        // With no user set, both text fields keep their layout contents and the screen still
        // shows.
        if (user != null) {
            nameText.setText(user.getFirstName() + " " + user.getLastName());
            emailText.setText(user.getEmail());
        }
        Button continueButton = (Button) view.findViewById(R.id.account_continue_button);
        continueButton.setTypeface(titleFont);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing hands the RESULT_OK set above back to the screen that opened the
                // popup.
                getActivity().finish();
            }
        });
        return view;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.login_account_fragment;
    }

    @Override
    protected String getTitle() {
        return "MY ACCOUNT";
    }
}
