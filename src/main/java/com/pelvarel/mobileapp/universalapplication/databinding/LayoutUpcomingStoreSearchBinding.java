/*
 * Binds the view tree of layout_upcoming_store_search: a search field, a no-stores message area,
 * and an included results layout that gets its own nested binding. The inflate overloads create
 * the tree from the layout resource and pass it to bind. bind finds every child by ID and turns
 * the included results view into a LayoutUpcomingStoreSearchResultsBinding through that class's
 * bind. It throws a NullPointerException naming the first ID not found. The root is stored as
 * clSearchStoreContainer, while clNoStoresView is a separate ConstraintLayout found by lookup.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;
import com.pelvarel.mobileapp.widgets.validation.TextFormFieldView;

public final class LayoutUpcomingStoreSearchBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clNoStoresView;

    @NonNull
    public final ConstraintLayout clSearchStoreContainer;

    @NonNull
    public final TextFormFieldView ffvSearch;

    /**
     * Nested binding for the included layout. Its children are reached through this field, not
     * directly on this object.
     */
    @NonNull
    public final LayoutUpcomingStoreSearchResultsBinding includeStoreSearchResults;

    @NonNull
    public final AppCompatImageView ivNoStoresIcon;

    @NonNull
    public final AppCompatTextView tvNoStoresMessage;

    @NonNull
    public final AppCompatTextView tvSearchForStore;

    private LayoutUpcomingStoreSearchBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clNoStoresView,
            @NonNull ConstraintLayout clSearchStoreContainer, @NonNull TextFormFieldView ffvSearch,
            @NonNull LayoutUpcomingStoreSearchResultsBinding includeStoreSearchResults,
            @NonNull AppCompatImageView ivNoStoresIcon,
            @NonNull AppCompatTextView tvNoStoresMessage,
            @NonNull AppCompatTextView tvSearchForStore) {
        this.rootView = rootView;
        this.clNoStoresView = clNoStoresView;
        this.clSearchStoreContainer = clSearchStoreContainer;
        this.ffvSearch = ffvSearch;
        this.includeStoreSearchResults = includeStoreSearchResults;
        this.ivNoStoresIcon = ivNoStoresIcon;
        this.tvNoStoresMessage = tvNoStoresMessage;
        this.tvSearchForStore = tvSearchForStore;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutUpcomingStoreSearchBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutUpcomingStoreSearchBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to addView so the returned binding wraps this layout's root.
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_upcoming_store_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutUpcomingStoreSearchBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups follow field order, so clNoStoresView is checked first and is the one
            // reported if several views are absent.
            id = R.id.cl_no_stores_view;
            ConstraintLayout clNoStoresView = rootView.findViewById(id);
            if (clNoStoresView == null) {
                break missingId;
            }

            ConstraintLayout clSearchStoreContainer = (ConstraintLayout) rootView;

            id = R.id.ffv_search;
            TextFormFieldView ffvSearch = rootView.findViewById(id);
            if (ffvSearch == null) {
                break missingId;
            }

            id = R.id.include_store_search_results;
            // findViewById on the include ID returns the included layout's root view, which is
            // then handed to the nested bind.
            View includeStoreSearchResults = rootView.findViewById(id);
            if (includeStoreSearchResults == null) {
                break missingId;
            }
            // If this nested bind fails, it throws that class's own NullPointerException naming
            // its missing child, not an ID from this layout, and the lookups below never run.
            LayoutUpcomingStoreSearchResultsBinding binding_includeStoreSearchResults = LayoutUpcomingStoreSearchResultsBinding.bind(includeStoreSearchResults);

            id = R.id.iv_no_stores_icon;
            AppCompatImageView ivNoStoresIcon = rootView.findViewById(id);
            if (ivNoStoresIcon == null) {
                break missingId;
            }

            id = R.id.tv_no_stores_message;
            AppCompatTextView tvNoStoresMessage = rootView.findViewById(id);
            if (tvNoStoresMessage == null) {
                break missingId;
            }

            id = R.id.tv_search_for_store;
            AppCompatTextView tvSearchForStore = rootView.findViewById(id);
            if (tvSearchForStore == null) {
                break missingId;
            }

            // The root appears twice in the constructor: once as rootView and once as
            // clSearchStoreContainer.
            return new LayoutUpcomingStoreSearchBinding((ConstraintLayout) rootView, clNoStoresView,
                    clSearchStoreContainer, ffvSearch, binding_includeStoreSearchResults,
                    ivNoStoresIcon, tvNoStoresMessage, tvSearchForStore);
        }
        // The ID is turned into its package:type/entry resource name to build the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
