/*
 * Binds the item_select_address layout into one object that holds typed, non-null references to
 * its card root, select button, inner constraint layout and the address and status text views.
 * Callers either inflate the layout through one of the two inflate overloads, which both end in
 * bind, or pass an already inflated view straight to bind. bind looks each child up by id once, so
 * later code reads the public fields instead of searching the view tree again. If any required
 * child is absent, bind throws instead of returning a partly filled object.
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
import com.google.android.material.card.MaterialCardView;

public final class ItemSelectAddressBinding implements ViewBinding {
    /**
     * Holds the same object as cvShippingAddressItem, because bind passes the cast root for both.
     * getRoot exposes it as the ViewBinding root.
     */
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final AppCompatButton btnSelect;

    @NonNull
    public final ConstraintLayout clListAddressBook;

    @NonNull
    public final MaterialCardView cvShippingAddressItem;

    @NonNull
    public final AppCompatTextView tvAddressLine2;

    @NonNull
    public final AppCompatTextView tvCityStateZip;

    @NonNull
    public final AppCompatTextView tvCustomerName;

    @NonNull
    public final AppCompatTextView tvIsDefault;

    @NonNull
    public final AppCompatTextView tvIsSelected;

    @NonNull
    public final AppCompatTextView tvStreetAddress;

    /**
     * Private, so each instance comes from bind, which has already checked that every argument was
     * found.
     */
    private ItemSelectAddressBinding(@NonNull MaterialCardView rootView,
            @NonNull AppCompatButton btnSelect, @NonNull ConstraintLayout clListAddressBook,
            @NonNull MaterialCardView cvShippingAddressItem,
            @NonNull AppCompatTextView tvAddressLine2, @NonNull AppCompatTextView tvCityStateZip,
            @NonNull AppCompatTextView tvCustomerName, @NonNull AppCompatTextView tvIsDefault,
            @NonNull AppCompatTextView tvIsSelected, @NonNull AppCompatTextView tvStreetAddress) {
        this.rootView = rootView;
        this.btnSelect = btnSelect;
        this.clListAddressBook = clListAddressBook;
        this.cvShippingAddressItem = cvShippingAddressItem;
        this.tvAddressLine2 = tvAddressLine2;
        this.tvCityStateZip = tvCityStateZip;
        this.tvCustomerName = tvCustomerName;
        this.tvIsDefault = tvIsDefault;
        this.tvIsSelected = tvIsSelected;
        this.tvStreetAddress = tvStreetAddress;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached. This equals calling the three-argument overload with null and false.
     */
    @NonNull
    public static ItemSelectAddressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSelectAddressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params for the
        // parent's type while still returning the card itself. LayoutInflater would return parent
        // instead if it were asked to attach. When attachToParent is true, parent must be
        // non-null, since addView is then called on it.
        View root = inflater.inflate(R.layout.item_select_address, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSelectAddressBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump to a single error path. id is assigned
        // before each lookup, so after a break it still names the view that was not found. For
        // example, if tv_is_default is missing, the five lookups before it succeed, id holds
        // R.id.tv_is_default, and the message names that entry.
        missingId: {
            id = R.id.btn_select;
            // findViewById searches rootView and its descendants, and its generic result is cast
            // to AppCompatButton. A view of another class under this id therefore fails with
            // ClassCastException rather than the missing-view error.
            AppCompatButton btnSelect = rootView.findViewById(id);
            if (btnSelect == null) {
                break missingId;
            }

            id = R.id.cl_list_address_book;
            ConstraintLayout clListAddressBook = rootView.findViewById(id);
            if (clListAddressBook == null) {
                break missingId;
            }

            // No lookup is needed because this field is the root card itself. The cast fails with
            // ClassCastException if bind is handed a view that is not a MaterialCardView.
            MaterialCardView cvShippingAddressItem = (MaterialCardView) rootView;

            id = R.id.tv_address_line_2;
            AppCompatTextView tvAddressLine2 = rootView.findViewById(id);
            if (tvAddressLine2 == null) {
                break missingId;
            }

            id = R.id.tv_city_state_zip;
            AppCompatTextView tvCityStateZip = rootView.findViewById(id);
            if (tvCityStateZip == null) {
                break missingId;
            }

            id = R.id.tv_customer_name;
            AppCompatTextView tvCustomerName = rootView.findViewById(id);
            if (tvCustomerName == null) {
                break missingId;
            }

            id = R.id.tv_is_default;
            AppCompatTextView tvIsDefault = rootView.findViewById(id);
            if (tvIsDefault == null) {
                break missingId;
            }

            id = R.id.tv_is_selected;
            AppCompatTextView tvIsSelected = rootView.findViewById(id);
            if (tvIsSelected == null) {
                break missingId;
            }

            id = R.id.tv_street_address;
            AppCompatTextView tvStreetAddress = rootView.findViewById(id);
            if (tvStreetAddress == null) {
                break missingId;
            }

            // Only reached when all eight lookups returned non-null, which keeps the NonNull
            // annotations on the public fields true.
            return new ItemSelectAddressBinding((MaterialCardView) rootView, btnSelect,
                    clListAddressBook, cvShippingAddressItem, tvAddressLine2, tvCityStateZip,
                    tvCustomerName, tvIsDefault, tvIsSelected, tvStreetAddress);
        }
        // getResourceName gives "package:type/entry". With no select button the message ends in
        // "com.pelvarel.mobileapp.universalapplication:id/btn_select".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
