package com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import com.braintreepayments.api.PayPalListener
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.ManagePromoCodeBottomSheetFragment
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.PaymentTypeBottomSheetCallback
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.SelectPaymentTypeBottomSheetFragment
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.ShippingNoteBottomSheetCallback
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.deliverypickupspeed.DeliveryPickupSpeedBottomSheetCallback
import com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.adapters.FlxCashCouponSelectedListener
import com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.adapters.FlxCashRewardSelectedListener
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.bottomsheets.SelectAddressBottomSheetFragment
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.bottomsheets.SelectPaymentMethodBottomSheetFragment
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.upcomingpdp.entrysubmission.AddressPaymentBottomSheetCallback
import com.pelvarel.mobileapp.universalapplication.storage.models.checkout.CCorePaymentMethod
import com.pelvarel.mobileapp.universalapplication.storage.models.payment_method.PaymentMethodTransactions
import com.pelvarel.mobileapp.universalapplication.utils.Constants
import com.pelvarel.mobileapp.universalapplication.utils.isFLXCash
import com.pelvarel.mobileapp.universalapplication.utils.isFLXCashDiscount
import com.pelvarel.mobileapp.webservice.models.AddressListWS
import com.pelvarel.mobileapp.webservice.models.AddressWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartAddressWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartWS
import com.pelvarel.mobileapp.webservice.models.PaymentWS
import com.newrelic.agent.android.instrumentation.Instrumented
import io.realm.Realm

