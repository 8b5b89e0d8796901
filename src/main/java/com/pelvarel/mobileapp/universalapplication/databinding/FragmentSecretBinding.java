/*
 * Binds the views of the fragment_secret layout to typed, non-null fields so callers can reach
 * each button, switch, container and text input without looking them up again. A caller gets an
 * instance either from one of the two inflate methods, which inflate the layout and hand its root
 * to bind, or by calling bind directly on a view tree it already has. bind resolves every view by
 * its resource ID in a fixed order. It then either builds the object through the private
 * constructor or throws NullPointerException naming the first ID it could not find. Instances hold
 * the same view objects that sit in the tree they were found in; no view is created or copied
 * during binding.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;
import com.pelvarel.mobileapp.widgets.ExtendedEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Implements ViewBinding so generic code can call getRoot on any binding. Every public field is
 * final and set once by the private constructor, so the set of referenced views never changes
 * after construction.
 */
public final class FragmentSecretBinding implements ViewBinding {
  /**
   * Top of the bound tree, returned by getRoot. bind fills it by casting the view it was given to
   * ConstraintLayout, so the layout's root must be that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fourteen AppCompatButton fields follow, each taken from the view with the matching snake_case
   * ID, for example btnDctCountries from R.id.btn_dct_countries. The class only holds them and
   * sets no listeners or text, so any click handling lives with whoever uses the binding.
   */
  @NonNull
  public final AppCompatButton btnDctCountries;

  @NonNull
  public final AppCompatButton btnEditShippingSpeedCountries;

  @NonNull
  public final AppCompatButton btnFlxCashCountries;

  @NonNull
  public final AppCompatButton btnFlxCountries;

  @NonNull
  public final AppCompatButton btnHeadStartCountries;

  @NonNull
  public final AppCompatButton btnLaunchReservationCountries;

  @NonNull
  public final AppCompatButton btnLowestPriceCountries;

  @NonNull
  public final AppCompatButton btnOrderNumBarcodeCountries;

  @NonNull
  public final AppCompatButton btnPxdCountries;

  @NonNull
  public final AppCompatButton btnReset;

  @NonNull
  public final AppCompatButton btnSaveBaseUrl;

  @NonNull
  public final AppCompatButton btnScanLearnCountries;

  @NonNull
  public final AppCompatButton btnSelectUrl;

  @NonNull
  public final AppCompatButton btnWebEnrollmentCountries;

  /**
   * Container found by R.id.cl_bottom_content anywhere below the root, since findViewById searches
   * the whole subtree and not just direct children.
   */
  @NonNull
  public final ConstraintLayout clBottomContent;

  /**
   * Not looked up by ID: bind stores the root view itself here. As a result clSecretFragment and
   * getRoot() return the same object for every instance.
   */
  @NonNull
  public final ConstraintLayout clSecretFragment;

  /**
   * Found by R.id.cl_secret_fragment_options. Like every looked-up field, it is guaranteed
   * non-null only because bind refuses to construct the object otherwise.
   */
  @NonNull
  public final ConstraintLayout clSecretFragmentOptions;

  /**
   * Typed as the platform ScrollView rather than an AppCompat widget. If the view carrying
   * R.id.scroll_view_secret_fragment is of an unrelated class, the assignment in bind fails with
   * ClassCastException instead of the missing-view NullPointerException.
   */
  @NonNull
  public final ScrollView scrollViewSecretFragment;

  /**
   * Forty SwitchCompat fields run from here to switchUseMockData, in the same order as their
   * lookups in bind. The binding exposes the widgets only, so reading or setting the checked state
   * and storing any value is up to the caller.
   */
  @NonNull
  public final SwitchCompat switchEnableApiSimulation;

  @NonNull
  public final SwitchCompat switchEnableBopis;

  @NonNull
  public final SwitchCompat switchEnableCartCore;

  @NonNull
  public final SwitchCompat switchEnableEastbayShutdown;

  @NonNull
  public final SwitchCompat switchEnableEddSpecificMessaging;

  @NonNull
  public final SwitchCompat switchEnableEditEmail;

  @NonNull
  public final SwitchCompat switchEnableEditMobileNumber;

