/*
 * Holds direct, typed references to the buttons, form fields, containers and text views of the
 * account-confirmation layout, so callers reach them without their own lookups. Either inflate
 * overload loads the layout and hands the new tree to bind. bind finds each required view by id in
 * a fixed order and passes them all to the private constructor. The root must be a
 * ConstraintLayout and also fills relativeLayoutConfirmAccount. If any view is absent, bind throws
 * a NullPointerException naming the first missing id, and no binding object is created.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;
import com.pelvarel.mobileapp.widgets.validation.NewPasswordFormFieldView;
import com.pelvarel.mobileapp.widgets.validation.TextFormFieldView;

public final class FragmentConfirmAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnConfirmAccount;

  @NonNull
  public final ConstraintLayout clCreateAccount;

  @NonNull
  public final TextFormFieldView ffvDob;

  @NonNull
  public final TextFormFieldView ffvEmail;

  @NonNull
  public final TextFormFieldView ffvFirstName;

  @NonNull
  public final TextFormFieldView ffvLastName;

  @NonNull
  public final NewPasswordFormFieldView ffvPassword;

  @NonNull
  public final ConstraintLayout layoutActionConfirmDetails;

  @NonNull
  public final LinearLayout llAcountContainer;

  @NonNull
  public final LinearLayout llPasswordContainer;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it always equals getRoot().
   */
  @NonNull
  public final ConstraintLayout relativeLayoutConfirmAccount;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AppCompatTextView tvFieldsRequired;

  @NonNull
  public final AppCompatTextView tvHeaderDetail;

  @NonNull
  public final AppCompatTextView tvHeaderText;

  @NonNull
  public final AppCompatTextView tvResetInstructions1;

  @NonNull
  public final AppCompatTextView tvResetInstructions2;

  @NonNull
  public final AppCompatTextView tvResetInstructions3;

  @NonNull
  public final AppCompatTextView tvSubheaderReset;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor just stores the references, and the final fields never change afterwards.
   */
  private FragmentConfirmAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnConfirmAccount, @NonNull ConstraintLayout clCreateAccount,
      @NonNull TextFormFieldView ffvDob, @NonNull TextFormFieldView ffvEmail,
      @NonNull TextFormFieldView ffvFirstName, @NonNull TextFormFieldView ffvLastName,
      @NonNull NewPasswordFormFieldView ffvPassword,
      @NonNull ConstraintLayout layoutActionConfirmDetails, @NonNull LinearLayout llAcountContainer,
      @NonNull LinearLayout llPasswordContainer,
      @NonNull ConstraintLayout relativeLayoutConfirmAccount, @NonNull ScrollView scrollView,
      @NonNull AppCompatTextView tvFieldsRequired, @NonNull AppCompatTextView tvHeaderDetail,
      @NonNull AppCompatTextView tvHeaderText, @NonNull AppCompatTextView tvResetInstructions1,
      @NonNull AppCompatTextView tvResetInstructions2,
      @NonNull AppCompatTextView tvResetInstructions3, @NonNull AppCompatTextView tvSubheaderReset) {
    this.rootView = rootView;
    this.btnConfirmAccount = btnConfirmAccount;
    this.clCreateAccount = clCreateAccount;
    this.ffvDob = ffvDob;
    this.ffvEmail = ffvEmail;
    this.ffvFirstName = ffvFirstName;
    this.ffvLastName = ffvLastName;
    this.ffvPassword = ffvPassword;
    this.layoutActionConfirmDetails = layoutActionConfirmDetails;
    this.llAcountContainer = llAcountContainer;
    this.llPasswordContainer = llPasswordContainer;
    this.relativeLayoutConfirmAccount = relativeLayoutConfirmAccount;
    this.scrollView = scrollView;
    this.tvFieldsRequired = tvFieldsRequired;
    this.tvHeaderDetail = tvHeaderDetail;
    this.tvHeaderText = tvHeaderText;
    this.tvResetInstructions1 = tvResetInstructions1;
    this.tvResetInstructions2 = tvResetInstructions2;
    this.tvResetInstructions3 = tvResetInstructions3;
    this.tvSubheaderReset = tvSubheaderReset;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // This is the view to attach or show as the screen's content; the fields below all point into
    // this same tree.
    return rootView;
  }

  /**
   * The tree is built with no parent, so layout_* attributes on the root have no container to turn
   * them into layout params; the caller must attach the returned root itself.
   */
  @NonNull
  public static FragmentConfirmAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfirmAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root that match the parent's
    // type, while false holds back attaching; the next step adds the view only when asked, so the
    // root is added at most once.
    View root = inflater.inflate(R.layout.fragment_confirm_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so a freshly inflated tree passes the same id checks as a tree
    // handed straight to bind.
    return bind(root);
  }

  /**
   * findViewById searches the root and all its descendants. Each step stores its id before
   * searching, so the reported id is the first absent one in this order: if both ffv_email and
   * tv_header_text are missing, the message names ffv_email.
   */
  @NonNull
  public static FragmentConfirmAccountBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.btn_confirm_account;
      AppCompatButton btnConfirmAccount = rootView.findViewById(id);
      if (btnConfirmAccount == null) {
        break missingId;
      }

      id = R.id.cl_create_account;
      ConstraintLayout clCreateAccount = rootView.findViewById(id);
      if (clCreateAccount == null) {
        break missingId;
      }

      id = R.id.ffv_dob;
      TextFormFieldView ffvDob = rootView.findViewById(id);
      if (ffvDob == null) {
        break missingId;
      }

      id = R.id.ffv_email;
      TextFormFieldView ffvEmail = rootView.findViewById(id);
      if (ffvEmail == null) {
        break missingId;
      }

      id = R.id.ffv_first_name;
      TextFormFieldView ffvFirstName = rootView.findViewById(id);
      if (ffvFirstName == null) {
        break missingId;
      }

      id = R.id.ffv_last_name;
      TextFormFieldView ffvLastName = rootView.findViewById(id);
      if (ffvLastName == null) {
        break missingId;
      }

      id = R.id.ffv_password;
      NewPasswordFormFieldView ffvPassword = rootView.findViewById(id);
      if (ffvPassword == null) {
        break missingId;
      }

      id = R.id.layout_action_confirm_details;
      ConstraintLayout layoutActionConfirmDetails = rootView.findViewById(id);
      if (layoutActionConfirmDetails == null) {
        break missingId;
      }

      id = R.id.ll_acount_container;
      LinearLayout llAcountContainer = rootView.findViewById(id);
      if (llAcountContainer == null) {
        break missingId;
      }

      id = R.id.ll_password_container;
      LinearLayout llPasswordContainer = rootView.findViewById(id);
      if (llPasswordContainer == null) {
        break missingId;
      }

      // No id is stored and no search is made; the cast reuses the root. A root of another type
      // fails here with ClassCastException rather than the missing-view message.
      ConstraintLayout relativeLayoutConfirmAccount = (ConstraintLayout) rootView;

      id = R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_fields_required;
      AppCompatTextView tvFieldsRequired = rootView.findViewById(id);
      if (tvFieldsRequired == null) {
        break missingId;
      }

      id = R.id.tv_header_detail;
      AppCompatTextView tvHeaderDetail = rootView.findViewById(id);
      if (tvHeaderDetail == null) {
        break missingId;
      }

      id = R.id.tv_header_text;
      AppCompatTextView tvHeaderText = rootView.findViewById(id);
      if (tvHeaderText == null) {
        break missingId;
      }

      id = R.id.tv_reset_instructions_1;
      AppCompatTextView tvResetInstructions1 = rootView.findViewById(id);
      if (tvResetInstructions1 == null) {
        break missingId;
      }

      id = R.id.tv_reset_instructions_2;
      AppCompatTextView tvResetInstructions2 = rootView.findViewById(id);
      if (tvResetInstructions2 == null) {
        break missingId;
      }

      id = R.id.tv_reset_instructions_3;
      AppCompatTextView tvResetInstructions3 = rootView.findViewById(id);
      if (tvResetInstructions3 == null) {
        break missingId;
      }

      id = R.id.tv_subheader_reset;
      AppCompatTextView tvSubheaderReset = rootView.findViewById(id);
      if (tvSubheaderReset == null) {
        break missingId;
      }

      // Reached only after every lookup has succeeded. The root is cast again and passed both as
      // rootView and, through relativeLayoutConfirmAccount, as a public field.
      return new FragmentConfirmAccountBinding((ConstraintLayout) rootView, btnConfirmAccount,
          clCreateAccount, ffvDob, ffvEmail, ffvFirstName, ffvLastName, ffvPassword,
          layoutActionConfirmDetails, llAcountContainer, llPasswordContainer,
          relativeLayoutConfirmAccount, scrollView, tvFieldsRequired, tvHeaderDetail, tvHeaderText,
          tvResetInstructions1, tvResetInstructions2, tvResetInstructions3, tvSubheaderReset);
    }
    // id still holds the id of the failed lookup; getResourceName turns it into a readable
    // package:id/entry name, for example one ending in id/ffv_password when that field is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception reports the null lookup result; no partial binding escapes, because the
    // constructor never ran.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
