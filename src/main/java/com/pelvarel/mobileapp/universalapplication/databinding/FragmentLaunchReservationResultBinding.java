/*
 * Resolves the eighteen views of fragment_launch_reservation_result below its ConstraintLayout
 * root and keeps them in final fields. The layout holds a loading container with a nested shimmer
 * binding, a content card, an error InfoCard, image and text views, three Groups, and two buttons
 * with a QR image. Callers switch among these, but the class itself only finds and stores them.
 * inflate builds the tree and defers to bind, which checks views in declaration order and throws
 * on the first missing one.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;
import com.pelvarel.mobileapp.widgets.InfoCard;

/**
 * Handles to the views of fragment_launch_reservation_result, written from the code that uses them.
 */
public final class FragmentLaunchReservationResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared first and checked first in bind, so a layout missing both this view and a later one
   * reports this one.
   */
  @NonNull
  public final NestedScrollView svLaunchReservationResult;

  @NonNull
  public final ConstraintLayout clLoading;

  /**
   * Not a view but the binding of the included shimmer layout, created in bind from the view with
   * id cv_shimmer.
   */
  @NonNull
  public final LayoutLaunchReservationResultShimmerBinding cvShimmer;

  @NonNull
  public final CardView cvContent;

  @NonNull
  public final InfoCard infoCardError;

  @NonNull
  public final AppCompatImageView ivShoeImage;

  @NonNull
  public final AppCompatTextView tvShoeTitle;

  @NonNull
  public final AppCompatTextView tvShoeDetail;

  @NonNull
  public final AppCompatTextView tvShoeSubDetailPrice;

  @NonNull
  public final AppCompatTextView tvShoeSubDetailSelectedSizeTitle;

  @NonNull
  public final AppCompatTextView tvShoeSubDetailSelectedSizeValue;

  /**
   * Groups act on the views they reference. Changing a Group's visibility changes theirs, which
   * lets one call show or hide a set of views together.
   */
  @NonNull
  public final Group groupReservationConfirmationDetails;

  @NonNull
  public final AppCompatTextView tvConfirmedPickupPersonDetail;

  @NonNull
  public final Group groupReservationViewQrCode;

  @NonNull
  public final Group groupReservationCloseQrCode;

  @NonNull
  public final AppCompatButton btnViewQrCode;

  @NonNull
  public final AppCompatButton btnCloseQrCode;

  @NonNull
  public final AppCompatImageView ivQrCode;

  /**
   * Takes the root and the eighteen resolved views in field order. It is private, so only bind can
   * call it, after every lookup has passed.
   */
  private FragmentLaunchReservationResultBinding(@NonNull ConstraintLayout rootView, @NonNull NestedScrollView svLaunchReservationResult, @NonNull ConstraintLayout clLoading, @NonNull LayoutLaunchReservationResultShimmerBinding cvShimmer, @NonNull CardView cvContent, @NonNull InfoCard infoCardError, @NonNull AppCompatImageView ivShoeImage, @NonNull AppCompatTextView tvShoeTitle, @NonNull AppCompatTextView tvShoeDetail, @NonNull AppCompatTextView tvShoeSubDetailPrice, @NonNull AppCompatTextView tvShoeSubDetailSelectedSizeTitle, @NonNull AppCompatTextView tvShoeSubDetailSelectedSizeValue, @NonNull Group groupReservationConfirmationDetails, @NonNull AppCompatTextView tvConfirmedPickupPersonDetail, @NonNull Group groupReservationViewQrCode, @NonNull Group groupReservationCloseQrCode, @NonNull AppCompatButton btnViewQrCode, @NonNull AppCompatButton btnCloseQrCode, @NonNull AppCompatImageView ivQrCode) {
    this.rootView = rootView;
    this.svLaunchReservationResult = svLaunchReservationResult;
    this.clLoading = clLoading;
    this.cvShimmer = cvShimmer;
    this.cvContent = cvContent;
    this.infoCardError = infoCardError;
    this.ivShoeImage = ivShoeImage;
    this.tvShoeTitle = tvShoeTitle;
    this.tvShoeDetail = tvShoeDetail;
    this.tvShoeSubDetailPrice = tvShoeSubDetailPrice;
    this.tvShoeSubDetailSelectedSizeTitle = tvShoeSubDetailSelectedSizeTitle;
    this.tvShoeSubDetailSelectedSizeValue = tvShoeSubDetailSelectedSizeValue;
    this.groupReservationConfirmationDetails = groupReservationConfirmationDetails;
    this.tvConfirmedPickupPersonDetail = tvConfirmedPickupPersonDetail;
    this.groupReservationViewQrCode = groupReservationViewQrCode;
    this.groupReservationCloseQrCode = groupReservationCloseQrCode;
    this.btnViewQrCode = btnViewQrCode;
    this.btnCloseQrCode = btnCloseQrCode;
    this.ivQrCode = ivQrCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLaunchReservationResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false). With no parent, the root gets no layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLaunchReservationResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never lets the inflater attach. If attachToParent is true, addView does it next, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_launch_reservation_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLaunchReservationResultBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; after a break it is the id of the first view that was not
    // found.
    int id;
    missingId: {
      id = R.id.sv_launch_reservation_result;
      NestedScrollView svLaunchReservationResult = rootView.findViewById(id);
      if (svLaunchReservationResult == null) {
        break missingId;
      }

      id = R.id.cl_loading;
      ConstraintLayout clLoading = rootView.findViewById(id);
      if (clLoading == null) {
        break missingId;
      }

      id = R.id.cv_shimmer;
      // Kept as a plain View because only the included layout's root is needed here. The nested
      // bind then resolves that layout's own views within it.
      View cvShimmer = rootView.findViewById(id);
      if (cvShimmer == null) {
        break missingId;
      }
      // Called before cv_content is checked, so the shimmer binding is built even when a later
      // lookup fails and the whole bind throws.
      LayoutLaunchReservationResultShimmerBinding binding_cvShimmer = LayoutLaunchReservationResultShimmerBinding.bind(cvShimmer);

      id = R.id.cv_content;
      CardView cvContent = rootView.findViewById(id);
      if (cvContent == null) {
        break missingId;
      }

      id = R.id.info_card_error;
      InfoCard infoCardError = rootView.findViewById(id);
      if (infoCardError == null) {
        break missingId;
      }

      id = R.id.iv_shoe_image;
      AppCompatImageView ivShoeImage = rootView.findViewById(id);
      if (ivShoeImage == null) {
        break missingId;
      }

      id = R.id.tv_shoe_title;
      AppCompatTextView tvShoeTitle = rootView.findViewById(id);
      if (tvShoeTitle == null) {
        break missingId;
      }

      id = R.id.tv_shoe_detail;
      AppCompatTextView tvShoeDetail = rootView.findViewById(id);
      if (tvShoeDetail == null) {
        break missingId;
      }

      id = R.id.tv_shoe_sub_detail_price;
      AppCompatTextView tvShoeSubDetailPrice = rootView.findViewById(id);
      if (tvShoeSubDetailPrice == null) {
        break missingId;
      }

      id = R.id.tv_shoe_sub_detail_selected_size_title;
      AppCompatTextView tvShoeSubDetailSelectedSizeTitle = rootView.findViewById(id);
      if (tvShoeSubDetailSelectedSizeTitle == null) {
        break missingId;
      }

      id = R.id.tv_shoe_sub_detail_selected_size_value;
      AppCompatTextView tvShoeSubDetailSelectedSizeValue = rootView.findViewById(id);
      if (tvShoeSubDetailSelectedSizeValue == null) {
        break missingId;
      }

      // Worked case: if group_reservation_confirmation_details is absent, the eleven lookups above
      // succeed and id becomes R.id.group_reservation_confirmation_details. findViewById then
      // returns null, and the break skips the six remaining lookups.
      id = R.id.group_reservation_confirmation_details;
      Group groupReservationConfirmationDetails = rootView.findViewById(id);
      if (groupReservationConfirmationDetails == null) {
        break missingId;
      }

      id = R.id.tv_confirmed_pickup_person_detail;
      AppCompatTextView tvConfirmedPickupPersonDetail = rootView.findViewById(id);
      if (tvConfirmedPickupPersonDetail == null) {
        break missingId;
      }

      id = R.id.group_reservation_view_qr_code;
      Group groupReservationViewQrCode = rootView.findViewById(id);
      if (groupReservationViewQrCode == null) {
        break missingId;
      }

      id = R.id.group_reservation_close_qr_code;
      Group groupReservationCloseQrCode = rootView.findViewById(id);
      if (groupReservationCloseQrCode == null) {
        break missingId;
      }

      id = R.id.btn_view_qr_code;
      AppCompatButton btnViewQrCode = rootView.findViewById(id);
      if (btnViewQrCode == null) {
        break missingId;
      }

      id = R.id.btn_close_qr_code;
      AppCompatButton btnCloseQrCode = rootView.findViewById(id);
      if (btnCloseQrCode == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      AppCompatImageView ivQrCode = rootView.findViewById(id);
      if (ivQrCode == null) {
        break missingId;
      }

      // Passes binding_cvShimmer, not the raw cv_shimmer view. The root cast throws
      // ClassCastException if the layout's top element is not a ConstraintLayout.
      return new FragmentLaunchReservationResultBinding((ConstraintLayout) rootView, svLaunchReservationResult, clLoading, binding_cvShimmer, cvContent, infoCardError, ivShoeImage, tvShoeTitle, tvShoeDetail, tvShoeSubDetailPrice, tvShoeSubDetailSelectedSizeTitle, tvShoeSubDetailSelectedSizeValue, groupReservationConfirmationDetails, tvConfirmedPickupPersonDetail, groupReservationViewQrCode, groupReservationCloseQrCode, btnViewQrCode, btnCloseQrCode, ivQrCode);
    }
    // Resolves the numeric id to its resource name, such as
    // package:id/group_reservation_confirmation_details, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
