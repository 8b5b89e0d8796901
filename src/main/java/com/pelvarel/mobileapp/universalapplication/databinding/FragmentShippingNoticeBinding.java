/*
 * Binds the shipping-notice layout, rooted in a ConstraintLayout, to typed fields for its buttons,
 * button container, error card, item list and description text. Both inflate overloads finish in
 * bind. bind resolves every required id beneath the root and constructs the object only when all
 * of them are present. Otherwise it throws, naming the first missing id. The root view doubles as
 * clShippingNotice.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;
import com.pelvarel.mobileapp.widgets.InfoCard;

public final class FragmentShippingNoticeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnEditShippingAddress;

  @NonNull
  public final AppCompatButton btnRemoveItems;

  @NonNull
  public final ConstraintLayout clButtons;

  @NonNull
  public final ConstraintLayout clShippingNotice;

  @NonNull
  public final InfoCard infoCardError;

  @NonNull
  public final RecyclerView rvBossItems;

  @NonNull
  public final AppCompatTextView tvShippingNoticeDesc;

  /**
   * Only reachable through bind, so every field is set to a view already confirmed non-null.
   */
  private FragmentShippingNoticeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnEditShippingAddress, @NonNull AppCompatButton btnRemoveItems,
      @NonNull ConstraintLayout clButtons, @NonNull ConstraintLayout clShippingNotice,
      @NonNull InfoCard infoCardError, @NonNull RecyclerView rvBossItems,
      @NonNull AppCompatTextView tvShippingNoticeDesc) {
    this.rootView = rootView;
    this.btnEditShippingAddress = btnEditShippingAddress;
    this.btnRemoveItems = btnRemoveItems;
    this.clButtons = clButtons;
    this.clShippingNotice = clShippingNotice;
    this.infoCardError = infoCardError;
    this.rvBossItems = rvBossItems;
    this.tvShippingNoticeDesc = tvShippingNoticeDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root has no container-derived layout params and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentShippingNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShippingNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView rather than by the inflater, so the value handed to
    // bind is always the layout root; a true flag with a null parent throws NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.fragment_shipping_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the root of this layout; a root that is not a ConstraintLayout fails the casts with
   * ClassCastException.
   */
  @NonNull
  public static FragmentShippingNoticeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Lookups run in field order and the first missing one ends the block, so id names exactly
      // that view in the exception.
      id = R.id.btn_edit_shipping_address;
      AppCompatButton btnEditShippingAddress = rootView.findViewById(id);
      if (btnEditShippingAddress == null) {
        break missingId;
      }

      id = R.id.btn_remove_items;
      AppCompatButton btnRemoveItems = rootView.findViewById(id);
      if (btnRemoveItems == null) {
        break missingId;
      }

      id = R.id.cl_buttons;
      ConstraintLayout clButtons = rootView.findViewById(id);
      if (clButtons == null) {
        break missingId;
      }

      // The root is this view, so it is cast rather than looked up; clShippingNotice and getRoot
      // therefore return the same object.
      ConstraintLayout clShippingNotice = (ConstraintLayout) rootView;

      id = R.id.info_card_error;
      InfoCard infoCardError = rootView.findViewById(id);
      if (infoCardError == null) {
        break missingId;
      }

      id = R.id.rv_boss_items;
      RecyclerView rvBossItems = rootView.findViewById(id);
      if (rvBossItems == null) {
        break missingId;
      }

      id = R.id.tv_shipping_notice_desc;
      AppCompatTextView tvShippingNoticeDesc = rootView.findViewById(id);
      if (tvShippingNoticeDesc == null) {
        break missingId;
      }

      return new FragmentShippingNoticeBinding((ConstraintLayout) rootView,
          btnEditShippingAddress, btnRemoveItems, clButtons, clShippingNotice, infoCardError,
          rvBossItems, tvShippingNoticeDesc);
    }
    // Converts the failed numeric id into its resource name, for example
    // "package:id/rv_boss_items" when the list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
