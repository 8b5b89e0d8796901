/*
 * Wraps the card_view_confirm_account_banner_loyalty layout, whose only bound view is its CardView
 * root. Either inflate overload inflates the layout and passes the root to bind. bind does no id
 * lookups, so the only failure it can raise is a ClassCastException when the root is not a
 * CardView.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

/**
 * Handles to the views of card_view_confirm_account_banner_loyalty, written from the code that uses them.
 */
public final class CardViewConfirmAccountBannerLoyaltyBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  private CardViewConfirmAccountBannerLoyaltyBinding(@NonNull CardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardViewConfirmAccountBannerLoyaltyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the card is created without container layout params and left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardViewConfirmAccountBannerLoyaltyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_view_confirm_account_banner_loyalty, parent, false);
    // attachToParent true adds the root to parent after inflation, so parent must then be
    // non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a view inflated elsewhere as well; this object only keeps the reference it is given.
   */
  @NonNull
  public static CardViewConfirmAccountBannerLoyaltyBinding bind(@NonNull View rootView) {
    // The layout binds no child views; the root is cast rather than checked.
    return new CardViewConfirmAccountBannerLoyaltyBinding((CardView) rootView);
  }
}
