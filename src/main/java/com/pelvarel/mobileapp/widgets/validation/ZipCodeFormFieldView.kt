package com.pelvarel.mobileapp.widgets.validation

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.util.AttributeSet
import com.pelvarel.mobileapp.core.utils.ManifestUtils

/**
 * A zip / postal code field: US zip codes are digits (with an optional "-" for ZIP+4); Canadian
 * and European postal codes are letters and digits, shown in capitals.
 */
class ZipCodeFormFieldView : FormFieldView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun initAdditionalListeners(context: Context) {
        textInputEditText.filters = textInputEditText.filters + InputFilter.AllCaps()
    }

    override fun transformEditable(context: Context, editable: Editable, previousLength: Int) {
        if (ManifestUtils.getSiteId(context) == SITE_CANADA) {
            // Canadian postal codes are written "A1A 1A1": the space is added after the third
            // character while typing forward.
            if (editable.length == 4 && previousLength < editable.length && editable[3] != ' ') {
                editable.insert(3, " ")
            }
        }
    }

    companion object {
        private const val SITE_CANADA = "flca"
    }
}
