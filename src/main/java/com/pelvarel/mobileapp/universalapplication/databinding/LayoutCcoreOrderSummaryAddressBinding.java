/*
 * Wraps the order summary address layout, whose ConstraintLayout root must contain a title text
 * view and a line text view. inflate builds the view tree and passes its root to bind. bind looks
 * up the title first and then the line, returning the binding only when both exist and otherwise
 * throwing with the first absent ID.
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
 * Typed references to the views of layout_ccore_order_summary_address; every field is non-null once constructed.
 */
public final class LayoutCcoreOrderSummaryAddressBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView tvAddressTitle;

    @NonNull
    public final AppCompatTextView tvAddressLine;

    private LayoutCcoreOrderSummaryAddressBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView tvAddressTitle,
            @NonNull AppCompatTextView tvAddressLine
    ) {
        this.rootView = rootView;
        this.tvAddressTitle = tvAddressTitle;
        this.tvAddressLine = tvAddressLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCcoreOrderSummaryAddressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCcoreOrderSummaryAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters only; attachment happens below so that root stays
        // the inflated layout root rather than the parent.
        final View root = inflater.inflate(R.layout.layout_ccore_order_summary_address, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCcoreOrderSummaryAddressBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // If both views are absent, the break happens here with this ID, so the message names
            // tv_address_title and the second lookup never runs.
            id = R.id.tv_address_title;
            AppCompatTextView tvAddressTitle = rootView.findViewById(R.id.tv_address_title);
            if (tvAddressTitle == null) {
                break missingId;
            }
            id = R.id.tv_address_line;
            AppCompatTextView tvAddressLine = rootView.findViewById(R.id.tv_address_line);
            if (tvAddressLine == null) {
                break missingId;
            }
            // The root itself must be a ConstraintLayout or this cast throws ClassCastException.
            return new LayoutCcoreOrderSummaryAddressBinding((ConstraintLayout) rootView, tvAddressTitle, tvAddressLine);
        }
        // Only a break reaches this line, with id holding the ID of the text view that
        // findViewById did not find.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
