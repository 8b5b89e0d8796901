/*
 * Binds the activity_join_loyalty layout, holding its root ConstraintLayout (exposed again as
 * clJoinVipBodyRoot), a content FrameLayout and an AppBarBinding for the included app bar. inflate
 * inflates the layout and passes the root to bind, which resolves the two children by id in that
 * order. A missing child makes bind throw a NullPointerException naming its id, so no binding is
 * built with a null field.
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

public final class ActivityJoinLoyaltyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same instance as rootView: bind casts the one root view and passes it for both parameters.
   */
  @NonNull
  public final ConstraintLayout clJoinVipBodyRoot;

  @NonNull
  public final FrameLayout frameLayoutContent;

  @NonNull
  public final AppBarBinding includeAppBar;

  private ActivityJoinLoyaltyBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivityJoinLoyaltyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJoinLoyaltyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only while attachToParent is false; otherwise the addView call below
    // dereferences it.
    View root = inflater.inflate(R.layout.activity_join_loyalty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJoinLoyaltyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // A root of another view type fails here with ClassCastException before any child is looked
      // up.
      ConstraintLayout clJoinVipBodyRoot = (ConstraintLayout) rootView;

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

      return new ActivityJoinLoyaltyBinding((ConstraintLayout) rootView, clJoinVipBodyRoot,
          frameLayoutContent, binding_includeAppBar);
    }
    // Reached only through break, so id holds whichever lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
