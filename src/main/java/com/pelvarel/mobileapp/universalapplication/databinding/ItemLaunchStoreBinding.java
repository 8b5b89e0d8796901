/*
 * Binds one item_launch_store view tree to typed fields: the root ConstraintLayout, an image view
 * and four text views. bind is the only code that builds an instance, and it does so after finding
 * all five children in field order. The inflate overloads create the tree first and then call
 * bind. Each field is final and stays on the same view once set.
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

/** Typed references to the views of item_launch_store. */
public final class ItemLaunchStoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivStoreLogo;

  @NonNull
  public final AppCompatTextView tvStoreDisplayName;

  @NonNull
  public final AppCompatTextView tvStoreAddress;

  @NonNull
  public final AppCompatTextView tvStoreZipTown;

  @NonNull
  public final AppCompatTextView tvStoreDistanceTown;

  private ItemLaunchStoreBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivStoreLogo, @NonNull AppCompatTextView tvStoreDisplayName, @NonNull AppCompatTextView tvStoreAddress, @NonNull AppCompatTextView tvStoreZipTown, @NonNull AppCompatTextView tvStoreDistanceTown) {
    this.rootView = rootView;
    this.ivStoreLogo = ivStoreLogo;
    this.tvStoreDisplayName = tvStoreDisplayName;
    this.tvStoreAddress = tvStoreAddress;
    this.tvStoreZipTown = tvStoreZipTown;
    this.tvStoreDistanceTown = tvStoreDistanceTown;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLaunchStoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLaunchStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout's own root is returned. Attaching is left to addView,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_launch_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLaunchStoreBinding bind(@NonNull View rootView) {
    int id;
    // Every miss leaves id on the view being sought and breaks to the throw, so no lookups run
    // after a miss.
    missingId: {
      id = R.id.iv_store_logo;
      AppCompatImageView ivStoreLogo = rootView.findViewById(id);
      if (ivStoreLogo == null) {
        break missingId;
      }

      id = R.id.tv_store_display_name;
      AppCompatTextView tvStoreDisplayName = rootView.findViewById(id);
      if (tvStoreDisplayName == null) {
        break missingId;
      }

      id = R.id.tv_store_address;
      AppCompatTextView tvStoreAddress = rootView.findViewById(id);
      if (tvStoreAddress == null) {
        break missingId;
      }

      id = R.id.tv_store_zip_town;
      AppCompatTextView tvStoreZipTown = rootView.findViewById(id);
      if (tvStoreZipTown == null) {
        break missingId;
      }

      id = R.id.tv_store_distance_town;
      AppCompatTextView tvStoreDistanceTown = rootView.findViewById(id);
      if (tvStoreDistanceTown == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout; any other root class fails the cast.
      return new ItemLaunchStoreBinding((ConstraintLayout) rootView, ivStoreLogo, tvStoreDisplayName, tvStoreAddress, tvStoreZipTown, tvStoreDistanceTown);
    }
    // Example: if tv_store_zip_town is absent, the first three lookups pass and id is
    // R.id.tv_store_zip_town. tv_store_distance_town is skipped, and the message ends in
    // id/tv_store_zip_town.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
