/*
 * Sends the link request on a background thread, using the web account number, VIP number and
 * e-mail held in AccountManager's shared accountInfo. accountInfo must already hold a vipAccount
 * when this runs, or reading its number fails.
 */
package com.pelvarel.mobileapp.login;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;

import com.pelvarel.mobileapp.data.AccountManager;
import com.pelvarel.mobileapp.data.WebAccountModel;

/**
 * Links the signed-in web account with the VIP account just looked up. Linked: the popup closes
 * with RESULT_OK. Otherwise an alert, the form stays.
 */
class LinkAccountsTask extends AsyncTask<Void, Void, Boolean> {
    final LinkAccountsFragment fragment;

    LinkAccountsTask(LinkAccountsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        WebAccountModel account = AccountManager.getInstance().accountInfo;
        return AccountManager.getInstance().linkAccounts(fragment.getActivity(), account.webAccountNumber,
                account.vipAccount.vipAccountNumber, account.email);
    }

    @Override
    protected void onPostExecute(Boolean linked) {
        // A detached fragment gets no update and no alert.
        if (!fragment.isAdded()) {
            return;
        }
        // The overlay is hidden on both outcomes, so after the alert the form can be used again.
        fragment.loadingScreen.setVisibility(View.GONE);
        if (linked) {
            fragment.getActivity().setResult(Activity.RESULT_OK);
            fragment.getActivity().finish();
        } else {
            fragment.showAlert("Link Accounts", "Sorry, we could not link your accounts at this time.  Please try again.");
        }
    }
}
