package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productcorepdp

import android.content.Intent
import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import com.pelvarel.mobileapp.core.utils.LocaleUtils
import com.pelvarel.mobileapp.core.utils.ManifestUtils
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.TabAccentSelectedBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productcorepdp.adapters.PCoreColorWayAdapter
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productcorepdp.adapters.PCoreSizeAdapter
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productcorepdp.listener.OnPCoreColorWayRVListener
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productcorepdp.listener.SizeSelectionListener
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.adapters.GiftCardCostAdapter
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.listeners.OnGiftCardCostListener
import com.pelvarel.mobileapp.universalapplication.storage.models.payment_method.PaymentMethodTransactions
import com.pelvarel.mobileapp.universalapplication.utils.CustomTabsManager
import com.pelvarel.mobileapp.universalapplication.utils.equalPaymentFormatted
import com.pelvarel.mobileapp.universalapplication.utils.isExpLayerApi
import com.pelvarel.mobileapp.universalapplication.utils.isFLXCash
import com.pelvarel.mobileapp.universalapplication.utils.isFLXCountry
import com.pelvarel.mobileapp.universalapplication.utils.isLoyalty
import com.pelvarel.mobileapp.universalapplication.utils.PCorePDPUtils
import com.pelvarel.mobileapp.universalapplication.utils.PDPUtils
import com.pelvarel.mobileapp.webservice.models.KlarnaLearnMoreRequestWS
import com.pelvarel.mobileapp.webservice.models.PCoreColorWay
import com.pelvarel.mobileapp.webservice.models.PCorePDPWS
import com.pelvarel.mobileapp.widgets.validation.RequiredValidationForm
import com.pelvarel.mobileapp.widgets.validators.EmailValidator
import com.pelvarel.mobileapp.widgets.validators.PriceAmountValidator
import com.google.android.material.tabs.TabLayout

import io.realm.Realm
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.HashSet

