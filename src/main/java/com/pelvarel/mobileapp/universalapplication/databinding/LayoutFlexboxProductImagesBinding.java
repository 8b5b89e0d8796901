/*
 * Binds the views of the layout_flexbox_product_images layout, whose root is a FlexboxLayout
 * holding three product image views and a text view, to typed fields. inflate builds the tree and
 * passes the root to bind, which resolves each child by ID in field order and throws on the first
 * absent one.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;
import com.google.android.flexbox.FlexboxLayout;

public final class LayoutFlexboxProductImagesBinding implements ViewBinding {
  /**
   * Returned by getRoot; fbLineItems holds this same FlexboxLayout.
   */
  @NonNull
  private final FlexboxLayout rootView;

  @NonNull
  public final FlexboxLayout fbLineItems;

  @NonNull
  public final AppCompatImageView ivProductImageFirst;

  @NonNull
  public final AppCompatImageView ivProductImageSecond;

  @NonNull
  public final AppCompatImageView ivProductImageThird;

  @NonNull
  public final AppCompatTextView tvProductImageMore;

  private LayoutFlexboxProductImagesBinding(@NonNull FlexboxLayout rootView,
      @NonNull FlexboxLayout fbLineItems, @NonNull AppCompatImageView ivProductImageFirst,
      @NonNull AppCompatImageView ivProductImageSecond,
      @NonNull AppCompatImageView ivProductImageThird,
      @NonNull AppCompatTextView tvProductImageMore) {
    this.rootView = rootView;
    this.fbLineItems = fbLineItems;
    this.ivProductImageFirst = ivProductImageFirst;
    this.ivProductImageSecond = ivProductImageSecond;
    this.ivProductImageThird = ivProductImageThird;
    this.tvProductImageMore = tvProductImageMore;
  }

  @Override
  @NonNull
  public FlexboxLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFlexboxProductImagesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFlexboxProductImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent while the attach flag stays false; the optional addView below
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_flexbox_product_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFlexboxProductImagesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root is cast before any ID is set, so this step can only fail with ClassCastException,
      // never with the missing-view exception below.
      FlexboxLayout fbLineItems = (FlexboxLayout) rootView;

      // From here each lookup records its ID before searching; if ivProductImageSecond is absent,
      // id holds iv_product_image_second at the break, and the third image and the text view are
      // not searched.
      id = R.id.iv_product_image_first;
      AppCompatImageView ivProductImageFirst = rootView.findViewById(id);
      if (ivProductImageFirst == null) {
        break missingId;
      }

      id = R.id.iv_product_image_second;
      AppCompatImageView ivProductImageSecond = rootView.findViewById(id);
      if (ivProductImageSecond == null) {
        break missingId;
      }

      id = R.id.iv_product_image_third;
      AppCompatImageView ivProductImageThird = rootView.findViewById(id);
      if (ivProductImageThird == null) {
        break missingId;
      }

      id = R.id.tv_product_image_more;
      AppCompatTextView tvProductImageMore = rootView.findViewById(id);
      if (tvProductImageMore == null) {
        break missingId;
      }

      // Every lookup succeeded, so all five public fields are non-null.
      return new LayoutFlexboxProductImagesBinding((FlexboxLayout) rootView, fbLineItems,
          ivProductImageFirst, ivProductImageSecond, ivProductImageThird, tvProductImageMore);
    }
    // Resolves the ID left by the break to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
