/*
 * Gives typed access to the reservation head start layout: a content frame and an included app
 * bar, each required. inflate creates the views and passes the root to bind. bind finds each child
 * by id, wraps the include in an AppBarBinding and constructs the holder. If a child is absent,
 * bind fails with a NullPointerException that carries the absent id's resource name.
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

public final class ActivityReservationHeadStartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameLayoutContent;

  @NonNull
  public final AppBarBinding includeAppBar;

  private ActivityReservationHeadStartBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameLayoutContent, @NonNull AppBarBinding includeAppBar) {
    this.rootView = rootView;
    this.frameLayoutContent = frameLayoutContent;
    this.includeAppBar = includeAppBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReservationHeadStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReservationHeadStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false, then calling addView only on request, means parent must
    // be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_reservation_head_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReservationHeadStartBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the throw, with id
    // still naming the lookup that failed.
    missingId: {
      id = R.id.frame_layout_content;
      FrameLayout frameLayoutContent = rootView.findViewById(R.id.frame_layout_content);
      if (frameLayoutContent == null) {
        break missingId;
      }

      id = R.id.include_app_bar;
      View includeAppBar = rootView.findViewById(R.id.include_app_bar);
      if (includeAppBar == null) {
        break missingId;
      }
      AppBarBinding binding_includeAppBar = AppBarBinding.bind(includeAppBar);

      // Reached only when every lookup above succeeded. The root must be a ConstraintLayout or the
      // cast throws.
      return new ActivityReservationHeadStartBinding((ConstraintLayout) rootView,
          frameLayoutContent, binding_includeAppBar);
    }
    // For example, if frame_layout_content is absent, id is still R.id.frame_layout_content, and
    // getResourceName turns it into the package:type/entry name appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
