/*
 * Holds typed references to the views of the activity_address_suggestions layout: the root
 * ConstraintLayout, a FrameLayout and a nested app bar binding. Both inflate overloads funnel into
 * bind, which either returns a fully populated instance or throws.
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

public final class ActivityAddressSuggestionsBinding implements ViewBinding {
    /**
     * Same object handed to bind; getRoot returns it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout frameLayoutContent;

    @NonNull
    public final AppBarBinding includeAppBar;

    private ActivityAddressSuggestionsBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull FrameLayout frameLayoutContent,
            @NonNull AppBarBinding includeAppBar
    ) {
        this.rootView = rootView;
        this.frameLayoutContent = frameLayoutContent;
        this.includeAppBar = includeAppBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAddressSuggestionsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root view's layout params are not resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAddressSuggestionsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        final View root = inflater.inflate(R.layout.activity_address_suggestions, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent; the inflater itself never attaches, so
            // the view is added only here.
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static ActivityAddressSuggestionsBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the ID being looked up, so the exception can name whichever view was
        // missing.
        missingId:
        {
            id = R.id.frame_layout_content;
            FrameLayout frameLayoutContent = rootView.findViewById(R.id.frame_layout_content);
            if (frameLayoutContent != null) {
                id = R.id.include_app_bar;
                View includeAppBar = rootView.findViewById(R.id.include_app_bar);
                if (includeAppBar != null) {
                    AppBarBinding _includeAppBar = AppBarBinding.bind(includeAppBar);
                    return new ActivityAddressSuggestionsBinding((ConstraintLayout) rootView, frameLayoutContent, _includeAppBar);
                }
                // include_app_bar is absent here, and id already points at it.
                break missingId;
            }
        }
        // If frame_layout_content is absent, the block ends with id still set to it;
        // getResourceName turns the int into a readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
