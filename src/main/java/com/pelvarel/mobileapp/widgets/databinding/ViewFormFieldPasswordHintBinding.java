/*
 * Binds the password-hint panel, a LinearLayout root holding a title, a description block, nested
 * LinearLayouts, icons and text views found by id. Both inflate overloads build the tree and pass
 * it to bind, which looks up fifteen views in a fixed order and keeps typed references to them
 * plus the root. llNewPassword is the root itself rather than a looked-up child, so it and getRoot
 * return the same object. A missing id makes bind throw NullPointerException naming that id, and
 * no binding is built.
 */
package com.pelvarel.mobileapp.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.widgets.R;

/**
 * Generated class from view binding for {@code view_form_field_password_hint.xml}
 */
public final class ViewFormFieldPasswordHintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every field is final and set only through bind, so a binding keeps pointing at the views found
   * at bind time even if the tree is later changed.
   */
  @NonNull
  public final AppCompatImageView ivPasswordAlphabetsIcon;

  @NonNull
  public final AppCompatImageView ivPasswordDigitsIcon;

  @NonNull
  public final AppCompatImageView ivPasswordLengthIcon;

  @NonNull
  public final AppCompatImageView ivPasswordSpecialCharacterIcon;

  /**
   * Not a child found by id: bind assigns the root LinearLayout here, so this field and getRoot
   * refer to one object.
   */
  @NonNull
  public final LinearLayout llNewPassword;

  @NonNull
  public final LinearLayout llNewPasswordHints;

  @NonNull
  public final LinearLayout llPasswordHint1;

  @NonNull
  public final LinearLayout llPasswordHint2;

  @NonNull
  public final LinearLayout llPasswordHint3;

  @NonNull
  public final LinearLayout llPasswordHint4;

  @NonNull
  public final LinearLayout newPasswordHintDescription;

  @NonNull
  public final AppCompatTextView newPasswordHintTitle;

  @NonNull
  public final AppCompatTextView tvAlphabets;

  @NonNull
  public final AppCompatTextView tvPasswordDigits;

  @NonNull
  public final AppCompatTextView tvPasswordLength;

  @NonNull
  public final AppCompatTextView tvSpecialCharacter;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ViewFormFieldPasswordHintBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivPasswordAlphabetsIcon,
      @NonNull AppCompatImageView ivPasswordDigitsIcon,
      @NonNull AppCompatImageView ivPasswordLengthIcon,
      @NonNull AppCompatImageView ivPasswordSpecialCharacterIcon,
      @NonNull LinearLayout llNewPassword, @NonNull LinearLayout llNewPasswordHints,
      @NonNull LinearLayout llPasswordHint1, @NonNull LinearLayout llPasswordHint2,
      @NonNull LinearLayout llPasswordHint3, @NonNull LinearLayout llPasswordHint4,
      @NonNull LinearLayout newPasswordHintDescription,
      @NonNull AppCompatTextView newPasswordHintTitle, @NonNull AppCompatTextView tvAlphabets,
      @NonNull AppCompatTextView tvPasswordDigits, @NonNull AppCompatTextView tvPasswordLength,
      @NonNull AppCompatTextView tvSpecialCharacter) {
    this.rootView = rootView;
    this.ivPasswordAlphabetsIcon = ivPasswordAlphabetsIcon;
    this.ivPasswordDigitsIcon = ivPasswordDigitsIcon;
    this.ivPasswordLengthIcon = ivPasswordLengthIcon;
    this.ivPasswordSpecialCharacterIcon = ivPasswordSpecialCharacterIcon;
    this.llNewPassword = llNewPassword;
    this.llNewPasswordHints = llNewPasswordHints;
    this.llPasswordHint1 = llPasswordHint1;
    this.llPasswordHint2 = llPasswordHint2;
    this.llPasswordHint3 = llPasswordHint3;
    this.llPasswordHint4 = llPasswordHint4;
    this.newPasswordHintDescription = newPasswordHintDescription;
    this.newPasswordHintTitle = newPasswordHintTitle;
    this.tvAlphabets = tvAlphabets;
    this.tvPasswordDigits = tvPasswordDigits;
    this.tvPasswordLength = tvPasswordLength;
    this.tvSpecialCharacter = tvSpecialCharacter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFormFieldPasswordHintBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout attributes are not turned into LayoutParams, so a
    // container that adds the view later uses its own defaults.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFormFieldPasswordHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflation itself never adds the view; adding is done only by the
    // addView below, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_form_field_password_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFormFieldPasswordHintBinding bind(@NonNull View rootView) {
    // id is set just before each search so that, on break, it holds the id of the first view not
    // found; the order below therefore decides which name the error reports when several are
    // absent.
    int id;
    missingId: {
      id = R.id.iv_password_alphabets_icon;
      // The cast assumes the view with this id is an AppCompatImageView; a view of another type
      // throws ClassCastException, not the missing-id error.
      AppCompatImageView ivPasswordAlphabetsIcon = (AppCompatImageView) rootView.findViewById(id);
      if (ivPasswordAlphabetsIcon == null) {
        break missingId;
      }

      id = R.id.iv_password_digits_icon;
      AppCompatImageView ivPasswordDigitsIcon = (AppCompatImageView) rootView.findViewById(id);
      if (ivPasswordDigitsIcon == null) {
        break missingId;
      }

      id = R.id.iv_password_length_icon;
      AppCompatImageView ivPasswordLengthIcon = (AppCompatImageView) rootView.findViewById(id);
      if (ivPasswordLengthIcon == null) {
        break missingId;
      }

      id = R.id.iv_password_special_character_icon;
      AppCompatImageView ivPasswordSpecialCharacterIcon = (AppCompatImageView) rootView.findViewById(id);
      if (ivPasswordSpecialCharacterIcon == null) {
        break missingId;
      }

      // No lookup or null check here: the root is this layout, so the cast fails with
      // ClassCastException only if the root is not a LinearLayout.
      LinearLayout llNewPassword = (LinearLayout) rootView;

      id = R.id.ll_new_password_hints;
      LinearLayout llNewPasswordHints = (LinearLayout) rootView.findViewById(id);
      if (llNewPasswordHints == null) {
        break missingId;
      }

      // The four hint rows are looked up separately; removing any one of them from the layout
      // makes bind throw even when the others exist.
      id = R.id.ll_password_hint1;
      LinearLayout llPasswordHint1 = (LinearLayout) rootView.findViewById(id);
      if (llPasswordHint1 == null) {
        break missingId;
      }

      id = R.id.ll_password_hint2;
      LinearLayout llPasswordHint2 = (LinearLayout) rootView.findViewById(id);
      if (llPasswordHint2 == null) {
        break missingId;
      }

      id = R.id.ll_password_hint3;
      LinearLayout llPasswordHint3 = (LinearLayout) rootView.findViewById(id);
      if (llPasswordHint3 == null) {
        break missingId;
      }

      id = R.id.ll_password_hint4;
      LinearLayout llPasswordHint4 = (LinearLayout) rootView.findViewById(id);
      if (llPasswordHint4 == null) {
        break missingId;
      }

      id = R.id.new_password_hint_description;
      LinearLayout newPasswordHintDescription = (LinearLayout) rootView.findViewById(id);
      if (newPasswordHintDescription == null) {
        break missingId;
      }

      id = R.id.new_password_hint_title;
      AppCompatTextView newPasswordHintTitle = (AppCompatTextView) rootView.findViewById(id);
      if (newPasswordHintTitle == null) {
        break missingId;
      }

      id = R.id.tv_alphabets;
      AppCompatTextView tvAlphabets = (AppCompatTextView) rootView.findViewById(id);
      if (tvAlphabets == null) {
        break missingId;
      }

      id = R.id.tv_password_digits;
      AppCompatTextView tvPasswordDigits = (AppCompatTextView) rootView.findViewById(id);
      if (tvPasswordDigits == null) {
        break missingId;
      }

      id = R.id.tv_password_length;
      AppCompatTextView tvPasswordLength = (AppCompatTextView) rootView.findViewById(id);
      if (tvPasswordLength == null) {
        break missingId;
      }

      id = R.id.tv_special_character;
      AppCompatTextView tvSpecialCharacter = (AppCompatTextView) rootView.findViewById(id);
      if (tvSpecialCharacter == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeeded; rootView is cast again for the private
      // root field, giving the same object as llNewPassword.
      return new ViewFormFieldPasswordHintBinding((LinearLayout) rootView, ivPasswordAlphabetsIcon,
          ivPasswordDigitsIcon, ivPasswordLengthIcon, ivPasswordSpecialCharacterIcon, llNewPassword,
          llNewPasswordHints, llPasswordHint1, llPasswordHint2, llPasswordHint3, llPasswordHint4,
          newPasswordHintDescription, newPasswordHintTitle, tvAlphabets, tvPasswordDigits,
          tvPasswordLength, tvSpecialCharacter);
    }
    // Only reached through a break; getResourceName converts the stored id into its resource name
    // for the message, e.g. a missing tv_alphabets is reported by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
