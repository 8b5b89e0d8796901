/*
 * Typed access to the views of the secret layout: the root, also exposed as clSecret, a content
 * frame and an included app bar. inflate creates the views and hands the root to bind. bind looks
 * up each required id in turn, wraps the include in an AppBarBinding and constructs the holder.
 * bind raises a NullPointerException naming the first id that is missing.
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

public final class ActivitySecretBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSecret;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final AppBarBinding includeAppBar;

  private ActivitySecretBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSecret, @NonNull FrameLayout contentFrame,
      @NonNull AppBarBinding includeAppBar) {
    this.rootView = rootView;
    this.clSecret = clSecret;
    this.contentFrame = contentFrame;
    this.includeAppBar = includeAppBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySecretBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySecretBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater never attaches the view itself. The optional addView below
    // dereferences parent, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_secret, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySecretBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id follows each search, so a break out of this block carries the failing id to the throw.
    missingId: {
      // This field is taken from the root rather than searched for. Any root that is not a
      // ConstraintLayout throws ClassCastException.
      ConstraintLayout clSecret = (ConstraintLayout) rootView;

      id = R.id.content_frame;
      FrameLayout contentFrame = rootView.findViewById(R.id.content_frame);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.include_app_bar;
      View includeAppBar = rootView.findViewById(R.id.include_app_bar);
      if (includeAppBar == null) {
        break missingId;
      }
      AppBarBinding binding_includeAppBar = AppBarBinding.bind(includeAppBar);

      return new ActivitySecretBinding((ConstraintLayout) rootView, clSecret, contentFrame,
          binding_includeAppBar);
    }
    // For example, a layout without content_frame leaves id as R.id.content_frame, and its full
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
