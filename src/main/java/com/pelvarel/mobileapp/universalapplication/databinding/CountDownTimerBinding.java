/*
 * Wraps the count_down_timer layout, whose root view is itself a CountDownTimerView and which has
 * no bound children. inflate creates that view and bind casts it, so getRoot returns the timer
 * view directly.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;
import com.pelvarel.mobileapp.widgets.CountDownTimerView;

/**
 * Binding for the count_down_timer layout (included in app_bar as count_down_timer): its root is
 * the toolbar's reservation CountDownTimerView.
 */
public final class CountDownTimerBinding implements ViewBinding {
  @NonNull
  private final CountDownTimerView rootView;

  private CountDownTimerBinding(@NonNull CountDownTimerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CountDownTimerView getRoot() {
    return rootView;
  }

  @NonNull
  public static CountDownTimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountDownTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; the addView below attaches the timer only when asked, and then parent
    // must be non-null.
    View root = inflater.inflate(R.layout.count_down_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountDownTimerBinding bind(@NonNull View rootView) {
    // @NonNull is only an annotation and is not enforced at runtime, so a null argument is
    // rejected here with a NullPointerException whose message is the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root of any other class fails this cast with ClassCastException.
    return new CountDownTimerBinding((CountDownTimerView) rootView);
  }
}