@Instrumented
class CCoreCheckoutFlowFragment : BaseFragment(), CCoreCheckoutFlowContract.View,
  ManagePromoCodeBottomSheetFragment.PromoCodeBottomSheetCallBack,
  PaymentTypeBottomSheetCallback, AddressPaymentBottomSheetCallback,
  DeliveryPickupSpeedBottomSheetCallback, ShippingNoteBottomSheetCallback,
  CCoreCheckoutFlowActivity.ListenFromActivity, PayPalListener,
  FlxCashCouponSelectedListener, FlxCashRewardSelectedListener {

  private lateinit var presenter: CCoreCheckoutFlowContract.Presenter
  private var eligiblePaymentTypes: List<String>? = null
  private var billingAddress: CCoreCartAddressWS? = null
  private var isShippingAddressRequired: Boolean = false
  private var cCorePaymentMethod: CCorePaymentMethod = CCorePaymentMethod()
  private var savedCCList: List<PaymentWS>? = null

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    arguments?.let {
      // The default empty method is kept unless the arguments carry one under this key.
      it.getParcelable<CCorePaymentMethod>("cCorePaymentMethod")?.let {
        cCorePaymentMethod = it
      }
    }
    setupBraintreeClient()
    updateToolbar(R.string.checkout_title)
    showProgressDialogWithMessage(getString(R.string.generic_loading_a11y))
    // The cart is requested with the method from the arguments, and the progress dialog is already
    // showing.
    presenter.getCartResponse(cCorePaymentMethod)
    manageFlxBanner()
    showFinalSaleMessageForEB()
  }

  override fun onSelectPayment(
    paymentWS: PaymentWS,
    eligiblePaymentTypes: List<String>?,
    billingAddress: CCoreCartAddressWS?
  ) {
    getValidatedActivity()?.let { activity ->
      showProgressDialogWithMessage(getString(R.string.payment_method_bottom_sheet_changing_credit_card))
      SelectPaymentMethodBottomSheetFragment.dismiss(activity.supportFragmentManager)
      SelectPaymentTypeBottomSheetFragment.dismiss(activity.supportFragmentManager)
      this.eligiblePaymentTypes = eligiblePaymentTypes
      this.billingAddress = billingAddress
      cCorePaymentMethod.apply {
        paymentMethod = "CREDITCARD"
        creditCardPaymentInfo = paymentWS
        // This runs after both fields are set, so the presenter gets the same instance already
        // marked as a credit card payment.
        presenter.setPaymentOptions(
          cCorePaymentMethod,
          billingAddress = billingAddress,
          eligiblePaymentTypes = eligiblePaymentTypes,
          isPaymentMethodSaved = true
        )
      }
    }
  }

  override fun removeBottomViews() {
    dismissPaymentDialog()
  }

  override fun setAddEditPaymentClickListener(
    eligiblePaymentTypes: List<String>?,
    savedCCList: List<PaymentWS>?,
    cCorePaymentMethod: CCorePaymentMethod,
    billingAddress: CCoreCartAddressWS?,
    ccCartResponse: CCoreCartWS?,
    isLoad: Boolean?
  ) {
    getValidatedActivity()?.let { activity ->
      this.eligiblePaymentTypes = eligiblePaymentTypes
      this.billingAddress = billingAddress
      this.savedCCList = savedCCList
      this.cCorePaymentMethod = cCorePaymentMethod
      binding.apply {
        includePaymentSection.apply {
          // A null or blank payment method means nothing is chosen yet, so the button offers to
          // add one.
          if (cCorePaymentMethod.paymentMethod.isNotNullOrBlank()) {
            btnAddOrEditPayment.text = getString(R.string.ccore_checkout_flow_edit_payment)
          } else {
            btnAddOrEditPayment.text = getString(R.string.ccore_checkout_flow_add_payment)
          }
          // The listener captures the arguments of this call, not the fields. Later field changes
          // reach it only when this method runs again.
          btnAddOrEditPayment.setOnClickListener {
            addEditPaymentClick(
              this@CCoreCheckoutFlowFragment,
              activity,
              eligiblePaymentTypes,
              cCorePaymentMethod,
              savedCCList,
              billingAddress,
              it
            )
          }
        }
      }
      // The payment type sheet opens by itself only on a load call and only when no gift card
      // payment is applied to the cart.
      if (isLoad.nullSafe() && ccCartResponse?.cartPayments?.gfPaymentInfo?.giftCardPayment.isNullOrEmpty()) {
        showSelectPaymentTypeBottomSheetFragment(
          activity,
          eligiblePaymentTypes,
          cCorePaymentMethod,
          savedCCList,
          billingAddress
        )
      }
    }
  }

  override fun setPresenter(presenter: BaseContract.Presenter) {
    // Any presenter that is not a CCoreCheckoutFlowContract.Presenter throws ClassCastException
    // here.
    this.presenter = presenter as CCoreCheckoutFlowContract.Presenter
  }

  override fun showAddressBottomSheet(
    addressList: AddressListWS?,
    isShippingAddress: Boolean,
    currentAddress: AddressWS?
  ) {
    getValidatedActivity()?.supportFragmentManager?.let {
      SelectAddressBottomSheetFragment.show(
        it,
        addressList?.additionalAddress,
        addressList?.run {
          // The preselected id is the default shipping or billing address, matching the sheet's
          // mode. A null list gives no preselection.
          if (isShippingAddress) defaultShippingAddress?.id else defaultBillingAddress?.id
        },
        isShippingAddress,
        shouldShowAddPayment = true,
        shouldShowAddAddress = false,
        currentAddressId = currentAddress?.id,
        addressPaymentOptionsListener = this
      )
    }
  }

  override fun showCoreCartChangedDialog() {
    getValidatedActivity()?.let { activity ->
      showAlert(
        title = getString(R.string.checkout_review_cart_updated_title),
        message = getString(R.string.checkout_review_cart_updated_msg),
        positiveButtonTitle = getString(R.string.generic_checkout),
        positiveButtonClickListener = { i, _ ->
          onCartChangedPositive(i)
        },
        negativeButtonTitle = getString(R.string.checkout_review_cart),
        negativeButtonClickListener = { i, _ ->
          onCartChangedNegative(activity, i)
        }
      )
    }
  }

  override
  fun showInternationalWarningDialog() {
    if (isAttached()) {
      // The dialog is posted to the main thread with a 500 ms delay. Attachment is checked only
      // before posting.
      Handler(Looper.getMainLooper()).postDelayed({
        showInternationalWarningDialogDelayed()
      }, 500L)
    }
  }

  override fun updateCartUI(
    ccCartResponse: CCoreCartWS,
    cCorePaymentMethod: CCorePaymentMethod?,
    isLoad: Boolean?
  ) {
    getValidatedActivity()?.let { activity ->
      if (!ccCartResponse.cartItems.isNullOrEmpty()) {
        // Warn when the cart total is outside the range Klarna accepts
        if (cCorePaymentMethod?.paymentMethod == "klarna_account") {
          val paymentMethod =
            PaymentMethodTransactions.getPaymentMethod(Realm.getDefaultInstance(), "klarna_account")
          paymentMethod?.run {
            val cartTotal = ccCartResponse.totalBalanceWithTax?.value
            cartTotal?.let { total ->
              if (total < minAmount || total > maxAmount) {
                getBottomSheetNotification(
                  ccCartResponse.totalBalanceWithTax?.formattedValue.toString(),
                  minAmount, maxAmount
                )
              }
            }
          }
        }
        // A shipping address is required as soon as one item is delivered rather than picked up.
        isShippingAddressRequired =
          ccCartResponse.cartItems?.any { cCoreCartItemsWS -> cCoreCartItemsWS.fulfillmentType in Constants.DELIVERY_FULFILLMENT_TYPES }.nullSafe()
        billingAddress = ccCartResponse.billingAddress
        eligiblePaymentTypes = ccCartResponse.eligiblePaymentTypesForCart
        // An item whose type is in neither constant list lands in neither group. A missing item
        // list gives two empty groups.
        val cartItemsShippingAddress =
          ccCartResponse.cartItems?.filter { it.fulfillmentType in Constants.DELIVERY_FULFILLMENT_TYPES }
              ?: listOf()
        val cartItemsPickupAddress =
          ccCartResponse.cartItems?.filter { it.fulfillmentType in Constants.PICK_UP_FULFILLMENT_TYPES }
              ?: listOf()
        ccCartResponse.run {
          manageShippingNote(ccCartResponse)
          manageAddresses(
            shippingAddress,
            this.billingAddress
          )
          manageFulfillmentSections(
            cartItems!!, shippingAddress, pickUpPersonInfo, deliveryModeOptions,
            user, cartItemsShippingAddress, cartItemsPickupAddress
          )
          managePromoCode(this)
        }
        if (cCorePaymentMethod != null) {
          managePaymentMethod(
            ccCartResponse,
            cCorePaymentMethod,
            billingAddress
          )
        } else if (isLoad.nullSafe() && ccCartResponse.cartPayments?.gfPaymentInfo?.giftCardPayment.isNullOrEmpty()) {
          // A stored "GIFTCARD" method is swapped for an empty one before the cart values are
          // assigned. Any other stored method is reused.
          assignedValueToCCorePaymentMethod(
            if (this.cCorePaymentMethod.paymentMethod == "GIFTCARD") CCorePaymentMethod() else this.cCorePaymentMethod,
            ccCartResponse
          )
          managePaymentMethod(
            ccCartResponse,
            this.cCorePaymentMethod, billingAddress
          )
        }
        // This overload takes isLoad and runs on every update, after whichever branch above ran.
        managePaymentMethod(ccCartResponse, cCorePaymentMethod, isLoad)
        canCheckout(ccCartResponse, true)
        managePlaceOrderButton(ccCartResponse)
        // The two grids exclude each other. When both flags or neither flag are set, no grid is
        // shown.
        if (activity.isFLXCashDiscount() && !activity.isFLXCash()) {
          manageFlxCashDiscountGrid(ccCartResponse)
        }
        if (activity.isFLXCash() && !activity.isFLXCashDiscount()) {
          manageFlxCashGrid(ccCartResponse)
        }
        manageRewardSelection(ccCartResponse)
        manageOrderSummary(
          ccCartResponse,
          cartItemsShippingAddress.isNotEmpty(),
          ccCartResponse.deliveryModeOptions
        )
        presenter.sendFirebaseAnalytics(ccCartResponse)
      } else {
        // A cart with no items ends the checkout activity.
        activity.finish()
      }
    }
  }

  override fun updateKlarnaPayment(
    ccCartResponse: CCoreCartWS?,
    eligiblePaymentTypes: List<String>?,
    savedCCList: List<PaymentWS>?,
    cCorePaymentMethod: CCorePaymentMethod,
    billingAddress: CCoreCartAddressWS?
  ) {
    if (isAttached()) {
      this.cCorePaymentMethod = cCorePaymentMethod
      this.eligiblePaymentTypes = eligiblePaymentTypes
      this.billingAddress = billingAddress
      this.savedCCList = savedCCList
      ccCartResponse?.totalBalanceWithTax?.formattedValue?.let { formattedValue ->
        if (ccCartResponse.eligiblePaymentTypesForCart?.contains("klarna_account") == false &&
          cCorePaymentMethod.paymentMethod == "klarna_account"
        ) {
          // The fallback and its notice run only when a Klarna entry with limits is stored in
          // Realm. Without one, nothing changes.
          PaymentMethodTransactions.getPaymentMethod(Realm.getDefaultInstance(), "klarna_account")?.run {
            // Klarna is no longer eligible, so fall back to the other saved payment
            this@CCoreCheckoutFlowFragment.cCorePaymentMethod = cCorePaymentMethod.apply {
              // The object passed in is changed in place, so the field and the argument stay the
              // same instance. A saved credit card wins over a gift card. With neither, the method
              // becomes null.
              paymentMethod = when {
                cCorePaymentMethod.creditCardPaymentInfo != null -> "CREDITCARD"
                cCorePaymentMethod.gfPaymentInfo != null -> "GIFTCARD"
                else -> null
              }
            }
            managePaymentMethod(ccCartResponse, cCorePaymentMethod, billingAddress)
            // The notice shows the stored Klarna limits next to the formatted cart total.
            getBottomSheetNotification(formattedValue, minAmount, maxAmount)
          }
        }
      }
    }
  }
}
