/*
 * Gives typed, final references to the views of the fragment_select_giftcards layout so callers
 * can reach them without their own lookups. An instance comes either from inflate, which builds
 * the layout and passes its root on to bind, or from bind applied to a view that was already
 * inflated. bind finds each required view by ID and stops at the first one that is absent,
 * reporting that ID by resource name in a NullPointerException. The root must be a
 * NestedScrollView and is exposed twice, through getRoot and through nsvGiftCardListRoot.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;
import com.google.android.material.card.MaterialCardView;

public final class FragmentSelectGiftcardsBinding implements ViewBinding {
  /**
   * Same object as nsvGiftCardListRoot, since bind passes the root view for both; getRoot returns
   * it.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatImageButton btnClose;

  @NonNull
  public final ConstraintLayout clSubmitReservationGiftCard;

  @NonNull
  public final MaterialCardView cvAddNewGiftCard;

  /**
   * Declared as plain View, so bind does no cast here and any view type carrying the divider ID is
   * accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final NestedScrollView nsvGiftCardListRoot;

  @NonNull
  public final RecyclerView rvGiftCardList;

  @NonNull
  public final AppCompatTextView tvAddNewGiftCard;

  @NonNull
  public final AppCompatTextView tvGiftCardMaxMessage;

  @NonNull
  public final AppCompatTextView tvSubmitReservationGiftCardTitle;

  private FragmentSelectGiftcardsBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatImageButton btnClose, @NonNull ConstraintLayout clSubmitReservationGiftCard,
      @NonNull MaterialCardView cvAddNewGiftCard, @NonNull View divider,
      @NonNull NestedScrollView nsvGiftCardListRoot, @NonNull RecyclerView rvGiftCardList,
      @NonNull AppCompatTextView tvAddNewGiftCard,
      @NonNull AppCompatTextView tvGiftCardMaxMessage,
      @NonNull AppCompatTextView tvSubmitReservationGiftCardTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.clSubmitReservationGiftCard = clSubmitReservationGiftCard;
    this.cvAddNewGiftCard = cvAddNewGiftCard;
    this.divider = divider;
    this.nsvGiftCardListRoot = nsvGiftCardListRoot;
    this.rvGiftCardList = rvGiftCardList;
    this.tvAddNewGiftCard = tvAddNewGiftCard;
    this.tvGiftCardMaxMessage = tvGiftCardMaxMessage;
    this.tvSubmitReservationGiftCardTitle = tvSubmitReservationGiftCardTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectGiftcardsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectGiftcardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns the layout's own root rather than the
    // parent, which bind needs; the parent only supplies layout params here.
    View root = inflater.inflate(R.layout.fragment_select_giftcards, parent, false);
    // Attaching is done by hand after inflation; passing true with a null parent ends in a
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectGiftcardsBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it still holds the ID of the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.btn_close;
      AppCompatImageButton btnClose = (AppCompatImageButton) rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.cl_submit_reservation_gift_card;
      ConstraintLayout clSubmitReservationGiftCard = (ConstraintLayout) rootView.findViewById(id);
      if (clSubmitReservationGiftCard == null) {
        break missingId;
      }

      id = R.id.cv_add_new_gift_card;
      MaterialCardView cvAddNewGiftCard = (MaterialCardView) rootView.findViewById(id);
      if (cvAddNewGiftCard == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      // The root is taken as the scroll view itself instead of being looked up by ID; a root of
      // another type throws ClassCastException.
      NestedScrollView nsvGiftCardListRoot = (NestedScrollView) rootView;

      id = R.id.rv_gift_card_list;
      RecyclerView rvGiftCardList = (RecyclerView) rootView.findViewById(id);
      if (rvGiftCardList == null) {
        break missingId;
      }

      id = R.id.tv_add_new_gift_card;
      AppCompatTextView tvAddNewGiftCard = (AppCompatTextView) rootView.findViewById(id);
      if (tvAddNewGiftCard == null) {
        break missingId;
      }

      id = R.id.tv_gift_card_max_message;
      AppCompatTextView tvGiftCardMaxMessage = (AppCompatTextView) rootView.findViewById(id);
      if (tvGiftCardMaxMessage == null) {
        break missingId;
      }

      id = R.id.tv_submit_reservation_gift_card_title;
      AppCompatTextView tvSubmitReservationGiftCardTitle =
          (AppCompatTextView) rootView.findViewById(id);
      if (tvSubmitReservationGiftCardTitle == null) {
        break missingId;
      }

      return new FragmentSelectGiftcardsBinding((NestedScrollView) rootView, btnClose,
          clSubmitReservationGiftCard, cvAddNewGiftCard, divider, nsvGiftCardListRoot, rvGiftCardList,
          tvAddNewGiftCard, tvGiftCardMaxMessage, tvSubmitReservationGiftCardTitle);
    }
    // Turns the numeric ID into its resource name, so if rv_gift_card_list is the first missing
    // view the message ends with id/rv_gift_card_list rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
