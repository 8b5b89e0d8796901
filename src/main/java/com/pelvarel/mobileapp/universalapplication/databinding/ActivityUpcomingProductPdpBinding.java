/*
 * Binds the activity_upcoming_product_pdp layout: a content frame, an included app bar, an
 * InfoCard, an app logo image and a shimmer container, under a ConstraintLayout root that also
 * serves as clRootPdp. Either inflate method ends in bind, which finds each child by id in a fixed
 * order and throws NullPointerException naming the first id it cannot find. The app bar view is
 * passed to AppBarBinding.bind and is stored as that binding. The holder is built only after every
 * lookup succeeds, so bind never returns a partly filled binding.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.pelvarel.mobileapp.universalapplication.R;
import com.pelvarel.mobileapp.widgets.InfoCard;

public final class ActivityUpcomingProductPdpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRootPdp;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final AppBarBinding includeAppBar;

  @NonNull
  public final InfoCard infoCard;

  @NonNull
  public final AppCompatImageView ivAppLogo;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  private ActivityUpcomingProductPdpBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRootPdp, @NonNull FrameLayout flContent,
      @NonNull AppBarBinding includeAppBar, @NonNull InfoCard infoCard,
      @NonNull AppCompatImageView ivAppLogo,
      @NonNull ShimmerFrameLayout shimmerViewContainer) {
    this.rootView = rootView;
    this.clRootPdp = clRootPdp;
    this.flContent = flContent;
    this.includeAppBar = includeAppBar;
    this.infoCard = infoCard;
    this.ivAppLogo = ivAppLogo;
    this.shimmerViewContainer = shimmerViewContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpcomingProductPdpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpcomingProductPdpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    // Otherwise parent serves only to resolve the root's layout params.
    View root = inflater.inflate(R.layout.activity_upcoming_product_pdp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpcomingProductPdpBinding bind(@NonNull View rootView) {
    // On the first absent view, break out with its id and report it.
    int id;
    missingId: {
      // Cast, not looked up: the root is clRootPdp, so a root of a different type fails with
      // ClassCastException before any lookup.
      ConstraintLayout clRootPdp = (ConstraintLayout) rootView;

      id = R.id.fl_content;
      FrameLayout flContent = rootView.findViewById(id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.include_app_bar;
      View includeAppBar = rootView.findViewById(id);
      if (includeAppBar == null) {
        break missingId;
      }
      AppBarBinding binding_includeAppBar = AppBarBinding.bind(includeAppBar);

      id = R.id.info_card;
      // findViewById takes its type, InfoCard, from the assignment. A view with this id but of
      // another type would fail with ClassCastException rather than the missing-id exception.
      InfoCard infoCard = rootView.findViewById(id);
      if (infoCard == null) {
        break missingId;
      }

      id = R.id.iv_app_logo;
      AppCompatImageView ivAppLogo = rootView.findViewById(id);
      if (ivAppLogo == null) {
        break missingId;
      }

      id = R.id.shimmer_view_container;
      ShimmerFrameLayout shimmerViewContainer = rootView.findViewById(id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      return new ActivityUpcomingProductPdpBinding((ConstraintLayout) rootView, clRootPdp, flContent,
          binding_includeAppBar, infoCard, ivAppLogo, shimmerViewContainer);
    }
    // For example, if shimmer_view_container is the one absent view, id still holds its value from
    // the last assignment, so the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
