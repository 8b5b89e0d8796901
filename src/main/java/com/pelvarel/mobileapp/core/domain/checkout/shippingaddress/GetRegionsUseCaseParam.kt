/*
 * Holds the country code whose regions are to be fetched.
 */
package com.pelvarel.mobileapp.core.domain.checkout.shippingaddress

data class GetRegionsUseCaseParam(val countryCode: String)
