/*
 * Shows the signed-in user's payment methods in a list and passes the user's actions to a
 * PaymentContract.Presenter. The presenter calls back to switch the screen between a shimmer
 * loader, the list, an empty view and an error card. The presenter is built in onCreate and
 * arrives through setPresenter. The binding is inflated in onCreateView, the adapter and its
 * listeners are wired in onViewCreated, and data loads on each onResume through subscribe. Adding
 * a method opens AddEditPaymentActivity with request code 5, and its result is handed back to the
 * presenter.
 */
package com.pelvarel.mobileapp.universalapplication.screens.payment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentPaymentMethodsBinding
import com.pelvarel.mobileapp.universalapplication.screens.addeditpayment.AddEditPaymentActivity
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.webservice.models.PaymentWS
import com.google.android.material.snackbar.Snackbar

class PaymentFragment : BaseFragment(), PaymentContract.View {
    /**
     * Created in onViewCreated with an empty list and filled through updatePaymentListItems. Its
     * itemCount is the payment count the presenter uses for the add limit and the delete rule.
     */
    private lateinit var paymentAdapter: PaymentAdapter
    /**
     * Assigned only in setPresenter; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var paymentPresenter: PaymentContract.Presenter
    private var _binding: FragmentPaymentMethodsBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that window throws
     * NullPointerException, so the view callbacks below first check isAttached().
     */
    private val binding: FragmentPaymentMethodsBinding get() = _binding!!

    override fun setPresenter(presenter: BaseContract.Presenter) {
        paymentPresenter = presenter as PaymentContract.Presenter
    }

