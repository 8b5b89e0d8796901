package com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.braintreepayments.api.PayPalListener
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.adapters.CCoreCheckoutFlowEmailGiftCardItemsAdapter
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.ManagePromoCodeBottomSheetFragment
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.PaymentTypeBottomSheetCallback
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.ShippingNoteBottomSheetCallback
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.deliverypickupspeed.DeliveryPickupSpeedBottomSheetCallback
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.deliverypickupspeed.DeliveryPickupSpeedBottomSheetFragment
import com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.adapters.FlxCashCouponSelectedListener
import com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.adapters.FlxCashCouponsAdapter
import com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.adapters.FlxCashRewardSelectedListener
import com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.adapters.FlxCashRewardsAdapter
import com.pelvarel.mobileapp.universalapplication.screens.joinloyalty.JoinLoyaltyActivity
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.upcomingpdp.entrysubmission.AddressPaymentBottomSheetCallback
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserTransactions
import com.pelvarel.mobileapp.universalapplication.utils.formatPhoneNumber
import com.pelvarel.mobileapp.universalapplication.utils.isWebEnrollment
import com.pelvarel.mobileapp.universalapplication.utils.joinFLXURL
import com.pelvarel.mobileapp.universalapplication.utils.showWebView
import com.pelvarel.mobileapp.webservice.models.AvailableDeliveryOptionsWs
import com.pelvarel.mobileapp.webservice.models.CCoreCartItemsWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartUserWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartWS
import com.pelvarel.mobileapp.webservice.models.StoreInformationWs
import com.newrelic.agent.android.instrumentation.Instrumented
import io.realm.Realm

