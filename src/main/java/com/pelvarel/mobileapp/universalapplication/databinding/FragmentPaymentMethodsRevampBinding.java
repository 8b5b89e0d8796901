/*
 * Gives typed access to the views of the fragment_payment_methods_revamp layout: two add buttons,
 * containers for the card list and the no-cards state, the list itself, shimmer and error views,
 * and an included empty-payment view. Either inflate overload builds the tree and passes it to
 * bind, which checks every required child in a fixed order before calling the private constructor.
 * The included view is exposed as a ViewEmptyPaymentBinding rather than a plain View. A tree
 * missing any required ID, or whose root is not a ConstraintLayout, makes bind throw instead of
 * returning.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;
import com.pelvarel.mobileapp.widgets.InfoCard;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentPaymentMethodsRevampBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonAddCardPaymentMethod;

  @NonNull
  public final AppCompatButton buttonAddCardPaymentMethodList;

  @NonNull
  public final ConstraintLayout clPaymentCardList;

  @NonNull
  public final ConstraintLayout consNoPaymentCards;

  /**
   * Same object as rootView and getRoot(), because bind assigns both from the cast root view.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutPaymentRoot;

  @NonNull
  public final FloatingActionButton floatingActionButtonAddPayment;

  @NonNull
  public final FrameLayout frameLayoutShimmer;

  @NonNull
  public final AppCompatImageView imgNoPaymentMethods;

  @NonNull
  public final InfoCard infoCardError;

  @NonNull
  public final RecyclerView rvListPayment;

  @NonNull
  public final AppCompatTextView tvNoPaymentTxt;

  /**
   * A binding for the included layout; reach that layout's own children through its fields.
   */
  @NonNull
  public final ViewEmptyPaymentBinding viewEmptyPayment;

  private FragmentPaymentMethodsRevampBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonAddCardPaymentMethod,
      @NonNull AppCompatButton buttonAddCardPaymentMethodList,
      @NonNull ConstraintLayout clPaymentCardList,
      @NonNull ConstraintLayout consNoPaymentCards,
      @NonNull ConstraintLayout constraintLayoutPaymentRoot,
      @NonNull FloatingActionButton floatingActionButtonAddPayment,
      @NonNull FrameLayout frameLayoutShimmer,
      @NonNull AppCompatImageView imgNoPaymentMethods, @NonNull InfoCard infoCardError,
      @NonNull RecyclerView rvListPayment, @NonNull AppCompatTextView tvNoPaymentTxt,
      @NonNull ViewEmptyPaymentBinding viewEmptyPayment) {
    this.rootView = rootView;
    this.buttonAddCardPaymentMethod = buttonAddCardPaymentMethod;
    this.buttonAddCardPaymentMethodList = buttonAddCardPaymentMethodList;
    this.clPaymentCardList = clPaymentCardList;
    this.consNoPaymentCards = consNoPaymentCards;
    this.constraintLayoutPaymentRoot = constraintLayoutPaymentRoot;
    this.floatingActionButtonAddPayment = floatingActionButtonAddPayment;
    this.frameLayoutShimmer = frameLayoutShimmer;
    this.imgNoPaymentMethods = imgNoPaymentMethods;
    this.infoCardError = infoCardError;
    this.rvListPayment = rvListPayment;
    this.tvNoPaymentTxt = tvNoPaymentTxt;
    this.viewEmptyPayment = viewEmptyPayment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentMethodsRevampBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentMethodsRevampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the optional parent only supplies layout parameters. With
    // attachToParent true the parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_payment_methods_revamp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentMethodsRevampBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every lookup, so after a break it still names the first absent view.
    // For example, if both buttons exist but cl_payment_card_list does not, id is
    // R.id.cl_payment_card_list when the block exits, and that ID appears in the exception
    // message.
    missingId: {
      id = R.id.button_add_card_payment_method;
      AppCompatButton buttonAddCardPaymentMethod = rootView.findViewById(id);
      if (buttonAddCardPaymentMethod == null) {
        break missingId;
      }

      id = R.id.button_add_card_payment_method_list;
      AppCompatButton buttonAddCardPaymentMethodList = rootView.findViewById(id);
      if (buttonAddCardPaymentMethodList == null) {
        break missingId;
      }

      id = R.id.cl_payment_card_list;
      ConstraintLayout clPaymentCardList = rootView.findViewById(id);
      if (clPaymentCardList == null) {
        break missingId;
      }

      id = R.id.cons_no_payment_cards;
      ConstraintLayout consNoPaymentCards = rootView.findViewById(id);
      if (consNoPaymentCards == null) {
        break missingId;
      }

      // The cast sits after four lookups. A root of the wrong type is reported as
      // ClassCastException only when those four views exist; otherwise the missing-ID error comes
      // first.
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

      id = R.id.img_no_payment_methods;
      AppCompatImageView imgNoPaymentMethods = rootView.findViewById(id);
      if (imgNoPaymentMethods == null) {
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

      id = R.id.tv_no_payment_txt;
      AppCompatTextView tvNoPaymentTxt = rootView.findViewById(id);
      if (tvNoPaymentTxt == null) {
        break missingId;
      }

      id = R.id.view_empty_payment;
      View viewEmptyPayment = rootView.findViewById(id);
      if (viewEmptyPayment == null) {
        break missingId;
      }
      // The nested bind validates the included layout's own children and can throw for an ID
      // inside it.
      ViewEmptyPaymentBinding binding_viewEmptyPayment = ViewEmptyPaymentBinding.bind(viewEmptyPayment);

      // This cast repeats the one above on the same object and so cannot fail here.
      return new FragmentPaymentMethodsRevampBinding((ConstraintLayout) rootView,
          buttonAddCardPaymentMethod, buttonAddCardPaymentMethodList, clPaymentCardList,
          consNoPaymentCards, constraintLayoutPaymentRoot, floatingActionButtonAddPayment,
          frameLayoutShimmer, imgNoPaymentMethods, infoCardError, rvListPayment, tvNoPaymentTxt,
          binding_viewEmptyPayment);
    }
    // Reached only by a break; getResourceName converts the recorded ID into a readable name for
    // the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
