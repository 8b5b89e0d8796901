/*
 * Binds the card_vip_offer_reward layout, whose CardView root is exposed both through getRoot and
 * as cvRootOffer, together with four required text views. inflate produces the view tree, and bind
 * resolves the text views in a fixed order. It returns a binding only when all four exist, and
 * otherwise throws a NullPointerException that names the missing id.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

/**
 * Handles to the views of card_vip_offer_reward (one offer card of the VIP summary), written from VIPOfferRewardAdapter.
 */
public final class CardVipOfferRewardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView; bind casts the root once for this field and again for the
   * constructor's first argument.
   */
  @NonNull
  public final CardView cvRootOffer;

  @NonNull
  public final AppCompatTextView tvOfferDescription;

  @NonNull
  public final AppCompatTextView tvOfferExpiration;

  @NonNull
  public final AppCompatTextView tvOfferStart;

  @NonNull
  public final AppCompatTextView tvOfferTitle;

  private CardVipOfferRewardBinding(@NonNull CardView rootView, @NonNull CardView cvRootOffer, @NonNull AppCompatTextView tvOfferDescription, @NonNull AppCompatTextView tvOfferExpiration, @NonNull AppCompatTextView tvOfferStart, @NonNull AppCompatTextView tvOfferTitle) {
    this.rootView = rootView;
    this.cvRootOffer = cvRootOffer;
    this.tvOfferDescription = tvOfferDescription;
    this.tvOfferExpiration = tvOfferExpiration;
    this.tvOfferStart = tvOfferStart;
    this.tvOfferTitle = tvOfferTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardVipOfferRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, leaving the card detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardVipOfferRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true attaches the card with addView after inflation, so the parent must not
    // be null then.
    View root = inflater.inflate(R.layout.card_vip_offer_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardVipOfferRewardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a CardView fails with
      // ClassCastException before a missing text view can be reported.
      CardView cvRootOffer = (CardView) rootView;

      id = R.id.tv_offer_description;
      AppCompatTextView tvOfferDescription = rootView.findViewById(id);
      if (tvOfferDescription == null) {
        break missingId;
      }

      id = R.id.tv_offer_expiration;
      AppCompatTextView tvOfferExpiration = rootView.findViewById(id);
      if (tvOfferExpiration == null) {
        break missingId;
      }

      id = R.id.tv_offer_start;
      AppCompatTextView tvOfferStart = rootView.findViewById(id);
      if (tvOfferStart == null) {
        break missingId;
      }

      id = R.id.tv_offer_title;
      AppCompatTextView tvOfferTitle = rootView.findViewById(id);
      if (tvOfferTitle == null) {
        break missingId;
      }

      // Reached only after all four text views were found.
      return new CardVipOfferRewardBinding((CardView) rootView, cvRootOffer, tvOfferDescription, tvOfferExpiration, tvOfferStart, tvOfferTitle);
    }
    // Example: without tv_offer_start, the description and expiration lookups resolve and id
    // becomes R.id.tv_offer_start. The break skips the title lookup, and the message names
    // tv_offer_start.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
