/*
 * Wraps the inflated address book layout and gives typed references to its views, so callers reach
 * them through fields instead of repeated lookups. Either inflate method builds the tree from
 * R.layout.fragment_address_book and passes its root to bind. bind finds each required child by
 * id, wraps two of those children in their own binding classes, and then calls the private
 * constructor. An instance exists only if every looked-up view was found; the first absent id ends
 * bind with an exception instead.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;
import com.pelvarel.mobileapp.widgets.InfoCard;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentAddressBookBinding implements ViewBinding {
    /**
     * Root of the inflated tree, kept private and exposed through getRoot. bind stores the same
     * object here and in clParentFragment.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This is not a child lookup: bind casts the root itself, so this field and getRoot return one
     * and the same layout.
     */
    @NonNull
    public final ConstraintLayout clParentFragment;

    /**
     * Holds a nested binding built over the view found by cv_shimmer_root_cart_item, so that
     * view's own children are reached through it.
     */
    @NonNull
    public final CardViewLoadingShimmerItemBinding cvShimmerRootCartItem;

    @NonNull
    public final FloatingActionButton fabAddAddress;

    @NonNull
    public final FrameLayout flShimmer;

    @NonNull
    public final InfoCard infoCardError;

    @NonNull
    public final RecyclerView rvListAddress;

    /**
     * Built the same way as cvShimmerRootCartItem, from the view with id view_empty_address_book.
     */
    @NonNull
    public final ViewEmptyAddressBookBinding viewEmptyAddressBook;

    /**
     * Private, so instances come only from bind, after each lookup has returned non-null.
     */
    private FragmentAddressBookBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clParentFragment,
            @NonNull CardViewLoadingShimmerItemBinding cvShimmerRootCartItem,
            @NonNull FloatingActionButton fabAddAddress, @NonNull FrameLayout flShimmer,
            @NonNull InfoCard infoCardError, @NonNull RecyclerView rvListAddress,
            @NonNull ViewEmptyAddressBookBinding viewEmptyAddressBook) {
        this.rootView = rootView;
        this.clParentFragment = clParentFragment;
        this.cvShimmerRootCartItem = cvShimmerRootCartItem;
        this.fabAddAddress = fabAddAddress;
        this.flShimmer = flShimmer;
        this.infoCardError = infoCardError;
        this.rvListAddress = rvListAddress;
        this.viewEmptyAddressBook = viewEmptyAddressBook;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAddressBookBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the XML root's layout_ attributes have no parent to be resolved
        // against, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAddressBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attach false even when attachToParent is true. The parent still supplies
        // layout params, and the call returns the layout's own root rather than the parent, which
        // is what bind needs. addView then attaches it; with attachToParent true and a null parent
        // this throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_address_book, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAddressBookBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is then reported in the exception.
        int id;
        missingId: {
            // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
            // ClassCastException before any id is checked.
            ConstraintLayout clParentFragment = (ConstraintLayout) rootView;

            id = R.id.cv_shimmer_root_cart_item;
            // findViewById searches the root and its descendants; null means this id is absent and
            // jumps to the exception below.
            View cvShimmerRootCartItem = rootView.findViewById(id);
            if (cvShimmerRootCartItem == null) {
                break missingId;
            }
            CardViewLoadingShimmerItemBinding binding_cvShimmerRootCartItem = CardViewLoadingShimmerItemBinding
                    .bind(cvShimmerRootCartItem);

            id = R.id.fab_add_address;
            // If a view with this id exists but is of another type, the cast throws
            // ClassCastException rather than the missing-view exception.
            FloatingActionButton fabAddAddress = (FloatingActionButton) rootView.findViewById(id);
            if (fabAddAddress == null) {
                break missingId;
            }

            id = R.id.fl_shimmer;
            FrameLayout flShimmer = (FrameLayout) rootView.findViewById(id);
            if (flShimmer == null) {
                break missingId;
            }

            id = R.id.info_card_error;
            InfoCard infoCardError = (InfoCard) rootView.findViewById(id);
            if (infoCardError == null) {
                break missingId;
            }

            id = R.id.rv_list_address;
            RecyclerView rvListAddress = (RecyclerView) rootView.findViewById(id);
            if (rvListAddress == null) {
                break missingId;
            }

            id = R.id.view_empty_address_book;
            View viewEmptyAddressBook = rootView.findViewById(id);
            if (viewEmptyAddressBook == null) {
                break missingId;
            }
            ViewEmptyAddressBookBinding binding_viewEmptyAddressBook = ViewEmptyAddressBookBinding
                    .bind(viewEmptyAddressBook);

            // The root and clParentFragment share the ConstraintLayout type, so swapping those two
            // arguments would still compile; here both are the same object.
            return new FragmentAddressBookBinding((ConstraintLayout) rootView, clParentFragment,
                    binding_cvShimmerRootCartItem, fabAddAddress, flShimmer, infoCardError, rvListAddress,
                    binding_viewEmptyAddressBook);
        }
        // Only the first missing id in lookup order is reported. If both fab_add_address and
        // fl_shimmer were absent, bind breaks at fab_add_address, and the message ends with a name
        // of the form package:id/fab_add_address.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
