/*
 * Binds the confirm-account layout: an app bar, a confirm-email button, a checklist container, a
 * nested ConstraintLayout, four text views and an included app bar. The inflate overloads create
 * the root and pass it to bind. bind checks nine IDs one by one and calls the private constructor
 * only after every one is found. The root also serves as clRootSignIn, so that field and getRoot
 * return the same view.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityConfirmAccountBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final AppCompatButton btnConfirmEmail;

    @NonNull
    public final LinearLayoutCompat checklist;

    /**
     * This is a ConstraintLayout found by the cl_create_account ID. It is separate from
     * clRootSignIn, which is the root.
     */
    @NonNull
    public final ConstraintLayout clCreateAccount;

    /**
     * This is the root view itself, assigned by a cast in bind and not found by ID.
     */
    @NonNull
    public final ConstraintLayout clRootSignIn;

    @NonNull
    public final TextView confirmEmailBullet;

    @NonNull
    public final TextView faqText;

    /**
     * This is the include_app_bar view wrapped by AppBarBinding.bind, not the view itself.
     */
    @NonNull
    public final AppBarBinding includeAppBar;

    @NonNull
    public final TextView instructions;

    @NonNull
    public final TextView resetPasswordBullet;

    private ActivityConfirmAccountBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppBarLayout appBarLayout, @NonNull AppCompatButton btnConfirmEmail,
            @NonNull LinearLayoutCompat checklist, @NonNull ConstraintLayout clCreateAccount,
            @NonNull ConstraintLayout clRootSignIn, @NonNull TextView confirmEmailBullet,
            @NonNull TextView faqText, @NonNull AppBarBinding includeAppBar,
            @NonNull TextView instructions, @NonNull TextView resetPasswordBullet) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.btnConfirmEmail = btnConfirmEmail;
        this.checklist = checklist;
        this.clCreateAccount = clCreateAccount;
        this.clRootSignIn = clRootSignIn;
        this.confirmEmailBullet = confirmEmailBullet;
        this.faqText = faqText;
        this.includeAppBar = includeAppBar;
        this.instructions = instructions;
        this.resetPasswordBullet = resetPasswordBullet;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityConfirmAccountBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, so the root has no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityConfirmAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only shapes layout params here. Attachment happens through
        // addView, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_confirm_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityConfirmAccountBinding bind(@NonNull View rootView) {
        int id;
        // The lookups run in a fixed order, and the first null breaks out of this labeled block.
        // For example, if faq_text is missing, include_app_bar, instructions and
        // reset_password_bullet are never searched, and the exception names faq_text because id
        // was set to its ID just before the failed lookup.
        missingId: {
            id = R.id.app_bar_layout;
            AppBarLayout appBarLayout = (AppBarLayout) rootView.findViewById(id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.btn_confirm_email;
            AppCompatButton btnConfirmEmail = (AppCompatButton) rootView.findViewById(id);
            if (btnConfirmEmail == null) {
                break missingId;
            }

            id = R.id.checklist;
            LinearLayoutCompat checklist = (LinearLayoutCompat) rootView.findViewById(id);
            if (checklist == null) {
                break missingId;
            }

            id = R.id.cl_create_account;
            ConstraintLayout clCreateAccount = (ConstraintLayout) rootView.findViewById(id);
            if (clCreateAccount == null) {
                break missingId;
            }

            // The root is taken by cast with no null check and without updating id. It throws a
            // ClassCastException if the root is not a ConstraintLayout.
            ConstraintLayout clRootSignIn = (ConstraintLayout) rootView;

            id = R.id.confirm_email_bullet;
            TextView confirmEmailBullet = (TextView) rootView.findViewById(id);
            if (confirmEmailBullet == null) {
                break missingId;
            }

            id = R.id.faq_text;
            TextView faqText = (TextView) rootView.findViewById(id);
            if (faqText == null) {
                break missingId;
            }

            id = R.id.include_app_bar;
            View includeAppBar = rootView.findViewById(id);
            if (includeAppBar == null) {
                break missingId;
            }
            // The included view is bound right after its null check, before instructions is looked
            // up.
            AppBarBinding binding_includeAppBar = AppBarBinding.bind(includeAppBar);

            id = R.id.instructions;
            TextView instructions = (TextView) rootView.findViewById(id);
            if (instructions == null) {
                break missingId;
            }

            id = R.id.reset_password_bullet;
            TextView resetPasswordBullet = (TextView) rootView.findViewById(id);
            if (resetPasswordBullet == null) {
                break missingId;
            }

            return new ActivityConfirmAccountBinding((ConstraintLayout) rootView, appBarLayout,
                    btnConfirmEmail, checklist, clCreateAccount, clRootSignIn, confirmEmailBullet,
                    faqText, binding_includeAppBar, instructions, resetPasswordBullet);
        }
        // This is reached only through a break. id holds the ID of the missing view, and
        // getResourceName turns it into a name of the form package:id/entry for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
