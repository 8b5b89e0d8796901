package com.welsavel.sdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnDismissListener;
import android.content.DialogInterface.OnShowListener;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialogFragment;

import com.welsavel.sdk.WelsavelSdk;
import com.welsavel.sdk.ui.event.SdkUiEvents.BaseDialogUiEvent;
import com.welsavel.sdk.ui.event.SdkUiEvents.DialogCancelEvent;
import com.welsavel.sdk.ui.event.SdkUiEvents.DialogClickEvent;
import com.welsavel.sdk.ui.event.SdkUiEvents.DialogDismissEvent;
import com.welsavel.sdk.ui.event.SdkUiEvents.DialogShowEvent;
import com.welsavel.sdk.ui.event.SdkUiEvents.FragmentMessageEvent;
import com.welsavel.sdk.ui.event.SdkUiEvents.InterFragmentMessageEvent;

import java.util.HashMap;

/**
 * <p> This class is a duplication of {@link android.support.v4.app.DialogFragment} that enables
 * SDK devs to create custom dialog UIs that can be interacted with by either a parent
 * Activity or Fragment for the SDK's use cases.
 */
public class SdkBaseAppCompatDialogFragment extends AppCompatDialogFragment implements SdkFragmentCallback {

  private static final String LOG_TAG = SdkBaseDialogFragment.class.getSimpleName();

  /**
   * Combined with the canonical class name, for example "nci_" +
   * "com.welsavel.sdk.ui.AppCompatAlertDialogFragment". All instances of one class therefore
   * share a single slot. Anonymous or local classes have no canonical name and give "nci_null".
   */
  protected static final String NON_CONFIG_KEY_PREFIX = "nci_";

  private Bundle dialogArgs;

  private OnClickListener onClickListener;
  private OnShowListener onShowListener;
  private OnCancelListener onCancelListener;
  private OnDismissListener onDismissListener;

  private SdkActivityCallback callbacks;

  private Nci lastNci;

  protected final OnClickListener defaultDialogOnClickListener = new OnClickListener() {

    @Override
    public void onClick(DialogInterface dialog, int which) {
      // Dismisses before posting the event, so receivers see an already-dismissed dialog.
      dialog.dismiss();
      handleDialogClick(dialog, which);
    }
  };

  protected final OnShowListener defaultDialogOnShowListener = new OnShowListener() {
    @Override
    public void onShow(DialogInterface dialog) {
      handleDialogShow(dialog);
    }
  };

  /**
   * Returns null both when there is no target and when the target does not implement
   * SdkFragmentCallback; the latter is logged.
   */
  protected SdkFragmentCallback getSdkTargetFragment() {

    SdkFragmentCallback targetFragment = null;
    try {

      if (getTargetFragment() != null) {

        targetFragment = (SdkFragmentCallback) getTargetFragment();
      }

    } catch (Exception e) {

      WelsavelSdk.getLogger().w(
              LOG_TAG,
              "Caught while trying to get SDK target Fragment: " + e.getMessage(),
              e);
    }

    return targetFragment;
  }

  public void setOnClickListener(OnClickListener dialogOnClickListener) {
    onClickListener = dialogOnClickListener;
  }

  public void setOnShowListener(OnShowListener onShowListener) {
    this.onShowListener = onShowListener;
  }

  public void setOnCancelListener(OnCancelListener onCancelListener) {
    this.onCancelListener = onCancelListener;
  }

  public void setOnDismissListener(OnDismissListener onDismissListener) {
    this.onDismissListener = onDismissListener;
  }

  protected OnClickListener getOnClickListener() {
    return onClickListener;
  }

  protected OnShowListener getOnShowListener() {
    return onShowListener;
  }

  protected OnCancelListener getOnCancelListener() {
    return onCancelListener;
  }

  protected OnDismissListener getOnDismissListener() {
    return onDismissListener;
  }

