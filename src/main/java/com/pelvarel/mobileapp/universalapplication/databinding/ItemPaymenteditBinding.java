/*
 * Wraps the item_paymentedit layout in typed references: an image, a radio button and three text
 * views under a ConstraintLayout root. Callers use either inflate overload or bind an existing
 * hierarchy, and both routes end in bind. bind finds five child views by id and fails with a
 * NullPointerException naming the first one that is absent. The root is stored twice, as rootView
 * for getRoot and as linearLayoutParentListItem.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

public final class ItemPaymenteditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivPaymentEditCardTypeIcon;

  /**
   * Holds the root view itself, cast to ConstraintLayout in bind, so it is the same object as
   * rootView.
   */
  @NonNull
  public final ConstraintLayout linearLayoutParentListItem;

  @NonNull
  public final AppCompatRadioButton selectDefaultCard;

  @NonNull
  public final AppCompatTextView tvDefaultPayment;

  @NonNull
  public final AppCompatTextView tvPaymentEditCardExpireDate;

  @NonNull
  public final AppCompatTextView tvPaymentEditCardNumber;

  private ItemPaymenteditBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivPaymentEditCardTypeIcon,
      @NonNull ConstraintLayout linearLayoutParentListItem,
      @NonNull AppCompatRadioButton selectDefaultCard,
      @NonNull AppCompatTextView tvDefaultPayment,
      @NonNull AppCompatTextView tvPaymentEditCardExpireDate,
      @NonNull AppCompatTextView tvPaymentEditCardNumber) {
    this.rootView = rootView;
    this.ivPaymentEditCardTypeIcon = ivPaymentEditCardTypeIcon;
    this.linearLayoutParentListItem = linearLayoutParentListItem;
    this.selectDefaultCard = selectDefaultCard;
    this.tvDefaultPayment = tvDefaultPayment;
    this.tvPaymentEditCardExpireDate = tvPaymentEditCardExpireDate;
    this.tvPaymentEditCardNumber = tvPaymentEditCardNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymenteditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaymenteditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached so the return value is the layout root that bind expects.
    // Attaching, if requested, happens afterwards.
    View root = inflater.inflate(R.layout.item_paymentedit, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymenteditBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and each sets id first, so a break carries the id of the view
    // that was not found.
    missingId: {
      id = R.id.iv_payment_edit_card_type_icon;
      AppCompatImageView ivPaymentEditCardTypeIcon = rootView.findViewById(id);
      if (ivPaymentEditCardTypeIcon == null) {
        break missingId;
      }

      // The root is reused for this field. A root that is not a ConstraintLayout fails here with
      // ClassCastException before the radio button is checked.
      ConstraintLayout linearLayoutParentListItem = (ConstraintLayout) rootView;

      id = R.id.select_default_card;
      AppCompatRadioButton selectDefaultCard = rootView.findViewById(id);
      if (selectDefaultCard == null) {
        break missingId;
      }

      id = R.id.tv_default_payment;
      AppCompatTextView tvDefaultPayment = rootView.findViewById(id);
      if (tvDefaultPayment == null) {
        break missingId;
      }

      id = R.id.tv_payment_edit_card_expire_date;
      AppCompatTextView tvPaymentEditCardExpireDate = rootView.findViewById(id);
      if (tvPaymentEditCardExpireDate == null) {
        break missingId;
      }

      id = R.id.tv_payment_edit_card_number;
      AppCompatTextView tvPaymentEditCardNumber = rootView.findViewById(id);
      if (tvPaymentEditCardNumber == null) {
        break missingId;
      }

      // All five lookups succeeded, so every field is non-null.
      return new ItemPaymenteditBinding((ConstraintLayout) rootView, ivPaymentEditCardTypeIcon,
          linearLayoutParentListItem, selectDefaultCard, tvDefaultPayment,
          tvPaymentEditCardExpireDate, tvPaymentEditCardNumber);
    }
    // Worked case: a layout with the icon and radio button but no tv_default_payment breaks with
    // id = R.id.tv_default_payment, and the message ends in that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
