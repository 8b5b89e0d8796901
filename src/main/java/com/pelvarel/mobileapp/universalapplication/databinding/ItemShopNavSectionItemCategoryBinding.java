/*
 * Binds one item_shop_nav_section_item_category view tree to a root ConstraintLayout, two text
 * views and a CardView. It uses the same ids tv_section_item_title, cv_item and
 * tv_section_item_title_card that ItemShopNavSectionItemBinding binds. Each binding searches only
 * the tree it is given. bind alone constructs an instance, once all three lookups pass.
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
 * Typed references to the views of item_shop_nav_section_item_category; no field is null after construction.
 */
public final class ItemShopNavSectionItemCategoryBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvSectionItemTitle;

  @NonNull
  public final androidx.cardview.widget.CardView cvItem;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvSectionItemTitleCard;

  private ItemShopNavSectionItemCategoryBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.appcompat.widget.AppCompatTextView tvSectionItemTitle, @NonNull androidx.cardview.widget.CardView cvItem, @NonNull androidx.appcompat.widget.AppCompatTextView tvSectionItemTitleCard) {
    this.rootView = rootView;
    this.tvSectionItemTitle = tvSectionItemTitle;
    this.cvItem = cvItem;
    this.tvSectionItemTitleCard = tvSectionItemTitleCard;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShopNavSectionItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is returned detached, without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShopNavSectionItemCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation returns the layout's own root. A true attachToParent then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_shop_nav_section_item_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShopNavSectionItemCategoryBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out with id on the missing view and skips the lookups after it.
    missingId: {
      id = R.id.tv_section_item_title;
      androidx.appcompat.widget.AppCompatTextView tvSectionItemTitle = rootView.findViewById(id);
      if (tvSectionItemTitle == null) {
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
      // Requires a ConstraintLayout root; any other root class fails this cast.
      return new ItemShopNavSectionItemCategoryBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, tvSectionItemTitle, cvItem, tvSectionItemTitleCard);
    }
    // Example: the title is found but cv_item is absent. That leaves id as R.id.cv_item, skips
    // tv_section_item_title_card, and yields a message ending in id/cv_item.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
