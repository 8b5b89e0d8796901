/*
 * Wraps the inflated address suggestions layout and gives typed references to its four child
 * views. The inflate methods build the tree from R.layout.fragment_address_suggestions and pass
 * its root to bind. bind looks up each child by id and constructs the binding only when all four
 * are present; otherwise it throws, naming the first absent id. The root is kept only through
 * getRoot.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

public final class FragmentAddressSuggestionsBinding implements ViewBinding {
    /**
     * Root of the inflated tree, reached only through getRoot; no other field refers to it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton btnManualAddress;

    /**
     * Unlike the root, this container is a child found by id.
     */
    @NonNull
    public final ConstraintLayout clEnterManualContainer;

    @NonNull
    public final AppCompatImageView ivManualRightArrow;

    @NonNull
    public final RecyclerView rvAddressSuggestions;

    /**
     * Private, so instances come only from bind once every lookup is non-null.
     */
    private FragmentAddressSuggestionsBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatButton btnManualAddress, @NonNull ConstraintLayout clEnterManualContainer,
            @NonNull AppCompatImageView ivManualRightArrow, @NonNull RecyclerView rvAddressSuggestions) {
        this.rootView = rootView;
        this.btnManualAddress = btnManualAddress;
        this.clEnterManualContainer = clEnterManualContainer;
        this.ivManualRightArrow = ivManualRightArrow;
        this.rvAddressSuggestions = rvAddressSuggestions;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAddressSuggestionsBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes are not resolved against a parent and
        // no attaching happens.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAddressSuggestionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false so that inflate returns the layout root, not the parent, for bind.
        // addView then attaches it, and throws NullPointerException when attachToParent is true
        // and parent is null.
        View root = inflater.inflate(R.layout.fragment_address_suggestions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAddressSuggestionsBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is then reported in the exception.
        int id;
        missingId: {
            // No root cast precedes the lookups, so they run on whatever View type the root is.
            id = R.id.btn_manual_address;
            AppCompatButton btnManualAddress = (AppCompatButton) rootView.findViewById(id);
            if (btnManualAddress == null) {
                break missingId;
            }

            id = R.id.cl_enter_manual_container;
            ConstraintLayout clEnterManualContainer = (ConstraintLayout) rootView.findViewById(id);
            if (clEnterManualContainer == null) {
                break missingId;
            }

            id = R.id.iv_manual_right_arrow;
            AppCompatImageView ivManualRightArrow = (AppCompatImageView) rootView.findViewById(id);
            if (ivManualRightArrow == null) {
                break missingId;
            }

            id = R.id.rv_address_suggestions;
            RecyclerView rvAddressSuggestions = (RecyclerView) rootView.findViewById(id);
            if (rvAddressSuggestions == null) {
                break missingId;
            }

            // The root is cast only here, after all four views are found. A non-ConstraintLayout
            // root with a missing child therefore yields the missing-view exception, and yields
            // ClassCastException only when every child is present.
            return new FragmentAddressSuggestionsBinding((ConstraintLayout) rootView, btnManualAddress,
                    clEnterManualContainer, ivManualRightArrow, rvAddressSuggestions);
        }
        // If iv_manual_right_arrow alone were absent, bind breaks after the first two lookups
        // succeed, and the message names package:id/iv_manual_right_arrow.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
