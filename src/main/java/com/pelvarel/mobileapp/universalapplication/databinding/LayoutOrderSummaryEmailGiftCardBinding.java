/*
 * Turns a layout whose root is a ConstraintLayout into an object holding its email text view and
 * gift-card RecyclerView. Both inflate overloads build the view tree and pass it to bind. bind
 * looks each child up by id and either returns the finished holder or throws naming the first view
 * it could not find, so callers never get a partly filled binding.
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
 * Typed references to the views of layout_order_summary_email_gift_card; every field is non-null once constructed.
 */
public final class LayoutOrderSummaryEmailGiftCardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView tvEmail;

    @NonNull
    public final RecyclerView rvGiftcardItems;

    private LayoutOrderSummaryEmailGiftCardBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView tvEmail,
            @NonNull RecyclerView rvGiftcardItems
    ) {
        this.rootView = rootView;
        this.tvEmail = tvEmail;
        this.rvGiftcardItems = rvGiftcardItems;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutOrderSummaryEmailGiftCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutOrderSummaryEmailGiftCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Handing parent to the inflater with attachToRoot false lets it size the root from
        // parent's layout params without adding it. Attaching happens below, so a call with
        // attachToParent true and a null parent fails at addView.
        final View root = inflater.inflate(R.layout.layout_order_summary_email_gift_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutOrderSummaryEmailGiftCardBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so after a break it still names the view that was not
        // found. For example, if tv_email exists but rv_giftcard_items does not, the exception
        // carries the resource name of rv_giftcard_items.
        missingId:
        {
            id = R.id.tv_email;
            AppCompatTextView tvEmail = rootView.findViewById(R.id.tv_email);
            if (tvEmail == null) {
                break missingId;
            }
            id = R.id.rv_giftcard_items;
            RecyclerView rvGiftcardItems = rootView.findViewById(R.id.rv_giftcard_items);
            if (rvGiftcardItems == null) {
                break missingId;
            }
            // The root is cast only after both lookups succeed, so a root that is not a
            // ConstraintLayout gives a ClassCastException here rather than the missing-view
            // message.
            return new LayoutOrderSummaryEmailGiftCardBinding((ConstraintLayout) rootView, tvEmail, rvGiftcardItems);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
