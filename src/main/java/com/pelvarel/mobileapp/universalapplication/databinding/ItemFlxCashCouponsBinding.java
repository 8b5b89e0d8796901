/*
 * Binds one item_flx_cash_coupons view tree to typed fields: the root ConstraintLayout, a nested
 * ConstraintLayout, an image view and three text views. Instances come only from bind, which is
 * reached directly or through either inflate overload. bind checks the five children in
 * declaration order before it builds an instance. The fields are final, so a binding keeps
 * pointing at the same views for its whole life.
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
 * Typed references to the views of item_flx_cash_coupons; every field is non-null once constructed.
 */
public final class ItemFlxCashCouponsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Looked up by id like the others, but findViewById also checks rootView itself. This field is
     * therefore the root whenever the root carries cl_flx_cash_reward_item.
     */
    @NonNull
    public final ConstraintLayout clFlxCashRewardItem;

    @NonNull
    public final AppCompatImageView ivSelected;

    @NonNull
    public final AppCompatTextView tvFlxCashDollar;

    @NonNull
    public final AppCompatTextView tvFlxCashSave;

    @NonNull
    public final AppCompatTextView tvFlxCashExpires;

    private ItemFlxCashCouponsBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clFlxCashRewardItem,
            @NonNull AppCompatImageView ivSelected,
            @NonNull AppCompatTextView tvFlxCashDollar,
            @NonNull AppCompatTextView tvFlxCashSave,
            @NonNull AppCompatTextView tvFlxCashExpires
    ) {
        this.rootView = rootView;
        this.clFlxCashRewardItem = clFlxCashRewardItem;
        this.ivSelected = ivSelected;
        this.tvFlxCashDollar = tvFlxCashDollar;
        this.tvFlxCashSave = tvFlxCashSave;
        this.tvFlxCashExpires = tvFlxCashExpires;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFlxCashCouponsBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent: the result is detached, and its root has no container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFlxCashCouponsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that the layout's own root comes back. A true attachToParent
        // then needs a non-null parent for addView.
        final View root = inflater.inflate(R.layout.item_flx_cash_coupons, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFlxCashCouponsBinding bind(@NonNull View rootView) {
        int id;
        // Every miss breaks out of this block with id left on the view being sought, and the throw
        // below names that view.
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
            id = R.id.tv_flx_cash_dollar;
            AppCompatTextView tvFlxCashDollar = rootView.findViewById(R.id.tv_flx_cash_dollar);
            if (tvFlxCashDollar == null) {
                break missingId;
            }
            id = R.id.tv_flx_cash_save;
            AppCompatTextView tvFlxCashSave = rootView.findViewById(R.id.tv_flx_cash_save);
            if (tvFlxCashSave == null) {
                break missingId;
            }
            id = R.id.tv_flx_cash_expires;
            AppCompatTextView tvFlxCashExpires = rootView.findViewById(R.id.tv_flx_cash_expires);
            if (tvFlxCashExpires == null) {
                break missingId;
            }
            // rootView must be a ConstraintLayout for this cast to succeed.
            return new ItemFlxCashCouponsBinding((ConstraintLayout) rootView, clFlxCashRewardItem, ivSelected, tvFlxCashDollar, tvFlxCashSave, tvFlxCashExpires);
        }
        // Example: the nested layout and iv_selected are present but tv_flx_cash_dollar is absent.
        // Then id is R.id.tv_flx_cash_dollar, the last two lookups are skipped, and the message
        // ends in id/tv_flx_cash_dollar.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
