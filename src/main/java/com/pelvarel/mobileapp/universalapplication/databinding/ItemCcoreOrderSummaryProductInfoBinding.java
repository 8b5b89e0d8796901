/*
 * Turns the item_ccore_order_summary_product_info layout into one object with typed view fields:
 * an image and four text views under a ConstraintLayout root. inflate builds the tree and passes
 * its root to bind. bind looks the five views up in order and either calls the private constructor
 * or throws naming the first missing id.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.pelvarel.mobileapp.universalapplication.R;

/**
 * Typed references to the views of item_ccore_order_summary_product_info; every field is non-null once constructed.
 */
public final class ItemCcoreOrderSummaryProductInfoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as AppCompatImageView, so a view with this id of another class fails in bind with
     * ClassCastException.
     */
    @NonNull
    public final AppCompatImageView ivProductImage;

    @NonNull
    public final AppCompatTextView tvProductTitle;

    @NonNull
    public final AppCompatTextView tvProductSku;

    @NonNull
    public final AppCompatTextView tvProductSizeQty;

    @NonNull
    public final AppCompatTextView tvProductPrice;

    /**
     * Private; bind calls it only after all five lookups succeed. Four parameters share the
     * AppCompatTextView type, so swapping two arguments would compile and point fields at the
     * wrong views.
     */
    private ItemCcoreOrderSummaryProductInfoBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView ivProductImage,
            @NonNull AppCompatTextView tvProductTitle,
            @NonNull AppCompatTextView tvProductSku,
            @NonNull AppCompatTextView tvProductSizeQty,
            @NonNull AppCompatTextView tvProductPrice
    ) {
        this.rootView = rootView;
        this.ivProductImage = ivProductImage;
        this.tvProductTitle = tvProductTitle;
        this.tvProductSku = tvProductSku;
        this.tvProductSizeQty = tvProductSizeQty;
        this.tvProductPrice = tvProductPrice;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCcoreOrderSummaryProductInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCcoreOrderSummaryProductInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the inflated root comes back; the parent is used only to build layout
        // params.
        final View root = inflater.inflate(R.layout.item_ccore_order_summary_product_info, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCcoreOrderSummaryProductInfoBinding bind(@NonNull View rootView) {
        int id;
        // id is declared before the block so the throw after it can read the id of the lookup that
        // broke out.
        missingId:
        {
            id = R.id.iv_product_image;
            AppCompatImageView ivProductImage = rootView.findViewById(R.id.iv_product_image);
            if (ivProductImage == null) {
                break missingId;
            }
            id = R.id.tv_product_title;
            AppCompatTextView tvProductTitle = rootView.findViewById(R.id.tv_product_title);
            if (tvProductTitle == null) {
                break missingId;
            }
            id = R.id.tv_product_sku;
            AppCompatTextView tvProductSku = rootView.findViewById(R.id.tv_product_sku);
            if (tvProductSku == null) {
                break missingId;
            }
            // Example: if tv_product_size_qty is missing, id holds R.id.tv_product_size_qty when
            // the break happens, and tv_product_price is never looked up.
            id = R.id.tv_product_size_qty;
            AppCompatTextView tvProductSizeQty = rootView.findViewById(R.id.tv_product_size_qty);
            if (tvProductSizeQty == null) {
                break missingId;
            }
            id = R.id.tv_product_price;
            AppCompatTextView tvProductPrice = rootView.findViewById(R.id.tv_product_price);
            if (tvProductPrice == null) {
                break missingId;
            }
            // Cast last: a root that is not a ConstraintLayout throws ClassCastException only
            // after all five views were found.
            return new ItemCcoreOrderSummaryProductInfoBinding((ConstraintLayout) rootView, ivProductImage, tvProductTitle, tvProductSku, tvProductSizeQty, tvProductPrice);
        }
        // getResourceName turns the failed id into its full package:type/entry name for the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
