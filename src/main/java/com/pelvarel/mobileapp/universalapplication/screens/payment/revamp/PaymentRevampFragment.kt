/*
 * Shows the saved cards and passes each user action to the presenter, which answers through the
 * View methods. The view is built in onViewCreated and loaded on every onResume through subscribe.
 * Results of the add (request 5) and edit (request 6) screens go back to the presenter. The list
 * and the empty state swap two sets of views, and the adapter's row count is sent as the current
 * card total with add and delete.
 */
package com.pelvarel.mobileapp.universalapplication.screens.payment.revamp

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentPaymentMethodsRevampBinding
import com.pelvarel.mobileapp.universalapplication.screens.addeditpayment.revamp.AddEditPaymentRevampActivity
import com.pelvarel.mobileapp.universalapplication.screens.addeditpayment.revamp.editPaymentCard.EditPaymentCardActivity
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.webservice.models.PaymentWS

/**
 * The saved cards of My Account (revamp): the list with the default card first, set default and
 * delete on each row, a tap on a row opens the edit screen, and the add button opens the add-card
 * form (which runs the OTP steps first when they apply).
 */
class PaymentRevampFragment : BaseFragment(), PaymentRevampContract.View {

    /**
     * Starts empty in onViewCreated. Its itemCount is the card total passed to the presenter and
     * to the add and edit screens, so it has to match what is shown.
     */
    private lateinit var paymentAdapter: PaymentRevampAdapter
    /**
     * Assigned only in setPresenter; the instance built in onCreate is not kept here.
     */
    private lateinit var paymentPresenter: PaymentRevampContract.Presenter
    private var _binding: FragmentPaymentMethodsRevampBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding: FragmentPaymentMethodsRevampBinding get() = _binding!!

