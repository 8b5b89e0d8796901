/*
 * Binds the item_payment_method_revamp layout to typed fields, one per view the code expects, so
 * row code can read and update those views directly. The two inflate overloads create the
 * hierarchy and hand it to bind, and bind can also be called alone on a view inflated elsewhere
 * from the same layout. bind looks up eight child ids under the root and builds the object only
 * when all of them resolve, throwing on the first that does not. Compared with
 * ItemPaymentMethodBinding it adds imgForwardArrow and otherwise has the same fields.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

public final class ItemPaymentMethodRevampBinding implements ViewBinding {
  /**
   * The same object as clParentListItem; both come from casting the root in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnDeletePayment;

  @NonNull
  public final AppCompatButton btnSetDefaultPayment;

  @NonNull
  public final ConstraintLayout clParentListItem;

  /**
   * Required like every other field, so a layout without img_forward_arrow cannot be bound at all.
   */
  @NonNull
  public final AppCompatImageView imgForwardArrow;

  @NonNull
  public final AppCompatImageView ivCardTypeIcon;

  @NonNull
  public final AppCompatTextView tvCardExpireDate;

  @NonNull
  public final AppCompatTextView tvCardNumber;

  @NonNull
  public final AppCompatTextView tvDefaultPayment;

  @NonNull
  public final View viewPaymentContainer;

  private ItemPaymentMethodRevampBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnDeletePayment, @NonNull AppCompatButton btnSetDefaultPayment,
      @NonNull ConstraintLayout clParentListItem, @NonNull AppCompatImageView imgForwardArrow,
      @NonNull AppCompatImageView ivCardTypeIcon, @NonNull AppCompatTextView tvCardExpireDate,
      @NonNull AppCompatTextView tvCardNumber, @NonNull AppCompatTextView tvDefaultPayment,
      @NonNull View viewPaymentContainer) {
    this.rootView = rootView;
    this.btnDeletePayment = btnDeletePayment;
    this.btnSetDefaultPayment = btnSetDefaultPayment;
    this.clParentListItem = clParentListItem;
    this.imgForwardArrow = imgForwardArrow;
    this.ivCardTypeIcon = ivCardTypeIcon;
    this.tvCardExpireDate = tvCardExpireDate;
    this.tvCardNumber = tvCardNumber;
    this.tvDefaultPayment = tvDefaultPayment;
    this.viewPaymentContainer = viewPaymentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentMethodRevampBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that passes no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaymentMethodRevampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the new root, which is what bind
    // needs. The optional parent only shapes its layout params.
    View root = inflater.inflate(R.layout.item_payment_method_revamp, parent, false);
    // parent is nullable in the signature but must be non-null whenever attachToParent is true,
    // because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentMethodRevampBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets any failed lookup jump straight to the error code below. id always
    // holds the id of the lookup that just ran, so the message names the first missing view in
    // this fixed order.
    missingId: {
      id = R.id.btn_delete_payment;
      AppCompatButton btnDeletePayment = rootView.findViewById(id);
      if (btnDeletePayment == null) {
        break missingId;
      }

      id = R.id.btn_set_default_payment;
      AppCompatButton btnSetDefaultPayment = rootView.findViewById(id);
      if (btnSetDefaultPayment == null) {
        break missingId;
      }

      // The list item container is not looked up because it is the root, cast directly.
      ConstraintLayout clParentListItem = (ConstraintLayout) rootView;

      id = R.id.img_forward_arrow;
      AppCompatImageView imgForwardArrow = rootView.findViewById(id);
      if (imgForwardArrow == null) {
        break missingId;
      }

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

      id = R.id.tv_default_payment;
      AppCompatTextView tvDefaultPayment = rootView.findViewById(id);
      if (tvDefaultPayment == null) {
        break missingId;
      }

      id = R.id.view_payment_container;
      View viewPaymentContainer = rootView.findViewById(id);
      if (viewPaymentContainer == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null views, which is what makes the
      // @NonNull field annotations hold.
      return new ItemPaymentMethodRevampBinding((ConstraintLayout) rootView, btnDeletePayment,
          btnSetDefaultPayment, clParentListItem, imgForwardArrow, ivCardTypeIcon, tvCardExpireDate,
          tvCardNumber, tvDefaultPayment, viewPaymentContainer);
    }
    // For example, if img_forward_arrow is absent, the first two lookups pass, id is
    // R.id.img_forward_arrow, and the exception message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
