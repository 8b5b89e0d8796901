package com.pelvarel.mobileapp.core.utils

/**
 * Helpers for the mobile configuration (Remote Config) values.
 */
object MobileConfigUtil {

    /**
     * Compares two dotted version names part by part as numbers ("6.9.1" < "6.22.0").
     * Returns a negative number when [version] is lower than [otherVersion], 0 when equal and a
     * positive number when higher. Missing parts count as 0; a blank [otherVersion] is never
     * higher than any version.
     */
    @JvmStatic
    fun compareVersions(version: String, otherVersion: String): Int {
        if (otherVersion.isBlank()) return 1
        val parts = version.trim().split(".")
        val otherParts = otherVersion.trim().split(".")
        val length = maxOf(parts.size, otherParts.size)
        for (index in 0 until length) {
            val part = parts.getOrNull(index)?.filter { it.isDigit() }?.toIntOrNull() ?: 0
            val otherPart = otherParts.getOrNull(index)?.filter { it.isDigit() }?.toIntOrNull() ?: 0
            if (part != otherPart) {
                return part.compareTo(otherPart)
            }
        }
        return 0
    }
}
