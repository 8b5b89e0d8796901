package com.pelvarel.mobileapp.rate_the_app;

import android.os.AsyncTask;

import com.pelvarel.mobileapp.data.AccountManager;

import org.json.JSONObject;

/**
 * Posts the feedback form to the server. Accepted (HTTP 2xx): a thank-you alert whose button
 * closes the rating flow. Otherwise an alert that keeps the form open for another try.
 */
class SendFeedbackTask extends AsyncTask<Void, Void, Void> {
    final RateAppFeedback feedback;
    private final JSONObject requestBody;
    private final String appVersion;
    private int responseCode;

    SendFeedbackTask(RateAppFeedback feedback, JSONObject requestBody, String appVersion) {
        this.feedback = feedback;
        this.requestBody = requestBody;
        this.appVersion = appVersion;
    }

    @Override
    protected Void doInBackground(Void... params) {
        responseCode = AccountManager.getInstance().sendRateAppFeedBack(requestBody, appVersion);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (responseCode >= 200 && responseCode < 300) {
            feedback.showFeedBackAlert("Thank You!", "Your feedback has been sent.", "OK", new FinishActivityListener(this));
        } else {
            feedback.showFeedBackAlert("Feedback Not Sent", "Sorry, we could not send your feedback at this time. Please try again.", "OK", new DismissLoadingListener(this));
        }
    }
}
