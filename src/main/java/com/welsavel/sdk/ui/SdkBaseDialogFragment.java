package com.welsavel.sdk.ui;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.welsavel.sdk.ui.event.SdkUiEvents;

/** The plain (non-AppCompat) base of SDK dialog fragments; the fragment callbacks are optional. */
public class SdkBaseDialogFragment extends DialogFragment implements SdkFragmentCallback {

    @Override
    public void onSignInCompleted(int requestCode, Bundle dataObject) {
    }

    @Override
    public void onFragmentMessageReceive(SdkUiEvents.FragmentMessageEvent fragMsgEvent) {
    }

    @Override
    public void onInterFragmentMessageReceive(SdkUiEvents.InterFragmentMessageEvent msgEvent) {
    }
}
