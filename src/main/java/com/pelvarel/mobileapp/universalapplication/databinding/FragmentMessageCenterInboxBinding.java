/*
 * Binds the views of fragment_message_center_inbox into typed final fields. The layout's root is a
 * SwipeRefreshLayout. One field is a nested AppBarBinding for the included app bar rather than a
 * plain view. inflate creates the tree and passes its root to bind. bind looks up each required
 * view by id in a fixed order, stops at the first absent one and throws with that id's resource
 * name. When bind succeeds, every field is non-null, and the references never change afterwards.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;
import com.google.android.material.card.MaterialCardView;

public final class FragmentMessageCenterInboxBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final AppCompatButton btnSelect;

  @NonNull
  public final AppCompatButton btnSortByDate;

  /**
   * Despite the btn prefix, this field is typed as a text view, so only AppCompatTextView methods
   * are available on it without a cast.
   */
  @NonNull
  public final AppCompatTextView btnSpinnerFilter;

  @NonNull
  public final ConstraintLayout clMessageFilterSpinner;

  @NonNull
  public final MaterialCardView cvMessageCenterFilterSelection;

  /**
   * This field holds the binding object for the included layout, not a raw View. The include's
   * child views are reached through it.
   */
  @NonNull
  public final AppBarBinding includeAppBar;

  @NonNull
  public final AppCompatImageView ivFilter;

  @NonNull
  public final AppCompatImageView ivNoMessages;

  @NonNull
  public final LinearLayout llMessageCenterEmpty;

  @NonNull
  public final ListView lvMessages;

  @NonNull
  public final ConstraintLayout mainContent;

  @NonNull
  public final AppCompatSpinner spinnerFilterItems;

  /**
   * This field is the same object as rootView, because bind assigns it by casting the root instead
   * of looking it up by id.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayoutMessageCenter;

  @NonNull
  public final AppCompatTextView tvBarrier;

  @NonNull
  public final AppCompatTextView tvNoMessages;

  private FragmentMessageCenterInboxBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull AppCompatButton btnSelect, @NonNull AppCompatButton btnSortByDate,
      @NonNull AppCompatTextView btnSpinnerFilter,
      @NonNull ConstraintLayout clMessageFilterSpinner,
      @NonNull MaterialCardView cvMessageCenterFilterSelection, @NonNull AppBarBinding includeAppBar,
      @NonNull AppCompatImageView ivFilter, @NonNull AppCompatImageView ivNoMessages,
      @NonNull LinearLayout llMessageCenterEmpty, @NonNull ListView lvMessages,
      @NonNull ConstraintLayout mainContent, @NonNull AppCompatSpinner spinnerFilterItems,
      @NonNull SwipeRefreshLayout swipeRefreshLayoutMessageCenter,
      @NonNull AppCompatTextView tvBarrier, @NonNull AppCompatTextView tvNoMessages) {
    this.rootView = rootView;
    this.btnSelect = btnSelect;
    this.btnSortByDate = btnSortByDate;
    this.btnSpinnerFilter = btnSpinnerFilter;
    this.clMessageFilterSpinner = clMessageFilterSpinner;
    this.cvMessageCenterFilterSelection = cvMessageCenterFilterSelection;
    this.includeAppBar = includeAppBar;
    this.ivFilter = ivFilter;
    this.ivNoMessages = ivNoMessages;
    this.llMessageCenterEmpty = llMessageCenterEmpty;
    this.lvMessages = lvMessages;
    this.mainContent = mainContent;
    this.spinnerFilterItems = spinnerFilterItems;
    this.swipeRefreshLayoutMessageCenter = swipeRefreshLayoutMessageCenter;
    this.tvBarrier = tvBarrier;
    this.tvNoMessages = tvNoMessages;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    // Overrides the View return type of ViewBinding with SwipeRefreshLayout, so refresh methods
    // can be called on the root without a cast.
    return rootView;
  }

  @NonNull
  public static FragmentMessageCenterInboxBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageCenterInboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed because inflating with true would return the parent, not the layout root
    // that bind expects. Attachment is done by addView instead, which requires parent to be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_message_center_inbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageCenterInboxBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // A break from this labeled block skips the return and lands on the throw below it. Only the
    // path in which every lookup succeeds builds a binding.
    missingId: {
      id = R.id.btn_select;
      AppCompatButton btnSelect = rootView.findViewById(id);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.btn_sort_by_date;
      AppCompatButton btnSortByDate = rootView.findViewById(id);
      if (btnSortByDate == null) {
        break missingId;
      }

      id = R.id.btn_spinner_filter;
      AppCompatTextView btnSpinnerFilter = rootView.findViewById(id);
      if (btnSpinnerFilter == null) {
        break missingId;
      }

      id = R.id.cl_message_filter_spinner;
      ConstraintLayout clMessageFilterSpinner = rootView.findViewById(id);
      if (clMessageFilterSpinner == null) {
        break missingId;
      }

      id = R.id.cv_message_center_filter_selection;
      MaterialCardView cvMessageCenterFilterSelection = rootView.findViewById(id);
      if (cvMessageCenterFilterSelection == null) {
        break missingId;
      }

      id = R.id.include_app_bar;
      // The include is first fetched as a plain View and null-checked. Only then is it handed to
      // AppBarBinding.bind, so a missing include is reported under include_app_bar before any of
      // its children are looked up.
      View includeAppBar = rootView.findViewById(id);
      if (includeAppBar == null) {
        break missingId;
      }
      AppBarBinding binding_includeAppBar = AppBarBinding.bind(includeAppBar);

      id = R.id.iv_filter;
      AppCompatImageView ivFilter = rootView.findViewById(id);
      if (ivFilter == null) {
        break missingId;
      }

      id = R.id.iv_no_messages;
      AppCompatImageView ivNoMessages = rootView.findViewById(id);
      if (ivNoMessages == null) {
        break missingId;
      }

      id = R.id.ll_message_center_empty;
      LinearLayout llMessageCenterEmpty = rootView.findViewById(id);
      if (llMessageCenterEmpty == null) {
        break missingId;
      }

      id = R.id.lv_messages;
      ListView lvMessages = rootView.findViewById(id);
      if (lvMessages == null) {
        break missingId;
      }

      id = R.id.main_content;
      ConstraintLayout mainContent = rootView.findViewById(id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.spinner_filter_items;
      AppCompatSpinner spinnerFilterItems = rootView.findViewById(id);
      if (spinnerFilterItems == null) {
        break missingId;
      }

      // id is not updated because nothing is searched here. The cast requires the layout's root to
      // be a SwipeRefreshLayout.
      SwipeRefreshLayout swipeRefreshLayoutMessageCenter = (SwipeRefreshLayout) rootView;

      id = R.id.tv_barrier;
      AppCompatTextView tvBarrier = rootView.findViewById(id);
      if (tvBarrier == null) {
        break missingId;
      }

      id = R.id.tv_no_messages;
      AppCompatTextView tvNoMessages = rootView.findViewById(id);
      if (tvNoMessages == null) {
        break missingId;
      }

      return new FragmentMessageCenterInboxBinding((SwipeRefreshLayout) rootView, btnSelect,
          btnSortByDate, btnSpinnerFilter, clMessageFilterSpinner, cvMessageCenterFilterSelection,
          binding_includeAppBar, ivFilter, ivNoMessages, llMessageCenterEmpty, lvMessages,
          mainContent, spinnerFilterItems, swipeRefreshLayoutMessageCenter, tvBarrier,
          tvNoMessages);
    }
    // id holds the last id attempted. For example, if include_app_bar is absent, the message names
    // it, and iv_filter and every later view are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
