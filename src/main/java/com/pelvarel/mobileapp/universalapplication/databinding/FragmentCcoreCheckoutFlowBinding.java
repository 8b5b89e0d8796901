/*
 * Wraps the checkout screen layout, a scroll view holding buttons, a terms checkbox, its error
 * text and a set of included section layouts, so callers reach each part through a typed field
 * instead of looking it up by ID. Callers get an instance from inflate, which inflates the layout
 * and passes its root to bind, or from bind alone when the view already exists. bind finds each
 * required view under the root in a fixed order and wraps each included layout in its own binding.
 * If any required view is absent, construction stops and an exception names the first missing ID.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

/**
 * Instances are immutable once built, and every field is set only by the private constructor,
 * which only bind calls, so all references point into the single view tree passed to bind.
 */
public final class FragmentCcoreCheckoutFlowBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind assigns the same object to
   * svCheckoutFlow, so the two fields always refer to one ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Found by ID like the other views; bind requires it to exist even though callers may never
   * touch it directly.
   */
  @NonNull
  public final Barrier bannerErrorBarrier;

  @NonNull
  public final AppCompatImageButton btnCheckoutGooglePay;

  @NonNull
  public final AppCompatImageButton btnCheckoutKlarna;

  @NonNull
  public final AppCompatButton btnPlaceOrder;

  @NonNull
  public final AppCompatCheckBox cbTermsCondition;

  @NonNull
  public final ConstraintLayout clCoreCheckout;

  /**
   * Separate text view from tvTermsCondition; bind treats both as required, so the layout must
   * define each ID.
   */
  @NonNull
  public final AppCompatTextView errorTermsAndConditionsNotChecked;

  /**
   * Each include field holds a child binding, not a raw View: bind passes the included root to
   * that child type's own bind, so the child's views are reached through this field's members.
   */
  @NonNull
  public final LayoutCcoreCheckoutBillingSectionBinding includeBillingAddressSection;

  @NonNull
  public final LayoutAddBillingAddressBinding includeCoreAddBillingAddress;

  @NonNull
  public final LayoutApplyPromocodeBinding includeCoreApplyPromo;

  @NonNull
  public final LayoutCoreOrderSummaryBinding includeCoreOrderSummary;

  @NonNull
  public final LayoutCcoreCheckoutDeliverySectionBinding includeDeliverySection;

  @NonNull
  public final LayoutCcoreCheckoutElectronicSectionBinding includeElectronicSection;

  @NonNull
  public final LayoutFlxCashDiscountGridBinding includeFlxCashDiscountGrid;

  @NonNull
  public final LayoutFlxCashGridBinding includeFlxCashGrid;

  @NonNull
  public final LayoutFlxBannerBinding includeLayoutFlxCashBanner;

  @NonNull
  public final LayoutCcoreCheckoutPaymentSectionBinding includePaymentSection;

  @NonNull
  public final LayoutCcoreCheckoutPickupSectionBinding includePickupSection;

  /**
   * Not found by ID: bind casts the root itself into this field, so the layout's top element must
   * be a ScrollView.
   */
  @NonNull
  public final ScrollView svCheckoutFlow;

  @NonNull
  public final LinearLayout termsAndConditions;

  @NonNull
  public final AppCompatTextView tvTermsCondition;

  private FragmentCcoreCheckoutFlowBinding(@NonNull ScrollView rootView,
      @NonNull Barrier bannerErrorBarrier, @NonNull AppCompatImageButton btnCheckoutGooglePay,
      @NonNull AppCompatImageButton btnCheckoutKlarna, @NonNull AppCompatButton btnPlaceOrder,
      @NonNull AppCompatCheckBox cbTermsCondition, @NonNull ConstraintLayout clCoreCheckout,
      @NonNull AppCompatTextView errorTermsAndConditionsNotChecked,
      @NonNull LayoutCcoreCheckoutBillingSectionBinding includeBillingAddressSection,
      @NonNull LayoutAddBillingAddressBinding includeCoreAddBillingAddress,
      @NonNull LayoutApplyPromocodeBinding includeCoreApplyPromo,
      @NonNull LayoutCoreOrderSummaryBinding includeCoreOrderSummary,
      @NonNull LayoutCcoreCheckoutDeliverySectionBinding includeDeliverySection,
      @NonNull LayoutCcoreCheckoutElectronicSectionBinding includeElectronicSection,
      @NonNull LayoutFlxCashDiscountGridBinding includeFlxCashDiscountGrid,
      @NonNull LayoutFlxCashGridBinding includeFlxCashGrid,
      @NonNull LayoutFlxBannerBinding includeLayoutFlxCashBanner,
      @NonNull LayoutCcoreCheckoutPaymentSectionBinding includePaymentSection,
      @NonNull LayoutCcoreCheckoutPickupSectionBinding includePickupSection,
      @NonNull ScrollView svCheckoutFlow, @NonNull LinearLayout termsAndConditions,
      @NonNull AppCompatTextView tvTermsCondition) {
    this.rootView = rootView;
    this.bannerErrorBarrier = bannerErrorBarrier;
    this.btnCheckoutGooglePay = btnCheckoutGooglePay;
    this.btnCheckoutKlarna = btnCheckoutKlarna;
    this.btnPlaceOrder = btnPlaceOrder;
    this.cbTermsCondition = cbTermsCondition;
    this.clCoreCheckout = clCoreCheckout;
    this.errorTermsAndConditionsNotChecked = errorTermsAndConditionsNotChecked;
    this.includeBillingAddressSection = includeBillingAddressSection;
    this.includeCoreAddBillingAddress = includeCoreAddBillingAddress;
    this.includeCoreApplyPromo = includeCoreApplyPromo;
    this.includeCoreOrderSummary = includeCoreOrderSummary;
    this.includeDeliverySection = includeDeliverySection;
    this.includeElectronicSection = includeElectronicSection;
    this.includeFlxCashDiscountGrid = includeFlxCashDiscountGrid;
    this.includeFlxCashGrid = includeFlxCashGrid;
    this.includeLayoutFlxCashBanner = includeLayoutFlxCashBanner;
    this.includePaymentSection = includePaymentSection;
    this.includePickupSection = includePickupSection;
    this.svCheckoutFlow = svCheckoutFlow;
    this.termsAndConditions = termsAndConditions;
    this.tvTermsCondition = tvTermsCondition;
  }

  /**
   * Returns the stored root, typed as ScrollView rather than View, which is the object a fragment
   * would hand back as its content view.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attaching; layout parameters declared on the root are then
   * resolved without a parent.
   */
  @NonNull
  public static FragmentCcoreCheckoutFlowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the parent is dereferenced, so it must be non-null in that case;
   * with false, the parent only supplies layout parameters.
   */
  @NonNull
  public static FragmentCcoreCheckoutFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with false and attaches by hand below, so the returned root is the inflated
    // ScrollView rather than the parent, which bind needs for its cast.
    View root = inflater.inflate(R.layout.fragment_ccore_checkout_flow, parent, false);
    // Attaching here, before bind, means the view is already in the parent even if bind then
    // throws for a missing ID.
    if (attachToParent) {
      parent.addView(root);
    }
    // All lookups happen in bind, so inflate and bind share one path and fail in the same way.
    return bind(root);
  }

  /**
   * Throws NullPointerException if a required ID is absent under rootView, and ClassCastException
   * if rootView is not a ScrollView.
   */
  @NonNull
  public static FragmentCcoreCheckoutFlowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code below with id
    // still holding the ID that failed; only the return at the end of the block leaves the method
    // normally.
    missingId: {
      // id is updated before each lookup so it always names the view being searched for;
      // findViewById searches rootView and its descendants, and checks run in this order, so only
      // the first missing view is reported.
      id = R.id.banner_error_barrier;
      Barrier bannerErrorBarrier = rootView.findViewById(id);
      if (bannerErrorBarrier == null) {
        break missingId;
      }

      id = R.id.btn_checkout_google_pay;
      AppCompatImageButton btnCheckoutGooglePay = rootView.findViewById(id);
      if (btnCheckoutGooglePay == null) {
        break missingId;
      }

      id = R.id.btn_checkout_klarna;
      AppCompatImageButton btnCheckoutKlarna = rootView.findViewById(id);
      if (btnCheckoutKlarna == null) {
        break missingId;
      }

      id = R.id.btn_place_order;
      AppCompatButton btnPlaceOrder = rootView.findViewById(id);
      if (btnPlaceOrder == null) {
        break missingId;
      }

      id = R.id.cb_terms_condition;
      AppCompatCheckBox cbTermsCondition = rootView.findViewById(id);
      if (cbTermsCondition == null) {
        break missingId;
      }

      id = R.id.cl_core_checkout;
      ConstraintLayout clCoreCheckout = rootView.findViewById(id);
      if (clCoreCheckout == null) {
        break missingId;
      }

      id = R.id.error_terms_and_conditions_not_checked;
      AppCompatTextView errorTermsAndConditionsNotChecked = rootView.findViewById(id);
      if (errorTermsAndConditionsNotChecked == null) {
        break missingId;
      }

      // Included layouts are first found as plain Views under the include's ID, then checked, then
      // wrapped; the null check must come first because the child bind expects a non-null view.
      id = R.id.include_billing_address_section;
      View includeBillingAddressSection = rootView.findViewById(id);
      if (includeBillingAddressSection == null) {
        break missingId;
      }
      // The child bind may itself throw for an ID missing inside the included layout, so an error
      // can name an ID from the child layout rather than from this one.
      LayoutCcoreCheckoutBillingSectionBinding binding_includeBillingAddressSection = LayoutCcoreCheckoutBillingSectionBinding.bind(includeBillingAddressSection);

      id = R.id.include_core_add_billing_address;
      View includeCoreAddBillingAddress = rootView.findViewById(id);
      if (includeCoreAddBillingAddress == null) {
        break missingId;
      }
      LayoutAddBillingAddressBinding binding_includeCoreAddBillingAddress = LayoutAddBillingAddressBinding.bind(includeCoreAddBillingAddress);

      id = R.id.include_core_apply_promo;
      View includeCoreApplyPromo = rootView.findViewById(id);
      if (includeCoreApplyPromo == null) {
        break missingId;
      }
      LayoutApplyPromocodeBinding binding_includeCoreApplyPromo = LayoutApplyPromocodeBinding.bind(includeCoreApplyPromo);

      id = R.id.include_core_order_summary;
      View includeCoreOrderSummary = rootView.findViewById(id);
      if (includeCoreOrderSummary == null) {
        break missingId;
      }
      LayoutCoreOrderSummaryBinding binding_includeCoreOrderSummary = LayoutCoreOrderSummaryBinding.bind(includeCoreOrderSummary);

      id = R.id.include_delivery_section;
      View includeDeliverySection = rootView.findViewById(id);
      if (includeDeliverySection == null) {
        break missingId;
      }
      LayoutCcoreCheckoutDeliverySectionBinding binding_includeDeliverySection = LayoutCcoreCheckoutDeliverySectionBinding.bind(includeDeliverySection);

      id = R.id.include_electronic_section;
      View includeElectronicSection = rootView.findViewById(id);
      if (includeElectronicSection == null) {
        break missingId;
      }
      LayoutCcoreCheckoutElectronicSectionBinding binding_includeElectronicSection = LayoutCcoreCheckoutElectronicSectionBinding.bind(includeElectronicSection);

      id = R.id.include_flx_cash_discount_grid;
      View includeFlxCashDiscountGrid = rootView.findViewById(id);
      if (includeFlxCashDiscountGrid == null) {
        break missingId;
      }
      LayoutFlxCashDiscountGridBinding binding_includeFlxCashDiscountGrid = LayoutFlxCashDiscountGridBinding.bind(includeFlxCashDiscountGrid);

      id = R.id.include_flx_cash_grid;
      View includeFlxCashGrid = rootView.findViewById(id);
      if (includeFlxCashGrid == null) {
        break missingId;
      }
      LayoutFlxCashGridBinding binding_includeFlxCashGrid = LayoutFlxCashGridBinding.bind(includeFlxCashGrid);

      id = R.id.include_layout_flx_cash_banner;
      View includeLayoutFlxCashBanner = rootView.findViewById(id);
      if (includeLayoutFlxCashBanner == null) {
        break missingId;
      }
      LayoutFlxBannerBinding binding_includeLayoutFlxCashBanner = LayoutFlxBannerBinding.bind(includeLayoutFlxCashBanner);

      id = R.id.include_payment_section;
      View includePaymentSection = rootView.findViewById(id);
      if (includePaymentSection == null) {
        break missingId;
      }
      LayoutCcoreCheckoutPaymentSectionBinding binding_includePaymentSection = LayoutCcoreCheckoutPaymentSectionBinding.bind(includePaymentSection);

      id = R.id.include_pickup_section;
      View includePickupSection = rootView.findViewById(id);
      if (includePickupSection == null) {
        break missingId;
      }
      LayoutCcoreCheckoutPickupSectionBinding binding_includePickupSection = LayoutCcoreCheckoutPickupSectionBinding.bind(includePickupSection);

      // No null check or id update is needed, because the root is the ScrollView itself rather
      // than a descendant found by ID.
      ScrollView svCheckoutFlow = (ScrollView) rootView;

      id = R.id.terms_and_conditions;
      LinearLayout termsAndConditions = rootView.findViewById(id);
      if (termsAndConditions == null) {
        break missingId;
      }

      id = R.id.tv_terms_condition;
      AppCompatTextView tvTermsCondition = rootView.findViewById(id);
      if (tvTermsCondition == null) {
        break missingId;
      }

      // Reached only after every lookup has succeeded, so each constructor argument is non-null;
      // rootView is cast again for the rootView field.
      return new FragmentCcoreCheckoutFlowBinding((ScrollView) rootView, bannerErrorBarrier,
          btnCheckoutGooglePay, btnCheckoutKlarna, btnPlaceOrder, cbTermsCondition, clCoreCheckout,
          errorTermsAndConditionsNotChecked, binding_includeBillingAddressSection,
          binding_includeCoreAddBillingAddress, binding_includeCoreApplyPromo,
          binding_includeCoreOrderSummary, binding_includeDeliverySection,
          binding_includeElectronicSection, binding_includeFlxCashDiscountGrid,
          binding_includeFlxCashGrid, binding_includeLayoutFlxCashBanner,
          binding_includePaymentSection, binding_includePickupSection, svCheckoutFlow,
          termsAndConditions, tvTermsCondition);
    }
    // getResourceName turns the numeric ID into its full resource name; for example, if
    // cb_terms_condition were absent, id would still hold R.id.cb_terms_condition and the text
    // would end in id/cb_terms_condition, preceded by the package.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception reports the missing view by name instead of returning a binding with a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
