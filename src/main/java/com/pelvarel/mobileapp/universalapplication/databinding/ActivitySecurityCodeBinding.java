/*
 * Binds the security code layout to typed fields: the root, also exposed as clSecurityCode, a
 * content frame and an included app bar. Both inflate overloads build the tree and pass it to
 * bind. bind resolves the children in a fixed order, wraps the include and builds the instance.
 * The first child that is missing is named in a NullPointerException.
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

public final class ActivitySecurityCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSecurityCode;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final AppBarBinding includeAppBar;

  private ActivitySecurityCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSecurityCode, @NonNull FrameLayout flContent,
      @NonNull AppBarBinding includeAppBar) {
    this.rootView = rootView;
    this.clSecurityCode = clSecurityCode;
    this.flContent = flContent;
    this.includeAppBar = includeAppBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySecurityCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySecurityCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view; that happens next, only when asked, and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_security_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySecurityCodeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break here skips the return and falls through to the throw. id then still holds the id
    // that was not found.
    missingId: {
      // Cast from the root itself, so this field and rootView refer to one object; another root
      // type throws ClassCastException.
      ConstraintLayout clSecurityCode = (ConstraintLayout) rootView;

      id = R.id.fl_content;
      FrameLayout flContent = rootView.findViewById(R.id.fl_content);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.include_app_bar;
      View includeAppBar = rootView.findViewById(R.id.include_app_bar);
      if (includeAppBar == null) {
        break missingId;
      }
      // The included view gets its own binding, so the app bar's children are reached through
      // includeAppBar.
      AppBarBinding binding_includeAppBar = AppBarBinding.bind(includeAppBar);

      // Reached only when both lookups succeed.
      return new ActivitySecurityCodeBinding((ConstraintLayout) rootView, clSecurityCode, flContent,
          binding_includeAppBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
