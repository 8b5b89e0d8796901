/*
 * Binds the search layout to typed fields: the root, exposed also as clSearch, and a content
 * frame. inflate builds the tree and passes its root to bind. bind requires only the content frame
 * and throws a NullPointerException with its resource name when it is absent.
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

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSearch;

  @NonNull
  public final FrameLayout contentFrame;

  private ActivitySearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSearch, @NonNull FrameLayout contentFrame) {
    this.rootView = rootView;
    this.clSearch = clSearch;
    this.contentFrame = contentFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to parent only below, and only on request, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Only one lookup can fail here, so when the block is left by break, id is always
    // R.id.contentFrame.
    missingId: {
      // The root doubles as this field. It must be a ConstraintLayout, or the cast throws
      // ClassCastException.
      ConstraintLayout clSearch = (ConstraintLayout) rootView;

      id = R.id.contentFrame;
      // findViewById searches the root and its descendants, so the content frame may sit at any
      // depth.
      FrameLayout contentFrame = rootView.findViewById(R.id.contentFrame);
      if (contentFrame == null) {
        break missingId;
      }

      return new ActivitySearchBinding((ConstraintLayout) rootView, clSearch, contentFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
