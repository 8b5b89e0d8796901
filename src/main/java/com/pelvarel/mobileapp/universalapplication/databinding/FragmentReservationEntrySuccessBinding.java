/*
 * Binds the fragment_reservation_entry_success layout, whose root is a ScrollView, to typed final
 * fields. These are two buttons, an inner ConstraintLayout, seven text views and a nested
 * LayoutReservationEntryBinding for an included sub-layout. inflate builds the tree and passes the
 * root to bind, which resolves each child by id in a fixed order and throws with the resource name
 * of the first missing id. The included section is not exposed as a raw view: bind hands the found
 * view to LayoutReservationEntryBinding.bind and stores the binding it returns.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

public final class FragmentReservationEntrySuccessBinding implements ViewBinding {
  /**
   * The root is a ScrollView here, so getRoot returns that type, and svReservationEntrySuccess
   * refers to this same object.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton btnAddHeadStarts;

  @NonNull
  public final AppCompatButton btnJoinFlx;

  @NonNull
  public final ConstraintLayout clReservationEntrySuccess;

  /**
   * A binding object rather than a view; callers reach the included section through it. It is
   * built from the view found under include_reservation_your_entry.
   */
  @NonNull
  public final LayoutReservationEntryBinding includeReservationYourEntry;

  @NonNull
  public final ScrollView svReservationEntrySuccess;

  @NonNull
  public final AppCompatTextView tvCheckNotifications;

  @NonNull
  public final AppCompatTextView tvEntryImproveChances;

  @NonNull
  public final AppCompatTextView tvHeadStartsDeadline;

  @NonNull
  public final AppCompatTextView tvNoHeadStarts;

  @NonNull
  public final AppCompatTextView tvOnlineRevealTime;

  @NonNull
  public final AppCompatTextView tvRevealTimeTitle;

  @NonNull
  public final AppCompatTextView tvStoreRevealTime;

  private FragmentReservationEntrySuccessBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatButton btnAddHeadStarts, @NonNull AppCompatButton btnJoinFlx,
      @NonNull ConstraintLayout clReservationEntrySuccess,
      @NonNull LayoutReservationEntryBinding includeReservationYourEntry,
      @NonNull ScrollView svReservationEntrySuccess, @NonNull AppCompatTextView tvCheckNotifications,
      @NonNull AppCompatTextView tvEntryImproveChances,
      @NonNull AppCompatTextView tvHeadStartsDeadline, @NonNull AppCompatTextView tvNoHeadStarts,
      @NonNull AppCompatTextView tvOnlineRevealTime, @NonNull AppCompatTextView tvRevealTimeTitle,
      @NonNull AppCompatTextView tvStoreRevealTime) {
    this.rootView = rootView;
    this.btnAddHeadStarts = btnAddHeadStarts;
    this.btnJoinFlx = btnJoinFlx;
    this.clReservationEntrySuccess = clReservationEntrySuccess;
    this.includeReservationYourEntry = includeReservationYourEntry;
    this.svReservationEntrySuccess = svReservationEntrySuccess;
    this.tvCheckNotifications = tvCheckNotifications;
    this.tvEntryImproveChances = tvEntryImproveChances;
    this.tvHeadStartsDeadline = tvHeadStartsDeadline;
    this.tvNoHeadStarts = tvNoHeadStarts;
    this.tvOnlineRevealTime = tvOnlineRevealTime;
    this.tvRevealTimeTitle = tvRevealTimeTitle;
    this.tvStoreRevealTime = tvStoreRevealTime;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReservationEntrySuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReservationEntrySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the ScrollView as the returned view. Attaching, if
    // asked for, is done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_reservation_entry_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReservationEntrySuccessBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_add_head_starts;
      AppCompatButton btnAddHeadStarts = rootView.findViewById(R.id.btn_add_head_starts);
      if (btnAddHeadStarts == null) {
        break missingId;
      }

      id = R.id.btn_join_flx;
      AppCompatButton btnJoinFlx = rootView.findViewById(R.id.btn_join_flx);
      if (btnJoinFlx == null) {
        break missingId;
      }

      id = R.id.cl_reservation_entry_success;
      ConstraintLayout clReservationEntrySuccess = rootView.findViewById(R.id.cl_reservation_entry_success);
      if (clReservationEntrySuccess == null) {
        break missingId;
      }

      id = R.id.include_reservation_your_entry;
      // Held as a plain View, so a view of any class under this id passes the check before it is
      // handed to the nested binding.
      View includeReservationYourEntry = rootView.findViewById(R.id.include_reservation_your_entry);
      if (includeReservationYourEntry == null) {
        break missingId;
      }
      // This runs before the remaining text-view lookups, so if the nested bind throws, that
      // exception leaves this method before those views are checked, and this method's own
      // missing-id message is not produced.
      LayoutReservationEntryBinding binding_includeReservationYourEntry = LayoutReservationEntryBinding.bind(includeReservationYourEntry);

      // The cast comes after four lookups, so a root that is not a ScrollView fails with
      // ClassCastException only once those lookups have passed.
      ScrollView svReservationEntrySuccess = (ScrollView) rootView;

      id = R.id.tv_check_notifications;
      AppCompatTextView tvCheckNotifications = rootView.findViewById(R.id.tv_check_notifications);
      if (tvCheckNotifications == null) {
        break missingId;
      }

      id = R.id.tv_entry_improve_chances;
      AppCompatTextView tvEntryImproveChances = rootView.findViewById(R.id.tv_entry_improve_chances);
      if (tvEntryImproveChances == null) {
        break missingId;
      }

      id = R.id.tv_head_starts_deadline;
      AppCompatTextView tvHeadStartsDeadline = rootView.findViewById(R.id.tv_head_starts_deadline);
      if (tvHeadStartsDeadline == null) {
        break missingId;
      }

      id = R.id.tv_no_head_starts;
      AppCompatTextView tvNoHeadStarts = rootView.findViewById(R.id.tv_no_head_starts);
      if (tvNoHeadStarts == null) {
        break missingId;
      }

      // Lookup order decides which id is reported: if tv_online_reveal_time and
      // tv_store_reveal_time are both absent, only tv_online_reveal_time is named.
      id = R.id.tv_online_reveal_time;
      AppCompatTextView tvOnlineRevealTime = rootView.findViewById(R.id.tv_online_reveal_time);
      if (tvOnlineRevealTime == null) {
        break missingId;
      }

      id = R.id.tv_reveal_time_title;
      AppCompatTextView tvRevealTimeTitle = rootView.findViewById(R.id.tv_reveal_time_title);
      if (tvRevealTimeTitle == null) {
        break missingId;
      }

      id = R.id.tv_store_reveal_time;
      AppCompatTextView tvStoreRevealTime = rootView.findViewById(R.id.tv_store_reveal_time);
      if (tvStoreRevealTime == null) {
        break missingId;
      }

      // The root is passed twice, as the private rootView and as svReservationEntrySuccess, so
      // both fields hold the same ScrollView.
      return new FragmentReservationEntrySuccessBinding((ScrollView) rootView, btnAddHeadStarts,
          btnJoinFlx, clReservationEntrySuccess, binding_includeReservationYourEntry,
          svReservationEntrySuccess, tvCheckNotifications, tvEntryImproveChances,
          tvHeadStartsDeadline, tvNoHeadStarts, tvOnlineRevealTime, tvRevealTimeTitle,
          tvStoreRevealTime);
    }
    // Reached only through a break, so id names the first lookup, in order, that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
