/*
 * Binds recycler_view_item_purchase_option_store to typed fields for a store logo and four text
 * views holding address, display name, distance and zip/town text. The inflate overloads inflate
 * the layout and pass the root to bind; bind finds each child by id and builds the instance only
 * when all five exist. getRoot returns the ConstraintLayout root, and the children are public
 * final fields set once by the private constructor.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.pelvarel.mobileapp.universalapplication.R;

/**
 * Typed handles to the views of R.layout.recycler_view_item_purchase_option_store, one store row.
 */
public final class RecyclerViewItemPurchaseOptionStoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivStoreLogo;

  @NonNull
  public final AppCompatTextView tvStoreAddress;

  @NonNull
  public final AppCompatTextView tvStoreDisplayName;

  @NonNull
  public final AppCompatTextView tvStoreDistanceTown;

  @NonNull
  public final AppCompatTextView tvStoreZipTown;

  /**
   * Takes the views already found by bind; being private, it is reached only through bind, so no
   * caller can build a binding with missing views.
   */
  private RecyclerViewItemPurchaseOptionStoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivStoreLogo,
      @NonNull AppCompatTextView tvStoreAddress,
      @NonNull AppCompatTextView tvStoreDisplayName,
      @NonNull AppCompatTextView tvStoreDistanceTown,
      @NonNull AppCompatTextView tvStoreZipTown) {
    this.rootView = rootView;
    this.ivStoreLogo = ivStoreLogo;
    this.tvStoreAddress = tvStoreAddress;
    this.tvStoreDisplayName = tvStoreDisplayName;
    this.tvStoreDistanceTown = tvStoreDistanceTown;
    this.tvStoreZipTown = tvStoreZipTown;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerViewItemPurchaseOptionStoreBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no parent-derived layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerViewItemPurchaseOptionStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so a non-null parent only lends layout params; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.recycler_view_item_purchase_option_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Required views are looked up in field order; the first absent one is named in the exception.
   */
  @NonNull
  public static RecyclerViewItemPurchaseOptionStoreBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in `id`.
    int id;
    // Lookups go logo, address, display name, distance, zip; e.g. if tv_store_display_name is
    // absent, the logo and address already found are discarded, id holds
    // R.id.tv_store_display_name, and the distance and zip views are never searched.
    missingId: {
      id = R.id.iv_store_logo;
      AppCompatImageView ivStoreLogo = rootView.findViewById(id);
      if (ivStoreLogo == null) {
        break missingId;
      }

      id = R.id.tv_store_address;
      AppCompatTextView tvStoreAddress = rootView.findViewById(id);
      if (tvStoreAddress == null) {
        break missingId;
      }

      id = R.id.tv_store_display_name;
      AppCompatTextView tvStoreDisplayName = rootView.findViewById(id);
      if (tvStoreDisplayName == null) {
        break missingId;
      }

      id = R.id.tv_store_distance_town;
      AppCompatTextView tvStoreDistanceTown = rootView.findViewById(id);
      if (tvStoreDistanceTown == null) {
        break missingId;
      }

      id = R.id.tv_store_zip_town;
      AppCompatTextView tvStoreZipTown = rootView.findViewById(id);
      if (tvStoreZipTown == null) {
        break missingId;
      }

      // The root is cast only after all five views are found, so a root that is not a
      // ConstraintLayout throws ClassCastException here rather than the missing-view exception.
      return new RecyclerViewItemPurchaseOptionStoreBinding((ConstraintLayout) rootView, ivStoreLogo, tvStoreAddress, tvStoreDisplayName, tvStoreDistanceTown, tvStoreZipTown);
    }
    // getResourceName turns the numeric id into its package:id/entry name, so the message shows
    // the layout id, not a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
