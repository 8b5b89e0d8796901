/*
 * Binds the fragment_add_gift_card layout's apply button and two gift card fields, plus its
 * ConstraintLayout root, to typed final fields. inflate builds the layout and calls bind, which
 * looks up the three child views by ID in order and throws on the first one absent. The root
 * itself is bound twice, as rootView and as clParentFragment.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;
import com.pelvarel.mobileapp.widgets.validation.GiftCardFormFieldView;

public final class FragmentAddGiftCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnGiftCodeApply;

  /**
   * Same object as rootView: bind assigns the root here instead of looking it up by ID.
   */
  @NonNull
  public final ConstraintLayout clParentFragment;

  @NonNull
  public final GiftCardFormFieldView ffvGiftCardNumber;

  @NonNull
  public final GiftCardFormFieldView ffvGiftCardPin;

  private FragmentAddGiftCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnGiftCodeApply, @NonNull ConstraintLayout clParentFragment,
      @NonNull GiftCardFormFieldView ffvGiftCardNumber,
      @NonNull GiftCardFormFieldView ffvGiftCardPin) {
    this.rootView = rootView;
    this.btnGiftCodeApply = btnGiftCodeApply;
    this.clParentFragment = clParentFragment;
    this.ffvGiftCardNumber = ffvGiftCardNumber;
    this.ffvGiftCardPin = ffvGiftCardPin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddGiftCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches. addView does so afterwards when attachToParent is true, and then
   * parent must be non-null.
   */
  @NonNull
  public static FragmentAddGiftCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_add_gift_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddGiftCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_gift_code_apply;
      AppCompatButton btnGiftCodeApply = rootView.findViewById(id);
      if (btnGiftCodeApply == null) {
        break missingId;
      }

      // A cast, not a lookup, so no ID is checked. A root that is not a ConstraintLayout throws
      // ClassCastException before the gift card fields are looked up.
      ConstraintLayout clParentFragment = (ConstraintLayout) rootView;

      id = R.id.ffv_gift_card_number;
      GiftCardFormFieldView ffvGiftCardNumber = rootView.findViewById(id);
      if (ffvGiftCardNumber == null) {
        break missingId;
      }

      id = R.id.ffv_gift_card_pin;
      GiftCardFormFieldView ffvGiftCardPin = rootView.findViewById(id);
      if (ffvGiftCardPin == null) {
        break missingId;
      }

      return new FragmentAddGiftCardBinding((ConstraintLayout) rootView, btnGiftCodeApply,
          clParentFragment, ffvGiftCardNumber, ffvGiftCardPin);
    }
    // id is the first ID whose lookup failed. For example, a missing PIN field gives
    // R.id.ffv_gift_card_pin, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
