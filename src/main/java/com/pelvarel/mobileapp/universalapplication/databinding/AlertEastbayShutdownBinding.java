/*
 * Binds a shutdown alert layout whose root is a ConstraintLayout to three TextView children:
 * title, message and button. inflate builds the tree from R.layout.alert_eastbay_shutdown and
 * passes it to bind. bind uses the root itself as clEastbayShutdown and looks up only the three
 * text views by id. The binding exists only when all three are present.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

public final class AlertEastbayShutdownBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView. bind casts the root to get it, so the layout needs no
   * separate id for it.
   */
  @NonNull
  public final ConstraintLayout clEastbayShutdown;

  /**
   * The button is typed as a TextView, so any click handling must be attached by the caller.
   */
  @NonNull
  public final TextView tvAlertButton;

  @NonNull
  public final TextView tvAlertMessage;

  @NonNull
  public final TextView tvAlertTitle;

  /**
   * Private, so every binding comes through bind with all views already checked for null.
   */
  private AlertEastbayShutdownBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clEastbayShutdown, @NonNull TextView tvAlertButton,
      @NonNull TextView tvAlertMessage, @NonNull TextView tvAlertTitle) {
    this.rootView = rootView;
    this.clEastbayShutdown = clEastbayShutdown;
    this.tvAlertButton = tvAlertButton;
    this.tvAlertMessage = tvAlertMessage;
    this.tvAlertTitle = tvAlertTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertEastbayShutdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertEastbayShutdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attachment is a separate addView that needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.alert_eastbay_shutdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertEastbayShutdownBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The root cast comes first and has no id check, so a root that is not a ConstraintLayout
      // throws ClassCastException before any text view is looked up.
      ConstraintLayout clEastbayShutdown = (ConstraintLayout) rootView;

      // The text views are checked in the order button, message, title. If message and title are
      // both absent, id holds R.id.tv_alert_message when the block breaks, and only that name
      // appears.
      id = R.id.tv_alert_button;
      TextView tvAlertButton = rootView.findViewById(id);
      if (tvAlertButton == null) {
        break missingId;
      }

      id = R.id.tv_alert_message;
      TextView tvAlertMessage = rootView.findViewById(id);
      if (tvAlertMessage == null) {
        break missingId;
      }

      id = R.id.tv_alert_title;
      TextView tvAlertTitle = rootView.findViewById(id);
      if (tvAlertTitle == null) {
        break missingId;
      }

      return new AlertEastbayShutdownBinding((ConstraintLayout) rootView, clEastbayShutdown,
          tvAlertButton, tvAlertMessage, tvAlertTitle);
    }
    // The resource name of the first missing id goes into a NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
