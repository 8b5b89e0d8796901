package com.welsavel.sdk.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnDismissListener;
import android.content.DialogInterface.OnShowListener;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.LinearLayout;

import com.welsavel.sdk.WelsavelSdk;
import com.welsavel.sdk.ui.event.SdkUiEvents;
import com.welsavel.sdk.utility.SdkUtils;

/**
 * An AppCompat alert dialog Fragment whose button click, show, cancel and dismiss events can be
 * delivered to an {@link OnAlertDialogFragmentClickListener}. The listener is either set directly
 * via {@link #setOnAlertDialogFragmentClickListener(OnAlertDialogFragmentClickListener)} or taken
 * from the target Fragment; without one, events go to the parent activity's
 * {@link SdkActivityCallback}.
 * <p><p/>
 * Instances are created via {@link #newInstance(Bundle)}, {@link #newInstance(ArgBuilder)} or
 * {@link ArgBuilder#createDialog()}.
 */
public class AppCompatAlertDialogFragment extends SdkBaseAppCompatDialogFragment {

    /**
     * These keys are shared by ArgBuilder.build(), onUnmarshalDialogArguments() and
     * onSaveInstanceState(). On restore, the base onCreate() reads the saved bundle instead of the
     * arguments, so renaming a key changes what a recreated dialog shows.
     */
    public static final String MESSAGE = "message";
    public static final String TITLE = "title";
    public static final String THEME_ID = "themeId";
    public static final String ICON_ID = "iconId";
    public static final String POSITIVE_BUTTON_LABEL = "positiveButtonLabel";
    public static final String NEGATIVE_BUTTON_LABEL = "negativeBtnLabel";
    public static final String NEUTRAL_BUTTON_LABEL = "neutralButtonLabel";
    public static final String STACK_DIALOG_BUTTONS = "stackDialogButtons";

    protected int mThemeId;
    protected int mIconId;
    protected String mTitle;
    protected String mMessage;
    protected String mPositiveBtnLabel;
    protected String mNegativeBtnLabel;
    protected String mNeutralBtnLabel;
    protected boolean mStackDialogButtons;

    private OnAlertDialogFragmentClickListener clickListener;

    /**
     * Instantiates and returns a new {@link AppCompatAlertDialogFragment} with the provided parameter
     * dialog creation arguments.
     * <p><p/>
     * The provided arguments can be created by using the {@link com.welsavel.sdk.ui.AppCompatAlertDialogFragment.ArgBuilder}
     * helper class which has various {@code setter} methods which can be called in sequence to
     * create a proper {@code dialogArgs} {@link Bundle}.
     *
     * @param dialogArgs A builder whose arguments are unmarshalled during initialization of the dialog UI.
     *                   See {@link #onUnmarshalDialogArguments()}.
     *
     * @return An instance of {@link AppCompatAlertDialogFragment}.
     */
    public static AppCompatAlertDialogFragment newInstance(ArgBuilder dialogArgs) {
        // A null builder yields a fragment with no arguments, so every field unmarshals to 0, null
        // or false.
        return newInstance(dialogArgs != null ? dialogArgs.build() : null);
    }

    /**
     * Instantiates and returns a new {@link AppCompatAlertDialogFragment} with the provided parameter
     * dialog creation arguments.
     * <p><p/>
     * The provided arguments can be created by using the {@link com.welsavel.sdk.ui.AppCompatAlertDialogFragment.ArgBuilder}
     * helper class which has various {@code setter} methods which can be called in sequence to
     * create a proper {@code dialogArgs} {@link Bundle}.
     *
     * @param dialogArgs A bundle that can be unmarshalled during initialization of the dialog UI in
     *                   the established format. See {@link #onUnmarshalDialogArguments()}.
     *
     * @return An instance of {@link AppCompatAlertDialogFragment}.
     */
    public static AppCompatAlertDialogFragment newInstance(Bundle dialogArgs) {
        // Arguments are set only when non-null. Otherwise getArguments() stays null and
        // onUnmarshalDialogArguments() falls back to its defaults.
        AppCompatAlertDialogFragment dialog = new AppCompatAlertDialogFragment();
        if (dialogArgs != null) {
            dialog.setArguments(dialogArgs);
        }
        return dialog;
    }