  // For backwards compatibility
  @SuppressWarnings("deprecation")
  @Override
  public void onAttach(Activity activity) {

    super.onAttach(activity);
    // Resolved only once per attach. An activity that does not implement SdkActivityCallback
    // leaves callbacks null, and postDialogUiEvent() then drops events.
    if (callbacks == null) {

      try {
        callbacks = (SdkActivityCallback) activity;

      } catch (ClassCastException e) {

        WelsavelSdk.getLogger().w(
                LOG_TAG,
                "Could not extract GpsFragmentCallbacks instance from parent Activity (%s) for Fragment (%s).",
                activity.getClass().getName(),
                getClass().getName());
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    // Depends on callbacks, which onAttach() sets before onCreate().
    lastNci = loadNonConfigInstance();

    // Saved state, when present, takes precedence over the arguments. Subclasses must write their
    // fields to outState under the same keys they read from the arguments.
    setDialogArguments(savedInstanceState);
    onUnmarshalDialogArguments();
  }

  /**
   * Replaces the arguments with the given data, unmarshals them and, if a dialog currently exists,
   * passes it to {@link #updateExistingDialog(Dialog)}.
   *
   * @param newData The most up-to-date instance of {@link #dialogArgs}
   */
  public void updateDialogData(Bundle newData) {

    // A null bundle is ignored and the current data kept.
    if (newData != null) {
      setArguments(newData);

      // Passing null forces a re-read from the new arguments, so they replace any restored saved
      // state.
      setDialogArguments(null);
      onUnmarshalDialogArguments();

      Dialog currentDialog = getDialog();
      if (currentDialog != null) {

        updateExistingDialog(currentDialog);

      }
    }
  }

  protected final void setDialogArguments(Bundle dialogArgs) {
    // The fallback getArguments() may itself be null.
    this.dialogArgs = dialogArgs != null ? dialogArgs
            : getArguments();
  }

  /**
   * Sub Fragments can override this method to read their fields from
   * {@link #getCompleteDialogArgs()}.
   */
  protected void onUnmarshalDialogArguments() {
    // Delegate responsibility: Optional-Implementation
  }

  /**
   * If the provided {@link android.app.Dialog} parameter is able to handle newly-provide
   * {@link #dialogArgs}, you can override this method to update the existing dialog in order
   * to avoid wasted resources.
   * <p>
   * The default implementation does nothing.
   *
   * @param currentDialog An instance of the currently-created {@link android.app.Dialog}
   */
  protected void updateExistingDialog(Dialog currentDialog) { /*allow derived classes to override to update existing dialog*/ }

  public Bundle getCompleteDialogArgs() {
    return dialogArgs;
  }

  protected Nci getLastNci() {
    return lastNci;
  }

  private Nci loadNonConfigInstance() {

    Nci nci = null;
    if (callbacks != null) {

      try {

        // A stored object of another type makes the cast fail; the failure is logged and null
        // returned.
        nci = (Nci) callbacks.getNonConfigData(getNonConfigKey());

      } catch (Exception e) {

        WelsavelSdk
                .getLogger()
                .d(LOG_TAG,
                        "There was an issue in trying to retrieve the last NCI. Please " +
                                "wait until after \"super.onCreate()\" before calling this method.",
                        e);
      }
    }

    return nci;
  }

  /**
   * Looks the key up in the last NCI.
   *
   * @param key the key for which to retrieve a reference to the object
   * @param defaultReference this value will be returned if the requested reference cannot be obtained
   * @return either the latest reference or the provided default value
   */
  protected Object getFromNciMap(String key, Object defaultReference) {
    Object foundValue = defaultReference;

    Nci lastNci = getLastNci();
    if (lastNci != null) {
      // A key stored with a null value is indistinguishable from a missing key; both return
      // defaultReference.
      foundValue = lastNci.getNonConfigObject(key);

      if (foundValue == null) {

        // We were unable to obtain an instance from the NCI so we'll just use the provided
        // default
        foundValue = defaultReference;
      }
    }

    return foundValue;
  }

  void handleDialogClick(DialogInterface dialog, int which) {
    DialogClickEvent clickEvent = new DialogClickEvent();
    clickEvent.whichButton = which;

    // Common fields are filled first, so the subclass hook can read or overwrite them before
    // posting. The cancel, dismiss and show handlers below follow the same order.
    populateEvent(clickEvent, dialog);
    setClickEventData(clickEvent, dialog, which);

    postDialogClickEvent(clickEvent);
  }

  void handleDialogCancel(DialogInterface dialog) {
    DialogCancelEvent cancelEvent = new DialogCancelEvent();

    populateEvent(cancelEvent, dialog);
    setCancelEventData(cancelEvent, dialog);

    postDialogCancelEvent(cancelEvent);
  }

  void handleDialogDismiss(DialogInterface dialog) {
    DialogDismissEvent dismissEvent = new DialogDismissEvent();

    populateEvent(dismissEvent, dialog);
    setDismissEventData(dismissEvent, dialog);

    postDialogDismissEvent(dismissEvent);
  }

  void populateEvent(BaseDialogUiEvent event, DialogInterface dialog) {
    // The tag may be null and the id 0 when the fragment was added without them.
    event.fragmentTag = getTag();
    event.fragmentId = getId();
    event.dialog = dialog;
  }

  void handleDialogShow(DialogInterface dialog) {
    DialogShowEvent showEvent = new DialogShowEvent();

    populateEvent(showEvent, dialog);
    setShowEventData(showEvent, dialog);

    postDialogShowEvent(showEvent);
  }

  protected void postDialogClickEvent(DialogClickEvent clickEvent) {
    postDialogUiEvent(clickEvent);
  }

  protected void postDialogCancelEvent(DialogCancelEvent cancelEvent) {
    postDialogUiEvent(cancelEvent);
  }

  protected void postDialogDismissEvent(DialogDismissEvent dismissEvent) {
    postDialogUiEvent(dismissEvent);
  }

  protected void postDialogShowEvent(DialogShowEvent showEvent) {
    postDialogUiEvent(showEvent);
  }

  protected void postDialogUiEvent(BaseDialogUiEvent uiEvent) {

    SdkActivityCallback sdkCallback = getCallbacks();
    // Without activity callbacks, the event is dropped.
    if (sdkCallback != null) {
      sdkCallback.onDialogUiClick(uiEvent);
    }
  }

  /**
   * You can override this method to set stuff that'll be used by external parent callbacks.
   */
  protected void setClickEventData(DialogClickEvent clickEvent, DialogInterface dialog, int whichButton) {
    // Delegate responsibility: Optional-Implementation
  }

  protected void setCancelEventData(DialogCancelEvent cancelEvent, DialogInterface dialog) {
    // Delegate responsibility: Optional-Implementation
  }

  protected void setDismissEventData(DialogDismissEvent dismissEvent, DialogInterface dialog) {
    // Delegate responsibility: Optional-Implementation
  }

  protected void setShowEventData(DialogShowEvent showEvent, DialogInterface dialog) {
    // Delegate responsibility: Optional-Implementation
  }

  protected SdkActivityCallback getCallbacks() {
    return callbacks;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    super.onCancel(dialog);

    // A stored cancel listener replaces the default cancel event; the two are never both fired.
    if (onCancelListener != null) {
      onCancelListener.onCancel(dialog);

    } else {
      handleDialogCancel(dialog);
    }
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);

    // Fires on every dismissal, including after a button click or a cancel.
    handleDialogDismiss(dialog);
  }

  /**
   * Workaround for bug 19917.
   */
  @Override
  public void onSaveInstanceState(Bundle outState) {
    // The placeholder pair keeps outState from ever being empty; nothing in this class reads it.
    outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onStop() {
    super.onStop();

    // State is handed to the activity only across a configuration change. The next instance's
    // onCreate() reads it back under the same key.
    if (callbacks != null && callbacks.configurationChanging()) {
      callbacks.saveNonConfigData(
              getNonConfigKey(),
              getNonConfigInstance());
    }

  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onDetach() {
    super.onDetach();

    // Prevents posting to an activity that is no longer attached.
    callbacks = null;
  }

  @Override
  public void onDestroyView() {
    // For a retained instance, clearing the dismiss message stops the dialog's own dismiss
    // callback from firing while the view is torn down, so a configuration change does not dismiss
    // the fragment.
    if (getDialog() != null && getRetainInstance()) {
      getDialog().setDismissMessage(null);
    }
    super.onDestroyView();
  }

  protected String getNonConfigKey() {
    return buildNonConfigKey();
  }

  private String buildNonConfigKey() {
    return NON_CONFIG_KEY_PREFIX + getClass().getCanonicalName();
  }

  /**
   * The default is an empty container; subclasses override this to put objects into it.
   */
  protected Nci getNonConfigInstance() {
    return new Nci();
  }

  @Override
  public void onSignInCompleted(int requestCode, Bundle dataObject) {
    // Delegate Responsibility: Optional-Implementation
  }

  @Override
  public void onFragmentMessageReceive(FragmentMessageEvent fragMsgEvent) {
    // Delegate responsibility: Optional-Implementation
  }

  @Override
  public void onInterFragmentMessageReceive(InterFragmentMessageEvent msgEvent) {
    // Delegate responsibility: Optional-Implementation
  }

  protected static class Nci extends NonConfigContainer<Nci> {

    public Nci() {
    }
  }

  /**
   * CONCRETE lets addNonConfigObject() return the subclass type for chaining; the cast is
   * unchecked. Adding an existing key replaces its earlier value.
   */
  static class NonConfigContainer<CONCRETE extends NonConfigContainer<?>> {

    private HashMap<String, Object> nonConfigObjects;

    protected NonConfigContainer() {
      nonConfigObjects = new HashMap<String, Object>();
    }

    public CONCRETE addNonConfigObject(String key, Object object) {
      this.nonConfigObjects.put(key, object);

      return (CONCRETE) this;
    }

    public Object getNonConfigObject(String key) {
      return this.nonConfigObjects.get(key);
    }
  }
}
