/*
 * Holds typed handles to one item_delivery_speed view tree: the root ConstraintLayout, three text
 * views and a button. Both inflate overloads end in bind, which is the only caller of the private
 * constructor, so every instance has passed bind's lookups. bind can also wrap a tree that was
 * inflated elsewhere.
 */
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
 * Typed references to the views of item_delivery_speed; every field is non-null once constructed.
 */
public final class ItemDeliverySpeedBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView tvDeliverySpeed;

    @NonNull
    public final AppCompatTextView tvDeliverySpeedCost;

    @NonNull
    public final AppCompatTextView tvSelected;

    @NonNull
    public final AppCompatButton btnSelect;

    private ItemDeliverySpeedBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView tvDeliverySpeed,
            @NonNull AppCompatTextView tvDeliverySpeedCost,
            @NonNull AppCompatTextView tvSelected,
            @NonNull AppCompatButton btnSelect
    ) {
        this.rootView = rootView;
        this.tvDeliverySpeed = tvDeliverySpeed;
        this.tvDeliverySpeedCost = tvDeliverySpeedCost;
        this.tvSelected = tvSelected;
        this.btnSelect = btnSelect;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDeliverySpeedBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no container layout params and stays detached until the
        // caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDeliverySpeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps inflate returning the layout's own root, which addView then
        // attaches. Parent must be non-null when attachToParent is true.
        final View root = inflater.inflate(R.layout.item_delivery_speed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDeliverySpeedBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this block with id naming the absent view. The return is
        // reached only when all four lookups succeed.
        missingId:
        {
            id = R.id.tv_delivery_speed;
            AppCompatTextView tvDeliverySpeed = rootView.findViewById(R.id.tv_delivery_speed);
            if (tvDeliverySpeed == null) {
                break missingId;
            }
            id = R.id.tv_delivery_speed_cost;
            AppCompatTextView tvDeliverySpeedCost = rootView.findViewById(R.id.tv_delivery_speed_cost);
            if (tvDeliverySpeedCost == null) {
                break missingId;
            }
            id = R.id.tv_selected;
            AppCompatTextView tvSelected = rootView.findViewById(R.id.tv_selected);
            if (tvSelected == null) {
                break missingId;
            }
            id = R.id.btn_select;
            AppCompatButton btnSelect = rootView.findViewById(R.id.btn_select);
            if (btnSelect == null) {
                break missingId;
            }
            // The cast requires the layout's root element to be a ConstraintLayout; otherwise a
            // ClassCastException is thrown in place of the missing-view message.
            return new ItemDeliverySpeedBinding((ConstraintLayout) rootView, tvDeliverySpeed, tvDeliverySpeedCost, tvSelected, btnSelect);
        }
        // Example: if tv_selected is absent, the first two lookups pass and id is
        // R.id.tv_selected. btn_select is never searched, and the message ends in id/tv_selected.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
