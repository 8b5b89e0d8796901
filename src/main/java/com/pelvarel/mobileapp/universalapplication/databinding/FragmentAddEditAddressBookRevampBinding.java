/*
 * Gives typed access to the views of the revamped add/edit address book layout, which includes a
 * delete button and a first address-line field along with the save button, checkboxes, form fields
 * and spinners. inflate builds R.layout.fragment_add_edit_address_book_revamp and passes the
 * resulting root to bind; callers holding a root can call bind themselves. bind looks up each
 * required id below the root in a set order, and only after all are found does it call the private
 * constructor that fills the final fields. The first view it cannot find stops bind with a
 * NullPointerException that names that view's id.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;
import com.pelvarel.mobileapp.widgets.validation.PhoneFormFieldView;
import com.pelvarel.mobileapp.widgets.validation.TextFormFieldView;
import com.pelvarel.mobileapp.widgets.validation.ZipCodeFormFieldView;

/**
 * As a ViewBinding, an instance exposes its root through getRoot; the public fields are final, set
 * once in the constructor and never reassigned.
 */
public final class FragmentAddEditAddressBookRevampBinding implements ViewBinding {
    /**
     * Looked up first in bind, so if this button is absent the error names it even when other
     * views are missing too.
     */
    @NonNull
    public final AppCompatButton btnDeleteAddressBook;

    @NonNull
    public final AppCompatButton btnSaveAddressBook;

    @NonNull
    public final AppCompatCheckBox cbApoFpo;

    @NonNull
    public final AppCompatCheckBox cbDefaultAddress;

    @NonNull
    public final AppCompatCheckBox cbDefaultPayment;

    @NonNull
    public final AppCompatCheckBox cbDefaultShipping;

    @NonNull
    public final AppCompatCheckBox cbSaveToMyAccount;

    @NonNull
    public final ConstraintLayout clAddEditAddressBookFragment;

    /**
     * The same object as rootView, taken by casting the root in bind rather than by searching for
     * an id.
     */
    @NonNull
    public final ConstraintLayout clAddEditAddressBookParentFragment;

    @NonNull
    public final ConstraintLayout clAddEditAddressBookSave;

    /**
     * A ConstraintLayout Group: changing its visibility changes the visibility of every view it
     * references.
     */
    @NonNull
    public final Group clgAddressBookCb;

    @NonNull
    public final Group clgState;

    @NonNull
    public final TextFormFieldView ffvAddressCity;

    /**
     * Required by bind like every other field, so a layout without ffv_address_one cannot produce
     * a binding.
     */
    @NonNull
    public final TextFormFieldView ffvAddressOne;

    @NonNull
    public final TextFormFieldView ffvAddressTwo;

    @NonNull
    public final ZipCodeFormFieldView ffvAddressZip;

    @NonNull
    public final TextFormFieldView ffvEmail;

    @NonNull
    public final TextFormFieldView ffvFirstName;

    @NonNull
    public final TextFormFieldView ffvLastName;

    @NonNull
    public final PhoneFormFieldView ffvPhoneNumber;

    @NonNull
    public final ScrollView scrollViewForm;

    @NonNull
    public final AppCompatSpinner spinnerCity;

    @NonNull
    public final AppCompatSpinner spinnerCountry;

    @NonNull
    public final AppCompatSpinner spinnerState;

    @NonNull
    public final AppCompatTextView tvCountry;

    @NonNull
    public final AppCompatTextView tvDefaultAddressMessage;

    @NonNull
    public final AppCompatTextView tvRegion;

    @NonNull
    public final AppCompatTextView tvState;

