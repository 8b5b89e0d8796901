/*
 * Binds the item_select_giftcard layout, whose root is a ConstraintLayout, to typed references for
 * its remove button, icon and two text views. Both inflate overloads end in bind. bind finds each
 * child once by id and either returns a complete binding or throws, naming the first id it could
 * not find.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

public final class ItemSelectGiftcardBinding implements ViewBinding {
    /**
     * Holds the same layout as clManageGiftcard, since bind passes the cast root for both fields.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton btnRemoveGiftCards;

    @NonNull
    public final ConstraintLayout clManageGiftcard;

    @NonNull
    public final AppCompatImageView ivGiftCardIcon;

    @NonNull
    public final AppCompatTextView tvGiftCard;

    @NonNull
    public final AppCompatTextView tvGiftCardTotal;

    /**
     * Private, so only bind builds instances, after every lookup has succeeded.
     */
    private ItemSelectGiftcardBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatButton btnRemoveGiftCards,
            @NonNull ConstraintLayout clManageGiftcard, @NonNull AppCompatImageView ivGiftCardIcon,
            @NonNull AppCompatTextView tvGiftCard, @NonNull AppCompatTextView tvGiftCardTotal) {
        this.rootView = rootView;
        this.btnRemoveGiftCards = btnRemoveGiftCards;
        this.clManageGiftcard = clManageGiftcard;
        this.ivGiftCardIcon = ivGiftCardIcon;
        this.tvGiftCard = tvGiftCard;
        this.tvGiftCardTotal = tvGiftCardTotal;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSelectGiftcardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSelectGiftcardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root layout params that suit parent
        // while still returning the root. parent.addView then attaches it only when asked, which
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.item_select_giftcard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSelectGiftcardBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order and stop at the first missing view. Because id is reassigned
        // before each one, the message after a break names exactly that view; for example,
        // tv_gift_card_total when only the last view is absent.
        missingId: {
            id = R.id.btn_remove_gift_cards;
            AppCompatButton btnRemoveGiftCards = rootView.findViewById(id);
            if (btnRemoveGiftCards == null) {
                break missingId;
            }

            // No lookup for this field: it is the root, cast to ConstraintLayout. A root of
            // another class fails here with ClassCastException.
            ConstraintLayout clManageGiftcard = (ConstraintLayout) rootView;

            id = R.id.iv_gift_card_icon;
            AppCompatImageView ivGiftCardIcon = rootView.findViewById(id);
            if (ivGiftCardIcon == null) {
                break missingId;
            }

            id = R.id.tv_gift_card;
            AppCompatTextView tvGiftCard = rootView.findViewById(id);
            if (tvGiftCard == null) {
                break missingId;
            }

            id = R.id.tv_gift_card_total;
            AppCompatTextView tvGiftCardTotal = rootView.findViewById(id);
            if (tvGiftCardTotal == null) {
                break missingId;
            }

            return new ItemSelectGiftcardBinding((ConstraintLayout) rootView, btnRemoveGiftCards,
                    clManageGiftcard, ivGiftCardIcon, tvGiftCard, tvGiftCardTotal);
        }
        // getResourceName returns the full "package:id/entry" form, so the message ends in the
        // qualified id of the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
