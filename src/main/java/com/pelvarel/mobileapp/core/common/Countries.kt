package com.pelvarel.mobileapp.core.common

/**
 * The markets the app serves, by ISO country code, with the languages each market offers
 * (the first is the market's default).
 */
enum class Countries(val code: String, val languages: List<String>) {
    US("US", listOf("en")),
    CA("CA", listOf("en", "fr")),
    GB("GB", listOf("en")),
    DE("DE", listOf("de")),
    ES("ES", listOf("es")),
    FR("FR", listOf("fr")),
    IT("IT", listOf("it")),
    NL("NL", listOf("nl"));

    companion object {
        /** Case-insensitive; an unknown or empty code is the US market, the app's default. */
        @JvmStatic
        fun fromCode(code: String?): Countries =
            entries.firstOrNull { it.code.equals(code, ignoreCase = true) } ?: US
    }
}
