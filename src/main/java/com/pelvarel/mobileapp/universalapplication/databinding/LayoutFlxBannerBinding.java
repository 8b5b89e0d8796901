/*
 * Binds the views of the layout_flx_banner layout to typed fields: an image button, an image view
 * and a text view under a ConstraintLayout root. inflate produces the tree, and bind looks up each
 * child by ID, returning the binding only when all three exist.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

public final class LayoutFlxBannerBinding implements ViewBinding {
  /**
   * Returned by getRoot; identical to clFlxBanner.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnFlxCalloutLearnMore;

  @NonNull
  public final ConstraintLayout clFlxBanner;

  @NonNull
  public final AppCompatImageView ivFlxLogo;

  @NonNull
  public final AppCompatTextView tvFlxCalloutDescription;

  private LayoutFlxBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnFlxCalloutLearnMore,
      @NonNull ConstraintLayout clFlxBanner, @NonNull AppCompatImageView ivFlxLogo,
      @NonNull AppCompatTextView tvFlxCalloutDescription) {
    this.rootView = rootView;
    this.btnFlxCalloutLearnMore = btnFlxCalloutLearnMore;
    this.clFlxBanner = clFlxBanner;
    this.ivFlxLogo = ivFlxLogo;
    this.tvFlxCalloutDescription = tvFlxCalloutDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFlxBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params by a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFlxBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the view is added in one place below; attachToParent
    // true with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.layout_flx_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFlxBannerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each findViewById, so on a break it names the first child not found;
    // when btn_flx_callout_learn_more is missing, for example, the block exits at once and the
    // message names that button.
    missingId: {
      id = R.id.btn_flx_callout_learn_more;
      AppCompatImageButton btnFlxCalloutLearnMore = rootView.findViewById(id);
      if (btnFlxCalloutLearnMore == null) {
        break missingId;
      }

      // The root is reused rather than searched for, and the cast fails with ClassCastException if
      // it is not a ConstraintLayout.
      ConstraintLayout clFlxBanner = (ConstraintLayout) rootView;

      id = R.id.iv_flx_logo;
      AppCompatImageView ivFlxLogo = rootView.findViewById(id);
      if (ivFlxLogo == null) {
        break missingId;
      }

      id = R.id.tv_flx_callout_description;
      AppCompatTextView tvFlxCalloutDescription = rootView.findViewById(id);
      if (tvFlxCalloutDescription == null) {
        break missingId;
      }

      return new LayoutFlxBannerBinding((ConstraintLayout) rootView, btnFlxCalloutLearnMore,
          clFlxBanner, ivFlxLogo, tvFlxCalloutDescription);
    }
    // Reached only by a break, with id holding the missing view's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
