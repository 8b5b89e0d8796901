/*
 * Builds the help and policy links shown in the app. Most methods return a URL string resource
 * unchanged, and the VIP and FLX links prepend the web service base URL. getReturnFAQFLEU picks a
 * language tag from the current country and the site locale, then fills a fixed help-centre URL
 * template with it.
 */
package com.pelvarel.mobileapp.universalapplication.utils

import android.content.Context

import com.pelvarel.mobileapp.core.utils.LocaleUtils
import com.pelvarel.mobileapp.core.utils.ManifestUtils
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.utils.europe.CountryConfig
import com.pelvarel.mobileapp.webservice.services.WebService

object HelpURL {

    fun getFAQ(context: Context): String {
        return context.getString(R.string.url_faqs)
    }

    fun getTermsOfUse(context: Context): String {
        return context.getString(R.string.url_terms_of_service)
    }

    fun getPrivacyPolicy(context: Context): String {
        return context.getString(R.string.url_privacy_policy)
    }

    fun getAccessibilityStatement(context: Context): String {
        return context.getString(R.string.url_accessibility_statement)
    }

    fun getVipMembershipRules(context: Context): String {
        return WebService.getBaseUrl(context) + LocaleUtils.getLocaleCode(ManifestUtils.getSiteId(context)) + "/" + context.getString(R.string.url_vip_member_rules)
    }

    /**
     * The FAQ path resource goes through formatWithMap with the site's locale code under the key
     * lang, and the result is joined to the base URL with a slash.
     */
    fun getFLXFaq(context: Context): String {
        return WebService.getBaseUrl(context) + "/" + context.getString(R.string.url_loyalty_dashboard_faq).formatWithMap(
            mapOf(
                "lang" to LocaleUtils.getLocaleCode(
                    ManifestUtils.getSiteId(context)
                )
            )
        )
    }

    fun getFLXTermsAndConditions(context: Context): String {
        return WebService.getBaseUrl(context) + "/" + context.getString(R.string.url_flx_terms_and_conditions)
    }

    fun getReturnsUrl(context: Context): String {
        return context.getString(R.string.url_my_orders_returns)
    }

    fun getReturnGuideLinesUrl(context: Context): String {
        return context.getString(R.string.url_my_orders_guidelines)
    }

    fun getLaunchProcedureDetails(context: Context): String {
        return context.getString(R.string.url_launch_procedure)
    }

    fun getConfirmAccountScreenFAQUrl(context: Context): String {
        return context.getString(R.string.url_confirm_account_screen_faq)
    }

    /**
     * Maps the country plus the site locale to a help-centre language tag. A country with one
     * local language uses it when the locale matches and an English variant otherwise, while BE
     * and LU accept two local languages. Any unlisted country, including a null code, falls out of
     * the when, which has no else, and reaches the en-gb return.
     */
    fun getReturnFAQFLEU(context: Context):String{
        val countryCode = CountryConfig.getCurrentCountryCode()
        // Country codes are matched case-sensitively against upper-case literals.
        when(countryCode){
            "DE" -> return if (LocaleUtils.getLocaleCode(ManifestUtils.getSiteId(context)) == "de") {
                getFLEUReturnFAQURL(context, "de")
            } else {
                getFLEUReturnFAQURL(context,"en-gb")
            }
            "ES" -> return if (LocaleUtils.getLocaleCode(ManifestUtils.getSiteId(context)) == "es"){
                getFLEUReturnFAQURL(context,"es")
            } else {
                getFLEUReturnFAQURL(context,"en-es")
            }
            "FR" -> return if (LocaleUtils.getLocaleCode(ManifestUtils.getSiteId(context)) == "fr"){
                getFLEUReturnFAQURL(context,"fr")
            } else {
                getFLEUReturnFAQURL(context,"en-gb")
            }
            "IT" -> return if (LocaleUtils.getLocaleCode(ManifestUtils.getSiteId(context)) == "it"){
                getFLEUReturnFAQURL(context,"it")
            } else {
                getFLEUReturnFAQURL(context,"en-it")
            }
            "NL" -> return if (LocaleUtils.getLocaleCode(ManifestUtils.getSiteId(context)) == "nl"){
                getFLEUReturnFAQURL(context,"nl")
            } else {
                getFLEUReturnFAQURL(context,"en-nl")
            }
            "GB" -> return getFLEUReturnFAQURL(context,"en-gb")
            "BE" -> return if (LocaleUtils.getLocaleCode(ManifestUtils.getSiteId(context)) == "fr"){
                getFLEUReturnFAQURL(context,"fr-be")
            } else if (LocaleUtils.getLocaleCode(ManifestUtils.getSiteId(context)) == "nl"){
                getFLEUReturnFAQURL(context,"nl-be")
            } else {
                getFLEUReturnFAQURL(context,"en-be")
            }
            "LU" -> return  if (LocaleUtils.getLocaleCode(ManifestUtils.getSiteId(context)) == "fr"){
                getFLEUReturnFAQURL(context,"fr-lu")
            }else if (LocaleUtils.getLocaleCode(ManifestUtils.getSiteId(context)) == "de"){
                getFLEUReturnFAQURL(context,"de")
            } else {
                getFLEUReturnFAQURL(context,"en-lu")
            }
        }
    return getFLEUReturnFAQURL(context ,"en-gb")
    }


    /**
     * Every return FAQ link shares the fixed help-centre host and /hc/ prefix. Only the lang value
     * differs, filled into the url_fleu_return_faq template through formatWithMap.
     */
    private fun getFLEUReturnFAQURL(context: Context, lang: String): String {
        return "https://help.storefront.example/hc/" +
                context.getString(R.string.url_fleu_return_faq).formatWithMap(
                    mapOf("lang" to lang))

    }
}
