package com.pelvarel.mobileapp.webservice.models

/**
 * JvmName makes the isSelected getter compile as getSelected, not isSelected.
 */
class ShoppingPreferencesItemWS (val dependsOnId: String?,
                                 val id: String,
                                 val imageUrl: String?,
                                 val name: String,
                                 val type: String?,
                                 @get:JvmName("getSelected") var isSelected: Boolean)
