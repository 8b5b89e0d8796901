/*
 * Binds one shop-browse tile: an image, a text label and a plain view named as text protection,
 * laid out in a ConstraintLayout root. bind finds three child ids and reuses the root itself for a
 * fourth field, so only three lookups can fail. inflate creates the tree and passes it to bind.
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
 * Typed references to the views of recycler_view_item_shop_browse; no field is null after construction.
 */
public final class RecyclerViewItemShopBrowseBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  /**
   * Same object as the root returned by getRoot; it is taken from the root, not looked up by id.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout itemShopBrowseConstraintLayout;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivItemShopBrowse;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvItemShopBrowse;

  /**
   * Typed as plain View, so the lookup accepts a view of any class under this id.
   */
  @NonNull
  public final android.view.View vItemShopBrowseTextProtection;

  private RecyclerViewItemShopBrowseBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.constraintlayout.widget.ConstraintLayout itemShopBrowseConstraintLayout, @NonNull androidx.appcompat.widget.AppCompatImageView ivItemShopBrowse, @NonNull androidx.appcompat.widget.AppCompatTextView tvItemShopBrowse, @NonNull android.view.View vItemShopBrowseTextProtection) {
    this.rootView = rootView;
    this.itemShopBrowseConstraintLayout = itemShopBrowseConstraintLayout;
    this.ivItemShopBrowse = ivItemShopBrowse;
    this.tvItemShopBrowse = tvItemShopBrowse;
    this.vItemShopBrowseTextProtection = vItemShopBrowseTextProtection;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerViewItemShopBrowseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerViewItemShopBrowseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycler_view_item_shop_browse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerViewItemShopBrowseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a ConstraintLayout throws ClassCastException
      // before a missing child can be reported.
      androidx.constraintlayout.widget.ConstraintLayout itemShopBrowseConstraintLayout = (androidx.constraintlayout.widget.ConstraintLayout) rootView;
      // Missing children are reported in the order image, text, protection view; if all three are
      // absent the message names iv_item_shop_browse.
      id = R.id.iv_item_shop_browse;
      androidx.appcompat.widget.AppCompatImageView ivItemShopBrowse = rootView.findViewById(id);
      if (ivItemShopBrowse == null) {
        break missingId;
      }
      id = R.id.tv_item_shop_browse;
      androidx.appcompat.widget.AppCompatTextView tvItemShopBrowse = rootView.findViewById(id);
      if (tvItemShopBrowse == null) {
        break missingId;
      }
      id = R.id.v_item_shop_browse_text_protection;
      android.view.View vItemShopBrowseTextProtection = rootView.findViewById(id);
      if (vItemShopBrowseTextProtection == null) {
        break missingId;
      }
      // Passes the root twice, once as rootView and once as itemShopBrowseConstraintLayout; the
      // second cast cannot fail because the first already succeeded.
      return new RecyclerViewItemShopBrowseBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, itemShopBrowseConstraintLayout, ivItemShopBrowse, tvItemShopBrowse, vItemShopBrowseTextProtection);
    }
    // Only reached through a break, so id always names a child that findViewById returned null
    // for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
