/*
 * Binds a layout whose root is a single AppCompatTextView shown as the selected cart spinner
 * entry. Callers inflate through either overload or call bind on an existing view. Either way the
 * one field and getRoot point at the same view.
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

public final class SpinnerCartSelectedTextViewItemBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView appcompatTextViewSelectedSpinnerItemText;

  /**
   * Reached only through bind, where rootView and the text field are the same object.
   */
  private SpinnerCartSelectedTextViewItemBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView appcompatTextViewSelectedSpinnerItemText) {
    this.rootView = rootView;
    this.appcompatTextViewSelectedSpinnerItemText = appcompatTextViewSelectedSpinnerItemText;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerCartSelectedTextViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerCartSelectedTextViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout params here. Whether the view is added to
    // it depends on attachToParent below.
    View root = inflater.inflate(R.layout.spinner_cart_selected_text_view_item, parent, false);
    // Needs a non-null parent when true; a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerCartSelectedTextViewItemBinding bind(@NonNull View rootView) {
    // Fails fast with the parameter name as the message before any cast is tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup happens: the root itself must be an AppCompatTextView, or the cast throws
    // ClassCastException.
    AppCompatTextView appcompatTextViewSelectedSpinnerItemText = (AppCompatTextView) rootView;

    return new SpinnerCartSelectedTextViewItemBinding((AppCompatTextView) rootView,
        appcompatTextViewSelectedSpinnerItemText);
  }
}
