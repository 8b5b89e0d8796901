package com.welsavel.sdk.ui.event;

import android.content.DialogInterface;
import android.os.Bundle;

/** The UI events SDK dialogs and fragments send to their activity or to each other. */
public final class SdkUiEvents {

    private SdkUiEvents() {
    }

    /** A dialog fragment's event: which fragment (tag, id) and which dialog. */
    public abstract static class BaseDialogUiEvent {
        public String fragmentTag;
        public int fragmentId;
        public DialogInterface dialog;
    }

    /** A dialog button was pressed ({@link DialogInterface#BUTTON_POSITIVE} etc.). */
    public static class DialogClickEvent extends BaseDialogUiEvent {
        public int whichButton;
    }

    public static class DialogCancelEvent extends BaseDialogUiEvent {
    }

    public static class DialogDismissEvent extends BaseDialogUiEvent {
    }

    public static class DialogShowEvent extends BaseDialogUiEvent {
    }

    /** A message from the activity to a fragment. */
    public static class FragmentMessageEvent {
        public int messageId;
        public Bundle data;
    }

    /** A message from one fragment to another (by the sender's tag). */
    public static class InterFragmentMessageEvent extends FragmentMessageEvent {
        public String senderTag;
    }
}
