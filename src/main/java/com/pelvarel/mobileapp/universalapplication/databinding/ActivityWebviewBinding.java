/*
 * Binds the activity_webview layout: an included app bar, a progress bar and a WebView under a
 * ConstraintLayout root that also serves as coordinatorLayoutBodyRoot. Both inflate methods lead
 * into bind. bind checks the children in the order app bar, progress bar, web view and stops at
 * the first missing one with a NullPointerException naming its id. The app bar view is turned into
 * an AppBarBinding before the holder is built.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

public final class ActivityWebviewBinding implements ViewBinding {
  /**
   * Fixed in the constructor; getRoot returns it, and coordinatorLayoutBodyRoot points to the same
   * view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout coordinatorLayoutBodyRoot;

  @NonNull
  public final AppBarBinding includeAppBar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WebView webView;

  private ActivityWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout coordinatorLayoutBodyRoot, @NonNull AppBarBinding includeAppBar,
      @NonNull ProgressBar progressBar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.coordinatorLayoutBodyRoot = coordinatorLayoutBodyRoot;
    this.includeAppBar = includeAppBar;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root layout params based on parent and
    // leaves the attach to the check below.
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    // On the first absent view, break out with its id and report it.
    int id;
    missingId: {
      // The root is cast here, before any lookup, so a root of another type throws
      // ClassCastException first.
      ConstraintLayout coordinatorLayoutBodyRoot = (ConstraintLayout) rootView;

      id = R.id.include_app_bar;
      View includeAppBar = rootView.findViewById(id);
      if (includeAppBar == null) {
        break missingId;
      }
      AppBarBinding binding_includeAppBar = AppBarBinding.bind(includeAppBar);

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.web_view;
      // If web_view is the one missing child, AppBarBinding.bind has already run on the app bar
      // view by the time the exception is thrown.
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityWebviewBinding((ConstraintLayout) rootView, coordinatorLayoutBodyRoot,
          binding_includeAppBar, progressBar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
