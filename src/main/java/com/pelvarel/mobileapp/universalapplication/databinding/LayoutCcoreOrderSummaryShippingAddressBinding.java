/*
 * Wraps the shipping address layout: a user name text view and an address line text view under a
 * ConstraintLayout root. It is built either by inflate, which inflates the layout and passes its
 * root to bind, or by LayoutCcoreOrderSummaryDeliverySectionBinding.bind, which passes the root of
 * the included copy of this layout. bind checks the two views in order and throws on the first
 * absent one.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.pelvarel.mobileapp.universalapplication.R;

/**
 * Typed references to the views of layout_ccore_order_summary_shipping_address; every field is non-null once constructed.
 */
public final class LayoutCcoreOrderSummaryShippingAddressBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView tvShippingAddressUserName;

    @NonNull
    public final AppCompatTextView tvShippingAddressLine;

    private LayoutCcoreOrderSummaryShippingAddressBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView tvShippingAddressUserName,
            @NonNull AppCompatTextView tvShippingAddressLine
    ) {
        this.rootView = rootView;
        this.tvShippingAddressUserName = tvShippingAddressUserName;
        this.tvShippingAddressLine = tvShippingAddressLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCcoreOrderSummaryShippingAddressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCcoreOrderSummaryShippingAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        final View root = inflater.inflate(R.layout.layout_ccore_order_summary_shipping_address, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * When called for an included layout, rootView is the include's root, so findViewById searches
     * only that subtree and not the enclosing section.
     */
    @NonNull
    public static LayoutCcoreOrderSummaryShippingAddressBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // With the user name view present but the address line absent, the break follows the
            // second lookup and the message names tv_shipping_address_line.
            id = R.id.tv_shipping_address_user_name;
            AppCompatTextView tvShippingAddressUserName = rootView.findViewById(R.id.tv_shipping_address_user_name);
            if (tvShippingAddressUserName == null) {
                break missingId;
            }
            id = R.id.tv_shipping_address_line;
            AppCompatTextView tvShippingAddressLine = rootView.findViewById(R.id.tv_shipping_address_line);
            if (tvShippingAddressLine == null) {
                break missingId;
            }
            // The root must be a ConstraintLayout; the include in the delivery section is cast
            // here too, after its presence was checked there.
            return new LayoutCcoreOrderSummaryShippingAddressBinding((ConstraintLayout) rootView, tvShippingAddressUserName, tvShippingAddressLine);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
