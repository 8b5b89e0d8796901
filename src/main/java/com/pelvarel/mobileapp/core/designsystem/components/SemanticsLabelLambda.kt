/*
 * Serves several one-argument callbacks chosen by branch, all built around one id. Branch 0
 * matches a numeric string against id and returns a Boolean. Branches 1 to 8 write a label with id
 * appended, such as "title_text 7" or "store_locator_location_pin_7", through
 * SemanticsPropertiesKt.v and return Unit. Any other branch throws.
 */
package com.pelvarel.mobileapp.core.designsystem.components

import androidx.compose.ui.semantics.SemanticsPropertiesKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

class SemanticsLabelLambda(
    val id: Int,
    val branch: Int
) : Function1<Any, Any> {
    override fun invoke(receiver: Any): Any {
        when (branch) {
            0 -> {
                // Returns true only when the string parses to id: "42" matches id 42. A
                // non-numeric string makes Integer.parseInt throw NumberFormatException instead of
                // returning false.
                return (id == Integer.parseInt(
                    receiver as String
                )) as Any
            }
            1 -> {
                receiver as SemanticsPropertyReceiver
                SemanticsPropertiesKt.v("title_text $id", receiver)
                return Unit as Any
            }
            2 -> {
                receiver as SemanticsPropertyReceiver
                SemanticsPropertiesKt.v("default_text $id", receiver)
                return Unit as Any
            }
            3 -> {
                receiver as SemanticsPropertyReceiver
                SemanticsPropertiesKt.v("description_text $id", receiver)
                return Unit as Any
            }
            4 -> {
                receiver as SemanticsPropertyReceiver
                SemanticsPropertiesKt.v("right_arrow_icon $id", receiver)
                return Unit as Any
            }
            5 -> {
                receiver as SemanticsPropertyReceiver
                SemanticsPropertiesKt.v("product_name $id", receiver)
                return Unit as Any
            }
            6 -> {
                receiver as SemanticsPropertyReceiver
                SemanticsPropertiesKt.v("product_category $id", receiver)
                return Unit as Any
            }
            7 -> {
                receiver as SemanticsPropertyReceiver
                SemanticsPropertiesKt.v("product_sale_price $id", receiver)
                return Unit as Any
            }
            8 -> {
                receiver as SemanticsPropertyReceiver
                // The pin branch is the only one that calls SemanticsPropertiesKt.h before setting
                // its label, and its label joins id with an underscore rather than a space.
                SemanticsPropertiesKt.h(receiver)
                SemanticsPropertiesKt.v("store_locator_location_pin_$id", receiver)
                return Unit as Any
            }
            else -> {
                // The receiver is cast to Int before the throw, so a receiver that is not an Int
                // fails with ClassCastException instead of the index message. The message names
                // id, not the receiver.
                receiver as Int
                throw IndexOutOfBoundsException("Collection doesn't contain element at index $id.")
            }
        }
    }
}
