/*
 * Shows the privacy settings page: a row that pushes the privacy statement, and a data collection
 * switch backed by CoreMetrics. The switch starts from the stored setting, and each change saves
 * the new value and fires three click events. Tapping the surrounding row toggles the switch,
 * which runs the same listener. A show event is fired each time the view is created.
 */
package com.pelvarel.mobileapp.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.pelvarel.mobileapp.R;
import com.pelvarel.mobileapp.base.navigation.BaseFragment;
import com.pelvarel.mobileapp.base.vendors.CoreMetrics;
import com.pelvarel.mobileapp.dynamic_content_pages.PrivacyStatementFragment;

public class PrivacyFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {

        View view = super.onCreateView(inflater, viewGroup, bundle);

        CoreMetrics.firePageView("privacy", "MOBILEAPP_SETTINGS");

        LinearLayout itemsLayout = (LinearLayout) view.findViewById(R.id.items_layout);
        SettingsItem settingsItem;

        // privacy statement item
        settingsItem = new SettingsItem(view.getContext());
        settingsItem.setItem("Privacy Statement", true, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pushFragment(new PrivacyStatementFragment());
            }
        });
        itemsLayout.addView(settingsItem);

        TextView dataCollection = (TextView) view.findViewById(R.id.data_collection);
        dataCollection.setTypeface(titleFont);

        final Switch dataCollectionSwitch = (Switch) view.findViewById(R.id.switch_view);
        // The state is set before the listener is attached, so loading the saved value fires no
        // events.
        dataCollectionSwitch.setChecked(CoreMetrics.isDataCollectionEnabled());
        dataCollectionSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Runs for switch taps and row taps alike, since setChecked calls this listener
                // whenever the state changes.
                CoreMetrics.setDataCollectionEnabled(getActivity(), isChecked);

                CoreMetrics.fireOnClick("Privacy", "SETTINGS", null);
                CoreMetrics.fireOnClick("Privacy Option", "SETTINGS", null);
                CoreMetrics.fireOnClick("Settings", null, "Privacy Option");
            }
        });

        View dataCollectionButton = view.findViewById(R.id.data_collection_button);
        dataCollectionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggling through setChecked, rather than calling the listener directly, keeps
                // the switch and the saved setting in step.
                dataCollectionSwitch.setChecked(!dataCollectionSwitch.isChecked());
            }
        });

        // Fired on every onCreateView call.
        CoreMetrics.fireOnShow("Settings", null, "Privacy Option");

        return view;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.settings_privacy_fragment;
    }

    @Override
    protected String getTitle() {
        return "SETTINGS";
    }
}
