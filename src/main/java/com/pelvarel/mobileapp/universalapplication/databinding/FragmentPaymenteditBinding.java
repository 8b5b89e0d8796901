/*
 * Gives typed access to the views of the fragment_paymentedit layout: a continue button in its own
 * container, the payment list, a progress bar, shimmer and error views, and two included layouts.
 * Either inflate overload builds the tree and passes it to bind, which finds each required child
 * in a fixed order and wraps each included layout in its own binding. Only when every lookup
 * succeeds does bind call the private constructor. Otherwise it throws, naming the first absent
 * ID, and a root that is not a ConstraintLayout fails at the cast.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;
import com.pelvarel.mobileapp.widgets.InfoCard;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentPaymenteditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnContinuePaymentMethod;

  @NonNull
  public final ConstraintLayout clBtnContinuePaymentMethod;

  /**
   * Same object as rootView and getRoot(), because bind fills both from the cast root view.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutPaymentRoot;

  @NonNull
  public final FloatingActionButton floatingActionButtonAddPayment;

  @NonNull
  public final FrameLayout frameLayoutShimmer;

  /**
   * Binding of the included shimmer placeholder item, built by that layout's own bind.
   */
  @NonNull
  public final CardViewLoadingShimmerItemBinding includeCardViewLoadingShimmerItem;

  /**
   * Binding of the included empty-payment layout, separate from the list shown when payments
   * exist.
   */
  @NonNull
  public final ViewEmptyPaymentBinding includeViewEmptyPayment;

  @NonNull
  public final InfoCard infoCardError;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvListPayment;

  private FragmentPaymenteditBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnContinuePaymentMethod,
      @NonNull ConstraintLayout clBtnContinuePaymentMethod,
      @NonNull ConstraintLayout constraintLayoutPaymentRoot,
      @NonNull FloatingActionButton floatingActionButtonAddPayment,
      @NonNull FrameLayout frameLayoutShimmer,
      @NonNull CardViewLoadingShimmerItemBinding includeCardViewLoadingShimmerItem,
      @NonNull ViewEmptyPaymentBinding includeViewEmptyPayment,
      @NonNull InfoCard infoCardError, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvListPayment) {
    this.rootView = rootView;
    this.btnContinuePaymentMethod = btnContinuePaymentMethod;
    this.clBtnContinuePaymentMethod = clBtnContinuePaymentMethod;
    this.constraintLayoutPaymentRoot = constraintLayoutPaymentRoot;
    this.floatingActionButtonAddPayment = floatingActionButtonAddPayment;
    this.frameLayoutShimmer = frameLayoutShimmer;
    this.includeCardViewLoadingShimmerItem = includeCardViewLoadingShimmerItem;
    this.includeViewEmptyPayment = includeViewEmptyPayment;
    this.infoCardError = infoCardError;
    this.progressBar = progressBar;
    this.rvListPayment = rvListPayment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymenteditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymenteditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation, so the optional parent only supplies layout
    // parameters. When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_paymentedit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymenteditBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its ID to id before searching, so a break leaves id pointing at the first
    // view not found. For example, if progress_bar is absent, every earlier lookup and both nested
    // binds succeed, and the error names progress_bar.
    missingId: {
      id = R.id.btn_continue_payment_method;
      AppCompatButton btnContinuePaymentMethod = rootView.findViewById(id);
      if (btnContinuePaymentMethod == null) {
        break missingId;
      }

      id = R.id.cl_btn_continue_payment_method;
      ConstraintLayout clBtnContinuePaymentMethod = rootView.findViewById(id);
      if (clBtnContinuePaymentMethod == null) {
        break missingId;
      }

      // The cast comes after two lookups. If either of those views is absent, the missing-ID error
      // is thrown first; otherwise a root of the wrong type throws ClassCastException here.
      ConstraintLayout constraintLayoutPaymentRoot = (ConstraintLayout) rootView;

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

      id = R.id.include_card_view_loading_shimmer_item;
      View includeCardViewLoadingShimmerItem = rootView.findViewById(id);
      if (includeCardViewLoadingShimmerItem == null) {
        break missingId;
      }
      // A failure inside the nested bind comes from that binding's own checks, not from the id
      // kept in this method.
      CardViewLoadingShimmerItemBinding binding_includeCardViewLoadingShimmerItem = CardViewLoadingShimmerItemBinding.bind(includeCardViewLoadingShimmerItem);

      id = R.id.include_view_empty_payment;
      View includeViewEmptyPayment = rootView.findViewById(id);
      if (includeViewEmptyPayment == null) {
        break missingId;
      }
      // Same pattern as above: the included view is found as a plain View and then wrapped by its
      // own binding's bind.
      ViewEmptyPaymentBinding binding_includeViewEmptyPayment = ViewEmptyPaymentBinding.bind(includeViewEmptyPayment);

      id = R.id.info_card_error;
      InfoCard infoCardError = rootView.findViewById(id);
      if (infoCardError == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rv_list_payment;
      RecyclerView rvListPayment = rootView.findViewById(id);
      if (rvListPayment == null) {
        break missingId;
      }

      // The first constructor argument casts rootView again; the earlier cast guarantees it
      // succeeds.
      return new FragmentPaymenteditBinding((ConstraintLayout) rootView,
          btnContinuePaymentMethod, clBtnContinuePaymentMethod, constraintLayoutPaymentRoot,
          floatingActionButtonAddPayment, frameLayoutShimmer,
          binding_includeCardViewLoadingShimmerItem, binding_includeViewEmptyPayment, infoCardError,
          progressBar, rvListPayment);
    }
    // Reached only through a break; getResourceName gives the readable resource name of the
    // recorded ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
