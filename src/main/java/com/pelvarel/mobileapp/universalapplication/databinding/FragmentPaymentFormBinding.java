/*
 * Holds typed references to the views of the payment form layout so that callers reach them
 * without repeated lookups. Either inflate overload builds the view tree from
 * R.layout.fragment_payment_form and hands the root to bind. bind resolves each required id in a
 * fixed order and then either builds the binding or throws, naming the first id it could not find.
 * Two included sub-layouts are wrapped in their own binding types through their bind methods.
 * Every field is final and set once in the private constructor, so the binding reflects the tree
 * as it was when bind ran.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;
import com.pelvarel.mobileapp.widgets.ExtendedAppCompatSpinner;
import com.pelvarel.mobileapp.widgets.validation.CreditCardExpireDateFormFieldView;
import com.pelvarel.mobileapp.widgets.validation.PhoneFormFieldView;
import com.pelvarel.mobileapp.widgets.validation.TextFormFieldView;
import com.pelvarel.mobileapp.widgets.validation.ZipCodeFormFieldView;
import com.google.android.flexbox.FlexboxLayout;

/**
 * Instances come only from bind, directly or through inflate, so a binding that exists always has
 * every non-null field resolved; views added to or removed from the tree afterwards are not
 * reflected here.
 */
public final class FragmentPaymentFormBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same cast root object for both this field and
   * clParentFragment, so the two always refer to one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Barrier is a virtual helper that other views constrain against; it takes
   * its position from the edge of the views it references and draws nothing itself.
   */
  @NonNull
  public final Barrier barrierPayment;

  @NonNull
  public final AppCompatImageButton btnBuyWithGpay;

  @NonNull
  public final AppCompatImageButton btnClearPay;

  @NonNull
  public final AppCompatButton btnContinueKlarnaClearpaySofortForm;

  @NonNull
  public final AppCompatButton btnContinuePaymentForm;

  @NonNull
  public final AppCompatImageButton btnContinuePaypalForm;

  @NonNull
  public final AppCompatButton btnCredit;

  @NonNull
  public final AppCompatImageButton btnGooglePay;

  @NonNull
  public final AppCompatImageButton btnIdealPay;

  @NonNull
  public final AppCompatImageButton btnKlarnaPay;

  @NonNull
  public final AppCompatImageButton btnPaypal;

  @NonNull
  public final AppCompatImageButton btnSofort;

  @NonNull
  public final AppCompatCheckBox cbApoFpo;

  @NonNull
  public final AppCompatCheckBox cbSameAsShipping;

  /**
   * Not looked up by id: it is the layout root itself, cast in bind, and so is identical to the
   * object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout clParentFragment;

  @NonNull
  public final ConstraintLayout clPaymentForm;

  @NonNull
  public final ConstraintLayout clRegionCity;

  /**
   * A ConstraintLayout Group applies the visibility and elevation set on it to each view it
   * references, so changing the visibility of this one view shows or hides a whole set of views
   * together.
   */
  @NonNull
  public final Group clgState;

  @NonNull
  public final ConstraintLayout constraintLayoutSaveButton;

  @NonNull
  public final TextFormFieldView ffvAddressCity;

  @NonNull
  public final TextFormFieldView ffvAddressTwo;

  @NonNull
  public final ZipCodeFormFieldView ffvAddressZip;

  @NonNull
  public final TextFormFieldView ffvCardNumber;

  @NonNull
  public final CreditCardExpireDateFormFieldView ffvCcExpirationDate;

  @NonNull
  public final TextFormFieldView ffvCcSecurityCode;

  @NonNull
  public final TextFormFieldView ffvFirstName;

  @NonNull
  public final TextFormFieldView ffvLastName;

  @NonNull
  public final PhoneFormFieldView ffvPhoneNumber;

  @NonNull
  public final TextFormFieldView ffvPostalAddress;

  /**
   * Like the other Group fields, setting visibility here overrides the visibility of the views it
   * references, so hiding one of those views directly can be undone the next time the group is
   * laid out.
   */
  @NonNull
  public final Group groupCreditPayment;

  @NonNull
  public final Group groupKlarnaPayment;

  @NonNull
  public final Group groupPaymentAddress;

  @NonNull
  public final AppCompatImageButton ibCardCapture;

  /**
   * Unlike the other fields this is a nested binding object, not a View; reach the included
   * layout's root through its getRoot and its child views through its own fields.
   */
  @NonNull
  public final CardViewClearPayPaymentsBinding includeClearPayPayments;

  @NonNull
  public final CardViewKlarnaPaymentsBinding includeViewKlarnaPayments;

  /**
   * FlexboxLayout wraps its children onto new lines as space runs out, so the number of visible
   * child views changes how many rows this container takes.
   */
  @NonNull
  public final FlexboxLayout llPaymentMethods;

  @NonNull
  public final ExtendedAppCompatSpinner spinnerCity;

  @NonNull
  public final ExtendedAppCompatSpinner spinnerCountry;

  @NonNull
  public final ExtendedAppCompatSpinner spinnerIdealIssuers;

  @NonNull
  public final ExtendedAppCompatSpinner spinnerState;

  @NonNull
  public final ScrollView svCreditCard;

  @NonNull
  public final AppCompatTextView tvCountry;

  @NonNull
  public final AppCompatTextView tvPayWithKlarna;

  @NonNull
  public final AppCompatTextView tvPaymentFormBillingAddress;

  @NonNull
  public final AppCompatTextView tvPaymentMethodDescription;

  @NonNull
  public final AppCompatTextView tvPaymentMethods;

  @NonNull
  public final AppCompatTextView tvPaypalEmail;

  @NonNull
  public final AppCompatTextView tvRegion;

  @NonNull
  public final AppCompatTextView tvState;

  /**
   * Parameters must arrive in exactly the order bind passes them; many share a type, so swapping
   * two image buttons or two text fields would still compile yet wire each field to the wrong
   * view.
   */
  private FragmentPaymentFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierPayment, @NonNull AppCompatImageButton btnBuyWithGpay,
      @NonNull AppCompatImageButton btnClearPay,
      @NonNull AppCompatButton btnContinueKlarnaClearpaySofortForm,
      @NonNull AppCompatButton btnContinuePaymentForm,
      @NonNull AppCompatImageButton btnContinuePaypalForm, @NonNull AppCompatButton btnCredit,
      @NonNull AppCompatImageButton btnGooglePay, @NonNull AppCompatImageButton btnIdealPay,
      @NonNull AppCompatImageButton btnKlarnaPay, @NonNull AppCompatImageButton btnPaypal,
      @NonNull AppCompatImageButton btnSofort, @NonNull AppCompatCheckBox cbApoFpo,
      @NonNull AppCompatCheckBox cbSameAsShipping, @NonNull ConstraintLayout clParentFragment,
      @NonNull ConstraintLayout clPaymentForm, @NonNull ConstraintLayout clRegionCity,
      @NonNull Group clgState, @NonNull ConstraintLayout constraintLayoutSaveButton,
      @NonNull TextFormFieldView ffvAddressCity, @NonNull TextFormFieldView ffvAddressTwo,
      @NonNull ZipCodeFormFieldView ffvAddressZip, @NonNull TextFormFieldView ffvCardNumber,
      @NonNull CreditCardExpireDateFormFieldView ffvCcExpirationDate,
      @NonNull TextFormFieldView ffvCcSecurityCode, @NonNull TextFormFieldView ffvFirstName,
      @NonNull TextFormFieldView ffvLastName, @NonNull PhoneFormFieldView ffvPhoneNumber,
      @NonNull TextFormFieldView ffvPostalAddress, @NonNull Group groupCreditPayment,
      @NonNull Group groupKlarnaPayment, @NonNull Group groupPaymentAddress,
      @NonNull AppCompatImageButton ibCardCapture,
      @NonNull CardViewClearPayPaymentsBinding includeClearPayPayments,
      @NonNull CardViewKlarnaPaymentsBinding includeViewKlarnaPayments,
      @NonNull FlexboxLayout llPaymentMethods, @NonNull ExtendedAppCompatSpinner spinnerCity,
      @NonNull ExtendedAppCompatSpinner spinnerCountry,
      @NonNull ExtendedAppCompatSpinner spinnerIdealIssuers,
      @NonNull ExtendedAppCompatSpinner spinnerState, @NonNull ScrollView svCreditCard,
      @NonNull AppCompatTextView tvCountry, @NonNull AppCompatTextView tvPayWithKlarna,
      @NonNull AppCompatTextView tvPaymentFormBillingAddress,
      @NonNull AppCompatTextView tvPaymentMethodDescription,
      @NonNull AppCompatTextView tvPaymentMethods, @NonNull AppCompatTextView tvPaypalEmail,
      @NonNull AppCompatTextView tvRegion, @NonNull AppCompatTextView tvState) {
    // Plain assignments with no checks; the non-null guarantee rests entirely on bind having
    // verified each view before calling here.
    this.rootView = rootView;
    this.barrierPayment = barrierPayment;
    this.btnBuyWithGpay = btnBuyWithGpay;
    this.btnClearPay = btnClearPay;
    this.btnContinueKlarnaClearpaySofortForm = btnContinueKlarnaClearpaySofortForm;
    this.btnContinuePaymentForm = btnContinuePaymentForm;
    this.btnContinuePaypalForm = btnContinuePaypalForm;
    this.btnCredit = btnCredit;
    this.btnGooglePay = btnGooglePay;
    this.btnIdealPay = btnIdealPay;
    this.btnKlarnaPay = btnKlarnaPay;
    this.btnPaypal = btnPaypal;
    this.btnSofort = btnSofort;
    this.cbApoFpo = cbApoFpo;
    this.cbSameAsShipping = cbSameAsShipping;
    this.clParentFragment = clParentFragment;
    this.clPaymentForm = clPaymentForm;
    this.clRegionCity = clRegionCity;
    this.clgState = clgState;
    this.constraintLayoutSaveButton = constraintLayoutSaveButton;
    this.ffvAddressCity = ffvAddressCity;
    this.ffvAddressTwo = ffvAddressTwo;
    this.ffvAddressZip = ffvAddressZip;
    this.ffvCardNumber = ffvCardNumber;
    this.ffvCcExpirationDate = ffvCcExpirationDate;
    this.ffvCcSecurityCode = ffvCcSecurityCode;
    this.ffvFirstName = ffvFirstName;
    this.ffvLastName = ffvLastName;
    this.ffvPhoneNumber = ffvPhoneNumber;
    this.ffvPostalAddress = ffvPostalAddress;
    this.groupCreditPayment = groupCreditPayment;
    this.groupKlarnaPayment = groupKlarnaPayment;
    this.groupPaymentAddress = groupPaymentAddress;
    this.ibCardCapture = ibCardCapture;
    this.includeClearPayPayments = includeClearPayPayments;
    this.includeViewKlarnaPayments = includeViewKlarnaPayments;
    this.llPaymentMethods = llPaymentMethods;
    this.spinnerCity = spinnerCity;
    this.spinnerCountry = spinnerCountry;
    this.spinnerIdealIssuers = spinnerIdealIssuers;
    this.spinnerState = spinnerState;
    this.svCreditCard = svCreditCard;
    this.tvCountry = tvCountry;
    this.tvPayWithKlarna = tvPayWithKlarna;
    this.tvPaymentFormBillingAddress = tvPaymentFormBillingAddress;
    this.tvPaymentMethodDescription = tvPaymentMethodDescription;
    this.tvPaymentMethods = tvPaymentMethods;
    this.tvPaypalEmail = tvPaypalEmail;
    this.tvRegion = tvRegion;
    this.tvState = tvState;
  }

  /**
   * Part of the ViewBinding contract; a fragment typically returns this from its view-creation
   * callback so the inflated tree becomes its view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent means the root's layout_ attributes have no parent to be resolved
   * against, so the root gets default layout parameters until something adds it to a container.
   */
  @NonNull
  public static FragmentPaymentFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, otherwise the addView call throws a
   * NullPointerException after inflation has already happened.
   */
  @NonNull
  public static FragmentPaymentFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false even when the caller asks to attach; inflating with
    // true would return the parent instead of the layout root, and bind needs the root itself. The
    // parent is still passed so the root's layout parameters are generated for that container
    // type.
    View root = inflater.inflate(R.layout.fragment_payment_form, parent, false);
    // Attaching happens here, only after inflation, so the root is added to the parent exactly
    // once.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing view makes bind throw, so a layout edit that drops a required id surfaces at
    // inflation time rather than later at first use.
    return bind(root);
  }

  /**
   * Use this when the tree was inflated elsewhere, for example by a framework callback; rootView
   * must be the root of this layout, because it is cast to ConstraintLayout and searched for each
   * id below.
   */
  @NonNull
  public static FragmentPaymentFormBinding bind(@NonNull View rootView) {
    // Tracks the id currently being resolved; it is set before each lookup so that, when a lookup
    // fails, the code after the block still knows which id was missing.
    int id;
    // Labeled block used as a single exit for failure: every null check breaks out of it, skipping
    // the return and falling through to the throw. Checks run top to bottom, so if both btn_sofort
    // and tv_state were absent, only btn_sofort would be reported.
    missingId: {
      id = R.id.barrier_payment;
      // findViewById searches the root and all its descendants and returns the first match it
      // finds, so if an id appears twice in the tree this gets whichever copy the search reaches
      // first.
      Barrier barrierPayment = rootView.findViewById(id);
      if (barrierPayment == null) {
        break missingId;
      }

      id = R.id.btn_buy_with_gpay;
      AppCompatImageButton btnBuyWithGpay = rootView.findViewById(id);
      if (btnBuyWithGpay == null) {
        break missingId;
      }

      id = R.id.btn_clear_pay;
      AppCompatImageButton btnClearPay = rootView.findViewById(id);
      if (btnClearPay == null) {
        break missingId;
      }

      id = R.id.btn_continue_klarna_clearpay_sofort_form;
      AppCompatButton btnContinueKlarnaClearpaySofortForm = rootView.findViewById(id);
      if (btnContinueKlarnaClearpaySofortForm == null) {
        break missingId;
      }

      id = R.id.btn_continue_payment_form;
      AppCompatButton btnContinuePaymentForm = rootView.findViewById(id);
      if (btnContinuePaymentForm == null) {
        break missingId;
      }

      id = R.id.btn_continue_paypal_form;
      AppCompatImageButton btnContinuePaypalForm = rootView.findViewById(id);
      if (btnContinuePaypalForm == null) {
        break missingId;
      }

      id = R.id.btn_credit;
      AppCompatButton btnCredit = rootView.findViewById(id);
      if (btnCredit == null) {
        break missingId;
      }

      id = R.id.btn_google_pay;
      AppCompatImageButton btnGooglePay = rootView.findViewById(id);
      if (btnGooglePay == null) {
        break missingId;
      }

      id = R.id.btn_ideal_pay;
      AppCompatImageButton btnIdealPay = rootView.findViewById(id);
      if (btnIdealPay == null) {
        break missingId;
      }

      id = R.id.btn_klarna_pay;
      AppCompatImageButton btnKlarnaPay = rootView.findViewById(id);
      if (btnKlarnaPay == null) {
        break missingId;
      }

      id = R.id.btn_paypal;
      AppCompatImageButton btnPaypal = rootView.findViewById(id);
      if (btnPaypal == null) {
        break missingId;
      }

      id = R.id.btn_sofort;
      AppCompatImageButton btnSofort = rootView.findViewById(id);
      if (btnSofort == null) {
        break missingId;
      }

      id = R.id.cb_apo_fpo;
      AppCompatCheckBox cbApoFpo = rootView.findViewById(id);
      if (cbApoFpo == null) {
        break missingId;
      }

      id = R.id.cb_same_as_shipping;
      AppCompatCheckBox cbSameAsShipping = rootView.findViewById(id);
      if (cbSameAsShipping == null) {
        break missingId;
      }

      // No lookup and no null check: the root is cast directly, so a root that is not a
      // ConstraintLayout throws ClassCastException here instead of the missing-id exception below.
      ConstraintLayout clParentFragment = (ConstraintLayout) rootView;

      // Every lookup from here on still searches from rootView, not from the view just found, so
      // nesting changes inside the layout do not affect binding as long as each id stays unique.
      id = R.id.cl_payment_form;
      ConstraintLayout clPaymentForm = rootView.findViewById(id);
      if (clPaymentForm == null) {
        break missingId;
      }

      id = R.id.cl_region_city;
      ConstraintLayout clRegionCity = rootView.findViewById(id);
      if (clRegionCity == null) {
        break missingId;
      }

      id = R.id.clg_state;
      Group clgState = rootView.findViewById(id);
      if (clgState == null) {
        break missingId;
      }

      id = R.id.constraint_layout_save_button;
      ConstraintLayout constraintLayoutSaveButton = rootView.findViewById(id);
      if (constraintLayoutSaveButton == null) {
        break missingId;
      }

      id = R.id.ffv_address_city;
      TextFormFieldView ffvAddressCity = rootView.findViewById(id);
      if (ffvAddressCity == null) {
        break missingId;
      }

      id = R.id.ffv_address_two;
      TextFormFieldView ffvAddressTwo = rootView.findViewById(id);
      if (ffvAddressTwo == null) {
        break missingId;
      }

      id = R.id.ffv_address_zip;
      ZipCodeFormFieldView ffvAddressZip = rootView.findViewById(id);
      if (ffvAddressZip == null) {
        break missingId;
      }

      id = R.id.ffv_card_number;
      TextFormFieldView ffvCardNumber = rootView.findViewById(id);
      if (ffvCardNumber == null) {
        break missingId;
      }

      id = R.id.ffv_cc_expiration_date;
      CreditCardExpireDateFormFieldView ffvCcExpirationDate = rootView.findViewById(id);
      if (ffvCcExpirationDate == null) {
        break missingId;
      }

      id = R.id.ffv_cc_security_code;
      TextFormFieldView ffvCcSecurityCode = rootView.findViewById(id);
      if (ffvCcSecurityCode == null) {
        break missingId;
      }

      id = R.id.ffv_first_name;
      TextFormFieldView ffvFirstName = rootView.findViewById(id);
      if (ffvFirstName == null) {
        break missingId;
      }

      id = R.id.ffv_last_name;
      TextFormFieldView ffvLastName = rootView.findViewById(id);
      if (ffvLastName == null) {
        break missingId;
      }

      id = R.id.ffv_phone_number;
      PhoneFormFieldView ffvPhoneNumber = rootView.findViewById(id);
      if (ffvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.ffv_postal_address;
      TextFormFieldView ffvPostalAddress = rootView.findViewById(id);
      if (ffvPostalAddress == null) {
        break missingId;
      }

      id = R.id.group_credit_payment;
      Group groupCreditPayment = rootView.findViewById(id);
      if (groupCreditPayment == null) {
        break missingId;
      }

      id = R.id.group_klarna_payment;
      Group groupKlarnaPayment = rootView.findViewById(id);
      if (groupKlarnaPayment == null) {
        break missingId;
      }

      id = R.id.group_payment_address;
      Group groupPaymentAddress = rootView.findViewById(id);
      if (groupPaymentAddress == null) {
        break missingId;
      }

      id = R.id.ib_card_capture;
      AppCompatImageButton ibCardCapture = rootView.findViewById(id);
      if (ibCardCapture == null) {
        break missingId;
      }

      // The include is found by the id given on the include element, which replaces the id of the
      // included layout's root; the lookup therefore needs that outer id, not one from the
      // sub-layout.
      id = R.id.include_clear_pay_payments;
      View includeClearPayPayments = rootView.findViewById(id);
      if (includeClearPayPayments == null) {
        break missingId;
      }
      // The nested bind performs its own required-view checks and can throw on its own, with its
      // own message, before this method reaches its remaining lookups.
      CardViewClearPayPaymentsBinding binding_includeClearPayPayments = CardViewClearPayPaymentsBinding.bind(includeClearPayPayments);

      id = R.id.include_view_klarna_payments;
      View includeViewKlarnaPayments = rootView.findViewById(id);
      if (includeViewKlarnaPayments == null) {
        break missingId;
      }
      // Same pattern as the other include: find the include root by id, then wrap it in its nested
      // binding so its children are reached through that object.
      CardViewKlarnaPaymentsBinding binding_includeViewKlarnaPayments = CardViewKlarnaPaymentsBinding.bind(includeViewKlarnaPayments);

      id = R.id.ll_payment_methods;
      // If this lookup fails, the failure message names ll_payment_methods; the earlier includes
      // have already bound successfully but are discarded with the rest, since no binding is
      // returned.
      FlexboxLayout llPaymentMethods = rootView.findViewById(id);
      if (llPaymentMethods == null) {
        break missingId;
      }

      id = R.id.spinner_city;
      ExtendedAppCompatSpinner spinnerCity = rootView.findViewById(id);
      if (spinnerCity == null) {
        break missingId;
      }

      id = R.id.spinner_country;
      ExtendedAppCompatSpinner spinnerCountry = rootView.findViewById(id);
      if (spinnerCountry == null) {
        break missingId;
      }

      id = R.id.spinner_ideal_issuers;
      ExtendedAppCompatSpinner spinnerIdealIssuers = rootView.findViewById(id);
      if (spinnerIdealIssuers == null) {
        break missingId;
      }

      id = R.id.spinner_state;
      ExtendedAppCompatSpinner spinnerState = rootView.findViewById(id);
      if (spinnerState == null) {
        break missingId;
      }

      // The scroll container is looked up like any other child; its scroll position is not stored
      // in the binding and must be read from the view itself.
      id = R.id.sv_credit_card;
      ScrollView svCreditCard = rootView.findViewById(id);
      if (svCreditCard == null) {
        break missingId;
      }

      id = R.id.tv_country;
      AppCompatTextView tvCountry = rootView.findViewById(id);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.id.tv_pay_with_klarna;
      AppCompatTextView tvPayWithKlarna = rootView.findViewById(id);
      if (tvPayWithKlarna == null) {
        break missingId;
      }

      id = R.id.tv_payment_form_billing_address;
      AppCompatTextView tvPaymentFormBillingAddress = rootView.findViewById(id);
      if (tvPaymentFormBillingAddress == null) {
        break missingId;
      }

      id = R.id.tv_payment_method_description;
      AppCompatTextView tvPaymentMethodDescription = rootView.findViewById(id);
      if (tvPaymentMethodDescription == null) {
        break missingId;
      }

      id = R.id.tv_payment_methods;
      AppCompatTextView tvPaymentMethods = rootView.findViewById(id);
      if (tvPaymentMethods == null) {
        break missingId;
      }

      id = R.id.tv_paypal_email;
      AppCompatTextView tvPaypalEmail = rootView.findViewById(id);
      if (tvPaypalEmail == null) {
        break missingId;
      }

      id = R.id.tv_region;
      AppCompatTextView tvRegion = rootView.findViewById(id);
      if (tvRegion == null) {
        break missingId;
      }

      // Last required lookup; reaching the return below means every checked view was found and the
      // two nested bindings were built.
      id = R.id.tv_state;
      AppCompatTextView tvState = rootView.findViewById(id);
      if (tvState == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter; this second cast cannot fail, because
      // the identical cast for clParentFragment already succeeded above.
      return new FragmentPaymentFormBinding((ConstraintLayout) rootView, barrierPayment,
          btnBuyWithGpay, btnClearPay, btnContinueKlarnaClearpaySofortForm,
          btnContinuePaymentForm, btnContinuePaypalForm, btnCredit, btnGooglePay, btnIdealPay,
          btnKlarnaPay, btnPaypal, btnSofort, cbApoFpo, cbSameAsShipping, clParentFragment,
          clPaymentForm, clRegionCity, clgState, constraintLayoutSaveButton, ffvAddressCity,
          ffvAddressTwo, ffvAddressZip, ffvCardNumber, ffvCcExpirationDate, ffvCcSecurityCode,
          ffvFirstName, ffvLastName, ffvPhoneNumber, ffvPostalAddress, groupCreditPayment,
          groupKlarnaPayment, groupPaymentAddress, ibCardCapture, binding_includeClearPayPayments,
          binding_includeViewKlarnaPayments, llPaymentMethods, spinnerCity, spinnerCountry,
          spinnerIdealIssuers, spinnerState, svCreditCard, tvCountry, tvPayWithKlarna,
          tvPaymentFormBillingAddress, tvPaymentMethodDescription, tvPaymentMethods, tvPaypalEmail,
          tvRegion, tvState);
    }
    // getResourceName turns the integer id back into its full resource name of the form
    // package:id/entry, so a missing tv_state would be reported as that package followed by
    // id/tv_state rather than as a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers that want to handle a layout that does not match
    // this binding must catch that type; no binding is ever returned with a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
