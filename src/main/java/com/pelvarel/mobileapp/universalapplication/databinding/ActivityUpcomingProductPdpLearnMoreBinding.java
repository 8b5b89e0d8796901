/*
 * Binds the activity_upcoming_product_pdp_learn_more layout and exposes its content frame and the
 * binding of its included app bar. The ConstraintLayout root has no public field of its own and is
 * reached through getRoot. inflate builds the tree and passes it to bind, which throws
 * NullPointerException naming the first child id it cannot find.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

public final class ActivityUpcomingProductPdpLearnMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameLayoutContent;

  @NonNull
  public final AppBarBinding includeAppBar;

  private ActivityUpcomingProductPdpLearnMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameLayoutContent, @NonNull AppBarBinding includeAppBar) {
    this.rootView = rootView;
    this.frameLayoutContent = frameLayoutContent;
    this.includeAppBar = includeAppBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpcomingProductPdpLearnMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpcomingProductPdpLearnMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params. Adding the root to parent is done here so
    // that it follows attachToParent.
    View root = inflater.inflate(R.layout.activity_upcoming_product_pdp_learn_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpcomingProductPdpLearnMoreBinding bind(@NonNull View rootView) {
    // On the first absent view, break out with its id and report it.
    int id;
    missingId: {
      // frame_layout_content is checked before include_app_bar, so when both are absent the
      // exception names frame_layout_content.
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
      // The included view is wrapped by AppBarBinding.bind, and the field keeps that binding
      // rather than the raw view.
      AppBarBinding binding_includeAppBar = AppBarBinding.bind(includeAppBar);

      // The root is cast to ConstraintLayout only here, after both lookups. A root of another type
      // whose children are both present therefore throws ClassCastException rather than the
      // missing-id exception.
      return new ActivityUpcomingProductPdpLearnMoreBinding((ConstraintLayout) rootView,
          frameLayoutContent, binding_includeAppBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
