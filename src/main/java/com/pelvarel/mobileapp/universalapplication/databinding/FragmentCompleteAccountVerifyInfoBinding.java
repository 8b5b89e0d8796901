/*
 * Inflates or wraps the verify-info layout and exposes an email text view and two buttons under a
 * ConstraintLayout root. inflate creates the tree unattached, optionally adds it to the parent,
 * and calls bind. bind finds the three views in order and throws NullPointerException naming the
 * first missing one.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

/**
 * Handles to the views of fragment_complete_account_verify_info, written from the code that uses them.
 */
public final class FragmentCompleteAccountVerifyInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final Button btnResendEmail;

  @NonNull
  public final Button btnGotIt;

  private FragmentCompleteAccountVerifyInfoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvEmail, @NonNull Button btnResendEmail, @NonNull Button btnGotIt) {
    this.rootView = rootView;
    this.tvEmail = tvEmail;
    this.btnResendEmail = btnResendEmail;
    this.btnGotIt = btnGotIt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCompleteAccountVerifyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompleteAccountVerifyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. The conditional addView does the attaching and
    // throws NullPointerException on a null parent.
    View root = inflater.inflate(R.layout.fragment_complete_account_verify_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCompleteAccountVerifyInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order tv_email, btn_resend_email, btn_got_it. If btn_resend_email is
      // missing, the message names it and btn_got_it is never searched.
      id = R.id.tv_email;
      TextView tvEmail = rootView.findViewById(id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.btn_resend_email;
      Button btnResendEmail = rootView.findViewById(id);
      if (btnResendEmail == null) {
        break missingId;
      }

      id = R.id.btn_got_it;
      Button btnGotIt = rootView.findViewById(id);
      if (btnGotIt == null) {
        break missingId;
      }

      // Only reached when all three views exist. A non-ConstraintLayout root makes the cast throw
      // ClassCastException.
      return new FragmentCompleteAccountVerifyInfoBinding((ConstraintLayout) rootView, tvEmail, btnResendEmail, btnGotIt);
    }
    // The readable name comes from the id left by the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
