package com.pelvarel.mobileapp.widgets.validators

import android.content.Context
import com.pelvarel.mobileapp.widgets.R

/**
 * An e-mail address: local part, "@", and a domain with a dot.
 */
class EmailValidator @JvmOverloads constructor(
    context: Context,
    fieldName: String = context.resources.getString(R.string.generic_email_field_name)
) : RegexValidator(context, fieldName) {

    override fun getRegex(): String = EMAIL_REGEX

    companion object {
        const val EMAIL_REGEX = "^[A-Za-z0-9._%+'-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$"
    }
}
