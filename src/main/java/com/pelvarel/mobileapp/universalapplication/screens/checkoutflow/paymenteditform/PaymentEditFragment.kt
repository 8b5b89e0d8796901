/*
 * Shows the user's saved payment methods in a list and sends the chosen one back into checkout
 * after asking for its security code. The presenter is created in onCreate and asked for data on
 * every resume. It answers through setPaymentData, which builds the adapter on the first non-null
 * list and only refreshes it afterwards, or through the empty and error views. The adapter reports
 * the chosen entry through a click listener that fills paymentWS, and continuePaymentMethod then
 * opens the code dialog. Adding a payment launches a separate activity with request code 1, and
 * the id it returns becomes the selected id.
 */
package com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.paymenteditform

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.addeditpayment.AddEditPaymentActivity
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.PaymentDetail
import com.pelvarel.mobileapp.universalapplication.utils.Constants
import com.pelvarel.mobileapp.universalapplication.utils.isAdyen
import com.pelvarel.mobileapp.webservice.models.PaymentResponseWS
import com.pelvarel.mobileapp.webservice.models.PaymentWS
import com.pelvarel.mobileapp.widgets.InfoCard
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar

/**
 * Screen that lists the user's payment methods and lets one of them be chosen to continue the checkout.
 */
class PaymentEditFragment : BaseFragment(), PaymentEditContract.View {

    /**
     * Set in onCreate when application is available, or replaced through setPresenter. Every use
     * is a safe call, so while it is null the requested action is silently skipped.
     */
    private var paymentEditPresenter: PaymentEditContract.Presenter? = null

    /**
     * Read only when the adapter is first built. Later responses go straight to
     * showPaymentEditList and do not replace this value.
     */
    private var paymentResponseWS: PaymentResponseWS? = null

    /**
     * The id the adapter marks as selected. It is set only through updateSelectedPaymentId. While
     * it is null, showPaymentEditList leaves the adapter's items as they are and
     * continuePaymentMethod finishes the activity instead of asking for a code.
     */
    private var initialPaymentId: String? = null

    /**
     * Last entry reported by the adapter's onDefaultPayment callback. Until one is reported it
     * stays null, and pressing continue just finishes the activity.
     */
    private var paymentWS: PaymentWS? = null

    private var layoutManager: LinearLayoutManager? = null

    private var paymentEditAdapter: PaymentEditAdapter? = null

    /**
     * Shows an updating notice and requests the list again so the new state is displayed.
     */
    override fun defaultPaymentResponse() {
        showMessage(getString(R.string.checkout_review_card_updating))
        paymentEditPresenter?.getPaymentMethodData()
    }

    /**
     * The id returned by the add screen is stored before the presenter is told, so the reload that
     * follows can mark the new payment as selected. The request and result codes are passed to the
     * presenter unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (data != null && data.hasExtra("ARGUMENT_ADD_PAYMENT_ID")) {
            val paymentId = data.getStringExtra("ARGUMENT_ADD_PAYMENT_ID")
            paymentId?.let { updateSelectedPaymentId(it) }
        }
        paymentEditPresenter?.result(requestCode, resultCode)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If application is null, no presenter is made here and one must arrive through
        // setPresenter.
        application?.let {
            paymentEditPresenter = PaymentEditPresenter(it, this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_paymentedit, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Runs on each return to the screen, including after the add-payment activity closes, so
        // the list is reloaded every time.
        paymentEditPresenter?.getPaymentMethodData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<AppCompatButton>(R.id.button_continue_payment_method).isEnabled = true
        requireView().findViewById<FloatingActionButton>(R.id.floating_action_button_add_payment).setOnClickListener {
            context?.let { context ->
                val adapter = paymentEditAdapter
                if (adapter != null) {
                    // Once the list holds Constants.MAXIMUM_PAYMENT entries or more, tapping shows
                    // the warning instead of opening the add screen. Below that limit, the current
                    // count is passed on as NUMBER_PAYMENT_TOTAL.
                    if (adapter.itemCount >= Constants.MAXIMUM_PAYMENT)
                        showWarningDialog(getString(R.string.payment_methods_maximum_reached),
                            getString(R.string.checkout_shipping_form_max_payment_methods_reached),
                            getString(R.string.generic_ok),
                            R.style.MyWarningAlertDialogTheme)
                    else
                        pushToAddPaymentView(context, adapter.itemCount)
                } else {
                    // No adapter means no list has been built yet, so zero existing payments are
                    // reported.
                    pushToAddPaymentView(context, 0)
                }
            }
        }
        requireView().findViewById<AppCompatButton>(R.id.button_continue_payment_method).setOnClickListener {
            continuePaymentMethod()
        }
    }

    /**
     * Finishes with RESULT_OK and the entered code under ARGUMENT_EDIT_PAYMENT_CSC.
     * finishActivity(1) closes any activity this one started with request code 1 before the screen
     * itself closes. Nothing happens when validatedActivity is null.
     */
    override fun returnToCart(csc: String) {
        val intent = Intent()
        intent.putExtra("ARGUMENT_EDIT_PAYMENT_CSC", csc)
        validatedActivity?.let {
            it.setResult(Activity.RESULT_OK, intent)
            it.finishActivity(1)
            it.finish()
        }
    }

