/*
 * Builds a holder for the guest-rewards layout, whose root ConstraintLayout contains a text view
 * and a sign-in button. The inflate overloads create the tree and defer to bind, which resolves
 * each child by id in a fixed order. bind stops at the first child it cannot find and throws with
 * that child's resource name. getRoot then hands back the same root the lookups ran against.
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
 * Typed references to the views of layout_order_summary_guest_flx; every field is non-null once constructed.
 */
public final class LayoutOrderSummaryGuestFlxBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView tvFlxRewardsMembersGet;

    @NonNull
    public final AppCompatButton btnMyaccountGuestSignIn;

    private LayoutOrderSummaryGuestFlxBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView tvFlxRewardsMembersGet,
            @NonNull AppCompatButton btnMyaccountGuestSignIn
    ) {
        this.rootView = rootView;
        this.tvFlxRewardsMembersGet = tvFlxRewardsMembersGet;
        this.btnMyaccountGuestSignIn = btnMyaccountGuestSignIn;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutOrderSummaryGuestFlxBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutOrderSummaryGuestFlxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to resolve the root's layout params, since attachToRoot is false
        // here. attachToParent then decides whether the view is added by hand, which needs a
        // non-null parent.
        final View root = inflater.inflate(R.layout.layout_order_summary_guest_flx, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutOrderSummaryGuestFlxBinding bind(@NonNull View rootView) {
        int id;
        // Lookups stop at the first failure, so the order sets what gets reported. If both views
        // are absent, only tv_flx_rewards_members_get is named, because the button lookup is never
        // reached.
        missingId:
        {
            id = R.id.tv_flx_rewards_members_get;
            AppCompatTextView tvFlxRewardsMembersGet = rootView.findViewById(R.id.tv_flx_rewards_members_get);
            if (tvFlxRewardsMembersGet == null) {
                break missingId;
            }
            id = R.id.btn_myaccount_guest_sign_in;
            AppCompatButton btnMyaccountGuestSignIn = rootView.findViewById(R.id.btn_myaccount_guest_sign_in);
            if (btnMyaccountGuestSignIn == null) {
                break missingId;
            }
            // The ConstraintLayout cast comes after every lookup has passed. A root of another
            // type therefore reaches this line and throws ClassCastException instead of the
            // NullPointerException below.
            return new LayoutOrderSummaryGuestFlxBinding((ConstraintLayout) rootView, tvFlxRewardsMembersGet, btnMyaccountGuestSignIn);
        }
        // getResourceName turns the int id held in id into its package-qualified name, ending in
        // id/ and the view's id name, so the message is readable without mapping numbers by hand.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
