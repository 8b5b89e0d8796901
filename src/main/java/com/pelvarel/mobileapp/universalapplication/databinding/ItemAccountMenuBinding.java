/*
 * Gives typed access to one item_account_menu entry: a Material card wrapping a row container, an
 * image and a title. inflate creates the tree and hands it to bind. bind checks the three children
 * in order and assembles the holder. Because the card root is also stored as cvMenuItem, code that
 * styles or listens on the card can use either that field or getRoot().
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvarel.mobileapp.universalapplication.R;

/**
 * A view binding for the {@code item_account_menu} layout.
 */
public final class ItemAccountMenuBinding implements androidx.viewbinding.ViewBinding {
  /**
   * The card root of the entry, which is the same instance as cvMenuItem.
   */
  @NonNull
  private final com.google.android.material.card.MaterialCardView rootView;

  /**
   * An inner child of the card, located by ID, not the root.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clMenuRow;

  @NonNull
  public final com.google.android.material.card.MaterialCardView cvMenuItem;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivMenuImage;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvMenuTitle;

  private ItemAccountMenuBinding(@NonNull com.google.android.material.card.MaterialCardView rootView,
      @NonNull androidx.constraintlayout.widget.ConstraintLayout clMenuRow,
      @NonNull com.google.android.material.card.MaterialCardView cvMenuItem,
      @NonNull androidx.appcompat.widget.AppCompatImageView ivMenuImage,
      @NonNull androidx.appcompat.widget.AppCompatTextView tvMenuTitle) {
    this.rootView = rootView;
    this.clMenuRow = clMenuRow;
    this.cvMenuItem = cvMenuItem;
    this.ivMenuImage = ivMenuImage;
    this.tvMenuTitle = tvMenuTitle;
  }

  @Override
  @NonNull
  public com.google.android.material.card.MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot set to false, inflate returns the card rather than the parent. addView
    // then performs the attachment only when the caller asks for it.
    View root = inflater.inflate(R.layout.item_account_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountMenuBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      // The row container is looked up first, so its ID is the one reported if it is absent.
      id = R.id.cl_menu_row;
      androidx.constraintlayout.widget.ConstraintLayout clMenuRow = rootView.findViewById(id);
      if (clMenuRow == null) {
        break missingId;
      }

      // The root is reused as the card field. A root of another class fails this cast with
      // ClassCastException.
      com.google.android.material.card.MaterialCardView cvMenuItem = (com.google.android.material.card.MaterialCardView) rootView;

      id = R.id.iv_menu_image;
      androidx.appcompat.widget.AppCompatImageView ivMenuImage = rootView.findViewById(id);
      if (ivMenuImage == null) {
        break missingId;
      }

      // Checked last. If only the title is missing, the image lookup has already succeeded and the
      // error names tv_menu_title.
      id = R.id.tv_menu_title;
      androidx.appcompat.widget.AppCompatTextView tvMenuTitle = rootView.findViewById(id);
      if (tvMenuTitle == null) {
        break missingId;
      }

      return new ItemAccountMenuBinding((com.google.android.material.card.MaterialCardView) rootView,
          clMenuRow, cvMenuItem, ivMenuImage, tvMenuTitle);
    }
    // id is left at the failing lookup's value, and getResourceName maps it to a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
