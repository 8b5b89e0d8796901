/*
 * Holds typed references to the views of the fragment_release_calendar_list layout: a
 * ConstraintLayout root containing an InfoCard, a RecyclerView and a text view. Either inflate
 * overload builds the view tree and hands its root to bind. bind looks up each child by id and
 * throws with the resource name of the first one it cannot find. Every field is final, so a
 * binding stays tied to the one tree it was built from.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;
import com.pelvarel.mobileapp.widgets.InfoCard;

public final class FragmentReleaseCalendarListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not found by id: bind sets it to the root itself, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout clReleaseCalendar;

  @NonNull
  public final InfoCard infoCardError;

  @NonNull
  public final RecyclerView rvReleaseCalendar;

  @NonNull
  public final AppCompatTextView tvInfoCardEmpty;

  private FragmentReleaseCalendarListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clReleaseCalendar, @NonNull InfoCard infoCardError,
      @NonNull RecyclerView rvReleaseCalendar, @NonNull AppCompatTextView tvInfoCardEmpty) {
    this.rootView = rootView;
    this.clReleaseCalendar = clReleaseCalendar;
    this.infoCardError = infoCardError;
    this.rvReleaseCalendar = rvReleaseCalendar;
    this.tvInfoCardEmpty = tvInfoCardEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReleaseCalendarListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReleaseCalendarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than parent, which is
    // what bind needs. Parent is still passed so the root gets layout params from it.
    View root = inflater.inflate(R.layout.fragment_release_calendar_list, parent, false);
    // True requires a non-null parent, since parent is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReleaseCalendarListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException rather than the missing-view error.
      ConstraintLayout clReleaseCalendar = (ConstraintLayout) rootView;

      id = R.id.info_card_error;
      InfoCard infoCardError = rootView.findViewById(R.id.info_card_error);
      if (infoCardError == null) {
        break missingId;
      }

      id = R.id.rv_release_calendar;
      RecyclerView rvReleaseCalendar = rootView.findViewById(R.id.rv_release_calendar);
      if (rvReleaseCalendar == null) {
        break missingId;
      }

      id = R.id.tv_info_card_empty;
      AppCompatTextView tvInfoCardEmpty = rootView.findViewById(R.id.tv_info_card_empty);
      if (tvInfoCardEmpty == null) {
        break missingId;
      }

      return new FragmentReleaseCalendarListBinding((ConstraintLayout) rootView, clReleaseCalendar,
          infoCardError, rvReleaseCalendar, tvInfoCardEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
