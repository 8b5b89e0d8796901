/*
 * Checks a new password against four rules: 8 to 16 non-space characters, an ASCII letter, a digit
 * and a listed special character. It sets one icon per rule in the hint view on each call, so the
 * ticks follow the text as it changes, and it passes only when all four hold.
 */
package com.pelvarel.mobileapp.widgets.validators

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.pelvarel.mobileapp.core.utils.isBlankOrNull
import com.pelvarel.mobileapp.widgets.R
import com.pelvarel.mobileapp.widgets.validation.FormFieldValidator
import com.pelvarel.mobileapp.widgets.validation.ValidationResult

/**
 * The new-password rules of the North American storefronts, each ticked off in the hint view
 * under the field: 8 to 16 characters, a letter, a digit, and one of the special characters.
 */
class NewPasswordValidator(val context: Context, val passwordHintView: View) : FormFieldValidator {

    /**
     * Each icon may be missing from the hint layout; a null icon is skipped, but its rule is still
     * checked.
     */
    private val lengthIcon: AppCompatImageView? = passwordHintView.findViewById(R.id.iv_password_length_icon)
    private val alphabetsIcon: AppCompatImageView? = passwordHintView.findViewById(R.id.iv_password_alphabets_icon)
    private val digitsIcon: AppCompatImageView? = passwordHintView.findViewById(R.id.iv_password_digits_icon)
    private val specialCharacterIcon: AppCompatImageView? = passwordHintView.findViewById(R.id.iv_password_special_character_icon)

    override fun validate(value: String?): ValidationResult {
        // A blank value resets every icon to the grey dot instead of marking the rules as failed.
        if (value == null || value.isBlankOrNull()) {
            listOf(lengthIcon, alphabetsIcon, digitsIcon, specialCharacterIcon).forEach {
                it?.setImageResource(R.drawable.ic_default_dot_grey_16dp)
            }
            return ValidationResult(false, context.getString(R.string.error_missing_password))
        }
        // After the trim, spaces at either end count neither for nor against the length rule,
        // while an inner space fails it.
        val password = value.trim()
        val rules = listOf(
            lengthIcon to validateRegex(LENGTH_REGEX, password),
            alphabetsIcon to Regex("[A-Za-z]").containsMatchIn(password),
            digitsIcon to Regex("[0-9]").containsMatchIn(password),
            specialCharacterIcon to Regex(SPECIAL_CHARACTER_REGEX).containsMatchIn(password)
        )
        for ((icon, met) in rules) {
            icon?.setImageResource(if (met) R.drawable.ic_checkmark_green_16dp else R.drawable.ic_invalid_red_16dp)
        }
        return if (rules.all { it.second }) {
            ValidationResult(true, "")
        } else {
            ValidationResult(false, context.getString(R.string.error_invalid_password))
        }
    }

    companion object {
        /**
         * For example, "abc12345!" has 9 characters and meets all four rules.
         */
        const val LENGTH_REGEX = "^\\S{8,16}$"
        const val SPECIAL_CHARACTER_REGEX = "[!@#$%^&*()_+\\-=\\[\\]{};':\"\\\\|,.<>/?~`]"
    }
}
