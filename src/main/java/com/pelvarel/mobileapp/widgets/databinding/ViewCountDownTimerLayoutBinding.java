/*
 * Binds the countdown timer layout: inflate builds the view tree, then bind finds the clock icon,
 * timer text, message text and divider line by id and keeps typed references to them.
 * countDownTimerParentLayout is not looked up; it is the root ConstraintLayout, the same object
 * getRoot returns. If any required id is absent, bind throws NullPointerException naming that id,
 * so a layout edit that removes or renames one of these views fails at bind time rather than on
 * later use.
 */
package com.pelvarel.mobileapp.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.widgets.R;

/**
 * Generated class from view binding for {@code view_count_down_timer_layout.xml}
 */
public final class ViewCountDownTimerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout countDownTimerParentLayout;

  @NonNull
  public final AppCompatImageView ivClock;

  @NonNull
  public final AppCompatTextView textViewCountDownTimer;

  @NonNull
  public final AppCompatTextView textViewCountDownTimerMessage;

  @NonNull
  public final View verticalLine;

  private ViewCountDownTimerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout countDownTimerParentLayout, @NonNull AppCompatImageView ivClock,
      @NonNull AppCompatTextView textViewCountDownTimer,
      @NonNull AppCompatTextView textViewCountDownTimerMessage, @NonNull View verticalLine) {
    this.rootView = rootView;
    this.countDownTimerParentLayout = countDownTimerParentLayout;
    this.ivClock = ivClock;
    this.textViewCountDownTimer = textViewCountDownTimer;
    this.textViewCountDownTimerMessage = textViewCountDownTimerMessage;
    this.verticalLine = verticalLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCountDownTimerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCountDownTimerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToParent true requires a non-null parent for
    // the addView below.
    View root = inflater.inflate(R.layout.view_count_down_timer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCountDownTimerLayoutBinding bind(@NonNull View rootView) {
    // This root cast runs before any lookup, so a root that is not a ConstraintLayout throws
    // ClassCastException before the missing-id check is reached.
    ConstraintLayout countDownTimerParentLayout = (ConstraintLayout) rootView;

    int id;
    // Each step stores its id before searching, so a break out of this labeled block leaves id
    // holding the first missing view in this order; e.g. with both the message text and the line
    // absent, only text_view_count_down_timer_message is reported.
    missingId: {
      id = R.id.iv_clock;
      AppCompatImageView ivClock = (AppCompatImageView) rootView.findViewById(id);
      if (ivClock == null) {
        break missingId;
      }

      id = R.id.text_view_count_down_timer;
      AppCompatTextView textViewCountDownTimer = (AppCompatTextView) rootView.findViewById(id);
      if (textViewCountDownTimer == null) {
        break missingId;
      }

      id = R.id.text_view_count_down_timer_message;
      AppCompatTextView textViewCountDownTimerMessage = (AppCompatTextView) rootView.findViewById(id);
      if (textViewCountDownTimerMessage == null) {
        break missingId;
      }

      id = R.id.vertical_line;
      View verticalLine = rootView.findViewById(id);
      if (verticalLine == null) {
        break missingId;
      }

      return new ViewCountDownTimerLayoutBinding((ConstraintLayout) rootView,
          countDownTimerParentLayout, ivClock, textViewCountDownTimer,
          textViewCountDownTimerMessage, verticalLine);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
