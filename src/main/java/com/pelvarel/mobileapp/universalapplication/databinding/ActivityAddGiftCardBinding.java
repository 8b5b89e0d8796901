/*
 * Builds a typed view holder for activity_add_gift_card. It exposes the root ConstraintLayout a
 * second time as clAddGiftCard, along with the content FrameLayout and the nested app bar binding.
 * inflate always ends in bind, which casts the root first and then finds frame_layout_content and
 * include_app_bar in that order. Any lookup that returns null ends in a NullPointerException
 * carrying the missing view's resource name.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

/**
 * Typed references to the views of activity_add_gift_card; all fields are non-null once
 * constructed.
 */
public final class ActivityAddGiftCardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clAddGiftCard;

    @NonNull
    public final FrameLayout frameLayoutContent;

    @NonNull
    public final AppBarBinding includeAppBar;

    private ActivityAddGiftCardBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clAddGiftCard,
            @NonNull FrameLayout frameLayoutContent,
            @NonNull AppBarBinding includeAppBar
    ) {
        this.rootView = rootView;
        this.clAddGiftCard = clAddGiftCard;
        this.frameLayoutContent = frameLayoutContent;
        this.includeAppBar = includeAppBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAddGiftCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAddGiftCardBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflating against parent without attaching gives the root layout params for that
        // container. The addView below does the attaching, and with attachToParent true it needs a
        // non-null parent.
        final View root = inflater.inflate(R.layout.activity_add_gift_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static ActivityAddGiftCardBinding bind(@NonNull View rootView) {
        int id;
        // The lookups here are nested ifs. A missing frame_layout_content falls off the end of the
        // block, while a missing include_app_bar takes the explicit break; both reach the throw
        // with id already set to the absent view.
        missingId:
        {
            // clAddGiftCard and rootView are the same object; this cast throws if the root is not
            // a ConstraintLayout.
            final ConstraintLayout clAddGiftCard = (ConstraintLayout) rootView;

            id = R.id.frame_layout_content;
            FrameLayout frameLayoutContent = rootView.findViewById(R.id.frame_layout_content);
            if (frameLayoutContent != null) {
                id = R.id.include_app_bar;
                View includeAppBar = rootView.findViewById(R.id.include_app_bar);
                if (includeAppBar != null) {
                    // The included view's root goes to AppBarBinding.bind, and the binding keeps
                    // the resulting nested object rather than the raw view.
                    AppBarBinding _includeAppBar = AppBarBinding.bind(includeAppBar);
                    // rootView and clAddGiftCard are the same ConstraintLayout, so getRoot() and
                    // the clAddGiftCard field return one object.
                    return new ActivityAddGiftCardBinding((ConstraintLayout) rootView, clAddGiftCard, frameLayoutContent, _includeAppBar);
                }
                break missingId;
            }
        }
        // getResourceName turns the int id into a readable name such as
        // package:id/frame_layout_content, which is what the message shows.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