    /**
     * Reachable only from bind, which passes it views it has already checked for null; each
     * argument goes into the field with the matching name.
     */
    private FragmentAddEditAddressBookRevampBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatButton btnDeleteAddressBook,
            @NonNull AppCompatButton btnSaveAddressBook, @NonNull AppCompatCheckBox cbApoFpo,
            @NonNull AppCompatCheckBox cbDefaultAddress,
            @NonNull AppCompatCheckBox cbDefaultPayment,
            @NonNull AppCompatCheckBox cbDefaultShipping,
            @NonNull AppCompatCheckBox cbSaveToMyAccount,
            @NonNull ConstraintLayout clAddEditAddressBookFragment,
            @NonNull ConstraintLayout clAddEditAddressBookParentFragment,
            @NonNull ConstraintLayout clAddEditAddressBookSave,
            @NonNull Group clgAddressBookCb, @NonNull Group clgState,
            @NonNull TextFormFieldView ffvAddressCity, @NonNull TextFormFieldView ffvAddressOne,
            @NonNull TextFormFieldView ffvAddressTwo, @NonNull ZipCodeFormFieldView ffvAddressZip,
            @NonNull TextFormFieldView ffvEmail, @NonNull TextFormFieldView ffvFirstName,
            @NonNull TextFormFieldView ffvLastName, @NonNull PhoneFormFieldView ffvPhoneNumber,
            @NonNull ScrollView scrollViewForm, @NonNull AppCompatSpinner spinnerCity,
            @NonNull AppCompatSpinner spinnerCountry, @NonNull AppCompatSpinner spinnerState,
            @NonNull AppCompatTextView tvCountry,
            @NonNull AppCompatTextView tvDefaultAddressMessage,
            @NonNull AppCompatTextView tvRegion, @NonNull AppCompatTextView tvState) {
        this.rootView = rootView;
        this.btnDeleteAddressBook = btnDeleteAddressBook;
        this.btnSaveAddressBook = btnSaveAddressBook;
        this.cbApoFpo = cbApoFpo;
        this.cbDefaultAddress = cbDefaultAddress;
        this.cbDefaultPayment = cbDefaultPayment;
        this.cbDefaultShipping = cbDefaultShipping;
        this.cbSaveToMyAccount = cbSaveToMyAccount;
        this.clAddEditAddressBookFragment = clAddEditAddressBookFragment;
        this.clAddEditAddressBookParentFragment = clAddEditAddressBookParentFragment;
        this.clAddEditAddressBookSave = clAddEditAddressBookSave;
        this.clgAddressBookCb = clgAddressBookCb;
        this.clgState = clgState;
        this.ffvAddressCity = ffvAddressCity;
        this.ffvAddressOne = ffvAddressOne;
        this.ffvAddressTwo = ffvAddressTwo;
        this.ffvAddressZip = ffvAddressZip;
        this.ffvEmail = ffvEmail;
        this.ffvFirstName = ffvFirstName;
        this.ffvLastName = ffvLastName;
        this.ffvPhoneNumber = ffvPhoneNumber;
        this.scrollViewForm = scrollViewForm;
        this.spinnerCity = spinnerCity;
        this.spinnerCountry = spinnerCountry;
        this.spinnerState = spinnerState;
        this.tvCountry = tvCountry;
        this.tvDefaultAddressMessage = tvDefaultAddressMessage;
        this.tvRegion = tvRegion;
        this.tvState = tvState;
    }

    /**
     * Returns the layout's top view, identical to clAddEditAddressBookParentFragment.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Declared as ConstraintLayout because bind casts the root to that type; it is exposed only
     * through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Delegates with a null parent and no attach, so the root carries no parent-derived layout
     * params until the caller attaches it.
     */
    @NonNull
    public static FragmentAddEditAddressBookRevampBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A null parent is accepted only with attachToParent false; passing true with a null parent
     * makes parent.addView throw a NullPointerException.
     */
    @NonNull
    public static FragmentAddEditAddressBookRevampBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here: parent, if given, is used only to build the root's
        // layout params, and attaching happens below.
        View root = inflater.inflate(R.layout.fragment_add_edit_address_book_revamp, parent, false);
        // Attaching separately keeps root as the inflated top view, whereas attachToRoot true
        // would make inflate return parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding follows any attach, so a layout missing a view is already added to parent when
        // bind throws.
        return bind(root);
    }

    /**
     * rootView has to be this layout's top view and a ConstraintLayout; an id found on a view of
     * an unexpected class fails with ClassCastException at its assignment, not with the
     * missing-view message.
     */
    @NonNull
    public static FragmentAddEditAddressBookRevampBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one breaks out
        // with its id so the error below can name it.
        int id;
        // Control leaves this block either by break, with id set to the view not found, or by the
        // return at its end; the statements after the block therefore run only on a failed lookup.
        missingId: {
            // Checks run in field order, so the reported id is the first missing one in this
            // sequence; if both btn_delete_address_book and ffv_email are absent, for example, the
            // message names btn_delete_address_book.
            id = R.id.btn_delete_address_book;
            AppCompatButton btnDeleteAddressBook = rootView.findViewById(id);
            if (btnDeleteAddressBook == null) {
                break missingId;
            }

            id = R.id.btn_save_address_book;
            AppCompatButton btnSaveAddressBook = rootView.findViewById(id);
            if (btnSaveAddressBook == null) {
                break missingId;
            }

            id = R.id.cb_apo_fpo;
            AppCompatCheckBox cbApoFpo = rootView.findViewById(id);
            if (cbApoFpo == null) {
                break missingId;
            }

            id = R.id.cb_default_address;
            AppCompatCheckBox cbDefaultAddress = rootView.findViewById(id);
            if (cbDefaultAddress == null) {
                break missingId;
            }

            id = R.id.cb_default_payment;
            AppCompatCheckBox cbDefaultPayment = rootView.findViewById(id);
            if (cbDefaultPayment == null) {
                break missingId;
            }

            id = R.id.cb_default_shipping;
            AppCompatCheckBox cbDefaultShipping = rootView.findViewById(id);
            if (cbDefaultShipping == null) {
                break missingId;
            }

            id = R.id.cb_save_to_my_account;
            AppCompatCheckBox cbSaveToMyAccount = rootView.findViewById(id);
            if (cbSaveToMyAccount == null) {
                break missingId;
            }

            id = R.id.cl_add_edit_address_book_fragment;
            ConstraintLayout clAddEditAddressBookFragment = rootView.findViewById(id);
            if (clAddEditAddressBookFragment == null) {
                break missingId;
            }

            // Not searched for: this layout is the root itself; the cast throws ClassCastException
            // for a root that is not a ConstraintLayout, but only after the seven lookups above
            // have passed.
            ConstraintLayout clAddEditAddressBookParentFragment = (ConstraintLayout) rootView;

            id = R.id.cl_add_edit_address_book_save;
            ConstraintLayout clAddEditAddressBookSave = rootView.findViewById(id);
            if (clAddEditAddressBookSave == null) {
                break missingId;
            }

            id = R.id.clg_address_book_cb;
            Group clgAddressBookCb = rootView.findViewById(id);
            if (clgAddressBookCb == null) {
                break missingId;
            }

            id = R.id.clg_state;
            Group clgState = rootView.findViewById(id);
            if (clgState == null) {
                break missingId;
            }

            id = R.id.ffv_address_city;
            TextFormFieldView ffvAddressCity = rootView.findViewById(id);
            if (ffvAddressCity == null) {
                break missingId;
            }

            // Looked up between the city and second address-line fields, following field order, so
            // this position decides which id is reported when several are missing.
            id = R.id.ffv_address_one;
            TextFormFieldView ffvAddressOne = rootView.findViewById(id);
            if (ffvAddressOne == null) {
                break missingId;
            }

            id = R.id.ffv_address_two;
            TextFormFieldView ffvAddressTwo = rootView.findViewById(id);
            if (ffvAddressTwo == null) {
                break missingId;
            }

            id = R.id.ffv_address_zip;
            ZipCodeFormFieldView ffvAddressZip = rootView.findViewById(id);
            if (ffvAddressZip == null) {
                break missingId;
            }

            id = R.id.ffv_email;
            TextFormFieldView ffvEmail = rootView.findViewById(id);
            if (ffvEmail == null) {
                break missingId;
            }

            id = R.id.ffv_first_name;
            TextFormFieldView ffvFirstName = rootView.findViewById(id);
            if (ffvFirstName == null) {
                break missingId;
            }

            id = R.id.ffv_last_name;
            TextFormFieldView ffvLastName = rootView.findViewById(id);
            if (ffvLastName == null) {
                break missingId;
            }

            id = R.id.ffv_phone_number;
            PhoneFormFieldView ffvPhoneNumber = rootView.findViewById(id);
            if (ffvPhoneNumber == null) {
                break missingId;
            }

            id = R.id.scroll_view_form;
            ScrollView scrollViewForm = rootView.findViewById(id);
            if (scrollViewForm == null) {
                break missingId;
            }

            id = R.id.spinner_city;
            AppCompatSpinner spinnerCity = rootView.findViewById(id);
            if (spinnerCity == null) {
                break missingId;
            }

            id = R.id.spinner_country;
            AppCompatSpinner spinnerCountry = rootView.findViewById(id);
            if (spinnerCountry == null) {
                break missingId;
            }

            id = R.id.spinner_state;
            AppCompatSpinner spinnerState = rootView.findViewById(id);
            if (spinnerState == null) {
                break missingId;
            }

            id = R.id.tv_country;
            AppCompatTextView tvCountry = rootView.findViewById(id);
            if (tvCountry == null) {
                break missingId;
            }

            id = R.id.tv_default_address_message;
            AppCompatTextView tvDefaultAddressMessage = rootView.findViewById(id);
            if (tvDefaultAddressMessage == null) {
                break missingId;
            }

            id = R.id.tv_region;
            AppCompatTextView tvRegion = rootView.findViewById(id);
            if (tvRegion == null) {
                break missingId;
            }

            id = R.id.tv_state;
            AppCompatTextView tvState = rootView.findViewById(id);
            if (tvState == null) {
                break missingId;
            }

            // Reached only after all lookups succeed; the root is cast once more for the rootView
            // parameter, so rootView and clAddEditAddressBookParentFragment hold the same object.
            return new FragmentAddEditAddressBookRevampBinding((ConstraintLayout) rootView,
                    btnDeleteAddressBook, btnSaveAddressBook, cbApoFpo, cbDefaultAddress,
                    cbDefaultPayment, cbDefaultShipping, cbSaveToMyAccount,
                    clAddEditAddressBookFragment, clAddEditAddressBookParentFragment,
                    clAddEditAddressBookSave, clgAddressBookCb, clgState, ffvAddressCity,
                    ffvAddressOne, ffvAddressTwo, ffvAddressZip, ffvEmail, ffvFirstName,
                    ffvLastName, ffvPhoneNumber, scrollViewForm, spinnerCity, spinnerCountry,
                    spinnerState, tvCountry, tvDefaultAddressMessage, tvRegion, tvState);
        }
        // getResourceName maps the numeric id to its package:type/entry name, so the message ends
        // in something like id/btn_delete_address_book instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        // Raises the failed lookup as a NullPointerException, so bind never returns null: a caller
        // gets a fully filled binding or this exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
