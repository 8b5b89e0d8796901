/*
 * Binds a promo card on the shop landing screen from a HomeNavWS: title, optional image, subtitle,
 * a promo code with a copy button, and a learn-more button that opens a bottom sheet. Each
 * optional field switches its own views between VISIBLE and GONE, and the divider appears only
 * when both the code and the learn-more parts are shown. Button clicks go to the presenter for
 * tracking, and the learn-more sheet receives the same presenter.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.shoplanding

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.drawable.PictureDrawable
import android.net.Uri
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.pelvarel.mobileapp.core.arch.BaseViewHolder
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.RecyclerViewItemHomePromoBinding
import com.pelvarel.mobileapp.universalapplication.utils.optionsCenterCrop
import com.pelvarel.mobileapp.universalapplication.utils.svgRequestBuilder
import com.pelvarel.mobileapp.webservice.models.HomeNavWS
import com.google.android.material.snackbar.Snackbar

class HomeViewHolderPromo(
    val binding: RecyclerViewItemHomePromoBinding,
    val presenter: ShopLandingContract.Presenter
) : BaseViewHolder(binding.root) {

    /**
     * Rebuilt from the activity on every configureViewHolder call, before any SVG load uses it.
     */
    private lateinit var requestBuilder: RequestBuilder<PictureDrawable>

    fun configureViewHolder(context: FragmentActivity, homeNav: HomeNavWS) {
        requestBuilder = svgRequestBuilder(context)

        with(binding) {
            tvPromoTitle.text = homeNav.name

            if (homeNav.image?.url.isNotNullOrBlank()) {
                binding.ivPromoImage.visibility = VISIBLE

                // The loader is picked by a case-sensitive suffix test on the URL, so ".SVG" goes
                // down the bitmap path; SVGs load through the PictureDrawable builder, everything
                // else as a center-cropped bitmap.
                if (homeNav.image?.url?.endsWith(".svg").nullSafe()) {
                    requestBuilder
                        .load(Uri.parse(homeNav.image?.url))
                        .into(binding.ivPromoImage)
                } else {
                    Glide.with(context)
                        .asBitmap()
                        .load(homeNav.image?.url)
                        .apply(optionsCenterCrop())
                        .into(binding.ivPromoImage)
                }
            } else {
                binding.ivPromoImage.visibility = GONE
            }

            if (homeNav.subtitle.isNotNullOrBlank()) {
                tvPromoSubtitle.visibility = VISIBLE
                tvPromoSubtitle.text = homeNav.subtitle
            } else {
                tvPromoSubtitle.visibility = GONE
            }

            if (homeNav.promoCode.isNotNullOrBlank()) {
                // homeNav.promoCode is passed to formatWithMap under the key promoCode.
                tvPromoCode.text = context.getString(R.string.home_proom_code).formatWithMap(
                    mapOf("promoCode" to homeNav.promoCode))

                btnPromoCopyCode.visibility = VISIBLE
                // The listener is set only in this branch; with no code the button is GONE, so a
                // listener left from an earlier bind cannot be tapped.
                btnPromoCopyCode.setOnClickListener { button ->
                    presenter.trackCopyCodeButton()
                    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // Copies the raw promo code, not the formatted label text, under the clip
                    // label promo.
                    val clip = ClipData.newPlainText("promo", homeNav.promoCode)
                    clipboard.setPrimaryClip(clip)

                    Snackbar.make(button, context.getString(R.string.home_promo_code_copied),
                            Snackbar.LENGTH_SHORT).show()
                }
            } else {
                tvPromoCode.text = context.getString(R.string.home_promo_applied_automatically)
                btnPromoCopyCode.visibility = GONE
            }

            if (homeNav.description.isNotNullOrBlank()) {
                btnPromoLearnMore.visibility = VISIBLE
                btnPromoLearnMore.setOnClickListener {
                    // The cast below needs the presenter given to this holder to be a
                    // ShopLandingPresenter; any other implementation throws ClassCastException on
                    // tap.
                    HomeNavPromoBottomSheetFragment.show(
                            context.supportFragmentManager,
                            homeNav.name,
                            homeNav.description,
                            homeNav.promoCode,
                            homeNav.links,
                            presenter as ShopLandingPresenter
                    )
                }
            } else {
                btnPromoLearnMore.visibility = GONE
            }

            // The divider sits between the copy button and the learn-more button, so it is shown
            // only when both are visible.
            if (homeNav.promoCode.isNotNullOrBlank() && homeNav.description.isNotNullOrBlank()) {
                viewDivider.visibility = VISIBLE
            } else {
                viewDivider.visibility = GONE
            }
        }
    }
}
