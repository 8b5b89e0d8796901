/*
 * Exposes the views of layout_payment_options as fields: a title text, a flexbox container and
 * images named after payment brands. inflate builds the tree and hands its root to bind. bind
 * casts that root to ConstraintLayout, then resolves each remaining view by id in order, giving up
 * at the first absent one with an exception naming it. Each returned binding therefore holds only
 * non-null views, and the root is stored both as rootView and as clPaymentOptions.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;
import com.google.android.flexbox.FlexboxLayout;

public final class LayoutPaymentOptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clPaymentOptions;

  @NonNull
  public final AppCompatImageView imgAmex;

  @NonNull
  public final AppCompatImageView imgClearpay;

  @NonNull
  public final AppCompatImageView imgDiners;

  @NonNull
  public final AppCompatImageView imgDiscover;

  @NonNull
  public final AppCompatImageView imgGpay;

  @NonNull
  public final AppCompatImageView imgIdealpay;

  @NonNull
  public final AppCompatImageView imgJcb;

  @NonNull
  public final AppCompatImageView imgKlarna;

  @NonNull
  public final AppCompatImageView imgMaestro;

  @NonNull
  public final AppCompatImageView imgMastercard;

  @NonNull
  public final AppCompatImageView imgPaypal;

  @NonNull
  public final AppCompatImageView imgSofort;

  @NonNull
  public final AppCompatImageView imgVisa;

  /**
   * FlexboxLayout from the Google flexbox library, held under an ll prefix. bind finds it through
   * the root like every other view, and since findViewById searches the whole subtree, the images
   * are found wherever they sit below the root.
   */
  @NonNull
  public final FlexboxLayout llPaymentIcons;

  @NonNull
  public final AppCompatTextView tvPayWith;

  /**
   * Private; instances come only from bind, which passes the cast root twice, once as rootView and
   * once as clPaymentOptions.
   */
  private LayoutPaymentOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPaymentOptions, @NonNull AppCompatImageView imgAmex,
      @NonNull AppCompatImageView imgClearpay, @NonNull AppCompatImageView imgDiners,
      @NonNull AppCompatImageView imgDiscover, @NonNull AppCompatImageView imgGpay,
      @NonNull AppCompatImageView imgIdealpay, @NonNull AppCompatImageView imgJcb,
      @NonNull AppCompatImageView imgKlarna, @NonNull AppCompatImageView imgMaestro,
      @NonNull AppCompatImageView imgMastercard, @NonNull AppCompatImageView imgPaypal,
      @NonNull AppCompatImageView imgSofort, @NonNull AppCompatImageView imgVisa,
      @NonNull FlexboxLayout llPaymentIcons, @NonNull AppCompatTextView tvPayWith) {
    this.rootView = rootView;
    this.clPaymentOptions = clPaymentOptions;
    this.imgAmex = imgAmex;
    this.imgClearpay = imgClearpay;
    this.imgDiners = imgDiners;
    this.imgDiscover = imgDiscover;
    this.imgGpay = imgGpay;
    this.imgIdealpay = imgIdealpay;
    this.imgJcb = imgJcb;
    this.imgKlarna = imgKlarna;
    this.imgMaestro = imgMaestro;
    this.imgMastercard = imgMastercard;
    this.imgPaypal = imgPaypal;
    this.imgSofort = imgSofort;
    this.imgVisa = imgVisa;
    this.llPaymentIcons = llPaymentIcons;
    this.tvPayWith = tvPayWith;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPaymentOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPaymentOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout's own root is returned and bound; attaching, when asked for,
    // is done by addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_payment_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPaymentOptionsBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any id is checked.
      ConstraintLayout clPaymentOptions = (ConstraintLayout) rootView;

      // If img_amex is missing, the break happens at this first lookup and the message names
      // img_amex; each later lookup updates id the same way.
      id = R.id.img_amex;
      AppCompatImageView imgAmex = rootView.findViewById(id);
      if (imgAmex == null) {
        break missingId;
      }

      id = R.id.img_clearpay;
      AppCompatImageView imgClearpay = rootView.findViewById(id);
      if (imgClearpay == null) {
        break missingId;
      }

      id = R.id.img_diners;
      AppCompatImageView imgDiners = rootView.findViewById(id);
      if (imgDiners == null) {
        break missingId;
      }

      id = R.id.img_discover;
      AppCompatImageView imgDiscover = rootView.findViewById(id);
      if (imgDiscover == null) {
        break missingId;
      }

      id = R.id.img_gpay;
      AppCompatImageView imgGpay = rootView.findViewById(id);
      if (imgGpay == null) {
        break missingId;
      }

      id = R.id.img_idealpay;
      AppCompatImageView imgIdealpay = rootView.findViewById(id);
      if (imgIdealpay == null) {
        break missingId;
      }

      id = R.id.img_jcb;
      AppCompatImageView imgJcb = rootView.findViewById(id);
      if (imgJcb == null) {
        break missingId;
      }

      id = R.id.img_klarna;
      AppCompatImageView imgKlarna = rootView.findViewById(id);
      if (imgKlarna == null) {
        break missingId;
      }

      id = R.id.img_maestro;
      AppCompatImageView imgMaestro = rootView.findViewById(id);
      if (imgMaestro == null) {
        break missingId;
      }

      id = R.id.img_mastercard;
      AppCompatImageView imgMastercard = rootView.findViewById(id);
      if (imgMastercard == null) {
        break missingId;
      }

      id = R.id.img_paypal;
      AppCompatImageView imgPaypal = rootView.findViewById(id);
      if (imgPaypal == null) {
        break missingId;
      }

      id = R.id.img_sofort;
      AppCompatImageView imgSofort = rootView.findViewById(id);
      if (imgSofort == null) {
        break missingId;
      }

      id = R.id.img_visa;
      AppCompatImageView imgVisa = rootView.findViewById(id);
      if (imgVisa == null) {
        break missingId;
      }

      id = R.id.ll_payment_icons;
      FlexboxLayout llPaymentIcons = rootView.findViewById(id);
      if (llPaymentIcons == null) {
        break missingId;
      }

      id = R.id.tv_pay_with;
      AppCompatTextView tvPayWith = rootView.findViewById(id);
      if (tvPayWith == null) {
        break missingId;
      }

      // Every lookup passed, so the constructor receives only non-null views, in the order its
      // parameters declare.
      return new LayoutPaymentOptionsBinding((ConstraintLayout) rootView, clPaymentOptions, imgAmex,
          imgClearpay, imgDiners, imgDiscover, imgGpay, imgIdealpay, imgJcb, imgKlarna, imgMaestro,
          imgMastercard, imgPaypal, imgSofort, imgVisa, llPaymentIcons, tvPayWith);
    }
    // getResourceName turns the failing int id into package:id/name form. An id with no resource
    // behind it would throw Resources.NotFoundException here instead of the NullPointerException
    // below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
