/*
 * Wraps the signed-in user's non-member banner, a CardView root holding a join button, a container
 * and a text view. It also holds one nested binding for an included benefits section. The inflate
 * overloads create the tree and then call bind. bind resolves four IDs in order, delegating the
 * included section to LayoutFlxBenefitsBinding.bind. A missing ID ends the process with an
 * exception naming it, before the constructor runs.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.pelvarel.mobileapp.universalapplication.R;

/** Holds the views of layout_my_account_user_flx_banner. */
public final class LayoutMyAccountUserFlxBannerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatButton btnFlxJoinFlxForFree;

  @NonNull
  public final ConstraintLayout clNonFlxBanner;

  /**
   * This field holds a nested binding, not a view. The included section's children are reached
   * through it.
   */
  @NonNull
  public final LayoutFlxBenefitsBinding layoutFlxBenefits;

  @NonNull
  public final AppCompatTextView tvFlxRewards;

  private LayoutMyAccountUserFlxBannerBinding(@NonNull CardView rootView, @NonNull AppCompatButton btnFlxJoinFlxForFree, @NonNull ConstraintLayout clNonFlxBanner, @NonNull LayoutFlxBenefitsBinding layoutFlxBenefits, @NonNull AppCompatTextView tvFlxRewards) {
    this.rootView = rootView;
    this.btnFlxJoinFlxForFree = btnFlxJoinFlxForFree;
    this.clNonFlxBanner = clNonFlxBanner;
    this.layoutFlxBenefits = layoutFlxBenefits;
    this.tvFlxRewards = tvFlxRewards;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMyAccountUserFlxBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMyAccountUserFlxBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent contributes layout parameters only. addView below performs
    // the attach and needs parent to be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.layout_my_account_user_flx_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMyAccountUserFlxBannerBinding bind(@NonNull View rootView) {
    int id;
    // The checks stop at the first missing ID. For example, a tree lacking cl_non_flx_banner
    // breaks out with id set to that resource, and the included section is not bound.
    missingId: {
      id = R.id.btn_flx_join_flx_for_free;
      AppCompatButton btnFlxJoinFlxForFree = rootView.findViewById(id);
      if (btnFlxJoinFlxForFree == null) {
        break missingId;
      }

      id = R.id.cl_non_flx_banner;
      ConstraintLayout clNonFlxBanner = rootView.findViewById(id);
      if (clNonFlxBanner == null) {
        break missingId;
      }

      // The included section's root is found as a View and passed to its binding's bind. That
      // binding, not the raw view, goes to the constructor.
      id = R.id.layout_flx_benefits;
      View layoutFlxBenefits = rootView.findViewById(id);
      if (layoutFlxBenefits == null) {
        break missingId;
      }
      LayoutFlxBenefitsBinding binding_layoutFlxBenefits = LayoutFlxBenefitsBinding.bind(layoutFlxBenefits);

      id = R.id.tv_flx_rewards;
      AppCompatTextView tvFlxRewards = rootView.findViewById(id);
      if (tvFlxRewards == null) {
        break missingId;
      }

      // The CardView cast is unchecked, so a different root type throws ClassCastException.
      return new LayoutMyAccountUserFlxBannerBinding((CardView) rootView, btnFlxJoinFlxForFree, clNonFlxBanner, binding_layoutFlxBenefits, tvFlxRewards);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
