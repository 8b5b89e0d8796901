/*
 * Gathers the views of the fragment_vip_summary layout into one object of typed, non-null
 * references, with one nested binding for an included layout. Both inflate overloads end in bind,
 * which can also be called directly on a tree inflated elsewhere. bind looks up 26 ids in a fixed
 * order and wraps the included view in its own binding. It takes the root itself as the ScrollView
 * field and only then calls the private constructor. If an id is missing, bind instead throws an
 * exception whose message names the first missing one. The root must be a ScrollView, which
 * getRoot and scrollLayoutBecomeVipRoot both return.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.pelvarel.mobileapp.universalapplication.R;
import com.google.android.material.card.MaterialCardView;
import com.hookedonplay.decoviewlib.DecoView;

public final class FragmentVipSummaryBinding implements ViewBinding {
  /**
   * The top of the tree; bind stores this same object in scrollLayoutBecomeVipRoot as well.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialCardView cardViewVipCard;

  /**
   * A binding object, not a view: bind finds the view with id cv_shimmer_root_cart_item, hands it
   * to CardViewLoadingShimmerItemBinding.bind and stores the result here.
   */
  @NonNull
  public final CardViewLoadingShimmerItemBinding cvShimmerRootCartItem;

  /**
   * Field types follow the type each lookup in bind is assigned to. So this field, llVipCardMain
   * and vipRewardsOffersRelativeLayout are all ConstraintLayouts, and a different view class under
   * those ids would make the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final ConstraintLayout frameLayoutBecomeVipRoot;

  @NonNull
  public final AppCompatImageView imageViewVipCardBackground;

  @NonNull
  public final AppCompatImageView ivVipCardIcon;

  @NonNull
  public final AppCompatImageView ivVipCardMemberNumberBarCode;

  @NonNull
  public final LinearLayout llVipCard;

  @NonNull
  public final LinearLayout llVipCardDetails;

  @NonNull
  public final ConstraintLayout llVipCardMain;

  @NonNull
  public final LinearLayout llVipMemberCard;

  /**
   * Not found by id: it is the root cast to ScrollView, so it and getRoot hold the same object.
   */
  @NonNull
  public final ScrollView scrollLayoutBecomeVipRoot;

  @NonNull
  public final AppCompatButton textViewButton;

  @NonNull
  public final AppCompatTextView textViewInfo;

  @NonNull
  public final AppCompatTextView tvVipCardLabel;

  @NonNull
  public final AppCompatTextView tvVipCardMemberNumberLabel;

  @NonNull
  public final AppCompatTextView tvVipCardMemberNumberNumber;

  @NonNull
  public final AppCompatTextView tvVipMemberLabel;

  @NonNull
  public final MaterialCardView vipCardMemberContainer;

  @NonNull
  public final DecoView vipMeterSpendDecoView;

  @NonNull
  public final FrameLayout vipRewardsOffersFrameLayoutShimmer;

  @NonNull
  public final RelativeLayout vipRewardsOffersInfoCardError;

  @NonNull
  public final LinearLayout vipRewardsOffersPageIndicatorView;

  @NonNull
  public final ConstraintLayout vipRewardsOffersRelativeLayout;

  @NonNull
  public final AppCompatTextView vipRewardsOffersTitleTextView;

  @NonNull
  public final ViewPager2 vipRewardsOffersViewPager;

  @NonNull
  public final AppCompatTextView vipSpendStatus;

  @NonNull
  public final AppCompatTextView vipSpentStatus;

  /**
   * Private; its only caller is bind, after every lookup has succeeded. Argument order must match
   * the new call in bind exactly, because many parameters share a type, such as the eight
   * AppCompatTextView ones, and a swap would still compile.
   */
  private FragmentVipSummaryBinding(@NonNull ScrollView rootView,
      @NonNull MaterialCardView cardViewVipCard, @NonNull CardViewLoadingShimmerItemBinding cvShimmerRootCartItem,
      @NonNull ConstraintLayout frameLayoutBecomeVipRoot,
      @NonNull AppCompatImageView imageViewVipCardBackground,
      @NonNull AppCompatImageView ivVipCardIcon,
      @NonNull AppCompatImageView ivVipCardMemberNumberBarCode, @NonNull LinearLayout llVipCard,
      @NonNull LinearLayout llVipCardDetails, @NonNull ConstraintLayout llVipCardMain,
      @NonNull LinearLayout llVipMemberCard, @NonNull ScrollView scrollLayoutBecomeVipRoot,
      @NonNull AppCompatButton textViewButton, @NonNull AppCompatTextView textViewInfo,
      @NonNull AppCompatTextView tvVipCardLabel, @NonNull AppCompatTextView tvVipCardMemberNumberLabel,
      @NonNull AppCompatTextView tvVipCardMemberNumberNumber,
      @NonNull AppCompatTextView tvVipMemberLabel, @NonNull MaterialCardView vipCardMemberContainer,
      @NonNull DecoView vipMeterSpendDecoView,
      @NonNull FrameLayout vipRewardsOffersFrameLayoutShimmer,
      @NonNull RelativeLayout vipRewardsOffersInfoCardError,
      @NonNull LinearLayout vipRewardsOffersPageIndicatorView,
      @NonNull ConstraintLayout vipRewardsOffersRelativeLayout,
      @NonNull AppCompatTextView vipRewardsOffersTitleTextView,
      @NonNull ViewPager2 vipRewardsOffersViewPager, @NonNull AppCompatTextView vipSpendStatus,
      @NonNull AppCompatTextView vipSpentStatus) {
    this.rootView = rootView;
    this.cardViewVipCard = cardViewVipCard;
    this.cvShimmerRootCartItem = cvShimmerRootCartItem;
    this.frameLayoutBecomeVipRoot = frameLayoutBecomeVipRoot;
    this.imageViewVipCardBackground = imageViewVipCardBackground;
    this.ivVipCardIcon = ivVipCardIcon;
    this.ivVipCardMemberNumberBarCode = ivVipCardMemberNumberBarCode;
    this.llVipCard = llVipCard;
    this.llVipCardDetails = llVipCardDetails;
    this.llVipCardMain = llVipCardMain;
    this.llVipMemberCard = llVipMemberCard;
    this.scrollLayoutBecomeVipRoot = scrollLayoutBecomeVipRoot;
    this.textViewButton = textViewButton;
    this.textViewInfo = textViewInfo;
    this.tvVipCardLabel = tvVipCardLabel;
    this.tvVipCardMemberNumberLabel = tvVipCardMemberNumberLabel;
    this.tvVipCardMemberNumberNumber = tvVipCardMemberNumberNumber;
    this.tvVipMemberLabel = tvVipMemberLabel;
    this.vipCardMemberContainer = vipCardMemberContainer;
    this.vipMeterSpendDecoView = vipMeterSpendDecoView;
    this.vipRewardsOffersFrameLayoutShimmer = vipRewardsOffersFrameLayoutShimmer;
    this.vipRewardsOffersInfoCardError = vipRewardsOffersInfoCardError;
    this.vipRewardsOffersPageIndicatorView = vipRewardsOffersPageIndicatorView;
    this.vipRewardsOffersRelativeLayout = vipRewardsOffersRelativeLayout;
    this.vipRewardsOffersTitleTextView = vipRewardsOffersTitleTextView;
    this.vipRewardsOffersViewPager = vipRewardsOffersViewPager;
    this.vipSpendStatus = vipSpendStatus;
    this.vipSpentStatus = vipSpentStatus;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * No parent: the root gets no container layout params and stays detached.
   */
  @NonNull
  public static FragmentVipSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVipSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done by addView afterwards, so
    // the root reaches bind the same way in both cases. attachToParent true therefore needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_vip_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVipSummaryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in a fixed order, so a layout missing both tv_vip_card_label and
    // vip_spent_status reports only tv_vip_card_label, the earlier of the two. A null rootView
    // fails at the first findViewById, before any check.
    missingId: {
      id = R.id.card_view_vip_card;
      MaterialCardView cardViewVipCard = rootView.findViewById(id);
      if (cardViewVipCard == null) {
        break missingId;
      }

      id = R.id.cv_shimmer_root_cart_item;
      // Looked up as a plain View, because only the nested binding built from it is kept.
      View cvShimmerRootCartItem = rootView.findViewById(id);
      if (cvShimmerRootCartItem == null) {
        break missingId;
      }
      // Runs as soon as the included view is found, before the remaining lookups. So anything
      // CardViewLoadingShimmerItemBinding.bind throws surfaces ahead of a missing id further down
      // this layout.
      CardViewLoadingShimmerItemBinding binding_cvShimmerRootCartItem = CardViewLoadingShimmerItemBinding.bind(cvShimmerRootCartItem);

      id = R.id.frame_layout_become_vip_root;
      ConstraintLayout frameLayoutBecomeVipRoot = rootView.findViewById(id);
      if (frameLayoutBecomeVipRoot == null) {
        break missingId;
      }

      id = R.id.image_view_vip_card_background;
      AppCompatImageView imageViewVipCardBackground = rootView.findViewById(id);
      if (imageViewVipCardBackground == null) {
        break missingId;
      }

      id = R.id.iv_vip_card_icon;
      AppCompatImageView ivVipCardIcon = rootView.findViewById(id);
      if (ivVipCardIcon == null) {
        break missingId;
      }

      id = R.id.iv_vip_card_member_number_bar_code;
      AppCompatImageView ivVipCardMemberNumberBarCode = rootView.findViewById(id);
      if (ivVipCardMemberNumberBarCode == null) {
        break missingId;
      }

      id = R.id.ll_vip_card;
      LinearLayout llVipCard = rootView.findViewById(id);
      if (llVipCard == null) {
        break missingId;
      }

      id = R.id.ll_vip_card_details;
      LinearLayout llVipCardDetails = rootView.findViewById(id);
      if (llVipCardDetails == null) {
        break missingId;
      }

      id = R.id.ll_vip_card_main;
      ConstraintLayout llVipCardMain = rootView.findViewById(id);
      if (llVipCardMain == null) {
        break missingId;
      }

      id = R.id.ll_vip_member_card;
      LinearLayout llVipMemberCard = rootView.findViewById(id);
      if (llVipMemberCard == null) {
        break missingId;
      }

      // A cast, not a lookup: it throws ClassCastException when the layout root is not a
      // ScrollView, and a missing id can never be reported for this field.
      ScrollView scrollLayoutBecomeVipRoot = (ScrollView) rootView;

      id = R.id.text_view_button;
      AppCompatButton textViewButton = rootView.findViewById(id);
      if (textViewButton == null) {
        break missingId;
      }

      id = R.id.text_view_info;
      AppCompatTextView textViewInfo = rootView.findViewById(id);
      if (textViewInfo == null) {
        break missingId;
      }

      id = R.id.tv_vip_card_label;
      AppCompatTextView tvVipCardLabel = rootView.findViewById(id);
      if (tvVipCardLabel == null) {
        break missingId;
      }

      id = R.id.tv_vip_card_member_number_label;
      AppCompatTextView tvVipCardMemberNumberLabel = rootView.findViewById(id);
      if (tvVipCardMemberNumberLabel == null) {
        break missingId;
      }

      id = R.id.tv_vip_card_member_number_number;
      AppCompatTextView tvVipCardMemberNumberNumber = rootView.findViewById(id);
      if (tvVipCardMemberNumberNumber == null) {
        break missingId;
      }

      id = R.id.tv_vip_member_label;
      AppCompatTextView tvVipMemberLabel = rootView.findViewById(id);
      if (tvVipMemberLabel == null) {
        break missingId;
      }

      id = R.id.vip_card_member_container;
      MaterialCardView vipCardMemberContainer = rootView.findViewById(id);
      if (vipCardMemberContainer == null) {
        break missingId;
      }

      id = R.id.vip_meter_spend_deco_view;
      DecoView vipMeterSpendDecoView = rootView.findViewById(id);
      if (vipMeterSpendDecoView == null) {
        break missingId;
      }

      id = R.id.vip_rewards_offers_frame_layout_shimmer;
      FrameLayout vipRewardsOffersFrameLayoutShimmer = rootView.findViewById(id);
      if (vipRewardsOffersFrameLayoutShimmer == null) {
        break missingId;
      }

      id = R.id.vip_rewards_offers_info_card_error;
      RelativeLayout vipRewardsOffersInfoCardError = rootView.findViewById(id);
      if (vipRewardsOffersInfoCardError == null) {
        break missingId;
      }

      id = R.id.vip_rewards_offers_page_indicator_view;
      LinearLayout vipRewardsOffersPageIndicatorView = rootView.findViewById(id);
      if (vipRewardsOffersPageIndicatorView == null) {
        break missingId;
      }

      id = R.id.vip_rewards_offers_relative_layout;
      ConstraintLayout vipRewardsOffersRelativeLayout = rootView.findViewById(id);
      if (vipRewardsOffersRelativeLayout == null) {
        break missingId;
      }

      id = R.id.vip_rewards_offers_title_text_view;
      AppCompatTextView vipRewardsOffersTitleTextView = rootView.findViewById(id);
      if (vipRewardsOffersTitleTextView == null) {
        break missingId;
      }

      id = R.id.vip_rewards_offers_view_pager;
      ViewPager2 vipRewardsOffersViewPager = rootView.findViewById(id);
      if (vipRewardsOffersViewPager == null) {
        break missingId;
      }

      id = R.id.vip_spend_status;
      AppCompatTextView vipSpendStatus = rootView.findViewById(id);
      if (vipSpendStatus == null) {
        break missingId;
      }

      id = R.id.vip_spent_status;
      AppCompatTextView vipSpentStatus = rootView.findViewById(id);
      if (vipSpentStatus == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as scrollLayoutBecomeVipRoot. The shimmer slot
      // receives the nested binding rather than the view that was found.
      return new FragmentVipSummaryBinding((ScrollView) rootView, cardViewVipCard,
          binding_cvShimmerRootCartItem, frameLayoutBecomeVipRoot, imageViewVipCardBackground,
          ivVipCardIcon, ivVipCardMemberNumberBarCode, llVipCard, llVipCardDetails, llVipCardMain,
          llVipMemberCard, scrollLayoutBecomeVipRoot, textViewButton, textViewInfo, tvVipCardLabel,
          tvVipCardMemberNumberLabel, tvVipCardMemberNumberNumber, tvVipMemberLabel,
          vipCardMemberContainer, vipMeterSpendDecoView, vipRewardsOffersFrameLayoutShimmer,
          vipRewardsOffersInfoCardError, vipRewardsOffersPageIndicatorView,
          vipRewardsOffersRelativeLayout, vipRewardsOffersTitleTextView,
          vipRewardsOffersViewPager, vipSpendStatus, vipSpentStatus);
    }
    // Reached only through a break, so id holds the first missing view's id. getResourceName turns
    // it into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
