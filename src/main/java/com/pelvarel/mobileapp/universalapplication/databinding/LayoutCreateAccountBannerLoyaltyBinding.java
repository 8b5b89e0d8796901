/*
 * Wraps the banner card layout in an object that holds the root card and its single button,
 * obtained only through inflate or bind. inflate creates the tree and passes it to bind, which
 * looks up btn_flx_learn_more, throws if it is absent, and then casts the root to CardView.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

/**
 * Handles to the views of layout_create_account_banner_loyalty, written from the code that uses them.
 */
public final class LayoutCreateAccountBannerLoyaltyBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatButton btnFlxLearnMore;

  private LayoutCreateAccountBannerLoyaltyBinding(@NonNull CardView rootView, @NonNull AppCompatButton btnFlxLearnMore) {
    this.rootView = rootView;
    this.btnFlxLearnMore = btnFlxLearnMore;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCreateAccountBannerLoyaltyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCreateAccountBannerLoyaltyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When given, parent only shapes the layout params here; it must be non-null if attachToParent
    // is true.
    View root = inflater.inflate(R.layout.layout_create_account_banner_loyalty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCreateAccountBannerLoyaltyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_flx_learn_more;
      AppCompatButton btnFlxLearnMore = rootView.findViewById(id);
      if (btnFlxLearnMore == null) {
        break missingId;
      }

      // rootView must be a CardView, or this cast throws ClassCastException after the button
      // lookup has already succeeded.
      return new LayoutCreateAccountBannerLoyaltyBinding((CardView) rootView, btnFlxLearnMore);
    }
    // This local String shadows the block label missingId; labels and variables live in separate
    // namespaces, so the code compiles.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