    override fun returnToCart() {
        activity?.finish()
    }

    override fun setLoadingIndicator(isLoading: Boolean) {
        // Presenter callbacks can arrive after the view is gone, and requireView would throw then,
        // so every view update is guarded this way.
        if (isAttached()) {
            requireView().findViewById<ProgressBar>(R.id.progress_bar).isVisible = isLoading
        }
    }

    /**
     * A null payments list shows the empty state. A non-null list reuses the adapter if there is
     * one; otherwise it is stored and the adapter is built, and there an empty list also ends in
     * the empty state.
     */
    override fun setPaymentData(result: PaymentResponseWS) {
        if (result.payments == null) {
            showEmptyPaymentEdit()
        } else {
            if (paymentEditAdapter != null) {
                showPaymentEditList(result)
            } else {
                this.paymentResponseWS = result
                setAdapter()
            }
        }
    }

    override fun setPresenter(presenter: BaseContract.Presenter) {
        paymentEditPresenter = presenter as PaymentEditContract.Presenter
    }

    override fun showEmptyPaymentEdit() {
        if (isAttached()) {
            requireView().findViewById<AppCompatButton>(R.id.button_continue_payment_method).isEnabled = false
            requireView().findViewById<InfoCard>(R.id.info_card_error).isVisible = false
            requireView().findViewById<View>(R.id.view_empty_payment).isVisible = true
            requireView().findViewById<RecyclerView>(R.id.recycler_view_list_payment).isVisible = false
            setLoadingIndicator(false)
        }
    }

    /**
     * With unexpected true, the generic message replaces errorMessage and the card's button and
     * image are shown; otherwise both are hidden. The add button, continue area and shimmer are
     * hidden while the card is up.
     */
    override fun showErrorCard(errorMessage: String, unexpected: Boolean) {
        if (isAttached()) {
            requireView().findViewById<InfoCard>(R.id.info_card_error).isVisible = true
            requireView().findViewById<FloatingActionButton>(R.id.floating_action_button_add_payment).hide()
            requireView().findViewById<ConstraintLayout>(R.id.constraint_layout_button_continue_payment_method).isVisible = false
            requireView().findViewById<FrameLayout>(R.id.frame_layout_shimmer).isVisible = false
            requireView().findViewById<InfoCard>(R.id.info_card_error).setText(
                if (unexpected) {
                    getString(R.string.generic_error_message)
                } else {
                    errorMessage
                }
            )
            requireView().findViewById<InfoCard>(R.id.info_card_error).setButtonVisibility(if (unexpected) View.VISIBLE else View.GONE)
            requireView().findViewById<InfoCard>(R.id.info_card_error).setImageVisibility(if (unexpected) View.VISIBLE else View.GONE)
            // Tapping the card restores the list, add button and continue area and reloads the
            // data. The continue button stays disabled until new data reaches showPaymentEditList
            // or setAdapter.
            requireView().findViewById<InfoCard>(R.id.info_card_error).setOnClickListener {
                requireView().findViewById<InfoCard>(R.id.info_card_error).isVisible = false
                requireView().findViewById<FloatingActionButton>(R.id.floating_action_button_add_payment).show()
                requireView().findViewById<ConstraintLayout>(R.id.constraint_layout_button_continue_payment_method).isVisible = true
                requireView().findViewById<RecyclerView>(R.id.recycler_view_list_payment).isVisible = true
                paymentEditPresenter?.getPaymentMethodData()
            }
            requireView().findViewById<View>(R.id.view_empty_payment).isVisible = false
            requireView().findViewById<RecyclerView>(R.id.recycler_view_list_payment).isVisible = false
            requireView().findViewById<ProgressBar>(R.id.progress_bar).isVisible = false
            requireView().findViewById<AppCompatButton>(R.id.button_continue_payment_method).isEnabled = false
        }
    }

