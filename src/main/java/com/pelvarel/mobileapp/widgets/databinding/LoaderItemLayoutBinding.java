package com.pelvarel.mobileapp.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.widgets.R;

/**
 * Generated class from view binding for {@code loader_item_layout.xml}
 */
public final class LoaderItemLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clItemLoader;

  @NonNull
  public final ProgressBar progressBarLoader;

  private LoaderItemLayoutBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout clItemLoader,
      @NonNull ProgressBar progressBarLoader) {
    this.rootView = rootView;
    this.clItemLoader = clItemLoader;
    this.progressBarLoader = progressBarLoader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoaderItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoaderItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loader_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoaderItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl_item_loader;
      ConstraintLayout clItemLoader = (ConstraintLayout) rootView.findViewById(id);
      if (clItemLoader == null) {
        break missingId;
      }

      id = R.id.progress_bar_loader;
      ProgressBar progressBarLoader = (ProgressBar) rootView.findViewById(id);
      if (progressBarLoader == null) {
        break missingId;
      }
      return new LoaderItemLayoutBinding((FrameLayout) rootView, clItemLoader, progressBarLoader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
