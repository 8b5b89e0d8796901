package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.promotions

/**
 * The banners shown by [PromoPagerAdapter], one page per entry.
 */
class PromoBannersInfo(val promoBannerList: List<Any>)
