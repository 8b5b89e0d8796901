/*
 * Wraps one platform's minimum-version pair, which may itself be null.
 */
package com.pelvarel.mobileapp.webservice.models

class MobileConfigOSWS(val minVersions: MobileConfigMinVersionWS?)
