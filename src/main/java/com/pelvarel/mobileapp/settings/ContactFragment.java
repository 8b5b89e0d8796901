/*
 * Shows the contact settings page, with a row that opens an email draft to customer service and a
 * phone number that opens the dialer. The email row is a SettingsItem placed into the layout's
 * item frame. The phone number is taken from text already in the layout and kept for callPhone.
 */
package com.pelvarel.mobileapp.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelvarel.mobileapp.R;
import com.pelvarel.mobileapp.base.navigation.BaseFragment;
import com.pelvarel.mobileapp.base.vendors.CoreMetrics;

public class ContactFragment extends BaseFragment {

    private static final int PERMISSION_CALL_PHONE_REQUEST_CODE = 1;
    private String phoneNumber;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {

        View view = super.onCreateView(inflater, viewGroup, bundle);

        CoreMetrics.firePageView("contact", "MOBILEAPP_SETTINGS");

        // email customer service
        FrameLayout emailLayout = (FrameLayout)view.findViewById(R.id.item_layout);
        // The item gets its label and click handler before it is added to the frame.
        SettingsItem emailItem = new SettingsItem(view.getContext());
        emailItem.setItem("Email Customer Service", false, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Recipient and subject come from string resources; EXTRA_EMAIL takes an array,
                // hence the one-element array.
                String recipient = getResources().getString(R.string.settings_email_recipient);
                String subject = getResources().getString(R.string.settings_email_subject);
                Intent email = new Intent(Intent.ACTION_SENDTO);
                email.setData(Uri.parse("mailto:")); // only email apps should handle this
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{recipient});
                email.putExtra(Intent.EXTRA_SUBJECT, subject);
                startActivity(email);
            }
        });
        emailLayout.addView(emailItem);

        // hot-link phone number
        TextView contactLink = (TextView)view.findViewById(R.id.customer_service_phone_number);
        // The dialed number is whatever text the layout shows, read once when the view is created.
        phoneNumber = contactLink.getText().toString();
        underlineTextView(contactLink);
        contactLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callPhone();
            }
        });

        return view;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.settings_contact_fragment;
    }

    @Override
    protected String getTitle() {
        return "SETTINGS";
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call, so no
     * phone permission is needed here.
     */
    private void callPhone() {

        if (phoneNumber != null) {
            Uri uri = Uri.parse("tel:" + phoneNumber);
            Intent callIntent = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(callIntent);
        }
    }
}
