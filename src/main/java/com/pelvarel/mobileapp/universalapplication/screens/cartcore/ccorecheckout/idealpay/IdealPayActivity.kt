/*
 * Lets the user pick an issuer bank and returns the choice to the calling screen. onCreate asks
 * CartWebService for the available payment methods. On success, the nested detail items are
 * flattened into a RealmList that feeds the issuer spinner; on failure, an error card is shown.
 * The spinner listener writes the chosen item's id into selectedBank, and the continue button
 * reads that shared field, so nothing is returned until a selection has been reported.
 */
package com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.idealpay

import android.os.Bundle
import android.view.View
import android.widget.AdapterView

import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.IdealPayBankSelectionBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BackIconConfig
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity
import com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.adapters.IdealIssuerSpinnerAdapter
import com.pelvarel.mobileapp.universalapplication.storage.models.payment_method.PaymentMethodDetailsItemsDB
import com.pelvarel.mobileapp.webservice.models.PaymentMethodWS
import com.pelvarel.mobileapp.webservice.services.CartWebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback

import io.realm.RealmList

class IdealPayActivity : BaseActivity() {

    private lateinit var binding: IdealPayBankSelectionBinding
    /**
     * Id of the issuer last reported by the spinner; it stays null if the service call fails or
     * returns no items, and that keeps the continue button inert.
     */
    var selectedBank: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = IdealPayBankSelectionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        CartWebService.getAvailablePaymentMethods(this, object : CallFinishedCallback<List<PaymentMethodWS?>> {
            override fun onSuccess(result: List<PaymentMethodWS?>) {
                val paymentMethodsList = result
                // Flattens three levels: methods to their details lists, then details to their
                // items, with null details or items lists counted as empty. Example: one method
                // with null details and one with details [d1 with items a, b; d2 with null items]
                // yields [a, b].
                val paymentMethodsDetailsWS = paymentMethodsList.map { paymentMethodWS ->
                    paymentMethodWS?.details
                }
                val paymentMethodDetailsItemsWS =
                    paymentMethodsDetailsWS.flatMap { paymentMethodDetailsWS -> paymentMethodDetailsWS ?: emptyList() }
                val paymentMethodDetailsItemsWSCollection =
                    paymentMethodDetailsItemsWS.flatMap { paymentMethodDetailsItemsWS -> paymentMethodDetailsItemsWS?.items.orEmpty() }

                // With no items the spinner gets no adapter or listener, so selectedBank stays
                // null.
                if (paymentMethodDetailsItemsWSCollection.isNotEmpty()) {
                    // Only id and name are copied into the DB-model objects the spinner adapter
                    // expects; the RealmList built from them is an unmanaged, in-memory list.
                    val paymentMethodsDetailsDB =
                        paymentMethodDetailsItemsWSCollection.map { paymentMethodDetailsItemsWS ->
                            PaymentMethodDetailsItemsDB().apply {
                                id = paymentMethodDetailsItemsWS!!.id
                                name = paymentMethodDetailsItemsWS.name
                            }
                        }.toTypedArray()

                    val realmList =
                        RealmList<PaymentMethodDetailsItemsDB>(*paymentMethodsDetailsDB)
                    val adapter = IdealIssuerSpinnerAdapter(
                        this@IdealPayActivity, R.layout.spinner_shipping_form_item, realmList
                    )
                    binding.spinnerIdealIssuers.adapter = adapter

                    binding.spinnerIdealIssuers.onItemSelectedListener =
                        object : AdapterView.OnItemSelectedListener {
                            override fun onItemSelected(
                                parent: AdapterView<*>, view: View?, position: Int, id: Long
                            ) {
                                // Reads the item back from the adapter by position, so the stored
                                // value is the issuer id rather than the shown name.
                                val idealIssuer = adapter.getItem(position)
                                selectedBank = idealIssuer?.id
                            }

                            override fun onNothingSelected(parent: AdapterView<*>) {
                            }
                        }
                }
            }

            override fun onFailure(error: WebServiceError) {
                // Falls back to the error's string form when it has no display message.
                showErrorCard(error.displayMessage() ?: "$error", true)
            }
        })

        setSupportActionBar(binding.includeAppBar.toolbar.toolbar)
        refresh(binding.includeAppBar.countDownTimer)
        supportActionBar?.apply {
            setTitle(R.string.checkout_payment_method_ideal_pay)
            setHomeAsUpIndicator(BackIconConfig().getNavIcon())
            setDisplayHomeAsUpEnabled(true)
        }

        binding.btnContinue.setOnClickListener {
            if (selectedBank != null) {
                // The extra is put on the intent that started this activity, and that same intent
                // is returned, so the result also carries whatever extras the caller sent.
                intent.putExtra("IDEAL_SELECTED_BANK", selectedBank)
                setResult(RESULT_OK, intent)
                finish()
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
