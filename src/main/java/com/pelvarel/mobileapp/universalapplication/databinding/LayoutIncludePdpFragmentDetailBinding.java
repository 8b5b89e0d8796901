/*
 * Holds typed references to the views of the layout resource layout_include_pdp_fragment_detail,
 * so callers reach them as fields instead of searching the tree themselves. Control enters through
 * inflate, which builds the view tree from that resource, optionally adds it to a parent, and
 * hands the root to bind. bind looks up each id under the root in the order written, which follows
 * the id names alphabetically, and stops at the first one that is absent by throwing a
 * NullPointerException naming it. Four included sub-layouts are wrapped in their own binding
 * objects, and the root doubles as the linearLayoutDetailDescription field. After construction the
 * object only holds references: it sets no text, listeners, adapters or visibility.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.pelvarel.mobileapp.universalapplication.R;
import com.pelvarel.mobileapp.widgets.FadingBottomLayout;
import com.pelvarel.mobileapp.widgets.validation.TextFormFieldView;
import com.pelvarel.mobileapp.widgets.validation.ZipCodeFormFieldView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;

/**
 * Every field is final and is set once by the private constructor, so the only ways to get an
 * instance are bind and the two inflate overloads; a binding never changes which views it points
 * at, even if the tree is later modified.
 */
public final class LayoutIncludePdpFragmentDetailBinding implements ViewBinding {
  /**
   * Top of the bound tree, kept private and exposed through getRoot; it is the same object the
   * caller passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group applies its visibility and elevation to every view it references by
   * id, so toggling this one field shows or hides a whole set of views at once without touching
   * each of them.
   */
  @NonNull
  public final Group appReservationDrawingPostDrawnGroup;

  /**
   * Paired with the Group above; the binding does not keep the two in opposite states, so whoever
   * shows one is responsible for hiding the other.
   */
  @NonNull
  public final Group appReservationDrawingPreDrawnGroup;

  /**
   * Barriers only take their position from the views they reference and are not meant to be drawn
   * or changed directly; they are exposed mainly so code can adjust their referenced ids or
   * direction if needed.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Barrier barrierAppReservationDrawing;

  @NonNull
  public final Barrier barrierCardAppReservation;

  @NonNull
  public final Barrier barrierGenderSize;

  /**
   * Buttons here come back with no click listeners attached, since bind only finds views; each one
   * does nothing on tap until a caller registers a handler.
   */
  @NonNull
  public final AppCompatImageButton btnClearpayLearnMore;

  @NonNull
  public final AppCompatButton btnEnterAppReserve;

  @NonNull
  public final AppCompatImageButton btnFlxCalloutLearnMore;

  @NonNull
  public final AppCompatImageButton btnKlarnaLearnMore;

  @NonNull
  public final AppCompatButton btnPdpFindInStoreLink;

  @NonNull
  public final AppCompatButton btnShowMoreLess;

  /**
   * Not a view but a nested binding: bind finds the included root view by id and wraps it with
   * CardViewLoadingShimmerItemBinding.bind, so the included layout's own views are reached through
   * this object.
   */
  @NonNull
  public final CardViewLoadingShimmerItemBinding cardViewShimmerPurchaseOption;

  @NonNull
  public final MaterialCardView cardviewAppReservation;

  @NonNull
  public final MaterialCardView cardviewAppReservationListStore;

  @NonNull
  public final MaterialCardView cardviewAppReservationNoWarning;

  @NonNull
  public final MaterialCardView cardviewFcfs;

  @NonNull
  public final MaterialCardView cardviewSweepstakes;

  /**
   * Nested binding for an included layout, built the same way as cardViewShimmerPurchaseOption;
   * its root is the view carrying the cl_bopis_call_out id.
   */
  @NonNull
  public final LayoutPdpBopisCallOutBinding clBopisCallOut;

  @NonNull
  public final ConstraintLayout clPdpClearpay;

  @NonNull
  public final ConstraintLayout clPdpInStoreAvailability;

  @NonNull
  public final ConstraintLayout clPdpKlarna;

  @NonNull
  public final ConstraintLayout clSizeWidth;

  @NonNull
  public final ConstraintLayout clUpcomingPdp;

  @NonNull
  public final ConstraintLayout clcHeadStart;

  @NonNull
  public final ConstraintLayout constLayoutAppReservationListStore;

  @NonNull
  public final ConstraintLayout constLayoutAppReservationNoWarning;

  @NonNull
  public final ConstraintLayout constLayoutAppReserve;

  @NonNull
  public final ConstraintLayout constLayoutFirstComeFirstServe;

  @NonNull
  public final ConstraintLayout constLayoutSweepstakes;

  @NonNull
  public final MaterialCardView cvBarcode;

  @NonNull
  public final MaterialCardView cvHeadStartsCalloutPdp;

  @NonNull
  public final MaterialCardView cvPdpInStoreAvailability;

  /**
   * Nested binding wrapping the view found under cv_reservation_results, so the card's inner views
   * are reached through this field rather than through this class.
   */
  @NonNull
  public final CardViewReservationViewResultsBinding cvReservationResults;

  @NonNull
  public final ConstraintLayout cvViewFlxCallOut;

  @NonNull
  public final View dividerBarcode;

  @NonNull
  public final View dividerGiftCard;

  @NonNull
  public final View dividerProductDescription;

  @NonNull
  public final View dividerProductRecommendations;

  @NonNull
  public final View dividerSizeBopisSelection;

  @NonNull
  public final FadingBottomLayout fblPdpDetailDesc;

  /**
   * TextFormFieldView and ZipCodeFormFieldView come from the app's own widgets.validation package;
   * this class only stores them and applies no validation or input rules itself.
   */
  @NonNull
  public final TextFormFieldView ffvGfFrom;

  @NonNull
  public final TextFormFieldView ffvGfMessage;

  @NonNull
  public final TextFormFieldView ffvGfRecipientEmail;

  /**
   * Declared with the ZipCodeFormFieldView type, as is ffvPurchaseOption below, while the other
   * form fields use TextFormFieldView; code that reads this field gets the ZipCodeFormFieldView
   * type.
   */
  @NonNull
  public final ZipCodeFormFieldView ffvGfTo;

  @NonNull
  public final TextFormFieldView ffvPdpGiftCardValue;

  @NonNull
  public final ZipCodeFormFieldView ffvPurchaseOption;

  /**
   * Container around the shimmer card bound as cardViewShimmerPurchaseOption; hiding or showing
   * this frame is a separate step from acting on the nested binding.
   */
  @NonNull
  public final FrameLayout frameLayoutShimmerPurchaseOption;

  /**
   * Another visibility Group; setting visibility on a referenced view directly can be overridden
   * by the Group the next time the layout updates, so visibility for these views should go through
   * the Group.
   */
  @NonNull
  public final Group groupBarcode;

  @NonNull
  public final Group groupEGiftCard;

  @NonNull
  public final Group groupGiftCardProduct;

  @NonNull
  public final Group groupHeadStart;

  @NonNull
  public final Group groupNonWhereToBuy;

  @NonNull
  public final Group groupProductDescription;

  @NonNull
  public final Group groupProductRecommendation;

  @NonNull
  public final Group groupPurchaseOption;

  @NonNull
  public final AppCompatImageButton ibSweepstakesInfo;

  /**
   * Nested binding for the layout included under include_non_launch_event, created right after
   * that view is found in bind.
   */
  @NonNull
  public final LayoutUpcomingPdpNonLaunchEventBinding includeNonLaunchEvent;

  @NonNull
  public final AppCompatImageView ivAppReservationLocationAvailableReservation;

  @NonNull
  public final AppCompatImageView ivAppReservationLocationFcfs;

  @NonNull
  public final AppCompatImageView ivAppReservationLocationSweepstake;

  @NonNull
  public final AppCompatImageView ivAppReservationNoStoreWarning;

  @NonNull
  public final AppCompatImageView ivAppReservationNoStoreWarningReservationCard;

  @NonNull
  public final AppCompatImageView ivBarcodeImage;

  @NonNull
  public final AppCompatImageView ivClearpay;

  @NonNull
  public final AppCompatImageView ivFlxLogo;

  @NonNull
  public final AppCompatImageView ivKlarna;

  /**
   * Despite its name and its ConstraintLayout type, this field is the root of the binding: bind
   * passes the cast root view in this slot, so it and getRoot() return the same object.
   */
  @NonNull
  public final ConstraintLayout linearLayoutDetailDescription;

