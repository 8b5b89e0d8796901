/*
 * Binds the fragment_sign_in layout to twenty public view references: buttons, containers, a
 * constraint Group, two form-field widgets, a ScrollView and text views. Callers can then use them
 * without searching by ID. inflate creates the view tree and hands it to bind. bind looks up each
 * required child in turn and either returns a fully populated, immutable holder or throws, naming
 * the first ID it could not find. The root ConstraintLayout is stored both as the private
 * rootView, returned by getRoot(), and as the public clRootSignIn. Both refer to the same object.
 * Nothing is looked up again after construction, so the references stay tied to the tree that was
 * bound.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;
import com.pelvarel.mobileapp.widgets.validation.ExistingPasswordFormFieldView;
import com.pelvarel.mobileapp.widgets.validation.TextFormFieldView;

public final class FragmentSignInBinding implements ViewBinding {
  /**
   * Returned by getRoot(). bind sets it to the same object as clRootSignIn.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnCheckoutAsGuest;

  @NonNull
  public final AppCompatButton btnCreateAccount;

  @NonNull
  public final AppCompatButton btnForgotPassword;

  @NonNull
  public final AppCompatButton btnSignIn;

  @NonNull
  public final ConstraintLayout clCreateAccount;

  @NonNull
  public final ConstraintLayout clExistingAccountContainer;

  @NonNull
  public final ConstraintLayout clOurBrandsContainer;

  /**
   * Not found by ID. bind assigns the layout's root view here, so this is identical to getRoot().
   */
  @NonNull
  public final ConstraintLayout clRootSignIn;

  @NonNull
  public final ConstraintLayout clSigninAccountInstructions;

  /**
   * A ConstraintLayout Group sets the visibility of the views it references; it does not hold
   * children.
   */
  @NonNull
  public final Group clgSigninAccountInstructionsGroup;

  @NonNull
  public final TextFormFieldView ffvEmail;

  @NonNull
  public final ExistingPasswordFormFieldView ffvPassword;

  @NonNull
  public final ScrollView svSignIn;

  @NonNull
  public final AppCompatTextView tvConfirmDes;

  @NonNull
  public final AppCompatTextView tvNoAccount;

  @NonNull
  public final AppCompatTextView tvOurBrands;

  @NonNull
  public final AppCompatTextView tvSignInDesc;

  @NonNull
  public final AppCompatTextView tvSignInHeader;

  @NonNull
  public final AppCompatTextView tvWelcome;

  @NonNull
  public final AppCompatTextView tvYouAreAllDone;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private FragmentSignInBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnCheckoutAsGuest, @NonNull AppCompatButton btnCreateAccount,
      @NonNull AppCompatButton btnForgotPassword, @NonNull AppCompatButton btnSignIn,
      @NonNull ConstraintLayout clCreateAccount,
      @NonNull ConstraintLayout clExistingAccountContainer,
      @NonNull ConstraintLayout clOurBrandsContainer, @NonNull ConstraintLayout clRootSignIn,
      @NonNull ConstraintLayout clSigninAccountInstructions,
      @NonNull Group clgSigninAccountInstructionsGroup, @NonNull TextFormFieldView ffvEmail,
      @NonNull ExistingPasswordFormFieldView ffvPassword, @NonNull ScrollView svSignIn,
      @NonNull AppCompatTextView tvConfirmDes, @NonNull AppCompatTextView tvNoAccount,
      @NonNull AppCompatTextView tvOurBrands, @NonNull AppCompatTextView tvSignInDesc,
      @NonNull AppCompatTextView tvSignInHeader, @NonNull AppCompatTextView tvWelcome,
      @NonNull AppCompatTextView tvYouAreAllDone) {
    this.rootView = rootView;
    this.btnCheckoutAsGuest = btnCheckoutAsGuest;
    this.btnCreateAccount = btnCreateAccount;
    this.btnForgotPassword = btnForgotPassword;
    this.btnSignIn = btnSignIn;
    this.clCreateAccount = clCreateAccount;
    this.clExistingAccountContainer = clExistingAccountContainer;
    this.clOurBrandsContainer = clOurBrandsContainer;
    this.clRootSignIn = clRootSignIn;
    this.clSigninAccountInstructions = clSigninAccountInstructions;
    this.clgSigninAccountInstructionsGroup = clgSigninAccountInstructionsGroup;
    this.ffvEmail = ffvEmail;
    this.ffvPassword = ffvPassword;
    this.svSignIn = svSignIn;
    this.tvConfirmDes = tvConfirmDes;
    this.tvNoAccount = tvNoAccount;
    this.tvOurBrands = tvOurBrands;
    this.tvSignInDesc = tvSignInDesc;
    this.tvSignInHeader = tvSignInHeader;
    this.tvWelcome = tvWelcome;
    this.tvYouAreAllDone = tvYouAreAllDone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can generate layout parameters. With attachToRoot true,
    // LayoutInflater would return the parent instead of the inflated root, which bind needs.
    View root = inflater.inflate(R.layout.fragment_sign_in, parent, false);
    // Attaching happens here, after inflation. A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignInBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the constructor call and runs the error path that
    // follows it.
    missingId: {
      // Each step writes id before its lookup, so the error path knows which one failed. For
      // example, if btn_sign_in is absent, the first three lookups succeed, and id still holds
      // R.id.btn_sign_in when the break runs.
      id = R.id.btn_checkout_as_guest;
      AppCompatButton btnCheckoutAsGuest = rootView.findViewById(id);
      if (btnCheckoutAsGuest == null) {
        break missingId;
      }

      id = R.id.btn_create_account;
      AppCompatButton btnCreateAccount = rootView.findViewById(id);
      if (btnCreateAccount == null) {
        break missingId;
      }

      id = R.id.btn_forgot_password;
      AppCompatButton btnForgotPassword = rootView.findViewById(id);
      if (btnForgotPassword == null) {
        break missingId;
      }

      id = R.id.btn_sign_in;
      AppCompatButton btnSignIn = rootView.findViewById(id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.cl_create_account;
      ConstraintLayout clCreateAccount = rootView.findViewById(id);
      if (clCreateAccount == null) {
        break missingId;
      }

      id = R.id.cl_existing_account_container;
      ConstraintLayout clExistingAccountContainer = rootView.findViewById(id);
      if (clExistingAccountContainer == null) {
        break missingId;
      }

      id = R.id.cl_our_brands_container;
      ConstraintLayout clOurBrandsContainer = rootView.findViewById(id);
      if (clOurBrandsContainer == null) {
        break missingId;
      }

      // This needs no lookup and leaves id unchanged. It throws ClassCastException rather than the
      // missing-ID error if the layout's root is not a ConstraintLayout.
      ConstraintLayout clRootSignIn = (ConstraintLayout) rootView;

      id = R.id.cl_signin_account_instructions;
      ConstraintLayout clSigninAccountInstructions = rootView.findViewById(id);
      if (clSigninAccountInstructions == null) {
        break missingId;
      }

      id = R.id.clg_signin_account_instructions_group;
      Group clgSigninAccountInstructionsGroup = rootView.findViewById(id);
      if (clgSigninAccountInstructionsGroup == null) {
        break missingId;
      }

      id = R.id.ffv_email;
      TextFormFieldView ffvEmail = rootView.findViewById(id);
      if (ffvEmail == null) {
        break missingId;
      }

      id = R.id.ffv_password;
      // The generic findViewById result is cast to the declared type. A view with this ID but of
      // another class fails with ClassCastException, not through the null check.
      ExistingPasswordFormFieldView ffvPassword = rootView.findViewById(id);
      if (ffvPassword == null) {
        break missingId;
      }

      id = R.id.sv_sign_in;
      ScrollView svSignIn = rootView.findViewById(id);
      if (svSignIn == null) {
        break missingId;
      }

      id = R.id.tv_confirm_des;
      AppCompatTextView tvConfirmDes = rootView.findViewById(id);
      if (tvConfirmDes == null) {
        break missingId;
      }

      id = R.id.tv_no_account;
      AppCompatTextView tvNoAccount = rootView.findViewById(id);
      if (tvNoAccount == null) {
        break missingId;
      }

      id = R.id.tv_our_brands;
      AppCompatTextView tvOurBrands = rootView.findViewById(id);
      if (tvOurBrands == null) {
        break missingId;
      }

      id = R.id.tv_sign_in_desc;
      AppCompatTextView tvSignInDesc = rootView.findViewById(id);
      if (tvSignInDesc == null) {
        break missingId;
      }

      id = R.id.tv_sign_in_header;
      AppCompatTextView tvSignInHeader = rootView.findViewById(id);
      if (tvSignInHeader == null) {
        break missingId;
      }

      id = R.id.tv_welcome;
      AppCompatTextView tvWelcome = rootView.findViewById(id);
      if (tvWelcome == null) {
        break missingId;
      }

      id = R.id.tv_you_are_all_done;
      AppCompatTextView tvYouAreAllDone = rootView.findViewById(id);
      if (tvYouAreAllDone == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded, so every @NonNull field really is
      // non-null.
      return new FragmentSignInBinding((ConstraintLayout) rootView, btnCheckoutAsGuest,
          btnCreateAccount, btnForgotPassword, btnSignIn, clCreateAccount,
          clExistingAccountContainer, clOurBrandsContainer, clRootSignIn,
          clSigninAccountInstructions, clgSigninAccountInstructionsGroup, ffvEmail, ffvPassword,
          svSignIn, tvConfirmDes, tvNoAccount, tvOurBrands, tvSignInDesc, tvSignInHeader, tvWelcome,
          tvYouAreAllDone);
    }
    // getResourceName gives the ID in package:type/entry form, so the message names the layout ID
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException, so callers catching other exception types
    // will not intercept it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
