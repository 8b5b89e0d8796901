/*
 * Binds a row that has a ConstraintLayout root and a single title text view. The root serves both
 * as the private rootView and as clHomeMyStore. Both inflate methods end in bind, which either
 * returns a complete binding or throws a NullPointerException naming the missing id.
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
 * Typed references to the views of recycler_view_item_shop_mystore; no field is null after construction.
 */
public final class RecyclerViewItemShopMystoreBinding implements ViewBinding {
  /**
   * The same object as clHomeMyStore; both are set from the root view passed to bind.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clHomeMyStore;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvStoreTitle;

  private RecyclerViewItemShopMystoreBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.constraintlayout.widget.ConstraintLayout clHomeMyStore, @NonNull androidx.appcompat.widget.AppCompatTextView tvStoreTitle) {
    this.rootView = rootView;
    this.clHomeMyStore = clHomeMyStore;
    this.tvStoreTitle = tvStoreTitle;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerViewItemShopMystoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerViewItemShopMystoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams here. Passing attachToParent true with a null
    // parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.recycler_view_item_shop_mystore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerViewItemShopMystoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casts the root without checking, so a root that is not a ConstraintLayout fails with
      // ClassCastException before tv_store_title is looked up.
      androidx.constraintlayout.widget.ConstraintLayout clHomeMyStore = (androidx.constraintlayout.widget.ConstraintLayout) rootView;
      id = R.id.tv_store_title;
      androidx.appcompat.widget.AppCompatTextView tvStoreTitle = rootView.findViewById(id);
      if (tvStoreTitle == null) {
        break missingId;
      }
      return new RecyclerViewItemShopMystoreBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, clHomeMyStore, tvStoreTitle);
    }
    // Reached only through the break, so id is always R.id.tv_store_title at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
