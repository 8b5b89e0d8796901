/*
 * Binds the item_address_suggestion layout: a ConstraintLayout root holding a container and one
 * label. inflate creates the view and passes it to bind. bind looks up both children and throws,
 * naming the first missing id, when either is absent.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

public final class ItemAddressSuggestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAddressContainer;

  @NonNull
  public final AppCompatTextView tvAddressLabel;

  private ItemAddressSuggestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAddressContainer, @NonNull AppCompatTextView tvAddressLabel) {
    this.rootView = rootView;
    this.clAddressContainer = clAddressContainer;
    this.tvAddressLabel = tvAddressLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddressSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddressSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to parent only when attachToParent is true. In that case parent must be
    // non-null, or addView throws.
    View root = inflater.inflate(R.layout.item_address_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddressSuggestionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in `id`.
    int id;
    // clAddressContainer is looked up by id rather than taken from the root, so it must be a view
    // in the root's tree. findViewById returns the root itself only if the root carries that id.
    missingId: {
      id = R.id.cl_address_container;
      ConstraintLayout clAddressContainer = rootView.findViewById(id);
      if (clAddressContainer == null) {
        break missingId;
      }

      id = R.id.tv_address_label;
      AppCompatTextView tvAddressLabel = rootView.findViewById(id);
      if (tvAddressLabel == null) {
        break missingId;
      }

      // Reached only after both lookups have succeeded. The cast throws a ClassCastException if
      // the root is not a ConstraintLayout.
      return new ItemAddressSuggestionBinding((ConstraintLayout) rootView, clAddressContainer,
          tvAddressLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
