/*
 * Binds the activity_splashscreen layout, whose ConstraintLayout root is exposed both through
 * getRoot and as splashLinearLayout, together with the splash_logo image view. inflate builds the
 * tree and forwards it to bind. bind checks for the logo and throws NullPointerException with its
 * id name when the logo is absent.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

public final class ActivitySplashscreenBinding implements ViewBinding {
  /**
   * Fixed at construction and returned by getRoot; the public splashLinearLayout field refers to
   * the same view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout splashLinearLayout;

  @NonNull
  public final AppCompatImageView splashLogo;

  private ActivitySplashscreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout splashLinearLayout, @NonNull AppCompatImageView splashLogo) {
    this.rootView = rootView;
    this.splashLinearLayout = splashLinearLayout;
    this.splashLogo = splashLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_splashscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashscreenBinding bind(@NonNull View rootView) {
    // On the first absent view, break out with its id and report it.
    int id;
    missingId: {
      // The root is cast rather than looked up, so a root that is not a ConstraintLayout throws
      // ClassCastException before the logo lookup.
      ConstraintLayout splashLinearLayout = (ConstraintLayout) rootView;

      id = R.id.splash_logo;
      AppCompatImageView splashLogo = rootView.findViewById(id);
      if (splashLogo == null) {
        break missingId;
      }

      return new ActivitySplashscreenBinding((ConstraintLayout) rootView, splashLinearLayout,
          splashLogo);
    }
    // id still holds R.id.splash_logo here, because it is the single id this layout looks up and
    // the one whose absence leads to this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
