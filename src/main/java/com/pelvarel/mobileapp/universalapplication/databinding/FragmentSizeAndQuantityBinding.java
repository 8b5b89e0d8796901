/*
 * Binds the fragment_size_and_quantity layout to typed references: an update button, minus and
 * plus quantity buttons, a sizes RecyclerView and three text views. inflate creates the view tree
 * and passes it to bind. bind resolves each child by ID and either returns an immutable holder or
 * throws a NullPointerException naming the first ID it could not find. clSizeAndQuantity is the
 * root itself, the same object getRoot() returns. The binding only holds views; no quantity or
 * size value is read or set here.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

public final class FragmentSizeAndQuantityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnUpdate;

  /**
   * Not looked up by ID. bind assigns the root view here, so this equals getRoot().
   */
  @NonNull
  public final ConstraintLayout clSizeAndQuantity;

  @NonNull
  public final AppCompatImageButton ivQuantityMinus;

  @NonNull
  public final AppCompatImageButton ivQuantityPlus;

  @NonNull
  public final RecyclerView rvSizes;

  @NonNull
  public final AppCompatTextView tvQuantity;

  @NonNull
  public final AppCompatTextView tvQuantityValue;

  @NonNull
  public final AppCompatTextView tvSizeBucket;

  /**
   * Private, so the only way to get an instance is through bind, after every lookup has succeeded.
   */
  private FragmentSizeAndQuantityBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnUpdate, @NonNull ConstraintLayout clSizeAndQuantity,
      @NonNull AppCompatImageButton ivQuantityMinus, @NonNull AppCompatImageButton ivQuantityPlus,
      @NonNull RecyclerView rvSizes, @NonNull AppCompatTextView tvQuantity,
      @NonNull AppCompatTextView tvQuantityValue, @NonNull AppCompatTextView tvSizeBucket) {
    this.rootView = rootView;
    this.btnUpdate = btnUpdate;
    this.clSizeAndQuantity = clSizeAndQuantity;
    this.ivQuantityMinus = ivQuantityMinus;
    this.ivQuantityPlus = ivQuantityPlus;
    this.rvSizes = rvSizes;
    this.tvQuantity = tvQuantity;
    this.tvQuantityValue = tvQuantityValue;
    this.tvSizeBucket = tvSizeBucket;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSizeAndQuantityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSizeAndQuantityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed for layout parameters only, so the inflated layout itself, not the parent,
    // is what bind receives.
    View root = inflater.inflate(R.layout.fragment_size_and_quantity, parent, false);
    // Attaching is done here by hand. attachToParent true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSizeAndQuantityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Setting id before each lookup lets the error path name the failed one. If rv_sizes were
      // absent, btn_update and both quantity buttons would pass, the break would leave id as
      // R.id.rv_sizes, and the message would name that ID.
      id = R.id.btn_update;
      AppCompatButton btnUpdate = rootView.findViewById(id);
      if (btnUpdate == null) {
        break missingId;
      }

      // This needs no lookup, so it cannot trigger the missing-ID path. A root that is not a
      // ConstraintLayout throws ClassCastException instead.
      ConstraintLayout clSizeAndQuantity = (ConstraintLayout) rootView;

      id = R.id.iv_quantity_minus;
      AppCompatImageButton ivQuantityMinus = rootView.findViewById(id);
      if (ivQuantityMinus == null) {
        break missingId;
      }

      id = R.id.iv_quantity_plus;
      AppCompatImageButton ivQuantityPlus = rootView.findViewById(id);
      if (ivQuantityPlus == null) {
        break missingId;
      }

      id = R.id.rv_sizes;
      RecyclerView rvSizes = rootView.findViewById(id);
      if (rvSizes == null) {
        break missingId;
      }

      id = R.id.tv_quantity;
      AppCompatTextView tvQuantity = rootView.findViewById(id);
      if (tvQuantity == null) {
        break missingId;
      }

      id = R.id.tv_quantity_value;
      AppCompatTextView tvQuantityValue = rootView.findViewById(id);
      if (tvQuantityValue == null) {
        break missingId;
      }

      id = R.id.tv_size_bucket;
      AppCompatTextView tvSizeBucket = rootView.findViewById(id);
      if (tvSizeBucket == null) {
        break missingId;
      }

      // Reached only after all six lookups returned non-null views.
      return new FragmentSizeAndQuantityBinding((ConstraintLayout) rootView, btnUpdate,
          clSizeAndQuantity, ivQuantityMinus, ivQuantityPlus, rvSizes, tvQuantity, tvQuantityValue,
          tvSizeBucket);
    }
    // Converts the failing numeric ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
