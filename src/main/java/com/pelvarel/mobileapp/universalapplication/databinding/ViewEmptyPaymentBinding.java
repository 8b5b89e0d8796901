/*
 * Gives typed access to the empty payment layout's image and two text views under a
 * ConstraintLayout root. The inflate methods create that layout and pass its root to bind, which
 * can also wrap an already inflated view. bind resolves the three children by ID and throws on the
 * first one absent, so a returned binding never has a null field.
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

public final class ViewEmptyPaymentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root returned by getRoot; bind assigns it without any lookup.
   */
  @NonNull
  public final ConstraintLayout clEmptyPayment;

  @NonNull
  public final AppCompatImageView ivPaymentMethodIcon;

  @NonNull
  public final AppCompatTextView tvEmptyPaymentMethodsMsg;

  @NonNull
  public final AppCompatTextView tvEmptyPaymentMethodsTitle;

  private ViewEmptyPaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clEmptyPayment, @NonNull AppCompatImageView ivPaymentMethodIcon,
      @NonNull AppCompatTextView tvEmptyPaymentMethodsMsg,
      @NonNull AppCompatTextView tvEmptyPaymentMethodsTitle) {
    this.rootView = rootView;
    this.clEmptyPayment = clEmptyPayment;
    this.ivPaymentMethodIcon = ivPaymentMethodIcon;
    this.tvEmptyPaymentMethodsMsg = tvEmptyPaymentMethodsMsg;
    this.tvEmptyPaymentMethodsTitle = tvEmptyPaymentMethodsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmptyPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmptyPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so layout params suit the parent but the view is not added; the next
    // step adds it on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_empty_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEmptyPaymentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a wrong root type throws ClassCastException before
      // any ID is searched.
      ConstraintLayout clEmptyPayment = (ConstraintLayout) rootView;

      id = R.id.iv_payment_method_icon;
      // A view with this ID but another class fails the cast instead of reaching the null check.
      AppCompatImageView ivPaymentMethodIcon = (AppCompatImageView) rootView.findViewById(id);
      if (ivPaymentMethodIcon == null) {
        break missingId;
      }

      id = R.id.tv_empty_payment_methods_msg;
      AppCompatTextView tvEmptyPaymentMethodsMsg = (AppCompatTextView) rootView.findViewById(id);
      if (tvEmptyPaymentMethodsMsg == null) {
        break missingId;
      }

      id = R.id.tv_empty_payment_methods_title;
      AppCompatTextView tvEmptyPaymentMethodsTitle = (AppCompatTextView) rootView.findViewById(id);
      if (tvEmptyPaymentMethodsTitle == null) {
        break missingId;
      }

      return new ViewEmptyPaymentBinding((ConstraintLayout) rootView, clEmptyPayment,
          ivPaymentMethodIcon, tvEmptyPaymentMethodsMsg, tvEmptyPaymentMethodsTitle);
    }
    // id still holds the last ID tried; if the icon and message exist but the title does not, the
    // name of R.id.tv_empty_payment_methods_title is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
