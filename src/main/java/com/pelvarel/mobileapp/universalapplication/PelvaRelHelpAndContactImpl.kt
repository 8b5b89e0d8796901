/*
 * Builds help, contact and accessibility-statement links from a language code. Each method matches
 * the code exactly and case-sensitively against a fixed list. The accessibility and contact
 * methods fall back to a general or English link, but the help-centre method passes unknown codes
 * straight through.
 */
package com.pelvarel.mobileapp.universalapplication

import com.pelvarel.mobileapp.universalapplication.common.HelpAndContactUrls

/**
 * Implementation of HelpAndContactUrls.
 */
class PelvaRelHelpAndContactImpl : HelpAndContactUrls {

    override fun getAccessibilityStatementUrl(languageCode: String?): String {
        // without a language code, return the general accessibility statement URL
        if (languageCode.isNullOrEmpty()) return "https://www.shop.example/accessibility-statement"

        // Only the six listed codes get a statement PDF; any other code, such as "EN" or "pt",
        // returns the general page straight from inside the when.
        val fileName = when (languageCode) {
            "en" -> "2025_06_23_accessibility_statements/Accessibility_Statement_EN"
            "de" -> "2025_06_23_accessibility_statements/Erkla%CC%88rung_zur_Barrierefreiheit"
            "es" -> "2025_06_23_accessibility_statements/Declaracio%CC%81n_de_accesibilidad_ES"
            "fr" -> "2025_06_23_accessibility_statements/E%CC%81nonce%CC%81_d%E2%80%99accessibilite%CC%81_FR"
            "nl" -> "2025_06_23_accessibility_statements/Toegankelijkheidsverklaring_NL"
            "it" -> "2025_06_23_accessibility_statements/Dichiarazione_di_accessibilita%CC%80_IT"
            else -> return "https://www.shop.example/accessibility-statement"
        }

        // The chosen file name is placed into a PDF link, which is then passed to an embedded
        // viewer as its url parameter.
        return "https://docs.google.com/gview?embedded=true&url=https://images.shop.example/content/dam/final/shopeurope/Online_activations/downloads/$fileName.pdf"
    }

    override fun getContactUrl(languageCode: String?, useEuropeUrls: Boolean): String {
        // With Europe links off, the language code is ignored and a single fixed page is returned.
        if (!useEuropeUrls) {
            return "https://help.shop.example/hc/en-us/articles/360046621694-Contact-Us"
        }

        // #{languageCode} is plain text, not a Kotlin template, because it has no $; the replace
        // call on the last line swaps in the mapped code.
        val baseUrl = "https://help.shop-eu.example/hc/#{languageCode}/articles/17626354714769-Contact-Us"

        val language = when (languageCode) {
            "en" -> "en-gb"
            "nl" -> "nl"
            "es" -> "es"
            "fr" -> "fr"
            "it" -> "it"
            "de" -> "de"
            else -> "en-gb"
        }

        return baseUrl.replace("#{languageCode}", language)
    }

    override fun getHelpCenterUrl(languageCode: String?): String {
        if (languageCode.isNullOrEmpty()) return "https://help.shop-eu.example/hc/en-gb"

        // Codes other than "en" are used unchecked, so "pt" yields the pt help-centre path.
        val language = when (languageCode) {
            "en" -> "en-gb"
            else -> languageCode
        }

        return "https://help.shop-eu.example/hc/$language"
    }
}