    /**
     * Empty constructor necessary to support FW restoration of a custom {@link android.app.DialogFragment}.
     */
    public AppCompatAlertDialogFragment() { /*default implementation*/ }

    @Override
    protected void onUnmarshalDialogArguments() {
        // getCompleteDialogArgs() is the saved-state bundle after a restore and the arguments
        // otherwise; it may be null. A missing key reads as 0 or null. An icon of 0 means no icon,
        // and a theme of 0 is passed to AlertDialog.Builder as is.
        this.mIconId = (getCompleteDialogArgs() != null) ? getCompleteDialogArgs().getInt(ICON_ID) : 0;
        this.mThemeId = (getCompleteDialogArgs() != null) ? getCompleteDialogArgs().getInt(THEME_ID) : 0;

        this.mTitle = (getCompleteDialogArgs() != null) ? getCompleteDialogArgs().getString(TITLE) : null;
        this.mMessage = (getCompleteDialogArgs() != null) ? getCompleteDialogArgs().getString(MESSAGE) : null;

        this.mPositiveBtnLabel = (getCompleteDialogArgs() != null) ? getCompleteDialogArgs().getString(POSITIVE_BUTTON_LABEL) : null;
        this.mNeutralBtnLabel = (getCompleteDialogArgs() != null) ? getCompleteDialogArgs().getString(NEUTRAL_BUTTON_LABEL) : null;
        this.mNegativeBtnLabel = (getCompleteDialogArgs() != null) ? getCompleteDialogArgs().getString(NEGATIVE_BUTTON_LABEL) : null;
        // Without any bundle, buttons keep their default layout.
        this.mStackDialogButtons = getCompleteDialogArgs() != null && getCompleteDialogArgs().getBoolean(STACK_DIALOG_BUTTONS);
    }

    @Override
    public void onAttach(Activity activity) {
        // A listener passed to setOnAlertDialogFragmentClickListener() before attach takes
        // precedence over the target Fragment.
        super.onAttach(activity);

        if (clickListener == null) {
            // No listener was set via "setOnAlertDialogFragmentClickListener(...)", so try the
            // Target Fragment instead.

            try {
                // With no target Fragment, the cast of null succeeds and clickListener stays null.
                // Events then fall back to the activity's SdkActivityCallback, as they do after
                // the ClassCastException below.
                clickListener = (OnAlertDialogFragmentClickListener) getTargetFragment();

            } catch (ClassCastException cce) {
                WelsavelSdk.getLogger().w("AppCompatAlertDialogFragment", "Calling target Fragment does " +
                        "not implement OnAlertDialogFragmentClickListener. As a result, this class will instead call back to its parent activity " +
                        "via SdkActivityCallback.onDialogUiClick().", cce);
            }
        }
    }

