/*
 * Binds a head-start section: a ConstraintLayout root with two text views, a ProgressBar and a
 * LinearLayout callout. inflate hands the inflated root to bind, which finds the four children by
 * id in field order. On the first miss, bind throws a NullPointerException carrying that id's
 * resource name. The root has no public alias, and the cast to ConstraintLayout happens only when
 * the binding is constructed.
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
 * Typed references to the views of layout_release_head_start; no field is null after construction.
 */
public final class LayoutReleaseHeadStartBinding implements ViewBinding {
  /**
   * Returned by getRoot and set only from the cast in bind's final step.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvYourHeadStart;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvNoHeadStart;

  @NonNull
  public final android.widget.ProgressBar progressBarHeadStart;

  @NonNull
  public final android.widget.LinearLayout llHeadStartCallout;

  private LayoutReleaseHeadStartBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.appcompat.widget.AppCompatTextView tvYourHeadStart, @NonNull androidx.appcompat.widget.AppCompatTextView tvNoHeadStart, @NonNull android.widget.ProgressBar progressBarHeadStart, @NonNull android.widget.LinearLayout llHeadStartCallout) {
    this.rootView = rootView;
    this.tvYourHeadStart = tvYourHeadStart;
    this.tvNoHeadStart = tvNoHeadStart;
    this.progressBarHeadStart = progressBarHeadStart;
    this.llHeadStartCallout = llHeadStartCallout;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReleaseHeadStartBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReleaseHeadStartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false; a true attachToParent then adds the root by hand and requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.layout_release_head_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReleaseHeadStartBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups assign through the generic findViewById, so a view of another class under this id
      // throws ClassCastException instead of reaching the null check.
      id = R.id.tv_your_head_start;
      androidx.appcompat.widget.AppCompatTextView tvYourHeadStart = rootView.findViewById(id);
      if (tvYourHeadStart == null) {
        break missingId;
      }
      id = R.id.tv_no_head_start;
      androidx.appcompat.widget.AppCompatTextView tvNoHeadStart = rootView.findViewById(id);
      if (tvNoHeadStart == null) {
        break missingId;
      }
      id = R.id.progress_bar_head_start;
      android.widget.ProgressBar progressBarHeadStart = rootView.findViewById(id);
      if (progressBarHeadStart == null) {
        break missingId;
      }
      id = R.id.ll_head_start_callout;
      android.widget.LinearLayout llHeadStartCallout = rootView.findViewById(id);
      if (llHeadStartCallout == null) {
        break missingId;
      }
      // All four children are non-null here, but a root that is not a ConstraintLayout still fails
      // with ClassCastException at this cast.
      return new LayoutReleaseHeadStartBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, tvYourHeadStart, tvNoHeadStart, progressBarHeadStart, llHeadStartCallout);
    }
    // For example, when tv_your_head_start and tv_no_head_start exist but progress_bar_head_start
    // does not, id equals R.id.progress_bar_head_start here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
