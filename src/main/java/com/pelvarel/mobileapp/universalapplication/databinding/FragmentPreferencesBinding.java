/*
 * Binds the store-preference layout: three store buttons, two ConstraintLayout Groups and four
 * store text views, all required, under a ConstraintLayout root. Inflation leads into bind, which
 * finds each of the nine ids under the root in declaration order and stops at the first one
 * absent, throwing a NullPointerException that names it. Otherwise bind passes all nine views to
 * the private constructor, so the fields are set once and are never null.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import com.pelvarel.mobileapp.universalapplication.R;

/** Holds the views of fragment_preferences. */
public final class FragmentPreferencesBinding implements ViewBinding {
  /**
   * Root passed to bind; getRoot returns this object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnRemoveStore;

  @NonNull
  public final AppCompatButton btnSetStore;

  @NonNull
  public final AppCompatButton btnUpdateStore;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references, so this one can
   * show or hide a set of store views in one call.
   */
  @NonNull
  public final Group clgSetStore;

  @NonNull
  public final Group clgUpdateStore;

  @NonNull
  public final AppCompatTextView tvMyStoreCityStateZip;

  @NonNull
  public final AppCompatTextView tvMyStoreLine1;

  @NonNull
  public final AppCompatTextView tvMyStoreLine2;

  @NonNull
  public final AppCompatTextView tvStoreTitle;

  private FragmentPreferencesBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnRemoveStore, @NonNull AppCompatButton btnSetStore, @NonNull AppCompatButton btnUpdateStore, @NonNull Group clgSetStore, @NonNull Group clgUpdateStore, @NonNull AppCompatTextView tvMyStoreCityStateZip, @NonNull AppCompatTextView tvMyStoreLine1, @NonNull AppCompatTextView tvMyStoreLine2, @NonNull AppCompatTextView tvStoreTitle) {
    this.rootView = rootView;
    this.btnRemoveStore = btnRemoveStore;
    this.btnSetStore = btnSetStore;
    this.btnUpdateStore = btnUpdateStore;
    this.clgSetStore = clgSetStore;
    this.clgUpdateStore = clgUpdateStore;
    this.tvMyStoreCityStateZip = tvMyStoreCityStateZip;
    this.tvMyStoreLine1 = tvMyStoreLine1;
    this.tvMyStoreLine2 = tvMyStoreLine2;
    this.tvStoreTitle = tvStoreTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root stays detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only lends layout params; attachToParent true with a null
    // parent throws NullPointerException in addView.
    View root = inflater.inflate(R.layout.fragment_preferences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreferencesBinding bind(@NonNull View rootView) {
    // After a break this holds the id whose lookup returned null.
    int id;
    missingId: {
      id = R.id.btn_remove_store;
      // findViewById's generic result is inferred from the variable type, so a view of another
      // class with this id throws ClassCastException at this assignment.
      AppCompatButton btnRemoveStore = rootView.findViewById(id);
      if (btnRemoveStore == null) {
        break missingId;
      }

      id = R.id.btn_set_store;
      AppCompatButton btnSetStore = rootView.findViewById(id);
      if (btnSetStore == null) {
        break missingId;
      }

      id = R.id.btn_update_store;
      AppCompatButton btnUpdateStore = rootView.findViewById(id);
      if (btnUpdateStore == null) {
        break missingId;
      }

      id = R.id.clg_set_store;
      // Groups are Views, so they are found by id like the widgets around them.
      Group clgSetStore = rootView.findViewById(id);
      if (clgSetStore == null) {
        break missingId;
      }

      id = R.id.clg_update_store;
      Group clgUpdateStore = rootView.findViewById(id);
      if (clgUpdateStore == null) {
        break missingId;
      }

      id = R.id.tv_my_store_city_state_zip;
      AppCompatTextView tvMyStoreCityStateZip = rootView.findViewById(id);
      if (tvMyStoreCityStateZip == null) {
        break missingId;
      }

      id = R.id.tv_my_store_line1;
      AppCompatTextView tvMyStoreLine1 = rootView.findViewById(id);
      if (tvMyStoreLine1 == null) {
        break missingId;
      }

      id = R.id.tv_my_store_line2;
      AppCompatTextView tvMyStoreLine2 = rootView.findViewById(id);
      if (tvMyStoreLine2 == null) {
        break missingId;
      }

      id = R.id.tv_store_title;
      AppCompatTextView tvStoreTitle = rootView.findViewById(id);
      if (tvStoreTitle == null) {
        break missingId;
      }

      // Only reached once all nine lookups returned non-null views.
      return new FragmentPreferencesBinding((ConstraintLayout) rootView, btnRemoveStore, btnSetStore, btnUpdateStore, clgSetStore, clgUpdateStore, tvMyStoreCityStateZip, tvMyStoreLine1, tvMyStoreLine2, tvStoreTitle);
    }
    // A missing title, for example, gives a message ending in ":id/tv_store_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
