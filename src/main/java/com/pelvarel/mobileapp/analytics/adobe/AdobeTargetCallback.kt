package com.pelvarel.mobileapp.analytics.adobe

/**
 * The Target callback under the adobe package, where the Product Core PDP imports it.
 */
typealias AdobeTargetCallback<T> = com.pelvarel.mobileapp.analytics.AdobeTargetCallback<T>
