/*
 * Binds a card layout whose only required child is an included filter pills layout, exposing the
 * card and a nested LayoutFilterPillsBinding. bind casts the root to CardView, finds the include
 * by filter_pill_layout, and hands that view to LayoutFilterPillsBinding.bind. The card binding
 * therefore exists only when the lookups at both levels succeed.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.pelvarel.mobileapp.universalapplication.R;

/**
 * Typed references to the views of layout_filter_pills_card; no field is null after construction.
 */
public final class LayoutFilterPillsCardBinding implements ViewBinding {
  @NonNull
  private final androidx.cardview.widget.CardView rootView;

  /**
   * The same object as rootView, exposed as a public field so callers can reach the card without
   * calling getRoot.
   */
  @NonNull
  public final androidx.cardview.widget.CardView rootPillsCard;

  /**
   * Built by the nested bind, so its own views were all checked before this binding was created.
   */
  @NonNull
  public final LayoutFilterPillsBinding filterPillLayout;

  private LayoutFilterPillsCardBinding(@NonNull androidx.cardview.widget.CardView rootView, @NonNull androidx.cardview.widget.CardView rootPillsCard, @NonNull LayoutFilterPillsBinding filterPillLayout) {
    this.rootView = rootView;
    this.rootPillsCard = rootPillsCard;
    this.filterPillLayout = filterPillLayout;
  }

  @Override
  @NonNull
  public androidx.cardview.widget.CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFilterPillsCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFilterPillsCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_filter_pills_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFilterPillsCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes first, so a root of the wrong type fails with ClassCastException before any
      // id is checked.
      androidx.cardview.widget.CardView rootPillsCard = (androidx.cardview.widget.CardView) rootView;
      id = R.id.filter_pill_layout;
      View filterPillLayout_v = rootView.findViewById(id);
      if (filterPillLayout_v == null) {
        break missingId;
      }
      // The included view must be the pills layout's ConstraintLayout root; if one of its children
      // is missing, the nested bind throws naming that child's id rather than filter_pill_layout.
      LayoutFilterPillsBinding filterPillLayout = LayoutFilterPillsBinding.bind(filterPillLayout_v);
      return new LayoutFilterPillsCardBinding((androidx.cardview.widget.CardView) rootView, rootPillsCard, filterPillLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
