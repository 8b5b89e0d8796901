/*
 * Binds the activity_help layout to fields for its root ConstraintLayout, the content FrameLayout
 * and the included app bar, the latter wrapped in AppBarBinding. inflate builds the tree and hands
 * the root to bind. bind casts the root, finds frame_layout_content and include_app_bar, and
 * returns a binding only if both exist. constraintLayoutHelp and the root returned by getRoot are
 * the same view object.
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

public final class ActivityHelpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayoutHelp;

  @NonNull
  public final FrameLayout frameLayoutContent;

  @NonNull
  public final AppBarBinding includeAppBar;

  private ActivityHelpBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayoutHelp, @NonNull FrameLayout frameLayoutContent,
      @NonNull AppBarBinding includeAppBar) {
    this.rootView = rootView;
    this.constraintLayoutHelp = constraintLayoutHelp;
    this.frameLayoutContent = frameLayoutContent;
    this.includeAppBar = includeAppBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root; callers attach it themselves, such as by passing getRoot to
    // setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      ConstraintLayout constraintLayoutHelp = (ConstraintLayout) rootView;

      // Checked first: if both children were absent, the exception names frame_layout_content.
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
      // The include's view is passed to AppBarBinding.bind, and the resulting binding is stored as
      // includeAppBar.
      AppBarBinding binding_includeAppBar = AppBarBinding.bind(includeAppBar);

      return new ActivityHelpBinding((ConstraintLayout) rootView, constraintLayoutHelp,
          frameLayoutContent, binding_includeAppBar);
    }
    // The message joins a fixed prefix with the id's full resource name, such as one ending in
    // id/include_app_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
