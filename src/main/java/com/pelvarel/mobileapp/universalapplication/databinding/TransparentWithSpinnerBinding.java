/*
 * Wraps a layout whose root is a ConstraintLayout and exposes no child views, only the root
 * through getRoot. inflate creates the view and bind casts it. Callers that need the children must
 * look them up on getRoot themselves.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

public final class TransparentWithSpinnerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private TransparentWithSpinnerBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransparentWithSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransparentWithSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params at this point. Whether the root is added to it
    // depends on attachToParent.
    View root = inflater.inflate(R.layout.transparent_with_spinner, parent, false);
    // When true, parent must not be null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransparentWithSpinnerBinding bind(@NonNull View rootView) {
    // Fails with the parameter name as the message before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No children are looked up; the only requirement is that the root is a ConstraintLayout, or a
    // ClassCastException is thrown.
    return new TransparentWithSpinnerBinding((ConstraintLayout) rootView);
  }
}
