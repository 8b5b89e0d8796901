/*
 * Fixed help-site links for the CA region, which PelvaRelCAUrlsImpl returns unchanged whatever
 * language is passed.
 */
package com.pelvarel.mobileapp.universalapplication.regions.ca

const val CA_PRIVACY_STATEMENT_URL =
    "https://help.shop.example/hc/en-us/articles/360034125214-Privacy-Statement"
const val CA_FLX_TERMS_URL =
    "https://help.shop.example/hc/en-us/articles/360042738733-What-are-the-full-FLX-Program-membership-terms-and-conditions"
const val CA_RETURNS_EXCHANGES_URL =
    "https://help.shop.example/hc/en-us/categories/360002167714-Returns-Exchanges"
/**
 * The #{languageCode} token is part of the string, and termsUrl returns it as is.
 */
const val CA_HELP_ARTICLE_URL = "https://help-ca.shop.example/hc/#{languageCode}/articles/360034905714"
