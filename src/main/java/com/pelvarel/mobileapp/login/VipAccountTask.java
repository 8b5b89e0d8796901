package com.pelvarel.mobileapp.login;

import android.os.AsyncTask;
import android.view.View;

import com.pelvarel.mobileapp.data.AccountManager;

/**
 * Looks up the VIP account with this number and e-mail. Found: the accounts are linked
 * (LinkAccountsTask). Not found: an alert, the form stays.
 */
class VipAccountTask extends AsyncTask<Void, Void, Boolean> {
    final LinkAccountsFragment fragment;
    private final String vipNumber;
    private final String email;

    VipAccountTask(LinkAccountsFragment fragment, String vipNumber, String email) {
        this.fragment = fragment;
        this.vipNumber = vipNumber;
        this.email = email;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return AccountManager.getInstance().getVIPAccount(fragment.getActivity(), vipNumber, "", "", email);
    }

    @Override
    protected void onPostExecute(Boolean found) {
        if (!fragment.isAdded()) {
            return;
        }
        if (found) {
            fragment.linkAccounts();
        } else {
            fragment.loadingScreen.setVisibility(View.GONE);
            fragment.showAlert("VIP Account Not Found", "We could not find a VIP account with this number and email address.");
        }
    }
}