  @NonNull
  public final SwitchCompat switchEnableExpLayerApi;

  @NonNull
  public final SwitchCompat switchEnableFavorites;

  @NonNull
  public final SwitchCompat switchEnableFlxCash;

  @NonNull
  public final SwitchCompat switchEnableFlxCashDiscount;

  @NonNull
  public final SwitchCompat switchEnableFlxNative;

  @NonNull
  public final SwitchCompat switchEnableFlxRebrand;

  @NonNull
  public final SwitchCompat switchEnableHeadStart;

  @NonNull
  public final SwitchCompat switchEnableHome;

  @NonNull
  public final SwitchCompat switchEnableIdentityCoreSession;

  @NonNull
  public final SwitchCompat switchEnableLoyalty;

  @NonNull
  public final SwitchCompat switchEnableMockLowestPrice;

  @NonNull
  public final SwitchCompat switchEnableMyStore;

  @NonNull
  public final SwitchCompat switchEnableNPSSurvey;

  @NonNull
  public final SwitchCompat switchEnableOnlineReservation;

  @NonNull
  public final SwitchCompat switchEnableOrderNumBarcode;

  @NonNull
  public final SwitchCompat switchEnableOtp;

  @NonNull
  public final SwitchCompat switchEnablePreAuth;

  @NonNull
  public final SwitchCompat switchEnablePrivacyUpdates;

  @NonNull
  public final SwitchCompat switchEnableRatingsAndReviews;

  @NonNull
  public final SwitchCompat switchEnableRevealTiming;

  @NonNull
  public final SwitchCompat switchEnableSatori;

  @NonNull
  public final SwitchCompat switchEnableScanLearn;

  @NonNull
  public final SwitchCompat switchEnableShopStoreInventory;

  @NonNull
  public final SwitchCompat switchEnableSsoNative;

  @NonNull
  public final SwitchCompat switchEnableSsoPasswordUpdate;

  @NonNull
  public final SwitchCompat switchEnableStoreLocatorRefactor;

  @NonNull
  public final SwitchCompat switchEnableTwilio;

  @NonNull
  public final SwitchCompat switchEnableV5Migration;

  @NonNull
  public final SwitchCompat switchEnableWebEnrollment;

  @NonNull
  public final SwitchCompat switchEnableZgwPhase0;

  @NonNull
  public final SwitchCompat switchEnableZuulPayments;

  @NonNull
  public final SwitchCompat switchSetUrbanAirshipProd;

  @NonNull
  public final SwitchCompat switchUseMockData;

  /**
   * The view with R.id.text_base_url_edit must be an ExtendedEditText or a subclass of it, because
   * bind assigns the lookup result to a local of this type.
   */
  @NonNull
  public final ExtendedEditText textBaseUrlEdit;

  /**
   * Material TextInputLayout found by its own ID. bind does not check that textBaseUrlEdit sits
   * inside it, only that both exist somewhere under the root.
   */
  @NonNull
  public final TextInputLayout textBaseUrlInputLayout;

  @NonNull
  public final AppCompatTextView textBaseUrlTitle;

