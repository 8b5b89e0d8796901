/*
 * Binds R.layout.layout_search_bar, whose root is a ConstraintLayout holding one required child,
 * the bar-code scanner image. inflate creates and optionally attaches the hierarchy, then defers
 * to bind. bind checks the single id and then builds the immutable binding. A missing id throws a
 * NullPointerException that names it.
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
 * Typed references to the views of layout_search_bar; no field is null after construction.
 */
public final class LayoutSearchBarBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  /**
   * The root itself under a second name, not a separate child view.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clSearchView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivBarCodeScanner;

  private LayoutSearchBarBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.constraintlayout.widget.ConstraintLayout clSearchView, @NonNull androidx.appcompat.widget.AppCompatImageView ivBarCodeScanner) {
    this.rootView = rootView;
    this.clSearchView = clSearchView;
    this.ivBarCodeScanner = ivBarCodeScanner;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_search_bar, parent, false);
    // When attachToParent is true, a null parent fails here in addView, before bind is reached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A root that is not a ConstraintLayout fails this cast with ClassCastException before the
      // image lookup runs.
      androidx.constraintlayout.widget.ConstraintLayout clSearchView = (androidx.constraintlayout.widget.ConstraintLayout) rootView;
      id = R.id.iv_bar_code_scanner;
      // findViewById also checks the root itself, so a root that carries iv_bar_code_scanner would
      // be returned here and fail the cast to AppCompatImageView.
      androidx.appcompat.widget.AppCompatImageView ivBarCodeScanner = rootView.findViewById(id);
      if (ivBarCodeScanner == null) {
        break missingId;
      }
      return new LayoutSearchBarBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, clSearchView, ivBarCodeScanner);
    }
    // The id is still iv_bar_code_scanner here, so the message ends in ":id/iv_bar_code_scanner".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
