/*
 * Binds the fragment_reservation_entry layout to nineteen typed final fields plus the private
 * root. Its ConstraintLayout root holds buttons, barriers, divider views, a RecyclerView, a
 * ContentFrameLayout and a set of text views. Both inflate overloads lead into bind, which looks
 * up eighteen children by id in one fixed sequence and throws on the first one absent, naming its
 * resource id. clReservationFragment is the only field not found by id; it is the root itself.
 * Since the constructor is private and reached only from bind after its null checks, every public
 * field is non-null once bind returns.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.ContentFrameLayout;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

public final class FragmentReservationEntryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Barriers are looked up and checked like any other child, so removing one from the layout makes
   * bind throw, even though a Barrier draws nothing.
   */
  @NonNull
  public final Barrier barrierSelectSize;

  @NonNull
  public final Barrier barrierSelectStore;

  @NonNull
  public final AppCompatButton btnSizeSelect;

  @NonNull
  public final AppCompatButton btnStoreSelect;

  @NonNull
  public final AppCompatButton btnSubmitEntry;

  @NonNull
  public final ConstraintLayout clReservationFragment;

  /**
   * Typed as plain View, so a widget of any class with this id is accepted without a cast failure.
   */
  @NonNull
  public final View dividerViewPickupPerson;

  @NonNull
  public final View dividerViewSize;

  /**
   * Must be a ContentFrameLayout in the layout, because bind's assignment casts to that type; any
   * other class throws ClassCastException.
   */
  @NonNull
  public final ContentFrameLayout llSaveButton;

  @NonNull
  public final RecyclerView rvSelectedStore;

  @NonNull
  public final AppCompatTextView textViewSizeTitle;

  @NonNull
  public final AppCompatTextView tvGender;

  @NonNull
  public final AppCompatTextView tvInstruction;

  @NonNull
  public final AppCompatTextView tvPickupPersonDetail;

  @NonNull
  public final AppCompatTextView tvPickupPersonSelect;

  @NonNull
  public final AppCompatTextView tvPickupPersonTitle;

  @NonNull
  public final AppCompatTextView tvSelectedSize;

  @NonNull
  public final AppCompatTextView tvStoreDetail;

  @NonNull
  public final AppCompatTextView tvStoreTitle;

  /**
   * Only bind calls this, after every lookup has succeeded. The argument order must match the
   * field assignments below; since most arguments share a type, a swapped pair would still compile
   * but point fields at the wrong views.
   */
  private FragmentReservationEntryBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierSelectSize, @NonNull Barrier barrierSelectStore,
      @NonNull AppCompatButton btnSizeSelect, @NonNull AppCompatButton btnStoreSelect,
      @NonNull AppCompatButton btnSubmitEntry, @NonNull ConstraintLayout clReservationFragment,
      @NonNull View dividerViewPickupPerson, @NonNull View dividerViewSize,
      @NonNull ContentFrameLayout llSaveButton, @NonNull RecyclerView rvSelectedStore,
      @NonNull AppCompatTextView textViewSizeTitle, @NonNull AppCompatTextView tvGender,
      @NonNull AppCompatTextView tvInstruction, @NonNull AppCompatTextView tvPickupPersonDetail,
      @NonNull AppCompatTextView tvPickupPersonSelect,
      @NonNull AppCompatTextView tvPickupPersonTitle, @NonNull AppCompatTextView tvSelectedSize,
      @NonNull AppCompatTextView tvStoreDetail, @NonNull AppCompatTextView tvStoreTitle) {
    this.rootView = rootView;
    this.barrierSelectSize = barrierSelectSize;
    this.barrierSelectStore = barrierSelectStore;
    this.btnSizeSelect = btnSizeSelect;
    this.btnStoreSelect = btnStoreSelect;
    this.btnSubmitEntry = btnSubmitEntry;
    this.clReservationFragment = clReservationFragment;
    this.dividerViewPickupPerson = dividerViewPickupPerson;
    this.dividerViewSize = dividerViewSize;
    this.llSaveButton = llSaveButton;
    this.rvSelectedStore = rvSelectedStore;
    this.textViewSizeTitle = textViewSizeTitle;
    this.tvGender = tvGender;
    this.tvInstruction = tvInstruction;
    this.tvPickupPersonDetail = tvPickupPersonDetail;
    this.tvPickupPersonSelect = tvPickupPersonSelect;
    this.tvPickupPersonTitle = tvPickupPersonTitle;
    this.tvSelectedSize = tvSelectedSize;
    this.tvStoreDetail = tvStoreDetail;
    this.tvStoreTitle = tvStoreTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReservationEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReservationEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root instead of parent, which bind
    // relies on for its cast and lookups.
    View root = inflater.inflate(R.layout.fragment_reservation_entry, parent, false);
    // True requires a non-null parent, since parent is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReservationEntryBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Every failed check breaks out of this block to the throw below, with id left at the failed
    // lookup. For example, a missing tv_gender is reported even if tv_store_title is missing too,
    // because tv_gender is tried first.
    missingId: {
      id = R.id.barrier_select_size;
      Barrier barrierSelectSize = rootView.findViewById(R.id.barrier_select_size);
      if (barrierSelectSize == null) {
        break missingId;
      }

      id = R.id.barrier_select_store;
      Barrier barrierSelectStore = rootView.findViewById(R.id.barrier_select_store);
      if (barrierSelectStore == null) {
        break missingId;
      }

      id = R.id.btn_size_select;
      AppCompatButton btnSizeSelect = rootView.findViewById(R.id.btn_size_select);
      if (btnSizeSelect == null) {
        break missingId;
      }

      id = R.id.btn_store_select;
      AppCompatButton btnStoreSelect = rootView.findViewById(R.id.btn_store_select);
      if (btnStoreSelect == null) {
        break missingId;
      }

      id = R.id.btn_submit_entry;
      AppCompatButton btnSubmitEntry = rootView.findViewById(R.id.btn_submit_entry);
      if (btnSubmitEntry == null) {
        break missingId;
      }

      // Taken from the root rather than by id, and placed mid-sequence, so a root that is not a
      // ConstraintLayout throws ClassCastException only after the five earlier lookups have
      // succeeded.
      ConstraintLayout clReservationFragment = (ConstraintLayout) rootView;

      id = R.id.divider_view_pickup_person;
      View dividerViewPickupPerson = rootView.findViewById(R.id.divider_view_pickup_person);
      if (dividerViewPickupPerson == null) {
        break missingId;
      }

      id = R.id.divider_view_size;
      View dividerViewSize = rootView.findViewById(R.id.divider_view_size);
      if (dividerViewSize == null) {
        break missingId;
      }

      id = R.id.ll_save_button;
      ContentFrameLayout llSaveButton = rootView.findViewById(R.id.ll_save_button);
      if (llSaveButton == null) {
        break missingId;
      }

      id = R.id.rv_selected_store;
      // findViewById searches the whole subtree and returns the first match, so if this id occurs
      // twice, whichever view is found first is bound.
      RecyclerView rvSelectedStore = rootView.findViewById(R.id.rv_selected_store);
      if (rvSelectedStore == null) {
        break missingId;
      }

      id = R.id.text_view_size_title;
      AppCompatTextView textViewSizeTitle = rootView.findViewById(R.id.text_view_size_title);
      if (textViewSizeTitle == null) {
        break missingId;
      }

      id = R.id.tv_gender;
      AppCompatTextView tvGender = rootView.findViewById(R.id.tv_gender);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tv_instruction;
      AppCompatTextView tvInstruction = rootView.findViewById(R.id.tv_instruction);
      if (tvInstruction == null) {
        break missingId;
      }

      id = R.id.tv_pickup_person_detail;
      AppCompatTextView tvPickupPersonDetail = rootView.findViewById(R.id.tv_pickup_person_detail);
      if (tvPickupPersonDetail == null) {
        break missingId;
      }

      id = R.id.tv_pickup_person_select;
      AppCompatTextView tvPickupPersonSelect = rootView.findViewById(R.id.tv_pickup_person_select);
      if (tvPickupPersonSelect == null) {
        break missingId;
      }

      id = R.id.tv_pickup_person_title;
      AppCompatTextView tvPickupPersonTitle = rootView.findViewById(R.id.tv_pickup_person_title);
      if (tvPickupPersonTitle == null) {
        break missingId;
      }

      id = R.id.tv_selected_size;
      AppCompatTextView tvSelectedSize = rootView.findViewById(R.id.tv_selected_size);
      if (tvSelectedSize == null) {
        break missingId;
      }

      id = R.id.tv_store_detail;
      AppCompatTextView tvStoreDetail = rootView.findViewById(R.id.tv_store_detail);
      if (tvStoreDetail == null) {
        break missingId;
      }

      id = R.id.tv_store_title;
      AppCompatTextView tvStoreTitle = rootView.findViewById(R.id.tv_store_title);
      if (tvStoreTitle == null) {
        break missingId;
      }

      // rootView goes in twice, once cast for the private root and once already cast as
      // clReservationFragment, so both fields refer to the same object.
      return new FragmentReservationEntryBinding((ConstraintLayout) rootView, barrierSelectSize,
          barrierSelectStore, btnSizeSelect, btnStoreSelect, btnSubmitEntry, clReservationFragment,
          dividerViewPickupPerson, dividerViewSize, llSaveButton, rvSelectedStore, textViewSizeTitle,
          tvGender, tvInstruction, tvPickupPersonDetail, tvPickupPersonSelect, tvPickupPersonTitle,
          tvSelectedSize, tvStoreDetail, tvStoreTitle);
    }
    // Reached only through a break, so id always holds a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
