/*
 * Wraps the inflated revamped address book layout and gives typed references to its views. The
 * inflate methods build the tree from R.layout.fragment_address_book_revamp and hand its root to
 * bind. bind looks up five children by id, wraps two of them in nested binding classes, and only
 * then calls the private constructor. If any lookup returns null, bind throws instead, naming the
 * first absent id.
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

public final class FragmentAddressBookRevampBinding implements ViewBinding {
    /**
     * Root of the inflated tree, returned by getRoot. bind stores the same object in
     * clAddressBookParent.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Set by casting the root itself rather than by a lookup, so it is identical to getRoot's
     * result.
     */
    @NonNull
    public final ConstraintLayout clAddressBookParent;

    @NonNull
    public final CardViewLoadingShimmerItemBinding cvShimmerRootCartItem;

    @NonNull
    public final FrameLayout flShimmer;

    @NonNull
    public final InfoCard infoCardError;

    @NonNull
    public final RecyclerView rvListAddress;

    /**
     * The id looked up is view_empty_address_book, but the view it finds is wrapped with
     * ViewEmptyAddressBookRevampBinding.
     */
    @NonNull
    public final ViewEmptyAddressBookRevampBinding viewEmptyAddressBook;

    /**
     * Private, so the only path to an instance is bind, after every lookup has succeeded.
     */
    private FragmentAddressBookRevampBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clAddressBookParent,
            @NonNull CardViewLoadingShimmerItemBinding cvShimmerRootCartItem, @NonNull FrameLayout flShimmer,
            @NonNull InfoCard infoCardError, @NonNull RecyclerView rvListAddress,
            @NonNull ViewEmptyAddressBookRevampBinding viewEmptyAddressBook) {
        this.rootView = rootView;
        this.clAddressBookParent = clAddressBookParent;
        this.cvShimmerRootCartItem = cvShimmerRootCartItem;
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
    public static FragmentAddressBookRevampBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent, so the root's layout_ attributes are not resolved against any parent
        // and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAddressBookRevampBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach stays false so that inflate returns the layout root rather than the parent, while
        // the parent still provides layout params. addView attaches afterwards and throws
        // NullPointerException if attachToParent is true but parent is null.
        View root = inflater.inflate(R.layout.fragment_address_book_revamp, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAddressBookRevampBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is then reported in the exception.
        int id;
        missingId: {
            // The root is cast before any lookup, so a non-ConstraintLayout root fails with
            // ClassCastException ahead of every id check.
            ConstraintLayout clAddressBookParent = (ConstraintLayout) rootView;

            id = R.id.cv_shimmer_root_cart_item;
            // Found as a plain View because it is only passed on to the nested binding's bind, not
            // kept itself.
            View cvShimmerRootCartItem = rootView.findViewById(id);
            if (cvShimmerRootCartItem == null) {
                break missingId;
            }
            CardViewLoadingShimmerItemBinding binding_cvShimmerRootCartItem = CardViewLoadingShimmerItemBinding
                    .bind(cvShimmerRootCartItem);

            id = R.id.fl_shimmer;
            // A view with this id but of another type throws ClassCastException instead of the
            // missing-view exception.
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
            ViewEmptyAddressBookRevampBinding binding_viewEmptyAddressBook = ViewEmptyAddressBookRevampBinding
                    .bind(viewEmptyAddressBook);

            return new FragmentAddressBookRevampBinding((ConstraintLayout) rootView, clAddressBookParent,
                    binding_cvShimmerRootCartItem, flShimmer, infoCardError, rvListAddress,
                    binding_viewEmptyAddressBook);
        }
        // If rv_list_address were the only absent id, the three views before it are found, bind
        // breaks there, and view_empty_address_book is never checked. The message then ends with a
        // name of the form package:id/rv_list_address.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