    /**
     * While loading, the list and error card are hidden behind the shimmer. When loading ends only
     * the shimmer is hidden and the list shown, so the error card and empty view keep whatever
     * visibility they had.
     */
    override fun setLoadingIndicator(loading: Boolean) {
        if (!isAttached()) {
            return
        }

        if (loading) {
            binding.rvListPayment.visibility = View.GONE
            binding.infoCardError.visibility = View.GONE
            binding.frameLayoutShimmer.visibility = View.VISIBLE
        } else {
            binding.frameLayoutShimmer.visibility = View.GONE
            binding.rvListPayment.visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If application is null no presenter is created and paymentPresenter stays unassigned.
        application?.let {
            PaymentPresenter(it, this)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result is forwarded whatever its request code; the presenter only reacts to code 5
        // with RESULT_OK, the code used in showAddPaymentForm.
        paymentPresenter.result(requestCode, resultCode)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding
        val activity = getValidatedActivity() ?: return

        paymentAdapter = PaymentAdapter(mutableListOf(), activity, paymentAdapterClickListener)

        with(binding) {
            rvListPayment.setHasFixedSize(true)

            val layoutManager = LinearLayoutManager(activity)
            rvListPayment.layoutManager = LinearLayoutManager(activity)
            rvListPayment.adapter = paymentAdapter

            val dividerItemDecoration = DividerItemDecoration(activity, layoutManager.orientation)
            rvListPayment.addItemDecoration(dividerItemDecoration)
            floatingActionButtonAddPayment.setOnClickListener {
                //Analytics
                AppAnalytics.getInstance(activity).trackEvent("add_payment_method")
                // The current row count lets the presenter choose between opening the add form and
                // showing the maximum-reached warning.
                paymentPresenter.addNewPayment(paymentAdapter.itemCount)
            }
        }
    }

    private fun showMessage(message: String) {
        val view = view ?: return
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPaymentMethodsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Clears the binding reference so the destroyed view hierarchy is not kept; the adapter
        // and presenter outlive it.
        _binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Reloads the list with the shimmer on every resume, including each return from the add
        // form.
        paymentPresenter.subscribe()
    }

    override fun showPaymentList(paymentList: List<PaymentWS>) {
        if (!isAttached()) {
            return
        }
        // The empty view is hidden and the list and add button shown; turning the loader off last
        // leaves the list visible.
        paymentAdapter.updatePaymentListItems(paymentList)
        binding.viewEmptyPayment.root.visibility = View.GONE
        binding.rvListPayment.visibility = View.VISIBLE
        binding.floatingActionButtonAddPayment.show()
        setLoadingIndicator(false)
    }

    override fun showAddPaymentForm() {
        val activity = getValidatedActivity() ?: return

        val intent = Intent(activity, AddEditPaymentActivity::class.java)
        // Sends the current count to the add screen under the NUMBER_PAYMENT_TOTAL extra.
        intent.putExtra("NUMBER_PAYMENT_TOTAL", paymentAdapter.itemCount)
        // Request code 5 must match the check in PaymentPresenter.result, otherwise the saved
        // message is never shown.
        startActivityForResult(intent, 5)
    }

    override fun showWarningMaximumPayment() {
        val dialogTitle = getString(R.string.payment_methods_maximum_reached)
        val dialogMessage = getString(R.string.payment_methods_unable_to_add)
        val defaultAction = getString(R.string.generic_ok)
        showWarningDialog(dialogTitle, dialogMessage, defaultAction, R.style.MyWarningAlertDialogTheme)
    }

    override fun showSuccessfullySavedMessage() {
        if (!isAttached()) {
            return
        }

        // Scrolls to the top only when there is at least one row.
        if (paymentAdapter.itemCount > 0) {
            binding.rvListPayment.smoothScrollToPosition(0)
        }
        showMessage(getString(R.string.payment_methods_saved))
    }

    override fun showErrorCard(errorMessage: String, unexpected: Boolean) {
        if (!isAttached()) {
            return
        }

        with(binding) {
            rvListPayment.visibility = View.GONE
            infoCardError.visibility = View.VISIBLE
            frameLayoutShimmer.visibility = View.GONE
            floatingActionButtonAddPayment.hide()

            // For an unexpected error the caller's message is replaced with a generic one and the
            // button and image are shown; for an expected error the given message is shown alone.
            infoCardError.setText(if (unexpected) getString(R.string.generic_error_message) else errorMessage)
            infoCardError.setButtonVisibility(if (unexpected) View.VISIBLE else View.GONE)
            infoCardError.setImageVisibility(if (unexpected) View.VISIBLE else View.GONE)
            // A tap restores the list and add button and reloads with the shimmer; the
            // isAttached() check covers a tap that arrives after the view is gone.
            infoCardError.setOnClickListener {
                if (isAttached()) {
                    infoCardError.visibility = View.GONE
                    floatingActionButtonAddPayment.show()
                    floatingActionButtonAddPayment.visibility = View.VISIBLE
                    rvListPayment.visibility = View.VISIBLE
                    paymentPresenter.loadAllPayments()
                }
            }
        }
    }

    override fun showEmptyPayment() {
        if (!isAttached()) {
            return
        }

        binding.viewEmptyPayment.root.visibility = View.VISIBLE
        // Clears the old rows so itemCount becomes 0, which the add limit and the delete rule then
        // see.
        paymentAdapter.updatePaymentListItems(emptyList())

        binding.rvListPayment.visibility = View.GONE
        binding.floatingActionButtonAddPayment.show()
        setLoadingIndicator(false)
    }

    override fun showWarningDeleteDefaultPayment() {
        // Turns off the loader that deletePayment switched on before it chose this warning.
        setLoadingIndicator(false)
        super.dismissProgressDialog()

        val dialogTitle = getString(R.string.payment_methods_unable_to_delete)
        val dialogMessage = getString(R.string.payment_methods_unable_to_delete_desc)
        val defaultAction = getString(R.string.generic_ok)

        showWarningDialog(dialogTitle, dialogMessage, defaultAction, R.style.MyWarningAlertDialogTheme)
    }

    private val paymentAdapterClickListener = object : PaymentAdapter.PaymentAdapterClickListener {
        override fun onSetAsDefaultClicked(paymentWS: PaymentWS) {
            getValidatedActivity()?.let {
                //Analytics
                AppAnalytics.getInstance(it).trackEvent("event-set-default-payment-method")
                // The flag is set on the adapter's own item before the request, so the object sent
                // to updateAUserPayment is already marked default.
                paymentWS.defaultPayment = true
                paymentPresenter.setPaymentAsDefault(paymentWS)
            }
        }

        override fun onDeleteClicked(paymentWS: PaymentWS) {
            getValidatedActivity()?.let {
                //Analytics
                AppAnalytics.getInstance(it).trackEvent("event-delete-payment-method")
                // The row count decides whether a default method may be deleted.
                paymentPresenter.deletePayment(paymentWS, paymentAdapter.itemCount)
            }
        }
    }

    companion object {
        fun newInstance() = PaymentFragment()
    }
}
