/*
 * Binds the eight views of the layout_entry_options layout, the root plus seven children, to typed
 * fields. inflate creates the view tree and defers to bind, which checks the children in field
 * order and stops at the first absent one. A caller holds the returned binding and reaches every
 * view through it; getRoot and clEntryOptions return the same ConstraintLayout.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

public final class LayoutEntryOptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnEntryOptionsLearnMore;

  @NonNull
  public final ConstraintLayout clEntryOptions;

  /**
   * Typed only as View, so a view of any class under divider_entry_options satisfies bind.
   */
  @NonNull
  public final View dividerEntryOptions;

  @NonNull
  public final View dividerLearnMoreEntyOptions;

  @NonNull
  public final AppCompatTextView tvEnterByDate;

  @NonNull
  public final AppCompatTextView tvEntryOptions;

  @NonNull
  public final AppCompatTextView tvShipOptions;

  @NonNull
  public final AppCompatTextView tvStorePickup;

  private LayoutEntryOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnEntryOptionsLearnMore,
      @NonNull ConstraintLayout clEntryOptions, @NonNull View dividerEntryOptions,
      @NonNull View dividerLearnMoreEntyOptions, @NonNull AppCompatTextView tvEnterByDate,
      @NonNull AppCompatTextView tvEntryOptions, @NonNull AppCompatTextView tvShipOptions,
      @NonNull AppCompatTextView tvStorePickup) {
    this.rootView = rootView;
    this.btnEntryOptionsLearnMore = btnEntryOptionsLearnMore;
    this.clEntryOptions = clEntryOptions;
    this.dividerEntryOptions = dividerEntryOptions;
    this.dividerLearnMoreEntyOptions = dividerLearnMoreEntyOptions;
    this.tvEnterByDate = tvEnterByDate;
    this.tvEntryOptions = tvEntryOptions;
    this.tvShipOptions = tvShipOptions;
    this.tvStorePickup = tvStorePickup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEntryOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflate: null parent, attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEntryOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but with attach false gives the root layout params that match the
    // parent's type, and leaves adding it to the next step.
    View root = inflater.inflate(R.layout.layout_entry_options, parent, false);
    if (attachToParent) {
      // Throws NullPointerException here if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEntryOptionsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and each records its ID first; when
    // divider_learn_more_enty_options is the first one missing, the two earlier views are found,
    // id holds that divider's ID on the break, and the four text views are never searched.
    missingId: {
      id = R.id.btn_entry_options_learn_more;
      AppCompatButton btnEntryOptionsLearnMore = rootView.findViewById(id);
      if (btnEntryOptionsLearnMore == null) {
        break missingId;
      }

      // The root itself serves as clEntryOptions; the cast throws ClassCastException if the
      // layout's root element is some other type.
      ConstraintLayout clEntryOptions = (ConstraintLayout) rootView;

      id = R.id.divider_entry_options;
      View dividerEntryOptions = rootView.findViewById(id);
      if (dividerEntryOptions == null) {
        break missingId;
      }

      id = R.id.divider_learn_more_enty_options;
      View dividerLearnMoreEntyOptions = rootView.findViewById(id);
      if (dividerLearnMoreEntyOptions == null) {
        break missingId;
      }

      id = R.id.tv_enter_by_date;
      AppCompatTextView tvEnterByDate = rootView.findViewById(id);
      if (tvEnterByDate == null) {
        break missingId;
      }

      id = R.id.tv_entry_options;
      AppCompatTextView tvEntryOptions = rootView.findViewById(id);
      if (tvEntryOptions == null) {
        break missingId;
      }

      id = R.id.tv_ship_options;
      AppCompatTextView tvShipOptions = rootView.findViewById(id);
      if (tvShipOptions == null) {
        break missingId;
      }

      id = R.id.tv_store_pickup;
      AppCompatTextView tvStorePickup = rootView.findViewById(id);
      if (tvStorePickup == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned views, so every field of the binding is
      // non-null.
      return new LayoutEntryOptionsBinding((ConstraintLayout) rootView, btnEntryOptionsLearnMore,
          clEntryOptions, dividerEntryOptions, dividerLearnMoreEntyOptions, tvEnterByDate,
          tvEntryOptions, tvShipOptions, tvStorePickup);
    }
    // Turns the recorded numeric ID into its resource name so the exception message identifies the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
