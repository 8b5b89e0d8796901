/*
 * Shows a bottom sheet saying some delivery items can't ship to the chosen address type, with up
 * to three product thumbnails and a "+N" count for the rest. The companion show() puts the data
 * and callback on a new instance before it is shown, and onViewCreated reads them to fill the text
 * and wire up the buttons. The change-address and remove-items actions report to the callback and
 * then close the sheet. Remove first asks for confirmation in an alert that can't be cancelled.
 * show() adds nothing while a sheet with the same tag is found, and dismiss() closes that sheet if
 * one is present.
 */
package com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager

import com.pelvarel.mobileapp.core.extensions.checkForNull
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.toTitleCase
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentShippingNoteBottomSheetBinding
import com.pelvarel.mobileapp.universalapplication.utils.ProductImageUtils
import com.pelvarel.mobileapp.webservice.models.CCoreCartAddressWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartItemsWS
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ShippingNoteBottomSheetFragment : BottomSheetDialogFragment() {

    private var _binding: FragmentShippingNoteBottomSheetBinding? = null
    /**
     * Non-null view of _binding; it is only usable after onCreateView has assigned it, otherwise
     * the !! throws.
     */
    private val binding get() = _binding!!

    private var addressType: String? = null
    private var deliveryItems: List<CCoreCartItemsWS>? = null
    private var shippingAddress: CCoreCartAddressWS? = null
    /**
     * Only show() assigns this; reading it on an instance that wasn't built there throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var shippingNoteBottomSheetCallback: ShippingNoteBottomSheetCallback

    override fun onCreateView(layoutInflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentShippingNoteBottomSheetBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A sheet the system restores, e.g. after a rotation, no longer has what show() gave it,
        // so it closes.
        if (savedInstanceState != null) {
            dismiss()
            return
        }
        binding.apply {
            tvShippingRestriction.text = getString(R.string.shipping_note_address_restriction).formatWithMap(
                mapOf("addressType" to addressType)
            )

            tvShippingRestrictionTitle.text = getString(R.string.shipping_note_address_not_eligible).formatWithMap(
                mapOf("addressType" to if (addressType == getString(R.string.shipping_note_military_address)) {
                    addressType.toTitleCase()
                } else {
                    addressType
                })
            )

            btnChangeAddress.setOnClickListener {
                // With a null shippingAddress the tap does nothing and the sheet stays open.
                shippingAddress?.let {
                    shippingNoteBottomSheetCallback.onChangeAddress(it)
                    dismiss()
                }
            }

            btnRemoveItems.setOnClickListener {
                context?.let {
                    val alertDialog = AlertDialog.Builder(it, R.style.AlertDialogTheme).apply {
                        // Back presses and outside touches don't close the alert; only its two
                        // buttons do.
                        setCancelable(false)
                        setTitle(getString(R.string.shipping_note_remove_title))
                        setMessage(getString(R.string.shipping_note_remove_alert_message))
                        setNegativeButton(R.string.generic_cancel) { dialog, _ ->
                            dialog.dismiss()
                        }
                        // Sends deliveryItems, which may be null, to the callback, then closes
                        // both the sheet and the alert.
                        setPositiveButton(R.string.shipping_note_remove_alert_button) { dialog, _ ->
                            shippingNoteBottomSheetCallback.onRemoveItems(deliveryItems)
                            dismiss()
                            dialog.dismiss()
                        }
                    }.create()
                    alertDialog.show()
                }
            }

            // Thumbnails are loaded only while the fragment has a context.
            context?.let {
                includeProductImages.apply {
                    if (deliveryItems?.isNotEmpty().nullSafe()) {
                        ivProductImageFirst.visibility = View.VISIBLE
                        ProductImageUtils.loadImage(
                            it,
                            ivProductImageFirst,
                            deliveryItems?.get(0)?.sku
                        )
                    }

                    // Each slot is shown only when the list is long enough for its index, so
                    // get(1) and get(2) stay in range; with two items the third image and the
                    // count label are left untouched.
                    if (deliveryItems?.size.checkForNull() > 1) {
                        ivProductImageSecond.visibility = View.VISIBLE
                        ProductImageUtils.loadImage(
                            it,
                            ivProductImageSecond,
                            deliveryItems?.get(1)?.sku
                        )
                    }

                    if (deliveryItems?.size.checkForNull() > 2) {
                        ivProductImageThird.visibility = View.VISIBLE
                        ProductImageUtils.loadImage(
                            it,
                            ivProductImageThird,
                            deliveryItems?.get(2)?.sku
                        )
                    }

                    // Three items are shown as images, so the label counts the rest: for example,
                    // 5 items give "+2".
                    if (deliveryItems?.size.checkForNull() > 3) {
                        tvProductImageMore.visibility = View.VISIBLE
                        tvProductImageMore.text =
                            String.format("+%s", deliveryItems?.size.checkForNull() - 3)
                    }
                }
            }

            btnClose.setOnClickListener {
                dismiss()
            }
        }
    }

    companion object {
        /**
         * Looks up the sheet by TAG and does nothing when none is attached.
         */
        fun dismiss(fragmentManager: FragmentManager) {
            (fragmentManager.findFragmentByTag(TAG) as ShippingNoteBottomSheetFragment?)?.dismiss()
        }

        fun show(
            fragmentManager: FragmentManager,
            addressType: String?,
            deliveryItems: List<CCoreCartItemsWS>?,
            shippingAddress: CCoreCartAddressWS?,
            shippingNoteBottomSheetCallback: ShippingNoteBottomSheetCallback
        ) {
            // Guards against stacking a second sheet while one with this tag is still registered.
            if (null == fragmentManager.findFragmentByTag(TAG) as ShippingNoteBottomSheetFragment?) {
                // The data lives in plain fields rather than fragment arguments, which is why a
                // restored instance closes itself in onViewCreated.
                ShippingNoteBottomSheetFragment().apply {
                    this.addressType = addressType
                    this.deliveryItems = deliveryItems
                    this.shippingAddress = shippingAddress
                    this.shippingNoteBottomSheetCallback = shippingNoteBottomSheetCallback
                }.show(fragmentManager, TAG)
            }
        }
        private const val TAG = "ShippingNoteBottomSheetFragment"
    }
}
