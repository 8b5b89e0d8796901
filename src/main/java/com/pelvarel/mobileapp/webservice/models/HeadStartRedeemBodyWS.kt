/*
 * Wraps the quantity data in one data field, which is null unless given.
 */
package com.pelvarel.mobileapp.webservice.models

data class HeadStartRedeemBodyWS(
    val data: HeadStartRedeemQuantityDataWS? = null
)
