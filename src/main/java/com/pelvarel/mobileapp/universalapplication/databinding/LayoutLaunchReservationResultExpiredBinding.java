/*
 * Wraps an inflated expired-result layout and holds a direct reference to its purchase button.
 * Callers use inflate to build the tree from the layout resource, which then delegates to bind, or
 * they call bind on an existing tree. Only bind reaches the private constructor, and it does so
 * after the button lookup succeeds, so the button field is never null in a built instance.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

/**
 * Handles to the views of layout_launch_reservation_result_expired, written from the code that uses them.
 */
public final class LayoutLaunchReservationResultExpiredBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnPurchaseOption;

  private LayoutLaunchReservationResultExpiredBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnPurchaseOption) {
    this.rootView = rootView;
    this.btnPurchaseOption = btnPurchaseOption;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLaunchReservationResultExpiredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLaunchReservationResultExpiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout parameters for
    // the root. The manual addView below is what actually attaches it, and it needs parent to be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_launch_reservation_result_expired, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLaunchReservationResultExpiredBinding bind(@NonNull View rootView) {
    int id;
    // A missing button exits this block with id unchanged, and getResourceName then turns that ID
    // into a readable name for the thrown exception.
    missingId: {
      id = R.id.btn_purchase_option;
      AppCompatButton btnPurchaseOption = rootView.findViewById(id);
      if (btnPurchaseOption == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type fails here
      // with ClassCastException.
      return new LayoutLaunchReservationResultExpiredBinding((ConstraintLayout) rootView, btnPurchaseOption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
