package com.pelvarel.mobileapp.core.common.di

/**
 * Build-time values handed to injected classes.
 */
class BuildConfigValues(val defaultLocaleCountryCode: String)
