/*
 * Binds the scrolling toolbar layout, whose root is an AndroidX Toolbar, to a typed object.
 * inflate builds the view and passes it to bind, which casts it. The toolbar field and getRoot
 * both return that one Toolbar.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

public final class ToolbarScrollingBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final Toolbar toolbar;

  private ToolbarScrollingBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarScrollingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarScrollingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the parent is only used to make the root's layout params.
    // Attaching is handled by the check below.
    View root = inflater.inflate(R.layout.toolbar_scrolling, parent, false);
    // A null parent together with attachToParent set to true makes addView throw a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarScrollingBinding bind(@NonNull View rootView) {
    // Stops a null view with an exception naming the parameter, before the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The Toolbar is the root itself, so a root of another type fails here with
    // ClassCastException.
    Toolbar toolbar = (Toolbar) rootView;

    return new ToolbarScrollingBinding((Toolbar) rootView, toolbar);
  }
}