    /**
     * Allows the calling Activity to set a new {@link AppCompatAlertDialogFragment.OnAlertDialogFragmentClickListener}
     * instead of requiring the caller to use {@link #setTargetFragment(android.support.v4.app.Fragment, int)} or the
     * more generic {@link SdkActivityCallback}.
     */
    public void setOnAlertDialogFragmentClickListener(OnAlertDialogFragmentClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onDetach() {
        // Clearing here means a listener set through the setter does not survive detach. On the
        // next attach it is resolved again from the target Fragment unless the setter is called
        // again.
        super.onDetach();

        clickListener = null;
    }

    /**
     * No-op implementation so callers override only the events they need.
     */
    public static class OnAlertDialogFragmentClickAdapter implements OnAlertDialogFragmentClickListener {

        @Override
        public void onDialogButtonClick(DialogInterface dialog, int whichButton) {
            // Delegate Responsibility: Optional-implementation
        }

        @Override
        public void onDialogShow(DialogInterface dialog) {
            // Delegate Responsibility: Optional-implementation
        }

        @Override
        public void onDialogCancel(DialogInterface dialog) {
            // Delegate Responsibility: Optional-implementation
        }

        @Override
        public void onDialogDismiss(DialogInterface dialog) {
            // Delegate Responsibility: Optional-implementation
        }
    }

    /**
     * Generic listener for some of the base-class's {@link DialogInterface} events, like
     * click, show, dismiss, cancel, etc.
     */
    public interface OnAlertDialogFragmentClickListener {

        public void onDialogButtonClick(DialogInterface dialog, int whichButton);

        public void onDialogShow(DialogInterface dialog);

        public void onDialogCancel(DialogInterface dialog);

        public void onDialogDismiss(DialogInterface dialog);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // getDialogBuilder() in this class never returns null. The else branch is reached only by
        // subclasses that override it to return null.
        AlertDialog.Builder alertBuilder = getDialogBuilder();
        Dialog newDialog;

        if (alertBuilder != null) {
            newDialog = alertBuilder.create();

            // Runs before the dialog is shown, so the show listener is already in place for the
            // first onShow().
            onAlertDialogBuilt(newDialog);

        } else {
            newDialog = super.onCreateDialog(savedInstanceState);
        }

        return newDialog;
    }

    @Override
    public void onStart() {
        // DialogFragment.onStart() shows the dialog, so the AlertDialog's button views exist only
        // after super.onStart(). Stacking must therefore come after it.
        super.onStart();

        // Dialog is fully initialized and ready for customization

        onStackDialogButtons();
    }

    /**
     * The button row is located as the parent of the positive button and switched to vertical. Any
     * failure (a null view, or a non-AlertDialog or non-LinearLayout parent) is swallowed and the
     * dialog keeps its layout.
     */
    protected void onStackDialogButtons() {
        Dialog dialog = getDialog();
        if (dialog != null && mStackDialogButtons) {

            try {
                AlertDialog alertDialog = (AlertDialog) dialog;

                Button btnPositive = alertDialog.getButton(Dialog.BUTTON_POSITIVE);
                LinearLayout buttonLayout = (LinearLayout) btnPositive.getParent();
                buttonLayout.setOrientation(LinearLayout.VERTICAL);

            } catch (Exception nullOrClassCast) {
                // Unable to obtain a handle on the buttons so we'll just leave the dialog in its
                // current state.
            }
        }
    }

    protected AlertDialog.Builder getDialogBuilder() {
        // A null title or message is allowed; the dialog simply shows none.
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity(), mThemeId);

        if (mIconId != 0) alertBuilder.setIcon(mIconId);

        alertBuilder.setTitle(mTitle);
        alertBuilder.setMessage(mMessage);

        // Must run before the buttons are added. Otherwise getOnClickListener() could still be
        // null and button clicks would not be reported.
        ensureOnClickListener();

        // A null or empty label omits that button. All three buttons share one listener and are
        // told apart by whichButton.
        if (!SdkUtils.isNullOrEmpty(mPositiveBtnLabel)) {
            alertBuilder.setPositiveButton(mPositiveBtnLabel, getOnClickListener());
        }

        if (!SdkUtils.isNullOrEmpty(mNegativeBtnLabel)) {
            alertBuilder.setNegativeButton(mNegativeBtnLabel, getOnClickListener());
        }

        if (!SdkUtils.isNullOrEmpty(mNeutralBtnLabel)) {
            alertBuilder.setNeutralButton(mNeutralBtnLabel, getOnClickListener());
        }

        return alertBuilder;
    }

