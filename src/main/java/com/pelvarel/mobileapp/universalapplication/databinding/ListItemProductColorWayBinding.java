package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.pelvarel.mobileapp.universalapplication.R;

/**
 * Typed handles to the views of R.layout.list_item_product_color_way; the root is also clProductColorWay.
 */
public final class ListItemProductColorWayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clProductColorWay;

  @NonNull
  public final AppCompatImageView ivProductColorWay;

  private ListItemProductColorWayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clProductColorWay,
      @NonNull AppCompatImageView ivProductColorWay) {
    this.rootView = rootView;
    this.clProductColorWay = clProductColorWay;
    this.ivProductColorWay = ivProductColorWay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemProductColorWayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemProductColorWayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so a non-null parent only lends layout params; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_product_color_way, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Required views are looked up in field order; the first absent one is named in the exception.
   */
  @NonNull
  public static ListItemProductColorWayBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in `id`.
    int id;
    missingId: {
      // clProductColorWay is the root itself; a root of another type fails with ClassCastException.
      ConstraintLayout clProductColorWay = (ConstraintLayout) rootView;

      id = R.id.iv_product_color_way;
      AppCompatImageView ivProductColorWay = rootView.findViewById(id);
      if (ivProductColorWay == null) {
        break missingId;
      }

      return new ListItemProductColorWayBinding((ConstraintLayout) rootView, clProductColorWay, ivProductColorWay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
