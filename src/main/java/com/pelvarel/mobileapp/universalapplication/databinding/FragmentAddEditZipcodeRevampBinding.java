/*
 * Binds the fragment_add_edit_zipcode_revamp layout's save button and zip code field, under a
 * ConstraintLayout root, to typed final fields. inflate builds the layout and calls bind, which
 * looks both views up by ID and throws if either is absent, so an instance always holds both.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;
import com.pelvarel.mobileapp.widgets.validation.ZipCodeFormFieldView;

public final class FragmentAddEditZipcodeRevampBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnSaveZipcode;

  @NonNull
  public final ZipCodeFormFieldView ffvAddEditZipcode;

  private FragmentAddEditZipcodeRevampBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnSaveZipcode, @NonNull ZipCodeFormFieldView ffvAddEditZipcode) {
    this.rootView = rootView;
    this.btnSaveZipcode = btnSaveZipcode;
    this.ffvAddEditZipcode = ffvAddEditZipcode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddEditZipcodeRevampBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params to the inflater. The root is attached through addView when
   * attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static FragmentAddEditZipcodeRevampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_add_edit_zipcode_revamp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddEditZipcodeRevampBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so after a break it names the missing view. For
    // example, a missing ffv_add_edit_zipcode leaves R.id.ffv_add_edit_zipcode here for the
    // message.
    int id;
    missingId: {
      id = R.id.btn_save_zipcode;
      AppCompatButton btnSaveZipcode = rootView.findViewById(id);
      if (btnSaveZipcode == null) {
        break missingId;
      }

      id = R.id.ffv_add_edit_zipcode;
      ZipCodeFormFieldView ffvAddEditZipcode = rootView.findViewById(id);
      if (ffvAddEditZipcode == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentAddEditZipcodeRevampBinding((ConstraintLayout) rootView, btnSaveZipcode,
          ffvAddEditZipcode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
