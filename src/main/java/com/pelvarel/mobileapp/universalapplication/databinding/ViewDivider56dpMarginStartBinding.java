/*
 * Binds a divider layout whose root is a plain View, exposed both as viewDivider and through
 * getRoot. inflate creates the view and bind wraps it. Because the type is View, bind accepts any
 * view without a cast.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

public final class ViewDivider56dpMarginStartBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View viewDivider;

  private ViewDivider56dpMarginStartBinding(@NonNull View rootView, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDivider56dpMarginStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDivider56dpMarginStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. Attaching is done by the check below when asked
    // for.
    View root = inflater.inflate(R.layout.view_divider_56dp_margin_start, parent, false);
    // If this is true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDivider56dpMarginStartBinding bind(@NonNull View rootView) {
    // Any non-null view is accepted; only null is rejected, with the parameter name as the
    // message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The divider is the root itself, so no lookup or cast is needed and this step cannot fail.
    View viewDivider = rootView;

    return new ViewDivider56dpMarginStartBinding(rootView, viewDivider);
  }
}
