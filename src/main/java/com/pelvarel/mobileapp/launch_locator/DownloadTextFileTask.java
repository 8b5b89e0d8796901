package com.pelvarel.mobileapp.launch_locator;

import android.os.AsyncTask;

import com.pelvarel.mobileapp.base.util.HttpUtil;

/**
 * Downloads a text file (a launch procedure) in the background. The text goes to onPostExecute;
 * null when it could not be downloaded or is empty.
 */
class DownloadTextFileTask extends AsyncTask<String, Void, String> {

    @Override
    protected String doInBackground(String... urls) {
        if (urls.length == 0 || urls[0] == null) {
            return null;
        }
        String text = HttpUtil.readFromURL(false, urls[0]);
        return text.isEmpty() ? null : text;
    }
}
