/*
 * Shows the loyalty card in a bottom sheet with the member's name, member number as a CODE_128
 * barcode, and tier, and adapts the logo when isFLXRebrand is true. While its view exists, the
 * dialog forces the window brightness to full, and onDestroyView hands brightness back to the
 * system. Back presses and outside touches cannot close it; only the close button or collapsing
 * the sheet does. onViewCreated reads the arguments directly and fills the views.
 */
package com.pelvarel.mobileapp.universalapplication.screens.loyaltycard.revamp

import android.graphics.Bitmap
import android.graphics.Color.BLACK
import android.graphics.Color.WHITE
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.pelvarel.mobileapp.core.utils.formatSpacingNumbers
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.UnitConversionUtil
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.DialogLoyaltyCardRevampBinding
import com.pelvarel.mobileapp.universalapplication.utils.isFLXRebrand
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import timber.log.Timber

class LoyaltyCardRevampDialog : BottomSheetDialogFragment() {

    /**
     * Holds a value only between onCreateView and onDestroyView; reading binding outside that
     * window throws.
     */
    private var _binding: DialogLoyaltyCardRevampBinding? = null
    private val binding: DialogLoyaltyCardRevampBinding get() = _binding!!

    companion object {
        /**
         * The bundle becomes the arguments as given, and onViewCreated reads its keys.
         */
        fun newInstance(bundle: Bundle): LoyaltyCardRevampDialog {
            val loyaltyCardDialog = LoyaltyCardRevampDialog()
            loyaltyCardDialog.arguments = bundle
            return loyaltyCardDialog
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.attributes?.windowAnimations = R.style.DialogZoomAnim
        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
        // Anchors the dialog window to the bottom of the screen.
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here in onCreate, before the dialog is built from it.
        setStyle(STYLE_NORMAL, R.style.DialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Turns off dismissal by back press and outside touch, so only the close button or a
        // collapse event dismisses the dialog.
        isCancelable = false
        _binding = DialogLoyaltyCardRevampBinding.inflate(layoutInflater, container, false)
        // Overrides the window brightness to full while the card is visible; onDestroyView undoes
        // this.
        setScreenBrightness(1.0f)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        // Gives brightness control back to the user's system setting.
        setScreenBrightness(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Opens the sheet fully expanded; if it settles in the collapsed state, for example after
        // a drag down, the dialog dismisses itself.
        val behavior = BottomSheetBehavior.from(binding.clDlcrTop)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    dismiss()
                }
            }
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })

        // Each value is null when its key is missing, and a null value skips the matching section
        // below.
        val flxId = arguments?.getString("flx_number")
        val firstName = arguments?.getString("firstName")
        val lastName = arguments?.getString("lastName")

        binding.apply {
            // Inside this block all three values are smart-cast to non-null, so they need no
            // fallback strings.
            if (flxId != null && firstName != null && lastName != null) {
                tvUserName.text = getString(R.string.generic_localized_name).formatWithMap(
                    mapOf(
                        "firstName" to firstName,
                        "lastName" to lastName
                    )
                )
                tvMemberLabel.text =
                    getString(R.string.loyalty_card_member_number_label).formatWithMap(
                        mapOf("flx_number" to flxId)
                    )
                tvMemberLabel.contentDescription =
                    getString(R.string.my_account_revamp_member_number) + " : " + flxId.formatSpacingNumbers()

                generateBarCode(flxId)
            }

            val currentPoints = arguments?.getString("current_xpoints")
            val currentTier = arguments?.getString("current_tier")

            // The tier is shown only when points are also present, though points are not displayed
            // here; the container's spoken description announces the tier.
            if (currentPoints != null && currentTier != null) {
                tvCurrentTier.text = currentTier
                clDialogLoyalty.contentDescription =
                    context?.resources?.getString(R.string.loyalty_card_my_tier) + " " + currentTier
            }

            // The rewards label and its description are set whether or not the arguments were
            // present.
            tvFlxLogoRewards.text = getString(R.string.my_account_revamp_rewards)
            tvFlxLogoRewards.contentDescription = getString(R.string.generic_flx_image_a11y) + " " + getString(
                R.string.my_account_revamp_rewards
            )

            ivFlxBarcodeDialogCancel.setOnClickListener {
                dismiss()
            }

            // In the rebrand case the text label is hidden and a single drawable carries the
            // branding, with its own content description.
            if (view.context.isFLXRebrand()) {
                tvFlxLogoRewards.visibility = View.GONE
                ivFlxLogo.setImageDrawable(
                    ContextCompat.getDrawable(
                        view.context,
                        R.drawable.ic_flx_rebrand_rewards
                    )
                )
                ivFlxLogo.contentDescription = getString(R.string.flx_rewards)
            }
        }
    }

    /**
     * Encodes flxId at 328 by 55 dp, converted to pixels, and maps each set module to a black ARGB
     * pixel and each unset module to white.
     */
    private fun generateBarCode(flxId: String) {
        try {
            context?.let {
                val barcodeFormat = BarcodeFormat.CODE_128
                val writer = MultiFormatWriter().encode(
                    flxId, barcodeFormat,
                    UnitConversionUtil.getPixelsFromDPs(it, 328f).toInt(),
                    UnitConversionUtil.getPixelsFromDPs(it, 55f).toInt(), null
                )
                val width = writer.width
                val height = writer.height
                // Row-major layout: module (x, y) goes to index y * width + x.
                val pixels = IntArray(width * height)
                for (y in 0 until height) {
                    val offset = y * width
                    for (x in 0 until width) {
                        pixels[offset + x] = if (writer.get(x, y)) BLACK else WHITE
                    }
                }
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
                binding.ivLoyaltyBarcode.setImageBitmap(bitmap)
            }
        } catch (e: Exception) {
            Timber.e(e)
            binding.ivLoyaltyBarcode.setImageBitmap(null)
        }
    }

    /**
     * Assigns the changed attributes back to the window, because the new brightness is applied
     * when the attributes are set; nothing happens when there is no dialog or window.
     */
    fun setScreenBrightness(brightness: Float) {
        val window = dialog?.window
        val layoutParams: WindowManager.LayoutParams? = window?.attributes
        layoutParams?.screenBrightness = brightness
        window?.attributes = layoutParams
    }
}
