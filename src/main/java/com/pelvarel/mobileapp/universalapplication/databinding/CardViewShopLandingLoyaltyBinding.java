/*
 * Gives typed, non-null handles to the card_view_shop_landing_loyalty layout, which has seven
 * required child views under a CardView root. Both inflate methods create the tree and hand its
 * root to bind. bind searches for the children in declaration order and throws a
 * NullPointerException naming the first one it cannot find. Widget types are written with full
 * package names, so the class imports only the inflation, annotation and binding types.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.pelvarel.mobileapp.universalapplication.R;

/**
 * Typed references to the views of card_view_shop_landing_loyalty; no field is null after construction.
 */
public final class CardViewShopLandingLoyaltyBinding implements ViewBinding {
  @NonNull
  private final androidx.cardview.widget.CardView rootView;

  @NonNull
  public final android.widget.FrameLayout flLoyaltyBanner;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvFlxGreeting;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvFlxDescription;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivChevronRight;

  /**
   * Typed as plain View, so bind accepts whatever widget the layout declares for v_separator and
   * checks only that it is present.
   */
  @NonNull
  public final android.view.View vSeparator;

  @NonNull
  public final androidx.appcompat.widget.AppCompatButton btnFlxSignIn;

  @NonNull
  public final androidx.appcompat.widget.AppCompatButton btnFlxCreateAccount;

  private CardViewShopLandingLoyaltyBinding(@NonNull androidx.cardview.widget.CardView rootView, @NonNull android.widget.FrameLayout flLoyaltyBanner, @NonNull androidx.appcompat.widget.AppCompatTextView tvFlxGreeting, @NonNull androidx.appcompat.widget.AppCompatTextView tvFlxDescription, @NonNull androidx.appcompat.widget.AppCompatImageView ivChevronRight, @NonNull android.view.View vSeparator, @NonNull androidx.appcompat.widget.AppCompatButton btnFlxSignIn, @NonNull androidx.appcompat.widget.AppCompatButton btnFlxCreateAccount) {
    this.rootView = rootView;
    this.flLoyaltyBanner = flLoyaltyBanner;
    this.tvFlxGreeting = tvFlxGreeting;
    this.tvFlxDescription = tvFlxDescription;
    this.ivChevronRight = ivChevronRight;
    this.vSeparator = vSeparator;
    this.btnFlxSignIn = btnFlxSignIn;
    this.btnFlxCreateAccount = btnFlxCreateAccount;
  }

  @Override
  @NonNull
  public androidx.cardview.widget.CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardViewShopLandingLoyaltyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardViewShopLandingLoyaltyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; with attachToParent true the root is added by addView below, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.card_view_shop_landing_loyalty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardViewShopLandingLoyaltyBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that a break carries the id of the first absent view to the
    // throw below.
    missingId: {
      id = R.id.fl_loyalty_banner;
      // findViewById is generic, so each assignment casts to the declared type, and a view of a
      // different class throws ClassCastException at that line.
      android.widget.FrameLayout flLoyaltyBanner = rootView.findViewById(id);
      if (flLoyaltyBanner == null) {
        break missingId;
      }
      id = R.id.tv_flx_greeting;
      androidx.appcompat.widget.AppCompatTextView tvFlxGreeting = rootView.findViewById(id);
      if (tvFlxGreeting == null) {
        break missingId;
      }
      id = R.id.tv_flx_description;
      androidx.appcompat.widget.AppCompatTextView tvFlxDescription = rootView.findViewById(id);
      if (tvFlxDescription == null) {
        break missingId;
      }
      id = R.id.iv_chevron_right;
      androidx.appcompat.widget.AppCompatImageView ivChevronRight = rootView.findViewById(id);
      if (ivChevronRight == null) {
        break missingId;
      }
      id = R.id.v_separator;
      android.view.View vSeparator = rootView.findViewById(id);
      if (vSeparator == null) {
        break missingId;
      }
      id = R.id.btn_flx_sign_in;
      androidx.appcompat.widget.AppCompatButton btnFlxSignIn = rootView.findViewById(id);
      if (btnFlxSignIn == null) {
        break missingId;
      }
      id = R.id.btn_flx_create_account;
      androidx.appcompat.widget.AppCompatButton btnFlxCreateAccount = rootView.findViewById(id);
      if (btnFlxCreateAccount == null) {
        break missingId;
      }
      // Reached only when all seven lookups returned non-null; the CardView cast of the root is
      // the last check.
      return new CardViewShopLandingLoyaltyBinding((androidx.cardview.widget.CardView) rootView, flLoyaltyBanner, tvFlxGreeting, tvFlxDescription, ivChevronRight, vSeparator, btnFlxSignIn, btnFlxCreateAccount);
    }
    // Example: a layout lacking btn_flx_create_account passes six lookups and breaks on the
    // seventh. The exception message then ends with the resource name of btn_flx_create_account.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
