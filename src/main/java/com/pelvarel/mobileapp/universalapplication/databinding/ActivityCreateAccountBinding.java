/*
 * Binds the create-account layout, which is a ConstraintLayout root holding a
 * FragmentContainerView and an included app bar. The inflate overloads inflate the layout and call
 * bind. bind finds fcv_content and then include_app_bar, and builds the binding only when both are
 * present. A missing one causes a NullPointerException whose message carries that view's resource
 * name.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

public final class ActivityCreateAccountBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This is a FragmentContainerView found by fcv_content. The cast in bind throws a
     * ClassCastException if that ID belongs to another view type.
     */
    @NonNull
    public final FragmentContainerView fcvContent;

    @NonNull
    public final AppBarBinding includeAppBar;

    private ActivityCreateAccountBinding(@NonNull ConstraintLayout rootView,
            @NonNull FragmentContainerView fcvContent, @NonNull AppBarBinding includeAppBar) {
        this.rootView = rootView;
        this.fcvContent = fcvContent;
        this.includeAppBar = includeAppBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCreateAccountBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attach, so the root is created detached and without parent
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCreateAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only informs layout params here. addView below does the attaching, and a null
        // parent with attachToParent set to true fails there.
        View root = inflater.inflate(R.layout.activity_create_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCreateAccountBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks out with id still set to the searched ID. If fcv_content is
        // missing, include_app_bar is not searched.
        missingId: {
            id = R.id.fcv_content;
            FragmentContainerView fcvContent = (FragmentContainerView) rootView.findViewById(id);
            if (fcvContent == null) {
                break missingId;
            }

            id = R.id.include_app_bar;
            View includeAppBar = rootView.findViewById(id);
            if (includeAppBar == null) {
                break missingId;
            }
            // The include is wrapped in AppBarBinding before the constructor runs.
            AppBarBinding binding_includeAppBar = AppBarBinding.bind(includeAppBar);

            return new ActivityCreateAccountBinding((ConstraintLayout) rootView, fcvContent,
                    binding_includeAppBar);
        }
        // The exception message ends in the missing entry's package:id/name form from
        // getResourceName.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
