/*
 * Binds a reservation entry screen whose ConstraintLayout root holds a product card with a shimmer
 * frame, image and texts, plus constraint Groups, a store pickup RecyclerView, an included
 * ship-to-me layout and a head-starts card. inflate passes the root to bind, which reuses it as
 * clReservationEntry and then finds nineteen children in field order. At the first miss, bind
 * breaks out and throws a NullPointerException naming that id. The included layout is located as a
 * plain View and wrapped by LayoutShipToMeActionBinding.bind, and the field holds that nested
 * binding object, not the view.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.pelvarel.mobileapp.universalapplication.R;

/** Typed references to the views of layout_reservation_entry. */
public final class LayoutReservationEntryBinding implements ViewBinding {
  /**
   * Same object as clReservationEntry, and what getRoot returns.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Taken from the root cast in bind rather than from an id lookup.
   */
  @NonNull
  public final ConstraintLayout clReservationEntry;

  @NonNull
  public final CardView cvProductInfo;

  @NonNull
  public final FrameLayout flShimmerProductInfo;

  @NonNull
  public final AppCompatImageView ivProductImage;

  @NonNull
  public final AppCompatTextView tvProductName;

  @NonNull
  public final AppCompatTextView tvProductColor;

  @NonNull
  public final AppCompatTextView tvPrice;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvSize;

  /**
   * The four Group fields are ConstraintLayout Groups; setting a Group's visibility applies to
   * each view it references in the layout.
   */
  @NonNull
  public final Group clgIdRequired;

  @NonNull
  public final Group clgStorePickup;

  @NonNull
  public final RecyclerView rvStorePickupList;

  @NonNull
  public final Group clgShipToMe;

  /**
   * Holds the nested binding built from the view found under R.id.include_ship_to_me_action, so
   * the included layout is reached through that binding's members.
   */
  @NonNull
  public final LayoutShipToMeActionBinding includeShipToMeAction;

  @NonNull
  public final CardView cvHeadStarts;

  @NonNull
  public final AppCompatImageView ivHeadStartsIcon;

  @NonNull
  public final Group clgHeadStartsAvailable;

  @NonNull
  public final AppCompatTextView tvNumberHeadStartsAvailable;

  @NonNull
  public final AppCompatTextView tvNumberHeadStartsAdded;

  @NonNull
  public final AppCompatTextView tvJoinFlxHeadStarts;

