/*
 * Asks for a card security code in a dialog that cannot be cancelled, and hands a valid code to
 * the registered listener. The validator, the validation form and the submit handler are wired in
 * the show listener, because the dialog's buttons can only be fetched once it is shown.
 * setListener has to be called before the user submits, otherwise the code goes nowhere.
 */
package com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.paymenteditform

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.widgets.validation.RequiredValidationForm
import com.pelvarel.mobileapp.widgets.validation.TextFormFieldView
import com.pelvarel.mobileapp.widgets.validators.SecurityCodeValidator

class PaymentEditCscDialogFragment : DialogFragment() {
    var validationForm: RequiredValidationForm? = null
    var textFormFieldView: TextFormFieldView? = null
    private var listener: PaymentEditCscDialogFragmentListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity)
        builder.setCancelable(false)
        builder.setNegativeButton(getString(R.string.generic_cancel_uppercased), null)
        // The listener is null here, and the real handler is attached on show. Attaching it that
        // way replaces AlertDialog's default dismiss on click.
        builder.setPositiveButton(getString(R.string.generic_submit), null)
        // Without an activity, no field view is set, so validation is never wired and the submit
        // tap does nothing.
        activity?.let {
            val dialogView = it.layoutInflater.inflate(R.layout.dialog_fragment_payment_edit_csc, null)
            textFormFieldView = dialogView?.findViewById(com.pelvarel.approved.R.id.ffv_cc_security_code)
            builder.setView(dialogView)
        }
        val dialog = builder.create()

        dialog.setOnShowListener {
            val positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            val context = context
            val fieldView = textFormFieldView
            if (context != null && fieldView != null) {
                fieldView.addValidator(SecurityCodeValidator(context, getString(R.string.generic_security_code_field_name)))
                validationForm = RequiredValidationForm(positive)
                validationForm?.add(fieldView)
                fieldView.requestFocus()
            }
            // Once the form exists, any tap closes the dialog, but onSecurityCodeSet is called
            // only when validation passes. If the context or the field was missing, the form stays
            // null and the dialog stays open.
            positive.setOnClickListener {
                validationForm?.let { form ->
                    if (form.validate()) {
                        with(textFormFieldView?.text) {
                            if (this != null) {
                                listener?.onSecurityCodeSet(this)
                            }
                        }
                    }
                    dialog.dismiss()
                }
            }
        }

        return dialog
    }

    interface PaymentEditCscDialogFragmentListener {
        fun onSecurityCodeSet(cardSecurityCode: String)
    }

    fun setListener(fragmentListener: PaymentEditCscDialogFragmentListener) {
        this.listener = fragmentListener
    }
}
