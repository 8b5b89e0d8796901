/*
 * Binds the orders screen layout to its root, a content frame and an included app bar. inflate
 * builds activity_my_orders and hands the root to bind. bind aliases the root as clMyOrders, looks
 * up the frame and the include root, binds the include through AppBarBinding.bind, and returns the
 * binding. A missing id stops this and throws a NullPointerException with its resource name.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

public final class ActivityMyOrdersBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Same object as rootView, obtained by a cast in bind.
     */
    @NonNull
    public final ConstraintLayout clMyOrders;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final AppBarBinding includeAppBar;

    private ActivityMyOrdersBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clMyOrders, @NonNull FrameLayout contentFrame,
            @NonNull AppBarBinding includeAppBar) {
        this.rootView = rootView;
        this.clMyOrders = clMyOrders;
        this.contentFrame = contentFrame;
        this.includeAppBar = includeAppBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMyOrdersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMyOrdersBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params while attaching stays explicit; attachToParent true
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_my_orders, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMyOrdersBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // The cast runs before any id is set. That is harmless because the first break needs
            // id, which is assigned just below. A root of another type fails here with
            // ClassCastException.
            ConstraintLayout clMyOrders = (ConstraintLayout) rootView;

            // This id is the camel-case contentFrame, unlike the snake-case ids of the sibling
            // layouts, so any rename in the layout must keep this spelling.
            id = R.id.contentFrame;
            FrameLayout contentFrame = rootView.findViewById(id);
            if (contentFrame == null) {
                break missingId;
            }

            id = R.id.include_app_bar;
            View includeAppBar = rootView.findViewById(id);
            if (includeAppBar == null) {
                break missingId;
            }
            // The app bar view becomes a nested binding, so the caller reaches its children
            // through includeAppBar.
            AppBarBinding binding_includeAppBar = AppBarBinding.bind(includeAppBar);

            return new ActivityMyOrdersBinding((ConstraintLayout) rootView, clMyOrders,
                    contentFrame, binding_includeAppBar);
        }
        // Reached only by a break, with id holding the first id that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
