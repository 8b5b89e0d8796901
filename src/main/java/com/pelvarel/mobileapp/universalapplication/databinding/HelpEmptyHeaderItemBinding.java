/*
 * Gathers the help_empty_header_item layout, whose only bound view is its ConstraintLayout root,
 * which getRoot and clEmptyHeader both return. Both inflate overloads end in bind, which has no
 * child ids to check.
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

public final class HelpEmptyHeaderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clEmptyHeader;

  private HelpEmptyHeaderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clEmptyHeader) {
    this.rootView = rootView;
    this.clEmptyHeader = clEmptyHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpEmptyHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpEmptyHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.help_empty_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpEmptyHeaderItemBinding bind(@NonNull View rootView) {
    // Needed because casting null succeeds in Java: without this check, a null root would produce
    // a binding whose two fields are both null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than ConstraintLayout throws ClassCastException here.
    ConstraintLayout clEmptyHeader = (ConstraintLayout) rootView;

    return new HelpEmptyHeaderItemBinding((ConstraintLayout) rootView, clEmptyHeader);
  }
}
