/*
 * Wraps the order summary delivery products layout: an arrival time text view and a RecyclerView
 * under a ConstraintLayout root. inflate creates the tree from the layout resource and delegates
 * to bind. bind finds both views in that order and either builds the binding or throws naming the
 * first one missing.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.pelvarel.mobileapp.universalapplication.R;

/**
 * Typed references to the views of layout_ccore_order_summary_delivery_products; every field is non-null once constructed.
 */
public final class LayoutCcoreOrderSummaryDeliveryProductsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView tvArrivalTime;

    /**
     * bind sets neither an adapter nor a layout manager on this list, and a RecyclerView shows no
     * items until it has both.
     */
    @NonNull
    public final RecyclerView rvDeliveryItems;

    private LayoutCcoreOrderSummaryDeliveryProductsBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView tvArrivalTime,
            @NonNull RecyclerView rvDeliveryItems
    ) {
        this.rootView = rootView;
        this.tvArrivalTime = tvArrivalTime;
        this.rvDeliveryItems = rvDeliveryItems;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCcoreOrderSummaryDeliveryProductsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCcoreOrderSummaryDeliveryProductsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the return value as the layout's own root; when attachToParent is
        // true, a non-null parent receives that root through addView.
        final View root = inflater.inflate(R.layout.layout_ccore_order_summary_delivery_products, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCcoreOrderSummaryDeliveryProductsBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Recording the ID before the lookup lets the throw below report exactly which view
            // was absent, for example tv_arrival_time when the first lookup fails.
            id = R.id.tv_arrival_time;
            AppCompatTextView tvArrivalTime = rootView.findViewById(R.id.tv_arrival_time);
            if (tvArrivalTime == null) {
                break missingId;
            }
            id = R.id.rv_delivery_items;
            RecyclerView rvDeliveryItems = rootView.findViewById(R.id.rv_delivery_items);
            if (rvDeliveryItems == null) {
                break missingId;
            }
            // Both lookups succeeded; the cast requires the inflated root to be a
            // ConstraintLayout.
            return new LayoutCcoreOrderSummaryDeliveryProductsBinding((ConstraintLayout) rootView, tvArrivalTime, rvDeliveryItems);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
