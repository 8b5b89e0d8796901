/*
 * Binds layout_flx_cash_order_summary_rebrand to an available-points text and an account button.
 * The two ids and the order of lookup match LayoutFlxCashOrderSummaryBinding, but the views are
 * resolved inside this layout's own root. inflate produces a detached root, attaches it to a
 * parent if asked, and passes it to bind. bind returns a binding only when both children exist;
 * otherwise it throws.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.pelvarel.mobileapp.universalapplication.R;

/**
 * Typed references to the views of layout_flx_cash_order_summary_rebrand; every field is non-null once constructed.
 */
public final class LayoutFlxCashOrderSummaryRebrandBinding implements ViewBinding {
    /**
     * Root view given to bind; exposed only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView tvFlxCashAvailablePoints;

    @NonNull
    public final AppCompatButton btnFlxAccount;

    private LayoutFlxCashOrderSummaryRebrandBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView tvFlxCashAvailablePoints,
            @NonNull AppCompatButton btnFlxAccount
    ) {
        this.rootView = rootView;
        this.tvFlxCashAvailablePoints = tvFlxCashAvailablePoints;
        this.btnFlxAccount = btnFlxAccount;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutFlxCashOrderSummaryRebrandBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent, so the root gets no parent layout params and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutFlxCashOrderSummaryRebrandBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that the inflated root, not the parent, comes back for bind.
        final View root = inflater.inflate(R.layout.layout_flx_cash_order_summary_rebrand, parent, false);
        if (attachToParent) {
            // addView is called directly on parent, so parent must be non-null here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutFlxCashOrderSummaryRebrandBinding bind(@NonNull View rootView) {
        int id;
        // A break out of this block goes to the throw; the return inside runs only if neither
        // lookup breaks.
        missingId:
        {
            id = R.id.tv_flx_cash_available_points;
            AppCompatTextView tvFlxCashAvailablePoints = rootView.findViewById(R.id.tv_flx_cash_available_points);
            if (tvFlxCashAvailablePoints == null) {
                break missingId;
            }
            id = R.id.btn_flx_account;
            AppCompatButton btnFlxAccount = rootView.findViewById(R.id.btn_flx_account);
            if (btnFlxAccount == null) {
                break missingId;
            }
            // All lookups succeeded; the cast needs the root to be a ConstraintLayout.
            return new LayoutFlxCashOrderSummaryRebrandBinding((ConstraintLayout) rootView, tvFlxCashAvailablePoints, btnFlxAccount);
        }
        // The message names the first missing id, for example the full resource name of
        // tv_flx_cash_available_points when that view is the one absent.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
