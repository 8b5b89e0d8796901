/*
 * Gives typed, non-null access to the twelve child views of the checkout pickup section layout,
 * all found under one ConstraintLayout root. Both inflate overloads build the view tree from the
 * layout resource and pass its root to bind. bind looks each view up by ID in a fixed order and
 * builds the binding only if every one is present; otherwise it throws with the first missing ID.
 * The result holds nothing but these references, so bind alone can also wrap a view tree inflated
 * elsewhere.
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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.pelvarel.mobileapp.universalapplication.R;

/**
 * Typed references to the views of layout_ccore_checkout_pickup_section; every field is non-null once constructed.
 */
public final class LayoutCcoreCheckoutPickupSectionBinding implements ViewBinding {
    /**
     * Narrowed to ConstraintLayout because bind casts the root to that type; callers reach it only
     * through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView tvError;

    @NonNull
    public final RecyclerView rvPickupS2sStores;

    @NonNull
    public final ConstraintLayout clPickupSpeed;

    @NonNull
    public final AppCompatTextView tvPickupSpeed;

    @NonNull
    public final RecyclerView rvPickupBopisStores;

    @NonNull
    public final ConstraintLayout clAddPickupPerson;

    /**
     * A ConstraintLayout Group holds no children of its own; changing its visibility changes that
     * of the views it references in the layout.
     */
    @NonNull
    public final Group clgPickupPerson;

    @NonNull
    public final AppCompatTextView tvPickupPersonFirstName;

    @NonNull
    public final AppCompatTextView tvPickupPersonLastName;

    @NonNull
    public final AppCompatTextView tvPickupPersonEmail;

    @NonNull
    public final AppCompatTextView tvPickupPersonPhoneNumber;

    @NonNull
    public final AppCompatButton btnAddOrEditPickupPerson;

