package com.pelvarel.mobileapp.widgets.validation

import android.content.Context
import android.text.Editable
import android.util.AttributeSet

class MDYDateFormFieldView : FormFieldView {


    companion object {
        private const val MONTH_APPEND = 2
        private const val MONTH_DAY_APPEND = 5
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun transformEditable(context: Context, editable: Editable, previousLength: Int) {
        //Build zero into month if one character month date entered
        // A one-digit month typed before its slash is zero-padded, so "1/" becomes "01/".
        if (editable.length == 2 && editable[1] == '/') {
            editable.insert(0, "0")
        }

        // The day gets the same padding, so "01/5/" becomes "01/05/".
        if (editable.length == 5 && editable[4] == '/') {
            editable.insert(3, "0")
        }

        val index = editable.length
        // We may have to add a '/' to the EditText after we have entered 2 or 5 characters
        if ((previousLength < index) && (index == MONTH_APPEND || index == MONTH_DAY_APPEND)) {
            editable.append("/")
        } else if ((previousLength > index) && (index == (MONTH_APPEND + 1) || index == (MONTH_DAY_APPEND + 1))) {
            // We may have to remove a '/' from the EditText after we delete a character
            editable.replace(0, index, editable.subSequence(0, (index - 1)))
        }

        // Prefix the month value with a '/' if two digit date entered and deleted to only a single digit date
        if (previousLength < index && (previousLength == MONTH_APPEND || previousLength == MONTH_DAY_APPEND) && editable.subSequence(previousLength, index)[0] != '/') {
            // Puts a slash back at position 2 or 5 when the character there is not one. For
            // example, previousLength 2 over "123" gives "12/3".
            editable.replace(previousLength, index, "/" + editable.subSequence(previousLength, index))
        }
    }

    fun updateContentDescription(contentDescription: String) {
        setAccessibilityDelegate(contentDescription)
    }

}
