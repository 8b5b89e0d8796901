/*
 * Binds the shop deeplink row: an image with a title and subtitle in a ConstraintLayout root. The
 * root is exposed twice, through getRoot and through clItemShopDeeplink, and bind searches only
 * for the three children. inflate produces the tree and calls bind.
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
 * Typed references to the views of recycler_view_item_shop_deeplink; no field is null after construction.
 */
public final class RecyclerViewItemShopDeeplinkBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  /**
   * Refers to the root view itself, so changes through this field and through getRoot affect the
   * same view.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clItemShopDeeplink;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivItemShopDeeplinkImage;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvItemShopDeeplinkTitle;

  /**
   * Required like the title: if its id is absent, bind throws rather than leaving this field null.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvItemShopDeeplinkSubtitle;

  private RecyclerViewItemShopDeeplinkBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.constraintlayout.widget.ConstraintLayout clItemShopDeeplink, @NonNull androidx.appcompat.widget.AppCompatImageView ivItemShopDeeplinkImage, @NonNull androidx.appcompat.widget.AppCompatTextView tvItemShopDeeplinkTitle, @NonNull androidx.appcompat.widget.AppCompatTextView tvItemShopDeeplinkSubtitle) {
    this.rootView = rootView;
    this.clItemShopDeeplink = clItemShopDeeplink;
    this.ivItemShopDeeplinkImage = ivItemShopDeeplinkImage;
    this.tvItemShopDeeplinkTitle = tvItemShopDeeplinkTitle;
    this.tvItemShopDeeplinkSubtitle = tvItemShopDeeplinkSubtitle;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerViewItemShopDeeplinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerViewItemShopDeeplinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent for layout params only; passing attachToParent true with a null parent throws
    // NullPointerException at addView below.
    View root = inflater.inflate(R.layout.recycler_view_item_shop_deeplink, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerViewItemShopDeeplinkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast happens first, so a non-ConstraintLayout root fails with ClassCastException before
      // any child is checked.
      androidx.constraintlayout.widget.ConstraintLayout clItemShopDeeplink = (androidx.constraintlayout.widget.ConstraintLayout) rootView;
      // Children are checked image, title, subtitle; with title and subtitle both absent the
      // message names tv_item_shop_deeplink_title.
      id = R.id.iv_item_shop_deeplink_image;
      androidx.appcompat.widget.AppCompatImageView ivItemShopDeeplinkImage = rootView.findViewById(id);
      if (ivItemShopDeeplinkImage == null) {
        break missingId;
      }
      id = R.id.tv_item_shop_deeplink_title;
      androidx.appcompat.widget.AppCompatTextView tvItemShopDeeplinkTitle = rootView.findViewById(id);
      if (tvItemShopDeeplinkTitle == null) {
        break missingId;
      }
      id = R.id.tv_item_shop_deeplink_subtitle;
      androidx.appcompat.widget.AppCompatTextView tvItemShopDeeplinkSubtitle = rootView.findViewById(id);
      if (tvItemShopDeeplinkSubtitle == null) {
        break missingId;
      }
      // The same rootView is passed for both rootView and clItemShopDeeplink; the repeated cast
      // succeeds since the one above did.
      return new RecyclerViewItemShopDeeplinkBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, clItemShopDeeplink, ivItemShopDeeplinkImage, tvItemShopDeeplinkTitle, tvItemShopDeeplinkSubtitle);
    }
    // id still holds the value from the failed lookup, which getResourceName converts to a
    // readable package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
