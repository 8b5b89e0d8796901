/*
 * Binds the form-field layout, which is inflated straight into a caller-supplied parent instead of
 * having a root of its own. inflate adds the layout's views to that parent and then binds against
 * the parent, so getRoot returns the parent and the four fields are found among its descendants.
 * bind throws NullPointerException naming the first of the edit text, additional-error frame,
 * wrapper and input layout that it cannot find.
 */
package com.pelvarel.mobileapp.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.widgets.ExtendedEditText;
import com.pelvarel.mobileapp.widgets.R;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Objects;

/**
 * Generated class from view binding for {@code view_form_field_layout.xml}
 */
public final class ViewFormFieldLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ExtendedEditText extendedEditText;

  @NonNull
  public final FrameLayout frameLayoutAdditionalErrorText;

  @NonNull
  public final LinearLayout llFfvWrapper;

  @NonNull
  public final TextInputLayout textInputLayout;

  private ViewFormFieldLayoutBinding(@NonNull View rootView,
      @NonNull ExtendedEditText extendedEditText,
      @NonNull FrameLayout frameLayoutAdditionalErrorText, @NonNull LinearLayout llFfvWrapper,
      @NonNull TextInputLayout textInputLayout) {
    this.rootView = rootView;
    this.extendedEditText = extendedEditText;
    this.frameLayoutAdditionalErrorText = frameLayoutAdditionalErrorText;
    this.llFfvWrapper = llFfvWrapper;
    this.textInputLayout = textInputLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no parent-less overload: the layout's views must be added to a parent, and that
   * parent becomes the binding's root.
   */
  @NonNull
  public static ViewFormFieldLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated views to parent because parent is non-null.
    inflater.inflate(R.layout.view_form_field_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewFormFieldLayoutBinding bind(@NonNull View rootView) {
    // id tracks the view being searched for, so after a break it names the first missing one;
    // lookups cover the whole tree under rootView, where another view with the same id may be
    // found first.
    int id;
    missingId: {
      id = R.id.extended_edit_text;
      ExtendedEditText extendedEditText = (ExtendedEditText) rootView.findViewById(id);
      if (extendedEditText == null) {
        break missingId;
      }

      id = R.id.frame_layout_additional_error_text;
      FrameLayout frameLayoutAdditionalErrorText = (FrameLayout) rootView.findViewById(id);
      if (frameLayoutAdditionalErrorText == null) {
        break missingId;
      }

      id = R.id.ll_ffv_wrapper;
      LinearLayout llFfvWrapper = (LinearLayout) rootView.findViewById(id);
      if (llFfvWrapper == null) {
        break missingId;
      }

      id = R.id.text_input_layout;
      TextInputLayout textInputLayout = (TextInputLayout) rootView.findViewById(id);
      if (textInputLayout == null) {
        break missingId;
      }

      return new ViewFormFieldLayoutBinding(rootView, extendedEditText,
          frameLayoutAdditionalErrorText, llFfvWrapper, textInputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
