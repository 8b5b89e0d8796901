/*
 * Gives typed access to the views of the fragment_review layout: a scrolling form, a terms
 * checkbox and text, a constraint Group, submit containers, and several alternative submit
 * buttons. It also holds six included sub-layouts, each exposed as its own binding object. The
 * inflate overloads inflate the layout and pass the root to bind. bind resolves each plain view by
 * ID. For each include, it finds the include's root view and wraps it with that layout's binding
 * class. Any missing view stops bind with an exception naming it, and the root ConstraintLayout
 * doubles as constraintLayoutReviewFragment.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

public final class FragmentReviewBinding implements ViewBinding {
  /**
   * Holds the same cast root that bind passes as constraintLayoutReviewFragment, so both fields
   * refer to one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout all;

  @NonNull
  public final AppCompatButton btnCheckoutSubmit;

  @NonNull
  public final AppCompatButton btnClearPaySubmit;

  @NonNull
  public final AppCompatButton btnIdealPaySubmit;

  /**
   * Typed AppCompatImageButton, unlike the other submit buttons, which are AppCompatButton.
   * Text-based button calls are therefore not available on this field.
   */
  @NonNull
  public final AppCompatImageButton btnKlarnaSubmit;

  @NonNull
  public final AppCompatButton btnSofortSubmit;

  @NonNull
  public final AppCompatCheckBox cbTermsCondition;

  @NonNull
  public final ConstraintLayout clSubmitButton;

  /**
   * A ConstraintLayout Group is a helper that applies visibility to the views it references rather
   * than drawing content of its own.
   */
  @NonNull
  public final Group clgTerms;

  @NonNull
  public final ConstraintLayout constraintLayoutReviewFragment;

  @NonNull
  public final FrameLayout frameLayoutSubmit;

  /**
   * Included layouts are held as their binding objects, not as raw Views. Reach an include's root
   * through that binding's getRoot.
   */
  @NonNull
  public final LayoutGiftCardBinding includeLayoutGiftCard;

  @NonNull
  public final LayoutOrderSummaryBinding includeLayoutOrderSummary;

  @NonNull
  public final LayoutPaymentMethodBinding includeLayoutPaymentMethod;

  @NonNull
  public final LayoutPromotionalCardBinding includeLayoutPromotionalCard;

  @NonNull
  public final LayoutShippingInfoBinding includeLayoutShippingInfo;

  @NonNull
  public final LayoutShippingMethodBinding includeLayoutShippingMethod;

  @NonNull
  public final ScrollView scrollViewForm;

  @NonNull
  public final AppCompatTextView tvConnectToKlarnaCompleteOrder;

  @NonNull
  public final AppCompatTextView tvTermsAndConditions;

  private FragmentReviewBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout all,
      @NonNull AppCompatButton btnCheckoutSubmit, @NonNull AppCompatButton btnClearPaySubmit,
      @NonNull AppCompatButton btnIdealPaySubmit, @NonNull AppCompatImageButton btnKlarnaSubmit,
      @NonNull AppCompatButton btnSofortSubmit, @NonNull AppCompatCheckBox cbTermsCondition,
      @NonNull ConstraintLayout clSubmitButton, @NonNull Group clgTerms,
      @NonNull ConstraintLayout constraintLayoutReviewFragment,
      @NonNull FrameLayout frameLayoutSubmit,
      @NonNull LayoutGiftCardBinding includeLayoutGiftCard,
      @NonNull LayoutOrderSummaryBinding includeLayoutOrderSummary,
      @NonNull LayoutPaymentMethodBinding includeLayoutPaymentMethod,
      @NonNull LayoutPromotionalCardBinding includeLayoutPromotionalCard,
      @NonNull LayoutShippingInfoBinding includeLayoutShippingInfo,
      @NonNull LayoutShippingMethodBinding includeLayoutShippingMethod,
      @NonNull ScrollView scrollViewForm,
      @NonNull AppCompatTextView tvConnectToKlarnaCompleteOrder,
      @NonNull AppCompatTextView tvTermsAndConditions) {
    this.rootView = rootView;
    this.all = all;
    this.btnCheckoutSubmit = btnCheckoutSubmit;
    this.btnClearPaySubmit = btnClearPaySubmit;
    this.btnIdealPaySubmit = btnIdealPaySubmit;
    this.btnKlarnaSubmit = btnKlarnaSubmit;
    this.btnSofortSubmit = btnSofortSubmit;
    this.cbTermsCondition = cbTermsCondition;
    this.clSubmitButton = clSubmitButton;
    this.clgTerms = clgTerms;
    this.constraintLayoutReviewFragment = constraintLayoutReviewFragment;
    this.frameLayoutSubmit = frameLayoutSubmit;
    this.includeLayoutGiftCard = includeLayoutGiftCard;
    this.includeLayoutOrderSummary = includeLayoutOrderSummary;
    this.includeLayoutPaymentMethod = includeLayoutPaymentMethod;
    this.includeLayoutPromotionalCard = includeLayoutPromotionalCard;
    this.includeLayoutShippingInfo = includeLayoutShippingInfo;
    this.includeLayoutShippingMethod = includeLayoutShippingMethod;
    this.scrollViewForm = scrollViewForm;
    this.tvConnectToKlarnaCompleteOrder = tvConnectToKlarnaCompleteOrder;
    this.tvTermsAndConditions = tvTermsAndConditions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching. The caller adds getRoot to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done separately so the returned View is
    // the layout root that bind casts.
    View root = inflater.inflate(R.layout.fragment_review, parent, false);
    // A true attachToParent dereferences parent, so it needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReviewBinding bind(@NonNull View rootView) {
    // Breaking out of the labelled block means a required view was not found.
    int id;
    // Lookups run in order, and id always holds the most recent one. If btn_checkout_submit is the
    // first view absent, the message names that ID, and no later view is looked up.
    missingId: {
      id = R.id.all;
      // findViewById takes its type from the variable, so a view of another class under this ID
      // fails with ClassCastException.
      LinearLayout all = rootView.findViewById(id);
      if (all == null) {
        break missingId;
      }

      id = R.id.btn_checkout_submit;
      AppCompatButton btnCheckoutSubmit = rootView.findViewById(id);
      if (btnCheckoutSubmit == null) {
        break missingId;
      }

      id = R.id.btn_clear_pay_submit;
      AppCompatButton btnClearPaySubmit = rootView.findViewById(id);
      if (btnClearPaySubmit == null) {
        break missingId;
      }

      id = R.id.btn_ideal_pay_submit;
      AppCompatButton btnIdealPaySubmit = rootView.findViewById(id);
      if (btnIdealPaySubmit == null) {
        break missingId;
      }

      id = R.id.btn_klarna_submit;
      AppCompatImageButton btnKlarnaSubmit = rootView.findViewById(id);
      if (btnKlarnaSubmit == null) {
        break missingId;
      }

      id = R.id.btn_sofort_submit;
      AppCompatButton btnSofortSubmit = rootView.findViewById(id);
      if (btnSofortSubmit == null) {
        break missingId;
      }

      id = R.id.cb_terms_condition;
      AppCompatCheckBox cbTermsCondition = rootView.findViewById(id);
      if (cbTermsCondition == null) {
        break missingId;
      }

      id = R.id.cl_submit_button;
      ConstraintLayout clSubmitButton = rootView.findViewById(id);
      if (clSubmitButton == null) {
        break missingId;
      }

      id = R.id.clg_terms;
      Group clgTerms = rootView.findViewById(id);
      if (clgTerms == null) {
        break missingId;
      }

      // The root is used as it is, with no lookup. A root of another type throws
      // ClassCastException here.
      ConstraintLayout constraintLayoutReviewFragment = (ConstraintLayout) rootView;

      id = R.id.frame_layout_submit;
      FrameLayout frameLayoutSubmit = rootView.findViewById(id);
      if (frameLayoutSubmit == null) {
        break missingId;
      }

      // The ID looked up is the one on the include, which applies to the included layout's root
      // view.
      id = R.id.include_layout_gift_card;
      View includeLayoutGiftCard = rootView.findViewById(id);
      if (includeLayoutGiftCard == null) {
        break missingId;
      }
      // The include's own children are resolved by LayoutGiftCardBinding.bind, not by this method,
      // and that happens before the remaining lookups below run.
      LayoutGiftCardBinding binding_includeLayoutGiftCard = LayoutGiftCardBinding.bind(includeLayoutGiftCard);

      id = R.id.include_layout_order_summary;
      View includeLayoutOrderSummary = rootView.findViewById(id);
      if (includeLayoutOrderSummary == null) {
        break missingId;
      }
      LayoutOrderSummaryBinding binding_includeLayoutOrderSummary = LayoutOrderSummaryBinding.bind(includeLayoutOrderSummary);

      // This include is handled the same way: find its root by the include ID, then hand the root
      // to its own binding class.
      id = R.id.include_layout_payment_method;
      View includeLayoutPaymentMethod = rootView.findViewById(id);
      if (includeLayoutPaymentMethod == null) {
        break missingId;
      }
      LayoutPaymentMethodBinding binding_includeLayoutPaymentMethod = LayoutPaymentMethodBinding.bind(includeLayoutPaymentMethod);

      id = R.id.include_layout_promotional_card;
      View includeLayoutPromotionalCard = rootView.findViewById(id);
      if (includeLayoutPromotionalCard == null) {
        break missingId;
      }
      LayoutPromotionalCardBinding binding_includeLayoutPromotionalCard = LayoutPromotionalCardBinding.bind(includeLayoutPromotionalCard);

      id = R.id.include_layout_shipping_info;
      View includeLayoutShippingInfo = rootView.findViewById(id);
      if (includeLayoutShippingInfo == null) {
        break missingId;
      }
      LayoutShippingInfoBinding binding_includeLayoutShippingInfo = LayoutShippingInfoBinding.bind(includeLayoutShippingInfo);

      // This is the last include. Its binding is created before the scroll view and text lookups
      // that follow.
      id = R.id.include_layout_shipping_method;
      View includeLayoutShippingMethod = rootView.findViewById(id);
      if (includeLayoutShippingMethod == null) {
        break missingId;
      }
      LayoutShippingMethodBinding binding_includeLayoutShippingMethod = LayoutShippingMethodBinding.bind(includeLayoutShippingMethod);

      // Plain view lookups resume here after the nested bindings have been built.
      id = R.id.scroll_view_form;
      ScrollView scrollViewForm = rootView.findViewById(id);
      if (scrollViewForm == null) {
        break missingId;
      }

      id = R.id.tv_connect_to_klarna_complete_order;
      AppCompatTextView tvConnectToKlarnaCompleteOrder = rootView.findViewById(id);
      if (tvConnectToKlarnaCompleteOrder == null) {
        break missingId;
      }

      id = R.id.tv_terms_and_conditions;
      AppCompatTextView tvTermsAndConditions = rootView.findViewById(id);
      if (tvTermsAndConditions == null) {
        break missingId;
      }

      // Reached only when every view and include has been found. The root appears both as rootView
      // and as constraintLayoutReviewFragment, and the includes are passed as their bindings.
      return new FragmentReviewBinding((ConstraintLayout) rootView, all, btnCheckoutSubmit,
          btnClearPaySubmit, btnIdealPaySubmit, btnKlarnaSubmit, btnSofortSubmit, cbTermsCondition,
          clSubmitButton, clgTerms, constraintLayoutReviewFragment, frameLayoutSubmit,
          binding_includeLayoutGiftCard, binding_includeLayoutOrderSummary,
          binding_includeLayoutPaymentMethod, binding_includeLayoutPromotionalCard,
          binding_includeLayoutShippingInfo, binding_includeLayoutShippingMethod, scrollViewForm,
          tvConnectToKlarnaCompleteOrder, tvTermsAndConditions);
    }
    // id holds the ID of the failed lookup. getResourceName turns it into a package:type/entry
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
