/*
 * Binds the list_item_filter_parent row layout: a ConstraintLayout root with an arrow image and a
 * name text view. inflate creates the row and passes it to bind. bind can also wrap a view that is
 * already inflated, and it throws a NullPointerException naming iv_arrow or tv_parent_name when
 * one of them is absent.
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

public final class ListItemFilterParentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clRoot;

    @NonNull
    public final AppCompatImageView ivArrow;

    @NonNull
    public final AppCompatTextView tvParentName;

    private ListItemFilterParentBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clRoot, @NonNull AppCompatImageView ivArrow,
            @NonNull AppCompatTextView tvParentName) {
        this.rootView = rootView;
        this.clRoot = clRoot;
        this.ivArrow = ivArrow;
        this.tvParentName = tvParentName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemFilterParentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemFilterParentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params. The row is added in the next step when
        // attachToParent is true, and that step needs a non-null parent.
        View root = inflater.inflate(R.layout.list_item_filter_parent, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemFilterParentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // clRoot is the root itself, so clRoot and getRoot() return the same object.
            ConstraintLayout clRoot = (ConstraintLayout) rootView;

            // iv_arrow is checked before tv_parent_name, so if both are absent the message names
            // iv_arrow.
            id = R.id.iv_arrow;
            AppCompatImageView ivArrow = rootView.findViewById(id);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.id.tv_parent_name;
            AppCompatTextView tvParentName = rootView.findViewById(id);
            if (tvParentName == null) {
                break missingId;
            }

            return new ListItemFilterParentBinding((ConstraintLayout) rootView, clRoot, ivArrow,
                    tvParentName);
        }
        // When the block is left by a break, id holds the last ID looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
