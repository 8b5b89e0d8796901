/*
 * Builds the toolbar's search and cart menu items for shop screens and product-detail screens.
 * Both setup methods inflate a menu resource, look up the cart action view's count text and icon,
 * and pass them to a private cart-manager subscription that redraws badge, icon and spoken label
 * from each quantity it delivers. Tapping the cart opens the native cart screen when
 * isFeatureDCTNativeCountry is true, otherwise it builds the localized web cart URL and hands it
 * to the optional CustomTabsManager. setupToolbarItemVisibility works on an already inflated menu,
 * so it belongs after one of the setup calls.
 */
package com.pelvarel.mobileapp.universalapplication.utils

import android.content.Context
import android.content.Intent
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.pelvarel.mobileapp.cart.CCoreCartManager
import com.pelvarel.mobileapp.core.utils.LocaleUtils
import com.pelvarel.mobileapp.core.utils.ManifestUtils
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.CartCoreActivity
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productsearch.ProductSearchActivity
import com.pelvarel.mobileapp.webservice.services.WebService

object ToolBarUtils {

    fun setUpToolBarMenuItem(
        menu: Menu, inflater: MenuInflater, context: Context,
        activity: AppCompatActivity, manager: CustomTabsManager? = null,
        menuId: Int = R.menu.menu_shop_landing
    ) {
        inflater.inflate(menuId, menu)

        val menuItem = menu.findItem(R.id.action_search)
        // The chosen menu must define action_shopping_cart, because its actionView is read without
        // a null check; the search item below may be absent and is handled with safe calls.
        val cartMenuItem = menu.findItem(R.id.action_shopping_cart)
        val actionView: View? = cartMenuItem.actionView
        val cartTextView = actionView?.findViewById<AppCompatTextView>(R.id.cart_text_view)
        val cartImageView = actionView?.findViewById<AppCompatImageView>(R.id.cart_image_view)

        // false keeps the default count colour and selects the non-product-detail cart icons.
        subscribeToCCoreCartManager(
            false,
            context,
            activity,
            cartTextView,
            cartImageView,
            actionView
        )

        actionView?.setOnClickListener {
            if (isFeatureDCTNativeCountry(context)) {
                activity.startActivity(Intent(activity, CartCoreActivity::class.java))
            } else {
                // The web cart address is the base URL plus the cart path resource, with its lang
                // key filled from the locale code of the manifest's site id.
                val baseURL = WebService.getBaseUrl(context)
                val cartURL = context.resources.getString(R.string.url_cart)
                val siteLocale = LocaleUtils.getLocaleCode(ManifestUtils.getSiteId(context))
                val cartWeb = baseURL.plus(
                    formatWithMap(
                        cartURL,
                        mapOf("lang" to siteLocale)
                    )
                )
                val cartWebTitle = context.resources.getString(R.string.cart_web_title)
                // When no manager was passed, a tap on this branch does nothing.
                manager?.showUrl(
                    context,
                    cartWeb,
                    cartWebTitle,
                    true,
                    true,
                    false
                )
            }
        }

        menuItem?.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            // Created once when the listener is built and reused on every expansion.
            val startingIntent = Intent(context, ProductSearchActivity::class.java)
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                context.startActivity(startingIntent)
                // Returning false stops the search action view from expanding in the toolbar, so
                // the tap only starts the search screen.
                return false
            }

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                return false
            }
        })

    }

    /**
     * Both items follow the same flag; an item missing from the menu is skipped.
     */
    fun setupToolbarItemVisibility(menu: Menu, context: Context) {
        val searchMenuItem = menu.findItem(R.id.action_search)
        val cartMenuItem = menu.findItem(R.id.action_shopping_cart)
        searchMenuItem?.isVisible = isFeatureDCTNativeCountry(context)
        cartMenuItem?.isVisible = isFeatureDCTNativeCountry(context)
    }

    fun setUpToolBarPDPMenuItem(menu: Menu, inflater: MenuInflater, context: Context,
        activity: AppCompatActivity,
        manager: CustomTabsManager? = null) {
        // The product-detail menu gets only the cart behaviour; no search expansion is wired here.
        inflater.inflate(R.menu.menu_pdp, menu)
        val cartMenuItem = menu.findItem(R.id.action_shopping_cart)
        val actionView: View? = cartMenuItem.actionView
        val cartTextView = actionView?.findViewById<AppCompatTextView>(R.id.cart_text_view)
        val cartImageView = actionView?.findViewById<AppCompatImageView>(R.id.cart_image_view)

        // true switches the count colour and icons to the product-detail variants.
        subscribeToCCoreCartManager(true, context, activity, cartTextView, cartImageView, actionView)

        actionView?.setOnClickListener {
            if (isFeatureDCTNativeCountry(context)) {
                activity.startActivity(Intent(activity, CartCoreActivity::class.java))
            } else {
                val baseURL = WebService.getBaseUrl(context)
                val cartURL = context.resources.getString(R.string.url_cart)
                val siteLocale = LocaleUtils.getLocaleCode(ManifestUtils.getSiteId(context))
                val cartWeb = baseURL.plus(
                    formatWithMap(
                        cartURL,
                        mapOf("lang" to siteLocale)
                    )
                )
                val cartWebTitle = context.resources.getString(R.string.cart_web_title)
                manager?.showUrl(
                    context,
                    cartWeb,
                    cartWebTitle,
                    true,
                    true,
                    false
                )
            }
        }
    }

    /**
     * Each delivery from the cart manager repaints the badge; the views and actionView may be
     * null, and every write is skipped for a missing one.
     */
    private fun subscribeToCCoreCartManager(isPdp: Boolean, context: Context, activity: AppCompatActivity, cartTextView: AppCompatTextView?,
                                    cartImageView: AppCompatImageView?, actionView: View?) {

        CCoreCartManager.getInstance().subscribe(context, activity) {
            // Any non-zero quantity takes the filled branch; for example 3 shows the text "3", the
            // full cart icon, and a spoken label built from the items template with
            // cartItemQuantity set to "3".
            if (it.quantity != 0) {
                // The count view's own description is cleared; the spoken label is set on
                // actionView further down.
                cartTextView?.contentDescription = ""
                // Restores a badge that an earlier empty-cart update hid.
                if (cartTextView?.visibility == View.GONE) {
                    cartTextView.visibility = View.VISIBLE
                }
                if(isPdp) {
                    cartTextView?.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.icon_cart_count_pdp
                        )
                    )
                }
              cartTextView?.text = it.quantity.toString()

                if (isPdp) {
                    cartImageView?.setImageResource(R.drawable.ic_shopping_cart_max_24dp_primary)
                } else {
                    cartImageView?.setImageResource(R.drawable.ic_shopping_cart_max_24dp)
                }

                val cartItemsA11y = context.getString(R.string.cart_icon_items_a11y)

                // Reads back the text just written, so the label matches the shown count.
                val itemsInCartString = formatWithMap(
                    cartItemsA11y,
                    mapOf("cartItemQuantity" to cartTextView?.text.toString())
                )

                actionView?.contentDescription = itemsInCartString
            } else {

                // A zero quantity shows the empty icon, hides the count and uses the plain cart
                // label.
                if (isPdp) {
                    cartImageView?.setImageResource(R.drawable.ic_shopping_cart_empty_24_primary)
                } else {
                    cartImageView?.setImageResource(R.drawable.ic_shopping_cart_empty_24)
                }

                cartTextView?.visibility = View.GONE
                actionView?.contentDescription =
                    context.getString(R.string.cart_icon_a11y)
            }

            // The tooltip is set after either branch, so it is present on every update.
            actionView?.tooltipText =
                context.resources.getString(R.string.native_shopping_menu_shopping_cart_title)

        }
    }
}
