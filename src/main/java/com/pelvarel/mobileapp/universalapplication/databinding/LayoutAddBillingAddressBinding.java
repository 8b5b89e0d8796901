/*
 * Holds typed handles to a card view and an error text view from one layout. The inflate methods
 * build the view tree and pass its root to bind, which looks each required child up by id in a
 * fixed order and throws at the first one absent, so a returned instance always has both views.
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
import com.google.android.material.card.MaterialCardView;
import com.pelvarel.mobileapp.universalapplication.R;

/**
 * Typed references to the views of layout_add_billing_address; every field is non-null once constructed.
 */
public final class LayoutAddBillingAddressBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialCardView cvAddBillingAddress;

    @NonNull
    public final AppCompatTextView tvError;

    private LayoutAddBillingAddressBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull MaterialCardView cvAddBillingAddress,
            @NonNull AppCompatTextView tvError
    ) {
        this.rootView = rootView;
        this.cvAddBillingAddress = cvAddBillingAddress;
        this.tvError = tvError;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAddBillingAddressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAddBillingAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps LayoutInflater returning the layout's own root instead of the
        // parent, which bind needs; attaching is done by hand afterwards, and parent must then be
        // non-null.
        final View root = inflater.inflate(R.layout.layout_add_billing_address, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAddBillingAddressBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so after a break it names the view that was not
        // found, e.g. tv_error when the card exists but the text view does not.
        missingId:
        {
            id = R.id.cv_add_billing_address;
            MaterialCardView cvAddBillingAddress = rootView.findViewById(R.id.cv_add_billing_address);
            if (cvAddBillingAddress == null) {
                break missingId;
            }
            id = R.id.tv_error;
            AppCompatTextView tvError = rootView.findViewById(R.id.tv_error);
            if (tvError == null) {
                break missingId;
            }
            // The root must be a ConstraintLayout; any other root type fails this cast.
            return new LayoutAddBillingAddressBinding((ConstraintLayout) rootView, cvAddBillingAddress, tvError);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
