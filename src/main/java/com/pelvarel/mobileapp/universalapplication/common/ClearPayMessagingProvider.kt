package com.pelvarel.mobileapp.universalapplication.common

/**
 * Decides whether the Clearpay (pay-later) message is shown for the selected country.
 */
interface ClearPayMessagingProvider
