/*
 * Gives typed access to the second welcome slide's Lottie animation view, inner ConstraintLayout
 * and two text views under a ConstraintLayout root. The inflate methods create the layout and hand
 * its root to bind, which can also wrap a view inflated elsewhere. bind resolves the four children
 * by ID in a fixed order and throws on the first absent one.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.pelvarel.mobileapp.universalapplication.R;

public final class WelcomeSlide2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the root view, the same object getRoot returns; only svOnboardingSlideLocation among the
   * layouts is found by ID.
   */
  @NonNull
  public final ConstraintLayout clLocationLayout;

  @NonNull
  public final LottieAnimationView locationAnimationView;

  @NonNull
  public final ConstraintLayout svOnboardingSlideLocation;

  @NonNull
  public final AppCompatTextView tvLocationText;

  @NonNull
  public final AppCompatTextView tvLocationTitle;

  private WelcomeSlide2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clLocationLayout,
      @NonNull LottieAnimationView locationAnimationView,
      @NonNull ConstraintLayout svOnboardingSlideLocation,
      @NonNull AppCompatTextView tvLocationText, @NonNull AppCompatTextView tvLocationTitle) {
    this.rootView = rootView;
    this.clLocationLayout = clLocationLayout;
    this.locationAnimationView = locationAnimationView;
    this.svOnboardingSlideLocation = svOnboardingSlideLocation;
    this.tvLocationText = tvLocationText;
    this.tvLocationTitle = tvLocationTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeSlide2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's XML layout params are ignored and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelcomeSlide2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent while attaching waits for the check below; attachToParent
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.welcome_slide_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeSlide2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast first, so a root that is not a ConstraintLayout throws ClassCastException before any
      // lookup.
      ConstraintLayout clLocationLayout = (ConstraintLayout) rootView;

      id = R.id.location_animation_view;
      LottieAnimationView locationAnimationView = (LottieAnimationView) rootView.findViewById(id);
      if (locationAnimationView == null) {
        break missingId;
      }

      id = R.id.sv_onboarding_slide_location;
      // Must find a ConstraintLayout with this ID; a view of another class fails the cast before
      // the null check.
      ConstraintLayout svOnboardingSlideLocation = (ConstraintLayout) rootView.findViewById(id);
      if (svOnboardingSlideLocation == null) {
        break missingId;
      }

      id = R.id.tv_location_text;
      AppCompatTextView tvLocationText = (AppCompatTextView) rootView.findViewById(id);
      if (tvLocationText == null) {
        break missingId;
      }

      id = R.id.tv_location_title;
      AppCompatTextView tvLocationTitle = (AppCompatTextView) rootView.findViewById(id);
      if (tvLocationTitle == null) {
        break missingId;
      }

      return new WelcomeSlide2Binding((ConstraintLayout) rootView, clLocationLayout,
          locationAnimationView, svOnboardingSlideLocation, tvLocationText, tvLocationTitle);
    }
    // Lookups run animation, inner layout, text, title; a layout missing both texts reports only
    // R.id.tv_location_text, the first reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
