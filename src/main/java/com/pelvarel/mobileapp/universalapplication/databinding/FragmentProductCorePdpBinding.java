/*
 * Holds typed references to the views of the product detail layout, so callers use fields instead
 * of repeated lookups. The inflate overloads build the view tree from the layout resource and pass
 * it to bind. bind finds each required child by ID, wraps each included sub-layout in that
 * layout's own binding, and creates one instance whose fields are never reassigned. If a required
 * view is absent, bind throws with the resource name of the first missing ID instead of returning
 * a partly filled object. The root view and clPdp are the same ConstraintLayout.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;
import com.pelvarel.mobileapp.widgets.NestedScrollViewFL;

public final class FragmentProductCorePdpBinding implements ViewBinding {
  /**
   * The top view of the inflated layout, returned by getRoot; it is the same object stored in
   * clPdp.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnAddToCart;

  @NonNull
  public final ConstraintLayout clDetail;

  @NonNull
  public final ConstraintLayout clFlxRewardsPrompt;

  /**
   * Not looked up by ID: bind assigns the root view itself here, so clPdp and getRoot() are one
   * object and a change to one shows on the other.
   */
  @NonNull
  public final ConstraintLayout clPdp;

  @NonNull
  public final View dividerSizeBopisSelection;

  @NonNull
  public final AppCompatImageView flxEndLogo;

  @NonNull
  public final AppCompatImageView flxLogoImgView;

  @NonNull
  public final LinearLayoutCompat flxStartLogo;

  /**
   * This field and the other include fields hold child bindings built from the included view, not
   * the views themselves. Reach the included layout's views through the child binding's fields,
   * and its top view through that binding's getRoot().
   */
  @NonNull
  public final LayoutPdpBarcodeBinding includeBarcode;

  @NonNull
  public final LayoutPcorePdpEarnsPointsBinding includePdpEarnPoints;

  @NonNull
  public final LayoutPdpFindInStoreBinding includePdpFindInStore;

  @NonNull
  public final LayoutPdpFlxBinding includePdpFlx;

  @NonNull
  public final LayoutPdpClearpayFlxBinding includePdpFlxClearpay;

  @NonNull
  public final LayoutPdpKlarnaFlxBinding includePdpFlxKlarna;

  @NonNull
  public final LayoutPdpGiftCardBinding includePdpGiftCard;

  @NonNull
  public final LayoutPdpImageBinding includePdpImage;

  @NonNull
  public final LayoutPdpRecommendationsBinding includePdpRecommendations;

  @NonNull
  public final LayoutPcorePdpTitleBinding includePdpTitle;

  @NonNull
  public final LayoutPdpProductDescriptionBinding includeProductDescription;

  @NonNull
  public final LayoutPdpProductReviewsBinding includeProductReviews;

  @NonNull
  public final LayoutPdpSizeBinding includeSize;

  @NonNull
  public final LinearLayoutCompat llAddToCartButton;

  @NonNull
  public final LinearLayoutCompat llCompatProductCallouts;

  @NonNull
  public final LinearLayoutCompat llFlxMessaging;

  @NonNull
  public final LinearLayoutCompat pdpFlxContainer;

  @NonNull
  public final AppCompatSpinner spinnerQuantity;

  @NonNull
  public final NestedScrollViewFL svDetail;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final AppCompatTextView tvEarnsText;

  @NonNull
  public final AppCompatTextView tvSavePurchase;

  /**
   * Private, so the only way to get an instance in the code shown is bind, which passes only views
   * it has already found.
   */
  private FragmentProductCorePdpBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnAddToCart, @NonNull ConstraintLayout clDetail,
      @NonNull ConstraintLayout clFlxRewardsPrompt, @NonNull ConstraintLayout clPdp,
      @NonNull View dividerSizeBopisSelection, @NonNull AppCompatImageView flxEndLogo,
      @NonNull AppCompatImageView flxLogoImgView, @NonNull LinearLayoutCompat flxStartLogo,
      @NonNull LayoutPdpBarcodeBinding includeBarcode,
      @NonNull LayoutPcorePdpEarnsPointsBinding includePdpEarnPoints,
      @NonNull LayoutPdpFindInStoreBinding includePdpFindInStore,
      @NonNull LayoutPdpFlxBinding includePdpFlx,
      @NonNull LayoutPdpClearpayFlxBinding includePdpFlxClearpay,
      @NonNull LayoutPdpKlarnaFlxBinding includePdpFlxKlarna,
      @NonNull LayoutPdpGiftCardBinding includePdpGiftCard,
      @NonNull LayoutPdpImageBinding includePdpImage,
      @NonNull LayoutPdpRecommendationsBinding includePdpRecommendations,
      @NonNull LayoutPcorePdpTitleBinding includePdpTitle,
      @NonNull LayoutPdpProductDescriptionBinding includeProductDescription,
      @NonNull LayoutPdpProductReviewsBinding includeProductReviews,
      @NonNull LayoutPdpSizeBinding includeSize, @NonNull LinearLayoutCompat llAddToCartButton,
      @NonNull LinearLayoutCompat llCompatProductCallouts,
      @NonNull LinearLayoutCompat llFlxMessaging, @NonNull LinearLayoutCompat pdpFlxContainer,
      @NonNull AppCompatSpinner spinnerQuantity, @NonNull NestedScrollViewFL svDetail,
      @NonNull SwipeRefreshLayout swipeContainer, @NonNull AppCompatTextView tvEarnsText,
      @NonNull AppCompatTextView tvSavePurchase) {
    this.rootView = rootView;
    this.btnAddToCart = btnAddToCart;
    this.clDetail = clDetail;
    this.clFlxRewardsPrompt = clFlxRewardsPrompt;
    this.clPdp = clPdp;
    this.dividerSizeBopisSelection = dividerSizeBopisSelection;
    this.flxEndLogo = flxEndLogo;
    this.flxLogoImgView = flxLogoImgView;
    this.flxStartLogo = flxStartLogo;
    this.includeBarcode = includeBarcode;
    this.includePdpEarnPoints = includePdpEarnPoints;
    this.includePdpFindInStore = includePdpFindInStore;
    this.includePdpFlx = includePdpFlx;
    this.includePdpFlxClearpay = includePdpFlxClearpay;
    this.includePdpFlxKlarna = includePdpFlxKlarna;
    this.includePdpGiftCard = includePdpGiftCard;
    this.includePdpImage = includePdpImage;
    this.includePdpRecommendations = includePdpRecommendations;
    this.includePdpTitle = includePdpTitle;
    this.includeProductDescription = includeProductDescription;
    this.includeProductReviews = includeProductReviews;
    this.includeSize = includeSize;
    this.llAddToCartButton = llAddToCartButton;
    this.llCompatProductCallouts = llCompatProductCallouts;
    this.llFlxMessaging = llFlxMessaging;
    this.pdpFlxContainer = pdpFlxContainer;
    this.spinnerQuantity = spinnerQuantity;
    this.svDetail = svDetail;
    this.swipeContainer = swipeContainer;
    this.tvEarnsText = tvEarnsText;
    this.tvSavePurchase = tvSavePurchase;
  }

  /**
   * Returns the view that bind received, which is also clPdp; this is the view a caller attaches
   * or hands to the framework.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductCorePdpBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to resolve the root's layout parameters
    // against, so the root stays detached and the caller must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductCorePdpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when the caller asks to attach, because with true the inflater
    // returns parent instead of the new root, and bind needs the new root. Passing parent still
    // lets the inflater build layout parameters for the root.
    View root = inflater.inflate(R.layout.fragment_product_core_pdp, parent, false);
    // A true attachToParent needs a non-null parent. The view is added before bind runs, so if
    // bind throws for a missing ID, the view is already inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductCorePdpBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching. When a null check breaks out of this
    // block, id holds the ID that was not found, and the code after the block reports it. Lookups
    // stop at the first missing view, so the order below decides which ID is reported when several
    // are absent.
    missingId: {
      id = R.id.btn_add_to_cart;
      AppCompatButton btnAddToCart = rootView.findViewById(id);
      if (btnAddToCart == null) {
        break missingId;
      }

      id = R.id.cl_detail;
      ConstraintLayout clDetail = rootView.findViewById(id);
      if (clDetail == null) {
        break missingId;
      }

      id = R.id.cl_flx_rewards_prompt;
      ConstraintLayout clFlxRewardsPrompt = rootView.findViewById(id);
      if (clFlxRewardsPrompt == null) {
        break missingId;
      }

      // The root itself serves as clPdp. This cast fails with ClassCastException, not the
      // missing-ID message, if the root is not a ConstraintLayout, and it runs only after the
      // three lookups above succeed.
      ConstraintLayout clPdp = (ConstraintLayout) rootView;

      id = R.id.divider_size_bopis_selection;
      View dividerSizeBopisSelection = rootView.findViewById(id);
      if (dividerSizeBopisSelection == null) {
        break missingId;
      }

      id = R.id.flx_end_logo;
      AppCompatImageView flxEndLogo = rootView.findViewById(id);
      if (flxEndLogo == null) {
        break missingId;
      }

      id = R.id.flx_logo_img_view;
      AppCompatImageView flxLogoImgView = rootView.findViewById(id);
      if (flxLogoImgView == null) {
        break missingId;
      }

      id = R.id.flx_start_logo;
      LinearLayoutCompat flxStartLogo = rootView.findViewById(id);
      if (flxStartLogo == null) {
        break missingId;
      }

      id = R.id.include_barcode;
      View includeBarcode = rootView.findViewById(id);
      if (includeBarcode == null) {
        break missingId;
      }
      // The included layout is found by the ID on its include tag, then passed to that layout's
      // own binding class, which resolves its inner views there rather than here.
      LayoutPdpBarcodeBinding binding_includeBarcode = LayoutPdpBarcodeBinding.bind(includeBarcode);

      id = R.id.include_pdp_earn_points;
      View includePdpEarnPoints = rootView.findViewById(id);
      if (includePdpEarnPoints == null) {
        break missingId;
      }
      LayoutPcorePdpEarnsPointsBinding binding_includePdpEarnPoints = LayoutPcorePdpEarnsPointsBinding.bind(includePdpEarnPoints);

      id = R.id.include_pdp_find_in_store;
      View includePdpFindInStore = rootView.findViewById(id);
      if (includePdpFindInStore == null) {
        break missingId;
      }
      LayoutPdpFindInStoreBinding binding_includePdpFindInStore = LayoutPdpFindInStoreBinding.bind(includePdpFindInStore);

      id = R.id.include_pdp_flx;
      View includePdpFlx = rootView.findViewById(id);
      if (includePdpFlx == null) {
        break missingId;
      }
      LayoutPdpFlxBinding binding_includePdpFlx = LayoutPdpFlxBinding.bind(includePdpFlx);

      id = R.id.include_pdp_flx_clearpay;
      View includePdpFlxClearpay = rootView.findViewById(id);
      if (includePdpFlxClearpay == null) {
        break missingId;
      }
      LayoutPdpClearpayFlxBinding binding_includePdpFlxClearpay = LayoutPdpClearpayFlxBinding.bind(includePdpFlxClearpay);

      id = R.id.include_pdp_flx_klarna;
      View includePdpFlxKlarna = rootView.findViewById(id);
      if (includePdpFlxKlarna == null) {
        break missingId;
      }
      LayoutPdpKlarnaFlxBinding binding_includePdpFlxKlarna = LayoutPdpKlarnaFlxBinding.bind(includePdpFlxKlarna);

      id = R.id.include_pdp_gift_card;
      View includePdpGiftCard = rootView.findViewById(id);
      if (includePdpGiftCard == null) {
        break missingId;
      }
      LayoutPdpGiftCardBinding binding_includePdpGiftCard = LayoutPdpGiftCardBinding.bind(includePdpGiftCard);

      id = R.id.include_pdp_image;
      View includePdpImage = rootView.findViewById(id);
      if (includePdpImage == null) {
        break missingId;
      }
      LayoutPdpImageBinding binding_includePdpImage = LayoutPdpImageBinding.bind(includePdpImage);

      id = R.id.include_pdp_recommendations;
      View includePdpRecommendations = rootView.findViewById(id);
      if (includePdpRecommendations == null) {
        break missingId;
      }
      LayoutPdpRecommendationsBinding binding_includePdpRecommendations = LayoutPdpRecommendationsBinding.bind(includePdpRecommendations);

      id = R.id.include_pdp_title;
      View includePdpTitle = rootView.findViewById(id);
      if (includePdpTitle == null) {
        break missingId;
      }
      LayoutPcorePdpTitleBinding binding_includePdpTitle = LayoutPcorePdpTitleBinding.bind(includePdpTitle);

      id = R.id.include_product_description;
      View includeProductDescription = rootView.findViewById(id);
      if (includeProductDescription == null) {
        break missingId;
      }
      LayoutPdpProductDescriptionBinding binding_includeProductDescription = LayoutPdpProductDescriptionBinding.bind(includeProductDescription);

      id = R.id.include_product_reviews;
      View includeProductReviews = rootView.findViewById(id);
      if (includeProductReviews == null) {
        break missingId;
      }
      LayoutPdpProductReviewsBinding binding_includeProductReviews = LayoutPdpProductReviewsBinding.bind(includeProductReviews);

      id = R.id.include_size;
      View includeSize = rootView.findViewById(id);
      if (includeSize == null) {
        break missingId;
      }
      LayoutPdpSizeBinding binding_includeSize = LayoutPdpSizeBinding.bind(includeSize);

      id = R.id.ll_add_to_cart_button;
      LinearLayoutCompat llAddToCartButton = rootView.findViewById(id);
      if (llAddToCartButton == null) {
        break missingId;
      }

      id = R.id.ll_compat_product_callouts;
      LinearLayoutCompat llCompatProductCallouts = rootView.findViewById(id);
      if (llCompatProductCallouts == null) {
        break missingId;
      }

      id = R.id.ll_flx_messaging;
      LinearLayoutCompat llFlxMessaging = rootView.findViewById(id);
      if (llFlxMessaging == null) {
        break missingId;
      }

      id = R.id.pdp_flx_container;
      LinearLayoutCompat pdpFlxContainer = rootView.findViewById(id);
      if (pdpFlxContainer == null) {
        break missingId;
      }

      id = R.id.spinner_quantity;
      AppCompatSpinner spinnerQuantity = rootView.findViewById(id);
      if (spinnerQuantity == null) {
        break missingId;
      }

      id = R.id.sv_detail;
      NestedScrollViewFL svDetail = rootView.findViewById(id);
      if (svDetail == null) {
        break missingId;
      }

      // Unlike the other IDs this one is camel case, so the ID in the layout must match this
      // spelling exactly.
      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = rootView.findViewById(id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.tv_earns_text;
      AppCompatTextView tvEarnsText = rootView.findViewById(id);
      if (tvEarnsText == null) {
        break missingId;
      }

      id = R.id.tv_save_purchase;
      AppCompatTextView tvSavePurchase = rootView.findViewById(id);
      if (tvSavePurchase == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view. rootView is cast again for the root
      // field, giving the same object as clPdp.
      return new FragmentProductCorePdpBinding((ConstraintLayout) rootView, btnAddToCart, clDetail,
          clFlxRewardsPrompt, clPdp, dividerSizeBopisSelection, flxEndLogo, flxLogoImgView,
          flxStartLogo, binding_includeBarcode, binding_includePdpEarnPoints,
          binding_includePdpFindInStore, binding_includePdpFlx, binding_includePdpFlxClearpay,
          binding_includePdpFlxKlarna, binding_includePdpGiftCard, binding_includePdpImage,
          binding_includePdpRecommendations, binding_includePdpTitle, binding_includeProductDescription,
          binding_includeProductReviews, binding_includeSize, llAddToCartButton,
          llCompatProductCallouts, llFlxMessaging, pdpFlxContainer, spinnerQuantity, svDetail,
          swipeContainer, tvEarnsText, tvSavePurchase);
    }
    // Reached only through a break, so id is the last ID tried. getResourceName turns it into a
    // readable package:type/name string for the message, and itself throws
    // Resources.NotFoundException if the ID has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps bind and both inflate overloads true to their
    // @NonNull return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
