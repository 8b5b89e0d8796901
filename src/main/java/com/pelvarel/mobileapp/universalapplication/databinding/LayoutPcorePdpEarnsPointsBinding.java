/*
 * Wraps the earn-points layout, whose root ConstraintLayout is exposed both as the root and as
 * clPdpEarnPoints, together with a single title text view. inflate creates the tree and passes it
 * to bind. bind casts the root, looks up the title, and either returns the holder or throws with
 * the title's resource name.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.pelvarel.mobileapp.universalapplication.R;

/**
 * View binding of layout_pcore_pdp_earns_points, written from the views ProductCorePDPFragment reads in it.
 */
public final class LayoutPcorePdpEarnsPointsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  /**
   * This is always the same object as rootView, because bind passes the cast root for both
   * constructor arguments.
   */
  @NonNull
  public final ConstraintLayout clPdpEarnPoints;
  @NonNull
  public final AppCompatTextView tvEarnPointsTitle;

  private LayoutPcorePdpEarnsPointsBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clPdpEarnPoints, @NonNull AppCompatTextView tvEarnPointsTitle) {
    this.rootView = rootView;
    this.clPdpEarnPoints = clPdpEarnPoints;
    this.tvEarnPointsTitle = tvEarnPointsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPcorePdpEarnsPointsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPcorePdpEarnsPointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_pcore_pdp_earns_points, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPcorePdpEarnsPointsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup. A root that is not a ConstraintLayout therefore throws
      // ClassCastException before the title is checked.
      ConstraintLayout clPdpEarnPoints = (ConstraintLayout) rootView;
      id = R.id.tv_earn_points_title;
      // findViewById searches the root and its descendants. The returned view is cast to
      // AppCompatTextView on assignment, so a view with this id but another type throws
      // ClassCastException.
      AppCompatTextView tvEarnPointsTitle = rootView.findViewById(id);
      if (tvEarnPointsTitle == null) {
        break missingId;
      }
      return new LayoutPcorePdpEarnsPointsBinding((ConstraintLayout) rootView, clPdpEarnPoints, tvEarnPointsTitle);
    }
    // This line is reached only through the break, and id then holds tv_earn_points_title, the
    // only id this method looks up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
