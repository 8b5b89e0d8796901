/*
 * Exposes layout_pdp_recommendations through typed fields: the ConstraintLayout root, a
 * RecyclerView and a title text view. bind checks the two descendant ids in order and throws on
 * the first missing one; both inflate overloads inflate the layout and call bind.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.pelvarel.mobileapp.universalapplication.R;

/**
 * View binding of layout_pdp_recommendations, written from the views ProductCorePDPFragment reads in it.
 */
public final class LayoutPdpRecommendationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  /**
   * The root itself; bind does not search for it by id.
   */
  @NonNull
  public final ConstraintLayout clRecommendations;
  /**
   * bind only stores the found RecyclerView and configures nothing on it.
   */
  @NonNull
  public final RecyclerView rvPdpProductRecommendations;
  @NonNull
  public final AppCompatTextView tvProductRecommendationsTitle;

  private LayoutPdpRecommendationsBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clRecommendations, @NonNull RecyclerView rvPdpProductRecommendations, @NonNull AppCompatTextView tvProductRecommendationsTitle) {
    this.rootView = rootView;
    this.clRecommendations = clRecommendations;
    this.rvPdpProductRecommendations = rvPdpProductRecommendations;
    this.tvProductRecommendationsTitle = tvProductRecommendationsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument overload with no parent and no attaching.
   */
  @NonNull
  public static LayoutPdpRecommendationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPdpRecommendationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here; attaching, when requested, goes through addView, so the
    // inflater's return value is the layout root itself and not the parent.
    View root = inflater.inflate(R.layout.layout_pdp_recommendations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPdpRecommendationsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast of the root; a different root class throws ClassCastException.
      ConstraintLayout clRecommendations = (ConstraintLayout) rootView;
      id = R.id.rv_pdp_product_recommendations;
      RecyclerView rvPdpProductRecommendations = rootView.findViewById(id);
      if (rvPdpProductRecommendations == null) {
        break missingId;
      }
      id = R.id.tv_product_recommendations_title;
      AppCompatTextView tvProductRecommendationsTitle = rootView.findViewById(id);
      if (tvProductRecommendationsTitle == null) {
        break missingId;
      }
      return new LayoutPdpRecommendationsBinding((ConstraintLayout) rootView, clRecommendations, rvPdpProductRecommendations, tvProductRecommendationsTitle);
    }
    // If rv_pdp_product_recommendations were absent, id would still hold it and
    // tv_product_recommendations_title would never be looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
