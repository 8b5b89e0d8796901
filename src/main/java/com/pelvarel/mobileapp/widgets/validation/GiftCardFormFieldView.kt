package com.pelvarel.mobileapp.widgets.validation

import android.content.Context
import android.text.Editable
import android.text.method.DigitsKeyListener
import android.util.AttributeSet

class GiftCardFormFieldView : FormFieldView {

    companion object {
        private const val GIFT_APPEND = 4
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun initAdditionalListeners(context: Context) {
        textInputEditText.keyListener = (DigitsKeyListener.getInstance("0123456789-"))
    }

    override fun transformEditable(context: Context, editable: Editable, previousLength: Int) {
        val length = editable.length
        // Appends a dash once the length reaches 4, 9 or 14, giving groups of four such as
        // "1234-5678-9012-". Nothing is appended when previousLength is not below the current length.
        if (previousLength < length && (length == GIFT_APPEND || length == GIFT_APPEND + 5 || length == GIFT_APPEND + 10)) {
            editable.append("-")
        }
    }
}
