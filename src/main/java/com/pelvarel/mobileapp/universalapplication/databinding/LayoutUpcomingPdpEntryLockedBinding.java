/*
 * Wraps the view tree of layout_upcoming_pdp_entry_locked in an object that holds typed references
 * to its ConstraintLayout root and four child views, so callers look each view up only once. The
 * inflate overloads build the tree from the layout resource and pass it to bind. bind can also be
 * called on a view inflated elsewhere. It finds each child by ID in a fixed order and throws a
 * NullPointerException that names the first ID it cannot find.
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

public final class LayoutUpcomingPdpEntryLockedBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clEntryLocked;

    @NonNull
    public final AppCompatImageView ivBell;

    @NonNull
    public final AppCompatTextView tvSelectingWinners;

    @NonNull
    public final AppCompatTextView tvTurnOnNotificationsWinners;

    @NonNull
    public final AppCompatTextView tvWinnersAnnouncement;

    private LayoutUpcomingPdpEntryLockedBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clEntryLocked, @NonNull AppCompatImageView ivBell,
            @NonNull AppCompatTextView tvSelectingWinners,
            @NonNull AppCompatTextView tvTurnOnNotificationsWinners,
            @NonNull AppCompatTextView tvWinnersAnnouncement) {
        this.rootView = rootView;
        this.clEntryLocked = clEntryLocked;
        this.ivBell = ivBell;
        this.tvSelectingWinners = tvSelectingWinners;
        this.tvTurnOnNotificationsWinners = tvTurnOnNotificationsWinners;
        this.tvWinnersAnnouncement = tvWinnersAnnouncement;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutUpcomingPdpEntryLockedBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With no parent, the inflater builds the root without parent-derived layout params and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutUpcomingPdpEntryLockedBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach set to false so the inflater can build layout params
        // for the parent's type without adding the view. Attaching happens in the next step, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_upcoming_pdp_entry_locked, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutUpcomingPdpEntryLockedBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the last ID looked up, so a break out of this block leaves it pointing
        // at the missing view for the message below.
        missingId: {
            // The root itself serves as clEntryLocked. A root that is not a ConstraintLayout makes
            // this cast throw ClassCastException and never reaches the missing-ID path.
            ConstraintLayout clEntryLocked = (ConstraintLayout) rootView;

            id = R.id.iv_bell;
            AppCompatImageView ivBell = rootView.findViewById(id);
            if (ivBell == null) {
                break missingId;
            }

            id = R.id.tv_selecting_winners;
            AppCompatTextView tvSelectingWinners = rootView.findViewById(id);
            if (tvSelectingWinners == null) {
                break missingId;
            }

            id = R.id.tv_turn_on_notifications_winners;
            AppCompatTextView tvTurnOnNotificationsWinners = rootView.findViewById(id);
            if (tvTurnOnNotificationsWinners == null) {
                break missingId;
            }

            id = R.id.tv_winners_announcement;
            AppCompatTextView tvWinnersAnnouncement = rootView.findViewById(id);
            if (tvWinnersAnnouncement == null) {
                break missingId;
            }

            return new LayoutUpcomingPdpEntryLockedBinding((ConstraintLayout) rootView,
                    clEntryLocked, ivBell, tvSelectingWinners, tvTurnOnNotificationsWinners,
                    tvWinnersAnnouncement);
        }
        // getResourceName gives the full package:type/entry form, so a missing bell view yields a
        // message ending in id/iv_bell.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