  /**
   * bind calls this only after each lookup has returned a view.
   */
  private LayoutReservationEntryBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clReservationEntry, @NonNull CardView cvProductInfo, @NonNull FrameLayout flShimmerProductInfo, @NonNull AppCompatImageView ivProductImage, @NonNull AppCompatTextView tvProductName, @NonNull AppCompatTextView tvProductColor, @NonNull AppCompatTextView tvPrice, @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvSize, @NonNull Group clgIdRequired, @NonNull Group clgStorePickup, @NonNull RecyclerView rvStorePickupList, @NonNull Group clgShipToMe, @NonNull LayoutShipToMeActionBinding includeShipToMeAction, @NonNull CardView cvHeadStarts, @NonNull AppCompatImageView ivHeadStartsIcon, @NonNull Group clgHeadStartsAvailable, @NonNull AppCompatTextView tvNumberHeadStartsAvailable, @NonNull AppCompatTextView tvNumberHeadStartsAdded, @NonNull AppCompatTextView tvJoinFlxHeadStarts) {
    this.rootView = rootView;
    this.clReservationEntry = clReservationEntry;
    this.cvProductInfo = cvProductInfo;
    this.flShimmerProductInfo = flShimmerProductInfo;
    this.ivProductImage = ivProductImage;
    this.tvProductName = tvProductName;
    this.tvProductColor = tvProductColor;
    this.tvPrice = tvPrice;
    this.tvName = tvName;
    this.tvSize = tvSize;
    this.clgIdRequired = clgIdRequired;
    this.clgStorePickup = clgStorePickup;
    this.rvStorePickupList = rvStorePickupList;
    this.clgShipToMe = clgShipToMe;
    this.includeShipToMeAction = includeShipToMeAction;
    this.cvHeadStarts = cvHeadStarts;
    this.ivHeadStartsIcon = ivHeadStartsIcon;
    this.clgHeadStartsAvailable = clgHeadStartsAvailable;
    this.tvNumberHeadStartsAvailable = tvNumberHeadStartsAvailable;
    this.tvNumberHeadStartsAdded = tvNumberHeadStartsAdded;
    this.tvJoinFlxHeadStarts = tvJoinFlxHeadStarts;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReservationEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached and has no parent-supplied layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReservationEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. With true, the root is added by hand
    // below, and parent must be non-null.
    View root = inflater.inflate(R.layout.layout_reservation_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReservationEntryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before the nineteen children are searched.
      ConstraintLayout clReservationEntry = (ConstraintLayout) rootView;

      // Lookups run in field order. If cv_product_info and fl_shimmer_product_info exist but
      // iv_product_image does not, the break happens on the third lookup with id left at
      // R.id.iv_product_image.
      id = R.id.cv_product_info;
      CardView cvProductInfo = rootView.findViewById(id);
      if (cvProductInfo == null) {
        break missingId;
      }

      id = R.id.fl_shimmer_product_info;
      FrameLayout flShimmerProductInfo = rootView.findViewById(id);
      if (flShimmerProductInfo == null) {
        break missingId;
      }

      id = R.id.iv_product_image;
      AppCompatImageView ivProductImage = rootView.findViewById(id);
      if (ivProductImage == null) {
        break missingId;
      }

      id = R.id.tv_product_name;
      AppCompatTextView tvProductName = rootView.findViewById(id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tv_product_color;
      AppCompatTextView tvProductColor = rootView.findViewById(id);
      if (tvProductColor == null) {
        break missingId;
      }

      id = R.id.tv_price;
      AppCompatTextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_size;
      AppCompatTextView tvSize = rootView.findViewById(id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.clg_id_required;
      Group clgIdRequired = rootView.findViewById(id);
      if (clgIdRequired == null) {
        break missingId;
      }

      id = R.id.clg_store_pickup;
      Group clgStorePickup = rootView.findViewById(id);
      if (clgStorePickup == null) {
        break missingId;
      }

      id = R.id.rv_store_pickup_list;
      RecyclerView rvStorePickupList = rootView.findViewById(id);
      if (rvStorePickupList == null) {
        break missingId;
      }

      id = R.id.clg_ship_to_me;
      Group clgShipToMe = rootView.findViewById(id);
      if (clgShipToMe == null) {
        break missingId;
      }

      id = R.id.include_ship_to_me_action;
      // Kept as a plain View because typed access comes from the nested binding built next; a
      // missing include is still reported here like any other view.
      View includeShipToMeAction = rootView.findViewById(id);
      if (includeShipToMeAction == null) {
        break missingId;
      }
      // Runs mid-sequence. If the nested bind throws, that exception leaves this method at once
      // and the head-starts lookups below never run. If a later lookup fails, the nested binding
      // just built is dropped.
      LayoutShipToMeActionBinding binding_includeShipToMeAction = LayoutShipToMeActionBinding.bind(includeShipToMeAction);

      // The head-starts views are searched only after the ship-to-me include has been found and
      // wrapped.
      id = R.id.cv_head_starts;
      CardView cvHeadStarts = rootView.findViewById(id);
      if (cvHeadStarts == null) {
        break missingId;
      }

      id = R.id.iv_head_starts_icon;
      AppCompatImageView ivHeadStartsIcon = rootView.findViewById(id);
      if (ivHeadStartsIcon == null) {
        break missingId;
      }

      id = R.id.clg_head_starts_available;
      Group clgHeadStartsAvailable = rootView.findViewById(id);
      if (clgHeadStartsAvailable == null) {
        break missingId;
      }

      id = R.id.tv_number_head_starts_available;
      AppCompatTextView tvNumberHeadStartsAvailable = rootView.findViewById(id);
      if (tvNumberHeadStartsAvailable == null) {
        break missingId;
      }

      id = R.id.tv_number_head_starts_added;
      AppCompatTextView tvNumberHeadStartsAdded = rootView.findViewById(id);
      if (tvNumberHeadStartsAdded == null) {
        break missingId;
      }

      id = R.id.tv_join_flx_head_starts;
      AppCompatTextView tvJoinFlxHeadStarts = rootView.findViewById(id);
      if (tvJoinFlxHeadStarts == null) {
        break missingId;
      }

      // rootView and clReservationEntry are the same view, passed once as the private root and
      // once as the public field.
      return new LayoutReservationEntryBinding((ConstraintLayout) rootView, clReservationEntry, cvProductInfo, flShimmerProductInfo, ivProductImage, tvProductName, tvProductColor, tvPrice, tvName, tvSize, clgIdRequired, clgStorePickup, rvStorePickupList, clgShipToMe, binding_includeShipToMeAction, cvHeadStarts, ivHeadStartsIcon, clgHeadStartsAvailable, tvNumberHeadStartsAvailable, tvNumberHeadStartsAdded, tvJoinFlxHeadStarts);
    }
    // Reached only via break. getResourceName turns the stored numeric id into its full
    // package:id/name form, such as the include_ship_to_me_action entry when the include is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
