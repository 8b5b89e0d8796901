package com.welsavel.pelvarel.launchlocator;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvarel.approved.R;
import com.welsavel.pelvarel.WelsaVel;

import java.lang.ref.WeakReference;

/**
 * Shown when a plug-in request came back with an error: "Try again" repeats the request, the
 * other button goes back to the launch locator.
 */
public class LoadingErrorDialog extends DialogFragment {

    /** Held weakly: the request that owns the retry may be gone by the time the user taps. */
    WeakReference<Runnable> tryAgainRef = new WeakReference<Runnable>(null);
    /** Runs whichever button closes the dialog. */
    final Runnable onDismissCB = new Runnable() {
        @Override
        public void run() {
            tryAgainRef = new WeakReference<Runnable>(null);
        }
    };

    public static LoadingErrorDialog newInstance() {
        return new LoadingErrorDialog();
    }

    public void setBtnTryAgainCallback(Runnable retryCb) {
        tryAgainRef = new WeakReference<Runnable>(retryCb);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_loading_error_welsavel, container, false);
        TextView title = (TextView) v.findViewById(R.id.dialogTitle);
        title.setTypeface(WelsaVel.getDefaultTypeFace());
        v.findViewById(R.id.btnTryAgain).setOnClickListener(new LoadingErrorDialogRetryListener(this));
        v.findViewById(R.id.btnNavigate).setOnClickListener(new LoadingErrorDialogNavigateListener(this));
        return v;
    }
}
