package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.pelvarel.mobileapp.universalapplication.R;

/**
 * Typed handles to R.layout.recycler_view_item_search_home: a row wrapping one included product tile (clMenuItem).
 */
public final class RecyclerViewItemSearchHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ShopProductItemBinding clMenuItem;

  private RecyclerViewItemSearchHomeBinding(@NonNull FrameLayout rootView,
      @NonNull ShopProductItemBinding clMenuItem) {
    this.rootView = rootView;
    this.clMenuItem = clMenuItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerViewItemSearchHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerViewItemSearchHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so a non-null parent only lends layout params; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.recycler_view_item_search_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Required views are looked up in field order; the first absent one is named in the exception.
   */
  @NonNull
  public static RecyclerViewItemSearchHomeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in `id`.
    int id;
    missingId: {
      id = R.id.cl_menu_item;
      View clMenuItem = rootView.findViewById(id);
      if (clMenuItem == null) {
        break missingId;
      }
      ShopProductItemBinding binding_clMenuItem = ShopProductItemBinding.bind(clMenuItem);

      return new RecyclerViewItemSearchHomeBinding((FrameLayout) rootView, binding_clMenuItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
