/*
 * Holds typed references to the views in the order summary layout, so callers use fields instead
 * of repeated lookups. A caller either inflates the layout resource through one of the two inflate
 * methods or hands an already inflated root to bind. Both routes end in bind, which finds each
 * view by id and wraps each included sub-layout in its own binding object. bind then passes
 * everything to the private constructor. The scroll view root is shared by two fields, and getRoot
 * returns it. Binding fails fast with an exception that names the first absent id.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;
import com.pelvarel.mobileapp.widgets.NestedScrollViewFL;

/**
 * Immutable after construction: every field is final and assigned once. The constructor is
 * private, so bind is the only way to obtain an instance, and every field has passed bind's null
 * checks.
 */
public final class FragmentCcoreOrderSummaryBinding implements ViewBinding {
  /**
   * The layout's top-level view. bind casts the root it receives to this type, so the same object
   * also appears as nsvCcoreOrderSummary.
   */
  @NonNull
  private final NestedScrollViewFL rootView;

  /**
   * A ConstraintLayout barrier whose position follows the views it references in the layout. Views
   * constrained to it move when those referenced views change size or visibility.
   */
  @NonNull
  public final Barrier barrierFlxOrCreateAccount;

  @NonNull
  public final AppCompatButton btnFlxDashboardJoinUpgradeCreate;

  @NonNull
  public final ConstraintLayout clFlxOrCreateAccountBanner;

  @NonNull
  public final ConstraintLayout clHelp;

  @NonNull
  public final ConstraintLayout clInboxContainer;

  @NonNull
  public final ConstraintLayout clOrderSummaryContainer;

  /**
   * A ConstraintLayout Group: setting visibility on it applies that visibility to each view the
   * layout lists in it. Code can therefore show or hide those views as one unit rather than one by
   * one.
   */
  @NonNull
  public final Group clgCreateAccount;

  /**
   * Same mechanism as clgCreateAccount, for the views this Group references. Setting visibility on
   * the two Groups moves each set together.
   */
  @NonNull
  public final Group clgFlx;

  /**
   * A ConstraintLayout guideline, which draws nothing and only positions views constrained to it.
   */
  @NonNull
  public final Guideline guideline;

  /**
   * Each included sub-layout is held as its own binding object rather than as a plain view. That
   * object is built by its bind method from the included layout's root view.
   */
  @NonNull
  public final LayoutCcoreOrderSummaryDeliverySectionBinding includeDeliverySection;

  @NonNull
  public final LayoutCcoreCheckoutElectronicSectionBinding includeElectronicSection;

  @NonNull
  public final LayoutFlxCashOrderSummaryBinding includeFlxCashOrderSummary;

  @NonNull
  public final LayoutFlxCashOrderSummaryRebrandBinding includeFlxCashOrderSummaryRebrand;

  @NonNull
  public final LayoutCoreOrderSummaryPaymentBinding includeOrderSummary;

  @NonNull
  public final LayoutOrderSummaryGuestFlxBinding includeOrderSummaryGuestFlx;

  @NonNull
  public final LayoutCcoreCheckoutPickupSectionBinding includePickupSection;

  @NonNull
  public final AppCompatImageView ivInbox;

  @NonNull
  public final AppCompatImageView ivRightArrow;

  /**
   * Not looked up by id: it is the root view itself, so it is the same object as rootView.
   */
  @NonNull
  public final NestedScrollViewFL nsvCcoreOrderSummary;

  @NonNull
  public final AppCompatTextView tvCheckYourInbox;

  @NonNull
  public final AppCompatTextView tvCheckYourInboxDesc;

  @NonNull
  public final AppCompatTextView tvCreateAccount;

  @NonNull
  public final AppCompatTextView tvCreateAccountBenefits;

  @NonNull
  public final AppCompatTextView tvCreateAccountFastCheckout;

  @NonNull
  public final AppCompatTextView tvFlxMemberBenefits;

  @NonNull
  public final AppCompatTextView tvFlxPoints;

  @NonNull
  public final AppCompatTextView tvFlxRewards;

