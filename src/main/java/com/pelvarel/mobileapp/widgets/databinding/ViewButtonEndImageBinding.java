/*
 * Wraps a one-view layout whose only view, an AppCompatImageButton, is also its root, so callers
 * get it typed without a lookup. Both inflate overloads end in bind, which rejects a null root and
 * casts it; getRoot and buttonEndImage then return the same instance.
 */
package com.pelvarel.mobileapp.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.widgets.R;

import java.util.Objects;

/**
 * Generated class from view binding for {@code view_button_end_image.xml}
 */
public final class ViewButtonEndImageBinding implements ViewBinding {
  @NonNull
  private final AppCompatImageButton rootView;

  @NonNull
  public final AppCompatImageButton buttonEndImage;

  private ViewButtonEndImageBinding(@NonNull AppCompatImageButton rootView,
      @NonNull AppCompatImageButton buttonEndImage) {
    this.rootView = rootView;
    this.buttonEndImage = buttonEndImage;
  }

  @Override
  @NonNull
  public AppCompatImageButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewButtonEndImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewButtonEndImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent only supplies layout params and adding is left to the
    // next step; attachToParent true needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.view_button_end_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewButtonEndImageBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");

    // A root of any other type throws ClassCastException here; no id search is done because the
    // button is the root.
    AppCompatImageButton buttonEndImage = (AppCompatImageButton) rootView;

    return new ViewButtonEndImageBinding((AppCompatImageButton) rootView, buttonEndImage);
  }
}
