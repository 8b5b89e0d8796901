/*
 * Wraps the sort_menu_item layout: a ConstraintLayout root holding one checked text view,
 * ctvTitle, which bind finds once. The inflate overloads create the tree and call bind, which
 * throws if ctv_title is absent, so ctvTitle is never null.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.pelvarel.mobileapp.universalapplication.R;

/**
 * Typed references to the views of sort_menu_item; no field is null after construction.
 */
public final class SortMenuItemBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatCheckedTextView ctvTitle;

  private SortMenuItemBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.appcompat.widget.AppCompatCheckedTextView ctvTitle) {
    this.rootView = rootView;
    this.ctvTitle = ctvTitle;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SortMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SortMenuItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching: a given parent only supplies layout params, and addView attaches
    // only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.sort_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SortMenuItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only lookup, so a failed bind always names ctv_title.
      id = R.id.ctv_title;
      androidx.appcompat.widget.AppCompatCheckedTextView ctvTitle = rootView.findViewById(id);
      if (ctvTitle == null) {
        break missingId;
      }
      // The root is cast here; a root of any other type throws ClassCastException.
      return new SortMenuItemBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, ctvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
