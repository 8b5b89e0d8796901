/*
 * Binds the activity_register_in_store_vip_number layout, which has only the root and an included
 * app bar as fields. inflate passes the root to bind. bind reuses the root as a second field,
 * finds include_app_bar, wraps it in an AppBarBinding and returns the instance, throwing when that
 * one view is absent.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

public final class ActivityRegisterInStoreVipNumberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as the private root, set by bind without any id lookup.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutActivityRegisterInStoreVipNumber;

  @NonNull
  public final AppBarBinding includeAppBar;

  private ActivityRegisterInStoreVipNumberBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayoutActivityRegisterInStoreVipNumber,
      @NonNull AppBarBinding includeAppBar) {
    this.rootView = rootView;
    this.constraintLayoutActivityRegisterInStoreVipNumber = constraintLayoutActivityRegisterInStoreVipNumber;
    this.includeAppBar = includeAppBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterInStoreVipNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterInStoreVipNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind gets the layout root; adding to the parent is done separately and
    // needs a non-null parent when requested.
    View root = inflater.inflate(R.layout.activity_register_in_store_vip_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterInStoreVipNumberBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException first.
      ConstraintLayout constraintLayoutActivityRegisterInStoreVipNumber = (ConstraintLayout) rootView;

      // The only required lookup, so id is assigned once and is always set before any break.
      id = R.id.include_app_bar;
      View includeAppBar = rootView.findViewById(id);
      if (includeAppBar == null) {
        break missingId;
      }
      // Reached only when the included view exists; its children are then reached through the
      // nested AppBarBinding.
      AppBarBinding binding_includeAppBar = AppBarBinding.bind(includeAppBar);

      return new ActivityRegisterInStoreVipNumberBinding((ConstraintLayout) rootView,
          constraintLayoutActivityRegisterInStoreVipNumber, binding_includeAppBar);
    }
    // Only include_app_bar can be reported here; the message ends ":id/include_app_bar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
