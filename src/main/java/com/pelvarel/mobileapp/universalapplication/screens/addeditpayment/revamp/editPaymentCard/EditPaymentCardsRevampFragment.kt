/*
 * Shows one saved payment card so the user can make it the default or delete it, and hands both
 * actions to a presenter. The card and the number of saved cards come in through the fragment
 * arguments. initializeData runs from onViewCreated, fills the views and accessibility text, and
 * wires the buttons. The presenter is built in onCreate, stored through setPresenter and
 * subscribed in onResume. The EditCardRevampContract.View callbacks at the end report outcomes
 * with a toast and by finishing the host activity, or show a warning dialog.
 */
package com.pelvarel.mobileapp.universalapplication.screens.addeditpayment.revamp.editPaymentCard

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.utils.PaymentTypeUtil
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentEditPaymentCardsRevampBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.webservice.models.PaymentWS
import com.google.android.material.snackbar.Snackbar

/***
 * EditPaymentCardsFragment in the Revamped design of payment Methods. This fragment has the logic of
 * config the design of payment method information.
 */
class EditPaymentCardsRevampFragment : BaseFragment(), EditCardRevampContract.View {

    /**
     * Holds the view binding only from onCreateView until onDestroyView; reading binding outside
     * that window throws a NullPointerException.
     */
    private var _binding: FragmentEditPaymentCardsRevampBinding? = null
    private val binding get() = _binding!!

    /**
     * Number of cards the account holds. It drives both the default-checkbox lock and the delete
     * rule, and initializeData replaces the starting value of 1.
     */
    private var itemCount: Int = 1

    /**
     * Assigned only through setPresenter; onResume and the button handlers use it, so it must be
     * set before onResume runs or the lateinit access throws.
     */
    private lateinit var editCardPresenter: EditCardRevampContract.Presenter
    lateinit var paymentWSData: PaymentWS

    companion object {
        /**
         * Adds no arguments, so a caller must set PAYMENT_LIST_SIZE and PAYMENT_DATA on the
         * returned fragment before it is shown.
         */
        fun newInstance(): EditPaymentCardsRevampFragment {
            return EditPaymentCardsRevampFragment()
        }
    }

    private fun initializeData() {
        // Both casts are non-null, so a missing arguments bundle or key makes this throw instead
        // of falling back to a default.
        val editCardDataFromDetails = arguments?.get("PAYMENT_LIST_SIZE") as Int
        itemCount = editCardDataFromDetails
        paymentWSData = arguments?.get("PAYMENT_DATA") as PaymentWS

        val editPaymentCardsBinding: FragmentEditPaymentCardsRevampBinding = binding
        if (paymentWSData.expiryMonth != null && paymentWSData.expiryYear != null) {
            val expiresDate =
                context?.resources?.getString(R.string.payment_methods_expires_date)
                    ?.formatWithMap(
                        mapOf(
                            "expiredMonth" to paymentWSData.expiryMonth,
                            "expiredYear" to paymentWSData.expiryYear
                        )
                    )
            editPaymentCardsBinding.tvCardExpireDate.text = expiresDate
            // Spaces out the slashes for screen readers, for example "05/27" becomes "05 / 27".
            editPaymentCardsBinding.tvCardExpireDate.contentDescription =
                expiresDate?.replace("/", " / ")

        }

        if (paymentWSData.cardNumber != null) {
            editPaymentCardsBinding.tvCardNumber.text =
                getString(R.string.generic_payment_card_ending_number).formatWithMap(
                    mapOf(
                        Pair("cardLastFourDigits", paymentWSData.cardNumber?.takeLast(4)),
                    )
                )
        }
        val tvPaymentTypeId = paymentWSData.cardTypeCode
        val ctx = context
        // The icon is set only when both the card type code and a context exist, so otherwise the
        // layout's own image stays.
        if (tvPaymentTypeId != null && ctx != null) {
            editPaymentCardsBinding.ivCardTypeIcon.setImageDrawable(
                PaymentTypeUtil.getCardDrawable(
                    ctx,
                    tvPaymentTypeId
                )
            )
        }

        if (paymentWSData.expiryMonth != null && paymentWSData.expiryYear != null) {
            editPaymentCardsBinding.tvCardExpireDate.text =
                resources.getString(R.string.payment_methods_expires_date)
                    .formatWithMap(
                        mapOf(
                            "expiredMonth" to paymentWSData.expiryMonth,
                            "expiredYear" to paymentWSData.expiryYear
                        )
                    )
            editPaymentCardsBinding.tvCardExpireDate.contentDescription =
                editPaymentCardsBinding.tvCardExpireDate.text.toString().replace("/", " / ")

        }
        editPaymentCardsBinding.checkboxDefaultPayment.isChecked =
            paymentWSData.defaultPayment
        // The only card, or the current default, cannot be unchecked
        editPaymentCardsBinding.checkboxDefaultPayment.setOnCheckedChangeListener { _, _ ->
            when {
                // A change is undone by forcing the box back to checked when this is the only card
                // or the card is already the default. Otherwise the user may toggle it freely.
                itemCount <= 1 || paymentWSData.defaultPayment -> editPaymentCardsBinding.checkboxDefaultPayment.isChecked =
                    true
            }
        }
        val defaultPaymentText = if (paymentWSData.defaultPayment) {
            getString(R.string.payment_methods_default_payment)
        } else {
            ""
        }
        // When the card is not the default, the first part is empty, so the spoken text starts
        // with the ", " separator.
        val accessAndSpeechString =
            defaultPaymentText + ", " + paymentWSData.cardTypeCode + " " + getString(R.string.generic_card) + ", " + binding.tvCardNumber.text + ", " + binding.tvCardExpireDate.text
        binding.clParentEditCardItem.contentDescription = accessAndSpeechString


        binding.btnDeletePaymentCard.setOnClickListener {
            validatedActivity?.let {
                // With 3 cards and this one the default, the user gets a warning and nothing is
                // deleted. With 1 card, or with a non-default card, the confirmation dialog opens.
                if (itemCount != 1 && paymentWSData.defaultPayment) {
                    showWarningDeleteDefaultPayment()
                } else {
                    initDeleteCard()
                }
            }
        }

        binding.btnUpdatePaymentCard.setOnClickListener {
            validatedActivity?.let {
                AppAnalytics.getInstance(it)
                    .trackEvent("event-set-default-payment-method")
                // Copies the checkbox into the shared card object before sending it, and the
                // checkbox listener reads this same field.
                paymentWSData.defaultPayment =
                    binding.checkboxDefaultPayment.isChecked
                // The progress dialog stays up until a callback such as
                // showWarningDeleteDefaultPayment dismisses it or the activity finishes.
                super.showProgressDialogWithMessage(getString(R.string.generic_updating_payment_card))
                editCardPresenter.setPaymentAsDefault(paymentWSData)
            }
        }
    }