    override fun setPresenter(presenter: BaseContract.Presenter) {
        // Casts to the revamp contract; a presenter of another type throws ClassCastException.
        paymentPresenter = presenter as PaymentRevampContract.Presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        application?.let { PaymentRevampPresenter(it, this) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPaymentMethodsRevampBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a validated activity, the adapter and click listeners are not set up.
        val activity = getValidatedActivity() ?: return
        paymentAdapter = PaymentRevampAdapter(mutableListOf(), activity, paymentAdapterClickListener)
        with(binding) {
            rvListPayment.layoutManager = LinearLayoutManager(activity)
            rvListPayment.adapter = paymentAdapter
            // One listener serves the empty-state button, the list's button and the floating
            // button. It tracks the event and passes the number of rows shown now.
            val addClick = View.OnClickListener {
                AppAnalytics.getInstance(activity).trackEvent("add_payment_method")
                paymentPresenter.addNewPayment(paymentAdapter.itemCount)
            }
            buttonAddCardPaymentMethod.setOnClickListener(addClick)
            buttonAddCardPaymentMethodList.setOnClickListener(addClick)
            floatingActionButtonAddPayment.setOnClickListener(addClick)
            // The floating button is hidden here, and nothing in this class shows it again.
            floatingActionButtonAddPayment.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every return, also after the add and edit screens.
        paymentPresenter.subscribe()
    }

    override fun onDestroyView() {
        // Cleared before super so the fragment holds no views once they are destroyed, since the
        // fragment itself can outlive them.
        _binding = null
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result, whether from add, edit or anything else, goes to the presenter by its
        // codes only; the data Intent is dropped.
        paymentPresenter.result(requestCode, resultCode)
    }

    /**
     * Turning loading on also hides the error card. Turning it off hides only the shimmer and
     * leaves the error card as it is.
     */
    override fun setLoadingIndicator(loading: Boolean) {
        if (!isAttached) return
        with(binding) {
            if (loading) {
                infoCardError.visibility = View.GONE
                frameLayoutShimmer.visibility = View.VISIBLE
            } else {
                frameLayoutShimmer.visibility = View.GONE
            }
        }
    }

    /**
     * Shows the list's set of views and hides the empty-state set. showEmptyPayment does the
     * reverse, so whichever is called last decides the screen.
     */
    override fun showPaymentList(paymentList: List<PaymentWS>) {
        if (!isAttached) return
        paymentAdapter.updatePaymentListItems(paymentList)
        with(binding) {
            consNoPaymentCards.visibility = View.GONE
            imgNoPaymentMethods.visibility = View.GONE
            tvNoPaymentTxt.visibility = View.GONE
            buttonAddCardPaymentMethod.visibility = View.GONE
            viewEmptyPayment.root.visibility = View.GONE
            clPaymentCardList.visibility = View.VISIBLE
            rvListPayment.visibility = View.VISIBLE
            buttonAddCardPaymentMethodList.visibility = View.VISIBLE
        }
        setLoadingIndicator(false)
    }

    override fun showEmptyPayment() {
        if (!isAttached) return
        // Clearing the adapter keeps itemCount at 0 for the next add or delete.
        paymentAdapter.updatePaymentListItems(emptyList())
        with(binding) {
            clPaymentCardList.visibility = View.GONE
            rvListPayment.visibility = View.GONE
            buttonAddCardPaymentMethodList.visibility = View.GONE
            viewEmptyPayment.root.visibility = View.GONE
            consNoPaymentCards.visibility = View.VISIBLE
            imgNoPaymentMethods.visibility = View.VISIBLE
            tvNoPaymentTxt.visibility = View.VISIBLE
            buttonAddCardPaymentMethod.visibility = View.VISIBLE
        }
        setLoadingIndicator(false)
    }

    override fun showAddPaymentForm() {
        val activity = getValidatedActivity() ?: return
        val intent = Intent(activity, AddEditPaymentRevampActivity::class.java)
        // Request code 5 is the one PaymentRevampPresenter.result answers with the saved message.
        intent.putExtra("NUMBER_PAYMENT_TOTAL", paymentAdapter.itemCount)
        startActivityForResult(intent, 5)
    }

    override fun showWarningMaximumPayment() {
        showWarningDialog(
            getString(R.string.payment_methods_maximum_reached),
            getString(R.string.payment_methods_unable_to_add),
            getString(R.string.generic_ok),
            R.style.MyWarningAlertDialogTheme
        )
    }

    override fun showSuccessfullySavedMessage() {
        // No Snackbar is shown when the fragment has no view.
        val view = view ?: return
        Snackbar.make(view, getString(R.string.payment_methods_saved), Snackbar.LENGTH_LONG).show()
    }

    /**
     * Ends the shimmer and any progress dialog before the warning dialog opens.
     */
    override fun showWarningDeleteDefaultPayment() {
        setLoadingIndicator(false)
        dismissProgressDialog()
        showWarningDialog(
            getString(R.string.payment_methods_unable_to_delete),
            getString(R.string.payment_methods_unable_to_delete_desc),
            getString(R.string.generic_ok),
            R.style.MyWarningAlertDialogTheme
        )
    }

    /**
     * When isError is true, the generic error text is shown and errorMessage is ignored; when
     * false, errorMessage is shown as given.
     */
    override fun showErrorCard(errorMessage: String, isError: Boolean) {
        if (!isAttached) return
        with(binding) {
            frameLayoutShimmer.visibility = View.GONE
            infoCardError.visibility = View.VISIBLE
            infoCardError.setText(if (isError) getString(R.string.generic_error_message) else errorMessage)
            // A tap hides the card and reloads. The attach check is repeated because the tap can
            // come after the view is gone.
            infoCardError.setOnClickListener {
                if (isAttached) {
                    infoCardError.visibility = View.GONE
                    paymentPresenter.loadAllPayments()
                }
            }
        }
    }

    private val paymentAdapterClickListener = object : PaymentRevampAdapter.PaymentAdapterClickListener {
        override fun onSetAsDefaultClicked(payment: PaymentWS) {
            getValidatedActivity()?.let {
                AppAnalytics.getInstance(it).trackEvent("event-set-default-payment-method")
                // The flag is set on the row's object before it is sent, so the presenter receives
                // the card already marked as default.
                payment.defaultPayment = true
                paymentPresenter.setPaymentAsDefault(payment)
            }
        }

        override fun onEditUpdateClicked(payment: PaymentWS) {
            getValidatedActivity()?.let {
                val intent = Intent(it, EditPaymentCardActivity::class.java)
                // The card travels as an extra together with the list size, and the result comes
                // back with REQUEST_EDIT_CARD.
                intent.putExtra("PAYMENT_DATA", payment)
                intent.putExtra("PAYMENT_LIST_SIZE", paymentAdapter.itemCount)
                startActivityForResult(intent, REQUEST_EDIT_CARD)
            }
        }

        override fun onDeleteClicked(payment: PaymentWS) {
            getValidatedActivity()?.let {
                AppAnalytics.getInstance(it).trackEvent("event-delete-payment-method")
                // Sends the card with the current row count as currentTotalPayment.
                paymentPresenter.deletePayment(payment, paymentAdapter.itemCount)
            }
        }
    }

    companion object {
        /**
         * Differs from the add screen's request code 5, so the two results can be told apart in
         * result.
         */
        private const val REQUEST_EDIT_CARD = 6

        fun newInstance() = PaymentRevampFragment()
    }
}
