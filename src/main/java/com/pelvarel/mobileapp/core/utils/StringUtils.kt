package com.pelvarel.mobileapp.core.utils

import android.content.Context
import java.text.NumberFormat
import java.util.Locale

/**
 * String helpers shared across the app. Templates (string resources) carry named placeholders
 * written as `#{key}`; [formatWithMap] fills them from a map of key to value.
 */

private const val PLACEHOLDER_START = "#{"
private const val PLACEHOLDER_END = "}"

/**
 * Replaces every `#{key}` placeholder of this template with the value mapped to `key`. A null
 * value fills the placeholder with an empty string; placeholders without a map entry stay as they
 * are.
 */
fun String.formatWithMap(map: Map<String, Any?>): String {
    var result = this
    for ((key, value) in map) {
        result = result.replace(PLACEHOLDER_START + key + PLACEHOLDER_END, value?.toString() ?: "")
    }
    return result
}

/** Same as [String.formatWithMap], with the template as first argument. */
@JvmName("formatTemplateWithMap")
fun formatWithMap(template: String, map: Map<String, Any?>): String = template.formatWithMap(map)

/** The string, or an empty string when it is null. */
fun String?.ifNull(): String = this ?: ""

/** Same as [String.ifNull], with the value as argument. */
@JvmName("ifNullOf")
fun ifNull(value: String?): String = value ?: ""

/** True when the string has at least one non-blank character. */
fun String?.isNotNullOrBlank(): Boolean = !this.isNullOrBlank()

@JvmName("isNotNullOrBlankOf")
fun isNotNullOrBlank(value: String?): Boolean = !value.isNullOrBlank()

/** True when the string is null, empty or only whitespace. */
fun String?.isBlankOrNull(): Boolean = this.isNullOrBlank()

@JvmName("isBlankOrNullOf")
fun isBlankOrNull(value: String?): Boolean = value.isNullOrBlank()

/**
 * Capitalises the first letter of every word and lower-cases the rest ("NEW YORK" -> "New York").
 * A null string gives an empty string.
 */
fun String?.toTitleCase(): String {
    if (this.isNullOrBlank()) return this ?: ""
    return this.lowercase(Locale.getDefault()).split(" ").joinToString(" ") { word ->
        word.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
    }
}

/** Call form of toTitleCase: `toTitleCase(value)`. */
@JvmName("toTitleCaseOf")
fun toTitleCase(value: String?): String = value.toTitleCase()

/**
 * Puts a space between the characters of a number ("10001" -> "1 0 0 0 1") so screen readers
 * read digits one by one.
 */
fun String?.formatSpacingNumbers(): String = this?.toCharArray()?.joinToString(" ") ?: ""

/**
 * Splits a product title of the form "Name - Category" at its last " - " into the name and the
 * category. A title without a separator gives the whole title and an empty category.
 */
fun separateNameAndCategory(title: String): Pair<String, String> {
    val index = title.lastIndexOf(NAME_CATEGORY_SEPARATOR)
    return if (index < 0) {
        Pair(title.trim(), "")
    } else {
        Pair(title.substring(0, index).trim(), title.substring(index + NAME_CATEGORY_SEPARATOR.length).trim())
    }
}

@JvmName("separateNameAndCategoryOf")
fun String.separateNameAndCategory(): Pair<String, String> = separateNameAndCategory(this)

/** As separateNameAndCategory(String); a null title gives a pair of nulls. */
@JvmName("separateNullableNameAndCategory")
fun separateNameAndCategory(title: String?): Pair<String?, String?> =
    if (title == null) Pair(null, null) else separateNameAndCategory(title)

/** As String.separateNameAndCategory(); a null receiver gives a pair of nulls. */
@JvmName("separateNullableNameAndCategoryOf")
fun String?.separateNameAndCategory(): Pair<String?, String?> = separateNameAndCategory(this)

private const val NAME_CATEGORY_SEPARATOR = " - "

/**
 * The SKU of a product page URL's last path segment: "M9160WT.html" -> "M9160WT".
 */
fun skuFromLastPathSegment(lastPathSegment: String?): String {
    val segment = lastPathSegment ?: return ""
    return segment.substringBefore(".").trim()
}

/**
 * Formats a points amount with the grouping separators of the app locale ("12500" -> "12,500").
 */
fun Number?.currentXPointsFormat(context: Context?): String {
    val locale = context?.let { LocaleUtils.getLocale(it) } ?: Locale.getDefault()
    return NumberFormat.getIntegerInstance(locale).format(this?.toLong() ?: 0L)
}

fun String?.currentXPointsFormat(context: Context?): String =
    (this?.trim()?.toDoubleOrNull() ?: 0.0).currentXPointsFormat(context)

/**
 * Reads a text file from the app assets ("htmlstyles/html_style.css"); an unreadable file gives
 * an empty string.
 */
fun Context?.readStringFromFile(fileName: String): String {
    val context = this ?: return ""
    return try {
        context.assets.open(fileName).bufferedReader().use { it.readText() }
    } catch (exception: Exception) {
        ""
    }
}

/**
 * Drops a zero cents part from a formatted price: "$110.00" -> "$110", "€99,00" -> "€99";
 * other prices are left as they are.
 */
fun String.priceRemoveTrailingZeros(): String = this.replace(Regex("[.,]00(?=\\D*$)"), "")

/**
 * A price in the storefront's currency and locale ("$1,250.00", "1.250,00 €"); null is shown as 0.
 */
fun currentCurrencyFormat(value: Double?, context: Context?): String {
    val locale = context?.let { LocaleUtils.getLocale(it) } ?: Locale.US
    return NumberFormat.getCurrencyInstance(locale).format(value ?: 0.0)
}

/** The same, called on the value: 5.0.currentCurrencyFormat(context). */
@JvmName("currentCurrencyFormatOf")
fun Double?.currentCurrencyFormat(context: Context?): String = currentCurrencyFormat(this, context)

/** A card expiry year as four digits: "27" -> "2027"; other values are returned unchanged. */
fun String?.formatCreditCardExpiryYear(): String? {
    val year = this?.trim() ?: return null
    return if (year.length == 2 && year.all { it.isDigit() }) "20$year" else year
}

/** The search text of a search deep-link query ("shoes?gender=men" -> "shoes"). */
fun String?.searchQuery(): String = this?.substringBefore("?")?.trim() ?: ""

/**
 * The filter parameters of a search deep-link query ("shoes?gender=men&size=10" -> {gender=men,
 * size=10}); values are URL-decoded.
 */
fun String?.searchParameters(): HashMap<String, String> {
    val parameters = HashMap<String, String>()
    val query = this?.substringAfter("?", "") ?: return parameters
    for (pair in query.split("&")) {
        if (pair.isBlank()) continue
        val key = pair.substringBefore("=")
        val value = pair.substringAfter("=", "")
        try {
            parameters[java.net.URLDecoder.decode(key, "UTF-8")] = java.net.URLDecoder.decode(value, "UTF-8")
        } catch (exception: IllegalArgumentException) {
            parameters[key] = value
        }
    }
    return parameters
}
