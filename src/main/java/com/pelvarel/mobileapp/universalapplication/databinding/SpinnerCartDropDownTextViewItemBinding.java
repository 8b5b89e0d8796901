/*
 * Gives typed access to a layout whose root is one AppCompatTextView, used as a cart drop-down
 * row. Both inflate overloads end in bind, which casts the root and builds the instance. The
 * public text field and getRoot hold the same view object.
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

public final class SpinnerCartDropDownTextViewItemBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView appcompatTextViewSpinnerItemText;

  /**
   * Private, so instances come only from bind, which passes the same view as both arguments.
   */
  private SpinnerCartDropDownTextViewItemBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView appcompatTextViewSpinnerItemText) {
    this.rootView = rootView;
    this.appcompatTextViewSpinnerItemText = appcompatTextViewSpinnerItemText;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerCartDropDownTextViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerCartDropDownTextViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater with attach set to false, so the root gets layout params
    // from that parent without being added to it. Adding happens on the next lines if the caller
    // asks for it.
    View root = inflater.inflate(R.layout.spinner_cart_drop_down_text_view_item, parent, false);
    // If attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerCartDropDownTextViewItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the text view itself, so a root of any other type fails here with a
    // ClassCastException.
    AppCompatTextView appcompatTextViewSpinnerItemText = (AppCompatTextView) rootView;

    return new SpinnerCartDropDownTextViewItemBinding((AppCompatTextView) rootView,
        appcompatTextViewSpinnerItemText);
  }
}
