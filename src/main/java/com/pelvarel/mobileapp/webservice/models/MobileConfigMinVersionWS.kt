/*
 * Holds required and recommended version strings, and either may be null.
 */
package com.pelvarel.mobileapp.webservice.models

class MobileConfigMinVersionWS(val required: String?,
                               val recommended: String?)
