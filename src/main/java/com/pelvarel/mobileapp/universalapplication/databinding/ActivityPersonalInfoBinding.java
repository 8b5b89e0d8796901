/*
 * Binds the activity_personal_info layout to typed fields for its root, content frame and included
 * app bar. inflate creates the views from the layout and hands the root to bind, which finds each
 * required child by id, wraps the app bar in an AppBarBinding and returns the instance. The first
 * id with no view makes it throw.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

public final class ActivityPersonalInfoBinding implements ViewBinding {
  /**
   * Returned by getRoot; also stored as clEditProfileActivity, since bind uses the root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Equal to the root view, not a separate child.
   */
  @NonNull
  public final ConstraintLayout clEditProfileActivity;

  @NonNull
  public final FrameLayout frameLayoutContent;

  @NonNull
  public final AppBarBinding includeAppBar;

  private ActivityPersonalInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clEditProfileActivity, @NonNull FrameLayout frameLayoutContent,
      @NonNull AppBarBinding includeAppBar) {
    this.rootView = rootView;
    this.clEditProfileActivity = clEditProfileActivity;
    this.frameLayoutContent = frameLayoutContent;
    this.includeAppBar = includeAppBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form that inflates without a parent, so the root is detached and has no
   * parent-derived layout params.
   */
  @NonNull
  public static ActivityPersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so root is always the layout root; the attach step below
    // is separate and needs a non-null parent when requested.
    View root = inflater.inflate(R.layout.activity_personal_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Fails with ClassCastException, not the missing-id error, if the layout root is some other
      // view type.
      ConstraintLayout clEditProfileActivity = (ConstraintLayout) rootView;

      id = R.id.frame_layout_content;
      FrameLayout frameLayoutContent = rootView.findViewById(id);
      if (frameLayoutContent == null) {
        break missingId;
      }

      // Searched only after the content frame was found; the first missing id stops the search.
      id = R.id.include_app_bar;
      View includeAppBar = rootView.findViewById(id);
      if (includeAppBar == null) {
        break missingId;
      }
      AppBarBinding binding_includeAppBar = AppBarBinding.bind(includeAppBar);

      return new ActivityPersonalInfoBinding((ConstraintLayout) rootView, clEditProfileActivity,
          frameLayoutContent, binding_includeAppBar);
    }
    // The message uses the full resource name, e.g. ending ":id/include_app_bar" when only the app
    // bar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
