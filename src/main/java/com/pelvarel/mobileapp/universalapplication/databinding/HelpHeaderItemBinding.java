/*
 * Gives typed access to the views of the help_header_item layout, so callers do not repeat view
 * lookups. Both inflate overloads create the view tree and pass its root to bind. bind checks that
 * each required child is present and then builds the holder, whose fields are final. bind can also
 * wrap a tree that was inflated elsewhere. The layout's root is itself the header container, so
 * getRoot() and clHeaderItem return the same object.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvarel.mobileapp.universalapplication.R;

/**
 * A view binding for the {@code help_header_item} layout.
 */
public final class HelpHeaderItemBinding implements androidx.viewbinding.ViewBinding {
  /**
   * The root of the bound tree, which is the same instance as clHeaderItem.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clHeaderItem;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvHelpHeader;

  private HelpHeaderItemBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull androidx.constraintlayout.widget.ConstraintLayout clHeaderItem,
      @NonNull androidx.appcompat.widget.AppCompatTextView tvHelpHeader) {
    this.rootView = rootView;
    this.clHeaderItem = clHeaderItem;
    this.tvHelpHeader = tvHelpHeader;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, while the
    // parent still supplies layout parameters. Attachment is done by hand below, so bind always
    // receives the inflated root.
    View root = inflater.inflate(R.layout.help_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpHeaderItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      // The root is itself the header container, so no lookup is needed. The cast throws
      // ClassCastException if bind is given a view that is not a ConstraintLayout.
      androidx.constraintlayout.widget.ConstraintLayout clHeaderItem = (androidx.constraintlayout.widget.ConstraintLayout) rootView;

      id = R.id.tv_help_header;
      // findViewById searches the root and its descendants. Assigning the result to this typed
      // local throws ClassCastException if the ID belongs to a view of another class.
      androidx.appcompat.widget.AppCompatTextView tvHelpHeader = rootView.findViewById(id);
      if (tvHelpHeader == null) {
        break missingId;
      }

      return new HelpHeaderItemBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView,
          clHeaderItem, tvHelpHeader);
    }
    // id still holds the ID of the lookup that failed. getResourceName turns it into a readable
    // package:type/name string, so the exception names the missing view instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
