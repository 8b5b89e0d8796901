/*
 * Binds the billing section layout: its root, three text views and an add-or-edit button. bind
 * treats the root itself as the clRootBillingAddress container, so only the four children are
 * searched for and can be reported missing; a root that is not a ConstraintLayout fails the cast
 * instead.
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
 * Typed references to the views of layout_ccore_checkout_billing_section; every field is non-null once constructed.
 */
public final class LayoutCcoreCheckoutBillingSectionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Refers to the same object as rootView, since bind fills both from the one root view.
     */
    @NonNull
    public final ConstraintLayout clRootBillingAddress;

    @NonNull
    public final AppCompatTextView tvName;

    @NonNull
    public final AppCompatTextView tvAddressLine1;

    @NonNull
    public final AppCompatTextView tvCityStateZip;

    @NonNull
    public final AppCompatButton btnAddOrEditBillingAddress;

    private LayoutCcoreCheckoutBillingSectionBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clRootBillingAddress,
            @NonNull AppCompatTextView tvName,
            @NonNull AppCompatTextView tvAddressLine1,
            @NonNull AppCompatTextView tvCityStateZip,
            @NonNull AppCompatButton btnAddOrEditBillingAddress
    ) {
        this.rootView = rootView;
        this.clRootBillingAddress = clRootBillingAddress;
        this.tvName = tvName;
        this.tvAddressLine1 = tvAddressLine1;
        this.tvCityStateZip = tvCityStateZip;
        this.btnAddOrEditBillingAddress = btnAddOrEditBillingAddress;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCcoreCheckoutBillingSectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCcoreCheckoutBillingSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach so it returns the layout root; attaching happens on
        // the next lines and then needs a non-null parent.
        final View root = inflater.inflate(R.layout.layout_ccore_checkout_billing_section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCcoreCheckoutBillingSectionBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // No lookup for this container: it is the root cast directly, so it can never trigger
            // the missing-view exception, and the cast runs before any id is assigned.
            ConstraintLayout clRootBillingAddress = (ConstraintLayout) rootView;
            // The remaining lookups run in order and stop at the first null; if tv_name is found
            // but tv_address_line1 is not, the exception names tv_address_line1 and the last two
            // are skipped.
            id = R.id.tv_name;
            AppCompatTextView tvName = rootView.findViewById(R.id.tv_name);
            if (tvName == null) {
                break missingId;
            }
            id = R.id.tv_address_line1;
            AppCompatTextView tvAddressLine1 = rootView.findViewById(R.id.tv_address_line1);
            if (tvAddressLine1 == null) {
                break missingId;
            }
            id = R.id.tv_city_state_zip;
            AppCompatTextView tvCityStateZip = rootView.findViewById(R.id.tv_city_state_zip);
            if (tvCityStateZip == null) {
                break missingId;
            }
            id = R.id.btn_add_or_edit_billing_address;
            AppCompatButton btnAddOrEditBillingAddress = rootView.findViewById(R.id.btn_add_or_edit_billing_address);
            if (btnAddOrEditBillingAddress == null) {
                break missingId;
            }
            // rootView is cast a second time and passed twice, once as the root and once as
            // clRootBillingAddress.
            return new LayoutCcoreCheckoutBillingSectionBinding((ConstraintLayout) rootView, clRootBillingAddress, tvName, tvAddressLine1, tvCityStateZip, btnAddOrEditBillingAddress);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
