/*
 * Binds a reserve tile consisting of an image, a text view and a plain overlay View, all under a
 * ConstraintLayout root. The root is cast once and serves as both rootView and clItemShopReserve.
 * Both inflate methods end in bind. bind looks up the three children in order and either builds
 * the binding or throws a NullPointerException naming the first id it could not find.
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
 * Typed references to the views of recycler_view_item_shop_reserve; no field is null after construction.
 */
public final class RecyclerViewItemShopReserveBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  /**
   * Not a child: bind assigns the cast root view here, so this is the same object as getRoot().
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clItemShopReserve;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivItemShopReserve;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvItemShopReserve;

  /**
   * Typed only as View, so the lookup in bind accepts any view type with this id and the field
   * offers only View methods.
   */
  @NonNull
  public final android.view.View itemShopReserveViewTextProtection;

  private RecyclerViewItemShopReserveBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.constraintlayout.widget.ConstraintLayout clItemShopReserve, @NonNull androidx.appcompat.widget.AppCompatImageView ivItemShopReserve, @NonNull androidx.appcompat.widget.AppCompatTextView tvItemShopReserve, @NonNull android.view.View itemShopReserveViewTextProtection) {
    this.rootView = rootView;
    this.clItemShopReserve = clItemShopReserve;
    this.ivItemShopReserve = ivItemShopReserve;
    this.tvItemShopReserve = tvItemShopReserve;
    this.itemShopReserveViewTextProtection = itemShopReserveViewTextProtection;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerViewItemShopReserveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerViewItemShopReserveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent with attach false so parent's LayoutParams apply. A true
    // attachToParent with a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.recycler_view_item_shop_reserve, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerViewItemShopReserveBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting first means a root of the wrong type throws ClassCastException even if every child
      // id is present.
      androidx.constraintlayout.widget.ConstraintLayout clItemShopReserve = (androidx.constraintlayout.widget.ConstraintLayout) rootView;
      id = R.id.iv_item_shop_reserve;
      androidx.appcompat.widget.AppCompatImageView ivItemShopReserve = rootView.findViewById(id);
      if (ivItemShopReserve == null) {
        break missingId;
      }
      id = R.id.tv_item_shop_reserve;
      androidx.appcompat.widget.AppCompatTextView tvItemShopReserve = rootView.findViewById(id);
      if (tvItemShopReserve == null) {
        break missingId;
      }
      // Checked last, so a layout missing both the text view and this overlay reports
      // tv_item_shop_reserve.
      id = R.id.item_shop_reserve_view_text_protection;
      android.view.View itemShopReserveViewTextProtection = rootView.findViewById(id);
      if (itemShopReserveViewTextProtection == null) {
        break missingId;
      }
      return new RecyclerViewItemShopReserveBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, clItemShopReserve, ivItemShopReserve, tvItemShopReserve, itemShopReserveViewTextProtection);
    }
    // getResourceName maps the int id back to its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
