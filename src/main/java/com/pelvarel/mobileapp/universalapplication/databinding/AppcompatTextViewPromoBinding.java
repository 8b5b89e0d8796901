/*
 * Binds R.layout.appcompat_text_view_promo, a layout made of a single AppCompatTextView, to a
 * typed field. inflate produces the view and passes it to bind. bind casts the root and stores it
 * twice, so getRoot and appCompatTextViewPromo return the same object.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

public final class AppcompatTextViewPromoBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  /**
   * Same object as rootView, because the whole layout is this one text view.
   */
  @NonNull
  public final AppCompatTextView appCompatTextViewPromo;

  private AppcompatTextViewPromoBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView appCompatTextViewPromo) {
    this.rootView = rootView;
    this.appCompatTextViewPromo = appCompatTextViewPromo;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AppcompatTextViewPromoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppcompatTextViewPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the text view its layout params. Attachment, when requested, is done
    // afterwards with addView on a non-null parent.
    View root = inflater.inflate(R.layout.appcompat_text_view_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppcompatTextViewPromoBinding bind(@NonNull View rootView) {
    // There are no child lookups here to fail on a null root. Casting null never throws, so
    // without this check a null would end up in both non-null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an AppCompatTextView fails here with ClassCastException.
    AppCompatTextView appCompatTextViewPromo = (AppCompatTextView) rootView;

    return new AppcompatTextViewPromoBinding((AppCompatTextView) rootView, appCompatTextViewPromo);
  }
}
