/*
 * Binds the item_button_size layout, whose root is an A11yToggleButton with no children. bind
 * casts that root and stores it as both rootView and tbValue.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;
import com.pelvarel.mobileapp.widgets.A11yToggleButton;

public final class ItemButtonSizeBinding implements ViewBinding {
  @NonNull
  private final A11yToggleButton rootView;

  /**
   * The same object as rootView, so changes made through either field act on one button.
   */
  @NonNull
  public final A11yToggleButton tbValue;

  private ItemButtonSizeBinding(@NonNull A11yToggleButton rootView,
      @NonNull A11yToggleButton tbValue) {
    this.rootView = rootView;
    this.tbValue = tbValue;
  }

  @Override
  @NonNull
  public A11yToggleButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemButtonSizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemButtonSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_button_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemButtonSizeBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException whose message is "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup is needed because the root is the whole layout. A root of another type throws a
    // ClassCastException.
    A11yToggleButton tbValue = (A11yToggleButton) rootView;

    return new ItemButtonSizeBinding((A11yToggleButton) rootView, tbValue);
  }
}