  @NonNull
  public final LinearLayout llBarcode;

  @NonNull
  public final LinearLayoutCompat llCompatProductCallouts;

  @NonNull
  public final LinearLayoutCompat llContainer;

  @NonNull
  public final LinearLayout llStoreBarcode;

  /**
   * Bound as found; whether it shows an indeterminate spinner or a value is set by the layout or
   * by callers, not here.
   */
  @NonNull
  public final ProgressBar progressBarHeadStart;

  /**
   * RecyclerViews draw nothing until a caller sets both an adapter and a LayoutManager, either in
   * the layout or in code; the binding supplies neither.
   */
  @NonNull
  public final RecyclerView rvGiftCardCost;

  @NonNull
  public final RecyclerView rvPdpProductRecommendations;

  @NonNull
  public final RecyclerView rvPdpPurchaseOptionAppReservationListStore;

  @NonNull
  public final RecyclerView rvPdpPurchaseOptionAppReservationSelectedStore;

  @NonNull
  public final RecyclerView rvPdpPurchaseOptionFcfs;

  @NonNull
  public final RecyclerView rvPdpPurchaseOptionSweepstakes;

  @NonNull
  public final RecyclerView rvProductSizeList;

  /**
   * Shimmer container from the shimmer library; this class neither starts nor stops its animation,
   * so any change of loading state must be driven by the caller.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerProductSizeViewContainer;

  /**
   * A Spinner shows no entries until a caller attaches an adapter; the binding leaves the
   * selection and adapter untouched.
   */
  @NonNull
  public final AppCompatSpinner spinnerQuantity;

  /**
   * Any tabs beyond those declared in the layout must be added by the caller, and tab selection
   * listeners are not registered here.
   */
  @NonNull
  public final TabLayout tabLayoutSizeChart;

  @NonNull
  public final AppCompatTextView textViewNoHeadStart;

  @NonNull
  public final TabLayout tlProductType;

  @NonNull
  public final AppCompatTextView tvAddHeadStart;

  @NonNull
  public final AppCompatTextView tvAppReservationListStoreDesc;

  @NonNull
  public final AppCompatTextView tvAppReservationListStoreStoreRule;

  @NonNull
  public final AppCompatTextView tvAppReservationListStoreTitle;

  @NonNull
  public final AppCompatTextView tvAppReservationNoStoreWarningMessage;

  @NonNull
  public final AppCompatTextView tvAppReservationNoStoreWarningMessageReservationCard;

  @NonNull
  public final AppCompatTextView tvAppReserveApplicantFullName;

  @NonNull
  public final AppCompatTextView tvAppReserveApplicantYourEntry;

  @NonNull
  public final AppCompatTextView tvAppReserveDesc;

  @NonNull
  public final AppCompatTextView tvAppReserveDescEntryClosedOne;

  @NonNull
  public final AppCompatTextView tvAppReserveDescEntryClosedTwo;

  @NonNull
  public final AppCompatTextView tvAppReserveEnteredTitle;

  @NonNull
  public final AppCompatTextView tvAppReserveMakeChange;

  @NonNull
  public final AppCompatTextView tvAppReserveNoticeResult;

  @NonNull
  public final AppCompatTextView tvAppReserveProductGender;

  @NonNull
  public final AppCompatTextView tvAppReserveProductSize;

  @NonNull
  public final AppCompatTextView tvAppReserveSubmitEntry;

  @NonNull
  public final AppCompatTextView tvAppReserveTitle;

  @NonNull
  public final AppCompatTextView tvAppReserveTitleNoWarning;

  @NonNull
  public final AppCompatTextView tvAppReserveWinnerDate;

  @NonNull
  public final AppCompatTextView tvBarcodeNumber;

  @NonNull
  public final AppCompatTextView tvClearpay;

  @NonNull
  public final AppCompatTextView tvFcfsDesc;

  @NonNull
  public final AppCompatTextView tvFcfsStoreRule;

  @NonNull
  public final AppCompatTextView tvFcfsTitle;

  @NonNull
  public final AppCompatTextView tvFlxCalloutDescription;

  @NonNull
  public final AppCompatTextView tvKlarna;

  @NonNull
  public final AppCompatTextView tvPdpDetailTitle;

  @NonNull
  public final AppCompatTextView tvPdpFindInStoreTitle;

  @NonNull
  public final AppCompatTextView tvPdpGiftCardSubtitle;

  @NonNull
  public final AppCompatTextView tvPdpGiftCardTitle;

  @NonNull
  public final AppCompatTextView tvPdpNumber;

  @NonNull
  public final AppCompatTextView tvPdpProductNoStoreSetUp;

  @NonNull
  public final AppCompatTextView tvPdpPurchaseOption;

  @NonNull
  public final AppCompatTextView tvPdpPurchaseOptionDescription;

  @NonNull
  public final AppCompatTextView tvPdpWidth;

  @NonNull
  public final AppCompatTextView tvProductRecommendationsTitle;

  @NonNull
  public final AppCompatTextView tvProductSize;

  @NonNull
  public final AppCompatTextView tvProductSizeSectionTitle;

  @NonNull
  public final AppCompatTextView tvStoreBarcodeTitle;

  @NonNull
  public final AppCompatTextView tvSweepstakesDesc;

  @NonNull
  public final AppCompatTextView tvSweepstakesStoreRule;

  @NonNull
  public final AppCompatTextView tvSweepstakesTitle;

  @NonNull
  public final AppCompatTextView tvViewPdpDetailDesc;

  @NonNull
  public final AppCompatTextView tvYourHeadStart;

  @NonNull
  public final AppCompatTextView tvYourSelectedStores;

  /**
   * Plain View with no special behavior from this class, used by the layout as a placeholder
   * shape.
   */
  @NonNull
  public final View viewShimmerProductSize;

