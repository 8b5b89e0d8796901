/*
 * Binds the activity_expired_email_link layout, which holds a try-again button, three text views
 * and an included app bar inside a root ConstraintLayout. inflate builds the view tree and passes
 * its root to bind, and bind resolves each child by id in a fixed order and wraps the include in
 * an AppBarBinding. The root is stored both as the private value of getRoot and as the public
 * clEmailLinkExpired field. If any of the five looked-up ids is absent, bind throws a
 * NullPointerException naming the first absent one, so every field of a returned binding is set.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

public final class ActivityExpiredEmailLinkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnTryAgain;

  @NonNull
  public final ConstraintLayout clEmailLinkExpired;

  @NonNull
  public final AppBarBinding includeAppBar;

  @NonNull
  public final AppCompatTextView tvEmailLinkExpired;

  @NonNull
  public final AppCompatTextView tvSelectTryAgain;

  @NonNull
  public final AppCompatTextView tvWantNewEmail;

  /**
   * Parameters follow field order; bind passes the root cast twice, once as rootView and once as
   * clEmailLinkExpired.
   */
  private ActivityExpiredEmailLinkBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnTryAgain, @NonNull ConstraintLayout clEmailLinkExpired,
      @NonNull AppBarBinding includeAppBar, @NonNull AppCompatTextView tvEmailLinkExpired,
      @NonNull AppCompatTextView tvSelectTryAgain, @NonNull AppCompatTextView tvWantNewEmail) {
    this.rootView = rootView;
    this.btnTryAgain = btnTryAgain;
    this.clEmailLinkExpired = clEmailLinkExpired;
    this.includeAppBar = includeAppBar;
    this.tvEmailLinkExpired = tvEmailLinkExpired;
    this.tvSelectTryAgain = tvSelectTryAgain;
    this.tvWantNewEmail = tvWantNewEmail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExpiredEmailLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExpiredEmailLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_expired_email_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExpiredEmailLinkBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in the order btn_try_again, include_app_bar, tv_email_link_expired,
      // tv_select_try_again, tv_want_new_email; if both the button and the last text view are
      // missing, only btn_try_again is reported.
      id = R.id.btn_try_again;
      AppCompatButton btnTryAgain = rootView.findViewById(id);
      if (btnTryAgain == null) {
        break missingId;
      }

      // The cast is reached only after the button is found, so a layout missing btn_try_again
      // fails with the NullPointerException below even when its root is not a ConstraintLayout.
      ConstraintLayout clEmailLinkExpired = (ConstraintLayout) rootView;

      id = R.id.include_app_bar;
      View includeAppBar = rootView.findViewById(id);
      if (includeAppBar == null) {
        break missingId;
      }
      AppBarBinding binding_includeAppBar = AppBarBinding.bind(includeAppBar);

      id = R.id.tv_email_link_expired;
      AppCompatTextView tvEmailLinkExpired = rootView.findViewById(id);
      if (tvEmailLinkExpired == null) {
        break missingId;
      }

      id = R.id.tv_select_try_again;
      AppCompatTextView tvSelectTryAgain = rootView.findViewById(id);
      if (tvSelectTryAgain == null) {
        break missingId;
      }

      id = R.id.tv_want_new_email;
      AppCompatTextView tvWantNewEmail = rootView.findViewById(id);
      if (tvWantNewEmail == null) {
        break missingId;
      }

      return new ActivityExpiredEmailLinkBinding((ConstraintLayout) rootView, btnTryAgain,
          clEmailLinkExpired, binding_includeAppBar, tvEmailLinkExpired, tvSelectTryAgain,
          tvWantNewEmail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