@Instrumented
class CCoreCheckoutFlowFragment : BaseFragment(), CCoreCheckoutFlowContract.View, ManagePromoCodeBottomSheetFragment.PromoCodeBottomSheetCallBack,
    PaymentTypeBottomSheetCallback, AddressPaymentBottomSheetCallback, DeliveryPickupSpeedBottomSheetCallback, ShippingNoteBottomSheetCallback,
    CCoreCheckoutFlowActivity.ListenFromActivity, PayPalListener, FlxCashCouponSelectedListener, FlxCashRewardSelectedListener {
    private lateinit var presenter: CCoreCheckoutFlowContract.Presenter

    /**
     * Assigned only when the cart has coupons. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var flxCashCouponsAdapter: FlxCashCouponsAdapter
    /**
     * Assigned only when the cart has rewards, with the same lateinit rule as the coupons adapter.
     */
    private lateinit var flxCashRewardsAdapter: FlxCashRewardsAdapter

    companion object {
        /**
         * Lives in the companion, so one value is shared by every instance and outlives any single
         * fragment.
         */
        var totalPotentialPoints = 0

        fun newInstance(bundle: Bundle?): CCoreCheckoutFlowFragment {
            val fragment = CCoreCheckoutFlowFragment()
            // Passing data through arguments lets Android restore it when the fragment is
            // recreated.
            fragment.arguments = bundle
            return fragment
        }
    }

    // Opens the delivery/pickup speed sheet with the given options and searched stores
    private fun showDeliveryPickupSpeedSheet(
        results: MutableList<AvailableDeliveryOptionsWs>?,
        storeSearched: MutableList<StoreInformationWs>?
    ) {
        // When no validated activity is available, the sheet is not shown and the call does
        // nothing.
        validatedActivity?.let {
            DeliveryPickupSpeedBottomSheetFragment.show(it.supportFragmentManager, false, results, storeSearched = storeSearched, callback = this)
        }
    }

    private fun manageElectronicSection(entries: List<CCoreCartItemsWS>?, showEmailGiftCardsSection: Boolean, isItemUnavailable: Boolean, userInformationWs: CCoreCartUserWS?) {
        validatedActivity?.also { activity ->
            val electronicSectionBinding = binding.includeElectronicSection

            // A null or empty entry list hides the whole electronic section.
            if (entries.isNullOrEmpty()) {
                electronicSectionBinding.root.visibility = View.GONE
            } else {
                electronicSectionBinding.root.visibility = View.VISIBLE

                electronicSectionBinding.rvEmailGiftCards.layoutManager = LinearLayoutManager(activity)
                // A new adapter is built on every call, replacing the previous one and its items.
                electronicSectionBinding.rvEmailGiftCards.adapter = CCoreCheckoutFlowEmailGiftCardItemsAdapter(activity, entries)

                // When the email gift card section is already shown or an item is unavailable, the
                // list is still rebuilt, but the contact views keep whatever state they had
                // before.
                if (showEmailGiftCardsSection || isItemUnavailable) return

                // A non-blank first name, last name or email counts as contact info; a phone
                // number alone still shows the "add contact info" prompt.
                if (userInformationWs?.firstName.isNotNullOrBlank() ||
                    userInformationWs?.lastName.isNotNullOrBlank() ||
                    userInformationWs?.email.isNotNullOrBlank()
                ) {
                    electronicSectionBinding.tvContactInfoTitle.visibility = View.VISIBLE
                    electronicSectionBinding.clAddContactInfo.visibility = View.GONE
                    electronicSectionBinding.clContactInfoSection.visibility = View.VISIBLE

                    electronicSectionBinding.tvContactInfoFirstName.text = userInformationWs?.firstName.ifNull()
                    electronicSectionBinding.tvContactInfoLastName.text = userInformationWs?.lastName.ifNull()
                    electronicSectionBinding.tvContactInfoEmail.text = userInformationWs?.email.ifNull()
                    electronicSectionBinding.tvContactInfoPhoneNumber.text = userInformationWs?.phone.formatPhoneNumber().ifNull()

                    // The listener captures this call's user data, so a later call replaces it
                    // with fresh data.
                    electronicSectionBinding.btnEditContactInfo.setOnClickListener {
                        goToContactInfo(userInformationWs)
                    }
                } else {
                    electronicSectionBinding.tvContactInfoTitle.visibility = View.GONE
                    electronicSectionBinding.clAddContactInfo.visibility = View.VISIBLE
                    electronicSectionBinding.clContactInfoSection.visibility = View.GONE

                    electronicSectionBinding.clAddContactInfo.setOnClickListener {
                        goToContactInfo(userInformationWs)
                    }
                }
            }
        }
    }

    private fun manageFlxBanner() {
        val realm = Realm.getDefaultInstance()
        UserTransactions.getUserDB(realm)

        validatedActivity?.also {
            val flxBannerBinding = binding.includeLayoutFlxCashBanner
            // The banner stays hidden whatever the loyalty status
            flxBannerBinding.clFlxBanner.visibility = View.GONE
        }
    }

    private fun onCreateAccountClick(checkOutCoreCheckoutFlowFragment: CCoreCheckoutFlowFragment) {
        checkOutCoreCheckoutFlowFragment.validatedActivity?.apply {
            checkOutCoreCheckoutFlowFragment.startCreateAccountScreen(this)
        }
    }

    private fun onJoinFlxClick(checkOutCoreCheckoutFlowFragment: CCoreCheckoutFlowFragment) {
        checkOutCoreCheckoutFlowFragment.validatedActivity?.apply {
            // Web enrollment opens the join page in a web view; otherwise the native loyalty join
            // screen starts.
            if (isWebEnrollment(this))
                showWebView(
                    joinFLXURL,
                    checkOutCoreCheckoutFlowFragment.getString(R.string.generic_flx_join),
                    false,
                    true,
                    null
                )
            else startActivity(Intent(this, JoinLoyaltyActivity::class.java))
        }
    }

    private fun manageFlxCashDiscountGrid(cartPrice: CCoreCartWS? = null) {
        validatedActivity?.also {
            val flxDiscountsBinding = binding.includeFlxCashDiscountGrid
            val realm = Realm.getDefaultInstance()
            val userDB = UserTransactions.getUserDB(realm)
            // Only users whose stored loyaltyStatus passes nullSafe get the discount grid.
            if (userDB?.loyaltyStatus.nullSafe()) {

                cartPrice?.let { ccoreCartWS ->
                    ccoreCartWS.loyaltyInfo?.let { loyaltyInfo ->

                        if (loyaltyInfo.coupons.isNullOrEmpty()) {
                            // Without coupons, only the redeem label and list are hidden. The
                            // error line and header below are still set.
                            flxDiscountsBinding.tvFlxCashRedeemPoints.visibility = View.GONE
                            flxDiscountsBinding.rvFlxCashRewards.visibility = View.GONE
                        } else {
                            flxCashCouponsAdapter =
                                FlxCashCouponsAdapter(it, loyaltyInfo.coupons!!, this)
                            flxDiscountsBinding.rvFlxCashRewards.layoutManager =
                                LinearLayoutManager(activity)
                            flxDiscountsBinding.rvFlxCashRewards.adapter =
                                flxCashCouponsAdapter
                        }

                        flxDiscountsBinding.clFlxCashTitle.contentDescription =
                            getString(R.string.checkout_flx_cash_header_a11y)

                        if (loyaltyInfo.errorMessage.isNotNullOrBlank()) {
                            flxDiscountsBinding.tvError.text = loyaltyInfo.errorMessage
                            flxDiscountsBinding.tvError.visibility = View.VISIBLE
                            // A non-blank error message passes every coupon still marked selected
                            // to onCouponRemoved, so none stays applied while the error is shown.
                            loyaltyInfo.coupons?.forEach { coupon ->
                                if (coupon.selected) {
                                    onCouponRemoved(coupon)
                                }
                            }
                        } else {
                            flxDiscountsBinding.tvError.visibility = View.GONE
                        }
                    }
                }

                // Sent each time the grid is managed for a loyalty member, even when cartPrice or
                // loyaltyInfo is null and nothing was bound.
                presenter.sendFlxCashDisplayClickAnalytics(
                    "flxcash",
                    20,
                    "FLX-Cash-Impression-Event",
                    "event238"
                )
                // The root is shown for loyalty members even when no cart data was bound. For
                // anyone else its visibility is left unchanged.
                flxDiscountsBinding.root.visibility = View.VISIBLE
            }
        }
    }

    private fun manageFlxCashGrid(cartPrice: CCoreCartWS? = null) {
        validatedActivity?.also {
            val flxCashBinding = binding.includeFlxCashGrid
            val realm = Realm.getDefaultInstance()
            val userDB = UserTransactions.getUserDB(realm)
            if (userDB?.loyaltyStatus.nullSafe()) {

                cartPrice?.let { ccoreCartWS ->
                    ccoreCartWS.loyaltyInfo?.let { loyaltyInfo ->

                        if (loyaltyInfo.rewards.isNullOrEmpty()) {
                            flxCashBinding.tvFlxCashRedeemPoints.visibility = View.GONE
                            flxCashBinding.rvFlxCashRewards.visibility = View.GONE
                            // With no rewards, the server's message takes the place of the point
                            // count.
                            flxCashBinding.tvFlxCashAvailablePoints.text = loyaltyInfo.message
                        } else {
                            // "%,d" groups digits with the default locale's separator, e.g. 12500
                            // points becomes "12,500" in a US locale.
                            flxCashBinding.tvFlxCashAvailablePoints.text =
                                it.getString(R.string.checkout_flx_cash_you_have_points).formatWithMap(
                                    mapOf(
                                        "xpoints" to String.format(
                                            "%,d",
                                            loyaltyInfo.availablePoints
                                        )
                                    )
                                )

                            flxCashRewardsAdapter =
                                FlxCashRewardsAdapter(it, loyaltyInfo.rewards!!, this)
                            flxCashBinding.rvFlxCashRewards.layoutManager =
                                StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                            flxCashBinding.rvFlxCashRewards.adapter = flxCashRewardsAdapter
                        }

                        flxCashBinding.clFlxCashTitle.contentDescription =
                            getString(R.string.checkout_flx_cash_header_a11y)

                        if (loyaltyInfo.errorMessage.isNotNullOrBlank()) {
                            flxCashBinding.tvError.text = loyaltyInfo.errorMessage
                            flxCashBinding.tvError.visibility = View.VISIBLE
                            // Same rule as for coupons: with an error present, each selected
                            // reward goes through onRewardRemoved.
                            loyaltyInfo.rewards?.forEach { reward ->
                                if (reward.selected) {
                                    onRewardRemoved(reward)
                                }
                            }
                        } else {
                            flxCashBinding.tvError.visibility = View.GONE
                        }
                    }
                }

                presenter.sendFlxCashDisplayClickAnalytics(
                    "flxcash",
                    20,
                    "FLX-Cash-Impression-Event",
                    "event238"
                )
                flxCashBinding.root.visibility = View.VISIBLE
            }
        }
    }
}
