/*
 * Binds the fragment_select_payment_type layout to sixteen typed fields plus the root, covering
 * two buttons, an image button, three ConstraintLayouts, a card, a divider, two image views, a
 * RecyclerView and four text views. inflate produces the view hierarchy and passes its root to
 * bind, which is also usable directly on an existing view. bind resolves the IDs one by one inside
 * a labelled block that is left at the first null result; the ID last tried is then turned into a
 * resource name for the exception. Only a fully resolved set of views reaches the private
 * constructor, so every field is non-null once an instance exists.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;
import com.google.android.material.card.MaterialCardView;

public final class FragmentSelectPaymentTypeBinding implements ViewBinding {
  /**
   * Returned by getRoot and identical to nsvPaymentListRoot; typed NestedScrollView because bind
   * casts the root to that type.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatButton btnAddNewGiftCard;

  @NonNull
  public final AppCompatImageButton btnClose;

  @NonNull
  public final AppCompatButton btnManageGiftCards;

  @NonNull
  public final ConstraintLayout clGiftcardNotification;

  @NonNull
  public final ConstraintLayout clManageGiftcard;

  @NonNull
  public final ConstraintLayout clPaymentType;

  @NonNull
  public final MaterialCardView cvAddGiftcard;

  /**
   * Plain View, so bind accepts any widget carrying the divider ID without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView ivGiftCardIcon;

  @NonNull
  public final AppCompatImageView ivInfoIcon;

  @NonNull
  public final NestedScrollView nsvPaymentListRoot;

  @NonNull
  public final RecyclerView rvPaymentMethodList;

  @NonNull
  public final AppCompatTextView tvGiftCard;

  @NonNull
  public final AppCompatTextView tvGiftCardNotification;

  @NonNull
  public final AppCompatTextView tvGiftCardTotal;

  @NonNull
  public final AppCompatTextView tvPaymentMethodTitle;

  /**
   * Arguments arrive in the same order as the fields are declared; swapping two parameters of the
   * same type, such as the three ConstraintLayouts, would still compile but bind the wrong view to
   * a field.
   */
  private FragmentSelectPaymentTypeBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatButton btnAddNewGiftCard, @NonNull AppCompatImageButton btnClose,
      @NonNull AppCompatButton btnManageGiftCards,
      @NonNull ConstraintLayout clGiftcardNotification,
      @NonNull ConstraintLayout clManageGiftcard, @NonNull ConstraintLayout clPaymentType,
      @NonNull MaterialCardView cvAddGiftcard, @NonNull View divider,
      @NonNull AppCompatImageView ivGiftCardIcon, @NonNull AppCompatImageView ivInfoIcon,
      @NonNull NestedScrollView nsvPaymentListRoot, @NonNull RecyclerView rvPaymentMethodList,
      @NonNull AppCompatTextView tvGiftCard, @NonNull AppCompatTextView tvGiftCardNotification,
      @NonNull AppCompatTextView tvGiftCardTotal, @NonNull AppCompatTextView tvPaymentMethodTitle) {
    this.rootView = rootView;
    this.btnAddNewGiftCard = btnAddNewGiftCard;
    this.btnClose = btnClose;
    this.btnManageGiftCards = btnManageGiftCards;
    this.clGiftcardNotification = clGiftcardNotification;
    this.clManageGiftcard = clManageGiftcard;
    this.clPaymentType = clPaymentType;
    this.cvAddGiftcard = cvAddGiftcard;
    this.divider = divider;
    this.ivGiftCardIcon = ivGiftCardIcon;
    this.ivInfoIcon = ivInfoIcon;
    this.nsvPaymentListRoot = nsvPaymentListRoot;
    this.rvPaymentMethodList = rvPaymentMethodList;
    this.tvGiftCard = tvGiftCard;
    this.tvGiftCardNotification = tvGiftCardNotification;
    this.tvGiftCardTotal = tvGiftCardTotal;
    this.tvPaymentMethodTitle = tvPaymentMethodTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectPaymentTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectPaymentTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout's root, not the parent; attaching,
    // if asked for, happens on the next lines.
    View root = inflater.inflate(R.layout.fragment_select_payment_type, parent, false);
    // A true flag with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectPaymentTypeBinding bind(@NonNull View rootView) {
    // Declared outside the block so its last value survives a break and can be reported below.
    int id;
    // Every null lookup breaks here; a successful run returns from inside, so the code after the
    // block runs only for a missing view.
    missingId: {
      id = R.id.btn_add_new_gift_card;
      // A view with this ID but of another class throws ClassCastException from the cast rather
      // than reaching the null check.
      AppCompatButton btnAddNewGiftCard = (AppCompatButton) rootView.findViewById(id);
      if (btnAddNewGiftCard == null) {
        break missingId;
      }

      id = R.id.btn_close;
      AppCompatImageButton btnClose = (AppCompatImageButton) rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_manage_gift_cards;
      AppCompatButton btnManageGiftCards = (AppCompatButton) rootView.findViewById(id);
      if (btnManageGiftCards == null) {
        break missingId;
      }

      id = R.id.cl_giftcard_notification;
      ConstraintLayout clGiftcardNotification = (ConstraintLayout) rootView.findViewById(id);
      if (clGiftcardNotification == null) {
        break missingId;
      }

      id = R.id.cl_manage_giftcard;
      ConstraintLayout clManageGiftcard = (ConstraintLayout) rootView.findViewById(id);
      if (clManageGiftcard == null) {
        break missingId;
      }

      id = R.id.cl_payment_type;
      ConstraintLayout clPaymentType = (ConstraintLayout) rootView.findViewById(id);
      if (clPaymentType == null) {
        break missingId;
      }

      id = R.id.cv_add_giftcard;
      MaterialCardView cvAddGiftcard = (MaterialCardView) rootView.findViewById(id);
      if (cvAddGiftcard == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_gift_card_icon;
      AppCompatImageView ivGiftCardIcon = (AppCompatImageView) rootView.findViewById(id);
      if (ivGiftCardIcon == null) {
        break missingId;
      }

      id = R.id.iv_info_icon;
      AppCompatImageView ivInfoIcon = (AppCompatImageView) rootView.findViewById(id);
      if (ivInfoIcon == null) {
        break missingId;
      }

      // Taken from the root itself without an ID lookup, so this step cannot break out; a root
      // that is not a NestedScrollView throws ClassCastException.
      NestedScrollView nsvPaymentListRoot = (NestedScrollView) rootView;

      id = R.id.rv_payment_method_list;
      RecyclerView rvPaymentMethodList = (RecyclerView) rootView.findViewById(id);
      if (rvPaymentMethodList == null) {
        break missingId;
      }

      id = R.id.tv_gift_card;
      AppCompatTextView tvGiftCard = (AppCompatTextView) rootView.findViewById(id);
      if (tvGiftCard == null) {
        break missingId;
      }

      id = R.id.tv_gift_card_notification;
      AppCompatTextView tvGiftCardNotification = (AppCompatTextView) rootView.findViewById(id);
      if (tvGiftCardNotification == null) {
        break missingId;
      }

      id = R.id.tv_gift_card_total;
      AppCompatTextView tvGiftCardTotal = (AppCompatTextView) rootView.findViewById(id);
      if (tvGiftCardTotal == null) {
        break missingId;
      }

      id = R.id.tv_payment_method_title;
      AppCompatTextView tvPaymentMethodTitle = (AppCompatTextView) rootView.findViewById(id);
      if (tvPaymentMethodTitle == null) {
        break missingId;
      }

      return new FragmentSelectPaymentTypeBinding((NestedScrollView) rootView,
          btnAddNewGiftCard, btnClose, btnManageGiftCards, clGiftcardNotification,
          clManageGiftcard, clPaymentType, cvAddGiftcard, divider, ivGiftCardIcon, ivInfoIcon,
          nsvPaymentListRoot, rvPaymentMethodList, tvGiftCard, tvGiftCardNotification,
          tvGiftCardTotal, tvPaymentMethodTitle);
    }
    // Lookups follow alphabetical order of the field names: if both iv_info_icon and tv_gift_card
    // are missing, id holds R.id.iv_info_icon here and only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers never get a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