  @NonNull
  public final AppCompatTextView tvFlxShipping;

  @NonNull
  public final AppCompatTextView tvHeadStarts;

  @NonNull
  public final AppCompatTextView tvHelp;

  @NonNull
  public final AppCompatTextView tvHelpCenter;

  @NonNull
  public final AppCompatTextView tvOrderDetails;

  @NonNull
  public final AppCompatTextView tvOrderHistory;

  @NonNull
  public final AppCompatTextView tvOrderNumber;

  private FragmentCcoreOrderSummaryBinding(@NonNull NestedScrollViewFL rootView,
      @NonNull Barrier barrierFlxOrCreateAccount, @NonNull AppCompatButton btnFlxDashboardJoinUpgradeCreate,
      @NonNull ConstraintLayout clFlxOrCreateAccountBanner, @NonNull ConstraintLayout clHelp,
      @NonNull ConstraintLayout clInboxContainer, @NonNull ConstraintLayout clOrderSummaryContainer,
      @NonNull Group clgCreateAccount, @NonNull Group clgFlx, @NonNull Guideline guideline,
      @NonNull LayoutCcoreOrderSummaryDeliverySectionBinding includeDeliverySection,
      @NonNull LayoutCcoreCheckoutElectronicSectionBinding includeElectronicSection,
      @NonNull LayoutFlxCashOrderSummaryBinding includeFlxCashOrderSummary,
      @NonNull LayoutFlxCashOrderSummaryRebrandBinding includeFlxCashOrderSummaryRebrand,
      @NonNull LayoutCoreOrderSummaryPaymentBinding includeOrderSummary,
      @NonNull LayoutOrderSummaryGuestFlxBinding includeOrderSummaryGuestFlx,
      @NonNull LayoutCcoreCheckoutPickupSectionBinding includePickupSection,
      @NonNull AppCompatImageView ivInbox, @NonNull AppCompatImageView ivRightArrow,
      @NonNull NestedScrollViewFL nsvCcoreOrderSummary, @NonNull AppCompatTextView tvCheckYourInbox,
      @NonNull AppCompatTextView tvCheckYourInboxDesc, @NonNull AppCompatTextView tvCreateAccount,
      @NonNull AppCompatTextView tvCreateAccountBenefits,
      @NonNull AppCompatTextView tvCreateAccountFastCheckout,
      @NonNull AppCompatTextView tvFlxMemberBenefits, @NonNull AppCompatTextView tvFlxPoints,
      @NonNull AppCompatTextView tvFlxRewards, @NonNull AppCompatTextView tvFlxShipping,
      @NonNull AppCompatTextView tvHeadStarts, @NonNull AppCompatTextView tvHelp,
      @NonNull AppCompatTextView tvHelpCenter, @NonNull AppCompatTextView tvOrderDetails,
      @NonNull AppCompatTextView tvOrderHistory, @NonNull AppCompatTextView tvOrderNumber) {
    this.rootView = rootView;
    this.barrierFlxOrCreateAccount = barrierFlxOrCreateAccount;
    this.btnFlxDashboardJoinUpgradeCreate = btnFlxDashboardJoinUpgradeCreate;
    this.clFlxOrCreateAccountBanner = clFlxOrCreateAccountBanner;
    this.clHelp = clHelp;
    this.clInboxContainer = clInboxContainer;
    this.clOrderSummaryContainer = clOrderSummaryContainer;
    this.clgCreateAccount = clgCreateAccount;
    this.clgFlx = clgFlx;
    this.guideline = guideline;
    this.includeDeliverySection = includeDeliverySection;
    this.includeElectronicSection = includeElectronicSection;
    this.includeFlxCashOrderSummary = includeFlxCashOrderSummary;
    this.includeFlxCashOrderSummaryRebrand = includeFlxCashOrderSummaryRebrand;
    this.includeOrderSummary = includeOrderSummary;
    this.includeOrderSummaryGuestFlx = includeOrderSummaryGuestFlx;
    this.includePickupSection = includePickupSection;
    this.ivInbox = ivInbox;
    this.ivRightArrow = ivRightArrow;
    this.nsvCcoreOrderSummary = nsvCcoreOrderSummary;
    this.tvCheckYourInbox = tvCheckYourInbox;
    this.tvCheckYourInboxDesc = tvCheckYourInboxDesc;
    this.tvCreateAccount = tvCreateAccount;
    this.tvCreateAccountBenefits = tvCreateAccountBenefits;
    this.tvCreateAccountFastCheckout = tvCreateAccountFastCheckout;
    this.tvFlxMemberBenefits = tvFlxMemberBenefits;
    this.tvFlxPoints = tvFlxPoints;
    this.tvFlxRewards = tvFlxRewards;
    this.tvFlxShipping = tvFlxShipping;
    this.tvHeadStarts = tvHeadStarts;
    this.tvHelp = tvHelp;
    this.tvHelpCenter = tvHelpCenter;
    this.tvOrderDetails = tvOrderDetails;
    this.tvOrderHistory = tvOrderHistory;
    this.tvOrderNumber = tvOrderNumber;
  }

