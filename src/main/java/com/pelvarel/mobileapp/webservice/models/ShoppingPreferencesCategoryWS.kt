/*
 * Names a preference category by id and holds its sections, which may be null.
 */
package com.pelvarel.mobileapp.webservice.models

class ShoppingPreferencesCategoryWS (val name: String,
                                     val id: String,
                                     val sections: List<ShoppingPreferencesSectionWS>?)
