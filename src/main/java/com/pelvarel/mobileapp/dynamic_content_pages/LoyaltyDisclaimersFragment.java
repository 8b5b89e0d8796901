/*
 * Supplies the base dynamic-content fragment with a fixed upper-case title and the content-page
 * address for the loyalty offer disclaimers.
 */
package com.pelvarel.mobileapp.dynamic_content_pages;

public class LoyaltyDisclaimersFragment extends BaseDynamicContentFragment {

    @Override
    protected String getTitle() {
        return "LOYALTY DISCLAIMERS";
    }

    @Override
    protected String getUrl() {
        return "https://www.retailer.example/content/generalContent.cfm?alias=FLAppLoyaltyOfferDisclaimers";
    }

}
