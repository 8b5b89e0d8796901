/*
 * Exposes the activity_product_core_pdp layout as typed fields: the root, a content frame, a
 * nested app bar binding, an InfoCard, an app logo image and a ShimmerFrameLayout. inflate creates
 * the views and passes the root to bind. bind looks up five ids in a fixed order (fl_content,
 * include_app_bar, info_card, iv_app_logo, shimmer_view_container), wraps the app bar in an
 * AppBarBinding and builds the instance only when all are found. Otherwise it throws with the
 * first missing id.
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

public final class ActivityProductCorePdpBinding implements ViewBinding {
  /**
   * Returned by getRoot and also stored as clRootPdp; both are the same view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRootPdp;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final AppBarBinding includeAppBar;

  /**
   * Found under info_card and cast by findViewById to InfoCard; a view of another type under that
   * id fails with ClassCastException, not the missing-id error.
   */
  @NonNull
  public final InfoCard infoCard;

  @NonNull
  public final AppCompatImageView ivAppLogo;

  /**
   * Found under shimmer_view_container; every lookup must be of the declared type, as with the
   * other fields.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  private ActivityProductCorePdpBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRootPdp, @NonNull FrameLayout flContent,
      @NonNull AppBarBinding includeAppBar, @NonNull InfoCard infoCard,
      @NonNull AppCompatImageView ivAppLogo, @NonNull ShimmerFrameLayout shimmerViewContainer) {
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
  public static ActivityProductCorePdpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach false, so the layout root is returned; when attachToParent is true, the
   * parent must be non-null for the add below.
   */
  @NonNull
  public static ActivityProductCorePdpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_product_core_pdp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProductCorePdpBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The root is reused as clRootPdp with no lookup, so it can never be the reported missing
      // view.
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

      // Reached only after the app bar was found and wrapped; each later check depends on every
      // earlier one passing.
      id = R.id.info_card;
      InfoCard infoCard = rootView.findViewById(id);
      if (infoCard == null) {
        break missingId;
      }

      id = R.id.iv_app_logo;
      AppCompatImageView ivAppLogo = rootView.findViewById(id);
      if (ivAppLogo == null) {
        break missingId;
      }

      // Last lookup, so the error names shimmer_view_container only when the four earlier views
      // all exist.
      id = R.id.shimmer_view_container;
      ShimmerFrameLayout shimmerViewContainer = rootView.findViewById(id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      // All five lookups passed, so none of the values handed to the constructor is null.
      return new ActivityProductCorePdpBinding((ConstraintLayout) rootView, clRootPdp, flContent,
          binding_includeAppBar, infoCard, ivAppLogo, shimmerViewContainer);
    }
    // For example, if both info_card and iv_app_logo are missing, the break happens at info_card,
    // and the message ends ":id/info_card".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
