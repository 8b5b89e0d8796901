/*
 * Shows a non-cancelable bottom sheet with a promo title, a description, an optional promo code
 * with a copy button, and a row of buttons that open the promo's links. Callers go through the
 * companion show(), which builds the fragment and writes the values into private fields before
 * showing it; onViewCreated then reads those fields into the binding inflated in onCreateView. The
 * copy button reports to the presenter, puts the code on the clipboard and shows a Snackbar. Each
 * link button starts DeepLinkVerificationActivity with that link's URL.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.shoplanding

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.FragmentManager
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentHomePromoBottomSheetBinding
import com.pelvarel.mobileapp.universalapplication.screens.verificationdeeplink.DeepLinkVerificationActivity
import com.pelvarel.mobileapp.webservice.models.HomeNavLinksWS
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar

/**
 * The presenter defaults to null so the class can be built without arguments; every call on it
 * uses ?., so a sheet without one skips tracking.
 */
class HomeNavPromoBottomSheetFragment(val presenter: ShopLandingPresenter? = null) : BottomSheetDialogFragment() {

    private var _binding: FragmentHomePromoBottomSheetBinding? = null
    /**
     * Usable only after onCreateView assigns _binding; before that, the !! throws.
     */
    private val binding
        get() = _binding!!

    /**
     * show() overwrites all four fields, possibly with null, before the view is created.
     */
    private var promoTitle: String? = ""
    private var promoDescription: String? = ""
    private var promoCode: String? = ""
    private var promoLinks: List<HomeNavLinksWS>? = null

    companion object {
        private const val TAG = "HomeNavPromoBottomSheetFragment"

        fun show(
            fragmentManager: FragmentManager,
            title: String?,
            description: String?,
            code: String? = null,
            links: List<HomeNavLinksWS>? = null,
            presenter: ShopLandingPresenter
        ) {
            HomeNavPromoBottomSheetFragment(presenter).apply {
                // Back presses and outside taps no longer close the sheet, so btnClose or the
                // companion dismiss() are the ways out.
                isCancelable = false
                promoDescription = description
                promoTitle = title
                promoLinks = links
                promoCode = code
            }.show(fragmentManager, TAG)
        }

        /**
         * Looks the sheet up by the same TAG that show() used; if no fragment carries it, nothing
         * happens.
         */
        fun dismiss(fragmentManager: FragmentManager) {
            (fragmentManager.findFragmentByTag(TAG) as HomeNavPromoBottomSheetFragment?)?.dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentHomePromoBottomSheetBinding.inflate(inflater, container, false)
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

        with(binding) {
            tvPromoTitle.text = promoTitle
            tvPromoDescription.text = promoDescription

            // Handle Promo Code
            if (promoCode.isNotNullOrBlank()) {
                tvPromoCode.visibility = View.VISIBLE
                // The code is inserted into the string resource through its promoCode key.
                tvPromoCode.text = getString(R.string.home_promo_use_promo_code)
                    .formatWithMap(mapOf("promoCode" to promoCode))

                btnPromoCopyCode.setOnClickListener {
                    presenter?.trackCopyCodeButton()
                    copyPromoCode(promoCode)
                }
            } else {
                tvPromoCode.visibility = View.GONE
                btnPromoCopyCode.visibility = View.GONE
            }

            // Handle Promo Action Buttons
            with(llPromoLinks) {
                // Any views already in the container are cleared first. Links with a null name get
                // no button. For example, names ["Shop", null] add one button, and buttonText
                // becomes "Shop ".
                if (!promoLinks.isNullOrEmpty()) {
                    removeAllViews()
                    promoLinks!!.let { it ->
                        var buttonText = ""
                        it.forEach {
                            it.name?.let { btnText ->
                                buttonText += "$btnText "
                                addView(setButton(btnText, it))
                            }
                        }
                        // buttonText only decides visibility. If every name is blank, buttons may
                        // be added while the container's visibility is left as the layout set it.
                        if (buttonText.isNotNullOrBlank()) {
                            visibility = View.VISIBLE
                        }
                    }
                } else {
                    visibility = View.GONE
                }
            }

            btnClose.setOnClickListener {
                dismiss()
            }
        }
    }

    /**
     * The code is copied under the label "promo". The Snackbar is attached to the dialog window's
     * decor view so it appears over the sheet; with no window, no Snackbar is shown.
     */
    private fun copyPromoCode(promoCode: String?) = with(binding) {
        val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("promo", promoCode))
        dialog?.window?.decorView?.run {
            Snackbar.make(this, getString(R.string.home_promo_code_copied), Snackbar.LENGTH_SHORT)
                .show()
        }
    }

    /**
     * The same style is applied through the themed context, the constructor and setTextAppearance,
     * and the button wraps its text.
     */
    private fun setButton(btnText: String, link: HomeNavLinksWS): Button {
        return AppCompatButton(
            ContextThemeWrapper(
                context,
                R.style.ButtonBorderLessText14MediumBlueBold
            ),
            null,
            R.style.ButtonBorderLessText14MediumBlueBold
        ).apply {
            layoutParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            text = btnText
            setTextAppearance(R.style.ButtonBorderLessText14MediumBlueBold)
            // Clicking passes link.url through ifNull before parsing it as the intent data. The
            // sheet stays open while the activity starts.
            setOnClickListener {
                val intent =
                    Intent(this@HomeNavPromoBottomSheetFragment.context, DeepLinkVerificationActivity::class.java)
                intent.data = Uri.parse(link.url.ifNull())
                startActivity(intent)
            }
        }
    }
}
