/*
 * Binds recycler_view_item_home_promo, a CardView root holding title, subtitle, image, code text,
 * two buttons and a divider, to typed fields. The inflate overloads inflate the layout and pass
 * the root to bind, which looks up all seven children by id in field order and builds the instance
 * only when every one is found. The root is kept as a CardView and returned by getRoot; the
 * children are public final fields read directly by callers.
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
 * Typed references to the views of recycler_view_item_home_promo; no field is null after construction.
 */
public final class RecyclerViewItemHomePromoBinding implements ViewBinding {
  @NonNull
  private final androidx.cardview.widget.CardView rootView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvPromoTitle;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvPromoSubtitle;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivPromoImage;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvPromoCode;

  @NonNull
  public final androidx.appcompat.widget.AppCompatButton btnPromoCopyCode;

  @NonNull
  public final androidx.appcompat.widget.AppCompatButton btnPromoLearnMore;

  /**
   * Typed as plain View, so the view with id view_divider is accepted whatever its class.
   */
  @NonNull
  public final android.view.View viewDivider;

  private RecyclerViewItemHomePromoBinding(@NonNull androidx.cardview.widget.CardView rootView, @NonNull androidx.appcompat.widget.AppCompatTextView tvPromoTitle, @NonNull androidx.appcompat.widget.AppCompatTextView tvPromoSubtitle, @NonNull androidx.appcompat.widget.AppCompatImageView ivPromoImage, @NonNull androidx.appcompat.widget.AppCompatTextView tvPromoCode, @NonNull androidx.appcompat.widget.AppCompatButton btnPromoCopyCode, @NonNull androidx.appcompat.widget.AppCompatButton btnPromoLearnMore, @NonNull android.view.View viewDivider) {
    this.rootView = rootView;
    this.tvPromoTitle = tvPromoTitle;
    this.tvPromoSubtitle = tvPromoSubtitle;
    this.ivPromoImage = ivPromoImage;
    this.tvPromoCode = tvPromoCode;
    this.btnPromoCopyCode = btnPromoCopyCode;
    this.btnPromoLearnMore = btnPromoLearnMore;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public androidx.cardview.widget.CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerViewItemHomePromoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerViewItemHomePromoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so a non-null parent only lends layout params; attaching
    // is done by addView below, which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.recycler_view_item_home_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerViewItemHomePromoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching; the first null breaks out with that id
    // left in place, e.g. a missing btn_promo_copy_code leaves id at R.id.btn_promo_copy_code and
    // the learn-more button and divider are never searched.
    missingId: {
      id = R.id.tv_promo_title;
      androidx.appcompat.widget.AppCompatTextView tvPromoTitle = rootView.findViewById(id);
      if (tvPromoTitle == null) {
        break missingId;
      }
      id = R.id.tv_promo_subtitle;
      androidx.appcompat.widget.AppCompatTextView tvPromoSubtitle = rootView.findViewById(id);
      if (tvPromoSubtitle == null) {
        break missingId;
      }
      id = R.id.iv_promo_image;
      androidx.appcompat.widget.AppCompatImageView ivPromoImage = rootView.findViewById(id);
      if (ivPromoImage == null) {
        break missingId;
      }
      id = R.id.tv_promo_code;
      androidx.appcompat.widget.AppCompatTextView tvPromoCode = rootView.findViewById(id);
      if (tvPromoCode == null) {
        break missingId;
      }
      id = R.id.btn_promo_copy_code;
      androidx.appcompat.widget.AppCompatButton btnPromoCopyCode = rootView.findViewById(id);
      if (btnPromoCopyCode == null) {
        break missingId;
      }
      id = R.id.btn_promo_learn_more;
      androidx.appcompat.widget.AppCompatButton btnPromoLearnMore = rootView.findViewById(id);
      if (btnPromoLearnMore == null) {
        break missingId;
      }
      // The divider is searched last, so it is reported only when all six earlier views were
      // found.
      id = R.id.view_divider;
      android.view.View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }
      // The root is cast to CardView only after all seven lookups succeed, so a root of another
      // type throws ClassCastException here rather than the missing-view exception.
      return new RecyclerViewItemHomePromoBinding((androidx.cardview.widget.CardView) rootView, tvPromoTitle, tvPromoSubtitle, ivPromoImage, tvPromoCode, btnPromoCopyCode, btnPromoLearnMore, viewDivider);
    }
    // getResourceName maps the id to a package:id/entry name so the message names the view as
    // written in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
