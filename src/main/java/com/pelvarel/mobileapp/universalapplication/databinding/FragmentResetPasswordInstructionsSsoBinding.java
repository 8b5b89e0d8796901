/*
 * Gives typed access to the views of the fragment_reset_password_instructions_sso layout: a
 * continue button with its LinearLayout, a container, a scroll view, and header, subheader and
 * bullet text views. Both inflate overloads inflate the layout and pass the root to bind. bind
 * resolves every named child by ID, in a fixed order, before building the instance. The root
 * ConstraintLayout is exposed both through getRoot and as resetPassword. If any lookup fails, bind
 * throws with the resource name of the first missing view, and no partial binding is returned.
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

public final class FragmentResetPasswordInstructionsSsoBinding implements ViewBinding {
  /**
   * bind fills this from the same cast root that it also passes as resetPassword, so the two refer
   * to one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonContinue;

  /**
   * Found by its own ID, unlike resetPassword, which is the root itself without a lookup.
   */
  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final LinearLayout layoutActionContinue;

  @NonNull
  public final ConstraintLayout resetPassword;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AppCompatTextView tvBullet1;

  @NonNull
  public final AppCompatTextView tvBullet2;

  @NonNull
  public final AppCompatTextView tvBullet3;

  @NonNull
  public final AppCompatTextView tvHeaderDetail;

  @NonNull
  public final AppCompatTextView tvHeaderText;

  @NonNull
  public final AppCompatTextView tvSubheaderChanging;

  @NonNull
  public final AppCompatTextView tvSubheaderChanging1;

  @NonNull
  public final AppCompatTextView tvSubheaderChanging2;

  @NonNull
  public final AppCompatTextView tvSubheaderChanging3;

  private FragmentResetPasswordInstructionsSsoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonContinue, @NonNull ConstraintLayout clContainer,
      @NonNull LinearLayout layoutActionContinue, @NonNull ConstraintLayout resetPassword,
      @NonNull ScrollView scrollView, @NonNull AppCompatTextView tvBullet1,
      @NonNull AppCompatTextView tvBullet2, @NonNull AppCompatTextView tvBullet3,
      @NonNull AppCompatTextView tvHeaderDetail, @NonNull AppCompatTextView tvHeaderText,
      @NonNull AppCompatTextView tvSubheaderChanging,
      @NonNull AppCompatTextView tvSubheaderChanging1,
      @NonNull AppCompatTextView tvSubheaderChanging2,
      @NonNull AppCompatTextView tvSubheaderChanging3) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.clContainer = clContainer;
    this.layoutActionContinue = layoutActionContinue;
    this.resetPassword = resetPassword;
    this.scrollView = scrollView;
    this.tvBullet1 = tvBullet1;
    this.tvBullet2 = tvBullet2;
    this.tvBullet3 = tvBullet3;
    this.tvHeaderDetail = tvHeaderDetail;
    this.tvHeaderText = tvHeaderText;
    this.tvSubheaderChanging = tvSubheaderChanging;
    this.tvSubheaderChanging1 = tvSubheaderChanging1;
    this.tvSubheaderChanging2 = tvSubheaderChanging2;
    this.tvSubheaderChanging3 = tvSubheaderChanging3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResetPasswordInstructionsSsoBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching. The caller must add getRoot to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResetPasswordInstructionsSsoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflation rather than by the inflater, so the returned View is this
    // layout's root and bind can cast it.
    View root = inflater.inflate(R.layout.fragment_reset_password_instructions_sso, parent, false);
    // A true attachToParent dereferences parent, so it needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResetPasswordInstructionsSsoBinding bind(@NonNull View rootView) {
    // Breaking out of the labelled block means a required view was not found.
    int id;
    // The order of these lookups decides which ID is reported when several views are missing.
    missingId: {
      id = R.id.button_continue;
      AppCompatButton buttonContinue = rootView.findViewById(id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.cl_container;
      // findViewById's generic result takes the variable's type, so a view of a different class
      // under this ID fails with ClassCastException here.
      ConstraintLayout clContainer = rootView.findViewById(id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.layout_action_continue;
      LinearLayout layoutActionContinue = rootView.findViewById(id);
      if (layoutActionContinue == null) {
        break missingId;
      }

      // The root is reused directly. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout resetPassword = (ConstraintLayout) rootView;

      id = R.id.scroll_view;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      // Field names follow the layout IDs, so tv_bullet_1 becomes tvBullet1. Renaming an ID in the
      // layout changes the field that callers use.
      id = R.id.tv_bullet_1;
      AppCompatTextView tvBullet1 = rootView.findViewById(id);
      if (tvBullet1 == null) {
        break missingId;
      }

      id = R.id.tv_bullet_2;
      AppCompatTextView tvBullet2 = rootView.findViewById(id);
      if (tvBullet2 == null) {
        break missingId;
      }

      id = R.id.tv_bullet_3;
      AppCompatTextView tvBullet3 = rootView.findViewById(id);
      if (tvBullet3 == null) {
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

      // tv_subheader_changing has no numeric suffix and maps to its own field, separate from the
      // numbered _1 to _3 views looked up after it.
      id = R.id.tv_subheader_changing;
      AppCompatTextView tvSubheaderChanging = rootView.findViewById(id);
      if (tvSubheaderChanging == null) {
        break missingId;
      }

      id = R.id.tv_subheader_changing_1;
      AppCompatTextView tvSubheaderChanging1 = rootView.findViewById(id);
      if (tvSubheaderChanging1 == null) {
        break missingId;
      }

      id = R.id.tv_subheader_changing_2;
      AppCompatTextView tvSubheaderChanging2 = rootView.findViewById(id);
      if (tvSubheaderChanging2 == null) {
        break missingId;
      }

      id = R.id.tv_subheader_changing_3;
      AppCompatTextView tvSubheaderChanging3 = rootView.findViewById(id);
      if (tvSubheaderChanging3 == null) {
        break missingId;
      }

      // Reached only after every lookup has succeeded. The root is passed twice: once as rootView
      // and once as resetPassword.
      return new FragmentResetPasswordInstructionsSsoBinding((ConstraintLayout) rootView,
          buttonContinue, clContainer, layoutActionContinue, resetPassword, scrollView, tvBullet1,
          tvBullet2, tvBullet3, tvHeaderDetail, tvHeaderText, tvSubheaderChanging,
          tvSubheaderChanging1, tvSubheaderChanging2, tvSubheaderChanging3);
    }
    // id still holds the ID of the lookup that failed, and its resource name goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
