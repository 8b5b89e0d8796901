/*
 * Binds the shop navigation section layout: a ConstraintLayout root holding one RecyclerView. Both
 * inflate overloads finish in bind. bind takes the root by cast and finds the list by id,
 * returning a full instance or throwing with the missing id's name. mainContent and getRoot refer
 * to the same root view.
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

public final class FragmentShopNavSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout mainContent;

  @NonNull
  public final RecyclerView rvShopNavSectionItems;

  /**
   * Private constructor: bind is the only caller, so the list is known to be non-null when stored.
   */
  private FragmentShopNavSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mainContent, @NonNull RecyclerView rvShopNavSectionItems) {
    this.rootView = rootView;
    this.mainContent = mainContent;
    this.rvShopNavSectionItems = rvShopNavSectionItems;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is inflated without container layout params and left detached.
   */
  @NonNull
  public static FragmentShopNavSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShopNavSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater so the layout root, not the parent, reaches bind;
    // attachToParent true requires a non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_shop_nav_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts an inflated tree whose root is a ConstraintLayout; any other root type throws
   * ClassCastException at the casts.
   */
  @NonNull
  public static FragmentShopNavSectionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // The root is the view with this id, so it is cast instead of searched for; it is the same
      // object getRoot returns.
      ConstraintLayout mainContent = (ConstraintLayout) rootView;

      id = R.id.rv_shop_nav_section_items;
      RecyclerView rvShopNavSectionItems = rootView.findViewById(id);
      if (rvShopNavSectionItems == null) {
        break missingId;
      }

      return new FragmentShopNavSectionBinding((ConstraintLayout) rootView, mainContent,
          rvShopNavSectionItems);
    }
    // The list is the only lookup, so a failure always reports rv_shop_nav_section_items by its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
