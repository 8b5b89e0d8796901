package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.pelvarel.mobileapp.universalapplication.R;

/**
 * Typed handle to R.layout.fragment_on_boarding_launch_reservation_third_layout, page third of the launch reservation onboarding; the root is also clOnBoardingLaunchReservationThird.
 */
public final class FragmentOnBoardingLaunchReservationThirdLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clOnBoardingLaunchReservationThird;

  private FragmentOnBoardingLaunchReservationThirdLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clOnBoardingLaunchReservationThird) {
    this.rootView = rootView;
    this.clOnBoardingLaunchReservationThird = clOnBoardingLaunchReservationThird;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnBoardingLaunchReservationThirdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnBoardingLaunchReservationThirdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so a non-null parent only lends layout params; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_on_boarding_launch_reservation_third_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnBoardingLaunchReservationThirdLayoutBinding bind(@NonNull View rootView) {
    // The page has no looked-up views; clOnBoardingLaunchReservationThird is the root itself, and a
    // root of another type fails with ClassCastException.
    ConstraintLayout clOnBoardingLaunchReservationThird = (ConstraintLayout) rootView;
    return new FragmentOnBoardingLaunchReservationThirdLayoutBinding((ConstraintLayout) rootView, clOnBoardingLaunchReservationThird);
  }
}
