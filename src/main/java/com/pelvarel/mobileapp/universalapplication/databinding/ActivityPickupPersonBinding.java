/*
 * Gives typed access to the activity_pickup_person layout: its root, a content frame under
 * fl_content, and the included app bar. inflate produces the views and passes the root to bind.
 * bind resolves the two ids in order, wraps the app bar in an AppBarBinding, and either returns a
 * filled instance or throws with the first missing id's name.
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

public final class ActivityPickupPersonBinding implements ViewBinding {
  /**
   * Handed out by getRoot; bind passes the same view again as clCartActivity.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clCartActivity;

  /**
   * Found under fl_content, not frame_layout_content, so this layout must use that id.
   */
  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final AppBarBinding includeAppBar;

  private ActivityPickupPersonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCartActivity, @NonNull FrameLayout flContent,
      @NonNull AppBarBinding includeAppBar) {
    this.rootView = rootView;
    this.clCartActivity = clCartActivity;
    this.flContent = flContent;
    this.includeAppBar = includeAppBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the root is inflated standalone and not attached.
   */
  @NonNull
  public static ActivityPickupPersonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPickupPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the view returned is the layout root; adding to the parent happens
    // below only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_pickup_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPickupPersonBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Root reused as-is; a root that is not a ConstraintLayout throws ClassCastException before
      // any lookup.
      ConstraintLayout clCartActivity = (ConstraintLayout) rootView;

      // Looked up first, so if both views are absent the error names fl_content.
      id = R.id.fl_content;
      FrameLayout flContent = rootView.findViewById(id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.include_app_bar;
      View includeAppBar = rootView.findViewById(id);
      if (includeAppBar == null) {
        break missingId;
      }
      AppBarBinding binding_includeAppBar = AppBarBinding.bind(includeAppBar);

      return new ActivityPickupPersonBinding((ConstraintLayout) rootView, clCartActivity, flContent,
          binding_includeAppBar);
    }
    // id keeps the failed lookup; a missing app bar alone gives a message ending
    // ":id/include_app_bar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
