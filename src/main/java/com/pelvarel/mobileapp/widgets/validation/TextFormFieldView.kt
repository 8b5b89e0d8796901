package com.pelvarel.mobileapp.widgets.validation

import android.content.Context
import android.util.AttributeSet

/**
 * A plain text form field (names, e-mail, address lines, city, ...).
 */
class TextFormFieldView : FormFieldView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
