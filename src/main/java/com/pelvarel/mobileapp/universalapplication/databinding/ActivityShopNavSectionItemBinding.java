/*
 * Binds the shop nav section item layout to typed fields. It exposes the root, also as
 * clShopNavSectionItemRoot, together with a content frame and an included app bar. inflate builds
 * the view tree and defers to bind. bind searches for each required id, wraps the include in an
 * AppBarBinding and creates the object. bind throws a NullPointerException with the resource name
 * of the first id it cannot find.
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

public final class ActivityShopNavSectionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clShopNavSectionItemRoot;

  @NonNull
  public final FrameLayout frameLayoutContent;

  @NonNull
  public final AppBarBinding includeAppBar;

  private ActivityShopNavSectionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clShopNavSectionItemRoot, @NonNull FrameLayout frameLayoutContent,
      @NonNull AppBarBinding includeAppBar) {
    this.rootView = rootView;
    this.clShopNavSectionItemRoot = clShopNavSectionItemRoot;
    this.frameLayoutContent = frameLayoutContent;
    this.includeAppBar = includeAppBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShopNavSectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShopNavSectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so a non-null parent only supplies layout parameters
    // here. The addView below requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_shop_nav_section_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShopNavSectionItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every lookup, which is what lets the code after this block report the
    // exact view that failed.
    missingId: {
      // Not a lookup: the root is reused for this field and must be a ConstraintLayout, or the
      // cast throws ClassCastException.
      ConstraintLayout clShopNavSectionItemRoot = (ConstraintLayout) rootView;

      id = R.id.frame_layout_content;
      FrameLayout frameLayoutContent = rootView.findViewById(R.id.frame_layout_content);
      if (frameLayoutContent == null) {
        break missingId;
      }

      id = R.id.include_app_bar;
      View includeAppBar = rootView.findViewById(R.id.include_app_bar);
      if (includeAppBar == null) {
        break missingId;
      }
      AppBarBinding binding_includeAppBar = AppBarBinding.bind(includeAppBar);

      return new ActivityShopNavSectionItemBinding((ConstraintLayout) rootView,
          clShopNavSectionItemRoot, frameLayoutContent, binding_includeAppBar);
    }
    // For example, if frame_layout_content and include_app_bar are both absent, the first check
    // breaks out. The message then names frame_layout_content, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
