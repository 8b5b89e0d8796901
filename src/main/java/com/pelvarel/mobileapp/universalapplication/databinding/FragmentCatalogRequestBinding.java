/*
 * Holds typed references to the views of the fragment_catalog_request layout, so callers can reach
 * each widget without doing their own lookups. The static inflate overloads build the view tree
 * from that layout and hand its root to bind. bind looks up every required child by id in a fixed
 * order and passes them all to the private constructor. The result cannot be changed: every field
 * is final and set once, and getRoot returns the same ConstraintLayout that bind received. If the
 * layout lacks any of the listed ids, bind throws instead of returning a partly filled binding.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;
import com.pelvarel.mobileapp.widgets.validation.MDYDateFormFieldView;
import com.pelvarel.mobileapp.widgets.validation.PhoneFormFieldView;
import com.pelvarel.mobileapp.widgets.validation.TextFormFieldView;
import com.pelvarel.mobileapp.widgets.validation.ZipCodeFormFieldView;

/**
 * Implements ViewBinding so generic code can get the layout root through getRoot. Every public
 * field is a non-null view that was found under that root when bind ran.
 */
public final class FragmentCatalogRequestBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout. The cast in bind fails with
   * ClassCastException when the layout root is of another type, unless a lookup before the cast
   * has already failed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnSendCatalog;

  @NonNull
  public final AppCompatCheckBox cbReceivePromotionalEmails;

  /**
   * Same object as rootView. bind fills this field with the root itself rather than searching for
   * a child, so this field and getRoot refer to one view.
   */
  @NonNull
  public final ConstraintLayout clCatalogRequest;

  @NonNull
  public final ConstraintLayout clCatalogRequestChild;

  @NonNull
  public final ConstraintLayout clSendCatalog;

  /**
   * A ConstraintLayout Group applies its own visibility to the views it references, so changing
   * the visibility of this field shows or hides those views together.
   */
  @NonNull
  public final Group clgCustomerPreference;

  @NonNull
  public final Group clgCustomerPreferenceContainer;

  /**
   * Each form field is looked up by id and cast to its declared class. A view that has the right
   * id but a different class makes bind fail with ClassCastException rather than a
   * NullPointerException.
   */
  @NonNull
  public final TextFormFieldView ffvAddressCity;

  @NonNull
  public final TextFormFieldView ffvAddressTwo;

  @NonNull
  public final ZipCodeFormFieldView ffvAddressZip;

  @NonNull
  public final MDYDateFormFieldView ffvDateOfBirth;

  @NonNull
  public final TextFormFieldView ffvEmail;

  @NonNull
  public final TextFormFieldView ffvFirstName;

  @NonNull
  public final TextFormFieldView ffvLastName;

  @NonNull
  public final PhoneFormFieldView ffvPhoneNumber;

  @NonNull
  public final TextFormFieldView ffvPostalAddress;

  @NonNull
  public final AppCompatImageView ivListItemArrow;

  @NonNull
  public final AppCompatSpinner spinnerCity;

  @NonNull
  public final AppCompatSpinner spinnerGender;

  @NonNull
  public final AppCompatSpinner spinnerShoeSize;

  @NonNull
  public final AppCompatSpinner spinnerSportOne;

  @NonNull
  public final AppCompatSpinner spinnerSportTwo;

  @NonNull
  public final AppCompatSpinner spinnerState;

  @NonNull
  public final ScrollView svForm;

  @NonNull
  public final AppCompatTextView tvDeliveryTime;

  @NonNull
  public final AppCompatTextView tvHeadingCatalogRequest;

  @NonNull
  public final AppCompatTextView tvHeadingFavouriteSports;

  @NonNull
  public final AppCompatTextView tvListItemParentName;

  @NonNull
  public final AppCompatTextView tvRegion;

  @NonNull
  public final AppCompatTextView tvShippingInfoHeader;

  @NonNull
  public final AppCompatTextView tvState;

  /**
   * Private, so instances come only from bind, which has already checked that each argument was
   * found. The constructor only stores the references and runs no checks of its own.
   */
  private FragmentCatalogRequestBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnSendCatalog,
      @NonNull AppCompatCheckBox cbReceivePromotionalEmails,
      @NonNull ConstraintLayout clCatalogRequest,
      @NonNull ConstraintLayout clCatalogRequestChild, @NonNull ConstraintLayout clSendCatalog,
      @NonNull Group clgCustomerPreference, @NonNull Group clgCustomerPreferenceContainer,
      @NonNull TextFormFieldView ffvAddressCity, @NonNull TextFormFieldView ffvAddressTwo,
      @NonNull ZipCodeFormFieldView ffvAddressZip, @NonNull MDYDateFormFieldView ffvDateOfBirth,
      @NonNull TextFormFieldView ffvEmail, @NonNull TextFormFieldView ffvFirstName,
      @NonNull TextFormFieldView ffvLastName, @NonNull PhoneFormFieldView ffvPhoneNumber,
      @NonNull TextFormFieldView ffvPostalAddress, @NonNull AppCompatImageView ivListItemArrow,
      @NonNull AppCompatSpinner spinnerCity, @NonNull AppCompatSpinner spinnerGender,
      @NonNull AppCompatSpinner spinnerShoeSize, @NonNull AppCompatSpinner spinnerSportOne,
      @NonNull AppCompatSpinner spinnerSportTwo, @NonNull AppCompatSpinner spinnerState,
      @NonNull ScrollView svForm, @NonNull AppCompatTextView tvDeliveryTime,
      @NonNull AppCompatTextView tvHeadingCatalogRequest,
      @NonNull AppCompatTextView tvHeadingFavouriteSports,
      @NonNull AppCompatTextView tvListItemParentName, @NonNull AppCompatTextView tvRegion,
      @NonNull AppCompatTextView tvShippingInfoHeader, @NonNull AppCompatTextView tvState) {
    this.rootView = rootView;
    this.btnSendCatalog = btnSendCatalog;
    this.cbReceivePromotionalEmails = cbReceivePromotionalEmails;
    this.clCatalogRequest = clCatalogRequest;
    this.clCatalogRequestChild = clCatalogRequestChild;
    this.clSendCatalog = clSendCatalog;
    this.clgCustomerPreference = clgCustomerPreference;
    this.clgCustomerPreferenceContainer = clgCustomerPreferenceContainer;
    this.ffvAddressCity = ffvAddressCity;
    this.ffvAddressTwo = ffvAddressTwo;
    this.ffvAddressZip = ffvAddressZip;
    this.ffvDateOfBirth = ffvDateOfBirth;
    this.ffvEmail = ffvEmail;
    this.ffvFirstName = ffvFirstName;
    this.ffvLastName = ffvLastName;
    this.ffvPhoneNumber = ffvPhoneNumber;
    this.ffvPostalAddress = ffvPostalAddress;
    this.ivListItemArrow = ivListItemArrow;
    this.spinnerCity = spinnerCity;
    this.spinnerGender = spinnerGender;
    this.spinnerShoeSize = spinnerShoeSize;
    this.spinnerSportOne = spinnerSportOne;
    this.spinnerSportTwo = spinnerSportTwo;
    this.spinnerState = spinnerState;
    this.svForm = svForm;
    this.tvDeliveryTime = tvDeliveryTime;
    this.tvHeadingCatalogRequest = tvHeadingCatalogRequest;
    this.tvHeadingFavouriteSports = tvHeadingFavouriteSports;
    this.tvListItemParentName = tvListItemParentName;
    this.tvRegion = tvRegion;
    this.tvShippingInfoHeader = tvShippingInfoHeader;
    this.tvState = tvState;
  }

  /**
   * Returns the same ConstraintLayout on every call: either the view inflate created or the one
   * given to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. The layout_ attributes on the layout root are
   * therefore not turned into layout params, and the caller must add the returned root to a
   * hierarchy itself.
   */
  @NonNull
  public static FragmentCatalogRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the inflated root is then passed
   * to parent.addView.
   */
  @NonNull
  public static FragmentCatalogRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the inflater build layout params that suit parent,
    // yet still return the inflated root. With attach set to true it would return parent instead.
    // Attaching is done by hand below, so in either case bind receives the layout root.
    View root = inflater.inflate(R.layout.fragment_catalog_request, parent, false);
    // addView with no index places the root after all of parent's existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the required ids, for example a view inflated elsewhere
   * from this layout. rootView must be a ConstraintLayout. Each child is found with findViewById,
   * which searches rootView and its descendants.
   */
  @NonNull
  public static FragmentCatalogRequestBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported below.
    int id;
    // A labeled block rather than a loop. Each failed lookup breaks out while id still holds the
    // id that was not found, so the code after the block knows what to report. The lookup order
    // therefore decides which id is named when several are missing: if both ffv_email and tv_state
    // are absent, ffv_email is reported.
    missingId: {
      // id is assigned before each lookup, not after it, so it already holds the right value when
      // the matching null check breaks out.
      id = R.id.btn_send_catalog;
      AppCompatButton btnSendCatalog = (AppCompatButton) rootView.findViewById(id);
      if (btnSendCatalog == null) {
        break missingId;
      }

      id = R.id.cb_receive_promotional_emails;
      AppCompatCheckBox cbReceivePromotionalEmails = (AppCompatCheckBox) rootView.findViewById(id);
      if (cbReceivePromotionalEmails == null) {
        break missingId;
      }

      // No lookup here: the root itself fills this field, so the root's own id is never checked
      // and cannot cause the bind to fail.
      ConstraintLayout clCatalogRequest = (ConstraintLayout) rootView;

      id = R.id.cl_catalog_request_child;
      ConstraintLayout clCatalogRequestChild = (ConstraintLayout) rootView.findViewById(id);
      if (clCatalogRequestChild == null) {
        break missingId;
      }

      id = R.id.cl_send_catalog;
      ConstraintLayout clSendCatalog = (ConstraintLayout) rootView.findViewById(id);
      if (clSendCatalog == null) {
        break missingId;
      }

      id = R.id.clg_customer_preference;
      Group clgCustomerPreference = (Group) rootView.findViewById(id);
      if (clgCustomerPreference == null) {
        break missingId;
      }

      id = R.id.clg_customer_preference_container;
      Group clgCustomerPreferenceContainer = (Group) rootView.findViewById(id);
      if (clgCustomerPreferenceContainer == null) {
        break missingId;
      }

      id = R.id.ffv_address_city;
      TextFormFieldView ffvAddressCity = (TextFormFieldView) rootView.findViewById(id);
      if (ffvAddressCity == null) {
        break missingId;
      }

      id = R.id.ffv_address_two;
      TextFormFieldView ffvAddressTwo = (TextFormFieldView) rootView.findViewById(id);
      if (ffvAddressTwo == null) {
        break missingId;
      }

      id = R.id.ffv_address_zip;
      ZipCodeFormFieldView ffvAddressZip = (ZipCodeFormFieldView) rootView.findViewById(id);
      if (ffvAddressZip == null) {
        break missingId;
      }

      id = R.id.ffv_date_of_birth;
      MDYDateFormFieldView ffvDateOfBirth = (MDYDateFormFieldView) rootView.findViewById(id);
      if (ffvDateOfBirth == null) {
        break missingId;
      }

      id = R.id.ffv_email;
      TextFormFieldView ffvEmail = (TextFormFieldView) rootView.findViewById(id);
      if (ffvEmail == null) {
        break missingId;
      }

      id = R.id.ffv_first_name;
      TextFormFieldView ffvFirstName = (TextFormFieldView) rootView.findViewById(id);
      if (ffvFirstName == null) {
        break missingId;
      }

      id = R.id.ffv_last_name;
      TextFormFieldView ffvLastName = (TextFormFieldView) rootView.findViewById(id);
      if (ffvLastName == null) {
        break missingId;
      }

      id = R.id.ffv_phone_number;
      PhoneFormFieldView ffvPhoneNumber = (PhoneFormFieldView) rootView.findViewById(id);
      if (ffvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.ffv_postal_address;
      TextFormFieldView ffvPostalAddress = (TextFormFieldView) rootView.findViewById(id);
      if (ffvPostalAddress == null) {
        break missingId;
      }

      id = R.id.iv_list_item_arrow;
      AppCompatImageView ivListItemArrow = (AppCompatImageView) rootView.findViewById(id);
      if (ivListItemArrow == null) {
        break missingId;
      }

      id = R.id.spinner_city;
      AppCompatSpinner spinnerCity = (AppCompatSpinner) rootView.findViewById(id);
      if (spinnerCity == null) {
        break missingId;
      }

      id = R.id.spinner_gender;
      AppCompatSpinner spinnerGender = (AppCompatSpinner) rootView.findViewById(id);
      if (spinnerGender == null) {
        break missingId;
      }

      id = R.id.spinner_shoe_size;
      AppCompatSpinner spinnerShoeSize = (AppCompatSpinner) rootView.findViewById(id);
      if (spinnerShoeSize == null) {
        break missingId;
      }

      id = R.id.spinner_sport_one;
      AppCompatSpinner spinnerSportOne = (AppCompatSpinner) rootView.findViewById(id);
      if (spinnerSportOne == null) {
        break missingId;
      }

      id = R.id.spinner_sport_two;
      AppCompatSpinner spinnerSportTwo = (AppCompatSpinner) rootView.findViewById(id);
      if (spinnerSportTwo == null) {
        break missingId;
      }

      id = R.id.spinner_state;
      AppCompatSpinner spinnerState = (AppCompatSpinner) rootView.findViewById(id);
      if (spinnerState == null) {
        break missingId;
      }

      id = R.id.sv_form;
      ScrollView svForm = (ScrollView) rootView.findViewById(id);
      if (svForm == null) {
        break missingId;
      }

      id = R.id.tv_delivery_time;
      AppCompatTextView tvDeliveryTime = (AppCompatTextView) rootView.findViewById(id);
      if (tvDeliveryTime == null) {
        break missingId;
      }

      id = R.id.tv_heading_catalog_request;
      AppCompatTextView tvHeadingCatalogRequest = (AppCompatTextView) rootView.findViewById(id);
      if (tvHeadingCatalogRequest == null) {
        break missingId;
      }

      id = R.id.tv_heading_favourite_sports;
      AppCompatTextView tvHeadingFavouriteSports = (AppCompatTextView) rootView.findViewById(id);
      if (tvHeadingFavouriteSports == null) {
        break missingId;
      }

      id = R.id.tv_list_item_parent_name;
      AppCompatTextView tvListItemParentName = (AppCompatTextView) rootView.findViewById(id);
      if (tvListItemParentName == null) {
        break missingId;
      }

      id = R.id.tv_region;
      AppCompatTextView tvRegion = (AppCompatTextView) rootView.findViewById(id);
      if (tvRegion == null) {
        break missingId;
      }

      id = R.id.tv_shipping_info_header;
      AppCompatTextView tvShippingInfoHeader = (AppCompatTextView) rootView.findViewById(id);
      if (tvShippingInfoHeader == null) {
        break missingId;
      }

      id = R.id.tv_state;
      AppCompatTextView tvState = (AppCompatTextView) rootView.findViewById(id);
      if (tvState == null) {
        break missingId;
      }

      // Reached only when all 30 lookups returned a view. rootView is cast a second time for the
      // root field, and both that field and clCatalogRequest refer to the same object.
      return new FragmentCatalogRequestBinding((ConstraintLayout) rootView, btnSendCatalog,
          cbReceivePromotionalEmails, clCatalogRequest, clCatalogRequestChild, clSendCatalog,
          clgCustomerPreference, clgCustomerPreferenceContainer, ffvAddressCity, ffvAddressTwo,
          ffvAddressZip, ffvDateOfBirth, ffvEmail, ffvFirstName, ffvLastName, ffvPhoneNumber,
          ffvPostalAddress, ivListItemArrow, spinnerCity, spinnerGender, spinnerShoeSize,
          spinnerSportOne, spinnerSportTwo, spinnerState, svForm, tvDeliveryTime,
          tvHeadingCatalogRequest, tvHeadingFavouriteSports, tvListItemParentName, tvRegion,
          tvShippingInfoHeader, tvState);
    }
    // getResourceName turns the numeric id into its full resource name, in the form
    // package:type/entry, so the message names the layout id rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers of bind and inflate never receive a
    // binding with absent views. The message carries the resource name found above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
