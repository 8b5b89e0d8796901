/*
 * Holds typed references to the views of the fragment_complete_account layout, so callers reach
 * its form fields, buttons, containers and texts without repeated lookups. Either inflate overload
 * builds the view tree and hands its root to bind. bind resolves each id under that root in a
 * fixed order and builds the instance only when every view is present; otherwise it throws, naming
 * the first missing id. Three included layouts are wrapped in their own binding objects rather
 * than kept as plain views. The root is a ConstraintLayout, returned by getRoot and also held as
 * clCompleteAccount, and every field is final once the object is built.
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
import com.pelvarel.mobileapp.widgets.validation.PhoneFormFieldView;
import com.pelvarel.mobileapp.widgets.validation.TextFormFieldView;
import com.pelvarel.mobileapp.widgets.validation.ZipCodeFormFieldView;

/**
 * The constructor is private, so instances come only from bind, and every field is non-null for
 * the life of the object.
 */
public final class FragmentCompleteAccountBinding implements ViewBinding {
  /**
   * The root of the inflated tree. bind casts the given view to ConstraintLayout, so a root of
   * another type fails with ClassCastException before any instance exists.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnCompleteAccount;

  @NonNull
  public final AppCompatButton btnVipLearnMore;

  @NonNull
  public final ConstraintLayout clBottomContent;

  /**
   * The same object as rootView, because bind assigns the cast root here instead of looking up a
   * child by id.
   */
  @NonNull
  public final ConstraintLayout clCompleteAccount;

  @NonNull
  public final ConstraintLayout clCreateAccount;

  @NonNull
  public final ZipCodeFormFieldView ffvAddressZip;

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
  public final PhoneFormFieldView ffvPhoneNumber;

  /**
   * A binding object for an included layout rather than a view; its children are reached through
   * that object's own fields.
   */
  @NonNull
  public final CardViewConfirmAccountBannerLoyaltyBinding includeCardViewConfirmAccountBannerLoyalty;

  @NonNull
  public final LayoutCreateAccountBannerLoyaltyBinding includeCreateAccountBannerLoyalty;

  @NonNull
  public final LayoutBottomSectionLoyaltyBinding includeLayoutBottomSectionLoyalty;

  @NonNull
  public final LinearLayout llCompleteAccountFlxBottomSheet;

  @NonNull
  public final LinearLayout llCompleteAccountFlxCardView;

  @NonNull
  public final LinearLayout llCompleteAccountFlxCardViewAuthenticated;

  @NonNull
  public final LinearLayout llCompleteAccountFlxMiddle;

  @NonNull
  public final LinearLayout llCompleteAccountTop;

  @NonNull
  public final LinearLayout llFlxCardViews;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AppCompatTextView tvFieldsRequired;

  @NonNull
  public final AppCompatTextView tvHeaderDetail;

  @NonNull
  public final AppCompatTextView tvHeaderText;

  @NonNull
  public final AppCompatTextView tvTermsOfUse;

  @NonNull
  public final AppCompatTextView tvVipStatusInfo;

  @NonNull
  public final AppCompatTextView tvVipStatusTitle;

