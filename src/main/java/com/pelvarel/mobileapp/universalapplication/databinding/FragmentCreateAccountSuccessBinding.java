/*
 * Gives the create-account success layout's button, text views, containers and scroll view to
 * callers as typed fields, so no caller has to look them up again. Either inflate method builds
 * the tree from R.layout.fragment_create_account_success and passes it to bind. bind can also be
 * called on a tree inflated elsewhere; it finds each child by id once and hands the results to the
 * private constructor. The object holds only these view references, and none of them changes after
 * construction, so one binding stays tied to one view tree.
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

public final class FragmentCreateAccountSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnResendLink;

  @NonNull
  public final ConstraintLayout clCreateAccount;

  @NonNull
  public final ConstraintLayout clOurBrandsContainer;

  /**
   * Holds the same object as rootView, because bind assigns it from the root view itself and not
   * from a lookup.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutActivateAccountSuccess;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AppCompatTextView tvGetEmail;

  @NonNull
  public final AppCompatTextView tvGetEmailDescription;

  @NonNull
  public final AppCompatTextView tvOneLastStep;

  @NonNull
  public final AppCompatTextView tvOneLastStepDescription;

  @NonNull
  public final AppCompatTextView tvOurBrands;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so no field is ever
   * null.
   */
  private FragmentCreateAccountSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnResendLink, @NonNull ConstraintLayout clCreateAccount,
      @NonNull ConstraintLayout clOurBrandsContainer,
      @NonNull ConstraintLayout constraintLayoutActivateAccountSuccess,
      @NonNull ScrollView scrollView, @NonNull AppCompatTextView tvGetEmail,
      @NonNull AppCompatTextView tvGetEmailDescription, @NonNull AppCompatTextView tvOneLastStep,
      @NonNull AppCompatTextView tvOneLastStepDescription,
      @NonNull AppCompatTextView tvOurBrands) {
    this.rootView = rootView;
    this.btnResendLink = btnResendLink;
    this.clCreateAccount = clCreateAccount;
    this.clOurBrandsContainer = clOurBrandsContainer;
    this.constraintLayoutActivateAccountSuccess = constraintLayoutActivateAccountSuccess;
    this.scrollView = scrollView;
    this.tvGetEmail = tvGetEmail;
    this.tvGetEmailDescription = tvGetEmailDescription;
    this.tvOneLastStep = tvOneLastStep;
    this.tvOneLastStepDescription = tvOneLastStepDescription;
    this.tvOurBrands = tvOurBrands;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateAccountSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateAccountSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent can still supply layout params, then attaches
    // by hand only when asked. If attachToParent is true and parent is null, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_create_account_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateAccountSuccessBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one ends in the exception below.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with id still
    // holding the id that was being searched for. If several views are missing, the order of the
    // lookups below decides which id is reported.
    missingId: {
      id = R.id.btn_resend_link;
      AppCompatButton btnResendLink = rootView.findViewById(id);
      if (btnResendLink == null) {
        break missingId;
      }

      id = R.id.cl_create_account;
      ConstraintLayout clCreateAccount = rootView.findViewById(id);
      if (clCreateAccount == null) {
        break missingId;
      }

      id = R.id.cl_our_brands_container;
      ConstraintLayout clOurBrandsContainer = rootView.findViewById(id);
      if (clOurBrandsContainer == null) {
        break missingId;
      }

      // No lookup is done here because the root itself is used. A root that is not a
      // ConstraintLayout throws ClassCastException at this cast, not the missing-id exception.
      ConstraintLayout constraintLayoutActivateAccountSuccess = (ConstraintLayout) rootView;

      id = R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_get_email;
      AppCompatTextView tvGetEmail = rootView.findViewById(id);
      if (tvGetEmail == null) {
        break missingId;
      }

      id = R.id.tv_get_email_description;
      AppCompatTextView tvGetEmailDescription = rootView.findViewById(id);
      if (tvGetEmailDescription == null) {
        break missingId;
      }

      id = R.id.tv_one_last_step;
      AppCompatTextView tvOneLastStep = rootView.findViewById(id);
      if (tvOneLastStep == null) {
        break missingId;
      }

      id = R.id.tv_one_last_step_description;
      AppCompatTextView tvOneLastStepDescription = rootView.findViewById(id);
      if (tvOneLastStepDescription == null) {
        break missingId;
      }

      id = R.id.tv_our_brands;
      AppCompatTextView tvOurBrands = rootView.findViewById(id);
      if (tvOurBrands == null) {
        break missingId;
      }

      return new FragmentCreateAccountSuccessBinding((ConstraintLayout) rootView, btnResendLink,
          clCreateAccount, clOurBrandsContainer, constraintLayoutActivateAccountSuccess, scrollView,
          tvGetEmail, tvGetEmailDescription, tvOneLastStep, tvOneLastStepDescription, tvOurBrands);
    }
    // Turns the numeric id into its full resource name. For example, if tv_get_email is absent, id
    // still equals R.id.tv_get_email, and the message ends with a name of the form
    // package:id/tv_get_email.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
