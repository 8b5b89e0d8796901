/*
 * Binds the electronic delivery section layout: a RecyclerView, a contact info title, two contact
 * info containers, four contact detail text views and an edit button. inflate produces the root
 * and calls bind; bind checks the nine ids one after another and constructs the holder only when
 * all nine are present, so callers can use every field without null checks. There are no included
 * layouts here, so every missing view surfaces from the single throw at the end of bind with the
 * id that was being searched.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.pelvarel.mobileapp.universalapplication.R;

/**
 * Typed references to the views of layout_ccore_checkout_electronic_section; every field is non-null once constructed.
 */
public final class LayoutCcoreCheckoutElectronicSectionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Located by id only; this class sets no adapter or layout manager on it.
     */
    @NonNull
    public final RecyclerView rvEmailGiftCards;

    @NonNull
    public final AppCompatTextView tvContactInfoTitle;

    /**
     * Both this and clContactInfoSection are required lookups, so the layout must contain both
     * containers for bind to succeed.
     */
    @NonNull
    public final ConstraintLayout clAddContactInfo;

    @NonNull
    public final ConstraintLayout clContactInfoSection;

    @NonNull
    public final AppCompatTextView tvContactInfoFirstName;

    @NonNull
    public final AppCompatTextView tvContactInfoLastName;

    @NonNull
    public final AppCompatTextView tvContactInfoEmail;

    @NonNull
    public final AppCompatTextView tvContactInfoPhoneNumber;

    @NonNull
    public final AppCompatButton btnEditContactInfo;

    private LayoutCcoreCheckoutElectronicSectionBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull RecyclerView rvEmailGiftCards,
            @NonNull AppCompatTextView tvContactInfoTitle,
            @NonNull ConstraintLayout clAddContactInfo,
            @NonNull ConstraintLayout clContactInfoSection,
            @NonNull AppCompatTextView tvContactInfoFirstName,
            @NonNull AppCompatTextView tvContactInfoLastName,
            @NonNull AppCompatTextView tvContactInfoEmail,
            @NonNull AppCompatTextView tvContactInfoPhoneNumber,
            @NonNull AppCompatButton btnEditContactInfo
    ) {
        this.rootView = rootView;
        this.rvEmailGiftCards = rvEmailGiftCards;
        this.tvContactInfoTitle = tvContactInfoTitle;
        this.clAddContactInfo = clAddContactInfo;
        this.clContactInfoSection = clContactInfoSection;
        this.tvContactInfoFirstName = tvContactInfoFirstName;
        this.tvContactInfoLastName = tvContactInfoLastName;
        this.tvContactInfoEmail = tvContactInfoEmail;
        this.tvContactInfoPhoneNumber = tvContactInfoPhoneNumber;
        this.btnEditContactInfo = btnEditContactInfo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCcoreCheckoutElectronicSectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCcoreCheckoutElectronicSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the inflater returns the section root; attachToParent true then
        // adds it by hand and needs a non-null parent.
        final View root = inflater.inflate(R.layout.layout_ccore_checkout_electronic_section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCcoreCheckoutElectronicSectionBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its id, then searches; the first null breaks out. E.g. when
        // tv_contact_info_email is missing, id equals R.id.tv_contact_info_email at the break, the
        // phone number and edit button lookups are skipped, and the message names
        // tv_contact_info_email.
        missingId:
        {
            id = R.id.rv_email_gift_cards;
            // findViewById is generic, so the result is cast to RecyclerView on assignment; a view
            // with this id of another type would throw ClassCastException here rather than reach
            // the null check.
            RecyclerView rvEmailGiftCards = rootView.findViewById(R.id.rv_email_gift_cards);
            if (rvEmailGiftCards == null) {
                break missingId;
            }
            id = R.id.tv_contact_info_title;
            AppCompatTextView tvContactInfoTitle = rootView.findViewById(R.id.tv_contact_info_title);
            if (tvContactInfoTitle == null) {
                break missingId;
            }
            id = R.id.cl_add_contact_info;
            ConstraintLayout clAddContactInfo = rootView.findViewById(R.id.cl_add_contact_info);
            if (clAddContactInfo == null) {
                break missingId;
            }
            id = R.id.cl_contact_info_section;
            ConstraintLayout clContactInfoSection = rootView.findViewById(R.id.cl_contact_info_section);
            if (clContactInfoSection == null) {
                break missingId;
            }
            id = R.id.tv_contact_info_first_name;
            // The four contact detail views are separate lookups; any one of them absent fails the
            // whole bind, not just that field.
            AppCompatTextView tvContactInfoFirstName = rootView.findViewById(R.id.tv_contact_info_first_name);
            if (tvContactInfoFirstName == null) {
                break missingId;
            }
            id = R.id.tv_contact_info_last_name;
            AppCompatTextView tvContactInfoLastName = rootView.findViewById(R.id.tv_contact_info_last_name);
            if (tvContactInfoLastName == null) {
                break missingId;
            }
            id = R.id.tv_contact_info_email;
            AppCompatTextView tvContactInfoEmail = rootView.findViewById(R.id.tv_contact_info_email);
            if (tvContactInfoEmail == null) {
                break missingId;
            }
            id = R.id.tv_contact_info_phone_number;
            AppCompatTextView tvContactInfoPhoneNumber = rootView.findViewById(R.id.tv_contact_info_phone_number);
            if (tvContactInfoPhoneNumber == null) {
                break missingId;
            }
            id = R.id.btn_edit_contact_info;
            AppCompatButton btnEditContactInfo = rootView.findViewById(R.id.btn_edit_contact_info);
            if (btnEditContactInfo == null) {
                break missingId;
            }
            // The root is cast to ConstraintLayout and stored with the nine children in
            // declaration order.
            return new LayoutCcoreCheckoutElectronicSectionBinding((ConstraintLayout) rootView, rvEmailGiftCards, tvContactInfoTitle, clAddContactInfo, clContactInfoSection, tvContactInfoFirstName, tvContactInfoLastName, tvContactInfoEmail, tvContactInfoPhoneNumber, btnEditContactInfo);
        }
        // getResourceName converts the stored int id into its resource name so the message is
        // readable.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
