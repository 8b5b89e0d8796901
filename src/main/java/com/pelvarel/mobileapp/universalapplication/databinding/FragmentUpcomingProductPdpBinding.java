/*
 * Collects the views of the fragment_upcoming_product_pdp layout into one object of final, typed
 * fields under a CoordinatorLayout root. inflate builds the tree and hands its root to bind, which
 * looks up each view by id in a fixed order. Every include_ view is wrapped in the nested binding
 * class for that included layout. Each lookup records its id first, so the first one that comes
 * back null breaks out of the labeled block and its resource name goes into a
 * NullPointerException. The private constructor runs only when every lookup succeeds, with
 * arguments in the same order as the fields.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.pelvarel.mobileapp.universalapplication.R;

/** Typed references to the views of fragment_upcoming_product_pdp. */
public final class FragmentUpcomingProductPdpBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Found by id anywhere under the root, not only among its direct children, as every field here
   * is.
   */
  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final ConstraintLayout clPdpAlert;

  /**
   * tvWarningTitle and ibCloseAlert are looked up separately from clPdpAlert; bind does not check
   * that they sit inside it.
   */
  @NonNull
  public final AppCompatTextView tvWarningTitle;

  @NonNull
  public final AppCompatImageButton ibCloseAlert;

  @NonNull
  public final AppCompatTextView tvNumberedTitle1;

  @NonNull
  public final AppCompatTextView tvThisMeans1;

  /**
   * Each numbered entry keeps its bullet and its text as two separate views, and bind requires
   * both.
   */
  @NonNull
  public final AppCompatTextView tvBulletThisMeans1Entry1;

  @NonNull
  public final AppCompatTextView tvThisMeans1Entry1;

  @NonNull
  public final AppCompatTextView tvNumberedTitle2;

  @NonNull
  public final AppCompatTextView tvThisMeans2;

  @NonNull
  public final AppCompatTextView tvBulletThisMeans2Entry1;

  @NonNull
  public final AppCompatTextView tvThisMeans2Entry1;

  @NonNull
  public final AppCompatTextView tvBulletThisMeans2Entry2;

  @NonNull
  public final AppCompatTextView tvThisMeans2Entry2;

  @NonNull
  public final AppCompatTextView tvBulletThisMeans2Entry3;

  @NonNull
  public final AppCompatTextView tvThisMeans2Entry3;

  @NonNull
  public final AppCompatTextView tvYoullGetAllXPoints;

  /**
   * A plain LinearLayout; bind only checks that it exists and adds nothing to it.
   */
  @NonNull
  public final LinearLayout linearLayoutRemovedCities;

  /**
   * Holds the binding of an included layout rather than a view; the included views are reached
   * through it, and the same holds for every include field below.
   */
  @NonNull
  public final LayoutUpcomingPdpImageBinding includeUpcomingPdpImage;

  @NonNull
  public final LayoutUpcomingProductInfoBinding includeUpcomingProductInfo;

  @NonNull
  public final LayoutUpcomingPdpNonLaunchEventBinding includeNonLaunchEvent;

  @NonNull
  public final LayoutUpcomingPdpEntryLockedBinding includeEntryLocked;

  /**
   * A ConstraintLayout found by id; nothing in this class sets its content or visibility.
   */
  @NonNull
  public final ConstraintLayout clSelectedWinners;

  @NonNull
  public final AppCompatTextView tvTurnOnNotifications;

  /**
   * A ConstraintLayout Group: its visibility is applied to every view it references, so it can
   * override visibility set on those views one by one.
   */
  @NonNull
  public final Group clgSubmittedDeadline;

  @NonNull
  public final AppCompatTextView tvDeadlineDateTime;

  @NonNull
  public final AppCompatTextView tvDeadlineRestoreInstructions;

  @NonNull
  public final LayoutEntryOptionsBinding includeEntryOptions;

  @NonNull
  public final LayoutUpcomingStoreSearchBinding includeStoreSearch;

  @NonNull
  public final LayoutReservationYourEntryBinding includeReservationYourEntry;

  /**
   * tvPickupAnnounce and tvShipAnnounce are two separate required views; bind needs both to exist.
   */
  @NonNull
  public final AppCompatTextView tvPickupAnnounce;

  @NonNull
  public final AppCompatTextView tvShipAnnounce;

  /**
   * Typed as AppCompatButton; a view with this id of another class fails with ClassCastException
   * in bind.
   */
  @NonNull
  public final AppCompatButton btnSubmitEntry;

  @NonNull
  public final LayoutPdpReservationAgreementBinding includePdpAgreement;

  /**
   * Private, so bind is the only way in, and it calls this only after every lookup succeeded. The
   * argument order must match the call in bind: many parameters share the AppCompatTextView type,
   * so a swap would still compile.
   */
  private FragmentUpcomingProductPdpBinding(@NonNull CoordinatorLayout rootView, @NonNull SwipeRefreshLayout swipeContainer, @NonNull ConstraintLayout clPdpAlert, @NonNull AppCompatTextView tvWarningTitle, @NonNull AppCompatImageButton ibCloseAlert, @NonNull AppCompatTextView tvNumberedTitle1, @NonNull AppCompatTextView tvThisMeans1, @NonNull AppCompatTextView tvBulletThisMeans1Entry1, @NonNull AppCompatTextView tvThisMeans1Entry1, @NonNull AppCompatTextView tvNumberedTitle2, @NonNull AppCompatTextView tvThisMeans2, @NonNull AppCompatTextView tvBulletThisMeans2Entry1, @NonNull AppCompatTextView tvThisMeans2Entry1, @NonNull AppCompatTextView tvBulletThisMeans2Entry2, @NonNull AppCompatTextView tvThisMeans2Entry2, @NonNull AppCompatTextView tvBulletThisMeans2Entry3, @NonNull AppCompatTextView tvThisMeans2Entry3, @NonNull AppCompatTextView tvYoullGetAllXPoints, @NonNull LinearLayout linearLayoutRemovedCities, @NonNull LayoutUpcomingPdpImageBinding includeUpcomingPdpImage, @NonNull LayoutUpcomingProductInfoBinding includeUpcomingProductInfo, @NonNull LayoutUpcomingPdpNonLaunchEventBinding includeNonLaunchEvent, @NonNull LayoutUpcomingPdpEntryLockedBinding includeEntryLocked, @NonNull ConstraintLayout clSelectedWinners, @NonNull AppCompatTextView tvTurnOnNotifications, @NonNull Group clgSubmittedDeadline, @NonNull AppCompatTextView tvDeadlineDateTime, @NonNull AppCompatTextView tvDeadlineRestoreInstructions, @NonNull LayoutEntryOptionsBinding includeEntryOptions, @NonNull LayoutUpcomingStoreSearchBinding includeStoreSearch, @NonNull LayoutReservationYourEntryBinding includeReservationYourEntry, @NonNull AppCompatTextView tvPickupAnnounce, @NonNull AppCompatTextView tvShipAnnounce, @NonNull AppCompatButton btnSubmitEntry, @NonNull LayoutPdpReservationAgreementBinding includePdpAgreement) {
    this.rootView = rootView;
    this.swipeContainer = swipeContainer;
    this.clPdpAlert = clPdpAlert;
    this.tvWarningTitle = tvWarningTitle;
    this.ibCloseAlert = ibCloseAlert;
    this.tvNumberedTitle1 = tvNumberedTitle1;
    this.tvThisMeans1 = tvThisMeans1;
    this.tvBulletThisMeans1Entry1 = tvBulletThisMeans1Entry1;
    this.tvThisMeans1Entry1 = tvThisMeans1Entry1;
    this.tvNumberedTitle2 = tvNumberedTitle2;
    this.tvThisMeans2 = tvThisMeans2;
    this.tvBulletThisMeans2Entry1 = tvBulletThisMeans2Entry1;
    this.tvThisMeans2Entry1 = tvThisMeans2Entry1;
    this.tvBulletThisMeans2Entry2 = tvBulletThisMeans2Entry2;
    this.tvThisMeans2Entry2 = tvThisMeans2Entry2;
    this.tvBulletThisMeans2Entry3 = tvBulletThisMeans2Entry3;
    this.tvThisMeans2Entry3 = tvThisMeans2Entry3;
    this.tvYoullGetAllXPoints = tvYoullGetAllXPoints;
    this.linearLayoutRemovedCities = linearLayoutRemovedCities;
    this.includeUpcomingPdpImage = includeUpcomingPdpImage;
    this.includeUpcomingProductInfo = includeUpcomingProductInfo;
    this.includeNonLaunchEvent = includeNonLaunchEvent;
    this.includeEntryLocked = includeEntryLocked;
    this.clSelectedWinners = clSelectedWinners;
    this.tvTurnOnNotifications = tvTurnOnNotifications;
    this.clgSubmittedDeadline = clgSubmittedDeadline;
    this.tvDeadlineDateTime = tvDeadlineDateTime;
    this.tvDeadlineRestoreInstructions = tvDeadlineRestoreInstructions;
    this.includeEntryOptions = includeEntryOptions;
    this.includeStoreSearch = includeStoreSearch;
    this.includeReservationYourEntry = includeReservationYourEntry;
    this.tvPickupAnnounce = tvPickupAnnounce;
    this.tvShipAnnounce = tvShipAnnounce;
    this.btnSubmitEntry = btnSubmitEntry;
    this.includePdpAgreement = includePdpAgreement;
  }

  /**
   * Returns the CoordinatorLayout that bind cast from the view it was given, the outermost view of
   * this binding.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpcomingProductPdpBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not resolved against any container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpcomingProductPdpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so this returns the inflated root, not the parent; the parent is passed only
    // for layout params.
    View root = inflater.inflate(R.layout.fragment_upcoming_product_pdp, parent, false);
    if (attachToParent) {
      // Only when attachToParent is true; a null parent then throws NullPointerException before
      // bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpcomingProductPdpBinding bind(@NonNull View rootView) {
    // Declared outside the block so its last value is still readable after a break.
    int id;
    // Every null lookup jumps past the return to the throw; only a fully successful pass returns a
    // binding.
    missingId: {
      id = R.id.swipe_container;
      // The result is cast to the declared type, so a view of the wrong class throws
      // ClassCastException rather than reaching the missing-view path.
      SwipeRefreshLayout swipeContainer = rootView.findViewById(id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.cl_pdp_alert;
      ConstraintLayout clPdpAlert = rootView.findViewById(id);
      if (clPdpAlert == null) {
        break missingId;
      }

      id = R.id.tv_warning_title;
      AppCompatTextView tvWarningTitle = rootView.findViewById(id);
      if (tvWarningTitle == null) {
        break missingId;
      }

      id = R.id.ib_close_alert;
      AppCompatImageButton ibCloseAlert = rootView.findViewById(id);
      if (ibCloseAlert == null) {
        break missingId;
      }

      // Views are checked in this fixed order, so when several are missing, only the first in this
      // sequence is named.
      id = R.id.tv_numbered_title1;
      AppCompatTextView tvNumberedTitle1 = rootView.findViewById(id);
      if (tvNumberedTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_this_means1;
      AppCompatTextView tvThisMeans1 = rootView.findViewById(id);
      if (tvThisMeans1 == null) {
        break missingId;
      }

      id = R.id.tv_bullet_this_means1_entry1;
      AppCompatTextView tvBulletThisMeans1Entry1 = rootView.findViewById(id);
      if (tvBulletThisMeans1Entry1 == null) {
        break missingId;
      }

      id = R.id.tv_this_means1_entry1;
      AppCompatTextView tvThisMeans1Entry1 = rootView.findViewById(id);
      if (tvThisMeans1Entry1 == null) {
        break missingId;
      }

      id = R.id.tv_numbered_title2;
      AppCompatTextView tvNumberedTitle2 = rootView.findViewById(id);
      if (tvNumberedTitle2 == null) {
        break missingId;
      }

      id = R.id.tv_this_means2;
      AppCompatTextView tvThisMeans2 = rootView.findViewById(id);
      if (tvThisMeans2 == null) {
        break missingId;
      }

      // Adding a view here needs three matching changes: a field, a constructor parameter, and a
      // lookup in this sequence.
      id = R.id.tv_bullet_this_means2_entry1;
      AppCompatTextView tvBulletThisMeans2Entry1 = rootView.findViewById(id);
      if (tvBulletThisMeans2Entry1 == null) {
        break missingId;
      }

      id = R.id.tv_this_means2_entry1;
      AppCompatTextView tvThisMeans2Entry1 = rootView.findViewById(id);
      if (tvThisMeans2Entry1 == null) {
        break missingId;
      }

      id = R.id.tv_bullet_this_means2_entry2;
      AppCompatTextView tvBulletThisMeans2Entry2 = rootView.findViewById(id);
      if (tvBulletThisMeans2Entry2 == null) {
        break missingId;
      }

      id = R.id.tv_this_means2_entry2;
      AppCompatTextView tvThisMeans2Entry2 = rootView.findViewById(id);
      if (tvThisMeans2Entry2 == null) {
        break missingId;
      }

      id = R.id.tv_bullet_this_means2_entry3;
      AppCompatTextView tvBulletThisMeans2Entry3 = rootView.findViewById(id);
      if (tvBulletThisMeans2Entry3 == null) {
        break missingId;
      }

      id = R.id.tv_this_means2_entry3;
      AppCompatTextView tvThisMeans2Entry3 = rootView.findViewById(id);
      if (tvThisMeans2Entry3 == null) {
        break missingId;
      }

      id = R.id.tv_youll_get_all_xpoints;
      AppCompatTextView tvYoullGetAllXPoints = rootView.findViewById(id);
      if (tvYoullGetAllXPoints == null) {
        break missingId;
      }

      id = R.id.linear_layout_removed_cities;
      LinearLayout linearLayoutRemovedCities = rootView.findViewById(id);
      if (linearLayoutRemovedCities == null) {
        break missingId;
      }

      // An include tag's id is given to the included layout's root, so this finds that root as a
      // plain View.
      id = R.id.include_upcoming_pdp_image;
      View includeUpcomingPdpImage = rootView.findViewById(id);
      if (includeUpcomingPdpImage == null) {
        break missingId;
      }
      // The nested bind checks the included layout's own views and throws its own exception if one
      // is missing, ending this bind before include_upcoming_product_info is looked up.
      LayoutUpcomingPdpImageBinding binding_includeUpcomingPdpImage = LayoutUpcomingPdpImageBinding.bind(includeUpcomingPdpImage);

      id = R.id.include_upcoming_product_info;
      View includeUpcomingProductInfo = rootView.findViewById(id);
      if (includeUpcomingProductInfo == null) {
        break missingId;
      }
      LayoutUpcomingProductInfoBinding binding_includeUpcomingProductInfo = LayoutUpcomingProductInfoBinding.bind(includeUpcomingProductInfo);

      id = R.id.include_non_launch_event;
      View includeNonLaunchEvent = rootView.findViewById(id);
      if (includeNonLaunchEvent == null) {
        break missingId;
      }
      LayoutUpcomingPdpNonLaunchEventBinding binding_includeNonLaunchEvent = LayoutUpcomingPdpNonLaunchEventBinding.bind(includeNonLaunchEvent);

      id = R.id.include_entry_locked;
      View includeEntryLocked = rootView.findViewById(id);
      if (includeEntryLocked == null) {
        break missingId;
      }
      // Same two-step pattern as the other includes: check that the root exists, then let the
      // nested class bind its children.
      LayoutUpcomingPdpEntryLockedBinding binding_includeEntryLocked = LayoutUpcomingPdpEntryLockedBinding.bind(includeEntryLocked);

      id = R.id.cl_selected_winners;
      ConstraintLayout clSelectedWinners = rootView.findViewById(id);
      if (clSelectedWinners == null) {
        break missingId;
      }

      id = R.id.tv_turn_on_notifications;
      AppCompatTextView tvTurnOnNotifications = rootView.findViewById(id);
      if (tvTurnOnNotifications == null) {
        break missingId;
      }

      // A Group is found with findViewById like any view, although it draws nothing itself.
      id = R.id.clg_submitted_deadline;
      Group clgSubmittedDeadline = rootView.findViewById(id);
      if (clgSubmittedDeadline == null) {
        break missingId;
      }

      id = R.id.tv_deadline_date_time;
      AppCompatTextView tvDeadlineDateTime = rootView.findViewById(id);
      if (tvDeadlineDateTime == null) {
        break missingId;
      }

      id = R.id.tv_deadline_restore_instructions;
      AppCompatTextView tvDeadlineRestoreInstructions = rootView.findViewById(id);
      if (tvDeadlineRestoreInstructions == null) {
        break missingId;
      }

      id = R.id.include_entry_options;
      View includeEntryOptions = rootView.findViewById(id);
      if (includeEntryOptions == null) {
        break missingId;
      }
      // Bound after the deadline views; if it throws, the views before it were found but no
      // binding is returned.
      LayoutEntryOptionsBinding binding_includeEntryOptions = LayoutEntryOptionsBinding.bind(includeEntryOptions);

      id = R.id.include_store_search;
      View includeStoreSearch = rootView.findViewById(id);
      if (includeStoreSearch == null) {
        break missingId;
      }
      LayoutUpcomingStoreSearchBinding binding_includeStoreSearch = LayoutUpcomingStoreSearchBinding.bind(includeStoreSearch);

      id = R.id.include_reservation_your_entry;
      View includeReservationYourEntry = rootView.findViewById(id);
      if (includeReservationYourEntry == null) {
        break missingId;
      }
      LayoutReservationYourEntryBinding binding_includeReservationYourEntry = LayoutReservationYourEntryBinding.bind(includeReservationYourEntry);

      id = R.id.tv_pickup_announce;
      AppCompatTextView tvPickupAnnounce = rootView.findViewById(id);
      if (tvPickupAnnounce == null) {
        break missingId;
      }

      id = R.id.tv_ship_announce;
      AppCompatTextView tvShipAnnounce = rootView.findViewById(id);
      if (tvShipAnnounce == null) {
        break missingId;
      }

      id = R.id.btn_submit_entry;
      AppCompatButton btnSubmitEntry = rootView.findViewById(id);
      if (btnSubmitEntry == null) {
        break missingId;
      }

      id = R.id.include_pdp_agreement;
      View includePdpAgreement = rootView.findViewById(id);
      if (includePdpAgreement == null) {
        break missingId;
      }
      // Last lookup; control reaches the return only after this nested bind succeeds.
      LayoutPdpReservationAgreementBinding binding_includePdpAgreement = LayoutPdpReservationAgreementBinding.bind(includePdpAgreement);

      // The cast to CoordinatorLayout comes last, so a root of another class throws
      // ClassCastException only after all lookups passed.
      return new FragmentUpcomingProductPdpBinding((CoordinatorLayout) rootView, swipeContainer, clPdpAlert, tvWarningTitle, ibCloseAlert, tvNumberedTitle1, tvThisMeans1, tvBulletThisMeans1Entry1, tvThisMeans1Entry1, tvNumberedTitle2, tvThisMeans2, tvBulletThisMeans2Entry1, tvThisMeans2Entry1, tvBulletThisMeans2Entry2, tvThisMeans2Entry2, tvBulletThisMeans2Entry3, tvThisMeans2Entry3, tvYoullGetAllXPoints, linearLayoutRemovedCities, binding_includeUpcomingPdpImage, binding_includeUpcomingProductInfo, binding_includeNonLaunchEvent, binding_includeEntryLocked, clSelectedWinners, tvTurnOnNotifications, clgSubmittedDeadline, tvDeadlineDateTime, tvDeadlineRestoreInstructions, binding_includeEntryOptions, binding_includeStoreSearch, binding_includeReservationYourEntry, tvPickupAnnounce, tvShipAnnounce, btnSubmitEntry, binding_includePdpAgreement);
    }
    // Example: if tv_ship_announce is missing, id still holds R.id.tv_ship_announce from the
    // assignment just before the break, and getResourceName turns it into its package:id/name
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers never get a binding with an empty field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
