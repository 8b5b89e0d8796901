/*
 * Wraps the nearby-stores block: a root ConstraintLayout, also exposed as clPdpBopisNearbyStores,
 * holding three store rows and a more-stores button. Each row has the same seven views (container,
 * radio button, name, distance, pickup timeframe, S2S timeframe, not-available text), told apart
 * by the suffix 1, 2 or 3. bind resolves all 22 child views in row order, then the button, and
 * throws at the first one it cannot find. The parent choice binding reaches this class through its
 * own bind, and callers may also use the inflate overloads directly.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.pelvarel.mobileapp.universalapplication.R;

/**
 * View binding of layout_pdp_bopis_choice_nearby_stores, written from the views ProductCorePDPFragment reads in it.
 */
public final class LayoutPdpBopisChoiceNearbyStoresBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  /**
   * This is the same object as rootView, because bind passes the one cast root for both.
   */
  @NonNull
  public final ConstraintLayout clPdpBopisNearbyStores;
  /**
   * Each row container is looked up as a ConstraintLayout. It is a separate view from the root,
   * and its row-specific children are found from the root, not from this container.
   */
  @NonNull
  public final ConstraintLayout clStore1;
  /**
   * The three radio buttons are independent fields, and this binding does not group them. Whatever
   * keeps them mutually exclusive has to be done by the code that uses these fields.
   */
  @NonNull
  public final AppCompatRadioButton rbBopisNearbyStoreCheck1;
  @NonNull
  public final AppCompatTextView tvBopisNearbyStoreName1;
  @NonNull
  public final AppCompatTextView tvBopisNearbyStoreDistance1;
  @NonNull
  public final AppCompatTextView tvBopisNearbyStorePickupTimeframe1;
  @NonNull
  public final AppCompatTextView tvBopisNearbyStorePickupTimeframeS2s1;
  @NonNull
  public final AppCompatTextView tvBopisNearbyStorePickupNotAvailable1;
  /**
   * Row 2 repeats row 1's seven field types in the same order. Its ids differ only by the _2
   * suffix, so editing one row's views in the layout means keeping the matching ids in step.
   */
  @NonNull
  public final ConstraintLayout clStore2;
  @NonNull
  public final AppCompatRadioButton rbBopisNearbyStoreCheck2;
  @NonNull
  public final AppCompatTextView tvBopisNearbyStoreName2;
  @NonNull
  public final AppCompatTextView tvBopisNearbyStoreDistance2;
  @NonNull
  public final AppCompatTextView tvBopisNearbyStorePickupTimeframe2;
  @NonNull
  public final AppCompatTextView tvBopisNearbyStorePickupTimeframeS2s2;
  @NonNull
  public final AppCompatTextView tvBopisNearbyStorePickupNotAvailable2;
  /**
   * Row 3 is the last of the three fixed rows. The binding has no list or count, so a fourth store
   * would need new fields, constructor parameters and lookups.
   */
  @NonNull
  public final ConstraintLayout clStore3;
  @NonNull
  public final AppCompatRadioButton rbBopisNearbyStoreCheck3;
  @NonNull
  public final AppCompatTextView tvBopisNearbyStoreName3;
  @NonNull
  public final AppCompatTextView tvBopisNearbyStoreDistance3;
  @NonNull
  public final AppCompatTextView tvBopisNearbyStorePickupTimeframe3;
  @NonNull
  public final AppCompatTextView tvBopisNearbyStorePickupTimeframeS2s3;
  @NonNull
  public final AppCompatTextView tvBopisNearbyStorePickupNotAvailable3;
  /**
   * The button is looked up after all three rows, so it is checked only when all 21 row views were
   * found.
   */
  @NonNull
  public final AppCompatButton btnMoreStores;

  /**
   * There are 24 parameters, the root twice and then each row's seven views followed by the
   * button. Calls must keep this order, because many neighbouring parameters share
   * AppCompatTextView and a swap would compile silently.
   */
  private LayoutPdpBopisChoiceNearbyStoresBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clPdpBopisNearbyStores, @NonNull ConstraintLayout clStore1, @NonNull AppCompatRadioButton rbBopisNearbyStoreCheck1, @NonNull AppCompatTextView tvBopisNearbyStoreName1, @NonNull AppCompatTextView tvBopisNearbyStoreDistance1, @NonNull AppCompatTextView tvBopisNearbyStorePickupTimeframe1, @NonNull AppCompatTextView tvBopisNearbyStorePickupTimeframeS2s1, @NonNull AppCompatTextView tvBopisNearbyStorePickupNotAvailable1, @NonNull ConstraintLayout clStore2, @NonNull AppCompatRadioButton rbBopisNearbyStoreCheck2, @NonNull AppCompatTextView tvBopisNearbyStoreName2, @NonNull AppCompatTextView tvBopisNearbyStoreDistance2, @NonNull AppCompatTextView tvBopisNearbyStorePickupTimeframe2, @NonNull AppCompatTextView tvBopisNearbyStorePickupTimeframeS2s2, @NonNull AppCompatTextView tvBopisNearbyStorePickupNotAvailable2, @NonNull ConstraintLayout clStore3, @NonNull AppCompatRadioButton rbBopisNearbyStoreCheck3, @NonNull AppCompatTextView tvBopisNearbyStoreName3, @NonNull AppCompatTextView tvBopisNearbyStoreDistance3, @NonNull AppCompatTextView tvBopisNearbyStorePickupTimeframe3, @NonNull AppCompatTextView tvBopisNearbyStorePickupTimeframeS2s3, @NonNull AppCompatTextView tvBopisNearbyStorePickupNotAvailable3, @NonNull AppCompatButton btnMoreStores) {
    this.rootView = rootView;
    this.clPdpBopisNearbyStores = clPdpBopisNearbyStores;
    this.clStore1 = clStore1;
    this.rbBopisNearbyStoreCheck1 = rbBopisNearbyStoreCheck1;
    this.tvBopisNearbyStoreName1 = tvBopisNearbyStoreName1;
    this.tvBopisNearbyStoreDistance1 = tvBopisNearbyStoreDistance1;
    this.tvBopisNearbyStorePickupTimeframe1 = tvBopisNearbyStorePickupTimeframe1;
    this.tvBopisNearbyStorePickupTimeframeS2s1 = tvBopisNearbyStorePickupTimeframeS2s1;
    this.tvBopisNearbyStorePickupNotAvailable1 = tvBopisNearbyStorePickupNotAvailable1;
    this.clStore2 = clStore2;
    this.rbBopisNearbyStoreCheck2 = rbBopisNearbyStoreCheck2;
    this.tvBopisNearbyStoreName2 = tvBopisNearbyStoreName2;
    this.tvBopisNearbyStoreDistance2 = tvBopisNearbyStoreDistance2;
    this.tvBopisNearbyStorePickupTimeframe2 = tvBopisNearbyStorePickupTimeframe2;
    this.tvBopisNearbyStorePickupTimeframeS2s2 = tvBopisNearbyStorePickupTimeframeS2s2;
    this.tvBopisNearbyStorePickupNotAvailable2 = tvBopisNearbyStorePickupNotAvailable2;
    this.clStore3 = clStore3;
    this.rbBopisNearbyStoreCheck3 = rbBopisNearbyStoreCheck3;
    this.tvBopisNearbyStoreName3 = tvBopisNearbyStoreName3;
    this.tvBopisNearbyStoreDistance3 = tvBopisNearbyStoreDistance3;
    this.tvBopisNearbyStorePickupTimeframe3 = tvBopisNearbyStorePickupTimeframe3;
    this.tvBopisNearbyStorePickupTimeframeS2s3 = tvBopisNearbyStorePickupTimeframeS2s3;
    this.tvBopisNearbyStorePickupNotAvailable3 = tvBopisNearbyStorePickupNotAvailable3;
    this.btnMoreStores = btnMoreStores;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPdpBopisChoiceNearbyStoresBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPdpBopisChoiceNearbyStoresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only contributes layout params. When attachToParent is
    // true, the view is added below and parent must not be null.
    View root = inflater.inflate(R.layout.layout_pdp_bopis_choice_nearby_stores, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPdpBopisChoiceNearbyStoresBinding bind(@NonNull View rootView) {
    int id;
    // The order runs row 1's seven views, then row 2's, then row 3's, then btn_more_stores. Since
    // checking stops at the first null, only the earliest missing id in that order is ever
    // reported.
    missingId: {
      // The root is cast before any lookup. When called from the parent choice binding, this is
      // the view found under include_pdp_bopis_nearby_stores, so it too must be a
      // ConstraintLayout.
      ConstraintLayout clPdpBopisNearbyStores = (ConstraintLayout) rootView;
      id = R.id.cl_store_1;
      // findViewById searches the root and all its descendants, not just direct children. Each row
      // view is found by its own id regardless of which container it sits in.
      ConstraintLayout clStore1 = rootView.findViewById(id);
      if (clStore1 == null) {
        break missingId;
      }
      id = R.id.rb_bopis_nearby_store_check_1;
      // Assigning to AppCompatRadioButton casts the result. A view with this id but another type
      // throws ClassCastException, not the missing-view exception.
      AppCompatRadioButton rbBopisNearbyStoreCheck1 = rootView.findViewById(id);
      if (rbBopisNearbyStoreCheck1 == null) {
        break missingId;
      }
      id = R.id.tv_bopis_nearby_store_name_1;
      AppCompatTextView tvBopisNearbyStoreName1 = rootView.findViewById(id);
      if (tvBopisNearbyStoreName1 == null) {
        break missingId;
      }
      id = R.id.tv_bopis_nearby_store_distance_1;
      AppCompatTextView tvBopisNearbyStoreDistance1 = rootView.findViewById(id);
      if (tvBopisNearbyStoreDistance1 == null) {
        break missingId;
      }
      id = R.id.tv_bopis_nearby_store_pickup_timeframe_1;
      AppCompatTextView tvBopisNearbyStorePickupTimeframe1 = rootView.findViewById(id);
      if (tvBopisNearbyStorePickupTimeframe1 == null) {
        break missingId;
      }
      id = R.id.tv_bopis_nearby_store_pickup_timeframe_s2s_1;
      AppCompatTextView tvBopisNearbyStorePickupTimeframeS2s1 = rootView.findViewById(id);
      if (tvBopisNearbyStorePickupTimeframeS2s1 == null) {
        break missingId;
      }
      id = R.id.tv_bopis_nearby_store_pickup_not_available_1;
      AppCompatTextView tvBopisNearbyStorePickupNotAvailable1 = rootView.findViewById(id);
      if (tvBopisNearbyStorePickupNotAvailable1 == null) {
        break missingId;
      }
      // Row 2 is reached only after all seven row 1 views were found. If cl_store_2 is absent, id
      // is cl_store_2 when the break is taken.
      id = R.id.cl_store_2;
      ConstraintLayout clStore2 = rootView.findViewById(id);
      if (clStore2 == null) {
        break missingId;
      }
      // If cl_store_2 exists but rb_bopis_nearby_store_check_2 does not, the lookup returns null.
      // id already holds rb_bopis_nearby_store_check_2, so that is the name reported below.
      id = R.id.rb_bopis_nearby_store_check_2;
      AppCompatRadioButton rbBopisNearbyStoreCheck2 = rootView.findViewById(id);
      if (rbBopisNearbyStoreCheck2 == null) {
        break missingId;
      }
      id = R.id.tv_bopis_nearby_store_name_2;
      AppCompatTextView tvBopisNearbyStoreName2 = rootView.findViewById(id);
      if (tvBopisNearbyStoreName2 == null) {
        break missingId;
      }
      id = R.id.tv_bopis_nearby_store_distance_2;
      AppCompatTextView tvBopisNearbyStoreDistance2 = rootView.findViewById(id);
      if (tvBopisNearbyStoreDistance2 == null) {
        break missingId;
      }
      id = R.id.tv_bopis_nearby_store_pickup_timeframe_2;
      AppCompatTextView tvBopisNearbyStorePickupTimeframe2 = rootView.findViewById(id);
      if (tvBopisNearbyStorePickupTimeframe2 == null) {
        break missingId;
      }
      id = R.id.tv_bopis_nearby_store_pickup_timeframe_s2s_2;
      AppCompatTextView tvBopisNearbyStorePickupTimeframeS2s2 = rootView.findViewById(id);
      if (tvBopisNearbyStorePickupTimeframeS2s2 == null) {
        break missingId;
      }
      id = R.id.tv_bopis_nearby_store_pickup_not_available_2;
      AppCompatTextView tvBopisNearbyStorePickupNotAvailable2 = rootView.findViewById(id);
      if (tvBopisNearbyStorePickupNotAvailable2 == null) {
        break missingId;
      }
      // Row 3 starts only after fourteen successful row lookups (seven per row for rows 1 and 2).
      id = R.id.cl_store_3;
      ConstraintLayout clStore3 = rootView.findViewById(id);
      if (clStore3 == null) {
        break missingId;
      }
      id = R.id.rb_bopis_nearby_store_check_3;
      AppCompatRadioButton rbBopisNearbyStoreCheck3 = rootView.findViewById(id);
      if (rbBopisNearbyStoreCheck3 == null) {
        break missingId;
      }
      id = R.id.tv_bopis_nearby_store_name_3;
      AppCompatTextView tvBopisNearbyStoreName3 = rootView.findViewById(id);
      if (tvBopisNearbyStoreName3 == null) {
        break missingId;
      }
      id = R.id.tv_bopis_nearby_store_distance_3;
      AppCompatTextView tvBopisNearbyStoreDistance3 = rootView.findViewById(id);
      if (tvBopisNearbyStoreDistance3 == null) {
        break missingId;
      }
      id = R.id.tv_bopis_nearby_store_pickup_timeframe_3;
      AppCompatTextView tvBopisNearbyStorePickupTimeframe3 = rootView.findViewById(id);
      if (tvBopisNearbyStorePickupTimeframe3 == null) {
        break missingId;
      }
      id = R.id.tv_bopis_nearby_store_pickup_timeframe_s2s_3;
      AppCompatTextView tvBopisNearbyStorePickupTimeframeS2s3 = rootView.findViewById(id);
      if (tvBopisNearbyStorePickupTimeframeS2s3 == null) {
        break missingId;
      }
      id = R.id.tv_bopis_nearby_store_pickup_not_available_3;
      AppCompatTextView tvBopisNearbyStorePickupNotAvailable3 = rootView.findViewById(id);
      if (tvBopisNearbyStorePickupNotAvailable3 == null) {
        break missingId;
      }
      // If only the button is missing, 21 lookups have already succeeded and the exception names
      // btn_more_stores.
      id = R.id.btn_more_stores;
      AppCompatButton btnMoreStores = rootView.findViewById(id);
      if (btnMoreStores == null) {
        break missingId;
      }
      // All 22 lookups are non-null here. The cast root goes in both the first and second
      // argument, making rootView and clPdpBopisNearbyStores the same object.
      return new LayoutPdpBopisChoiceNearbyStoresBinding((ConstraintLayout) rootView, clPdpBopisNearbyStores, clStore1, rbBopisNearbyStoreCheck1, tvBopisNearbyStoreName1, tvBopisNearbyStoreDistance1, tvBopisNearbyStorePickupTimeframe1, tvBopisNearbyStorePickupTimeframeS2s1, tvBopisNearbyStorePickupNotAvailable1, clStore2, rbBopisNearbyStoreCheck2, tvBopisNearbyStoreName2, tvBopisNearbyStoreDistance2, tvBopisNearbyStorePickupTimeframe2, tvBopisNearbyStorePickupTimeframeS2s2, tvBopisNearbyStorePickupNotAvailable2, clStore3, rbBopisNearbyStoreCheck3, tvBopisNearbyStoreName3, tvBopisNearbyStoreDistance3, tvBopisNearbyStorePickupTimeframe3, tvBopisNearbyStorePickupTimeframeS2s3, tvBopisNearbyStorePickupNotAvailable3, btnMoreStores);
    }
    // getResourceName gives the package-qualified form ending in id/ and the entry name, for
    // example one ending in id/rb_bopis_nearby_store_check_2 in the row 2 case above.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown here instead of returning a partly filled binding. When the
    // parent choice binding called this bind, the exception passes straight out of that bind too.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
