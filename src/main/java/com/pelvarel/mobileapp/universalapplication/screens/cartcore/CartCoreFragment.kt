/*
 * Shows the cart and sends the shopper on to checkout or a product page. onResume asks the
 * presenter for the cart, and the presenter answers through updateCartUI, showEmptyCart or
 * showErrorView. updateCartUI hands the cart's eligible payment types back to the presenter, which
 * then drives the pay-with buttons through showPayWithSection, showPaymentForPayWithSection and
 * hidePaymentForPayWithSection. The presenter is reachable only after setPresenter has run, so it
 * must be set before onResume or any click that uses it.
 */
package com.pelvarel.mobileapp.universalapplication.screens.cartcore

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentCartCoreBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.CCoreCheckoutFlowActivity
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.EditEntryBottomSheetFragment
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productcorepdp.ProductCorePDPActivity
import com.pelvarel.mobileapp.universalapplication.storage.models.checkout.CCorePaymentMethod
import com.pelvarel.mobileapp.universalapplication.utils.CustomTabsManager
import com.pelvarel.mobileapp.webservice.models.CCoreCartEditItemWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartItemsWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartWS
import com.pelvarel.mobileapp.webservice.models.KlarnaLearnMoreResponseWS

/**
 * The cart screen hosted by [CartCoreActivity]: the cart items, the total with the checkout
 * button and the pay-with buttons for the payment methods the cart is eligible for, or the empty
 * cart / error views. Everything it shows comes from [CartCorePresenter].
 */
class CartCoreFragment : BaseFragment(), CartCoreContract.View, CCoreCartItemClickListener {

    /**
     * The extras become the fragment's arguments as they are; null leaves it with no arguments.
     */
    companion object {
        fun newInstance(extras: Bundle?): CartCoreFragment = CartCoreFragment().apply {
            arguments = extras
        }
    }

    /**
     * Assigned only in setPresenter, so onResume or the try-again button throws if it has not been
     * set yet.
     */
    lateinit var presenter: CartCoreContract.Presenter

    /**
     * The last cart passed to updateCartUI; onEditItem reads its shipping address, and it stays
     * null until the first update.
     */
    private var cart: CCoreCartWS? = null
    /**
     * Created on the first non-empty cart and then reused: later updates only swap its items.
     */
    private var cartAdapter: CCoreCartRecyclerViewAdapter? = null

    private lateinit var binding: FragmentCartCoreBinding
    /**
     * Keyed by the payment method string, so each method gets one button. Later calls only show or
     * hide that button, so no duplicates are added to llPayWith.
     */
    private val payWithButtons = mutableMapOf<String, Button>()

    /**
     * A placed order (RESULT_OK from the checkout) closes the cart with RESULT_OK as well.
     */
    private val checkoutLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // The result is set before finishing, so whoever started the cart sees RESULT_OK.
            activity?.setResult(Activity.RESULT_OK)
            activity?.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The instance is not kept here; this fragment only reaches it through setPresenter. No
        // presenter is built while the fragment has no activity.
        activity?.application?.let { application ->
            CartCorePresenter(application, this, AppAnalytics.getInstance(application))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCartCoreBinding.inflate(inflater, container, false)
        binding.rvCartItems.layoutManager = LinearLayoutManager(inflater.context)
        // The plain checkout button passes a payment method built with no arguments, while the
        // pay-with buttons set paymentMethod.
        binding.btnCheckout.setOnClickListener { goToCheckout(CCorePaymentMethod()) }
        binding.llPayWith.orientation = LinearLayout.VERTICAL
        binding.llPayWith.visibility = View.GONE
        // Every section starts hidden until the presenter's first answer picks one of them.
        showCartContent(false)

        binding.includeEmptyCart.root.visibility = View.GONE
        binding.includeEmptyCart.btnShopNow.setOnClickListener { activity?.finish() }

        binding.includeErrorCart.root.visibility = View.GONE
        // Try again reloads through the presenter, which answers with one of the three cart
        // states.
        binding.includeErrorCart.tvTryAgain.setOnClickListener { presenter.getUpdatedCart() }
        binding.includeErrorCart.btnShop.setOnClickListener { activity?.finish() }

        binding.progressBar.visibility = View.GONE
        return binding.root
    }

