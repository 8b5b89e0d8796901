/*
 * String helpers: a minus-prefix formatter, a substring-based mapping to a build type or server
 * environment name, and escaping of line breaks and tabs.
 */
package com.pelvarel.mobileapp.core.extensions

/**
 * A null argument gives "- null", since the template prints null as text.
 */
fun toMinus(s: String?) = "- $s"

/** The same, called on the value: "$5.00".toMinus() gives "- $5.00". */
@JvmName("toMinusOf")
fun String?.toMinus() = toMinus(this)

fun String.getBuildType(): String {
        return when {
            this.contains("continuous") -> "continuous"
            this.contains("release") -> "release"
            else -> "debug"
        }
    }

/**
 * The first match wins, so uat2 and staging2 are tested before uat and staging. "my-uat2" yields
 * uat2, and a string with none of the keys yields prod.
 */
fun String.getServerEnvironment(): String = when {
        this.contains("dev1") -> "dev1"
        this.contains("dev2") -> "dev2"
        this.contains("dev3") -> "dev3"
        this.contains("dev4") -> "dev4"
        this.contains("dev5") -> "dev5"
        this.contains("dev6") -> "dev6"
        this.contains("test1") -> "test1"
        this.contains("test2") -> "test2"
        this.contains("test3") -> "test3"
        this.contains("test4") -> "test4"
        this.contains("test5") -> "test5"
        this.contains("test6") -> "test6"
        this.contains("test7") -> "test7"
        this.contains("uat2") -> "uat2"
        this.contains("uat") -> "uat"
        this.contains("staging2") -> "staging2"
        this.contains("staging") -> "staging"
        this.contains("stage") -> "staging"
        else -> "prod"
    }

/**
 * Turns each newline, tab and carriage return into a backslash followed by n, t or r; other
 * characters are copied through unchanged.
 */
fun String.unEscapeString(): String {
    val sb = StringBuilder()
    val length = this.length
    for (i in 0 until length) {
        when {
            this[i] == '\n' -> sb.append("\\n")
            this[i] == '\t' -> sb.append("\\t")
            this[i] == '\r' -> sb.append("\\r")
            else -> sb.append(this[i])
        }
    }
    return sb.toString()
}
