/*
 * Gives typed access to a tab layout whose whole content is one AppCompatTextView, exposed as
 * tvText. inflate builds the view and hands it to bind, which casts the root and returns a
 * binding. In that binding, tvText and getRoot return the same view.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

public final class TabAccentSelectedBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView tvText;

  private TabAccentSelectedBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView tvText) {
    this.rootView = rootView;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TabAccentSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabAccentSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent sets the root's layout params only; adding to the parent is decided by the
    // attachToParent check below.
    View root = inflater.inflate(R.layout.tab_accent_selected, parent, false);
    // When attaching is requested, parent cannot be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabAccentSelectedBinding bind(@NonNull View rootView) {
    // Rejects a null argument before the cast, naming the parameter in the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tvText is the root itself, so a root of another type fails with ClassCastException.
    AppCompatTextView tvText = (AppCompatTextView) rootView;

    return new TabAccentSelectedBinding((AppCompatTextView) rootView, tvText);
  }
}
