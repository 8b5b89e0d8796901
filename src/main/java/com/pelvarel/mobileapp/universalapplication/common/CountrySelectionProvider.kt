package com.pelvarel.mobileapp.universalapplication.common

/**
 * The country selection the app provides through dependency injection (CountrySelectionProviderImpl,
 * CountrySelectionProviderModule). No caller names a member of it; the country itself is chosen
 * with CountryConfig.
 */
interface CountrySelectionProvider
