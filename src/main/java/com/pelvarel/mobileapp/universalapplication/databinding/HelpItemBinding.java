/*
 * Gives typed access to the views of one help_item row. inflate creates the tree and defers to
 * bind, which looks up six children in a fixed order and then passes them to the private
 * constructor with the root. The root doubles as clMenuRow. Any missing child aborts the build
 * with an exception that names it. Because the fields are final, a binding always refers to the
 * tree it was built from, so re-binding a recycled view means calling bind again.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvarel.mobileapp.universalapplication.R;

/**
 * A view binding for the {@code help_item} layout.
 */
public final class HelpItemBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  /**
   * The same object as rootView, exposed under its layout ID.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clMenuRow;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final android.view.View helpItemDivider;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView menuIcon;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView menuImage;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView rvHelpItem;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvHelpItemDescription1;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvHelpItemDescription2;

  private HelpItemBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull androidx.constraintlayout.widget.ConstraintLayout clMenuRow,
      @NonNull android.view.View helpItemDivider,
      @NonNull androidx.appcompat.widget.AppCompatImageView menuIcon,
      @NonNull androidx.appcompat.widget.AppCompatImageView menuImage,
      @NonNull androidx.appcompat.widget.AppCompatTextView rvHelpItem,
      @NonNull androidx.appcompat.widget.AppCompatTextView tvHelpItemDescription1,
      @NonNull androidx.appcompat.widget.AppCompatTextView tvHelpItemDescription2) {
    this.rootView = rootView;
    this.clMenuRow = clMenuRow;
    this.helpItemDivider = helpItemDivider;
    this.menuIcon = menuIcon;
    this.menuImage = menuImage;
    this.rvHelpItem = rvHelpItem;
    this.tvHelpItemDescription1 = tvHelpItemDescription1;
    this.tvHelpItemDescription2 = tvHelpItemDescription2;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that the returned view is the row's own root. If the
    // caller asks for attachment, addView is called afterwards.
    View root = inflater.inflate(R.layout.help_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      // No lookup is needed because the root is the row container. A root of any other class fails
      // at this cast with ClassCastException.
      androidx.constraintlayout.widget.ConstraintLayout clMenuRow = (androidx.constraintlayout.widget.ConstraintLayout) rootView;

      // The lookups run in a fixed order and stop at the first null. If menu_icon and menu_image
      // were both absent, only menu_icon would be reported, because the break happens before
      // menu_image is searched.
      id = R.id.help_item_divider;
      android.view.View helpItemDivider = rootView.findViewById(id);
      if (helpItemDivider == null) {
        break missingId;
      }

      id = R.id.menu_icon;
      androidx.appcompat.widget.AppCompatImageView menuIcon = rootView.findViewById(id);
      if (menuIcon == null) {
        break missingId;
      }

      id = R.id.menu_image;
      androidx.appcompat.widget.AppCompatImageView menuImage = rootView.findViewById(id);
      if (menuImage == null) {
        break missingId;
      }

      id = R.id.rv_help_item;
      androidx.appcompat.widget.AppCompatTextView rvHelpItem = rootView.findViewById(id);
      if (rvHelpItem == null) {
        break missingId;
      }

      id = R.id.tv_help_item_description1;
      androidx.appcompat.widget.AppCompatTextView tvHelpItemDescription1 = rootView.findViewById(id);
      if (tvHelpItemDescription1 == null) {
        break missingId;
      }

      id = R.id.tv_help_item_description2;
      androidx.appcompat.widget.AppCompatTextView tvHelpItemDescription2 = rootView.findViewById(id);
      if (tvHelpItemDescription2 == null) {
        break missingId;
      }

      // This point is reached only when all six lookups returned non-null, which is what lets the
      // fields carry @NonNull.
      return new HelpItemBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView,
          clMenuRow, helpItemDivider, menuIcon, menuImage, rvHelpItem, tvHelpItemDescription1,
          tvHelpItemDescription2);
    }
    // Reached only through a break, so id names the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
