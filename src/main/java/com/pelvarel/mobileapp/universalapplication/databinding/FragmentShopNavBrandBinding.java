/*
 * Binds the shop navigation brand layout, which has only a ConstraintLayout root and a
 * RecyclerView. Both inflate overloads end in bind. bind casts the root and looks up the list by
 * id, and it either returns a complete instance or throws naming the missing id. The root is
 * exposed twice, through getRoot and through mainContent.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

public final class FragmentShopNavBrandBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout mainContent;

  @NonNull
  public final RecyclerView rvShopNavBrandItems;

  /**
   * Private, so instances come only from bind after the list lookup has succeeded.
   */
  private FragmentShopNavBrandBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mainContent, @NonNull RecyclerView rvShopNavBrandItems) {
    this.rootView = rootView;
    this.mainContent = mainContent;
    this.rvShopNavBrandItems = rvShopNavBrandItems;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no container layout params are applied and nothing is attached.
   */
  @NonNull
  public static FragmentShopNavBrandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShopNavBrandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the layout root is what gets bound; with attachToParent true
    // a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_shop_nav_brand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root passed in must be a ConstraintLayout, or the casts throw ClassCastException.
   */
  @NonNull
  public static FragmentShopNavBrandBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // The root carries this id itself, so it is cast rather than searched for, and it equals the
      // value getRoot returns.
      ConstraintLayout mainContent = (ConstraintLayout) rootView;

      id = R.id.rv_shop_nav_brand_items;
      RecyclerView rvShopNavBrandItems = rootView.findViewById(id);
      if (rvShopNavBrandItems == null) {
        break missingId;
      }

      return new FragmentShopNavBrandBinding((ConstraintLayout) rootView, mainContent,
          rvShopNavBrandItems);
    }
    // Only one lookup can fail here, so the message always names rv_shop_nav_brand_items in its
    // "package:id/name" form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
