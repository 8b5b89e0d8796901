/*
 * Shows the sweepstakes rules content page. It gives the base fragment a fixed title and content
 * address, and it records a page view under the settings category each time its view is created.
 */
package com.pelvarel.mobileapp.dynamic_content_pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvarel.mobileapp.base.vendors.CoreMetrics;

public class SweepstakesDetailsFragment extends BaseDynamicContentFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Runs after the base view is built, so the metric fires again whenever the view is
        // recreated.
        CoreMetrics.firePageView("sweepstakes-details", "MOBILEAPP_SETTINGS");

        return view;
    }

    @Override
    protected String getTitle() {
        return "SWEEPSTAKES DETAILS";
    }

    @Override
    protected String getUrl() {
        return "https://www.retailer.example/content/generalContent.cfm?alias=FLAppSweepstakesRules";
    }

}
