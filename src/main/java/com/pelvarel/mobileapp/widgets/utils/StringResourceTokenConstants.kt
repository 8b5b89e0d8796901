package com.pelvarel.mobileapp.widgets.utils

/**
 * Names of the #{placeholders} in the app's string resources, filled with formatWithMap. Each
 * token is the camelCase form of its constant name: #{cartItemQuantity}, #{zipCode}, ...
 */
object StringResourceTokenConstants {
    const val FIELD_NAME = "fieldName"
    const val MIN_AGE = "minAge"
}
