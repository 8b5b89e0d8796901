package com.pelvarel.mobileapp.webservice.models

/**
 * JvmName makes the selected getter compile as getSelected.
 */
class ShoppingPreferencesItemWS (val dependsOnId: String?,
                                 val id: String,
                                 val imageUrl: String?,
                                 val name: String,
                                 val type: String?,
                                 @get:JvmName("getSelected") var selected: Boolean) {
    /** The blank filler cell of the preferences grid (ShoppingPreferencesFragment); its code is kept as the type. */
    constructor(id: String, name: String, selected: Boolean, code: String?) : this(null, id, null, name, code, selected)
}
