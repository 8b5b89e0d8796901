/*
 * Gives typed access to the views of R.layout.fragment_delivery_pickup_speed_rush_exclusion. These
 * are two buttons, two containers, four text views and the root, plus an included product-images
 * sub-layout wrapped in its own binding. The inflate methods build the tree and call bind, which
 * finds each view once in a fixed order and hands them to the private constructor. Nothing is
 * stored apart from these references, and none of them changes after construction.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

public final class FragmentDeliveryPickupSpeedRushExclusionBinding implements ViewBinding {
  /**
   * Holds the same object as nsvRushExclusionRoot, since bind takes both from the view it was
   * given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnContinue;

  @NonNull
  public final AppCompatButton btnEditSpeed;

  @NonNull
  public final ConstraintLayout clImageSection;

  @NonNull
  public final ConstraintLayout clSelectedSpeed;

  /**
   * A nested binding for the included sub-layout, built from the view found under
   * include_product_images.
   */
  @NonNull
  public final LayoutFlexboxProductImagesBinding includeProductImages;

  @NonNull
  public final ConstraintLayout nsvRushExclusionRoot;

  @NonNull
  public final AppCompatTextView tvExcludedArrivalTime;

  @NonNull
  public final AppCompatTextView tvSelectedSpeed;

  @NonNull
  public final AppCompatTextView tvSelectedSpeedPrice;

  @NonNull
  public final AppCompatTextView tvShippingRestrictionTitle;

  /**
   * Reached only from bind, once every lookup has returned non-null.
   */
  private FragmentDeliveryPickupSpeedRushExclusionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnContinue, @NonNull AppCompatButton btnEditSpeed,
      @NonNull ConstraintLayout clImageSection, @NonNull ConstraintLayout clSelectedSpeed,
      @NonNull LayoutFlexboxProductImagesBinding includeProductImages,
      @NonNull ConstraintLayout nsvRushExclusionRoot,
      @NonNull AppCompatTextView tvExcludedArrivalTime, @NonNull AppCompatTextView tvSelectedSpeed,
      @NonNull AppCompatTextView tvSelectedSpeedPrice,
      @NonNull AppCompatTextView tvShippingRestrictionTitle) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.btnEditSpeed = btnEditSpeed;
    this.clImageSection = clImageSection;
    this.clSelectedSpeed = clSelectedSpeed;
    this.includeProductImages = includeProductImages;
    this.nsvRushExclusionRoot = nsvRushExclusionRoot;
    this.tvExcludedArrivalTime = tvExcludedArrivalTime;
    this.tvSelectedSpeed = tvSelectedSpeed;
    this.tvSelectedSpeedPrice = tvSelectedSpeedPrice;
    this.tvShippingRestrictionTitle = tvShippingRestrictionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeliveryPickupSpeedRushExclusionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeliveryPickupSpeedRushExclusionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so that inflation can build layout params for it. With attachToRoot
    // false, the tree stays detached until the manual addView below, which throws
    // NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_delivery_pickup_speed_rush_exclusion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeliveryPickupSpeedRushExclusionBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one ends in the exception below.
    int id;
    // Each failed check breaks out of this block with id set to the id just searched, so the error
    // path below can name it. For example, if both buttons are missing, btn_continue is reported
    // because it is checked first.
    missingId: {
      id = R.id.btn_continue;
      AppCompatButton btnContinue = rootView.findViewById(id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btn_edit_speed;
      AppCompatButton btnEditSpeed = rootView.findViewById(id);
      if (btnEditSpeed == null) {
        break missingId;
      }

      id = R.id.cl_image_section;
      ConstraintLayout clImageSection = rootView.findViewById(id);
      if (clImageSection == null) {
        break missingId;
      }

      id = R.id.cl_selected_speed;
      ConstraintLayout clSelectedSpeed = rootView.findViewById(id);
      if (clSelectedSpeed == null) {
        break missingId;
      }

      id = R.id.include_product_images;
      // Looked up as a plain View because only LayoutFlexboxProductImagesBinding.bind needs it.
      // Its lookups inside the included sub-tree run next, and any exception from them propagates
      // out of this method.
      View includeProductImages = rootView.findViewById(id);
      if (includeProductImages == null) {
        break missingId;
      }
      LayoutFlexboxProductImagesBinding binding_includeProductImages = LayoutFlexboxProductImagesBinding.bind(includeProductImages);

      // The root is cast only after five lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException here rather than the missing-id exception.
      ConstraintLayout nsvRushExclusionRoot = (ConstraintLayout) rootView;

      id = R.id.tv_excluded_arrival_time;
      AppCompatTextView tvExcludedArrivalTime = rootView.findViewById(id);
      if (tvExcludedArrivalTime == null) {
        break missingId;
      }

      id = R.id.tv_selected_speed;
      AppCompatTextView tvSelectedSpeed = rootView.findViewById(id);
      if (tvSelectedSpeed == null) {
        break missingId;
      }

      id = R.id.tv_selected_speed_price;
      AppCompatTextView tvSelectedSpeedPrice = rootView.findViewById(id);
      if (tvSelectedSpeedPrice == null) {
        break missingId;
      }

      id = R.id.tv_shipping_restriction_title;
      AppCompatTextView tvShippingRestrictionTitle = rootView.findViewById(id);
      if (tvShippingRestrictionTitle == null) {
        break missingId;
      }

      return new FragmentDeliveryPickupSpeedRushExclusionBinding((ConstraintLayout) rootView,
          btnContinue, btnEditSpeed, clImageSection, clSelectedSpeed, binding_includeProductImages,
          nsvRushExclusionRoot, tvExcludedArrivalTime, tvSelectedSpeed, tvSelectedSpeedPrice,
          tvShippingRestrictionTitle);
    }
    // Converts the saved id to its resource name and throws it as a NullPointerException. For
    // example, the name ends in id/tv_selected_speed_price when that text view is the first one
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
