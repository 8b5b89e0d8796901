package com.pelvarel.mobileapp.login;

import android.os.AsyncTask;
import android.view.View;

import com.pelvarel.mobileapp.data.AccountManager;

/**
 * Creates the web account of an existing VIP member (e-mail, last name, password) in the
 * background. Success: onWebAccountCreated (the caller decides what follows). Failure: the
 * fragment's failure alert.
 */
abstract class CompleteVipWebAccountTask extends AsyncTask<Void, Void, Boolean> {
    private final String email;
    private final String lastName;
    private final String password;
    private final String confirmPassword;
    final CompleteVipProfileFragment fragment;

    CompleteVipWebAccountTask(String email, String lastName, String password, String confirmPassword, CompleteVipProfileFragment fragment) {
        this.email = email;
        this.lastName = lastName;
        this.password = password;
        this.confirmPassword = confirmPassword;
        this.fragment = fragment;
    }

    /** Called on a background thread once the account exists and is signed in. */
    protected abstract void onWebAccountCreated();

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            boolean created = AccountManager.getInstance().createWebAccountExistingVIP(fragment.getActivity(), email, lastName, password, confirmPassword);
            if (created) {
                onWebAccountCreated();
            }
            return created;
        } catch (BadResponseException e) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean created) {
        if (!created && fragment.isAdded()) {
            fragment.loadingScreen.setVisibility(View.GONE);
            fragment.failedWebAccountCreation();
        }
    }
}
