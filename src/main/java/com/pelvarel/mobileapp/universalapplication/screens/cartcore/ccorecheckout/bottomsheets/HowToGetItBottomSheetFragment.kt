/*
 * Shows a non-cancelable bottom sheet for choosing between shipping a cart item and picking it up
 * in a store, filled from its argument bundle. initViews reads the product and address values and
 * sets the starting view state. Delivery starts as selected when isDeliveryProduct is true;
 * otherwise the store is selected and its formatted address is shown. Choosing delivery sends a
 * CCoreCartEditItemWS to the callback that the companion show() stored, then closes the sheet.
 * Choosing or changing the store starts a store locator activity and also closes the sheet. The
 * companion records which instance set the callback, so only that instance clears it on destroy.
 */
package com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.core.utils.toTitleCase
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentHowToGetItBinding
import com.pelvarel.mobileapp.universalapplication.screens.storelocator.NewStoreLocatorActivity
import com.pelvarel.mobileapp.universalapplication.screens.storelocator.StoreLocatorActivity
import com.pelvarel.mobileapp.universalapplication.utils.isStoreLocatorRefactor
import com.pelvarel.mobileapp.webservice.models.CCoreCartEditItemWS
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.Locale

internal class HowToGetItBottomSheetFragment : BottomSheetDialogFragment() {

    companion object {
        private const val TAG = "HowToGetItBottomFragment"
        private var howToGetItBottomSheetCallback: HowToGetItBottomSheetCallback? = null
        /**
         * Records the instance that registered the current callback, so that an older sheet being
         * destroyed does not clear a newer sheet's callback.
         */
        private var howToGetItBottomSheetCallbackOwner: HowToGetItBottomSheetFragment? = null
        fun show(
            fragmentManager: FragmentManager,
            bundle: Bundle?,
            howToGetItBottomSheetCallback: HowToGetItBottomSheetCallback
        ) {
            val howToGetItBottomSheetFragment = HowToGetItBottomSheetFragment()
            howToGetItBottomSheetFragment.arguments = bundle
            howToGetItBottomSheetFragment.isCancelable = false
            howToGetItBottomSheetFragment.show(fragmentManager, TAG)
            this.howToGetItBottomSheetCallback = howToGetItBottomSheetCallback
            // Set together with the callback, so the pair always refers to the most recent show().
            howToGetItBottomSheetCallbackOwner = howToGetItBottomSheetFragment
        }

        /**
         * Does nothing when no fragment with this tag is attached.
         */
        fun dismiss(fragmentManager: FragmentManager) {
            val howToGetItBottomSheetFragment =
                fragmentManager.findFragmentByTag(TAG) as HowToGetItBottomSheetFragment?
            howToGetItBottomSheetFragment?.dismiss()
        }
    }

    private var _binding: FragmentHowToGetItBinding? = null
    private val binding
        get() = _binding!!
    /**
     * These fields are filled only in initViews. The empty-string defaults are overwritten there
     * with whatever the bundle returns, which may be null.
     */
    private var isDeliveryProduct = false
    private var productSize: String? = ""
    private var productSku: String? = ""
    private var productId: String? = ""
    private var quantity: Int? = 0
    private var addressLine1: String? = ""
    private var addressLine2: String? = ""
    private var city: String? = ""
    private var regionIsocodeShort: String? = ""
    private var postalCode: String? = ""

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentHowToGetItBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun onDestroy() {
        // The identity check means a sheet that show() has already replaced leaves the newer
        // callback in place.
        if (howToGetItBottomSheetCallbackOwner === this) {
            howToGetItBottomSheetCallback = null
            howToGetItBottomSheetCallbackOwner = null
        }
        super.onDestroy()
    }

