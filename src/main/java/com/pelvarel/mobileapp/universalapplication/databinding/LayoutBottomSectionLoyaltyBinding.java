/*
 * Binds the single checkbox of the loyalty bottom section layout, throwing if it is absent so the
 * field is never null.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

/**
 * Handles to the views of layout_bottom_section_loyalty, written from the code that uses them.
 */
public final class LayoutBottomSectionLoyaltyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbEmailNotification;

  private LayoutBottomSectionLoyaltyBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatCheckBox cbEmailNotification) {
    this.rootView = rootView;
    this.cbEmailNotification = cbEmailNotification;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomSectionLoyaltyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomSectionLoyaltyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root, which bind casts; a true
    // attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_bottom_section_loyalty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomSectionLoyaltyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cb_email_notification;
      // Looks up through the id variable, which holds the same value as
      // R.id.cb_email_notification, so the error path can reuse it.
      AppCompatCheckBox cbEmailNotification = rootView.findViewById(id);
      if (cbEmailNotification == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new LayoutBottomSectionLoyaltyBinding((ConstraintLayout) rootView, cbEmailNotification);
    }
    // The local String missingId and the block label missingId do not clash, since Java keeps
    // statement labels apart from variable names.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
