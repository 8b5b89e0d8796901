/*
 * Inflates or wraps the about-FLX layout and exposes ten typed child views plus the
 * ConstraintLayout root. Both inflate overloads inflate the layout without attaching it,
 * optionally add it to the parent, then call bind. bind looks up each view by id in a fixed order
 * and returns an instance only when every lookup succeeds. On the first lookup that returns null,
 * bind throws NullPointerException carrying that id's resource name. Callers must therefore keep
 * this class and the layout's ids and view types in step, since a renamed id fails at bind time
 * rather than later.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

/**
 * Handles to the views of fragment_about_flx, written from the code that uses them.
 */
public final class FragmentAboutFlxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group sets the visibility of all the views it references together, so
   * toggling this one shows or hides that whole set at once.
   */
  @NonNull
  public final Group groupAboutFlxNonMember;

  @NonNull
  public final Group groupAboutFlxMember;

  @NonNull
  public final Group groupAboutFlxProgress;

  @NonNull
  public final TextView tvPointsProgress;

  @NonNull
  public final TextView tvAboutFlxPointsToNextTier;

  @NonNull
  public final ProgressBar progressBarAboutFlxPoints;

  @NonNull
  public final TextView tvAboutFlxPoints;

  @NonNull
  public final Button buttonJoinFlxNow;

  @NonNull
  public final WebView webViewAboutFlx;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Only bind calls this constructor, after every lookup has returned a non-null view, which is
   * what the NonNull field annotations rely on.
   */
  private FragmentAboutFlxBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupAboutFlxNonMember, @NonNull Group groupAboutFlxMember, @NonNull Group groupAboutFlxProgress, @NonNull TextView tvPointsProgress, @NonNull TextView tvAboutFlxPointsToNextTier, @NonNull ProgressBar progressBarAboutFlxPoints, @NonNull TextView tvAboutFlxPoints, @NonNull Button buttonJoinFlxNow, @NonNull WebView webViewAboutFlx, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.groupAboutFlxNonMember = groupAboutFlxNonMember;
    this.groupAboutFlxMember = groupAboutFlxMember;
    this.groupAboutFlxProgress = groupAboutFlxProgress;
    this.tvPointsProgress = tvPointsProgress;
    this.tvAboutFlxPointsToNextTier = tvAboutFlxPointsToNextTier;
    this.progressBarAboutFlxPoints = progressBarAboutFlxPoints;
    this.tvAboutFlxPoints = tvAboutFlxPoints;
    this.buttonJoinFlxNow = buttonJoinFlxNow;
    this.webViewAboutFlx = webViewAboutFlx;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutFlxBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root's layout parameters are not resolved against any
    // parent and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutFlxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent here lets inflation build layout parameters suited to it. The false flag
    // leaves attaching to the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_about_flx, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutFlxBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order, and each failure breaks out with id set to the failed lookup. For
    // example, if the first two groups are found but group_about_flx_progress is not, the
    // exception names group_about_flx_progress. Only the first missing view is reported even when
    // several are absent.
    missingId: {
      id = R.id.group_about_flx_non_member;
      Group groupAboutFlxNonMember = rootView.findViewById(id);
      if (groupAboutFlxNonMember == null) {
        break missingId;
      }

      id = R.id.group_about_flx_member;
      Group groupAboutFlxMember = rootView.findViewById(id);
      if (groupAboutFlxMember == null) {
        break missingId;
      }

      id = R.id.group_about_flx_progress;
      Group groupAboutFlxProgress = rootView.findViewById(id);
      if (groupAboutFlxProgress == null) {
        break missingId;
      }

      id = R.id.tv_points_progress;
      TextView tvPointsProgress = rootView.findViewById(id);
      if (tvPointsProgress == null) {
        break missingId;
      }

      id = R.id.tv_about_flx_points_to_next_tier;
      TextView tvAboutFlxPointsToNextTier = rootView.findViewById(id);
      if (tvAboutFlxPointsToNextTier == null) {
        break missingId;
      }

      id = R.id.progress_bar_about_flx_points;
      ProgressBar progressBarAboutFlxPoints = rootView.findViewById(id);
      if (progressBarAboutFlxPoints == null) {
        break missingId;
      }

      id = R.id.tv_about_flx_points;
      TextView tvAboutFlxPoints = rootView.findViewById(id);
      if (tvAboutFlxPoints == null) {
        break missingId;
      }

      id = R.id.button_join_flx_now;
      Button buttonJoinFlxNow = rootView.findViewById(id);
      if (buttonJoinFlxNow == null) {
        break missingId;
      }

      id = R.id.web_view_about_flx;
      WebView webViewAboutFlx = rootView.findViewById(id);
      if (webViewAboutFlx == null) {
        break missingId;
      }

      // findViewById returns the first match in the tree, so if an included layout also used
      // progress_bar, the earlier view in traversal order would be bound here.
      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout's top element is a
      // ConstraintLayout.
      return new FragmentAboutFlxBinding((ConstraintLayout) rootView, groupAboutFlxNonMember, groupAboutFlxMember, groupAboutFlxProgress, tvPointsProgress, tvAboutFlxPointsToNextTier, progressBarAboutFlxPoints, tvAboutFlxPoints, buttonJoinFlxNow, webViewAboutFlx, progressBar);
    }
    // getResourceName turns the int id into its readable resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
