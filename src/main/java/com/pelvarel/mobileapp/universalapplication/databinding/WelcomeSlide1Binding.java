/*
 * Gives typed access to the first welcome slide: a Lottie animation view, an inner
 * ConstraintLayout and two text views, held under a ConstraintLayout root. inflate builds the
 * layout and passes its root to bind, which may also wrap an existing view. bind checks each child
 * by ID in order and throws naming the first one absent.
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

public final class WelcomeSlide1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root itself, not looked up; svOnboardingSlidePush, by contrast, is found by ID.
   */
  @NonNull
  public final ConstraintLayout clPushLayout;

  @NonNull
  public final LottieAnimationView pushAnimationView;

  @NonNull
  public final ConstraintLayout svOnboardingSlidePush;

  @NonNull
  public final AppCompatTextView tvPushText;

  @NonNull
  public final AppCompatTextView tvPushTitle;

  private WelcomeSlide1Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPushLayout, @NonNull LottieAnimationView pushAnimationView,
      @NonNull ConstraintLayout svOnboardingSlidePush, @NonNull AppCompatTextView tvPushText,
      @NonNull AppCompatTextView tvPushTitle) {
    this.rootView = rootView;
    this.clPushLayout = clPushLayout;
    this.pushAnimationView = pushAnimationView;
    this.svOnboardingSlidePush = svOnboardingSlidePush;
    this.tvPushText = tvPushText;
    this.tvPushTitle = tvPushTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeSlide1Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's XML layout params are dropped and the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelcomeSlide1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only shapes the layout params; the optional add below
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.welcome_slide_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeSlide1Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root cast comes first, so a root of another type throws ClassCastException before any
      // lookup.
      ConstraintLayout clPushLayout = (ConstraintLayout) rootView;

      id = R.id.push_animation_view;
      // The found view must be a LottieAnimationView; another class under this ID fails the cast.
      LottieAnimationView pushAnimationView = (LottieAnimationView) rootView.findViewById(id);
      if (pushAnimationView == null) {
        break missingId;
      }

      id = R.id.sv_onboarding_slide_push;
      ConstraintLayout svOnboardingSlidePush = (ConstraintLayout) rootView.findViewById(id);
      if (svOnboardingSlidePush == null) {
        break missingId;
      }

      id = R.id.tv_push_text;
      AppCompatTextView tvPushText = (AppCompatTextView) rootView.findViewById(id);
      if (tvPushText == null) {
        break missingId;
      }

      id = R.id.tv_push_title;
      AppCompatTextView tvPushTitle = (AppCompatTextView) rootView.findViewById(id);
      if (tvPushTitle == null) {
        break missingId;
      }

      return new WelcomeSlide1Binding((ConstraintLayout) rootView, clPushLayout, pushAnimationView,
          svOnboardingSlidePush, tvPushText, tvPushTitle);
    }
    // id holds the last ID tried; if the animation view exists but no view has
    // R.id.sv_onboarding_slide_push, that resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
