/*
 * Holds typed references to the views of the activity_size_and_quantity layout. A caller can use
 * either inflate method, both of which end in bind, or can pass an already inflated root to bind
 * directly. bind finds fl_content and the included app bar under the root and wraps the app bar
 * view with AppBarBinding.bind. It then builds the holder, whose fields are final, and the root
 * itself also serves as clSizeAndQuantityActivity.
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

public final class ActivitySizeAndQuantityBinding implements ViewBinding {
  /**
   * Same object as clSizeAndQuantityActivity, since both come from casting the root in bind;
   * getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSizeAndQuantityActivity;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final AppBarBinding includeAppBar;

  private ActivitySizeAndQuantityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSizeAndQuantityActivity, @NonNull FrameLayout flContent,
      @NonNull AppBarBinding includeAppBar) {
    this.rootView = rootView;
    this.clSizeAndQuantityActivity = clSizeAndQuantityActivity;
    this.flContent = flContent;
    this.includeAppBar = includeAppBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySizeAndQuantityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySizeAndQuantityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent lets the root take its layout params from parent, while the attach
    // is left to the check below so that attachToParent decides it. With the one-argument inflate,
    // parent is null and nothing is attached.
    View root = inflater.inflate(R.layout.activity_size_and_quantity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySizeAndQuantityBinding bind(@NonNull View rootView) {
    // On the first absent view, break out with its id and report it.
    int id;
    missingId: {
      // The root is cast rather than looked up, so a root of another type throws
      // ClassCastException before any child lookup.
      ConstraintLayout clSizeAndQuantityActivity = (ConstraintLayout) rootView;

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

      return new ActivitySizeAndQuantityBinding((ConstraintLayout) rootView,
          clSizeAndQuantityActivity, flContent, binding_includeAppBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
