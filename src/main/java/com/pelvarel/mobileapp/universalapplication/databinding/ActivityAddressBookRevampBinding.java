/*
 * Inflates or wraps activity_address_book_revamp and exposes its FrameLayout content area and the
 * included app bar through final fields set once in the private constructor. The one-argument
 * inflate delegates to the three-argument one, which delegates to bind. bind checks
 * frame_layout_content first and include_app_bar second, so a layout missing both reports
 * frame_layout_content.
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

/** Holds the views of activity_address_book_revamp. */
public final class ActivityAddressBookRevampBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameLayoutContent;

  @NonNull
  public final AppBarBinding includeAppBar;

  private ActivityAddressBookRevampBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frameLayoutContent, @NonNull AppBarBinding includeAppBar) {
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
  public static ActivityAddressBookRevampBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddressBookRevampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true the root is added by hand
    // below, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_address_book_revamp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddressBookRevampBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.frame_layout_content;
      // A null result means the id is absent from this view tree; the break skips every later
      // lookup and jumps to the throw with id still set.
      FrameLayout frameLayoutContent = rootView.findViewById(id);
      if (frameLayoutContent == null) {
        break missingId;
      }

      id = R.id.include_app_bar;
      View includeAppBar = rootView.findViewById(id);
      if (includeAppBar == null) {
        break missingId;
      }
      // The found view is the root of the included layout and is wrapped by AppBarBinding.bind;
      // the field keeps the nested binding, not the view.
      AppBarBinding binding_includeAppBar = AppBarBinding.bind(includeAppBar);

      return new ActivityAddressBookRevampBinding((ConstraintLayout) rootView, frameLayoutContent, binding_includeAppBar);
    }
    // Resolves the int id into its full resource name, for example package:id/include_app_bar, so
    // the exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
