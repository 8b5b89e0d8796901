/*
 * Binds the fragment_help layout. Its root ConstraintLayout is exposed both as the root and as
 * frameLayoutHelpContact, and rv_help is the only child that is looked up. inflate builds the view
 * tree and passes it to bind, which throws a NullPointerException naming rv_help if that
 * RecyclerView is absent.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

public final class FragmentHelpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout frameLayoutHelpContact;

  @NonNull
  public final RecyclerView rvHelp;

  private FragmentHelpBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout frameLayoutHelpContact, @NonNull RecyclerView rvHelp) {
    this.rootView = rootView;
    this.frameLayoutHelpContact = frameLayoutHelpContact;
    this.rvHelp = rvHelp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is left to addView, so bind always
    // receives the layout root.
    View root = inflater.inflate(R.layout.fragment_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHelpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is a cast of the root rather than a lookup, so it needs no null check, but it throws
      // ClassCastException for a root that is not a ConstraintLayout.
      ConstraintLayout frameLayoutHelpContact = (ConstraintLayout) rootView;

      id = R.id.rv_help;
      RecyclerView rvHelp = rootView.findViewById(id);
      if (rvHelp == null) {
        break missingId;
      }

      return new FragmentHelpBinding((ConstraintLayout) rootView, frameLayoutHelpContact, rvHelp);
    }
    // rv_help is the only ID ever assigned to id, so a break here always produces a message naming
    // rv_help.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
