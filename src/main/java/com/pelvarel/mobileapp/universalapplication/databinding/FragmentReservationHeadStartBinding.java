/*
 * Wraps the head-start layout, whose root is a ScrollView, in a binding whose final fields give
 * typed access to eighteen required children. These are a shimmer frame, an error InfoCard, an
 * inner ScrollView, nine text views, a ProgressBar, a button, three views typed only as View and
 * one included layout wrapped in its own binding. Both inflate overloads feed the root to bind,
 * which searches for the ids in a fixed order and binds the included layout as soon as it is
 * found. It calls the private constructor only after every lookup succeeds; the first missing id
 * ends the search with a NullPointerException naming it.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import com.pelvarel.mobileapp.universalapplication.R;
import com.pelvarel.mobileapp.widgets.InfoCard;

/** Typed references to the views of fragment_reservation_head_start. */
public final class FragmentReservationHeadStartBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ScrollView; getRoot returns this object, not
   * scrollViewSubmissionSuccess.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FrameLayout frameLayoutShimmer;

  /**
   * bind only finds this InfoCard by id and casts it; nothing about its content is set here.
   */
  @NonNull
  public final InfoCard infoCardError;

  @NonNull
  public final ScrollView scrollViewSubmissionSuccess;

  @NonNull
  public final AppCompatTextView tvReservationHeadstartsResultDate;

  @NonNull
  public final AppCompatTextView tvReservationHeadstartsUserName;

  @NonNull
  public final AppCompatTextView tvReservationHeadstartsGender;

  @NonNull
  public final AppCompatTextView tvReservationHeadstartsProductSize;

  @NonNull
  public final AppCompatTextView tvReservationHeadstartsSelectedStoresList;

  /**
   * Typed as plain View, so whatever widget carries this id is accepted; only its absence can
   * fail.
   */
  @NonNull
  public final View headStartAvailable;

  @NonNull
  public final View groupFlx;

  @NonNull
  public final View groupNonFlx;

  @NonNull
  public final AppCompatTextView tvYourHeadStart;

  @NonNull
  public final ProgressBar progressBarHeadStart;

  @NonNull
  public final AppCompatTextView tvHeadStartAssignmentStartAt;

  @NonNull
  public final AppCompatTextView tvReservationHeadstartsAddedHeadStartsDescription;

  /**
   * Holds the included layout's binding rather than the view found under
   * layout_head_starts_flx_call_out.
   */
  @NonNull
  public final LayoutFlxCallOutBinding layoutHeadStartsFlxCallOut;

  @NonNull
  public final AppCompatTextView tvHeadStartNotAvailableText;

  @NonNull
  public final AppCompatButton btnAddHeadStarts;

  /**
   * Parameters line up positionally with the arguments bind passes; reordering one side without
   * the other would put views into the wrong fields wherever the types match.
   */
  private FragmentReservationHeadStartBinding(@NonNull ScrollView rootView, @NonNull FrameLayout frameLayoutShimmer, @NonNull InfoCard infoCardError, @NonNull ScrollView scrollViewSubmissionSuccess, @NonNull AppCompatTextView tvReservationHeadstartsResultDate, @NonNull AppCompatTextView tvReservationHeadstartsUserName, @NonNull AppCompatTextView tvReservationHeadstartsGender, @NonNull AppCompatTextView tvReservationHeadstartsProductSize, @NonNull AppCompatTextView tvReservationHeadstartsSelectedStoresList, @NonNull View headStartAvailable, @NonNull View groupFlx, @NonNull View groupNonFlx, @NonNull AppCompatTextView tvYourHeadStart, @NonNull ProgressBar progressBarHeadStart, @NonNull AppCompatTextView tvHeadStartAssignmentStartAt, @NonNull AppCompatTextView tvReservationHeadstartsAddedHeadStartsDescription, @NonNull LayoutFlxCallOutBinding layoutHeadStartsFlxCallOut, @NonNull AppCompatTextView tvHeadStartNotAvailableText, @NonNull AppCompatButton btnAddHeadStarts) {
    this.rootView = rootView;
    this.frameLayoutShimmer = frameLayoutShimmer;
    this.infoCardError = infoCardError;
    this.scrollViewSubmissionSuccess = scrollViewSubmissionSuccess;
    this.tvReservationHeadstartsResultDate = tvReservationHeadstartsResultDate;
    this.tvReservationHeadstartsUserName = tvReservationHeadstartsUserName;
    this.tvReservationHeadstartsGender = tvReservationHeadstartsGender;
    this.tvReservationHeadstartsProductSize = tvReservationHeadstartsProductSize;
    this.tvReservationHeadstartsSelectedStoresList = tvReservationHeadstartsSelectedStoresList;
    this.headStartAvailable = headStartAvailable;
    this.groupFlx = groupFlx;
    this.groupNonFlx = groupNonFlx;
    this.tvYourHeadStart = tvYourHeadStart;
    this.progressBarHeadStart = progressBarHeadStart;
    this.tvHeadStartAssignmentStartAt = tvHeadStartAssignmentStartAt;
    this.tvReservationHeadstartsAddedHeadStartsDescription = tvReservationHeadstartsAddedHeadStartsDescription;
    this.layoutHeadStartsFlxCallOut = layoutHeadStartsFlxCallOut;
    this.tvHeadStartNotAvailableText = tvHeadStartNotAvailableText;
    this.btnAddHeadStarts = btnAddHeadStarts;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReservationHeadStartBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReservationHeadStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only lends layout params; attaching is left to addView,
    // which needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_reservation_head_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReservationHeadStartBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; the failure path after the block reads it to name the missing
    // view.
    int id;
    missingId: {
      id = R.id.frame_layout_shimmer;
      // The variable's type drives findViewById's inferred cast, so a view of another class under
      // this id throws ClassCastException here.
      FrameLayout frameLayoutShimmer = rootView.findViewById(id);
      if (frameLayoutShimmer == null) {
        break missingId;
      }

      id = R.id.info_card_error;
      InfoCard infoCardError = rootView.findViewById(id);
      if (infoCardError == null) {
        break missingId;
      }

      id = R.id.scroll_view_submission_success;
      // Looked up by id like the others; findViewById tests rootView itself first, so this returns
      // the root only if the root carries this id.
      ScrollView scrollViewSubmissionSuccess = rootView.findViewById(id);
      if (scrollViewSubmissionSuccess == null) {
        break missingId;
      }

      id = R.id.tv_reservation_headstarts_result_date;
      AppCompatTextView tvReservationHeadstartsResultDate = rootView.findViewById(id);
      if (tvReservationHeadstartsResultDate == null) {
        break missingId;
      }

      id = R.id.tv_reservation_headstarts_user_name;
      AppCompatTextView tvReservationHeadstartsUserName = rootView.findViewById(id);
      if (tvReservationHeadstartsUserName == null) {
        break missingId;
      }

      id = R.id.tv_reservation_headstarts_gender;
      AppCompatTextView tvReservationHeadstartsGender = rootView.findViewById(id);
      if (tvReservationHeadstartsGender == null) {
        break missingId;
      }

      id = R.id.tv_reservation_headstarts_product_size;
      AppCompatTextView tvReservationHeadstartsProductSize = rootView.findViewById(id);
      if (tvReservationHeadstartsProductSize == null) {
        break missingId;
      }

      id = R.id.tv_reservation_headstarts_selected_stores_list;
      AppCompatTextView tvReservationHeadstartsSelectedStoresList = rootView.findViewById(id);
      if (tvReservationHeadstartsSelectedStoresList == null) {
        break missingId;
      }

      id = R.id.head_start_available;
      // headStartAvailable, groupFlx and groupNonFlx are fetched without a narrowing type, so no
      // ClassCastException can arise for them.
      View headStartAvailable = rootView.findViewById(id);
      if (headStartAvailable == null) {
        break missingId;
      }

      id = R.id.group_flx;
      View groupFlx = rootView.findViewById(id);
      if (groupFlx == null) {
        break missingId;
      }

      id = R.id.group_non_flx;
      View groupNonFlx = rootView.findViewById(id);
      if (groupNonFlx == null) {
        break missingId;
      }

      id = R.id.tv_your_head_start;
      AppCompatTextView tvYourHeadStart = rootView.findViewById(id);
      if (tvYourHeadStart == null) {
        break missingId;
      }

      id = R.id.progress_bar_head_start;
      // Same inferred-cast rule as the text views; bind leaves the bar's range and progress as the
      // layout sets them.
      ProgressBar progressBarHeadStart = rootView.findViewById(id);
      if (progressBarHeadStart == null) {
        break missingId;
      }

      id = R.id.tv_head_start_assignment_start_at;
      AppCompatTextView tvHeadStartAssignmentStartAt = rootView.findViewById(id);
      if (tvHeadStartAssignmentStartAt == null) {
        break missingId;
      }

      id = R.id.tv_reservation_headstarts_added_head_starts_description;
      AppCompatTextView tvReservationHeadstartsAddedHeadStartsDescription = rootView.findViewById(id);
      if (tvReservationHeadstartsAddedHeadStartsDescription == null) {
        break missingId;
      }

      id = R.id.layout_head_starts_flx_call_out;
      // Found as a plain View first so its absence is reported like any other missing id before
      // the included binding is built.
      View layoutHeadStartsFlxCallOut = rootView.findViewById(id);
      if (layoutHeadStartsFlxCallOut == null) {
        break missingId;
      }
      // Any exception from the included layout's bind leaves this method directly, and the
      // remaining two ids are never searched.
      LayoutFlxCallOutBinding binding_layoutHeadStartsFlxCallOut = LayoutFlxCallOutBinding.bind(layoutHeadStartsFlxCallOut);

      id = R.id.tv_head_start_not_available_text;
      AppCompatTextView tvHeadStartNotAvailableText = rootView.findViewById(id);
      if (tvHeadStartNotAvailableText == null) {
        break missingId;
      }

      id = R.id.btn_add_head_starts;
      // Last lookup; if it and earlier views are all absent, only the earliest missing id is
      // reported, because the block breaks at the first null.
      AppCompatButton btnAddHeadStarts = rootView.findViewById(id);
      if (btnAddHeadStarts == null) {
        break missingId;
      }

      // Passes the included binding, not the raw view; the root cast throws ClassCastException if
      // the layout's root is not a ScrollView.
      return new FragmentReservationHeadStartBinding((ScrollView) rootView, frameLayoutShimmer, infoCardError, scrollViewSubmissionSuccess, tvReservationHeadstartsResultDate, tvReservationHeadstartsUserName, tvReservationHeadstartsGender, tvReservationHeadstartsProductSize, tvReservationHeadstartsSelectedStoresList, headStartAvailable, groupFlx, groupNonFlx, tvYourHeadStart, progressBarHeadStart, tvHeadStartAssignmentStartAt, tvReservationHeadstartsAddedHeadStartsDescription, binding_layoutHeadStartsFlxCallOut, tvHeadStartNotAvailableText, btnAddHeadStarts);
    }
    // A missing add button, for example, yields a message ending in ":id/btn_add_head_starts".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
