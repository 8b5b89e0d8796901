/*
 * Wraps the inflated app settings layout and gives typed references to its sixteen views. The
 * inflate methods build the tree from R.layout.fragment_app_settings and pass its root to bind.
 * bind looks up fifteen children by id, casts each to its expected type, and uses the root itself
 * as clAppSettingsFragment. It constructs the binding only when every lookup is non-null;
 * otherwise it throws, naming the first absent id. Fields are fixed at construction, so they keep
 * pointing at the views found at bind time.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;
import com.google.android.material.card.MaterialCardView;

public final class FragmentAppSettingsBinding implements ViewBinding {
    /**
     * Root of the inflated tree, returned by getRoot. bind stores the same object in
     * clAppSettingsFragment.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton btnPushNotificationWarningGoToSettings;

    @NonNull
    public final ConstraintLayout clAllRows;

    /**
     * Filled by casting the root, not by a lookup, so it is identical to getRoot's result.
     */
    @NonNull
    public final ConstraintLayout clAppSettingsFragment;

    @NonNull
    public final ConstraintLayout clPushProperties;

    @NonNull
    public final MaterialCardView cvPushNotificationDisabledWarning;

    @NonNull
    public final ScrollView svAppSettings;

    /**
     * One of four SwitchCompat fields; bind casts each lookup, so a view under these ids that is
     * not a SwitchCompat or a subclass of it throws ClassCastException.
     */
    @NonNull
    public final SwitchCompat switchLightSetting;

    @NonNull
    public final SwitchCompat switchPushNotifications;

    @NonNull
    public final SwitchCompat switchSoundSetting;

    @NonNull
    public final SwitchCompat switchVibrateSetting;

    @NonNull
    public final AppCompatTextView tvAppSettingSecretScreen;

    @NonNull
    public final AppCompatTextView tvAppSettingVersion;

    @NonNull
    public final AppCompatTextView tvCountrySelection;

    @NonNull
    public final AppCompatTextView tvPushNotificationWarningMessage;

    @NonNull
    public final AppCompatTextView tvPushNotificationsWarningStatus;

    @NonNull
    public final AppCompatTextView tvPushNotificationsWarningTitle;

    /**
     * Private and taking seventeen arguments in a fixed order; bind is the only caller, and it
     * calls only after every lookup has succeeded.
     */
    private FragmentAppSettingsBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatButton btnPushNotificationWarningGoToSettings, @NonNull ConstraintLayout clAllRows,
            @NonNull ConstraintLayout clAppSettingsFragment, @NonNull ConstraintLayout clPushProperties,
            @NonNull MaterialCardView cvPushNotificationDisabledWarning, @NonNull ScrollView svAppSettings,
            @NonNull SwitchCompat switchLightSetting, @NonNull SwitchCompat switchPushNotifications,
            @NonNull SwitchCompat switchSoundSetting, @NonNull SwitchCompat switchVibrateSetting,
            @NonNull AppCompatTextView tvAppSettingSecretScreen, @NonNull AppCompatTextView tvAppSettingVersion,
            @NonNull AppCompatTextView tvCountrySelection, @NonNull AppCompatTextView tvPushNotificationWarningMessage,
            @NonNull AppCompatTextView tvPushNotificationsWarningStatus,
            @NonNull AppCompatTextView tvPushNotificationsWarningTitle) {
        this.rootView = rootView;
        this.btnPushNotificationWarningGoToSettings = btnPushNotificationWarningGoToSettings;
        this.clAllRows = clAllRows;
        this.clAppSettingsFragment = clAppSettingsFragment;
        this.clPushProperties = clPushProperties;
        this.cvPushNotificationDisabledWarning = cvPushNotificationDisabledWarning;
        this.svAppSettings = svAppSettings;
        this.switchLightSetting = switchLightSetting;
        this.switchPushNotifications = switchPushNotifications;
        this.switchSoundSetting = switchSoundSetting;
        this.switchVibrateSetting = switchVibrateSetting;
        this.tvAppSettingSecretScreen = tvAppSettingSecretScreen;
        this.tvAppSettingVersion = tvAppSettingVersion;
        this.tvCountrySelection = tvCountrySelection;
        this.tvPushNotificationWarningMessage = tvPushNotificationWarningMessage;
        this.tvPushNotificationsWarningStatus = tvPushNotificationsWarningStatus;
        this.tvPushNotificationsWarningTitle = tvPushNotificationsWarningTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAppSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root's layout_ attributes are not resolved against a parent
        // and no attaching is done.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAppSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach stays false so that inflate returns the layout root rather than the parent, which
        // bind requires, while the parent still supplies layout params. addView attaches
        // afterwards and throws NullPointerException if attachToParent is true while parent is
        // null.
        View root = inflater.inflate(R.layout.fragment_app_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAppSettingsBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is then reported in the exception.
        int id;
        missingId: {
            // Lookups run in field order. A view present under this id but of another type throws
            // ClassCastException rather than the missing-view exception.
            id = R.id.btn_push_notification_warning_go_to_settings;
            AppCompatButton btnPushNotificationWarningGoToSettings = (AppCompatButton) rootView.findViewById(id);
            if (btnPushNotificationWarningGoToSettings == null) {
                break missingId;
            }

            id = R.id.cl_all_rows;
            ConstraintLayout clAllRows = (ConstraintLayout) rootView.findViewById(id);
            if (clAllRows == null) {
                break missingId;
            }

            // The root is cast after the first two lookups. A missing button or clAllRows is
            // reported before a wrong root type. Past that point, a non-ConstraintLayout root
            // throws ClassCastException here, before cl_push_properties is checked.
            ConstraintLayout clAppSettingsFragment = (ConstraintLayout) rootView;

            id = R.id.cl_push_properties;
            ConstraintLayout clPushProperties = (ConstraintLayout) rootView.findViewById(id);
            if (clPushProperties == null) {
                break missingId;
            }

            id = R.id.cv_push_notification_disabled_warning;
            // The cast accepts a MaterialCardView or a subclass; any other type under this id
            // throws ClassCastException.
            MaterialCardView cvPushNotificationDisabledWarning = (MaterialCardView) rootView.findViewById(id);
            if (cvPushNotificationDisabledWarning == null) {
                break missingId;
            }

            id = R.id.sv_app_settings;
            ScrollView svAppSettings = (ScrollView) rootView.findViewById(id);
            if (svAppSettings == null) {
                break missingId;
            }

            id = R.id.switch_light_setting;
            // The first of four consecutive switch lookups. Each has its own null check, so a
            // missing switch is reported by its own id.
            SwitchCompat switchLightSetting = (SwitchCompat) rootView.findViewById(id);
            if (switchLightSetting == null) {
                break missingId;
            }

            id = R.id.switch_push_notifications;
            SwitchCompat switchPushNotifications = (SwitchCompat) rootView.findViewById(id);
            if (switchPushNotifications == null) {
                break missingId;
            }

            id = R.id.switch_sound_setting;
            SwitchCompat switchSoundSetting = (SwitchCompat) rootView.findViewById(id);
            if (switchSoundSetting == null) {
                break missingId;
            }

            id = R.id.switch_vibrate_setting;
            SwitchCompat switchVibrateSetting = (SwitchCompat) rootView.findViewById(id);
            if (switchVibrateSetting == null) {
                break missingId;
            }

            id = R.id.tv_app_setting_secret_screen;
            AppCompatTextView tvAppSettingSecretScreen = (AppCompatTextView) rootView.findViewById(id);
            if (tvAppSettingSecretScreen == null) {
                break missingId;
            }

            id = R.id.tv_app_setting_version;
            AppCompatTextView tvAppSettingVersion = (AppCompatTextView) rootView.findViewById(id);
            if (tvAppSettingVersion == null) {
                break missingId;
            }

            id = R.id.tv_country_selection;
            AppCompatTextView tvCountrySelection = (AppCompatTextView) rootView.findViewById(id);
            if (tvCountrySelection == null) {
                break missingId;
            }

            id = R.id.tv_push_notification_warning_message;
            AppCompatTextView tvPushNotificationWarningMessage = (AppCompatTextView) rootView.findViewById(id);
            if (tvPushNotificationWarningMessage == null) {
                break missingId;
            }

            id = R.id.tv_push_notifications_warning_status;
            AppCompatTextView tvPushNotificationsWarningStatus = (AppCompatTextView) rootView.findViewById(id);
            if (tvPushNotificationsWarningStatus == null) {
                break missingId;
            }

            id = R.id.tv_push_notifications_warning_title;
            AppCompatTextView tvPushNotificationsWarningTitle = (AppCompatTextView) rootView.findViewById(id);
            if (tvPushNotificationsWarningTitle == null) {
                break missingId;
            }

            // Arguments must follow the constructor's parameter order. Three ConstraintLayouts,
            // four SwitchCompats and six AppCompatTextViews share types, so swapping two of them
            // would still compile but would bind a field to the wrong view.
            return new FragmentAppSettingsBinding((ConstraintLayout) rootView, btnPushNotificationWarningGoToSettings,
                    clAllRows, clAppSettingsFragment, clPushProperties, cvPushNotificationDisabledWarning,
                    svAppSettings, switchLightSetting, switchPushNotifications, switchSoundSetting, switchVibrateSetting,
                    tvAppSettingSecretScreen, tvAppSettingVersion, tvCountrySelection, tvPushNotificationWarningMessage,
                    tvPushNotificationsWarningStatus, tvPushNotificationsWarningTitle);
        }
        // If switch_sound_setting alone were absent, bind breaks after eight successful lookups,
        // and the message names package:id/switch_sound_setting. The vibrate switch and the six
        // text views are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
