/*
 * Binds the item_shippingedit layout, whose root is a ConstraintLayout, to typed references for a
 * guideline, a radio button and ten text views that show a customer's name, address, phone and
 * default flags. The inflate overloads create the view tree and pass it to bind. bind resolves
 * each child once, in field order, and either returns a complete binding or throws, naming the
 * first missing id. After that, callers use only the public fields and getRoot.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

public final class ItemShippingeditBinding implements ViewBinding {
    /**
     * Holds the same layout as linearLayoutParentListItem, since bind passes the cast root for
     * both. Despite that field's name, the root is a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A ConstraintLayout Guideline positions other children and is bound like any other view. If
     * it is missing, bind fails just as it does for a missing text view.
     */
    @NonNull
    public final Guideline guideline;

    @NonNull
    public final ConstraintLayout linearLayoutParentListItem;

    @NonNull
    public final AppCompatRadioButton rbAddress;

    @NonNull
    public final AppCompatTextView tvAddressLine2;

    @NonNull
    public final AppCompatTextView tvCityStateZip;

    @NonNull
    public final AppCompatTextView tvCountry;

    @NonNull
    public final AppCompatTextView tvCustomerFirstName;

    @NonNull
    public final AppCompatTextView tvCustomerLastName;

    @NonNull
    public final AppCompatTextView tvDefaultPayment;

    @NonNull
    public final AppCompatTextView tvDefaultShipping;

    @NonNull
    public final AppCompatTextView tvPhoneNumber;

    @NonNull
    public final AppCompatTextView tvStreetAddress;

    /**
     * Private, so every instance is built by bind after all twelve child references are confirmed
     * non-null.
     */
    private ItemShippingeditBinding(@NonNull ConstraintLayout rootView,
            @NonNull Guideline guideline, @NonNull ConstraintLayout linearLayoutParentListItem,
            @NonNull AppCompatRadioButton rbAddress, @NonNull AppCompatTextView tvAddressLine2,
            @NonNull AppCompatTextView tvCityStateZip, @NonNull AppCompatTextView tvCountry,
            @NonNull AppCompatTextView tvCustomerFirstName,
            @NonNull AppCompatTextView tvCustomerLastName,
            @NonNull AppCompatTextView tvDefaultPayment,
            @NonNull AppCompatTextView tvDefaultShipping,
            @NonNull AppCompatTextView tvPhoneNumber, @NonNull AppCompatTextView tvStreetAddress) {
        this.rootView = rootView;
        this.guideline = guideline;
        this.linearLayoutParentListItem = linearLayoutParentListItem;
        this.rbAddress = rbAddress;
        this.tvAddressLine2 = tvAddressLine2;
        this.tvCityStateZip = tvCityStateZip;
        this.tvCountry = tvCountry;
        this.tvCustomerFirstName = tvCustomerFirstName;
        this.tvCustomerLastName = tvCustomerLastName;
        this.tvDefaultPayment = tvDefaultPayment;
        this.tvDefaultShipping = tvDefaultShipping;
        this.tvPhoneNumber = tvPhoneNumber;
        this.tvStreetAddress = tvStreetAddress;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemShippingeditBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument overload with a null parent and no attaching, so the root
        // gets no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemShippingeditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the inflater returns the root rather than parent, while still
        // using parent to build layout params. When attachToParent is true, parent must be
        // non-null because addView is called on it.
        View root = inflater.inflate(R.layout.item_shippingedit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemShippingeditBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break leaves it naming the view that was not found.
        // If tv_country is missing, the guideline, root cast, radio button and two address lookups
        // succeed, then the break reports tv_country and skips the rest.
        missingId: {
            id = R.id.guideline;
            Guideline guideline = rootView.findViewById(id);
            if (guideline == null) {
                break missingId;
            }

            // The root itself fills this field by a cast, with no lookup. A root that is not a
            // ConstraintLayout throws ClassCastException.
            ConstraintLayout linearLayoutParentListItem = (ConstraintLayout) rootView;

            id = R.id.rb_address;
            AppCompatRadioButton rbAddress = rootView.findViewById(id);
            if (rbAddress == null) {
                break missingId;
            }

            // This id is tv_address_line2, not the tv_address_line_2 used in item_select_address.
            // The two layouts therefore use distinct R.id constants for their second address line,
            // and code shared between them cannot use a single id for both.
            id = R.id.tv_address_line2;
            AppCompatTextView tvAddressLine2 = rootView.findViewById(id);
            if (tvAddressLine2 == null) {
                break missingId;
            }

            id = R.id.tv_city_state_zip;
            AppCompatTextView tvCityStateZip = rootView.findViewById(id);
            if (tvCityStateZip == null) {
                break missingId;
            }

            id = R.id.tv_country;
            AppCompatTextView tvCountry = rootView.findViewById(id);
            if (tvCountry == null) {
                break missingId;
            }

            id = R.id.tv_customer_first_name;
            AppCompatTextView tvCustomerFirstName = rootView.findViewById(id);
            if (tvCustomerFirstName == null) {
                break missingId;
            }

            id = R.id.tv_customer_last_name;
            AppCompatTextView tvCustomerLastName = rootView.findViewById(id);
            if (tvCustomerLastName == null) {
                break missingId;
            }

            id = R.id.tv_default_payment;
            AppCompatTextView tvDefaultPayment = rootView.findViewById(id);
            if (tvDefaultPayment == null) {
                break missingId;
            }

            id = R.id.tv_default_shipping;
            AppCompatTextView tvDefaultShipping = rootView.findViewById(id);
            if (tvDefaultShipping == null) {
                break missingId;
            }

            id = R.id.tv_phone_number;
            AppCompatTextView tvPhoneNumber = rootView.findViewById(id);
            if (tvPhoneNumber == null) {
                break missingId;
            }

            id = R.id.tv_street_address;
            AppCompatTextView tvStreetAddress = rootView.findViewById(id);
            if (tvStreetAddress == null) {
                break missingId;
            }

            // Only reached when all eleven lookups returned non-null, which keeps every NonNull
            // field valid.
            return new ItemShippingeditBinding((ConstraintLayout) rootView, guideline,
                    linearLayoutParentListItem, rbAddress, tvAddressLine2, tvCityStateZip,
                    tvCountry, tvCustomerFirstName, tvCustomerLastName, tvDefaultPayment,
                    tvDefaultShipping, tvPhoneNumber, tvStreetAddress);
        }
        // The resource name has the form "package:id/entry". A missing phone view gives
        // "com.pelvarel.mobileapp.universalapplication:id/tv_phone_number".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