    override fun showPaymentEditList(paymentDetailsWS: PaymentResponseWS) {
        if (isAttached()) {
            // The items are refreshed only when a selected id is known. With a null id the adapter
            // keeps its old items, though the views still switch to the list.
            initialPaymentId?.let {
                paymentEditAdapter?.updatePaymentEditListItems(paymentDetailsWS, it)
            }
            requireView().findViewById<View>(R.id.view_empty_payment).isVisible = false
            requireView().findViewById<InfoCard>(R.id.info_card_error).isVisible = false
            requireView().findViewById<RecyclerView>(R.id.recycler_view_list_payment).isVisible = true
            setLoadingIndicator(false)
            requireView().findViewById<AppCompatButton>(R.id.button_continue_payment_method).isEnabled = true
        }
    }

    override fun showSuccessfullySavedMessage() {
        showMessage(getString(R.string.payment_methods_saved))
    }

    fun pushToAddPaymentView(context: Context, itemCount: Int) {
        val addIntent = Intent(context, AddEditPaymentActivity::class.java)
        addIntent.putExtra("NUMBER_PAYMENT_TOTAL", itemCount)
        // Request code 1 is the code returnToCart passes to finishActivity. The result comes back
        // through onActivityResult.
        startActivityForResult(addIntent, 1)
    }

    /**
     * Both a payment reported by the adapter and a selected id are required to show the dialog. If
     * either is missing, the activity finishes without asking for a code.
     */
    private fun continuePaymentMethod() {
        paymentWS?.let {
            val cscDialogFragment = PaymentEditCscDialogFragment()
            cscDialogFragment.setListener(object : PaymentEditCscDialogFragment.PaymentEditCscDialogFragmentListener {
                override fun onSecurityCodeSet(csc: String) {
                    activity?.let { activity ->
                        if (activity.isAdyen()) {
                            PaymentDetail.savedPayment = it
                            returnToCart(csc)
                        } else {
                            paymentEditPresenter?.updatePaymentData(it, csc)
                        }
                    }
                }
            })
            // Copied into locals so the null checks still hold when show is called.
            val fragmentManager = fragmentManager
            val initialPayment = initialPaymentId

            if (fragmentManager != null && initialPayment != null) {
                cscDialogFragment.show(fragmentManager, "CSC_DIALOG")
            } else {
                activity?.finish()
            }
        } ?: run {
            activity?.finish()
        }
    }

    /**
     * Builds the adapter from the stored response, passing the current selected id. If context is
     * null the adapter stays null and the list gets no adapter.
     */
    private fun setAdapter() {
        if (isAttached()) {
            paymentResponseWS?.let { paymentResponseWS ->
                if (paymentResponseWS.payments.isNullOrEmpty()) {
                    showEmptyPaymentEdit()
                } else {
                    requireView().findViewById<AppCompatButton>(R.id.button_continue_payment_method).isEnabled = true
                    requireView().findViewById<InfoCard>(R.id.info_card_error).isVisible = false
                    requireView().findViewById<View>(R.id.view_empty_payment).isVisible = false
                    requireView().findViewById<RecyclerView>(R.id.recycler_view_list_payment).isVisible = true

                    paymentEditAdapter = context?.let {
                        PaymentEditAdapter(
                            it,
                            paymentResponseWS,
                            initialPaymentId,
                            object : PaymentEditClickListener {
                                override fun onDefaultPayment(paymentDetails: PaymentWS) {
                                    paymentWS = paymentDetails
                                }
                            }
                        )
                    }

                    requireView().findViewById<RecyclerView>(R.id.recycler_view_list_payment).setHasFixedSize(true) // Size-changed optimization

                    layoutManager = LinearLayoutManager(activity)
                    requireView().findViewById<RecyclerView>(R.id.recycler_view_list_payment).layoutManager = layoutManager
                    requireView().findViewById<RecyclerView>(R.id.recycler_view_list_payment).adapter = paymentEditAdapter
                    // The divider follows the layout manager's orientation, which is vertical for
                    // a LinearLayoutManager built this way.
                    layoutManager?.let { requireView().findViewById<RecyclerView>(R.id.recycler_view_list_payment).addItemDecoration(DividerItemDecoration(activity, it.orientation)) }
                }
            }
        }
    }

    /**
     * Snackbar needs a view to attach to, so the message is dropped when the fragment has none.
     */
    private fun showMessage(message: String) {
        view?.let {
            Snackbar.make(it, message, Snackbar.LENGTH_LONG).show()
        }
    }

    /**
     * Only stores the id. The adapter picks it up when it is next built or refreshed through
     * showPaymentEditList.
     */
    fun updateSelectedPaymentId(paymentId: String) {
        initialPaymentId = paymentId
    }
}
