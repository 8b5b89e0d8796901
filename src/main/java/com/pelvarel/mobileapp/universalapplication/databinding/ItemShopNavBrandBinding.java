/*
 * Wraps one item_shop_nav_brand view tree, exposing its root ConstraintLayout and a single image
 * view. Either inflate overload builds the tree and passes its root to bind. bind creates the
 * binding only if the image view is found.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.pelvarel.mobileapp.universalapplication.R;

/**
 * Typed references to the views of item_shop_nav_brand; no field is null after construction.
 */
public final class ItemShopNavBrandBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivBrandIcon;

  private ItemShopNavBrandBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.appcompat.widget.AppCompatImageView ivBrandIcon) {
    this.rootView = rootView;
    this.ivBrandIcon = ivBrandIcon;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShopNavBrandBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root comes back detached with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShopNavBrandBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated unattached. A true attachToParent then requires a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.item_shop_nav_brand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShopNavBrandBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_brand_icon;
      androidx.appcompat.widget.AppCompatImageView ivBrandIcon = rootView.findViewById(id);
      if (ivBrandIcon == null) {
        break missingId;
      }
      // The root must be a ConstraintLayout for this cast to succeed.
      return new ItemShopNavBrandBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, ivBrandIcon);
    }
    // There is only one lookup, so id here is always R.id.iv_brand_icon and the message ends in
    // id/iv_brand_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
