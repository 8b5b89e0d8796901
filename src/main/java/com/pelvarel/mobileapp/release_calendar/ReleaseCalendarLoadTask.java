/*
 * Downloads through the shared DataMgr on a background thread and judges success only by whether a
 * calendar is held afterwards, so a calendar kept from an earlier download also counts as loaded.
 * The view and loading screen come from the fragment, and on success the view is handed back to
 * initializeView on the main thread.
 */
package com.pelvarel.mobileapp.release_calendar;

import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.pelvarel.mobileapp.base.views.LoadingScreen;
import com.pelvarel.mobileapp.data.DataMgr;

/**
 * Loads the release calendar from the server, then builds the calendar screen. When nothing
 * could be loaded an alert says so and its button leaves the screen.
 */
class ReleaseCalendarLoadTask extends AsyncTask<Void, Void, Boolean> {
    final ReleaseCalendarFragment fragment;
    private final View view;
    private final LoadingScreen loadingScreen;
    private final Context context;

    ReleaseCalendarLoadTask(ReleaseCalendarFragment fragment, View view, LoadingScreen loadingScreen) {
        this.fragment = fragment;
        this.view = view;
        this.loadingScreen = loadingScreen;
        // The application context is taken in the constructor, which must run while the fragment
        // is attached; background work then does not depend on the activity.
        this.context = fragment.getActivity().getApplicationContext();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        DataMgr dataMgr = DataMgr.getInstance(context);
        dataMgr.downloadReleaseCalendar();
        return dataMgr.getReleaseCalendar() != null;
    }

    @Override
    protected void onPostExecute(Boolean loaded) {
        // If the user left the screen, nothing is built or shown.
        if (!fragment.isAdded()) {
            return;
        }
        // The overlay is hidden on both outcomes.
        loadingScreen.setVisibility(View.GONE);
        if (loaded) {
            fragment.initializeView(view);
        } else {
            // The alert cannot be cancelled, so the OK button, whose listener is given this task,
            // is the only way out.
            new AlertDialog.Builder(fragment.getActivity())
                    .setTitle("Release Calendar")
                    .setMessage("Sorry, the release calendar could not be loaded. Please try again later.")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DismissAndPopListener(this))
                    .show();
        }
    }
}
