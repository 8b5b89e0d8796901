package com.welsavel.sdk.ui;

import com.welsavel.sdk.ui.event.SdkUiEvents;

/**
 * What an activity hosting SDK dialogs offers them: it hears their UI events and keeps their
 * non-configuration data across a configuration change.
 */
public interface SdkActivityCallback {

    void onDialogUiClick(SdkUiEvents.BaseDialogUiEvent uiEvent);

    boolean configurationChanging();

    void saveNonConfigData(String key, Object data);

    Object getNonConfigData(String key);
}
