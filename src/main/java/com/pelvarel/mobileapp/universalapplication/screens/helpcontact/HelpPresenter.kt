/*
 * Builds the help list as pairs of an integer id and a localized title, and turns a tapped pair
 * into one action on the help view. The view asks buildItemList for its entries, passing the item
 * id it was opened with. When an entry is tapped, OnItemClick switches on the pair's id and calls
 * back loadWebView, displaySubheadings, loadLiveChat, callCustomerService or
 * showOpenSourceLicenses. The view is registered in the constructor, so it is available from the
 * first request on. The view calls the two analytics methods just before it opens a call dialog or
 * a live chat.
 */
package com.pelvarel.mobileapp.universalapplication.screens.helpcontact

import android.app.Application
import android.content.Context

import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.core.utils.LocaleUtils
import com.pelvarel.mobileapp.core.utils.ManifestUtils
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.universalapplication.utils.HelpURL
import com.pelvarel.mobileapp.universalapplication.utils.isLaunchReservation
import com.pelvarel.mobileapp.universalapplication.utils.europe.CountryConfig
import com.pelvarel.mobileapp.webservice.services.WebService

class HelpPresenter(application: Application, myAccountView: HelpContract.View) :
        BasePresenter<HelpContract.View>(application),
        HelpContract.Presenter{

    /**
     * Each id is both the first half of a list pair and the key that OnItemClick switches on, so
     * the ids must stay distinct. HELP_ITEM_ID instead is the argument key under which the
     * fragment stores its starting id.
     */
    companion object {
        const val HELP_ITEM_ID: String = "ITEM_ID"
        /**
         * HELP_HEADER, PRIVACY_HEADER, CONTACT_HEADER and EMPTY_HEADER have no branch in
         * OnItemClick, so tapping one of them does nothing.
         */
        const val HELP_HEADER: Int = 22
        const val FLEU_CONTACT_CUSTOMER_SERVICE: Int = 16
        const val EMPTY_HEADER: Int = 25
        const val RESERVATIONS_FAQS: Int = 2
        const val FAQS: Int = 1
        const val FLEU_FAQS: Int = 13
        const val FLEU_RESERVATIONS_FAQS: Int = 14
        const val PRIVACY_HEADER: Int = 23
        const val TERMS_OF_USE: Int = 5
        const val FLEU_TERMS_AND_CONDITIONS: Int = 17
        const val FLEU_RESERVATIONS_TERMS_AND_CONDITIONS: Int = 18
        const val DATA_USE: Int = 7
        const val DATA_USE_DO_NOT_SELL: Int = 9
        const val DATA_USE_MANAGE: Int = 10
        const val PRIVACY_STATEMENT: Int = 6
        const val ACCESSIBILITY_STATEMENT: Int = 27
        const val FLEU_PRIVACY_STATEMENT: Int = 19
        const val FLEU_RIGHT_OF_WITHDRAWAL: Int = 20
        const val FLEU_YOUR_PRIVACY_RIGHTS: Int = 21
        const val LAUNCH_PROCEDURE_DETAILS: Int = 11
        const val CONTACT_HEADER: Int = 24
        const val CALL_CUSTOMER_SERVICE: Int = 4
        const val FLEU_CALL_CUSTOMER_SERVICE: Int = 15
        const val CHAT_CUSTOMER_SERVICE: Int = 26
        const val EMAIL_CUSTOMER_SERVICE: Int = 3
        const val OPEN_SOURCE_LICENSES: Int = 12
        const val NOTICE_OF_FINANCIAL_INCENTIVES: Int = 29
        const val DO_NO_SELL_MY_INFORMATION: Int = 28
    }

    init {
        // Registers the view during construction, so it is set before any list is built or any
        // click is handled.
        setView(myAccountView, this)
    }

    /**
     * Only DATA_USE picks the sublist; null, -1 and any other id fall through to the full list.
     * Example: a fragment opened with DATA_USE gets two entries, DATA_USE_DO_NOT_SELL followed by
     * DATA_USE_MANAGE.
     */
    override fun buildItemList(itemId: Int?): ArrayList<Pair<Int, String>> {
        when (itemId) {
            DATA_USE -> return buildDataUseItemList()
            else -> return buildItemList()
        }
    }

    /**
     * Builds the sublist shown after DATA_USE is tapped; in OnItemClick both of its entries open
     * web pages.
     */
    private fun buildDataUseItemList(): ArrayList<Pair<Int, String>> {
        var list: ArrayList<Pair<Int, String>> = ArrayList()

        list.add(Pair(DATA_USE_DO_NOT_SELL, applicationContext.getString(R.string.help_data_use_do_not_sell)))
        list.add(Pair(DATA_USE_MANAGE, applicationContext.getString(R.string.help_data_use_manage)))

        return list
    }


    /**
     * Builds the main list in display order: a help section, a privacy section, a contact section
     * and, after an untitled header, the licenses entry. Each header pair comes before the entries
     * of its section.
     */
    private fun buildItemList(): ArrayList<Pair<Int, String>> {
        var list: ArrayList<Pair<Int, String>> = ArrayList()

        list.add(Pair(HELP_HEADER, applicationContext.getString(R.string.help_header_help)))
        // Both reservation entries depend on the same check, so they appear together or not at
        // all. When they appear, the help section holds five entries counting its header, instead
        // of three.
        if (isLaunchReservation(applicationContext))
            list.add(Pair(LAUNCH_PROCEDURE_DETAILS, applicationContext.getString(R.string.help_launch_procedure_details)))
        if (isLaunchReservation(applicationContext))
            list.add(Pair(RESERVATIONS_FAQS, applicationContext.getString(R.string.help_reservation_faqs_title)))
        list.add(Pair(FAQS, applicationContext.getString(R.string.help_faqs)))
        list.add(Pair(ACCESSIBILITY_STATEMENT, applicationContext.getString(R.string.help_accessibility_statement)))
        list.add(Pair(PRIVACY_HEADER, applicationContext.getString(R.string.help_header_privacy)))
        list.add(Pair(TERMS_OF_USE, applicationContext.getString(R.string.generic_terms_of_use)))
        list.add(Pair(PRIVACY_STATEMENT, applicationContext.getString(R.string.help_privacy_statement)))
        list.add(Pair(NOTICE_OF_FINANCIAL_INCENTIVES, applicationContext.getString(R.string.help_notice_of_financial_incentives)))
        list.add(Pair(DO_NO_SELL_MY_INFORMATION, applicationContext.getString(R.string.privacy_do_not_sell_or_share_my_personal_information)))
        // Tapping DATA_USE opens the sublist through displaySubheadings rather than a page.
        list.add(Pair(DATA_USE, applicationContext.getString(R.string.help_data_use)))
        list.add(Pair(CONTACT_HEADER, applicationContext.getString(R.string.help_header_contact)))
        list.add(Pair(CHAT_CUSTOMER_SERVICE, applicationContext.getString(R.string.help_chat)))
        list.add(Pair(CALL_CUSTOMER_SERVICE, applicationContext.getString(R.string.help_call_customer_service)))
        list.add(Pair(EMAIL_CUSTOMER_SERVICE, applicationContext.getString(R.string.help_email_customer_service)))
        list.add(Pair(EMPTY_HEADER, ""))
        list.add(Pair(OPEN_SOURCE_LICENSES, applicationContext.getString(R.string.help_open_source_licenses)))
        return list
    }

    private fun buildFLEUItemList(): ArrayList<Pair<Int, String>> {
        var list: ArrayList<Pair<Int, String>> = ArrayList()

        list.add(Pair(HELP_HEADER, applicationContext.getString(R.string.help_header_help)))
        list.add(Pair(FLEU_FAQS, applicationContext.getString(R.string.help_faqs)))
        list.add(Pair(PRIVACY_HEADER, applicationContext.getString(R.string.help_header_privacy)))
        list.add(Pair(FLEU_TERMS_AND_CONDITIONS, applicationContext.getString(R.string.generic_terms_conditions)))
        list.add(Pair(FLEU_RESERVATIONS_TERMS_AND_CONDITIONS, applicationContext.getString(R.string.help_reservation_terms_and_conditions_title)))
        list.add(Pair(FLEU_PRIVACY_STATEMENT, applicationContext.getString(R.string.help_privacy_statement)))
        list.add(Pair(FLEU_RIGHT_OF_WITHDRAWAL, applicationContext.getString(R.string.help_right_of_withdrawal)))
        list.add(Pair(FLEU_YOUR_PRIVACY_RIGHTS, applicationContext.getString(R.string.help_privacy_rights_title)))
        list.add(Pair(CONTACT_HEADER, applicationContext.getString(R.string.help_header_contact)))
        list.add(Pair(FLEU_CALL_CUSTOMER_SERVICE, applicationContext.getString(R.string.help_call_customer_service)))
        list.add(Pair(FLEU_CONTACT_CUSTOMER_SERVICE, applicationContext.getString(R.string.help_contact_customer_service)))
        list.add(Pair(EMPTY_HEADER, ""))
        list.add(Pair(OPEN_SOURCE_LICENSES, applicationContext.getString(R.string.help_open_source_licenses)))
        return list
    }

    /**
     * Maps each id to exactly one view call. Most ids open a web page titled with the pair's text,
     * taking the URL from a string resource, from HelpURL, or from a base URL joined with a
     * resource path.
     */
    override fun OnItemClick(item: Pair<Int, String>) {
        WebService.getBaseUrl(applicationContext)

        when (item.first) {
            RESERVATIONS_FAQS -> view.loadWebView(item.second, applicationContext.getString(R.string.url_reservation_faqs))
            // Passes the whole pair on; the fragment forwards it to
            // HelpActivity.showSubheadingsPage.
            DATA_USE -> (view as HelpContract.View).displaySubheadings(item)
            DATA_USE_MANAGE -> view.loadWebView(item.second, applicationContext.getString(R.string.url_data_use))
            DATA_USE_DO_NOT_SELL -> view.loadWebView(item.second, applicationContext.getString(R.string.url_data_use_do_not_sell))
            FAQS -> view.loadWebView(item.second, HelpURL.getFAQ(applicationContext))
            FLEU_FAQS -> view.loadWebView(item.second, HelpURL.getFAQ(applicationContext))
            TERMS_OF_USE -> view.loadWebView(item.second, HelpURL.getTermsOfUse(applicationContext))
            PRIVACY_STATEMENT -> view.loadWebView(item.second, HelpURL.getPrivacyPolicy(applicationContext))
            // The resource path is appended to the base URL from CountryConfig, so the resource
            // holds only the path part.
            FLEU_TERMS_AND_CONDITIONS -> view.loadWebView(item.second, CountryConfig.getBaseUrl() + applicationContext.getString(R.string.url_fleu_terms_and_conditions))
            FLEU_RESERVATIONS_TERMS_AND_CONDITIONS -> view.loadWebView(item.second, applicationContext.getString(R.string.url_fleu_reservation_terms_and_conditions))
            FLEU_PRIVACY_STATEMENT -> view.loadWebView(item.second, HelpURL.getPrivacyPolicy(applicationContext))
            FLEU_RIGHT_OF_WITHDRAWAL -> view.loadWebView(item.second, CountryConfig.getBaseUrl() + applicationContext.getString(R.string.url_fleu_right_withdrawal))
            // The fixed host is joined with the resource string after formatWithMap applies a map
            // whose lang entry is the locale code that LocaleUtils returns for the manifest site
            // id.
            FLEU_YOUR_PRIVACY_RIGHTS -> view.loadWebView(item.second, "https://www.retailer-emea.example/" + getString(R.string.url_fleu_your_privacy_rights).formatWithMap(mapOf("lang" to LocaleUtils.getLocaleCode(ManifestUtils.getSiteId(applicationContext)))))
            LAUNCH_PROCEDURE_DETAILS -> view.loadWebView(item.second, HelpURL.getLaunchProcedureDetails(applicationContext))
            // Chat passes only a URL and no title, because the view opens it with a browser intent
            // rather than a custom tab.
            CHAT_CUSTOMER_SERVICE -> view.loadLiveChat(getString(R.string.url_chat_customer_service))
            ACCESSIBILITY_STATEMENT ->
                if (com.pelvarel.mobileapp.core.utils.ManifestUtils.getSiteId(applicationContext) == "flca") {
                    view.loadWebView(item.second, getString(R.string.url_accessibility_statement))
                } else {
                    view.loadWebView(item.second, HelpURL.getAccessibilityStatement(applicationContext))
                }
            EMAIL_CUSTOMER_SERVICE -> view.loadWebView(item.second, getString(R.string.url_email_customer_service))
            // Both call ids lead to the same dialog, and the view looks up the phone number
            // itself.
            CALL_CUSTOMER_SERVICE -> view.callCustomerService()
            FLEU_CALL_CUSTOMER_SERVICE -> view.callCustomerService()
            FLEU_CONTACT_CUSTOMER_SERVICE -> view.loadWebView(item.second, "https://help.retailer.example/hc/" + applicationContext.getString(R.string.url_fleu_contact_us))
            OPEN_SOURCE_LICENSES -> view.showOpenSourceLicenses()
            NOTICE_OF_FINANCIAL_INCENTIVES -> view.loadWebView(item.second, applicationContext.getString(R.string.url_notice_of_financial_incentives))
            DO_NO_SELL_MY_INFORMATION -> view.loadWebView(item.second, applicationContext.getString(R.string.url_do_not_sell_my_information))
            else -> {
            }
        }
    }

    /**
     * Builds a fresh map on each call, holding one events entry, and sends it under the Call
     * Center action. The view calls this when the call dialog appears, before the user confirms.
     */
    override fun sendCallStoreAnalytics(context: Context) {
        val eventsMap = HashMap<String, String>()
        eventsMap["&&events"] = "event275"

        AppAnalytics.getInstance(context).trackEvent("Call Center", eventsMap)
    }

    /**
     * Has the same shape as the call event, but uses the Live Chat action and its own event value.
     * It is sent before the chat URL is opened.
     */
    override fun sendLiveChatAnalytics(context: Context) {
        val eventsMap = HashMap<String, String>()
        eventsMap["&&events"] = "event274"

        AppAnalytics.getInstance(context).trackEvent("Live Chat", eventsMap)
    }


}
