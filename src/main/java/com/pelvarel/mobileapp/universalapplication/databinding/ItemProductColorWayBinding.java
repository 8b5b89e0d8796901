/*
 * Binds the item_product_color_way layout, whose root is a single AppCompatToggleButton with no
 * children to look up. inflate creates that button and bind wraps it. The same instance is exposed
 * through getRoot and tbProductColorWay.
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

public final class ItemProductColorWayBinding implements ViewBinding {
  @NonNull
  private final AppCompatToggleButton rootView;

  @NonNull
  public final AppCompatToggleButton tbProductColorWay;

  private ItemProductColorWayBinding(@NonNull AppCompatToggleButton rootView,
      @NonNull AppCompatToggleButton tbProductColorWay) {
    this.rootView = rootView;
    this.tbProductColorWay = tbProductColorWay;
  }

  @Override
  @NonNull
  public AppCompatToggleButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductColorWayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductColorWayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the toggle button itself is returned for bind. The parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.item_product_color_way, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductColorWayBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-id path. The only checks are this explicit null
    // test and the cast below, which throws ClassCastException for any other view type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    AppCompatToggleButton tbProductColorWay = (AppCompatToggleButton) rootView;

    return new ItemProductColorWayBinding((AppCompatToggleButton) rootView, tbProductColorWay);
  }
}
