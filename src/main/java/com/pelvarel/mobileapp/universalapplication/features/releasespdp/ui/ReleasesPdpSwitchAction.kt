/*
 * Runs one of six no-argument actions for the releases PDP and shop screens, chosen by id. Each
 * action casts the three untyped captured values to the types its id expects. The caller must
 * supply values of the right type and order for each id, because a mismatch fails with
 * ClassCastException when invoke runs, not when the action is built. Every id above 4 takes the
 * back-navigation branch.
 */
package com.pelvarel.mobileapp.universalapplication.features.releasespdp.ui

import android.app.Activity

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.navOptions

import com.pelvarel.mobileapp.core.domain.releases.model.LaunchedProducts
import com.pelvarel.mobileapp.core.domain.shop.model.ShopItemData
import com.pelvarel.mobileapp.universalapplication.common.ui.bottomsheet.BottomSheetContent
import com.pelvarel.mobileapp.universalapplication.features.pdp.navigation.ProductPdpCallBack
import com.pelvarel.mobileapp.universalapplication.features.plp.navigation.ProductDetailsArg
import com.pelvarel.mobileapp.universalapplication.features.releasespdp.viewmodel.ReleasesPDPViewModel
import com.pelvarel.mobileapp.universalapplication.features.shop.model.ShopSubCategoriesCallBacks
import com.pelvarel.mobileapp.universalapplication.features.shop.state.ShopLandingContentState
import com.pelvarel.mobileapp.universalapplication.features.storelocator.ui.StoreLocatorActionLambda

/**
 * No-argument lambda bodies working on three captured values, the body being picked by [id].
 */
@Suppress("UNCHECKED_CAST")
public class ReleasesPdpSwitchAction(
  public val first: Any?,
  public val second: Any?,
  public val third: Any?,
  public val id: Int) : Function0<Any?> {
    public override fun invoke(): Any? {
      when (id) {
        0 -> {
            (first as ReleasesPDPViewModel).screenCallPDPAnalytic("Release: Add Xtra Boosts")
            val product = third as MutableState<LaunchedProducts>
            // With no reservation or no count this is null, and toString below then passes the
            // text "null"; a count of 3 passes "3".
            val headStartsRedeemed = product.value.reservation?.headStartsRedeemed
            val callBack = second as ProductPdpCallBack
            callBack.onAddXtraBoosts.invoke(product.value, headStartsRedeemed.toString())
            return Unit
        }
        1 -> {
            val params = first as ReleasesPDPScreenContentParams
            // Both flags may be null and go into the entry options unchanged.
            val options = BottomSheetContent.EntryOptions(second as Boolean?, third as Boolean?)
            params.onShowBottomSheet.invoke(options)
            return Unit
        }
        // Runs the first callback before dispatching the landing CTA; a missing CTA or action
        // dispatches an empty string with a null second argument.
        2 -> {
            (first as () -> Any?).invoke()
            val action = (third as ShopLandingContentState).landingCta?.action
            (second as (String, Any?) -> Any?).invoke(action ?: "", null)
            return Unit
        }
        // Dispatches the item's CTA action and then reports its tracking id, each falling back to
        // an empty string when the CTA or field is null.
        3 -> {
            val item = second as ShopItemData
            (first as (String, Any?) -> Any?).invoke(item.cta?.action ?: "", null)
            (third as ShopSubCategoriesCallBacks).onCtaTracked.invoke(item.cta?.trackingId ?: "")
            return Unit
        }
        4 -> {
            // second fills the first positional argument and third the grid filter tab number,
            // both cast to String.
            val arg = ProductDetailsArg(second as String, productGridFilterTabNumber = third as String)
            val options = navOptions(StoreLocatorActionLambda(5) as NavOptionsBuilder.() -> Unit)
            (first as NavController).navigate(arg, options)
            return Unit
        }
        else -> {
            (third as MutableState<Boolean>).value = false
            // Close the screen when there is nothing left to pop
            if (!(first as NavController).popBackStack()) {
                (second as Activity?)?.finish()
            }
            return Unit
        }
      }
    }
}
