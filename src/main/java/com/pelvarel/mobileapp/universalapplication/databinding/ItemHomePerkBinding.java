/*
 * Binds one item_home_perk view tree to a root ConstraintLayout, an image view and two text views.
 * Both inflate overloads delegate to bind. bind is the only caller of the private constructor, and
 * it calls it only once all three lookups succeed.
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
 * Typed references to the views of item_home_perk; no field is null after construction.
 */
public final class ItemHomePerkBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivPerkItemImage;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvPerkItemTitle;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvPerkItemSubtitle;

  private ItemHomePerkBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.appcompat.widget.AppCompatImageView ivPerkItemImage, @NonNull androidx.appcompat.widget.AppCompatTextView tvPerkItemTitle, @NonNull androidx.appcompat.widget.AppCompatTextView tvPerkItemSubtitle) {
    this.rootView = rootView;
    this.ivPerkItemImage = ivPerkItemImage;
    this.tvPerkItemTitle = tvPerkItemTitle;
    this.tvPerkItemSubtitle = tvPerkItemSubtitle;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomePerkBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the returned root is detached and carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomePerkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's own root. When attachToParent is true, parent must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.item_home_perk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomePerkBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out here with id still naming the absent view.
    missingId: {
      id = R.id.iv_perk_item_image;
      androidx.appcompat.widget.AppCompatImageView ivPerkItemImage = rootView.findViewById(id);
      if (ivPerkItemImage == null) {
        break missingId;
      }
      id = R.id.tv_perk_item_title;
      androidx.appcompat.widget.AppCompatTextView tvPerkItemTitle = rootView.findViewById(id);
      if (tvPerkItemTitle == null) {
        break missingId;
      }
      id = R.id.tv_perk_item_subtitle;
      androidx.appcompat.widget.AppCompatTextView tvPerkItemSubtitle = rootView.findViewById(id);
      if (tvPerkItemSubtitle == null) {
        break missingId;
      }
      // The layout's root must be a ConstraintLayout; otherwise this cast throws a
      // ClassCastException.
      return new ItemHomePerkBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, ivPerkItemImage, tvPerkItemTitle, tvPerkItemSubtitle);
    }
    // Example: if only tv_perk_item_subtitle is missing, id is R.id.tv_perk_item_subtitle. Its
    // resource name, ending in id/tv_perk_item_subtitle, goes into the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
