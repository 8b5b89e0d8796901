/*
 * Applies one of several accessibility setups built from a single label, chosen by the integer
 * kind, or compares a string against that label. Kind 4 is the only one that returns a Boolean.
 * Every other kind casts the target to a semantics receiver, sets some mix of content description,
 * state description, role and test tag, and returns Unit. Unlisted kinds set only the content
 * description.
 */
package com.pelvarel.mobileapp.universalapplication.features.pdp.ui

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.semantics.testTag

/**
 * Semantics blocks that all work with one [label]; [kind] selects the block.
 */
class SemanticsLabelBlock(private val label: String, private val kind: Int) : (Any?) -> Any {

    override fun invoke(target: Any?): Any {
        if (kind == 4) {
            // Matches the given value against the label
            return label == target as String
        }
        // A non-semantics target fails here with ClassCastException; only kind 4 expects a String
        // instead.
        val receiver = target as SemanticsPropertyReceiver
        when (kind) {
            // Kinds 5, 27 and 28 share one setup.
            5, 27, 28 -> {
                receiver.contentDescription = label
                receiver.role = Role.Button
                receiver.testTag = "filer_applied"
            }

            7 -> {
                receiver.testTag = "switch"
                receiver.contentDescription = label
            }

            8 -> {
                receiver.role = Role.Button
                receiver.contentDescription = label
            }

            11 -> {
                receiver.contentDescription = label
                receiver.testTag = "release_product_month_header"
            }

            14 -> {
                receiver.contentDescription = label
                receiver.role = Role.Button
            }

            // Reads a range such as "1-2" as "1 to 2"
            20, 21 -> receiver.contentDescription = label.replace("-", " to ")

            // Sets only the state description and leaves the content description unset.
            22 -> receiver.stateDescription = label

            24 -> {
                receiver.contentDescription = label
                receiver.testTag = "store_locator_entire_banner"
            }

            26 -> {
                receiver.stateDescription = label
                receiver.contentDescription = label
                receiver.testTag = "filter_header"
            }

            else -> receiver.contentDescription = label
        }
        return Unit
    }
}