class ProductCorePDPFragment : BaseFragment(), ProductCorePDPContract.View,
    OnPCoreColorWayRVListener,
    OnGiftCardCostListener, SizeSelectionListener {
    private lateinit var customTabsManager: CustomTabsManager
    private var giftCardValidationForm: RequiredValidationForm? = null
    private var isGiftCard = false
    private var rvSizeAdapter: PCoreSizeAdapter? = null
    private var storeLocatorIntent: Intent? = null
    /**
     * An empty value means no size is selected.
     */
    private var size = ""

    private fun manageBopisFindInStore(isSizeCheckSkipped: Boolean) {
        getValidatedActivity()?.let {
            with(binding.includePdpFindInStore) {
                clFindInStore.setOnClickListener {
                    // Clicks can arrive after the fragment is detached, and getString and
                    // startActivity need it attached.
                    if (isAttached()) {
                        // An empty size means none is selected. Unless the size check is skipped,
                        // the alert is shown instead of opening the store locator.
                        if (!isSizeCheckSkipped && size.isEmpty()) {
                            val bopisAlertMessage = getString(R.string.native_shopping_pdp_no_size_selected)
                            showAlert(
                                "",
                                bopisAlertMessage,
                                getString(R.string.generic_ok),
                                { dialog, _ ->
                                    dialog.dismiss()
                                },
                                null,
                                null
                            )
                        } else {
                            startActivity(storeLocatorIntent)
                        }
                    }
                }
                // Applies the same rule as the container, so tapping the text and tapping the
                // container behave the same.
                tvFindInStore.setOnClickListener {
                    if (isAttached()) {
                        if (!isSizeCheckSkipped && size.isEmpty()) {
                            val bopisAlertMessage = getString(R.string.native_shopping_pdp_no_size_selected)
                            showAlert(
                                "",
                                bopisAlertMessage,
                                getString(R.string.generic_ok),
                                { dialog, _ ->
                                    dialog.dismiss()
                                },
                                null,
                                null
                            )
                        } else {
                            startActivity(storeLocatorIntent)
                        }
                    }
                }
            }
        }
    }

    private fun manageClearPay(acv: Double) {
        val activity = getValidatedActivity() ?: return
        // Gift cards and zero or negative prices return before any visibility change, so the row
        // keeps whatever state it already had.
        if (isGiftCard || acv <= 0.0) {
            return
        }
        val clearpayInfo = binding.includePdpFlxClearpay
        val clearpayDataReadOnly =
            PaymentMethodTransactions.getPaymentMethod(Realm.getDefaultInstance(), "clearpay")
                ?: run {
                    // No stored clearpay payment method means there are no limits to compare
                    // against, so the row is hidden.
                    clearpayInfo.clPdpClearpay.visibility = View.GONE
                    return
                }

        clearpayInfo.clPdpClearpay.visibility = View.VISIBLE
        clearpayInfo.clPdpClearpay.setOnClickListener {
            getValidatedActivity()?.let { validatedActivity ->
                customTabsManager.showUrl(
                    validatedActivity,
                    "https://static.dortalor.com/modal/en_GB.html"
                )
            }
        }
        // The range is inclusive at both ends. With min 30 and max 1000, an acv of 30 or 1000
        // shows the instalment text, 20 shows the below-threshold text, and 1500 hides the row.
        if (acv <= clearpayDataReadOnly.maxAmount && clearpayDataReadOnly.minAmount <= acv) {
            clearpayInfo.tvClearpay.text = formatWithMap(
                getString(R.string.native_shopping_pdp_klarna_installments),
                mapOf(
                    "amount" to equalPaymentFormatted(
                        acv,
                        activity
                    )
                )
            )
        } else if (acv < clearpayDataReadOnly.minAmount) {
            clearpayInfo.tvClearpay.text = getString(
                R.string.native_shopping_pdp_klarna_installments_below_threshold
            )
        } else {
            clearpayInfo.clPdpClearpay.visibility = View.GONE
        }
        // Runs whenever clearpay data exists, even when the clearpay row was just hidden for
        // exceeding the maximum.
        binding.includePdpFlxKlarna.clFlxKlarna.visibility = View.GONE
    }

    private fun manageKlarna(acv: Double) {
        val activity = getValidatedActivity() ?: return

        if (isGiftCard || acv <= 0.0) {
            return
        }

        val klarnaInfo = binding.includePdpFlxKlarna
        val klarnaDataReadOnly =
            PaymentMethodTransactions.getPaymentMethod(
                Realm.getDefaultInstance(),
                "klarna_account"
            )
                ?: run {
                    // No stored klarna payment method means there are no limits to compare
                    // against, so the row is hidden.
                    klarnaInfo.clPdpKlarna.visibility = View.GONE
                    return
                }

        klarnaInfo.clPdpKlarna.visibility = View.VISIBLE
        // The learn-more URL is requested before the range check, so it is fetched even when the
        // row ends up hidden.
        presenter.getKlarnaLearnMoreURL(
            KlarnaLearnMoreRequestWS(
                acv,
                LocaleUtils.getLocalesForCustomHeader(ManifestUtils.getSiteId(activity))
            )
        )

        if (acv <= klarnaDataReadOnly.maxAmount && klarnaDataReadOnly.minAmount <= acv) {
            klarnaInfo.tvKlarna.text = formatWithMap(
                getString(R.string.native_shopping_pdp_klarna_installments),
                mapOf("amount" to equalPaymentFormatted(acv, activity))
            )
        } else if (acv < klarnaDataReadOnly.minAmount) {
            klarnaInfo.tvKlarna.text = getString(
                R.string.native_shopping_pdp_klarna_installments_below_threshold
            )
        } else {
            klarnaInfo.clPdpKlarna.visibility = View.GONE
        }
        // Runs whenever klarna data exists, even when the klarna row was just hidden for exceeding
        // the maximum.
        binding.includePdpFlxClearpay.clFlxClearpay.visibility = View.GONE
    }

    private fun manageColorWays(productColor: String?, tempColorWay: Array<PCoreColorWay>?) {
        val activity = getValidatedActivity() ?: return

        with(binding.includePdpImage.rvProductColorList) {

            tempColorWay?.let {
                // Count the colour ways with distinct SKUs
                val hashSet = HashSet<String>()
                val colorWaysWithDistinctSku = ArrayList<PCoreColorWay>()
                tempColorWay.forEach {
                    // HashSet.add returns false for an SKU already seen, so only the first colour
                    // way of each SKU is kept.
                    if (hashSet.add(it.sku)) {
                        colorWaysWithDistinctSku.add(it)
                    }
                }

                // The colours label only ever turns visible here; one distinct SKU leaves its
                // visibility unchanged.
                if (colorWaysWithDistinctSku.size > 1) {
                    binding.includePdpImage.tvColorsLabel.visibility = View.VISIBLE
                }

                val pCoreColorWayAdapter = this.adapter
                // The adapter is created once. Later calls update it in place with the new colour,
                // colour ways and current size.
                if (pCoreColorWayAdapter == null) {
                    this.adapter = PCoreColorWayAdapter(
                        activity,
                        productColor,
                        size,
                        it,
                        this@ProductCorePDPFragment
                    )
                } else {
                    (pCoreColorWayAdapter as? PCoreColorWayAdapter)?.updateOnColorwaySelection(
                        productColor,
                        it,
                        size
                    )
                }
                // Puts the selected colour way about two items from the start so the items before
                // it stay in view, e.g. selectedPosition 5 scrolls to 3. With no
                // PCoreColorWayAdapter attached the base is 0, giving -2.
                val index =
                    ((this.adapter as? PCoreColorWayAdapter)?.selectedPosition ?: 0) - 2
                this.scrollToPosition(index)
            }
        }
    }

    /**
     * Enables the Size Tab for the FLE and FLU web services.
     *
     * @param pdpws Product details holding the size chart.
     */
    private fun manageFLEUSizeTab(pdpws: PCorePDPWS) {
        val activity = getValidatedActivity() ?: return
        with(binding.includeSize) {
            // A null size chart is passed through to the adapter as is.
            rvSizeAdapter?.updateProductSizeChart(pdpws.sizeChart?.sizeChartGridMap)
            tabLayoutSizeChart.visibility = View.VISIBLE
            // Clears earlier tabs so that calling this again does not duplicate the size-system
            // tabs.
            tabLayoutSizeChart.removeAllTabs()
            resources.getStringArray(R.array.reservation_size_system).forEach {
                tabLayoutSizeChart.newTab().apply {
                    text = it
                    contentDescription = PDPUtils.getRegionNameContentDescription(activity, it)
                }.also { tab ->
                    tabLayoutSizeChart.addTab(tab)
                }
            }
            // Custom views are set only after every tab exists. Tab 0 starts bold to match the tab
            // TabLayout selects first.
            for (i in 0 until tabLayoutSizeChart.tabCount) {
                tabLayoutSizeChart.getTabAt(i)?.let { tab ->
                    TabAccentSelectedBinding.inflate(LayoutInflater.from(context)).also {
                        tab.customView = it.tvText
                        it.tvText.text = tab.text
                        if (i == 0) {
                            it.tvText.setTypeface(null, Typeface.BOLD)
                        }
                        // The custom view replaces the default label, so it copies the tab's text
                        // colours to keep the selected and unselected colours.
                        it.tvText.setTextColor(tabLayoutSizeChart.tabTextColors)
                    }
                }
            }
            tabLayoutSizeChart.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    (tab?.customView as? TextView)?.setTypeface(null, Typeface.BOLD)
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    (tab?.customView as? TextView)?.setTypeface(null, Typeface.NORMAL)
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }
            })
        }
    }

    private fun manageFLX(acv: Double, productSkuId: String?) {
        // The points request is sent before the activity check, so it goes out even when no valid
        // activity is available. The quantity is always 1.
        productSkuId?.let {
            presenter.getPotentialLoyaltyPoints(it, acv, 1)
        }
        val activity = getValidatedActivity() ?: return
        with(binding) {
            // FLX cash with the experience-layer API takes priority over loyalty or FLX country.
            // When neither branch matches, no visibility is changed.
            if (isFLXCash(activity) && isExpLayerApi(activity)) {
                includePdpFlx.clFlxCallOut.visibility = View.GONE
                includePdpTitle.tvEarnXpoints.visibility = View.GONE
                clFlxRewardsPrompt.visibility = View.VISIBLE
            } else if (isLoyalty(activity) || isFLXCountry(activity)) {
                includePdpFlx.clFlxCallOut.visibility = View.VISIBLE
                includePdpFlx.clFlxCallOut.setOnClickListener {
                    onLearnMoreClicked()
                }
                clFlxRewardsPrompt.visibility = View.GONE
                includePdpTitle.tvEarnXpoints.visibility = View.VISIBLE
            }
        }
    }

    private fun manageFlxEarnPoints(earnPoints: String) {
        getValidatedActivity()?.let {
            val earnPointsInfo = binding.includePdpEarnPoints
            earnPointsInfo.root.visibility = View.VISIBLE

            // earnPoints must be a whole-number string, because toInt throws on text such as "" or
            // "12.5". "12500" is formatted as "12,500", with the grouping separator taken from the
            // default locale.
            val formattedPoints = DecimalFormat("#,###")
                .format(earnPoints.toInt())

            earnPointsInfo.tvEarnPointsTitle.text =
                formatWithMap(
                    getString(R.string.ccore_checkout_flow_earn_points_title),
                    mapOf("earnPointsItemEarns" to formattedPoints)
                )
        }
    }

    private fun manageGiftCard(code: String?, giftCardAmounts: DoubleArray) {
        val activity = getValidatedActivity() ?: return

        with(binding) {
            // Gift cards have no instalments, store pickup or sizes, so those sections are hidden.
            includePdpFlxKlarna.clFlxKlarna.visibility = View.GONE
            includePdpFindInStore.clFindInStore.visibility = View.GONE
            includeSize.clPdpSize.visibility = View.GONE
            with(this.includePdpGiftCard) {
                clPdpGiftCard.visibility = View.VISIBLE
                this.ffvPdpGiftCardValue.addValidator(PriceAmountValidator(activity))
                // A new form is built on each call and tied to the add-to-cart button, so the
                // button follows the validity of the added fields.
                giftCardValidationForm =
                    RequiredValidationForm(this@ProductCorePDPFragment.binding.btnAddToCart)
                giftCardValidationForm?.add(ffvPdpGiftCardValue)

                // Only e-gift cards need a recipient, so the email field becomes visible and
                // required only here.
                if (PCorePDPUtils.isEGiftCard(code)) {
                    ffvGfRecipientEmail.visibility = View.VISIBLE
                    ffvGfRecipientEmail.addValidator(EmailValidator(activity))
                    giftCardValidationForm?.add(ffvGfRecipientEmail)
                    ffvGfRecipientEmail.setRequired(true)
                }

                with(this.rvGiftCardCost) {
                    itemAnimator = DefaultItemAnimator()
                    // Preset amounts are laid out five per row.
                    layoutManager = GridLayoutManager(activity, 5)
                    adapter =
                        GiftCardCostAdapter(
                            activity, giftCardAmounts, this@ProductCorePDPFragment
                        )
                    visibility = View.VISIBLE
                }

                ffvPdpGiftCardValue.textInputEditText.addTextChangedListener(object :
                    TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                        if (isAttached()) {
                            // The preset selection is cleared only while the field has focus. Text
                            // that changes while the field lacks focus leaves the selection in
                            // place.
                            if (ffvPdpGiftCardValue.textInputEditText.hasFocus()) {
                                (this@with.rvGiftCardCost.adapter as? GiftCardCostAdapter)?.clearPosition()
                            }
                        }
                    }

                    override fun afterTextChanged(s: Editable?) {
                    }
                })
            }
        }
    }

}