  /**
   * Private, so bind is the only way to obtain an instance, and every instance has passed all of
   * bind's null checks. Parameters come in the same order as the fields, and bind must pass its
   * locals in that order: many neighbouring parameters share a type, so a swapped pair would still
   * compile and silently bind the wrong widget.
   */
  private FragmentSecretBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnDctCountries,
      @NonNull AppCompatButton btnEditShippingSpeedCountries,
      @NonNull AppCompatButton btnFlxCashCountries, @NonNull AppCompatButton btnFlxCountries,
      @NonNull AppCompatButton btnHeadStartCountries,
      @NonNull AppCompatButton btnLaunchReservationCountries,
      @NonNull AppCompatButton btnLowestPriceCountries,
      @NonNull AppCompatButton btnOrderNumBarcodeCountries,
      @NonNull AppCompatButton btnPxdCountries, @NonNull AppCompatButton btnReset,
      @NonNull AppCompatButton btnSaveBaseUrl, @NonNull AppCompatButton btnScanLearnCountries,
      @NonNull AppCompatButton btnSelectUrl, @NonNull AppCompatButton btnWebEnrollmentCountries,
      @NonNull ConstraintLayout clBottomContent, @NonNull ConstraintLayout clSecretFragment,
      @NonNull ConstraintLayout clSecretFragmentOptions,
      @NonNull ScrollView scrollViewSecretFragment,
      @NonNull SwitchCompat switchEnableApiSimulation, @NonNull SwitchCompat switchEnableBopis,
      @NonNull SwitchCompat switchEnableCartCore,
      @NonNull SwitchCompat switchEnableEastbayShutdown,
      @NonNull SwitchCompat switchEnableEddSpecificMessaging,
      @NonNull SwitchCompat switchEnableEditEmail,
      @NonNull SwitchCompat switchEnableEditMobileNumber,
      @NonNull SwitchCompat switchEnableExpLayerApi, @NonNull SwitchCompat switchEnableFavorites,
      @NonNull SwitchCompat switchEnableFlxCash, @NonNull SwitchCompat switchEnableFlxCashDiscount,
      @NonNull SwitchCompat switchEnableFlxNative, @NonNull SwitchCompat switchEnableFlxRebrand,
      @NonNull SwitchCompat switchEnableHeadStart, @NonNull SwitchCompat switchEnableHome,
      @NonNull SwitchCompat switchEnableIdentityCoreSession,
      @NonNull SwitchCompat switchEnableLoyalty,
      @NonNull SwitchCompat switchEnableMockLowestPrice,
      @NonNull SwitchCompat switchEnableMyStore, @NonNull SwitchCompat switchEnableNPSSurvey,
      @NonNull SwitchCompat switchEnableOnlineReservation,
      @NonNull SwitchCompat switchEnableOrderNumBarcode, @NonNull SwitchCompat switchEnableOtp,
      @NonNull SwitchCompat switchEnablePreAuth,
      @NonNull SwitchCompat switchEnablePrivacyUpdates,
      @NonNull SwitchCompat switchEnableRatingsAndReviews,
      @NonNull SwitchCompat switchEnableRevealTiming, @NonNull SwitchCompat switchEnableSatori,
      @NonNull SwitchCompat switchEnableScanLearn,
      @NonNull SwitchCompat switchEnableShopStoreInventory,
      @NonNull SwitchCompat switchEnableSsoNative,
      @NonNull SwitchCompat switchEnableSsoPasswordUpdate,
      @NonNull SwitchCompat switchEnableStoreLocatorRefactor,
      @NonNull SwitchCompat switchEnableTwilio, @NonNull SwitchCompat switchEnableV5Migration,
      @NonNull SwitchCompat switchEnableWebEnrollment,
      @NonNull SwitchCompat switchEnableZgwPhase0,
      @NonNull SwitchCompat switchEnableZuulPayments,
      @NonNull SwitchCompat switchSetUrbanAirshipProd, @NonNull SwitchCompat switchUseMockData,
      @NonNull ExtendedEditText textBaseUrlEdit, @NonNull TextInputLayout textBaseUrlInputLayout,
      @NonNull AppCompatTextView textBaseUrlTitle) {
    // Plain reference stores with no checks of their own. The @NonNull promises on the fields rest
    // entirely on bind having rejected nulls before calling this constructor.
    this.rootView = rootView;
    this.btnDctCountries = btnDctCountries;
    this.btnEditShippingSpeedCountries = btnEditShippingSpeedCountries;
    this.btnFlxCashCountries = btnFlxCashCountries;
    this.btnFlxCountries = btnFlxCountries;
    this.btnHeadStartCountries = btnHeadStartCountries;
    this.btnLaunchReservationCountries = btnLaunchReservationCountries;
    this.btnLowestPriceCountries = btnLowestPriceCountries;
    this.btnOrderNumBarcodeCountries = btnOrderNumBarcodeCountries;
    this.btnPxdCountries = btnPxdCountries;
    this.btnReset = btnReset;
    this.btnSaveBaseUrl = btnSaveBaseUrl;
    this.btnScanLearnCountries = btnScanLearnCountries;
    this.btnSelectUrl = btnSelectUrl;
    this.btnWebEnrollmentCountries = btnWebEnrollmentCountries;
    this.clBottomContent = clBottomContent;
    this.clSecretFragment = clSecretFragment;
    this.clSecretFragmentOptions = clSecretFragmentOptions;
    this.scrollViewSecretFragment = scrollViewSecretFragment;
    this.switchEnableApiSimulation = switchEnableApiSimulation;
    this.switchEnableBopis = switchEnableBopis;
    this.switchEnableCartCore = switchEnableCartCore;
    this.switchEnableEastbayShutdown = switchEnableEastbayShutdown;
    this.switchEnableEddSpecificMessaging = switchEnableEddSpecificMessaging;
    this.switchEnableEditEmail = switchEnableEditEmail;
    this.switchEnableEditMobileNumber = switchEnableEditMobileNumber;
    this.switchEnableExpLayerApi = switchEnableExpLayerApi;
    this.switchEnableFavorites = switchEnableFavorites;
    this.switchEnableFlxCash = switchEnableFlxCash;
    this.switchEnableFlxCashDiscount = switchEnableFlxCashDiscount;
    this.switchEnableFlxNative = switchEnableFlxNative;
    this.switchEnableFlxRebrand = switchEnableFlxRebrand;
    this.switchEnableHeadStart = switchEnableHeadStart;
    this.switchEnableHome = switchEnableHome;
    this.switchEnableIdentityCoreSession = switchEnableIdentityCoreSession;
    this.switchEnableLoyalty = switchEnableLoyalty;
    this.switchEnableMockLowestPrice = switchEnableMockLowestPrice;
    this.switchEnableMyStore = switchEnableMyStore;
    this.switchEnableNPSSurvey = switchEnableNPSSurvey;
    this.switchEnableOnlineReservation = switchEnableOnlineReservation;
    this.switchEnableOrderNumBarcode = switchEnableOrderNumBarcode;
    this.switchEnableOtp = switchEnableOtp;
    this.switchEnablePreAuth = switchEnablePreAuth;
    this.switchEnablePrivacyUpdates = switchEnablePrivacyUpdates;
    this.switchEnableRatingsAndReviews = switchEnableRatingsAndReviews;
    this.switchEnableRevealTiming = switchEnableRevealTiming;
    this.switchEnableSatori = switchEnableSatori;
    this.switchEnableScanLearn = switchEnableScanLearn;
    this.switchEnableShopStoreInventory = switchEnableShopStoreInventory;
    this.switchEnableSsoNative = switchEnableSsoNative;
    this.switchEnableSsoPasswordUpdate = switchEnableSsoPasswordUpdate;
    this.switchEnableStoreLocatorRefactor = switchEnableStoreLocatorRefactor;
    this.switchEnableTwilio = switchEnableTwilio;
    this.switchEnableV5Migration = switchEnableV5Migration;
    this.switchEnableWebEnrollment = switchEnableWebEnrollment;
    this.switchEnableZgwPhase0 = switchEnableZgwPhase0;
    this.switchEnableZuulPayments = switchEnableZuulPayments;
    this.switchSetUrbanAirshipProd = switchSetUrbanAirshipProd;
    this.switchUseMockData = switchUseMockData;
    this.textBaseUrlEdit = textBaseUrlEdit;
    this.textBaseUrlInputLayout = textBaseUrlInputLayout;
    this.textBaseUrlTitle = textBaseUrlTitle;
  }

  /**
   * Returns the stored root. For a binding from bind this is the view passed in; through inflate
   * it is the freshly inflated layout root, never the parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment. With a null parent the inflater
   * cannot build layout params, so the root's layout_* attributes from the XML are not applied; a
   * container that adds the view later gives it its own default params.
   */
  @NonNull
  public static FragmentSecretBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Parent may be null only when attachToParent is false. The layout resource is fixed to
   * R.layout.fragment_secret, so this path always hands bind a tree built from that one layout.
   */
  @NonNull
  public static FragmentSecretBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when the caller asks to attach. The parent is
    // still passed so the inflater can turn the root's XML layout attributes into params of the
    // parent's type. The attach is done by hand below so that the returned view is the layout root
    // rather than the parent.
    View root = inflater.inflate(R.layout.fragment_secret, parent, false);
    // attachToParent true with a null parent ends in NullPointerException at addView, so callers
    // that attach must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach. If a view turns out to be missing, the exception is thrown only
    // after the root has already been added to parent.
    return bind(root);
  }

  /**
   * Accepts any view tree that carries this layout's IDs, not only one inflated here, and returns
   * a new binding on each call. Calling it twice on the same root gives two objects that point at
   * the same views.
   */
  @NonNull
  public static FragmentSecretBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this labelled block to the code after it. The only normal
    // exit is the return at the bottom of the block, so the lines after the block run only when a
    // view is missing.
    missingId: {
      // Worked case: if the layout lacked btn_dct_countries, id would still hold
      // R.id.btn_dct_countries when the break fires, and the message below would name that entry.
      // No later lookup runs, so only the first missing ID in this order is reported, even when
      // several are absent.
      id = R.id.btn_dct_countries;
      // findViewById checks rootView itself and then its descendants, and yields null when no view
      // carries the ID. Its result is cast to the declared local type, so a view of the wrong
      // class throws ClassCastException here rather than taking the missing-view path.
      AppCompatButton btnDctCountries = rootView.findViewById(id);
      if (btnDctCountries == null) {
        break missingId;
      }

      // Each block repeats the same three steps: set id, look up, break on null. A new block that
      // left out its id assignment would report the previous block's ID when its own view is
      // missing.
      id = R.id.btn_edit_shipping_speed_countries;
      AppCompatButton btnEditShippingSpeedCountries = rootView.findViewById(id);
      if (btnEditShippingSpeedCountries == null) {
        break missingId;
      }

      id = R.id.btn_flx_cash_countries;
      AppCompatButton btnFlxCashCountries = rootView.findViewById(id);
      if (btnFlxCashCountries == null) {
        break missingId;
      }

      id = R.id.btn_flx_countries;
      AppCompatButton btnFlxCountries = rootView.findViewById(id);
      if (btnFlxCountries == null) {
        break missingId;
      }

      id = R.id.btn_head_start_countries;
      AppCompatButton btnHeadStartCountries = rootView.findViewById(id);
      if (btnHeadStartCountries == null) {
        break missingId;
      }

      id = R.id.btn_launch_reservation_countries;
      AppCompatButton btnLaunchReservationCountries = rootView.findViewById(id);
      if (btnLaunchReservationCountries == null) {
        break missingId;
      }

      id = R.id.btn_lowest_price_countries;
      AppCompatButton btnLowestPriceCountries = rootView.findViewById(id);
      if (btnLowestPriceCountries == null) {
        break missingId;
      }

      id = R.id.btn_order_num_barcode_countries;
      AppCompatButton btnOrderNumBarcodeCountries = rootView.findViewById(id);
      if (btnOrderNumBarcodeCountries == null) {
        break missingId;
      }

      id = R.id.btn_pxd_countries;
      AppCompatButton btnPxdCountries = rootView.findViewById(id);
      if (btnPxdCountries == null) {
        break missingId;
      }

      id = R.id.btn_reset;
      AppCompatButton btnReset = rootView.findViewById(id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btn_save_base_url;
      AppCompatButton btnSaveBaseUrl = rootView.findViewById(id);
      if (btnSaveBaseUrl == null) {
        break missingId;
      }

      id = R.id.btn_scan_learn_countries;
      AppCompatButton btnScanLearnCountries = rootView.findViewById(id);
      if (btnScanLearnCountries == null) {
        break missingId;
      }

      id = R.id.btn_select_url;
      AppCompatButton btnSelectUrl = rootView.findViewById(id);
      if (btnSelectUrl == null) {
        break missingId;
      }

      id = R.id.btn_web_enrollment_countries;
      AppCompatButton btnWebEnrollmentCountries = rootView.findViewById(id);
      if (btnWebEnrollmentCountries == null) {
        break missingId;
      }

      id = R.id.cl_bottom_content;
      ConstraintLayout clBottomContent = rootView.findViewById(id);
      if (clBottomContent == null) {
        break missingId;
      }

      // No ID lookup and no null check here: the root itself is cast, which throws
      // ClassCastException if the layout's root is not a ConstraintLayout. Because this comes
      // after the first fifteen lookups, a missing earlier view is reported before a wrong root
      // type.
      ConstraintLayout clSecretFragment = (ConstraintLayout) rootView;

      id = R.id.cl_secret_fragment_options;
      ConstraintLayout clSecretFragmentOptions = rootView.findViewById(id);
      if (clSecretFragmentOptions == null) {
        break missingId;
      }

      id = R.id.scroll_view_secret_fragment;
      ScrollView scrollViewSecretFragment = rootView.findViewById(id);
      if (scrollViewSecretFragment == null) {
        break missingId;
      }

      // The switch lookups follow the same order as the switch fields. On failure, the reported ID
      // is the first absent switch in the order written here, not necessarily the only one.
      id = R.id.switch_enable_api_simulation;
      SwitchCompat switchEnableApiSimulation = rootView.findViewById(id);
      if (switchEnableApiSimulation == null) {
        break missingId;
      }

      id = R.id.switch_enable_bopis;
      SwitchCompat switchEnableBopis = rootView.findViewById(id);
      if (switchEnableBopis == null) {
        break missingId;
      }

      id = R.id.switch_enable_cart_core;
      SwitchCompat switchEnableCartCore = rootView.findViewById(id);
      if (switchEnableCartCore == null) {
        break missingId;
      }

      id = R.id.switch_enable_eastbay_shutdown;
      SwitchCompat switchEnableEastbayShutdown = rootView.findViewById(id);
      if (switchEnableEastbayShutdown == null) {
        break missingId;
      }

      id = R.id.switch_enable_edd_specific_messaging;
      SwitchCompat switchEnableEddSpecificMessaging = rootView.findViewById(id);
      if (switchEnableEddSpecificMessaging == null) {
        break missingId;
      }

      id = R.id.switch_enable_edit_email;
      SwitchCompat switchEnableEditEmail = rootView.findViewById(id);
      if (switchEnableEditEmail == null) {
        break missingId;
      }

      id = R.id.switch_enable_edit_mobile_number;
      SwitchCompat switchEnableEditMobileNumber = rootView.findViewById(id);
      if (switchEnableEditMobileNumber == null) {
        break missingId;
      }

      id = R.id.switch_enable_exp_layer_api;
      SwitchCompat switchEnableExpLayerApi = rootView.findViewById(id);
      if (switchEnableExpLayerApi == null) {
        break missingId;
      }

      id = R.id.switch_enable_favorites;
      SwitchCompat switchEnableFavorites = rootView.findViewById(id);
      if (switchEnableFavorites == null) {
        break missingId;
      }

      id = R.id.switch_enable_flx_cash;
      SwitchCompat switchEnableFlxCash = rootView.findViewById(id);
      if (switchEnableFlxCash == null) {
        break missingId;
      }

      id = R.id.switch_enable_flx_cash_discount;
      SwitchCompat switchEnableFlxCashDiscount = rootView.findViewById(id);
      if (switchEnableFlxCashDiscount == null) {
        break missingId;
      }

      id = R.id.switch_enable_flx_native;
      SwitchCompat switchEnableFlxNative = rootView.findViewById(id);
      if (switchEnableFlxNative == null) {
        break missingId;
      }

      id = R.id.switch_enable_flx_rebrand;
      SwitchCompat switchEnableFlxRebrand = rootView.findViewById(id);
      if (switchEnableFlxRebrand == null) {
        break missingId;
      }

      id = R.id.switch_enable_head_start;
      SwitchCompat switchEnableHeadStart = rootView.findViewById(id);
      if (switchEnableHeadStart == null) {
        break missingId;
      }

      id = R.id.switch_enable_home;
      SwitchCompat switchEnableHome = rootView.findViewById(id);
      if (switchEnableHome == null) {
        break missingId;
      }

      id = R.id.switch_enable_identity_core_session;
      SwitchCompat switchEnableIdentityCoreSession = rootView.findViewById(id);
      if (switchEnableIdentityCoreSession == null) {
        break missingId;
      }

      id = R.id.switch_enable_loyalty;
      SwitchCompat switchEnableLoyalty = rootView.findViewById(id);
      if (switchEnableLoyalty == null) {
        break missingId;
      }

      id = R.id.switch_enable_mock_lowest_price;
      SwitchCompat switchEnableMockLowestPrice = rootView.findViewById(id);
      if (switchEnableMockLowestPrice == null) {
        break missingId;
      }

      id = R.id.switch_enable_my_store;
      SwitchCompat switchEnableMyStore = rootView.findViewById(id);
      if (switchEnableMyStore == null) {
        break missingId;
      }

      // This resource ID keeps upper-case letters, and getResourceName would report it exactly as
      // written, as switch_enable_NPS_survey.
      id = R.id.switch_enable_NPS_survey;
      SwitchCompat switchEnableNPSSurvey = rootView.findViewById(id);
      if (switchEnableNPSSurvey == null) {
        break missingId;
      }

      id = R.id.switch_enable_online_reservation;
      SwitchCompat switchEnableOnlineReservation = rootView.findViewById(id);
      if (switchEnableOnlineReservation == null) {
        break missingId;
      }

      id = R.id.switch_enable_order_num_barcode;
      SwitchCompat switchEnableOrderNumBarcode = rootView.findViewById(id);
      if (switchEnableOrderNumBarcode == null) {
        break missingId;
      }

      id = R.id.switch_enable_otp;
      SwitchCompat switchEnableOtp = rootView.findViewById(id);
      if (switchEnableOtp == null) {
        break missingId;
      }

      id = R.id.switch_enable_pre_auth;
      SwitchCompat switchEnablePreAuth = rootView.findViewById(id);
      if (switchEnablePreAuth == null) {
        break missingId;
      }

      id = R.id.switch_enable_privacy_updates;
      SwitchCompat switchEnablePrivacyUpdates = rootView.findViewById(id);
      if (switchEnablePrivacyUpdates == null) {
        break missingId;
      }

      id = R.id.switch_enable_ratings_and_reviews;
      SwitchCompat switchEnableRatingsAndReviews = rootView.findViewById(id);
      if (switchEnableRatingsAndReviews == null) {
        break missingId;
      }

      id = R.id.switch_enable_reveal_timing;
      SwitchCompat switchEnableRevealTiming = rootView.findViewById(id);
      if (switchEnableRevealTiming == null) {
        break missingId;
      }

      id = R.id.switch_enable_satori;
      SwitchCompat switchEnableSatori = rootView.findViewById(id);
      if (switchEnableSatori == null) {
        break missingId;
      }

      id = R.id.switch_enable_scan_learn;
      SwitchCompat switchEnableScanLearn = rootView.findViewById(id);
      if (switchEnableScanLearn == null) {
        break missingId;
      }

      id = R.id.switch_enable_shop_store_inventory;
      SwitchCompat switchEnableShopStoreInventory = rootView.findViewById(id);
      if (switchEnableShopStoreInventory == null) {
        break missingId;
      }

      id = R.id.switch_enable_sso_native;
      SwitchCompat switchEnableSsoNative = rootView.findViewById(id);
      if (switchEnableSsoNative == null) {
        break missingId;
      }

      id = R.id.switch_enable_sso_password_update;
      SwitchCompat switchEnableSsoPasswordUpdate = rootView.findViewById(id);
      if (switchEnableSsoPasswordUpdate == null) {
        break missingId;
      }

      id = R.id.switch_enable_store_locator_refactor;
      SwitchCompat switchEnableStoreLocatorRefactor = rootView.findViewById(id);
      if (switchEnableStoreLocatorRefactor == null) {
        break missingId;
      }

      id = R.id.switch_enable_twilio;
      SwitchCompat switchEnableTwilio = rootView.findViewById(id);
      if (switchEnableTwilio == null) {
        break missingId;
      }

      id = R.id.switch_enable_v5_migration;
      SwitchCompat switchEnableV5Migration = rootView.findViewById(id);
      if (switchEnableV5Migration == null) {
        break missingId;
      }

      id = R.id.switch_enable_web_enrollment;
      SwitchCompat switchEnableWebEnrollment = rootView.findViewById(id);
      if (switchEnableWebEnrollment == null) {
        break missingId;
      }

      id = R.id.switch_enable_zgw_phase0;
      SwitchCompat switchEnableZgwPhase0 = rootView.findViewById(id);
      if (switchEnableZgwPhase0 == null) {
        break missingId;
      }

      id = R.id.switch_enable_zuul_payments;
      SwitchCompat switchEnableZuulPayments = rootView.findViewById(id);
      if (switchEnableZuulPayments == null) {
        break missingId;
      }

      id = R.id.switch_set_urban_airship_prod;
      SwitchCompat switchSetUrbanAirshipProd = rootView.findViewById(id);
      if (switchSetUrbanAirshipProd == null) {
        break missingId;
      }

      id = R.id.switch_use_mock_data;
      SwitchCompat switchUseMockData = rootView.findViewById(id);
      if (switchUseMockData == null) {
        break missingId;
      }

      // The last three lookups cover the text input, its layout and its title. As with the others,
      // a missing one leaves id set to its own ID for the message.
      id = R.id.text_base_url_edit;
      ExtendedEditText textBaseUrlEdit = rootView.findViewById(id);
      if (textBaseUrlEdit == null) {
        break missingId;
      }

      id = R.id.text_base_url_input_layout;
      TextInputLayout textBaseUrlInputLayout = rootView.findViewById(id);
      if (textBaseUrlInputLayout == null) {
        break missingId;
      }

      id = R.id.text_base_url_title;
      AppCompatTextView textBaseUrlTitle = rootView.findViewById(id);
      if (textBaseUrlTitle == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded. rootView is cast again for the root field, and
      // the same object was already taken as clSecretFragment, so both fields refer to one view.
      return new FragmentSecretBinding((ConstraintLayout) rootView, btnDctCountries,
          btnEditShippingSpeedCountries, btnFlxCashCountries, btnFlxCountries,
          btnHeadStartCountries, btnLaunchReservationCountries, btnLowestPriceCountries,
          btnOrderNumBarcodeCountries, btnPxdCountries, btnReset, btnSaveBaseUrl,
          btnScanLearnCountries, btnSelectUrl, btnWebEnrollmentCountries, clBottomContent,
          clSecretFragment, clSecretFragmentOptions, scrollViewSecretFragment,
          switchEnableApiSimulation, switchEnableBopis, switchEnableCartCore,
          switchEnableEastbayShutdown, switchEnableEddSpecificMessaging, switchEnableEditEmail,
          switchEnableEditMobileNumber, switchEnableExpLayerApi, switchEnableFavorites,
          switchEnableFlxCash, switchEnableFlxCashDiscount, switchEnableFlxNative,
          switchEnableFlxRebrand, switchEnableHeadStart, switchEnableHome,
          switchEnableIdentityCoreSession, switchEnableLoyalty, switchEnableMockLowestPrice,
          switchEnableMyStore, switchEnableNPSSurvey, switchEnableOnlineReservation,
          switchEnableOrderNumBarcode, switchEnableOtp, switchEnablePreAuth,
          switchEnablePrivacyUpdates, switchEnableRatingsAndReviews, switchEnableRevealTiming,
          switchEnableSatori, switchEnableScanLearn, switchEnableShopStoreInventory,
          switchEnableSsoNative, switchEnableSsoPasswordUpdate, switchEnableStoreLocatorRefactor,
          switchEnableTwilio, switchEnableV5Migration, switchEnableWebEnrollment,
          switchEnableZgwPhase0, switchEnableZuulPayments, switchSetUrbanAirshipProd,
          switchUseMockData, textBaseUrlEdit, textBaseUrlInputLayout, textBaseUrlTitle);
    }
    // getResourceName turns the numeric ID into package:type/entry form. For example, a missing
    // btn_reset produces a message ending in id/btn_reset, so the failing entry is readable
    // without looking up the integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers either get a binding with every field
    // set or no binding at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
