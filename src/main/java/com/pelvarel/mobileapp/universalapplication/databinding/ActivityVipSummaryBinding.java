/*
 * Binds the activity_vip_summary layout, whose root is a LinearLayout exposed both through getRoot
 * and as relativeLayoutBodyRoot, along with a content frame and an included app bar. bind looks up
 * the frame and then the app bar by id and wraps the app bar view with AppBarBinding.bind. It
 * throws NullPointerException naming the first id that is absent.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

public final class ActivityVipSummaryBinding implements ViewBinding {
  /**
   * getRoot returns this field typed as LinearLayout, so the inflated root must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameLayoutContent;

  @NonNull
  public final AppBarBinding includeAppBar;

  @NonNull
  public final LinearLayout relativeLayoutBodyRoot;

  private ActivityVipSummaryBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frameLayoutContent, @NonNull AppBarBinding includeAppBar,
      @NonNull LinearLayout relativeLayoutBodyRoot) {
    this.rootView = rootView;
    this.frameLayoutContent = frameLayoutContent;
    this.includeAppBar = includeAppBar;
    this.relativeLayoutBodyRoot = relativeLayoutBodyRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes its layout params from parent when one is given. With attachToParent true, a
    // null parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_vip_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipSummaryBinding bind(@NonNull View rootView) {
    // On the first absent view, break out with its id and report it.
    int id;
    missingId: {
      id = R.id.frame_layout_content;
      FrameLayout frameLayoutContent = rootView.findViewById(id);
      if (frameLayoutContent == null) {
        break missingId;
      }

      id = R.id.include_app_bar;
      View includeAppBar = rootView.findViewById(id);
      if (includeAppBar == null) {
        break missingId;
      }
      AppBarBinding binding_includeAppBar = AppBarBinding.bind(includeAppBar);

      // The root is cast last, after both lookups. A root of the wrong type whose two children are
      // present therefore throws ClassCastException here.
      LinearLayout relativeLayoutBodyRoot = (LinearLayout) rootView;

      return new ActivityVipSummaryBinding((LinearLayout) rootView, frameLayoutContent,
          binding_includeAppBar, relativeLayoutBodyRoot);
    }
    // getResourceName gives the full resource name of the absent id, which the exception message
    // then carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
