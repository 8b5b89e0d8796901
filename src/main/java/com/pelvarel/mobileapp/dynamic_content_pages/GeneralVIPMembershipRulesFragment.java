/*
 * Shows the VIP membership rules content page. It gives the base fragment a title read from string
 * resources and a fixed content address, and it records a page view each time its view is created.
 */
package com.pelvarel.mobileapp.dynamic_content_pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvarel.mobileapp.R;
import com.pelvarel.mobileapp.base.vendors.CoreMetrics;

public class GeneralVIPMembershipRulesFragment extends BaseDynamicContentFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Runs only after the base view has been built, and it runs again each time the view is
        // recreated.
        CoreMetrics.firePageView("vip-rules", "MOBILEAPP-ACCOUNT");

        return view;
    }

    @Override
    protected String getTitle() {
        // Unlike the other content pages, this title comes from a resource, so it follows the
        // app's localized strings.
        return getString(R.string.vip_membership_rules_title);
    }

    @Override
    protected String getUrl() {
        return "https://www.retailer.example/content/generalContent.cfm?alias=FLAppGeneralVIPRules";
    }
}
