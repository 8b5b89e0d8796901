/*
 * Binds the launch screen layout to typed view references. The inflate methods turn the
 * activity_launch resource into a view tree and pass its root to bind. bind looks up seven views
 * by id below that root and gives them, with the root, to the private constructor, which exposes
 * them as final fields. If a required id is absent, bind stops at the first one and throws a
 * NullPointerException naming it, so no partly filled binding is ever returned.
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

import com.airbnb.lottie.LottieAnimationView;
import com.pelvarel.mobileapp.universalapplication.R;

public final class ActivityLaunchBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton btnCreate;

    @NonNull
    public final AppCompatButton btnGuest;

    @NonNull
    public final AppCompatButton btnSignin;

    /**
     * Same object as rootView, cast in bind rather than looked up by id, so it can never be
     * reported missing.
     */
    @NonNull
    public final ConstraintLayout clLaunchLayout;

    @NonNull
    public final AppCompatImageView ivBannerTitle;

    @NonNull
    public final LottieAnimationView lavLogin;

    @NonNull
    public final AppCompatTextView tvLaunchText;

    @NonNull
    public final AppCompatTextView tvLaunchTitle;

    /**
     * Called only from bind, after every lookup has succeeded, so every field is non-null once the
     * object exists.
     */
    private ActivityLaunchBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatButton btnCreate, @NonNull AppCompatButton btnGuest,
            @NonNull AppCompatButton btnSignin, @NonNull ConstraintLayout clLaunchLayout,
            @NonNull AppCompatImageView ivBannerTitle, @NonNull LottieAnimationView lavLogin,
            @NonNull AppCompatTextView tvLaunchText, @NonNull AppCompatTextView tvLaunchTitle) {
        this.rootView = rootView;
        this.btnCreate = btnCreate;
        this.btnGuest = btnGuest;
        this.btnSignin = btnSignin;
        this.clLaunchLayout = clLaunchLayout;
        this.ivBannerTitle = ivBannerTitle;
        this.lavLogin = lavLogin;
        this.tvLaunchText = tvLaunchText;
        this.tvLaunchTitle = tvLaunchTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLaunchBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root gets no layout params from a container and stays
        // detached until the caller attaches it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLaunchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Giving the parent while passing false lets the inflater build the root's layout params
        // from that parent; the attach itself happens in the explicit step below.
        View root = inflater.inflate(R.layout.activity_launch, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must be non-null or this call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLaunchBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Each lookup sets id before it runs, in a fixed order. For example, if btn_create is
        // found but btn_guest is not, control breaks out with id equal to R.id.btn_guest and the
        // remaining lookups never run.
        missingId: {
            id = R.id.btn_create;
            AppCompatButton btnCreate = rootView.findViewById(id);
            if (btnCreate == null) {
                break missingId;
            }

            id = R.id.btn_guest;
            AppCompatButton btnGuest = rootView.findViewById(id);
            if (btnGuest == null) {
                break missingId;
            }

            id = R.id.btn_signin;
            AppCompatButton btnSignin = rootView.findViewById(id);
            if (btnSignin == null) {
                break missingId;
            }

            // If the inflated root is not a ConstraintLayout, this cast throws ClassCastException
            // rather than the missing-view error.
            ConstraintLayout clLaunchLayout = (ConstraintLayout) rootView;

            id = R.id.iv_banner_title;
            AppCompatImageView ivBannerTitle = rootView.findViewById(id);
            if (ivBannerTitle == null) {
                break missingId;
            }

            id = R.id.lav_login;
            LottieAnimationView lavLogin = rootView.findViewById(id);
            if (lavLogin == null) {
                break missingId;
            }

            id = R.id.tv_launch_text;
            AppCompatTextView tvLaunchText = rootView.findViewById(id);
            if (tvLaunchText == null) {
                break missingId;
            }

            id = R.id.tv_launch_title;
            AppCompatTextView tvLaunchTitle = rootView.findViewById(id);
            if (tvLaunchTitle == null) {
                break missingId;
            }

            return new ActivityLaunchBinding((ConstraintLayout) rootView, btnCreate, btnGuest,
                    btnSignin, clLaunchLayout, ivBannerTitle, lavLogin, tvLaunchText, tvLaunchTitle);
        }
        // Reached only through a break. The numeric id becomes its full resource name, so the
        // message identifies the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
