/*
 * Holds a nullable ISO code and its short form as a value pair.
 */
package com.pelvarel.mobileapp.universalapplication.common.utils

data class EuRegionIsoCodeAndIsoCodeShort(val isoCode: String?, val isoCodeShort: String?)
