/*
 * Gives typed access to the views of the fragment_reservation_select_size layout: a save button, a
 * size list, a tab strip and three text views, all held as final fields. Callers either use an
 * inflate overload, which hands the new root to bind, or call bind directly on a view that already
 * holds this layout. bind looks up each required child by resource ID and throws if one is absent,
 * so every field of a built instance is non-null. The root ConstraintLayout also serves as
 * clReservationFragment.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentReservationSelectSizeBinding implements ViewBinding {
  /**
   * Holds the same cast root object that bind also passes in as clReservationFragment, so getRoot
   * and that field return one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnSaveEntrySize;

  @NonNull
  public final ConstraintLayout clReservationFragment;

  @NonNull
  public final ContentFrameLayout llSaveButton;

  @NonNull
  public final RecyclerView rvSizes;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final AppCompatTextView tvSelectedSize;

  @NonNull
  public final AppCompatTextView tvSizeGender;

  @NonNull
  public final AppCompatTextView tvSizeTitle;

  private FragmentReservationSelectSizeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnSaveEntrySize, @NonNull ConstraintLayout clReservationFragment,
      @NonNull ContentFrameLayout llSaveButton, @NonNull RecyclerView rvSizes,
      @NonNull TabLayout tabLayout, @NonNull AppCompatTextView tvSelectedSize,
      @NonNull AppCompatTextView tvSizeGender, @NonNull AppCompatTextView tvSizeTitle) {
    this.rootView = rootView;
    this.btnSaveEntrySize = btnSaveEntrySize;
    this.clReservationFragment = clReservationFragment;
    this.llSaveButton = llSaveButton;
    this.rvSizes = rvSizes;
    this.tabLayout = tabLayout;
    this.tvSelectedSize = tvSelectedSize;
    this.tvSizeGender = tvSizeGender;
    this.tvSizeTitle = tvSizeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReservationSelectSizeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_ attributes get no parent to resolve against; the
    // caller attaches the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReservationSelectSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built from it. Attaching happens
    // separately because inflating with attach set to true would return the parent, not the layout
    // root that bind needs.
    View root = inflater.inflate(R.layout.fragment_reservation_select_size, parent, false);
    // When attachToParent is true, parent is dereferenced, so it must be non-null in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReservationSelectSizeBinding bind(@NonNull View rootView) {
    // Breaking out of the labelled block means a required view was not found.
    int id;
    // Each lookup stores its ID in id first, so after a break the error names the first missing
    // view in this order.
    missingId: {
      id = R.id.btn_save_entry_size;
      AppCompatButton btnSaveEntrySize = rootView.findViewById(id);
      if (btnSaveEntrySize == null) {
        break missingId;
      }

      // No lookup is needed because the root itself is this layout. The cast throws
      // ClassCastException if bind is given a root of another type.
      ConstraintLayout clReservationFragment = (ConstraintLayout) rootView;

      id = R.id.ll_save_button;
      ContentFrameLayout llSaveButton = rootView.findViewById(id);
      if (llSaveButton == null) {
        break missingId;
      }

      id = R.id.rv_sizes;
      RecyclerView rvSizes = rootView.findViewById(id);
      if (rvSizes == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_selected_size;
      AppCompatTextView tvSelectedSize = rootView.findViewById(id);
      if (tvSelectedSize == null) {
        break missingId;
      }

      id = R.id.tv_size_gender;
      AppCompatTextView tvSizeGender = rootView.findViewById(id);
      if (tvSizeGender == null) {
        break missingId;
      }

      id = R.id.tv_size_title;
      AppCompatTextView tvSizeTitle = rootView.findViewById(id);
      if (tvSizeTitle == null) {
        break missingId;
      }

      return new FragmentReservationSelectSizeBinding((ConstraintLayout) rootView,
          btnSaveEntrySize, clReservationFragment, llSaveButton, rvSizes, tabLayout,
          tvSelectedSize, tvSizeGender, tvSizeTitle);
    }
    // getResourceName turns the numeric ID into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
