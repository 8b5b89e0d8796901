/*
 * Gives typed access to the views of one item_flx_cash_xpoints tree: the root ConstraintLayout, a
 * nested ConstraintLayout, an image view and two text views. bind is the single path to an
 * instance and runs the lookups in field order. Both inflate overloads build the tree and hand its
 * root to bind.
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

/**
 * Typed references to the views of item_flx_cash_xpoints; every field is non-null once constructed.
 */
public final class ItemFlxCashXpointsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * findViewById tests rootView itself as well as its children, so this field is the root
     * whenever the root carries this id.
     */
    @NonNull
    public final ConstraintLayout clFlxCashRewardItem;

    @NonNull
    public final AppCompatImageView ivSelected;

    @NonNull
    public final AppCompatTextView tvFlxCashXpoints;

    @NonNull
    public final AppCompatTextView tvFlxCashSave;

    private ItemFlxCashXpointsBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clFlxCashRewardItem,
            @NonNull AppCompatImageView ivSelected,
            @NonNull AppCompatTextView tvFlxCashXpoints,
            @NonNull AppCompatTextView tvFlxCashSave
    ) {
        this.rootView = rootView;
        this.clFlxCashRewardItem = clFlxCashRewardItem;
        this.ivSelected = ivSelected;
        this.tvFlxCashXpoints = tvFlxCashXpoints;
        this.tvFlxCashSave = tvFlxCashSave;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFlxCashXpointsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root stays detached and gets no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFlxCashXpointsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The tree is inflated unattached so that the layout's own root is returned. addView then
        // does the attaching and needs parent to be non-null.
        final View root = inflater.inflate(R.layout.item_flx_cash_xpoints, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFlxCashXpointsBinding bind(@NonNull View rootView) {
        int id;
        // Labelled block: any null lookup breaks to the throw with id set to that view's id,
        // before the later lookups run.
        missingId:
        {
            id = R.id.cl_flx_cash_reward_item;
            ConstraintLayout clFlxCashRewardItem = rootView.findViewById(R.id.cl_flx_cash_reward_item);
            if (clFlxCashRewardItem == null) {
                break missingId;
            }
            id = R.id.iv_selected;
            AppCompatImageView ivSelected = rootView.findViewById(R.id.iv_selected);
            if (ivSelected == null) {
                break missingId;
            }
            id = R.id.tv_flx_cash_xpoints;
            AppCompatTextView tvFlxCashXpoints = rootView.findViewById(R.id.tv_flx_cash_xpoints);
            if (tvFlxCashXpoints == null) {
                break missingId;
            }
            id = R.id.tv_flx_cash_save;
            AppCompatTextView tvFlxCashSave = rootView.findViewById(R.id.tv_flx_cash_save);
            if (tvFlxCashSave == null) {
                break missingId;
            }
            // A root of any class other than ConstraintLayout fails this cast.
            return new ItemFlxCashXpointsBinding((ConstraintLayout) rootView, clFlxCashRewardItem, ivSelected, tvFlxCashXpoints, tvFlxCashSave);
        }
        // Example: if tv_flx_cash_xpoints is absent, id is R.id.tv_flx_cash_xpoints and
        // tv_flx_cash_save is not looked up. The message ends in id/tv_flx_cash_xpoints.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
