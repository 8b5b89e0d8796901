package com.pelvarel.mobileapp.widgets.validation

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.method.DigitsKeyListener
import android.util.AttributeSet

/**
 * A card expiry date field typed as "MM/YY": digits only, with the "/" added after the month.
 */
class CreditCardExpireDateFormFieldView : FormFieldView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun initAdditionalListeners(context: Context) {
        textInputEditText.keyListener = DigitsKeyListener.getInstance("0123456789/")
        textInputEditText.filters = arrayOf(InputFilter.LengthFilter(MAX_LENGTH))
    }

    override fun transformEditable(context: Context, editable: Editable, previousLength: Int) {
        if (editable.length == MONTH_LENGTH && previousLength < editable.length && !editable.contains('/')) {
            editable.append("/")
        } else if (editable.length == MONTH_LENGTH + 1 && editable[MONTH_LENGTH] != '/') {
            editable.insert(MONTH_LENGTH, "/")
        }
    }

    companion object {
        private const val MONTH_LENGTH = 2
        private const val MAX_LENGTH = 5
    }
}