  /**
   * Only stores the references; all lookups and null checks have already been done in bind.
   */
  private FragmentCompleteAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnCompleteAccount, @NonNull AppCompatButton btnVipLearnMore,
      @NonNull ConstraintLayout clBottomContent, @NonNull ConstraintLayout clCompleteAccount,
      @NonNull ConstraintLayout clCreateAccount, @NonNull ZipCodeFormFieldView ffvAddressZip,
      @NonNull TextFormFieldView ffvDob, @NonNull TextFormFieldView ffvEmail,
      @NonNull TextFormFieldView ffvFirstName, @NonNull TextFormFieldView ffvLastName,
      @NonNull NewPasswordFormFieldView ffvPassword, @NonNull PhoneFormFieldView ffvPhoneNumber,
      @NonNull CardViewConfirmAccountBannerLoyaltyBinding includeCardViewConfirmAccountBannerLoyalty,
      @NonNull LayoutCreateAccountBannerLoyaltyBinding includeCreateAccountBannerLoyalty,
      @NonNull LayoutBottomSectionLoyaltyBinding includeLayoutBottomSectionLoyalty,
      @NonNull LinearLayout llCompleteAccountFlxBottomSheet,
      @NonNull LinearLayout llCompleteAccountFlxCardView,
      @NonNull LinearLayout llCompleteAccountFlxCardViewAuthenticated,
      @NonNull LinearLayout llCompleteAccountFlxMiddle, @NonNull LinearLayout llCompleteAccountTop,
      @NonNull LinearLayout llFlxCardViews, @NonNull ScrollView scrollView,
      @NonNull AppCompatTextView tvFieldsRequired, @NonNull AppCompatTextView tvHeaderDetail,
      @NonNull AppCompatTextView tvHeaderText, @NonNull AppCompatTextView tvTermsOfUse,
      @NonNull AppCompatTextView tvVipStatusInfo, @NonNull AppCompatTextView tvVipStatusTitle) {
    this.rootView = rootView;
    this.btnCompleteAccount = btnCompleteAccount;
    this.btnVipLearnMore = btnVipLearnMore;
    this.clBottomContent = clBottomContent;
    this.clCompleteAccount = clCompleteAccount;
    this.clCreateAccount = clCreateAccount;
    this.ffvAddressZip = ffvAddressZip;
    this.ffvDob = ffvDob;
    this.ffvEmail = ffvEmail;
    this.ffvFirstName = ffvFirstName;
    this.ffvLastName = ffvLastName;
    this.ffvPassword = ffvPassword;
    this.ffvPhoneNumber = ffvPhoneNumber;
    this.includeCardViewConfirmAccountBannerLoyalty = includeCardViewConfirmAccountBannerLoyalty;
    this.includeCreateAccountBannerLoyalty = includeCreateAccountBannerLoyalty;
    this.includeLayoutBottomSectionLoyalty = includeLayoutBottomSectionLoyalty;
    this.llCompleteAccountFlxBottomSheet = llCompleteAccountFlxBottomSheet;
    this.llCompleteAccountFlxCardView = llCompleteAccountFlxCardView;
    this.llCompleteAccountFlxCardViewAuthenticated = llCompleteAccountFlxCardViewAuthenticated;
    this.llCompleteAccountFlxMiddle = llCompleteAccountFlxMiddle;
    this.llCompleteAccountTop = llCompleteAccountTop;
    this.llFlxCardViews = llFlxCardViews;
    this.scrollView = scrollView;
    this.tvFieldsRequired = tvFieldsRequired;
    this.tvHeaderDetail = tvHeaderDetail;
    this.tvHeaderText = tvHeaderText;
    this.tvTermsOfUse = tvTermsOfUse;
    this.tvVipStatusInfo = tvVipStatusInfo;
    this.tvVipStatusTitle = tvVipStatusTitle;
  }

  /**
   * Returns the top view of the inflated tree, the one view to hand to whatever hosts this layout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCompleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater and attaches by hand, so the inflater returns the layout root
    // rather than the parent, and bind searches from that root. A given parent still supplies
    // layout params for the root.
    View root = inflater.inflate(R.layout.fragment_complete_account, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the fresh root in both cases, so the tree is checked the same way whether or
    // not it was attached.
    return bind(root);
  }

  @NonNull
  public static FragmentCompleteAccountBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in a fixed order and stop at the first null. For example, if both
    // btn_vip_learn_more and scroll_view are absent, only btn_vip_learn_more is reported and the
    // later ids are never searched.
    missingId: {
      id = R.id.btn_complete_account;
      // findViewById searches the root and all its descendants, so the view may sit at any depth.
      // A view with this id but of another class fails the implicit cast on assignment.
      AppCompatButton btnCompleteAccount = rootView.findViewById(id);
      if (btnCompleteAccount == null) {
        break missingId;
      }

      id = R.id.btn_vip_learn_more;
      AppCompatButton btnVipLearnMore = rootView.findViewById(id);
      if (btnVipLearnMore == null) {
        break missingId;
      }

      id = R.id.cl_bottom_content;
      ConstraintLayout clBottomContent = rootView.findViewById(id);
      if (clBottomContent == null) {
        break missingId;
      }

      // No lookup is needed here, because the root itself stands for this id, so it is taken by
      // cast and cannot be missing.
      ConstraintLayout clCompleteAccount = (ConstraintLayout) rootView;

      id = R.id.cl_create_account;
      ConstraintLayout clCreateAccount = rootView.findViewById(id);
      if (clCreateAccount == null) {
        break missingId;
      }

      id = R.id.ffv_address_zip;
      ZipCodeFormFieldView ffvAddressZip = rootView.findViewById(id);
      if (ffvAddressZip == null) {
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

      id = R.id.ffv_phone_number;
      PhoneFormFieldView ffvPhoneNumber = rootView.findViewById(id);
      if (ffvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.include_card_view_confirm_account_banner_loyalty;
      // Looked up as a plain View, since the include's own root type is handled by the nested
      // binding; null here means no view in the tree carries the include's id.
      View includeCardViewConfirmAccountBannerLoyalty = rootView.findViewById(id);
      if (includeCardViewConfirmAccountBannerLoyalty == null) {
        break missingId;
      }
      // Builds the nested binding at once, so the included layout's references are resolved during
      // this bind, before the outer object exists.
      CardViewConfirmAccountBannerLoyaltyBinding binding_includeCardViewConfirmAccountBannerLoyalty = CardViewConfirmAccountBannerLoyaltyBinding.bind(includeCardViewConfirmAccountBannerLoyalty);

      id = R.id.include_create_account_banner_loyalty;
      View includeCreateAccountBannerLoyalty = rootView.findViewById(id);
      if (includeCreateAccountBannerLoyalty == null) {
        break missingId;
      }
      // Same pattern as the previous include: a null check on the include's view, then that
      // layout's own bind.
      LayoutCreateAccountBannerLoyaltyBinding binding_includeCreateAccountBannerLoyalty = LayoutCreateAccountBannerLoyaltyBinding.bind(includeCreateAccountBannerLoyalty);

      id = R.id.include_layout_bottom_section_loyalty;
      View includeLayoutBottomSectionLoyalty = rootView.findViewById(id);
      if (includeLayoutBottomSectionLoyalty == null) {
        break missingId;
      }
      // The third and last nested binding; all three are passed to the constructor in place of
      // their raw views.
      LayoutBottomSectionLoyaltyBinding binding_includeLayoutBottomSectionLoyalty = LayoutBottomSectionLoyaltyBinding.bind(includeLayoutBottomSectionLoyalty);

      id = R.id.ll_complete_account_flx_bottom_sheet;
      LinearLayout llCompleteAccountFlxBottomSheet = rootView.findViewById(id);
      if (llCompleteAccountFlxBottomSheet == null) {
        break missingId;
      }

      id = R.id.ll_complete_account_flx_card_view;
      LinearLayout llCompleteAccountFlxCardView = rootView.findViewById(id);
      if (llCompleteAccountFlxCardView == null) {
        break missingId;
      }

      id = R.id.ll_complete_account_flx_card_view_authenticated;
      LinearLayout llCompleteAccountFlxCardViewAuthenticated = rootView.findViewById(id);
      if (llCompleteAccountFlxCardViewAuthenticated == null) {
        break missingId;
      }

      id = R.id.ll_complete_account_flx_middle;
      LinearLayout llCompleteAccountFlxMiddle = rootView.findViewById(id);
      if (llCompleteAccountFlxMiddle == null) {
        break missingId;
      }

      id = R.id.ll_complete_account_top;
      LinearLayout llCompleteAccountTop = rootView.findViewById(id);
      if (llCompleteAccountTop == null) {
        break missingId;
      }

      id = R.id.ll_flx_card_views;
      LinearLayout llFlxCardViews = rootView.findViewById(id);
      if (llFlxCardViews == null) {
        break missingId;
      }

      // Found by id like the other containers, so it must be a descendant of the root; the root
      // itself is a ConstraintLayout.
      id = R.id.scroll_view;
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

      id = R.id.tv_terms_of_use;
      AppCompatTextView tvTermsOfUse = rootView.findViewById(id);
      if (tvTermsOfUse == null) {
        break missingId;
      }

      id = R.id.tv_vip_status_info;
      AppCompatTextView tvVipStatusInfo = rootView.findViewById(id);
      if (tvVipStatusInfo == null) {
        break missingId;
      }

      id = R.id.tv_vip_status_title;
      AppCompatTextView tvVipStatusTitle = rootView.findViewById(id);
      if (tvVipStatusTitle == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded. The root is cast again for the rootView field
      // and is the same object already held as clCompleteAccount.
      return new FragmentCompleteAccountBinding((ConstraintLayout) rootView, btnCompleteAccount,
          btnVipLearnMore, clBottomContent, clCompleteAccount, clCreateAccount, ffvAddressZip,
          ffvDob, ffvEmail, ffvFirstName, ffvLastName, ffvPassword, ffvPhoneNumber,
          binding_includeCardViewConfirmAccountBannerLoyalty, binding_includeCreateAccountBannerLoyalty,
          binding_includeLayoutBottomSectionLoyalty, llCompleteAccountFlxBottomSheet,
          llCompleteAccountFlxCardView, llCompleteAccountFlxCardViewAuthenticated,
          llCompleteAccountFlxMiddle, llCompleteAccountTop, llFlxCardViews, scrollView,
          tvFieldsRequired, tvHeaderDetail, tvHeaderText, tvTermsOfUse, tvVipStatusInfo,
          tvVipStatusTitle);
    }
    // getResourceName turns the numeric id into its name, of the form package:id/entry. For
    // example, a missing tv_terms_of_use yields "Missing required view with ID: " followed by a
    // name ending in id/tv_terms_of_use.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partial binding, so a caller gets either every view or an
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
