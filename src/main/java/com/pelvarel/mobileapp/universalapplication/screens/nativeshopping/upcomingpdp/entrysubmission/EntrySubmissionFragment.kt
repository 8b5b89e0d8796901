/*
 * Runs the entry form for an upcoming product reservation, where the user picks a size, chooses
 * ship-to-me and/or store pickup, and for shipping confirms a default shipping address, a billing
 * address and a payment card. onViewCreated reads the product from the arguments and calls
 * initView, which builds three size grids, wires the submit and cancel buttons, sets up the
 * delivery options and then asks the presenter for addresses. showAddress asks the presenter for
 * payments, and showPayment then renders the card and the billing section. Every choice is written
 * into the one shared submitReservationWS request, and three saved flags record whether shipping
 * address, billing address and card are on file. The text on btnSubmitEntry doubles as the mode
 * that decides whether a click creates an entry, edits one or opens the store locator; child
 * activities and bottom sheets report back through onActivityResult and the callback overrides,
 * which reload data through the presenter.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.upcomingpdp.entrysubmission

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.extensions.checkForNull
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.PaymentTypeUtil
import com.pelvarel.mobileapp.core.utils.formatSpacingNumbers
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.core.utils.toTitleCase
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentEntrySubmissionBinding
import com.pelvarel.mobileapp.universalapplication.databinding.LayoutSelectedStoresBinding
import com.pelvarel.mobileapp.universalapplication.screens.addeditaddressbook.revamp.AddEditAddressBookRevampActivity as AddEditAddressBookActivity
import com.pelvarel.mobileapp.universalapplication.screens.addeditpayment.AddEditPaymentActivity
import com.pelvarel.mobileapp.universalapplication.screens.addressbook.AddressBookPresenter
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.bottomsheets.SelectAddressBottomSheetFragment
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.bottomsheets.SelectPaymentMethodBottomSheetFragment
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.upcomingpdp.adapters.OnProductSizeSystemListener
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.upcomingpdp.adapters.ReservationSizeAdapter
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.upcomingpdp.adapters.UpcomingPDPStoreAdapter
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.upcomingpdp.reservatationentrysuccess.ReservationEntrySuccessFragment
import com.pelvarel.mobileapp.universalapplication.screens.storelocator.StoreLocatorActivity
import com.pelvarel.mobileapp.universalapplication.utils.isFeaturePreAuth
import com.pelvarel.mobileapp.webservice.models.AddressListWS
import com.pelvarel.mobileapp.webservice.models.AddressWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartAddressWS
import com.pelvarel.mobileapp.webservice.models.PaymentWS
import com.pelvarel.mobileapp.webservice.models.ReasonCanceledWS
import com.pelvarel.mobileapp.webservice.models.ReleaseCalendarProductWS
import com.pelvarel.mobileapp.webservice.models.RemovedSizeWS
import com.pelvarel.mobileapp.webservice.models.SizeBySizeSystemWS
import com.pelvarel.mobileapp.webservice.models.StoreWS
import com.pelvarel.mobileapp.webservice.models.SubmitReservationAttributesWS
import com.pelvarel.mobileapp.webservice.models.SubmitReservationDataWS
import com.pelvarel.mobileapp.webservice.models.SubmitReservationWS
import com.google.android.material.snackbar.Snackbar
import java.util.Locale

/**
 * Acts as the presenter's view, as the size-grid listener for all three ReservationSizeAdapter
 * instances, and as the callback for the address and payment bottom sheets.
 */
