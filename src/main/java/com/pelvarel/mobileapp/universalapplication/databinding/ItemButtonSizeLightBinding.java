/*
 * Binds the item_button_size_light layout, whose root is an AppCompatToggleButton with no
 * children. inflate builds it, and bind casts the root once and stores it in both fields.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatToggleButton;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

public final class ItemButtonSizeLightBinding implements ViewBinding {
  @NonNull
  private final AppCompatToggleButton rootView;

  /**
   * The same object as rootView, so getRoot and tbValue return one toggle button.
   */
  @NonNull
  public final AppCompatToggleButton tbValue;

  private ItemButtonSizeLightBinding(@NonNull AppCompatToggleButton rootView,
      @NonNull AppCompatToggleButton tbValue) {
    this.rootView = rootView;
    this.tbValue = tbValue;
  }

  @Override
  @NonNull
  public AppCompatToggleButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemButtonSizeLightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemButtonSizeLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_button_size_light, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemButtonSizeLightBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException whose message is "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the only view, so it is cast rather than looked up. A root of another type
    // throws a ClassCastException.
    AppCompatToggleButton tbValue = (AppCompatToggleButton) rootView;

    return new ItemButtonSizeLightBinding((AppCompatToggleButton) rootView, tbValue);
  }
}