  /**
   * Private so that instances come only from bind, which guarantees every argument was found and
   * is non-null; the parameter order must match the argument order used in bind exactly.
   */
  private LayoutIncludePdpFragmentDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group appReservationDrawingPostDrawnGroup,
      @NonNull Group appReservationDrawingPreDrawnGroup, @NonNull Barrier barrier,
      @NonNull Barrier barrierAppReservationDrawing, @NonNull Barrier barrierCardAppReservation,
      @NonNull Barrier barrierGenderSize, @NonNull AppCompatImageButton btnClearpayLearnMore,
      @NonNull AppCompatButton btnEnterAppReserve,
      @NonNull AppCompatImageButton btnFlxCalloutLearnMore,
      @NonNull AppCompatImageButton btnKlarnaLearnMore, @NonNull AppCompatButton btnPdpFindInStoreLink,
      @NonNull AppCompatButton btnShowMoreLess,
      @NonNull CardViewLoadingShimmerItemBinding cardViewShimmerPurchaseOption,
      @NonNull MaterialCardView cardviewAppReservation,
      @NonNull MaterialCardView cardviewAppReservationListStore,
      @NonNull MaterialCardView cardviewAppReservationNoWarning,
      @NonNull MaterialCardView cardviewFcfs, @NonNull MaterialCardView cardviewSweepstakes,
      @NonNull LayoutPdpBopisCallOutBinding clBopisCallOut,
      @NonNull ConstraintLayout clPdpClearpay,
      @NonNull ConstraintLayout clPdpInStoreAvailability, @NonNull ConstraintLayout clPdpKlarna,
      @NonNull ConstraintLayout clSizeWidth, @NonNull ConstraintLayout clUpcomingPdp,
      @NonNull ConstraintLayout clcHeadStart,
      @NonNull ConstraintLayout constLayoutAppReservationListStore,
      @NonNull ConstraintLayout constLayoutAppReservationNoWarning,
      @NonNull ConstraintLayout constLayoutAppReserve,
      @NonNull ConstraintLayout constLayoutFirstComeFirstServe,
      @NonNull ConstraintLayout constLayoutSweepstakes, @NonNull MaterialCardView cvBarcode,
      @NonNull MaterialCardView cvHeadStartsCalloutPdp,
      @NonNull MaterialCardView cvPdpInStoreAvailability,
      @NonNull CardViewReservationViewResultsBinding cvReservationResults,
      @NonNull ConstraintLayout cvViewFlxCallOut, @NonNull View dividerBarcode,
      @NonNull View dividerGiftCard, @NonNull View dividerProductDescription,
      @NonNull View dividerProductRecommendations, @NonNull View dividerSizeBopisSelection,
      @NonNull FadingBottomLayout fblPdpDetailDesc, @NonNull TextFormFieldView ffvGfFrom,
      @NonNull TextFormFieldView ffvGfMessage, @NonNull TextFormFieldView ffvGfRecipientEmail,
      @NonNull ZipCodeFormFieldView ffvGfTo, @NonNull TextFormFieldView ffvPdpGiftCardValue,
      @NonNull ZipCodeFormFieldView ffvPurchaseOption,
      @NonNull FrameLayout frameLayoutShimmerPurchaseOption, @NonNull Group groupBarcode,
      @NonNull Group groupEGiftCard, @NonNull Group groupGiftCardProduct,
      @NonNull Group groupHeadStart, @NonNull Group groupNonWhereToBuy,
      @NonNull Group groupProductDescription, @NonNull Group groupProductRecommendation,
      @NonNull Group groupPurchaseOption, @NonNull AppCompatImageButton ibSweepstakesInfo,
      @NonNull LayoutUpcomingPdpNonLaunchEventBinding includeNonLaunchEvent,
      @NonNull AppCompatImageView ivAppReservationLocationAvailableReservation,
      @NonNull AppCompatImageView ivAppReservationLocationFcfs,
      @NonNull AppCompatImageView ivAppReservationLocationSweepstake,
      @NonNull AppCompatImageView ivAppReservationNoStoreWarning,
      @NonNull AppCompatImageView ivAppReservationNoStoreWarningReservationCard,
      @NonNull AppCompatImageView ivBarcodeImage, @NonNull AppCompatImageView ivClearpay,
      @NonNull AppCompatImageView ivFlxLogo, @NonNull AppCompatImageView ivKlarna,
      @NonNull ConstraintLayout linearLayoutDetailDescription, @NonNull LinearLayout llBarcode,
      @NonNull LinearLayoutCompat llCompatProductCallouts,
      @NonNull LinearLayoutCompat llContainer, @NonNull LinearLayout llStoreBarcode,
      @NonNull ProgressBar progressBarHeadStart, @NonNull RecyclerView rvGiftCardCost,
      @NonNull RecyclerView rvPdpProductRecommendations,
      @NonNull RecyclerView rvPdpPurchaseOptionAppReservationListStore,
      @NonNull RecyclerView rvPdpPurchaseOptionAppReservationSelectedStore,
      @NonNull RecyclerView rvPdpPurchaseOptionFcfs,
      @NonNull RecyclerView rvPdpPurchaseOptionSweepstakes,
      @NonNull RecyclerView rvProductSizeList,
      @NonNull ShimmerFrameLayout shimmerProductSizeViewContainer,
      @NonNull AppCompatSpinner spinnerQuantity, @NonNull TabLayout tabLayoutSizeChart,
      @NonNull AppCompatTextView textViewNoHeadStart, @NonNull TabLayout tlProductType,
      @NonNull AppCompatTextView tvAddHeadStart,
      @NonNull AppCompatTextView tvAppReservationListStoreDesc,
      @NonNull AppCompatTextView tvAppReservationListStoreStoreRule,
      @NonNull AppCompatTextView tvAppReservationListStoreTitle,
      @NonNull AppCompatTextView tvAppReservationNoStoreWarningMessage,
      @NonNull AppCompatTextView tvAppReservationNoStoreWarningMessageReservationCard,
      @NonNull AppCompatTextView tvAppReserveApplicantFullName,
      @NonNull AppCompatTextView tvAppReserveApplicantYourEntry,
      @NonNull AppCompatTextView tvAppReserveDesc,
      @NonNull AppCompatTextView tvAppReserveDescEntryClosedOne,
      @NonNull AppCompatTextView tvAppReserveDescEntryClosedTwo,
      @NonNull AppCompatTextView tvAppReserveEnteredTitle,
      @NonNull AppCompatTextView tvAppReserveMakeChange,
      @NonNull AppCompatTextView tvAppReserveNoticeResult,
      @NonNull AppCompatTextView tvAppReserveProductGender,
      @NonNull AppCompatTextView tvAppReserveProductSize,
      @NonNull AppCompatTextView tvAppReserveSubmitEntry,
      @NonNull AppCompatTextView tvAppReserveTitle,
      @NonNull AppCompatTextView tvAppReserveTitleNoWarning,
      @NonNull AppCompatTextView tvAppReserveWinnerDate,
      @NonNull AppCompatTextView tvBarcodeNumber, @NonNull AppCompatTextView tvClearpay,
      @NonNull AppCompatTextView tvFcfsDesc, @NonNull AppCompatTextView tvFcfsStoreRule,
      @NonNull AppCompatTextView tvFcfsTitle, @NonNull AppCompatTextView tvFlxCalloutDescription,
      @NonNull AppCompatTextView tvKlarna, @NonNull AppCompatTextView tvPdpDetailTitle,
      @NonNull AppCompatTextView tvPdpFindInStoreTitle,
      @NonNull AppCompatTextView tvPdpGiftCardSubtitle,
      @NonNull AppCompatTextView tvPdpGiftCardTitle, @NonNull AppCompatTextView tvPdpNumber,
      @NonNull AppCompatTextView tvPdpProductNoStoreSetUp,
      @NonNull AppCompatTextView tvPdpPurchaseOption,
      @NonNull AppCompatTextView tvPdpPurchaseOptionDescription,
      @NonNull AppCompatTextView tvPdpWidth,
      @NonNull AppCompatTextView tvProductRecommendationsTitle,
      @NonNull AppCompatTextView tvProductSize,
      @NonNull AppCompatTextView tvProductSizeSectionTitle,
      @NonNull AppCompatTextView tvStoreBarcodeTitle, @NonNull AppCompatTextView tvSweepstakesDesc,
      @NonNull AppCompatTextView tvSweepstakesStoreRule,
      @NonNull AppCompatTextView tvSweepstakesTitle,
      @NonNull AppCompatTextView tvViewPdpDetailDesc, @NonNull AppCompatTextView tvYourHeadStart,
      @NonNull AppCompatTextView tvYourSelectedStores, @NonNull View viewShimmerProductSize) {
    // Stored first; getRoot returns this reference, and linearLayoutDetailDescription, assigned
    // later, ends up holding the same object.
    this.rootView = rootView;
    this.appReservationDrawingPostDrawnGroup = appReservationDrawingPostDrawnGroup;
    this.appReservationDrawingPreDrawnGroup = appReservationDrawingPreDrawnGroup;
    this.barrier = barrier;
    this.barrierAppReservationDrawing = barrierAppReservationDrawing;
    this.barrierCardAppReservation = barrierCardAppReservation;
    this.barrierGenderSize = barrierGenderSize;
    this.btnClearpayLearnMore = btnClearpayLearnMore;
    this.btnEnterAppReserve = btnEnterAppReserve;
    this.btnFlxCalloutLearnMore = btnFlxCalloutLearnMore;
    this.btnKlarnaLearnMore = btnKlarnaLearnMore;
    this.btnPdpFindInStoreLink = btnPdpFindInStoreLink;
    this.btnShowMoreLess = btnShowMoreLess;
    // Holds the nested binding object built in bind, not the raw view; the included root is
    // reachable through that object.
    this.cardViewShimmerPurchaseOption = cardViewShimmerPurchaseOption;
    this.cardviewAppReservation = cardviewAppReservation;
    this.cardviewAppReservationListStore = cardviewAppReservationListStore;
    this.cardviewAppReservationNoWarning = cardviewAppReservationNoWarning;
    this.cardviewFcfs = cardviewFcfs;
    this.cardviewSweepstakes = cardviewSweepstakes;
    this.clBopisCallOut = clBopisCallOut;
    this.clPdpClearpay = clPdpClearpay;
    this.clPdpInStoreAvailability = clPdpInStoreAvailability;
    this.clPdpKlarna = clPdpKlarna;
    this.clSizeWidth = clSizeWidth;
    this.clUpcomingPdp = clUpcomingPdp;
    this.clcHeadStart = clcHeadStart;
    this.constLayoutAppReservationListStore = constLayoutAppReservationListStore;
    this.constLayoutAppReservationNoWarning = constLayoutAppReservationNoWarning;
    this.constLayoutAppReserve = constLayoutAppReserve;
    this.constLayoutFirstComeFirstServe = constLayoutFirstComeFirstServe;
    this.constLayoutSweepstakes = constLayoutSweepstakes;
    this.cvBarcode = cvBarcode;
    this.cvHeadStartsCalloutPdp = cvHeadStartsCalloutPdp;
    this.cvPdpInStoreAvailability = cvPdpInStoreAvailability;
    this.cvReservationResults = cvReservationResults;
    this.cvViewFlxCallOut = cvViewFlxCallOut;
    this.dividerBarcode = dividerBarcode;
    this.dividerGiftCard = dividerGiftCard;
    this.dividerProductDescription = dividerProductDescription;
    this.dividerProductRecommendations = dividerProductRecommendations;
    this.dividerSizeBopisSelection = dividerSizeBopisSelection;
    this.fblPdpDetailDesc = fblPdpDetailDesc;
    this.ffvGfFrom = ffvGfFrom;
    this.ffvGfMessage = ffvGfMessage;
    this.ffvGfRecipientEmail = ffvGfRecipientEmail;
    this.ffvGfTo = ffvGfTo;
    this.ffvPdpGiftCardValue = ffvPdpGiftCardValue;
    this.ffvPurchaseOption = ffvPurchaseOption;
    this.frameLayoutShimmerPurchaseOption = frameLayoutShimmerPurchaseOption;
    this.groupBarcode = groupBarcode;
    this.groupEGiftCard = groupEGiftCard;
    this.groupGiftCardProduct = groupGiftCardProduct;
    this.groupHeadStart = groupHeadStart;
    this.groupNonWhereToBuy = groupNonWhereToBuy;
    this.groupProductDescription = groupProductDescription;
    this.groupProductRecommendation = groupProductRecommendation;
    this.groupPurchaseOption = groupPurchaseOption;
    this.ibSweepstakesInfo = ibSweepstakesInfo;
    this.includeNonLaunchEvent = includeNonLaunchEvent;
    this.ivAppReservationLocationAvailableReservation = ivAppReservationLocationAvailableReservation;
    this.ivAppReservationLocationFcfs = ivAppReservationLocationFcfs;
    this.ivAppReservationLocationSweepstake = ivAppReservationLocationSweepstake;
    this.ivAppReservationNoStoreWarning = ivAppReservationNoStoreWarning;
    this.ivAppReservationNoStoreWarningReservationCard = ivAppReservationNoStoreWarningReservationCard;
    this.ivBarcodeImage = ivBarcodeImage;
    this.ivClearpay = ivClearpay;
    this.ivFlxLogo = ivFlxLogo;
    this.ivKlarna = ivKlarna;
    // The argument for this slot is the root itself, so this assignment aliases rootView rather
    // than holding a separate descendant.
    this.linearLayoutDetailDescription = linearLayoutDetailDescription;
    this.llBarcode = llBarcode;
    this.llCompatProductCallouts = llCompatProductCallouts;
    this.llContainer = llContainer;
    this.llStoreBarcode = llStoreBarcode;
    this.progressBarHeadStart = progressBarHeadStart;
    this.rvGiftCardCost = rvGiftCardCost;
    this.rvPdpProductRecommendations = rvPdpProductRecommendations;
    this.rvPdpPurchaseOptionAppReservationListStore = rvPdpPurchaseOptionAppReservationListStore;
    this.rvPdpPurchaseOptionAppReservationSelectedStore = rvPdpPurchaseOptionAppReservationSelectedStore;
    this.rvPdpPurchaseOptionFcfs = rvPdpPurchaseOptionFcfs;
    this.rvPdpPurchaseOptionSweepstakes = rvPdpPurchaseOptionSweepstakes;
    this.rvProductSizeList = rvProductSizeList;
    this.shimmerProductSizeViewContainer = shimmerProductSizeViewContainer;
    this.spinnerQuantity = spinnerQuantity;
    this.tabLayoutSizeChart = tabLayoutSizeChart;
    this.textViewNoHeadStart = textViewNoHeadStart;
    this.tlProductType = tlProductType;
    this.tvAddHeadStart = tvAddHeadStart;
    this.tvAppReservationListStoreDesc = tvAppReservationListStoreDesc;
    this.tvAppReservationListStoreStoreRule = tvAppReservationListStoreStoreRule;
    this.tvAppReservationListStoreTitle = tvAppReservationListStoreTitle;
    this.tvAppReservationNoStoreWarningMessage = tvAppReservationNoStoreWarningMessage;
    this.tvAppReservationNoStoreWarningMessageReservationCard = tvAppReservationNoStoreWarningMessageReservationCard;
    this.tvAppReserveApplicantFullName = tvAppReserveApplicantFullName;
    this.tvAppReserveApplicantYourEntry = tvAppReserveApplicantYourEntry;
    this.tvAppReserveDesc = tvAppReserveDesc;
    this.tvAppReserveDescEntryClosedOne = tvAppReserveDescEntryClosedOne;
    this.tvAppReserveDescEntryClosedTwo = tvAppReserveDescEntryClosedTwo;
    this.tvAppReserveEnteredTitle = tvAppReserveEnteredTitle;
    this.tvAppReserveMakeChange = tvAppReserveMakeChange;
    this.tvAppReserveNoticeResult = tvAppReserveNoticeResult;
    this.tvAppReserveProductGender = tvAppReserveProductGender;
    this.tvAppReserveProductSize = tvAppReserveProductSize;
    this.tvAppReserveSubmitEntry = tvAppReserveSubmitEntry;
    this.tvAppReserveTitle = tvAppReserveTitle;
    this.tvAppReserveTitleNoWarning = tvAppReserveTitleNoWarning;
    this.tvAppReserveWinnerDate = tvAppReserveWinnerDate;
    this.tvBarcodeNumber = tvBarcodeNumber;
    this.tvClearpay = tvClearpay;
    this.tvFcfsDesc = tvFcfsDesc;
    this.tvFcfsStoreRule = tvFcfsStoreRule;
    this.tvFcfsTitle = tvFcfsTitle;
    this.tvFlxCalloutDescription = tvFlxCalloutDescription;
    this.tvKlarna = tvKlarna;
    this.tvPdpDetailTitle = tvPdpDetailTitle;
    this.tvPdpFindInStoreTitle = tvPdpFindInStoreTitle;
    this.tvPdpGiftCardSubtitle = tvPdpGiftCardSubtitle;
    this.tvPdpGiftCardTitle = tvPdpGiftCardTitle;
    this.tvPdpNumber = tvPdpNumber;
    this.tvPdpProductNoStoreSetUp = tvPdpProductNoStoreSetUp;
    this.tvPdpPurchaseOption = tvPdpPurchaseOption;
    this.tvPdpPurchaseOptionDescription = tvPdpPurchaseOptionDescription;
    this.tvPdpWidth = tvPdpWidth;
    this.tvProductRecommendationsTitle = tvProductRecommendationsTitle;
    this.tvProductSize = tvProductSize;
    this.tvProductSizeSectionTitle = tvProductSizeSectionTitle;
    this.tvStoreBarcodeTitle = tvStoreBarcodeTitle;
    this.tvSweepstakesDesc = tvSweepstakesDesc;
    this.tvSweepstakesStoreRule = tvSweepstakesStoreRule;
    this.tvSweepstakesTitle = tvSweepstakesTitle;
    this.tvViewPdpDetailDesc = tvViewPdpDetailDesc;
    this.tvYourHeadStart = tvYourHeadStart;
    this.tvYourSelectedStores = tvYourSelectedStores;
    this.viewShimmerProductSize = viewShimmerProductSize;
  }

  /**
   * Satisfies the ViewBinding contract so generic code can obtain the top view; the return type is
   * narrowed to ConstraintLayout because bind casts the root to that class.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut that inflates with no parent and no attaching, so the root gets no layout params from
   * a parent; the caller must add the returned root to a container itself.
   */
  @NonNull
  public static LayoutIncludePdpFragmentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because the root is added with
   * parent.addView; with a null parent and attachToParent false, the call behaves like the
   * one-argument overload.
   */
  @NonNull
  public static LayoutIncludePdpFragmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets LayoutInflater build the root's layout
    // params from the parent's type without adding it yet, so the later addView keeps those
    // params.
    View root = inflater.inflate(R.layout.layout_include_pdp_fragment_detail, parent, false);
    // Attaching is done by hand after inflating, so the root is added to parent before bind runs;
    // if bind then throws, the half-bound view already sits in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups always start from the new root, never from parent, so views elsewhere in the parent
    // cannot be matched by mistake.
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a ConstraintLayout and which contains every listed id; it
   * can be applied to a view inflated elsewhere, such as one produced by an include tag, without
   * inflating again.
   */
  @NonNull
  public static LayoutIncludePdpFragmentDetailBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the throw at the
    // end, with id still holding the value being searched for; only a complete pass through every
    // lookup reaches the return.
    missingId: {
      // id is set before each search, so that on failure the throw below can name the exact
      // resource that was missing.
      id = R.id.app_reservation_drawing_post_drawn_group;
      // findViewById searches the root and all its descendants, including the root itself, and
      // returns the first match it reaches; the implicit cast to the declared type throws
      // ClassCastException if the found view is of another class.
      Group appReservationDrawingPostDrawnGroup = rootView.findViewById(id);
      if (appReservationDrawingPostDrawnGroup == null) {
        break missingId;
      }

      id = R.id.app_reservation_drawing_pre_drawn_group;
      Group appReservationDrawingPreDrawnGroup = rootView.findViewById(id);
      if (appReservationDrawingPreDrawnGroup == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = rootView.findViewById(id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.barrier_app_reservation_drawing;
      Barrier barrierAppReservationDrawing = rootView.findViewById(id);
      if (barrierAppReservationDrawing == null) {
        break missingId;
      }

      id = R.id.barrier_card_app_reservation;
      Barrier barrierCardAppReservation = rootView.findViewById(id);
      if (barrierCardAppReservation == null) {
        break missingId;
      }

      id = R.id.barrier_gender_size;
      Barrier barrierGenderSize = rootView.findViewById(id);
      if (barrierGenderSize == null) {
        break missingId;
      }

      id = R.id.btn_clearpay_learn_more;
      AppCompatImageButton btnClearpayLearnMore = rootView.findViewById(id);
      if (btnClearpayLearnMore == null) {
        break missingId;
      }

      id = R.id.btn_enter_app_reserve;
      AppCompatButton btnEnterAppReserve = rootView.findViewById(id);
      if (btnEnterAppReserve == null) {
        break missingId;
      }

      id = R.id.btn_flx_callout_learn_more;
      AppCompatImageButton btnFlxCalloutLearnMore = rootView.findViewById(id);
      if (btnFlxCalloutLearnMore == null) {
        break missingId;
      }

      id = R.id.btn_klarna_learn_more;
      AppCompatImageButton btnKlarnaLearnMore = rootView.findViewById(id);
      if (btnKlarnaLearnMore == null) {
        break missingId;
      }

      id = R.id.btn_pdp_find_in_store_link;
      AppCompatButton btnPdpFindInStoreLink = rootView.findViewById(id);
      if (btnPdpFindInStoreLink == null) {
        break missingId;
      }

      id = R.id.btn_show_more_less;
      AppCompatButton btnShowMoreLess = rootView.findViewById(id);
      if (btnShowMoreLess == null) {
        break missingId;
      }

      // Included layouts are first found as plain View, since only their wrapper binding needs the
      // concrete type.
      id = R.id.card_view_shimmer_purchase_option;
      View cardViewShimmerPurchaseOption = rootView.findViewById(id);
      if (cardViewShimmerPurchaseOption == null) {
        break missingId;
      }
      // The nested bind runs right away, so if the included layout lacks one of its own views,
      // that method's exception propagates out of this one before any of the remaining lookups
      // run.
      CardViewLoadingShimmerItemBinding binding_cardViewShimmerPurchaseOption = CardViewLoadingShimmerItemBinding.bind(cardViewShimmerPurchaseOption);

      id = R.id.cardview_app_reservation;
      MaterialCardView cardviewAppReservation = rootView.findViewById(id);
      if (cardviewAppReservation == null) {
        break missingId;
      }

      id = R.id.cardview_app_reservation_list_store;
      MaterialCardView cardviewAppReservationListStore = rootView.findViewById(id);
      if (cardviewAppReservationListStore == null) {
        break missingId;
      }

      id = R.id.cardview_app_reservation_no_warning;
      MaterialCardView cardviewAppReservationNoWarning = rootView.findViewById(id);
      if (cardviewAppReservationNoWarning == null) {
        break missingId;
      }

      id = R.id.cardview_fcfs;
      MaterialCardView cardviewFcfs = rootView.findViewById(id);
      if (cardviewFcfs == null) {
        break missingId;
      }

      id = R.id.cardview_sweepstakes;
      MaterialCardView cardviewSweepstakes = rootView.findViewById(id);
      if (cardviewSweepstakes == null) {
        break missingId;
      }

      // Same found-then-wrapped pattern as card_view_shimmer_purchase_option: a missing include
      // root breaks out here, and the nested bind handles the views inside it.
      id = R.id.cl_bopis_call_out;
      View clBopisCallOut = rootView.findViewById(id);
      if (clBopisCallOut == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind is not caught here, so the caller sees the
      // included layout's error rather than this method's NullPointerException.
      LayoutPdpBopisCallOutBinding binding_clBopisCallOut = LayoutPdpBopisCallOutBinding.bind(clBopisCallOut);

      id = R.id.cl_pdp_clearpay;
      ConstraintLayout clPdpClearpay = rootView.findViewById(id);
      if (clPdpClearpay == null) {
        break missingId;
      }

      id = R.id.cl_pdp_in_store_availability;
      ConstraintLayout clPdpInStoreAvailability = rootView.findViewById(id);
      if (clPdpInStoreAvailability == null) {
        break missingId;
      }

      id = R.id.cl_pdp_klarna;
      ConstraintLayout clPdpKlarna = rootView.findViewById(id);
      if (clPdpKlarna == null) {
        break missingId;
      }

      id = R.id.cl_size_width;
      ConstraintLayout clSizeWidth = rootView.findViewById(id);
      if (clSizeWidth == null) {
        break missingId;
      }

      id = R.id.cl_upcoming_pdp;
      ConstraintLayout clUpcomingPdp = rootView.findViewById(id);
      if (clUpcomingPdp == null) {
        break missingId;
      }

      id = R.id.clc_head_start;
      ConstraintLayout clcHeadStart = rootView.findViewById(id);
      if (clcHeadStart == null) {
        break missingId;
      }

      id = R.id.const_layout_app_reservation_list_store;
      ConstraintLayout constLayoutAppReservationListStore = rootView.findViewById(id);
      if (constLayoutAppReservationListStore == null) {
        break missingId;
      }

      id = R.id.const_layout_app_reservation_no_warning;
      ConstraintLayout constLayoutAppReservationNoWarning = rootView.findViewById(id);
      if (constLayoutAppReservationNoWarning == null) {
        break missingId;
      }

      id = R.id.const_layout_app_reserve;
      ConstraintLayout constLayoutAppReserve = rootView.findViewById(id);
      if (constLayoutAppReserve == null) {
        break missingId;
      }

      id = R.id.const_layout_first_come_first_serve;
      ConstraintLayout constLayoutFirstComeFirstServe = rootView.findViewById(id);
      if (constLayoutFirstComeFirstServe == null) {
        break missingId;
      }

      id = R.id.const_layout_sweepstakes;
      ConstraintLayout constLayoutSweepstakes = rootView.findViewById(id);
      if (constLayoutSweepstakes == null) {
        break missingId;
      }

      id = R.id.cv_barcode;
      MaterialCardView cvBarcode = rootView.findViewById(id);
      if (cvBarcode == null) {
        break missingId;
      }

      id = R.id.cv_head_starts_callout_pdp;
      MaterialCardView cvHeadStartsCalloutPdp = rootView.findViewById(id);
      if (cvHeadStartsCalloutPdp == null) {
        break missingId;
      }

      id = R.id.cv_pdp_in_store_availability;
      MaterialCardView cvPdpInStoreAvailability = rootView.findViewById(id);
      if (cvPdpInStoreAvailability == null) {
        break missingId;
      }

      // Found as a plain View because only the nested binding built below needs its exact type.
      id = R.id.cv_reservation_results;
      View cvReservationResults = rootView.findViewById(id);
      if (cvReservationResults == null) {
        break missingId;
      }
      // Wrapped straight away, so the included card's inner views are checked at this point in the
      // sequence rather than at the end.
      CardViewReservationViewResultsBinding binding_cvReservationResults = CardViewReservationViewResultsBinding.bind(cvReservationResults);

      id = R.id.cv_view_flx_call_out;
      ConstraintLayout cvViewFlxCallOut = rootView.findViewById(id);
      if (cvViewFlxCallOut == null) {
        break missingId;
      }

      id = R.id.divider_barcode;
      View dividerBarcode = rootView.findViewById(id);
      if (dividerBarcode == null) {
        break missingId;
      }

      id = R.id.divider_gift_card;
      View dividerGiftCard = rootView.findViewById(id);
      if (dividerGiftCard == null) {
        break missingId;
      }

      id = R.id.divider_product_description;
      View dividerProductDescription = rootView.findViewById(id);
      if (dividerProductDescription == null) {
        break missingId;
      }

      id = R.id.divider_product_recommendations;
      View dividerProductRecommendations = rootView.findViewById(id);
      if (dividerProductRecommendations == null) {
        break missingId;
      }

      id = R.id.divider_size_bopis_selection;
      View dividerSizeBopisSelection = rootView.findViewById(id);
      if (dividerSizeBopisSelection == null) {
        break missingId;
      }

      id = R.id.fbl_pdp_detail_desc;
      FadingBottomLayout fblPdpDetailDesc = rootView.findViewById(id);
      if (fblPdpDetailDesc == null) {
        break missingId;
      }

      // The form-field lookups fail with ClassCastException rather than a null break if the layout
      // declares a different class under one of these ids.
      id = R.id.ffv_gf_from;
      TextFormFieldView ffvGfFrom = rootView.findViewById(id);
      if (ffvGfFrom == null) {
        break missingId;
      }

      id = R.id.ffv_gf_message;
      TextFormFieldView ffvGfMessage = rootView.findViewById(id);
      if (ffvGfMessage == null) {
        break missingId;
      }

      id = R.id.ffv_gf_recipient_email;
      TextFormFieldView ffvGfRecipientEmail = rootView.findViewById(id);
      if (ffvGfRecipientEmail == null) {
        break missingId;
      }

      // Looked up with the ZipCodeFormFieldView type to match its field, unlike its neighbors, so
      // the layout must declare that class for this id.
      id = R.id.ffv_gf_to;
      ZipCodeFormFieldView ffvGfTo = rootView.findViewById(id);
      if (ffvGfTo == null) {
        break missingId;
      }

      id = R.id.ffv_pdp_gift_card_value;
      TextFormFieldView ffvPdpGiftCardValue = rootView.findViewById(id);
      if (ffvPdpGiftCardValue == null) {
        break missingId;
      }

      id = R.id.ffv_purchase_option;
      ZipCodeFormFieldView ffvPurchaseOption = rootView.findViewById(id);
      if (ffvPurchaseOption == null) {
        break missingId;
      }

      id = R.id.frame_layout_shimmer_purchase_option;
      FrameLayout frameLayoutShimmerPurchaseOption = rootView.findViewById(id);
      if (frameLayoutShimmerPurchaseOption == null) {
        break missingId;
      }

      id = R.id.group_barcode;
      Group groupBarcode = rootView.findViewById(id);
      if (groupBarcode == null) {
        break missingId;
      }

      id = R.id.group_e_gift_card;
      Group groupEGiftCard = rootView.findViewById(id);
      if (groupEGiftCard == null) {
        break missingId;
      }

      id = R.id.group_gift_card_product;
      Group groupGiftCardProduct = rootView.findViewById(id);
      if (groupGiftCardProduct == null) {
        break missingId;
      }

      // Groups are ordinary views in the tree, so they are found by id like any other and fail the
      // same way when absent.
      id = R.id.group_head_start;
      Group groupHeadStart = rootView.findViewById(id);
      if (groupHeadStart == null) {
        break missingId;
      }

      id = R.id.group_non_where_to_buy;
      Group groupNonWhereToBuy = rootView.findViewById(id);
      if (groupNonWhereToBuy == null) {
        break missingId;
      }

      id = R.id.group_product_description;
      Group groupProductDescription = rootView.findViewById(id);
      if (groupProductDescription == null) {
        break missingId;
      }

      id = R.id.group_product_recommendation;
      Group groupProductRecommendation = rootView.findViewById(id);
      if (groupProductRecommendation == null) {
        break missingId;
      }

      id = R.id.group_purchase_option;
      Group groupPurchaseOption = rootView.findViewById(id);
      if (groupPurchaseOption == null) {
        break missingId;
      }

      id = R.id.ib_sweepstakes_info;
      AppCompatImageButton ibSweepstakesInfo = rootView.findViewById(id);
      if (ibSweepstakesInfo == null) {
        break missingId;
      }

      // The last of the four included layouts; found as a plain View and wrapped below.
      id = R.id.include_non_launch_event;
      View includeNonLaunchEvent = rootView.findViewById(id);
      if (includeNonLaunchEvent == null) {
        break missingId;
      }
      // As with the other nested bindings, a failure inside this call ends bind immediately with
      // that call's own exception.
      LayoutUpcomingPdpNonLaunchEventBinding binding_includeNonLaunchEvent = LayoutUpcomingPdpNonLaunchEventBinding.bind(includeNonLaunchEvent);

      id = R.id.iv_app_reservation_location_available_reservation;
      AppCompatImageView ivAppReservationLocationAvailableReservation = rootView.findViewById(id);
      if (ivAppReservationLocationAvailableReservation == null) {
        break missingId;
      }

      id = R.id.iv_app_reservation_location_fcfs;
      AppCompatImageView ivAppReservationLocationFcfs = rootView.findViewById(id);
      if (ivAppReservationLocationFcfs == null) {
        break missingId;
      }

      id = R.id.iv_app_reservation_location_sweepstake;
      AppCompatImageView ivAppReservationLocationSweepstake = rootView.findViewById(id);
      if (ivAppReservationLocationSweepstake == null) {
        break missingId;
      }

      id = R.id.iv_app_reservation_no_store_warning;
      AppCompatImageView ivAppReservationNoStoreWarning = rootView.findViewById(id);
      if (ivAppReservationNoStoreWarning == null) {
        break missingId;
      }

      id = R.id.iv_app_reservation_no_store_warning_reservation_card;
      AppCompatImageView ivAppReservationNoStoreWarningReservationCard = rootView.findViewById(id);
      if (ivAppReservationNoStoreWarningReservationCard == null) {
        break missingId;
      }

      id = R.id.iv_barcode_image;
      AppCompatImageView ivBarcodeImage = rootView.findViewById(id);
      if (ivBarcodeImage == null) {
        break missingId;
      }

      id = R.id.iv_clearpay;
      AppCompatImageView ivClearpay = rootView.findViewById(id);
      if (ivClearpay == null) {
        break missingId;
      }

      id = R.id.iv_flx_logo;
      AppCompatImageView ivFlxLogo = rootView.findViewById(id);
      if (ivFlxLogo == null) {
        break missingId;
      }

      id = R.id.iv_klarna;
      AppCompatImageView ivKlarna = rootView.findViewById(id);
      if (ivKlarna == null) {
        break missingId;
      }

      // The root is cast here, in the alphabetical slot where the linear_layout_detail_description
      // lookup would fall, and stands in for that field; if the root is not a ConstraintLayout
      // this throws ClassCastException, but only after every earlier lookup has passed.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      // Lookups resume in alphabetical order after the root cast; since the cast cannot fail once
      // reached for a proper root, the remaining checks behave as before.
      id = R.id.ll_barcode;
      LinearLayout llBarcode = rootView.findViewById(id);
      if (llBarcode == null) {
        break missingId;
      }

      id = R.id.ll_compat_product_callouts;
      LinearLayoutCompat llCompatProductCallouts = rootView.findViewById(id);
      if (llCompatProductCallouts == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayoutCompat llContainer = rootView.findViewById(id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.ll_store_barcode;
      LinearLayout llStoreBarcode = rootView.findViewById(id);
      if (llStoreBarcode == null) {
        break missingId;
      }

      id = R.id.progress_bar_head_start;
      ProgressBar progressBarHeadStart = rootView.findViewById(id);
      if (progressBarHeadStart == null) {
        break missingId;
      }

      // Each RecyclerView must be present even when the screen does not use it, since a missing
      // one fails the whole bind.
      id = R.id.rv_gift_card_cost;
      RecyclerView rvGiftCardCost = rootView.findViewById(id);
      if (rvGiftCardCost == null) {
        break missingId;
      }

      id = R.id.rv_pdp_product_recommendations;
      RecyclerView rvPdpProductRecommendations = rootView.findViewById(id);
      if (rvPdpProductRecommendations == null) {
        break missingId;
      }

      id = R.id.rv_pdp_purchase_option_app_reservation_list_store;
      RecyclerView rvPdpPurchaseOptionAppReservationListStore = rootView.findViewById(id);
      if (rvPdpPurchaseOptionAppReservationListStore == null) {
        break missingId;
      }

      id = R.id.rv_pdp_purchase_option_app_reservation_selected_store;
      RecyclerView rvPdpPurchaseOptionAppReservationSelectedStore = rootView.findViewById(id);
      if (rvPdpPurchaseOptionAppReservationSelectedStore == null) {
        break missingId;
      }

      id = R.id.rv_pdp_purchase_option_fcfs;
      RecyclerView rvPdpPurchaseOptionFcfs = rootView.findViewById(id);
      if (rvPdpPurchaseOptionFcfs == null) {
        break missingId;
      }

      id = R.id.rv_pdp_purchase_option_sweepstakes;
      RecyclerView rvPdpPurchaseOptionSweepstakes = rootView.findViewById(id);
      if (rvPdpPurchaseOptionSweepstakes == null) {
        break missingId;
      }

      id = R.id.rv_product_size_list;
      RecyclerView rvProductSizeList = rootView.findViewById(id);
      if (rvProductSizeList == null) {
        break missingId;
      }

      id = R.id.shimmer_product_size_view_container;
      ShimmerFrameLayout shimmerProductSizeViewContainer = rootView.findViewById(id);
      if (shimmerProductSizeViewContainer == null) {
        break missingId;
      }

      id = R.id.spinner_quantity;
      AppCompatSpinner spinnerQuantity = rootView.findViewById(id);
      if (spinnerQuantity == null) {
        break missingId;
      }

      // Two TabLayouts are bound, this one and tl_product_type; they are separate views with
      // separate tabs and listeners.
      id = R.id.tab_layout_size_chart;
      TabLayout tabLayoutSizeChart = rootView.findViewById(id);
      if (tabLayoutSizeChart == null) {
        break missingId;
      }

      id = R.id.text_view_no_head_start;
      AppCompatTextView textViewNoHeadStart = rootView.findViewById(id);
      if (textViewNoHeadStart == null) {
        break missingId;
      }

      id = R.id.tl_product_type;
      TabLayout tlProductType = rootView.findViewById(id);
      if (tlProductType == null) {
        break missingId;
      }

      id = R.id.tv_add_head_start;
      AppCompatTextView tvAddHeadStart = rootView.findViewById(id);
      if (tvAddHeadStart == null) {
        break missingId;
      }

      id = R.id.tv_app_reservation_list_store_desc;
      AppCompatTextView tvAppReservationListStoreDesc = rootView.findViewById(id);
      if (tvAppReservationListStoreDesc == null) {
        break missingId;
      }

      id = R.id.tv_app_reservation_list_store_store_rule;
      AppCompatTextView tvAppReservationListStoreStoreRule = rootView.findViewById(id);
      if (tvAppReservationListStoreStoreRule == null) {
        break missingId;
      }

      id = R.id.tv_app_reservation_list_store_title;
      AppCompatTextView tvAppReservationListStoreTitle = rootView.findViewById(id);
      if (tvAppReservationListStoreTitle == null) {
        break missingId;
      }

      id = R.id.tv_app_reservation_no_store_warning_message;
      AppCompatTextView tvAppReservationNoStoreWarningMessage = rootView.findViewById(id);
      if (tvAppReservationNoStoreWarningMessage == null) {
        break missingId;
      }

      id = R.id.tv_app_reservation_no_store_warning_message_reservation_card;
      AppCompatTextView tvAppReservationNoStoreWarningMessageReservationCard = rootView.findViewById(id);
      if (tvAppReservationNoStoreWarningMessageReservationCard == null) {
        break missingId;
      }

      id = R.id.tv_app_reserve_applicant_full_name;
      AppCompatTextView tvAppReserveApplicantFullName = rootView.findViewById(id);
      if (tvAppReserveApplicantFullName == null) {
        break missingId;
      }

      id = R.id.tv_app_reserve_applicant_your_entry;
      AppCompatTextView tvAppReserveApplicantYourEntry = rootView.findViewById(id);
      if (tvAppReserveApplicantYourEntry == null) {
        break missingId;
      }

      id = R.id.tv_app_reserve_desc;
      AppCompatTextView tvAppReserveDesc = rootView.findViewById(id);
      if (tvAppReserveDesc == null) {
        break missingId;
      }

      id = R.id.tv_app_reserve_desc_entry_closed_one;
      AppCompatTextView tvAppReserveDescEntryClosedOne = rootView.findViewById(id);
      if (tvAppReserveDescEntryClosedOne == null) {
        break missingId;
      }

      id = R.id.tv_app_reserve_desc_entry_closed_two;
      AppCompatTextView tvAppReserveDescEntryClosedTwo = rootView.findViewById(id);
      if (tvAppReserveDescEntryClosedTwo == null) {
        break missingId;
      }

      id = R.id.tv_app_reserve_entered_title;
      AppCompatTextView tvAppReserveEnteredTitle = rootView.findViewById(id);
      if (tvAppReserveEnteredTitle == null) {
        break missingId;
      }

      id = R.id.tv_app_reserve_make_change;
      AppCompatTextView tvAppReserveMakeChange = rootView.findViewById(id);
      if (tvAppReserveMakeChange == null) {
        break missingId;
      }

      id = R.id.tv_app_reserve_notice_result;
      AppCompatTextView tvAppReserveNoticeResult = rootView.findViewById(id);
      if (tvAppReserveNoticeResult == null) {
        break missingId;
      }

      id = R.id.tv_app_reserve_product_gender;
      AppCompatTextView tvAppReserveProductGender = rootView.findViewById(id);
      if (tvAppReserveProductGender == null) {
        break missingId;
      }

      id = R.id.tv_app_reserve_product_size;
      AppCompatTextView tvAppReserveProductSize = rootView.findViewById(id);
      if (tvAppReserveProductSize == null) {
        break missingId;
      }

      id = R.id.tv_app_reserve_submit_entry;
      AppCompatTextView tvAppReserveSubmitEntry = rootView.findViewById(id);
      if (tvAppReserveSubmitEntry == null) {
        break missingId;
      }

      id = R.id.tv_app_reserve_title;
      AppCompatTextView tvAppReserveTitle = rootView.findViewById(id);
      if (tvAppReserveTitle == null) {
        break missingId;
      }

      id = R.id.tv_app_reserve_title_no_warning;
      AppCompatTextView tvAppReserveTitleNoWarning = rootView.findViewById(id);
      if (tvAppReserveTitleNoWarning == null) {
        break missingId;
      }

      id = R.id.tv_app_reserve_winner_date;
      AppCompatTextView tvAppReserveWinnerDate = rootView.findViewById(id);
      if (tvAppReserveWinnerDate == null) {
        break missingId;
      }

      // The text views are only located here; their text still comes from the layout until a
      // caller sets it.
      id = R.id.tv_barcode_number;
      AppCompatTextView tvBarcodeNumber = rootView.findViewById(id);
      if (tvBarcodeNumber == null) {
        break missingId;
      }

      id = R.id.tv_clearpay;
      AppCompatTextView tvClearpay = rootView.findViewById(id);
      if (tvClearpay == null) {
        break missingId;
      }

      id = R.id.tv_fcfs_desc;
      AppCompatTextView tvFcfsDesc = rootView.findViewById(id);
      if (tvFcfsDesc == null) {
        break missingId;
      }

      id = R.id.tv_fcfs_store_rule;
      AppCompatTextView tvFcfsStoreRule = rootView.findViewById(id);
      if (tvFcfsStoreRule == null) {
        break missingId;
      }

      id = R.id.tv_fcfs_title;
      AppCompatTextView tvFcfsTitle = rootView.findViewById(id);
      if (tvFcfsTitle == null) {
        break missingId;
      }

      id = R.id.tv_flx_callout_description;
      AppCompatTextView tvFlxCalloutDescription = rootView.findViewById(id);
      if (tvFlxCalloutDescription == null) {
        break missingId;
      }

      id = R.id.tv_klarna;
      AppCompatTextView tvKlarna = rootView.findViewById(id);
      if (tvKlarna == null) {
        break missingId;
      }

      id = R.id.tv_pdp_detail_title;
      AppCompatTextView tvPdpDetailTitle = rootView.findViewById(id);
      if (tvPdpDetailTitle == null) {
        break missingId;
      }

      id = R.id.tv_pdp_find_in_store_title;
      AppCompatTextView tvPdpFindInStoreTitle = rootView.findViewById(id);
      if (tvPdpFindInStoreTitle == null) {
        break missingId;
      }

      id = R.id.tv_pdp_gift_card_subtitle;
      AppCompatTextView tvPdpGiftCardSubtitle = rootView.findViewById(id);
      if (tvPdpGiftCardSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_pdp_gift_card_title;
      AppCompatTextView tvPdpGiftCardTitle = rootView.findViewById(id);
      if (tvPdpGiftCardTitle == null) {
        break missingId;
      }

      id = R.id.tv_pdp_number;
      AppCompatTextView tvPdpNumber = rootView.findViewById(id);
      if (tvPdpNumber == null) {
        break missingId;
      }

      id = R.id.tv_pdp_product_no_store_set_up;
      AppCompatTextView tvPdpProductNoStoreSetUp = rootView.findViewById(id);
      if (tvPdpProductNoStoreSetUp == null) {
        break missingId;
      }

      id = R.id.tv_pdp_purchase_option;
      AppCompatTextView tvPdpPurchaseOption = rootView.findViewById(id);
      if (tvPdpPurchaseOption == null) {
        break missingId;
      }

      id = R.id.tv_pdp_purchase_option_description;
      AppCompatTextView tvPdpPurchaseOptionDescription = rootView.findViewById(id);
      if (tvPdpPurchaseOptionDescription == null) {
        break missingId;
      }

      id = R.id.tv_pdp_width;
      AppCompatTextView tvPdpWidth = rootView.findViewById(id);
      if (tvPdpWidth == null) {
        break missingId;
      }

      id = R.id.tv_product_recommendations_title;
      AppCompatTextView tvProductRecommendationsTitle = rootView.findViewById(id);
      if (tvProductRecommendationsTitle == null) {
        break missingId;
      }

      id = R.id.tv_product_size;
      AppCompatTextView tvProductSize = rootView.findViewById(id);
      if (tvProductSize == null) {
        break missingId;
      }

      id = R.id.tv_product_size_section_title;
      AppCompatTextView tvProductSizeSectionTitle = rootView.findViewById(id);
      if (tvProductSizeSectionTitle == null) {
        break missingId;
      }

      id = R.id.tv_store_barcode_title;
      AppCompatTextView tvStoreBarcodeTitle = rootView.findViewById(id);
      if (tvStoreBarcodeTitle == null) {
        break missingId;
      }

      id = R.id.tv_sweepstakes_desc;
      AppCompatTextView tvSweepstakesDesc = rootView.findViewById(id);
      if (tvSweepstakesDesc == null) {
        break missingId;
      }

      id = R.id.tv_sweepstakes_store_rule;
      AppCompatTextView tvSweepstakesStoreRule = rootView.findViewById(id);
      if (tvSweepstakesStoreRule == null) {
        break missingId;
      }

      id = R.id.tv_sweepstakes_title;
      AppCompatTextView tvSweepstakesTitle = rootView.findViewById(id);
      if (tvSweepstakesTitle == null) {
        break missingId;
      }

      id = R.id.tv_view_pdp_detail_desc;
      AppCompatTextView tvViewPdpDetailDesc = rootView.findViewById(id);
      if (tvViewPdpDetailDesc == null) {
        break missingId;
      }

      id = R.id.tv_your_head_start;
      AppCompatTextView tvYourHeadStart = rootView.findViewById(id);
      if (tvYourHeadStart == null) {
        break missingId;
      }

      id = R.id.tv_your_selected_stores;
      AppCompatTextView tvYourSelectedStores = rootView.findViewById(id);
      if (tvYourSelectedStores == null) {
        break missingId;
      }

      // Final lookup; reaching the line after this check means every required view was found and
      // every nested bind succeeded.
      id = R.id.view_shimmer_product_size;
      View viewShimmerProductSize = rootView.findViewById(id);
      if (viewShimmerProductSize == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout again for the private field, and rootView2, the same
      // object, fills the linearLayoutDetailDescription slot; argument order must mirror the
      // constructor's parameter list, since many neighbors share a type and a swap would still
      // compile.
      return new LayoutIncludePdpFragmentDetailBinding((ConstraintLayout) rootView,
          appReservationDrawingPostDrawnGroup, appReservationDrawingPreDrawnGroup, barrier,
          barrierAppReservationDrawing, barrierCardAppReservation, barrierGenderSize,
          btnClearpayLearnMore, btnEnterAppReserve, btnFlxCalloutLearnMore, btnKlarnaLearnMore,
          btnPdpFindInStoreLink, btnShowMoreLess, binding_cardViewShimmerPurchaseOption,
          cardviewAppReservation, cardviewAppReservationListStore, cardviewAppReservationNoWarning,
          cardviewFcfs, cardviewSweepstakes, binding_clBopisCallOut, clPdpClearpay,
          clPdpInStoreAvailability, clPdpKlarna, clSizeWidth, clUpcomingPdp, clcHeadStart,
          constLayoutAppReservationListStore, constLayoutAppReservationNoWarning,
          constLayoutAppReserve, constLayoutFirstComeFirstServe, constLayoutSweepstakes, cvBarcode,
          cvHeadStartsCalloutPdp, cvPdpInStoreAvailability, binding_cvReservationResults,
          cvViewFlxCallOut, dividerBarcode, dividerGiftCard, dividerProductDescription,
          dividerProductRecommendations, dividerSizeBopisSelection, fblPdpDetailDesc, ffvGfFrom,
          ffvGfMessage, ffvGfRecipientEmail, ffvGfTo, ffvPdpGiftCardValue, ffvPurchaseOption,
          frameLayoutShimmerPurchaseOption, groupBarcode, groupEGiftCard, groupGiftCardProduct,
          groupHeadStart, groupNonWhereToBuy, groupProductDescription, groupProductRecommendation,
          groupPurchaseOption, ibSweepstakesInfo, binding_includeNonLaunchEvent,
          ivAppReservationLocationAvailableReservation, ivAppReservationLocationFcfs,
          ivAppReservationLocationSweepstake, ivAppReservationNoStoreWarning,
          ivAppReservationNoStoreWarningReservationCard, ivBarcodeImage, ivClearpay, ivFlxLogo,
          ivKlarna, rootView2, llBarcode, llCompatProductCallouts, llContainer,
          llStoreBarcode, progressBarHeadStart, rvGiftCardCost, rvPdpProductRecommendations,
          rvPdpPurchaseOptionAppReservationListStore,
          rvPdpPurchaseOptionAppReservationSelectedStore, rvPdpPurchaseOptionFcfs,
          rvPdpPurchaseOptionSweepstakes, rvProductSizeList, shimmerProductSizeViewContainer,
          spinnerQuantity, tabLayoutSizeChart, textViewNoHeadStart, tlProductType, tvAddHeadStart,
          tvAppReservationListStoreDesc, tvAppReservationListStoreStoreRule,
          tvAppReservationListStoreTitle, tvAppReservationNoStoreWarningMessage,
          tvAppReservationNoStoreWarningMessageReservationCard, tvAppReserveApplicantFullName,
          tvAppReserveApplicantYourEntry, tvAppReserveDesc, tvAppReserveDescEntryClosedOne,
          tvAppReserveDescEntryClosedTwo, tvAppReserveEnteredTitle, tvAppReserveMakeChange,
          tvAppReserveNoticeResult, tvAppReserveProductGender, tvAppReserveProductSize,
          tvAppReserveSubmitEntry, tvAppReserveTitle, tvAppReserveTitleNoWarning,
          tvAppReserveWinnerDate, tvBarcodeNumber, tvClearpay, tvFcfsDesc, tvFcfsStoreRule,
          tvFcfsTitle, tvFlxCalloutDescription, tvKlarna, tvPdpDetailTitle, tvPdpFindInStoreTitle,
          tvPdpGiftCardSubtitle, tvPdpGiftCardTitle, tvPdpNumber, tvPdpProductNoStoreSetUp,
          tvPdpPurchaseOption, tvPdpPurchaseOptionDescription, tvPdpWidth,
          tvProductRecommendationsTitle, tvProductSize, tvProductSizeSectionTitle,
          tvStoreBarcodeTitle, tvSweepstakesDesc, tvSweepstakesStoreRule, tvSweepstakesTitle,
          tvViewPdpDetailDesc, tvYourHeadStart, tvYourSelectedStores, viewShimmerProductSize);
    }
    // Reached only by a break, so id is the first missing one in lookup order; for example, if
    // both btn_show_more_less and cv_barcode are absent, the break happens at btn_show_more_less
    // and getResourceName yields a message ending in ":id/btn_show_more_less".
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
