package com.pelvarel.mobileapp.universalapplication.navigation.deeplinking.routes

import android.net.Uri
import com.pelvarel.mobileapp.core.common.logging.FlxLog

private const val INTERNAL_PREFIX = "/internal"

/**
 * A deep link the app can route: its path pattern ({name} placeholders stand for one path segment)
 * and an optional query part ("" for none) that must match too.
 */
interface DeepLinkRoute {
    val routePattern: String
    val optionalQueryParams: String
}

fun addInternalPrefix(input: String): String {
    if (input.isEmpty()) return ""
    val uri = Uri.parse(input)
    return when {
        uri.isInternalUri() -> {
            input
        }

        else -> {
            val updatedUri = uri.buildUpon()
                .path("$INTERNAL_PREFIX${uri.path}")
                .encodedQuery(uri.encodedQuery)
                .build()
                .toString()
            updatedUri
        }
    }
}

/**
 * A null Uri or one with no path segments gives false.
 */
fun Uri?.isInternalUri(): Boolean =
    this?.pathSegments?.getOrNull(0)?.startsWith(INTERNAL_PREFIX.removePrefix("/")) == true

fun String.matchDeepLink(routes: Collection<DeepLinkRoute>): DeepLinkRoute? {
    val parsedUri = Uri.parse(this)
    // Drops the "/internal" prefix so prefixed and plain links match the same routes. A URI with
    // no path matches nothing.
    val path = parsedUri.path?.removePrefix("/internal") ?: return null
    val query = parsedUri.query?.let { "?$it" } ?: ""
    val pathAndQuery = "$path$query"
    FlxLog.d("DeepLinkRoute", "Matching deep link: $this")
    FlxLog.d("DeepLinkRoute", "Parsed path: $path")
    FlxLog.d("DeepLinkRoute", "Parsed query: ${parsedUri.query}")
    FlxLog.d("DeepLinkRoute", "Full path constructed: $pathAndQuery")

    // Longer patterns are tried first so a more specific route wins over a shorter one that also
    // matches. Each {name} placeholder matches text up to the next '/', '?' or '&'.
    return routes.sortedByDescending { it.routePattern.length }.find { route ->
        // Build a regex pattern with placeholders for parameterized segments
        val routePathPattern =
            route.routePattern.replace(Regex("\\{[^}]+\\}"), "([^/?&]+)")
        val basePattern = Regex(routePathPattern)

        // Handle query parameters. Match the query string content
        val queryPatternRaw =
            route.optionalQueryParams.replace(Regex("\\{[^}]+\\}"), "(.*)")
                .replace("?", "\\?")
        val queryPattern = Regex(queryPatternRaw)

        val fullPattern = if (route.optionalQueryParams.isNotBlank()) {
            "$basePattern$queryPattern(/|$)"
        } else {
            basePattern.toString()
        }

        val fullRegex = Regex(fullPattern)

        FlxLog.d("DeepLinkRoute", "Checking route: $route")
        FlxLog.d("DeepLinkRoute", "Compiled regex: $fullRegex")

        val matchFullPath = fullRegex.containsMatchIn(pathAndQuery)
        val matchPathOnly = fullRegex.containsMatchIn(path)

        FlxLog.d("DeepLinkRoute", "Matches full path: $matchFullPath")
        FlxLog.d("DeepLinkRoute", "Matches path only: $matchPathOnly")

        // If query is blank, only match path. Otherwise, match full path
        if (route.optionalQueryParams.isBlank()) matchPathOnly else matchFullPath
    }
}
