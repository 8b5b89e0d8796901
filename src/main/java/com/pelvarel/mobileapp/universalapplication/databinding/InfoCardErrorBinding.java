/*
 * Gives typed access to the info_card_error layout, a warning block made of an icon, a message
 * text and a button. inflate creates the tree and passes it to bind. bind verifies each required
 * child and then builds the holder. The root container is also exposed as clSystemError, so
 * callers can work with the whole block through either reference. A missing child stops binding
 * with an exception that names the child's resource ID.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvarel.mobileapp.universalapplication.R;

/**
 * A view binding for the {@code info_card_error} layout.
 */
public final class InfoCardErrorBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatButton btnSystemError;

  /**
   * The same instance as rootView, not a separate child.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clSystemError;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivSystemErrorWarning;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvSystemErrorInfo;

  private InfoCardErrorBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull androidx.appcompat.widget.AppCompatButton btnSystemError,
      @NonNull androidx.constraintlayout.widget.ConstraintLayout clSystemError,
      @NonNull androidx.appcompat.widget.AppCompatImageView ivSystemErrorWarning,
      @NonNull androidx.appcompat.widget.AppCompatTextView tvSystemErrorInfo) {
    this.rootView = rootView;
    this.btnSystemError = btnSystemError;
    this.clSystemError = clSystemError;
    this.ivSystemErrorWarning = ivSystemErrorWarning;
    this.tvSystemErrorInfo = tvSystemErrorInfo;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoCardErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoCardErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with false so that the call returns this layout's root. Attachment is
    // optional and done manually afterwards.
    View root = inflater.inflate(R.layout.info_card_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoCardErrorBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      // The button is looked up first. If it is absent, id still equals btn_system_error when the
      // error message is built.
      id = R.id.btn_system_error;
      androidx.appcompat.widget.AppCompatButton btnSystemError = rootView.findViewById(id);
      if (btnSystemError == null) {
        break missingId;
      }

      // This cast sits between lookups and does not change id. If it fails, ClassCastException is
      // thrown rather than the missing-view exception.
      androidx.constraintlayout.widget.ConstraintLayout clSystemError = (androidx.constraintlayout.widget.ConstraintLayout) rootView;

      id = R.id.iv_system_error_warning;
      // Each typed lookup also throws ClassCastException if a view with this ID exists but is not
      // of the declared class.
      androidx.appcompat.widget.AppCompatImageView ivSystemErrorWarning = rootView.findViewById(id);
      if (ivSystemErrorWarning == null) {
        break missingId;
      }

      id = R.id.tv_system_error_info;
      androidx.appcompat.widget.AppCompatTextView tvSystemErrorInfo = rootView.findViewById(id);
      if (tvSystemErrorInfo == null) {
        break missingId;
      }

      // Reached only when the button, icon and text were all found.
      return new InfoCardErrorBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView,
          btnSystemError, clSystemError, ivSystemErrorWarning, tvSystemErrorInfo);
    }
    // Converts the failing id to its resource name for the message. For example, a missing warning
    // icon yields a message ending in the iv_system_error_warning entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