  @Override
  @NonNull
  public NestedScrollViewFL getRoot() {
    // Returns the view that was handed to bind, with no new lookup; this is the view to place in a
    // hierarchy or return as a screen's content.
    return rootView;
  }

  /**
   * Delegates with no parent and attachToParent false. The root therefore gets no layout params
   * from a container and stays detached until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentCcoreOrderSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When a parent is given, the inflater uses it to build layout params suited to that container,
   * even if nothing is attached. Passing attachToParent true with a null parent reaches
   * parent.addView(root) and throws NullPointerException, so true must come with a real parent.
   */
  @NonNull
  public static FragmentCcoreOrderSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand below. LayoutInflater.inflate returns the parent
    // instead of the inflated view when it attaches, so this keeps root pointing at the layout's
    // own top view, which bind needs.
    View root = inflater.inflate(R.layout.fragment_ccore_order_summary, parent, false);
    if (attachToParent) {
      // Attachment happens before bind, but bind only searches downward from root, so the lookups
      // find the same views either way.
      parent.addView(root);
    }
    // Both inflate overloads end here, so the missing-view checks apply to freshly inflated
    // layouts as well as to roots passed in directly.
    return bind(root);
  }

  /**
   * rootView must be the top view of this layout, since it is cast rather than searched for.
   * Lookups run in field order, and the first absent id ends the search, so only that id is
   * reported. For example, if both cl_help and tv_help are absent, the break runs with id set to
   * R.id.cl_help and the message names that one.
   */
  @NonNull
  public static FragmentCcoreOrderSummaryBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which the exception below reports.
    int id;
    missingId: {
      // Setting id before each lookup is what makes the break carry the right value. A new lookup
      // added without updating id first would report the previous view's id on failure.
      id = R.id.barrier_flx_or_create_account;
      Barrier barrierFlxOrCreateAccount = rootView.findViewById(id);
      if (barrierFlxOrCreateAccount == null) {
        break missingId;
      }

      id = R.id.btn_flx_dashboard_join_upgrade_create;
      AppCompatButton btnFlxDashboardJoinUpgradeCreate = rootView.findViewById(id);
      if (btnFlxDashboardJoinUpgradeCreate == null) {
        break missingId;
      }

      id = R.id.cl_flx_or_create_account_banner;
      ConstraintLayout clFlxOrCreateAccountBanner = rootView.findViewById(id);
      if (clFlxOrCreateAccountBanner == null) {
        break missingId;
      }

      id = R.id.cl_help;
      ConstraintLayout clHelp = rootView.findViewById(id);
      if (clHelp == null) {
        break missingId;
      }

      id = R.id.cl_inbox_container;
      ConstraintLayout clInboxContainer = rootView.findViewById(id);
      if (clInboxContainer == null) {
        break missingId;
      }

      id = R.id.cl_order_summary_container;
      ConstraintLayout clOrderSummaryContainer = rootView.findViewById(id);
      if (clOrderSummaryContainer == null) {
        break missingId;
      }

      id = R.id.clg_create_account;
      Group clgCreateAccount = rootView.findViewById(id);
      if (clgCreateAccount == null) {
        break missingId;
      }

      id = R.id.clg_flx;
      Group clgFlx = rootView.findViewById(id);
      if (clgFlx == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.include_delivery_section;
      // Included layouts are found as plain Views by the include tag's id and only then handed to
      // the nested binding. The nested bind is not wrapped in any try, so any exception it throws
      // propagates out of this method unchanged rather than through the label.
      View includeDeliverySection = rootView.findViewById(id);
      if (includeDeliverySection == null) {
        break missingId;
      }
      // The nested binding is built right after its root is found. A failure inside it therefore
      // stops bind before any later id in this method is checked.
      LayoutCcoreOrderSummaryDeliverySectionBinding binding_includeDeliverySection = LayoutCcoreOrderSummaryDeliverySectionBinding.bind(includeDeliverySection);

      id = R.id.include_electronic_section;
      View includeElectronicSection = rootView.findViewById(id);
      if (includeElectronicSection == null) {
        break missingId;
      }
      LayoutCcoreCheckoutElectronicSectionBinding binding_includeElectronicSection = LayoutCcoreCheckoutElectronicSectionBinding.bind(includeElectronicSection);

      id = R.id.include_flx_cash_order_summary;
      View includeFlxCashOrderSummary = rootView.findViewById(id);
      if (includeFlxCashOrderSummary == null) {
        break missingId;
      }
      LayoutFlxCashOrderSummaryBinding binding_includeFlxCashOrderSummary = LayoutFlxCashOrderSummaryBinding.bind(includeFlxCashOrderSummary);

      id = R.id.include_flx_cash_order_summary_rebrand;
      View includeFlxCashOrderSummaryRebrand = rootView.findViewById(id);
      if (includeFlxCashOrderSummaryRebrand == null) {
        break missingId;
      }
      LayoutFlxCashOrderSummaryRebrandBinding binding_includeFlxCashOrderSummaryRebrand = LayoutFlxCashOrderSummaryRebrandBinding.bind(includeFlxCashOrderSummaryRebrand);

      id = R.id.include_order_summary;
      View includeOrderSummary = rootView.findViewById(id);
      if (includeOrderSummary == null) {
        break missingId;
      }
      LayoutCoreOrderSummaryPaymentBinding binding_includeOrderSummary = LayoutCoreOrderSummaryPaymentBinding.bind(includeOrderSummary);

      id = R.id.include_order_summary_guest_flx;
      View includeOrderSummaryGuestFlx = rootView.findViewById(id);
      if (includeOrderSummaryGuestFlx == null) {
        break missingId;
      }
      LayoutOrderSummaryGuestFlxBinding binding_includeOrderSummaryGuestFlx = LayoutOrderSummaryGuestFlxBinding.bind(includeOrderSummaryGuestFlx);

      id = R.id.include_pickup_section;
      View includePickupSection = rootView.findViewById(id);
      if (includePickupSection == null) {
        break missingId;
      }
      LayoutCcoreCheckoutPickupSectionBinding binding_includePickupSection = LayoutCcoreCheckoutPickupSectionBinding.bind(includePickupSection);

      id = R.id.iv_inbox;
      AppCompatImageView ivInbox = rootView.findViewById(id);
      if (ivInbox == null) {
        break missingId;
      }

      id = R.id.iv_right_arrow;
      AppCompatImageView ivRightArrow = rootView.findViewById(id);
      if (ivRightArrow == null) {
        break missingId;
      }

      // A plain cast with no null check, run only after all earlier lookups succeed. If rootView
      // is not a NestedScrollViewFL, this throws ClassCastException rather than the missing-view
      // NullPointerException below.
      NestedScrollViewFL nsvCcoreOrderSummary = (NestedScrollViewFL) rootView;

      id = R.id.tv_check_your_inbox;
      AppCompatTextView tvCheckYourInbox = rootView.findViewById(id);
      if (tvCheckYourInbox == null) {
        break missingId;
      }

      id = R.id.tv_check_your_inbox_desc;
      AppCompatTextView tvCheckYourInboxDesc = rootView.findViewById(id);
      if (tvCheckYourInboxDesc == null) {
        break missingId;
      }

      id = R.id.tv_create_account;
      AppCompatTextView tvCreateAccount = rootView.findViewById(id);
      if (tvCreateAccount == null) {
        break missingId;
      }

      id = R.id.tv_create_account_benefits;
      AppCompatTextView tvCreateAccountBenefits = rootView.findViewById(id);
      if (tvCreateAccountBenefits == null) {
        break missingId;
      }

      id = R.id.tv_create_account_fast_checkout;
      AppCompatTextView tvCreateAccountFastCheckout = rootView.findViewById(id);
      if (tvCreateAccountFastCheckout == null) {
        break missingId;
      }

      id = R.id.tv_flx_member_benefits;
      AppCompatTextView tvFlxMemberBenefits = rootView.findViewById(id);
      if (tvFlxMemberBenefits == null) {
        break missingId;
      }

      id = R.id.tv_flx_points;
      AppCompatTextView tvFlxPoints = rootView.findViewById(id);
      if (tvFlxPoints == null) {
        break missingId;
      }

      id = R.id.tv_flx_rewards;
      AppCompatTextView tvFlxRewards = rootView.findViewById(id);
      if (tvFlxRewards == null) {
        break missingId;
      }

      id = R.id.tv_flx_shipping;
      AppCompatTextView tvFlxShipping = rootView.findViewById(id);
      if (tvFlxShipping == null) {
        break missingId;
      }

      id = R.id.tv_head_starts;
      AppCompatTextView tvHeadStarts = rootView.findViewById(id);
      if (tvHeadStarts == null) {
        break missingId;
      }

      id = R.id.tv_help;
      AppCompatTextView tvHelp = rootView.findViewById(id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.tv_help_center;
      AppCompatTextView tvHelpCenter = rootView.findViewById(id);
      if (tvHelpCenter == null) {
        break missingId;
      }

      id = R.id.tv_order_details;
      AppCompatTextView tvOrderDetails = rootView.findViewById(id);
      if (tvOrderDetails == null) {
        break missingId;
      }

      id = R.id.tv_order_history;
      AppCompatTextView tvOrderHistory = rootView.findViewById(id);
      if (tvOrderHistory == null) {
        break missingId;
      }

      id = R.id.tv_order_number;
      AppCompatTextView tvOrderNumber = rootView.findViewById(id);
      if (tvOrderNumber == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The root is cast again for the rootView
      // parameter, so rootView and nsvCcoreOrderSummary end up as the same object.
      return new FragmentCcoreOrderSummaryBinding((NestedScrollViewFL) rootView,
          barrierFlxOrCreateAccount, btnFlxDashboardJoinUpgradeCreate, clFlxOrCreateAccountBanner,
          clHelp, clInboxContainer, clOrderSummaryContainer, clgCreateAccount, clgFlx, guideline,
          binding_includeDeliverySection, binding_includeElectronicSection,
          binding_includeFlxCashOrderSummary, binding_includeFlxCashOrderSummaryRebrand,
          binding_includeOrderSummary, binding_includeOrderSummaryGuestFlx,
          binding_includePickupSection, ivInbox, ivRightArrow, nsvCcoreOrderSummary,
          tvCheckYourInbox, tvCheckYourInboxDesc, tvCreateAccount, tvCreateAccountBenefits,
          tvCreateAccountFastCheckout, tvFlxMemberBenefits, tvFlxPoints, tvFlxRewards, tvFlxShipping,
          tvHeadStarts, tvHelp, tvHelpCenter, tvOrderDetails, tvOrderHistory, tvOrderNumber);
    }
    // Converts the numeric id left by the failed lookup into its resource name, of the form
    // package:type/entry. The message then names the view as the layout declares it instead of as
    // an opaque integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a binding with an absent field. A
    // layout that has drifted out of step with this class fails on its first bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
