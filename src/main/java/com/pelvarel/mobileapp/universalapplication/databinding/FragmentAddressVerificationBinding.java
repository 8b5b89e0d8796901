/*
 * Wraps the inflated address verification layout and gives typed references to its views. The
 * inflate methods build the tree from R.layout.fragment_address_verification and hand the root to
 * bind. bind looks up nine children by id, casts each to its expected type, and treats the root
 * itself as one of the fields. Only when every lookup succeeds is the private constructor called;
 * otherwise bind throws, naming the first absent id in lookup order.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

public final class FragmentAddressVerificationBinding implements ViewBinding {
    /**
     * Root of the inflated tree, returned by getRoot. bind stores the same object in
     * clActivityAddressVerification.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton btnEditAddress;

    @NonNull
    public final AppCompatButton btnSave;

    /**
     * Set from the root by a cast, not by a lookup, so it is the same layout getRoot returns.
     */
    @NonNull
    public final ConstraintLayout clActivityAddressVerification;

    /**
     * Kept as a plain View with no cast, so any view type carrying the divider id is accepted.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final AppCompatRadioButton rbAddressEntered;

    @NonNull
    public final RadioGroup rgSuggestedAddresses;

    @NonNull
    public final ScrollView svAddressVerification;

    @NonNull
    public final AppCompatTextView tvCurrentAddressTitle;

    @NonNull
    public final AppCompatTextView tvSuggestedAddressTitle;

    @NonNull
    public final AppCompatTextView tvVerificationInstruction;

    /**
     * Private, so instances exist only after bind has found every required view.
     */
    private FragmentAddressVerificationBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatButton btnEditAddress, @NonNull AppCompatButton btnSave,
            @NonNull ConstraintLayout clActivityAddressVerification, @NonNull View divider,
            @NonNull AppCompatRadioButton rbAddressEntered, @NonNull RadioGroup rgSuggestedAddresses,
            @NonNull ScrollView svAddressVerification, @NonNull AppCompatTextView tvCurrentAddressTitle,
            @NonNull AppCompatTextView tvSuggestedAddressTitle, @NonNull AppCompatTextView tvVerificationInstruction) {
        this.rootView = rootView;
        this.btnEditAddress = btnEditAddress;
        this.btnSave = btnSave;
        this.clActivityAddressVerification = clActivityAddressVerification;
        this.divider = divider;
        this.rbAddressEntered = rbAddressEntered;
        this.rgSuggestedAddresses = rgSuggestedAddresses;
        this.svAddressVerification = svAddressVerification;
        this.tvCurrentAddressTitle = tvCurrentAddressTitle;
        this.tvSuggestedAddressTitle = tvSuggestedAddressTitle;
        this.tvVerificationInstruction = tvVerificationInstruction;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAddressVerificationBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent, so the root's layout_ attributes are not resolved against any parent
        // and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAddressVerificationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false so that inflate returns the layout root instead of the parent, while
        // the parent still supplies layout params. addView attaches afterwards, which throws
        // NullPointerException if attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.fragment_address_verification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAddressVerificationBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is then reported in the exception.
        int id;
        missingId: {
            // A view with this id but of another type throws ClassCastException here, ahead of the
            // missing-view exception.
            id = R.id.btn_edit_address;
            AppCompatButton btnEditAddress = (AppCompatButton) rootView.findViewById(id);
            if (btnEditAddress == null) {
                break missingId;
            }

            id = R.id.btn_save;
            AppCompatButton btnSave = (AppCompatButton) rootView.findViewById(id);
            if (btnSave == null) {
                break missingId;
            }

            // This cast comes after the two button lookups. A missing btn_edit_address or btn_save
            // is reported before a wrong root type. With both buttons present, a
            // non-ConstraintLayout root throws ClassCastException here, before divider is checked.
            ConstraintLayout clActivityAddressVerification = (ConstraintLayout) rootView;

            id = R.id.divider;
            // No cast is applied, so only absence of the id can fail this step.
            View divider = rootView.findViewById(id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.rb_address_entered;
            AppCompatRadioButton rbAddressEntered = (AppCompatRadioButton) rootView.findViewById(id);
            if (rbAddressEntered == null) {
                break missingId;
            }

            id = R.id.rg_suggested_addresses;
            RadioGroup rgSuggestedAddresses = (RadioGroup) rootView.findViewById(id);
            if (rgSuggestedAddresses == null) {
                break missingId;
            }

            id = R.id.sv_address_verification;
            // The cast requires a ScrollView or a subclass of it; any other type under this id
            // throws ClassCastException.
            ScrollView svAddressVerification = (ScrollView) rootView.findViewById(id);
            if (svAddressVerification == null) {
                break missingId;
            }

            id = R.id.tv_current_address_title;
            AppCompatTextView tvCurrentAddressTitle = (AppCompatTextView) rootView.findViewById(id);
            if (tvCurrentAddressTitle == null) {
                break missingId;
            }

            id = R.id.tv_suggested_address_title;
            AppCompatTextView tvSuggestedAddressTitle = (AppCompatTextView) rootView.findViewById(id);
            if (tvSuggestedAddressTitle == null) {
                break missingId;
            }

            id = R.id.tv_verification_instruction;
            AppCompatTextView tvVerificationInstruction = (AppCompatTextView) rootView.findViewById(id);
            if (tvVerificationInstruction == null) {
                break missingId;
            }

            // The root is cast again, giving the same object as clActivityAddressVerification.
            // Both buttons share one type, and the three text views share another, so swapping any
            // of those arguments would still compile but would wire a field to the wrong view.
            return new FragmentAddressVerificationBinding((ConstraintLayout) rootView, btnEditAddress, btnSave,
                    clActivityAddressVerification, divider, rbAddressEntered, rgSuggestedAddresses,
                    svAddressVerification, tvCurrentAddressTitle, tvSuggestedAddressTitle, tvVerificationInstruction);
        }
        // If tv_current_address_title alone were absent, the seven views before it are found, bind
        // breaks there, and the message names package:id/tv_current_address_title. The two later
        // text views are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
