/*
 * Binds the fragment_shop_nav_section_item layout to typed view references. inflate builds the
 * view tree and passes it to bind, which checks for the one required child by ID and wraps both in
 * an immutable holder. The root ConstraintLayout is held twice: getRoot() returns it, and the
 * public mainContent field refers to the same object.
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

public final class FragmentShopNavSectionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout mainContent;

  @NonNull
  public final RecyclerView rvShopNavSectionItemItems;

  private FragmentShopNavSectionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mainContent, @NonNull RecyclerView rvShopNavSectionItemItems) {
    this.rootView = rootView;
    this.mainContent = mainContent;
    this.rvShopNavSectionItemItems = rvShopNavSectionItemItems;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShopNavSectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShopNavSectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets it supply layout parameters for the root, while the false flag leaves
    // attaching to the step below. If attachToParent is true, parent must not be null, or addView
    // fails.
    View root = inflater.inflate(R.layout.fragment_shop_nav_section_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShopNavSectionItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump straight to the error path, with id still
    // holding the ID that was not found.
    missingId: {
      // This needs no lookup, so it can never take the missing-ID path. It throws
      // ClassCastException if the given root is not a ConstraintLayout.
      ConstraintLayout mainContent = (ConstraintLayout) rootView;

      id = R.id.rv_shop_nav_section_item_items;
      RecyclerView rvShopNavSectionItemItems = rootView.findViewById(id);
      if (rvShopNavSectionItemItems == null) {
        break missingId;
      }

      return new FragmentShopNavSectionItemBinding((ConstraintLayout) rootView, mainContent,
          rvShopNavSectionItemItems);
    }
    // getResourceName turns the numeric ID into a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
