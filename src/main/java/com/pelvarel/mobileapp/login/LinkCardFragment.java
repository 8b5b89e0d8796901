/*
 * Reads the VIP number from AccountManager's shared accountInfo when the view is built, so
 * accountInfo and its vipAccount must exist by then. RESULT_OK is set only when DONE is pressed;
 * leaving any other way returns the activity's default result, RESULT_CANCELED.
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
import com.pelvarel.mobileapp.data.AccountManager;

/**
 * After a VIP sign-up: the new VIP card number, linked to the web account. "DONE" closes the
 * popup with RESULT_OK.
 */
public class LinkCardFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        TextView cardNumber = (TextView) view.findViewById(R.id.vip_card_number_text);
        cardNumber.setTypeface(titleFont);
        String vipNumber = AccountManager.getInstance().accountInfo.vipAccount.vipAccountNumber;
        // A missing number leaves the card field blank.
        cardNumber.setText(vipNumber == null ? "" : vipNumber);
        Button doneButton = (Button) view.findViewById(R.id.vip_card_done_button);
        doneButton.setTypeface(titleFont);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is set before finishing so that the opening screen receives it.
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        });
        return view;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.login_link_card_fragment;
    }

    @Override
    protected String getTitle() {
        return "VIP CARD";
    }
}
