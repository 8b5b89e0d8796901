/*
 * Gives typed access to the views of layout_payment_method, including the card, Klarna and
 * no-payment sections, a shimmer container and two constraint groups. The inflate overloads create
 * the tree and defer to bind. bind looks up each required id in a fixed order and breaks out of
 * the labelled block at the first absent view, so the constructor is reached only after every
 * lookup succeeds. On a break, the id that failed is turned into its resource name for the
 * exception message. The root view serves as both rootView and clPaymentInfoListItem.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.pelvarel.mobileapp.universalapplication.R;
import com.google.android.material.card.MaterialCardView;

public final class LayoutPaymentMethodBinding implements ViewBinding {
  /**
   * Returned by getRoot; it refers to the same ConstraintLayout as clPaymentInfoListItem, since
   * bind passes the cast root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clKlarnaPayment;

  @NonNull
  public final ConstraintLayout clNoPayment;

  @NonNull
  public final ConstraintLayout clPaymentInfoListItem;

  @NonNull
  public final ConstraintLayout clPaymentMethod;

  @NonNull
  public final MaterialCardView cvPaymentMethod;

  /**
   * ConstraintLayout groups: setting a group's visibility applies it to every view the group
   * references, so a set of views can be shown or hidden through one field.
   */
  @NonNull
  public final Group groupCardDetails;

  @NonNull
  public final Group groupCardHolderDetails;

  @NonNull
  public final AppCompatImageView ivCardTypeIcon;

  @NonNull
  public final AppCompatImageView ivKlarnaPayment;

  @NonNull
  public final AppCompatImageView ivPayment;

  /**
   * Shimmer container from the Facebook shimmer library, typed as ShimmerFrameLayout so callers
   * can start or stop its animation directly.
   */
  @NonNull
  public final ShimmerFrameLayout slPaymentContainer;

  @NonNull
  public final AppCompatTextView tvKlarna;

  @NonNull
  public final AppCompatTextView tvKlarnaTermsOfUse;

  @NonNull
  public final AppCompatTextView tvNoSavedPayment;

  @NonNull
  public final AppCompatTextView tvNoSavedPaymentDescription;

  @NonNull
  public final AppCompatTextView tvPaymentMethod;

  @NonNull
  public final AppCompatTextView tvPaymentMethodAddressCity;

  @NonNull
  public final AppCompatTextView tvPaymentMethodAddressLine1;

  @NonNull
  public final AppCompatTextView tvPaymentMethodAddressLine2;

  @NonNull
  public final AppCompatTextView tvPaymentMethodCardExpireDate;

  @NonNull
  public final AppCompatTextView tvPaymentMethodCardNumberOrEmail;

  @NonNull
  public final AppCompatTextView tvPaymentMethodCountry;

  /**
   * Typed as AppCompatButton despite the tv prefix, so the view under tv_payment_method_edit must
   * be a button.
   */
  @NonNull
  public final AppCompatButton tvPaymentMethodEdit;

  @NonNull
  public final AppCompatTextView tvPaymentMethodFullName;

  @NonNull
  public final AppCompatTextView tvPaymentMethodPhone;

  /**
   * Only bind calls this constructor, and its argument order must match that call. Many parameters
   * share a type, so a swap would still compile but would wire the wrong view to a field.
   */
  private LayoutPaymentMethodBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clKlarnaPayment, @NonNull ConstraintLayout clNoPayment,
      @NonNull ConstraintLayout clPaymentInfoListItem, @NonNull ConstraintLayout clPaymentMethod,
      @NonNull MaterialCardView cvPaymentMethod, @NonNull Group groupCardDetails,
      @NonNull Group groupCardHolderDetails, @NonNull AppCompatImageView ivCardTypeIcon,
      @NonNull AppCompatImageView ivKlarnaPayment, @NonNull AppCompatImageView ivPayment,
      @NonNull ShimmerFrameLayout slPaymentContainer, @NonNull AppCompatTextView tvKlarna,
      @NonNull AppCompatTextView tvKlarnaTermsOfUse,
      @NonNull AppCompatTextView tvNoSavedPayment,
      @NonNull AppCompatTextView tvNoSavedPaymentDescription,
      @NonNull AppCompatTextView tvPaymentMethod,
      @NonNull AppCompatTextView tvPaymentMethodAddressCity,
      @NonNull AppCompatTextView tvPaymentMethodAddressLine1,
      @NonNull AppCompatTextView tvPaymentMethodAddressLine2,
      @NonNull AppCompatTextView tvPaymentMethodCardExpireDate,
      @NonNull AppCompatTextView tvPaymentMethodCardNumberOrEmail,
      @NonNull AppCompatTextView tvPaymentMethodCountry,
      @NonNull AppCompatButton tvPaymentMethodEdit,
      @NonNull AppCompatTextView tvPaymentMethodFullName,
      @NonNull AppCompatTextView tvPaymentMethodPhone) {
    this.rootView = rootView;
    this.clKlarnaPayment = clKlarnaPayment;
    this.clNoPayment = clNoPayment;
    this.clPaymentInfoListItem = clPaymentInfoListItem;
    this.clPaymentMethod = clPaymentMethod;
    this.cvPaymentMethod = cvPaymentMethod;
    this.groupCardDetails = groupCardDetails;
    this.groupCardHolderDetails = groupCardHolderDetails;
    this.ivCardTypeIcon = ivCardTypeIcon;
    this.ivKlarnaPayment = ivKlarnaPayment;
    this.ivPayment = ivPayment;
    this.slPaymentContainer = slPaymentContainer;
    this.tvKlarna = tvKlarna;
    this.tvKlarnaTermsOfUse = tvKlarnaTermsOfUse;
    this.tvNoSavedPayment = tvNoSavedPayment;
    this.tvNoSavedPaymentDescription = tvNoSavedPaymentDescription;
    this.tvPaymentMethod = tvPaymentMethod;
    this.tvPaymentMethodAddressCity = tvPaymentMethodAddressCity;
    this.tvPaymentMethodAddressLine1 = tvPaymentMethodAddressLine1;
    this.tvPaymentMethodAddressLine2 = tvPaymentMethodAddressLine2;
    this.tvPaymentMethodCardExpireDate = tvPaymentMethodCardExpireDate;
    this.tvPaymentMethodCardNumberOrEmail = tvPaymentMethodCardNumberOrEmail;
    this.tvPaymentMethodCountry = tvPaymentMethodCountry;
    this.tvPaymentMethodEdit = tvPaymentMethodEdit;
    this.tvPaymentMethodFullName = tvPaymentMethodFullName;
    this.tvPaymentMethodPhone = tvPaymentMethodPhone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout root; a parent, if given, only supplies
    // layout params until the manual addView below.
    View root = inflater.inflate(R.layout.layout_payment_method, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPaymentMethodBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      // id is set before each lookup, so a break leaves it pointing at the view that was absent.
      id = R.id.cl_klarna_payment;
      ConstraintLayout clKlarnaPayment = rootView.findViewById(id);
      if (clKlarnaPayment == null) {
        break missingId;
      }

      id = R.id.cl_no_payment;
      ConstraintLayout clNoPayment = rootView.findViewById(id);
      if (clNoPayment == null) {
        break missingId;
      }

      // The root is cast after two lookups, so a layout missing cl_klarna_payment or cl_no_payment
      // reports that id before a wrong root type could raise ClassCastException.
      ConstraintLayout clPaymentInfoListItem = (ConstraintLayout) rootView;

      id = R.id.cl_payment_method;
      ConstraintLayout clPaymentMethod = rootView.findViewById(id);
      if (clPaymentMethod == null) {
        break missingId;
      }

      id = R.id.cv_payment_method;
      MaterialCardView cvPaymentMethod = rootView.findViewById(id);
      if (cvPaymentMethod == null) {
        break missingId;
      }

      id = R.id.group_card_details;
      Group groupCardDetails = rootView.findViewById(id);
      if (groupCardDetails == null) {
        break missingId;
      }

      id = R.id.group_card_holder_details;
      Group groupCardHolderDetails = rootView.findViewById(id);
      if (groupCardHolderDetails == null) {
        break missingId;
      }

      id = R.id.iv_card_type_icon;
      AppCompatImageView ivCardTypeIcon = rootView.findViewById(id);
      if (ivCardTypeIcon == null) {
        break missingId;
      }

      id = R.id.iv_klarna_payment;
      AppCompatImageView ivKlarnaPayment = rootView.findViewById(id);
      if (ivKlarnaPayment == null) {
        break missingId;
      }

      id = R.id.iv_payment;
      AppCompatImageView ivPayment = rootView.findViewById(id);
      if (ivPayment == null) {
        break missingId;
      }

      id = R.id.sl_payment_container;
      ShimmerFrameLayout slPaymentContainer = rootView.findViewById(id);
      if (slPaymentContainer == null) {
        break missingId;
      }

      id = R.id.tv_klarna;
      AppCompatTextView tvKlarna = rootView.findViewById(id);
      if (tvKlarna == null) {
        break missingId;
      }

      id = R.id.tv_klarna_terms_of_use;
      AppCompatTextView tvKlarnaTermsOfUse = rootView.findViewById(id);
      if (tvKlarnaTermsOfUse == null) {
        break missingId;
      }

      id = R.id.tv_no_saved_payment;
      AppCompatTextView tvNoSavedPayment = rootView.findViewById(id);
      if (tvNoSavedPayment == null) {
        break missingId;
      }

      id = R.id.tv_no_saved_payment_description;
      AppCompatTextView tvNoSavedPaymentDescription = rootView.findViewById(id);
      if (tvNoSavedPaymentDescription == null) {
        break missingId;
      }

      id = R.id.tv_payment_method;
      AppCompatTextView tvPaymentMethod = rootView.findViewById(id);
      if (tvPaymentMethod == null) {
        break missingId;
      }

      id = R.id.tv_payment_method_address_city;
      AppCompatTextView tvPaymentMethodAddressCity = rootView.findViewById(id);
      if (tvPaymentMethodAddressCity == null) {
        break missingId;
      }

      id = R.id.tv_payment_method_address_line1;
      AppCompatTextView tvPaymentMethodAddressLine1 = rootView.findViewById(id);
      if (tvPaymentMethodAddressLine1 == null) {
        break missingId;
      }

      id = R.id.tv_payment_method_address_line2;
      AppCompatTextView tvPaymentMethodAddressLine2 = rootView.findViewById(id);
      if (tvPaymentMethodAddressLine2 == null) {
        break missingId;
      }

      id = R.id.tv_payment_method_card_expire_date;
      AppCompatTextView tvPaymentMethodCardExpireDate = rootView.findViewById(id);
      if (tvPaymentMethodCardExpireDate == null) {
        break missingId;
      }

      id = R.id.tv_payment_method_card_number_or_email;
      AppCompatTextView tvPaymentMethodCardNumberOrEmail = rootView.findViewById(id);
      if (tvPaymentMethodCardNumberOrEmail == null) {
        break missingId;
      }

      id = R.id.tv_payment_method_country;
      AppCompatTextView tvPaymentMethodCountry = rootView.findViewById(id);
      if (tvPaymentMethodCountry == null) {
        break missingId;
      }

      id = R.id.tv_payment_method_edit;
      // findViewById is generic, so the cast to AppCompatButton happens at this assignment. A view
      // of another type under this id throws ClassCastException rather than yielding null.
      AppCompatButton tvPaymentMethodEdit = rootView.findViewById(id);
      if (tvPaymentMethodEdit == null) {
        break missingId;
      }

      id = R.id.tv_payment_method_full_name;
      AppCompatTextView tvPaymentMethodFullName = rootView.findViewById(id);
      if (tvPaymentMethodFullName == null) {
        break missingId;
      }

      id = R.id.tv_payment_method_phone;
      AppCompatTextView tvPaymentMethodPhone = rootView.findViewById(id);
      if (tvPaymentMethodPhone == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so each field of the new binding is non-null, in
      // line with the NonNull annotations.
      return new LayoutPaymentMethodBinding((ConstraintLayout) rootView, clKlarnaPayment, clNoPayment,
          clPaymentInfoListItem, clPaymentMethod, cvPaymentMethod, groupCardDetails,
          groupCardHolderDetails, ivCardTypeIcon, ivKlarnaPayment, ivPayment, slPaymentContainer,
          tvKlarna, tvKlarnaTermsOfUse, tvNoSavedPayment, tvNoSavedPaymentDescription,
          tvPaymentMethod, tvPaymentMethodAddressCity, tvPaymentMethodAddressLine1,
          tvPaymentMethodAddressLine2, tvPaymentMethodCardExpireDate, tvPaymentMethodCardNumberOrEmail,
          tvPaymentMethodCountry, tvPaymentMethodEdit, tvPaymentMethodFullName, tvPaymentMethodPhone);
    }
    // Example: if tv_klarna_terms_of_use is absent, the break leaves id at
    // R.id.tv_klarna_terms_of_use. getResourceName then gives package:id/tv_klarna_terms_of_use,
    // and the thrown message is the fixed prefix followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
