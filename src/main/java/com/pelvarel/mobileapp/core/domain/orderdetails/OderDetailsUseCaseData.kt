/*
 * Carries the order number that identifies which order's details to fetch.
 */
package com.pelvarel.mobileapp.core.domain.orderdetails

data class OderDetailsUseCaseData(val orderNumber: String)
