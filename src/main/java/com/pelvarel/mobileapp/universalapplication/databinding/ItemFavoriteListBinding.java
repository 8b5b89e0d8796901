package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.pelvarel.mobileapp.universalapplication.R;

/**
 * Typed handles to the views of R.layout.item_favorite_list, one wish list row.
 */
public final class ItemFavoriteListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnFavoritesSelect;

  @NonNull
  public final AppCompatTextView tvFavoritesName;

  private ItemFavoriteListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnFavoritesSelect,
      @NonNull AppCompatTextView tvFavoritesName) {
    this.rootView = rootView;
    this.btnFavoritesSelect = btnFavoritesSelect;
    this.tvFavoritesName = tvFavoritesName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFavoriteListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFavoriteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so a non-null parent only lends layout params; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_favorite_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Required views are looked up in field order; the first absent one is named in the exception.
   */
  @NonNull
  public static ItemFavoriteListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in `id`.
    int id;
    missingId: {
      id = R.id.btn_favorites_select;
      AppCompatButton btnFavoritesSelect = rootView.findViewById(id);
      if (btnFavoritesSelect == null) {
        break missingId;
      }

      id = R.id.tv_favorites_name;
      AppCompatTextView tvFavoritesName = rootView.findViewById(id);
      if (tvFavoritesName == null) {
        break missingId;
      }

      return new ItemFavoriteListBinding((ConstraintLayout) rootView, btnFavoritesSelect, tvFavoritesName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
