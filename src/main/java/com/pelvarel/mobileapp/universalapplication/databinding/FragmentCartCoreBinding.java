/*
 * Inflates or wraps the cart layout and exposes its list, total, pay-with row, checkout button and
 * progress bar under a FrameLayout root. It also exposes two nested bindings for the included
 * empty and error layouts. bind searches for each view in order and wraps each include's root in
 * that include's own binding class. It throws NullPointerException naming the first id whose view
 * is missing.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

/**
 * Typed references to the views of fragment_cart_core; every field is non-null once built.
 */
public final class FragmentCartCoreBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView rvCartItems;

    @NonNull
    public final AppCompatTextView tvTotal;

    @NonNull
    public final LinearLayout llPayWith;

    @NonNull
    public final AppCompatButton btnCheckout;

    /**
     * Nested binding for the included empty cart layout, whose own fields give typed access to the
     * views inside that include.
     */
    @NonNull
    public final LayoutEmptyCartCoreBinding includeEmptyCart;

    @NonNull
    public final LayoutErrorCartCoreBinding includeErrorCart;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Only bind invokes this constructor, with every argument already confirmed non-null.
     */
    private FragmentCartCoreBinding(
            @NonNull FrameLayout rootView,
            @NonNull RecyclerView rvCartItems,
            @NonNull AppCompatTextView tvTotal,
            @NonNull LinearLayout llPayWith,
            @NonNull AppCompatButton btnCheckout,
            @NonNull LayoutEmptyCartCoreBinding includeEmptyCart,
            @NonNull LayoutErrorCartCoreBinding includeErrorCart,
            @NonNull ProgressBar progressBar
    ) {
        this.rootView = rootView;
        this.rvCartItems = rvCartItems;
        this.tvTotal = tvTotal;
        this.llPayWith = llPayWith;
        this.btnCheckout = btnCheckout;
        this.includeEmptyCart = includeEmptyCart;
        this.includeErrorCart = includeErrorCart;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCartCoreBinding inflate(@NonNull LayoutInflater inflater) {
        // Neither resolves layout parameters against a parent nor attaches the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCartCoreBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing the parent with false resolves layout parameters without attaching. A true
        // attachToParent then requires a non-null parent for addView.
        final View root = inflater.inflate(R.layout.fragment_cart_core, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static FragmentCartCoreBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Each lookup passes the R.id constant directly rather than id. id must be set to the
            // same constant first, or a break would report the wrong view in the message.
            id = R.id.rv_cart_items;
            RecyclerView rvCartItems = rootView.findViewById(R.id.rv_cart_items);
            if (rvCartItems == null) {
                break missingId;
            }

            id = R.id.tv_total;
            AppCompatTextView tvTotal = rootView.findViewById(R.id.tv_total);
            if (tvTotal == null) {
                break missingId;
            }

            id = R.id.ll_pay_with;
            LinearLayout llPayWith = rootView.findViewById(R.id.ll_pay_with);
            if (llPayWith == null) {
                break missingId;
            }

            id = R.id.btn_checkout;
            AppCompatButton btnCheckout = rootView.findViewById(R.id.btn_checkout);
            if (btnCheckout == null) {
                break missingId;
            }

            // The include is looked up by the id given on its include tag, which becomes the id of
            // the included layout's root.
            id = R.id.include_empty_cart;
            View includeEmptyCart = rootView.findViewById(R.id.include_empty_cart);
            if (includeEmptyCart == null) {
                break missingId;
            }
            // Wrapping happens as soon as the include is found, before later views are checked. If
            // a later lookup fails, this nested binding is discarded with the exception.
            LayoutEmptyCartCoreBinding _includeEmptyCart = LayoutEmptyCartCoreBinding.bind(includeEmptyCart);

            id = R.id.include_error_cart;
            View includeErrorCart = rootView.findViewById(R.id.include_error_cart);
            if (includeErrorCart == null) {
                break missingId;
            }
            // Same pattern as the empty cart include: find the root by its include id, then bind
            // it with the error layout's class.
            LayoutErrorCartCoreBinding _includeErrorCart = LayoutErrorCartCoreBinding.bind(includeErrorCart);

            id = R.id.progress_bar;
            ProgressBar progressBar = rootView.findViewById(R.id.progress_bar);
            if (progressBar == null) {
                break missingId;
            }

            // The root must be a FrameLayout for this cast, otherwise ClassCastException is
            // thrown.
            return new FragmentCartCoreBinding((FrameLayout) rootView, rvCartItems, tvTotal, llPayWith,
                    btnCheckout, _includeEmptyCart, _includeErrorCart, progressBar);
        }
        // Reached only through a break. id still holds the last constant assigned, which is the
        // view that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
