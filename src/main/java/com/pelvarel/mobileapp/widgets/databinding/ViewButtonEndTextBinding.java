/*
 * Gives typed access to a text-button layout whose only view is its root AppCompatButton. The
 * inflate overloads feed bind, which rejects a null root and casts it, so getRoot and
 * buttonEndText hold the same object.
 */
package com.pelvarel.mobileapp.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.widgets.R;

import java.util.Objects;

/**
 * Generated class from view binding for {@code view_button_end_text.xml}
 */
public final class ViewButtonEndTextBinding implements ViewBinding {
  @NonNull
  private final AppCompatButton rootView;

  @NonNull
  public final AppCompatButton buttonEndText;

  private ViewButtonEndTextBinding(@NonNull AppCompatButton rootView,
      @NonNull AppCompatButton buttonEndText) {
    this.rootView = rootView;
    this.buttonEndText = buttonEndText;
  }

  @Override
  @NonNull
  public AppCompatButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewButtonEndTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewButtonEndTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here; adding happens below when attachToParent is true,
    // which then requires a non-null parent.
    View root = inflater.inflate(R.layout.view_button_end_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewButtonEndTextBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");

    // The button is the root itself, so there is no findViewById lookup; a root of another type
    // throws ClassCastException.
    AppCompatButton buttonEndText = (AppCompatButton) rootView;

    return new ViewButtonEndTextBinding((AppCompatButton) rootView, buttonEndText);
  }
}
