/*
 * Gives typed access to the views of the fragment_payment_methods layout, so callers never look
 * them up by ID themselves. Both inflate overloads build the view tree and pass it to bind. bind
 * can also be called on a tree inflated elsewhere: it finds each required child, wraps the
 * included empty-state view in its own binding and hands everything to the private constructor.
 * The root must be a ConstraintLayout, and if any required child is absent, bind throws rather
 * than returning a partly filled object.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;
import com.pelvarel.mobileapp.widgets.InfoCard;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentPaymentMethodsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView and getRoot(), because bind fills both from the one cast root view.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutPaymentRoot;

  @NonNull
  public final FloatingActionButton floatingActionButtonAddPayment;

  @NonNull
  public final FrameLayout frameLayoutShimmer;

  @NonNull
  public final InfoCard infoCardError;

  @NonNull
  public final RecyclerView rvListPayment;

  @NonNull
  public final ViewEmptyPaymentBinding viewEmptyPayment;

  private FragmentPaymentMethodsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayoutPaymentRoot,
      @NonNull FloatingActionButton floatingActionButtonAddPayment,
      @NonNull FrameLayout frameLayoutShimmer, @NonNull InfoCard infoCardError,
      @NonNull RecyclerView rvListPayment, @NonNull ViewEmptyPaymentBinding viewEmptyPayment) {
    this.rootView = rootView;
    this.constraintLayoutPaymentRoot = constraintLayoutPaymentRoot;
    this.floatingActionButtonAddPayment = floatingActionButtonAddPayment;
    this.frameLayoutShimmer = frameLayoutShimmer;
    this.infoCardError = infoCardError;
    this.rvListPayment = rvListPayment;
    this.viewEmptyPayment = viewEmptyPayment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentMethodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentMethodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation; it is added by hand below. A non-null parent
    // therefore only supplies layout parameters, and passing attachToParent true with a null
    // parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_payment_methods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentMethodsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    ConstraintLayout constraintLayoutPaymentRoot = (ConstraintLayout) rootView;

    int id;
    // Each step stores its ID in id before the lookup, so a break leaves id naming the first view
    // not found. For example, if rv_list_payment is absent, the three earlier lookups succeed and
    // the message carries that ID's resource name.
    missingId: {
      id = R.id.floating_action_button_add_payment;
      FloatingActionButton floatingActionButtonAddPayment = rootView.findViewById(id);
      if (floatingActionButtonAddPayment == null) {
        break missingId;
      }

      id = R.id.frame_layout_shimmer;
      FrameLayout frameLayoutShimmer = rootView.findViewById(id);
      if (frameLayoutShimmer == null) {
        break missingId;
      }

      id = R.id.info_card_error;
      InfoCard infoCardError = rootView.findViewById(id);
      if (infoCardError == null) {
        break missingId;
      }

      id = R.id.rv_list_payment;
      RecyclerView rvListPayment = rootView.findViewById(id);
      if (rvListPayment == null) {
        break missingId;
      }

      id = R.id.view_empty_payment;
      View viewEmptyPayment = rootView.findViewById(id);
      if (viewEmptyPayment == null) {
        break missingId;
      }
      // The nested bind checks the children of the included view and can throw the same kind of
      // error for an ID inside it.
      ViewEmptyPaymentBinding binding_viewEmptyPayment = ViewEmptyPaymentBinding.bind(viewEmptyPayment);

      return new FragmentPaymentMethodsBinding((ConstraintLayout) rootView,
          constraintLayoutPaymentRoot, floatingActionButtonAddPayment, frameLayoutShimmer,
          infoCardError, rvListPayment, binding_viewEmptyPayment);
    }
    // Reached only through a break; getResourceName turns the numeric ID into a readable
    // package:type/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