    /**
     * Several parameters share a type, such as the five AppCompatTextView ones, so the call in
     * bind must keep this order; swapping two still compiles but wires the wrong views.
     */
    private LayoutCcoreCheckoutPickupSectionBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView tvError,
            @NonNull RecyclerView rvPickupS2sStores,
            @NonNull ConstraintLayout clPickupSpeed,
            @NonNull AppCompatTextView tvPickupSpeed,
            @NonNull RecyclerView rvPickupBopisStores,
            @NonNull ConstraintLayout clAddPickupPerson,
            @NonNull Group clgPickupPerson,
            @NonNull AppCompatTextView tvPickupPersonFirstName,
            @NonNull AppCompatTextView tvPickupPersonLastName,
            @NonNull AppCompatTextView tvPickupPersonEmail,
            @NonNull AppCompatTextView tvPickupPersonPhoneNumber,
            @NonNull AppCompatButton btnAddOrEditPickupPerson
    ) {
        this.rootView = rootView;
        this.tvError = tvError;
        this.rvPickupS2sStores = rvPickupS2sStores;
        this.clPickupSpeed = clPickupSpeed;
        this.tvPickupSpeed = tvPickupSpeed;
        this.rvPickupBopisStores = rvPickupBopisStores;
        this.clAddPickupPerson = clAddPickupPerson;
        this.clgPickupPerson = clgPickupPerson;
        this.tvPickupPersonFirstName = tvPickupPersonFirstName;
        this.tvPickupPersonLastName = tvPickupPersonLastName;
        this.tvPickupPersonEmail = tvPickupPersonEmail;
        this.tvPickupPersonPhoneNumber = tvPickupPersonPhoneNumber;
        this.btnAddOrEditPickupPerson = btnAddOrEditPickupPerson;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCcoreCheckoutPickupSectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null because addView is called on it
     * directly.
     */
    @NonNull
    public static LayoutCcoreCheckoutPickupSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build layout parameters for the parent's type. Passing
        // false makes inflate return the layout's own root, which bind needs, instead of the
        // parent.
        final View root = inflater.inflate(R.layout.layout_ccore_checkout_pickup_section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCcoreCheckoutPickupSectionBinding bind(@NonNull View rootView) {
        // Set just before each lookup, so after a break it still holds the ID of the view that was
        // not found.
        int id;
        missingId:
        {
            // Lookups run in field order and stop at the first null, so only one missing view is
            // reported even if several are absent. For example, with tv_error found and
            // rv_pickup_s2s_stores absent, the break leaves id equal to R.id.rv_pickup_s2s_stores.
            id = R.id.tv_error;
            // findViewById searches rootView and its descendants; a match of another class fails
            // at this assignment with ClassCastException rather than with the missing-view error.
            AppCompatTextView tvError = rootView.findViewById(R.id.tv_error);
            if (tvError == null) {
                break missingId;
            }
            id = R.id.rv_pickup_s2s_stores;
            RecyclerView rvPickupS2sStores = rootView.findViewById(R.id.rv_pickup_s2s_stores);
            if (rvPickupS2sStores == null) {
                break missingId;
            }
            id = R.id.cl_pickup_speed;
            ConstraintLayout clPickupSpeed = rootView.findViewById(R.id.cl_pickup_speed);
            if (clPickupSpeed == null) {
                break missingId;
            }
            id = R.id.tv_pickup_speed;
            AppCompatTextView tvPickupSpeed = rootView.findViewById(R.id.tv_pickup_speed);
            if (tvPickupSpeed == null) {
                break missingId;
            }
            id = R.id.rv_pickup_bopis_stores;
            RecyclerView rvPickupBopisStores = rootView.findViewById(R.id.rv_pickup_bopis_stores);
            if (rvPickupBopisStores == null) {
                break missingId;
            }
            id = R.id.cl_add_pickup_person;
            ConstraintLayout clAddPickupPerson = rootView.findViewById(R.id.cl_add_pickup_person);
            if (clAddPickupPerson == null) {
                break missingId;
            }
            id = R.id.clg_pickup_person;
            Group clgPickupPerson = rootView.findViewById(R.id.clg_pickup_person);
            if (clgPickupPerson == null) {
                break missingId;
            }
            id = R.id.tv_pickup_person_first_name;
            AppCompatTextView tvPickupPersonFirstName = rootView.findViewById(R.id.tv_pickup_person_first_name);
            if (tvPickupPersonFirstName == null) {
                break missingId;
            }
            id = R.id.tv_pickup_person_last_name;
            AppCompatTextView tvPickupPersonLastName = rootView.findViewById(R.id.tv_pickup_person_last_name);
            if (tvPickupPersonLastName == null) {
                break missingId;
            }
            id = R.id.tv_pickup_person_email;
            AppCompatTextView tvPickupPersonEmail = rootView.findViewById(R.id.tv_pickup_person_email);
            if (tvPickupPersonEmail == null) {
                break missingId;
            }
            id = R.id.tv_pickup_person_phone_number;
            AppCompatTextView tvPickupPersonPhoneNumber = rootView.findViewById(R.id.tv_pickup_person_phone_number);
            if (tvPickupPersonPhoneNumber == null) {
                break missingId;
            }
            id = R.id.btn_add_or_edit_pickup_person;
            AppCompatButton btnAddOrEditPickupPerson = rootView.findViewById(R.id.btn_add_or_edit_pickup_person);
            if (btnAddOrEditPickupPerson == null) {
                break missingId;
            }
            // Reached only when all twelve lookups succeeded; a root that is not a
            // ConstraintLayout makes this cast throw ClassCastException.
            return new LayoutCcoreCheckoutPickupSectionBinding((ConstraintLayout) rootView, tvError, rvPickupS2sStores, clPickupSpeed, tvPickupSpeed, rvPickupBopisStores, clAddPickupPerson, clgPickupPerson, tvPickupPersonFirstName, tvPickupPersonLastName, tvPickupPersonEmail, tvPickupPersonPhoneNumber, btnAddOrEditPickupPerson);
        }
        // Reached only through a break. getResourceName gives the package:id/entry form, so the
        // case above yields a message ending in id/rv_pickup_s2s_stores.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
