/*
 * Inflates or wraps the entry submission layout and exposes its size lists, delivery option
 * checkboxes and texts, error texts, visibility groups and two buttons under a ConstraintLayout
 * root. It also exposes two nested bindings for the selected-stores and ship-to-me-action
 * includes. Both inflate overloads inflate the layout unattached, optionally add it to the given
 * parent, and pass the result to bind. bind resolves twenty-six ids in a fixed order, wrapping
 * each include's root in its own binding class as soon as it is found. It returns an instance only
 * when every lookup succeeds and otherwise throws NullPointerException naming the first id that
 * was missing.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.pelvarel.mobileapp.universalapplication.R;

/** Typed references to the views of fragment_entry_submission. */
public final class FragmentEntrySubmissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvGenderSizes;

  /**
   * Three RecyclerViews hold sizes: this one plus the store pick-up and ship-to-me-only lists
   * below. Each needs its own adapter and layout manager from the caller.
   */
  @NonNull
  public final RecyclerView rvSize;

  @NonNull
  public final RecyclerView rvSizeStorePickUp;

  @NonNull
  public final RecyclerView rvSizeShipToMeOnly;

  @NonNull
  public final AppCompatTextView tvErrorNoSizeSelected;

  @NonNull
  public final AppCompatTextView tvErrorSizeRemoved;

  @NonNull
  public final AppCompatTextView tvInstructionEntryOptions;

  /**
   * As a ConstraintLayout Group, its visibility is applied to every view it references. The store
   * pick-up and ship-to-me groups below work the same way for their own sets.
   */
  @NonNull
  public final Group clgMultipleOptions;

  @NonNull
  public final AppCompatCheckBox cbStorePickUp;

  @NonNull
  public final AppCompatTextView tvStorePickOnly;

  @NonNull
  public final AppCompatTextView tvOnlyStorePickUp;

  @NonNull
  public final AppCompatTextView tvStorePickUpInfo;

  @NonNull
  public final Group clgStorePickUp;

  /**
   * Nested binding for the selected-stores include. Its fields reach the views inside that
   * included layout.
   */
  @NonNull
  public final LayoutSelectedStoresBinding includeSelectedStore;

  @NonNull
  public final AppCompatTextView tvErrorPickUpStoreUnavailable;

  @NonNull
  public final AppCompatTextView tvErrorStoreEffectedOtherAvailable;

  @NonNull
  public final AppCompatCheckBox cbShipToMe;

  @NonNull
  public final AppCompatTextView tvShipToMe;

  @NonNull
  public final AppCompatTextView tvShipToMeOnly;

  @NonNull
  public final AppCompatTextView tvShipToMeInfo;

  @NonNull
  public final Group clgShipToMe;

  /**
   * Nested binding for the ship-to-me action include, filled from that include's root view.
   */
  @NonNull
  public final LayoutShipToMeActionBinding includeShipToMeAction;

  @NonNull
  public final AppCompatTextView tvErrorChooseStoreOption;

  @NonNull
  public final AppCompatTextView tvErrorNoSavedInfo;

  @NonNull
  public final AppCompatButton btnSubmitEntry;

  @NonNull
  public final AppCompatButton btnCancelYourEntry;

  /**
   * Only bind calls this constructor, passing views it has already confirmed are non-null, along
   * with the two nested bindings built from the include roots.
   */
  private FragmentEntrySubmissionBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView tvGenderSizes, @NonNull RecyclerView rvSize, @NonNull RecyclerView rvSizeStorePickUp, @NonNull RecyclerView rvSizeShipToMeOnly, @NonNull AppCompatTextView tvErrorNoSizeSelected, @NonNull AppCompatTextView tvErrorSizeRemoved, @NonNull AppCompatTextView tvInstructionEntryOptions, @NonNull Group clgMultipleOptions, @NonNull AppCompatCheckBox cbStorePickUp, @NonNull AppCompatTextView tvStorePickOnly, @NonNull AppCompatTextView tvOnlyStorePickUp, @NonNull AppCompatTextView tvStorePickUpInfo, @NonNull Group clgStorePickUp, @NonNull LayoutSelectedStoresBinding includeSelectedStore, @NonNull AppCompatTextView tvErrorPickUpStoreUnavailable, @NonNull AppCompatTextView tvErrorStoreEffectedOtherAvailable, @NonNull AppCompatCheckBox cbShipToMe, @NonNull AppCompatTextView tvShipToMe, @NonNull AppCompatTextView tvShipToMeOnly, @NonNull AppCompatTextView tvShipToMeInfo, @NonNull Group clgShipToMe, @NonNull LayoutShipToMeActionBinding includeShipToMeAction, @NonNull AppCompatTextView tvErrorChooseStoreOption, @NonNull AppCompatTextView tvErrorNoSavedInfo, @NonNull AppCompatButton btnSubmitEntry, @NonNull AppCompatButton btnCancelYourEntry) {
    this.rootView = rootView;
    this.tvGenderSizes = tvGenderSizes;
    this.rvSize = rvSize;
    this.rvSizeStorePickUp = rvSizeStorePickUp;
    this.rvSizeShipToMeOnly = rvSizeShipToMeOnly;
    this.tvErrorNoSizeSelected = tvErrorNoSizeSelected;
    this.tvErrorSizeRemoved = tvErrorSizeRemoved;
    this.tvInstructionEntryOptions = tvInstructionEntryOptions;
    this.clgMultipleOptions = clgMultipleOptions;
    this.cbStorePickUp = cbStorePickUp;
    this.tvStorePickOnly = tvStorePickOnly;
    this.tvOnlyStorePickUp = tvOnlyStorePickUp;
    this.tvStorePickUpInfo = tvStorePickUpInfo;
    this.clgStorePickUp = clgStorePickUp;
    this.includeSelectedStore = includeSelectedStore;
    this.tvErrorPickUpStoreUnavailable = tvErrorPickUpStoreUnavailable;
    this.tvErrorStoreEffectedOtherAvailable = tvErrorStoreEffectedOtherAvailable;
    this.cbShipToMe = cbShipToMe;
    this.tvShipToMe = tvShipToMe;
    this.tvShipToMeOnly = tvShipToMeOnly;
    this.tvShipToMeInfo = tvShipToMeInfo;
    this.clgShipToMe = clgShipToMe;
    this.includeShipToMeAction = includeShipToMeAction;
    this.tvErrorChooseStoreOption = tvErrorChooseStoreOption;
    this.tvErrorNoSavedInfo = tvErrorNoSavedInfo;
    this.btnSubmitEntry = btnSubmitEntry;
    this.btnCancelYourEntry = btnCancelYourEntry;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEntrySubmissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's layout parameters are not resolved against one and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEntrySubmissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false resolves layout parameters for it while leaving the actual
    // attach to addView below.
    View root = inflater.inflate(R.layout.fragment_entry_submission, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEntrySubmissionBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, and a break jumps straight to the throw. For example, if
    // tv_gender_sizes and rv_size are found but rv_size_store_pick_up is not, the exception
    // message ends in id/rv_size_store_pick_up and none of the later views are searched. Only the
    // first missing view is ever reported.
    missingId: {
      id = R.id.tv_gender_sizes;
      AppCompatTextView tvGenderSizes = rootView.findViewById(id);
      if (tvGenderSizes == null) {
        break missingId;
      }

      id = R.id.rv_size;
      RecyclerView rvSize = rootView.findViewById(id);
      if (rvSize == null) {
        break missingId;
      }

      id = R.id.rv_size_store_pick_up;
      RecyclerView rvSizeStorePickUp = rootView.findViewById(id);
      if (rvSizeStorePickUp == null) {
        break missingId;
      }

      id = R.id.rv_size_ship_to_me_only;
      RecyclerView rvSizeShipToMeOnly = rootView.findViewById(id);
      if (rvSizeShipToMeOnly == null) {
        break missingId;
      }

      id = R.id.tv_error_no_size_selected;
      AppCompatTextView tvErrorNoSizeSelected = rootView.findViewById(id);
      if (tvErrorNoSizeSelected == null) {
        break missingId;
      }

      id = R.id.tv_error_size_removed;
      AppCompatTextView tvErrorSizeRemoved = rootView.findViewById(id);
      if (tvErrorSizeRemoved == null) {
        break missingId;
      }

      id = R.id.tv_instruction_entry_options;
      AppCompatTextView tvInstructionEntryOptions = rootView.findViewById(id);
      if (tvInstructionEntryOptions == null) {
        break missingId;
      }

      // findViewById searches the root and all its descendants, so views inside the two includes
      // could also match these ids if they reused them.
      id = R.id.clg_multiple_options;
      Group clgMultipleOptions = rootView.findViewById(id);
      if (clgMultipleOptions == null) {
        break missingId;
      }

      id = R.id.cb_store_pick_up;
      AppCompatCheckBox cbStorePickUp = rootView.findViewById(id);
      if (cbStorePickUp == null) {
        break missingId;
      }

      id = R.id.tv_store_pick_only;
      AppCompatTextView tvStorePickOnly = rootView.findViewById(id);
      if (tvStorePickOnly == null) {
        break missingId;
      }

      id = R.id.tv_only_store_pick_up;
      AppCompatTextView tvOnlyStorePickUp = rootView.findViewById(id);
      if (tvOnlyStorePickUp == null) {
        break missingId;
      }

      id = R.id.tv_store_pick_up_info;
      AppCompatTextView tvStorePickUpInfo = rootView.findViewById(id);
      if (tvStorePickUpInfo == null) {
        break missingId;
      }

      id = R.id.clg_store_pick_up;
      Group clgStorePickUp = rootView.findViewById(id);
      if (clgStorePickUp == null) {
        break missingId;
      }

      // The include tag's id becomes the id of the included layout's root, which is why this finds
      // a plain View rather than a specific widget type.
      id = R.id.include_selected_store;
      View includeSelectedStore = rootView.findViewById(id);
      if (includeSelectedStore == null) {
        break missingId;
      }
      // The nested binding is created right away. If a later lookup fails, this instance is
      // dropped along with the exception.
      LayoutSelectedStoresBinding binding_includeSelectedStore = LayoutSelectedStoresBinding.bind(includeSelectedStore);

      id = R.id.tv_error_pick_up_store_unavailable;
      AppCompatTextView tvErrorPickUpStoreUnavailable = rootView.findViewById(id);
      if (tvErrorPickUpStoreUnavailable == null) {
        break missingId;
      }

      id = R.id.tv_error_store_effected_other_available;
      AppCompatTextView tvErrorStoreEffectedOtherAvailable = rootView.findViewById(id);
      if (tvErrorStoreEffectedOtherAvailable == null) {
        break missingId;
      }

      id = R.id.cb_ship_to_me;
      AppCompatCheckBox cbShipToMe = rootView.findViewById(id);
      if (cbShipToMe == null) {
        break missingId;
      }

      id = R.id.tv_ship_to_me;
      AppCompatTextView tvShipToMe = rootView.findViewById(id);
      if (tvShipToMe == null) {
        break missingId;
      }

      id = R.id.tv_ship_to_me_only;
      AppCompatTextView tvShipToMeOnly = rootView.findViewById(id);
      if (tvShipToMeOnly == null) {
        break missingId;
      }

      id = R.id.tv_ship_to_me_info;
      AppCompatTextView tvShipToMeInfo = rootView.findViewById(id);
      if (tvShipToMeInfo == null) {
        break missingId;
      }

      id = R.id.clg_ship_to_me;
      Group clgShipToMe = rootView.findViewById(id);
      if (clgShipToMe == null) {
        break missingId;
      }

      // Same include pattern: find the included root by the include's id, then hand it to that
      // layout's binding class.
      id = R.id.include_ship_to_me_action;
      View includeShipToMeAction = rootView.findViewById(id);
      if (includeShipToMeAction == null) {
        break missingId;
      }
      // Built before the last four lookups, so a failure below still throws after this nested
      // binding has been created.
      LayoutShipToMeActionBinding binding_includeShipToMeAction = LayoutShipToMeActionBinding.bind(includeShipToMeAction);

      id = R.id.tv_error_choose_store_option;
      AppCompatTextView tvErrorChooseStoreOption = rootView.findViewById(id);
      if (tvErrorChooseStoreOption == null) {
        break missingId;
      }

      id = R.id.tv_error_no_saved_info;
      AppCompatTextView tvErrorNoSavedInfo = rootView.findViewById(id);
      if (tvErrorNoSavedInfo == null) {
        break missingId;
      }

      id = R.id.btn_submit_entry;
      AppCompatButton btnSubmitEntry = rootView.findViewById(id);
      if (btnSubmitEntry == null) {
        break missingId;
      }

      // Last required view. Once it is found, the block falls through to the return.
      id = R.id.btn_cancel_your_entry;
      AppCompatButton btnCancelYourEntry = rootView.findViewById(id);
      if (btnCancelYourEntry == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order, since several
      // neighbouring parameters share a type and a swap would still compile. The root cast throws
      // ClassCastException unless the root is a ConstraintLayout.
      return new FragmentEntrySubmissionBinding((ConstraintLayout) rootView, tvGenderSizes, rvSize, rvSizeStorePickUp, rvSizeShipToMeOnly, tvErrorNoSizeSelected, tvErrorSizeRemoved, tvInstructionEntryOptions, clgMultipleOptions, cbStorePickUp, tvStorePickOnly, tvOnlyStorePickUp, tvStorePickUpInfo, clgStorePickUp, binding_includeSelectedStore, tvErrorPickUpStoreUnavailable, tvErrorStoreEffectedOtherAvailable, cbShipToMe, tvShipToMe, tvShipToMeOnly, tvShipToMeInfo, clgShipToMe, binding_includeShipToMeAction, tvErrorChooseStoreOption, tvErrorNoSavedInfo, btnSubmitEntry, btnCancelYourEntry);
    }
    // getResourceName converts the int id left by the failing lookup into its readable resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
