/*
 * Binds layout_item_current_location: a ConstraintLayout root with an icon and a text. The root
 * itself fills clCurrentLocation, so only the icon and text are searched by id. inflate expands
 * the layout detached, optionally adds it to a parent, and passes the root to bind. bind returns a
 * binding when both children exist and throws otherwise.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.pelvarel.mobileapp.universalapplication.R;

/**
 * Holds the views of layout_item_current_location: the "current location" row of the recent searches.
 */
public final class LayoutItemCurrentLocationBinding implements ViewBinding {
  /**
   * Root view passed to bind; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, since bind assigns the cast root here rather than looking up a
   * child.
   */
  @NonNull
  public final ConstraintLayout clCurrentLocation;

  @NonNull
  public final AppCompatImageView ivCurrentLocation;

  @NonNull
  public final AppCompatTextView tvCurrentLocation;

  private LayoutItemCurrentLocationBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clCurrentLocation, @NonNull AppCompatImageView ivCurrentLocation, @NonNull AppCompatTextView tvCurrentLocation) {
    this.rootView = rootView;
    this.clCurrentLocation = clCurrentLocation;
    this.ivCurrentLocation = ivCurrentLocation;
    this.tvCurrentLocation = tvCurrentLocation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemCurrentLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemCurrentLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root that bind expects.
    View root = inflater.inflate(R.layout.layout_item_current_location, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemCurrentLocationBinding bind(@NonNull View rootView) {
    int id;
    // The first view not found is named in the exception below.
    missingId: {
      // No id is set or searched for this view: the root is used directly, so this step cannot
      // break out, though a root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout clCurrentLocation = (ConstraintLayout) rootView;

      id = R.id.iv_current_location;
      AppCompatImageView ivCurrentLocation = rootView.findViewById(R.id.iv_current_location);
      if (ivCurrentLocation == null) {
        break missingId;
      }

      id = R.id.tv_current_location;
      AppCompatTextView tvCurrentLocation = rootView.findViewById(R.id.tv_current_location);
      if (tvCurrentLocation == null) {
        break missingId;
      }

      // Passes the root twice, once as the private root and once as clCurrentLocation.
      return new LayoutItemCurrentLocationBinding((ConstraintLayout) rootView, clCurrentLocation, ivCurrentLocation, tvCurrentLocation);
    }
    // Example: if iv_current_location is absent, id is R.id.iv_current_location, and
    // getResourceName yields its package:id/iv_current_location name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
