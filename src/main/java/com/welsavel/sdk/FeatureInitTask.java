package com.welsavel.sdk;

import android.os.Handler;
import android.os.Looper;

import com.welsavel.sdk.concurrent.SdkPriorityTaskRunnable;

import java.util.concurrent.Executor;

/**
 * Runs one feature's initialisation on the SDK executor, in the manner of an AsyncTask:
 * {@link SdkFeature#onPreExecute()} on the caller's thread (false cancels the init),
 * {@link SdkFeature#doInBackground()} on the executor once the tasks it depends on are complete,
 * then {@link SdkFeature#onPostExecute(Object)} and the init listener on the main thread.
 */
class FeatureInitTask<R> extends SdkPriorityTaskRunnable {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final SdkFeature<R> feature;

    FeatureInitTask(SdkFeature<R> feature) {
        this.feature = feature;
    }

    void executeOnExecutor(Executor executor, Void[] params) {
        boolean proceed;
        try {
            proceed = feature.onPreExecute();
        } catch (RuntimeException e) {
            fail(e);
            return;
        }
        if (!proceed) {
            setTaskComplete(true);
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    feature.onCancelled(null);
                }
            });
            return;
        }
        executor.execute(this);
    }

    @Override
    public void run() {
        final R result;
        try {
            result = feature.doInBackground();
        } catch (final RuntimeException e) {
            WelsavelSdk.getLogger().e(WelsavelSdk.TAG, "Init of " + feature.getIdentifier() + " failed: " + e.getMessage(), e);
            fail(e);
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                feature.onPostExecute(result);
                if (feature.initTaskListener != null) {
                    feature.initTaskListener.initSuccessful(result);
                }
            }
        });
    }

    private void fail(final Exception e) {
        setTaskComplete(true);
        setTaskError(e);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (feature.initTaskListener != null) {
                    feature.initTaskListener.initError(e);
                }
            }
        });
    }
}
