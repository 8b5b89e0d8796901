/*
 * Shows a loyalty card screen with the member's name, member number, tier and points, and draws
 * the member number as a CODE_128 barcode. newInstance copies an Intent's extras into the fragment
 * arguments. onCreateView reads those arguments into the nullable fields and inflates the binding.
 * onViewCreated then fills the views from the fields, so the fields must be set before it runs.
 * The binding is only valid between onCreateView and onDestroyView.
 */
package com.pelvarel.mobileapp.universalapplication.screens.loyaltycard

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color.BLACK
import android.graphics.Color.WHITE
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelvarel.mobileapp.core.utils.currentXPointsFormat
import com.pelvarel.mobileapp.core.utils.formatSpacingNumbers
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.UnitConversionUtil
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentLoyaltyCardBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import timber.log.Timber

class LoyaltyCardFragment : BaseFragment() {

    /**
     * Each field stays null when its key is missing from the arguments, and a null field makes
     * onViewCreated skip the views that depend on it.
     */
    private var flxNumber: String? = null
    private var firstName: String? = null
    private var lastName: String? = null
    private var currentTier: String? = null
    private var currentPoints: String? = null

    /**
     * Holds a value only from onCreateView until onDestroyView; reading binding outside that
     * window throws a NullPointerException.
     */
    private var _binding: FragmentLoyaltyCardBinding? = null
    private val binding: FragmentLoyaltyCardBinding get() = _binding!!

    companion object {
        /**
         * An Intent with no extras gives null arguments, which leaves every field null and every
         * conditional section unfilled.
         */
        fun newInstance(intent: Intent): LoyaltyCardFragment {
            val loyaltyCardFragment = LoyaltyCardFragment()
            loyaltyCardFragment.arguments = intent.extras
            return loyaltyCardFragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        arguments?.let {
            flxNumber = it.getString("flx_number")
            firstName = it.getString("firstName")
            lastName = it.getString("lastName")
            currentTier = it.getString("current_tier")
            currentPoints = it.getString("current_xpoints")
        }
        _binding = FragmentLoyaltyCardBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Drops the reference to the destroyed view tree; the fragment instance can outlive its
        // view.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            // The name, member label and barcode are set only when all three values are present;
            // otherwise these views keep their layout defaults.
            if (flxNumber != null && firstName != null && lastName != null) {
                tvUserName.text = firstName?.let { firstName->
                    lastName?.let { lastName->
                        getString(R.string.generic_localized_name).formatWithMap(
                            mapOf(
                                "firstName" to firstName,
                                "lastName" to lastName
                            )
                        )
                    }
                }
                tvMemberLabel.text =
                    getString(R.string.loyalty_card_member_number_label).formatWithMap(
                        mapOf(
                            "flx_number" to (flxNumber ?: "")
                        )
                    )
                // The spoken description joins a label with the number as reformatted by
                // formatSpacingNumbers.
                tvMemberLabel.contentDescription =
                    getString(R.string.generic_flx_id_a11y) + " : " + flxNumber?.formatSpacingNumbers()
                generateBarCode(flxNumber ?: "")
            }

            // Points and tier are shown only as a pair, and the points text is skipped when no
            // Context is attached, because the formatter needs one.
            if (currentPoints != null && currentTier != null) {
                context?.let {
                    tvRedeemableXpoints.text = currentPoints?.currentXPointsFormat(it)
                }
                tvCurrentTier.text = currentTier
            }
        }
    }

    /**
     * Encodes flxId at 328 by 55 dp, converted to pixels for the current display, with no encoder
     * hints.
     */
    private fun generateBarCode(flxId: String) {
        try {
            context?.let {
                val barcodeFormat = BarcodeFormat.CODE_128
                val writer =
                    MultiFormatWriter().encode(
                        flxId, barcodeFormat,
                        UnitConversionUtil.getPixelsFromDPs(it, 328f).toInt(),
                        UnitConversionUtil.getPixelsFromDPs(it, 55f).toInt(), null
                    )
                val width = writer.width
                val height = writer.height
                // Fills the array row by row, so module (x, y) lands at y * width + x; with width
                // 900, row 2 column 5 is index 1805.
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
}
