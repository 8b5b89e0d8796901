/*
 * Binds the info card layout, whose button, warning icon and info text are found by id under a
 * ConstraintLayout root. Both inflate overloads end in bind; clSystemError is that root itself, so
 * it and getRoot are the same object. bind throws NullPointerException naming the first of the
 * button, icon or text it cannot find, and builds no binding in that case.
 */
package com.pelvarel.mobileapp.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.widgets.R;

/**
 * Generated class from view binding for {@code view_info_card.xml}
 */
public final class ViewInfoCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnSystemError;

  @NonNull
  public final ConstraintLayout clSystemError;

  @NonNull
  public final AppCompatImageView ivSystemErrorWarning;

  @NonNull
  public final AppCompatTextView tvSystemErrorInfo;

  private ViewInfoCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnSystemError, @NonNull ConstraintLayout clSystemError,
      @NonNull AppCompatImageView ivSystemErrorWarning,
      @NonNull AppCompatTextView tvSystemErrorInfo) {
    this.rootView = rootView;
    this.btnSystemError = btnSystemError;
    this.clSystemError = clSystemError;
    this.ivSystemErrorWarning = ivSystemErrorWarning;
    this.tvSystemErrorInfo = tvSystemErrorInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInfoCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInfoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only; attachToParent true then adds the view and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_info_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInfoCardBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so a break leaves it on the first missing view; lookups run
    // button, icon, text in that order.
    int id;
    missingId: {
      id = R.id.btn_system_error;
      AppCompatButton btnSystemError = (AppCompatButton) rootView.findViewById(id);
      if (btnSystemError == null) {
        break missingId;
      }

      // No search here: the root is this layout, so a root of another type throws
      // ClassCastException instead of the missing-id error.
      ConstraintLayout clSystemError = (ConstraintLayout) rootView;

      id = R.id.iv_system_error_warning;
      AppCompatImageView ivSystemErrorWarning = (AppCompatImageView) rootView.findViewById(id);
      if (ivSystemErrorWarning == null) {
        break missingId;
      }

      id = R.id.tv_system_error_info;
      AppCompatTextView tvSystemErrorInfo = (AppCompatTextView) rootView.findViewById(id);
      if (tvSystemErrorInfo == null) {
        break missingId;
      }

      return new ViewInfoCardBinding((ConstraintLayout) rootView, btnSystemError, clSystemError,
          ivSystemErrorWarning, tvSystemErrorInfo);
    }
    // getResourceName turns the stored id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
