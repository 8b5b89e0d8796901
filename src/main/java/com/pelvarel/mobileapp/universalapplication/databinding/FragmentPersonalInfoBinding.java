/*
 * Holds typed references to the views of the fragment_personal_info layout. These include its
 * ConstraintLayout sections, plain View references, image views, text views, a scroll container
 * and the included app bar. inflate inflates the layout and passes its root to bind, and bind can
 * also be called on a root inflated elsewhere. bind looks up each view by ID in a fixed order,
 * wraps the include_app_bar view in an AppBarBinding, and throws naming the first ID not found.
 * The resulting instance keeps the root for getRoot and exposes the rest as final public fields,
 * each assigned once by the private constructor.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

public final class FragmentPersonalInfoBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; bind casts the supplied root to ConstraintLayout
   * before storing it, so a root of another class fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The first of eleven ConstraintLayout section fields, each found by its own ID in bind; none
   * can be null once an instance exists, because bind returns only after every lookup succeeds.
   */
  @NonNull
  public final ConstraintLayout clEmailPassword;

  @NonNull
  public final ConstraintLayout clMyAccount;

  @NonNull
  public final ConstraintLayout clUserAddress;

  @NonNull
  public final ConstraintLayout clUserAddressPayment;

  @NonNull
  public final ConstraintLayout clUserEmail;

  @NonNull
  public final ConstraintLayout clUserName;

  @NonNull
  public final ConstraintLayout clUserPassword;

  @NonNull
  public final ConstraintLayout clUserPayment;

  @NonNull
  public final ConstraintLayout clUserPhoneNumber;

  @NonNull
  public final ConstraintLayout clUserProfile;

  @NonNull
  public final ConstraintLayout clUserZipCode;

  /**
   * These four are typed as plain View, so bind accepts whatever view class the layout puts under
   * their IDs, and the assignment itself cannot fail.
   */
  @NonNull
  public final View divLine;

  @NonNull
  public final View divLineAddress;

  @NonNull
  public final View divLineEmail;

  @NonNull
  public final View divLinePhone;

  /**
   * Seven AppCompatImageView fields; their lookups assign straight to this type, so a view of
   * another class under one of these IDs raises ClassCastException in bind instead of reaching the
   * null check.
   */
  @NonNull
  public final AppCompatImageView editIconAddress;

  @NonNull
  public final AppCompatImageView editIconEmail;

  @NonNull
  public final AppCompatImageView editIconName;

  @NonNull
  public final AppCompatImageView editIconPassword;

  @NonNull
  public final AppCompatImageView editIconPayment;

  @NonNull
  public final AppCompatImageView editIconPhone;

  @NonNull
  public final AppCompatImageView editIconZipCode;

  /**
   * Wraps the view found under include_app_bar; callers reach the included layout's children
   * through this object rather than through fields of this class.
   */
  @NonNull
  public final AppBarBinding includeAppBar;

  @NonNull
  public final AppCompatImageView ivFavImage;

  @NonNull
  public final AppCompatImageView ivFavImagePassword;

  @NonNull
  public final AppCompatImageView ivFavImagePayment;

  @NonNull
  public final AppCompatImageView ivMenuImage;

  @NonNull
  public final AppCompatImageView ivMenuImage1;

  @NonNull
  public final AppCompatImageView ivMenuImageAddress;

  @NonNull
  public final AppCompatImageView ivMenuImageEmail;

  /**
   * The same object as rootView: bind assigns it from the cast root instead of looking it up, so
   * it can never be the cause of a missing-view error.
   */
  @NonNull
  public final ConstraintLayout mainContent;

  @NonNull
  public final NestedScrollView svMyAccount;

  /**
   * Fourteen AppCompatTextView fields, checked last in bind and in the same order as declared
   * here; if several are absent, only the earliest in that order is named in the exception.
   */
  @NonNull
  public final AppCompatTextView tvAddressTitle;

  @NonNull
  public final AppCompatTextView tvPassword;

  @NonNull
  public final AppCompatTextView tvPayment;

  @NonNull
  public final AppCompatTextView tvPersonalInfoTitle;

  @NonNull
  public final AppCompatTextView tvPhoneNumber;

  @NonNull
  public final AppCompatTextView tvPhoneNumberTitle;

  @NonNull
  public final AppCompatTextView tvPostalCode;

  @NonNull
  public final AppCompatTextView tvUserDetailsAddress;

  @NonNull
  public final AppCompatTextView tvUserDetailsEmail;

  @NonNull
  public final AppCompatTextView tvUserEmailTitle;

  @NonNull
  public final AppCompatTextView tvUserName;

  @NonNull
  public final AppCompatTextView tvUserPasswordTitle;

  @NonNull
  public final AppCompatTextView tvUserPaymentTitle;

  @NonNull
  public final AppCompatTextView tvZipCodeTitle;

  /**
   * Private and reached only from bind after every argument has been checked; the parameter order
   * must match bind's argument order, because many parameters share a type and a swap would still
   * compile.
   */
  private FragmentPersonalInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clEmailPassword, @NonNull ConstraintLayout clMyAccount,
      @NonNull ConstraintLayout clUserAddress, @NonNull ConstraintLayout clUserAddressPayment,
      @NonNull ConstraintLayout clUserEmail, @NonNull ConstraintLayout clUserName,
      @NonNull ConstraintLayout clUserPassword, @NonNull ConstraintLayout clUserPayment,
      @NonNull ConstraintLayout clUserPhoneNumber, @NonNull ConstraintLayout clUserProfile,
      @NonNull ConstraintLayout clUserZipCode, @NonNull View divLine, @NonNull View divLineAddress,
      @NonNull View divLineEmail, @NonNull View divLinePhone,
      @NonNull AppCompatImageView editIconAddress, @NonNull AppCompatImageView editIconEmail,
      @NonNull AppCompatImageView editIconName, @NonNull AppCompatImageView editIconPassword,
      @NonNull AppCompatImageView editIconPayment, @NonNull AppCompatImageView editIconPhone,
      @NonNull AppCompatImageView editIconZipCode, @NonNull AppBarBinding includeAppBar,
      @NonNull AppCompatImageView ivFavImage, @NonNull AppCompatImageView ivFavImagePassword,
      @NonNull AppCompatImageView ivFavImagePayment, @NonNull AppCompatImageView ivMenuImage,
      @NonNull AppCompatImageView ivMenuImage1,
      @NonNull AppCompatImageView ivMenuImageAddress,
      @NonNull AppCompatImageView ivMenuImageEmail, @NonNull ConstraintLayout mainContent,
      @NonNull NestedScrollView svMyAccount, @NonNull AppCompatTextView tvAddressTitle,
      @NonNull AppCompatTextView tvPassword, @NonNull AppCompatTextView tvPayment,
      @NonNull AppCompatTextView tvPersonalInfoTitle, @NonNull AppCompatTextView tvPhoneNumber,
      @NonNull AppCompatTextView tvPhoneNumberTitle, @NonNull AppCompatTextView tvPostalCode,
      @NonNull AppCompatTextView tvUserDetailsAddress,
      @NonNull AppCompatTextView tvUserDetailsEmail,
      @NonNull AppCompatTextView tvUserEmailTitle, @NonNull AppCompatTextView tvUserName,
      @NonNull AppCompatTextView tvUserPasswordTitle,
      @NonNull AppCompatTextView tvUserPaymentTitle,
      @NonNull AppCompatTextView tvZipCodeTitle) {
    // Each field is set exactly once here and, being final, cannot be reassigned; holding the
    // instance keeps references to all these views alive.
    this.rootView = rootView;
    this.clEmailPassword = clEmailPassword;
    this.clMyAccount = clMyAccount;
    this.clUserAddress = clUserAddress;
    this.clUserAddressPayment = clUserAddressPayment;
    this.clUserEmail = clUserEmail;
    this.clUserName = clUserName;
    this.clUserPassword = clUserPassword;
    this.clUserPayment = clUserPayment;
    this.clUserPhoneNumber = clUserPhoneNumber;
    this.clUserProfile = clUserProfile;
    this.clUserZipCode = clUserZipCode;
    this.divLine = divLine;
    this.divLineAddress = divLineAddress;
    this.divLineEmail = divLineEmail;
    this.divLinePhone = divLinePhone;
    this.editIconAddress = editIconAddress;
    this.editIconEmail = editIconEmail;
    this.editIconName = editIconName;
    this.editIconPassword = editIconPassword;
    this.editIconPayment = editIconPayment;
    this.editIconPhone = editIconPhone;
    this.editIconZipCode = editIconZipCode;
    this.includeAppBar = includeAppBar;
    this.ivFavImage = ivFavImage;
    this.ivFavImagePassword = ivFavImagePassword;
    this.ivFavImagePayment = ivFavImagePayment;
    this.ivMenuImage = ivMenuImage;
    this.ivMenuImage1 = ivMenuImage1;
    this.ivMenuImageAddress = ivMenuImageAddress;
    this.ivMenuImageEmail = ivMenuImageEmail;
    this.mainContent = mainContent;
    this.svMyAccount = svMyAccount;
    this.tvAddressTitle = tvAddressTitle;
    this.tvPassword = tvPassword;
    this.tvPayment = tvPayment;
    this.tvPersonalInfoTitle = tvPersonalInfoTitle;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvPhoneNumberTitle = tvPhoneNumberTitle;
    this.tvPostalCode = tvPostalCode;
    this.tvUserDetailsAddress = tvUserDetailsAddress;
    this.tvUserDetailsEmail = tvUserDetailsEmail;
    this.tvUserEmailTitle = tvUserEmailTitle;
    this.tvUserName = tvUserName;
    this.tvUserPasswordTitle = tvUserPasswordTitle;
    this.tvUserPaymentTitle = tvUserPaymentTitle;
    this.tvZipCodeTitle = tvZipCodeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object that mainContent holds.
    return rootView;
  }

  @NonNull
  public static FragmentPersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so root layout attributes that need a parent's layout params are
    // not applied and nothing is attached; the caller places getRoot in the hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here, so the inflater returns the layout root that bind needs,
    // while a non-null parent still supplies fitting layout params.
    View root = inflater.inflate(R.layout.fragment_personal_info, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then parent must be non-null or this call
      // throws.
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing view throws with the root already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalInfoBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Every failed check below breaks out of this block, skipping the return and falling through
    // to the throw with id still set to the failing ID. For example, if every lookup through
    // edit_icon_zip_code succeeds and include_app_bar is absent, id equals R.id.include_app_bar
    // when control leaves the block.
    missingId: {
      // Lookups search rootView and its descendants, and each result is checked before the next ID
      // is tried, so the order of these steps decides which ID is reported when several views are
      // absent.
      id = R.id.cl_email_password;
      ConstraintLayout clEmailPassword = rootView.findViewById(id);
      if (clEmailPassword == null) {
        break missingId;
      }

      id = R.id.cl_my_account;
      ConstraintLayout clMyAccount = rootView.findViewById(id);
      if (clMyAccount == null) {
        break missingId;
      }

      id = R.id.cl_user_address;
      ConstraintLayout clUserAddress = rootView.findViewById(id);
      if (clUserAddress == null) {
        break missingId;
      }

      id = R.id.cl_user_address_payment;
      ConstraintLayout clUserAddressPayment = rootView.findViewById(id);
      if (clUserAddressPayment == null) {
        break missingId;
      }

      id = R.id.cl_user_email;
      ConstraintLayout clUserEmail = rootView.findViewById(id);
      if (clUserEmail == null) {
        break missingId;
      }

      id = R.id.cl_user_name;
      ConstraintLayout clUserName = rootView.findViewById(id);
      if (clUserName == null) {
        break missingId;
      }

      id = R.id.cl_user_password;
      ConstraintLayout clUserPassword = rootView.findViewById(id);
      if (clUserPassword == null) {
        break missingId;
      }

      id = R.id.cl_user_payment;
      ConstraintLayout clUserPayment = rootView.findViewById(id);
      if (clUserPayment == null) {
        break missingId;
      }

      id = R.id.cl_user_phone_number;
      ConstraintLayout clUserPhoneNumber = rootView.findViewById(id);
      if (clUserPhoneNumber == null) {
        break missingId;
      }

      id = R.id.cl_user_profile;
      ConstraintLayout clUserProfile = rootView.findViewById(id);
      if (clUserProfile == null) {
        break missingId;
      }

      id = R.id.cl_user_zip_code;
      ConstraintLayout clUserZipCode = rootView.findViewById(id);
      if (clUserZipCode == null) {
        break missingId;
      }

      // These lookups assign to View, so only an absent ID, never a class mismatch, can stop bind
      // at these four steps.
      id = R.id.div_line;
      View divLine = rootView.findViewById(id);
      if (divLine == null) {
        break missingId;
      }

      id = R.id.div_line_address;
      View divLineAddress = rootView.findViewById(id);
      if (divLineAddress == null) {
        break missingId;
      }

      id = R.id.div_line_email;
      View divLineEmail = rootView.findViewById(id);
      if (divLineEmail == null) {
        break missingId;
      }

      id = R.id.div_line_phone;
      View divLinePhone = rootView.findViewById(id);
      if (divLinePhone == null) {
        break missingId;
      }

      id = R.id.edit_icon_address;
      AppCompatImageView editIconAddress = rootView.findViewById(id);
      if (editIconAddress == null) {
        break missingId;
      }

      id = R.id.edit_icon_email;
      AppCompatImageView editIconEmail = rootView.findViewById(id);
      if (editIconEmail == null) {
        break missingId;
      }

      id = R.id.edit_icon_name;
      AppCompatImageView editIconName = rootView.findViewById(id);
      if (editIconName == null) {
        break missingId;
      }

      id = R.id.edit_icon_password;
      AppCompatImageView editIconPassword = rootView.findViewById(id);
      if (editIconPassword == null) {
        break missingId;
      }

      id = R.id.edit_icon_payment;
      AppCompatImageView editIconPayment = rootView.findViewById(id);
      if (editIconPayment == null) {
        break missingId;
      }

      id = R.id.edit_icon_phone;
      AppCompatImageView editIconPhone = rootView.findViewById(id);
      if (editIconPhone == null) {
        break missingId;
      }

      id = R.id.edit_icon_zip_code;
      AppCompatImageView editIconZipCode = rootView.findViewById(id);
      if (editIconZipCode == null) {
        break missingId;
      }

      // The include is first found as a plain View, so the null check can report include_app_bar
      // itself before its contents are bound.
      id = R.id.include_app_bar;
      View includeAppBar = rootView.findViewById(id);
      if (includeAppBar == null) {
        break missingId;
      }
      // AppBarBinding.bind receives the include's root, and its result, not the raw view, is what
      // ends up in includeAppBar.
      AppBarBinding binding_includeAppBar = AppBarBinding.bind(includeAppBar);

      id = R.id.iv_fav_image;
      AppCompatImageView ivFavImage = rootView.findViewById(id);
      if (ivFavImage == null) {
        break missingId;
      }

      id = R.id.iv_fav_image_password;
      AppCompatImageView ivFavImagePassword = rootView.findViewById(id);
      if (ivFavImagePassword == null) {
        break missingId;
      }

      id = R.id.iv_fav_image_payment;
      AppCompatImageView ivFavImagePayment = rootView.findViewById(id);
      if (ivFavImagePayment == null) {
        break missingId;
      }

      id = R.id.iv_menu_image;
      AppCompatImageView ivMenuImage = rootView.findViewById(id);
      if (ivMenuImage == null) {
        break missingId;
      }

      id = R.id.iv_menu_image;
      AppCompatImageView ivMenuImage1 = rootView.findViewById(id);
      if (ivMenuImage1 == null) {
        break missingId;
      }

      id = R.id.iv_menu_image_address;
      AppCompatImageView ivMenuImageAddress = rootView.findViewById(id);
      if (ivMenuImageAddress == null) {
        break missingId;
      }

      id = R.id.iv_menu_image_email;
      AppCompatImageView ivMenuImageEmail = rootView.findViewById(id);
      if (ivMenuImageEmail == null) {
        break missingId;
      }

      // No lookup and no null check here: mainContent is the root itself, cast exactly as in the
      // constructor call below, and id is left unchanged by this step.
      ConstraintLayout mainContent = (ConstraintLayout) rootView;

      // Lookups resume after the root assignment; a break from here on reports sv_my_account or a
      // later ID.
      id = R.id.sv_my_account;
      NestedScrollView svMyAccount = rootView.findViewById(id);
      if (svMyAccount == null) {
        break missingId;
      }

      id = R.id.tv_address_title;
      AppCompatTextView tvAddressTitle = rootView.findViewById(id);
      if (tvAddressTitle == null) {
        break missingId;
      }

      id = R.id.tv_password;
      AppCompatTextView tvPassword = rootView.findViewById(id);
      if (tvPassword == null) {
        break missingId;
      }

      id = R.id.tv_payment;
      AppCompatTextView tvPayment = rootView.findViewById(id);
      if (tvPayment == null) {
        break missingId;
      }

      id = R.id.tv_personal_info_title;
      AppCompatTextView tvPersonalInfoTitle = rootView.findViewById(id);
      if (tvPersonalInfoTitle == null) {
        break missingId;
      }

      id = R.id.tv_phone_number;
      AppCompatTextView tvPhoneNumber = rootView.findViewById(id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_phone_number_title;
      AppCompatTextView tvPhoneNumberTitle = rootView.findViewById(id);
      if (tvPhoneNumberTitle == null) {
        break missingId;
      }

      id = R.id.tv_postal_code;
      AppCompatTextView tvPostalCode = rootView.findViewById(id);
      if (tvPostalCode == null) {
        break missingId;
      }

      id = R.id.tv_user_details_address;
      AppCompatTextView tvUserDetailsAddress = rootView.findViewById(id);
      if (tvUserDetailsAddress == null) {
        break missingId;
      }

      id = R.id.tv_user_details_email;
      AppCompatTextView tvUserDetailsEmail = rootView.findViewById(id);
      if (tvUserDetailsEmail == null) {
        break missingId;
      }

      id = R.id.tv_user_email_title;
      AppCompatTextView tvUserEmailTitle = rootView.findViewById(id);
      if (tvUserEmailTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      AppCompatTextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tv_user_password_title;
      AppCompatTextView tvUserPasswordTitle = rootView.findViewById(id);
      if (tvUserPasswordTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_payment_title;
      AppCompatTextView tvUserPaymentTitle = rootView.findViewById(id);
      if (tvUserPaymentTitle == null) {
        break missingId;
      }

      id = R.id.tv_zip_code_title;
      AppCompatTextView tvZipCodeTitle = rootView.findViewById(id);
      if (tvZipCodeTitle == null) {
        break missingId;
      }

      // Reached only when every lookup above found a view; arguments follow the constructor's
      // parameter order, with binding_includeAppBar in place of the raw include view and
      // mainContent for the cast root.
      return new FragmentPersonalInfoBinding((ConstraintLayout) rootView, clEmailPassword,
          clMyAccount, clUserAddress, clUserAddressPayment, clUserEmail, clUserName,
          clUserPassword, clUserPayment, clUserPhoneNumber, clUserProfile, clUserZipCode, divLine,
          divLineAddress, divLineEmail, divLinePhone, editIconAddress, editIconEmail, editIconName,
          editIconPassword, editIconPayment, editIconPhone, editIconZipCode, binding_includeAppBar,
          ivFavImage, ivFavImagePassword, ivFavImagePayment, ivMenuImage, ivMenuImage1,
          ivMenuImageAddress, ivMenuImageEmail, mainContent, svMyAccount, tvAddressTitle,
          tvPassword, tvPayment, tvPersonalInfoTitle, tvPhoneNumber, tvPhoneNumberTitle,
          tvPostalCode, tvUserDetailsAddress, tvUserDetailsEmail, tvUserEmailTitle, tvUserName,
          tvUserPasswordTitle, tvUserPaymentTitle, tvZipCodeTitle);
    }
    // Converts the numeric id left by the failed step into its resource name, for example one
    // ending in tv_zip_code_title when only that last lookup failed, so the message can be read
    // without mapping numbers back to IDs.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException with that name appended, and no partial
    // binding is returned to the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
