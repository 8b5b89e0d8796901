/*
 * Binds one item_shop_nav_section_item view tree to typed fields: the root ConstraintLayout, an
 * image view, two text views, a RecyclerView and a CardView. Both inflate overloads feed bind, the
 * only caller of the private constructor, and bind requires all five children. The RecyclerView is
 * only located here; setting an adapter or layout manager is left to the caller.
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
 * Typed references to the views of item_shop_nav_section_item; no field is null after construction.
 */
public final class ItemShopNavSectionItemBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivSectionItemImage;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvSectionItemTitle;

  /**
   * Only the RecyclerView widget is held here; its contents depend on whatever adapter the caller
   * attaches.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvShopNavSectionItemCategoryItems;

  @NonNull
  public final androidx.cardview.widget.CardView cvItem;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvSectionItemTitleCard;

  private ItemShopNavSectionItemBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.appcompat.widget.AppCompatImageView ivSectionItemImage, @NonNull androidx.appcompat.widget.AppCompatTextView tvSectionItemTitle, @NonNull androidx.recyclerview.widget.RecyclerView rvShopNavSectionItemCategoryItems, @NonNull androidx.cardview.widget.CardView cvItem, @NonNull androidx.appcompat.widget.AppCompatTextView tvSectionItemTitleCard) {
    this.rootView = rootView;
    this.ivSectionItemImage = ivSectionItemImage;
    this.tvSectionItemTitle = tvSectionItemTitle;
    this.rvShopNavSectionItemCategoryItems = rvShopNavSectionItemCategoryItems;
    this.cvItem = cvItem;
    this.tvSectionItemTitleCard = tvSectionItemTitleCard;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShopNavSectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and lacks container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShopNavSectionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's own root. A true attachToParent then needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.item_shop_nav_section_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShopNavSectionItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the first null breaks out with id naming that view.
    missingId: {
      id = R.id.iv_section_item_image;
      androidx.appcompat.widget.AppCompatImageView ivSectionItemImage = rootView.findViewById(id);
      if (ivSectionItemImage == null) {
        break missingId;
      }
      id = R.id.tv_section_item_title;
      androidx.appcompat.widget.AppCompatTextView tvSectionItemTitle = rootView.findViewById(id);
      if (tvSectionItemTitle == null) {
        break missingId;
      }
      id = R.id.rv_shop_nav_section_item_category_items;
      androidx.recyclerview.widget.RecyclerView rvShopNavSectionItemCategoryItems = rootView.findViewById(id);
      if (rvShopNavSectionItemCategoryItems == null) {
        break missingId;
      }
      id = R.id.cv_item;
      androidx.cardview.widget.CardView cvItem = rootView.findViewById(id);
      if (cvItem == null) {
        break missingId;
      }
      id = R.id.tv_section_item_title_card;
      androidx.appcompat.widget.AppCompatTextView tvSectionItemTitleCard = rootView.findViewById(id);
      if (tvSectionItemTitleCard == null) {
        break missingId;
      }
      // The layout root must be a ConstraintLayout; otherwise this cast throws.
      return new ItemShopNavSectionItemBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, ivSectionItemImage, tvSectionItemTitle, rvShopNavSectionItemCategoryItems, cvItem, tvSectionItemTitleCard);
    }
    // Example: if cv_item is missing, the image, title and RecyclerView lookups pass and id is
    // R.id.cv_item. tv_section_item_title_card is never searched, and the message ends in
    // id/cv_item.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
