/*
 * Binds the activity_join_vip layout to its root ConstraintLayout, which is also kept as
 * clJoinVipBodyRoot, its content FrameLayout, and an AppBarBinding for the included app bar.
 * Callers get instances only from inflate, which inflates the layout and calls bind, or from bind
 * on an existing root. bind looks up frame_layout_content and then include_app_bar, and throws a
 * NullPointerException with the resource name of the first one that is absent.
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

public final class ActivityJoinVipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clJoinVipBodyRoot;

  @NonNull
  public final FrameLayout frameLayoutContent;

  /**
   * Built by AppBarBinding.bind from the view found under include_app_bar.
   */
  @NonNull
  public final AppBarBinding includeAppBar;

  private ActivityJoinVipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clJoinVipBodyRoot, @NonNull FrameLayout frameLayoutContent,
      @NonNull AppBarBinding includeAppBar) {
    this.rootView = rootView;
    this.clJoinVipBodyRoot = clJoinVipBodyRoot;
    this.frameLayoutContent = frameLayoutContent;
    this.includeAppBar = includeAppBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJoinVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached result: no parent is given, so the root has no container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJoinVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_join_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJoinVipBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      ConstraintLayout clJoinVipBodyRoot = (ConstraintLayout) rootView;

      id = R.id.frame_layout_content;
      FrameLayout frameLayoutContent = rootView.findViewById(id);
      if (frameLayoutContent == null) {
        break missingId;
      }

      id = R.id.include_app_bar;
      // Held as a plain View and handed to AppBarBinding.bind, which builds the nested binding
      // stored in includeAppBar.
      View includeAppBar = rootView.findViewById(id);
      if (includeAppBar == null) {
        break missingId;
      }
      AppBarBinding binding_includeAppBar = AppBarBinding.bind(includeAppBar);

      return new ActivityJoinVipBinding((ConstraintLayout) rootView, clJoinVipBodyRoot,
          frameLayoutContent, binding_includeAppBar);
    }
    // getResourceName turns the int id into a readable package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
