/*
 * Binds layout_launch_reservation_result_confirmed, which shows the reserved store's address, zip
 * and town, a banner logo, pickup start and end times, and a pick-up person text with its label.
 * inflate expands the layout without attaching it, adds it to a parent when asked, then calls
 * bind. bind looks up the seven children in a fixed order and constructs the binding only after
 * every one is found. If any is missing, binding stops at that view and throws a
 * NullPointerException with its resource name.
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
 * Handles to the views of layout_launch_reservation_result_confirmed, written from the code that uses them.
 */
public final class LayoutLaunchReservationResultConfirmedBinding implements ViewBinding {
  /**
   * Root view given to bind; exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvReservedStoreAddress;

  @NonNull
  public final AppCompatImageView ivBannerLogo;

  @NonNull
  public final AppCompatTextView tvReservedStoreZipTown;

  @NonNull
  public final AppCompatTextView tvReservedPickupStartTime;

  @NonNull
  public final AppCompatTextView tvReservedPickupEndTime;

  @NonNull
  public final AppCompatTextView tvPickUpPerson;

  @NonNull
  public final AppCompatTextView tvPickUpPersonLabel;

  private LayoutLaunchReservationResultConfirmedBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView tvReservedStoreAddress, @NonNull AppCompatImageView ivBannerLogo, @NonNull AppCompatTextView tvReservedStoreZipTown, @NonNull AppCompatTextView tvReservedPickupStartTime, @NonNull AppCompatTextView tvReservedPickupEndTime, @NonNull AppCompatTextView tvPickUpPerson, @NonNull AppCompatTextView tvPickUpPersonLabel) {
    this.rootView = rootView;
    this.tvReservedStoreAddress = tvReservedStoreAddress;
    this.ivBannerLogo = ivBannerLogo;
    this.tvReservedStoreZipTown = tvReservedStoreZipTown;
    this.tvReservedPickupStartTime = tvReservedPickupStartTime;
    this.tvReservedPickupEndTime = tvReservedPickupEndTime;
    this.tvPickUpPerson = tvPickUpPerson;
    this.tvPickUpPersonLabel = tvPickUpPersonLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLaunchReservationResultConfirmedBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the root has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLaunchReservationResultConfirmedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes LayoutInflater return the layout's own root rather than the parent, which bind
    // needs; a parent, when given, still supplies LayoutParams.
    View root = inflater.inflate(R.layout.layout_launch_reservation_result_confirmed, parent, false);
    if (attachToParent) {
      // addView is called on parent directly, so attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLaunchReservationResultConfirmedBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each of the seven lookups, so a break leaves it at the view that
    // was not found.
    missingId: {
      id = R.id.tv_reserved_store_address;
      AppCompatTextView tvReservedStoreAddress = rootView.findViewById(id);
      if (tvReservedStoreAddress == null) {
        break missingId;
      }

      // The image is checked after the address text, so if both are missing only
      // tv_reserved_store_address is reported.
      id = R.id.iv_banner_logo;
      AppCompatImageView ivBannerLogo = rootView.findViewById(id);
      if (ivBannerLogo == null) {
        break missingId;
      }

      id = R.id.tv_reserved_store_zip_town;
      AppCompatTextView tvReservedStoreZipTown = rootView.findViewById(id);
      if (tvReservedStoreZipTown == null) {
        break missingId;
      }

      id = R.id.tv_reserved_pickup_start_time;
      AppCompatTextView tvReservedPickupStartTime = rootView.findViewById(id);
      if (tvReservedPickupStartTime == null) {
        break missingId;
      }

      id = R.id.tv_reserved_pickup_end_time;
      AppCompatTextView tvReservedPickupEndTime = rootView.findViewById(id);
      if (tvReservedPickupEndTime == null) {
        break missingId;
      }

      id = R.id.tv_pick_up_person;
      AppCompatTextView tvPickUpPerson = rootView.findViewById(id);
      if (tvPickUpPerson == null) {
        break missingId;
      }

      id = R.id.tv_pick_up_person_label;
      AppCompatTextView tvPickUpPersonLabel = rootView.findViewById(id);
      if (tvPickUpPersonLabel == null) {
        break missingId;
      }

      // Reached only when all seven views were found; the root must be a ConstraintLayout for the
      // cast.
      return new LayoutLaunchReservationResultConfirmedBinding((ConstraintLayout) rootView, tvReservedStoreAddress, ivBannerLogo, tvReservedStoreZipTown, tvReservedPickupStartTime, tvReservedPickupEndTime, tvPickUpPerson, tvPickUpPersonLabel);
    }
    // Example: if only tv_pick_up_person_label is missing, six lookups succeed, id is
    // R.id.tv_pick_up_person_label, and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
