/*
 * Binds the item_ccore_checkout_email_gift_card layout, which holds an included product-images
 * layout and three text views under a ConstraintLayout root. inflate builds the view and passes it
 * to bind. bind resolves the include first, wraps it in its own LayoutFlexboxProductImagesBinding,
 * then finds the texts. It throws, naming the first missing id, if any of them is absent. The root
 * also fills clNonExludedItems.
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

public final class ItemCcoreCheckoutEmailGiftCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clNonExludedItems;

  /**
   * A nested binding rather than a view. Its children are reached through its own fields, and it
   * is built by LayoutFlexboxProductImagesBinding.bind on the include's root view.
   */
  @NonNull
  public final LayoutFlexboxProductImagesBinding includeProductImages;

  @NonNull
  public final AppCompatTextView tvArrivalTime;

  @NonNull
  public final AppCompatTextView tvEmail;

  @NonNull
  public final AppCompatTextView tvEmailTitle;

  private ItemCcoreCheckoutEmailGiftCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clNonExludedItems,
      @NonNull LayoutFlexboxProductImagesBinding includeProductImages,
      @NonNull AppCompatTextView tvArrivalTime, @NonNull AppCompatTextView tvEmail,
      @NonNull AppCompatTextView tvEmailTitle) {
    this.rootView = rootView;
    this.clNonExludedItems = clNonExludedItems;
    this.includeProductImages = includeProductImages;
    this.tvArrivalTime = tvArrivalTime;
    this.tvEmail = tvEmail;
    this.tvEmailTitle = tvEmailTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCcoreCheckoutEmailGiftCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCcoreCheckoutEmailGiftCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches by addView only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_ccore_checkout_email_gift_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCcoreCheckoutEmailGiftCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in `id`.
    int id;
    missingId: {
      // The root cast runs before any lookup, so a root that is not a ConstraintLayout throws a
      // ClassCastException at once.
      ConstraintLayout clNonExludedItems = (ConstraintLayout) rootView;

      id = R.id.include_product_images;
      // Finds the root view of the included layout by the include's id. It is typed as View
      // because the nested binding does its own casting.
      View includeProductImages = rootView.findViewById(id);
      if (includeProductImages == null) {
        break missingId;
      }
      // The nested bind can throw its own missing-view exception, naming an id from the included
      // layout instead of from this one.
      LayoutFlexboxProductImagesBinding binding_includeProductImages = LayoutFlexboxProductImagesBinding.bind(includeProductImages);

      id = R.id.tv_arrival_time;
      AppCompatTextView tvArrivalTime = rootView.findViewById(id);
      if (tvArrivalTime == null) {
        break missingId;
      }

      id = R.id.tv_email;
      AppCompatTextView tvEmail = rootView.findViewById(id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_email_title;
      AppCompatTextView tvEmailTitle = rootView.findViewById(id);
      if (tvEmailTitle == null) {
        break missingId;
      }

      // Reached only when the include and all three text views were found.
      return new ItemCcoreCheckoutEmailGiftCardBinding((ConstraintLayout) rootView,
          clNonExludedItems, binding_includeProductImages, tvArrivalTime, tvEmail, tvEmailTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