    /**
     * The cart items, total and checkout button are shown or hidden together; the pay-with section
     * is hidden with them and shown again only by showPayWithSection.
     */
    private fun showCartContent(show: Boolean) {
        val visibility = if (show) View.VISIBLE else View.GONE
        binding.rvCartItems.visibility = visibility
        binding.tvTotal.visibility = visibility
        binding.btnCheckout.visibility = visibility
        if (!show) binding.llPayWith.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        // The cart is reloaded on each resume, so it is fresh after returning from checkout or a
        // product page.
        presenter.getUpdatedCart()
    }

    override fun setPresenter(presenter: BaseContract.Presenter) {
        // Any presenter of another type throws ClassCastException here.
        this.presenter = presenter as CartCoreContract.Presenter
    }

    override fun showShimmerLoadingCard(show: Boolean) {
        // Presenter callbacks can arrive after the view is gone, when the binding no longer
        // belongs to a shown view; such callbacks are dropped.
        if (view == null) return
        binding.progressBar.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showEmptyCart() {
        if (view == null) return
        showCartContent(false)
        binding.includeErrorCart.root.visibility = View.GONE
        binding.includeEmptyCart.root.visibility = View.VISIBLE
    }

    override fun updateCartUI(cart: CCoreCartWS) {
        if (view == null) return
        this.cart = cart
        val items = cart.cartItems
        // A cart whose items are null or empty is drawn as the empty cart, not as an empty list.
        if (items.isNullOrEmpty()) {
            showEmptyCart()
            return
        }
        // The first call creates the adapter and attaches it to the list. Later calls take the
        // existing adapter and fall through to the swap below.
        val adapter = cartAdapter ?: CCoreCartRecyclerViewAdapter(
            items, requireContext(), this,
            onQtyEdited = { item -> editItem(item) },
            onStoreLocatorRequested = { item -> openProductStores(item) },
            onShowDiscountDialog = { showAlert(null, getString(R.string.generic_excluded_from_discount), getString(R.string.generic_ok)) }
        ).also {
            cartAdapter = it
            binding.rvCartItems.adapter = it
        }
        adapter.cartItems = items
        adapter.notifyDataSetChanged()
        // totalPrice is shown first, then subTotal, then an empty string. For example, a null
        // totalPrice with a subTotal of "$20.00" shows "$20.00".
        binding.tvTotal.text = cart.totalPrice?.formattedValue ?: cart.subTotal?.formattedValue.orEmpty()
        binding.includeEmptyCart.root.visibility = View.GONE
        binding.includeErrorCart.root.visibility = View.GONE
        showCartContent(true)
        // The presenter decides which pay-with buttons to show. The amount is 0.0 when totalPrice
        // or its value is missing. Without eligible types, the buttons keep their last state.
        cart.eligiblePaymentTypesForCart?.let {
            presenter.showHideEligiblePaymentsInPayWithSection(it, cart.totalPrice?.value ?: 0.0)
        }
    }

    private fun editItem(item: CCoreCartItemsWS) {
        // The quantity is sent as text and is null when the item has no quantity.
        presenter.editCCoreCartEntryForDelivery(
            CCoreCartEditItemWS(
                sku = item.sku,
                size = item.size,
                productQuantity = item.quantity?.toString(),
                cartItemId = item.cartItemId,
                fulfillmentMode = item.fulfillmentType,
                locationId = item.pickupStoreId
            )
        )
    }

    /**
     * Changing the pickup store starts from the product page, where nearby stores are listed.
     */
    private fun openProductStores(item: CCoreCartItemsWS) {
        onProductImageClick(item)
    }

    override fun setKlarnaLearnMore(klarnaloanObj: KlarnaLearnMoreResponseWS) {
        // With no URL, nothing is opened.
        val url = klarnaloanObj.url ?: return
        CustomTabsManager().showUrl(context, url)
    }

    override fun showInternationalWarningDialog() {
        showAlert(null, getString(R.string.ccore_cart_international_warning), getString(R.string.generic_ok))
    }

    /**
     * The error view replaces both the cart content and the empty cart view.
     */
    override fun showErrorView(productCode: String) {
        if (view == null) return
        showCartContent(false)
        binding.includeEmptyCart.root.visibility = View.GONE
        binding.includeErrorCart.root.visibility = View.VISIBLE
    }

    override fun showItemRemovedSnackBar() {
        baseActivity?.showSnackBarMessage(getString(R.string.ccore_cart_item_removed))
    }

    override fun goToCheckout(paymentMethod: CCorePaymentMethod) {
        // A detached fragment has no context, so nothing is launched.
        val context = context ?: return
        checkoutLauncher.launch(
            Intent(context, CCoreCheckoutFlowActivity::class.java)
                .putExtra(CCoreCheckoutFlowActivity.PAYMENT_METHOD_KEY, paymentMethod)
        )
    }

    override fun showPayWithSection() {
        if (view == null) return
        binding.llPayWith.visibility = View.VISIBLE
    }

    /**
     * One button per eligible payment method; it starts the checkout with that method chosen.
     */
    override fun showPaymentForPayWithSection(paymentMethod: String, total: Double) {
        if (view == null) return
        // The first call for a method, for example "PayPal", creates a button labelled "PayPal"
        // and adds it to llPayWith. Later calls for "PayPal" reuse that button.
        val button = payWithButtons.getOrPut(paymentMethod) {
            Button(requireContext()).also { newButton ->
                newButton.text = paymentMethod
                newButton.setOnClickListener {
                    goToCheckout(CCorePaymentMethod(paymentMethod = paymentMethod))
                }
                binding.llPayWith.addView(newButton)
            }
        }
        // Set on every call, so this undoes an earlier hidePaymentForPayWithSection.
        button.visibility = View.VISIBLE
    }

    override fun hidePaymentForPayWithSection(paymentMethod: String) {
        // A method that never got a button is ignored.
        payWithButtons[paymentMethod]?.visibility = View.GONE
    }

    override fun onDelete(itemName: String, cartItemId: String, cartItem: CCoreCartItemsWS) {
        presenter.removeCartItem(cartItem, cartItemId)
    }

    /**
     * Opens the edit sheet of a line (size and quantity, how to get it) with the keys the sheet,
     * the size and quantity screen and the how-to-get-it sheet read. Sizes are editable when the
     * server offers any for the line; a delivery choice comes back through [EditEntryCallback].
     */
    override fun onEditItem(cartItem: CCoreCartItemsWS) {
        // Copied into an ArrayList because putStringArrayList needs one. Null sizes give an empty
        // list, which makes isEditable false.
        val sizes = ArrayList(cartItem.availableSizes.orEmpty())
        val args = Bundle().apply {
            putBoolean("isEditable", sizes.isNotEmpty())
            // Every fulfillment type other than "ELECTRONIC", null included, counts as a delivery
            // product.
            putBoolean("isDeliveryProduct", cartItem.fulfillmentType != "ELECTRONIC")
            putStringArrayList("cartItemAvailableSizes", sizes)
            // A line without a quantity is edited as quantity 1.
            putInt("cartItemQuantity", cartItem.quantity ?: 1)
            putString("cartItemSize", cartItem.size)
            putString("productName", cartItem.name)
            putString("productSKU", cartItem.sku)
            putString("productId", cartItem.cartItemId)
            // The address keys are only put when the last cart has a shipping address. The city
            // prefers town over city.
            cart?.shippingAddress?.let { address ->
                putString("addressLineOne", address.line1)
                putString("addressLineTwo", address.line2)
                putString("city", address.town ?: address.city)
                putString("state", address.regionIsocodeShort)
                putString("zipCode", address.postalCode)
            }
        }
        EditEntryBottomSheetFragment.show(childFragmentManager, args, EditEntryCallback(this))
    }

    override fun onProductImageClick(cartItem: CCoreCartItemsWS?) {
        // A null item or a null sku opens nothing.
        val sku = cartItem?.sku ?: return
        startActivity(ProductCorePDPActivity.newIntent(context, sku))
    }
}
