/*
 * Binds the delivery section layout, which mixes plain views with four included layouts. bind
 * searches the root for each id in declaration order; for an include it first finds the include's
 * root view, then hands that view to the nested binding's bind, so nested lookups are scoped to
 * that subtree. Two includes use LayoutCcoreCheckoutAddressBinding and two use
 * LayoutFlexboxProductImagesBinding, giving separate holders over separate subtrees. The resulting
 * instance exposes the nested holders directly rather than their root views.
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
 * Typed references to the views of layout_ccore_checkout_delivery_section; every field is non-null once constructed.
 */
public final class LayoutCcoreCheckoutDeliverySectionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView tvError;

    @NonNull
    public final AppCompatButton btnAddOrEditShippingAddress;

    /**
     * Holder for the primary included address; its own fields are reached through it, e.g.
     * includeAddress.tvAddressTitle.
     */
    @NonNull
    public final LayoutCcoreCheckoutAddressBinding includeAddress;

    @NonNull
    public final AppCompatTextView tvArrivalTime;

    @NonNull
    public final AppCompatTextView tvNotEligibleShipping;

    /**
     * clDeliverySpeed and clExcludedItems are required containers found by id, not nested
     * bindings.
     */
    @NonNull
    public final ConstraintLayout clDeliverySpeed;

    @NonNull
    public final AppCompatTextView tvDeliverySpeed;

    @NonNull
    public final ConstraintLayout clExcludedItems;

    @NonNull
    public final AppCompatTextView tvExcludedArrivalTime;

    /**
     * A second holder of the same address type, bound to a different include, so its text views
     * are distinct from those of includeAddress.
     */
    @NonNull
    public final LayoutCcoreCheckoutAddressBinding includeExcludedAddress;

    /**
     * Bound from the include_excluded_product_images root; shares its type with
     * includeProductImages but not its views.
     */
    @NonNull
    public final LayoutFlexboxProductImagesBinding includeExcludedProductImages;

    @NonNull
    public final LayoutFlexboxProductImagesBinding includeProductImages;

    private LayoutCcoreCheckoutDeliverySectionBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView tvError,
            @NonNull AppCompatButton btnAddOrEditShippingAddress,
            @NonNull LayoutCcoreCheckoutAddressBinding includeAddress,
            @NonNull AppCompatTextView tvArrivalTime,
            @NonNull AppCompatTextView tvNotEligibleShipping,
            @NonNull ConstraintLayout clDeliverySpeed,
            @NonNull AppCompatTextView tvDeliverySpeed,
            @NonNull ConstraintLayout clExcludedItems,
            @NonNull AppCompatTextView tvExcludedArrivalTime,
            @NonNull LayoutCcoreCheckoutAddressBinding includeExcludedAddress,
            @NonNull LayoutFlexboxProductImagesBinding includeExcludedProductImages,
            @NonNull LayoutFlexboxProductImagesBinding includeProductImages
    ) {
        this.rootView = rootView;
        this.tvError = tvError;
        this.btnAddOrEditShippingAddress = btnAddOrEditShippingAddress;
        this.includeAddress = includeAddress;
        this.tvArrivalTime = tvArrivalTime;
        this.tvNotEligibleShipping = tvNotEligibleShipping;
        this.clDeliverySpeed = clDeliverySpeed;
        this.tvDeliverySpeed = tvDeliverySpeed;
        this.clExcludedItems = clExcludedItems;
        this.tvExcludedArrivalTime = tvExcludedArrivalTime;
        this.includeExcludedAddress = includeExcludedAddress;
        this.includeExcludedProductImages = includeExcludedProductImages;
        this.includeProductImages = includeProductImages;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCcoreCheckoutDeliverySectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCcoreCheckoutDeliverySectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes the inflater return the section root for bind; attaching is then done by
        // hand and requires parent when attachToParent is true.
        final View root = inflater.inflate(R.layout.layout_ccore_checkout_delivery_section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCcoreCheckoutDeliverySectionBinding bind(@NonNull View rootView) {
        int id;
        // id holds whichever outer id is being searched, so the final throw names it; failures
        // inside a nested bind never reach that throw.
        missingId:
        {
            id = R.id.tv_error;
            AppCompatTextView tvError = rootView.findViewById(R.id.tv_error);
            if (tvError == null) {
                break missingId;
            }
            id = R.id.btn_add_or_edit_shipping_address;
            AppCompatButton btnAddOrEditShippingAddress = rootView.findViewById(R.id.btn_add_or_edit_shipping_address);
            if (btnAddOrEditShippingAddress == null) {
                break missingId;
            }
            id = R.id.include_address;
            View includeAddress = rootView.findViewById(R.id.include_address);
            if (includeAddress == null) {
                break missingId;
            }
            // The nested bind runs right after its include is found and before the next outer
            // lookup; if it throws, for instance because the included layout lacks
            // tv_address_line2, that exception leaves this method at once with the nested id in
            // its message, and tv_arrival_time and everything after it are not searched.
            LayoutCcoreCheckoutAddressBinding _includeAddress = LayoutCcoreCheckoutAddressBinding.bind(includeAddress);
            id = R.id.tv_arrival_time;
            AppCompatTextView tvArrivalTime = rootView.findViewById(R.id.tv_arrival_time);
            if (tvArrivalTime == null) {
                break missingId;
            }
            id = R.id.tv_not_eligible_shipping;
            AppCompatTextView tvNotEligibleShipping = rootView.findViewById(R.id.tv_not_eligible_shipping);
            if (tvNotEligibleShipping == null) {
                break missingId;
            }
            id = R.id.cl_delivery_speed;
            ConstraintLayout clDeliverySpeed = rootView.findViewById(R.id.cl_delivery_speed);
            if (clDeliverySpeed == null) {
                break missingId;
            }
            id = R.id.tv_delivery_speed;
            AppCompatTextView tvDeliverySpeed = rootView.findViewById(R.id.tv_delivery_speed);
            if (tvDeliverySpeed == null) {
                break missingId;
            }
            id = R.id.cl_excluded_items;
            ConstraintLayout clExcludedItems = rootView.findViewById(R.id.cl_excluded_items);
            if (clExcludedItems == null) {
                break missingId;
            }
            id = R.id.tv_excluded_arrival_time;
            AppCompatTextView tvExcludedArrivalTime = rootView.findViewById(R.id.tv_excluded_arrival_time);
            if (tvExcludedArrivalTime == null) {
                break missingId;
            }
            id = R.id.include_excluded_address;
            View includeExcludedAddress = rootView.findViewById(R.id.include_excluded_address);
            if (includeExcludedAddress == null) {
                break missingId;
            }
            // Binds the excluded-items address include the same way as include_address; both calls
            // search for ids like tv_address_title, yet each search starts at its own include
            // root.
            LayoutCcoreCheckoutAddressBinding _includeExcludedAddress = LayoutCcoreCheckoutAddressBinding.bind(includeExcludedAddress);
            id = R.id.include_excluded_product_images;
            View includeExcludedProductImages = rootView.findViewById(R.id.include_excluded_product_images);
            if (includeExcludedProductImages == null) {
                break missingId;
            }
            // This method checks only that the include root exists; what is required inside it is
            // left to LayoutFlexboxProductImagesBinding.bind.
            LayoutFlexboxProductImagesBinding _includeExcludedProductImages = LayoutFlexboxProductImagesBinding.bind(includeExcludedProductImages);
            id = R.id.include_product_images;
            View includeProductImages = rootView.findViewById(R.id.include_product_images);
            if (includeProductImages == null) {
                break missingId;
            }
            // Last of the twelve outer lookups; reaching the constructor below means every plain
            // view was found and all four nested binds returned.
            LayoutFlexboxProductImagesBinding _includeProductImages = LayoutFlexboxProductImagesBinding.bind(includeProductImages);
            // The nested holders, not the raw include views, are stored in the fields; the root is
            // again cast to ConstraintLayout.
            return new LayoutCcoreCheckoutDeliverySectionBinding((ConstraintLayout) rootView, tvError, btnAddOrEditShippingAddress, _includeAddress, tvArrivalTime, tvNotEligibleShipping, clDeliverySpeed, tvDeliverySpeed, clExcludedItems, tvExcludedArrivalTime, _includeExcludedAddress, _includeExcludedProductImages, _includeProductImages);
        }
        // Reports only outer ids; for example a missing cl_excluded_items yields a message naming
        // cl_excluded_items after seven earlier lookups succeeded.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
