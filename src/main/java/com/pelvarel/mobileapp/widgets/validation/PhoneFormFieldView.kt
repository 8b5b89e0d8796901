/*
 * Rewrites phone input on each edit according to the site id read through ManifestUtils. For site
 * "fleu", only digits are accepted and the text is cut to 15 digits. Other sites also accept
 * parentheses, dashes and spaces, and the number is shaped like "(123) 456-7890".
 * transformEditable normalizes the text, builds the formatted string and replaces the editable
 * only when the two differ. After a deletion it also moves the cursor past the separators.
 */
package com.pelvarel.mobileapp.widgets.validation

import android.content.Context
import android.telephony.PhoneNumberUtils
import android.text.Editable
import android.text.Selection
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import com.pelvarel.mobileapp.core.utils.ManifestUtils

class PhoneFormFieldView : FormFieldView {

    /**
     * Cursor offsets in formatted text such as "(123) 4": offset 6 sits just after the space and
     * offset 4 just before ')'.
     */
    private val AREA_CODE_AFTER_SPACE_LOCATION = 6
    private val AREA_CODE_BEFORE_SPACE_LOCATION = 4

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * trimStart drops every leading copy, so "0012" gives "12"; leading zeros never reach the
     * formatter.
     */
    private fun removeLeadingDigits(leadingDigit: Char, string: String): String {
        return string.trimStart(leadingDigit)
    }

    /**
     * Given "1234567890", this yields "(123) 456-7890", and partial input "12345" yields "(123)
     * 45". Characters from index 10 onward match no branch and are dropped, so at most ten digits
     * survive.
     */
    private fun formatNormalizedPhoneNumber(numberString: String): CharSequence {

        val regionalNumber = StringBuilder()
        for (i in 0 until numberString.length) {
            when (i) {
                0 -> regionalNumber.append("(${numberString[i]}")
                1, 2 -> regionalNumber.append(numberString[i])
                3 -> regionalNumber.append(") ${numberString[i]}")
                4, 5 -> regionalNumber.append(numberString[i])
                6 -> regionalNumber.append("-${numberString[i]}")
                7, 8, 9 -> regionalNumber.append(numberString[i])
            }
        }

        return regionalNumber.toString()
    }

    /**
     * Formats numbers for the fleu site only, keeping at most 15 digits
     * and no country code formatting
     */
    private fun formatNormalizedPhoneNumberForFLEU(numberString: String): CharSequence {
        val regionalNumber = StringBuilder()

        for (i in 0 until numberString.length) {
            if (i < 15) {
                regionalNumber.append(numberString[i])
            }
        }

        return regionalNumber.toString()
    }

    override fun initAdditionalListeners(context: Context) {
        // Only the exact id "fleu" restricts input to digits; every other id gets the wider set
        // that the formatted style needs.
        if(ManifestUtils.getSiteId(context) == "fleu") {
            textInputEditText.keyListener = DigitsKeyListener.getInstance("0123456789")
        } else {
            textInputEditText.keyListener = DigitsKeyListener.getInstance("0123456789()- ")
        }
    }

    override fun transformEditable(context: Context, editable: Editable, previousLength: Int) {
        val numberString = PhoneNumberUtils.normalizeNumber(editable.toString())
        val isFleu = ManifestUtils.getSiteId(context) == "fleu"

        if(!isFleu) {
            val firstDigitRemovedString = removeLeadingDigits('0', numberString)
            val phoneNumberString = formatNormalizedPhoneNumber(firstDigitRemovedString).trim()

            // Comparing first means text that is already formatted is left alone, so running the
            // method again over its own output changes nothing.
            if(editable.toString() != phoneNumberString) {
                editable.replace(0, editable.toString().length, phoneNumberString)
            }

            val length:Int = editable.length
            val selectionStart:Int = textInputEditText.selectionStart

            // Applies only when the text got shorter and the cursor is not at its end; offset 6
            // then jumps to 4 and offset 4 to 3, so the cursor steps back over ") " instead of
            // resting on it.
            if (selectionStart + 1 <= length && length < previousLength) {
                if (selectionStart == AREA_CODE_AFTER_SPACE_LOCATION) {
                    Selection.setSelection(textInputEditText.getText(),4,4)
                } else if (selectionStart == AREA_CODE_BEFORE_SPACE_LOCATION) {
                    Selection.setSelection(textInputEditText.getText(),3,3)
                }
            }
        } else {
            // No zero stripping or punctuation here; the normalized digits are only cut to their
            // first 15.
            val phoneNumberString = formatNormalizedPhoneNumberForFLEU(numberString).trim()

            if(editable.toString() != phoneNumberString) {
                editable.replace(0, editable.toString().length, phoneNumberString)
            }
        }
    }
}
