/*
 * Wraps the activity_edit_profile layout in an object whose final fields hold its root
 * ConstraintLayout, the content FrameLayout and the binding of the included app bar. Callers
 * either inflate the layout through one of the two inflate methods, which end in bind, or pass an
 * existing root view straight to bind. bind looks each required child up by id and fails with a
 * NullPointerException naming the first id not found, so a built instance has every field filled.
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

public final class ActivityEditProfileBinding implements ViewBinding {
  /**
   * Same object as clEditProfileActivity, since bind casts the one root view for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clEditProfileActivity;

  @NonNull
  public final FrameLayout frameLayoutContent;

  /**
   * Binding of the included app bar, built by AppBarBinding.bind from the view found under
   * include_app_bar.
   */
  @NonNull
  public final AppBarBinding includeAppBar;

  private ActivityEditProfileBinding(@NonNull ConstraintLayout rootView,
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

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout params, and attaching
    // is done below by hand; a true flag with a null parent would throw on addView.
    View root = inflater.inflate(R.layout.activity_edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      ConstraintLayout clEditProfileActivity = (ConstraintLayout) rootView;

      id = R.id.frame_layout_content;
      FrameLayout frameLayoutContent = rootView.findViewById(id);
      if (frameLayoutContent == null) {
        break missingId;
      }

      id = R.id.include_app_bar;
      View includeAppBar = rootView.findViewById(id);
      if (includeAppBar == null) {
        break missingId;
      }
      AppBarBinding binding_includeAppBar = AppBarBinding.bind(includeAppBar);

      return new ActivityEditProfileBinding((ConstraintLayout) rootView, clEditProfileActivity,
          frameLayoutContent, binding_includeAppBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
