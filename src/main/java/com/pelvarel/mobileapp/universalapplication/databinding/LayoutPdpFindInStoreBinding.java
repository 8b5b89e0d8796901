/*
 * Builds a typed holder for layout_pdp_find_in_store: the ConstraintLayout root, a button, a card,
 * a text view, and two included sub-layouts that are themselves wrapped in their own binding
 * objects. bind looks views up one by one in a fixed order, and the first absent one aborts the
 * whole bind with an exception naming its resource id. Callers reach nested views through
 * clBopisCallOut and clBopisChoiceCallOut rather than through raw View references.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.pelvarel.mobileapp.universalapplication.R;

/**
 * View binding of layout_pdp_find_in_store, written from the views ProductCorePDPFragment reads in it.
 */
public final class LayoutPdpFindInStoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final ConstraintLayout clFindInStore;
  @NonNull
  public final AppCompatButton btnPdpFindInStoreLink;
  /**
   * Not a View but the binding for an included layout, built from the view carrying
   * cl_bopis_call_out.
   */
  @NonNull
  public final LayoutPdpBopisBinding clBopisCallOut;
  @NonNull
  public final LayoutPdpBopisChoiceBinding clBopisChoiceCallOut;
  @NonNull
  public final CardView cvPdpInStoreAvailability;
  @NonNull
  public final AppCompatTextView tvFindInStore;

  /**
   * Private so instances only come from bind, which has found every argument first.
   */
  private LayoutPdpFindInStoreBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clFindInStore, @NonNull AppCompatButton btnPdpFindInStoreLink, @NonNull LayoutPdpBopisBinding clBopisCallOut, @NonNull LayoutPdpBopisChoiceBinding clBopisChoiceCallOut, @NonNull CardView cvPdpInStoreAvailability, @NonNull AppCompatTextView tvFindInStore) {
    this.rootView = rootView;
    this.clFindInStore = clFindInStore;
    this.btnPdpFindInStoreLink = btnPdpFindInStoreLink;
    this.clBopisCallOut = clBopisCallOut;
    this.clBopisChoiceCallOut = clBopisChoiceCallOut;
    this.cvPdpInStoreAvailability = cvPdpInStoreAvailability;
    this.tvFindInStore = tvFindInStore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPdpFindInStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false the caller must add getRoot() to a hierarchy itself; passing parent
   * still lets inflation use its layout params.
   */
  @NonNull
  public static LayoutPdpFindInStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_pdp_find_in_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPdpFindInStoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      ConstraintLayout clFindInStore = (ConstraintLayout) rootView;
      id = R.id.btn_pdp_find_in_store_link;
      AppCompatButton btnPdpFindInStoreLink = rootView.findViewById(id);
      if (btnPdpFindInStoreLink == null) {
        break missingId;
      }
      id = R.id.cl_bopis_call_out;
      // Looked up as a plain View because only its nested binding is stored.
      View clBopisCallOut = rootView.findViewById(id);
      if (clBopisCallOut == null) {
        break missingId;
      }
      // The nested bind runs before the remaining ids are checked, so anything it throws surfaces
      // ahead of a missing cv_pdp_in_store_availability or tv_find_in_store.
      LayoutPdpBopisBinding binding_clBopisCallOut = LayoutPdpBopisBinding.bind(clBopisCallOut);
      id = R.id.cl_bopis_choice_call_out;
      View clBopisChoiceCallOut = rootView.findViewById(id);
      if (clBopisChoiceCallOut == null) {
        break missingId;
      }
      LayoutPdpBopisChoiceBinding binding_clBopisChoiceCallOut = LayoutPdpBopisChoiceBinding.bind(clBopisChoiceCallOut);
      id = R.id.cv_pdp_in_store_availability;
      CardView cvPdpInStoreAvailability = rootView.findViewById(id);
      if (cvPdpInStoreAvailability == null) {
        break missingId;
      }
      id = R.id.tv_find_in_store;
      AppCompatTextView tvFindInStore = rootView.findViewById(id);
      if (tvFindInStore == null) {
        break missingId;
      }
      return new LayoutPdpFindInStoreBinding((ConstraintLayout) rootView, clFindInStore, btnPdpFindInStoreLink, binding_clBopisCallOut, binding_clBopisChoiceCallOut, cvPdpInStoreAvailability, tvFindInStore);
    }
    // Reached only via break; id then holds the last id tried, e.g. cl_bopis_choice_call_out if
    // that lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
