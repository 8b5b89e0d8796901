/*
 * Binds R.layout.layout_ship_to_me_action, the shipping-address, payment, billing-address and
 * authorization-terms section. It is built either on its own through inflate or from
 * LayoutReservationYourEntryBinding.bind, which passes the view found under
 * include_ship_to_me_action. bind casts the root, then looks up each required child in a fixed
 * order, from the shipping address through to the authorization-terms error text. The first
 * missing id stops binding with a NullPointerException that names it. This class only locates
 * views: it sets no text, visibility, listeners or checked state, and it keeps no state besides
 * the final fields.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import com.pelvarel.mobileapp.universalapplication.R;

/** Typed references to the views of layout_ship_to_me_action. */
public final class LayoutShipToMeActionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root itself under a second name. When this binding is nested, it is the included view
   * inside the reservation-entry hierarchy.
   */
  @NonNull
  public final ConstraintLayout clShipToMeAction;

  @NonNull
  public final FrameLayout flShimmerShippingAddress;

  /**
   * A ConstraintLayout Group: setting its visibility applies to every view it references. Which
   * views those are is set in the layout resource, not here.
   */
  @NonNull
  public final Group clgDefaultShippingAddress;

  @NonNull
  public final AppCompatTextView tvShippingUserName;

  @NonNull
  public final AppCompatTextView tvShippingStreetAddress;

  @NonNull
  public final AppCompatTextView tvShippingStreetAddressLine2;

  @NonNull
  public final AppCompatTextView tvShippingCityStateZip;

  /**
   * This class does not keep clgNoDefaultAddress and clgDefaultShippingAddress mutually exclusive.
   * Any pairing of their visibility is up to the code that holds the binding.
   */
  @NonNull
  public final Group clgNoDefaultAddress;

  @NonNull
  public final AppCompatTextView tvErrorNoSavedShippingAddress;

  @NonNull
  public final FrameLayout flShimmerCreditCard;

  @NonNull
  public final Group clgHasDefaultPayment;

  @NonNull
  public final AppCompatImageView ivCardTypeIcon;

  @NonNull
  public final AppCompatTextView tvCreditCardNumber;

  @NonNull
  public final AppCompatTextView tvCreditCardExp;

  @NonNull
  public final Group clgNoDefaultPayment;

  @NonNull
  public final AppCompatTextView tvErrorNoSavedBillingAddressCard;

  @NonNull
  public final Group clgDefaultBillingAddress;

  @NonNull
  public final AppCompatTextView tvBillingSameAsShipping;

  @NonNull
  public final AppCompatTextView tvBillingUserName;

  @NonNull
  public final AppCompatTextView tvBillingStreetAddress;

  @NonNull
  public final AppCompatTextView tvBillingStreetAddressLine2;

  @NonNull
  public final AppCompatTextView tvBillingCityStateZip;

  @NonNull
  public final Group clgNoBillingAddress;

  /**
   * No click listeners are attached by this class. The six buttons do nothing until a holder of
   * the binding sets listeners on them.
   */
  @NonNull
  public final AppCompatButton btnAddAddress;

  @NonNull
  public final AppCompatButton btnChangeAddress;

  @NonNull
  public final AppCompatButton btnAddPayment;

  @NonNull
  public final AppCompatButton btnChangePayment;

  @NonNull
  public final AppCompatButton btnAddBillingAddress;

  @NonNull
  public final AppCompatButton btnChangeBillingAddress;

  /**
   * Its checked state is neither read nor set here, and no change listener is registered.
   */
  @NonNull
  public final AppCompatCheckBox cbBillingAddress;

  /**
   * groupAuthorizationTerms is a Group like the clg ones but is looked up under a group_ id. Its
   * visibility likewise applies to the views it references.
   */
  @NonNull
  public final Group groupAuthorizationTerms;

  @NonNull
  public final AppCompatCheckBox cbAuthorizationTerms;

  @NonNull
  public final AppCompatTextView tvErrorAcceptAuthorizationTerms;

  /**
   * Private and reached only from bind after all lookups succeed, so every field of an instance is
   * non-null.
   */
  private LayoutShipToMeActionBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clShipToMeAction, @NonNull FrameLayout flShimmerShippingAddress, @NonNull Group clgDefaultShippingAddress, @NonNull AppCompatTextView tvShippingUserName, @NonNull AppCompatTextView tvShippingStreetAddress, @NonNull AppCompatTextView tvShippingStreetAddressLine2, @NonNull AppCompatTextView tvShippingCityStateZip, @NonNull Group clgNoDefaultAddress, @NonNull AppCompatTextView tvErrorNoSavedShippingAddress, @NonNull FrameLayout flShimmerCreditCard, @NonNull Group clgHasDefaultPayment, @NonNull AppCompatImageView ivCardTypeIcon, @NonNull AppCompatTextView tvCreditCardNumber, @NonNull AppCompatTextView tvCreditCardExp, @NonNull Group clgNoDefaultPayment, @NonNull AppCompatTextView tvErrorNoSavedBillingAddressCard, @NonNull Group clgDefaultBillingAddress, @NonNull AppCompatTextView tvBillingSameAsShipping, @NonNull AppCompatTextView tvBillingUserName, @NonNull AppCompatTextView tvBillingStreetAddress, @NonNull AppCompatTextView tvBillingStreetAddressLine2, @NonNull AppCompatTextView tvBillingCityStateZip, @NonNull Group clgNoBillingAddress, @NonNull AppCompatButton btnAddAddress, @NonNull AppCompatButton btnChangeAddress, @NonNull AppCompatButton btnAddPayment, @NonNull AppCompatButton btnChangePayment, @NonNull AppCompatButton btnAddBillingAddress, @NonNull AppCompatButton btnChangeBillingAddress, @NonNull AppCompatCheckBox cbBillingAddress, @NonNull Group groupAuthorizationTerms, @NonNull AppCompatCheckBox cbAuthorizationTerms, @NonNull AppCompatTextView tvErrorAcceptAuthorizationTerms) {
    this.rootView = rootView;
    this.clShipToMeAction = clShipToMeAction;
    this.flShimmerShippingAddress = flShimmerShippingAddress;
    this.clgDefaultShippingAddress = clgDefaultShippingAddress;
    this.tvShippingUserName = tvShippingUserName;
    this.tvShippingStreetAddress = tvShippingStreetAddress;
    this.tvShippingStreetAddressLine2 = tvShippingStreetAddressLine2;
    this.tvShippingCityStateZip = tvShippingCityStateZip;
    this.clgNoDefaultAddress = clgNoDefaultAddress;
    this.tvErrorNoSavedShippingAddress = tvErrorNoSavedShippingAddress;
    this.flShimmerCreditCard = flShimmerCreditCard;
    this.clgHasDefaultPayment = clgHasDefaultPayment;
    this.ivCardTypeIcon = ivCardTypeIcon;
    this.tvCreditCardNumber = tvCreditCardNumber;
    this.tvCreditCardExp = tvCreditCardExp;
    this.clgNoDefaultPayment = clgNoDefaultPayment;
    this.tvErrorNoSavedBillingAddressCard = tvErrorNoSavedBillingAddressCard;
    this.clgDefaultBillingAddress = clgDefaultBillingAddress;
    this.tvBillingSameAsShipping = tvBillingSameAsShipping;
    this.tvBillingUserName = tvBillingUserName;
    this.tvBillingStreetAddress = tvBillingStreetAddress;
    this.tvBillingStreetAddressLine2 = tvBillingStreetAddressLine2;
    this.tvBillingCityStateZip = tvBillingCityStateZip;
    this.clgNoBillingAddress = clgNoBillingAddress;
    this.btnAddAddress = btnAddAddress;
    this.btnChangeAddress = btnChangeAddress;
    this.btnAddPayment = btnAddPayment;
    this.btnChangePayment = btnChangePayment;
    this.btnAddBillingAddress = btnAddBillingAddress;
    this.btnChangeBillingAddress = btnChangeBillingAddress;
    this.cbBillingAddress = cbBillingAddress;
    this.groupAuthorizationTerms = groupAuthorizationTerms;
    this.cbAuthorizationTerms = cbAuthorizationTerms;
    this.tvErrorAcceptAuthorizationTerms = tvErrorAcceptAuthorizationTerms;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view given to bind. When nested, that view is already inside the
    // reservation-entry hierarchy, so it must not be added to another parent.
    return rootView;
  }

  @NonNull
  public static LayoutShipToMeActionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot turn the root's layout_ attributes into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShipToMeActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so that matching LayoutParams can be built. attachToRoot is false
    // so that adding happens solely through the flag below.
    View root = inflater.inflate(R.layout.layout_ship_to_me_action, parent, false);
    // Requires a non-null parent when true; addView is called without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView. A missing id therefore throws with the view already attached.
    return bind(root);
  }

  @NonNull
  public static LayoutShipToMeActionBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after break it names the lookup that returned null.
    int id;
    missingId: {
      // Runs before any lookup. When called from the outer binding, it requires the included
      // layout's root to be a ConstraintLayout, or ClassCastException is thrown.
      ConstraintLayout clShipToMeAction = (ConstraintLayout) rootView;

      id = R.id.fl_shimmer_shipping_address;
      // The search covers only this root and its descendants. When nested, views of the outer
      // layout outside the include are never matched, even if they share an id.
      FrameLayout flShimmerShippingAddress = rootView.findViewById(id);
      if (flShimmerShippingAddress == null) {
        break missingId;
      }

      id = R.id.clg_default_shipping_address;
      Group clgDefaultShippingAddress = rootView.findViewById(id);
      if (clgDefaultShippingAddress == null) {
        break missingId;
      }

      id = R.id.tv_shipping_user_name;
      AppCompatTextView tvShippingUserName = rootView.findViewById(id);
      if (tvShippingUserName == null) {
        break missingId;
      }

      id = R.id.tv_shipping_street_address;
      AppCompatTextView tvShippingStreetAddress = rootView.findViewById(id);
      if (tvShippingStreetAddress == null) {
        break missingId;
      }

      id = R.id.tv_shipping_street_address_line2;
      AppCompatTextView tvShippingStreetAddressLine2 = rootView.findViewById(id);
      if (tvShippingStreetAddressLine2 == null) {
        break missingId;
      }

      id = R.id.tv_shipping_city_state_zip;
      AppCompatTextView tvShippingCityStateZip = rootView.findViewById(id);
      if (tvShippingCityStateZip == null) {
        break missingId;
      }

      id = R.id.clg_no_default_address;
      Group clgNoDefaultAddress = rootView.findViewById(id);
      if (clgNoDefaultAddress == null) {
        break missingId;
      }

      id = R.id.tv_error_no_saved_shipping_address;
      AppCompatTextView tvErrorNoSavedShippingAddress = rootView.findViewById(id);
      if (tvErrorNoSavedShippingAddress == null) {
        break missingId;
      }

      id = R.id.fl_shimmer_credit_card;
      FrameLayout flShimmerCreditCard = rootView.findViewById(id);
      if (flShimmerCreditCard == null) {
        break missingId;
      }

      id = R.id.clg_has_default_payment;
      Group clgHasDefaultPayment = rootView.findViewById(id);
      if (clgHasDefaultPayment == null) {
        break missingId;
      }

      id = R.id.iv_card_type_icon;
      AppCompatImageView ivCardTypeIcon = rootView.findViewById(id);
      if (ivCardTypeIcon == null) {
        break missingId;
      }

      id = R.id.tv_credit_card_number;
      AppCompatTextView tvCreditCardNumber = rootView.findViewById(id);
      if (tvCreditCardNumber == null) {
        break missingId;
      }

      id = R.id.tv_credit_card_exp;
      AppCompatTextView tvCreditCardExp = rootView.findViewById(id);
      if (tvCreditCardExp == null) {
        break missingId;
      }

      id = R.id.clg_no_default_payment;
      Group clgNoDefaultPayment = rootView.findViewById(id);
      if (clgNoDefaultPayment == null) {
        break missingId;
      }

      id = R.id.tv_error_no_saved_billing_address_card;
      AppCompatTextView tvErrorNoSavedBillingAddressCard = rootView.findViewById(id);
      if (tvErrorNoSavedBillingAddressCard == null) {
        break missingId;
      }

      id = R.id.clg_default_billing_address;
      Group clgDefaultBillingAddress = rootView.findViewById(id);
      if (clgDefaultBillingAddress == null) {
        break missingId;
      }

      id = R.id.tv_billing_same_as_shipping;
      AppCompatTextView tvBillingSameAsShipping = rootView.findViewById(id);
      if (tvBillingSameAsShipping == null) {
        break missingId;
      }

      id = R.id.tv_billing_user_name;
      AppCompatTextView tvBillingUserName = rootView.findViewById(id);
      if (tvBillingUserName == null) {
        break missingId;
      }

      id = R.id.tv_billing_street_address;
      AppCompatTextView tvBillingStreetAddress = rootView.findViewById(id);
      if (tvBillingStreetAddress == null) {
        break missingId;
      }

      id = R.id.tv_billing_street_address_line2;
      AppCompatTextView tvBillingStreetAddressLine2 = rootView.findViewById(id);
      if (tvBillingStreetAddressLine2 == null) {
        break missingId;
      }

      id = R.id.tv_billing_city_state_zip;
      AppCompatTextView tvBillingCityStateZip = rootView.findViewById(id);
      if (tvBillingCityStateZip == null) {
        break missingId;
      }

      id = R.id.clg_no_billing_address;
      Group clgNoBillingAddress = rootView.findViewById(id);
      if (clgNoBillingAddress == null) {
        break missingId;
      }

      id = R.id.btn_add_address;
      AppCompatButton btnAddAddress = rootView.findViewById(id);
      if (btnAddAddress == null) {
        break missingId;
      }

      id = R.id.btn_change_address;
      AppCompatButton btnChangeAddress = rootView.findViewById(id);
      if (btnChangeAddress == null) {
        break missingId;
      }

      id = R.id.btn_add_payment;
      AppCompatButton btnAddPayment = rootView.findViewById(id);
      if (btnAddPayment == null) {
        break missingId;
      }

      id = R.id.btn_change_payment;
      AppCompatButton btnChangePayment = rootView.findViewById(id);
      if (btnChangePayment == null) {
        break missingId;
      }

      id = R.id.btn_add_billing_address;
      AppCompatButton btnAddBillingAddress = rootView.findViewById(id);
      if (btnAddBillingAddress == null) {
        break missingId;
      }

      id = R.id.btn_change_billing_address;
      AppCompatButton btnChangeBillingAddress = rootView.findViewById(id);
      if (btnChangeBillingAddress == null) {
        break missingId;
      }

      id = R.id.cb_billing_address;
      AppCompatCheckBox cbBillingAddress = rootView.findViewById(id);
      if (cbBillingAddress == null) {
        break missingId;
      }

      id = R.id.group_authorization_terms;
      Group groupAuthorizationTerms = rootView.findViewById(id);
      if (groupAuthorizationTerms == null) {
        break missingId;
      }

      id = R.id.cb_authorization_terms;
      AppCompatCheckBox cbAuthorizationTerms = rootView.findViewById(id);
      if (cbAuthorizationTerms == null) {
        break missingId;
      }

      // This is the last check. Reaching the return means every earlier lookup found a view.
      id = R.id.tv_error_accept_authorization_terms;
      AppCompatTextView tvErrorAcceptAuthorizationTerms = rootView.findViewById(id);
      if (tvErrorAcceptAuthorizationTerms == null) {
        break missingId;
      }

      // The root is passed twice, once as the private rootView and once as clShipToMeAction.
      return new LayoutShipToMeActionBinding((ConstraintLayout) rootView, clShipToMeAction, flShimmerShippingAddress, clgDefaultShippingAddress, tvShippingUserName, tvShippingStreetAddress, tvShippingStreetAddressLine2, tvShippingCityStateZip, clgNoDefaultAddress, tvErrorNoSavedShippingAddress, flShimmerCreditCard, clgHasDefaultPayment, ivCardTypeIcon, tvCreditCardNumber, tvCreditCardExp, clgNoDefaultPayment, tvErrorNoSavedBillingAddressCard, clgDefaultBillingAddress, tvBillingSameAsShipping, tvBillingUserName, tvBillingStreetAddress, tvBillingStreetAddressLine2, tvBillingCityStateZip, clgNoBillingAddress, btnAddAddress, btnChangeAddress, btnAddPayment, btnChangePayment, btnAddBillingAddress, btnChangeBillingAddress, cbBillingAddress, groupAuthorizationTerms, cbAuthorizationTerms, tvErrorAcceptAuthorizationTerms);
    }
    // When nested, this exception passes unchanged out of the outer bind. A missing
    // cb_authorization_terms, for example, reports ":id/cb_authorization_terms", not the include's
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
