/*
 * A single settings list row. Each constructor inflates the settings_item layout into the row
 * itself, and setItem then fills in the label, its title font, the click handler and the divider
 * visibility.
 */
package com.pelvarel.mobileapp.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvarel.mobileapp.R;
import com.pelvarel.mobileapp.base.navigation.BaseActivity;

public class SettingsItem extends LinearLayout {
    private View view;

    public SettingsItem(Context context) {
        super(context);
        init(context);
    }

    public SettingsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SettingsItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setItem(String text, boolean showDivider, OnClickListener onClickListener) {
        TextView textView = (TextView)view.findViewById(R.id.text);
        textView.setText(text);
        textView.setTypeface(BaseActivity.titleFont);
        View button = view.findViewById(R.id.button);
        button.setOnClickListener(onClickListener);
        // This only ever hides the divider; calling setItem again with true does not bring back a
        // divider that is already hidden.
        if (!showDivider) {
            view.findViewById(R.id.divider).setVisibility(GONE);
        }
    }

    private void init(Context context) {
        // With a non-null root, inflate attaches the layout and returns that root, so view is this
        // row.
        view = inflate(context, R.layout.settings_item, this);
    }
}
