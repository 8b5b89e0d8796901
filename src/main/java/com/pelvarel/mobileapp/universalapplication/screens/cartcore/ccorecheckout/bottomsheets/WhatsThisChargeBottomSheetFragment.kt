/*
 * Shows a bottom sheet that explains a delivery charge as one styled text, where a fee name is
 * bold and an agency name is blue, clickable and followed by a mail icon. Each span is placed by
 * finding the fee and agency strings inside the description string with indexOf. Tapping the
 * agency name opens its URL through CustomTabsManager. That manager is set up in onResume and
 * unbound in onPause, so it follows the sheet's resume and pause cycle.
 */
package com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager

import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentWhatsThisChargeInfoBinding
import com.pelvarel.mobileapp.universalapplication.utils.CustomTabsManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class WhatsThisChargeBottomSheetFragment : BottomSheetDialogFragment() {

    private var _binding: FragmentWhatsThisChargeInfoBinding? = null
    private val binding get() = _binding!!
    private val customTabsManager = CustomTabsManager()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentWhatsThisChargeInfoBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context?.let {
            binding.apply {
                val deliveryFee = getString(R.string.generic_colorado_retail_delivery_fee)
                val deliveryFeeInfoText = getString(R.string.whats_this_charge_bottom_sheet_desc)
                val departmentName = getString(R.string.generic_colorado_department_of_revenue)
                // Without LinkMovementMethod, taps on the ClickableSpan never reach onClick.
                tvDescOne.movementMethod = LinkMovementMethod.getInstance()
                tvDescOne.text = getSpannableStringBuilderForRetailDeliveryFeeInfo(
                    it,
                    deliveryFeeInfoText,
                    departmentName,
                    deliveryFee
                )

                btnClose.setOnClickListener {
                    dismiss()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Paired with unbindService in onPause, so each resume sets it up again.
        customTabsManager.setupCustomTab(context)
    }

    override fun onPause() {
        customTabsManager.unbindService(context)
        super.onPause()
    }

    @Suppress("NestedBlockDepth")
    private fun getSpannableStringBuilderForRetailDeliveryFeeInfo(
        context: Context,
        deliveryFeeInfoText: String,
        coloradoDeptOfRevenue: String,
        retailDeliveryFeeString: String
    ): SpannableStringBuilder {
        // Offsets are computed on deliveryFeeInfoText, and the builder keeps the same characters,
        // so they match. Both name strings must appear in the description: indexOf returns -1
        // otherwise, and setSpan throws on the resulting range. The bold range runs one character
        // past the fee name; for example, a name of length 5 at index 10 covers 10 to 16.
        val deliveryFeeInfo = SpannableStringBuilder(deliveryFeeInfoText)

        // The bounds must be set, or the ImageSpan has no size to draw at; a null drawable leaves
        // imageSpan null.
        val drawable = ContextCompat.getDrawable(context, R.drawable.icon_mail_new_message_custom)?.apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) }
        val imageSpan = if (drawable != null) {
            ImageSpan(drawable, ImageSpan.ALIGN_BASELINE)
        } else {
            null
        }

        // Retail Delivery Fee title
        deliveryFeeInfo.setSpan(
            StyleSpan(Typeface.BOLD),
            deliveryFeeInfoText.indexOf(retailDeliveryFeeString),
            deliveryFeeInfoText.indexOf(retailDeliveryFeeString) + retailDeliveryFeeString.length + 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Mail icon span
        deliveryFeeInfo.setSpan(
            imageSpan,
            deliveryFeeInfoText.indexOf(coloradoDeptOfRevenue) + coloradoDeptOfRevenue.length + 1,
            deliveryFeeInfoText.indexOf(coloradoDeptOfRevenue) + coloradoDeptOfRevenue.length + 2,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Inserting an empty string leaves the text and all computed offsets unchanged.
        deliveryFeeInfo.insert(deliveryFeeInfoText.indexOf(coloradoDeptOfRevenue) + coloradoDeptOfRevenue.length + 2, "")

        // Colorado dept of revenue text clickable blue span
        val deptOfRevenueUrl = context.getString(R.string.url_colorado_department_of_revenue)
        // This covers the name plus the two characters after it, so the icon character is tappable
        // too. For example, a name of length 8 at index 20 puts the icon at 29 to 30 and the link
        // at 20 to 30.
        deliveryFeeInfo.setSpan(
            getColoradoDeptOfRevenueClickableSpan(deptOfRevenueUrl),
            deliveryFeeInfoText.indexOf(coloradoDeptOfRevenue),
            deliveryFeeInfoText.indexOf(coloradoDeptOfRevenue) + coloradoDeptOfRevenue.length + 2,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Colours the same range as the link.
        deliveryFeeInfo.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.main_blue)),
            deliveryFeeInfoText.indexOf(coloradoDeptOfRevenue),
            deliveryFeeInfoText.indexOf(coloradoDeptOfRevenue) + coloradoDeptOfRevenue.length + 2,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return deliveryFeeInfo
    }

    /**
     * Each call builds a new span tied to the given URL; the fragment's context is read when the
     * user taps, not when the span is built.
     */
    fun getColoradoDeptOfRevenueClickableSpan(clickableStringURL: String): ClickableSpan {
        return object : ClickableSpan() {
            override fun onClick(widget: View) {
                customTabsManager.showUrl(context, clickableStringURL, "")
            }
        }
    }

    companion object {
        private const val TAG = "WhatsThisChargeBottomSheetFragment"

        fun show(
            fragmentManager: FragmentManager,
        ) {
            // Builds a new instance on every call; unlike the other sheet, no lookup by tag is
            // made first.
            WhatsThisChargeBottomSheetFragment().show(fragmentManager, TAG)
        }
    }
}
