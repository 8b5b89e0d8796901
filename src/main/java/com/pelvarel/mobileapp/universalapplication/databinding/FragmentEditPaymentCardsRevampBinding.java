/*
 * Binds the fragment_edit_payment_cards_revamp layout to typed fields: delete and update buttons,
 * a default-payment checkbox, a card-type icon, card number and expiry text views, an inner
 * constraint layout and the root. inflate creates the view tree and then calls bind. bind resolves
 * every child by ID, or throws if one is absent, and only then constructs the object. Every field
 * is final and non-null once built.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

public final class FragmentEditPaymentCardsRevampBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnDeletePaymentCard;

  @NonNull
  public final AppCompatButton btnUpdatePaymentCard;

  @NonNull
  public final AppCompatCheckBox checkboxDefaultPayment;

  @NonNull
  public final ConstraintLayout clParentEditCardItem;

  /**
   * Holds the root view itself, not a child, so it and getRoot refer to one object.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutParentFragment;

  @NonNull
  public final AppCompatImageView ivCardTypeIcon;

  @NonNull
  public final AppCompatTextView tvCardExpireDate;

  @NonNull
  public final AppCompatTextView tvCardNumber;

  private FragmentEditPaymentCardsRevampBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnDeletePaymentCard, @NonNull AppCompatButton btnUpdatePaymentCard,
      @NonNull AppCompatCheckBox checkboxDefaultPayment,
      @NonNull ConstraintLayout clParentEditCardItem,
      @NonNull ConstraintLayout constraintLayoutParentFragment,
      @NonNull AppCompatImageView ivCardTypeIcon, @NonNull AppCompatTextView tvCardExpireDate,
      @NonNull AppCompatTextView tvCardNumber) {
    this.rootView = rootView;
    this.btnDeletePaymentCard = btnDeletePaymentCard;
    this.btnUpdatePaymentCard = btnUpdatePaymentCard;
    this.checkboxDefaultPayment = checkboxDefaultPayment;
    this.clParentEditCardItem = clParentEditCardItem;
    this.constraintLayoutParentFragment = constraintLayoutParentFragment;
    this.ivCardTypeIcon = ivCardTypeIcon;
    this.tvCardExpireDate = tvCardExpireDate;
    this.tvCardNumber = tvCardNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditPaymentCardsRevampBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment. The caller must add getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditPaymentCardsRevampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so the inflater never attaches. When attachToParent is
    // true, addView below does it, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_edit_payment_cards_revamp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditPaymentCardsRevampBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID of the view that was not found.
    int id;
    // The lookups share one id variable. A null result breaks to the throw with id still set, so
    // the message names the first missing view in this order. Example: if checkbox_default_payment
    // and tv_card_number are both absent, only checkbox_default_payment is reported, because the
    // block stops there.
    missingId: {
      id = R.id.btn_delete_payment_card;
      AppCompatButton btnDeletePaymentCard = rootView.findViewById(id);
      if (btnDeletePaymentCard == null) {
        break missingId;
      }

      id = R.id.btn_update_payment_card;
      AppCompatButton btnUpdatePaymentCard = rootView.findViewById(id);
      if (btnUpdatePaymentCard == null) {
        break missingId;
      }

      id = R.id.checkbox_default_payment;
      AppCompatCheckBox checkboxDefaultPayment = rootView.findViewById(id);
      if (checkboxDefaultPayment == null) {
        break missingId;
      }

      id = R.id.cl_parent_edit_card_item;
      ConstraintLayout clParentEditCardItem = rootView.findViewById(id);
      if (clParentEditCardItem == null) {
        break missingId;
      }

      // Reuses the root instead of calling findViewById, and sets no id. If the inflated root is
      // not a ConstraintLayout, the cast throws ClassCastException.
      ConstraintLayout constraintLayoutParentFragment = (ConstraintLayout) rootView;

      id = R.id.iv_card_type_icon;
      AppCompatImageView ivCardTypeIcon = rootView.findViewById(id);
      if (ivCardTypeIcon == null) {
        break missingId;
      }

      id = R.id.tv_card_expire_date;
      AppCompatTextView tvCardExpireDate = rootView.findViewById(id);
      if (tvCardExpireDate == null) {
        break missingId;
      }

      id = R.id.tv_card_number;
      AppCompatTextView tvCardNumber = rootView.findViewById(id);
      if (tvCardNumber == null) {
        break missingId;
      }

      return new FragmentEditPaymentCardsRevampBinding((ConstraintLayout) rootView,
          btnDeletePaymentCard, btnUpdatePaymentCard, checkboxDefaultPayment, clParentEditCardItem,
          constraintLayoutParentFragment, ivCardTypeIcon, tvCardExpireDate, tvCardNumber);
    }
    // Reached only by a break. id then holds the failed lookup's ID, and getResourceName gives its
    // package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
