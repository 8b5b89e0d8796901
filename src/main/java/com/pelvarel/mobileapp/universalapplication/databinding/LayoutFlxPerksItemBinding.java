/*
 * Holds the icon, title and description views of layout_flx_perks_item under a ConstraintLayout
 * root. inflate expands the layout without attaching it, adds it to a parent on request, and then
 * calls bind. bind checks three ids in order and constructs the binding only when all three are
 * found. The first missing id ends binding with a NullPointerException.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

/**
 * Handles to the views of layout_flx_perks_item, written from the code that uses them.
 */
public final class LayoutFlxPerksItemBinding implements ViewBinding {
  /**
   * Root of the layout as received by bind; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivFlxPerksIcon;

  @NonNull
  public final AppCompatTextView tvFlxPerksTitle;

  @NonNull
  public final AppCompatTextView tvFlxPerksDescription;

  private LayoutFlxPerksItemBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivFlxPerksIcon, @NonNull AppCompatTextView tvFlxPerksTitle, @NonNull AppCompatTextView tvFlxPerksDescription) {
    this.rootView = rootView;
    this.ivFlxPerksIcon = ivFlxPerksIcon;
    this.tvFlxPerksTitle = tvFlxPerksTitle;
    this.tvFlxPerksDescription = tvFlxPerksDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFlxPerksItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attachment give a free-standing root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFlxPerksItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root; a non-null parent still supplies
    // LayoutParams.
    View root = inflater.inflate(R.layout.layout_flx_perks_item, parent, false);
    if (attachToParent) {
      // Only reached with attachToParent true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFlxPerksItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before looking it up, so a break leaves id pointing at the view that
    // was not found.
    missingId: {
      id = R.id.iv_flx_perks_icon;
      // findViewById searches rootView and its descendants, using the id just stored.
      AppCompatImageView ivFlxPerksIcon = rootView.findViewById(id);
      if (ivFlxPerksIcon == null) {
        break missingId;
      }

      id = R.id.tv_flx_perks_title;
      AppCompatTextView tvFlxPerksTitle = rootView.findViewById(id);
      if (tvFlxPerksTitle == null) {
        break missingId;
      }

      id = R.id.tv_flx_perks_description;
      AppCompatTextView tvFlxPerksDescription = rootView.findViewById(id);
      if (tvFlxPerksDescription == null) {
        break missingId;
      }

      return new LayoutFlxPerksItemBinding((ConstraintLayout) rootView, ivFlxPerksIcon, tvFlxPerksTitle, tvFlxPerksDescription);
    }
    // Example: with the icon present but tv_flx_perks_title missing, id is
    // R.id.tv_flx_perks_title, and getResourceName gives its package:id/tv_flx_perks_title name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
