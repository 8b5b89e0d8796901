/*
 * Binds the item_ccore_checkout_pickup_store layout: an included address layout, an included
 * product-images layout and two text views under a ConstraintLayout root. bind finds each include
 * by id and wraps it in its own binding class before looking up the texts. It stops at the first
 * missing id and throws a NullPointerException naming it. The root is reused as clNonExludedItems,
 * and inflate feeds its result straight to bind.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

public final class ItemCcoreCheckoutPickupStoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clNonExludedItems;

  /**
   * A nested binding built by LayoutCcoreCheckoutAddressBinding.bind. The address views are
   * reached through its fields rather than directly from this class.
   */
  @NonNull
  public final LayoutCcoreCheckoutAddressBinding includeAddress;

  @NonNull
  public final LayoutFlexboxProductImagesBinding includeProductImages;

  @NonNull
  public final AppCompatTextView tvArrivalTime;

  @NonNull
  public final AppCompatTextView tvStandardShipping;

  private ItemCcoreCheckoutPickupStoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clNonExludedItems,
      @NonNull LayoutCcoreCheckoutAddressBinding includeAddress,
      @NonNull LayoutFlexboxProductImagesBinding includeProductImages,
      @NonNull AppCompatTextView tvArrivalTime, @NonNull AppCompatTextView tvStandardShipping) {
    this.rootView = rootView;
    this.clNonExludedItems = clNonExludedItems;
    this.includeAddress = includeAddress;
    this.includeProductImages = includeProductImages;
    this.tvArrivalTime = tvArrivalTime;
    this.tvStandardShipping = tvStandardShipping;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCcoreCheckoutPickupStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCcoreCheckoutPickupStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout params. It receives the view only when attachToParent
    // is true, and it must then be non-null.
    View root = inflater.inflate(R.layout.item_ccore_checkout_pickup_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCcoreCheckoutPickupStoreBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in `id`.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a ConstraintLayout fails with a
      // ClassCastException at once.
      ConstraintLayout clNonExludedItems = (ConstraintLayout) rootView;

      id = R.id.include_address;
      View includeAddress = rootView.findViewById(id);
      if (includeAddress == null) {
        break missingId;
      }
      // The nested bind runs immediately, so a view missing inside the address include throws
      // here, naming the include's inner id rather than include_address.
      LayoutCcoreCheckoutAddressBinding binding_includeAddress = LayoutCcoreCheckoutAddressBinding.bind(includeAddress);

      id = R.id.include_product_images;
      View includeProductImages = rootView.findViewById(id);
      if (includeProductImages == null) {
        break missingId;
      }
      // Bound only after the address include succeeds. A failure in both includes reports the
      // address one.
      LayoutFlexboxProductImagesBinding binding_includeProductImages = LayoutFlexboxProductImagesBinding.bind(includeProductImages);

      id = R.id.tv_arrival_time;
      AppCompatTextView tvArrivalTime = rootView.findViewById(id);
      if (tvArrivalTime == null) {
        break missingId;
      }

      id = R.id.tv_standard_shipping;
      AppCompatTextView tvStandardShipping = rootView.findViewById(id);
      if (tvStandardShipping == null) {
        break missingId;
      }

      // Reached only when both includes and both text views were resolved.
      return new ItemCcoreCheckoutPickupStoreBinding((ConstraintLayout) rootView,
          clNonExludedItems, binding_includeAddress, binding_includeProductImages, tvArrivalTime,
          tvStandardShipping);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
