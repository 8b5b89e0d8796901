/*
 * Each of the six flags is a nullable Boolean, so callers must handle null as well as true and
 * false.
 */
package com.pelvarel.mobileapp.webservice.models

class MobileConfigFeaturesWS(val sso: Boolean?,
                             val flx: Boolean?,
                             val adyen: Boolean?,
                             val dhs: Boolean?,
                             val ttl: Boolean?,
                             val editBirthday: Boolean?)
