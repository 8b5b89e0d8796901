/*
 * Gives typed access to the views of the fragment_complete_account_finish layout: a RelativeLayout
 * root holding three buttons, four grouped ConstraintLayouts, a brand image and eight text views.
 * The inflate overloads build the tree and pass its root to bind. bind looks up each id below the
 * root in a fixed order and builds the object only if all are found; otherwise it throws with the
 * name of the first missing one. No included layouts are bound here, so each field is a direct
 * view reference.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

/**
 * All fields are final and set once by the private constructor, which only bind calls, after every
 * lookup has succeeded.
 */
public final class FragmentCompleteAccountFinishBinding implements ViewBinding {
  /**
   * The root of the inflated tree. bind casts the given view to RelativeLayout, so a view of
   * another type raises ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnCallCustomerService;

  @NonNull
  public final AppCompatButton btnGotIt;

  @NonNull
  public final AppCompatButton btnResendEmail;

  @NonNull
  public final ConstraintLayout constraintLayoutGroupBrand;

  @NonNull
  public final ConstraintLayout constraintLayoutGroupDetail;

  @NonNull
  public final ConstraintLayout constraintLayoutGroupEmail;

  /**
   * Found by id like the other groups, so it is a descendant of the root, not the root itself.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutParent;

  @NonNull
  public final AppCompatImageView ivBrands;

  @NonNull
  public final LinearLayout layoutActionFinishAccount;

  /**
   * The same object as rootView; bind fills it from the cast root, not from an id lookup.
   */
  @NonNull
  public final RelativeLayout relativeLayoutCompleteAccountFinish;

  @NonNull
  public final AppCompatTextView tvEmail;

  @NonNull
  public final AppCompatTextView tvEmailResendLabel;

  @NonNull
  public final AppCompatTextView tvFinishDetail;

  @NonNull
  public final AppCompatTextView tvFinishDetail2;

  @NonNull
  public final AppCompatTextView tvFinishHeader;

  @NonNull
  public final AppCompatTextView tvHavingIssues;

  @NonNull
  public final AppCompatTextView tvOurBrands;

  @NonNull
  public final AppCompatTextView tvYourEmailLabel;

  private FragmentCompleteAccountFinishBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnCallCustomerService, @NonNull AppCompatButton btnGotIt,
      @NonNull AppCompatButton btnResendEmail,
      @NonNull ConstraintLayout constraintLayoutGroupBrand,
      @NonNull ConstraintLayout constraintLayoutGroupDetail,
      @NonNull ConstraintLayout constraintLayoutGroupEmail,
      @NonNull ConstraintLayout constraintLayoutParent, @NonNull AppCompatImageView ivBrands,
      @NonNull LinearLayout layoutActionFinishAccount,
      @NonNull RelativeLayout relativeLayoutCompleteAccountFinish,
      @NonNull AppCompatTextView tvEmail, @NonNull AppCompatTextView tvEmailResendLabel,
      @NonNull AppCompatTextView tvFinishDetail, @NonNull AppCompatTextView tvFinishDetail2,
      @NonNull AppCompatTextView tvFinishHeader, @NonNull AppCompatTextView tvHavingIssues,
      @NonNull AppCompatTextView tvOurBrands, @NonNull AppCompatTextView tvYourEmailLabel) {
    this.rootView = rootView;
    this.btnCallCustomerService = btnCallCustomerService;
    this.btnGotIt = btnGotIt;
    this.btnResendEmail = btnResendEmail;
    this.constraintLayoutGroupBrand = constraintLayoutGroupBrand;
    this.constraintLayoutGroupDetail = constraintLayoutGroupDetail;
    this.constraintLayoutGroupEmail = constraintLayoutGroupEmail;
    this.constraintLayoutParent = constraintLayoutParent;
    this.ivBrands = ivBrands;
    this.layoutActionFinishAccount = layoutActionFinishAccount;
    this.relativeLayoutCompleteAccountFinish = relativeLayoutCompleteAccountFinish;
    this.tvEmail = tvEmail;
    this.tvEmailResendLabel = tvEmailResendLabel;
    this.tvFinishDetail = tvFinishDetail;
    this.tvFinishDetail2 = tvFinishDetail2;
    this.tvFinishHeader = tvFinishHeader;
    this.tvHavingIssues = tvHavingIssues;
    this.tvOurBrands = tvOurBrands;
    this.tvYourEmailLabel = tvYourEmailLabel;
  }

  /**
   * Returns the RelativeLayout root, the single view to place in a container.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCompleteAccountFinishBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with no parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompleteAccountFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done afterwards by addView, so the inflater returns the layout root itself;
    // passing parent still lets it supply layout params.
    View root = inflater.inflate(R.layout.fragment_complete_account_finish, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCompleteAccountFinishBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups stop at the first null, so later ids are never searched. For example, if iv_brands
    // and tv_email are both absent, the message names iv_brands only.
    missingId: {
      id = R.id.btn_call_customer_service;
      // findViewById searches the whole subtree under the root; a view with this id but of another
      // class fails the implicit cast on assignment.
      AppCompatButton btnCallCustomerService = rootView.findViewById(id);
      if (btnCallCustomerService == null) {
        break missingId;
      }

      id = R.id.btn_got_it;
      AppCompatButton btnGotIt = rootView.findViewById(id);
      if (btnGotIt == null) {
        break missingId;
      }

      id = R.id.btn_resend_email;
      AppCompatButton btnResendEmail = rootView.findViewById(id);
      if (btnResendEmail == null) {
        break missingId;
      }

      id = R.id.constraint_layout_group_brand;
      ConstraintLayout constraintLayoutGroupBrand = rootView.findViewById(id);
      if (constraintLayoutGroupBrand == null) {
        break missingId;
      }

      id = R.id.constraint_layout_group_detail;
      ConstraintLayout constraintLayoutGroupDetail = rootView.findViewById(id);
      if (constraintLayoutGroupDetail == null) {
        break missingId;
      }

      id = R.id.constraint_layout_group_email;
      ConstraintLayout constraintLayoutGroupEmail = rootView.findViewById(id);
      if (constraintLayoutGroupEmail == null) {
        break missingId;
      }

      id = R.id.constraint_layout_parent;
      ConstraintLayout constraintLayoutParent = rootView.findViewById(id);
      if (constraintLayoutParent == null) {
        break missingId;
      }

      id = R.id.iv_brands;
      AppCompatImageView ivBrands = rootView.findViewById(id);
      if (ivBrands == null) {
        break missingId;
      }

      id = R.id.layout_action_finish_account;
      LinearLayout layoutActionFinishAccount = rootView.findViewById(id);
      if (layoutActionFinishAccount == null) {
        break missingId;
      }

      // The root stands for this id and cannot be missing, so no null check follows; this cast
      // fails only if the root is not a RelativeLayout.
      RelativeLayout relativeLayoutCompleteAccountFinish = (RelativeLayout) rootView;

      id = R.id.tv_email;
      AppCompatTextView tvEmail = rootView.findViewById(id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_email_resend_label;
      AppCompatTextView tvEmailResendLabel = rootView.findViewById(id);
      if (tvEmailResendLabel == null) {
        break missingId;
      }

      id = R.id.tv_finish_detail;
      AppCompatTextView tvFinishDetail = rootView.findViewById(id);
      if (tvFinishDetail == null) {
        break missingId;
      }

      id = R.id.tv_finish_detail2;
      AppCompatTextView tvFinishDetail2 = rootView.findViewById(id);
      if (tvFinishDetail2 == null) {
        break missingId;
      }

      id = R.id.tv_finish_header;
      AppCompatTextView tvFinishHeader = rootView.findViewById(id);
      if (tvFinishHeader == null) {
        break missingId;
      }

      id = R.id.tv_having_issues;
      AppCompatTextView tvHavingIssues = rootView.findViewById(id);
      if (tvHavingIssues == null) {
        break missingId;
      }

      id = R.id.tv_our_brands;
      AppCompatTextView tvOurBrands = rootView.findViewById(id);
      if (tvOurBrands == null) {
        break missingId;
      }

      id = R.id.tv_your_email_label;
      AppCompatTextView tvYourEmailLabel = rootView.findViewById(id);
      if (tvYourEmailLabel == null) {
        break missingId;
      }

      // Runs only after all seventeen lookups have found a view; the root is cast once more for
      // the rootView field.
      return new FragmentCompleteAccountFinishBinding((RelativeLayout) rootView,
          btnCallCustomerService, btnGotIt, btnResendEmail, constraintLayoutGroupBrand,
          constraintLayoutGroupDetail, constraintLayoutGroupEmail, constraintLayoutParent, ivBrands,
          layoutActionFinishAccount, relativeLayoutCompleteAccountFinish, tvEmail, tvEmailResendLabel,
          tvFinishDetail, tvFinishDetail2, tvFinishHeader, tvHavingIssues, tvOurBrands,
          tvYourEmailLabel);
    }
    // The numeric id is turned into its resource name, of the form package:id/entry. For example,
    // the name ends in id/btn_got_it when that button is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partial binding, so a caller gets either every view or an
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