    private fun initViews() {

        isDeliveryProduct =
            arguments?.getBoolean("isDeliveryProduct", false) ?: false
        productSize = arguments?.getString("cartItemSize")
        productSku = arguments?.getString("productSKU")
        productId = arguments?.getString("productId")
        // getInt returns 0 for a missing key. With no arguments at all, quantity stays null, and
        // the delivery callback then sends the text "null" as the quantity.
        quantity = arguments?.getInt("cartItemQuantity")
        addressLine1 = arguments?.getString("addressLineOne")
        addressLine2 = arguments?.getString("addressLineTwo")
        city = arguments?.getString("city")
        regionIsocodeShort =
            arguments?.getString("state")
        postalCode =
            arguments?.getString("zipCode")

        // Without a context, the initial view state and the click listeners are skipped.
        context?.let { context ->
            if (isDeliveryProduct) {
                // Delivery state: the delivery button is replaced by its selected label, the store
                // button is offered, and the address group is hidden.
                binding.btnDeliverySelect.visibility = View.GONE
                binding.tvDeliverySelected.visibility = View.VISIBLE
                binding.btnStoreSelect.visibility = View.VISIBLE
                binding.tvStoreSelected.visibility = View.GONE
                binding.clgAddress.visibility = View.GONE
            } else {

                // Builds the city line only when both city and postal code are present; otherwise
                // it stays empty. For example, with a state of "il", the state-aware template gets
                // city title-cased, state "IL" and the zip code unchanged. With no state, the
                // city-and-zip template is used instead.
                val address = StringBuilder().run {
                    if (city != null && postalCode != null) {
                        if (regionIsocodeShort != null) {
                            append(getString(R.string.generic_city_state_zipcode).formatWithMap(
                                mapOf(
                                    "city" to city.toTitleCase(),
                                    "state" to regionIsocodeShort?.uppercase(Locale.ROOT),
                                    "zipCode" to postalCode
                                )
                            ))
                        } else {
                            append(getString(R.string.generic_city_zip).formatWithMap(
                                mapOf(
                                    "city" to city.toTitleCase(),
                                    "zipCode" to postalCode
                                )
                            ))
                        }
                    }

                    toString()
                }
                // A non-blank second address line selects the template that also takes
                // addressLineTwo. Both templates take the city line built above as cityStateZip.
                if (addressLine2.isNotNullOrBlank()) {
                    binding.tvStoreAddress.text =
                        getString(R.string.how_to_get_it_store_address_line_two)
                            .formatWithMap(
                                mapOf(
                                    "addressLineOne" to addressLine1.toTitleCase(),
                                    "addressLineTwo" to addressLine2.toTitleCase(),
                                    "cityStateZip" to address
                                )
                            )
                } else {
                    binding.tvStoreAddress.text =
                        getString(R.string.how_to_get_it_store_address)
                            .formatWithMap(
                                mapOf(
                                    "addressLineOne" to addressLine1.toTitleCase(),
                                    "cityStateZip" to address
                                )
                            )
                }

                // Store state: the mirror image of the delivery state, with the address group
                // shown.
                binding.btnDeliverySelect.visibility = View.VISIBLE
                binding.tvDeliverySelected.visibility = View.GONE
                binding.btnStoreSelect.visibility = View.GONE
                binding.tvStoreSelected.visibility = View.VISIBLE
                binding.clgAddress.visibility = View.VISIBLE
            }

            binding.btnClose.setOnClickListener {
                dismiss()
            }

            // The views switch to the delivery state before the callback runs, and the sheet
            // closes afterwards. The request carries the SKU, size, quantity as text and product
            // id, plus the literal "SHIP", with the remaining slots left null.
            binding.btnDeliverySelect.setOnClickListener {

                binding.btnDeliverySelect.visibility = View.GONE
                binding.tvDeliverySelected.visibility = View.VISIBLE
                binding.btnStoreSelect.visibility = View.VISIBLE
                binding.tvStoreSelected.visibility = View.GONE
                binding.clgAddress.visibility = View.GONE

                howToGetItBottomSheetCallback?.onDeliverySelected(
                    CCoreCartEditItemWS(
                        productSku, productSize, quantity.toString(), null,
                        productId, null, "SHIP", null, null
                    )
                )

                dismiss()
            }

            // Both store buttons send the same product values to the store locator.
            binding.btnChangeStore.setOnClickListener {
                navigateToStoreLocator(context, productId, quantity, productSize, productSku)
            }

            binding.btnStoreSelect.setOnClickListener {
                navigateToStoreLocator(context, productId, quantity, productSize, productSku)

                // The views switch to the store state after navigateToStoreLocator has already
                // asked the sheet to close.
                binding.btnDeliverySelect.visibility = View.VISIBLE
                binding.tvDeliverySelected.visibility = View.GONE
                binding.btnStoreSelect.visibility = View.GONE
                binding.tvStoreSelected.visibility = View.VISIBLE
                binding.clgAddress.visibility = View.VISIBLE
            }
        }
    }


    /**
     * isStoreLocatorRefactor chooses between the two locator activities. Both get the same extras,
     * including the flags STORE_LOCATOR_IS_ISA_VERSION_KEY and STORE_LOCATOR_FROM_CART set to
     * true.
     */
    private fun navigateToStoreLocator(
        context: Context,
        productId: String?,
        quantity: Int?,
        productSize: String?,
        productSku: String?
    ) {
        var intent: Intent? = null
        if (context.isStoreLocatorRefactor()) {
            intent = Intent(context, NewStoreLocatorActivity::class.java)
        } else {
            intent = Intent(context, StoreLocatorActivity::class.java)
        }

        intent.putExtra("PRODUCT_SIZE_KEY", productSize)
        intent.putExtra("PRODUCT_SKU_KEY", productSku)
        intent.putExtra("PRODUCT_QTY_KEY", quantity)
        intent.putExtra("product_id", productId)
        intent.putExtra("STORE_LOCATOR_IS_ISA_VERSION_KEY", true)
        intent.putExtra("STORE_LOCATOR_FROM_CART", true)

        // The activity is started before dismiss() is called, so the sheet is still attached when
        // startActivity runs.
        startActivity(intent)
        dismiss()
    }
}
