/*
 * Supplies the base dynamic-content fragment with a fixed upper-case title and the content-page
 * address for the FAQ page.
 */
package com.pelvarel.mobileapp.dynamic_content_pages;

public class FAQsFragment extends BaseDynamicContentFragment {

    @Override
    protected String getTitle() {
        return "FAQS";
    }

    @Override
    protected String getUrl() {
        return "https://www.retailer.example/content/generalContent.cfm?alias=FLAppFAQ";
    }
}
