/*
 * Runs many unrelated one-argument callbacks through one Function1 class, choosing the body by the
 * id fixed at construction. Each branch casts the untyped argument to the type it expects, such as
 * a semantics receiver, a back-stack or navigation options builder, or a Products item, and then
 * applies settings to it. Only two branches return a value: strings built from Products fields.
 * Every other branch returns Unit. Callers must pair each id with the matching argument type,
 * because a mismatched argument makes the cast throw ClassCastException.
 */
package com.pelvarel.mobileapp.universalapplication.features.myorders.ui

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.g
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder

import com.pelvarel.mobileapp.universalapplication.common.ui.bottomsheet.BottomSheetContent
import com.pelvarel.mobileapp.universalapplication.features.checkout.Products
import com.pelvarel.mobileapp.universalapplication.features.home.data.model.WebViewDataArgs
import com.pelvarel.mobileapp.universalapplication.features.payment.navigation.OtpPhoneNumberScreenNavArgs
import com.pelvarel.mobileapp.universalapplication.features.payment.navigation.OtpVerificationScreenNavArgs
import com.pelvarel.mobileapp.universalapplication.features.pdp.ui.EditStoreInfoWrapper
import com.rokt.roktsdk.Rokt

// Shared body for several small UI callbacks; id selects which one runs.
class OrderHistoryLambda(val id: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // Any id outside 0 to 28 goes to the else branch, which casts p1 to a semantics receiver
        // and sets nothing.
        when (id) {
            // Ids 0 to 2 set the test tags of an order row's product name, status and quantity
            // nodes, so UI tests can find those nodes.
            0 -> {
                (p1 as SemanticsPropertyReceiver).testTag = "my_order_product_name"
            }
            1 -> {
                (p1 as SemanticsPropertyReceiver).testTag = "my_order_product_status"
            }
            2 -> {
                (p1 as SemanticsPropertyReceiver).testTag = "my_order_product_quantity"
            }
            // Ids 3 and 4 make a popUpTo remove the target destination itself as well as the
            // entries above it.
            3 -> {
                (p1 as PopUpToBuilder).inclusive = true
            }
            4 -> {
                (p1 as PopUpToBuilder).inclusive = true
            }
            // Gives the node the same button role and test tag that FLXRewardSection sets directly
            // on its dashboard button.
            5 -> {
                (p1 as SemanticsPropertyReceiver).role = Role.Button
                (p1 as SemanticsPropertyReceiver).testTag = "flx_dashboard_cta"
            }
            // This branch, like the others that only cast, changes nothing; its only effect is the
            // exception raised when p1 has another type.
            6 -> {
                (p1 as Rokt.UnloadReasons)
            }
            7 -> {
                // Joins the SKU and delivery mode code with a colon. If the delivery mode is
                // absent, the template prints null, so a SKU of A1 with no mode yields A1:null.
                val sku = (p1 as Products).sku
                val deliveryModeCode = p1.deliveryMode?.deliveryModeCode
                return "$sku:$deliveryModeCode"
            }
            8 -> {
                // Joins the fulfillment type and delivery mode name with a bar. Either absent
                // value prints as null; for example, a type printing as SHIP with no delivery mode
                // gives SHIP|null.
                val fulfillmentType = (p1 as Products).fulfillment?.fulfillmentType
                val name = p1.deliveryMode?.name
                return "$fulfillmentType|$name"
            }
            9 -> {
                (p1 as BottomSheetContent)
            }
            // Ids 10 and 12 run the same extension call on the semantics receiver.
            10 -> {
                (p1 as SemanticsPropertyReceiver).g()
            }
            // Ids 11 and 13 pop the back stack up to and including the OTP phone number or OTP
            // verification destination, so pressing back does not return to that screen.
            11 -> {
                (p1 as NavOptionsBuilder).popUpTo<OtpPhoneNumberScreenNavArgs> {
                    inclusive = true
                }
            }
            12 -> {
                (p1 as SemanticsPropertyReceiver).g()
            }
            13 -> {
                (p1 as NavOptionsBuilder).popUpTo<OtpVerificationScreenNavArgs> {
                    inclusive = true
                }
            }
            // Exposes test tags in this subtree as resource ids, so UiAutomator-based tools can
            // find the nodes by tag.
            14 -> {
                (p1 as SemanticsPropertyReceiver).testTagsAsResourceId = true
            }
            15 -> {
                (p1 as SemanticsPropertyReceiver).testTag = "excluded_from_discount_text"
            }
            // Ids 16 to 19, 27 and 28 only cast p1 and fall through to return Unit.
            16 -> {
                p1 as SemanticsPropertyReceiver
            }
            17 -> {
                p1 as SemanticsPropertyReceiver
            }
            18 -> {
                p1 as SemanticsPropertyReceiver
            }
            19 -> {
                p1 as SemanticsPropertyReceiver
            }
            20 -> {
                (p1 as SemanticsPropertyReceiver).testTag = "review_title"
            }
            21 -> {
                (p1 as SemanticsPropertyReceiver).testTag = "review_next_icon"
            }
            22 -> {
                (p1 as String)
            }
            23 -> {
                (p1 as Int)
            }
            24 -> {
                (p1 as WebViewDataArgs)
            }
            25 -> {
                (p1 as WebViewDataArgs)
            }
            26 -> {
                (p1 as EditStoreInfoWrapper)
            }
            27 -> {
                (p1 as SemanticsPropertyReceiver)
            }
            28 -> {
                (p1 as SemanticsPropertyReceiver)
            }
            else -> {
                (p1 as SemanticsPropertyReceiver)
            }
        }
        // Every branch except ids 7 and 8 reaches this return.
        return Unit
    }
}
