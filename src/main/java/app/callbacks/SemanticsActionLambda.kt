/*
 * Runs one of 30 small actions chosen by caseIndex, each using the stored argument string and the
 * single parameter p1, cast to the type that case expects. Most cases treat p1 as a Compose
 * SemanticsPropertyReceiver and pass it, with argument or a fixed literal, to l, u, v and s in a
 * set order. Case 0 deletes database rows, cases 2 and 15 return a Boolean, and cases 3 and 18
 * return whatever their callee returns. The caller must pair each caseIndex with a p1 of the
 * matching type, or the cast throws ClassCastException.
 */
package app.callbacks

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.l
import androidx.compose.ui.semantics.s
import androidx.compose.ui.semantics.u
import androidx.compose.ui.semantics.v
import androidx.sqlite.SQLiteConnection
import com.apollographql.apollo.api.DefaultUpload
import com.pelvarel.mobileapp.core.common.environment.Environment
import com.pelvarel.mobileapp.core.designsystem.components.productTileHeight
import com.pelvarel.mobileapp.universalapplication.features.checkout.savedshippingAddress.ui.savedShippingAddressSemantics
import okio.BufferedSink

/**
 * Both fields are fixed at construction, so one instance always runs the same case with the same
 * argument.
 */
class SemanticsActionLambda(
    val argument: String,
    val caseIndex: Int,
) : (Any) -> Any {
    /**
     * The declared return type Any lets one class serve both side-effect cases, which yield Unit,
     * and value cases, which yield a Boolean or a callee result.
     */
    override fun invoke(p1: Any): Any =
        when (caseIndex) {
            0 -> {
                // Deletes every Store row whose storeId differs from argument; with rows A, B, C
                // and argument "A", rows B and C are removed and A stays.
                val statement = (p1 as SQLiteConnection).prepare("DELETE FROM Store WHERE storeId <> ?")
                try {
                    // Parameter indices start at 1, so this binds the statement's only
                    // placeholder.
                    statement.bindText(1, argument)
                    // A single step is enough because a DELETE produces no result rows to iterate.
                    statement.step()
                } finally {
                    // Closing in finally releases the statement even when binding or stepping
                    // throws; the exception still propagates to the caller.
                    statement.close()
                }
                Unit
            }
            1 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                v(argument, receiver)
                Unit
            }
            // String equality compares content and is case-sensitive, so "abc" against "ABC"
            // yields false.
            2 -> (p1 as String).equals(argument)
            // The builder call's result is returned unchanged, not replaced by Unit.
            3 -> DefaultUpload.Builder.a(argument, p1 as BufferedSink)
            4 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                l(argument, receiver)
                v("list_description", receiver)
                Unit
            }
            // Cases 5, 6, 10, 11, 16, 17 and 19 to 25 share this body, and 12, 13 and 26 share a
            // u-only body; they differ only by the index callers pass.
            5 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                l(argument, receiver)
                Unit
            }
            6 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                l(argument, receiver)
                Unit
            }
            7 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                // Read only for the tile file's initialisation
                productTileHeight
                v("order_details_primary_button", receiver)
                l(argument, receiver)
                Unit
            }
            8 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                // Case 8 sends the same argument to both u and l before tagging the receiver with
                // a fixed literal.
                u(argument, receiver)
                l(argument, receiver)
                v("filter_header", receiver)
                Unit
            }
            9 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                l(argument, receiver)
                // Case 9 differs from the plain l-only cases only by this extra call with 0.
                s(receiver, 0)
                Unit
            }
            10 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                l(argument, receiver)
                Unit
            }
            11 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                l(argument, receiver)
                Unit
            }
            12 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                u(argument, receiver)
                Unit
            }
            13 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                u(argument, receiver)
                Unit
            }
            14 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                l(argument, receiver)
                v("top_bar_title", receiver)
                Unit
            }
            // Compares the environment's name with argument by exact, case-sensitive string
            // equality and returns the Boolean.
            15 -> (p1 as Environment).name == argument
            16 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                l(argument, receiver)
                Unit
            }
            17 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                l(argument, receiver)
                Unit
            }
            // Unlike the other receiver cases, this returns the callee's result directly instead
            // of Unit.
            18 -> savedShippingAddressSemantics(argument, p1 as SemanticsPropertyReceiver)
            19 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                l(argument, receiver)
                Unit
            }
            20 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                l(argument, receiver)
                Unit
            }
            21 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                l(argument, receiver)
                Unit
            }
            22 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                l(argument, receiver)
                Unit
            }
            23 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                l(argument, receiver)
                Unit
            }
            24 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                l(argument, receiver)
                Unit
            }
            25 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                l(argument, receiver)
                Unit
            }
            26 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                u(argument, receiver)
                Unit
            }
            27 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                v("flx_rewards_content", receiver)
                l(argument, receiver)
                Unit
            }
            28 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                l(argument, receiver)
                s(receiver, 0)
                v("fulfilment_options_nearby_store_cta", receiver)
                Unit
            }
            else -> {
                // Any index outside 0 to 28, such as 29 or -1, lands here; s runs before l here,
                // the reverse of cases 9 and 28.
                val receiver = p1 as SemanticsPropertyReceiver
                s(receiver, 0)
                l(argument, receiver)
                Unit
            }
        }

}
