/*
 * Binds an inflated loser-result layout to a single button reference, the one stored in
 * btnLoserReturnToReleases. Calling either inflate overload builds the view tree from its resource
 * and passes the root to bind. Callers can also call bind directly on a tree inflated elsewhere.
 * bind is the only caller of the private constructor and calls it only after the button is found,
 * so both fields are non-null once an instance exists.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

/**
 * Handles to the views of layout_launch_reservation_result_loser, written from the code that uses them.
 */
public final class LayoutLaunchReservationResultLoserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnLoserReturnToReleases;

  private LayoutLaunchReservationResultLoserBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnLoserReturnToReleases) {
    this.rootView = rootView;
    this.btnLoserReturnToReleases = btnLoserReturnToReleases;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLaunchReservationResultLoserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLaunchReservationResultLoserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to create the root's layout parameters, because attachToRoot is
    // false. The addView call below attaches the root when asked and throws if parent is null at
    // that point.
    View root = inflater.inflate(R.layout.layout_launch_reservation_result_loser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLaunchReservationResultLoserBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is a single exit for a failed lookup. After the break, id still holds
    // R.id.btn_loser_return_to_releases, which getResourceName converts for the exception message.
    missingId: {
      id = R.id.btn_loser_return_to_releases;
      AppCompatButton btnLoserReturnToReleases = rootView.findViewById(id);
      if (btnLoserReturnToReleases == null) {
        break missingId;
      }

      // The unchecked cast requires a ConstraintLayout root, and a different root type throws
      // ClassCastException.
      return new LayoutLaunchReservationResultLoserBinding((ConstraintLayout) rootView, btnLoserReturnToReleases);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
