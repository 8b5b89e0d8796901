/*
 * Wraps the shipping-note bottom sheet layout in an object that exposes each child view as a
 * typed, non-null field. The layout's root is a NestedScrollView. Callers either inflate the
 * layout through one of the inflate overloads or pass an existing root to bind. Both paths end in
 * bind, which looks up every required id under the root and builds the instance in one step. The
 * product-images region is an included layout, so it is exposed as its own binding rather than as
 * a bare view. If any required view is absent, bind throws instead of returning a partly filled
 * object.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

public final class FragmentShippingNoteBottomSheetBinding implements ViewBinding {
  /**
   * Same object as nsvShippingNoteRoot, because bind passes the cast root for both, so getRoot and
   * that field never differ.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatButton btnChangeAddress;

  @NonNull
  public final AppCompatImageButton btnClose;

  @NonNull
  public final AppCompatButton btnRemoveItems;

  @NonNull
  public final ConstraintLayout clImageSection;

  @NonNull
  public final ConstraintLayout clRestriction;

  @NonNull
  public final ConstraintLayout clShippingNotes;

  @NonNull
  public final View divider;

  /**
   * Holds the nested binding built from the included view, so that layout's children are reached
   * through that object rather than by id lookups here.
   */
  @NonNull
  public final LayoutFlexboxProductImagesBinding includeProductImages;

  @NonNull
  public final NestedScrollView nsvShippingNoteRoot;

  @NonNull
  public final AppCompatTextView tvShippingNotesTitle;

  @NonNull
  public final AppCompatTextView tvShippingRestriction;

  @NonNull
  public final AppCompatTextView tvShippingRestrictionTitle;

  /**
   * Private, so the only way to get an instance is through bind, which checks that every argument
   * was found before construction.
   */
  private FragmentShippingNoteBottomSheetBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatButton btnChangeAddress, @NonNull AppCompatImageButton btnClose,
      @NonNull AppCompatButton btnRemoveItems, @NonNull ConstraintLayout clImageSection,
      @NonNull ConstraintLayout clRestriction, @NonNull ConstraintLayout clShippingNotes,
      @NonNull View divider, @NonNull LayoutFlexboxProductImagesBinding includeProductImages,
      @NonNull NestedScrollView nsvShippingNoteRoot,
      @NonNull AppCompatTextView tvShippingNotesTitle,
      @NonNull AppCompatTextView tvShippingRestriction,
      @NonNull AppCompatTextView tvShippingRestrictionTitle) {
    this.rootView = rootView;
    this.btnChangeAddress = btnChangeAddress;
    this.btnClose = btnClose;
    this.btnRemoveItems = btnRemoveItems;
    this.clImageSection = clImageSection;
    this.clRestriction = clRestriction;
    this.clShippingNotes = clShippingNotes;
    this.divider = divider;
    this.includeProductImages = includeProductImages;
    this.nsvShippingNoteRoot = nsvShippingNoteRoot;
    this.tvShippingNotesTitle = tvShippingNotesTitle;
    this.tvShippingRestriction = tvShippingRestriction;
    this.tvShippingRestrictionTitle = tvShippingRestrictionTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent: the root gets no layout params from a container and
   * stays detached until the caller adds it.
   */
  @NonNull
  public static FragmentShippingNoteBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShippingNoteBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root instead of the parent, while a
    // non-null parent still supplies layout params; attaching happens separately below.
    View root = inflater.inflate(R.layout.fragment_shipping_note_bottom_sheet, parent, false);
    // When attachToParent is true the parent must be non-null, otherwise addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-inflated view tree whose root is a NestedScrollView; a root of another
   * type makes the casts below throw ClassCastException.
   */
  @NonNull
  public static FragmentShippingNoteBottomSheetBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // Each lookup writes id before searching, so after a break id still holds the first id not
    // found. For example, if btn_close is absent the block stops there, and the message names
    // btn_close even if later views are also missing.
    missingId: {
      id = R.id.btn_change_address;
      AppCompatButton btnChangeAddress = rootView.findViewById(id);
      if (btnChangeAddress == null) {
        break missingId;
      }

      id = R.id.btn_close;
      AppCompatImageButton btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_remove_items;
      AppCompatButton btnRemoveItems = rootView.findViewById(id);
      if (btnRemoveItems == null) {
        break missingId;
      }

      id = R.id.cl_image_section;
      ConstraintLayout clImageSection = rootView.findViewById(id);
      if (clImageSection == null) {
        break missingId;
      }

      id = R.id.cl_restriction;
      ConstraintLayout clRestriction = rootView.findViewById(id);
      if (clRestriction == null) {
        break missingId;
      }

      id = R.id.cl_shipping_notes;
      ConstraintLayout clShippingNotes = rootView.findViewById(id);
      if (clShippingNotes == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.include_product_images;
      View includeProductImages = rootView.findViewById(id);
      if (includeProductImages == null) {
        break missingId;
      }
      // Hands the lookups inside the included layout to that binding's own bind, which receives
      // the include's root view.
      LayoutFlexboxProductImagesBinding binding_includeProductImages = LayoutFlexboxProductImagesBinding.bind(includeProductImages);

      // The root itself carries this id, so it is taken by cast instead of by findViewById.
      NestedScrollView nsvShippingNoteRoot = (NestedScrollView) rootView;

      id = R.id.tv_shipping_notes_title;
      AppCompatTextView tvShippingNotesTitle = rootView.findViewById(id);
      if (tvShippingNotesTitle == null) {
        break missingId;
      }

      id = R.id.tv_shipping_restriction;
      AppCompatTextView tvShippingRestriction = rootView.findViewById(id);
      if (tvShippingRestriction == null) {
        break missingId;
      }

      id = R.id.tv_shipping_restriction_title;
      AppCompatTextView tvShippingRestrictionTitle = rootView.findViewById(id);
      if (tvShippingRestrictionTitle == null) {
        break missingId;
      }

      return new FragmentShippingNoteBottomSheetBinding((NestedScrollView) rootView,
          btnChangeAddress, btnClose, btnRemoveItems, clImageSection, clRestriction,
          clShippingNotes, divider, binding_includeProductImages, nsvShippingNoteRoot,
          tvShippingNotesTitle, tvShippingRestriction, tvShippingRestrictionTitle);
    }
    // getResourceName turns the numeric id into its readable "package:id/name" form for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
