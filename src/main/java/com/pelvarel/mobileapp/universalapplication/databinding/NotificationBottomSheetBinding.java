/*
 * Holds typed references to the title, two description text views and two buttons of
 * notification_bottom_sheet. Either inflate overload inflates the layout and hands its root to
 * bind; bind finds each of the five children by id in order and builds the instance only when all
 * are present. If one is missing, the name of the first absent id goes into a
 * NullPointerException, and no binding is returned.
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
 * Typed references to the views of notification_bottom_sheet; every field is non-null once constructed.
 */
public final class NotificationBottomSheetBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final AppCompatTextView tvDescOne;

    @NonNull
    public final AppCompatTextView tvDescTwo;

    @NonNull
    public final AppCompatButton btnPickAnotherOption;

    @NonNull
    public final AppCompatButton btnClose;

    private NotificationBottomSheetBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView tvTitle,
            @NonNull AppCompatTextView tvDescOne,
            @NonNull AppCompatTextView tvDescTwo,
            @NonNull AppCompatButton btnPickAnotherOption,
            @NonNull AppCompatButton btnClose
    ) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.tvDescOne = tvDescOne;
        this.tvDescTwo = tvDescTwo;
        this.btnPickAnotherOption = btnPickAnotherOption;
        this.btnClose = btnClose;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NotificationBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is inflated without parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NotificationBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is fixed at false in the inflater call so a non-null parent only supplies
        // layout params; the view is attached by addView below, which requires parent to be
        // non-null when attachToParent is true.
        final View root = inflater.inflate(R.layout.notification_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotificationBottomSheetBinding bind(@NonNull View rootView) {
        int id;
        // Each step writes its id to id and then searches the same constant, so when the block is
        // left by break, id names the view that was not found; e.g. a missing tv_desc_two leaves
        // id at R.id.tv_desc_two and skips both button lookups.
        missingId:
        {
            id = R.id.tv_title;
            // The lookup repeats the constant instead of reading id, so when an id is renamed both
            // the assignment and this call must change together or the error message names the
            // wrong view.
            AppCompatTextView tvTitle = rootView.findViewById(R.id.tv_title);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.tv_desc_one;
            AppCompatTextView tvDescOne = rootView.findViewById(R.id.tv_desc_one);
            if (tvDescOne == null) {
                break missingId;
            }
            id = R.id.tv_desc_two;
            AppCompatTextView tvDescTwo = rootView.findViewById(R.id.tv_desc_two);
            if (tvDescTwo == null) {
                break missingId;
            }
            id = R.id.btn_pick_another_option;
            AppCompatButton btnPickAnotherOption = rootView.findViewById(R.id.btn_pick_another_option);
            if (btnPickAnotherOption == null) {
                break missingId;
            }
            id = R.id.btn_close;
            AppCompatButton btnClose = rootView.findViewById(R.id.btn_close);
            if (btnClose == null) {
                break missingId;
            }
            // The root cast runs after all five lookups, so a root that is not a ConstraintLayout
            // throws ClassCastException here.
            return new NotificationBottomSheetBinding((ConstraintLayout) rootView, tvTitle, tvDescOne, tvDescTwo, btnPickAnotherOption, btnClose);
        }
        // getResourceName turns id into its package:id/entry name, so the message names the
        // missing view as it is written in the layout.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
