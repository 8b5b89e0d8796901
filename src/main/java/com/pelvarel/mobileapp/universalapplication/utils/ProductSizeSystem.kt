package com.pelvarel.mobileapp.universalapplication.utils

/**
 * The size systems a shoe size can be shown in. The order is the order of the size-system tabs
 * (and of PDPUtils.getSizeSystemLists): EU, UK, US.
 */
enum class ProductSizeSystem {
    EU,
    UK,
    US
}
