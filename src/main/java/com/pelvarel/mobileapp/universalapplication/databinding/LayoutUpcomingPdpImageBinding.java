/*
 * Holds typed references to the root and three children of layout_upcoming_pdp_image: an image
 * view and two text views. inflate builds the tree from the layout resource, optionally adds it to
 * a parent, then hands it to bind. bind finds each child by ID in order and throws a
 * NullPointerException naming the first one that is absent.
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

public final class LayoutUpcomingPdpImageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clUpcomingPdpImage;

    @NonNull
    public final AppCompatImageView ivUpcomingPdpImage;

    @NonNull
    public final AppCompatTextView tvPdpPill;

    @NonNull
    public final AppCompatTextView tvReleaseDate;

    private LayoutUpcomingPdpImageBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clUpcomingPdpImage,
            @NonNull AppCompatImageView ivUpcomingPdpImage, @NonNull AppCompatTextView tvPdpPill,
            @NonNull AppCompatTextView tvReleaseDate) {
        this.rootView = rootView;
        this.clUpcomingPdpImage = clUpcomingPdpImage;
        this.ivUpcomingPdpImage = ivUpcomingPdpImage;
        this.tvPdpPill = tvPdpPill;
        this.tvReleaseDate = tvReleaseDate;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutUpcomingPdpImageBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutUpcomingPdpImageBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params. Attaching happens in the next step, which
        // calls addView on parent, so attachToParent true requires one.
        View root = inflater.inflate(R.layout.layout_upcoming_pdp_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutUpcomingPdpImageBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // clUpcomingPdpImage and rootView end up as the same ConstraintLayout instance. No
            // lookup is needed because the root is that view.
            ConstraintLayout clUpcomingPdpImage = (ConstraintLayout) rootView;

            id = R.id.iv_upcoming_pdp_image;
            AppCompatImageView ivUpcomingPdpImage = rootView.findViewById(id);
            if (ivUpcomingPdpImage == null) {
                break missingId;
            }

            // The checks stop at the first null, so if both tv_pdp_pill and tv_release_date are
            // absent, only tv_pdp_pill is reported.
            id = R.id.tv_pdp_pill;
            AppCompatTextView tvPdpPill = rootView.findViewById(id);
            if (tvPdpPill == null) {
                break missingId;
            }

            id = R.id.tv_release_date;
            AppCompatTextView tvReleaseDate = rootView.findViewById(id);
            if (tvReleaseDate == null) {
                break missingId;
            }

            return new LayoutUpcomingPdpImageBinding((ConstraintLayout) rootView, clUpcomingPdpImage,
                    ivUpcomingPdpImage, tvPdpPill, tvReleaseDate);
        }
        // This is reached only through a break, and id still holds the ID whose lookup returned
        // null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
