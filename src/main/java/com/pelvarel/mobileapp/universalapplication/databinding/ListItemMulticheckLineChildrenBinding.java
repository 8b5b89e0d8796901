/*
 * Binds list_item_multicheck_line_children, whose root is a single AppCompatCheckedTextView, so
 * getRoot and ctvChildrenName both give that same view. inflate builds the view and passes it to
 * bind. bind needs no ID lookups, so it has no missing-view path.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

public final class ListItemMulticheckLineChildrenBinding implements ViewBinding {
  @NonNull
  private final AppCompatCheckedTextView rootView;

  @NonNull
  public final AppCompatCheckedTextView ctvChildrenName;

  private ListItemMulticheckLineChildrenBinding(@NonNull AppCompatCheckedTextView rootView,
      @NonNull AppCompatCheckedTextView ctvChildrenName) {
    this.rootView = rootView;
    this.ctvChildrenName = ctvChildrenName;
  }

  @Override
  @NonNull
  public AppCompatCheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMulticheckLineChildrenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMulticheckLineChildrenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_multicheck_line_children, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMulticheckLineChildrenBinding bind(@NonNull View rootView) {
    // Casting null does not throw, so without this check a null root would pass the cast and be
    // stored. Instead it fails here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type makes this cast throw ClassCastException.
    AppCompatCheckedTextView ctvChildrenName = (AppCompatCheckedTextView) rootView;

    return new ListItemMulticheckLineChildrenBinding((AppCompatCheckedTextView) rootView,
        ctvChildrenName);
  }
}
