/*
 * Wraps the order summary delivery section layout, which includes the shipping address layout as a
 * nested binding alongside a ConstraintLayout and a RecyclerView. inflate delegates to bind, which
 * first locates the include by ID and binds it with
 * LayoutCcoreOrderSummaryShippingAddressBinding.bind, then finds the other two views. Any absent
 * view stops construction. The error comes either from here with the outer missing ID or from
 * inside the nested bind with the nested one.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.pelvarel.mobileapp.universalapplication.R;

/**
 * Typed references to the views of layout_ccore_order_summary_delivery_section; every field is non-null once constructed.
 */
public final class LayoutCcoreOrderSummaryDeliverySectionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Gives access to the included layout's views through its own binding rather than through flat
     * fields on this class.
     */
    @NonNull
    public final LayoutCcoreOrderSummaryShippingAddressBinding includeShippingAddress;

    @NonNull
    public final ConstraintLayout clDeliveryProduct;

    @NonNull
    public final RecyclerView rvShipDeliveryItems;

    private LayoutCcoreOrderSummaryDeliverySectionBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull LayoutCcoreOrderSummaryShippingAddressBinding includeShippingAddress,
            @NonNull ConstraintLayout clDeliveryProduct,
            @NonNull RecyclerView rvShipDeliveryItems
    ) {
        this.rootView = rootView;
        this.includeShippingAddress = includeShippingAddress;
        this.clDeliveryProduct = clDeliveryProduct;
        this.rvShipDeliveryItems = rvShipDeliveryItems;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCcoreOrderSummaryDeliverySectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCcoreOrderSummaryDeliverySectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        final View root = inflater.inflate(R.layout.layout_ccore_order_summary_delivery_section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCcoreOrderSummaryDeliverySectionBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.include_shipping_address;
            // Typed as plain View because it is only checked for presence here and then handed to
            // the nested bind, which casts it.
            View includeShippingAddress = rootView.findViewById(R.id.include_shipping_address);
            if (includeShippingAddress == null) {
                break missingId;
            }
            // The nested bind throws its own exception if the included root lacks either of its
            // text views. That exception leaves this method directly, so it names the nested ID,
            // not R.id.include_shipping_address.
            LayoutCcoreOrderSummaryShippingAddressBinding _includeShippingAddress = LayoutCcoreOrderSummaryShippingAddressBinding.bind(includeShippingAddress);
            id = R.id.cl_delivery_product;
            ConstraintLayout clDeliveryProduct = rootView.findViewById(R.id.cl_delivery_product);
            if (clDeliveryProduct == null) {
                break missingId;
            }
            id = R.id.rv_ship_delivery_items;
            RecyclerView rvShipDeliveryItems = rootView.findViewById(R.id.rv_ship_delivery_items);
            if (rvShipDeliveryItems == null) {
                break missingId;
            }
            // Passes the nested binding, not the include's root view, so callers reach the address
            // views through includeShippingAddress.
            return new LayoutCcoreOrderSummaryDeliverySectionBinding((ConstraintLayout) rootView, _includeShippingAddress, clDeliveryProduct, rvShipDeliveryItems);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
