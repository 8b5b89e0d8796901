package com.pelvarel.mobileapp.core.webservice.storage

/**
 * The core module's name for the web service preferences: the same store as
 * [com.pelvarel.mobileapp.webservice.storage.WebServiceSharedPrefManager].
 */
typealias WebServiceSharedPrefManager = com.pelvarel.mobileapp.webservice.storage.WebServiceSharedPrefManager
