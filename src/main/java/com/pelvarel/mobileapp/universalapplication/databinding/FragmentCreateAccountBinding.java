/*
 * Gives typed access to every view in a large form layout: buttons, check boxes, several
 * form-field widgets, a spinner, text views, containers, a scroll view, and three nested bindings
 * for included sub-layouts. inflate builds the view tree and hands its root to bind; bind can also
 * be called on its own with a root inflated elsewhere. bind walks the required ids one at a time
 * and wraps each included layout in its own binding. Only when all are found does it pass them to
 * the private constructor. A missing id ends the walk with a NullPointerException that names that
 * id.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;
import com.pelvarel.mobileapp.widgets.ExtendedAppCompatSpinner;
import com.pelvarel.mobileapp.widgets.validation.MDYDateFormFieldView;
import com.pelvarel.mobileapp.widgets.validation.NewPasswordFormFieldView;
import com.pelvarel.mobileapp.widgets.validation.PhoneFormFieldView;
import com.pelvarel.mobileapp.widgets.validation.TextFormFieldView;
import com.pelvarel.mobileapp.widgets.validation.ZipCodeFormFieldView;

/**
 * Layout for Create Account.
 */
public final class FragmentCreateAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnCreateAccount;

  @NonNull
  public final AppCompatButton btnSignIn;

  @NonNull
  public final AppCompatCheckBox cbOptInEmail;

  @NonNull
  public final AppCompatCheckBox cbPromotions;

  @NonNull
  public final AppCompatCheckBox cbTermsCondition;

  @NonNull
  public final ConstraintLayout clBottomContent;

  @NonNull
  public final ConstraintLayout clCreateAccount;

  /**
   * Not a child: bind stores the root here, so this field and getRoot() return the same
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout clCreateAccountMain;

  /**
   * A ConstraintLayout Group does not contain its views; it applies its visibility and elevation
   * to the views it references, so changing it changes all of them together.
   */
  @NonNull
  public final Group clgGender;

  @NonNull
  public final ZipCodeFormFieldView ffvAddressZip;

  @NonNull
  public final TextFormFieldView ffvCountry;

  @NonNull
  public final MDYDateFormFieldView ffvDob;

  @NonNull
  public final TextFormFieldView ffvEmail;

  @NonNull
  public final TextFormFieldView ffvFirstName;

  @NonNull
  public final TextFormFieldView ffvLastName;

  @NonNull
  public final NewPasswordFormFieldView ffvPassword;

  @NonNull
  public final PhoneFormFieldView ffvPhoneNumber;

  /**
   * A binding, not a view: the included layout's views are reached through this object's own
   * fields, and its getRoot() returns the view found under the include id.
   */
  @NonNull
  public final LayoutBottomSectionLoyaltyBinding includeLayoutBottomSectionLoyalty;

  /**
   * Also a nested binding, built by bind from the view found under its include id.
   */
  @NonNull
  public final LayoutCreateAccountBannerLoyaltyBinding includeLayoutCreateAccountBannerLoyalty;

  @NonNull
  public final SignUpVipSelectorLayoutBinding includeSignUpVipSelectorLayout;

  @NonNull
  public final LinearLayout llCreateAccountFlxBottomSheet;

  @NonNull
  public final LinearLayout llCreateAccountFlxCardView;

  @NonNull
  public final LinearLayout llSignUpTextEntry;

  @NonNull
  public final LinearLayout llTermsConditions;

  @NonNull
  public final Space spacePasswordBottom;

  @NonNull
  public final ExtendedAppCompatSpinner spinnerGender;

  @NonNull
  public final ScrollView svCreateAccount;

  @NonNull
  public final AppCompatTextView tvAlreadyHaveAccount;

  @NonNull
  public final AppCompatTextView tvCountrySelectionInfo;

  @NonNull
  public final AppCompatTextView tvCreateAccountTitle;

  @NonNull
  public final AppCompatTextView tvGender;

  @NonNull
  public final AppCompatTextView tvSsoCreateAccountText;

  @NonNull
  public final AppCompatTextView tvTermsCondition;

  @NonNull
  public final AppCompatTextView tvTermsOfUse;

  @NonNull
  public final AppCompatTextView tvViewCreateAccountRequiredFields;

  /**
   * Private, so instances come only from bind after every lookup has succeeded. Many parameters
   * share a type, for example eight AppCompatTextView and four TextFormFieldView. Swapping two of
   * them here or at the call in bind still compiles but wires fields to the wrong views, so both
   * lists must stay in the same order.
   */
  private FragmentCreateAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnCreateAccount, @NonNull AppCompatButton btnSignIn,
      @NonNull AppCompatCheckBox cbOptInEmail, @NonNull AppCompatCheckBox cbPromotions,
      @NonNull AppCompatCheckBox cbTermsCondition, @NonNull ConstraintLayout clBottomContent,
      @NonNull ConstraintLayout clCreateAccount, @NonNull ConstraintLayout clCreateAccountMain,
      @NonNull Group clgGender, @NonNull ZipCodeFormFieldView ffvAddressZip,
      @NonNull TextFormFieldView ffvCountry, @NonNull MDYDateFormFieldView ffvDob,
      @NonNull TextFormFieldView ffvEmail, @NonNull TextFormFieldView ffvFirstName,
      @NonNull TextFormFieldView ffvLastName, @NonNull NewPasswordFormFieldView ffvPassword,
      @NonNull PhoneFormFieldView ffvPhoneNumber,
      @NonNull LayoutBottomSectionLoyaltyBinding includeLayoutBottomSectionLoyalty,
      @NonNull LayoutCreateAccountBannerLoyaltyBinding includeLayoutCreateAccountBannerLoyalty,
      @NonNull SignUpVipSelectorLayoutBinding includeSignUpVipSelectorLayout,
      @NonNull LinearLayout llCreateAccountFlxBottomSheet,
      @NonNull LinearLayout llCreateAccountFlxCardView, @NonNull LinearLayout llSignUpTextEntry,
      @NonNull LinearLayout llTermsConditions, @NonNull Space spacePasswordBottom,
      @NonNull ExtendedAppCompatSpinner spinnerGender, @NonNull ScrollView svCreateAccount,
      @NonNull AppCompatTextView tvAlreadyHaveAccount,
      @NonNull AppCompatTextView tvCountrySelectionInfo,
      @NonNull AppCompatTextView tvCreateAccountTitle, @NonNull AppCompatTextView tvGender,
      @NonNull AppCompatTextView tvSsoCreateAccountText,
      @NonNull AppCompatTextView tvTermsCondition, @NonNull AppCompatTextView tvTermsOfUse,
      @NonNull AppCompatTextView tvViewCreateAccountRequiredFields) {
    this.rootView = rootView;
    this.btnCreateAccount = btnCreateAccount;
    this.btnSignIn = btnSignIn;
    this.cbOptInEmail = cbOptInEmail;
    this.cbPromotions = cbPromotions;
    this.cbTermsCondition = cbTermsCondition;
    this.clBottomContent = clBottomContent;
    this.clCreateAccount = clCreateAccount;
    this.clCreateAccountMain = clCreateAccountMain;
    this.clgGender = clgGender;
    this.ffvAddressZip = ffvAddressZip;
    this.ffvCountry = ffvCountry;
    this.ffvDob = ffvDob;
    this.ffvEmail = ffvEmail;
    this.ffvFirstName = ffvFirstName;
    this.ffvLastName = ffvLastName;
    this.ffvPassword = ffvPassword;
    this.ffvPhoneNumber = ffvPhoneNumber;
    this.includeLayoutBottomSectionLoyalty = includeLayoutBottomSectionLoyalty;
    this.includeLayoutCreateAccountBannerLoyalty = includeLayoutCreateAccountBannerLoyalty;
    this.includeSignUpVipSelectorLayout = includeSignUpVipSelectorLayout;
    this.llCreateAccountFlxBottomSheet = llCreateAccountFlxBottomSheet;
    this.llCreateAccountFlxCardView = llCreateAccountFlxCardView;
    this.llSignUpTextEntry = llSignUpTextEntry;
    this.llTermsConditions = llTermsConditions;
    this.spacePasswordBottom = spacePasswordBottom;
    this.spinnerGender = spinnerGender;
    this.svCreateAccount = svCreateAccount;
    this.tvAlreadyHaveAccount = tvAlreadyHaveAccount;
    this.tvCountrySelectionInfo = tvCountrySelectionInfo;
    this.tvCreateAccountTitle = tvCreateAccountTitle;
    this.tvGender = tvGender;
    this.tvSsoCreateAccountText = tvSsoCreateAccountText;
    this.tvTermsCondition = tvTermsCondition;
    this.tvTermsOfUse = tvTermsOfUse;
    this.tvViewCreateAccountRequiredFields = tvViewCreateAccountRequiredFields;
  }

  /**
   * Returns the same object as clCreateAccountMain.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater creates no parent layout params for the root; use the
    // three-argument overload when the parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment, if requested, is done by addView
    // below. A null parent with attachToParent true fails there with a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_create_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateAccountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order written and stop at the first null, and id is set before each one
    // so it still names the failing view after the break. For example, if both cb_promotions and
    // tv_gender are absent, only cb_promotions is reported.
    missingId: {
      id = R.id.btn_create_account;
      AppCompatButton btnCreateAccount = rootView.findViewById(id);
      if (btnCreateAccount == null) {
        break missingId;
      }

      id = R.id.btn_sign_in;
      AppCompatButton btnSignIn = rootView.findViewById(id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.cb_opt_in_email;
      AppCompatCheckBox cbOptInEmail = rootView.findViewById(id);
      if (cbOptInEmail == null) {
        break missingId;
      }

      id = R.id.cb_promotions;
      AppCompatCheckBox cbPromotions = rootView.findViewById(id);
      if (cbPromotions == null) {
        break missingId;
      }

      id = R.id.cb_terms_condition;
      AppCompatCheckBox cbTermsCondition = rootView.findViewById(id);
      if (cbTermsCondition == null) {
        break missingId;
      }

      id = R.id.cl_bottom_content;
      ConstraintLayout clBottomContent = rootView.findViewById(id);
      if (clBottomContent == null) {
        break missingId;
      }

      id = R.id.cl_create_account;
      ConstraintLayout clCreateAccount = rootView.findViewById(id);
      if (clCreateAccount == null) {
        break missingId;
      }

      // The root is used for clCreateAccountMain instead of a lookup, so a root that is not a
      // ConstraintLayout throws ClassCastException here, after the earlier lookups have already
      // run.
      ConstraintLayout clCreateAccountMain = (ConstraintLayout) rootView;

      id = R.id.clg_gender;
      Group clgGender = rootView.findViewById(id);
      if (clgGender == null) {
        break missingId;
      }

      // findViewById is generic, so the cast to the declared type happens at this assignment. A
      // view with this id but of another class throws ClassCastException instead of reaching the
      // null check.
      id = R.id.ffv_address_zip;
      ZipCodeFormFieldView ffvAddressZip = rootView.findViewById(id);
      if (ffvAddressZip == null) {
        break missingId;
      }

      id = R.id.ffv_country;
      TextFormFieldView ffvCountry = rootView.findViewById(id);
      if (ffvCountry == null) {
        break missingId;
      }

      id = R.id.ffv_dob;
      MDYDateFormFieldView ffvDob = rootView.findViewById(id);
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

      id = R.id.ffv_phone_number;
      PhoneFormFieldView ffvPhoneNumber = rootView.findViewById(id);
      if (ffvPhoneNumber == null) {
        break missingId;
      }

      // The include is looked up as a plain View by its include id, which the included layout's
      // root carries; its concrete type is left to the nested binding.
      id = R.id.include_layout_bottom_section_loyalty;
      View includeLayoutBottomSectionLoyalty = rootView.findViewById(id);
      if (includeLayoutBottomSectionLoyalty == null) {
        break missingId;
      }
      // The nested bind checks the included layout's own required ids and throws its own
      // NullPointerException if one is missing. Such a failure names an id that is not in this
      // method's list, and the remaining lookups here are then skipped.
      LayoutBottomSectionLoyaltyBinding binding_includeLayoutBottomSectionLoyalty = LayoutBottomSectionLoyaltyBinding.bind(includeLayoutBottomSectionLoyalty);

      id = R.id.include_layout_create_account_banner_loyalty;
      View includeLayoutCreateAccountBannerLoyalty = rootView.findViewById(id);
      if (includeLayoutCreateAccountBannerLoyalty == null) {
        break missingId;
      }
      // Same pattern as the previous include: its presence is checked first, then the nested
      // binding validates its own children.
      LayoutCreateAccountBannerLoyaltyBinding binding_includeLayoutCreateAccountBannerLoyalty = LayoutCreateAccountBannerLoyaltyBinding.bind(includeLayoutCreateAccountBannerLoyalty);

      id = R.id.include_sign_up_vip_selector_layout;
      View includeSignUpVipSelectorLayout = rootView.findViewById(id);
      if (includeSignUpVipSelectorLayout == null) {
        break missingId;
      }
      // Only the binding is kept, not the raw view, so this class exposes the included root only
      // through that binding's getRoot().
      SignUpVipSelectorLayoutBinding binding_includeSignUpVipSelectorLayout = SignUpVipSelectorLayoutBinding.bind(includeSignUpVipSelectorLayout);

      id = R.id.ll_create_account_flx_bottom_sheet;
      LinearLayout llCreateAccountFlxBottomSheet = rootView.findViewById(id);
      if (llCreateAccountFlxBottomSheet == null) {
        break missingId;
      }

      id = R.id.ll_create_account_flx_card_view;
      LinearLayout llCreateAccountFlxCardView = rootView.findViewById(id);
      if (llCreateAccountFlxCardView == null) {
        break missingId;
      }

      id = R.id.ll_sign_up_text_entry;
      LinearLayout llSignUpTextEntry = rootView.findViewById(id);
      if (llSignUpTextEntry == null) {
        break missingId;
      }

      id = R.id.ll_terms_conditions;
      LinearLayout llTermsConditions = rootView.findViewById(id);
      if (llTermsConditions == null) {
        break missingId;
      }

      id = R.id.space_password_bottom;
      Space spacePasswordBottom = rootView.findViewById(id);
      if (spacePasswordBottom == null) {
        break missingId;
      }

      id = R.id.spinner_gender;
      ExtendedAppCompatSpinner spinnerGender = rootView.findViewById(id);
      if (spinnerGender == null) {
        break missingId;
      }

      // Found by id among the root's descendants; it is not the root, which bind treats as a
      // ConstraintLayout.
      id = R.id.sv_create_account;
      ScrollView svCreateAccount = rootView.findViewById(id);
      if (svCreateAccount == null) {
        break missingId;
      }

      id = R.id.tv_already_have_account;
      AppCompatTextView tvAlreadyHaveAccount = rootView.findViewById(id);
      if (tvAlreadyHaveAccount == null) {
        break missingId;
      }

      id = R.id.tv_country_selection_info;
      AppCompatTextView tvCountrySelectionInfo = rootView.findViewById(id);
      if (tvCountrySelectionInfo == null) {
        break missingId;
      }

      id = R.id.tv_create_account_title;
      AppCompatTextView tvCreateAccountTitle = rootView.findViewById(id);
      if (tvCreateAccountTitle == null) {
        break missingId;
      }

      id = R.id.tv_gender;
      AppCompatTextView tvGender = rootView.findViewById(id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tv_sso_create_account_text;
      AppCompatTextView tvSsoCreateAccountText = rootView.findViewById(id);
      if (tvSsoCreateAccountText == null) {
        break missingId;
      }

      id = R.id.tv_terms_condition;
      AppCompatTextView tvTermsCondition = rootView.findViewById(id);
      if (tvTermsCondition == null) {
        break missingId;
      }

      id = R.id.tv_terms_of_use;
      AppCompatTextView tvTermsOfUse = rootView.findViewById(id);
      if (tvTermsOfUse == null) {
        break missingId;
      }

      id = R.id.tv_view_create_account_required_fields;
      AppCompatTextView tvViewCreateAccountRequiredFields = rootView.findViewById(id);
      if (tvViewCreateAccountRequiredFields == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter list exactly. The three include
      // arguments are the nested bindings built above, not the views found under the include ids.
      return new FragmentCreateAccountBinding((ConstraintLayout) rootView, btnCreateAccount,
          btnSignIn, cbOptInEmail, cbPromotions, cbTermsCondition, clBottomContent,
          clCreateAccount, clCreateAccountMain, clgGender, ffvAddressZip, ffvCountry, ffvDob,
          ffvEmail, ffvFirstName, ffvLastName, ffvPassword, ffvPhoneNumber,
          binding_includeLayoutBottomSectionLoyalty, binding_includeLayoutCreateAccountBannerLoyalty,
          binding_includeSignUpVipSelectorLayout, llCreateAccountFlxBottomSheet,
          llCreateAccountFlxCardView, llSignUpTextEntry, llTermsConditions, spacePasswordBottom,
          spinnerGender, svCreateAccount, tvAlreadyHaveAccount, tvCountrySelectionInfo,
          tvCreateAccountTitle, tvGender, tvSsoCreateAccountText, tvTermsCondition, tvTermsOfUse,
          tvViewCreateAccountRequiredFields);
    }
    // Reached only through a break. getResourceName gives the full package:type/name form, so the
    // message ends with, for example, id/cb_promotions.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
