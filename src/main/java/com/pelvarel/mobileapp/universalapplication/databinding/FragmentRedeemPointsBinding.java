/*
 * Holds typed references to the views of the redeem-points layout so a fragment can reach them
 * without repeated lookups. Callers either inflate the layout with one of the inflate methods or
 * pass an already inflated root to bind. Both paths end in bind, which finds each view by id in a
 * fixed order and passes them all to the private constructor. Every field is set once and never
 * reassigned. If any expected view is absent, bind throws a NullPointerException naming the first
 * absent id and returns no partial object.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;
import com.pelvarel.mobileapp.widgets.KeyboardEditText;
import com.google.android.material.card.MaterialCardView;

public final class FragmentRedeemPointsBinding implements ViewBinding {
  /**
   * The view that bind received, cast to ConstraintLayout; it is the same object as
   * clRedeemPoints, because bind takes both from its argument.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnRedeem;

  @NonNull
  public final AppCompatCheckBox cbTermsCondition;

  @NonNull
  public final ConstraintLayout clBottomContent;

  @NonNull
  public final ConstraintLayout clRedeemInfo;

  @NonNull
  public final ConstraintLayout clRedeemPoints;

  @NonNull
  public final ConstraintLayout clRedeemStepper;

  @NonNull
  public final ConstraintLayout clRedeemStepperInfo;

  @NonNull
  public final MaterialCardView cvRedeemStepper;

  /**
   * The view under et_head_start must be the app's KeyboardEditText or a subclass, because the
   * lookup result is cast to this type.
   */
  @NonNull
  public final KeyboardEditText etHeadStart;

  @NonNull
  public final AppCompatImageView ivMinusHeadStart;

  @NonNull
  public final AppCompatImageView ivPlusHeadStart;

  @NonNull
  public final AppCompatImageView ivRedeem;

  /**
   * line1, line2 and line3 are typed as plain View, so only View methods are available on them
   * without a further cast.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final LinearLayoutCompat llTermsAndConditions;

  @NonNull
  public final ScrollView svRedeemPoints;

  @NonNull
  public final AppCompatTextView tvHeadStart;

  @NonNull
  public final AppCompatTextView tvRedeemPointsCostPerHeadStart;

  @NonNull
  public final AppCompatTextView tvRedeemPointsHeader;

  @NonNull
  public final AppCompatTextView tvRedeemPointsMaxHeadStart;

  @NonNull
  public final AppCompatTextView tvRedeemPointsPointsLeftLabel;

  @NonNull
  public final AppCompatTextView tvRedeemPointsPointsLeftValue;

  @NonNull
  public final AppCompatTextView tvRedeemPointsSelectionInfo;

  @NonNull
  public final AppCompatTextView tvTermsAndConditions;

  private FragmentRedeemPointsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnRedeem, @NonNull AppCompatCheckBox cbTermsCondition,
      @NonNull ConstraintLayout clBottomContent, @NonNull ConstraintLayout clRedeemInfo,
      @NonNull ConstraintLayout clRedeemPoints, @NonNull ConstraintLayout clRedeemStepper,
      @NonNull ConstraintLayout clRedeemStepperInfo, @NonNull MaterialCardView cvRedeemStepper,
      @NonNull KeyboardEditText etHeadStart, @NonNull AppCompatImageView ivMinusHeadStart,
      @NonNull AppCompatImageView ivPlusHeadStart, @NonNull AppCompatImageView ivRedeem,
      @NonNull View line1, @NonNull View line2, @NonNull View line3,
      @NonNull LinearLayoutCompat llTermsAndConditions, @NonNull ScrollView svRedeemPoints,
      @NonNull AppCompatTextView tvHeadStart, @NonNull AppCompatTextView tvRedeemPointsCostPerHeadStart,
      @NonNull AppCompatTextView tvRedeemPointsHeader,
      @NonNull AppCompatTextView tvRedeemPointsMaxHeadStart,
      @NonNull AppCompatTextView tvRedeemPointsPointsLeftLabel,
      @NonNull AppCompatTextView tvRedeemPointsPointsLeftValue,
      @NonNull AppCompatTextView tvRedeemPointsSelectionInfo,
      @NonNull AppCompatTextView tvTermsAndConditions) {
    this.rootView = rootView;
    this.btnRedeem = btnRedeem;
    this.cbTermsCondition = cbTermsCondition;
    this.clBottomContent = clBottomContent;
    this.clRedeemInfo = clRedeemInfo;
    this.clRedeemPoints = clRedeemPoints;
    this.clRedeemStepper = clRedeemStepper;
    this.clRedeemStepperInfo = clRedeemStepperInfo;
    this.cvRedeemStepper = cvRedeemStepper;
    this.etHeadStart = etHeadStart;
    this.ivMinusHeadStart = ivMinusHeadStart;
    this.ivPlusHeadStart = ivPlusHeadStart;
    this.ivRedeem = ivRedeem;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.llTermsAndConditions = llTermsAndConditions;
    this.svRedeemPoints = svRedeemPoints;
    this.tvHeadStart = tvHeadStart;
    this.tvRedeemPointsCostPerHeadStart = tvRedeemPointsCostPerHeadStart;
    this.tvRedeemPointsHeader = tvRedeemPointsHeader;
    this.tvRedeemPointsMaxHeadStart = tvRedeemPointsMaxHeadStart;
    this.tvRedeemPointsPointsLeftLabel = tvRedeemPointsPointsLeftLabel;
    this.tvRedeemPointsPointsLeftValue = tvRedeemPointsPointsLeftValue;
    this.tvRedeemPointsSelectionInfo = tvRedeemPointsSelectionInfo;
    this.tvTermsAndConditions = tvTermsAndConditions;
  }

  /**
   * Returns the root that bind received, so getRoot() and clRedeemPoints are the same instance.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static FragmentRedeemPointsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRedeemPointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here, so the inflater returns the layout's own root; with true it
    // would return parent, and bind would search from the wrong view. A non-null parent still
    // supplies the layout params for the root.
    View root = inflater.inflate(R.layout.fragment_redeem_points, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must itself be a ConstraintLayout, because it is cast to one for both the root field
   * and clRedeemPoints; any other type raises ClassCastException.
   */
  @NonNull
  public static FragmentRedeemPointsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // The labeled block is an early exit: each break leaves id holding the resource id of the
    // lookup that failed and falls through to the throw below. For example, if the layout lacks
    // cb_terms_condition, the btn_redeem lookup succeeds, id is then set to
    // R.id.cb_terms_condition, findViewById returns null, and the exception names that id. Only
    // the first absent view is reported, and later lookups never run.
    missingId: {
      id = R.id.btn_redeem;
      // findViewById searches rootView and all its descendants, and its generic result is cast to
      // the declared type, so a view of another class under this id raises ClassCastException
      // instead of returning null.
      AppCompatButton btnRedeem = rootView.findViewById(id);
      if (btnRedeem == null) {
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

      id = R.id.cl_redeem_info;
      ConstraintLayout clRedeemInfo = rootView.findViewById(id);
      if (clRedeemInfo == null) {
        break missingId;
      }

      // The layout root fills the cl_redeem_points role, so it is taken from rootView directly. No
      // lookup runs, and this step cannot break out of the block.
      ConstraintLayout clRedeemPoints = (ConstraintLayout) rootView;

      id = R.id.cl_redeem_stepper;
      ConstraintLayout clRedeemStepper = rootView.findViewById(id);
      if (clRedeemStepper == null) {
        break missingId;
      }

      id = R.id.cl_redeem_stepper_info;
      ConstraintLayout clRedeemStepperInfo = rootView.findViewById(id);
      if (clRedeemStepperInfo == null) {
        break missingId;
      }

      id = R.id.cv_redeem_stepper;
      MaterialCardView cvRedeemStepper = rootView.findViewById(id);
      if (cvRedeemStepper == null) {
        break missingId;
      }

      id = R.id.et_head_start;
      KeyboardEditText etHeadStart = rootView.findViewById(id);
      if (etHeadStart == null) {
        break missingId;
      }

      id = R.id.iv_minus_head_start;
      AppCompatImageView ivMinusHeadStart = rootView.findViewById(id);
      if (ivMinusHeadStart == null) {
        break missingId;
      }

      id = R.id.iv_plus_head_start;
      AppCompatImageView ivPlusHeadStart = rootView.findViewById(id);
      if (ivPlusHeadStart == null) {
        break missingId;
      }

      id = R.id.iv_redeem;
      AppCompatImageView ivRedeem = rootView.findViewById(id);
      if (ivRedeem == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      View line3 = rootView.findViewById(id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.ll_terms_and_conditions;
      LinearLayoutCompat llTermsAndConditions = rootView.findViewById(id);
      if (llTermsAndConditions == null) {
        break missingId;
      }

      id = R.id.sv_redeem_points;
      ScrollView svRedeemPoints = rootView.findViewById(id);
      if (svRedeemPoints == null) {
        break missingId;
      }

      id = R.id.tv_head_start;
      AppCompatTextView tvHeadStart = rootView.findViewById(id);
      if (tvHeadStart == null) {
        break missingId;
      }

      id = R.id.tv_redeem_points_cost_per_head_start;
      AppCompatTextView tvRedeemPointsCostPerHeadStart = rootView.findViewById(id);
      if (tvRedeemPointsCostPerHeadStart == null) {
        break missingId;
      }

      id = R.id.tv_redeem_points_header;
      AppCompatTextView tvRedeemPointsHeader = rootView.findViewById(id);
      if (tvRedeemPointsHeader == null) {
        break missingId;
      }

      id = R.id.tv_redeem_points_max_head_start;
      AppCompatTextView tvRedeemPointsMaxHeadStart = rootView.findViewById(id);
      if (tvRedeemPointsMaxHeadStart == null) {
        break missingId;
      }

      id = R.id.tv_redeem_points_points_left_label;
      AppCompatTextView tvRedeemPointsPointsLeftLabel = rootView.findViewById(id);
      if (tvRedeemPointsPointsLeftLabel == null) {
        break missingId;
      }

      id = R.id.tv_redeem_points_points_left_value;
      AppCompatTextView tvRedeemPointsPointsLeftValue = rootView.findViewById(id);
      if (tvRedeemPointsPointsLeftValue == null) {
        break missingId;
      }

      id = R.id.tv_redeem_points_selection_info;
      AppCompatTextView tvRedeemPointsSelectionInfo = rootView.findViewById(id);
      if (tvRedeemPointsSelectionInfo == null) {
        break missingId;
      }

      id = R.id.tv_terms_and_conditions;
      AppCompatTextView tvTermsAndConditions = rootView.findViewById(id);
      if (tvTermsAndConditions == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null.
      return new FragmentRedeemPointsBinding((ConstraintLayout) rootView, btnRedeem,
          cbTermsCondition, clBottomContent, clRedeemInfo, clRedeemPoints, clRedeemStepper,
          clRedeemStepperInfo, cvRedeemStepper, etHeadStart, ivMinusHeadStart, ivPlusHeadStart,
          ivRedeem, line1, line2, line3, llTermsAndConditions, svRedeemPoints, tvHeadStart,
          tvRedeemPointsCostPerHeadStart, tvRedeemPointsHeader, tvRedeemPointsMaxHeadStart,
          tvRedeemPointsPointsLeftLabel, tvRedeemPointsPointsLeftValue, tvRedeemPointsSelectionInfo,
          tvTermsAndConditions);
    }
    // getResourceName turns the numeric id into its full resource name for the message. This runs
    // only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing inside bind surfaces a layout mismatch as soon as the binding is created, rather
    // than at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
