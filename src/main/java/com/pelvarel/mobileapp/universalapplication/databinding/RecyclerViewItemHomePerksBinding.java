/*
 * Binds the perks section layout to typed views: a more button, a title and a subtitle, and a
 * nested RecyclerView, inside a ConstraintLayout root. inflate builds the section and calls bind,
 * which looks up each child by id and throws a NullPointerException naming the first one missing.
 * The root is also stored as clItemPerks, so that field and getRoot return the same object.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

public final class RecyclerViewItemHomePerksBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnMore;

  /**
   * Not found by id: bind fills it by casting the root, so it is the same instance as the private
   * root.
   */
  @NonNull
  public final ConstraintLayout clItemPerks;

  /**
   * The inner list is only located here. This class sets neither an adapter nor a layout manager
   * on it.
   */
  @NonNull
  public final RecyclerView rvItemPerks;

  @NonNull
  public final AppCompatTextView tvPerksSubtitle;

  @NonNull
  public final AppCompatTextView tvPerksTitle;

  private RecyclerViewItemHomePerksBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnMore, @NonNull ConstraintLayout clItemPerks,
      @NonNull RecyclerView rvItemPerks, @NonNull AppCompatTextView tvPerksSubtitle,
      @NonNull AppCompatTextView tvPerksTitle) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.clItemPerks = clItemPerks;
    this.rvItemPerks = rvItemPerks;
    this.tvPerksSubtitle = tvPerksSubtitle;
    this.tvPerksTitle = tvPerksTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerViewItemHomePerksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null if attachToParent is true, because it is used directly
   * to add the view.
   */
  @NonNull
  public static RecyclerViewItemHomePerksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the section root itself, which bind can cast. Passing
    // parent still gives the root layout params from the XML.
    View root = inflater.inflate(R.layout.recycler_view_item_home_perks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerViewItemHomePerksBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_more;
      AppCompatButton btnMore = rootView.findViewById(R.id.btn_more);
      if (btnMore == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, not the missing-view
      // error, because no id is recorded for this step.
      ConstraintLayout clItemPerks = (ConstraintLayout) rootView;

      id = R.id.rv_item_perks;
      RecyclerView rvItemPerks = rootView.findViewById(R.id.rv_item_perks);
      if (rvItemPerks == null) {
        break missingId;
      }

      id = R.id.tv_perks_subtitle;
      AppCompatTextView tvPerksSubtitle = rootView.findViewById(R.id.tv_perks_subtitle);
      if (tvPerksSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_perks_title;
      AppCompatTextView tvPerksTitle = rootView.findViewById(R.id.tv_perks_title);
      if (tvPerksTitle == null) {
        break missingId;
      }

      return new RecyclerViewItemHomePerksBinding((ConstraintLayout) rootView, btnMore, clItemPerks,
          rvItemPerks, tvPerksSubtitle, tvPerksTitle);
    }
    // Reached only through a break, so id names the first lookup that failed, for example
    // package:id/rv_item_perks if the list is absent. The later title lookups are never attempted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
