/*
 * Inflates or wraps the app settings layout and exposes a group, two switches and two text views
 * under a ConstraintLayout root. The inflate overloads create the view tree, attach it only when
 * asked, and delegate to bind. bind resolves every id in a fixed order and returns a fully
 * populated instance. If any view is missing, it instead throws NullPointerException carrying that
 * view's resource name, so every field a caller reads is non-null.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import com.pelvarel.mobileapp.universalapplication.R;

/** Holds the views of fragment_app_settings_revamp. */
public final class FragmentAppSettingsRevampBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * As a ConstraintLayout Group, setting this view's visibility applies the same visibility to
   * each view it references.
   */
  @NonNull
  public final Group groupCountryViews;

  /**
   * SwitchCompat holds a checked state, so callers read or set the location setting's shown value
   * through this handle.
   */
  @NonNull
  public final SwitchCompat switchLocationService;

  @NonNull
  public final SwitchCompat switchPushNotifications;

  @NonNull
  public final AppCompatTextView tvAppSettingVersion;

  @NonNull
  public final AppCompatTextView tvCountrySelection;

  private FragmentAppSettingsRevampBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupCountryViews, @NonNull SwitchCompat switchLocationService, @NonNull SwitchCompat switchPushNotifications, @NonNull AppCompatTextView tvAppSettingVersion, @NonNull AppCompatTextView tvCountrySelection) {
    this.rootView = rootView;
    this.groupCountryViews = groupCountryViews;
    this.switchLocationService = switchLocationService;
    this.switchPushNotifications = switchPushNotifications;
    this.tvAppSettingVersion = tvAppSettingVersion;
    this.tvCountrySelection = tvCountrySelection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppSettingsRevampBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppSettingsRevampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameter resolution here. Attaching is left to the
    // conditional addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_app_settings_revamp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppSettingsRevampBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching so that, on a break, the message below reports that
    // id. If switch_push_notifications is absent, the exception names it, and the two text views
    // after it are not searched.
    missingId: {
      id = R.id.group_country_views;
      Group groupCountryViews = rootView.findViewById(id);
      if (groupCountryViews == null) {
        break missingId;
      }

      id = R.id.switch_location_service;
      SwitchCompat switchLocationService = rootView.findViewById(id);
      if (switchLocationService == null) {
        break missingId;
      }

      id = R.id.switch_push_notifications;
      SwitchCompat switchPushNotifications = rootView.findViewById(id);
      if (switchPushNotifications == null) {
        break missingId;
      }

      id = R.id.tv_app_setting_version;
      AppCompatTextView tvAppSettingVersion = rootView.findViewById(id);
      if (tvAppSettingVersion == null) {
        break missingId;
      }

      id = R.id.tv_country_selection;
      AppCompatTextView tvCountrySelection = rootView.findViewById(id);
      if (tvCountrySelection == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The root must be a ConstraintLayout or the
      // cast throws ClassCastException.
      return new FragmentAppSettingsRevampBinding((ConstraintLayout) rootView, groupCountryViews, switchLocationService, switchPushNotifications, tvAppSettingVersion, tvCountrySelection);
    }
    // Turns the failing int id into its readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
