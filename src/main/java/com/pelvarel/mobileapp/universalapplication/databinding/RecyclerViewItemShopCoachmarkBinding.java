/*
 * Binds the shop coachmark row: a title, a description, an action button and a close control
 * inside a ConstraintLayout. bind checks the four ids in field order and stops at the first one
 * missing, naming it in a NullPointerException. inflate wraps layout inflation and then calls
 * bind.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.pelvarel.mobileapp.universalapplication.R;

/**
 * Typed references to the views of recycler_view_item_shop_coachmark; no field is null after construction.
 */
public final class RecyclerViewItemShopCoachmarkBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvCoachmarkTitle;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvCoachmarkDescription;

  /**
   * Declared as AppCompatButton, so the view under btn_coachmark_button must be that class or a
   * subclass.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatButton btnCoachmarkButton;

  /**
   * An AppCompatImageView despite the btn prefix, not a button class, so Button-specific calls are
   * not available on it.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView btnClose;

  private RecyclerViewItemShopCoachmarkBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.appcompat.widget.AppCompatTextView tvCoachmarkTitle, @NonNull androidx.appcompat.widget.AppCompatTextView tvCoachmarkDescription, @NonNull androidx.appcompat.widget.AppCompatButton btnCoachmarkButton, @NonNull androidx.appcompat.widget.AppCompatImageView btnClose) {
    this.rootView = rootView;
    this.tvCoachmarkTitle = tvCoachmarkTitle;
    this.tvCoachmarkDescription = tvCoachmarkDescription;
    this.btnCoachmarkButton = btnCoachmarkButton;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerViewItemShopCoachmarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerViewItemShopCoachmarkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the row is never added twice when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.recycler_view_item_shop_coachmark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each findViewById result is assigned to a typed local, so a view of the wrong class under an
   * id throws ClassCastException there instead of being reported as missing.
   */
  @NonNull
  public static RecyclerViewItemShopCoachmarkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_coachmark_title;
      androidx.appcompat.widget.AppCompatTextView tvCoachmarkTitle = rootView.findViewById(id);
      if (tvCoachmarkTitle == null) {
        break missingId;
      }
      id = R.id.tv_coachmark_description;
      androidx.appcompat.widget.AppCompatTextView tvCoachmarkDescription = rootView.findViewById(id);
      if (tvCoachmarkDescription == null) {
        break missingId;
      }
      id = R.id.btn_coachmark_button;
      androidx.appcompat.widget.AppCompatButton btnCoachmarkButton = rootView.findViewById(id);
      if (btnCoachmarkButton == null) {
        break missingId;
      }
      // Last check: when title, description and button are present but btn_close is not, the
      // exception names btn_close.
      id = R.id.btn_close;
      androidx.appcompat.widget.AppCompatImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }
      // The root cast comes after all four lookups, so a wrong root type fails only when every
      // child exists.
      return new RecyclerViewItemShopCoachmarkBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, tvCoachmarkTitle, tvCoachmarkDescription, btnCoachmarkButton, btnClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
