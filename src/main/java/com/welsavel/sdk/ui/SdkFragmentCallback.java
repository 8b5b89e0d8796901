package com.welsavel.sdk.ui;

import android.os.Bundle;

import com.welsavel.sdk.ui.event.SdkUiEvents;

/** What an SDK fragment hears: a finished sign-in and messages from the activity or other fragments. */
public interface SdkFragmentCallback {

    void onSignInCompleted(int requestCode, Bundle dataObject);

    void onFragmentMessageReceive(SdkUiEvents.FragmentMessageEvent fragMsgEvent);

    void onInterFragmentMessageReceive(SdkUiEvents.InterFragmentMessageEvent msgEvent);
}
