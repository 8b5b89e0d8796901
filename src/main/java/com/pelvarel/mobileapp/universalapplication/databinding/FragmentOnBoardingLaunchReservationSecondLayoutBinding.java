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
 * Typed handle to R.layout.fragment_on_boarding_launch_reservation_second_layout, page second of the launch reservation onboarding; the root is also clOnBoardingLaunchReservationSecond.
 */
public final class FragmentOnBoardingLaunchReservationSecondLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clOnBoardingLaunchReservationSecond;

  private FragmentOnBoardingLaunchReservationSecondLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clOnBoardingLaunchReservationSecond) {
    this.rootView = rootView;
    this.clOnBoardingLaunchReservationSecond = clOnBoardingLaunchReservationSecond;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnBoardingLaunchReservationSecondLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnBoardingLaunchReservationSecondLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so a non-null parent only lends layout params; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_on_boarding_launch_reservation_second_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnBoardingLaunchReservationSecondLayoutBinding bind(@NonNull View rootView) {
    // The page has no looked-up views; clOnBoardingLaunchReservationSecond is the root itself, and a
    // root of another type fails with ClassCastException.
    ConstraintLayout clOnBoardingLaunchReservationSecond = (ConstraintLayout) rootView;
    return new FragmentOnBoardingLaunchReservationSecondLayoutBinding((ConstraintLayout) rootView, clOnBoardingLaunchReservationSecond);
  }
}
