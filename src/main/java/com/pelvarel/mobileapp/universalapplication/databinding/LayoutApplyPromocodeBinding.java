/*
 * Holds typed handles to a card and three text views from one promo code layout. inflate builds
 * the tree and delegates to bind; bind searches the root for the four ids in declaration order and
 * constructs the holder only once all four are found, otherwise it throws a NullPointerException
 * whose message carries the resource name of the first missing id.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.card.MaterialCardView;
import com.pelvarel.mobileapp.universalapplication.R;

/**
 * Typed references to the views of layout_apply_promocode; every field is non-null once constructed.
 */
public final class LayoutApplyPromocodeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialCardView cvApplyPromoCode;

    @NonNull
    public final AppCompatTextView tvApplyPromoCode;

    @NonNull
    public final AppCompatTextView tvPromoCode;

    @NonNull
    public final AppCompatTextView tvApplyPromoValue;

    private LayoutApplyPromocodeBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull MaterialCardView cvApplyPromoCode,
            @NonNull AppCompatTextView tvApplyPromoCode,
            @NonNull AppCompatTextView tvPromoCode,
            @NonNull AppCompatTextView tvApplyPromoValue
    ) {
        this.rootView = rootView;
        this.cvApplyPromoCode = cvApplyPromoCode;
        this.tvApplyPromoCode = tvApplyPromoCode;
        this.tvPromoCode = tvPromoCode;
        this.tvApplyPromoValue = tvApplyPromoValue;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutApplyPromocodeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent and without attaching, so the root receives no layout params
        // from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutApplyPromocodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument stays false so the inflater returns this layout's root rather than
        // the parent; when attachToParent is true the root is added here instead, which requires a
        // non-null parent.
        final View root = inflater.inflate(R.layout.layout_apply_promocode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutApplyPromocodeBinding bind(@NonNull View rootView) {
        int id;
        // Each step records its id before searching, so the throw below reports the exact failure:
        // if tv_apply_promo_code, tv_promo_code and tv_apply_promo_value all exist but
        // cv_apply_promo_code does not, the first step breaks out and the later three are never
        // searched.
        missingId:
        {
            id = R.id.cv_apply_promo_code;
            MaterialCardView cvApplyPromoCode = rootView.findViewById(R.id.cv_apply_promo_code);
            if (cvApplyPromoCode == null) {
                break missingId;
            }
            id = R.id.tv_apply_promo_code;
            AppCompatTextView tvApplyPromoCode = rootView.findViewById(R.id.tv_apply_promo_code);
            if (tvApplyPromoCode == null) {
                break missingId;
            }
            id = R.id.tv_promo_code;
            AppCompatTextView tvPromoCode = rootView.findViewById(R.id.tv_promo_code);
            if (tvPromoCode == null) {
                break missingId;
            }
            id = R.id.tv_apply_promo_value;
            AppCompatTextView tvApplyPromoValue = rootView.findViewById(R.id.tv_apply_promo_value);
            if (tvApplyPromoValue == null) {
                break missingId;
            }
            return new LayoutApplyPromocodeBinding((ConstraintLayout) rootView, cvApplyPromoCode, tvApplyPromoCode, tvPromoCode, tvApplyPromoValue);
        }
        // Reached only through a break; getResourceName turns the int id into a readable name for
        // the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
