/*
 * Collects the views of layout_pdp_gift_card behind one object: the ConstraintLayout root, five
 * FormFieldView inputs and a RecyclerView. Both inflate overloads hand the fresh tree to bind,
 * which searches the root for each id in turn and either returns a fully populated binding or
 * throws naming the first id it could not find. Because every field is final and checked for null,
 * code holding an instance can use any field without further checks.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.pelvarel.mobileapp.universalapplication.R;
import com.pelvarel.mobileapp.widgets.validation.FormFieldView;

/**
 * View binding of layout_pdp_gift_card, written from the views ProductCorePDPFragment reads in it.
 */
public final class LayoutPdpGiftCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final ConstraintLayout clPdpGiftCard;
  /**
   * FormFieldView comes from the app's widgets.validation package; bind only requires that a view
   * with ffv_gf_from exists and has that type.
   */
  @NonNull
  public final FormFieldView ffvGfFrom;
  @NonNull
  public final FormFieldView ffvGfMessage;
  @NonNull
  public final FormFieldView ffvGfRecipientEmail;
  @NonNull
  public final FormFieldView ffvGfTo;
  @NonNull
  public final FormFieldView ffvPdpGiftCardValue;
  @NonNull
  public final RecyclerView rvGiftCardCost;

  private LayoutPdpGiftCardBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clPdpGiftCard, @NonNull FormFieldView ffvGfFrom, @NonNull FormFieldView ffvGfMessage, @NonNull FormFieldView ffvGfRecipientEmail, @NonNull FormFieldView ffvGfTo, @NonNull FormFieldView ffvPdpGiftCardValue, @NonNull RecyclerView rvGiftCardCost) {
    this.rootView = rootView;
    this.clPdpGiftCard = clPdpGiftCard;
    this.ffvGfFrom = ffvGfFrom;
    this.ffvGfMessage = ffvGfMessage;
    this.ffvGfRecipientEmail = ffvGfRecipientEmail;
    this.ffvGfTo = ffvGfTo;
    this.ffvPdpGiftCardValue = ffvPdpGiftCardValue;
    this.rvGiftCardCost = rvGiftCardCost;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the XML root's layout_ attributes are not turned into layout
   * params.
   */
  @NonNull
  public static LayoutPdpGiftCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPdpGiftCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_pdp_gift_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPdpGiftCardBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the failure path can name the id that came back null.
    int id;
    missingId: {
      ConstraintLayout clPdpGiftCard = (ConstraintLayout) rootView;
      // Lookups run in a fixed order; if both ffv_gf_to and rv_gift_card_cost were absent, only
      // ffv_gf_to would be reported, since the first null breaks out.
      id = R.id.ffv_gf_from;
      FormFieldView ffvGfFrom = rootView.findViewById(id);
      if (ffvGfFrom == null) {
        break missingId;
      }
      id = R.id.ffv_gf_message;
      FormFieldView ffvGfMessage = rootView.findViewById(id);
      if (ffvGfMessage == null) {
        break missingId;
      }
      id = R.id.ffv_gf_recipient_email;
      FormFieldView ffvGfRecipientEmail = rootView.findViewById(id);
      if (ffvGfRecipientEmail == null) {
        break missingId;
      }
      id = R.id.ffv_gf_to;
      FormFieldView ffvGfTo = rootView.findViewById(id);
      if (ffvGfTo == null) {
        break missingId;
      }
      id = R.id.ffv_pdp_gift_card_value;
      FormFieldView ffvPdpGiftCardValue = rootView.findViewById(id);
      if (ffvPdpGiftCardValue == null) {
        break missingId;
      }
      id = R.id.rv_gift_card_cost;
      RecyclerView rvGiftCardCost = rootView.findViewById(id);
      if (rvGiftCardCost == null) {
        break missingId;
      }
      return new LayoutPdpGiftCardBinding((ConstraintLayout) rootView, clPdpGiftCard, ffvGfFrom, ffvGfMessage, ffvGfRecipientEmail, ffvGfTo, ffvPdpGiftCardValue, rvGiftCardCost);
    }
    // Throws rather than returning null, so inflate never yields a partially bound object.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
