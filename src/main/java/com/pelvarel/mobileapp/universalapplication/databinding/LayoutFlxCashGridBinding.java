/*
 * Exposes the six views of layout_flx_cash_grid as final fields, so callers do not repeat
 * findViewById calls. Control runs from inflate to bind. inflate expands the layout resource,
 * optionally adds the result to a parent, and hands the root on. bind then finds the title
 * container, the available-points and redeem-points texts, the rewards RecyclerView and the error
 * text. The private constructor runs only after every lookup has succeeded; otherwise bind throws
 * and no object is returned.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.pelvarel.mobileapp.universalapplication.R;

/**
 * Typed references to the views of layout_flx_cash_grid; every field is non-null once constructed.
 */
public final class LayoutFlxCashGridBinding implements ViewBinding {
    /**
     * The object that was passed to bind, cast to ConstraintLayout and handed back by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clFlxCashTitle;

    @NonNull
    public final AppCompatTextView tvFlxCashAvailablePoints;

    @NonNull
    public final AppCompatTextView tvFlxCashRedeemPoints;

    @NonNull
    public final RecyclerView rvFlxCashRewards;

    @NonNull
    public final AppCompatTextView tvError;

    private LayoutFlxCashGridBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clFlxCashTitle,
            @NonNull AppCompatTextView tvFlxCashAvailablePoints,
            @NonNull AppCompatTextView tvFlxCashRedeemPoints,
            @NonNull RecyclerView rvFlxCashRewards,
            @NonNull AppCompatTextView tvError
    ) {
        this.rootView = rootView;
        this.clFlxCashTitle = clFlxCashTitle;
        this.tvFlxCashAvailablePoints = tvFlxCashAvailablePoints;
        this.tvFlxCashRedeemPoints = tvFlxCashRedeemPoints;
        this.rvFlxCashRewards = rvFlxCashRewards;
        this.tvError = tvError;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutFlxCashGridBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience overload that creates a detached root with no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutFlxCashGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view as the layout root, while a
        // non-null parent still lets the root's layout attributes become LayoutParams.
        final View root = inflater.inflate(R.layout.layout_flx_cash_grid, parent, false);
        if (attachToParent) {
            // Calling with attachToParent true and a null parent fails at this addView call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutFlxCashGridBinding bind(@NonNull View rootView) {
        int id;
        // A break out of this labeled block skips the return and reaches the throw with id still
        // set to the lookup that failed.
        missingId:
        {
            id = R.id.cl_flx_cash_title;
            ConstraintLayout clFlxCashTitle = rootView.findViewById(R.id.cl_flx_cash_title);
            if (clFlxCashTitle == null) {
                break missingId;
            }
            // If cl_flx_cash_title and this view are both missing, only cl_flx_cash_title is
            // reported, because it is checked first.
            id = R.id.tv_flx_cash_available_points;
            AppCompatTextView tvFlxCashAvailablePoints = rootView.findViewById(R.id.tv_flx_cash_available_points);
            if (tvFlxCashAvailablePoints == null) {
                break missingId;
            }
            id = R.id.tv_flx_cash_redeem_points;
            AppCompatTextView tvFlxCashRedeemPoints = rootView.findViewById(R.id.tv_flx_cash_redeem_points);
            if (tvFlxCashRedeemPoints == null) {
                break missingId;
            }
            id = R.id.rv_flx_cash_rewards;
            RecyclerView rvFlxCashRewards = rootView.findViewById(R.id.rv_flx_cash_rewards);
            if (rvFlxCashRewards == null) {
                break missingId;
            }
            id = R.id.tv_error;
            AppCompatTextView tvError = rootView.findViewById(R.id.tv_error);
            if (tvError == null) {
                break missingId;
            }
            // Runs only when all five lookups returned views; the root must be a ConstraintLayout
            // or this cast throws ClassCastException.
            return new LayoutFlxCashGridBinding((ConstraintLayout) rootView, clFlxCashTitle, tvFlxCashAvailablePoints, tvFlxCashRedeemPoints, rvFlxCashRewards, tvError);
        }
        // getResourceName turns the numeric id into a readable package:type/entry name for the
        // exception text.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
