package com.pelvarel.mobileapp.base.util;

import android.os.AsyncTask;

/**
 * AsyncTask of the legacy screens: the work goes in flcTaskAvailable (background thread), the
 * result is handed to poseExecute on the main thread. Errors thrown by the work count as a null
 * result.
 */
public abstract class FlcAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    protected abstract Result flcTaskAvailable(Params... params);

    protected abstract void poseExecute(Result result);

    @Override
    protected final Result doInBackground(Params... params) {
        try {
            return flcTaskAvailable(params);
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    protected final void onPostExecute(Result result) {
        poseExecute(result);
    }
}
