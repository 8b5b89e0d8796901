package com.pelvarel.mobileapp.login;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.pelvarel.mobileapp.data.AccountManager;

/**
 * Checks with the server whether this device's phone number is verified for the signed-in web
 * account. Verified: remembered ("sms_valid") and the launch locator opens. Not verified (or no
 * phone number): an alert offers the VERIFY_DEVICE popup, or leaves the screen.
 */
class VerifyDeviceTask extends AsyncTask<String, Void, Boolean> {
    /** The fragment the verify popup reports back to. */
    final LaunchLocatorLoginFragment fragment;
    /** The screen that continues to the launch locator or is left. */
    final LaunchLocatorLoginFragment owner;

    VerifyDeviceTask(LaunchLocatorLoginFragment fragment, LaunchLocatorLoginFragment owner) {
        this.fragment = fragment;
        this.owner = owner;
    }

    @Override
    protected Boolean doInBackground(String... phoneNumbers) {
        String phoneNumber = phoneNumbers.length > 0 ? phoneNumbers[0] : null;
        if (phoneNumber == null || phoneNumber.isEmpty()) {
            return false;
        }
        boolean verified = AccountManager.getInstance().verifyDeviceCheckIsVerified(phoneNumber);
        if (verified && owner.getActivity() != null) {
            PreferenceManager.getDefaultSharedPreferences(owner.getActivity()).edit()
                    .putBoolean("sms_valid", true)
                    .putString("sms_phone_number", phoneNumber)
                    .putString("sms_web_account_id", AccountManager.getInstance().accountInfo.webAccountNumber)
                    .apply();
        }
        return verified;
    }

    @Override
    protected void onPostExecute(Boolean verified) {
        if (!owner.isAdded()) {
            return;
        }
        if (verified) {
            owner.gotoWelsaVelPlugin();
        } else {
            new AlertDialog.Builder(owner.getActivity())
                    .setTitle("Verify Your Device")
                    .setMessage("To use the Launch Locator, please verify your mobile phone number.")
                    .setCancelable(false)
                    .setPositiveButton("VERIFY", new ShowVerifyDeviceListener(this))
                    .setNegativeButton("CANCEL", new CancelVerifyListener(this))
                    .show();
        }
    }
}
