/*
 * Gives typed access to the edit-entry layout's close button, two cards, divider and three text
 * views. The root ConstraintLayout is exposed both through getRoot and as clEditProductOptions.
 * Inflation uses R.layout.fragment_edit_entry and then bind, which finds each view once and passes
 * them to the private constructor; the fields stay fixed from then on.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;
import com.google.android.material.card.MaterialCardView;

public final class FragmentEditEntryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnClose;

  @NonNull
  public final ConstraintLayout clEditProductOptions;

  @NonNull
  public final MaterialCardView cvHowToGetIt;

  @NonNull
  public final MaterialCardView cvSizeAndQuantity;

  /**
   * Typed as plain View, so its lookup accepts a view of any class with this id.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatTextView tvEditEntryTitle;

  @NonNull
  public final AppCompatTextView tvHowToGetIt;

  @NonNull
  public final AppCompatTextView tvSizeAndQuantity;

  private FragmentEditEntryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnClose, @NonNull ConstraintLayout clEditProductOptions,
      @NonNull MaterialCardView cvHowToGetIt, @NonNull MaterialCardView cvSizeAndQuantity,
      @NonNull View divider, @NonNull AppCompatTextView tvEditEntryTitle,
      @NonNull AppCompatTextView tvHowToGetIt, @NonNull AppCompatTextView tvSizeAndQuantity) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.clEditProductOptions = clEditProductOptions;
    this.cvHowToGetIt = cvHowToGetIt;
    this.cvSizeAndQuantity = cvSizeAndQuantity;
    this.divider = divider;
    this.tvEditEntryTitle = tvEditEntryTitle;
    this.tvHowToGetIt = tvHowToGetIt;
    this.tvSizeAndQuantity = tvSizeAndQuantity;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that layout params still come from parent, then adds the root
    // to parent only on request. A null parent with attachToParent true throws
    // NullPointerException at that call.
    View root = inflater.inflate(R.layout.fragment_edit_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditEntryBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one ends in the exception below.
    int id;
    missingId: {
      id = R.id.btn_close;
      // The btn_close and divider ids also appear in the delivery speed binding. Lookups here
      // search only this tree, so the shared ids do not clash.
      AppCompatImageButton btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      // The root cast comes right after the first lookup, so a root that is not a ConstraintLayout
      // fails here with ClassCastException.
      ConstraintLayout clEditProductOptions = (ConstraintLayout) rootView;

      id = R.id.cv_how_to_get_it;
      // The assignment casts the found view to MaterialCardView, so a view with this id but
      // another class throws ClassCastException instead of breaking out.
      MaterialCardView cvHowToGetIt = rootView.findViewById(id);
      if (cvHowToGetIt == null) {
        break missingId;
      }

      id = R.id.cv_size_and_quantity;
      MaterialCardView cvSizeAndQuantity = rootView.findViewById(id);
      if (cvSizeAndQuantity == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tv_edit_entry_title;
      AppCompatTextView tvEditEntryTitle = rootView.findViewById(id);
      if (tvEditEntryTitle == null) {
        break missingId;
      }

      id = R.id.tv_how_to_get_it;
      AppCompatTextView tvHowToGetIt = rootView.findViewById(id);
      if (tvHowToGetIt == null) {
        break missingId;
      }

      id = R.id.tv_size_and_quantity;
      AppCompatTextView tvSizeAndQuantity = rootView.findViewById(id);
      if (tvSizeAndQuantity == null) {
        break missingId;
      }

      return new FragmentEditEntryBinding((ConstraintLayout) rootView, btnClose,
          clEditProductOptions, cvHowToGetIt, cvSizeAndQuantity, divider, tvEditEntryTitle,
          tvHowToGetIt, tvSizeAndQuantity);
    }
    // For example, if only tv_how_to_get_it is missing, every earlier check passes, id equals
    // R.id.tv_how_to_get_it, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
