/*
 * Groups nullable options under a name, with a multiselect flag and an optional showIfIdSelected
 * id.
 */
package com.pelvarel.mobileapp.webservice.models

class ShoppingPreferencesSectionWS (val showIfIdSelected: String?,
                                    val multiselect: Boolean,
                                    val name: String,
                                    val  options: List<ShoppingPreferencesItemWS>?)