    /**
     * Sub Fragments could override this method.
     */
    protected void onAlertDialogBuilt(Dialog alertDialog) {

        ensureOnShowListener();

        // The cancel and dismiss listeners are stored in the base class rather than on the dialog.
        // Because the base onCancel() uses a stored cancel listener instead of
        // handleDialogCancel(), installing one here sends cancels only to clickListener; with none
        // set, they are not reported.
        alertDialog.setOnShowListener(getOnShowListener());
        if (getOnCancelListener() == null) {
            setOnCancelListener(new OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (clickListener != null)
                    {
                        clickListener.onDialogCancel(dialog);
                    }
                }
            });
        }

        if (getOnDismissListener() == null) {
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (clickListener != null) {
                        clickListener.onDialogDismiss(dialog);
                    }
                }
            });
        }
    }

    /**
     * Installs a button click listener if none is set: the default one when activity callbacks
     * exist, otherwise one forwarding to the {@link OnAlertDialogFragmentClickListener}.
     */
    void ensureOnClickListener() {
        // Installed only when none is stored, so a listener already set is never replaced here.
        // With activity callbacks, the default listener dismisses and posts through
        // postDialogClickEvent(), which this class routes to clickListener first.
        if (getOnClickListener() == null) {
            setOnClickListener(getCallbacks() != null
                    ? defaultDialogOnClickListener
                    : new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    if (clickListener != null) {
                        clickListener.onDialogButtonClick(dialog, whichButton);
                    }
                }
            });
        }
    }

    /**
     * Installs a show listener if none is set: the default one when activity callbacks exist,
     * otherwise one forwarding to the {@link OnAlertDialogFragmentClickListener}.
     */
    void ensureOnShowListener() {
        // As with clicks, an existing show listener is kept. The default one reaches
        // postDialogShowEvent(), which also prefers clickListener.
        if (getOnShowListener() == null) {
            setOnShowListener(getCallbacks() != null
                    ? defaultDialogOnShowListener
                    : new OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    if (clickListener != null) {
                        clickListener.onDialogShow(dialog);
                    }
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void postDialogClickEvent(SdkUiEvents.DialogClickEvent clickEvent) {
      // Exactly one receiver gets the click: clickListener if set, otherwise the activity
      // callback.
      if (clickListener != null) {
        clickListener.onDialogButtonClick(clickEvent.dialog, clickEvent.whichButton);
      } else {
        super.postDialogClickEvent(clickEvent);
      }
    }

    @Override
    protected void postDialogShowEvent(SdkUiEvents.DialogShowEvent showEvent) {
        // Show events follow the same rule as clicks: clickListener wins over the activity
        // callback.
        if (clickListener != null) {
            clickListener.onDialogShow(showEvent.dialog);

        } else {
            super.postDialogShowEvent(showEvent);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void updateExistingDialog(Dialog currentDialog) {

        // Non-AlertDialog dialogs are left untouched. Theme and button stacking are not reapplied
        // to an existing dialog.
        if (currentDialog != null && currentDialog instanceof AlertDialog) {
            AlertDialog existingDialog = (AlertDialog) currentDialog;

            // Needed in the eventuality that the calling fragment/activity has changed
            ensureOnClickListener();

            if (mIconId != 0) {
                // getDrawable(int, Theme) exists only from API 21; older releases need the
                // single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    existingDialog.setIcon(this.getResources().getDrawable(mIconId, null));
                } else {
                    existingDialog.setIcon(this.getResources().getDrawable(mIconId));
                }
            }

            existingDialog.setTitle(mTitle);
            existingDialog.setMessage(mMessage);

            // An empty new label leaves the existing button as it was, so buttons are only ever
            // relabelled, never removed.
            if (!SdkUtils.isNullOrEmpty(mPositiveBtnLabel)) {
                existingDialog.setButton(DialogInterface.BUTTON_POSITIVE, mPositiveBtnLabel, getOnClickListener());
            }

            if (!SdkUtils.isNullOrEmpty(mNeutralBtnLabel)) {
                existingDialog.setButton(DialogInterface.BUTTON_NEUTRAL, mNeutralBtnLabel, getOnClickListener());
            }

            if (!SdkUtils.isNullOrEmpty(mNegativeBtnLabel)) {
                existingDialog.setButton(DialogInterface.BUTTON_NEGATIVE, mNegativeBtnLabel, getOnClickListener());
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // These entries are what the base onCreate() reads back after recreation, in place of the
        // original arguments.
        outState.putInt(ICON_ID, mIconId);
        outState.putInt(THEME_ID, mThemeId);
        outState.putString(TITLE, mTitle);
        outState.putString(MESSAGE, mMessage);
        outState.putString(POSITIVE_BUTTON_LABEL, mPositiveBtnLabel);
        outState.putString(NEUTRAL_BUTTON_LABEL, mNeutralBtnLabel);
        outState.putString(NEGATIVE_BUTTON_LABEL, mNegativeBtnLabel);
        outState.putBoolean(STACK_DIALOG_BUTTONS, mStackDialogButtons);
        super.onSaveInstanceState(outState);
    }

    /**
     * Collects dialog settings into a Bundle. The context is used only by the resource-id
     * overloads, which resolve the string immediately. String and resource-id setters write the
     * same field, so the last call wins.
     */
    public static class ArgBuilder {
        private Context context;
        private int themeId;
        private int iconId;
        private String title;
        private String message;
        private String positiveButtonLabel;
        private String negativeButtonLabel;
        private String neutralButtonLabel;
        private boolean stackDialogButtons;

        public ArgBuilder(Context context) {
            this.context = context;
        }

        public ArgBuilder setThemeId(int themeId) {
            this.themeId = themeId;
            return this;
        }

        public ArgBuilder setIcon(int iconId) {
            this.iconId = iconId;
            return this;
        }

        public ArgBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ArgBuilder setTitle(int resourceId) {
            // With a null context, every resource-id overload throws a NullPointerException.
            this.title = context.getString(resourceId);
            return this;
        }

        public ArgBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public ArgBuilder setMessage(int resourceId) {
            this.message = context.getString(resourceId);
            return this;
        }

        public ArgBuilder setStackDialogButtons(boolean stackDialogButtons) {
            this.stackDialogButtons = stackDialogButtons;
            return this;
        }

        public ArgBuilder setPositiveButtonLabel(String positiveButtonLabel) {
            this.positiveButtonLabel = positiveButtonLabel;
            return this;
        }

        public ArgBuilder setPositiveButtonLabel(int resourceId) {
            this.positiveButtonLabel = context.getString(resourceId);
            return this;
        }

        public ArgBuilder setNegativeButtonLabel(String negativeButtonLabel) {
            this.negativeButtonLabel = negativeButtonLabel;
            return this;
        }

        public ArgBuilder setNegativeButtonLabel(int resourceId) {
            this.negativeButtonLabel = context.getString(resourceId);
            return this;
        }

        public ArgBuilder setNeutralButtonLabel(String neutralButtonLabel) {
            this.neutralButtonLabel = neutralButtonLabel;
            return this;
        }

        public ArgBuilder setNeutralButtonLabel(int resourceId) {
            this.neutralButtonLabel = context.getString(resourceId);
            return this;
        }

        public Bundle build() {
            // A new Bundle is created on each call, so one builder can produce several independent
            // argument sets. Unset fields are written as 0, null or false.
            Bundle args = new Bundle();

            args.putInt(THEME_ID, themeId);
            args.putInt(ICON_ID, iconId);
            args.putString(TITLE, title);
            args.putString(MESSAGE, message);
            args.putBoolean(STACK_DIALOG_BUTTONS, stackDialogButtons);
            args.putString(POSITIVE_BUTTON_LABEL, positiveButtonLabel);
            args.putString(NEGATIVE_BUTTON_LABEL, negativeButtonLabel);
            args.putString(NEUTRAL_BUTTON_LABEL, neutralButtonLabel);

            return args;
        }

        public AppCompatAlertDialogFragment createDialog() {
            // Equivalent to newInstance(build()).
            return AppCompatAlertDialogFragment.newInstance(this);
        }
    }
}