    private fun showMessage(message: String) {
        view?.let {
            Snackbar.make(it, message, Snackbar.LENGTH_LONG).show()
        }
    }

    fun initDeleteCard() {
        validatedActivity?.let {
            val builder = AlertDialog.Builder(it, R.style.AlertDialogTheme)
            builder.setTitle(R.string.payment_methods_delete_card)
            builder.setMessage(R.string.payment_methods_your_delete_card_info_will_removed_across_pelvarel)
            builder.setPositiveButton(activity?.getString(R.string.generic_delete)) { _, _ ->
                AppAnalytics.getInstance(it)
                    .trackEvent("event-delete-payment-method")
                // The card count goes to the presenter with the card, so the presenter sees the
                // same count used for the delete rule above.
                editCardPresenter.deletePayment(paymentWSData, itemCount)
            }
            // The handler is empty because clicking a button already closes an AlertDialog.
            builder.setNegativeButton(activity?.getString(R.string.generic_cancel)) { _, _ ->
            }
            // Back still cancels the dialog, while the show listener below stops taps outside it
            // from cancelling.
            builder.setCancelable(true)

            builder.create().apply {
                setOnShowListener {
                    val okBtn = getButton(AlertDialog.BUTTON_POSITIVE)
                    okBtn.isEnabled = true
                    setCanceledOnTouchOutside(false)
                }
                setOnCancelListener {
                    dismiss()
                }
            }.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        application?.let {
            // The new presenter is not kept here, so editCardPresenter is filled only if
            // setPresenter is called with it.
            EditCardRevampPresenter(
                it,
                this
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding =
            FragmentEditPaymentCardsRevampBinding.inflate(
                inflater,
                container,
                false,
            )
        return binding.root
    }

    override fun onDestroyView() {
        // Cleared before super so that nothing outside the view's lifetime holds on to the
        // inflated views.
        _binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        editCardPresenter.subscribe()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeData()
    }

    override fun setPresenter(presenter: BaseContract.Presenter) {
        // Fails with ClassCastException if given a presenter that does not implement
        // EditCardRevampContract.Presenter.
        editCardPresenter = presenter as EditCardRevampContract.Presenter
    }

    override fun setLoadingIndicator(active: Boolean) {
    }

    override fun showDeletedCardMessage() {
        Toast.makeText(
            activity,
            getString(R.string.payment_methods_card_removed_from_account),
            Toast.LENGTH_LONG
        ).show()
        // An empty Intent is returned with RESULT_OK, so the calling activity gets no extras that
        // tell a delete from a save.
        val intent = Intent()
        activity?.let {
            it.setResult(Activity.RESULT_OK, intent)
            it.finish()
        }
    }

    override fun showSuccessfullySavedMessage() {
        Toast.makeText(
            activity,
            getString(R.string.payment_methods_saved),
            Toast.LENGTH_LONG
        ).show()
        // Returns the same empty RESULT_OK as a delete, then closes the host activity.
        val intent = Intent()
        activity?.let {
            it.setResult(Activity.RESULT_OK, intent)
            it.finish()
        }
    }

    override fun showWarningDeleteDefaultPayment() {
        setLoadingIndicator(false)
        // Clears any progress dialog left over from an update call before showing the warning.
        super.dismissProgressDialog()
        showWarningDialog(
            getString(R.string.payment_methods_unable_to_delete),
            getString(R.string.payment_methods_unable_to_delete_desc),
            getString(R.string.generic_ok),
            R.style.MyWarningAlertDialogTheme
        )
    }

    override fun showEmptyPayment() {
    }

}
