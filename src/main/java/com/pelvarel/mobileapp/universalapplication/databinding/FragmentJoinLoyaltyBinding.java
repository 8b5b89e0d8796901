/*
 * Binds the five views of fragment_join_loyalty: a button, two checkboxes and two text views.
 * inflate creates the tree and passes its root to bind. bind resolves each view by id, fails on
 * the first missing one, and only then builds the instance, so a constructed object holds no null
 * view. The constructor is private, so bind is the only way to obtain an instance.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

/**
 * Handles to the views of fragment_join_loyalty (the native FLX join form), written from JoinLoyaltyFragment.
 */
public final class FragmentJoinLoyaltyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnJoinLoyalty;

  @NonNull
  public final AppCompatCheckBox cbJoinLoyaltyEmailOptIn;

  @NonNull
  public final AppCompatCheckBox cbJoinLoyaltyTerms;

  @NonNull
  public final AppCompatTextView tvJoinLoyaltyDescription;

  @NonNull
  public final AppCompatTextView tvJoinLoyaltyName;

  /**
   * Only stores its arguments; the null checks happen in bind before this is called.
   */
  private FragmentJoinLoyaltyBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnJoinLoyalty, @NonNull AppCompatCheckBox cbJoinLoyaltyEmailOptIn, @NonNull AppCompatCheckBox cbJoinLoyaltyTerms, @NonNull AppCompatTextView tvJoinLoyaltyDescription, @NonNull AppCompatTextView tvJoinLoyaltyName) {
    this.rootView = rootView;
    this.btnJoinLoyalty = btnJoinLoyalty;
    this.cbJoinLoyaltyEmailOptIn = cbJoinLoyaltyEmailOptIn;
    this.cbJoinLoyaltyTerms = cbJoinLoyaltyTerms;
    this.tvJoinLoyaltyDescription = tvJoinLoyaltyDescription;
    this.tvJoinLoyaltyName = tvJoinLoyaltyName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJoinLoyaltyBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the result is a detached tree that the caller
    // must add or return itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJoinLoyaltyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_join_loyalty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJoinLoyaltyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_join_loyalty;
      AppCompatButton btnJoinLoyalty = rootView.findViewById(id);
      if (btnJoinLoyalty == null) {
        break missingId;
      }

      id = R.id.cb_join_loyalty_email_opt_in;
      AppCompatCheckBox cbJoinLoyaltyEmailOptIn = rootView.findViewById(id);
      if (cbJoinLoyaltyEmailOptIn == null) {
        break missingId;
      }

      // For example, if cb_join_loyalty_terms is absent, the two lookups above succeed and this
      // one breaks with id equal to R.id.cb_join_loyalty_terms. The text views are never looked
      // up.
      id = R.id.cb_join_loyalty_terms;
      AppCompatCheckBox cbJoinLoyaltyTerms = rootView.findViewById(id);
      if (cbJoinLoyaltyTerms == null) {
        break missingId;
      }

      id = R.id.tv_join_loyalty_description;
      AppCompatTextView tvJoinLoyaltyDescription = rootView.findViewById(id);
      if (tvJoinLoyaltyDescription == null) {
        break missingId;
      }

      id = R.id.tv_join_loyalty_name;
      AppCompatTextView tvJoinLoyaltyName = rootView.findViewById(id);
      if (tvJoinLoyaltyName == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after the lookups. A root of another type
      // passes them and then fails with ClassCastException.
      return new FragmentJoinLoyaltyBinding((ConstraintLayout) rootView, btnJoinLoyalty, cbJoinLoyaltyEmailOptIn, cbJoinLoyaltyTerms, tvJoinLoyaltyDescription, tvJoinLoyaltyName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // When the layout lacks a view this class requires, callers see a NullPointerException, not an
    // inflation error.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
