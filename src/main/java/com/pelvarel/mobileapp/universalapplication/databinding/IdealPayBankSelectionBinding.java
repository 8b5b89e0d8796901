/*
 * Gives typed access to the ideal_pay_bank_selection screen: a continue button, an issuer spinner
 * and an included app bar. inflate creates the tree and hands it to bind. bind checks each
 * required child in order and turns the included app bar into its own AppBarBinding before
 * building the holder. Callers reach the app bar's views through includeAppBar instead of
 * searching for them directly.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvarel.mobileapp.universalapplication.R;

/**
 * A view binding for the {@code ideal_pay_bank_selection} layout.
 */
public final class IdealPayBankSelectionBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatButton btnContinue;

  /**
   * A nested binding rather than a view, so the app bar's children are reached through this
   * object.
   */
  @NonNull
  public final AppBarBinding includeAppBar;

  @NonNull
  public final com.pelvarel.mobileapp.widgets.ExtendedAppCompatSpinner spinnerIdealIssuers;

  private IdealPayBankSelectionBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull androidx.appcompat.widget.AppCompatButton btnContinue,
      @NonNull AppBarBinding includeAppBar,
      @NonNull com.pelvarel.mobileapp.widgets.ExtendedAppCompatSpinner spinnerIdealIssuers) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.includeAppBar = includeAppBar;
    this.spinnerIdealIssuers = spinnerIdealIssuers;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IdealPayBankSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IdealPayBankSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind gets the screen's own root. Attachment to the parent, when
    // requested, happens in the next step.
    View root = inflater.inflate(R.layout.ideal_pay_bank_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IdealPayBankSelectionBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_continue;
      androidx.appcompat.widget.AppCompatButton btnContinue = rootView.findViewById(id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.include_app_bar;
      // Looked up as a plain View because only its presence is checked here. Typed access to its
      // contents comes from the nested binding.
      View includeAppBar = rootView.findViewById(id);
      if (includeAppBar == null) {
        break missingId;
      }
      // The included subtree is bound before the spinner is checked. Its own lookups are therefore
      // performed even if spinner_ideal_issuers later turns out to be missing.
      AppBarBinding binding_includeAppBar = AppBarBinding.bind(includeAppBar);

      id = R.id.spinner_ideal_issuers;
      com.pelvarel.mobileapp.widgets.ExtendedAppCompatSpinner spinnerIdealIssuers = rootView.findViewById(id);
      if (spinnerIdealIssuers == null) {
        break missingId;
      }

      // The root is cast here rather than being exposed as a separate field, because no other
      // field refers to it.
      return new IdealPayBankSelectionBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView,
          btnContinue, binding_includeAppBar, spinnerIdealIssuers);
    }
    // id holds whichever of the three IDs failed first. It is converted to its resource name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
