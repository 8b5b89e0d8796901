/*
 * Binds a call-out layout with one required button, returning an object that holds the root twice
 * and the button. inflate builds the tree and passes it to bind. bind casts the root to
 * ConstraintLayout, then requires button_flx_join_now and throws naming it when it is absent.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.pelvarel.mobileapp.universalapplication.R;

/** Typed references to the views of layout_flx_call_out. */
public final class LayoutFlxCallOutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same view as rootView; both come from the single cast in bind.
   */
  @NonNull
  public final ConstraintLayout clFlxCallOutRoot;

  @NonNull
  public final AppCompatButton buttonFlxJoinNow;

  private LayoutFlxCallOutBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clFlxCallOutRoot, @NonNull AppCompatButton buttonFlxJoinNow) {
    this.rootView = rootView;
    this.clFlxCallOutRoot = clFlxCallOutRoot;
    this.buttonFlxJoinNow = buttonFlxJoinNow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFlxCallOutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFlxCallOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the tree stays detached and the caller must add getRoot() to a
    // container.
    View root = inflater.inflate(R.layout.layout_flx_call_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFlxCallOutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Because the cast comes before the lookup, a wrong root type throws ClassCastException even
      // when the button exists.
      ConstraintLayout clFlxCallOutRoot = (ConstraintLayout) rootView;

      id = R.id.button_flx_join_now;
      AppCompatButton buttonFlxJoinNow = rootView.findViewById(id);
      if (buttonFlxJoinNow == null) {
        break missingId;
      }

      return new LayoutFlxCallOutBinding((ConstraintLayout) rootView, clFlxCallOutRoot, buttonFlxJoinNow);
    }
    // Reached only after the break, when id still equals button_flx_join_now.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