class EntrySubmissionFragment : BaseFragment(), EntrySubmissionContract.View,
    OnProductSizeSystemListener, AddressPaymentBottomSheetCallback {

    companion object {
        /**
         * The bundle is attached unchanged; onViewCreated reads the parcelable
         * "RELEASE_CALENDAR_PRODUCT" from it, and navigateStoreLocator reads
         * "CurrentPurchaseOptionSearchLocation".
         */
        fun newInstance(bundle: Bundle?): EntrySubmissionFragment {
            val fragment = EntrySubmissionFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Last list received in showAddress; null until then. It is handed to loadAllPayments and
     * setDefaultOptionsToPayment so the payment calls know the addresses.
     */
    private var addressListWS: AddressListWS? = null
    /**
     * Billing address currently rendered; onSelectAddress compares a newly chosen shipping address
     * against it to decide whether that address should also stay the billing default.
     */
    private var currentBillingAddress: AddressWS? = null
    /**
     * Shipping address currently rendered; onSelectAddress uses it the same way when a billing
     * address is chosen.
     */
    private var currentShippingAddress: AddressWS? = null

    /**
     * Only assigned in setPresenter. The object built in onViewCreated is not stored here, so
     * setPresenter must run before initView or any handler reaches this property, or the lateinit
     * access throws.
     */
    private lateinit var presenter: EntrySubmissionContract.Presenter

    /**
     * A non-blank id means the reservation already exists: the button then reads update (or
     * restore when statusCode is 4) and the id is copied into the request before editing.
     */
    private var reservationId: String? = null
    /**
     * Each saved flag becomes true when the matching manage method renders a saved item and false
     * when it renders the add prompt. tvErrorNoSavedInfo is hidden only once all three are true,
     * and a ship-to-me submit is blocked while any is false.
     */
    private var savedBillingAddress = false
    private var savedPaymentCard = false
    private var savedShippingAddress = false

    /**
     * Grid for sizes open to both delivery modes; its adapter is built with a null type, so
     * picking from it enables both options.
     */
    private var shippingOptionFlexibleAdapter: ReservationSizeAdapter? = null
    /**
     * Grid for sizes that only ship, built with the type "online".
     */
    private var shippingOptionShipToMeAdapter: ReservationSizeAdapter? = null
    /**
     * Grid for sizes that only support store pickup, built with the type "store".
     */
    private var shippingOptionStoreAdapter: ReservationSizeAdapter? = null

    /**
     * Reservation status read in onViewCreated. 2 and 4 show inline missing-info errors, 2 shows
     * the cancel button, 4 labels the button restore, and 1 shows tvErrorNoSavedInfo on a blocked
     * submit.
     */
    private var statusCode: Int? = null
    /**
     * Stores chosen for pickup; starts from the reservation and is replaced by the store locator
     * result in onActivityResult.
     */
    private var storesList: List<StoreWS>? = null

    /**
     * Request body filled in step by step by the checkbox listeners, size selection and submit
     * logic. It is never rebuilt in this fragment, so flags set by one step remain for the later
     * steps and for a retried submit.
     */
    private var submitReservationWS = SubmitReservationWS(
        data = SubmitReservationDataWS(attributes = SubmitReservationAttributesWS())
    )

    /**
     * View binding that lives from onCreateView to onDestroyView; reading binding outside that
     * window throws because of the non-null assertion.
     */
    private var _binding: FragmentEntrySubmissionBinding? = null
    private val binding get() = _binding!!

    /**
     * Nothing happens when getValidatedActivity returns null.
     */
    private fun dismissAddressDialog() {
        getValidatedActivity()?.let {
            SelectAddressBottomSheetFragment.dismiss(fragmentManager = it.supportFragmentManager)
        }
    }

    private fun dismissPaymentDialog() {
        getValidatedActivity()?.let {
            SelectPaymentMethodBottomSheetFragment.dismiss(fragmentManager = it.supportFragmentManager)
        }
    }

    /**
     * Re-enables ship-to-me and leaves it unchecked. If the box was checked, unchecking it fires
     * its listener, which clears onlineParticipating and hides the ship-to-me panel.
     */
    private fun enableShipToMeOption() {
        if (isAttached()) {
            with (binding) {
                cbShipToMe.isEnabled = true
                cbShipToMe.isClickable = true
                cbShipToMe.isChecked = false
                updateTextColor(tvShipToMe, R.color.main_black)
                updateTextColor(tvShipToMeInfo, R.color.main_black)
            }
        }
    }

    /**
     * Same reset for store pickup; unchecking a checked box fires its listener, which clears
     * storeParticipating and restores the default pickup text and button label.
     */
    private fun enableStoreOption() {
        if (isAttached()) {
            with (binding) {
                cbStorePickUp.isEnabled = true
                cbStorePickUp.isClickable = true
                cbStorePickUp.isChecked = false
                updateTextColor(tvOnlyStorePickUp, R.color.main_black)
                updateTextColor(tvStorePickUpInfo, R.color.main_black)
            }
        }
    }

    /**
     * The manageSizeList methods show these labels again only when their list has at least one
     * size. There is no attach check here, so this must run while the view exists, as it does from
     * onViewCreated.
     */
    private fun hideStoreAndOnlineLabelOnStart() {
        with (binding) {
            tvStorePickOnly.visibility = View.GONE
            tvShipToMeOnly.visibility = View.GONE
            tvGenderSizes.visibility = View.GONE
        }
    }

    /**
     * Shows the prompt to add a billing address and marks billing as not saved. The error line
     * appears only for status 2 or 4 and is also sent to accessibility services.
     */
    private fun manageAddBillingAddress(list: List<AddressWS>? = null) {
        if (isAttached()) {
            with(binding.includeShipToMeAction) {
                if (statusCode == 2 || statusCode == 4) {
                    val statementToBeAnnounced =
                        resources.getString(R.string.entry_submission_error)
                            .formatWithMap(
                                mapOf(
                                    "adaMsg" to tvErrorNoSavedBillingAddressCard.text.toString()
                                )
                            )

                    // The error view is shared with the payment prompt, so its text is set here to
                    // the billing wording every time it is shown.
                    tvErrorNoSavedBillingAddressCard.text =
                        resources.getString(R.string.reservation_ship_to_me_no_saved_billing_address)
                    tvErrorNoSavedBillingAddressCard.visibility = View.VISIBLE
                    tvErrorNoSavedBillingAddressCard.contentDescription =
                        statementToBeAnnounced
                    tvErrorNoSavedBillingAddressCard.announceForAccessibility(
                        statementToBeAnnounced
                    )
                } else {
                    tvErrorNoSavedBillingAddressCard.visibility = View.GONE
                }
                savedBillingAddress = false
                clgNoBillingAddress.visibility = View.VISIBLE
                btnAddBillingAddress.visibility = View.VISIBLE
                btnChangeBillingAddress.visibility = View.GONE
                clgDefaultBillingAddress.visibility = View.GONE
                tvBillingStreetAddressLine2.visibility = View.GONE
                // Each call replaces the previous click listener, so the list captured here is the
                // one from the latest call.
                btnAddBillingAddress.setOnClickListener {
                    getValidatedActivity()?.let {
                        presenter.sendAnalyticsAddBillingAddress()
                        // A null or empty list opens the address editor in billing mode; any
                        // non-empty list opens the selection sheet with nothing preselected
                        // instead.
                        if (list.isNullOrEmpty()) {
                            val intent = Intent(it, AddEditAddressBookActivity::class.java)
                            intent.putExtra(
                                "IS_LAUNCH_RESERVATION_FLOW",
                                true
                            )
                            intent.putExtra("ARGUMENT_IS_SHIPPING", false)
                            // The editor is started with AddressBookPresenter.REQUEST_ADD, and
                            // onNewAddress shows the saved message for that code.
                            startActivityForResult(intent, AddressBookPresenter.REQUEST_ADD)
                        } else {
                            SelectAddressBottomSheetFragment.show(
                                it.supportFragmentManager, list, null, false, false, true,
                                addressPaymentBottomSheetCallback = this@EntrySubmissionFragment,
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the prompt to add a card and marks payment as not saved. It also hides the whole
     * billing section, because billing is only offered once a card is shown.
     */
    private fun manageAddPaymentCard(list: List<PaymentWS>? = null) {
        if (isAttached()) {
            with(binding.includeShipToMeAction) {
                if (statusCode == 2 || statusCode == 4) {
                    val statementToBeAnnounced =
                        resources.getString(R.string.entry_submission_error)
                            .formatWithMap(
                                mapOf(
                                    "adaMsg" to tvErrorNoSavedBillingAddressCard.text.toString()
                                )
                            )

                    // Rewrites the shared error view with the card wording, replacing any billing
                    // wording left by manageAddBillingAddress.
                    tvErrorNoSavedBillingAddressCard.text =
                        resources.getString(R.string.reservation_ship_to_me_no_saved_credit_card)
                    tvErrorNoSavedBillingAddressCard.visibility = View.VISIBLE
                    tvErrorNoSavedBillingAddressCard.contentDescription =
                        statementToBeAnnounced
                    tvErrorNoSavedBillingAddressCard.announceForAccessibility(
                        statementToBeAnnounced
                    )
                } else {
                    tvErrorNoSavedBillingAddressCard.visibility = View.GONE
                }
                savedPaymentCard = false
                clgHasDefaultPayment.visibility = View.GONE
                clgNoDefaultPayment.visibility = View.VISIBLE
                clgDefaultBillingAddress.visibility = View.GONE
                tvBillingStreetAddressLine2.visibility = View.GONE
                clgNoBillingAddress.visibility = View.GONE
                btnAddPayment.visibility = View.VISIBLE
                btnAddPayment.setOnClickListener {
                    getValidatedActivity()?.let {
                        presenter.sendAnalyticsAddCreditCard()
                        // Only a null list opens AddEditPaymentActivity directly; an empty but
                        // non-null list still opens the selection sheet. showPayment passes null
                        // when the presenter gave no list.
                        if (list == null) {
                            val intent = Intent(it, AddEditPaymentActivity::class.java)
                            intent.putExtra(
                                "CORE_CHECKOUT_FLOW",
                                true
                            )
                            intent.putExtra(
                                "ENTRY_RESERVATION_FLOW",
                                true
                            )
                            // Request code 5 is the one onActivityResult answers by reloading
                            // payments.
                            startActivityForResult(intent, 5)
                        } else {
                            SelectPaymentMethodBottomSheetFragment.show(
                                it.supportFragmentManager,
                                list,
                                null,
                                false,
                                true,
                                paymentMethodBottomSheetCallback = this@EntrySubmissionFragment,
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the prompt to add a shipping address and marks shipping as not saved; status 2 or 4
     * also shows and announces the shipping error.
     */
    private fun manageAddShippingAddress(list: List<AddressWS>? = null) {
        if (isAttached()) {
            with(binding.includeShipToMeAction) {
                if (statusCode == 2 || statusCode == 4) {
                    val statementToBeAnnounced =
                        resources.getString(R.string.entry_submission_error)
                            .formatWithMap(
                                mapOf(
                                    "adaMsg" to tvErrorNoSavedShippingAddress.text.toString()
                                )
                            )
                    tvErrorNoSavedShippingAddress.visibility = View.VISIBLE
                    tvErrorNoSavedShippingAddress.contentDescription =
                        statementToBeAnnounced
                    tvErrorNoSavedShippingAddress.announceForAccessibility(
                        statementToBeAnnounced
                    )
                } else {
                    tvErrorNoSavedShippingAddress.visibility = View.GONE
                }
                savedShippingAddress = false
                clgNoDefaultAddress.visibility = View.VISIBLE
                btnAddAddress.visibility = View.VISIBLE
                // The change button needs both a list and a default shipping address on the last
                // loaded list.
                if (list != null && addressListWS?.defaultShippingAddress != null) {
                    btnChangeAddress.visibility = View.VISIBLE
                } else {
                    btnChangeAddress.visibility = View.GONE
                }

                clgDefaultShippingAddress.visibility = View.GONE
                tvShippingStreetAddressLine2.visibility = View.GONE
                btnAddAddress.setOnClickListener {
                    getValidatedActivity()?.let {
                        presenter.sendAnalyticsAddAddress()
                        // Same choice as for billing: with no saved addresses the editor opens in
                        // shipping mode, otherwise the selection sheet opens.
                        if (list.isNullOrEmpty()) {
                            val intent = Intent(it, AddEditAddressBookActivity::class.java)
                            intent.putExtra(
                                "IS_LAUNCH_RESERVATION_FLOW",
                                true
                            )
                            intent.putExtra("ARGUMENT_IS_SHIPPING", true)
                            startActivityForResult(intent, AddressBookPresenter.REQUEST_ADD)
                        } else {
                            SelectAddressBottomSheetFragment.show(
                                it.supportFragmentManager, list, null, true, false, true,
                                addressPaymentBottomSheetCallback = this@EntrySubmissionFragment,
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Renders a billing address and marks billing as saved. When shipping and card are also saved,
     * the general missing-info error is hidden.
     */
    private fun manageBillingAddress(
        list: List<AddressWS>?,
        currentBillingAddress: AddressWS?,
    ) {
        if (isAttached()) {
            with(binding.includeShipToMeAction) {
                savedBillingAddress = true
                if (savedShippingAddress && savedPaymentCard) {
                    binding.tvErrorNoSavedInfo.visibility = View.GONE
                }
                tvErrorNoSavedBillingAddressCard.visibility = View.GONE
                clgDefaultBillingAddress.visibility = View.VISIBLE
                clgNoBillingAddress.visibility = View.GONE
                tvBillingSameAsShipping.visibility = View.VISIBLE
                cbBillingAddress.visibility = View.VISIBLE
                btnAddBillingAddress.visibility = View.GONE
                btnChangeBillingAddress.visibility = View.VISIBLE

                // The sheet opens with the shown address preselected, and the change is reported
                // to analytics after the sheet is shown.
                btnChangeBillingAddress.setOnClickListener {
                    getValidatedActivity()?.let {
                        SelectAddressBottomSheetFragment.show(
                            it.supportFragmentManager,
                            list,
                            currentBillingAddress?.id,
                            isShipping = false,
                            isCheckoutFlow = false,
                            isLaunchReservationFlow = true,
                            addressPaymentBottomSheetCallback = this@EntrySubmissionFragment,
                        )
                        presenter.sendAnalyticsChangeBillingAddress()
                    }
                }
                // The parameter has the same name as the field, so the qualified form is needed to
                // store it on the fragment.
                this@EntrySubmissionFragment.currentBillingAddress = currentBillingAddress

                // Names are upper-cased with Locale.ROOT, so the result does not depend on the
                // device language.
                tvBillingUserName.text = resources.getString(R.string.generic_localized_name)
                    .formatWithMap(
                        mapOf(
                            "firstName" to currentBillingAddress?.firstName,
                            "lastName" to currentBillingAddress?.lastName
                        )
                    ).uppercase(Locale.ROOT)
                tvBillingStreetAddress.text = currentBillingAddress?.line1.toTitleCase()
                // The second street line is shown only when it has visible text; otherwise its
                // view is hidden so no blank line remains.
                if (currentBillingAddress?.line2.isNotNullOrBlank()) {
                    tvBillingStreetAddressLine2.text = currentBillingAddress?.line2.toTitleCase()
                    tvBillingStreetAddressLine2.visibility = View.VISIBLE
                } else {
                    tvBillingStreetAddressLine2.visibility = View.GONE
                }
                // The visible line uses the title-cased town and the short region code. The
                // accessibility text below uses the full region name and passes the postal code
                // through formatSpacingNumbers.
                tvBillingCityStateZip.text =
                    resources.getString(R.string.generic_city_state_zipcode)
                        .formatWithMap(
                            mapOf(
                                "city" to currentBillingAddress?.town.toTitleCase(),
                                "state" to currentBillingAddress?.region?.isocodeShort,
                                "zipCode" to currentBillingAddress?.postalCode
                            )
                        )
                tvBillingCityStateZip.contentDescription =
                    resources.getString(R.string.generic_city_state_zipcode)
                        .formatWithMap(
                            mapOf(
                                "city" to currentBillingAddress?.town,
                                "state" to currentBillingAddress?.region?.name,
                                "zipCode" to currentBillingAddress?.postalCode.formatSpacingNumbers()
                            )
                        )
            }
        }
    }

    /**
     * The cancel button is shown only for statusCode 2. Confirming shows a progress dialog and
     * asks the presenter to cancel; success comes back in cancelReservationSucceed. Both answers
     * are sent to analytics with true for yes and false for no.
     */
    private fun manageCancelEntry(releaseCalendarProductWS: ReleaseCalendarProductWS?) {
        if (isAttached()) {
            with(binding) {
                btnCancelYourEntry.visibility =
                    if (statusCode == 2) View.VISIBLE else View.GONE
                btnCancelYourEntry.setOnClickListener {
                    val builder = AlertDialog.Builder(
                        requireContext(),
                        R.style.MyWarningAlertDialogTheme
                    )
                    builder
                        .setTitle(R.string.entry_submission_cancel_your_entry)
                        .setMessage(R.string.entry_submission_cancel_your_entry_message)
                        .setPositiveButton(R.string.generic_yes) { dialog, _ ->
                            super.showProgressDialogWithMessage(
                                getString(R.string.entry_submission_canceling_reservation)
                            )
                            presenter.cancelReservationById(releaseCalendarProductWS)
                            presenter.sendReservationCancelAnalytics(true)
                            dialog.dismiss()
                        }
                        .setNegativeButton(R.string.generic_no) { dialog, _ ->
                            presenter.sendReservationCancelAnalytics(false)
                            dialog.dismiss()
                        }
                        .create()
                        .show()
                }
            }
        }
    }

    /**
     * Sets the button label and decides which delivery options appear, using three separate checks
     * on the eligibility strings: online only, store only, or both. With an online value of "x"
     * and a store value of "", only ship-to-me shows and its panel opens at once. A
     * blank-but-not-empty string on one side matches none of the three checks, so neither option
     * is shown.
     */
    private fun manageDeliveryModes(
        productId: String?,
        onlineEligible: String?,
        storeEligible: String?,
        onlineParticipating: Boolean,
        storeParticipating: Boolean,
        reasonCanceled: ReasonCanceledWS?
    ) {
        if (isAttached()) {
            with(binding) {

                // Non-blank reservationId gives update, or restore when statusCode is 4; otherwise
                // submit. The same rule appears in manageSelectedStores and manageStorePickUp, and
                // manageSubmitEntry and submitReservation dispatch on this text.
                btnSubmitEntry.text =
                if (reservationId.isNotNullOrBlank()) {
                    if (statusCode != 4){
                        getString(R.string.entry_submission_update_entry)
                    } else {
                        getString(R.string.entry_submission_restore_entry)
                    }
                } else {
                    getString(R.string.entry_submission_submit_entry)
                }

                if (onlineEligible.isNotNullOrBlank() && storeEligible.isNullOrEmpty()) {
                    clgShipToMe.visibility = View.VISIBLE
                    tvInstructionEntryOptions.text =
                        getString(R.string.entry_submission_one_delivery_option_only)

                    // The flag is set before manageShipToMe runs, so that method takes its checked
                    // branch and the single option starts selected.
                    submitReservationWS.data.attributes.onlineParticipating = true
                    includeShipToMeAction.clShipToMeAction.visibility = View.VISIBLE
                    manageShipToMe(onlineParticipating)
                } else {
                    clgShipToMe.visibility = View.GONE
                    includeShipToMeAction.clShipToMeAction.visibility = View.GONE
                }

                if (storeEligible.isNotNullOrBlank() && onlineEligible.isNullOrEmpty()) {
                    clgStorePickUp.visibility = View.VISIBLE
                    tvInstructionEntryOptions.text =
                        getString(R.string.entry_submission_one_delivery_option_only)

                    // Same for store pickup: presetting the flag makes manageStorePickUp load the
                    // selected stores and check the box.
                    submitReservationWS.data.attributes.storeParticipating = true
                    manageStorePickUp(productId, storeParticipating, reasonCanceled)
                } else {
                    clgStorePickUp.visibility = View.GONE
                }

                // With both options, the ship-to-me panel starts hidden. Neither flag is preset,
                // so each checkbox starts in the state the existing reservation already had.
                if (onlineEligible.isNotNullOrBlank() && storeEligible.isNotNullOrBlank()) {
                    includeShipToMeAction.clShipToMeAction.visibility = View.GONE
                    clgMultipleOptions.visibility = View.VISIBLE
                    clgShipToMe.visibility = View.VISIBLE
                    clgStorePickUp.visibility = View.VISIBLE
                    manageShipToMe(onlineParticipating)
                    manageStorePickUp(productId, storeParticipating, reasonCanceled)
                    tvInstructionEntryOptions.text =
                        getString(R.string.entry_submission_delivery_option)
                } else {
                    clgMultipleOptions.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Renders the default card, marks payment as saved and then settles the billing section.
     * Billing is driven by the "same as shipping" checkbox, and its listener is set before the
     * checkbox's starting state is chosen so that the assignment below can trigger it.
     */
    private fun managePaymentCard(
        defaultPaymentWS: PaymentWS?,
        list: List<PaymentWS>?,
        defaultShippingAddress: AddressWS? = null,
        defaultBillingAddress: AddressWS? = null,
        addressList: List<AddressWS>?,
    ) {
        getValidatedActivity()?.let { activity ->
            with(binding.includeShipToMeAction) {
                savedPaymentCard = true
                if (savedBillingAddress && savedShippingAddress) {
                    binding.tvErrorNoSavedInfo.visibility = View.GONE
                }
                tvErrorNoSavedBillingAddressCard.visibility = View.GONE
                btnChangePayment.visibility = View.VISIBLE
                btnAddPayment.visibility = View.GONE
                // The sheet receives the full list with the current default card preselected;
                // analytics are sent after it is shown.
                btnChangePayment.setOnClickListener {
                    getValidatedActivity()?.let { activity ->
                        SelectPaymentMethodBottomSheetFragment.show(
                            activity.supportFragmentManager,
                            list,
                            defaultPaymentWS,
                            false,
                            true,
                            paymentMethodBottomSheetCallback = this@EntrySubmissionFragment,
                        )
                        presenter.sendAnalyticsChangeCreditCard()
                    }
                }
                clgHasDefaultPayment.visibility = View.VISIBLE
                clgNoDefaultPayment.visibility = View.GONE

                // Only the last four characters are shown; for "************1234" the text gets
                // "1234". The accessibility copy passes those digits through formatSpacingNumbers.
                defaultPaymentWS?.cardNumber?.let {
                    tvCreditCardNumber.text = resources.getString(R.string.generic_payment_card_ending_number)
                        .formatWithMap(mapOf("cardLastFourDigits" to it.takeLast(4)))

                    tvCreditCardNumber.contentDescription =
                        resources.getString(R.string.generic_payment_card_ending_number)
                            .formatWithMap(mapOf("cardLastFourDigits" to it.takeLast(4)
                                .formatSpacingNumbers()))
                }
                // A null or blank month or year becomes "", which then hides the expiry line.
                val expirationMonth = if (defaultPaymentWS?.expiryMonth.isNotNullOrBlank()) defaultPaymentWS?.expiryMonth else ""
                val expirationYear = if (defaultPaymentWS?.expiryYear.isNotNullOrBlank()) defaultPaymentWS?.expiryYear else ""

                if (expirationMonth.isNotNullOrBlank() && expirationYear.isNotNullOrBlank()) {
                    tvCreditCardExp.visibility = View.VISIBLE
                    // The visible text keeps the last two characters of the year, so a four-digit
                    // year shows only its final two digits. The accessibility text keeps the full
                    // year and puts spaces around each slash.
                    tvCreditCardExp.text = activity.getString(R.string.payment_method_bottom_sheet_card_expires)
                        .formatWithMap(
                            mapOf(
                                "expiryMonth" to expirationMonth,
                                "expiryYear" to expirationYear?.takeLast(2)))
                    tvCreditCardExp.contentDescription = activity.getString(R.string.payment_method_bottom_sheet_expires_date_a11y)
                        .formatWithMap(mapOf(
                            "expiryMonth" to expirationMonth,
                            "expiryYear" to expirationYear)).replace("/", " / ")
                } else {
                    tvCreditCardExp.visibility = View.GONE
                }
                // A null card type code is passed through ifNull before the icon and its
                // description are looked up.
                ivCardTypeIcon.setImageDrawable(
                    PaymentTypeUtil.getCardDrawable(activity, defaultPaymentWS?.cardTypeCode.ifNull())
                )
                ivCardTypeIcon.contentDescription =
                    PaymentTypeUtil.getPaymentTypeDescription(activity, defaultPaymentWS?.cardTypeCode.ifNull())
                tvBillingSameAsShipping.visibility = View.VISIBLE
                cbBillingAddress.visibility = View.VISIBLE
                clgNoBillingAddress.visibility = View.GONE
                clgDefaultBillingAddress.visibility = View.GONE
                tvBillingStreetAddressLine2.visibility = View.GONE
                // Unchecking shows the default billing address or, if there is none, the add
                // prompt. Checking means billing equals shipping. If both defaults already share
                // an id, nothing is sent. Otherwise the shipping default (or the billing one when
                // shipping is null) is sent to the presenter with both role flags true, which is
                // the pair onSelectAddress uses for shipping and billing.
                cbBillingAddress.setOnCheckedChangeListener { _, isChecked ->
                    if (isAttached()) {
                        if (!isChecked) {
                            if (defaultBillingAddress != null) {
                                manageBillingAddress(addressList, defaultBillingAddress)
                            } else {
                                manageAddBillingAddress(addressList)
                            }
                        } else {
                            if (defaultBillingAddress != null && defaultShippingAddress != null && defaultBillingAddress.id == defaultShippingAddress.id) {
                                // No-op, user is checking one address already set as their default address
                            } else {
                                super.showProgressDialogWithMessage(getString(R.string.entry_submission_updating_default_address))
                                presenter.updateAddressToDefault(defaultShippingAddress
                                    ?: defaultBillingAddress, true, true)
                            }
                            clgNoBillingAddress.visibility = View.GONE
                            btnAddBillingAddress.visibility = View.GONE
                            clgDefaultBillingAddress.visibility = View.GONE
                            tvBillingStreetAddressLine2.visibility = View.GONE
                            btnChangeBillingAddress.visibility = View.GONE
                            tvErrorNoSavedBillingAddressCard.visibility = View.GONE

                            // With billing taken from shipping, billing counts as saved even
                            // though no billing address is rendered.
                            savedBillingAddress = true
                            if (savedShippingAddress && savedPaymentCard) {
                                binding.tvErrorNoSavedInfo.visibility = View.GONE
                            }
                        }
                    }
                }
                // Matching ids check the box, and the listener then hides the billing views.
                if (defaultBillingAddress != null && defaultShippingAddress != null && defaultBillingAddress.id == defaultShippingAddress.id) {
                    cbBillingAddress.isChecked = true
                } else {
                    if (defaultBillingAddress != null) {
                        // If the box is checked, unchecking it lets the listener render billing.
                        // If it is already unchecked, setting false would not fire the listener,
                        // so the same method is called directly.
                        if (cbBillingAddress.isChecked) {
                            cbBillingAddress.isChecked = false
                        } else {
                            manageBillingAddress(addressList, defaultBillingAddress)
                        }
                    } else {
                        // Same pattern when there is no default billing address, ending in the
                        // add-billing prompt.
                        if (cbBillingAddress.isChecked) {
                            cbBillingAddress.isChecked = false
                        } else {
                            manageAddBillingAddress(addressList)
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the chosen stores and copies their ids into the request. With no stores, the button
     * becomes continue and store participation is cleared, so the next submit click opens the
     * store locator instead of submitting.
     */
    private fun manageSelectedStores() {
        getValidatedActivity()?.let { activity ->
            val group: LayoutSelectedStoresBinding = binding.includeSelectedStore
            if (storesList?.isNotEmpty().nullSafe()) {
                binding.tvStorePickUpInfo.text =
                    getString(R.string.entry_submission_store_pickup_selected_store_info)
                // Pickup counts as chosen when the checkbox is hidden, or when it is visible and
                // checked; a visible unchecked box leaves the flag as it was.
                if (binding.cbStorePickUp.visibility == View.GONE || (binding.cbStorePickUp.visibility == View.VISIBLE && binding.cbStorePickUp.isChecked)) {
                    submitReservationWS.data.attributes.storeParticipating = true
                }
                binding.includeSelectedStore.clSelectedStore.visibility =
                    View.VISIBLE
                binding.btnSubmitEntry.text =
                if (reservationId.isNotNullOrBlank()) {
                    if (statusCode != 4){
                        getString(R.string.entry_submission_update_entry)
                    } else {
                        getString(R.string.entry_submission_restore_entry)
                    }
                } else {
                    getString(R.string.entry_submission_submit_entry)
                }
                group.rvSelectedStore.apply {
                    setHasFixedSize(true)
                    visibility = View.VISIBLE
                    layoutManager = LinearLayoutManager(activity)
                    // The id list is rebuilt from scratch each time, so stores removed in the
                    // locator do not stay in the request; a store without an id goes through
                    // ifNull.
                    submitReservationWS.data.attributes.storeIds = arrayListOf()
                    storesList?.forEach {
                        submitReservationWS.data.attributes.storeIds?.add(it.id.ifNull())
                    } ?: run { submitReservationWS.data.attributes.storeIds = null }
                    // The adapter gets its own StoreSelectionListener, which only flips the
                    // store's selected flag and does not touch the request.
                    adapter = UpcomingPDPStoreAdapter(activity, storesList,
                        StoreSelectionListener()
                    )
                }
            } else {
                binding.btnSubmitEntry.text = getString(R.string.generic_continue)
                submitReservationWS.data.attributes.storeParticipating = false
                binding.includeSelectedStore.clSelectedStore.visibility =
                    View.GONE
            }
        }
    }

    /**
     * Wires the ship-to-me checkbox and sets its starting state. Checking sets
     * onlineParticipating, opens the action panel and reloads addresses, which in turn reloads
     * payments. Unchecking clears the flag and hides the panel.
     */
    private fun manageShipToMe(onlineParticipating: Boolean) {
        if (isAttached()) {
            with(binding) {
                if (cbShipToMe.visibility == View.VISIBLE) {
                    cbShipToMe.setOnCheckedChangeListener { _, isChecked ->
                        if (isAttached()) {
                            if (isChecked) {
                                submitReservationWS.data.attributes.onlineParticipating =
                                    true
                                includeShipToMeAction.clShipToMeAction.visibility =
                                    View.VISIBLE
                                getValidatedActivity()?.let {
                                    // When isFeaturePreAuth is true, the authorization terms group
                                    // is shown and any earlier terms error is cleared each time
                                    // ship-to-me is checked.
                                    if (isFeaturePreAuth(it)) {
                                        binding.includeShipToMeAction.tvErrorAcceptAuthorizationTerms.visibility =
                                            View.GONE
                                        binding.includeShipToMeAction.groupAuthorizationTerms.visibility =
                                            View.VISIBLE
                                    }
                                }
                                tvErrorChooseStoreOption.visibility = View.GONE
                                presenter.loadAllAddresses()
                            } else {
                                submitReservationWS.data.attributes.onlineParticipating =
                                    false

                                includeShipToMeAction.clShipToMeAction.visibility =
                                    View.GONE
                            }
                        }
                    }
                    getValidatedActivity()?.let { activity ->
                        if (isFeaturePreAuth(activity)) {
                            // Ticking the terms box hides the terms error if it is showing;
                            // unticking does not show it again until the next submit.
                            binding.includeShipToMeAction.cbAuthorizationTerms.setOnCheckedChangeListener { _, isChecked ->
                                if (isChecked && binding.includeShipToMeAction.tvErrorAcceptAuthorizationTerms.visibility == View.VISIBLE) {
                                    binding.includeShipToMeAction.tvErrorAcceptAuthorizationTerms.visibility =
                                        View.GONE
                                }
                            }
                        }
                    }
                }
                // The box starts unchecked only if neither the existing reservation nor the
                // request is already online. Otherwise it is checked, and if it was unchecked the
                // listener runs and loads addresses.
                if ((!onlineParticipating) && (submitReservationWS.data.attributes.onlineParticipating.nullSafe()
                        .not())
                ) {
                    cbShipToMe.isChecked = false
                    submitReservationWS.data.attributes.onlineParticipating = false
                } else {
                    submitReservationWS.data.attributes.onlineParticipating =
                        true
                    cbShipToMe.isChecked = true
                }
            }
        }
    }

    /**
     * Renders the default shipping address and marks shipping as saved; the layout follows
     * manageBillingAddress, and currentShippingAddress is updated for onSelectAddress.
     */
    private fun manageShippingAddress(
        list: List<AddressWS>?,
        defaultAddress: AddressWS?,
    ) {
        if (isAttached()) {
            with(binding.includeShipToMeAction) {
                savedShippingAddress = true
                if (savedBillingAddress && savedPaymentCard) {
                    binding.tvErrorNoSavedInfo.visibility = View.GONE
                }
                tvErrorNoSavedShippingAddress.visibility = View.GONE
                clgNoDefaultAddress.visibility = View.GONE
                btnAddAddress.visibility = View.GONE
                clgDefaultShippingAddress.visibility = View.VISIBLE
                btnChangeAddress.visibility = View.VISIBLE
                btnChangeAddress.setOnClickListener {
                    getValidatedActivity()?.let {
                        SelectAddressBottomSheetFragment.show(
                            it.supportFragmentManager,
                            list,
                            defaultAddress?.id,
                            isShipping = true,
                            isCheckoutFlow = false,
                            isLaunchReservationFlow = true,
                            addressPaymentBottomSheetCallback = this@EntrySubmissionFragment,
                        )
                        presenter.sendAnalyticsChangeShippingAddress()
                    }
                }
                currentShippingAddress = defaultAddress
                tvShippingUserName.text = resources.getString(R.string.generic_localized_name)
                    .formatWithMap(
                        mapOf(
                            "firstName" to defaultAddress?.firstName,
                            "lastName" to defaultAddress?.lastName
                        )
                    ).uppercase(Locale.ROOT)
                tvShippingStreetAddress.text = defaultAddress?.line1.toTitleCase()
                if (defaultAddress?.line2.isNotNullOrBlank()) {
                    tvShippingStreetAddressLine2.text = defaultAddress?.line2.toTitleCase()
                    tvShippingStreetAddressLine2.visibility = View.VISIBLE
                } else {
                    tvShippingStreetAddressLine2.visibility = View.GONE
                }
                tvShippingCityStateZip.text =
                    resources.getString(R.string.generic_city_state_zipcode)
                        .formatWithMap(
                            mapOf(
                                "city" to defaultAddress?.town.toTitleCase(),
                                "state" to defaultAddress?.region?.isocodeShort,
                                "zipCode" to defaultAddress?.postalCode
                            )
                        )
                tvShippingCityStateZip.contentDescription =
                    resources.getString(R.string.generic_city_state_zipcode)
                        .formatWithMap(
                            mapOf(
                                "city" to defaultAddress?.town,
                                "state" to defaultAddress?.region?.name,
                                "zipCode" to defaultAddress?.postalCode.formatSpacingNumbers()
                            )
                        )
            }
        }
    }

    /**
     * Shows or hides the removed-size error, sets the gender label and preselects the
     * reservation's size in the given grid. When getPositionBySize returns -1 no preselection is
     * made; any other result, including null, is passed on after checkForNull.
     */
    private fun manageSize(
        gender: String?,
        selectedSize: SizeBySizeSystemWS?,
        adapter: ReservationSizeAdapter?,
        removedSize: RemovedSizeWS?,
    ) {
        if (isAttached()) {
            if (removedSize != null) {
                binding.tvErrorSizeRemoved.text =
                    getString(R.string.entry_submission_size_unavailable)
                binding.tvErrorSizeRemoved.visibility = View.VISIBLE
            } else {
                binding.tvErrorSizeRemoved.visibility = View.GONE
            }

            // The gender is placed into the label template and the whole result is title-cased.
            binding.tvGenderSizes.text = resources.getString(R.string.entry_submission_gender_size)
                .formatWithMap(mapOf("gender" to gender)).toTitleCase()
            val position = adapter?.getPositionBySize(selectedSize)
            if (position == null || position != -1) {
                adapter?.updateSelectedProductSize(selectedSize, position.checkForNull())
            }
        }
    }

    /**
     * Builds the grid for sizes that work with both delivery modes, five columns wide. The adapter
     * is stored in the field so other selections can clear it later.
     */
    private fun manageSizeList(
        gender: String?,
        sizeList: MutableList<SizeBySizeSystemWS>?,
        selectedSize: SizeBySizeSystemWS?,
        removedSize: RemovedSizeWS?,
    ) {
        getValidatedActivity()?.let { activity ->
            shippingOptionFlexibleAdapter =
                ReservationSizeAdapter(activity, sizeList, this, null)

            // A null list counts as size 0 here, so the label stays hidden.
            if ((sizeList?.size ?: 0) > 0) {
                binding.tvGenderSizes.visibility = View.VISIBLE
            }

            binding.rvSize.apply {
                setHasFixedSize(true)
                itemAnimator = DefaultItemAnimator()
                layoutManager = GridLayoutManager(activity, 5)
                adapter = shippingOptionFlexibleAdapter
                visibility = View.VISIBLE

                // post defers the preselection to a later main-thread message, so it runs after
                // initView has finished setting up all three grids.
                post {
                    manageSize(gender, selectedSize, shippingOptionFlexibleAdapter, removedSize)
                }
            }
        }
    }

    /**
     * Same as manageSizeList for ship-only sizes; the adapter type "online" makes a pick from it
     * call shipOnlyCheck.
     */
    private fun manageSizeListForShipToMeOnly(
        gender: String?,
        sizeList: MutableList<SizeBySizeSystemWS>?,
        selectedSize: SizeBySizeSystemWS?,
        removedSize: RemovedSizeWS?,
    ) {
        getValidatedActivity()?.let { activity ->
            shippingOptionShipToMeAdapter =
                ReservationSizeAdapter(activity, sizeList, this, "online")
            if ((sizeList?.size ?: 0) > 0) {
                binding.tvShipToMeOnly.visibility = View.VISIBLE
            }
            binding.rvSizeShipToMeOnly.apply {
                setHasFixedSize(true)
                itemAnimator = DefaultItemAnimator()
                layoutManager = GridLayoutManager(activity, 5)
                adapter = shippingOptionShipToMeAdapter
                visibility = View.VISIBLE

                post {
                    manageSize(gender, selectedSize, shippingOptionShipToMeAdapter, removedSize)
                }
            }
        }
    }

    /**
     * Same for store-only sizes; the adapter type "store" makes a pick from it call
     * storeOnlyCheck.
     */
    private fun manageSizeListForStoreOnly(
        gender: String?,
        sizeList: MutableList<SizeBySizeSystemWS>?,
        selectedSize: SizeBySizeSystemWS?,
        removedSize: RemovedSizeWS?,
    ) {
        getValidatedActivity()?.let { activity ->
            shippingOptionStoreAdapter =
                ReservationSizeAdapter(activity, sizeList, this, "store")
            if ((sizeList?.size ?: 0) > 0) {
                binding.tvStorePickOnly.visibility = View.VISIBLE
            }
            binding.rvSizeStorePickUp.apply {
                setHasFixedSize(true)
                itemAnimator = DefaultItemAnimator()
                layoutManager = GridLayoutManager(activity, 5)
                adapter = shippingOptionStoreAdapter
                visibility = View.VISIBLE

                post {
                    manageSize(gender, selectedSize, shippingOptionStoreAdapter, removedSize)
                }
            }
        }
    }

    /**
     * Wires the store pickup checkbox, sets its starting state, shows the store-change errors and
     * binds the change-store link.
     */
    private fun manageStorePickUp(
        productId: String?,
        storeParticipating: Boolean,
        reasonCanceled: ReasonCanceledWS?,
    ) {
        if (isAttached()) {
            with(binding) {
                if (cbStorePickUp.visibility == View.VISIBLE) {
                    // Checking loads the selected stores, which may switch the button to continue.
                    // Unchecking restores the default info text, clears storeParticipating and
                    // puts back the submit, update or restore label.
                    cbStorePickUp.setOnCheckedChangeListener { _, isChecked ->
                        if (isAttached()) {
                            if (isChecked) {
                                manageSelectedStores()
                                tvErrorChooseStoreOption.visibility = View.GONE
                            } else {
                                binding.tvStorePickUpInfo.text =
                                    getString(R.string.entry_submission_store_pickup_info)
                                submitReservationWS.data.attributes.storeParticipating =
                                    false
                                binding.btnSubmitEntry.text = if (reservationId.isNotNullOrBlank()) {
                                    if (statusCode != 4){
                                        getString(R.string.entry_submission_update_entry)
                                    } else {
                                        getString(R.string.entry_submission_restore_entry)
                                    }
                                } else {
                                    getString(R.string.entry_submission_submit_entry)
                                }
                            }
                        }
                    }
                }
                // Unchecked only when neither the reservation nor the request is in store pickup.
                // Otherwise manageSelectedStores runs before the box is checked, and if the box
                // was unchecked the listener then runs it a second time.
                if ((!storeParticipating) && submitReservationWS.data.attributes.storeParticipating.nullSafe()
                        .not()
                ) {
                    cbStorePickUp.isChecked = false
                } else {
                    manageSelectedStores()
                    cbStorePickUp.isChecked = true
                }


                // With no stores left and stores listed as removed, the "other stores available"
                // error is announced. Otherwise, if "instore" is among the removed participation
                // values, the pickup label is greyed and the unavailable error is announced.
                if (storesList?.isEmpty().nullSafe() && !reasonCanceled?.removedStores.isNullOrEmpty()) {
                    val statementToBeAnnounced =
                        resources.getString(R.string.entry_submission_error)
                            .formatWithMap(
                                mapOf(
                                    "adaMsg" to tvErrorStoreEffectedOtherAvailable.text.toString()
                                )
                            )

                    tvErrorStoreEffectedOtherAvailable.visibility = View.VISIBLE
                    tvErrorStoreEffectedOtherAvailable.contentDescription =
                        statementToBeAnnounced
                    tvErrorStoreEffectedOtherAvailable.announceForAccessibility(
                        statementToBeAnnounced
                    )
                } else if (!reasonCanceled?.removedParticipating.isNullOrEmpty() &&
                    reasonCanceled?.removedParticipating?.contains("instore").nullSafe()
                ) {
                    tvOnlyStorePickUp.setTextColor(resources.getColor(R.color.text_color_button_disabled))
                    val statementToBeAnnounced =
                        resources.getString(R.string.entry_submission_error)
                            .formatWithMap(
                                mapOf(
                                    "adaMsg" to tvErrorPickUpStoreUnavailable.text.toString()
                                )
                            )
                    tvErrorPickUpStoreUnavailable.visibility = View.VISIBLE
                    tvErrorPickUpStoreUnavailable.contentDescription =
                        statementToBeAnnounced
                    tvErrorPickUpStoreUnavailable.announceForAccessibility(
                        statementToBeAnnounced
                    )
                }

                // The link opens the store locator with the reservation's product id.
                includeSelectedStore.tvChangeStore.setOnClickListener {
                    navigateStoreLocator(productId)
                }
            }
        }
    }

    /**
     * Validation on submit runs in order. First a size must be chosen. Next, when both modes are
     * eligible, one of the two boxes must be ticked. For ship-to-me, shipping address, billing and
     * card must all be saved. With isFeaturePreAuth, the terms must be accepted. The button text
     * then picks the action.
     */
    private fun manageSubmitEntry(releaseCalendarProductWS: ReleaseCalendarProductWS?) {
        if (isAttached()) {
            with(binding) {
                btnSubmitEntry.setOnClickListener {
                    if (isAttached()) {
                        // The terms error is cleared on every click, so it is only visible when
                        // the check below fails again.
                        includeShipToMeAction.tvErrorAcceptAuthorizationTerms.visibility =
                            View.GONE

                        if (submitReservationWS.data.attributes.size != null) {
                            binding.tvErrorNoSizeSelected.visibility = View.GONE
                            if (releaseCalendarProductWS?.reservation?.event?.onlineEligible.isNotNullOrBlank()
                                && releaseCalendarProductWS?.reservation?.event?.storeEligible.isNotNullOrBlank()
                                && !cbStorePickUp.isChecked && !cbShipToMe.isChecked
                            ) {
                                val statementToBeAnnounced =
                                    resources.getString(R.string.entry_submission_error)
                                        .formatWithMap(
                                            mapOf(
                                                "adaMsg" to tvErrorChooseStoreOption.text.toString()
                                            )
                                        )
                                tvErrorChooseStoreOption.visibility = View.VISIBLE
                                tvErrorChooseStoreOption.contentDescription =
                                    statementToBeAnnounced
                                tvErrorChooseStoreOption.announceForAccessibility(
                                    statementToBeAnnounced
                                )
                            } else {
                                // The request's launch event id is taken from the reservation's
                                // productId field.
                                submitReservationWS.data.attributes.launchEventId =
                                    releaseCalendarProductWS?.reservation?.productId

                                tvErrorChooseStoreOption.visibility = View.GONE
                                // Ship-to-me with any saved item missing stops here. A visible
                                // error is added only for statusCode 1; for 2 and 4 the inline
                                // errors from the manage methods are already on screen, and for
                                // other codes the click simply does nothing.
                                if (!(savedBillingAddress && savedShippingAddress && savedPaymentCard)
                                    && submitReservationWS.data.attributes.onlineParticipating.nullSafe()
                                ) {
                                    if (statusCode == 1) {
                                        val statementToBeAnnounced =
                                            resources.getString(R.string.entry_submission_error)
                                                .formatWithMap(
                                                    mapOf(
                                                        "adaMsg" to tvErrorNoSavedInfo.text.toString()
                                                    )
                                                )
                                        tvErrorNoSavedInfo.visibility = View.VISIBLE
                                        tvErrorNoSavedInfo.contentDescription =
                                            statementToBeAnnounced
                                        tvErrorNoSavedInfo.announceForAccessibility(
                                            statementToBeAnnounced
                                        )
                                    }
                                } else {
                                    binding.tvErrorNoSavedInfo.visibility = View.GONE
                                    getValidatedActivity()?.let { activity ->
                                        if (isFeaturePreAuth(activity) && cbShipToMe.isChecked
                                            && !includeShipToMeAction.cbAuthorizationTerms.isChecked
                                        ) {
                                            val statementToBeAnnounced =
                                                resources.getString(R.string.entry_submission_error)
                                                    .formatWithMap(
                                                        mapOf(
                                                            "adaMsg" to includeShipToMeAction.tvErrorAcceptAuthorizationTerms.text.toString()
                                                        )
                                                    )
                                            includeShipToMeAction.tvErrorAcceptAuthorizationTerms.visibility =
                                                View.VISIBLE
                                            includeShipToMeAction.tvErrorAcceptAuthorizationTerms.contentDescription =
                                                statementToBeAnnounced
                                            includeShipToMeAction.tvErrorAcceptAuthorizationTerms.announceForAccessibility(
                                                statementToBeAnnounced
                                            )
                                            // Returns from the click listener so no dialog or
                                            // request follows while the terms are unaccepted.
                                            return@setOnClickListener
                                        }
                                    }

                                    // Submit and update/restore both go through the ship-to-me
                                    // agreement dialog when online participation is set; update
                                    // and restore also copy reservationId into the request so the
                                    // presenter edits the existing entry. Continue, shown when
                                    // pickup has no stores, opens the store locator.
                                    if (btnSubmitEntry.text == getString(R.string.entry_submission_submit_entry)) {
                                        if (submitReservationWS.data.attributes.onlineParticipating.nullSafe()) {
                                            showShipToMeDialog(releaseCalendarProductWS)
                                        } else {
                                            submitReservation(releaseCalendarProductWS)
                                        }
                                    } else if (btnSubmitEntry.text == getString(R.string.generic_continue)) {
                                        navigateStoreLocator(releaseCalendarProductWS?.reservation?.productId)
                                    } else if (btnSubmitEntry.text == getString(R.string.entry_submission_update_entry) ||
                                        btnSubmitEntry.text == getString(R.string.entry_submission_restore_entry)) {
                                        submitReservationWS.data.id = this@EntrySubmissionFragment.reservationId
                                        if (submitReservationWS.data.attributes.onlineParticipating.nullSafe()) {
                                            showShipToMeDialog(releaseCalendarProductWS)
                                        } else {
                                            submitReservation(releaseCalendarProductWS)
                                        }
                                    }
                                }
                            }

                        } else {
                            // With no size chosen, the size error is announced. The missing-option
                            // error is also checked in the same click, so both problems show at
                            // once.
                            val statementToBeAnnounced =
                                resources.getString(R.string.entry_submission_error)
                                    .formatWithMap(
                                        mapOf(
                                            "adaMsg" to tvErrorNoSizeSelected.text.toString()
                                        )
                                    )
                            tvErrorNoSizeSelected.visibility = View.VISIBLE
                            tvErrorNoSizeSelected.contentDescription = statementToBeAnnounced
                            tvErrorNoSizeSelected.announceForAccessibility(statementToBeAnnounced)
                            if (releaseCalendarProductWS?.reservation?.event?.onlineEligible.isNotNullOrBlank()
                                && releaseCalendarProductWS?.reservation?.event?.storeEligible.isNotNullOrBlank()
                                && !cbStorePickUp.isChecked && !cbShipToMe.isChecked
                            ) {
                                val statementToBeAnnounced2 =
                                    resources.getString(R.string.entry_submission_error)
                                        .formatWithMap(
                                            mapOf(
                                                "adaMsg" to tvErrorChooseStoreOption.text.toString()
                                            )
                                        )
                                tvErrorChooseStoreOption.visibility = View.VISIBLE
                                tvErrorChooseStoreOption.contentDescription =
                                    statementToBeAnnounced2
                                tvErrorChooseStoreOption.announceForAccessibility(
                                    statementToBeAnnounced2
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the store locator with request code 1, which onActivityResult reads back. Each chosen
     * store is marked storeReserved before being sent, which changes the objects held in
     * storesList as well.
     */
    private fun navigateStoreLocator(productId: String?) {
        getValidatedActivity()?.let { activity ->
            val intent = Intent(activity, StoreLocatorActivity::class.java)
            intent.putExtra("IsAppReservationFlow", true)
            intent.putExtra("PRODUCT_SKU_KEY", productId)
            intent.putExtra(
                "CurrentPurchaseOptionSearchLocation",
                arguments?.getString("CurrentPurchaseOptionSearchLocation")
            )

            storesList?.let { stores ->
                stores.forEach { store -> store.storeReserved = true }
                intent.putParcelableArrayListExtra(
                    "SelectedStoreListKey", stores as ArrayList<StoreWS>?)
            }

            startActivityForResult(intent, 1)
        }
    }

    /**
     * Runs when a ship-only size is picked: store pickup is disabled and unchecked, and ship-to-me
     * is forced on and made non-clickable. Checking the box fires its listener, which reloads
     * addresses; the shipping shimmer shows until showAddressShimmer hides it.
     */
    private fun shipOnlyCheck() {
        if (isAttached()) {
            with(binding) {
                cbStorePickUp.isEnabled = false
                cbStorePickUp.isChecked = false
                cbShipToMe.isClickable = false
                cbShipToMe.isEnabled = true
                cbShipToMe.isChecked = true
                updateTextColor(
                    binding.tvStorePickUpInfo,
                    R.color.color_tertiary_disabled_dark
                )
                updateTextColor(
                    binding.tvOnlyStorePickUp,
                    R.color.color_tertiary_disabled_dark
                )
                updateTextColor(binding.tvShipToMe, R.color.main_black)
                updateTextColor(binding.tvShipToMeInfo, R.color.main_black)

                this@EntrySubmissionFragment.binding.includeShipToMeAction.flShimmerShippingAddress.visibility =
                    View.VISIBLE
                this@EntrySubmissionFragment.binding.includeSelectedStore.clSelectedStore.visibility =
                    View.GONE
            }
        }
        // Clears the other two grids so only one size is selected across all grids; this runs even
        // when the fragment is not attached.
        shippingOptionStoreAdapter?.deselectAllOptions()
        shippingOptionFlexibleAdapter?.deselectAllOptions()
    }

    private fun showAddressSuccessfullySavedMessage() {
        if (isAttached()) {
            val message = getString(R.string.entry_submission_address_saved)
            showMessage(message)
        }
    }

    /**
     * With no view there is no Snackbar.
     */
    private fun showMessage(message: String) {
        getView()?.let { Snackbar.make(it, message, Snackbar.LENGTH_LONG).show() }
    }

    private fun showPaymentSuccessfullySavedMessage() {
        if (isAttached()) {
            val message = getString(R.string.entry_submission_credit_card_saved)
            showMessage(message)
        }
    }

    /**
     * Shown before any submit or edit that includes ship-to-me. Agreeing tells the presenter and
     * then submits; cancelling only closes the dialog and leaves the request as it was.
     */
    private fun showShipToMeDialog(releaseCalendarProductWS: ReleaseCalendarProductWS?) {
        if (isAttached()) {
            val message = buildString {
                append("\n")
                append(getString(R.string.entry_submission_store_pick_up_credit_card_dialog_information))
                append("\n\n")
                append(getString(R.string.entry_submission_store_pick_up_credit_card_win_dialog_information))
            }
            showAlert(title = getString(R.string.entry_submission_store_pick_up_dialog),
                message = message,
                positiveButton = getString(R.string.entry_submission_agree_dialog_button),
                positiveButtonListener = { _, _ ->
                    presenter.userAgreedShipToMe()
                    submitReservation(releaseCalendarProductWS)
                },
                negativeButton = getString(R.string.generic_cancel).uppercase(Locale.ROOT),
                negativeButtonListener = { dialog, _ -> dialog.dismiss() })
        }
    }

    /**
     * Mirror of shipOnlyCheck for a store-only size: ship-to-me is disabled and unchecked, and
     * pickup is forced on and made non-clickable. The selected-store panel is shown and the
     * shipping shimmer is hidden.
     */
    private fun storeOnlyCheck() {
        if (isAttached()) {
            with(binding) {
                cbShipToMe.isEnabled = false
                cbShipToMe.isChecked = false
                cbStorePickUp.isClickable = false
                cbStorePickUp.isEnabled = true
                cbStorePickUp.isChecked = true
                updateTextColor(
                    binding.tvShipToMeInfo,
                    R.color.color_tertiary_disabled_dark
                )
                updateTextColor(
                    binding.tvShipToMe,
                    R.color.color_tertiary_disabled_dark
                )
                updateTextColor(binding.tvOnlyStorePickUp, R.color.main_black)
                updateTextColor(binding.tvStorePickUpInfo, R.color.main_black)

                this@EntrySubmissionFragment.binding.includeShipToMeAction.flShimmerShippingAddress.visibility =
                    View.GONE
                this@EntrySubmissionFragment.binding.includeSelectedStore.clSelectedStore.visibility =
                    View.VISIBLE
            }
        }
        shippingOptionShipToMeAdapter?.deselectAllOptions()
        shippingOptionFlexibleAdapter?.deselectAllOptions()
    }

    /**
     * Fills in missing participation, removes store ids that should not be sent, then starts
     * create or edit according to the button text. Any other label, such as continue, sends
     * nothing.
     */
    private fun submitReservation(releaseCalendarProductWS: ReleaseCalendarProductWS?) {
        if (isAttached()) {
            with(binding) {

                // When neither flag is set, each mode the existing reservation already had is
                // restored, so an edit that never touched the boxes keeps its modes.
                if (!submitReservationWS.data.attributes.onlineParticipating.nullSafe()
                    && !submitReservationWS.data.attributes.storeParticipating.nullSafe()
                ) {
                    if (releaseCalendarProductWS?.reservation?.storeParticipating == true) {
                        submitReservationWS.data.attributes.storeParticipating =
                            true
                    }

                    if (releaseCalendarProductWS?.reservation?.onlineParticipating == true) {
                        submitReservationWS.data.attributes.onlineParticipating =
                            true
                    }
                }

                // Without store participation, a non-empty store id list is dropped. A null list
                // maps to -1, so it is left as null.
                if (!submitReservationWS.data.attributes.storeParticipating.nullSafe()) {
                    val storeListSize =
                        submitReservationWS.data.attributes.storeIds?.size ?: -1
                    if (storeListSize > 0) {
                        submitReservationWS.data.attributes.storeIds = null
                    }
                }

                if (btnSubmitEntry.text == getString(R.string.entry_submission_submit_entry)) {
                    super.showProgressDialogWithMessage(
                        getString(R.string.reservation_entry_submit_reservation_message)
                    )
                    // New entries go through getUserInfo, while update and restore go through
                    // editEntry; each shows its own progress message first.
                    presenter.getUserInfo(submitReservationWS, releaseCalendarProductWS)
                } else if (btnSubmitEntry.text == getString(R.string.entry_submission_update_entry) ||
                    btnSubmitEntry.text == getString(R.string.entry_submission_restore_entry)) {
                    super.showProgressDialogWithMessage(
                        getString(R.string.entry_submission_updating_reservation)
                    )
                    presenter.editEntry(submitReservationWS, releaseCalendarProductWS)
                }
            }
        }
    }

    /**
     * The colour is resolved against the activity, so nothing changes when there is no validated
     * activity.
     */
    private fun updateTextColor(view: TextView, colorResourceId: Int) {
        getValidatedActivity()?.let { activity ->
            view.setTextColor(ContextCompat.getColor(activity, colorResourceId))
        }
    }

    /**
     * Returns the product to the caller with result code 3 and closes the host activity.
     */
    override fun cancelReservationSucceed(releaseCalendarProductWS: ReleaseCalendarProductWS?) {
        getValidatedActivity()?.let {
            val intent = Intent()
            intent.putExtra(
                "RELEASE_CALENDAR_PRODUCT",
                releaseCalendarProductWS
            )
            it.setResult(3, intent)
            it.finishActivity(3)
            it.finish()
        }
    }

    /**
     * Builds the screen for one product in a fixed order: size grids, submit and cancel handlers,
     * delivery options, then the address load. Sizes are split by their participating value: those
     * naming both "store" and "online" go to the shared grid, store without online to the pickup
     * grid, and online without store to the ship grid. Sizes naming neither are shown nowhere, and
     * a null size list leaves all three grids empty.
     */
    fun initView(releaseCalendarProductWS: ReleaseCalendarProductWS?) {

            hideStoreAndOnlineLabelOnStart()

            val sizeSystemList =
                releaseCalendarProductWS?.reservation?.sizes?.let { sizeSystemList ->
                    arrayListOf<SizeBySizeSystemWS>().apply {
                        sizeSystemList.forEach { sizeSystem ->
                            if (sizeSystem.participating?.contains("store") == true &&
                                sizeSystem.participating?.contains("online") == true
                            ) {
                                add(sizeSystem)
                            }
                        }
                    }
                }

            manageSizeList(
                gender = releaseCalendarProductWS?.gender,
                sizeList = sizeSystemList,
                selectedSize = releaseCalendarProductWS?.reservation?.selectedSize,
                removedSize = releaseCalendarProductWS?.reservation?.reasonCanceled?.removedSize
            )

            val storePickupSizeSystemList =
                releaseCalendarProductWS?.reservation?.sizes?.let { sizeSystemList ->
                    arrayListOf<SizeBySizeSystemWS>().apply {
                        sizeSystemList.forEach { sizeSystem ->
                            if (sizeSystem.participating?.contains("store") == true &&
                                sizeSystem.participating?.contains("online") != true
                            ) {
                                add(sizeSystem)
                            }
                        }
                    }
                }
            manageSizeListForStoreOnly(
                gender = releaseCalendarProductWS?.gender,
                sizeList = storePickupSizeSystemList,
                selectedSize = releaseCalendarProductWS?.reservation?.selectedSize,
                removedSize = releaseCalendarProductWS?.reservation?.reasonCanceled?.removedSize
            )

            val shipToMeSizeSystemList =
                releaseCalendarProductWS?.reservation?.sizes?.let { sizeSystemList ->
                    arrayListOf<SizeBySizeSystemWS>().apply {
                        sizeSystemList.forEach { sizeSystem ->
                            if (sizeSystem.participating?.contains("online") == true &&
                                sizeSystem.participating?.contains("store") != true
                            ) {
                                add(sizeSystem)
                            }
                        }
                    }
                }
            manageSizeListForShipToMeOnly(
                gender = releaseCalendarProductWS?.gender,
                sizeList = shipToMeSizeSystemList,
                selectedSize = releaseCalendarProductWS?.reservation?.selectedSize,
                removedSize = releaseCalendarProductWS?.reservation?.reasonCanceled?.removedSize
            )

            // Only registers the click handler; the button label it dispatches on is set
            // afterwards by manageDeliveryModes.
            manageSubmitEntry(releaseCalendarProductWS)
            manageCancelEntry(releaseCalendarProductWS)

            val productId = releaseCalendarProductWS?.reservation?.productId
            val onlineEligible = releaseCalendarProductWS?.reservation?.event?.onlineEligible
            val storeEligible = releaseCalendarProductWS?.reservation?.event?.storeEligible
            // A missing participation value is passed through nullSafe before being handed on as a
            // Boolean.
            val onlineParticipating =
                releaseCalendarProductWS?.reservation?.onlineParticipating.nullSafe()
            val storeParticipating =
                releaseCalendarProductWS?.reservation?.storeParticipating.nullSafe()
            val reasonCanceled = releaseCalendarProductWS?.reservation?.reasonCanceled

            manageDeliveryModes(
                productId,
                onlineEligible,
                storeEligible,
                onlineParticipating,
                storeParticipating,
                reasonCanceled
            )

            // Loads addresses whether or not ship-to-me is shown; the result arrives in
            // showAddress, which then loads payments.
            presenter.loadAllAddresses()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Code 1 is the store locator, 5 is the add-payment screen and 6 reloads addresses; other
        // codes are ignored here.
        when (requestCode) {
            // Store locator
            1 -> {
                if (data != null && Activity.RESULT_OK == resultCode && data.hasExtra(
                        "SelectedStoreListKey"
                    )
                ) {
                    val parcelableArrayListExtra = data.getParcelableArrayListExtra<StoreWS>(
                        "SelectedStoreListKey"
                    )
                    // A missing extra or a non-OK result keeps the current stores.
                    if (parcelableArrayListExtra != null) {
                        storesList = parcelableArrayListExtra
                        manageSelectedStores()
                    }
                }
            }
            // Add payment
            5 -> presenter.loadAllPayments(addressListWS)
            // Add address
            6 -> presenter.loadAllAddresses()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container; the fragment system adds the returned root.
        _binding = FragmentEntrySubmissionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // The binding is cleared before super so the destroyed view is no longer referenced.
        _binding = null
        super.onDestroyView()
    }

    /**
     * After any address result the sheet is closed and addresses reload; the saved message appears
     * only for REQUEST_ADD.
     */
    override fun onNewAddress(requestCode: Int, resultCode: Int, data: Intent?) {
        if (isAttached()) {
            dismissAddressDialog()
            presenter.loadAllAddresses()
            if (requestCode == AddressBookPresenter.REQUEST_ADD) {
                showAddressSuccessfullySavedMessage()
            }
        }
    }

    /**
     * Payments always reload using the last address list; the saved message appears only for
     * RESULT_OK.
     */
    override fun onNewPayment(resultCode: Int, data: Intent?) {
        dismissPaymentDialog()
        presenter.loadAllPayments(addressListWS)
        if (resultCode == Activity.RESULT_OK) {
            showPaymentSuccessfullySavedMessage()
        }
    }

    /**
     * Called by the size grids with the adapter's type. "store" and "online" are matched
     * case-sensitively; a null or any other type re-enables both options, clears the other two
     * grids and hides the store panel and shipping shimmer. The chosen size, which may be null,
     * replaces the one in the request.
     */
    override fun onProductSizeSelected(
        selectedSize: SizeBySizeSystemWS?,
        selectedType: String?,
    ) {
        if (selectedType.equals("store", false)) {
            storeOnlyCheck()
        } else if (selectedType.equals("online", false)) {
            shipOnlyCheck()
        } else {
            enableShipToMeOption()
            enableStoreOption()
            shippingOptionStoreAdapter?.deselectAllOptions()
            shippingOptionShipToMeAdapter?.deselectAllOptions()
            binding.includeSelectedStore.clSelectedStore.visibility =
                View.GONE
            binding.includeShipToMeAction.flShimmerShippingAddress.visibility = View.GONE
        }
        if (isAttached()) {
            binding.tvErrorSizeRemoved.visibility = View.GONE
            binding.tvErrorNoSizeSelected.visibility = View.GONE
            submitReservationWS.data.attributes.size = selectedSize
        }
    }

    /**
     * The chosen address becomes the default for its role. It also stays default for the other
     * role when it matches the address currently shown there, which is judged by isSameAddressAs.
     */
    override fun onSelectAddress(addressWS: AddressWS, isShippingAddress: Boolean) {
        dismissAddressDialog()
        super.showProgressDialogWithMessage(getString(R.string.entry_submission_updating_default_address))
        if (isShippingAddress) {
            presenter.updateAddressToDefault(
                addressWS, true, currentBillingAddress?.isSameAddressAs(addressWS) ?: false
            )
        } else {
            presenter.updateAddressToDefault(
                addressWS, currentShippingAddress?.isSameAddressAs(addressWS) ?: false, true
            )
        }
    }

    /**
     * The chosen card is marked default before it goes to the presenter; the terms and cart
     * changes from the sheet are not used here.
     */
    override fun onSelectPayment(
        paymentWS: PaymentWS,
        termsToAccept: List<String>?,
        cartModifications: CCoreCartAddressWS?,
    ) {
        dismissPaymentDialog()
        super.showProgressDialogWithMessage(getString(R.string.entry_submission_updating_default_payment))
        paymentWS.defaultPayment = true
        presenter.setDefaultOptionsToPayment(paymentWS, addressListWS)
    }

    /**
     * The status, stores and reservation id must be read before initView, because the manage
     * methods it calls decide labels and states from them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The new presenter is not kept here; this fragment receives it only through setPresenter.
        getApplication()?.let { EntrySubmissionPresenter(it, this) }

        val releaseCalendarProductWS: ReleaseCalendarProductWS? =
            arguments?.getParcelable("RELEASE_CALENDAR_PRODUCT")

        statusCode = releaseCalendarProductWS?.reservation?.statusCode
        storesList = releaseCalendarProductWS?.reservation?.selectedStores
        reservationId = releaseCalendarProductWS?.reservation?.reservationId

        initView(releaseCalendarProductWS)
    }

    override fun setPresenter(presenter: BaseContract.Presenter) {
        // Any presenter that is not an EntrySubmissionContract.Presenter makes this cast throw
        // ClassCastException.
        this.presenter = presenter as EntrySubmissionContract.Presenter
    }

    /**
     * Renders shipping and then always asks for payments with the new list. The default shipping
     * address is shown only when there are also additional addresses; with none, the add prompt
     * shows with no list, so its button opens the editor.
     */
    override fun showAddress(addressListWS: AddressListWS) {
        if (isAttached()) {
            this.addressListWS = addressListWS
            if (addressListWS.additionalAddress?.isNotEmpty().nullSafe()) {
                if (this.addressListWS?.defaultShippingAddress != null) {
                    manageShippingAddress(
                        this.addressListWS?.additionalAddress,
                        this.addressListWS?.defaultShippingAddress
                    )
                } else {
                    manageAddShippingAddress(this.addressListWS?.additionalAddress)
                }
            } else {
                manageAddShippingAddress()
            }

            presenter.loadAllPayments(this.addressListWS)
        }
    }

    /**
     * While loading, both shipping layouts are hidden so only the placeholder shows; hiding it
     * does not bring them back, which is left to the manage methods.
     */
    override fun showAddressShimmer(shouldShow: Boolean) {
        if (isAttached()) {
            if (shouldShow) {
                with(binding.includeShipToMeAction) {
                    flShimmerShippingAddress.visibility = View.VISIBLE
                    clgDefaultShippingAddress.visibility = View.GONE
                    clgNoDefaultAddress.visibility = View.GONE
                }
            } else {
                binding.includeShipToMeAction.flShimmerShippingAddress.visibility = View.GONE
            }
        }
    }

    /**
     * Same for the card: while loading, the payment and billing layouts are hidden.
     */
    override fun showCreditCardShimmer(shouldShow: Boolean) {
        if (isAttached()) {
            if (shouldShow) {
                with(binding.includeShipToMeAction) {
                    flShimmerCreditCard.visibility = View.VISIBLE
                    clgHasDefaultPayment.visibility = View.GONE
                    clgNoDefaultPayment.visibility = View.GONE
                    clgNoBillingAddress.visibility = View.GONE
                    clgDefaultBillingAddress.visibility = View.GONE
                }
            } else {
                binding.includeShipToMeAction.flShimmerCreditCard.visibility = View.GONE
            }
        }
    }

    /**
     * Replaces this screen in frame_layout_content without adding to the back stack, so back does
     * not return to the form.
     */
    override fun showEntrySuccess(
        releaseCalendarProductWS: ReleaseCalendarProductWS?,
        isFirstRelease: Boolean,
        productAllowsEntries: Boolean
    ) {
        getValidatedActivity()?.let {
            pushFragment(
                fragment = ReservationEntrySuccessFragment.newInstance(
                    releaseCalendarProductWS,
                    isFirstRelease,
                    productAllowsEntries
                ),
                containerViewId = R.id.frame_layout_content,
                fragmentAnimation = false,
                addToBackStack = false,
            )
        }
    }

    /**
     * Uses the card marked default, or the last one if several are marked. With no default the add
     * prompt gets the list and opens the sheet; with a null list it opens AddEditPaymentActivity
     * directly.
     */
    override fun showPayment(
        list: List<PaymentWS>?,
        defaultShippingAddress: AddressWS?,
        addressList: AddressListWS?,
    ) {
        getValidatedActivity()?.let { activity ->
            if (list != null) {
                var defaultPaymentWS: PaymentWS? = null
                list.forEach {
                    if (it.defaultPayment) {
                        defaultPaymentWS = it
                    }
                }
                if (defaultPaymentWS != null) {
                    managePaymentCard(
                        defaultPaymentWS,
                        list,
                        addressList?.defaultShippingAddress,
                        addressList?.defaultBillingAddress,
                        addressList?.additionalAddress
                    )
                } else {
                    manageAddPaymentCard(list)
                }
            } else {
                manageAddPaymentCard()
            }
        }
    }

    /**
     * Flips the clicked store's selected flag; a null store is ignored because the assignment uses
     * a safe call.
     */
    private class StoreSelectionListener : UpcomingPDPStoreAdapter.StoreClickListener {
        override fun onStoreClicked(store: StoreWS?) = onStoreSelectionClicked(store)

        fun onStoreSelectionClicked(store: StoreWS?) {
            store?.isSelected = !store?.isSelected.nullSafe()
        }
    }
}
