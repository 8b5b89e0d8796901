package com.pelvarel.mobileapp.core.common.di

import javax.inject.Qualifier

/**
 * Marks the injected String that is the site's base URL (e.g. the region URL sets take it).
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class BaseUrl
