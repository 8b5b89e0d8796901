/*
 * Binds the title and three address line text views of one checkout address layout. Besides
 * standalone use through inflate, its bind is called by LayoutCcoreCheckoutDeliverySectionBinding
 * on two separate included subtrees; because every lookup starts from the view passed in, each
 * call resolves to the text views of its own include even though both copies share the same ids.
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
 * Typed references to the views of layout_ccore_checkout_address; every field is non-null once constructed.
 */
public final class LayoutCcoreCheckoutAddressBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * All four text views are looked up from rootView, so they belong to the subtree bind was
     * given, not to any enclosing layout.
     */
    @NonNull
    public final AppCompatTextView tvAddressTitle;

    @NonNull
    public final AppCompatTextView tvAddressLine1;

    @NonNull
    public final AppCompatTextView tvAddressLine2;

    @NonNull
    public final AppCompatTextView tvCityStateZip;

    private LayoutCcoreCheckoutAddressBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView tvAddressTitle,
            @NonNull AppCompatTextView tvAddressLine1,
            @NonNull AppCompatTextView tvAddressLine2,
            @NonNull AppCompatTextView tvCityStateZip
    ) {
        this.rootView = rootView;
        this.tvAddressTitle = tvAddressTitle;
        this.tvAddressLine1 = tvAddressLine1;
        this.tvAddressLine2 = tvAddressLine2;
        this.tvCityStateZip = tvCityStateZip;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCcoreCheckoutAddressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCcoreCheckoutAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here so the returned view is the layout root; with attachToParent
        // true the root is added manually and parent must be non-null.
        final View root = inflater.inflate(R.layout.layout_ccore_checkout_address, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCcoreCheckoutAddressBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.tv_address_title;
            AppCompatTextView tvAddressTitle = rootView.findViewById(R.id.tv_address_title);
            if (tvAddressTitle == null) {
                break missingId;
            }
            id = R.id.tv_address_line1;
            AppCompatTextView tvAddressLine1 = rootView.findViewById(R.id.tv_address_line1);
            if (tvAddressLine1 == null) {
                break missingId;
            }
            id = R.id.tv_address_line2;
            AppCompatTextView tvAddressLine2 = rootView.findViewById(R.id.tv_address_line2);
            if (tvAddressLine2 == null) {
                break missingId;
            }
            id = R.id.tv_city_state_zip;
            AppCompatTextView tvCityStateZip = rootView.findViewById(R.id.tv_city_state_zip);
            if (tvCityStateZip == null) {
                break missingId;
            }
            // Casting to ConstraintLayout requires the passed root, including an include's root
            // when called from the delivery section, to be a ConstraintLayout.
            return new LayoutCcoreCheckoutAddressBinding((ConstraintLayout) rootView, tvAddressTitle, tvAddressLine1, tvAddressLine2, tvCityStateZip);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
