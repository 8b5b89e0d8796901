/*
 * Holds direct references to the views of the item_payment_method layout so callers can reach them
 * without repeated lookups. Both inflate overloads end in bind, and bind can also be called on a
 * hierarchy already inflated from that layout. bind resolves each child by id and builds the
 * object only if every one of them is found; otherwise it throws. The root ConstraintLayout is
 * exposed both through getRoot and as clParentListItem, and the two are the same object.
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

public final class ItemPaymentMethodBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same instance as clParentListItem because bind passes the cast
   * root view for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnDeletePayment;

  @NonNull
  public final AppCompatButton btnSetDefaultPayment;

  @NonNull
  public final ConstraintLayout clParentListItem;

  @NonNull
  public final AppCompatImageView ivCardTypeIcon;

  @NonNull
  public final AppCompatTextView tvCardExpireDate;

  @NonNull
  public final AppCompatTextView tvCardNumber;

  @NonNull
  public final AppCompatTextView tvDefaultPayment;

  /**
   * Typed as a plain View, so any view class under view_payment_container satisfies bind.
   */
  @NonNull
  public final View viewPaymentContainer;

  private ItemPaymentMethodBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnDeletePayment, @NonNull AppCompatButton btnSetDefaultPayment,
      @NonNull ConstraintLayout clParentListItem, @NonNull AppCompatImageView ivCardTypeIcon,
      @NonNull AppCompatTextView tvCardExpireDate, @NonNull AppCompatTextView tvCardNumber,
      @NonNull AppCompatTextView tvDefaultPayment, @NonNull View viewPaymentContainer) {
    this.rootView = rootView;
    this.btnDeletePayment = btnDeletePayment;
    this.btnSetDefaultPayment = btnSetDefaultPayment;
    this.clParentListItem = clParentListItem;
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
  public static ItemPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no parent-derived layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root itself rather than the
    // parent. The parent still supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.item_payment_method, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentMethodBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id in id first, so a break leaves id naming the first missing view.
    // For example, a layout lacking tv_card_number passes four lookups and breaks with id =
    // R.id.tv_card_number.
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

      // The root itself serves as clParentListItem, so no lookup is needed. This cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout clParentListItem = (ConstraintLayout) rootView;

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

      return new ItemPaymentMethodBinding((ConstraintLayout) rootView, btnDeletePayment,
          btnSetDefaultPayment, clParentListItem, ivCardTypeIcon, tvCardExpireDate, tvCardNumber,
          tvDefaultPayment, viewPaymentContainer);
    }
    // Reached only through break. getResourceName turns the numeric id into a readable name such
    // as <package>:id/tv_card_number for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
