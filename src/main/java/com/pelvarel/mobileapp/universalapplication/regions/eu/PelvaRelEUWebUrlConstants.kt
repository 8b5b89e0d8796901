/*
 * Holds the language codes and fixed links that PelvaRelEUUrlsImpl chooses between: per-language
 * help and returns-portal pages, plus the pieces it joins into FLX terms PDF links opened through
 * a document viewer.
 */
package com.pelvarel.mobileapp.universalapplication.regions.eu

/**
 * These lowercase codes are compared with exact equality, so a code only matches when it is passed
 * in lowercase.
 */
const val LANGUAGE_DE = "de"
const val LANGUAGE_FR = "fr"
const val LANGUAGE_IT = "it"
const val LANGUAGE_ES = "es"
const val LANGUAGE_NL = "nl"
const val LANGUAGE_EN = "en"

// US
const val EU_US_RETURNS_EXCHANGES_URL =
    "https://help.shop.example/hc/en-us/categories/360002167714-Returns-Exchanges"

// UK
const val EU_UK_RETURNS_EXCHANGES_URL =
    "https://help-eu.shop.example/hc/en-gb/articles/17446802208529-Returns-Refunds"
/**
 * The UK pages serve both en and any unrecognised code.
 */
const val EU_UK_READY_RETURNS_SEARCH_ORDERS_URL =
    "https://shopunitedkingdom.returns.example/en/search-order/"

// DE
const val EU_DE_READY_RETURNS_SEARCH_ORDERS_URL =
    "https://shopgermany.returns.example/de/search-order/"
const val EU_DE_RETURNS_EXCHANGES_URL =
    "https://help-eu.shop.example/hc/de/articles/17446802208529-R\u00fcckgaben-R\u00fcckerstattungen"

// FR
const val EU_FR_READY_RETURNS_SEARCH_ORDERS_URL =
    "https://shopfrance.returns.example/fr/search-order/"
const val EU_FR_RETURNS_EXCHANGES_URL =
    "https://help-eu.shop.example/hc/fr/articles/17446802208529-Retours-Remboursements"

// IT
const val EU_IT_READY_RETURNS_SEARCH_ORDERS_URL =
    "https://shopitaly.returns.example/it/search-order/"
const val EU_IT_RETURNS_EXCHANGES_URL =
    "https://help-eu.shop.example/hc/it/articles/17446802208529-Resi-Rimborsi"

// ES
const val EU_ES_READY_RETURNS_SEARCH_ORDERS_URL =
    "https://shopspain.returns.example/es/search-order/"
const val EU_ES_RETURNS_EXCHANGES_URL =
    "https://help-eu.shop.example/hc/es/articles/17446802208529-Devoluciones-Reembolsos"

// NL
const val EU_NL_READY_RETURNS_SEARCH_ORDERS_URL =
    "https://shopnetherlands.returns.example/nl/search-order/"
const val EU_NL_RETURNS_EXCHANGES_URL =
    "https://help-eu.shop.example/hc/nl/articles/17446802208529-Retourneren-terugbetalingen"

// FLX terms
const val EU_FLX_TERMS_URL =
    "https://help.shop.example/hc/en-us/articles/360042738733-What-are-the-full-FLX-Program-membership-terms-and-conditions"
/**
 * Its spaces are already percent-encoded because the caller's language code and .pdf are appended
 * directly after this prefix.
 */
const val EU_FLX_T_AND_C_PREFIX_NAME = "EMEA%20T-C%20FLX%202.0%20"
/**
 * This prefix is followed by one of the uppercase EU_FLX_TERMS_LABEL values, inside
 * EU_FLX_T_T_FOLDER_PATH.
 */
const val EU_FLX_T_AND_T_PREFIX_NAME = "EMEA_Terms_FLX_2_"
/**
 * en maps to this UK label rather than to EN.
 */
const val EU_FLX_TERMS_LABEL_EN = "UK"
/**
 * The PDF address is appended directly after url=, so the final link opens the file in this
 * viewer.
 */
const val DOCS_PREFIX = "https://docs.google.com/gview?embedded=true&url="
const val EU_IMAGES_URL = "https://images.shop.example"
/**
 * The path begins and ends with a slash, so it joins EU_IMAGES_URL, which has no trailing slash,
 * and a file name without extra separators.
 */
const val EU_FLX_ASSETS_PATH = "/content/dam/final/shopeurope/Online_activations/downloads/"
const val EU_FLX_TERMS_LABEL_DE = "DE"
const val EU_FLX_TERMS_LABEL_FR = "FR"
const val EU_FLX_TERMS_LABEL_IT = "IT"
const val EU_FLX_TERMS_LABEL_ES = "ES"
const val EU_FLX_TERMS_LABEL_NL = "NL"
/**
 * The folder ends with a slash so a file name can follow directly, and only flxTermsDocumentUrl
 * uses it.
 */
const val EU_FLX_T_T_FOLDER_PATH = "2025_08_13_flx_new_terms/"
