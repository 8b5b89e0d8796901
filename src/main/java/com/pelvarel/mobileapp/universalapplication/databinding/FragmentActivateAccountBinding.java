/*
 * Inflates or wraps the account activation layout and exposes its four typed child views under a
 * ScrollView root. inflate creates the layout without attaching it, optionally adds it to the
 * parent, and passes the result to bind. bind checks each id in turn and builds the instance only
 * when every view is found. Otherwise it throws NullPointerException naming the first id that is
 * missing.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;
import com.pelvarel.mobileapp.widgets.validation.TextFormFieldView;

/**
 * Handles to the views of fragment_activate_account, written from the code that uses them.
 */
public final class FragmentActivateAccountBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout clOurBrandsContainer;

  /**
   * The field's declared type must match the view class in the layout, because the assignment from
   * findViewById is an unchecked generic cast. A mismatch surfaces as ClassCastException when the
   * field is used.
   */
  @NonNull
  public final TextFormFieldView ffvEmail;

  @NonNull
  public final AppCompatTextView textViewActivationResultDetail;

  @NonNull
  public final AppCompatButton btnSubmit;

  private FragmentActivateAccountBinding(@NonNull ScrollView rootView, @NonNull ConstraintLayout clOurBrandsContainer, @NonNull TextFormFieldView ffvEmail, @NonNull AppCompatTextView textViewActivationResultDetail, @NonNull AppCompatButton btnSubmit) {
    this.rootView = rootView;
    this.clOurBrandsContainer = clOurBrandsContainer;
    this.ffvEmail = ffvEmail;
    this.textViewActivationResultDetail = textViewActivationResultDetail;
    this.btnSubmit = btnSubmit;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivateAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivateAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching resolves the root's layout parameters. The
    // explicit addView below performs the attach when requested.
    View root = inflater.inflate(R.layout.fragment_activate_account, parent, false);
    // A null parent together with attachToParent true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivateAccountBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so a break leaves it naming exactly the view that was
    // not found. For example, if ffv_email is missing, the exception names ffv_email and the
    // remaining two views are never looked up.
    missingId: {
      id = R.id.cl_our_brands_container;
      ConstraintLayout clOurBrandsContainer = rootView.findViewById(id);
      if (clOurBrandsContainer == null) {
        break missingId;
      }

      id = R.id.ffv_email;
      TextFormFieldView ffvEmail = rootView.findViewById(id);
      if (ffvEmail == null) {
        break missingId;
      }

      id = R.id.text_view_activation_result_detail;
      AppCompatTextView textViewActivationResultDetail = rootView.findViewById(id);
      if (textViewActivationResultDetail == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      AppCompatButton btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      // The cast to ScrollView throws ClassCastException if the passed root is of another type.
      return new FragmentActivateAccountBinding((ScrollView) rootView, clOurBrandsContainer, ffvEmail, textViewActivationResultDetail, btnSubmit);
    }
    // The message is built only on failure, after the block exits through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
