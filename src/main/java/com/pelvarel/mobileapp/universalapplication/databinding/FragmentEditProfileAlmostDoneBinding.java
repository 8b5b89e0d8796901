/*
 * Binds the fragment_edit_profile_almost_done layout: a button, a text view and the root
 * constraint layout. Both inflate paths end in bind. bind finds the two children by ID, uses the
 * root for the container field, and throws with the absent view's name if a child cannot be found.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

public final class FragmentEditProfileAlmostDoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnEditProfileSuccess;

  @NonNull
  public final ConstraintLayout constLayoutContainer;

  @NonNull
  public final AppCompatTextView tvAlmostDone;

  private FragmentEditProfileAlmostDoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnEditProfileSuccess,
      @NonNull ConstraintLayout constLayoutContainer, @NonNull AppCompatTextView tvAlmostDone) {
    this.rootView = rootView;
    this.btnEditProfileSuccess = btnEditProfileSuccess;
    // Same object as rootView: bind assigns the root itself to this field.
    this.constLayoutContainer = constLayoutContainer;
    this.tvAlmostDone = tvAlmostDone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditProfileAlmostDoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root is left for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditProfileAlmostDoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. It happens only through addView below, and throws
    // NullPointerException if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.fragment_edit_profile_almost_done, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditProfileAlmostDoneBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID of the view that was not found.
    int id;
    // Each required view's ID is kept in id before it is checked, so a break reports the first
    // missing one. Example: if btn_edit_profile_success is absent, tv_almost_done is not checked.
    missingId: {
      id = R.id.btn_edit_profile_success;
      AppCompatButton btnEditProfileSuccess = rootView.findViewById(id);
      if (btnEditProfileSuccess == null) {
        break missingId;
      }

      // Not a lookup, so id keeps the previous ID. This cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      ConstraintLayout constLayoutContainer = (ConstraintLayout) rootView;

      id = R.id.tv_almost_done;
      AppCompatTextView tvAlmostDone = rootView.findViewById(id);
      if (tvAlmostDone == null) {
        break missingId;
      }

      return new FragmentEditProfileAlmostDoneBinding((ConstraintLayout) rootView,
          btnEditProfileSuccess, constLayoutContainer, tvAlmostDone);
    }
    // getResourceName gives the package:id/name form of the failed ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
